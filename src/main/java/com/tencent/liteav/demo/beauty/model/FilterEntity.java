/*
 * Holds one filter item's name and icon resource ids, type, level and selection flag for a list
 * adapter that reads each item's view type.
 */
package com.tencent.liteav.demo.beauty.model;

import cn.sinata.xldutils.abs.adapter.ItemType;

public class FilterEntity implements ItemType {


    public int    icon_res;
    public int    name_res;
    public int    item_type;
    public int    item_level;
    public boolean isSelect;

    public FilterEntity(int name_res, int icon_res, int item_type,int item_level) {
        this.name_res = name_res;
        this.icon_res = icon_res;
        this.item_type = item_type;
        this.item_level = item_level;
    }

    @Override
    public int getItemViewType() {
        return 1;
    }
}

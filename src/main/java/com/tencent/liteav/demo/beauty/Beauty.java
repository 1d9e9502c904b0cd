package com.tencent.liteav.demo.beauty;

import com.tencent.qcloud.ugckit.UGCBeautyKit;

/**
 * Beauty settings of a recording screen, applied to its recorder through the beauty kit.
 */
public interface Beauty {

    void setBeautyKit(UGCBeautyKit beautyKit);

    BeautyParams getDefaultBeauty();

    void setCurrentFilterIndex(BeautyParams beautyParams, int index);

    void clear();
}

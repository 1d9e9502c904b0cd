/*
 * Feeds a list of IndividuationEntity items into RecyclerView rows built from item_individuation,
 * filling each row's two texts and its background.
 */
package com.zalbevik.ringtone.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.network.entity.IndividuationEntity;

import java.util.List;

public class IndividuationAdapter extends BaseQuickAdapter<IndividuationEntity, BaseViewHolder> {
    public IndividuationAdapter(List<IndividuationEntity> data) {
        super(R.layout.item_individuation, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndividuationEntity item) {
        helper.setText(R.id.tv_hot_rank_name,item.name);
        helper.setText(R.id.mDescribeTv,item.describe);
        // item.icon is used as a drawable resource id, so it must hold a valid resource id or the
        // lookup fails.
        helper.setBackgroundResource(R.id.mIndividuationCl,item.icon);
    }
}

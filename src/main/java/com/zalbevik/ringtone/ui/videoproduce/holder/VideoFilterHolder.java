/*
 * Binds one filter cell to its icon, its name and a border that marks the selected filter. On a
 * tap it notifies the adapter's item listener, then rewrites isSelect across the adapter's data so
 * that only entries with the tapped item_type stay selected. Only rows whose flag changed are
 * redrawn.
 */
package com.zalbevik.ringtone.ui.videoproduce.holder;

import androidx.databinding.ViewDataBinding;

import cn.sinata.xldutils.abs.adapter.BaseRecyclerAdapter;

import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.databinding.ItemFilterBinding;
import com.tencent.liteav.demo.beauty.model.FilterEntity;

import java.util.List;

public class VideoFilterHolder extends BaseRecyclerAdapter.BaseViewHolder<FilterEntity> {
    private final ItemFilterBinding binding;

    public VideoFilterHolder(BaseRecyclerAdapter<FilterEntity> adapter, ViewDataBinding binding) {
        super(adapter, binding);
        // The adapter must inflate an ItemFilterBinding for this holder, or this cast throws.
        this.binding = (ItemFilterBinding) binding;
    }

    @Override
    public void updateItem(FilterEntity filterEntity, int position) {
        binding.ivPhoto.setImageResource(filterEntity.icon_res);
        binding.tvName.setText(filterEntity.name_res);
        // Row 0 never gets the accent border, even when it is selected. Every other selected row
        // does, and unselected rows get a transparent border.
        if (filterEntity.isSelect && position != 0) {
            binding.ivPhoto.setBorderColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            binding.ivPhoto.setBorderColor(context.getResources().getColor(R.color.transparent));
        }
        itemView.setOnClickListener(view -> {
            // The listener is called before singleSelect, so it sees the selection flags as they
            // were before this tap.
            mAdapter.getOnItemClickListener().onItemClick(this, view, position);
            singleSelect(filterEntity);
        });
    }

    /**
     * 选中单个
     */
    private void singleSelect(FilterEntity filterEntity) {
        List<FilterEntity> filterEntities = mAdapter.getData();
        for (int i = 0; i < filterEntities.size(); i++) {
            FilterEntity filter = filterEntities.get(i);
            //选中状态不一样刷新界面
            if (filter.item_type == filterEntity.item_type) {
                if (!filter.isSelect) {
                    filter.isSelect = true;
                    mAdapter.notifyItemChanged(i);
                }
            } else {
                if (filter.isSelect) {
                    filter.isSelect = false;
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }
}

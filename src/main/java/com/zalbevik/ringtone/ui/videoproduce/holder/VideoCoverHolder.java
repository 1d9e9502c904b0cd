/*
 * Binds one video cover cell to its bitmap and check state. On a tap it reports the click to the
 * adapter's item listener, then makes the tapped cover the only selected one in the adapter's
 * list. The isSelect flag on each cover is shared by every holder of the same adapter.
 */
package com.zalbevik.ringtone.ui.videoproduce.holder;

import androidx.databinding.ViewDataBinding;

import cn.sinata.xldutils.abs.adapter.BaseRecyclerAdapter;

import com.zalbevik.ringtone.databinding.ItemVideoCoverBinding;
import com.zalbevik.ringtone.network.entity.VideoCover;

import java.util.List;

public class VideoCoverHolder extends BaseRecyclerAdapter.BaseViewHolder<VideoCover> {
    private final ItemVideoCoverBinding binding;

    public VideoCoverHolder(BaseRecyclerAdapter<VideoCover> adapter, ViewDataBinding binding) {
        super(adapter, binding);
        // The adapter must inflate an ItemVideoCoverBinding for this holder, or this cast throws.
        this.binding = (ItemVideoCoverBinding) binding;
    }

    @Override
    public void updateItem(VideoCover video, int position) {
        binding.cbCheck.setSelected(video.isSelect);
        binding.ivCover.setImageBitmap(video.bitmap);
        itemView.setOnClickListener(view -> {
            // The listener runs before singleSelect, so it still sees the previous selection
            // flags.
            mAdapter.getOnItemClickListener().onItemClick(this, view, position);
            singleSelect(video);
        });
    }

    /**
     * 选中单个
     */
    private void singleSelect(VideoCover videoCover) {
        List<VideoCover> videos = mAdapter.getData();

        // Only rows whose flag actually flips are redrawn. With covers A, B and C and B selected,
        // tapping C redraws B and C and leaves A alone.
        for (int i = 0; i < videos.size(); i++) {
            VideoCover video = videos.get(i);
            //选中状态不一样刷新界面
            if (video == videoCover) {
                if (!video.isSelect) {
                    video.isSelect = true;
                    mAdapter.notifyItemChanged(i);
                }
            } else {
                if (video.isSelect) {
                    video.isSelect = false;
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }
}

/*
 * Binds each chosen media file to an item_media_selected row: a thumbnail, and a delete button
 * that reports to an optional listener.
 */
package com.zalbevik.ringtone.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.callback.OnMediaDeleteClickListener;
import com.zalbevik.ringtone.utils.video.model.MediaFile;

/**
 * The strip of chosen media: each thumbnail with a delete button; items can be dragged.
 */
public class MediaSelectedAdapter extends BaseQuickAdapter<MediaFile, BaseViewHolder> implements DraggableModule {
    /**
     * Read only when the button is tapped, so it may be set after rows are bound.
     */
    private OnMediaDeleteClickListener mediaDeleteClickListener;

    public MediaSelectedAdapter() {
        super(R.layout.item_media_selected);
    }

    public void setMediaDeleteClickListener(OnMediaDeleteClickListener listener) {
        this.mediaDeleteClickListener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MediaFile item) {
        holder.setImageBitmap(R.id.video_thumbnail, MediaFile.decode(getContext(), item.getPath(), 120, 120));
        // A new listener on every bind replaces the one a recycled row held, so a tap reports the
        // item now shown.
        holder.getView(R.id.tv_delete).setOnClickListener(v -> {
            if (mediaDeleteClickListener != null) {
                // The position is read at tap time, so it reflects any drags since binding.
                // RecyclerView gives -1 when the row is no longer in the adapter.
                mediaDeleteClickListener.onDeleteClickListener(v, item, holder.getAdapterPosition());
            }
        });
    }
}

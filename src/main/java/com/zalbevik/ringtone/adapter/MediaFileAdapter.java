package com.zalbevik.ringtone.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.utils.video.model.MediaFile;

import java.util.Locale;

/**
 * The device's media in a grid: thumbnail, a video's length, and a mark on the chosen ones.
 */
public class MediaFileAdapter extends BaseQuickAdapter<MediaFile, BaseViewHolder> {

    /** A tap on a media file; isVideo is 1 for a video, 0 for a picture. */
    public interface OnItemClickListener {
        void onMediaItemClicked(MediaFile file, int isVideo);
    }

    public MediaFileAdapter() {
        super(R.layout.item_media_file);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MediaFile item) {
        holder.setImageBitmap(R.id.media_thumbnail, MediaFile.decode(getContext(), item.getPath(), 180, 180))
                .setText(R.id.media_duration, item.isVideo() ? String.format(Locale.ROOT, "%02d:%02d",
                        item.getDuration() / 60000, item.getDuration() / 1000 % 60) : "")
                .setGone(R.id.media_selected, !item.isSelected);
    }
}

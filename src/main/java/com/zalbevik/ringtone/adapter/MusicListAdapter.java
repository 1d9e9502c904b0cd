/*
 * Fills each item_music_list row from a MusicListRespBean: name, singer with length, a play label
 * chosen by isPlayer, and a use button shown only when isVisibleUse is set. Only the use button
 * gets a click handler here, and it forwards the item to the optional listener.
 */
package com.zalbevik.ringtone.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.callback.MusicPlayerClickListener;
import com.zalbevik.ringtone.network.entity.MusicListRespBean;

import java.util.Locale;

/**
 * The music rows: name, singer, length, the play state, and 使用 on the row last tapped.
 */
public class MusicListAdapter extends BaseQuickAdapter<MusicListRespBean, BaseViewHolder> {
    private MusicPlayerClickListener musicClickListener;

    public MusicListAdapter() {
        super(R.layout.item_music_list);
    }

    public void setMusicClickListener(MusicPlayerClickListener musicClickListener) {
        this.musicClickListener = musicClickListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MusicListRespBean item) {
        // duration is in milliseconds. For example, 185000 gives 185000/60000 = 3 minutes and
        // 185000/1000%60 = 5 seconds, shown as 03:05. Minutes do not wrap, so an hour shows 60:00.
        holder.setText(R.id.tv_music_name, item.name)
                .setText(R.id.tv_music_singer, String.format(Locale.ROOT, "%s  %02d:%02d", item.singer,
                        item.duration / 60000, item.duration / 1000 % 60))
                .setText(R.id.tv_music_play, item.isPlayer ? "暂停" : "试听")
                .setGone(R.id.tv_music_use, !item.isVisibleUse);
        holder.getView(R.id.tv_music_use).setOnClickListener(v -> {
            if (musicClickListener != null) {
                musicClickListener.onUseMusic(item);
            }
        });
    }
}

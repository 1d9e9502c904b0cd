/*
 * Callbacks from a music row: play or pause a track, or use it.
 */
package com.zalbevik.ringtone.callback;

import android.view.View;

import com.zalbevik.ringtone.network.entity.MusicListRespBean;

/** The actions of a music row. */
public interface MusicPlayerClickListener {
    void onPlayMusic(boolean isPlaying, MusicListRespBean musicListRespBean, int position, View view);

    /**
     * MusicListAdapter calls this from the row's use button.
     */
    void onUseMusic(MusicListRespBean musicListRespBean);
}

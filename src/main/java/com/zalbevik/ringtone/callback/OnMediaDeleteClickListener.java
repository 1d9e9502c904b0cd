package com.zalbevik.ringtone.callback;

import android.view.View;

import com.zalbevik.ringtone.utils.video.model.MediaFile;

/** The delete button of a chosen media file. */
public interface OnMediaDeleteClickListener {
    void onDeleteClickListener(View view, MediaFile object, int position);
}

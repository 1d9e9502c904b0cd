package com.zalbevik.ringtone.callback;

/** The end of merging pictures into a video. */
public interface PictureMergeVideoCallback {
    void onMergeFinished(String savePath);

    void onMergeError(String message);
}

package com.zalbevik.ringtone.callback;

/** The end of a file download: its local path, or the user's cancel. */
public interface LoadProgressCallback {
    void onLoadFinished(String path);

    void cancel();
}

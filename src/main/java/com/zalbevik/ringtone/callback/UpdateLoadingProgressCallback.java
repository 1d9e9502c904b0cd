package com.zalbevik.ringtone.callback;

/**
 * Hears an upload's progress: its start, each percent, an error, and the end of the progress.
 */
public interface UpdateLoadingProgressCallback {
    void onProgressLoading(int progress);

    void onStartProgress();

    void onErrorProgress(String message);

    void onDismissProgress();
}

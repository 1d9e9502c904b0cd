/*
 * A caller builds it with the activity and callback, sets the dialog flag and, for music, the ID,
 * then calls checkReadWritePermission. A grant starts download, which copies the URL's bytes into
 * a cache file on a worker thread. Progress and the final path go to the main thread through one
 * Handler. The destroyed flag is set by onDestroy and read across threads; it stops the copy and
 * makes finish drop its result.
 */
package com.zalbevik.ringtone.utils;

import android.Manifest;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.callback.LoadProgressCallback;

import org.jetbrains.anko.ToastsKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a video (type 0) or a music track (type 1) into the app's cache after the storage
 * permission is granted, optionally with a progress dialog, and hands its path to the callback on
 * the main thread.
 */
public class LoadVideoFileUtils<T extends FragmentActivity> {
    private final T activity;
    private final LoadProgressCallback callback;
    private final boolean isMusic;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean showDialogEnable;
    /**
     * Only names music files: type 1 saves to music_<videoID>.mp3, so it has to be set before the
     * download, and the same ID reuses one file.
     */
    private int videoID;
    private ProgressDialog dialog;
    /**
     * Volatile because the download thread reads it while onDestroy sets it on the main thread.
     */
    private volatile boolean destroyed;

    public LoadVideoFileUtils(T activity, LoadProgressCallback callback, boolean isMusic) {
        this.activity = activity;
        this.callback = callback;
        this.isMusic = isMusic;
    }

    public void setShowDialogEnable(boolean showDialogEnable) {
        this.showDialogEnable = showDialogEnable;
    }

    public void setVideoID(int videoID) {
        this.videoID = videoID;
    }

    public void checkReadWritePermission(String url, int type) {
        // The grant result is posted to the main thread, so the dialog, the download and the
        // callback all start there.
        new RxPermissions(activity).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> main.post(() -> {
                    if (granted) {
                        download(url, type);
                    } else {
                        ToastsKt.toast(activity, activity.getString(R.string.need_permission));
                        callback.cancel();
                    }
                }));
    }

    private void download(String url, int type) {
        if (showDialogEnable) {
            dialog = new ProgressDialog(activity);
            // isMusic or type 1 picks the music message; every other case shows the video one.
            dialog.setMessage(isMusic || type == 1 ? "音乐下载中" : "视频下载中");
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setMax(100);
            dialog.setCancelable(false);
            dialog.show();
        }
        // Videos are named by the URL's hashCode, so the same URL writes over the same file.
        File file = new File(activity.getCacheDir(), type == 1 ? "music_" + videoID + ".mp3" : "video_" + url.hashCode() + ".mp4");
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                int length = connection.getContentLength(), done = 0, n;
                byte[] buffer = new byte[8192];
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    // Copying stops at the end of the stream or once onDestroy has run. The file
                    // is then left partly written, and finish ignores it.
                    while ((n = in.read(buffer)) > 0 && !destroyed) {
                        out.write(buffer, 0, n);
                        done += n;
                        // An unknown length (-1) keeps the bar at 0; with 1000 bytes and 500 done
                        // it shows 50.
                        int progress = length > 0 ? done * 100 / length : 0;
                        main.post(() -> {
                            if (dialog != null) dialog.setProgress(progress);
                        });
                    }
                }
                main.post(() -> finish(file.getAbsolutePath()));
            } catch (Exception e) {
                // Any exception, from opening the connection to writing the file, ends as a null
                // path, which finish turns into a toast and callback.cancel.
                main.post(() -> finish(null));
            }
        }).start();
    }

    private void finish(String path) {
        // After onDestroy neither the dialog nor the callback is touched, even when the download
        // completed.
        if (destroyed) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        if (path != null) {
            callback.onLoadFinished(path);
        } else {
            ToastsKt.toast(activity, "下载失败");
            callback.cancel();
        }
    }

    public void onDestroy() {
        destroyed = true;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

/*
 * Stand-in for UGCKit's PictureGenerateKit (Tencent UGCKit, not served; the encoder is a plain
 * stand-in): writes the pictures of PictureTransitionKit, as JPEG frames one after another, into
 * the video file and the first one into the cover, telling progress and the end on the main thread.
 * Test code sets fail to have generations end with an error code, as a failing encoder does.
 */
package com.tencent.qcloud.ugckit.module;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.ugckit.basic.OnUpdateUIListener;
import com.tencent.qcloud.ugckit.module.picturetransition.PictureTransitionKit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureGenerateKit {
    private static final PictureGenerateKit INSTANCE = new PictureGenerateKit();
    private final Handler main = new Handler(Looper.getMainLooper());
    public static volatile boolean fail;
    private OnUpdateUIListener listener;
    private volatile boolean stopped;
    private String videoOutputPath;
    private String coverPath;

    public static PictureGenerateKit getInstance() {
        return INSTANCE;
    }

    public void setOnUpdateUIListener(OnUpdateUIListener listener) {
        this.listener = listener;
    }

    public void startGenerate() {
        List<Bitmap> pictures = new ArrayList<>(PictureTransitionKit.getInstance().getPictures());
        stopped = false;
        new Thread(() -> {
            try {
                if (fail) throw new IOException("encoder failed");
                File dir = ((Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null)).getCacheDir();
                long now = System.currentTimeMillis();
                File video = new File(dir, "picture_" + now + ".mp4");
                File cover = new File(dir, "picture_" + now + ".jpg");
                try (OutputStream out = new FileOutputStream(video)) {
                    for (int i = 0; i < pictures.size() && !stopped; i++) {
                        // This stub appends each picture as a whole JPEG to one stream, so the
                        // .mp4 file holds JPEG images back to back rather than an encoded video,
                        // unlike UGCKit, whose generation encodes the pictures into a playable
                        // MP4.
                        pictures.get(i).compress(Bitmap.CompressFormat.JPEG, 90, out);
                        float progress = (i + 1f) / pictures.size();
                        main.post(() -> {
                            if (listener != null) listener.onUIProgress(progress);
                        });
                    }
                }
                try (OutputStream out = new FileOutputStream(cover)) {
                    pictures.get(0).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                videoOutputPath = video.getAbsolutePath();
                coverPath = cover.getAbsolutePath();
                main.post(() -> {
                    if (listener == null) return;
                    if (stopped) listener.onUICancel();
                    else listener.onUIComplete(0, "");
                });
            } catch (Exception e) {
                main.post(() -> {
                    if (listener != null) listener.onUIComplete(-1, String.valueOf(e.getMessage()));
                });
            }
        }).start();
    }

    public void stopGenerate() {
        stopped = true;
    }

    public String getVideoOutputPath() {
        return videoOutputPath;
    }

    public String getCoverPath() {
        return coverPath;
    }
}

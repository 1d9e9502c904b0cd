package com.zalbevik.ringtone.utils.video.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/** A picture or video of the device: its path (or content URI), MIME type and length in ms. */
public class MediaFile {
    private final String path;
    private final String mime;
    private final long duration;
    public boolean isSelected;

    public MediaFile(String path, String mime, long duration) {
        this.path = path;
        this.mime = mime;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isVideo() {
        return mime != null && mime.startsWith("video");
    }

    /** Decodes the picture at path (a file path or a URI), sampled down to about w x h; null if unreadable. */
    public static Bitmap decode(Context context, String path, int w, int h) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            read(context, path, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2) >= Math.max(w, 1)
                    && options.outHeight / (options.inSampleSize * 2) >= Math.max(h, 1)) {
                options.inSampleSize *= 2;
            }
            return read(context, path, options);
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap read(Context context, String path, BitmapFactory.Options options) throws Exception {
        if (path == null || !path.contains(":")) {
            return BitmapFactory.decodeFile(path, options);
        }
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}

/*
 * Stand-in for UGCKit's TCBubbleManager (Tencent UGCKit, not served): loads bubble pictures from
 * the app's assets.
 */
package com.tencent.qcloud.ugckit.module.effect.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class TCBubbleManager {
    private static TCBubbleManager instance;
    private final Context context;

    private TCBubbleManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TCBubbleManager getInstance(Context context) {
        if (instance == null) {
            instance = new TCBubbleManager(context);
        }
        return instance;
    }

    /** The picture at this asset path, or null when there is none. */
    public Bitmap getBitmapFromAssets(String path) {
        if (path == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}

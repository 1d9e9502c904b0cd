/*
 * Stand-in for UGCKit's PictureTransitionKit (Tencent UGCKit, not served): holds the pictures that
 * become a video and gives the video's length for a transition.
 */
package com.tencent.qcloud.ugckit.module.picturetransition;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class PictureTransitionKit {
    /** How long each picture shows, in ms. */
    public static final long PICTURE_DURATION = 3000;
    private static final PictureTransitionKit INSTANCE = new PictureTransitionKit();
    private final List<Bitmap> pictures = new ArrayList<>();

    public static PictureTransitionKit getInstance() {
        return INSTANCE;
    }

    /** Takes the pictures; -1 when there are none or one cannot be drawn, else 0. */
    public int setPictureList(List<Bitmap> list) {
        pictures.clear();
        if (list == null || list.isEmpty()) {
            return -1;
        }
        for (Bitmap bitmap : list) {
            if (bitmap == null || bitmap.isRecycled()) {
                return -1;
            }
        }
        pictures.addAll(list);
        return 0;
    }

    /** Answers the video's total length in ms; every transition takes the same time. */
    public long pictureTransition(int type) {
        return pictures.size() * PICTURE_DURATION;
    }

    public List<Bitmap> getPictures() {
        return pictures;
    }
}

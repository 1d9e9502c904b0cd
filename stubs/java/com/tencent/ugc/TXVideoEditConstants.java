/*
 * Stand-in for the LiteAV SDK's TXVideoEditConstants (Tencent, not served): the video renderer's
 * 720p output size and the value types handed to it.
 */
package com.tencent.ugc;

import android.graphics.Bitmap;

public class TXVideoEditConstants {
    public static final int VIDEO_COMPRESSED_720P = 3;

    public static class TXRect {
        public float x;
        public float y;
        public float width;
    }

    public static class TXPaster {
        public Bitmap pasterImage;
        public TXRect frame;
        public long startTime;
        public long endTime;
    }

    public static class TXAnimatedPaster {
        public String animatedPasterPathFolder;
        public TXRect frame;
        public long startTime;
        public long endTime;
        public float rotation;
    }

    public static class TXSubtitle {
        public Bitmap titleImage;
        public TXRect frame;
        public long startTime;
        public long endTime;
    }

    public static class TXVideoInfo {
        public long duration;
    }

    public static class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }
}

/*
 * Stand-in for UGCKit's BubbleViewParams (Tencent UGCKit, not served): a subtitle's text, its
 * bubble style and the bubble's picture (not stored in drafts).
 */
package com.tencent.qcloud.ugckit.component.bubbleview;

import android.graphics.Bitmap;

import com.tencent.qcloud.ugckit.module.effect.bubble.TCBubbleInfo;

public class BubbleViewParams {
    public transient Bitmap bubbleBitmap;
    public String text;
    public WordParamsInfo wordParamsInfo;

    public static class WordParamsInfo {
        private TCBubbleInfo bubbleInfo;

        public TCBubbleInfo getBubbleInfo() {
            return bubbleInfo;
        }
    }
}

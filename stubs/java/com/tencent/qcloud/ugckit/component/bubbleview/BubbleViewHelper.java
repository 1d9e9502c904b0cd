/*
 * Stand-in for UGCKit's BubbleViewHelper (Tencent UGCKit, not served): draws a subtitle's text
 * centred on its bubble picture, or on a picture just large enough for the text.
 */
package com.tencent.qcloud.ugckit.component.bubbleview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class BubbleViewHelper {
    private static final int PADDING = 16;
    private BubbleViewParams params;

    public void setBubbleTextParams(BubbleViewParams params) {
        this.params = params;
    }

    public Bitmap createBubbleTextBitmap() {
        String text = params.text == null ? "" : params.text;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(48);
        float textWidth = paint.measureText(text);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        Bitmap bitmap = params.bubbleBitmap != null ? params.bubbleBitmap.copy(Bitmap.Config.ARGB_8888, true)
                : Bitmap.createBitmap((int) Math.ceil(textWidth) + 2 * PADDING,
                (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * PADDING, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, (bitmap.getWidth() - textWidth) / 2,
                (bitmap.getHeight() - metrics.ascent - metrics.descent) / 2, paint);
        return bitmap;
    }
}

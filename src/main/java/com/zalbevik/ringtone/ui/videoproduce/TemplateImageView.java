/*
 * The constructor decodes one picture per user slot at that slot's pixel size, keeping pictures
 * index-aligned with userImages. onDraw then draws each template layer's bitmap into its
 * rectangle, then each picture cropped to fill its slot, with rect turning fractional positions
 * into pixels.
 */
package com.zalbevik.ringtone.ui.videoproduce;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.zalbevik.ringtone.utils.video.model.MediaFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a template: its layers first, then each picture center-cropped into its slot, all scaled
 * to the view's size.
 */
public class TemplateImageView extends View {
    private final List<TemplateImageBean.TemplateAttrsBean> userImages;
    private final List<TemplateImageBean.TemplateAttrsBean> templateImages;
    private final List<Bitmap> pictures = new ArrayList<>();

    public TemplateImageView(Context context, List<TemplateImageBean.TemplateAttrsBean> userImages,
                             List<TemplateImageBean.TemplateAttrsBean> templateImages, int width, int height) {
        super(context);
        // A null slot list becomes empty, so no pictures are drawn.
        this.userImages = userImages == null ? new ArrayList<>() : userImages;
        this.templateImages = templateImages;
        for (TemplateImageBean.TemplateAttrsBean slot : this.userImages) {
            // The target size is the slot's share of the given size: width 720 and a slot width of
            // 0.5 ask for 360 pixels.
            pictures.add(MediaFile.decode(context, slot.layout_file, (int) (width * slot.width), (int) (height * slot.height)));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Positions scale by the current view size, which need not equal the size given to the
        // constructor.
        int w = getWidth(), h = getHeight();
        for (TemplateImageBean.TemplateAttrsBean layer : templateImages) {
            if (layer.templateBitmap != null) {
                canvas.drawBitmap(layer.templateBitmap, null, rect(layer, w, h), null);
            }
        }
        for (int i = 0; i < userImages.size(); i++) {
            Bitmap picture = pictures.get(i);
            if (picture == null) {
                continue;
            }
            RectF slot = rect(userImages.get(i), w, h);
            // The larger ratio makes the picture cover the slot, and the overflow is cropped
            // evenly. A 300x200 slot and a 600x600 picture give scale 0.5 and a 600x400 source
            // band starting at top 100.
            float scale = Math.max(slot.width() / picture.getWidth(), slot.height() / picture.getHeight());
            int cw = (int) (slot.width() / scale), ch = (int) (slot.height() / scale);
            int left = (picture.getWidth() - cw) / 2, top = (picture.getHeight() - ch) / 2;
            canvas.drawBitmap(picture, new Rect(left, top, left + cw, top + ch), slot, null);
        }
    }

    private static RectF rect(TemplateImageBean.TemplateAttrsBean bean, int w, int h) {
        // x 0.1 and width 0.5 on a 1000-pixel-wide view span pixels 100 to 600.
        return new RectF(bean.x * w, bean.y * h, (bean.x + bean.width) * w, (bean.y + bean.height) * h);
    }
}

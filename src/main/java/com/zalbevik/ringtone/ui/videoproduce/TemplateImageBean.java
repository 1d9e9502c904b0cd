package com.zalbevik.ringtone.ui.videoproduce;

import android.graphics.Bitmap;

import java.util.List;

/**
 * A picture template: made for number pictures, drawn at layoutWidth x layoutHeight from its
 * template layers and its user picture slots (positions are fractions of the template).
 */
public class TemplateImageBean {
    public String name;
    public int number;
    public int layoutWidth;
    public int layoutHeight;
    public transient boolean isSelected;
    private List<TemplateAttrsBean> contentTemplateImage;
    private List<TemplateAttrsBean> contentUserImage;

    public List<TemplateAttrsBean> getContentTemplateImage() {
        return contentTemplateImage;
    }

    public List<TemplateAttrsBean> getContentUserImage() {
        return contentUserImage;
    }

    /** One layer: its image (URL, path or content URI) and where it goes. */
    public static class TemplateAttrsBean {
        public String layout_file;
        public float x;
        public float y;
        public float width;
        public float height;
        public transient Bitmap templateBitmap;
    }
}

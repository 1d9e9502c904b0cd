/*
 * Binds each TemplateImageBean to an item_image_template row, putting its name in template_name,
 * whose background shows whether the template is selected.
 */
package com.zalbevik.ringtone.ui.videoproduce;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalbevik.ringtone.R;

/**
 * The strip of picture templates; the selected one is marked.
 */
public class ImageTemplateAdapter extends BaseQuickAdapter<TemplateImageBean, BaseViewHolder> {

    public ImageTemplateAdapter() {
        super(R.layout.item_image_template);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TemplateImageBean item) {
        // The background follows isSelected only when a row is bound, so whoever changes the flag
        // must notify the adapter.
        holder.setText(R.id.template_name, item.name)
                .setBackgroundResource(R.id.template_name, item.isSelected ? R.drawable.bg_template_selected : R.drawable.bg_template);
    }
}

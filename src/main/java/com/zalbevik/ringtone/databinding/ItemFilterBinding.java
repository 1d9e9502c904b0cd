/*
 * Base binding for item_filter that holds its two views: a RoundedImageView for the picture and a
 * TextView for the name. ItemFilterBindingImpl finds them and passes them in.
 */
package com.zalbevik.ringtone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binding for item_filter: the filter's picture and its name.
 */
public abstract class ItemFilterBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView ivPhoto;

  @NonNull
  public final TextView tvName;

  protected ItemFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView ivPhoto, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPhoto = ivPhoto;
    this.tvName = tvName;
  }
}

/*
 * Abstract data-binding class for fragment_video_beauty, exposing its three AppCompatSeekBar
 * sliders, a CheckBox and a cancel TextView as final non-null fields that a subclass sets through
 * the constructor. Static inflate methods inflate the layout, bind wraps a view already inflated
 * from it, and each overload without a component forwards with
 * DataBindingUtil.getDefaultComponent().
 */
package com.zalbevik.ringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalbevik.ringtone.R;

public abstract class FragmentVideoBeautyBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatSeekBar seekBeauty;

  @NonNull
  public final AppCompatSeekBar seekRuddy;

  @NonNull
  public final AppCompatSeekBar seekWhitening;

  @NonNull
  public final CheckBox switchBeauty;

  @NonNull
  public final TextView tvCancel;

  /**
   * Each argument goes to its like-named field; the three seek bars share a type, so swapping them
   * in a caller would compile and bind the wrong slider.
   */
  protected FragmentVideoBeautyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatSeekBar seekBeauty, AppCompatSeekBar seekRuddy, AppCompatSeekBar seekWhitening,
      CheckBox switchBeauty, TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seekBeauty = seekBeauty;
    this.seekRuddy = seekRuddy;
    this.seekWhitening = seekWhitening;
    this.switchBeauty = switchBeauty;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static FragmentVideoBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoBeautyBinding>inflateInternal(inflater, R.layout.fragment_video_beauty, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoBeautyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add getRoot() to a view tree.
    return ViewDataBinding.<FragmentVideoBeautyBinding>inflateInternal(inflater, R.layout.fragment_video_beauty, null, false, component);
  }

  public static FragmentVideoBeautyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoBeautyBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding built for the view, and the result is cast to this type.
    return (FragmentVideoBeautyBinding)bind(component, view, R.layout.fragment_video_beauty);
  }
}

/*
 * Abstract data-binding class for fragment_video_delay, exposing three TextViews as final non-null
 * fields and holding a VideoDelayFragment as a bindable variable. Storing the fragment is left to
 * subclasses through setFragment, and getFragment reads back whatever is held. The static inflate
 * methods inflate the layout, and bind wraps a view already inflated from it. Each overload
 * without a component forwards with DataBindingUtil.getDefaultComponent().
 */
package com.zalbevik.ringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.ui.videoproduce.VideoDelayFragment;

public abstract class FragmentVideoDelayBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDelay3;

  @NonNull
  public final TextView tvDelay6;

  @NonNull
  public final TextView tvDelayNo;

  @Bindable
  protected VideoDelayFragment mFragment;

  protected FragmentVideoDelayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDelay3, TextView tvDelay6, TextView tvDelayNo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDelay3 = tvDelay3;
    this.tvDelay6 = tvDelay6;
    this.tvDelayNo = tvDelayNo;
  }

  public abstract void setFragment(VideoDelayFragment fragment);

  /**
   * Returns null until a subclass's setFragment has stored a fragment.
   */
  public VideoDelayFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentVideoDelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoDelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root; false uses root only for layout parameters.
    return ViewDataBinding.<FragmentVideoDelayBinding>inflateInternal(inflater, R.layout.fragment_video_delay, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoDelayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoDelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoDelayBinding>inflateInternal(inflater, R.layout.fragment_video_delay, null, false, component);
  }

  public static FragmentVideoDelayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoDelayBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding built for the view, and the result is cast to this type.
    return (FragmentVideoDelayBinding)bind(component, view, R.layout.fragment_video_delay);
  }
}

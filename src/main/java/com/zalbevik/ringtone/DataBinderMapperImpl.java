/*
 * Chooses the binding class for a data-bound layout id and builds it over the given view. The four
 * layouts are checked in turn, and a match constructs a new binding on every call.
 */
package com.zalbevik.ringtone;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalbevik.ringtone.databinding.ActivityTakeVideoBindingImpl;
import com.zalbevik.ringtone.databinding.FragmentVideoBeautyBindingImpl;
import com.zalbevik.ringtone.databinding.FragmentVideoDelayBindingImpl;
import com.zalbevik.ringtone.databinding.ItemFilterBindingImpl;

/**
 * Maps each data-bound layout of the app to its binding; other layouts give null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * component is passed unchanged to each binding's constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.activity_take_video) {
      return new ActivityTakeVideoBindingImpl(component, view);
    } else if (layoutId == R.layout.fragment_video_beauty) {
      return new FragmentVideoBeautyBindingImpl(component, view);
    } else if (layoutId == R.layout.fragment_video_delay) {
      return new FragmentVideoDelayBindingImpl(component, view);
    } else if (layoutId == R.layout.item_filter) {
      return new ItemFilterBindingImpl(component, view);
    }
    // Any other layout id has no binding here, and the caller gets null.
    return null;
  }
}

/*
 * Abstract data-binding class for the activity_take_video layout, which holds a TXCloudVideoView
 * preview, a RecordProgressView, a filter RecyclerView and a set of buttons and labels. Each view
 * with an id is exposed as a public final, non-null field that a subclass supplies once through
 * the constructor. Static inflate methods build the layout and return its binding, while bind
 * attaches a binding to a view already inflated from that layout. Every overload without a
 * component forwards to one that passes DataBindingUtil.getDefaultComponent().
 */
package com.zalbevik.ringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.sinata.xldutils.view.DinTextView;

import com.zalbevik.ringtone.R;
import com.tencent.qcloud.ugckit.module.record.RecordProgressView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public abstract class ActivityTakeVideoBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView ivCameraSwitch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDelRecord;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivOverRecord;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final RecordProgressView recordProgressView;

  @NonNull
  public final ConstraintLayout rightLayout;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout tvAlbum;

  @NonNull
  public final TextView tvBeautify;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final DinTextView tvDelayTime;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvFlashlight;

  @NonNull
  public final TextView tvFlip;

  @NonNull
  public final TextView tvProgressTime;

  @NonNull
  public final TextView tvVideoLength;

  @NonNull
  public final View vStrokePicture;

  @NonNull
  public final TXCloudVideoView videoView;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the binding tracks. Each
   * view argument goes straight to its like-named field; because the fields are final this is
   * their only assignment, and a caller that swaps two views of the same type would bind the wrong
   * view without any error.
   */
  protected ActivityTakeVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomLayout, ImageView ivCameraSwitch, ImageView ivClose,
      ImageView ivDelRecord, ImageView ivImage, ImageView ivOverRecord, ImageView ivRecord,
      RecordProgressView recordProgressView, ConstraintLayout rightLayout, RecyclerView rvFilter,
      ConstraintLayout topLayout, ConstraintLayout tvAlbum, TextView tvBeautify,
      TextView tvCountdown, DinTextView tvDelayTime, TextView tvFilter, TextView tvFlashlight,
      TextView tvFlip, TextView tvProgressTime, TextView tvVideoLength, View vStrokePicture,
      TXCloudVideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.ivCameraSwitch = ivCameraSwitch;
    this.ivClose = ivClose;
    this.ivDelRecord = ivDelRecord;
    this.ivImage = ivImage;
    this.ivOverRecord = ivOverRecord;
    this.ivRecord = ivRecord;
    this.recordProgressView = recordProgressView;
    this.rightLayout = rightLayout;
    this.rvFilter = rvFilter;
    this.topLayout = topLayout;
    this.tvAlbum = tvAlbum;
    this.tvBeautify = tvBeautify;
    this.tvCountdown = tvCountdown;
    this.tvDelayTime = tvDelayTime;
    this.tvFilter = tvFilter;
    this.tvFlashlight = tvFlashlight;
    this.tvFlip = tvFlip;
    this.tvProgressTime = tvProgressTime;
    this.tvVideoLength = tvVideoLength;
    this.vStrokePicture = vStrokePicture;
    this.videoView = videoView;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityTakeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTakeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_take_video and returns the binding created for it, cast to
    // this type.
    return ViewDataBinding.<ActivityTakeVideoBinding>inflateInternal(inflater, R.layout.activity_take_video, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTakeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTakeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTakeVideoBinding>inflateInternal(inflater, R.layout.activity_take_video, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_take_video; no inflation happens.
   */
  public static ActivityTakeVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTakeVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding is built for the view, and the result is cast to
    // ActivityTakeVideoBinding.
    return (ActivityTakeVideoBinding)bind(component, view, R.layout.activity_take_video);
  }
}

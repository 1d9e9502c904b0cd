/*
 * startActivity packs the video and the setting flag into extras; onCreate reads neither and shows
 * only the page name, as the title and as a single text view.
 */
package com.zalbevik.ringtone.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.sinata.xldutils.activity.TitleActivity;

import com.zalbevik.ringtone.network.entity.VideoBean;

/**
 * The answer and hang-up mode page for the given video.
 */
public class CallPhoneButtonModeActivity extends TitleActivity {
  private static final String VIDEO_BEAN = "video_bean";
  private static final String IS_SETTING = "is_setting";

  public static void startActivity(Context context, VideoBean videoBean, boolean isSetting) {
    Intent intent = new Intent(context, CallPhoneButtonModeActivity.class);
    // VideoBean travels as an extra, so it has to be Parcelable or Serializable.
    intent.putExtra(VIDEO_BEAN, videoBean);
    intent.putExtra(IS_SETTING, isSetting);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle("个性接挂");
    TextView textView = new TextView(this);
    textView.setText("个性接挂");
    setContentView(textView);
  }

  @Override
  public String getLoggerTag() {
    return null;
  }
}

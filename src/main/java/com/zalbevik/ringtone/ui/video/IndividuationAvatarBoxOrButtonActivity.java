/*
 * startActivity packs a mode and a video into extras; onCreate reads only the mode, to pick the
 * page name it shows as title and text.
 */
package com.zalbevik.ringtone.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.sinata.xldutils.activity.TitleActivity;

import com.zalbevik.ringtone.network.entity.VideoBean;

/**
 * The avatar frame page (mode 1) or the button page (mode 2) for the given video.
 */
public class IndividuationAvatarBoxOrButtonActivity extends TitleActivity {
  private static final String MODE = "mode";
  private static final String VIDEO_BEAN = "video_bean";

  public static void startActivity(Context context, int mode, VideoBean videoBean) {
    Intent intent = new Intent(context, IndividuationAvatarBoxOrButtonActivity.class);
    intent.putExtra(MODE, mode);
    intent.putExtra(VIDEO_BEAN, videoBean);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only mode 1 gives the avatar frame page, and a missing mode defaults to 1; 2, or any other
    // number, gives the button page.
    String page = getIntent().getIntExtra(MODE, 1) == 1 ? "个性头像框" : "个性按钮";
    setTitle(page);
    TextView textView = new TextView(this);
    textView.setText(page);
    setContentView(textView);
  }

  @Override
  public String getLoggerTag() {
    return null;
  }
}

/*
 * Shows a vertical list of three personalization entries and opens the matching settings screen
 * for the tapped row, handing on the VideoBean it was launched with. The static starter puts that
 * bean in the intent under a private key, and onCreate reads it back first. onCreate then fills
 * the list and installs a click handler that picks the target screen by row position and logs an
 * operation event after starting it.
 */
package com.zalbevik.ringtone.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sinata.xldutils.activity.TitleActivity;

import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.adapter.IndividuationAdapter;
import com.zalbevik.ringtone.network.entity.IndividuationEntity;
import com.zalbevik.ringtone.network.entity.VideoBean;
import com.zalbevik.ringtone.utils.LoggerEventUtils;

import java.util.ArrayList;
import java.util.List;

public class IndividuationActivity extends TitleActivity {

  /**
   * Intent extra key shared by the static starter and onCreate; both must use it, or the bean
   * reads back as null.
   */
  private static final String VIDEO_BEAN = "video_bean";
  private List<IndividuationEntity> mIndividuationLists = new ArrayList<>();
  private RecyclerView mIndividuationRv;
  private IndividuationAdapter mIndividuationAdapter;
  private VideoBean mVideoBean;

  public static void startActivity(Context context, VideoBean videoBean) {
    Intent intent = new Intent(context, IndividuationActivity.class);
    intent.putExtra(VIDEO_BEAN, videoBean);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mVideoBean = getIntent().getParcelableExtra(VIDEO_BEAN);

    setStatusBarDark(true);
    setContentView(R.layout.activity_individuation);
    mIndividuationRv = findViewById(R.id.mIndividuationRv);
    setTitle(R.string.indivaduation);
    mIndividuationRv.setLayoutManager(new LinearLayoutManager(this));
    // Row order matters: the click handler maps positions 0, 1 and 2 to these three entries in
    // this order.
    mIndividuationLists.add(new IndividuationEntity("个性头像框", "您的专属来电头像挂件", R.mipmap.bg_item_pink));
    mIndividuationLists.add(new IndividuationEntity("个性按钮", "接听、挂断按钮随心换", R.mipmap.bg_item_orange));
    mIndividuationLists.add(new IndividuationEntity("个性接挂", "多种接挂方式自由选择", R.mipmap.bg_item_blue));

    mIndividuationAdapter = new IndividuationAdapter(mIndividuationLists);
    mIndividuationRv.setAdapter(mIndividuationAdapter);
    mIndividuationAdapter.setOnItemClickListener((adapter, view, position) -> {
      // Positions 0 and 1 open the same screen with mode 1 or 2, and position 2 opens the
      // call-button mode screen with false; any other position does nothing.
      switch (position) {
        case 0:
          IndividuationAvatarBoxOrButtonActivity.startActivity(this, 1,mVideoBean);
          LoggerEventUtils.getInstance().operationLog(this, "点击个性化像框", "个性化列表页");
          break;
        case 1:
          IndividuationAvatarBoxOrButtonActivity.startActivity(this, 2,mVideoBean);
          LoggerEventUtils.getInstance().operationLog(this, "点击个性化按钮", "个性化列表页");
          break;
        case 2:
          CallPhoneButtonModeActivity.startActivity(this,mVideoBean,false);
          LoggerEventUtils.getInstance().operationLog(this, "点击个性接挂", "个性化列表页");
          break;
      }
    });
  }

  @Override
  public String getLoggerTag() {
    return null;
  }
}

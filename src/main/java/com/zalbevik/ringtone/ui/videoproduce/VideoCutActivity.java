/*
 * Hands a video path from the intent to the kit's cut view, plays it while the screen is in the
 * foreground, and, when a cut succeeds, opens VideoEditerActivity on the cut file. The cut
 * listener is attached in onResume and removed in onPause, so results arrive only while visible.
 * The menu item and the kit's own title-bar button both start the same cut. startEditActivity
 * reads the output's duration, sets a shared kit flag, passes path, cover and resolution on, and
 * closes this screen.
 */
package com.zalbevik.ringtone.ui.videoproduce;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import cn.sinata.xldutils.activity.AbsActivity;
import cn.sinata.xldutils.contract.BaseContract;

import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.utils.LoggerEventUtils;
import com.tencent.qcloud.ugckit.UGCKitConstants;
import com.tencent.qcloud.ugckit.UGCKitVideoCut;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.cut.IVideoCutKit;
import com.tencent.qcloud.ugckit.utils.ToastUtil;

import java.io.IOException;

public class VideoCutActivity extends AbsActivity {
    private String          TAG             = "TCVideoCutActivity";
    /**
     * Starts at -1, but onCreate sets it to the "resolution" extra or to 3 when that extra is
     * absent. So startEditActivity skips the extra only when a caller passed -1 explicitly.
     */
    private int             mVideoResolution= -1;
    private int             mCustomBitrate;
    private UGCKitVideoCut  mUGCKitVideoCut;
    private String          mVideoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightMode(getResources().getColor(R.color.transparent), false, true);
        setContentView(R.layout.activity_video_cut);
        mUGCKitVideoCut = findViewById(R.id.video_cutter_layout);
        // Extra keys must match what the launching screen puts in.
        mVideoResolution = getIntent().getIntExtra("resolution",3);
        mCustomBitrate = getIntent().getIntExtra("record_config_bite_rate", 0);
        mVideoPath = getIntent().getStringExtra("key_video_editer_path");
        mUGCKitVideoCut.setVideoEditFlag(false);
        mUGCKitVideoCut.setVideoPath(mVideoPath);
        // The kit's title-bar back button closes this screen directly.
        mUGCKitVideoCut.getTitleBar().setOnBackClickListener(v -> finish());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item has no ID, so onOptionsItemSelected treats any selected item as this one.
        menu.add("下一步").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 下一步 cuts as the kit's own 下一步 does; the cut result opens the editor.
        mUGCKitVideoCut.getTitleBar().getRightTitle().performClick();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attached here, not in onCreate, so cut callbacks reach this activity only between
        // onResume and onPause.
        mUGCKitVideoCut.setOnCutListener(mOnCutListener);
        mUGCKitVideoCut.startPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops before the listener is cleared, mirroring the order in onResume.
        mUGCKitVideoCut.stopPlay();
        mUGCKitVideoCut.setOnCutListener(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the kit's player and cutter once the activity is gone.
        mUGCKitVideoCut.release();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private IVideoCutKit.OnCutListener mOnCutListener = new IVideoCutKit.OnCutListener() {
        @Override
        public void onCutterCompleted(UGCKitResult result) {
            Log.i(TAG, "onCutterCompleted");
            // A non-zero errorCode only logs the callback; the user stays on this screen.
            if (result.errorCode == 0) {
                startEditActivity(result);
            }
        }

        @Override
        public void onCutterCanceled() {
            Log.i(TAG, "onCutterCanceled");
        }
    };

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }

    // 跳转至编辑界面
    private void startEditActivity(UGCKitResult result) {
        // Reads the duration from the cut output before leaving.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        String sDuration;
        try {
            // If the cut output cannot be read, show a toast and close this screen without opening
            // the editor. The retriever is released either way.
            mediaMetadataRetriever.setDataSource(result.outputPath);
            sDuration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception e) {
            ToastUtil.toastShortMessage("视频异常,请重试");
            finish();
            return;
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (IOException ignored) {
            }
        }
        // The metadata duration is in milliseconds and is truncated to seconds, e.g. "15320"
        // becomes 15.
        long duration = Long.valueOf(sDuration) / 1000;
        LoggerEventUtils.getInstance().operationLog(this,"视频剪辑跳转到视频转场页","视频剪辑页");
        // This is a static kit field, so it stays true for every later screen that reads it.
        UGCKitConstants.isVolumeVisible = true;
        Intent intent = new Intent(this, VideoEditerActivity.class);
        intent.putExtra("key_video_editer_path", result.outputPath);      //视频路径
        intent.putExtra("coverpath", result.coverPath);
        if (result.coverPath.length() == 0){
        }
        if (mVideoResolution != -1) {
            intent.putExtra("resolution", mVideoResolution);              //传入设置的视频分辨率
        }
        intent.putExtra("picture_transform_type","record_transform_video");
        startActivity(intent);
        // Finishing here means going back from the editor skips the cutter.
        finish();

    }
}

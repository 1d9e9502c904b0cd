/*
 * Activity version of the album image picker. The starter passes a type code through
 * startActivity, and the picker's result is routed by that code. A non-empty pick is saved and
 * sent at once to either the picture-to-video joiner or the big-image splicer. The
 * banner-or-collage popup is then shown, and its callbacks, implemented by this activity, can open
 * either target again with the saved list. An empty pick opens the camera screen, and lifecycle
 * and permission events are forwarded to the picker.
 */
package com.zalbevik.ringtone.ui.videoproduce.picker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.sinata.xldutils.activity.BaseActivity;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.callback.BannerOrPinTuCallback;
import com.zalbevik.ringtone.ui.videoproduce.SplicingBigImageActivity;
import com.zalbevik.ringtone.ui.videoproduce.TakeVideoActivity;
import com.zalbevik.ringtone.ui.videoproduce.videojoiner.PictureJoinActivity;
import com.zalbevik.ringtone.utils.LoggerEventUtils;
import com.zalbevik.ringtone.views.dialog.BannerOrPinTuPopupWindow;
import com.tencent.qcloud.ugckit.UGCKitConstants;
import com.tencent.qcloud.ugckit.UGCKitPicturePicker;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;

import java.util.ArrayList;

/**
 * Module:   PicturePickerActivity
 * <p>
 * 图片选择界面，展示手机相册的图片
 */
public class PicturePickerActivity extends BaseActivity implements BannerOrPinTuCallback {

    /**
     * This is the intent extra key that carries the type code from startActivity to the picker
     * listener.
     */
    private static final String PICTURE_TYPE = "picture_type";
    public static final int PICTURE_TRANSFORM_VIDEO = 1;//图片转化为视频
    /**
     * Only 1 is tested in startPictureJoinActivity, so any other stored type takes the big-image
     * branch.
     */
    public static final int PICTURE_MERGE_BIGPCITURE = 2;//图片拼成一张大图
    private UGCKitPicturePicker mUGCKitPicturePicker;
    /**
     * Holds the last non-empty pick, which onBannerSplicing and onPictureSplicing reuse. It is
     * null until the picker reports a selection.
     */
    private ArrayList<TCVideoFileInfo> tcVideoFileInfos;
    private BannerOrPinTuPopupWindow bannerOrPinTuPopupWindow;

    /**
     * Callers should pass PICTURE_TRANSFORM_VIDEO or PICTURE_MERGE_BIGPCITURE. If the extra is
     * absent, the listener falls back to picture-to-video.
     */
    public static void startActivity(Context context, int pictureType) {
        Intent intent = new Intent(context, PicturePickerActivity.class);
        intent.putExtra(PICTURE_TYPE, pictureType);
        context.startActivity(intent);
    }

    @Override
    public String getLoggerTag() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ugc_video_list);

        UltimateBar.Companion.with(this).statusDark(true).create().immersionBar();
        mUGCKitPicturePicker = findViewById(R.id.picture_choose);

        // An empty pick opens the camera screen. A non-empty pick is stored for the popup
        // callbacks and immediately starts the type the starter asked for, picture-to-video when
        // none was given.
        mUGCKitPicturePicker.setOnPickerListener(tcVideoFileInfos -> {
            if (tcVideoFileInfos.isEmpty()) {
                startActivity(new Intent(this, TakeVideoActivity.class));
            } else {
                this.tcVideoFileInfos = tcVideoFileInfos;
                startPictureJoinActivity(tcVideoFileInfos, getIntent().getIntExtra(PICTURE_TYPE, PICTURE_TRANSFORM_VIDEO));
                // The popup is shown right after the next screen is launched. Either of its
                // choices reruns startPictureJoinActivity on the saved list with a fixed type.
                bannerOrPinTuPopupWindow.showPopupWindow();
            }
        });

        // Requires at least one image and sets no practical upper bound.
        mUGCKitPicturePicker.setMinAndMaxCount(1, Integer.MAX_VALUE);
        // The popup is created after the listener is registered. This is fine because the listener
        // only runs on a later pick, by which time the field is set.
        bannerOrPinTuPopupWindow = new BannerOrPinTuPopupWindow(this);
        bannerOrPinTuPopupWindow.setSettingCallContactCallback(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds a single always-visible cancel item.
        menu.add("取消").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected item, whatever its id, triggers back navigation, and the superclass
        // result is still returned.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Thumbnail loading is paused while the activity is not in the foreground, and onResume
        // restarts it.
        mUGCKitPicturePicker.pauseRequestBitmap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUGCKitPicturePicker.resumeRequestBitmap();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded so the picker can react once its album permission request is
        // answered.
        mUGCKitPicturePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 进入图片合成视频界面
     */
    private void startPictureJoinActivity(ArrayList<TCVideoFileInfo> selectedFileList, int type) {
        ArrayList<String> picUris = new ArrayList<>();
        if (type == PICTURE_TRANSFORM_VIDEO) {
            for (TCVideoFileInfo fileInfo : selectedFileList) {
                // On API 29 (Q) and later each image is passed as its content URI string, and
                // below that as its file path. The device level is fixed at runtime, so one list
                // never mixes the two forms.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    picUris.add(fileInfo.getFileUri().toString());
                } else {
                    picUris.add(fileInfo.getFilePath());
                }
            }
            // Sets the static UGCKit flag isVolumeVisible to false before the joiner opens.
            // Because the flag is static, the value persists for any later screen that reads it.
            UGCKitConstants.isVolumeVisible = false;
            Intent intent = new Intent(this, PictureJoinActivity.class);
            // These extra keys and values must match what PictureJoinActivity reads.
            intent.putExtra("pic_list", picUris);
            intent.putExtra("picture_transform_type", "picture_transform_video");
            startActivity(intent);
            LoggerEventUtils.getInstance().operationLog(this,"图片转视频合成","相册页");
        } else {
            for (TCVideoFileInfo fileInfo : selectedFileList) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    picUris.add(fileInfo.getFileUri().toString());
                } else {
                    picUris.add(fileInfo.getFilePath());
                }
            }

            Intent intent = new Intent(this, SplicingBigImageActivity.class);
            // The splicer reads the list under its own public key constant.
            intent.putExtra(SplicingBigImageActivity.SPLICING_BIG_IMAGE_ARRAY, picUris);
            LoggerEventUtils.getInstance().operationLog(this,"图片拼接成大图","相册页");
            startActivity(intent);
        }
    }

    /**
     * The public method takes a View, the signature used by XML onClick handlers. It calls finish
     * directly rather than going through onBackPressed.
     */
    public void onClickBackView(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the popup if it is still showing, so its window is not left attached to the
        // destroyed activity.
        if (bannerOrPinTuPopupWindow != null && bannerOrPinTuPopupWindow.isShowing()) {
            bannerOrPinTuPopupWindow.dismiss();
        }
    }

    @Override
    public void onBannerSplicing() {
        // This banner choice from the popup reopens the joiner with the saved pick, regardless of
        // the type the activity was started with.
        startPictureJoinActivity(tcVideoFileInfos, PICTURE_TRANSFORM_VIDEO);
    }

    @Override
    public void onPictureSplicing() {
        // This collage choice from the popup opens the big-image splicer with the saved pick.
        startPictureJoinActivity(tcVideoFileInfos, PICTURE_MERGE_BIGPCITURE);
    }
}

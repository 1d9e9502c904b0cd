/*
 * Hosts the UGCKit picture picker, which lets the user pick one or more album images and hands
 * them on to the next screen. An empty pick opens the camera screen. A non-empty pick is stored in
 * tcVideoFileInfos and sent straight to the picture-to-video joiner. A banner-or-collage popup is
 * built with callbacks that reuse that stored list to open either the joiner or the big-image
 * splicer. Lifecycle and permission events are forwarded to the picker so it can pause and resume
 * thumbnail loading.
 */
package com.zalbevik.ringtone.ui.videoproduce.picker;

import android.content.Intent;
import android.view.View;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.basenew.BasenewFragment;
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
 * Module:   PictureFragment
 * <p>
 * 图片选择界面，展示手机相册的图片
 */
public class PictureFragment extends BasenewFragment {

    private static final String PICTURE_TYPE = "picture_type";
    /**
     * These type codes are passed to startPictureJoinActivity. Only 1 is tested there, so any
     * other value takes the big-image branch.
     */
    public static final int PICTURE_TRANSFORM_VIDEO = 1;//图片转化为视频
    public static final int PICTURE_MERGE_BIGPCITURE = 2;//图片拼成一张大图
    private UGCKitPicturePicker mUGCKitPicturePicker;
    /**
     * Holds the last non-empty pick, which the popup callbacks read. It stays null until the
     * picker reports a selection.
     */
    private ArrayList<TCVideoFileInfo> tcVideoFileInfos;
    private BannerOrPinTuPopupWindow bannerOrPinTuPopupWindow;

    @Override
    public int getContentView() {
        return R.layout.fragment_picture;
    }

    @Override
    protected void loadData() {

    }


    @Override
    public void initView(View view) {
        UltimateBar.Companion.with(getActivity()).statusDark(true).create().immersionBar();
        mUGCKitPicturePicker = view.findViewById(R.id.picture_choose);

        // The lambda parameter shadows the field, which is why the store below goes through this.
        mUGCKitPicturePicker.setOnPickerListener(tcVideoFileInfos -> {
            if (tcVideoFileInfos.isEmpty()) {
                startActivity(new Intent(getContext(), TakeVideoActivity.class));
            } else {
                this.tcVideoFileInfos = tcVideoFileInfos;
                startPictureJoinActivity(tcVideoFileInfos, PICTURE_TRANSFORM_VIDEO);
            }
        });

        // Requires at least one image and sets no practical upper bound.
        mUGCKitPicturePicker.setMinAndMaxCount(1, Integer.MAX_VALUE);
        bannerOrPinTuPopupWindow = new BannerOrPinTuPopupWindow(getContext());
        // The callbacks read the field rather than capturing a list, so each one acts on the most
        // recent pick at the time it fires.
        bannerOrPinTuPopupWindow.setSettingCallContactCallback(new BannerOrPinTuCallback() {
            @Override
            public void onBannerSplicing() {
                startPictureJoinActivity(tcVideoFileInfos, PICTURE_TRANSFORM_VIDEO);
            }

            @Override
            public void onPictureSplicing() {
                startPictureJoinActivity(tcVideoFileInfos, PICTURE_MERGE_BIGPCITURE);
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
    @Override
    public void onPause() {
        super.onPause();
        // Thumbnail loading is paused while the fragment is not in the foreground, and onResume
        // restarts it.
        mUGCKitPicturePicker.pauseRequestBitmap();
    }

    @Override
    public void onResume() {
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
        // A type of 1 opens the picture-to-video joiner. Any other type opens the big-image
        // splicer.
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
            Intent intent = new Intent(getActivity(), PictureJoinActivity.class);
            // These extra keys and values must match what PictureJoinActivity reads.
            intent.putExtra("pic_list", picUris);
            intent.putExtra("picture_transform_type", "picture_transform_video");
            startActivity(intent);
            LoggerEventUtils.getInstance().operationLog(getActivity(),"图片转视频合成","相册页");
        } else {
            for (TCVideoFileInfo fileInfo : selectedFileList) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    picUris.add(fileInfo.getFileUri().toString());
                } else {
                    picUris.add(fileInfo.getFilePath());
                }
            }

            Intent intent = new Intent(getActivity(), SplicingBigImageActivity.class);
            // The splicer reads the list under its own public key constant.
            intent.putExtra(SplicingBigImageActivity.SPLICING_BIG_IMAGE_ARRAY, picUris);
            LoggerEventUtils.getInstance().operationLog(getActivity(),"图片拼接成大图","相册页");
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the popup if it is still showing, so its window is not left attached after the
        // host is destroyed.
        if (bannerOrPinTuPopupWindow != null && bannerOrPinTuPopupWindow.isShowing()) {
            bannerOrPinTuPopupWindow.dismiss();
        }
    }
}

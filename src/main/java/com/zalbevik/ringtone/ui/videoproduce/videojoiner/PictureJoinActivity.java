/*
 * onCreate registers a listener on PictureGenerateKit and decodes the pic_list paths to bitmaps.
 * It hands them to PictureTransitionKit, builds transition 1 and sizes the editor SDK's cutter and
 * video info to its duration. It then shows a progress dialog and starts generation. The listener
 * drives the rest: progress updates the dialog, completion opens VideoEditerActivity with the
 * output and cover paths, and cancel closes the screen. It is set before startGenerate so no
 * callback is missed.
 */
package com.zalbevik.ringtone.ui.videoproduce.videojoiner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.sinata.xldutils.activity.BaseActivity;

import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.ui.videoproduce.VideoEditerActivity;
import com.zalbevik.ringtone.utils.video.model.MediaFile;
import com.tencent.qcloud.ugckit.basic.OnUpdateUIListener;
import com.tencent.qcloud.ugckit.component.dialogfragment.ProgressFragmentUtil;
import com.tencent.qcloud.ugckit.module.PictureGenerateKit;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.qcloud.ugckit.module.picturetransition.PictureTransitionKit;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.tencent.ugc.TXVideoEditConstants;

import java.util.ArrayList;

/**
 * Turns the pictures of pic_list into a video, with progress, and opens the editor with it.
 */
public class PictureJoinActivity extends BaseActivity {
    private ProgressFragmentUtil mProgressFragmentUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressFragmentUtil = new ProgressFragmentUtil(this);
        // Initialized before the cutter range and video info are set on it below.
        VideoEditerSDK.getInstance().initSDK();
        PictureGenerateKit.getInstance().setOnUpdateUIListener(new OnUpdateUIListener() {
            @Override
            public void onUIProgress(float progress) {
                // Scaled by 100 and truncated: 0.375 shows as 37.
                mProgressFragmentUtil.updateGenerateProgress((int) (progress * 100));
            }

            @Override
            public void onUIComplete(int errCode, String msg) {
                // The dialog closes before the branch, so it goes on both success and failure.
                mProgressFragmentUtil.dismissLoadingProgress();
                // A nonzero code means no video was made: the error is shown and nothing opens.
                if (errCode != 0) {
                    ToastUtil.toastShortMessage("视频生成失败: " + msg);
                    finish();
                    return;
                }
                Intent intent = new Intent(PictureJoinActivity.this, VideoEditerActivity.class);
                intent.putExtra("key_video_editer_path", PictureGenerateKit.getInstance().getVideoOutputPath());
                intent.putExtra("coverpath", PictureGenerateKit.getInstance().getCoverPath());
                // The transform type is passed through from this screen's own intent, and is null
                // if that intent had none.
                intent.putExtra("picture_transform_type", getIntent().getStringExtra("picture_transform_type"));
                startActivity(intent);
                finish();
            }

            @Override
            public void onUICancel() {
                finish();
            }
        });
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        ArrayList<String> pictures = getIntent().getStringArrayListExtra("pic_list");
        // A missing pic_list is read as an empty one.
        for (String picture : pictures == null ? new ArrayList<String>() : pictures) {
            bitmaps.add(MediaFile.decode(this, picture, 720, 1280));
        }
        // A -1 from setPictureList ends the screen with a toast before any transition or
        // generation.
        if (PictureTransitionKit.getInstance().setPictureList(bitmaps) == -1) {
            ToastUtil.toastShortMessage(getString(R.string.tc_picture_join_activity_toast_picture_is_abnormal_and_finish_editing));
            finish();
            return;
        }
        long duration = PictureTransitionKit.getInstance().pictureTransition(1);
        // The same duration sets both the cutter range, from 0, and the video info.
        VideoEditerSDK.getInstance().setCutterStartTime(0L, duration);
        VideoEditerSDK.getInstance().constructVideoInfo(new TXVideoEditConstants.TXVideoInfo(), duration);
        // Cancelling the dialog closes it and stops generation.
        mProgressFragmentUtil.showLoadingProgress(() -> {
            mProgressFragmentUtil.dismissLoadingProgress();
            PictureGenerateKit.getInstance().stopGenerate();
        });
        // Started last, once the listener, pictures, duration and dialog are in place.
        PictureGenerateKit.getInstance().startGenerate();
    }
}

/*
 * Stand-in for UGCKit's UGCKitVideoCut (Tencent UGCKit, not served): the cutter screen's view. It
 * plays the video's cut range on the renderer, and 下一步 in its title bar cuts: the renderer
 * writes the cut video and its cover, and the cut listener gets the result.
 */
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.component.TitleBarLayout;
import com.tencent.qcloud.ugckit.module.PlayerManagerKit;
import com.tencent.qcloud.ugckit.module.cut.IVideoCutKit;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

public class UGCKitVideoCut extends LinearLayout implements IVideoCutKit {
    private final TitleBarLayout titleBar;
    private final TextView status;
    private final TextView range;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnCutListener cutListener;
    private boolean videoEditFlag;
    private boolean cutting;

    public UGCKitVideoCut(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.BLACK);
        titleBar = new TitleBarLayout(context, "裁剪视频", "下一步");
        titleBar.setOnRightClickListener(v -> cut());
        addView(titleBar);
        status = UGCKitVideoEdit.text(this, 1);
        range = UGCKitVideoEdit.text(this, 0);
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    /** True hands the chosen range on to editing without writing a cut file. */
    public void setVideoEditFlag(boolean flag) {
        videoEditFlag = flag;
    }

    @Override
    public void setVideoPath(String videoPath) {
        VideoEditerSDK sdk = VideoEditerSDK.getInstance();
        sdk.setVideoPath(videoPath);
        range.setText("裁剪范围 " + UGCKitVideoEdit.time(sdk.getCutterStartTime()) + " - " + UGCKitVideoEdit.time(sdk.getCutterEndTime()));
    }

    @Override
    public void startPlay() {
        PlayerManagerKit.getInstance().startPlay();
        status.setText("播放中\n" + VideoEditerSDK.getInstance().getVideoPath());
    }

    @Override
    public void stopPlay() {
        PlayerManagerKit.getInstance().stopPlay();
        status.setText("已暂停");
    }

    @Override
    public void release() {
        TXVideoEditer editer = VideoEditerSDK.getInstance().getEditer();
        if (cutting && editer != null) {
            editer.cancel();
        }
        cutListener = null;
    }

    @Override
    public void setOnCutListener(OnCutListener listener) {
        cutListener = listener;
    }

    private void cut() {
        VideoEditerSDK sdk = VideoEditerSDK.getInstance();
        if (videoEditFlag) {
            deliver(new UGCKitResult(0, sdk.getVideoPath(), ""));
            return;
        }
        if (cutting) {
            return;
        }
        cutting = true;
        stopPlay();
        String out = sdk.outputFile(getContext(), "cut_").getPath();
        TXVideoEditer editer = sdk.getEditer();
        editer.setVideoGenerateListener(new TXVideoEditer.TXVideoGenerateListener() {
            @Override
            public void onGenerateProgress(float progress) {
                main.post(() -> status.setText("裁剪中 " + (int) (progress * 100) + "%"));
            }

            @Override
            public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
                main.post(() -> {
                    cutting = false;
                    status.setText(result.retCode == 0 ? "裁剪完成" : "裁剪失败 " + result.descMsg);
                    deliver(new UGCKitResult(result.retCode, out, result.retCode == 0 ? TXVideoEditer.coverPath(out) : ""));
                });
            }
        });
        editer.generateVideo(TXVideoEditConstants.VIDEO_COMPRESSED_720P, out);
    }

    private void deliver(UGCKitResult result) {
        if (cutListener != null) {
            cutListener.onCutterCompleted(result);
        }
    }
}

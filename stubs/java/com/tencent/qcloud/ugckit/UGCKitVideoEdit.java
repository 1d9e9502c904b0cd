/*
 * Stand-in for UGCKit's UGCKitVideoEdit (Tencent UGCKit, not served): the editor screen's view. It
 * plays the video on the renderer with the effects set on it; its publish dialog generates the
 * edited video (with the config's resolution, bitrate and cover) and tells the edit listener.
 */
package com.tencent.qcloud.ugckit;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.component.TitleBarLayout;
import com.tencent.qcloud.ugckit.module.PlayerManagerKit;
import com.tencent.qcloud.ugckit.module.editer.IVideoEditKit;
import com.tencent.qcloud.ugckit.module.editer.UGCKitEditConfig;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

public class UGCKitVideoEdit extends LinearLayout implements IVideoEditKit {
    private final TitleBarLayout titleBar;
    private final TextView status;
    private final Handler main = new Handler(Looper.getMainLooper());
    private UGCKitEditConfig config = new UGCKitEditConfig();
    private OnEditListener editListener;
    private AlertDialog publishDialog;
    private boolean generating;

    public UGCKitVideoEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.BLACK);
        titleBar = new TitleBarLayout(context, "编辑视频", "完成");
        titleBar.setOnBackClickListener(v -> backPressed());
        titleBar.setOnRightClickListener(v -> showPublishDialog());
        addView(titleBar);
        status = text(this, 1);
    }

    static TextView text(LinearLayout parent, float weight) {
        TextView view = new TextView(parent.getContext());
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        parent.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, weight == 0 ? LayoutParams.WRAP_CONTENT : 0, weight));
        return view;
    }

    static String time(long ms) {
        return String.format("%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    @Override
    public void setVideoPath(String videoPath) {
        VideoEditerSDK.getInstance().setVideoPath(videoPath);
    }

    public void initPlayer() {
        VideoEditerSDK.getInstance().initSDK();
    }

    @Override
    public void setConfig(UGCKitEditConfig config) {
        this.config = config;
    }

    @Override
    public void start() {
        PlayerManagerKit.getInstance().startPlay();
        VideoEditerSDK sdk = VideoEditerSDK.getInstance();
        status.setText("播放中 " + time(sdk.getCutterStartTime()) + " - " + time(sdk.getCutterEndTime()) + "\n" + sdk.getVideoPath());
    }

    @Override
    public void stop() {
        PlayerManagerKit.getInstance().stopPlay();
        status.setText("已暂停");
    }

    @Override
    public void release() {
        TXVideoEditer editer = VideoEditerSDK.getInstance().getEditer();
        if (generating && editer != null) {
            editer.cancel();
        }
        if (publishDialog != null && publishDialog.isShowing()) {
            publishDialog.dismiss();
        }
    }

    @Override
    public void setOnVideoEditListener(OnEditListener listener) {
        editListener = listener;
    }

    public void showPublishDialog() {
        publishDialog = new AlertDialog.Builder(getContext())
                .setTitle("生成视频")
                .setMessage("按当前的编辑生成视频")
                .setPositiveButton("生成", (dialog, which) -> generate())
                .setNegativeButton("取消", null)
                .show();
    }

    /** Back stops a generation in progress; otherwise it cancels the edit. */
    public void backPressed() {
        TXVideoEditer editer = VideoEditerSDK.getInstance().getEditer();
        if (generating && editer != null) {
            editer.cancel();
        } else if (editListener != null) {
            editListener.onEditCanceled();
        }
    }

    private void generate() {
        VideoEditerSDK sdk = VideoEditerSDK.getInstance();
        TXVideoEditer editer = sdk.getEditer();
        if (generating || editer == null) {
            return;
        }
        generating = true;
        if (editListener != null) {
            editListener.onEditStart();
        }
        stop();
        String out = sdk.outputFile(getContext(), "edit_").getPath();
        if (config.videoBitrate != 0) {
            editer.setVideoBitrate(config.videoBitrate);
        }
        editer.setVideoGenerateListener(new TXVideoEditer.TXVideoGenerateListener() {
            @Override
            public void onGenerateProgress(float progress) {
                main.post(() -> status.setText("生成中 " + (int) (progress * 100) + "%"));
            }

            @Override
            public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
                main.post(() -> {
                    generating = false;
                    status.setText(result.retCode == 0 ? "生成完成" : "生成失败 " + result.descMsg);
                    if (result.retCode == 0 && editListener != null) {
                        editListener.onEditCompleted(new UGCKitResult(0, out, config.isCoverGenerate ? TXVideoEditer.coverPath(out) : ""));
                    }
                });
            }
        });
        editer.generateVideo(config.resolution, out);
    }
}

/*
 * A full-width, focusable popup anchored at the bottom of the screen. Each of its two choices
 * closes it and then calls the matching callback method; cancel only closes it.
 */
package com.zalbevik.ringtone.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.callback.BannerOrPinTuCallback;

/**
 * Asks what the picked pictures become: a video of them one after another (轮播视频), or one
 * spliced picture (拼图); 取消 closes it.
 */
public class BannerOrPinTuPopupWindow extends PopupWindow {
    private final Context context;
    private BannerOrPinTuCallback callback;

    public BannerOrPinTuPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_banner_or_pintu, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        View view = getContentView();
        view.findViewById(R.id.tv_banner_splicing).setOnClickListener(v -> {
            dismiss();
            // The popup is dismissed before the callback, which runs only if one was set.
            if (callback != null) callback.onBannerSplicing();
        });
        view.findViewById(R.id.tv_picture_splicing).setOnClickListener(v -> {
            dismiss();
            if (callback != null) callback.onPictureSplicing();
        });
        view.findViewById(R.id.tv_cancel_splicing).setOnClickListener(v -> dismiss());
    }

    public void setSettingCallContactCallback(BannerOrPinTuCallback callback) {
        this.callback = callback;
    }

    public void showPopupWindow() {
        // The constructor's context has to be an Activity, since its window's decor view anchors
        // the popup.
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}

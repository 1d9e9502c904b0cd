/*
 * Shows a full-screen popup from the popup_hongbao layout with two image buttons, each of which
 * notifies the registered listener and then dismisses. The click handlers call the listener
 * directly, so setOnDialogClickListener should be called before the user can tap. Showing is
 * deferred 300 ms on the root view and dims the background to 0.4 alpha first. Exceptions while
 * posting or showing are caught and ignored.
 */
package com.zalbevik.ringtone.views.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.callback.OnDialogClickListener;

public class HongBaoPop extends BasePopupWindow {
    private OnDialogClickListener mOnDialogClickListener;
    private ImageView img_ok,img_clean;

    public HongBaoPop(Context context) {
        super(context, false);
    }

    @Override
    public int resLayoutId() {
        return R.layout.popup_hongbao;
    }

    @Override
    public void initView(View contentView) {
        // Match-parent in both directions so the popup covers the whole window.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        img_ok = contentView.findViewById(R.id.img_ok);
        img_clean = contentView.findViewById(R.id.img_clean);

        img_clean.setOnClickListener(v -> {
                // Cancel and confirm pass the same value, 88, and notify before dismissing.
                mOnDialogClickListener.onCancel(88);
            dismiss();
        });
        img_ok.setOnClickListener(v -> {
                mOnDialogClickListener.onConfirm(88);
            dismiss();
        });
    }

    @Override
    public int setAnimationStyle() {
        return 0;
    }

    public void showPopupWindow() {
        try {
            getRootView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setBackgroundAlpha(0.4f);
                    try {
                        // Centered with a y offset of 500 pixels, which moves it down from the
                        // center. Any exception from showing is caught and dropped.
                        showAtLocation(getRootView(), Gravity.CENTER, 0, 500);
                    } catch (Exception e) {
                    }
                }
            }, 300l);
        } catch (Exception e) {
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener onconfirm) {
        this.mOnDialogClickListener = onconfirm;
    }

}

/*
 * Shows a full-screen popup from the popup_hongbaotwo layout whose two image buttons both close
 * it. Showing is posted to the root view with a 300 ms delay. It then dims the background to 0.4
 * alpha and centers the popup. Exceptions while posting or showing are caught and ignored.
 */
package com.zalbevik.ringtone.views.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.callback.OnDialogClickListener;

public class HongBaotwoPop extends BasePopupWindow {
    private OnDialogClickListener mOnDialogClickListener;
    private ImageView img_ok,img_clean;

    public HongBaotwoPop(Context context) {
        super(context, false);
    }

    @Override
    public int resLayoutId() {
        return R.layout.popup_hongbaotwo;
    }

    @Override
    public void initView(View contentView) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        img_ok = contentView.findViewById(R.id.img_ok);
        img_clean = contentView.findViewById(R.id.img_clean);

        // Both buttons behave the same: each only dismisses the popup.
        img_clean.setOnClickListener(v -> {
            dismiss();
        });
        img_ok.setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    public int setAnimationStyle() {
        return 0;
    }

    public void showPopupWindow() {
        try {
            // postDelayed runs the body after 300 ms, so this method returns before the popup
            // appears.
            getRootView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setBackgroundAlpha(0.4f);
                    try {
                        // An offset of (0, 500) shifts the centered popup 500 pixels down from the
                        // center.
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

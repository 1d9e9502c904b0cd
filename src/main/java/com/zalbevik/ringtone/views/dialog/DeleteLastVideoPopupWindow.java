/*
 * The popup is built full width and focusable over its own layout and anchored at the bottom of
 * the activity's decor view. The listener is optional, and both taps pass 0 as the id.
 */
package com.zalbevik.ringtone.views.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.callback.OnDialogClickListener;

/**
 * Asks before leaving the recording screen: 退出 answers onCancel (the screen closes and the
 * recording is dropped), 继续拍摄 answers onConfirm; both close the popup.
 */
public class DeleteLastVideoPopupWindow extends PopupWindow {
    private final Activity mActivity;
    private OnDialogClickListener mOnDialogClickListener;

    public DeleteLastVideoPopupWindow(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_delete_last_video, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mActivity = activity;
        // A transparent background, so only the layout's own drawing shows.
        setBackgroundDrawable(new ColorDrawable(0));
        View contentView = getContentView();
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            // Dismiss runs first, so the listener acts with the popup already closed.
            dismiss();
            if (mOnDialogClickListener != null) {
                mOnDialogClickListener.onCancel(0);
            }
        });
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (mOnDialogClickListener != null) {
                mOnDialogClickListener.onConfirm(0);
            }
        });
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        mOnDialogClickListener = listener;
    }

    public void showPopupWindow() {
        // Unlike the BasePopupWindow popups, this one leaves the activity undimmed.
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}

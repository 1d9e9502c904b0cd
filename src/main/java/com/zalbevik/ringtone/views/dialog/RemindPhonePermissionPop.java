/*
 * Like the other BasePopupWindow popups, it is centred and dims the activity. Each showPopupWindow
 * call sets the message and both button labels anew, so one instance can show different reminders.
 */
package com.zalbevik.ringtone.views.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.callback.OnDialogClickListener;

/**
 * A reminder popup with a message and two buttons: the left one answers onCancel, the right one
 * onConfirm; either closes it.
 */
public class RemindPhonePermissionPop extends BasePopupWindow {
    private OnDialogClickListener mOnDialogClickListener;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvOk;

    public RemindPhonePermissionPop(Context context) {
        super(context, false);
    }

    @Override
    public int resLayoutId() {
        return R.layout.popup_remind;
    }

    @Override
    public void initView(View contentView) {
        // -1 is MATCH_PARENT, which replaces the base class's wrap-content width.
        setWidth(-1);
        tvContent = contentView.findViewById(R.id.tv_content);
        tvCancel = contentView.findViewById(R.id.tv_cancel);
        tvOk = contentView.findViewById(R.id.tv_ok);
        // The handlers call the listener directly, so setOnDialogClickListener has to run before
        // the popup is shown.
        tvCancel.setOnClickListener(v -> {
            // Dismiss runs first, restoring the dim before the listener hears 0.
            dismiss();
            mOnDialogClickListener.onCancel(0);
        });
        tvOk.setOnClickListener(v -> {
            dismiss();
            mOnDialogClickListener.onConfirm(0);
        });
    }

    @Override
    public int setAnimationStyle() {
        return 0;
    }

    public void showPopupWindow(String content, String cancelText, String okText) {
        tvContent.setText(content);
        tvCancel.setText(cancelText);
        tvOk.setText(okText);
        setBackgroundAlpha(0.4f);
        showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.mOnDialogClickListener = listener;
    }
}

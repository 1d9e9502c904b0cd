/*
 * A centred, full-width popup that dims the activity. The caller tells the two answers apart by
 * which listener method runs, since both carry 88.
 */
package com.zalbevik.ringtone.views.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.callback.OnDialogClickListener;

/**
 * Asks the user to watch a reward ad first; both buttons answer with id 88, then close.
 */
public class SettingGuangGaoPop extends BasePopupWindow {
    private OnDialogClickListener mOnDialogClickListener;

    public SettingGuangGaoPop(Context context) {
        super(context, false);
    }

    @Override
    public int resLayoutId() {
        return R.layout.popup_guanggao;
    }

    @Override
    public void initView(View contentView) {
        setWidth(-1);
        // The listener has to be set before showing. It runs before dismiss, so the base class's
        // dismiss listener resets the activity's dim to 1 after the listener's own work.
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            mOnDialogClickListener.onCancel(88);
            dismiss();
        });
        contentView.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            mOnDialogClickListener.onConfirm(88);
            dismiss();
        });
    }

    @Override
    public int setAnimationStyle() {
        return 0;
    }

    /** Shows the ad prompt before a withdraw. */
    public void showPopupWindowtixian() {
        // Dims to 0.4 until dismiss, when the base class restores 1.
        setBackgroundAlpha(0.4f);
        showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.mOnDialogClickListener = listener;
    }
}

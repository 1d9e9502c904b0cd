/*
 * The account field's text is read only when confirm is tapped. Both buttons call the listener
 * before the popup closes, so the listener has to be set before showing.
 */
package com.zalbevik.ringtone.views.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.callback.OnDialogClickListenerTiXian;

/**
 * The withdraw popup: the user gives the Alipay account the cash goes to; confirm hands it back.
 */
public class TiXianPop extends BasePopupWindow {
    private OnDialogClickListenerTiXian mOnDialogClickListener;
    private EditText etAccount;

    public TiXianPop(Context context) {
        super(context, false);
    }

    @Override
    public int resLayoutId() {
        return R.layout.popup_tixian;
    }

    @Override
    public void initView(View contentView) {
        setWidth(-1);
        etAccount = contentView.findViewById(R.id.et_account);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            // Cancel reports 88 through onCancel, while confirm reports the account text instead.
            mOnDialogClickListener.onCancel(88);
            dismiss();
        });
        contentView.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            // Trimmed, so surrounding spaces are dropped; an empty field passes an empty string.
            mOnDialogClickListener.onConfirm(etAccount.getText().toString().trim());
            dismiss();
        });
    }

    @Override
    public int setAnimationStyle() {
        return 0;
    }

    public void showPopupWindow() {
        setBackgroundAlpha(0.4f);
        // Dims to 0.4 until dismiss, when the base class restores 1.
        showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
    }

    public void setOnDialogClickListener(OnDialogClickListenerTiXian listener) {
        this.mOnDialogClickListener = listener;
    }
}

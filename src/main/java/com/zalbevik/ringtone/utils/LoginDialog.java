/*
 * A plain Dialog showing the dialog_login layout. Its cancel view reports to an optional listener
 * and then closes the dialog.
 */
package com.zalbevik.ringtone.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.callback.OnDialogloginClickListener;

/**
 * The wait while the VIP subscription status is polled; its cancel ends the wait.
 */
public class LoginDialog extends Dialog {
    private OnDialogloginClickListener mOnDialogClickListener;

    public LoginDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login);
        // The listener hears oncanclelogin(0) before dismiss runs; without a listener the tap only
        // closes the dialog.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (mOnDialogClickListener != null) {
                mOnDialogClickListener.oncanclelogin(0);
            }
            dismiss();
        });
    }

    public void setOnDialogClickListener(OnDialogloginClickListener listener) {
        this.mOnDialogClickListener = listener;
    }
}

package com.zalbevik.ringtone.callback;

/**
 * The cancel button of the VIP status wait (LoginDialog).
 */
public interface OnDialogloginClickListener {
    void oncanclelogin(int position);
}

package com.zalbevik.ringtone.callback;

/**
 * The withdraw popup's buttons: confirm hands back the account the user typed.
 */
public interface OnDialogClickListenerTiXian {
    void onConfirm(String account);

    void onCancel(int id);
}

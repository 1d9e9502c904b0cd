package com.zalbevik.ringtone.callback;

/**
 * A popup's two buttons; the id tells which popup answered.
 */
public interface OnDialogClickListener {
    void onConfirm(int id);

    void onCancel(int id);
}

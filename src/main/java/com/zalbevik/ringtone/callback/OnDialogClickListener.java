package com.zalbevik.ringtone.callback;

/**
 * Hears a popup's two buttons; the action tells which popup or use it came from.
 */
public interface OnDialogClickListener {
    void onConfirm(int action);

    void onCancel(int action);
}

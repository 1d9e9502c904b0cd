package com.zalbevik.ringtone.callback;

/**
 * A popup's two answers; type tells the caller which popup or choice it was.
 */
public interface OnDialogClickListener {
    void onCancel(int type);

    void onConfirm(int type);
}

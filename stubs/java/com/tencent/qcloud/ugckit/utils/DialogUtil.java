/*
 * Stand-in for UGCKit's DialogUtil (Tencent UGCKit, not served): a message dialog with one button.
 */
package com.tencent.qcloud.ugckit.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class DialogUtil {

    public static void showDialog(Context context, String title, String message, View.OnClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (listener != null) listener.onClick(null);
                }).show();
    }
}

/*
 * Stand-in for UGCKit's ProgressFragmentUtil (Tencent UGCKit, not served): a dialog with the
 * generation's percentage and a cancel button.
 */
package com.tencent.qcloud.ugckit.component.dialogfragment;

import android.app.Activity;
import android.app.AlertDialog;

public class ProgressFragmentUtil {
    private final Activity activity;
    private AlertDialog dialog;

    public interface IProgressListener {
        void onStop();
    }

    public ProgressFragmentUtil(Activity activity) {
        this.activity = activity;
    }

    public void showLoadingProgress(IProgressListener listener) {
        dialog = new AlertDialog.Builder(activity).setTitle("视频生成中").setMessage("0%").setCancelable(false)
                .setNegativeButton("取消", (d, which) -> listener.onStop()).show();
    }

    public void updateGenerateProgress(int progress) {
        if (dialog != null) {
            dialog.setMessage(progress + "%");
        }
    }

    public void dismissLoadingProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

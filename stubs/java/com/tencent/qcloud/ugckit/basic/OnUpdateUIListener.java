/*
 * Stand-in for UGCKit's OnUpdateUIListener (Tencent UGCKit, not served): the progress, end and
 * cancel of a generation, told on the main thread.
 */
package com.tencent.qcloud.ugckit.basic;

public interface OnUpdateUIListener {
    void onUIProgress(float progress);

    void onUIComplete(int errCode, String msg);

    void onUICancel();
}

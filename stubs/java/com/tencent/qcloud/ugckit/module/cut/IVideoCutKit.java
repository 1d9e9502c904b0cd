/*
 * Stand-in for UGCKit's IVideoCutKit (Tencent UGCKit, not served): the video cutter's calls and
 * its result listener.
 */
package com.tencent.qcloud.ugckit.module.cut;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;

public interface IVideoCutKit {
    void setVideoPath(String videoPath);

    void startPlay();

    void stopPlay();

    void release();

    void setOnCutListener(OnCutListener listener);

    interface OnCutListener {
        void onCutterCompleted(UGCKitResult result);

        void onCutterCanceled();
    }
}

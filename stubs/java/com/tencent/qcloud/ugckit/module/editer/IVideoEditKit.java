/*
 * Stand-in for UGCKit's IVideoEditKit (Tencent UGCKit, not served): the video editor's calls and
 * its listener.
 */
package com.tencent.qcloud.ugckit.module.editer;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;

public interface IVideoEditKit {
    void setVideoPath(String videoPath);

    void setConfig(UGCKitEditConfig config);

    void start();

    void stop();

    void release();

    void setOnVideoEditListener(OnEditListener listener);

    interface OnEditListener {
        void onEditCompleted(UGCKitResult result);

        void onEditCanceled();

        void onEditStart();
    }
}

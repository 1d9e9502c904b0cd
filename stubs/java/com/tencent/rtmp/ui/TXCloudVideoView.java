/*
 * Stand-in for LiteAV's TXCloudVideoView (Tencent LiteAV SDK, not served): the camera preview's
 * surface; the stand-in recorder paints it while previewing.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

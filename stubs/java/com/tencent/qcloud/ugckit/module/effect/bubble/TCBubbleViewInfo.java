/*
 * Stand-in for UGCKit's TCBubbleViewInfo (Tencent UGCKit, not served): a subtitle placed on the
 * video, as the subtitle page leaves it.
 */
package com.tencent.qcloud.ugckit.module.effect.bubble;

import com.tencent.qcloud.ugckit.component.bubbleview.BubbleViewParams;

public class TCBubbleViewInfo {
    private BubbleViewParams viewParams;
    private float viewCenterX, viewCenterY, rotation, scale = 1f;
    private long startTime, endTime;

    public BubbleViewParams getViewParams() { return viewParams; }
    public float getViewCenterX() { return viewCenterX; }
    public float getViewCenterY() { return viewCenterY; }
    public float getRotation() { return rotation; }
    public float getScale() { return scale; }
    public long getStartTime() { return startTime; }
    public long getEndTime() { return endTime; }
}

/*
 * Stand-in for UGCKit's TCPasterViewInfo (Tencent UGCKit, not served): a paster placed on the
 * video, as the paster page leaves it.
 */
package com.tencent.qcloud.ugckit.module.effect.paster;

public class TCPasterViewInfo {
    private String pasterPath;
    private String name;
    private int viewType;
    private float viewCenterX, viewCenterY, rotation, imageScale = 1f;
    private long startTime, endTime;

    public String getPasterPath() { return pasterPath; }
    public String getName() { return name; }
    public int getViewType() { return viewType; }
    public float getViewCenterX() { return viewCenterX; }
    public float getViewCenterY() { return viewCenterY; }
    public float getRotation() { return rotation; }
    public float getImageScale() { return imageScale; }
    public long getStartTime() { return startTime; }
    public long getEndTime() { return endTime; }
}

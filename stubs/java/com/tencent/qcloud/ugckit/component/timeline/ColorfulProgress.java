/*
 * Stand-in for UGCKit's ColorfulProgress (Tencent UGCKit, not served): only its mark of a motion
 * effect on the timeline.
 */
package com.tencent.qcloud.ugckit.component.timeline;

public class ColorfulProgress {
    public static class MarkInfo {
        public int effectID;
        public long startTimeMs;
    }
}

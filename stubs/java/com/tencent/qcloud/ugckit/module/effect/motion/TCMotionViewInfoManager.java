/*
 * Stand-in for UGCKit's TCMotionViewInfoManager (Tencent UGCKit, not served): the motion effects
 * marked on the video being edited.
 */
package com.tencent.qcloud.ugckit.module.effect.motion;

import com.tencent.qcloud.ugckit.component.timeline.ColorfulProgress;

import java.util.ArrayList;
import java.util.List;

public class TCMotionViewInfoManager {
    private static final TCMotionViewInfoManager INSTANCE = new TCMotionViewInfoManager();
    private final List<ColorfulProgress.MarkInfo> markInfoList = new ArrayList<>();

    public static TCMotionViewInfoManager getInstance() {
        return INSTANCE;
    }

    public List<ColorfulProgress.MarkInfo> getMarkInfoList() {
        return markInfoList;
    }
}

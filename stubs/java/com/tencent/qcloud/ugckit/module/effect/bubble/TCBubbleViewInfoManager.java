/*
 * Stand-in for UGCKit's TCBubbleViewInfoManager (Tencent UGCKit, not served): the subtitles of
 * the video being edited.
 */
package com.tencent.qcloud.ugckit.module.effect.bubble;

import java.util.ArrayList;
import java.util.List;

public class TCBubbleViewInfoManager {
    private static final TCBubbleViewInfoManager INSTANCE = new TCBubbleViewInfoManager();
    private final List<TCBubbleViewInfo> list = new ArrayList<>();

    public static TCBubbleViewInfoManager getInstance() {
        return INSTANCE;
    }

    public List<TCBubbleViewInfo> getList() {
        return list;
    }
}

/*
 * Stand-in for UGCKit's TCTimeViewInfoManager (Tencent UGCKit, not served): the time effect page's
 * state, which the drafts store.
 */
package com.tencent.qcloud.ugckit.module.effect.time;

public class TCTimeViewInfoManager {
    private static final TCTimeViewInfoManager INSTANCE = new TCTimeViewInfoManager();

    public static TCTimeViewInfoManager getInstance() {
        return INSTANCE;
    }
}

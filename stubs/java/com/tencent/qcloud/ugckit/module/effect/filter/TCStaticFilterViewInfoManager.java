/*
 * Stand-in for UGCKit's TCStaticFilterViewInfoManager (Tencent UGCKit, not served): the position
 * chosen in the filter list (0 is no filter).
 */
package com.tencent.qcloud.ugckit.module.effect.filter;

public class TCStaticFilterViewInfoManager {
    private static final TCStaticFilterViewInfoManager INSTANCE = new TCStaticFilterViewInfoManager();
    private int currentPosition;

    public static TCStaticFilterViewInfoManager getInstance() {
        return INSTANCE;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}

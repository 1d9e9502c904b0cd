/*
 * Stand-in for UGCKit's TCPasterViewInfoManager (Tencent UGCKit, not served): the pasters of the
 * video being edited.
 */
package com.tencent.qcloud.ugckit.module.effect.paster;

import java.util.ArrayList;
import java.util.List;

public class TCPasterViewInfoManager {
    private static final TCPasterViewInfoManager INSTANCE = new TCPasterViewInfoManager();
    private final List<TCPasterViewInfo> pasterViewInfoList = new ArrayList<>();

    public static TCPasterViewInfoManager getInstance() {
        return INSTANCE;
    }

    public List<TCPasterViewInfo> getPasterViewInfoList() {
        return pasterViewInfoList;
    }
}

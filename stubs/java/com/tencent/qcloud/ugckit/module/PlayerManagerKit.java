/*
 * Stand-in for UGCKit's PlayerManagerKit (Tencent UGCKit, not served): plays the cut range of the
 * video on the kit's renderer.
 */
package com.tencent.qcloud.ugckit.module;

import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.ugc.TXVideoEditer;

public class PlayerManagerKit {
    private static final PlayerManagerKit INSTANCE = new PlayerManagerKit();

    public static PlayerManagerKit getInstance() {
        return INSTANCE;
    }

    public void startPlay() {
        VideoEditerSDK sdk = VideoEditerSDK.getInstance();
        TXVideoEditer editer = sdk.getEditer();
        if (editer != null) {
            editer.startPlayFromTime(sdk.getCutterStartTime(), sdk.getCutterEndTime());
        }
    }

    public void stopPlay() {
        TXVideoEditer editer = VideoEditerSDK.getInstance().getEditer();
        if (editer != null) {
            editer.stopPlay();
        }
    }
}

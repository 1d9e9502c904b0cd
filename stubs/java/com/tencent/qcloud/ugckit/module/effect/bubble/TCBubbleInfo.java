/*
 * Stand-in for UGCKit's TCBubbleInfo (Tencent UGCKit, not served): a subtitle bubble style, whose
 * picture is an asset.
 */
package com.tencent.qcloud.ugckit.module.effect.bubble;

public class TCBubbleInfo {
    private String bubblePath;

    public String getBubblePath() {
        return bubblePath;
    }
}

/*
 * Stand-in for UGCKit's UGCKitEditConfig (Tencent UGCKit, not served): how the editor generates
 * its video. A bitrate of 0 leaves the renderer's own.
 */
package com.tencent.qcloud.ugckit.module.editer;

import com.tencent.ugc.TXVideoEditConstants;

public class UGCKitEditConfig {
    public int resolution = TXVideoEditConstants.VIDEO_COMPRESSED_720P;
    public int videoBitrate;
    public boolean isCoverGenerate;
    public boolean isSaveToDCIM = true;
    public boolean isPublish = true;
}

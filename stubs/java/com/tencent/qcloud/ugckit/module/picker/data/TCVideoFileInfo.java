/*
 * Stand-in for UGCKit's TCVideoFileInfo (Tencent UGCKit, not served): one picture or video of the
 * device, by its content Uri and file path.
 */
package com.tencent.qcloud.ugckit.module.picker.data;

import android.net.Uri;

public class TCVideoFileInfo {
    private final Uri fileUri;
    private final String filePath;

    public TCVideoFileInfo(Uri fileUri, String filePath) {
        this.fileUri = fileUri;
        this.filePath = filePath;
    }

    public Uri getFileUri() {
        return fileUri;
    }

    public String getFilePath() {
        return filePath;
    }
}

/*
 * Stand-in for UGCKit's UGCKitResult (Tencent UGCKit, not served): the outcome of a cut or an
 * edit (0 is success) with the generated video and cover.
 */
package com.tencent.qcloud.ugckit.basic;

public class UGCKitResult {
    public int errorCode;
    public String outputPath;
    public String coverPath;

    public UGCKitResult(int errorCode, String outputPath, String coverPath) {
        this.errorCode = errorCode;
        this.outputPath = outputPath;
        this.coverPath = coverPath;
    }
}

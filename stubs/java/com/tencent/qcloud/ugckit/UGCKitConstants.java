/*
 * Stand-in for UGCKit's UGCKitConstants (Tencent UGCKit, not served): flags shared by the kit's
 * screens.
 */
package com.tencent.qcloud.ugckit;

public class UGCKitConstants {
    /** Whether the editor offers the original sound's volume. */
    public static boolean isVolumeVisible = true;
}

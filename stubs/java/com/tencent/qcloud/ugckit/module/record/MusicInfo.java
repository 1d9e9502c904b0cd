/*
 * Stand-in for UGCKit's MusicInfo (Tencent UGCKit, not served): a background track chosen for a
 * video.
 */
package com.tencent.qcloud.ugckit.module.record;

public class MusicInfo {
    public String path;
    public String name;
    public int position;
    public long duration;
}

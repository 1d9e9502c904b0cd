/*
 * Stand-in for UGCKit's DraftEditer (Tencent UGCKit, not served): the background music and
 * volumes of the video being edited.
 */
package com.tencent.qcloud.ugckit.module.effect.utils;

import com.tencent.qcloud.ugckit.module.record.MusicInfo;

public class DraftEditer {
    private static final DraftEditer INSTANCE = new DraftEditer();
    private String bgmPath;
    private String bgmName;
    private int bgmId;
    private long bgmDuration;
    private float bgmVolume = 1f;
    private float videoVolume = 1f;

    public static DraftEditer getInstance() {
        return INSTANCE;
    }

    public void saveRecordMusicInfo(MusicInfo musicInfo) {
        bgmPath = musicInfo.path;
        bgmName = musicInfo.name;
        bgmDuration = musicInfo.duration;
    }

    public String getBgmPath() { return bgmPath; }
    public String getBgmName() { return bgmName; }
    public void setBgmName(String name) { bgmName = name; }
    public int getBgmId() { return bgmId; }
    public long getBgmDuration() { return bgmDuration; }
    public float getBgmVolume() { return bgmVolume; }
    public float getVideoVolume() { return videoVolume; }
}

package com.zalbevik.ringtone.network.entity;

/**
 * A track of the music list; isPlayer and isVisibleUse are the row's play and use states.
 */
public class MusicListRespBean {
    public int id;
    public String name;
    public String singer;
    public int duration;
    public String url;
    public transient boolean isPlayer;
    public transient boolean isVisibleUse;
}

package com.zalbevik.ringtone.network.entity;

/**
 * One personalization entry: its name, a describe text and the drawable used as its row background.
 */
public class IndividuationEntity {
    public String name;
    public String describe;
    public int icon;

    public IndividuationEntity(String name, String describe, int icon) {
        this.name = name;
        this.describe = describe;
        this.icon = icon;
    }
}

/*
 * Carries one catalogue video's fields as a Parcelable. writeToParcel and the Parcel constructor
 * go through the same ten fields in the same order. CREATOR uses that constructor to rebuild an
 * instance, or makes empty arrays.
 */
package com.zalbevik.ringtone.network.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video of the app's catalogue, handed between screens.
 */
public class VideoBean implements Parcelable {
    private int id;
    private String name;
    private String url;
    private String img;
    private int type;
    private String addTime;
    private int collectNumber;
    private String musicName;
    private int musicId;
    private long duration;

    public VideoBean() {
    }

    protected VideoBean(Parcel in) {
        // Reads must follow writeToParcel's order and types exactly. A new field needs the same
        // position in both, or every later value is read from the wrong bytes.
        id = in.readInt();
        name = in.readString();
        url = in.readString();
        img = in.readString();
        type = in.readInt();
        addTime = in.readString();
        collectNumber = in.readInt();
        musicName = in.readString();
        musicId = in.readInt();
        // duration is a long, read and written with readLong and writeLong. In this class it is
        // assigned only here, as there is no setter.
        duration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // writeString accepts null and readString gives null back, so unset strings survive the
        // trip.
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(img);
        dest.writeInt(type);
        dest.writeString(addTime);
        dest.writeInt(collectNumber);
        dest.writeString(musicName);
        dest.writeInt(musicId);
        dest.writeLong(duration);
    }

    @Override
    public int describeContents() {
        // 0: nothing in the parcel is a file descriptor.
        return 0;
    }

    /**
     * The Parcelable contract finds this public static field by the name CREATOR when it unparcels
     * instances.
     */
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getAddTime() { return addTime; }
    public void setAddTime(String addTime) { this.addTime = addTime; }
    public int getCollectNumber() { return collectNumber; }
    public void setCollectNumber(int collectNumber) { this.collectNumber = collectNumber; }
    public void setMusicName(String musicName) { this.musicName = musicName; }
    public void setMusicId(int musicId) { this.musicId = musicId; }
    public long getDuration() { return duration; }
}

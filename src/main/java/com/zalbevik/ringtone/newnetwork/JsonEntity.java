package com.zalbevik.ringtone.newnetwork;

/**
 * A backend answer read for its code and msg.
 */
public class JsonEntity {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

package com.zalbevik.ringtone.newnetwork;

import com.google.gson.JsonElement;

/**
 * A backend answer read for its code and msg; data stays raw JSON.
 */
public class JsonEntity {
    private int code;
    private String msg;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }
}

package com.zalbevik.ringtone.newnetwork;

import java.util.List;

/**
 * A backend answer with a list: code (0 is success), msg and data.
 */
public class BaseBeanList<T> {
    private int code;
    private String msg;
    private List<T> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}

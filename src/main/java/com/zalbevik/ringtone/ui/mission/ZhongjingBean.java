package com.zalbevik.ringtone.ui.mission;

/**
 * One marquee line (msg) and the part of it to highlight (message).
 */
public class ZhongjingBean {
    private final String msg;
    private final String message;

    public ZhongjingBean(String msg, String message) {
        this.msg = msg;
        this.message = message;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }
}

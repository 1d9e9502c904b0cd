package com.zalbevik.ringtone.ui.mission;

/**
 * A withdraw tier: amount in cents, once-only or once-a-day, whether it can be applied for now,
 * and whether the user selected it (isxz, kept on this side only).
 */
public class TiXianBean {
    private int taskWithdrawConfigId;
    private int amount;
    private int onlyOnce;
    private int dayOnce;
    private boolean canApply;
    private boolean isxz;

    public int getTaskWithdrawConfigId() {
        return taskWithdrawConfigId;
    }

    public int getAmount() {
        return amount;
    }

    public int getOnlyOnce() {
        return onlyOnce;
    }

    public int getDayOnce() {
        return dayOnce;
    }

    public boolean isCanApply() {
        return canApply;
    }

    public boolean isIsxz() {
        return isxz;
    }

    public void setIsxz(boolean isxz) {
        this.isxz = isxz;
    }
}

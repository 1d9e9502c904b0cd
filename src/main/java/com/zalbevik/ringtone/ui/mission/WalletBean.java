package com.zalbevik.ringtone.ui.mission;

/**
 * The task wallet: gold (音符) and cash in cents.
 */
public class WalletBean {
    private int goldBalance;
    private int cashBalance;

    public int getGoldBalance() {
        return goldBalance;
    }

    public int getCashBalance() {
        return cashBalance;
    }
}

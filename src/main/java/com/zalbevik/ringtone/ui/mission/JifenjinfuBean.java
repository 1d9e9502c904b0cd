package com.zalbevik.ringtone.ui.mission;

/**
 * One day of the sign-in week: its date (epoch milliseconds as text), its gold and whether it was signed.
 */
public class JifenjinfuBean {
    private String signDate;
    private int goldAmount;
    private boolean isSign;

    public String getSignDate() {
        return signDate;
    }

    public int getGoldAmount() {
        return goldAmount;
    }

    public boolean isIsSign() {
        return isSign;
    }
}

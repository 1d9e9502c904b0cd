package com.zalbevik.ringtone.ui.mission.bean;

/**
 * A task: title, description, last completion (epoch milliseconds as text, empty if never),
 * the interval in minutes before it can be done again, and its gold.
 */
public class TaskBean {
    private String taskTitle;
    private String taskDesc;
    private String lastCompleteTime;
    private int timeInterval;
    private int goldAmount;

    public String getTaskTitle() {
        return taskTitle;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public String getLastCompleteTime() {
        return lastCompleteTime;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public int getGoldAmount() {
        return goldAmount;
    }
}

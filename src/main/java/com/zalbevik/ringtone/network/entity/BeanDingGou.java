package com.zalbevik.ringtone.network.entity;

/**
 * The VIP subscription strategy answer: the user's status (nowStatus 1 is VIP) and the strategy
 * (method 1 needs no subscription; methodImpl is the subscription page).
 */
public class BeanDingGou {
    private UserStatus userStatus;
    private Strategy strategy;

    public UserStatus getUserStatus() {
        return userStatus;
    }

    public Strategy getStrategy() {
        return strategy;
    }

    public static class UserStatus {
        private int nowStatus;

        public int getNowStatus() {
            return nowStatus;
        }
    }

    public static class Strategy {
        private int method;
        private String methodImpl;

        public int getMethod() {
            return method;
        }

        public String getMethodImpl() {
            return methodImpl;
        }
    }
}

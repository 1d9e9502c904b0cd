package com.zalbevik.ringtone.basenew;

/**
 * A screen's presenter: BasenewActivity subscribes it on create and unsubscribes it on destroy.
 */
public interface BasePresenter {
    void subscribe();

    void unSubscribe();
}

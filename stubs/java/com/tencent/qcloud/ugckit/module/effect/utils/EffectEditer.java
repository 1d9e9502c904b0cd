/*
 * Stand-in for UGCKit's EffectEditer (Tencent UGCKit, not served): the effect pages' shared
 * state, which the drafts store.
 */
package com.tencent.qcloud.ugckit.module.effect.utils;

public class EffectEditer {
    private static final EffectEditer INSTANCE = new EffectEditer();

    public static EffectEditer getInstance() {
        return INSTANCE;
    }
}

/*
 * Stand-in for the Pangle ad SDK's entry (com.bytedance.sdk.openadsdk, not served): a plain ad
 * service that needs no network; its ad manager hands out ad loaders.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final AdManager MANAGER = new AdManager();

    public static AdManager getAdManager() {
        return MANAGER;
    }

    public static class AdManager {
        public TTAdNative createAdNative(Context context) {
            return new TTAdNative();
        }

        public void requestPermissionIfNecessary(Context context) {
        }
    }
}

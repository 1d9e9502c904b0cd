/*
 * Stand-in for the Pangle ad SDK's constants (not served): the scenes an ad is shown in.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}

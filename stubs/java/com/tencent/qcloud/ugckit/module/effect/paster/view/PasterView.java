/*
 * Stand-in for UGCKit's PasterView (Tencent UGCKit, not served): only its kinds of paster.
 */
package com.tencent.qcloud.ugckit.module.effect.paster.view;

public class PasterView {
    public static final int TYPE_CHILD_VIEW_PASTER = 1;
    public static final int TYPE_CHILD_VIEW_ANIMATED_PASTER = 2;
}

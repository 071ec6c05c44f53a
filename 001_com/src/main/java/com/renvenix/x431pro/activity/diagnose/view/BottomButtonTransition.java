/*
 * Builds a LayoutTransition for a container whose children appear and disappear. Each of the four
 * animation types is set to the animator the new transition already holds, so the result keeps the
 * platform's default animations.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import android.animation.LayoutTransition;

/**
 * 设置focus控件变化动画
 */
public class BottomButtonTransition {

	public static LayoutTransition getLayoutTransition(Object object ){
		LayoutTransition transition = new LayoutTransition();
        // 添加动画
        transition.setAnimator(LayoutTransition.APPEARING, transition.getAnimator(LayoutTransition.APPEARING));
        // 改变动画
		transition.setAnimator(LayoutTransition.CHANGE_APPEARING, transition.getAnimator(LayoutTransition.CHANGE_APPEARING));
        // 离开动画
        transition.setAnimator(LayoutTransition.DISAPPEARING, transition.getAnimator(LayoutTransition.DISAPPEARING));
        transition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, transition.getAnimator(LayoutTransition.CHANGE_DISAPPEARING));
        // A new instance is built on every call, so containers never share one transition object.
        return transition;
	}
}

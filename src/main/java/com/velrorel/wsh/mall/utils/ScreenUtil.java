/*
 * Two pixel measurements on the screen: the total display height, and the y position of a view's
 * bottom edge.
 */
package com.velrorel.wsh.mall.utils;

import android.content.Context;
import android.view.View;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

	/**
	 * 屏幕高度
	 */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 控件底部在屏幕上的位置
	 */
	public static int getScreenViewBottomHeight(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// The top y comes from getLocationOnScreen and the view's height is added to it, e.g. 300
		// + 120 = 420 px.
		return location[1] + view.getHeight();
	}
}

/*
 * FrameLayout subclass with no behaviour of its own; it only forwards the XML inflation
 * constructor.
 */
package com.velrorel.wsh.mall.view.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * AutoLayoutActivity 用来替换布局中的 FrameLayout
 */
public class AutoFrameLayout extends FrameLayout {

	public AutoFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

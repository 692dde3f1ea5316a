/*
 * LinearLayout subclass with no behaviour of its own; it only forwards the XML inflation
 * constructor.
 */
package com.velrorel.wsh.mall.view.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * AutoLayoutActivity 用来替换布局中的 LinearLayout
 */
public class AutoLinearLayout extends LinearLayout {

	public AutoLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

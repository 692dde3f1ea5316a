/*
 * RelativeLayout subclass with no behaviour of its own; it only forwards the XML inflation
 * constructor.
 */
package com.velrorel.wsh.mall.view.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * AutoLayoutActivity 用来替换布局中的 RelativeLayout
 */
public class AutoRelativeLayout extends RelativeLayout {

	public AutoRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

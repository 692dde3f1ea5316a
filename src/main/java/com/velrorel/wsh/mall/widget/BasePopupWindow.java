/*
 * Base for popup windows built around a supplied content view. The constructor makes the window
 * touchable and dismissable by outside touches, then runs initViews, initEvents and init in that
 * order.
 */
package com.velrorel.wsh.mall.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹出窗口基类
 * 子类在构造方法中传入内容视图和宽高，实现 initViews、initEvents、init
 */
public abstract class BasePopupWindow extends PopupWindow {

	protected View mContentView;

	public BasePopupWindow(View contentView, int width, int height) {
		// The three-argument form makes the popup focusable by default.
		this(contentView, width, height, true);
	}

	public BasePopupWindow(View contentView, int width, int height, boolean focusable) {
		super(contentView, width, height, focusable);
		mContentView = contentView;
		// 设置背景后点击窗口外部和返回键才能关闭弹窗
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setTouchable(true);
		setOutsideTouchable(true);
		// The hooks run inside this superclass constructor, so fields that a subclass initialises
		// in its declarations or its own constructor are not yet set when they run.
		initViews();
		initEvents();
		init();
	}

	/** 初始化控件 */
	public abstract void initViews();

	/** 初始化事件 */
	public abstract void initEvents();

	/** 初始化数据 */
	public abstract void init();

	/** 在内容视图中查找控件 */
	public View findViewById(int id) {
		return mContentView.findViewById(id);
	}
}

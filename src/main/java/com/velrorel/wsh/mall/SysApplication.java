/*
 * Lazily creates one shared instance under the class lock and records activities in the order they
 * are added.
 */
package com.velrorel.wsh.mall;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录打开的页面
 */
public class SysApplication {

	private static SysApplication instance;
	private List<Activity> mList = new LinkedList<Activity>();

	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		mList.add(activity);
	}
}

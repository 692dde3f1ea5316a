/*
 * Checks for an active connected network and opens the system wireless settings screen.
 */
package com.velrorel.wsh.mall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * 网络状态
 */
public class NetUtils {

	/**
	 * 是否连接了网络
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network this returns false, and a network that is still connecting also
		// returns false.
		return info != null && info.isConnected();
	}

	/**
	 * 打开网络设置界面
	 */
	public static void setNetworkMethod(Activity activity) {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}

/*
 * Holds storage paths and mutable web settings. getWeburl builds web addresses by putting ROOT_web
 * before relative paths and appending appid, uuid, sign and clienttype, plus userid when signType
 * is login.
 */
package com.velrorel.wsh.mall.utils;

import android.os.Environment;

import com.velrorel.wsh.mall.MyApp;

/**
 * 常量
 */
public class Constants {

	// 崩溃日志目录
	public static final String LOG_DIR = Environment.getExternalStorageDirectory().getPath() + "/mall/log";

	/**
	 * The fields are mutable statics, so values set at runtime are seen by every later getWeburl
	 * call.
	 */
	public static class URL {
		// 网页入口地址（启动时从服务器获取）
		public static String ROOT_web = "";
		// 默认分享内容
		public static String shareTitle = "商城";
		public static String shareContent = "购物返现，一起来赚钱";
		public static String shareLogo = "";
		public static String shareUrl = "";
	}

	public static class CONSTANT {
		// 安装包下载目录
		public static final String downloadPath = Environment.getExternalStorageDirectory().getPath() + "/mall/download";
	}

	/**
	 * 网页地址：相对地址拼上入口地址，再带上签名参数，登录后带上用户编号
	 */
	public static String getWeburl(String url, String signType) {
		if (url == null) {
			url = "";
		}
		// https addresses also start with http and stay untouched; a null url ends up as ROOT_web
		// followed by the parameters.
		if (!url.startsWith("http")) {
			url = URL.ROOT_web + url;
		}
		StringBuilder sb = new StringBuilder(url);
		// Example: a path already holding ?a=1 gets &appid=…, while a bare path gets ?appid=….
		sb.append(url.contains("?") ? "&" : "?");
		sb.append("appid=").append(MyApp.appid);
		sb.append("&uuid=").append(MyApp.md5Uuid());
		sb.append("&sign=").append(MyApp.getSign(signType, "web"));
		sb.append("&clienttype=").append(HttpParamsMapUtils.clienttype);
		if ("login".equals(signType) && MyApp.userInfo != null) {
			sb.append("&userid=").append(MyApp.userInfo.getId());
		}
		return sb.toString();
	}
}

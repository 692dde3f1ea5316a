// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry here serves:
// makes the WeChat handle; a test's own setPayResultForTest(0) makes the next payment answer paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * 生成微信接口
 */
public class WXAPIFactory {

	/** 下一次支付的结果，null 表示未付（本机没有微信） */
	private static Integer sNextPayResult;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new WXApiImpl(context, appId);
	}

	/**
	 * 让下一次支付请求得到的 errCode（0 已付，-2 用户取消，-1 失败），只用一次
	 */
	public static synchronized void setPayResultForTest(int errCode) {
		sNextPayResult = errCode;
	}

	/** 取出下一次支付的结果，未设置时为 -1（失败） */
	static synchronized int takePayResult() {
		int result = sNextPayResult == null ? WXApiImpl.ERR_COMM : sNextPayResult;
		sNextPayResult = null;
		return result;
	}
}

// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry here serves:
// the command type of a WeChat Pay request and response.
package com.tencent.mm.sdk.constants;

/**
 * 命令类型
 */
public final class ConstantsAPI {

	/** 微信支付 */
	public static final int COMMAND_PAY_BY_WX = 5;

	private ConstantsAPI() {
	}
}

// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry here serves:
// the common part of WeChat's answer (errCode 0 done, -1 failed, -2 cancelled by the user).
package com.tencent.mm.sdk.modelbase;

/**
 * 微信的回应：errCode 0 成功，-1 失败，-2 用户取消
 */
public abstract class BaseResp {

	public int errCode;
	public String errStr;

	/** 命令类型，见 ConstantsAPI */
	public abstract int getType();
}

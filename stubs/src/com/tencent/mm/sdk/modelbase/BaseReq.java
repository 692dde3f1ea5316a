// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry here serves:
// the common part of a request sent to WeChat.
package com.tencent.mm.sdk.modelbase;

/**
 * 发给微信的请求
 */
public abstract class BaseReq {

	/** 命令类型，见 ConstantsAPI */
	public abstract int getType();

	/** 内部用：参数是否齐全 */
	public abstract boolean checkArgs();
}

// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry here serves:
// the app's handle on WeChat: register, send a request, read the answer from an Intent.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * 微信接口
 */
public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}

// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry here serves:
// the receiver of WeChat's requests and answers (WXPayEntryActivity implements it).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 处理微信发来的请求和回应
 */
public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}

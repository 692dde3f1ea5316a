// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry here serves:
// WeChat's answer to a pay request.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 微信支付的回应
 */
public class PayResp extends BaseResp {

	/** 所付的预支付单 */
	public String prepayId;

	@Override
	public int getType() {
		return ConstantsAPI.COMMAND_PAY_BY_WX;
	}
}

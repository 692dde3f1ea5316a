// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry here serves:
// sendReq hands the pay answer to the app's <package>.wxapi.WXPayEntryActivity; unpaid unless a test said so.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * 微信接口：本机没有微信，支付请求直接以回应启动 app 的 WXPayEntryActivity
 */
class WXApiImpl implements IWXAPI {

	static final int ERR_OK = 0;
	static final int ERR_COMM = -1;
	static final int ERR_USER_CANCEL = -2;

	private static final String KEY_COMMAND_TYPE = "_wxapi_command_type";
	private static final String KEY_ERR_CODE = "_wxapi_baseresp_errcode";
	private static final String KEY_ERR_STR = "_wxapi_baseresp_errstr";
	private static final String KEY_PREPAY_ID = "_wxapi_payresp_prepayid";

	/** 创建时 Activity 可能还没 attach，用到时才取包名 */
	private final Context mContext;
	private String mAppId;

	WXApiImpl(Context context, String appId) {
		mContext = context;
		mAppId = appId;
	}

	@Override
	public boolean registerApp(String appId) {
		if (TextUtils.isEmpty(appId)) {
			return false;
		}
		mAppId = appId;
		return true;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		// Unlike the WeChat SDK, this stub accepts only a pay request. It never opens WeChat: it
		// starts the app's own WXPayEntryActivity at once, with the result from takePayResult.
		if (TextUtils.isEmpty(mAppId) || !(req instanceof PayReq) || !req.checkArgs()) {
			return false;
		}
		int errCode = WXAPIFactory.takePayResult();
		String pkg = mContext.getPackageName();
		Intent intent = new Intent();
		intent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
		intent.putExtra(KEY_COMMAND_TYPE, req.getType());
		intent.putExtra(KEY_ERR_CODE, errCode);
		intent.putExtra(KEY_ERR_STR, errCode == ERR_OK ? null : errCode == ERR_USER_CANCEL ? "用户取消" : "未安装微信");
		intent.putExtra(KEY_PREPAY_ID, ((PayReq) req).prepayId);
		if (!(mContext instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		mContext.startActivity(intent);
		return true;
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || handler == null
				|| intent.getIntExtra(KEY_COMMAND_TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
			return false;
		}
		PayResp resp = new PayResp();
		resp.errCode = intent.getIntExtra(KEY_ERR_CODE, ERR_COMM);
		resp.errStr = intent.getStringExtra(KEY_ERR_STR);
		resp.prepayId = intent.getStringExtra(KEY_PREPAY_ID);
		handler.onResp(resp);
		return true;
	}
}

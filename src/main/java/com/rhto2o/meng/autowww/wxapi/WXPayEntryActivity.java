/*
 * Receives the WeChat SDK's callback intents and turns a payment result into either the payment
 * result page or a toast, then closes after each response. The static payid and ordertype are read
 * only when a payment succeeds, and they are forwarded to that page.
 */
package com.rhto2o.meng.autowww.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.lib.uil.ToastUtils;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.orders.PaymentResultActivity;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

/**
 * 微信支付回调页：收到支付结果后，成功进入支付结果页，失败提示后关闭
 */
public class WXPayEntryActivity extends AutoLayoutActivity implements IWXAPIEventHandler {

	/** 支付单id（支付详情页发起支付前设置） */
	public static String payid = "";
	/** 订单类型（支付详情页发起支付前设置） */
	public static String ordertype = "";

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, MyApp.wxAppId);
		// When the SDK does not recognise the intent there is no callback to wait for, so the page
		// closes at once.
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent pointing at the latest callback intent.
		setIntent(intent);
		if (!api.handleIntent(intent, this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// errCode 0 is success and -2 is cancellation by the user. Any other code falls
			// through to the generic failure toast.
			if (resp.errCode == 0) {
				// 支付成功
				Intent intent = new Intent(this, PaymentResultActivity.class);
				intent.putExtra("isSuccess", true);
				intent.putExtra("payid", payid);
				intent.putExtra("ordertype", ordertype);
				startActivity(intent);
			} else if (resp.errCode == -2) {
				ToastUtils.showToast(this, "您已取消支付");
			} else {
				ToastUtils.showToast(this, "支付失败，请稍后再试");
			}
		}
		finish();
	}
}

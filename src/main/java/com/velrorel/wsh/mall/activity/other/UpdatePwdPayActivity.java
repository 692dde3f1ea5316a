/*
 * Lets the user change a six-digit payment password, or go to a reset screen. A "mobile" extra
 * from the launching intent is kept only to pass on to ModifyPayPwdActivity. On the finish tap,
 * onClick checks the lengths and the confirm match, stopping at the first failure with a toast.
 * editPayPasswordData then posts the user id and the three values. It handles the reply with the
 * same two-stage code check as the login-password screen, and finishes after the success toast.
 */
package com.velrorel.wsh.mall.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePwdPayActivity extends AutoLayoutActivity implements
		View.OnClickListener {
	private RelativeLayout pwdFinish, payPwdForget;
	private TextView payPwdFormer;
	private EditText payPwdInput, payPwdAffirm;
	/**
	 * Read once in initView from the intent; Android returns null here when the launcher set no
	 * "mobile" extra.
	 */
	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_pwdpay);
		findViewById(R.id.img_back).setOnClickListener(this);

		initView();
	}

	public void initView() {
		mobile = getIntent().getStringExtra("mobile");
		pwdFinish = (RelativeLayout) findViewById(R.id.pwdFinish);
		payPwdFormer = (TextView) findViewById(R.id.payPwdFormer);
		payPwdInput = (EditText) findViewById(R.id.payPwdInput);
		payPwdAffirm = (EditText) findViewById(R.id.payPwdAffirm);
		payPwdForget = (RelativeLayout) findViewById(R.id.payPwdForget);
		pwdFinish.setOnClickListener(this);
		payPwdForget.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.pwdFinish:
			String yzfmm = payPwdFormer.getText().toString();
			String xzfmm = payPwdInput.getText().toString();
			String qrzfmm = payPwdAffirm.getText().toString();

			// The test is != 6, so both "12345" and "1234567" fail; only exactly six characters
			// pass.
			if (payPwdFormer.length() != 6) {
				showCustomToast(2, "请输入6位原支付密码", null);
				break;
			}
			if (payPwdInput.length() != 6) {
				showCustomToast(2, "请输入6位新支付密码", null);
				break;
			}
			if (payPwdAffirm.length() != 6) {
				showCustomToast(2, "请输入6位确认支付密码", null);
				break;
			}
			// Only the new and confirm values are compared here, using exact case-sensitive
			// equals; the old value is not compared with the new one.
			if (!xzfmm.equals(qrzfmm)) {
				showCustomToast(2, "新密码必须一致", null);
				break;
			}
			editPayPasswordData(yzfmm, xzfmm, qrzfmm);
			break;
		case R.id.payPwdForget:
			// The mobile extra is passed on unchanged, and this screen stays on the back stack
			// beneath the reset screen.
			Intent intentforgetPayPwd = new Intent();
			intentforgetPayPwd.putExtra("mobile", mobile);
			intentforgetPayPwd.setClass(UpdatePwdPayActivity.this,
					ModifyPayPwdActivity.class);
			startActivity(intentforgetPayPwd);
			break;
		}
	}

	/**
	 * 修改用户的支付密码
	 */
	private void editPayPasswordData(String oldpaypassword,
			String paypassword, String repaypassword) {
		// Falls back to an empty string when there is no user or id, and the request is still
		// sent.
		String userid;
		if (MyApp.userInfo != null
				&& !TextUtils.isEmpty(MyApp.userInfo.getId())) {
			userid = MyApp.userInfo.getId();
		} else {
			userid = "";
		}
		Map<String, String> map = HttpParamsMapUtils.editPayPassword(userid,
				oldpaypassword, paypassword, repaypassword);
		HTTPUtils.postVolley(UpdatePwdPayActivity.this,
				"http://api.example/index.php/App/UserInfo/", map, new VolleyListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						showCustomToast(0,
								"不知怎的，网络君开小差去了~", null);
					}

					@Override
					public void onResponse(String response) {
						// Replies that fail the simple JSON check get the same generic network
						// toast as a transport error.
						if (JsonParser.isValidJsonWithSimpleJudge(response)) {
							JSONObject jsonObj = null;
							try {
								jsonObj = new JSONObject(response);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// A non-success top-level code shows the server's own msg text instead
							// of the generic message.
							if (!jsonObj.optString(JsonParser.JSON_CODE).equals(
									JsonParser.JSON_SUCCESS)) {
								showCustomToast(0,
										jsonObj.optString(JsonParser.JSON_MSG), null);
							} else {
								// The second check uses the map from JsonParser.editPayPassword;
								// its code is compared ignoring case.
								Map<String, Object> map = JsonParser.editPayPassword(response);
								String errorcode = (String) map.get(JsonParser.JSON_CODE);
								final String JSON_MSG = (String) map.get(JsonParser.JSON_MSG);
								if (errorcode != null
										&& errorcode
												.equalsIgnoreCase(JsonParser.JSON_SUCCESS)) {// 返回数据成功
									// The toast callback finishes this screen, returning to
									// whatever launched it.
									showCustomToast(1, JSON_MSG,
											new ToastCallback() {
												@Override
												public void next() {
													finish();
												}
											});
								}
							}
						} else {
							showCustomToast(0,
									"不知怎的，网络君开小差去了~", null);
						}
					}

				});
	}

}

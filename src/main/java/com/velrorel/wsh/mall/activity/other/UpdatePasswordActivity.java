/*
 * Lets a logged-in user change their login password. initView fills the name label from
 * MyApp.userInfo, but only when PreferencesUtils reports a stored login. Tapping the save row runs
 * a chain of checks in onClick. The first check that fails shows a toast and ends the click. If
 * all checks pass, editPasswordData posts the old, new and confirm values with the user id through
 * HTTPUtils.postVolley. The Volley listener toasts network or server errors, or closes the screen
 * after a success toast.
 */
package com.velrorel.wsh.mall.activity.other;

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
import com.velrorel.wsh.mall.utils.PreferencesUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePasswordActivity extends AutoLayoutActivity implements
		View.OnClickListener {

	private RelativeLayout passwordSave;
	private TextView updatePwdName, updatePwdFormer;
	private EditText updatePwdInput, updatePwdAffirm;
	/**
	 * Set only when the stored login state is true; otherwise it stays null and the name label
	 * gets null.
	 */
	private String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_pwd);
		findViewById(R.id.img_back).setOnClickListener(this);
		initView();
		initData();
	}

	public void initView() {
		// MyApp.userInfo is read only after this returns true, so the name lookup is skipped for a
		// logged-out user.
		boolean loginstate = PreferencesUtils
				.getUserInfoFromShared_f(UpdatePasswordActivity.this);
		if (loginstate) {
			username = MyApp.userInfo.getUsername();

		}
		passwordSave = (RelativeLayout) findViewById(R.id.passwordSave);
		updatePwdName = (TextView) findViewById(R.id.updatePwdName);
		updatePwdFormer = (TextView) findViewById(R.id.updatePwdFormer);
		updatePwdInput = (EditText) findViewById(R.id.updatePwdInput);
		updatePwdAffirm = (EditText) findViewById(R.id.updatePwdAffirm);
		passwordSave.setOnClickListener(this);
		updatePwdName.setText(username);
	}

	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.passwordSave:
			String ysmm = updatePwdFormer.getText().toString();
			String xmm = updatePwdInput.getText().toString();
			String cfmm = updatePwdAffirm.getText().toString();

			// length() counts the characters of the view's current text, so "12345" (5) fails here
			// and the break skips the request.
			if (updatePwdFormer.length() < 6) {
				showCustomToast(2, "原密码不正确", null);
				break;
			}
			if (updatePwdInput.length() < 6) {
				showCustomToast(2, "新密码不得少于6位", null);
				break;
			}
			if (updatePwdAffirm.length() < 6) {
				showCustomToast(2, "确认密码不得少于6位", null);
				break;
			}
			// equals is exact and case-sensitive: "abc123" against "ABC123" is rejected.
			if (!xmm.equals(cfmm)) {
				showCustomToast(2, "确认密码需与新密码保持一致", null);
				break;
			}

			// Checked last, so this message appears only after the new and confirm values already
			// match.
			if (ysmm.equals(xmm)) {
				showCustomToast(2, "不能和原密码相同", null);
				break;
			}
			editPasswordData(ysmm, xmm, cfmm);
			break;
		}

	}

	/**
	 * 修改用户的登录密码
	 */
	private void editPasswordData(String oldpassword, String password,
			String repassword) {
		// With no user or an empty id, an empty string is sent and the request still goes out.
		String userid;
		if (MyApp.userInfo != null
				&& !TextUtils.isEmpty(MyApp.userInfo.getId())) {
			userid = MyApp.userInfo.getId();
		} else {
			userid = "";
		}
		Map<String, String> map = HttpParamsMapUtils.editPassword(userid,
				oldpassword, password, repassword);
		HTTPUtils.postVolley(UpdatePasswordActivity.this,
				"http://api.example/index.php/App/UserInfo/", map, new VolleyListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						showCustomToast(0,
								"不知怎的，网络君开小差去了~", null);
					}

					@Override
					public void onResponse(String response) {
						// A success needs two passes: the top-level code must equal JSON_SUCCESS
						// exactly, and then the code in the parsed map must match ignoring case.
						if (JsonParser.isValidJsonWithSimpleJudge(response)) {
							JSONObject jsonObj = null;
							try {
								jsonObj = new JSONObject(response);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (!jsonObj.optString(JsonParser.JSON_CODE).equals(
									JsonParser.JSON_SUCCESS)) {
								showCustomToast(0,
										jsonObj.optString(JsonParser.JSON_MSG), null);
							} else {
								Map<String, Object> map = JsonParser.eidtUsersign(response);
								String errorcode = (String) map.get(JsonParser.JSON_CODE);
								final String JSON_MSG = (String) map.get(JsonParser.JSON_MSG);
								// If the parsed map has no code or a different one, no toast is
								// shown and the screen stays open.
								if (errorcode != null
										&& errorcode
												.equalsIgnoreCase(JsonParser.JSON_SUCCESS)) {// 请求成功
									// The callback runs finish() when the toast is done, so the
									// user sees the server message before leaving.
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

/*
 * Lets the user bind a mobile number to their account: they enter the number, request an SMS code,
 * then enter the code and a password twice and submit. Requesting a code checks the number,
 * disables the code button and starts a one-second Timer. Each tick is posted through MyHandle to
 * the main thread, where the button label counts down and the button is re-enabled when the count
 * runs out. The bind request sends the number captured when the code was requested (mobiles), not
 * the field's text at submit time. On success the activity returns that number in its result and
 * finishes.
 */
package com.velrorel.wsh.mall.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BindMobileActivity extends AutoLayoutActivity implements
		View.OnClickListener {
	private int updateTag;
	/**
	 * Message.what value for every timer tick; MyHandle matches on it.
	 */
	public static final int validateTime = 0;
	private EditText mMobileET;// 手机号
	private RelativeLayout mBackLayout;
	private RelativeLayout mNextLayout;
	private TextView mNextLayoutwc;// 完成
	private Button mGetValidateBtn;// 验证码按钮
	private EditText mMsgCodeET;// 信息验证码
	private EditText mPwdET;// 输入密码
	private EditText mRePwdET;// 再次输入密码
	Timer timer;
	TimerTask task;
	/**
	 * Seconds left in the countdown. startTimer sets it to 60 and MyHandle lowers it by one per
	 * tick.
	 */
	int curTime = 60;
	private String yzm;
	/**
	 * Created during field initialisation on the main thread, so its messages are handled there,
	 * where the button may be touched.
	 */
	MyHandle mHandler = new MyHandle(this);
	/**
	 * Mobile number captured on a successful code request and reused for binding and the result.
	 * It stays null until a code is requested.
	 */
	private String mobiles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_mobile);
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Cancelling first stops new ticks from being queued once the activity is gone.
		stopTimer();
		super.onDestroy();
	}

	/**
	 * Must run after setContentView, because each findViewById searches that layout.
	 */
	public void initView() {
		updateTag = getIntent().getIntExtra("tag",0);
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mNextLayout = (RelativeLayout) findViewById(R.id.mNextLayout);
		mNextLayoutwc = (TextView) findViewById(R.id.mNextLayoutwc);
		mBackLayout.setOnClickListener(this);
		mNextLayout.setOnClickListener(this);
		mMobileET = (EditText) findViewById(R.id.mMobileET);
		mGetValidateBtn = (Button) findViewById(R.id.mGetValidateBtn);
		mGetValidateBtn.setOnClickListener(this);
		mMsgCodeET = (EditText) findViewById(R.id.mMsgCodeET);
		mPwdET = (EditText) findViewById(R.id.mPwdET);
		mRePwdET = (EditText) findViewById(R.id.mRePwdET);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mBackLayout:
			finish();
			break;
		case R.id.mNextLayout:
			// Checks run in order and only the first failure is shown. For example, password
			// "12345" with an identical confirmation stops at the length check, before the match
			// check.
			if (TextUtils.isEmpty(mMobileET.getText().toString())) {
				showCustomToast(2, "请输入手机号", null);
			} else if (TextUtils.isEmpty(mMsgCodeET.getText().toString())) {
				showCustomToast(2, "请输入短信验证码", null);
			}else if (mPwdET.length()<6) {
				showCustomToast(2, "密码不得少于6位", null);
			}else if (mRePwdET.length()<6) {
				showCustomToast(2, "确认密码不得少于6位", null);
			}else if (!mPwdET.getText().toString().equals(mRePwdET.getText().toString())) {
				showCustomToast(2, "两次密码必须一致", null);
			}else {
				//绑定手机号
				yzm=mMsgCodeET.getText().toString();
				// Empty newmobile and newcode are passed because this screen binds a number rather
				// than changing one.
				setUserMobileData(mobiles,yzm,"", "",mPwdET.getText().toString(),mRePwdET.getText().toString());
			}
			break;
		case R.id.mGetValidateBtn:
			// The button stays disabled for the whole countdown, so taps during it do nothing.
			if (mGetValidateBtn.isEnabled()) {
				if (!TextUtils.isEmpty(mMobileET.getText().toString())) {
					if (!Utils.validateMobile(mMobileET.getText().toString())) {
						showCustomToast(2, "手机号输入不正确", null);
					} else {
						mGetValidateBtn.setEnabled(false);
						// Cancelling any earlier countdown first keeps only one Timer posting
						// ticks.
						stopTimer();
						startTimer();
						mobiles=mMobileET.getText().toString();
						getSmsRelogData(mobiles);
					}
				} else {
					showCustomToast(2, "请输入手机号", null);
				}
			}
			break;
		default:
			break;
		}
	}
	
	public void startTimer(){
		// A new Timer is created each time because a cancelled java.util.Timer cannot schedule
		// tasks again.
		timer = new Timer();
		task = new TimerTask() {
			public void run() {
				mHandler.sendEmptyMessage(BindMobileActivity.validateTime);
			}
		};
		curTime = 60;
		// The first tick fires at once and takes 60 to 59, so the label reads "59s" right away.
		// The tick about 59 s later finds curTime at 1 and re-enables the button.
		timer.schedule(task, 0, 1000);

	}
	
	public void stopTimer() {
		// The null checks allow calls when no countdown exists, as from onDestroy or the first
		// code request. Clearing the fields marks the countdown as stopped.
		if (null != timer) {
			timer.cancel();
			timer = null;
		}
		if (null != task) {
			task.cancel();
			task = null;
		}
	}
	
	/**
	 * 获取短信接口
	 * 
	 */
	private void getSmsRelogData(String mobile) {
		// The request only triggers the SMS. The server's message is shown as a toast, and nothing
		// from the response is stored.
		Map<String, String> map = HttpParamsMapUtils.getSmsRelog(mobile,"-2","","");
		HTTPUtils.postVolley(BindMobileActivity.this, "https://api.shop.example/index.php/App/BaseApp/", map,
				new VolleyListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						showCustomToast(0, "不知怎的，网络君开小差去了~",
								null);
					}

					@Override
					public void onResponse(String response) {
						if (JsonParser.isValidJsonWithSimpleJudge(response)) {
							JSONObject jsonObj = null;
							try {
								jsonObj = new JSONObject(response);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (!jsonObj.optString(JsonParser.JSON_CODE)
									.equals(JsonParser.JSON_SUCCESS)) {
								showCustomToast(0,
										jsonObj.optString(JsonParser.JSON_MSG),
										null);
							} else {
								showCustomToast(1,
										jsonObj.optString(JsonParser.JSON_MSG),
										null);
							}
						} else {
							showCustomToast(0, "不知怎的，网络君开小差去了~",
									null);
						}
					}
				});

	}
	
	/**
	 * 绑定手机号接口
	 */
	private void setUserMobileData(String mobile,String code,String newmobile,String newcode,String password,String repassword) {
		String userid="";
		// The user id is sent as an empty string when no user info is loaded or its id is empty.
		if (MyApp.userInfo != null && !TextUtils.isEmpty(MyApp.userInfo.getId())) {
			userid = MyApp.userInfo.getId();
		}
		
		Map<String, String> map = HttpParamsMapUtils.setUserMobile(userid,mobile, code, newmobile, newcode, password, repassword);
		HTTPUtils.postVolley(
				BindMobileActivity.this,
						"https://api.shop.example/index.php/App/UserInfo/",
						map, new VolleyListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						showCustomToast(0,
								"不知怎的，网络君开小差去了~", null);
					}
					

					@Override
					public void onResponse(String response) {
						showCustomToast(0, response, null);
						if (JsonParser.isValidJsonWithSimpleJudge(response)) {
							JSONObject jsonObj = null;
							try {
								jsonObj = new JSONObject(response);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (!jsonObj.optString(JsonParser.JSON_CODE)
									.equals(JsonParser.JSON_SUCCESS)) {
								showCustomToast(0,
										jsonObj.optString(JsonParser.JSON_MSG),
										null);
							} else {
								// The callback runs after the toast. It sets result code 2005 with
								// extra "sjhcc" holding the bound number, then closes the screen.
								showCustomToast(1, "绑定成功", new ToastCallback() {
									public void next() {
										Intent mIntent = new Intent();
										mIntent.putExtra("sjhcc", mobiles);
										setResult(2005,mIntent);
										finish();
									}
								});
							}
						} else {
							showCustomToast(0,
									"不知怎的，网络君开小差去了~", null);
						}
					}
				});
	}
	
	/**
	 * A static class with a WeakReference, so queued tick messages do not keep a destroyed
	 * activity reachable. Ticks arriving after collection are dropped.
	 */
	static class MyHandle extends Handler
	{
		WeakReference<BindMobileActivity> mActivity;
		
		public MyHandle(BindMobileActivity bindMobileActivity) {
			mActivity = new WeakReference<BindMobileActivity>(bindMobileActivity);
		}
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			BindMobileActivity activity = mActivity.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			case validateTime:
				// Above 1 the count drops by one and the label is refreshed. At 1 the timer stops
				// and the button returns to its default label and enabled state.
				if (activity.curTime>1) {
					--activity.curTime;
					activity.mGetValidateBtn.setText(activity.curTime+"s后重发");
				}else {
					activity.stopTimer();
					activity.mGetValidateBtn.setEnabled(true);
					activity.mGetValidateBtn.setText("获取验证码");
				}
				break;

			default:
				break;
			}
		}
	}

}

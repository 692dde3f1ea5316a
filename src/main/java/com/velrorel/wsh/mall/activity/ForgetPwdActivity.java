/*
 * Runs a three-step password reset: step 1 takes a mobile number and an SMS code, step 2 takes a
 * new password twice, and step 3 only shows that the reset is done. onClick checks the input and
 * posts requests to the server. The success callbacks of the code-check and reset requests raise
 * curPage and call setPage to swap the visible step. Requesting a code disables its button and
 * starts a java.util.Timer. Its background ticks are passed through MyHandle to the main thread,
 * which counts curTime down on the button text. A failed code request ends the countdown at once,
 * and onDestroy stops the timer.
 */
package com.velrorel.wsh.mall.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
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

/**
 * 忘记密码界面
 */
public class ForgetPwdActivity extends AutoLayoutActivity implements View.OnClickListener{
	private RelativeLayout mBackLayout;//返回键
	/**
	 * Current step, 1 to 3. Only server success callbacks raise it, and setPage reads it to decide
	 * which layout is shown.
	 */
	private int curPage=1;
	private ImageView mStepIV;//步骤图标
	private LinearLayout mStep1Layout;
	private LinearLayout mStep2Layout;
	private LinearLayout mStep3Layout;
	private Button mNextBtn;//下一步按钮
	
	private EditText mMobileET;
	private EditText mValidateCodeET;
	private Button mGetValidateBtn;//获取验证码
	private EditText mPwdET;//新密码
	private EditText mRepwdET;//确认密码
	
	/**
	 * Mobile number and code stored when step 1 is submitted. Step 2 sends them again with the
	 * reset request, so they must be set before curPage reaches 2.
	 */
	private String mobile;
	private String code;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);
		curPage=1;
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		stopTimer();
		super.onDestroy();
	}
	public void initView(){
		mBackLayout = (RelativeLayout)findViewById(R.id.mBackLayout);
		mBackLayout.setOnClickListener(this);
		mStepIV =  (ImageView)findViewById(R.id.mStepIV);
		
		mStep1Layout = (LinearLayout)findViewById(R.id.mStep1Layout);
		mStep2Layout = (LinearLayout)findViewById(R.id.mStep2Layout);
		mStep3Layout = (LinearLayout)findViewById(R.id.mStep3Layout);
		
		mNextBtn = (Button)findViewById(R.id.mNextBtn);
		mNextBtn.setOnClickListener(this);
		mGetValidateBtn = (Button)findViewById(R.id.mGetValidateBtn);
		mGetValidateBtn.setOnClickListener(this);
		
		mMobileET = (EditText)findViewById(R.id.mMobileET);
		mValidateCodeET = (EditText)findViewById(R.id.mValidateCodeET);
		mPwdET = (EditText)findViewById(R.id.mPwdET);
		mRepwdET = (EditText)findViewById(R.id.mRepwdET);
		setPage();
	}
	/**
	 * Shows exactly one of the three step layouts and the matching step image. A curPage outside 1
	 * to 3 changes nothing.
	 */
	private void setPage(){
		switch (curPage) {
		case 1:
			mStep1Layout.setVisibility(View.VISIBLE);
			mStep2Layout.setVisibility(View.GONE);
			mStep3Layout.setVisibility(View.GONE);
			mStepIV.setImageResource(R.drawable.w_forgetpwd_step1);
			mNextBtn.setText("下一步");
			break;
		case 2:
			mStep1Layout.setVisibility(View.GONE);
			mStep2Layout.setVisibility(View.VISIBLE);
			mStep3Layout.setVisibility(View.GONE);
			mStepIV.setImageResource(R.drawable.w_forgetpwd_step2);
			mNextBtn.setText("下一步");
			break;
		case 3:
			mStep1Layout.setVisibility(View.GONE);
			mStep2Layout.setVisibility(View.GONE);
			mStep3Layout.setVisibility(View.VISIBLE);
			mStepIV.setImageResource(R.drawable.w_forgetpwd_step3);
			mNextBtn.setText("立即登录");
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.mBackLayout:
			finish();
			break;
		case R.id.mGetValidateBtn://验证码
		{
			// This local is separate from the mobile field, so requesting a code does not store
			// the number for later steps.
			final String mobile = mMobileET.getText().toString().trim();
			if(TextUtils.isEmpty(mobile)){
				showCustomToast(2, "请输入手机号码", null);
			}else if(!Utils.validateMobile(mobile)){
				showCustomToast(2, "请输入正确的手机号", null);
			}else{
				// The button stays disabled for the whole countdown, so further taps send no
				// request while it runs.
				if(mGetValidateBtn.isEnabled()){
					mGetValidateBtn.setEnabled(false);//设置某个控件不可用
					// Stopping first keeps a single Timer ticking even if an old one is still
					// alive. A cancelled Timer cannot be rescheduled, which is why startTimer
					// builds a new one each time.
					stopTimer();//先关闭定时器，然后再开启定时器
					startTimer();
					getSmsRelogData(mobile);
				}
			}
			break;
		}
		case R.id.mNextBtn://下一步
			switch (curPage) {
			case 1:
				mobile = mMobileET.getText().toString().trim();
				code = mValidateCodeET.getText().toString().trim();
				if(TextUtils.isEmpty(mobile)){
					showCustomToast(2, "请输入手机号码", null);
				}else if(TextUtils.isEmpty(code)){
					showCustomToast(2, "请输入验证码", null);
				}else{
					// The page only moves on inside the callback, once the server accepts the
					// code.
					chekcSmsRelogData(mobile, code);
				}
				break;
			case 2:
				// Both entries are trimmed before the checks, so spaces at either end do not count
				// toward the six-character minimum and do not block a match.
				String pwd = mPwdET.getText().toString().trim();
				if(TextUtils.isEmpty(pwd)){
					showCustomToast(2, "请输入新密码", null);
				}else if(pwd.length()<6){
					showCustomToast(2, "新密码不得少于6位", null);
				}else{
					String repwd = mRepwdET.getText().toString().trim();
					if(TextUtils.isEmpty(repwd)){
						showCustomToast(2, "请确认新密码", null);
					}else if(repwd.length()<6){
						showCustomToast(2, "确认密码不得少于6位", null);
					}else if(!repwd.equals(pwd)){
						showCustomToast(2, "密码不一致", null);
					}else{
						// Sends the mobile and code stored when step 1 was submitted, not the
						// current field text.
						setUserPWForMobile(mobile, code, pwd, repwd);
					}
				}
				break;
			case 3:
				// On step 3 the button reads 立即登录 and only closes this screen.
				finish();
				break;
			}
			break;
		}
	}
	/**
	 * 获取手机验证码
	 */
	private void getSmsRelogData(String mobile){
		Map<String, String> map = HttpParamsMapUtils.getSmsRelog(mobile, "-1", "", "");
		HTTPUtils.postVolley(this, "https://api.example/index.php/App/BaseApp/", map,new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				// Setting curTime to 0 and sending message 0, the value of validateTime, makes the
				// handler take its else branch at once, which re-enables the button and restores
				// its text.
				stopTimer();
				curTime = 0;
				mHandler.sendEmptyMessage(0);
			}
			@Override
			public void onResponse(String response) {
		        JSONObject jsonObj = null;
				if(JsonParser.isValidJsonWithSimpleJudge(response)){
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Any code other than JSON_SUCCESS counts as failure, shows the server's
					// message and resets the countdown.
					if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
						stopTimer();
						curTime = 0;
						mHandler.sendEmptyMessage(0);
					}else{
						showCustomToast(1, jsonObj.optString(JsonParser.JSON_MSG), null);
					}
				}else{
					stopTimer();
					curTime = 0;
					mHandler.sendEmptyMessage(0);
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}
	/**
	 * 检验手机验证码是否正确
	 */
	private void chekcSmsRelogData(String mobile,String code){
		Map<String, String> map = HttpParamsMapUtils.checkSmsRelog(mobile,code,"-1", "", "");
		HTTPUtils.postVolley(this, "https://api.example/index.php/App/BaseApp/", map,new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}
			@Override
			public void onResponse(String response) {
		        JSONObject jsonObj = null;
				if(JsonParser.isValidJsonWithSimpleJudge(response)){
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					}else{
						showCustomToast(1, jsonObj.optString(JsonParser.JSON_MSG), null);
						// Moves from step 1 to step 2.
						curPage++;
						setPage();
					}
				}else{
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
		
	}
	/**
	 * 重置密码
	 */
	private void setUserPWForMobile(String mobile,String code,String paypassword,String repaypassword){
		Map<String, String> map = HttpParamsMapUtils.setUserPWForMobile(mobile,code,paypassword,repaypassword);
		HTTPUtils.postVolley(this, "https://api.example/index.php/App/BaseApp/", map,new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}
			@Override
			public void onResponse(String response) {
		        JSONObject jsonObj = null;
				if(JsonParser.isValidJsonWithSimpleJudge(response)){
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					}else{
						showCustomToast(1, jsonObj.optString(JsonParser.JSON_MSG), null);
						// Moves from step 2 to step 3, the completion step.
						curPage++;
						setPage();
					}
				}else{
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}
	//-------------获取验证码---------倒计时----------------------
	public final static int validateTime=0x00;
	TimerTask task;
	Timer timer;
	/**
	 * The first tick runs immediately (delay 0) and then every 1000 ms. Each tick only posts a
	 * message, since the TimerTask runs on the Timer's own thread and must not touch views.
	 */
	public void startTimer(){
		timer = new Timer();
		task= new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(validateTime);
			}
		};
		// Example: the tick at 0 s lowers curTime from 60 to 59 and shows 59s后重发. The tick at 58 s
		// shows 1s后重发, and the tick at 59 s finds curTime not above 1 and resets the button.
		curTime=60;
		timer.schedule(task, 0, 1000);
	}
	/**
	 * The null checks let this run when no countdown exists, as in onDestroy or before the first
	 * start.
	 */
	public void stopTimer(){
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
		if(task!=null){
			task.cancel();
			task=null;
		}
	}
	int curTime = 60;
	/**
	 * Built with the field initialisers on the thread that creates the activity, so its messages
	 * are handled on that thread's looper, where views may be changed.
	 */
	MyHandle mHandler = new MyHandle(this);
	static class  MyHandle extends Handler{
		/**
		 * A weak reference, so a pending message or a running timer does not keep a finished
		 * activity in memory.
		 */
		WeakReference<ForgetPwdActivity> mActivity;
		public MyHandle(ForgetPwdActivity activity) {
			mActivity = new WeakReference<ForgetPwdActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ForgetPwdActivity activity = mActivity.get();
			switch (msg.what) {
			case validateTime:
				// Counts down while curTime is above 1. At 1 or less, including the 0 forced by a
				// failed request, it stops the timer and restores the button.
				if(activity.curTime>1){
					activity.curTime--;
					activity.mGetValidateBtn.setText(activity.curTime+"s后重发");
				}else{
					activity.stopTimer();
					activity.mGetValidateBtn.setEnabled(true);
					activity.mGetValidateBtn.setText("获取验证码");
				}
				break;
			}
		}
	}
}

/*
 * Runs a three-step phone number change: prove control of the current number with an SMS code,
 * then enter and prove a new number, then show a completion step. curPage selects the step;
 * setCurPage only redraws the step bar and panels, and curPage is advanced only inside the success
 * callbacks of the server checks. One code field, mPhoneET, is reused for both codes and is
 * cleared between steps. A Timer thread posts a tick each second to MyHandle on the main thread,
 * which counts the resend button down from 60 and re-enables it. The final update sends both
 * numbers and both codes; when launched with tag 2004 it returns the new number to the caller.
 */
package com.velrorel.wsh.mall.activity.other;

import android.content.Intent;
import android.graphics.Color;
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

/**
 *  修改手机
 */
public class ModifyTelphoneActivity extends AutoLayoutActivity implements View.OnClickListener {
	/** 倒计时 */
	public static final int validateTime = 0x00;
	
	/**
	 * Tapping it finishes the activity at any step.
	 */
	private RelativeLayout mBackLayout;
	
	private RelativeLayout mRightLayout;//完成页布局
	private LinearLayout mNewPhoneLayout;
	private LinearLayout mInputLayout;
	
	private TextView mSjNextTV;//下一步
	private RelativeLayout mSjNextLayout;
	
	private ImageView mPersonIV;
	private TextView mPersonLable;
	private ImageView mTelphoneIV;
	private TextView mTelphoneLable;
	private ImageView mRightIV;
	private TextView mRightLable;
	
	private TextView mTipTV;//手机提示
	private TextView mValidateErrorTV;//提交验证码错误提示
	
	private EditText mNewPhoneET;
	private EditText mPhoneET;//手机验证码
	private Button mGetValidateBtn;
	
	private int curPage = 0;//0--验证当前手机，1--新手机，2--完成
	
	private String mobiles;//手机号
	private int updateTag;// 2004 时回传新手机号
	
	private String yzm;//旧手机验证码
	private String yzm2;//新手机验证码
	private String newsjh;//新手机号
	
	private LinearLayout curPhoneLayout;
	private TextView curPhoneTV;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_telphone);
		curPage = 0;
		initViews();
	}

	@Override
	protected void onDestroy() {
		stopTimer();
		super.onDestroy();
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews(){
		// Current number shown on step 0 and sent with both the first code request and the final
		// update; if the extra is absent it stays null.
		mobiles = getIntent().getStringExtra("mobile");
		// Defaults to 0 when the caller passes no tag, so no result is set on success.
		updateTag = getIntent().getIntExtra("tag", 0);
		
		mGetValidateBtn = (Button) findViewById(R.id.mGetValidateBtn);
		mGetValidateBtn.setOnClickListener(this);
		mPhoneET = (EditText) findViewById(R.id.mPhoneET);
		mSjNextLayout = (RelativeLayout) findViewById(R.id.mSjNextLayout);
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mSjNextLayout.setOnClickListener(this);
		mBackLayout.setOnClickListener(this);
		
		mTelphoneIV = (ImageView) findViewById(R.id.mTelphoneIV);
		mTelphoneLable = (TextView) findViewById(R.id.mTelphoneLable);
		mPersonIV = (ImageView) findViewById(R.id.mPersonIV);
		mPersonLable = (TextView) findViewById(R.id.mPersonLable);
		mRightIV = (ImageView) findViewById(R.id.mRightIV);
		mRightLable = (TextView) findViewById(R.id.mRightLable);
		
		mInputLayout = (LinearLayout) findViewById(R.id.mInputLayout);
		curPhoneLayout = (LinearLayout) findViewById(R.id.curPhoneLayout);
		mNewPhoneLayout = (LinearLayout) findViewById(R.id.mNewPhoneLayout);
		mNewPhoneET = (EditText) findViewById(R.id.mNewPhoneET);
		
		mSjNextTV = (TextView) findViewById(R.id.mSjNextTV);
		mValidateErrorTV = (TextView) findViewById(R.id.mValidateErrorTV);
		mTipTV = (TextView) findViewById(R.id.mTipTV);
		
		mRightLayout = (RelativeLayout) findViewById(R.id.mRightLayout); 
		
		curPhoneTV = (TextView) findViewById(R.id.curPhoneTV);
		// The number is concatenated as is, so a missing extra displays the text "null".
		curPhoneTV.setText("您当前的手机号码："+mobiles);
		setCurPage(0);
	}
	/**
	 * 设置当前页面
	 * @param intCurPage 当前页索引
	 */
	private void setCurPage(int intCurPage){
		// Greys out all three step icons and labels first, so only the active step is highlighted
		// in green afterwards.
		mPersonIV.setImageResource(R.drawable.w_icon_modifytel_1_gray);
		mTelphoneIV.setImageResource(R.drawable.w_icon_modifytel_2_gray);
		mRightIV.setImageResource(R.drawable.w_icon_modifytel_3_gray);
		
		mPersonLable.setTextColor(Color.rgb(153, 153, 153));
		mTelphoneLable.setTextColor(Color.rgb(153, 153, 153));
		mRightLable.setTextColor(Color.rgb(153, 153, 153));
		
		switch (intCurPage) {
		case 0:
			//当前界面
			mPersonIV.setImageResource(R.drawable.w_icon_modifytel_1_green);
			mPersonLable.setTextColor(Color.rgb(143, 210, 117));
			
			mInputLayout.setVisibility(View.VISIBLE);
			curPhoneLayout.setVisibility(View.VISIBLE);
			mNewPhoneLayout.setVisibility(View.GONE);
			
			mValidateErrorTV.setVisibility(View.GONE);
			mTipTV.setVisibility(View.VISIBLE);
			
			mRightLayout.setVisibility(View.GONE);
			break;
			
		case 1:
			//新手机
			mTelphoneIV.setImageResource(R.drawable.w_icon_modifytel_2_green);
			mTelphoneLable.setTextColor(Color.rgb(143, 210, 117));
			
			mInputLayout.setVisibility(View.VISIBLE);
			curPhoneLayout.setVisibility(View.GONE);
			mNewPhoneLayout.setVisibility(View.VISIBLE);
			
			mValidateErrorTV.setVisibility(View.GONE);
			mTipTV.setVisibility(View.GONE);
			
			mRightLayout.setVisibility(View.GONE);
			break;
		// Leaves curPhoneLayout, mNewPhoneLayout, mTipTV and mValidateErrorTV untouched; they are
		// still inside the hidden mInputLayout.
		case 2:
			//完成
			mRightIV.setImageResource(R.drawable.w_icon_modifytel_3_green);
			mRightLable.setTextColor(Color.rgb(143, 210, 117));
			mInputLayout.setVisibility(View.GONE);
			mRightLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBackLayout:
			finish();
			break;
		case R.id.mSjNextLayout:
			// Pressing next only sends a check; curPage changes later, in the network callback, so
			// a rejected code keeps the user on the same step.
			switch (curPage) {
			case 0:
				// On step 0 only emptiness is checked; the code's format is left to the server.
				if(!TextUtils.isEmpty(mPhoneET.getText().toString())){
					yzm = mPhoneET.getText().toString();
					chekcSmsRelogData(mobiles, yzm);
				}else {
					showCustomToast(2, "请输入短信验证码",null);
				}
				break;
			case 1:
				//设置新手机
				if(!TextUtils.isEmpty(mNewPhoneET.getText().toString())){
					if(!Utils.validateMobile(mNewPhoneET.getText().toString())){
						showCustomToast(2, "手机号输入不正确",null);
					}else {
						// On step 1 mPhoneET holds the new number's code, because it was cleared
						// after step 0 succeeded.
						if(mPhoneET.getText().toString().equals("")){
							showCustomToast(2, "请输入短信验证码",null);
						}else {
							yzm2 = mPhoneET.getText().toString();
							chekcNewSmsRelogData(mNewPhoneET.getText().toString(), yzm2);
						}
					}
				}else {
					showCustomToast(0, "请输入手机号",null);
				}
				break;
			case 2:
				//完成
				finish();
				break;
			default:
				break;
			}
			break;
		case R.id.mGetValidateBtn:
			switch (curPage) {
			case 0:
				// The button is disabled while a countdown runs, so this guard prevents repeated
				// requests within the 60 seconds.
				if(mGetValidateBtn.isEnabled()){
					mGetValidateBtn.setEnabled(false);
					// Cancels any earlier timer before starting one, so two timers never tick the
					// same counter.
					stopTimer();
					startTimer();
					getSmsRelogData(mobiles);
				}
				break;
			case 1:
				if(mGetValidateBtn.isEnabled()){
					if(!TextUtils.isEmpty(mNewPhoneET.getText().toString())){
						if(!Utils.validateMobile(mNewPhoneET.getText().toString())){
							showCustomToast(2, "手机号输入不正确",null);
						}else {
							mGetValidateBtn.setEnabled(false);
							stopTimer();
							startTimer();
							// The number the code was sent to is kept in newsjh, while the final
							// update reads the edit text again at submit time.
							newsjh = mNewPhoneET.getText().toString();
							getSmsRelogData(newsjh);
						}
					}else {
						showCustomToast(2, "请输入新手机号",null);
					}
					
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Seconds left before a new code can be requested; reset to 60 by startTimer and decremented
	 * on the main thread by MyHandle.
	 */
	int curTime = 60;
	
	/**
	 * Schedules a tick with no initial delay and then every 1000 ms, so the label shows 59 at once
	 * and reaches 1 after 58 more seconds; the next tick re-enables the button.
	 */
	public void startTimer() {
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(validateTime);
			}
		};
		curTime = 60;
		timer.schedule(task, 0, 1000);
	}
	/**
	 * Cancels both the timer and its task and clears them, so calling it twice, or before any
	 * start, is harmless.
	 */
	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
	}
	Timer timer;
	TimerTask task;
	/**
	 * Ticks from the Timer thread are sent here so the button is only touched on the main thread.
	 */
	MyHandle mHandler = new MyHandle(this);

	/**
	 * Holds the activity weakly so pending ticks do not keep a finished activity alive; ticks that
	 * arrive after it is collected are dropped.
	 */
	static class MyHandle extends Handler {
		WeakReference<ModifyTelphoneActivity> mActivity;

		public MyHandle(ModifyTelphoneActivity activity) {
			mActivity = new WeakReference<ModifyTelphoneActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ModifyTelphoneActivity activity = mActivity.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			case validateTime:
				// With curTime at 2 the label becomes 1s; on the next tick curTime is 1, so the
				// timer stops and the button text resets.
				if (activity.curTime > 1) {
					activity.curTime--;
					activity.mGetValidateBtn.setText(activity.curTime + "s后重发");
				} else {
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
	
	/**
	 * 获取验证码
	 * @param mobile
	 */
	private void getSmsRelogData(String mobile){
		// Sends the code request; both steps use this method, and only the target number differs.
		Map<String, String> map = HttpParamsMapUtils.getSmsRelog(mobile, "-2", "", "");
		HTTPUtils.postVolley(this, "http://api.example/index.php/App/BaseApp/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				showCustomToast(0, "不知怎的，网络君开小差去了~",null);
			}
			
			@Override
			public void onResponse(String arg0) {
				// Results are only shown as a toast; the countdown keeps running even if the
				// request fails.
				if(JsonParser.isValidJsonWithSimpleJudge(arg0)){
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Any code other than the success value counts as a failure, and the server's
					// message is shown as is.
					if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG),null);
					}else {
						showCustomToast(1, jsonObj.optString(JsonParser.JSON_MSG),null);
					}
				}else {
					showCustomToast(0, "不知怎的，网络君开小差去了~",null);
				}
			}
		});
	}
	/**
	 * 验证当前手机验证码
	 * @param mobile
	 * @param yancode
	 */
	private void chekcSmsRelogData(String mobile,String yancode){
		// Checks the code for the current number; the same request builder is used again for the
		// new number in chekcNewSmsRelogData.
		Map<String, String> map = HttpParamsMapUtils.checkSmsRelog(mobile, yancode, "-2", "", "");
		HTTPUtils.postVolley(this, "http://api.example/index.php/App/BaseApp/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				showCustomToast(0, "不知怎的，网络君开小差去了~",null);
			}
			
			@Override
			public void onResponse(String arg0) {
				if(JsonParser.isValidJsonWithSimpleJudge(arg0)){
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG),null);
					}else {
						showCustomToast(1, jsonObj.optString(JsonParser.JSON_MSG),null);
						// Moves from step 0 to step 1 only after the server accepts the code.
						curPage++;
						setCurPage(curPage);
						stopTimer();//验证成功，停止倒计时
						// Clears the shared code field and resets the resend button, so the new
						// number can be sent a fresh code at once.
						mPhoneET.setText("");
						mGetValidateBtn.setEnabled(true);
						mGetValidateBtn.setText("获取验证码");
					}
				}else {
					showCustomToast(0, "不知怎的，网络君开小差去了~",null);
				}
			}
		});
	}
	/**
	 * 验证新手机验证码
	 * @param mobile
	 * @param yancode
	 */
	private void chekcNewSmsRelogData(String mobile,String yancode){
		// Checks the new number's code; success does not advance the step, but chains straight
		// into setUserMobileData.
		Map<String, String> map = HttpParamsMapUtils.checkSmsRelog(mobile, yancode, "-2", "", "");
		HTTPUtils.postVolley(this, "http://api.example/index.php/App/BaseApp/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				showCustomToast(0, "不知怎的，网络君开小差去了~",null);
			}
			
			@Override
			public void onResponse(String arg0) {
				if(JsonParser.isValidJsonWithSimpleJudge(arg0)){
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG),null);
					}else {
						// Submits the old number and code saved in yzm, plus the new number and
						// code, with empty password fields.
						showCustomToast(1, jsonObj.optString(JsonParser.JSON_MSG),null);
						//提交
						setUserMobileData(mobiles, yzm, mNewPhoneET.getText().toString(), yzm2, "", "");
					}
				}else {
					showCustomToast(0, "不知怎的，网络君开小差去了~",null);
				}
			}
		});
	}
	/**
	 * 修改用户手机，传入验证码
	 * @param mobile
	 * @param code
	 * @param newmobile
	 * @param newcode
	 * @param password
	 * @param repassword
	 */
	private void setUserMobileData(String mobile,String code,String newmobile,String newcode,String password,String repassword){
		// Reads the user id from MyApp.userInfo, so a user must be logged in before this step
		// runs.
		Map<String, String> map = HttpParamsMapUtils.setUserMobile(MyApp.userInfo.getId(), mobile, code, newmobile, newcode, password, repassword);
		HTTPUtils.postVolley(this, "http://api.example/index.php/App/UserInfo/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				showCustomToast(0, "不知怎的，网络君开小差去了~",null);
			}
			@Override
			public void onResponse(String arg0) {
				if(JsonParser.isValidJsonWithSimpleJudge(arg0)){
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG),null);
					}else {
						showCustomToast(1, jsonObj.optString(JsonParser.JSON_MSG),null);
						// Moves from step 1 to step 2, where the next button shows "完成" and
						// finishes the activity when pressed.
						curPage++;
						setCurPage(curPage);
						mSjNextTV.setText("完成");
						mPhoneET.setText("");
						// Only callers that started this screen with tag 2004 get result code 2004
						// and the new number under the "sjh" key.
						if(2004 == updateTag){
							Intent mIntent = new Intent();     
			                mIntent.putExtra("sjh", mNewPhoneET.getText().toString());     
			                setResult(2004,mIntent);
						}
					}
				}else {
					showCustomToast(0, "不知怎的，网络君开小差去了~",null);
				}
			}
		});
	}
}

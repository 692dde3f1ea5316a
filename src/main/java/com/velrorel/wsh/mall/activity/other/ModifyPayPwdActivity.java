/*
 * Runs a three-step flow for resetting the payment password: step 0 checks an SMS code, step 1
 * submits the new password twice, and step 2 shows completion. onClick sends the shared next
 * button to the handler for the current step in curPage. Only the server callbacks advance curPage
 * and redraw through setCurPage, and only when the response carries the success code. The resend
 * button starts a Timer that posts a message to MyHandle every second, and the handler counts
 * curTime down on the main thread. onDestroy stops the timer and drops queued messages.
 */
package com.velrorel.wsh.mall.activity.other;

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
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPayPwdActivity extends AutoLayoutActivity implements View.OnClickListener{
	
	private RelativeLayout mNextLayout;
	private RelativeLayout mBackLayout;
	private TextView mNextTV;
	private ImageView mFirstIV;
	private ImageView mSecondIV;
	private ImageView mThirdIV;
	private TextView mFirstLable;
	private TextView mSecondLable;
	private TextView mThirdLable;
	private LinearLayout mFirstLayout;
	private LinearLayout mSecondLayout;
	private RelativeLayout mThirdLayout;//第三步
	private Button mGetValidateBtn;//获取验证码(重新发送)按钮
	
	private EditText mZfmmPhoneET;
	private TextView curPhoneTV;
	private String mobile;
	private EditText mPwdET;
	private EditText mRePwdET;//第二步密码
	/**
	 * Holds the code last submitted in step 0. It is stored before the server confirms it and is
	 * reused in step 1, because the input field is cleared after a successful check.
	 */
	private String yzm;
	
	
	
	/**
	 * Takes the values 0, 1 or 2. It only moves forward, in the success callbacks of the check and
	 * set-password requests.
	 */
	private int curPage = 0;//当前步骤
	
	/**
	 * Seconds left before the code can be resent. startTimer resets it to 60 and MyHandle
	 * decrements it.
	 */
	int curTime = 60;//60s倒计时
	public static final int validateTime = 0;//发送短信倒计时
    MyHandle mHandler = new MyHandle(this);
    
    TimerTask task;
    Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_paypwd);
		curPage = 0;
		initViews();
	}

	@Override
	protected void onDestroy() {
		stopTimer();
		// A timer tick may already have queued a message before the cancel, so pending messages
		// are removed too.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	private void initViews() {
		mobile = getIntent().getStringExtra("mobile");
		mNextLayout = (RelativeLayout) findViewById(R.id.mNextLayout);
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mNextLayout.setOnClickListener(this);
		mBackLayout.setOnClickListener(this);
		
		mFirstIV = (ImageView) findViewById(R.id.mFirstIV);
		mSecondIV = (ImageView) findViewById(R.id.mSecondIV);
		mThirdIV = (ImageView) findViewById(R.id.mThirdIV);
		
		mFirstLable = (TextView) findViewById(R.id.mFirstLable);
		mSecondLable = (TextView) findViewById(R.id.mSecondLable);
		mThirdLable = (TextView) findViewById(R.id.mThirdLable);
		
		mFirstLayout = (LinearLayout) findViewById(R.id.mFirstLayout);
		mSecondLayout = (LinearLayout) findViewById(R.id.mSecondLayout);
		mThirdLayout = (RelativeLayout) findViewById(R.id.mThirdLayout);
		
		mGetValidateBtn = (Button) findViewById(R.id.mGetValidateBtn);
		mGetValidateBtn.setOnClickListener(this);
		
		mNextTV = (TextView) findViewById(R.id.mNextTV);
		curPhoneTV = (TextView) findViewById(R.id.curPhoneTV);
		curPhoneTV.setText("您当前的手机号码："+mobile);
		
		mZfmmPhoneET = (EditText) findViewById(R.id.mZfmmPhoneET);
		mPwdET = (EditText) findViewById(R.id.mPwdET);
		mRePwdET = (EditText) findViewById(R.id.mRePwdET);
		
		//设置当前显示页面
		setCurPage(curPage);
		
	}
	
	/**
	 * Resets all three step indicators to gray and hides all three panels, then highlights and
	 * shows only the one for page. A value outside 0–2 leaves every panel hidden.
	 */
	private void setCurPage(int page){
		
		mFirstIV.setImageResource(R.drawable.w_icon_modify_paypwd_gray);
		mSecondIV.setImageResource(R.drawable.w_icon_modify_paypwd_gray);
		mThirdIV.setImageResource(R.drawable.w_icon_modify_paypwd_gray);
		
		mFirstLable.setTextColor(Color.rgb(153, 153, 153));
		mSecondLable.setTextColor(Color.rgb(153, 153, 153));
		mThirdLable.setTextColor(Color.rgb(153, 153, 153));
		
		mFirstLayout.setVisibility(View.GONE);
		mSecondLayout.setVisibility(View.GONE);
		mThirdLayout.setVisibility(View.GONE);
		
		
		switch (page) {
		case 0:
			mFirstIV.setImageResource(R.drawable.w_icon_modify_paypwd_blue);
			mFirstLable.setTextColor(Color.rgb(99, 194, 255));
			mFirstLayout.setVisibility(View.VISIBLE);
			break;
		case 1:
			mSecondIV.setImageResource(R.drawable.w_icon_modify_paypwd_blue);
			mSecondLable.setTextColor(Color.rgb(99, 194, 255));
			mSecondLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			mThirdIV.setImageResource(R.drawable.w_icon_modify_paypwd_blue);
			mThirdLable.setTextColor(Color.rgb(99, 194, 255));
			mThirdLayout.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}	
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.mBackLayout:
			this.finish();
			break;
		case R.id.mGetValidateBtn:
			// The button stays disabled until the countdown finishes, so repeated taps send no
			// extra SMS requests.
			if(mGetValidateBtn.isEnabled()){
				mGetValidateBtn.setEnabled(false);
				getSmsRelogData(mobile);
		        // Stopping first means a second timer is never left running next to the new one.
		        stopTimer();
		        startTimer();
			}
			break;
		case R.id.mNextLayout:
			switch (curPage) {
			case 0:
				if(!TextUtils.isEmpty(mZfmmPhoneET.getText().toString())){
					// yzm is overwritten on each attempt, even if that attempt's check fails.
					yzm = mZfmmPhoneET.getText().toString();
					chekcSmsRelogData(mobile,mZfmmPhoneET.getText().toString());
				}else{
					showCustomToast(2, "请输入短信验证码", null);
				}
				break;
			case 1:
				String zfmm = mPwdET.getText().toString();
				String rzfmm = mRePwdET.getText().toString();
				// Both entries need at least 6 characters and must match. For example, "12345"
				// fails the first check, and "123456" against "123457" fails the equality check.
				if(zfmm.length()<6){
					showCustomToast(2, "支付密码不得少于6位", null);
					break;
				}
				if(rzfmm.length()<6){
					showCustomToast(2, "确认支付密码不得少于6位", null);
					break;
				}
				if(!zfmm.equals(rzfmm)){
					showCustomToast(2, "两次密码必须一致", null);
					break;
				}
				if(!TextUtils.isEmpty(yzm)){
					setPayPassword(mobile,yzm,zfmm,rzfmm);
				}else{
					showCustomToast(2, "手机为空或者验证码为空", null);
				}
				break;
			// Step 2 has no request, so next simply closes the screen.
			case 2:
				this.finish();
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
	 * 发送计时器
	 */
	public  void startTimer() {
		
		// The TimerTask runs on the timer's own thread, so it only posts a message and leaves the
		// view updates to the handler. A delay of 0 makes the first tick immediate.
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
	 * 停止计时器
	 */
	public void stopTimer(){
		// Nulling both fields makes repeated calls harmless, including the call from onDestroy
		// when no timer ever ran.
		if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task= null;
        }
	}
	
	private void getSmsRelogData(String mobile){
		// Posts the send-code request. The outcome only produces a toast; the countdown started in
		// onClick runs whether or not this succeeds.
		Map<String, String> map = HttpParamsMapUtils.getSmsRelog(mobile, "-2", "", "");
		HTTPUtils.postVolley(this, "https://app.example/index.php/App/BaseApp/", map, new VolleyListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}
			
			@Override
			public void onResponse(String response) {
				// After the simple validity check, a response counts as a success only if its code
				// field equals JsonParser.JSON_SUCCESS. Toast type 0 is used for failures and type
				// 1 for success, and the server's message is shown either way.
				if(JsonParser.isValidJsonWithSimpleJudge(response)){//判断json数据特殊符号是否正确
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					}else{//获取成功
						showCustomToast(1, jsonObj.optString(JsonParser.JSON_MSG), null);
						
					}
				}else{
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}
	
	private void chekcSmsRelogData(String mobile,String yancode){
		Map<String, String> map = HttpParamsMapUtils.checkSmsRelog(mobile, yancode, "-2", "", "");
		HTTPUtils.postVolley(this, "https://app.example/index.php/App/BaseApp/", map, new VolleyListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}
			
			@Override
			public void onResponse(String response) {
				if(JsonParser.isValidJsonWithSimpleJudge(response)){//判断json数据特殊符号是否正确
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					}else{//验证成功
						showCustomToast(1, jsonObj.optString(JsonParser.JSON_MSG), null);
						// Moves to step 1 and clears the code field, so the layout no longer shows
						// the used code.
						curPage++;
						setCurPage(curPage);
						mZfmmPhoneET.setText("");
					}
				}else{
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}
	
	private void setPayPassword(String mobile,String code,String paypassword,String repaypassword){
		// Stays empty when no user info is loaded, and the request is still sent.
		String userid = "";
		if(MyApp.userInfo!=null&&!TextUtils.isEmpty(MyApp.userInfo.getId())){
			userid = MyApp.userInfo.getId();
		}
		Map<String, String> map = HttpParamsMapUtils.setPayPassword(userid, mobile, code, paypassword, repaypassword);
		HTTPUtils.postVolley(this, "https://app.example/index.php/App/UserInfo/", map, new VolleyListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}
			
			@Override
			public void onResponse(String response) {
				if(JsonParser.isValidJsonWithSimpleJudge(response)){//判断json数据特殊符号是否正确
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					}else{
						showCustomToast(1, jsonObj.optString(JsonParser.JSON_MSG), null);
						// Moves to step 2 and relabels the next button to "完成", because onClick
						// treats a click in step 2 as finishing the activity.
						curPage++;
						mNextTV.setText("完成");
						setCurPage(curPage);
					}
				}else{
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}
	
	/**
	 * Holds the activity only through a WeakReference, so messages still waiting in the queue do
	 * not keep the activity alive.
	 */
	static class MyHandle extends Handler{
		WeakReference<ModifyPayPwdActivity> mActivity;
		 
        public MyHandle(ModifyPayPwdActivity activity) {
            mActivity = new WeakReference<ModifyPayPwdActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final ModifyPayPwdActivity activity = mActivity.get();
            switch (msg.what) {
                case validateTime:
                 // Starting from 60, the immediate first tick shows 59s, and each later tick
                 // lowers the count by one. When curTime reaches 1, the next tick takes the else
                 // branch, about 59 seconds after the start: it stops the timer and re-enables the
                 // button.
                 if (activity.curTime > 1) {
                	 activity.curTime--;
                	 activity.mGetValidateBtn.setText(""+activity.curTime+"s后重发");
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
}

/*
 * Drives a three-step phone registration: step 1 requests an SMS code and checks it, step 2
 * submits a password, and step 3 shows completion and closes the screen. curPage selects the step,
 * setPage shows the matching layout, and every server call goes through postStep, which advances
 * curPage only after a successful check or password submission. Requesting a code starts a
 * one-second Timer whose ticks are posted to MyHandle, so the button countdown is updated on the
 * main thread. The seconds left live in curTime, which startTimer, postStep and the handler all
 * share.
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
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册
 */
public class RegisterActivity extends AutoLayoutActivity implements View.OnClickListener{
    /*基本控件*/
    private RelativeLayout mBackLayout;//返回
    private ImageView mStepIV;
    private LinearLayout mStep1Layout;//第一步，输入手机号码
    private LinearLayout mStep2Layout;//第二步，设置登录密码
    private LinearLayout mStep3Layout;//第三，注册完成
    private Button mNextBtn;//下一步
    //第一步
    private Button mGetValidateBtn;//获取验证码
    private EditText mMobileET;//手机号码
    private EditText mValidateCodeET;//验证码
    //第二步
    private EditText mPwdET;//密码
    private EditText mRepwdET;//重复密码

    /*自身变量*/
    private int curPage = 1;//当前页
    /**
     * Filled when step 1 is submitted and reused in step 2, so the password request carries the
     * same number and code the server checked.
     */
    private String mMobile;//验证过的手机号码
    private String mCode;//验证过的验证码
    /**
     * Created by startTimer, and cancelled and nulled by stopTimer; null while no countdown runs.
     */
    Timer timer;
    TimerTask task;
    /**
     * Seconds left before the code button is enabled again; startTimer sets 60, and postStep sets
     * 0 to end the countdown at once.
     */
    int curTime = 60;//倒计时
    public static final int validateTime = 0x00;
    /**
     * Created while the activity is constructed on the main thread, so ticks sent from the Timer's
     * background thread are handled there.
     */
    MyHandle mHandler = new MyHandle(this);

    /**自身方法*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        curPage = 1;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown before teardown so no more ticks are queued for this activity.
        stopTimer();
        super.onDestroy();
    }


    public void initView(){
        mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
        mBackLayout.setOnClickListener(this);
        mStepIV = (ImageView) findViewById(R.id.mStepIV);
        mStep1Layout = (LinearLayout) findViewById(R.id.mStep1Layout);
        mStep2Layout = (LinearLayout) findViewById(R.id.mStep2Layout);
        mStep3Layout = (LinearLayout) findViewById(R.id.mStep3Layout);
        mNextBtn = (Button) findViewById(R.id.mNextBtn);
        mNextBtn.setOnClickListener(this);
        mGetValidateBtn = (Button) findViewById(R.id.mGetValidateBtn);
        mGetValidateBtn.setOnClickListener(this);
        mMobileET = (EditText) findViewById(R.id.mMobileET);
        mValidateCodeET = (EditText) findViewById(R.id.mValidateCodeET);
        mPwdET = (EditText) findViewById(R.id.mPwdET);
        mRepwdET = (EditText) findViewById(R.id.mRepwdET);
        setPage();
    }

    /**
     * 页面设置
     */
    private void setPage(){
        // Values outside 1 to 3 change nothing; postStep only increments curPage from steps 1 and
        // 2, so it stays in range.
        switch (curPage){
            case 1:
                mStep1Layout.setVisibility(View.VISIBLE);
                mStep2Layout.setVisibility(View.GONE);
                mStep3Layout.setVisibility(View.GONE);
                mStepIV.setImageResource(R.drawable.w_register_step1);
                mNextBtn.setText("下一步");
                break;
            case 2:
                mStep1Layout.setVisibility(View.GONE);
                mStep2Layout.setVisibility(View.VISIBLE);
                mStep3Layout.setVisibility(View.GONE);
                mStepIV.setImageResource(R.drawable.w_register_step2);
                mNextBtn.setText("下一步");
                break;
            case 3:
                mStep1Layout.setVisibility(View.GONE);
                mStep2Layout.setVisibility(View.GONE);
                mStep3Layout.setVisibility(View.VISIBLE);
                mStepIV.setImageResource(R.drawable.w_register_step3);
                mNextBtn.setText("立即登录");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mBackLayout:
                finish();
                break;
            case R.id.mGetValidateBtn:
                String mobile = mMobileET.getText().toString().trim();
                if(TextUtils.isEmpty(mobile)){
                    showCustomToast(2, "请输入手机号码", null);
                    return;
                }
                // The disabled state acts as a lock, so a second tap during the countdown or a
                // pending request sends nothing.
                if(mGetValidateBtn.isEnabled()) {
                    mGetValidateBtn.setEnabled(false);
                    // Cancels any leftover timer first, so two timers never tick into the same
                    // curTime.
                    stopTimer();
                    startTimer();
                    // sendCode is true here, so success keeps the user on step 1, and failure ends
                    // the countdown.
                    postStep(HttpParamsMapUtils.getSmsRelog(mobile, "1", "", ""), true);
                }
                break;
            case R.id.mNextBtn:
                switch (curPage){
                    case 1://验证手机号码
                        String validateCode = mValidateCodeET.getText().toString().trim();
                        if(TextUtils.isEmpty(validateCode)){
                            showCustomToast(2, "请输入验证码", null);
                            return;
                        }

                        // The mobile number is read again here, so a number edited after the code
                        // request is the one that gets checked and stored.
                        mMobile = mMobileET.getText().toString().trim();
                        mCode = validateCode;
                        postStep(HttpParamsMapUtils.checkSmsRelog(mMobile, mCode, "1", "", ""), false);
                        break;
                    case 2://设置密码
                        String pwd = mPwdET.getText().toString().trim();
                        if(TextUtils.isEmpty(pwd)){
                            showCustomToast(2, "请输入密码", null);
                            return;
                        }
                        String repwd = mRepwdET.getText().toString().trim();
                        if(TextUtils.isEmpty(repwd)){
                            showCustomToast(2, "请确认密码", null);
                            return;
                        }
                        if(!repwd.equals(pwd)){
                            showCustomToast(2, "密码不一致", null);
                            return;
                        }

                        // Uses the number and code saved by step 1, not the current field
                        // contents.
                        postStep(HttpParamsMapUtils.setUserPWForMobile(mMobile, mCode, pwd, repwd), false);
                        break;
                    case 3://注册完成
                        finish();
                        break;
                }
                break;
        }
    }

    /**
     * 提交本步(获取验证码、验证验证码、设置密码): 失败时提示服务器的消息并停在本步，获取验证码失败时可重新获取；
     * 验证码、密码提交成功时进入下一步
     */
    private void postStep(Map<String, String> map, final boolean sendCode) {
        // onErrorResponse forwards an empty body to onResponse, so network errors go through the
        // same checks and message as a bad reply.
        HTTPUtils.postVolley(this, "http://api.example/index.php/App/BaseApp/", map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onResponse("");
            }

            @Override
            public void onResponse(String response) {
                JSONObject jsonObj = null;
                // Only text that passes the simple JSON test is parsed; a parse failure leaves
                // jsonObj null and shows the generic network message.
                if (JsonParser.isValidJsonWithSimpleJudge(response)) {
                    try {
                        jsonObj = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (jsonObj == null) {
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                } else if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                    showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                } else {
                    showCustomToast(1, jsonObj.optString(JsonParser.JSON_MSG), null);
                    // A sent code keeps curPage as it is, and the return skips the countdown reset
                    // below.
                    if (!sendCode) {
                        curPage++;
                        setPage();
                    }
                    return;
                }
                // Reached only on failure. For a code request, setting curTime to 0 and sending
                // one message takes the handler's else branch, which enables the button and
                // restores its text so the user can ask again.
                if (sendCode) {
                    stopTimer();
                    curTime = 0;
                    mHandler.sendEmptyMessage(validateTime);
                }
            }
        });
    }

    /*获取短信验证码 倒数*/
    public void startTimer() {
        timer = new Timer();
        task = new TimerTask() {
            public void run() {
                mHandler.sendEmptyMessage(validateTime);
            }
        };
        // Sixty ticks in all: the first runs at once and lowers 60 to 59, the 59th brings it to 1,
        // and the 60th, about 59 seconds after the start, enables the button.
        curTime = 60;
        timer.schedule(task, 0, 1000);
    }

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

    // 静态Handler内部类，其持有对Activity的弱引用
    static class MyHandle extends Handler {
        /**
         * Weak, so a pending message does not keep a finished activity reachable.
         */
        WeakReference<RegisterActivity> mActivity;

        public MyHandle(RegisterActivity activity) {
            mActivity = new WeakReference<RegisterActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RegisterActivity activity = mActivity.get();
            switch (msg.what) {
                case validateTime:
                    // Each tick while more than one second remains shows the new value, for
                    // example 60 becomes 59 and the button reads 59s后重发.
                    if (activity.curTime > 1) {
                        activity.curTime--;
                        activity.mGetValidateBtn.setText(new StringBuilder(String.valueOf(activity.curTime)).append("s后重发").toString());
                    } else {
                        activity.stopTimer();
                        activity.mGetValidateBtn.setEnabled(true);
                        activity.mGetValidateBtn.setText("获取验证码");
                    }
                    break;
            }
        }
    }
}

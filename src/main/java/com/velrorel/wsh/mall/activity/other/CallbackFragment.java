/*
 * Shows a feedback form: the user writes a message and gives a phone number, prefilled from the
 * logged-in user's mobile when known. On submit the content must be non-empty and the number must
 * pass Utils.validateMobile; then both are posted with the user id. Success clears both fields and
 * shows a thank-you toast, and failures show the server message or a network message. Toasts and
 * requests go through the host activity, which must be an AutoLayoutActivity.
 */
package com.velrorel.wsh.mall.activity.other;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 * 
 */
public class CallbackFragment extends Fragment implements View.OnClickListener {
	AutoLayoutActivity mContext;
	private EditText mPhoneET;// 手机号
	private EditText mContentET;// 意见反馈内容
	private Button mSubmitBtn;// 提交

	private ScrollView mScrollView;

	View mBaseView;

	String method;

	/**
	 * The string is stored under the "shopId" argument key, and findViews reads it back into
	 * method.
	 */
	public static CallbackFragment newInstance(String method) {
		CallbackFragment fragment = new CallbackFragment();
		Bundle bundle = new Bundle();
		bundle.putString("shopId", method);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast throws ClassCastException if the fragment is attached to any other activity
		// type.
		mContext = (AutoLayoutActivity) getActivity();
		mBaseView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_callback, null);
		findViews();
		return mBaseView;
	}
	
	private void findViews() {
		Bundle args = getArguments();
		if (args != null) {
			method = args.getString("shopId");
		}
		mPhoneET = (EditText) mBaseView.findViewById(R.id.mPhoneET);
		// The phone field is prefilled only when user info exists and its mobile is non-null.
		// Otherwise the user types the number.
		if (MyApp.userInfo!=null && MyApp.userInfo.getMobile()!=null) {
			mPhoneET.setText(MyApp.userInfo.getMobile());
		}
		mContentET = (EditText) mBaseView.findViewById(R.id.mContentET);
		mSubmitBtn = (Button) mBaseView.findViewById(R.id.mSubmitBtn);

		mScrollView = (ScrollView) mBaseView.findViewById(R.id.mScrollView);
		mSubmitBtn.setOnClickListener(this);
		mContentET.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the EditText still handle the touch itself, placing focus
				// and the cursor.
				changeScrollView();
				return false;
			}
		});
	}

	private void changeScrollView() {
		// The scroll runs 300 ms after the touch rather than during it. ScrollView clamps
		// scrollTo, so passing the view's height moves as far down as the content allows.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mScrollView.scrollTo(0, mScrollView.getHeight());
			}
		}, 300);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mSubmitBtn:
			do_submit();
			break;
		default:
			break;
		}
	}

	private void do_submit() {
		String content = mContentET.getText().toString();
		// Content is checked before the phone number, so an empty message is reported even when
		// the number is also invalid.
		if (TextUtils.isEmpty(content)) {
			mContext.showCustomToast(2, "内容不能为空", null);
		} else {
			String mobile = mPhoneET.getText().toString();
            if(!Utils.validateMobile(mobile)){
            	mContext.showCustomToast(2, "请填写正确的手机号", null);
            }else {
            	// An empty user id is sent when no user info is loaded.
            	String userid = MyApp.userInfo != null ? MyApp.userInfo.getId() : "";
            	Map<String, String> map = HttpParamsMapUtils.submitCallback(userid,content,"",mobile);
    			HTTPUtils.postVolley(mContext, "https://api.shop.example/App/UserPublic/", map,
    					new VolleyListener() {

    						@Override
    						public void onErrorResponse(VolleyError arg0) {
    							mContext.showCustomToast(0,
    									"不知怎的，网络君开小差去了~", null);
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
    								if (!jsonObj.optString(JsonParser.JSON_CODE).equals(
    										JsonParser.JSON_SUCCESS)) {
    									mContext.showCustomToast(0,jsonObj.optString(JsonParser.JSON_MSG), null);
    								} else {
    									// Both fields are cleared on success, including a phone
    									// number that was prefilled.
    									mContentET.setText("");
    									mPhoneET.setText("");
    									mContext.showCustomToast(1,
    											"感谢您的宝贵意见！", null);
    								}
    							} else {
    								mContext.showCustomToast(0,
    										"不知怎的，网络君开小差去了~", null);
    							}
    						}
    					});
            }
		}
	}
}

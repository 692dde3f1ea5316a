/*
 * Lets the user choose one of two message-delivery types, numbered 1 and 2, shown as two rows
 * whose icons mark the current choice. Tapping a row sets curType and redraws the icons through
 * change(). The OK button posts curType for the logged-in user, calls the listener and closes the
 * dialog, while the close icon only dismisses it. The listener is called right after the request
 * is queued, without waiting for the reply, and getType() returns the chosen value.
 */
package com.velrorel.wsh.mall.widget;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

@SuppressLint("ValidFragment")
public class SelectGetMsgTypeDialog extends DialogFragment implements
		View.OnClickListener {

	private OnSelectGetMsgTypeListener listener;
	private ImageView mType1IV;
	private ImageView mType2IV;
	private RelativeLayout mType1Layout;
	private RelativeLayout mType2Layout;
	/**
	 * Selected type, starting as the constructor's value; change() shows 1 as the first row and
	 * any other value as the second row.
	 */
	private int curType = 1;
	/**
	 * Activity passed to the HTTP helper as the request's context.
	 */
	private AutoLayoutActivity mContext;

	public SelectGetMsgTypeDialog(AutoLayoutActivity context, int type) {
		this.curType = type;
		this.mContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_dialog_select_getmsg_type,
				null);
		ImageView mCloseIV = (ImageView) v.findViewById(R.id.mCloseIV);
		mCloseIV.setOnClickListener(this);
		mType1Layout = (RelativeLayout) v.findViewById(R.id.mType1Layout);
		mType2Layout = (RelativeLayout) v.findViewById(R.id.mType2Layout);
		mType1Layout.setOnClickListener(this);
		mType2Layout.setOnClickListener(this);
		Button itsOKBtn = (Button) v.findViewById(R.id.itsOKBtn);
		itsOKBtn.setOnClickListener(this);
		mType1IV = (ImageView) v.findViewById(R.id.mType1IV);
		mType2IV = (ImageView) v.findViewById(R.id.mType2IV);
		// Runs after both icon views are looked up, so the starting type is marked as soon as the
		// dialog appears.
		change();
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return v;
	}

	public int getType() {
		return curType;
	}

	private void change() {
		// w_age2 marks the selected row and w_age1 the other one; with curType 2, for example, the
		// two images swap so the second row is marked.
		if (curType == 1) {
			mType1IV.setImageResource(R.drawable.w_age2);
			mType2IV.setImageResource(R.drawable.w_age1);
		} else {
			mType1IV.setImageResource(R.drawable.w_age1);
			mType2IV.setImageResource(R.drawable.w_age2);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mType1Layout:
			curType = 1;
			change();
			break;
		case R.id.mType2Layout:
			curType = 2;
			change();
			break;
		case R.id.mCloseIV:
			dismiss();
			break;
		case R.id.itsOKBtn:
			// The request is only queued here, and onSure and dismiss follow at once, so the
			// listener can read the type through getType() but not the server's reply.
			do_setSendTyep();
			listener.onSure();
			dismiss();
			break;
		default:
			break;
		}
	}

	private void do_setSendTyep() {
		// The parameters carry the user id from MyApp.userInfo together with the selected type.
		Map<String, String> params = HttpParamsMapUtils.setSetSendType(
				MyApp.userInfo.getId(), curType);
		HTTPUtils.postVolley(mContext, "http://api.mall.example/App/UserSet/", params,
				new VolleyListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}

					@Override
					public void onResponse(String response) {
						if (JsonParser.isValidJsonWithSimpleJudge(response)) {
							JSONObject jsonObj = null;
							try {
								jsonObj = new JSONObject(response);
							} catch (JSONException e) {
								e.printStackTrace();
								return;
							}
							String code = jsonObj
									.optString(JsonParser.JSON_CODE);
							if (!code.equals(JsonParser.JSON_SUCCESS)) {
							} else {

							}
						} else {
						}
					}
				});
	}

	public interface OnSelectGetMsgTypeListener {
		public void onSure();
	}

	public void setListener(OnSelectGetMsgTypeListener listener) {
		this.listener = listener;
	}

}

/*
 * Edits either the nickname or the real name, chosen by the int extra "tag". The value 2002
 * selects the real name, and any other value, or none, selects the nickname. The tag picks the
 * title, hint, incoming extra, request builder, reply parser, the MyApp.userInfo field that is
 * updated and the result extra key, so one save goes through a single branch. A non-empty trimmed
 * value is required. On success the page returns the value with RESULT_OK and closes.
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
import com.lib.uil.ToastUtils;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.Map;

/**
 * 修改昵称（tag 2001）/ 修改真实姓名（tag 2002），结果返回个人资料页
 */
public class UpdateNicknameActivity extends AutoLayoutActivity implements View.OnClickListener {

	public static final int TAG_NICHENG = 2001;// 昵称
	public static final int TAG_REALNAME = 2002;// 真实姓名

	private RelativeLayout mBackLayout;
	private TextView mTvTitle;
	private EditText mEtContent;
	private TextView mTvSave;

	/**
	 * Set once in initData and read again inside the reply callback. It does not change between
	 * request and reply, so both use the same branch.
	 */
	private int mTag = TAG_NICHENG;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_nickname);
		initView();
		initData();
	}

	private void initView() {
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mBackLayout.setOnClickListener(this);
		mTvTitle = (TextView) findViewById(R.id.mTvTitle);
		mEtContent = (EditText) findViewById(R.id.mEtContent);
		mTvSave = (TextView) findViewById(R.id.mTvSave);
		mTvSave.setOnClickListener(this);
	}

	private void initData() {
		// A missing extra falls back to the nickname mode.
		mTag = getIntent().getIntExtra("tag", TAG_NICHENG);
		String content;
		if (mTag == TAG_REALNAME) {
			mTvTitle.setText("修改真实姓名");
			mEtContent.setHint("请输入真实姓名");
			// The starting text comes from a different extra in each mode: "niZSname" for the real
			// name and "niCheng" for the nickname.
			content = getIntent().getStringExtra("niZSname");
		} else {
			mTvTitle.setText("修改昵称");
			mEtContent.setHint("请输入昵称");
			content = getIntent().getStringExtra("niCheng");
		}
		if (!TextUtils.isEmpty(content)) {
			mEtContent.setText(content);
			// Places the cursor after the preset text.
			mEtContent.setSelection(content.length());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBackLayout:
			finish();
			break;
		case R.id.mTvSave:
			// Only emptiness after trimming is checked here; there is no length limit in this
			// page.
			String content = mEtContent.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				showCustomToast(2, mTag == TAG_REALNAME ? "真实姓名不能为空" : "昵称不能为空", null);
				return;
			}
			saveContent(content);
			break;
		default:
			break;
		}
	}

	/**
	 * 提交修改
	 */
	private void saveContent(final String content) {
		// Falls back to an empty user id when nobody is logged in, and the request is still sent.
		String userid = "";
		if (MyApp.userInfo != null && !TextUtils.isEmpty(MyApp.userInfo.getId())) {
			userid = MyApp.userInfo.getId();
		}
		Map<String, String> map;
		if (mTag == TAG_REALNAME) {
			map = HttpParamsMapUtils.editRealname(userid, content);
		} else {
			map = HttpParamsMapUtils.editNicheng(userid, content);
		}
		showProgressDialog();
		HTTPUtils.postVolley(this, "http://app.example/index.php/App/UserInfo/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dismissProgressDialog();
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}

			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				if (!JsonParser.isValidJsonWithSimpleJudge(response)) {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
					return;
				}
				Map<String, Object> result;
				if (mTag == TAG_REALNAME) {
					result = JsonParser.editRealname(response);
				} else {
					result = JsonParser.editNicheng(response);
				}
				String errorcode = (String) result.get(JsonParser.JSON_CODE);
				// The code is compared ignoring case, and a missing code counts as a failure.
				if (errorcode != null && errorcode.equalsIgnoreCase(JsonParser.JSON_SUCCESS)) {
					Intent data = new Intent();
					if (mTag == TAG_REALNAME) {
						if (MyApp.userInfo != null) {
							MyApp.userInfo.setRealname(content);
						}
						// The real name goes back under "name" and the nickname under "ni", so the
						// caller must read the key that matches the tag it sent.
						data.putExtra("name", content);
					} else {
						if (MyApp.userInfo != null) {
							MyApp.userInfo.setNicheng(content);
						}
						data.putExtra("ni", content);
					}
					ToastUtils.showToast(UpdateNicknameActivity.this, "修改成功");
					setResult(RESULT_OK, data);
					finish();
				} else {
					showCustomToast(0, (String) result.get(JsonParser.JSON_MSG), null);
				}
			}
		});
	}
}

/*
 * Edits the user's signature. The current value arrives in the "usersign" extra, a live counter
 * shows its length against MAX_LENGTH, and saving checks the trimmed text before posting it. On a
 * successful reply, the new text is written into MyApp.userInfo and returned under the "gxqm"
 * extra with RESULT_OK, and the page closes. On failure the page stays open and shows a toast.
 */
package com.velrorel.wsh.mall.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
 * 修改个性签名（tag 2003），结果返回个人资料页
 */
public class UpdateAutographActivity extends AutoLayoutActivity implements View.OnClickListener {

	private static final int MAX_LENGTH = 30;// 签名最多字数

	private RelativeLayout mBackLayout;
	private EditText mEtSign;
	private TextView mTvCount;
	private TextView mTvSave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_autograph);
		initView();
		initData();
	}

	private void initView() {
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mBackLayout.setOnClickListener(this);
		mEtSign = (EditText) findViewById(R.id.mEtSign);
		mTvCount = (TextView) findViewById(R.id.mTvCount);
		mTvSave = (TextView) findViewById(R.id.mTvSave);
		mTvSave.setOnClickListener(this);
		mEtSign.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The counter counts the raw text, spaces included, while saving checks the
				// trimmed text. So 30 characters plus a trailing space show 31/30 yet still save.
				mTvCount.setText(s.length() + "/" + MAX_LENGTH);
			}
		});
	}

	private void initData() {
		String usersign = getIntent().getStringExtra("usersign");
		if (!TextUtils.isEmpty(usersign)) {
			mEtSign.setText(usersign);
			// Places the cursor after the existing text so typing appends to it.
			mEtSign.setSelection(usersign.length());
		}
		// setText above fires the watcher only when there is a starting value. This line sets the
		// counter in the empty case too, showing 0/30.
		mTvCount.setText(mEtSign.getText().length() + "/" + MAX_LENGTH);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBackLayout:
			finish();
			break;
		case R.id.mTvSave:
			// Text made only of spaces trims to empty and is rejected by the next check.
			String usersign = mEtSign.getText().toString().trim();
			if (TextUtils.isEmpty(usersign)) {
				showCustomToast(2, "个性签名不能为空", null);
				return;
			}
			if (usersign.length() > MAX_LENGTH) {
				showCustomToast(2, "个性签名不能超过" + MAX_LENGTH + "个字", null);
				return;
			}
			saveSign(usersign);
			break;
		default:
			break;
		}
	}

	/**
	 * 提交个性签名
	 */
	private void saveSign(final String usersign) {
		// Falls back to an empty user id when nobody is logged in, and the request is still sent.
		String userid = "";
		if (MyApp.userInfo != null && !TextUtils.isEmpty(MyApp.userInfo.getId())) {
			userid = MyApp.userInfo.getId();
		}
		Map<String, String> map = HttpParamsMapUtils.eidtUsersign(userid, usersign);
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
				Map<String, Object> result = JsonParser.eidtUsersign(response);
				String errorcode = (String) result.get(JsonParser.JSON_CODE);
				// The success code is compared ignoring case, and a missing code counts as a
				// failure.
				if (errorcode != null && errorcode.equalsIgnoreCase(JsonParser.JSON_SUCCESS)) {
					// The cached user is updated only when one exists; the result extra is
					// returned either way.
					if (MyApp.userInfo != null) {
						MyApp.userInfo.setUsersign(usersign);
					}
					ToastUtils.showToast(UpdateAutographActivity.this, "修改成功");
					Intent data = new Intent();
					data.putExtra("gxqm", usersign);
					setResult(RESULT_OK, data);
					finish();
				} else {
					showCustomToast(0, (String) result.get(JsonParser.JSON_MSG), null);
				}
			}
		});
	}
}

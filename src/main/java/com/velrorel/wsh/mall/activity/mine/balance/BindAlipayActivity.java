/*
 * Binds an Alipay account in two steps. Page 1 takes the account and the real name, and page 2
 * shows them for confirmation and posts them to the server. curPage chooses which layout
 * changePage shows. do_next validates the input into mEntity, and do_bind sends what mEntity
 * holds. When the intent's edit extra is 1, the fields are prefilled from a passed entity. A
 * successful bind posts a BindCardEvent on EventBus and closes the screen once the success toast
 * is done.
 */
package com.velrorel.wsh.mall.activity.mine.balance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.BindAlipayEntity;
import com.velrorel.wsh.mall.entity.event.BindCardEvent;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定支付宝
 * @Class Name BindAlipayActivity
 */
public class BindAlipayActivity extends AutoLayoutActivity implements View.OnClickListener {

	private RelativeLayout mBackLayout;
	private RelativeLayout mMoreLayout;
	
	private TextView mTitleTV;
	
	private LinearLayout mPage1Layout;
	private EditText mAlipayNoET;
	private EditText mRealNameET;
	private TextView mNextTV;
	
	private LinearLayout mPage2Layout;
	private TextView mAlipayNoTV;
	private TextView mRealNameTV;
	
	private TextView mBindTV;
	
	/**
	 * Collects the validated account and name from page 1; page 2's labels and do_bind both read
	 * them from here.
	 */
	private BindAlipayEntity mEntity;

	/**
	 * 当前页面
	 */
	private int curPage = 1;//默认第一页
	
	/**
	 * 1 means an existing binding is being changed and an "entity" extra fills the fields; any
	 * other value, including a missing extra, which reads as 0, starts with an empty entity.
	 */
	private int edit = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_alipay);
		initViews();
		initEvents();
		initData();
	}

	
	private void initViews(){
		mBackLayout = (RelativeLayout)findViewById(R.id.mBackLayout);
		mMoreLayout = (RelativeLayout)findViewById(R.id.mMoreLayout);
		
		mTitleTV = (TextView)findViewById(R.id.mTitleTV);
		
		
		mPage1Layout = (LinearLayout) findViewById(R.id.mPage1Layout);
		mAlipayNoET = (EditText) findViewById(R.id.mAlipayNoET);
		mRealNameET = (EditText) findViewById(R.id.mRealNameET);
		mNextTV = (TextView) findViewById(R.id.mNextTV);
		
		mPage2Layout = (LinearLayout) findViewById(R.id.mPage2Layout);
		mAlipayNoTV = (TextView) findViewById(R.id.mAlipayNoTV);
		mRealNameTV = (TextView) findViewById(R.id.mRealNameTV);
		
		mBindTV = (TextView) findViewById(R.id.mBindTV);
		
	}
	

	private void initEvents(){
		mBackLayout.setOnClickListener(this);
		mMoreLayout.setOnClickListener(this);
		mNextTV.setOnClickListener(this);
		mBindTV.setOnClickListener(this);
	}
	
	private void initData(){
		//显示当前页
		changePage();
		edit = getIntent().getIntExtra("edit", 0);
		if (edit == 1) {
			mEntity = (BindAlipayEntity) getIntent().getExtras().get("entity");
			mAlipayNoET.setText(mEntity.getAlipayuser());
			mRealNameET.setText(mEntity.getAlipayname());
		}else {
			mEntity = new BindAlipayEntity();
		}
		
	}
	
	private void changePage(){
		
		// Both pages are hidden first so that at most one is visible; a curPage other than 1 or 2
		// leaves both hidden.
		mPage1Layout.setVisibility(View.GONE);
		mPage2Layout.setVisibility(View.GONE);
		
		switch (curPage) {
		case 1:
			mPage1Layout.setVisibility(View.VISIBLE);
			mTitleTV.setText("绑定支付宝");
			mMoreLayout.setVisibility(View.GONE);
			break;
		case 2:
			mPage2Layout.setVisibility(View.VISIBLE);
			mTitleTV.setText("确认信息");
			// The more button appears only on the confirm page, where it returns to editing.
			mMoreLayout.setVisibility(View.VISIBLE);
			mAlipayNoTV.setText(mEntity.getAlipayuser());
			mRealNameTV.setText(mEntity.getAlipayname());
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mBackLayout:
			finish();
			break;
		case R.id.mMoreLayout:
			// Going back keeps the text fields as typed, so the user can correct them and press
			// next again.
			curPage = 1;
			changePage();
			break;
		case R.id.mNextTV:
			do_next();
			break;
		case R.id.mBindTV:
			do_bind();
			break;
		default:
			break;
		}
	}

	
	private void do_next(){
		// Both inputs are trimmed, so whitespace-only text counts as empty; the account is stored
		// before the name is checked, but page 2 opens only after both pass.
		String alipayno = mAlipayNoET.getText().toString().trim();
		if (TextUtils.isEmpty(alipayno)) {
			showCustomToast(2, "请输入支付宝账号", null);
		}else {
			mEntity.setAlipayuser(alipayno);
			String realname = mRealNameET.getText().toString().trim();
			if (TextUtils.isEmpty(realname)) {
				showCustomToast(2, "请输入姓名", null);
			}else {
				mEntity.setAlipayname(realname);
				curPage = 2;
				changePage();
			}
		}
	}

	
	private void do_bind(){
		// Sends the values saved by do_next, not the current field text; the bind button is on
		// page 2, which opens only after validation.
		Map<String, String> map = HttpParamsMapUtils.bindAlipay(MyApp.userInfo.getId(), mEntity.getAlipayuser(), mEntity.getAlipayname());
		HTTPUtils.postVolley(BindAlipayActivity.this, "https://api.example/App/UserFinanceBind/", map, new VolleyListener() {
			
			@Override
			public void onResponse(String response) {
				if (JsonParser.isValidJsonWithSimpleJudge(response)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e) {
						e.printStackTrace();
						// An unparseable reply is dropped with no message, and the user stays on
						// page 2 and can tap bind again.
						return;
					}
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					} else {
						// The event goes out before the toast, so listeners can update while the
						// toast shows; the screen closes from the toast's callback.
						EventBus.getDefault().post(new BindCardEvent(BindCardEvent.BindCardTypeEnum.BINDALIPAY));
						showCustomToast(1, "绑定成功", new ToastCallback() {
							
							@Override
							public void next() {
								// finish goes through runOnUiThread so it runs on the main thread,
								// whatever thread calls next.
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										finish();
									}
								});
								
							}
						});
					}
				}
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}
	
}

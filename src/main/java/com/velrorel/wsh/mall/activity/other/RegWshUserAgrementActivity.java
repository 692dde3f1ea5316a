/*
 * Shows an agreement page in a WebView, loaded from the "contenturl" intent extra, and lets a
 * logged-in user who has not yet agreed sign it from a bottom bar. initView reads the "tag",
 * "contenturl" and "isagree" extras. It then chooses whether the no-network layout, the WebView
 * and the bottom bar are visible, sets up the WebView and starts loading. onClick routes the home,
 * back and sign taps. setUserAgreementData posts the agreement and, on success, hides the bar and
 * may finish with a result chosen by the "tag" extra.
 */
package com.velrorel.wsh.mall.activity.other;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.MainActivity;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegWshUserAgrementActivity extends AutoLayoutActivity implements View.OnClickListener {

	private WebView webView_ljqs;
	private LinearLayout mNoGoodLayout;
	private WebSettings settings;

	private String contenturl;
	/**
	 * Parsed with Utils.strToInt wherever it is checked: 1 means already agreed, 0 means not yet;
	 * any other value changes neither the bar's visibility nor what the sign button does.
	 */
	private String isagree;
	/**
	 * Read from the "tag" extra with default 0. It only matters after a successful agreement: 2006
	 * finishes with data, 2007 finishes with RESULT_OK, and any other value keeps the page open.
	 */
	private int updateTag;// 当前更新界面的标志

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_qsxy);
		findViewById(R.id.mBacksLayout).setOnClickListener(this);
		initView();
	}
	
	private RelativeLayout layout_bottom_bar_ljq;
	private TextView mbutTV;

	/**
	 * 初始化视图控件设置
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void initView() {
		mNoGoodLayout = (LinearLayout) findViewById(R.id.mNoGoodLayout);
		mbutTV = (TextView) findViewById(R.id.mbutTV);
		mbutTV.setOnClickListener(this);
		updateTag = getIntent().getIntExtra("tag", 0);
		contenturl = getIntent().getStringExtra("contenturl");
		isagree = getIntent().getStringExtra("isagree");
		layout_bottom_bar_ljq = (RelativeLayout) findViewById(R.id.layout_bottom_bar_ljqs);
		layout_bottom_bar_ljq.setOnClickListener(this);
		findViewById(R.id.btn_quliklysign).setOnClickListener(this);
		showProgressDialog();
		webView_ljqs = (WebView) findViewById(R.id.webView_ljqs);
		// With no network, the no-network layout replaces the WebView and the bar is hidden; the
		// settings and loadUrl below still run.
		if (!Utils.isNetworkAvailabel(this)) {
			// 网络不可用
			dismissProgressDialog();
			mNoGoodLayout.setVisibility(View.VISIBLE);
			webView_ljqs.setVisibility(View.GONE);
			layout_bottom_bar_ljq.setVisibility(View.GONE);
		} else {
			// 网络可用
			dismissProgressDialog();
			mNoGoodLayout.setVisibility(View.GONE);
			webView_ljqs.setVisibility(View.VISIBLE);
			// The bar is shown only for a logged-in user (non-empty id) whose isagree is 0; a user
			// who is not logged in never sees it.
			if (MyApp.userInfo != null && !TextUtils.isEmpty(MyApp.userInfo.getId())) {
				if (Utils.strToInt(isagree) == 1) { // 当已经同意啦
					layout_bottom_bar_ljq.setVisibility(View.GONE);
				} else if (Utils.strToInt(isagree) == 0) { // 当没有同意的时候
					layout_bottom_bar_ljq.setVisibility(View.VISIBLE);
				}
			} else {
				layout_bottom_bar_ljq.setVisibility(View.GONE);
			}
		}
		settings = webView_ljqs.getSettings();// webview设置项
		settings.setJavaScriptEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setGeolocationEnabled(true);
		// LOAD_NO_CACHE makes each visit fetch the page from the network instead of a cached copy.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDomStorageEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		//设置适应屏幕
        settings.setLoadWithOverviewMode(true);
		webView_ljqs.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) { // 在WebView中而不是默认浏览器中打开网页
				// Returning false lets this WebView load the clicked link itself rather than
				// handing it to another app.
				return false;
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// A load error swaps in the no-network layout and also hides the bar, so its sign
				// button is gone.
				mNoGoodLayout.setVisibility(View.VISIBLE);
				webView_ljqs.setVisibility(View.GONE);
				layout_bottom_bar_ljq.setVisibility(View.GONE);
			}
		});
		
		webView_ljqs.setWebChromeClient(new WebChromeClient() {
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) { // 加载进度
				super.onProgressChanged(view, newProgress);
				// Progress reaches 100 once the page has finished loading, which is when the
				// dialog is dismissed.
				if (newProgress == 100) {
					dismissProgressDialog();
				}
			}
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// A page whose title equals this fixed not-found text is hidden behind the
				// no-network layout; unlike onReceivedError, the bar is left as it is.
				if (title.equals("找不到网页")) {
					// 隐藏掉这部分网页的数据
					mNoGoodLayout.setVisibility(View.VISIBLE);
					webView_ljqs.setVisibility(View.GONE);
				}
				super.onReceivedTitle(view, title);
			}
		});
		webView_ljqs.loadUrl(contenturl);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mbutTV:
			// fragmentTag is set before MainActivity starts. FLAG_ACTIVITY_CLEAR_TOP clears any
			// activities above an existing MainActivity, and overridePendingTransition(0, 0) after
			// finish drops the transition animation.
			MainActivity.fragmentTag = 0;
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			overridePendingTransition(0, 0);
			break;
		case R.id.mBacksLayout:
			finish();
			break;
		case R.id.btn_quliklysign: // 点击之后立即重新发布一个接口来签署一个内容
			// Signing needs a logged-in user with isagree 0; isagree 1 does nothing, and a user
			// who is not logged in only gets a toast.
			if (MyApp.userInfo != null && !TextUtils.isEmpty(MyApp.userInfo.getId())) { // 当已经登录之后重新签署协议！
				if (Utils.strToInt(isagree) == 1) { // 已经同意则无需操作
				} else if (Utils.strToInt(isagree) == 0) { // 需要同意，并且已经登录的
					// 立即提交是否同意该内容的请求
					setUserAgreementData();
				}
			} else {
				showCustomToast(2, "您还未登录！", null);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 用户同意服务协议
	 */
	private void setUserAgreementData() {
		// Falls back to an empty id when no user is set, though onClick only calls this after its
		// login check.
		String userid = "";
		if (MyApp.userInfo != null && !TextUtils.isEmpty(MyApp.userInfo.getId())) {
			userid = MyApp.userInfo.getId();
		}
		Map<String, String> map = HttpParamsMapUtils.setUserAgreement(userid);
		HTTPUtils.postVolley(this, "http://mall.example/index.php/App/UserInfo/", map, 
				new VolleyListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						showCustomToast(0, getResources().getString(R.string.msg_error), null);
					}

					@Override
					public void onResponse(String response) {
						// A response must pass the simple JSON check and carry JSON_SUCCESS in its
						// code field; otherwise the server's message or a generic error is shown
						// as a toast.
						if (JsonParser.isValidJsonWithSimpleJudge(response)) { // 验证是否为合法的json数据
							JSONObject jsonObj = null;
							try {
								jsonObj = new JSONObject(response);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
								showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
							} else {
								// The success path parses again through
								// JsonParser.setUserAgreement and checks that code
								// case-insensitively before reading the data object.
								Map<String, Object> map = JsonParser.setUserAgreement(response);
								String errorcode = (String) map.get(JsonParser.JSON_CODE);
								String JSON_MSG = (String) map.get(JsonParser.JSON_MSG);
								if (errorcode != null && errorcode.equalsIgnoreCase(JsonParser.JSON_SUCCESS)) {
									JSONObject aObject = jsonObj.optJSONObject(JsonParser.JSON_DATA);
									// These locals hide the isagree field and are only handed back
									// to the caller; the field itself keeps its old value.
									String isagree = aObject.optString("isagree");
									String agreedate = aObject.optString("agreedate");
									showCustomToast(1, JSON_MSG, null);
									layout_bottom_bar_ljq.setVisibility(View.GONE);
									// For tag 2006, the new isagree and agreedate go back as
									// extras under result code 2006 before finishing.
									if (2006 == updateTag) {// 当是该跳转界面的时候
										Intent mIntent = new Intent();
										mIntent.putExtra("isagree", isagree);
										mIntent.putExtra("agreedate", agreedate);
										setResult(2006, mIntent);
										finish();
									}
									// For tag 2007, the caller only gets RESULT_OK with no data;
									// any other tag leaves the page open with the bar hidden.
									if (2007 == updateTag) {// 更新注册同意协议界面
										setResult(RESULT_OK);
										finish();
									}
								}
							}
						} else {
							showCustomToast(0, getResources().getString(R.string.msg_error), null);
						}
					}
				});
	}
}

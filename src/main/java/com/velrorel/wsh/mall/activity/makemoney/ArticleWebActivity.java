/*
 * Displays an article URL in a WebView with a title bar, progress bar and error layout, and
 * separately posts the article id to a read endpoint that may report a coin reward and returns
 * share data. onCreate builds the handler first, then initWebView starts the page load and
 * readDetail starts the request. The share button opens a dialog only after that request has
 * filled shareInfo. The "WEIXIN_CIRCLE" share type posts a second request that reports any share
 * reward. Either login dialog reloads the page in its logged-in form once it succeeds.
 */
package com.velrorel.wsh.mall.activity.makemoney;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.bean.ArticleInfo;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.bean.ShareInfo;
import com.velrorel.wsh.mall.utils.Constants;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.autolayout.OnLoginSelected;
import com.velrorel.wsh.mall.view.dialog.LoginAccountDialog;
import com.velrorel.wsh.mall.view.dialog.LoginDialog;
import com.velrorel.wsh.mall.view.dialog.ShareDialog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class ArticleWebActivity extends AutoLayoutActivity implements View.OnClickListener{
	private TextView tvTitle;
	private WebView mWebView;
	private WebSettings settings;
	private ProgressBar progressBar;
	/**
	 * Switches between the error layout (what 1) and the WebView (what 2). The web clients post to
	 * it, so it must exist before initWebView runs.
	 */
	private Handler handler;
	private LinearLayout mLyError;
	private Button mBtnLogin;
	private LinearLayout mLyShare;
	private String url = "";
	/**
	 * Taken from the "id" extra; a null or empty id skips the read request, which leaves shareInfo
	 * unset.
	 */
	private String articleId = "";
	private ArticleInfo articleInfo;
	//动画
	private GifImageView mImgAnim;

	/**
	 * Filled only by a successful read response; while it is null the share button does nothing.
	 */
	private ShareInfo shareInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					mLyError.setVisibility(View.VISIBLE);
					mWebView.setVisibility(View.GONE);
					break;
				case 2:
					mLyError.setVisibility(View.GONE);
					mWebView.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
		};
		url = getIntent().getStringExtra("url");
		articleId = getIntent().getStringExtra("id");
		tvTitle = (TextView) findViewById(R.id.tv_title);
		mLyError = (LinearLayout) findViewById(R.id.mLyError);
		mLyError.setVisibility(View.GONE);
		mLyShare = (LinearLayout) findViewById(R.id.mLyShare);
		mLyShare.setOnClickListener(this);
		mBtnLogin = (Button) findViewById(R.id.mBtnLogin);
		mBtnLogin.setVisibility(View.GONE);
		mBtnLogin.setOnClickListener(this);
		findViewById(R.id.mBtnHome).setOnClickListener(this);
		findViewById(R.id.mBackLayout).setOnClickListener(this);
		initWebView();
		readDetail();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		mWebView = (WebView) findViewById(R.id.webView1);
		mWebView.setVisibility(View.VISIBLE);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		mImgAnim = (GifImageView) findViewById(R.id.mImgAnim);
		settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setGeolocationEnabled(true);
		// Geolocation permissions are stored in the app's private "database" directory.
		String dir = this.getDir("database", Context.MODE_PRIVATE).getPath();
		settings.setGeolocationDatabasePath(dir);
		// LOAD_NO_CACHE makes every load go to the network instead of the cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDomStorageEnabled(true);
		settings.setPluginState(WebSettings.PluginState.ON);

		// 自适应屏幕
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		//设置手机和网页适应
		settings.setLoadWithOverviewMode(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false keeps link navigation inside this WebView.
				return false;
			}
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				// The parameter named handler shadows the field, so the outer instance is named
				// explicitly. After the error layout is shown, the default handling cancels the
				// load.
				ArticleWebActivity.this.handler.sendEmptyMessage(1);
				super.onReceivedSslError(view, handler, error);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Toast.makeText(ArticleWebActivity.this, "onReceivedError", 2000).show();
				handler.sendEmptyMessage(1);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				progressBar.setProgress(newProgress);
				// Once progress reaches 100 the bar is hidden and never shown again, so later
				// reloads, such as the one after login, run without it.
				if (progressBar.getProgress() == 100) {
					progressBar.setVisibility(View.GONE);
				}
			}
			@Override
			public void onReceivedTitle(WebView view, String title) {
				tvTitle.setText(title);
				// A title equal to this literal is treated as a failed page. Any other title,
				// including one arriving after an error, switches back to the WebView.
				if ("找不到网页".equals(title)) {
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(2);
				}
				super.onReceivedTitle(view, title);
			}
		});
		// The second argument to Constants.getWeburl depends on whether a user with a non-empty id
		// is logged in.
		if(MyApp.userInfo!=null&&!TextUtils.isEmpty(MyApp.userInfo.getId())){
			mWebView.loadUrl(Constants.getWeburl(url, "login"));
		}else{
			mWebView.loadUrl(Constants.getWeburl(url, "unlogin"));
		}
	}

	
	@Override
	protected void onDestroy() {
		if (mWebView != null) {
			mWebView.removeAllViews();
			mWebView.destroy();
		}
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBackLayout:
			finish();
			break;
		case R.id.mBtnHome:
			finish();
			break;
		case R.id.mLyShare:
			initShareDialog();
			break;
		// Both the quick login and the account login path reload the same url in its logged-in
		// form on success. The nested account dialog leaves its own onGoAccountLogin empty.
		case R.id.mBtnLogin:
			// 直接弹出登录框
			new LoginDialog(ArticleWebActivity.this,
					new OnLoginSelected() {
						@Override
						public void onLogined() {
							mWebView.loadUrl(Constants.getWeburl(url, "login"));
						}
						@Override
						public void onGoAccountLogin() {
							new LoginAccountDialog(
									ArticleWebActivity.this,
									new OnLoginSelected() {
										@Override
										public void onLogined() {
											mWebView.loadUrl(Constants.getWeburl(
													url, "login"));
										}
										@Override
										public void onGoAccountLogin() {
										}
									});
						}

					});
			break;
		default:
			break;
		}
	}
	 /*
	 * 查看文章详情
	*/
	private void readDetail(){
		
		// Guests keep an empty userid, and the read request is still sent with it.
		String userid = "";
		if(MyApp.userInfo!=null){
			if(MyApp.userInfo.getId()!=null&&!"".equals(MyApp.userInfo.getId())){
				userid = MyApp.userInfo.getId();
			}
		}
		if(articleId !=null && !articleId.equals("")){
			Map<String, String> map = HttpParamsMapUtils.readDetail(articleId, userid);
			HTTPUtils.postVolley(this, "http://app.mall.example/index.php/App/Read/", map, new VolleyListener() {
						
						@Override
						public void onErrorResponse(VolleyError error) {
							dismissProgressDialog();
							showCustomToast(0,"不知怎的，网络君开小差去了~", null);
						}
						
						@Override
						public void onResponse(String response) {
						    dismissProgressDialog();
						    // A response that fails the simple JSON check shows the same generic
						    // toast as a network error. A non-success code shows the server
						    // message only when that message is non-empty.
						    if(JsonParser.isValidJsonWithSimpleJudge(response)){
						    	JSONObject jsonObj = null;
						        try {  
						        	jsonObj = new JSONObject(response);
						        } catch (JSONException e) {
						            e.printStackTrace();
						        }
						        if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
						    		String msg = jsonObj.optString(JsonParser.JSON_MSG);
					    			if(msg != null && !msg.equals("")){
					    				showCustomToast(0, msg, null);
					    			}
						    	}else{
						    		Map<String, Object> map = JsonParser.readDetail(response);
						    		articleInfo = (ArticleInfo) map.get("articleInfo");
						    		if(articleInfo != null){
						    			String ylmjindou = articleInfo.getYlmjindou();
						    			String ylmjindouy = articleInfo.getYlmjindouy();
						    			// A reward shows only when ylmjindou is non-empty and not
						    			// "0" after trimming. For example, ylmjindou "5" with
						    			// ylmjindouy "0" toasts "+5", while ylmjindouy "2" adds a
						    			// second line for the upline's share. The coin animation
						    			// then plays.
						    			if(!TextUtils.isEmpty(ylmjindou) && !"0".equals(ylmjindou.trim())){
											if(TextUtils.isEmpty(ylmjindouy) || "0".equals(ylmjindouy.trim())){
												showCustomToast(2, "金豆数量+" + ylmjindou, null);
											}else {
												showCustomToast(2, "金豆数量+" + ylmjindou + "\n为上级贡献+" + ylmjindouy, null);
											}
											Utils.showAnim(ArticleWebActivity.this, mImgAnim, null);
										}
							    	}
						    		// shareInfo is taken from the same success response even when
						    		// articleInfo is null.
						    		shareInfo = (ShareInfo) map.get("shareinfo");
						    	}
						    }else{
						    	showCustomToast(0, "不知怎的，网络君开小差去了~", null);
							}
						}
					});
		}
	}

	/**
	 * 打开分享控件
	 */
	private void initShareDialog(){
		// The dialog receives an empty string here.
		String sm = "";
		if(shareInfo!=null){
			ShareDialog shareDialog=new ShareDialog(ArticleWebActivity.this,shareInfo,sm,new ShareDialog.OnShareListerner() {
				
				@Override
				public void onShare(String type) {
					// Only "WEIXIN_CIRCLE" plays the animation and reports the share to the
					// server; other types just toast success locally.
					if(type.equals("WEIXIN_CIRCLE")){
						Utils.showAnim(ArticleWebActivity.this, mImgAnim, null);
						readShareSuccess();
					}else{
						showCustomToast(1, "分享成功！", null);
					}
				}
			});
			Window window = shareDialog.getWindow();
			window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
			shareDialog.setCanceledOnTouchOutside(true);
			shareDialog.show();
		}		
	}
	/*
	 * 文章分享成功
	*/
	private void readShareSuccess(){
		// A logged-in user with an empty id gets the login-for-coins hint and returns early. With
		// no user at all, userid stays empty and the final else branch shows the same hint.
		String userid = "";
		if(MyApp.userInfo!=null){
			if(MyApp.userInfo.getId()!=null&&!"".equals(MyApp.userInfo.getId())){
				userid = MyApp.userInfo.getId();
			}else{
				showCustomToast(1, "登录后分享可获得金豆哦！", null);
				return;
			}
		}
		if(userid !=null && !userid.equals("")){
			Map<String, String> map = HttpParamsMapUtils.readShareSuccess(userid,articleId);
			HTTPUtils.postVolley(this, "http://app.mall.example/index.php/App/ReadUser/", map, new VolleyListener() {
				
				@Override
				public void onErrorResponse(VolleyError error) {
					showCustomToast(0,"不知怎的，网络君开小差去了~", null);
				}
				
				@Override
					public void onResponse(String response) {
						if(JsonParser.isValidJsonWithSimpleJudge(response)){
					    	JSONObject jsonObj = null;
					        try {  
					        	jsonObj = new JSONObject(response);
					        } catch (JSONException e) {
					            e.printStackTrace();
					        }
					        // On a success code, the data object's reward is toasted when
					        // ylmjindou is non-empty and not "0". Otherwise, or if the user has
					        // logged out since the share, a plain success toast shows. A
					        // non-success code shows nothing.
					        if(jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
								if(MyApp.userInfo!=null&&!TextUtils.isEmpty(MyApp.userInfo.getId())) {
									JSONObject dataJsonObj = jsonObj.optJSONObject(JsonParser.JSON_DATA);
									String ylmjindou = dataJsonObj.optString("ylmjindou");
									String ylmjindouy = dataJsonObj.optString("ylmjindouy");
									if(!TextUtils.isEmpty(ylmjindou) && !"0".equals(ylmjindou.trim())){
										if(TextUtils.isEmpty(ylmjindouy) || "0".equals(ylmjindouy.trim())){
											showCustomToast(1, "金豆数量+" + ylmjindou, null);
										}else {
											showCustomToast(1, "金豆数量+" + ylmjindou + "\n为上级贡献+" + ylmjindouy, null);
										}
									}else{
										showCustomToast(1, "分享成功！", null);
									}
								}else{
									showCustomToast(1, "分享成功！", null);
								}
					    	}
						}else{
							showCustomToast(0,"不知怎的，网络君开小差去了~", null);
						}
					}
				});
		}else{
			showCustomToast(1, "登录后分享可获得金豆哦！", null);
		}
	}
}

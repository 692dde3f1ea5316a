/*
 * Shows an in-app web page whose address comes from the launching intent. The address is passed
 * through Constants.getWeburl with a "login" or "unlogin" flag, chosen by whether MyApp.userInfo
 * has a non-empty id. WebView callbacks report failed loads and page titles to a Handler, which
 * shows either the web view or the error layout, never both. Clicks close the screen, go home,
 * open a share dialog, or run a login dialog that reloads the page as logged in. Server replies
 * about gold beans are shown as toasts, and some also play a sound with a coin GIF.
 */
package com.velrorel.wsh.mall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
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
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.autolayout.OnLoginSelected;
import com.velrorel.wsh.mall.view.dialog.LoginAccountDialog;
import com.velrorel.wsh.mall.view.dialog.LoginDialog;
import com.velrorel.wsh.mall.view.dialog.ShareDialog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class WebActivity extends AutoLayoutActivity implements
		View.OnClickListener {

	private LinearLayout mLyError, mLyShare;
	private Button mBtnLogin;

	private WebView mWebView;
	private GifDrawable gifDrawable;
	private GifImageView mImgAnim;
	private WebSettings settings;
	private ProgressBar progressBar;
	private Handler handler;
	private String url = "";
	/**
	 * Selects the fixed title set in getType. It defaults to 0 when the intent has no "direction"
	 * extra.
	 */
	private int direction = 0;
	private TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		// Message what 1 shows the error layout and hides the web view, and what 2 does the
		// reverse. Any other value is ignored. Messages only start once initWebView begins
		// loading, by which time both views have been found.
		handler = new Handler() {
			@Override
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
		// Both extras must be read before initWebView, because the first loadUrl builds its
		// address from url.
		direction = getIntent().getIntExtra("direction", 0);
		url = getIntent().getStringExtra("url");
		mLyError = (LinearLayout) findViewById(R.id.mLyError);
		mLyError.setVisibility(View.GONE);

		mLyShare = (LinearLayout) findViewById(R.id.mLyShare);
		mLyShare.setVisibility(View.GONE);
		mLyShare.setOnClickListener(this);

		mBtnLogin = (Button) findViewById(R.id.mBtnLogin);
		mBtnLogin.setOnClickListener(this);

		findViewById(R.id.mBtnHome).setOnClickListener(this);
		findViewById(R.id.mBackLayout).setOnClickListener(this);
		// Runs after mLyShare and mBtnLogin are found, since initWebView sets their visibility.
		initWebView();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void initWebView() {

		tvTitle = (TextView) findViewById(R.id.tv_title);
		mWebView = (WebView) findViewById(R.id.webView1);
		mWebView.setVisibility(View.VISIBLE);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		mImgAnim = (GifImageView) findViewById(R.id.mImgAnim);
		settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setGeolocationEnabled(true);

		// getDir creates the app-private "database" directory if needed. WebView then keeps its
		// geolocation permission data there.
		String dir = this.getDir("database", Context.MODE_PRIVATE).getPath();
		settings.setGeolocationDatabasePath(dir);
		// With LOAD_NO_CACHE, every load, including the reload after login, goes to the network.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		settings.setDomStorageEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setLoadWithOverviewMode(true);

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets this WebView follow every link itself instead of handing it
				// to another app.
				return false;
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// The parameter named handler hides the field, so the field is reached through
				// WebActivity.this. The default super implementation then cancels the load.
				WebActivity.this.handler.sendEmptyMessage(1);
				super.onReceivedSslError(view, handler, error);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// No parameter shadows it here, so handler is the activity's Handler field.
				handler.sendEmptyMessage(1);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

		});
		mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				progressBar.setProgress(newProgress);
				// Once progress reaches 100 the bar is hidden, and nothing in this class shows it
				// again, so later reloads show no bar.
				if (progressBar.getProgress() == 100) {
					progressBar.setVisibility(View.GONE);
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				tvTitle.setText(title);
				// A page whose title equals the page-not-found text switches to the error layout.
				// Any other title brings the web view back, so a later good page clears an earlier
				// error.
				if ("找不到网页".equals(title)) {
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(2);
				}
				super.onReceivedTitle(view, title);
			}
		});
		mLyShare.setVisibility(View.GONE);
		// The user counts as logged out when userInfo is null or its id is null or empty.
		if (MyApp.userInfo == null
				|| TextUtils.isEmpty(MyApp.userInfo.getId())) {// 没有登录
			mBtnLogin.setVisibility(View.VISIBLE);
			mWebView.loadUrl(Constants.getWeburl(url, "unlogin"));
		} else {
			mBtnLogin.setVisibility(View.GONE);
			mWebView.loadUrl(Constants.getWeburl(url, "login"));
		}
		// Runs right after loadUrl starts, so the fixed title shows first and is then replaced by
		// the page's own title in onReceivedTitle.
		getType();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Direction 1 clears the title, and 2 to 5 set a fixed label. Any other value, including the
	 * default 0, leaves the title as it is.
	 */
	private void getType() {
		switch (direction) {
		case 1:
			tvTitle.setText("");
			break;
		case 2:// 商家官网
			tvTitle.setText("商家官网");
			break;
		case 3:// 邀请好友
			tvTitle.setText("邀请好友");
			break;
		case 4:// 首页广告
			tvTitle.setText("首页广告");
			break;
		case 5:// 文章中心
			tvTitle.setText("融惠通文章中心");
			break;
		}
	}

	private ArticleInfo articleInfo;
	private MediaPlayer player;

	@Override
	protected void onDestroy() {
		// Child views are removed before destroy, and the null check skips cleanup if the web view
		// was never found.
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
			// The static tab index is set before the start so MainActivity can read it. CLEAR_TOP
			// removes activities above an existing MainActivity. overridePendingTransition(0, 0)
			// after finish turns off the exit animation.
			MainActivity.fragmentTag = 0;
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			overridePendingTransition(0, 0);
			break;
		case R.id.mLyShare:
			initShareDialog();
			break;
		case R.id.mBtnLogin:
			// A successful login hides the login button and share bar and reloads the page with
			// the "login" flag. Choosing account login opens a second dialog with the same success
			// step, and its own account-login callback does nothing.
			new LoginDialog(this, new OnLoginSelected() {
				@Override
				public void onLogined() {
					mBtnLogin.setVisibility(View.GONE);
					mLyShare.setVisibility(View.GONE);
					mWebView.loadUrl(Constants.getWeburl(url, "login"));
				}

				@Override
				public void onGoAccountLogin() {
					new LoginAccountDialog(WebActivity.this,
							new OnLoginSelected() {
								@Override
								public void onLogined() {
									mBtnLogin.setVisibility(View.GONE);
									mLyShare.setVisibility(View.GONE);
									mWebView.loadUrl(Constants.getWeburl(url,
											"login"));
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

	/**
	 * Article id sent by readDetail and readShareSuccess. It starts empty, and readDetail sends
	 * nothing while it is null or empty.
	 */
	private String id = "";

	/**
	 * Sends the article id with the user id, or with an empty user id when logged out. The reply
	 * sets articleInfo and shareInfo and may announce gold beans.
	 */
	private void readDetail() {
		String userid = "";
		if (MyApp.userInfo != null && MyApp.userInfo.getId() != null && !""
				.equals(MyApp.userInfo.getId())) {
			userid = MyApp.userInfo.getId();
		}
		if (id != null && !id.equals("")) {
			Map<String, String> map = HttpParamsMapUtils
					.readDetail(id, userid);
			HTTPUtils.postVolley(this, "http://app.example/index.php/App/Read/", map,
					new VolleyListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {
							dismissProgressDialog();
							showCustomToast(0,
									getResources()
											.getString(R.string.msg_error),
									null);
						}

						@Override
						public void onResponse(String response) {
							dismissProgressDialog();
							// The response is checked for plausible JSON before it is parsed.
							if (JsonParser.isValidJsonWithSimpleJudge(response)) {
								JSONObject jsonObj = null;
								try {
									jsonObj = new JSONObject(response);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if (jsonObj.optString(JsonParser.JSON_CODE)
										.equals(JsonParser.JSON_SUCCESS)) {
									Map<String, Object> map = JsonParser
											.readDetail(response);
									articleInfo = (ArticleInfo) map
											.get("articleInfo");
									if (articleInfo != null) {
										String ylmjindou = articleInfo
												.getYlmjindou();
										String ylmjindouy = articleInfo
												.getYlmjindouy();
										// An empty or "0" bean count shows nothing. Otherwise a
										// type-2 toast shows it, plus a second line for the upline
										// share when that is non-zero. For example, ylmjindou "5"
										// and ylmjindouy "2" give "金豆数量+5\n为上级贡献+2", followed by
										// the animation.
										if (TextUtils.isEmpty(ylmjindou)
												|| "0".equals(ylmjindou.trim())) {

										} else {

											if (TextUtils.isEmpty(ylmjindouy)
													|| "0".equals(ylmjindouy
															.trim())) {
												showCustomToast(2, "金豆数量+"
														+ ylmjindou, null);

											} else {
												showCustomToast(2, "金豆数量+"
														+ ylmjindou
														+ "\n为上级贡献+"
														+ ylmjindouy, null);
											}
											showAnim();
										}
									}

									// shareInfo is stored even when articleInfo is null.
									// initShareDialog does nothing until it is set.
									shareInfo = (ShareInfo) map
											.get("shareinfo");
								} else {
									String msg = jsonObj
											.optString(JsonParser.JSON_MSG);
									// A failure reply with an empty message shows no toast.
									if (msg == null || msg.equals("")) {
									} else {
										showCustomToast(0, msg, null);
									}
								}
							} else {
								showCustomToast(0, getResources().getString(
										R.string.msg_error), null);
							}
						}
					});
		}
	}

	private ShareInfo shareInfo;
	private String shareTitle, shareDes, shareUrl, shareLogo;

	/**
	 * The share dialog opens only when shareInfo has been loaded, and the extra text passed to it
	 * is always empty.
	 */
	private void initShareDialog() {
		String sm = "";
		if (shareInfo != null) {
			ShareDialog shareDialog = new ShareDialog(this, shareInfo, sm,
					new ShareDialog.OnShareListerner() {
						@Override
						public void onShare(String type) {
							// Only the WEIXIN_CIRCLE type plays the animation and reports the
							// share to the server. Every other type just shows a success toast.
							if ("WEIXIN_CIRCLE".equals(type)) {
								showAnim();
								readShareSuccess();
							} else {
								showCustomToast(1, "分享成功！", null);
							}
						}
					});
			// The dialog sits at the bottom and spans the full width.
			Window dialogWindow = shareDialog.getWindow();
			dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
					| Gravity.FILL_HORIZONTAL);
			shareDialog.setCanceledOnTouchOutside(true);
			shareDialog.show();
		}
	}

	/**
	 * Each call creates a new MediaPlayer and GifDrawable, replacing the fields. When the GIF
	 * finishes, the view is hidden, the drawable recycled and the player reset. Any exception
	 * while creating them is printed and no animation plays.
	 */
	public void showAnim() {
		try {
			player = MediaPlayer.create(this, R.raw.shake);
			player.start();
			gifDrawable = new GifDrawable(getResources(), R.drawable.money);
			mImgAnim.setImageDrawable(gifDrawable);
			mImgAnim.setVisibility(View.VISIBLE);
			gifDrawable.start();
			gifDrawable
					.addAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationCompleted() {
							mImgAnim.setVisibility(View.GONE);
							mImgAnim.setImageDrawable(null);
							gifDrawable.recycle();
							player.reset();
							player = null;
						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only a logged-in user triggers the request. Otherwise a toast says that sharing after login
	 * earns gold beans.
	 */
	private void readShareSuccess() {
		if (MyApp.userInfo != null && MyApp.userInfo.getId() != null && !""
				.equals(MyApp.userInfo.getId())) {
			String userid = MyApp.userInfo.getId();
			Map<String, String> map = HttpParamsMapUtils
					.readShareSuccess(userid, id);
			HTTPUtils.postVolley(this, "http://app.example/index.php/App/ReadUser/", map,
					new VolleyListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {
							showCustomToast(0, getResources().getString(
									R.string.msg_error), null);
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
								// A reply with a non-success code shows no toast.
								if (jsonObj.optString(JsonParser.JSON_CODE)
										.equals(JsonParser.JSON_SUCCESS)) {
									// Login is checked again here because the user may have
									// changed between sending the request and getting the reply.
									if (MyApp.userInfo == null
											|| TextUtils
													.isEmpty(MyApp.userInfo
															.getId())) {
										showCustomToast(1, "分享成功！", null);
									} else {
										JSONObject dataJsonObj = jsonObj
												.optJSONObject(JsonParser.JSON_DATA);
										String ylmjindou = dataJsonObj
												.optString("ylmjindou");
										String ylmjindouy = dataJsonObj
												.optString("ylmjindouy");
										// The same bean rule as readDetail applies, but it uses
										// toast type 1 and reads the counts from the reply's data
										// object. A missing or "0" ylmjindou falls back to a plain
										// success toast.
										if (TextUtils.isEmpty(ylmjindou)
												|| "0".equals(ylmjindou.trim())) {
											showCustomToast(1, "分享成功！", null);
										} else {
											if (TextUtils.isEmpty(ylmjindouy)
													|| "0".equals(ylmjindouy
															.trim())) {
												showCustomToast(1, "金豆数量+"
														+ ylmjindou, null);
											} else {
												showCustomToast(1, "金豆数量+"
														+ ylmjindou
														+ "\n为上级贡献+"
														+ ylmjindouy, null);
											}
										}
									}
								}
							} else {
								showCustomToast(0, getResources().getString(
										R.string.msg_error), null);
							}
						}
					});
		} else {
			showCustomToast(1, "登录后分享可获得金豆哦！", null);
		}
	}
}

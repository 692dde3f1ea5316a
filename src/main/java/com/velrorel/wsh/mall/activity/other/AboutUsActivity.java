/*
 * Shows the about page in a WebView and sets the toolbar title from the loaded page. A drop-down
 * menu offers shortcuts to other screens. Links open inside the same WebView, and both the back
 * key and the back button step back through its history before closing the activity.
 */
package com.velrorel.wsh.mall.activity.other;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.utils.Constants;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

// 关于我们
@SuppressLint("SetJavaScriptEnabled")
public class AboutUsActivity extends AutoLayoutActivity implements	View.OnClickListener {
	
	private RelativeLayout mBackLayout, mMoreLayout;
	/** 更多 */
	private ImageView mMoreIV;
	private TextView mTitleTV;
	private WebView mWebView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		initView();
		initPopupWindow();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Built in onCreate after initView, so mMoreIV already exists when onClick anchors the menu to
	 * it.
	 */
	HandyMenuPopupWindow mMorePopupWindow;
	/**
	 * Adds four entries in display order. Each pairs an icon and label with a Utils navigation
	 * call that receives this activity.
	 */
	private void initPopupWindow() {
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页",
				new HandyMenuPopupWindow.OnHandyMenuListener() {
					@Override
					public void onMore() {
						Utils.toHome(AboutUsActivity.this);
					}
				});

		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的",
				new HandyMenuPopupWindow.OnHandyMenuListener() {
					@Override
					public void onMore() {
						Utils.toMine(AboutUsActivity.this);
					}
				});

		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息",
				new HandyMenuPopupWindow.OnHandyMenuListener() {
					@Override
					public void onMore() {
						Utils.toMessage(AboutUsActivity.this);
					}
				});

		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助",
				new HandyMenuPopupWindow.OnHandyMenuListener() {
					@Override
					public void onMore() {
						Utils.toHelp(AboutUsActivity.this);
					}
				});
	}


	public void initView() {
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mMoreLayout = (RelativeLayout) findViewById(R.id.mMoreLayout);
		mBackLayout.setOnClickListener(this);
		mMoreLayout.setOnClickListener(this);
		mMoreIV=(ImageView)findViewById(R.id.mMoreIV);
		mTitleTV=(TextView)findViewById(R.id.mTitleTV);
		
		
		mWebView = (WebView) findViewById(R.id.mWebView);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); 
		 /**
	     * 设置Web视图
	     */
	    mWebView.setWebChromeClient(new WebChromeClient(){
	    	 @Override	
		    public void onProgressChanged(WebView view, int newProgress) {	
		     super.onProgressChanged(view, newProgress);	
		    }
	    	
	    	@Override
		    public void onReceivedTitle(WebView view, String title) {
	    	  super.onReceivedTitle(view, title);
	    		// The toolbar title follows each page's own title rather than a fixed string.
	    		mTitleTV.setText(title);
		    }
	    });
	    
	    
	    mWebView.setWebViewClient(new WebViewClient() {
	    	
	        // Loading the URL here and returning true keeps every clicked link inside this WebView
	        // instead of handing it to another app.
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            mWebView.loadUrl(url);
	            return true;
	        }

	        @Override
	        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
	            // Keeps the default WebViewClient handling of certificate errors.
	            super.onReceivedSslError(view, handler, error);
	        }
	        @Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showProgress();
			}

			private void showProgress() {
			}

			private void dismissProgress() {
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissProgress();
			}
	    });
		// The path and the "unlogin" argument go to Constants.getWeburl, which builds the full
		// page address.
		String rs_url = Constants.getWeburl("/index.php/User/About/index","unlogin"); 
		mWebView.loadUrl(rs_url);
		System.out.println(rs_url);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// If there is web history, the back key goes back one page and returns false. With no
		// history it finishes the activity and falls through, so the superclass still receives the
		// key. Any other key goes straight to the superclass.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (mWebView.canGoBack()) {
					mWebView.goBack();
					handled = false;
					break;
				}
				finish();
				// falls through to the default handling after finishing
			default:
				handled = super.onKeyDown(keyCode, event);
				break;
		}
		return handled;
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Follows the same rule as the back key: step back through web history first, then close
		// the activity.
		case R.id.mBackLayout: {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				finish();
			}
			break;
		}
		case R.id.mMoreLayout: {
			// The menu drops down below the more icon rather than below the larger clickable
			// layout.
			mMorePopupWindow.showAsDropDown(mMoreIV);
			break;
		}
		default:
			break;
		}
	}
}

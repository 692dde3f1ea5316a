/*
 * Shows the page at MyApp.urlWords in a WebView, with a progress dialog and a fallback layout for
 * failed loads. initView shows the dialog before loading, and the chrome client dismisses it when
 * progress reaches 100. A load error or a page titled "找不到网页" swaps the WebView for mNoGoodLayout,
 * whose button returns to MainActivity with fragmentTag set to 0. The overflow menu has the same
 * shortcuts as RanKingActivity except the "词译" entry, which opens this screen.
 */
package com.velrorel.wsh.mall.activity.mine.goldbean;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.MainActivity;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

public class SpeechYiActivity extends AutoLayoutActivity implements View.OnClickListener  {
    private RelativeLayout affirmRaiseMore;
    private ImageView affirmRaiseMoreImge;
    HandyMenuPopupWindow mMorePopupWindow;
    private WebView webView_ljqs;
    private WebSettings settings;
    private LinearLayout mNoGoodLayout;
    private TextView mbutTV;

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * initView itself starts the page load, so both WebView clients are installed before loadUrl
     * runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speechyi);
        findViewById(R.id.img_back).setOnClickListener(this);
        initView();
        initPopupWindow();
    }

    public void initView(){
        mNoGoodLayout = (LinearLayout) findViewById(R.id.mNoGoodLayout);
        mbutTV = (TextView) findViewById(R.id.mbutTV);
        mbutTV.setOnClickListener(this);
        affirmRaiseMore= (RelativeLayout) findViewById(R.id.affirmRaiseMore);
        affirmRaiseMoreImge= (ImageView) findViewById(R.id.affirmRaiseMoreImge);
        affirmRaiseMore.setOnClickListener(this);
        // The dialog is shown before loadUrl, so it covers the whole load; only onProgressChanged
        // reaching 100 dismisses it.
        showProgressDialog();
        webView_ljqs= (WebView) this.findViewById(R.id.webView_ljqs);
        settings =webView_ljqs.getSettings();
        // JavaScript, DOM storage, database and geolocation are enabled and the cache is disabled,
        // so each visit fetches the page fresh from the network.
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        webView_ljqs.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every followed link itself instead of
                // handing it to another app.
                return false;
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Nothing in this class makes the WebView visible again, so after an error the
                // fallback stays up until the screen is reopened.
                mNoGoodLayout.setVisibility(View.VISIBLE);
                webView_ljqs.setVisibility(View.GONE);

            }
        });
        webView_ljqs.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100, and the dialog closes only at exactly 100.
                if(newProgress == 100){
                    dismissProgressDialog();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // This does the same swap as onReceivedError for a page whose title is exactly
                // this string; any other wording leaves the WebView showing.
                if(title.equals("找不到网页")){
                    mNoGoodLayout.setVisibility(View.VISIBLE);
                    webView_ljqs.setVisibility(View.GONE);
                }
                super.onReceivedTitle(view, title);
            }
        });
        webView_ljqs.loadUrl(MyApp.urlWords);


    }
    /**
     * Adds four entries in order: home, mine, messages and help. Each navigates from this activity
     * through a Utils helper.
     */
    private void initPopupWindow() {
        mMorePopupWindow = new HandyMenuPopupWindow(this);
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页",new HandyMenuPopupWindow.OnHandyMenuListener(){

            @Override
            public void onMore() {
                Utils.toHome(SpeechYiActivity.this);
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的", new HandyMenuPopupWindow.OnHandyMenuListener() {

            @Override
            public void onMore() {
                Utils.toMine(SpeechYiActivity.this);
            }
        });

        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息", new HandyMenuPopupWindow.OnHandyMenuListener() {

            @Override
            public void onMore() {
                Utils.toMessage(SpeechYiActivity.this);
            }
        });

        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                Utils.toHelp(SpeechYiActivity.this);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            // MainActivity.fragmentTag is set to 0 before MainActivity starts.
            // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing MainActivity in the
            // task, and finish with overridePendingTransition(0,0) closes this screen with no
            // animation.
            case R.id.mbutTV:
                MainActivity.fragmentTag = 0;
                Intent intent = new Intent(this,MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                overridePendingTransition(0,0);
                break;
            case R.id.affirmRaiseMore:
                mMorePopupWindow.showAsDropDown(affirmRaiseMoreImge);
                break;

            default:
                break;
        }
    }

}

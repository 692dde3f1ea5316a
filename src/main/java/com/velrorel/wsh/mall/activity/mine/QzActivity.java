/*
 * Shows the signed-in user's circle summary and routes taps to detail screens. getQzHomePageData
 * posts to the UserCircle endpoint, and its callback fills the upline avatar, the upline nickname
 * and five counters, and stores the parsed QzInfo in qzentity. onClick later reads qzentity to
 * pass those counts as string extras to the member-list screens; a tap before a successful
 * response starts them with no extras. getWordData reads a page URL from the same endpoint and
 * loads it into a WebView. initPopupWindow builds a navigation menu that the "more" button shows.
 */
package com.velrorel.wsh.mall.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.other.ShoutudiActivity;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.QzInfo;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;
import com.velrorel.wsh.mall.widget.RoundedImageView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QzActivity extends AutoLayoutActivity implements View.OnClickListener{
	private ImageView qz_mMoreIV2;
	/**
	 * Built once in initPopupWindow and shown under qz_mMoreIV2 when the "more" layout is tapped.
	 */
	HandyMenuPopupWindow mMorePopupWindow;
	//圈子首页数据
	private Map<String,Object> mapqz;
	/**
	 * Stays null until a response with a success code and a non-null "data" entry arrives; onClick
	 * checks it before adding extras.
	 */
	private QzInfo qzentity;
	//我的上级图像
	private RoundedImageView mine_qz_wdss_ico;
	//是否有上级对象
	private TextView mine_qz_ishavesj;
	//累计收入
	private TextView qz_date_ljsrTVmun;
	//直接会员
	private TextView quanzi_date_zjhyTVmun;
	//间接会员
	private TextView qz_date_jjhyTVmun;
	//今日新增
	private TextView qz_jrxzTVmun;
	//昨日新增
	private TextView qz_date_zrxzTVmun;
	//网页
	private WebView mWebViewzsm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before getQzHomePageData, because the response callback writes into
		// the views that initView looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_qz);
		initView();
		initPopupWindow();
		getQzHomePageData();
	}
	
	
	private void getQzHomePageData(){
		// With no logged-in user or an empty id, the request is still sent, with userid left as an
		// empty string.
		String userid = "";
		if( (MyApp.userInfo != null) &&  (! TextUtils.isEmpty(MyApp.userInfo.getId()))){
			userid =  MyApp.userInfo.getId();
		}
		// The same endpoint serves different data depending on the parameter map; getWordData
		// builds its map with getWord instead.
		Map<String, String> map = HttpParamsMapUtils.getIndexInfo(userid, "all");
		HTTPUtils.postVolley(this, "http://app.example/index.php/App/UserCircle/", map, new VolleyListener() {
			
			@Override
			public void onResponse(String response) {			
				// A response that fails the quick JSON check shows the generic msg_error text
				// instead of the server's message.
				if(JsonParser.isValidJsonWithSimpleJudge(response) == true){	
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Any code other than JSON_SUCCESS shows the message field from the server and
					// leaves the views and qzentity unchanged.
					if(! jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					}
					else{
						//解析绑定数据
						mapqz = JsonParser.getIndexInfo(response);
						// JsonParser.getIndexInfo returns a map whose "data" entry is cast to
						// QzInfo; a null entry skips all view updates.
						qzentity =(QzInfo) mapqz.get("data");
						if(qzentity !=null){
							ImageLoader.getInstance().displayImage(qzentity.getParentface(), mine_qz_wdss_ico);
							try {
								// An empty upline nickname shows the fixed placeholder text
								// instead of a blank label.
								if(qzentity.getParentnicheng().equals("")){
									mine_qz_ishavesj.setText("无上级");
								}else {
									mine_qz_ishavesj.setText(qzentity.getParentnicheng());
								}
								
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
							//累计收入
							qz_date_ljsrTVmun.setText(qzentity.getTotalnum()+"");
							//直接会员
							quanzi_date_zjhyTVmun.setText(qzentity.getDirectnum()+"");
							//间接会员
							qz_date_jjhyTVmun.setText(qzentity.getIndirectnum()+"");
							//今日新增
							qz_jrxzTVmun.setText(qzentity.getTodaynum()+"");
							//昨日新增
							qz_date_zrxzTVmun.setText(qzentity.getYesterdaynum()+"");
						}
					}
				}
				else {
					showCustomToast(0, getResources().getString(R.string.msg_error), null);
				}
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				showCustomToast(0, getResources().getString(R.string.msg_error), null);
				
			}
		});
	}
	
	private void getWordData(){		
		String userid = "";
		if( (MyApp.userInfo != null) &&  (! TextUtils.isEmpty(MyApp.userInfo.getId()))){
			userid =  MyApp.userInfo.getId();
		}

		// Only the user id is sent here; the response's data object is expected to carry a "url"
		// field.
		Map<String, String> map = HttpParamsMapUtils.getWord(userid);
		HTTPUtils.postVolley(this, "http://app.example/index.php/App/UserCircle/", map, new VolleyListener() {
			
			@Override
			public void onResponse(String response) {			
				if(JsonParser.isValidJsonWithSimpleJudge(response) == true){	
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(! jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					}
					else{
						//解析绑定数据
						try {
							// The response is parsed a second time to reach the data object that
							// holds the page URL.
							JSONObject jsonObj2 =  new JSONObject(response);
							JSONObject dataObj = jsonObj2.optJSONObject(JsonParser.JSON_DATA);
							// The WebView settings and clients below are applied after this
							// loadUrl call, within the same callback.
							mWebViewzsm.loadUrl(dataObj.optString("url"));// 网址
					        mWebViewzsm.getSettings().setJavaScriptEnabled(true);// 设置启用js
					        mWebViewzsm.getSettings().setGeolocationEnabled(true);// 开启地理位置
					        mWebViewzsm.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置缓存
					        mWebViewzsm.getSettings().setDomStorageEnabled(true);// 开启DOM storage API 功能
					        mWebViewzsm.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 排版适应屏幕
					        mWebViewzsm.getSettings().setLoadWithOverviewMode(true);//让网页自适应屏幕
					        // This second call replaces the SINGLE_COLUMN value set two lines
					        // earlier, so NARROW_COLUMNS is the layout algorithm in effect.
					        mWebViewzsm.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
					        mWebViewzsm.setWebChromeClient(new WebChromeClient() {
					            @Override
					            public void onProgressChanged(WebView view, int progress) {
					                super.onProgressChanged(view, progress);
					            }
							});
					        mWebViewzsm.setWebViewClient(new WebViewClient() {
					            @Override
					            public boolean shouldOverrideUrlLoading(WebView view, String url) {
					                mWebViewzsm.loadUrl(url);
					                return true;
					            }
					            @Override
					            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
					                //证书有误时不加载页面
					                handler.cancel();
					            }
					            @Override
					            public void onPageStarted(WebView view, String url, Bitmap favicon) {
					                super.onPageStarted(view, url, favicon);
					                //显示加载动画
					                showProgress();
					            }
					            @Override
					            public void onPageFinished(WebView view, String url) {
					                super.onPageFinished(view, url);
					                //隐藏加载动画
					                dismissProgress();
					            }
					            private void showProgress() {
					            }
					            private void dismissProgress() {
					            }
					        });
						} catch (JSONException e) {
							e.printStackTrace();
						}		
					}
				}
				else {
					showCustomToast(0, getResources().getString(R.string.msg_error), null);
				}
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				showCustomToast(0, getResources().getString(R.string.msg_error), null);				
			}
		});
	}
/**
 * Registers this activity as the click listener for back, more, invite and the five counter rows,
 * and caches the views that the response callback fills.
 */
public void initView() {
		
		//返回
		findViewById(R.id.qz_mBackLayout).setOnClickListener(this);
		//更多
		findViewById(R.id.qz_mMoreLayout).setOnClickListener(this);
		// Kept as the anchor for the dropdown menu, which is positioned under this icon rather
		// than under the tapped layout.
		qz_mMoreIV2=(ImageView)findViewById(R.id.qz_mMoreIV);
		//邀请合伙人
		findViewById(R.id.btn_kdqz_yqhy).setOnClickListener(this);
		//我的上级图像
		mine_qz_wdss_ico = (RoundedImageView) findViewById(R.id.mine_qz_wdss_ico);
		//是否有上级
		mine_qz_ishavesj =(TextView) findViewById(R.id.mine_qz_ishavesj);
		//直接会员
		findViewById(R.id.quanzi_zjhyleftrl).setOnClickListener(this);
		//间接会员
		findViewById(R.id.quanzi_jjhyleftrl).setOnClickListener(this);
		//今日新增
		findViewById(R.id.qz_jrxzleftrl).setOnClickListener(this);
		//昨日新增
		findViewById(R.id.qz_zrxzleftrl).setOnClickListener(this);
		//累计收入
		findViewById(R.id.qz_ljsrleftrl).setOnClickListener(this);
		
		//直接会员
		quanzi_date_zjhyTVmun = (TextView) findViewById(R.id.quanzi_date_zjhyTVmun);
	    //间接会员
		qz_date_jjhyTVmun = (TextView) findViewById(R.id.qz_date_jjhyTVmun);	
		//今日新增
		qz_jrxzTVmun = (TextView) findViewById(R.id.qz_jrxzTVmun);
		//昨日新增
		qz_date_zrxzTVmun = (TextView) findViewById(R.id.qz_date_zrxzTVmun);
		//累计收入
		qz_date_ljsrTVmun = (TextView) findViewById(R.id.qz_date_ljsrTVmun);
		
		
	}
	
	/**
	 * Adds four entries in display order; each delegates to a Utils navigation helper with this
	 * activity as context.
	 */
	private void initPopupWindow(){
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new HandyMenuPopupWindow.OnHandyMenuListener() {			
			@Override
			public void onMore() {
				Utils.toHome(QzActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_mine_qz_my, "我的", new HandyMenuPopupWindow.OnHandyMenuListener() {			
			@Override
			public void onMore() {
				Utils.toMine(QzActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_mine_qz_msg, "消息", new HandyMenuPopupWindow.OnHandyMenuListener() {			
			@Override
			public void onMore() {
				Utils.toMessage(QzActivity.this);
				
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {			
			@Override
			public void onMore() {
				Utils.toHelp(QzActivity.this);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// All clicks registered in initView arrive here and are dispatched on the view id; ids
		// with no case are ignored.
		switch (v.getId()) {
		//返回
		case R.id.qz_mBackLayout:
			finish();
			break;
		//更多
		case R.id.qz_mMoreLayout:
			mMorePopupWindow.showAsDropDown(qz_mMoreIV2);
			break;
		//邀请合伙人
		case R.id.btn_kdqz_yqhy:
			// The invite screen is opened with no extras and does not depend on loaded data.
			startActivity(new Intent(this,ShoutudiActivity.class));
			break;
		//直接会员
		case R.id.quanzi_zjhyleftrl:
			Intent intent = new Intent();
			// The counts travel as strings under fixed keys; a detail screen reading them must
			// handle their absence when qzentity was still null.
			if (qzentity !=null) {
				intent.putExtra("directnum", qzentity.getDirectnum()+"");
				intent.putExtra("directgznum", qzentity.getDirectgznum()+"");
			}
			intent.setClass(this, QzZjfriendActivity.class);
			startActivity(intent);
			break;
		//间接会员
		case R.id.quanzi_jjhyleftrl:
			Intent intentjjhy = new Intent();		
			if (qzentity !=null) {
				// Indirect members pass both the indirect count and the indirect gz count,
				// mirroring the two extras sent for direct members.
				intentjjhy.putExtra("indirectnum", qzentity.getIndirectnum()+"");
				intentjjhy.putExtra("indirectgznum", qzentity.getIndirectgznum()+"");
			}
			intentjjhy.setClass(this, QzJjfriendActivity.class);
			startActivity(intentjjhy);
			break;
		//今日新增
		case R.id.qz_jrxzleftrl:
			Intent intentjrxz = new Intent();		
			if (qzentity !=null) {
				// Only today's count is passed; the list screen gets no other circle data.
				intentjrxz.putExtra("todaynum", qzentity.getTodaynum()+"");
			}
			intentjrxz.setClass(this, QzTodayNewAdd.class);
			startActivity(intentjrxz);
			break;
		//昨日新增
		case R.id.qz_zrxzleftrl:
			Intent intentzrxz = new Intent();		
			if (qzentity !=null) {
				// Only yesterday's count is passed, under the key "yesterdaynum".
				intentzrxz.putExtra("yesterdaynum", qzentity.getYesterdaynum()+"");
				
			}
			intentzrxz.setClass(this, QzYesterdyNewAdd.class);
			startActivity(intentzrxz);
			break;
			
			
		}
	}
}

/*
 * Shows the signed-in user's direct friends as a paged list from the UserCircle endpoint, with a
 * keyword search, a drop-down shortcut menu, and header counts passed in through the starting
 * Intent. onCreate reads the extras, builds the views and menu, then requests page 1 with no
 * keyword. Search, refresh and load-more all funnel into getQzZjhyData, which shares pageindex and
 * isRefresh with its network callbacks. pageindex is the next page to fetch and advances only
 * after a non-empty page arrives. isRefresh blocks a second refresh until a response or error
 * clears it.
 */
package com.velrorel.wsh.mall.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.markmao.pulltorefresh.widget.XListView;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.other.ShoutudiActivity;
import com.velrorel.wsh.mall.adapter.QzZjAndJjhyAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 圈子页面 直接好友列表页面
 *
 */
public class QzZjfriendActivity extends AutoLayoutActivity implements View.OnClickListener,XListView.IXListViewListener{

	private TextView mTitleTV;
	
	private HandyMenuPopupWindow mMorePopupWindow;
	private RelativeLayout qz_mMoreIV2;//圈子更多按钮
	//直接会员人数。间接人数
	private TextView mine_qz_zjhyrsxs;
	private TextView mine_qz_yjgzrs;
	
	private EditText tv_content_search_goods;
	private TextView quanzi_zwxx;
	
	private XListView mXListView;
	
	// ListView适配器
	private QzZjAndJjhyAdapter mAdapter;
	/**
	 * Holds the page most recently parsed from a response. On page 1 it becomes the adapter's
	 * list; later pages are appended into the adapter's own list instead.
	 */
	private ArrayList<Object> qzzjhyList;
	
	/* 分页参数 */
	private int pageindex = 1;
	/**
	 * The page-1 end-of-data test compares the row count against the literal 10, not against this
	 * field.
	 */
	private int pagesize = 10;
	/**
	 * True while a refresh request is in flight. It keeps the list visible during a page-1 reload
	 * and makes onRefresh ignore repeat calls.
	 */
	boolean isRefresh = false;
	
	/**
	 * Both values come straight from Intent extras and may be null; initView shows 0 in that case.
	 */
	private String directnum;// 直接人数
	private String directgznum;// 直接中的关注人数

	private TextView qz_zjorjj;//直接好友,间接好友
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_qz_zjfriend);
		// Must be read before initView, which writes these values into the header views.
		directnum = getIntent().getStringExtra("directnum");
		directgznum = getIntent().getStringExtra("directgznum");
		
		initView();

		initPopupWindow();
		
		// An empty keyword requests the unfiltered first page.
		getQzZjhyData("");
		
	}
	
	/**
	 * 得到圈子直接好友人员
	 */
	private void getQzZjhyData(String keywards) {
		showProgressDialog();
		// A first-page load that is not a refresh hides the list until results arrive; a refresh
		// keeps the current rows on screen.
		if(pageindex == 1 && !isRefresh) {
			mXListView.setVisibility(View.GONE);
		}
		
		// With no logged-in user or an empty id, the request still goes out with an empty userid.
		String userid = "";
		if(MyApp.userInfo != null &&!TextUtils.isEmpty(MyApp.userInfo.getId())) {
			 userid = MyApp.userInfo.getId();
		}
		 // 直接为dire；间接为indire
		 Map<String, String> map =  HttpParamsMapUtils.getFriendList(userid, "dire", keywards, pageindex, pagesize);
		 HTTPUtils.postVolley(this, "http://app.example/index.php/App/UserCircle/", map, new VolleyListener() {
			
					@Override
					public void onErrorResponse(VolleyError error) {
						 dismissProgressDialog();
						 showCustomToast(0, "不知怎的，网络君开小差去了~", null);
						 // Clearing the flag here lets a later refresh start again; onLoad stops
						 // both the refresh and load-more indicators.
						 isRefresh = false;
						 onLoad();
					}
					
					@Override
					public void onResponse(String response) {
						 dismissProgressDialog();
						 // 解析服务器返回的Json串
						 if(JsonParser.isValidJsonWithSimpleJudge(response)) {
							 JSONObject jsonObj = null;
							try {
								jsonObj = new JSONObject(response);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							 // Any code other than success shows the server's message and leaves
							 // the list and pageindex untouched.
							 if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
								 showCustomToast(0,jsonObj.optString(JsonParser.JSON_MSG),null);
							 }else {
								 // 请求成功
								 qzzjhyList=  JsonParser.getFriendList(response);
								 if(qzzjhyList !=null){
									 if(qzzjhyList.size() > 0 ) {
										 mXListView.setPullLoadEnable(true);
										 mXListView.setVisibility(View.VISIBLE);
										 quanzi_zwxx.setVisibility(View.GONE);
										 // Page 1 replaces the adapter. For example, 7 rows is
										 // fewer than 10, so load-more is turned off. A later page
										 // of 10 rows is appended instead, and pageindex goes from
										 // 2 to 3.
										 if(pageindex == 1) {
											 if(qzzjhyList.size()<10){
												 mXListView.setPullLoadEnable(false);
											 }
											 mAdapter = new QzZjAndJjhyAdapter(QzZjfriendActivity.this, qzzjhyList);
											 mAdapter.notifyDataSetChanged();
											 mXListView.setAdapter(mAdapter);
										 }else {
											 mAdapter.arrayList.addAll(qzzjhyList);
											 mAdapter.notifyDataSetChanged();
										 }
										 // pageindex advances only after a non-empty page, so
										 // after an error or an empty reply the same page is
										 // requested again.
										 pageindex ++ ;
									 }else{
										 mXListView.setPullLoadEnable(false);
										 // An empty first page shows the no-data label. An empty
										 // later page only disables load-more and shows a toast.
										 quanzi_zwxx.setVisibility(pageindex == 1 ? View.VISIBLE : View.GONE);
										 if(pageindex != 1) {
										     showCustomToast(2, "无更多数据！", null);
										 }
									 }
								 }else{
									 if(pageindex != 1) {
									     showCustomToast(2, "无更多数据！", null);
									 }
								 }
							 }
						 }else {
							 showCustomToast(0, "不知怎的，网络君开小差去了~", null);
						 }
						 // These final steps run for every parsed outcome, so the spinners and
						 // refresh flag are always reset.
						 if(isRefresh) {
							 isRefresh = false;
						 }
						 onLoad();
			}
		});
	}
	
	
	// 初始化界面方法
	public void initView() {
		// 头部初始化
		findViewById(R.id.mZjhyBackIV).setOnClickListener(this);
		mTitleTV = (TextView) findViewById(R.id.mTitleTV);
		mTitleTV.setText("直接好友");

		qz_zjorjj = (TextView) findViewById(R.id.qz_zjorjj);
		qz_zjorjj.setText("直接好友");
		
		// The same layout both receives clicks and is kept as the anchor the popup menu drops down
		// from.
		findViewById(R.id.mZjhyMoreLayout).setOnClickListener(this);
		qz_mMoreIV2 = (RelativeLayout) findViewById(R.id.mZjhyMoreLayout);
		findViewById(R.id.quanzi_datekdqz_rightjtIM).setOnClickListener(this);

		mine_qz_zjhyrsxs = (TextView) findViewById(R.id.mine_qz_zjhyrsxs);
		mine_qz_yjgzrs = (TextView) findViewById(R.id.mine_qz_yjgzrs);
		
		if(directnum != null ) {
			mine_qz_zjhyrsxs.setText(directnum);// 直接人数
		}else {
			 mine_qz_zjhyrsxs.setText("0");
		}
		
		// 直接的人中有已经关注的
		if(directgznum != null) {
			mine_qz_yjgzrs.setText("已经关注"+directgznum+"人");
		}else {
			mine_qz_yjgzrs.setText("已经关注0人");
		}
		
		
		//搜索
		tv_content_search_goods = (EditText) findViewById(R.id.qz_tv_content_search_goods);
		findViewById(R.id.tv_qz_search).setOnClickListener(this);

		quanzi_zwxx = (TextView) findViewById(R.id.quanzi_zwxx);
		mXListView = (XListView) findViewById(R.id.qz_zjhy_ListView);
		
		// The header's pull-to-refresh is off; only the footer load-more gesture is enabled at
		// start.
		mXListView.setPullRefreshEnable(false);
		mXListView.setPullLoadEnable(true);
		mXListView.setXListViewListener(this);
		mXListView.setRefreshTime(getTime());
		
	}
	// 更多菜单
		private void initPopupWindow() {
			// Builds four menu entries, each handing navigation to a Utils helper with this
			// activity as context.
			mMorePopupWindow = new HandyMenuPopupWindow(QzZjfriendActivity.this);
			mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页",
					new HandyMenuPopupWindow.OnHandyMenuListener() {
						@Override
						public void onMore() {
						    Utils.toHome(QzZjfriendActivity.this);
						}
					});
			mMorePopupWindow.addItemMenu(R.drawable.w_mine_qz_my, "我的",
					new HandyMenuPopupWindow.OnHandyMenuListener() {
						@Override
						public void onMore() {
							Utils.toMine(QzZjfriendActivity.this);
						}
					});
			mMorePopupWindow.addItemMenu(R.drawable.w_mine_qz_msg, "消息",
					new HandyMenuPopupWindow.OnHandyMenuListener() {
						@Override
						public void onMore() {
							Utils.toMessage(QzZjfriendActivity.this);
						}
					});
			mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助",
					new HandyMenuPopupWindow.OnHandyMenuListener() {
						@Override
						public void onMore() {
							Utils.toHelp(QzZjfriendActivity.this);
						}
					});

		}
		
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mZjhyBackIV:
			finish();
			break;
			case R.id.mZjhyMoreLayout:
				mMorePopupWindow.showAsDropDown(qz_mMoreIV2);
				break;
			case R.id.quanzi_datekdqz_rightjtIM:
				Intent intent = new Intent(this,ShoutudiActivity.class);
				startActivity(intent);
			    break;
			 // Search restarts at page 1 with the typed keyword. Because page 1 builds a new
			 // adapter, earlier results are dropped.
			 case R.id.tv_qz_search:   
				 	qzzjhyList = new ArrayList<Object>();
					pageindex = 1;
					getQzZjhyData(tv_content_search_goods.getText().toString());
				    break;
		   default:
		       break;
		}
	}

	@Override
	public void onRefresh() {
       // Both branches restart at page 1 and differ only in the keyword sent: empty, or the text
       // currently in the search box.
       if(!isRefresh){
    	   if(tv_content_search_goods.getText().toString().equals("")){
    		   pageindex = 1;
    		   isRefresh = true;
    		   getQzZjhyData("");
    	   }else{
    		   qzzjhyList = new ArrayList<Object>();
    		   pageindex = 1;
    		   isRefresh = true;
    		   getQzZjhyData(tv_content_search_goods.getText().toString());
    	   }
       }
	}

	@Override
	public void onLoadMore() {
	    // Fetches the current pageindex using whatever is in the search box now, even if that text
	    // changed since the last search. Unlike onRefresh, nothing here prevents overlapping
	    // requests.
	    if(tv_content_search_goods.getText().toString().equals("")){
	    	getQzZjhyData("");
	    }else{
	    	getQzZjhyData(tv_content_search_goods.getText().toString());
	    }
	}
	
	/**
	 * 刷新获取时间
	 */
	private void onLoad() {
		// Stops both indicators and stamps the current time on the list header.
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(getTime());
	}

	/**
	 * 获取当前系统时间
	 * @return
	 */
	private String getTime() {
		// Month-day and 24-hour time with no year, used for the list's last-refresh label.
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}
}

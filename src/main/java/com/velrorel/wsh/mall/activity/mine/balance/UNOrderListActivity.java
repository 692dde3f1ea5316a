/*
 * Shows a paged list of the user's exchange orders, filtered by one of three tabs. A tab click
 * sets curType for the highlight and status for the server filter, and resets curPage to 1.
 * changeType then restyles the tabs, re-enables loading and calls getUNOrderList. Page 1 replaces
 * the adapter and later pages append to it, and curPage advances only when rows were actually
 * added. XListView load-more events fetch the next page, guarded by isLoading. A reply whose
 * captured filter no longer equals status is dropped, so a slow response cannot fill another tab's
 * list.
 */
package com.velrorel.wsh.mall.activity.mine.balance;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.markmao.pulltorefresh.widget.XListView;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.adapter.UNOrderAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.UNOrderEntity;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UNOrderListActivity extends AutoLayoutActivity implements XListView.IXListViewListener ,View.OnClickListener{

	private RelativeLayout  mBackLayout,mMoreLayout;
	private TextView mAllType,mDaiSendTV,mFinishTV,mNoDataTV;
	private ImageView mMoreIV;
	private XListView mXListView;
	
	/**
	 * Tab index from 1 to 3 used only by changeType to pick the highlighted tab; any other value
	 * highlights none.
	 */
	private int curType = 1;
	
	HandyMenuPopupWindow mMorePopupWindow;
	
	private UNOrderAdapter mAdapter;
	/**
	 * Next page number to request; pageNum is the page size sent to the server.
	 */
	int curPage = 1;
	int pageNum = 10;
	
	/**
	 * The server filter for the current tab: "" for all, "1" or "99". Callbacks also compare
	 * against it to detect stale replies.
	 */
	private String status = "";
	
	/**
	 * True while a load-more request is pending; onLoad clears it on both success and error.
	 */
	boolean isLoading = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unorder_list);
		initViews();
		initEvents();
		initData();
		initPopupWindow();

	}
	
	
	private void initPopupWindow() {
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home,"首页" ,
				new HandyMenuPopupWindow.OnHandyMenuListener() {

					@Override
					public void onMore() {
						Utils.toHome(UNOrderListActivity.this);
					}
				});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine,"我的" ,
				new HandyMenuPopupWindow.OnHandyMenuListener() {

					@Override
					public void onMore() {
						Utils.toMine(UNOrderListActivity.this);
					}
				});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message,"消息" ,
				new HandyMenuPopupWindow.OnHandyMenuListener() {

					@Override
					public void onMore() {
						Utils.toMessage(UNOrderListActivity.this);
					}
				});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help,"帮助" ,
				new HandyMenuPopupWindow.OnHandyMenuListener() {

					@Override
					public void onMore() {
						Utils.toHelp(UNOrderListActivity.this);
					}
				});
	}

	private void initViews(){
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mMoreLayout = (RelativeLayout) findViewById(R.id.mMoreLayout);
		mMoreIV = (ImageView) findViewById(R.id.mMoreIV);
		mAllType = (TextView) findViewById(R.id.mAllType);
		mDaiSendTV = (TextView) findViewById(R.id.mDaiSendTV);
		mFinishTV = (TextView) findViewById(R.id.mFinishTV);
		mNoDataTV = (TextView) findViewById(R.id.mNoDataTV);
		mXListView = (XListView) findViewById(R.id.mXListView);
		// Pull-to-refresh is off, while pull-up and automatic load-more are on, with this activity
		// receiving the callbacks.
		mXListView.setPullRefreshEnable(false);
		mXListView.setPullLoadEnable(true);
		mXListView.setAutoLoadEnable(true);
		mXListView.setXListViewListener(this);
		mXListView.setRefreshTime(getTime());
	}

	private void initEvents(){
		mAllType.setOnClickListener(this);
		mDaiSendTV.setOnClickListener(this);
		mFinishTV.setOnClickListener(this);
		mBackLayout.setOnClickListener(this);
		mMoreLayout.setOnClickListener(this);
	}
	
	private void initData(){
		// The first fetch uses the "All" tab; status is already "" from its initializer.
		curPage =1;
		curType = 1;
		changeType();
	}
	
	/**
	 * 获取惠通币兑换订单列表
	 */
	private void getUNOrderList(final String curStatus) {
		// On a first page, both the list and the empty text are hidden until the reply decides
		// which one to show.
		if(curPage == 1){
			mXListView.setVisibility(View.GONE);
			mNoDataTV.setVisibility(View.GONE);
		}
		// curStatus is captured as final so the callback can tell whether the user switched tabs
		// while the request was in flight.
		Map<String, String> map = HttpParamsMapUtils.getJFOrderList(MyApp.userInfo.getId(),curPage,pageNum,curStatus);
		HTTPUtils.postVolley(this, "http://api.shop.example/App/JfShopOrders/", map, new VolleyListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed first page disables further loading and shows the empty view. A failed
				// later page only stops the footer through onLoad.
				if(curPage == 1){
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
					mXListView.setAutoLoadEnable(false);
					mXListView.setPullLoadEnable(false);
					mXListView.setVisibility(View.GONE);
					mNoDataTV.setVisibility(View.VISIBLE);
				}
				onLoad();
			}
			
			@Override
			public void onResponse(String response) {
				Log.e("兑换列表",response);
				// onLoad runs first so the spinner stops and isLoading clears even when a later
				// branch returns early.
				onLoad();
				boolean flag = false;
				if (JsonParser.isValidJsonWithSimpleJudge(response)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e1) {
						e1.printStackTrace();
						// A parse failure becomes an empty object, whose missing code fails the
						// success check and produces a toast with an empty message.
						jsonObj = new JSONObject();
					}
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(
							JsonParser.JSON_SUCCESS)) {
						showCustomToast(0, jsonObj.optString(
								JsonParser.JSON_MSG), null);
 
					} else {
						List<UNOrderEntity> mOrderList = (List<UNOrderEntity>) JsonParser
								.getJFOrderList(response).get("data");
						if(mOrderList!=null&&mOrderList.size()>0){
							// The reply belongs to a tab that is no longer selected, so its rows
							// are discarded without touching curPage.
							if(!curStatus.equals(status)){
								return;
							}
							flag = true;
							// A short page is treated as the last one. For example, 7 rows on page
							// 3 disables further loading, while exactly 10 rows leaves it on. The
							// limit is the literal 10, matching pageNum's initial value.
							if(mOrderList.size()<10){//如果加载的数据量小于10，那么就禁用上拉加载
								mXListView.setAutoLoadEnable(false);
								mXListView.setPullLoadEnable(false);
							}
							//第一页清空数据
							if(curPage != 1){
								//检查数据重复
								boolean has = false;
								// Only the first new row is checked against every row already
								// shown. A match discards the whole page and returns before
								// curPage++, so the same page number is requested again next time.
								UNOrderEntity entity = mOrderList.get(0);
								for(int i=0;i<mAdapter.mDatas.size();i++){
									if(mAdapter.mDatas.get(i).getOrdernoid().equals(entity.getOrdernoid())){
										has = true;
										break;
									}
								}
								if(has){
									return;
								}
								mAdapter.mDatas.addAll(mOrderList);
								mAdapter.notifyDataSetChanged();
							}else{
								// The first page gets a fresh adapter, which replaces the rows of
								// any previously selected tab.
								mXListView.setVisibility(View.VISIBLE);
								mAdapter = new UNOrderAdapter(UNOrderListActivity.this,mOrderList);
								mXListView.setAdapter(mAdapter);
							}
						}
					}
				}
			
				// This repeats the stale-tab check for paths that added no rows, so an old tab's
				// empty reply cannot disable loading or show the empty view.
				if(!curStatus.equals(status)){
					return;
				}
				if(flag){
					curPage++;
				}else{
					// No rows were added (error code, empty list or invalid JSON), so loading
					// stops. On page 1 the empty view is shown, for example when the Finished tab
					// has no orders.
					mXListView.setPullLoadEnable(false);
					mXListView.setAutoLoadEnable(false);
					if(curPage == 1){
						mXListView.setVisibility(View.GONE);
						mNoDataTV.setVisibility(View.VISIBLE);
					}
				}
			}
			
		});
	}
	
	@Override
	public void onRefresh() {
		// This resets to the first page and refetches the current filter.
		curPage = 1;
		getUNOrderList(status);
	}

	@Override
	public void onLoadMore() {
		// While a load-more request is pending, repeated load-more events are ignored.
		if(!isLoading){
			isLoading = true;
			getUNOrderList(status);
		}
	}
	
	/**
	 * 刷新结束控制
	 */
	private void onLoad() {
		isLoading = false;
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(getTime());
	}
	private String getTime() {
		// The current time, formatted as month-day hour:minute, is shown as the list's refresh
		// time.
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
				.format(new Date());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBackLayout:
			finish();
			break;
		case R.id.mMoreLayout:
			mMorePopupWindow.showAsDropDown(mMoreIV);
			break;
			
		// "All" sends an empty status; each tab click also restarts from page 1.
		case R.id.mAllType:
			curType = 1;
			curPage = 1;
			status = "";
			changeType();
			break;
		case R.id.mDaiSendTV:
			curType = 2;
			curPage = 1;
			status = "1";
			changeType();
			break;
		case R.id.mFinishTV:
			curType = 3;
			curPage = 1;
			status = "99";
			changeType();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 改变选中类型
	 */
	private void changeType() {
		// All three tabs are reset to grey unselected first, so exactly one tab is highlighted for
		// curType values 1 to 3.
		mAllType.setTextColor(Color.rgb(153, 153, 153));
		mDaiSendTV.setTextColor(Color.rgb(153, 153, 153));
		mFinishTV.setTextColor(Color.rgb(153, 153, 153));
		mAllType.setBackgroundResource(R.drawable.w_jforder_type_unselected);
		mDaiSendTV.setBackgroundResource(R.drawable.w_jforder_type_unselected);
		mFinishTV.setBackgroundResource(R.drawable.w_jforder_type_unselected);
		switch (curType) {
		case 1:
			mAllType.setTextColor(Color.rgb(158, 94, 188));
			mAllType.setBackgroundResource(R.drawable.w_jforder_type_selected);
			break;
		case 2:
			mDaiSendTV.setTextColor(Color.rgb(158, 94, 188));
			mDaiSendTV.setBackgroundResource(R.drawable.w_jforder_type_selected);
			break;
		case 3:
			mFinishTV.setTextColor(Color.rgb(158, 94, 188));
			mFinishTV.setBackgroundResource(R.drawable.w_jforder_type_selected);
			break;
		default:
			break;
		}
		// Loading is re-enabled because the previous tab may have turned it off after a short or
		// empty page.
		mXListView.setPullLoadEnable(true);
		mXListView.setAutoLoadEnable(true);
		getUNOrderList(status);
	}
    
}

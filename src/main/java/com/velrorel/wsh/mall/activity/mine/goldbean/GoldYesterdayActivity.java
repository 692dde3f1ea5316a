/*
 * Shows one day's gold-bean income detail. The header comes from a GoldPeasInfo passed in the
 * intent under "goldBean", and the list below is fetched from the server page by page for that
 * record's yesterday date. onCreate wires the views and builds the menu popup, then initData fills
 * the header and starts the first page request only when the extra is present. Each response
 * either creates the adapter (page 1) or appends to it, then advances curPage, and it stops
 * further loading once a page comes back short or empty. curPage and isRefresh are shared by
 * onRefresh, onLoadMore and the callbacks, and every outcome ends in onLoad, which resets the
 * list's loading indicators.
 */
package com.velrorel.wsh.mall.activity.mine.goldbean;

import android.os.Bundle;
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
import com.velrorel.wsh.mall.adapter.GoldBeanAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.GoldPeasInfo;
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

public class GoldYesterdayActivity extends AutoLayoutActivity implements View.OnClickListener ,XListView.IXListViewListener{
	private RelativeLayout bTodayMore;// 更多
	private ImageView bTodayMoreImge;
	/**
	 * Null when the intent carries no "goldBean" extra; in that case no list request is ever made.
	 */
	private GoldPeasInfo accountInfo;
	
	private TextView zuotian;
	private TextView todayTime;
	private TextView todayMoney;
	private TextView megTag; //暂时没有数据
	private XListView listview;
	
	/**
	 * Replaced on every request with the rows of the page just received, not the accumulated list.
	 */
	private ArrayList<GoldPeasInfo> cashList;
	private GoldBeanAdapter dateadapter;
	HandyMenuPopupWindow mMorePopupWindow;// 更多PopupWindow
	
	/**
	 * One-based page sent to the server. It is incremented only after a non-empty page arrives, so
	 * a failed load retries the same page.
	 */
	int curPage = 1;// 当前页
	/**
	 * The short-page test in onResponse uses the literal 10, which matches this value.
	 */
	int pageNum = 10;// 每页显示的条目数
	/**
	 * True while a refresh-started reload is in flight. It keeps the list visible on page 1 and
	 * blocks overlapping refreshes.
	 */
	boolean isRefresh = false;// 是否刷新
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance_today);
		findViewById(R.id.img_back).setOnClickListener(this);
		
		initView();
		initPopupWindow();
		
		initData();
	}
	
	public void initView(){
		zuotian = (TextView) findViewById(R.id.zuotian);
		accountInfo = (GoldPeasInfo) getIntent().getSerializableExtra("goldBean");
		bTodayMore = (RelativeLayout) findViewById(R.id.bTodayMore);
		bTodayMore.setOnClickListener(this);
		bTodayMoreImge = (ImageView) findViewById(R.id.bTodayMoreImge);
		
		listview = (XListView) findViewById(R.id.jin_listview);
		megTag = (TextView) findViewById(R.id.megTag);
		
		listview.setPullRefreshEnable(false);// 取消下拉刷新
		listview.setPullLoadEnable(true);// 设置可加载

		listview.setAutoLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setRefreshTime(getTime());
		
		curPage = 1;
		todayTime = (TextView) findViewById(R.id.todayTime);
		todayMoney = (TextView) findViewById(R.id.todayMoney);
	}
	public void initData(){
		zuotian.setText("昨日收入");
		if (accountInfo != null) {
			todayTime.setText(accountInfo.getYestodaydate());
			todayMoney.setText(accountInfo.getYestodayjdincome());
			// initDateList reads the date from accountInfo, so it can only run in this branch.
			initDateList();
		} else {
			todayTime.setText("00-00-00");
			todayMoney.setText("0");
		}
	}
	
	public void initDateList() {

		cashList = new ArrayList<GoldPeasInfo>();
		// On the first page of a normal load, the list stays hidden until data arrives. During a
		// refresh, the old rows stay on screen.
		if(curPage == 1&&!isRefresh){
			listview.setVisibility(View.GONE);
		}

		// The request sends the user id, the record's yesterday date, the page and the page size.
		// MyApp.userInfo must already be set.
		Map<String, String> map = HttpParamsMapUtils.peasDayXQLists(MyApp.userInfo.getId(), accountInfo.getYestodaydate(), curPage, pageNum);
		HTTPUtils.postVolley(this, "https://mall.example/index.php/App/UserJindouBill", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				// A failure on page 1 turns off paging and shows the empty message. On later pages
				// the rows already shown stay, and curPage is unchanged.
				if(curPage == 1){
					listview.setAutoLoadEnable(false);
					listview.setPullLoadEnable(false);
					listview.setVisibility(View.GONE);
					megTag.setVisibility(View.VISIBLE);
				}
				onLoad();
			}
			@Override
			public void onResponse(String response) {
				if (JsonParser.isValidJsonWithSimpleJudge(response)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e) {
						e.printStackTrace();
						if(curPage==1){
							listview.setVisibility(View.GONE);
							megTag.setVisibility(View.VISIBLE);
						}
						showCustomToast(0, "不知怎的，网络君开小差去了~", null);
						isRefresh = false;
						onLoad();
						return;
					}
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
						if(curPage == 1){
							listview.setVisibility(View.GONE);
							megTag.setVisibility(View.VISIBLE);
						}
					} else {
						// The parser's result map holds the page's rows under "data".
						cashList =  (ArrayList<GoldPeasInfo>) JsonParser.dateOrYdateLists(response).get("data");
						if(cashList!=null){
							if(cashList.size() > 0){
								// For example, 7 rows on page 1 creates the adapter with 7 rows,
								// turns off loading and sets curPage to 2. A full page of 10
								// leaves load-more enabled.
								if(cashList.size()<10){
									listview.setAutoLoadEnable(false);
									listview.setPullLoadEnable(false);
								}
								if(curPage==1){
									listview.setVisibility(View.VISIBLE);
									dateadapter = new GoldBeanAdapter(GoldYesterdayActivity.this, cashList);
									listview.setAdapter(dateadapter);
								}else{
									// The adapter was built on page 1, and its list is appended in
									// place.
									dateadapter.list.addAll(cashList);
									dateadapter.notifyDataSetChanged();
								}
								curPage++;
							}else{
								// An empty page means there are no more rows. On page 1 it also
								// swaps the list for the empty message.
								listview.setPullLoadEnable(false);
								listview.setAutoLoadEnable(false);
								if(curPage==1){
									listview.setVisibility(View.GONE);
									megTag.setVisibility(View.VISIBLE);
								}
							}
						}else{
							listview.setPullLoadEnable(false);
							listview.setAutoLoadEnable(false);
							if(curPage==1){
								listview.setVisibility(View.GONE);
								megTag.setVisibility(View.VISIBLE);
							}
						}
					}
				} else {
					if(curPage==1){
						listview.setVisibility(View.GONE);
						megTag.setVisibility(View.VISIBLE);
					}
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
				
				// Clearing the flag lets the next onRefresh start a new reload.
				if (isRefresh) {
					isRefresh = false;
				}
				onLoad();
			}
		});
	}
	private void initPopupWindow() {// 初始化更多菜单
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHome(GoldYesterdayActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toMine(GoldYesterdayActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toMessage(GoldYesterdayActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHelp(GoldYesterdayActivity.this);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
			
		case R.id.bTodayMore:
			mMorePopupWindow.showAsDropDown(bTodayMoreImge);
			break;
		default:
			break;
		}
		
	}
	@Override
	public void onRefresh() {
		// Calls are ignored while a refresh is running. Resetting to page 1 makes the response
		// rebuild the adapter instead of appending.
		if (!isRefresh) {
			curPage = 1;
			isRefresh = true;
			initDateList();
		}
	}
	@Override
	public void onLoadMore() {
		// curPage already points one past the last page loaded.
		initDateList();
	}
	
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(getTime());
	}
	/**
	 * Gives the "MM-dd HH:mm" text the list shows as its last refresh time.
	 */
	private String getTime() {// 获得当前时间
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		return format.format(new Date());
	}
}

/*
 * Shows a user's recent balance earnings. A list header is filled from the AccountInfo passed in
 * the launching intent, with today's and yesterday's date and income, and below it is a paged list
 * of bill entries fetched from the server. initDateList posts the current page number and page
 * size; its callback builds the adapter on page 1, appends on later pages, and advances curPage
 * only after a non-empty page. The list's load-more and refresh callbacks both reenter
 * initDateList and share curPage and isRefresh, and each response path ends in onLoad. When page 1
 * fails or is empty, the list is hidden and megTag is shown instead.
 */
package com.velrorel.wsh.mall.activity.mine.balance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.velrorel.wsh.mall.adapter.BalanceLatelyAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.AccountInfo;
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

public class BalanceLatelyActivity extends AutoLayoutActivity implements View.OnClickListener,XListView.IXListViewListener{

	private XListView listview;

	private ArrayList<AccountInfo> cashList;
	private BalanceLatelyAdapter dateadapter;
	private View list_head;
	private TextView jMoney;
	private TextView zMoney;
	private TextView jTime;
	private TextView zTime;

	AccountInfo accountInfo;
	/**
	 * Next page to request, starting at 1; pageNum is the page size sent with it and also drives
	 * the end-of-data check in the response.
	 */
	int curPage = 1;
	int pageNum = 10;
	/**
	 * True while a refresh started by onRefresh is in flight; it keeps the list visible during
	 * that reload and blocks a second refresh.
	 */
	boolean isRefresh = false;

	private TextView	megTag;
	private RelativeLayout lateMore;
	private ImageView bTodayMoreImge;
	HandyMenuPopupWindow mMorePopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lately);
		findViewById(R.id.img_back).setOnClickListener(this);
		initView();
		initPopupWindow();
	}
	public void initView(){
		// The header texts and the first request depend on this extra; without it the header stays
		// empty and initView starts no request.
		accountInfo = (AccountInfo) getIntent().getSerializableExtra("accountInfo");
		lateMore = (RelativeLayout) findViewById(R.id.bTodayMore);
		lateMore.setOnClickListener(this);
		bTodayMoreImge = (ImageView) findViewById(R.id.bTodayMoreImge);
		listview = (XListView)findViewById(R.id.jinsan_listview);

		// Inflated with no parent so it can be added below as the list's header view.
		list_head = LayoutInflater.from(this).inflate(R.layout.list_balance_lately_head, null);

		megTag = (TextView) findViewById(R.id.megTag);

		if(accountInfo !=null){
			jTime = (TextView) list_head.findViewById(R.id.jTime);
			jMoney = (TextView) list_head.findViewById(R.id.jMoney);
			zTime = (TextView) list_head.findViewById(R.id.zTime);
			zMoney = (TextView) list_head.findViewById(R.id.zMoney);

			jTime.setText(accountInfo.getTodaydate());
			jMoney.setText(accountInfo.getTodayincome());
			zTime.setText(accountInfo.getYesdate());
			zMoney.setText(accountInfo.getYesincome());

			initDateList();
		}
		// Pull-to-refresh is off, so further pages arrive through onLoadMore rather than
		// onRefresh.
		listview.addHeaderView(list_head);
		listview.setPullRefreshEnable(false);
		listview.setPullLoadEnable(true);
		listview.setAutoLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setRefreshTime(getTime());
		// The request above is asynchronous, so this reset runs before its callback reads curPage.
		curPage = 1;
	}
	public void initDateList(){
		cashList = new ArrayList<AccountInfo>();
		// The list is hidden only for a fresh first load; during a refresh the existing rows stay
		// on screen until the response replaces them.
		if(curPage == 1 && !isRefresh){
			listview.setVisibility(View.GONE);
		}

		Map<String,String> map = HttpParamsMapUtils.jinDayLists(MyApp.userInfo.getId(),curPage,pageNum);
		HTTPUtils.postVolley(BalanceLatelyActivity.this, "https://api.shop.example/index.php/App/UserBill/",   map, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				// A failed first page disables further loading and swaps the list for megTag; a
				// failed later page only shows the toast, and curPage stays unchanged so the next
				// load-more asks for the same page.
				if(curPage == 1) {
					listview.setAutoLoadEnable(false);
					listview.setPullLoadEnable(false);
					listview.setVisibility(View.GONE);
					megTag.setVisibility(View.VISIBLE);
				}
				onLoad();
			}
			@Override
			public void onResponse(String arg0) {
				if(JsonParser.isValidJsonWithSimpleJudge(arg0))
				{
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// A reply whose code field is not the success value shows the server's
					// message, with the same first-page fallback to megTag.
					if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS))
					{
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
						if(curPage == 1) {
							listview.setVisibility(View.GONE);
							megTag.setVisibility(View.VISIBLE);
						}
					}else{
						cashList = (ArrayList<AccountInfo>) JsonParser.jinDayList(arg0).get("data");
						if(cashList != null){
							if(cashList.size() > 0){
								// With pageNum 10, a page of 7 or fewer entries (below 8) is
								// treated as the last one and load-more is turned off; a page of 8
								// or 9 entries leaves it on.
								if(cashList.size() < pageNum-2){
									listview.setAutoLoadEnable(false);
									listview.setPullLoadEnable(false);
								}
								// Page 1, including a refresh, gets a new adapter that drops
								// earlier rows; later pages append to the adapter's list and
								// notify it.
								if(curPage == 1){
									listview.setVisibility(View.VISIBLE);
									dateadapter = new BalanceLatelyAdapter(BalanceLatelyActivity.this, cashList);
									listview.setAdapter(dateadapter);
								}else{
									dateadapter.list.addAll(cashList);
									dateadapter.notifyDataSetChanged();
								}
								// Advanced only after rows arrived, so an empty or failed page is
								// never skipped past.
								curPage++;
							}else {
								listview.setPullLoadEnable(false);
								listview.setAutoLoadEnable(false);
								if(curPage == 1) {
									listview.setVisibility(View.GONE);
									megTag.setVisibility(View.VISIBLE);
								}
							}
						}else{
							listview.setPullLoadEnable(false);
							listview.setAutoLoadEnable(false);
							if(curPage == 1){
								listview.setVisibility(View.GONE);
								megTag.setVisibility(View.VISIBLE);
							}

						}
					}
				}else{
					if(curPage == 1) {
						listview.setVisibility(View.GONE);
						megTag.setVisibility(View.VISIBLE);
					}
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
				// Clearing the flag here lets onRefresh run again.
				if(isRefresh) isRefresh = false;
				onLoad();
			}
		});

	}

	/**
	 * 初始化PopupWindow
	 */
	private void initPopupWindow() {
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHome(BalanceLatelyActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toMine(BalanceLatelyActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toMessage(BalanceLatelyActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHelp(BalanceLatelyActivity.this);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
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
		// Ignores a refresh while one is in flight; otherwise restarts from page 1 and keeps the
		// current rows visible.
		if(isRefresh) return;
		curPage = 1;
		isRefresh = true;
		initDateList();
	}
	@Override
	public void onLoadMore() {
		initDateList();
	}
	/**
	 * Runs at the end of the success and error callbacks to stop both progress indicators and
	 * stamp the list's refresh time.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(getTime());
	}

	@SuppressLint("SimpleDateFormat")
	private String getTime() {
		// Formats the current time as month-day hour:minute in the China locale for the list's
		// last-refreshed label.
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

}

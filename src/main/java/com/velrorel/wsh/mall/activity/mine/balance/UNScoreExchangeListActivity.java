/*
 * Shows a paged list of goods loaded from the server and appends further pages as the user scrolls
 * to the bottom. onCreate looks up the views, wires the clicks, requests page 1 and builds the
 * popup menu. getUNList sends the user id, curPage and pageNum. Its response handler either builds
 * a new adapter for page 1 or appends to the existing one, and advances curPage only when a
 * non-empty page arrives. The isLoading flag is set by onLoadMore and cleared by onLoad, which
 * both network callbacks call, so at most one load-more request runs at a time.
 */
package com.velrorel.wsh.mall.activity.mine.balance;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.markmao.pulltorefresh.widget.XListView;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.adapter.UNGoodAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.AccountInfo;
import com.velrorel.wsh.mall.entity.UNGoodEntity;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow.OnHandyMenuListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UN兑换列表
 */
public class UNScoreExchangeListActivity extends AutoLayoutActivity implements XListView.IXListViewListener, OnClickListener {

	private RelativeLayout mBackLayout;
	private RelativeLayout mMoreLayout;
	private ImageView mMoreIV;
	HandyMenuPopupWindow mMorePopupWindow;
	TextView mGoGuangguangTV;
	RelativeLayout mNodatasLayout;
	private XListView mXListView;
	private UNGoodAdapter mAdapter;
	private TextView balanceMoney;
	private AccountInfo accountInfo;

	/**
	 * curPage is the 1-based page to request next; pageNum is the page size sent with each
	 * request.
	 */
	int curPage = 1;
	int pageNum = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unscore_exchange_list);
		// initViews must run first because initEvents and initData use the views it looks up.
		initViews();
		initEvents();
		initData();
		initPopupWindow();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Empties Glide's in-memory image cache each time the screen returns to the foreground.
		Glide.get(this).clearMemory();
	}

	private void initPopupWindow() {
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new OnHandyMenuListener() {

			@Override
			public void onMore() {
				Utils.toHome(UNScoreExchangeListActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的", new OnHandyMenuListener() {

			@Override
			public void onMore() {
				Utils.toMine(UNScoreExchangeListActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息", new OnHandyMenuListener() {

			@Override
			public void onMore() {
				Utils.toMessage(UNScoreExchangeListActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new OnHandyMenuListener() {

			@Override
			public void onMore() {
				Utils.toHelp(UNScoreExchangeListActivity.this);
			}
		});

	}

	private void initViews() {
		balanceMoney = (TextView) findViewById(R.id.balanceMoney1);
		accountInfo = (AccountInfo) getIntent().getSerializableExtra("accountInfo");
		mXListView = (XListView) findViewById(R.id.mXListView1);
		// Pull-to-refresh is off, so new data comes only through load-more (onLoadMore) when the
		// list reaches its end.
		mXListView.setPullRefreshEnable(false);
		mXListView.setPullLoadEnable(true);
		mXListView.setAutoLoadEnable(true);
		mXListView.setXListViewListener(this);
		mXListView.setRefreshTime(getTime());

		mNodatasLayout = (RelativeLayout) findViewById(R.id.mNodataLayout);
		// The empty-state layout stays hidden until a first-page load fails or returns no goods.
		mNodatasLayout.setVisibility(View.GONE);
		mGoGuangguangTV = (TextView) findViewById(R.id.mGoGuangguangTV);

		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mMoreLayout = (RelativeLayout) findViewById(R.id.mMoreLayout);
		mMoreIV = (ImageView) findViewById(R.id.mMoreIV);
	}

	private void initEvents() {
		mGoGuangguangTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.toHome(UNScoreExchangeListActivity.this);

			}
		});
		mBackLayout.setOnClickListener(this);
		mMoreLayout.setOnClickListener(this);
	}

	private void initData() {
		curPage = 1;
		getUNList();
	}


	/**
	 * 获取商品列表
	 */
	private void getUNList() {
		// On the first page the list is hidden until data arrives, so an empty list is not shown
		// while loading.
		if (curPage == 1) {
			mXListView.setVisibility(View.GONE);
		}
		// MyApp.userInfo must already be set, since getId() is called on it here.
		final Map<String, String> map = HttpParamsMapUtils.getJFGoodsList(MyApp.userInfo.getId(), curPage, pageNum);
		HTTPUtils.postVolley(this, "http://app.mall.example/App/JfShop/", map, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				showCustomToast(TOAST_FAILURE, "不知怎的，网络君开小差去了~", null);
				// A failure on page 1 turns off loading and shows the empty state. On later pages
				// the rows and curPage are kept, so the next load-more asks for the same page
				// again.
				if (curPage == 1) {
					mXListView.setAutoLoadEnable(false);
					mXListView.setPullLoadEnable(false);
					mXListView.setVisibility(View.GONE);
					mNodatasLayout.setVisibility(View.VISIBLE);
				}
				onLoad();
			}

			@Override
			public void onResponse(String arg0) {
				// Stops the indicators and clears isLoading before any parsing, whatever the
				// outcome.
				onLoad();
				// flag becomes true only when the page parses and holds at least one item;
				// anything else counts as a failure below.
				boolean flag = false;

				if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					if (jsonObj == null) {
						flag = false;
					} else if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						showCustomToast(TOAST_FAILURE, jsonObj.optString(JsonParser.JSON_MSG), null);
					} else {
						Map<String, Object> jsonMap = JsonParser.getJFGoodList(arg0);
						List<UNGoodEntity> mGoodsList = (List<UNGoodEntity>) jsonMap.get("data");

						if (mGoodsList != null) {
							if (mGoodsList.size() > 0) {
								flag = true;
								// A short page is treated as the last one. For example, 7 items on
								// page 2 are appended, further loading is switched off, and
								// curPage still moves to 3.
								if (mGoodsList.size() < 10) {
									mXListView.setAutoLoadEnable(false);
									mXListView.setPullLoadEnable(false);
								}
								// Page 1 replaces any previous adapter. Later pages append to the
								// adapter's mDatas and refresh the list.
								if (curPage == 1) {
									mXListView.setVisibility(View.VISIBLE);
									mAdapter = new UNGoodAdapter(UNScoreExchangeListActivity.this, mGoodsList);
									mXListView.setAdapter(mAdapter);
								} else {
									mAdapter.mDatas.addAll(mGoodsList);
									mAdapter.notifyDataSetChanged();
								}
							}
						}
					}
				}

				// With pages 1 and 2 loaded, curPage is now 3 for the next request.
				if (flag) {
					curPage++;
				} else {
					// Any failure or empty page stops further loading. On page 1 it also swaps the
					// list for the empty-state layout.
					mXListView.setPullLoadEnable(false);
					mXListView.setAutoLoadEnable(false);
					if (curPage == 1) {
						mNodatasLayout.setVisibility(View.VISIBLE);
						mXListView.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		// Resetting to page 1 makes the response handler build a fresh adapter instead of
		// appending.
		curPage = 1;
		getUNList();
	}

	/**
	 * Guards against overlapping load-more requests while one is in flight.
	 */
	private boolean isLoading = false;

	@Override
	public void onLoadMore() {
		if (!isLoading) {
			isLoading = true;
			getUNList();
		}
	}

	/**
	 * 加载更多完成
	 */
	private void onLoad() {
		isLoading = false;
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(getTime());
	}

	/**
	 * 获取刷新的显示时间
	 */
	private String getTime() {
		// Produces a month-day hour:minute stamp for the list header, e.g. "03-07 14:05".
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		return format.format(new Date());
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.mBackLayout:
				finish();
				break;
			case R.id.mMoreLayout:
				// Opens the navigation menu built in initPopupWindow, anchored below the more
				// icon.
				mMorePopupWindow.showAsDropDown(mMoreIV);
				break;
			default:
				break;
		}
	}
}

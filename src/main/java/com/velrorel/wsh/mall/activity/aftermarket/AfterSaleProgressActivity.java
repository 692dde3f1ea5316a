/*
 * Shows the signed-in user's after-sale records as a paged list, loaded by posting to the
 * after-sale endpoint. The first page builds a new adapter and later pages are appended to it.
 * curPage is the shared paging cursor: it advances only after a non-empty page and is reset to 1
 * by onRefresh. When the detail screen returns with request code 108, only the matching row is
 * re-fetched and patched. MyHandle, which is handed to the adapter, turns message 0 into a full
 * refresh.
 */
package com.velrorel.wsh.mall.activity.aftermarket;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.velrorel.wsh.mall.adapter.AfterSaleProgressAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.AftersaleDetailEntity;
import com.velrorel.wsh.mall.entity.AftersaleProgressEntity;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onRefresh and onLoadMore are the list's callbacks, and both go through getAftersaleList.
 */
public class AfterSaleProgressActivity extends AutoLayoutActivity implements View.OnClickListener,
		XListView.IXListViewListener {

	// VIEWS
	private RelativeLayout mBackLayout, mMoreLayout;
	private ImageView mMoreIV;
	private XListView mXListView;
	private AfterSaleProgressAdapter mAdapter;
	RelativeLayout mNodataLayout;
	TextView mGoGuangguangTV;

	/**
	 * Built in initPopupWindow with three menu items and dropped below mMoreIV when the more
	 * button is tapped.
	 */
	HandyMenuPopupWindow mMorePopupWindow;// 右上角成员

	/**
	 * The 1-based number of the next page to request: after page 1 loads it becomes 2.
	 */
	int curPage = 1;
	/**
	 * The page size sent to the server; the last-page check in getAftersaleList compares against
	 * the literal 10, not this field.
	 */
	int pageNum = 10;
	/**
	 * True while a refresh request is in flight, so onRefresh ignores repeat calls; both callbacks
	 * of getAftersaleList clear it.
	 */
	boolean isRefresh = false;

	MyHandle mHandler = new MyHandle(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aftersale_progress);
		initViews();
		initPopupWindow();
		// Must be 1 before the first request so the response builds the adapter rather than
		// appending to a null one.
		curPage = 1;
		getAftersaleList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from the detail screen carries the "id" extra of the record to
		// re-fetch.
		if (resultCode == RESULT_OK && requestCode == 108) {
			String id = data.getStringExtra("id");
			getAftersaleProgressDetail(id);
		}
	}

	/**
	 * Re-fetches one record's progress and copies its status and end-button flag into the matching
	 * list row; network errors are ignored.
	 */
	private void getAftersaleProgressDetail(final String id) {
		Map<String, String> map = HttpParamsMapUtils.getAftersaleProgressDetail(MyApp.userInfo.getId(), id);
		HTTPUtils.postVolley(AfterSaleProgressActivity.this, "http://api.mall.example/App/ShopAftersale/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
			}

			@Override
			public void onResponse(String arg0) {
				if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						Map<String, Object> map = JsonParser.getAftersaleProgressDetail(arg0);
						AftersaleProgressEntity info = (AftersaleProgressEntity) map.get("data");
						for (int i = 0; i < mAdapter.mDatas.size(); i++) {
							AftersaleDetailEntity mEntity = mAdapter.mDatas.get(i);
							// The entity id is turned into a string to compare with the extra: an
							// aftersaleid of 57 matches "57".
							if (id.equals(new StringBuilder().append(mEntity.getAftersaleid()).toString())) {
								mEntity.setIsshowendbtn(info.getIsshowendbtn());
								mEntity.setStatus(info.getStatus());
								mAdapter.notifyDataSetChanged();
								// Stops at the first match, so only one row is updated.
								break;
							}
						}
					}
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Requests page curPage of size pageNum, then updates list visibility, load-more state and the
	 * refresh flag from the outcome.
	 */
	private void getAftersaleList() {
		Map<String, String> map = HttpParamsMapUtils.getAftersaleList(MyApp.userInfo.getId(), curPage, pageNum);
		HTTPUtils.postVolley(AfterSaleProgressActivity.this, "http://api.mall.example/App/ShopAftersale/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				if (isRefresh) {
					isRefresh = false;
				}
				// A failed first page hides the list and shows the empty layout; a failed later
				// page keeps the rows already shown.
				if (curPage == 1) {
					mXListView.setAutoLoadEnable(false);
					mXListView.setPullLoadEnable(false);
					mXListView.setVisibility(View.GONE);
					mNodataLayout.setVisibility(View.VISIBLE);
				}
				// Ends the list's refresh and load-more indicators on every outcome.
				onLoad();
			}

			@Override
			public void onResponse(String arg0) {
				if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						Map<String, Object> map = JsonParser.getAftersaleDetailList(arg0);
						List<AftersaleDetailEntity> mList = (List<AftersaleDetailEntity>) map.get("data");
						if (mList != null) {
							if (mList.size() > 0) {
								// A short page is treated as the last one: 7 rows stop further
								// loading, 10 rows allow another request.
								if (mList.size() < 10) {
									mXListView.setAutoLoadEnable(false);
									mXListView.setPullLoadEnable(false);
								}
								// Page 1 replaces the adapter, which discards rows loaded before a
								// refresh.
								if (curPage == 1) {
									mXListView.setVisibility(View.VISIBLE);
									mAdapter = new AfterSaleProgressAdapter(AfterSaleProgressActivity.this, mList, mHandler);
									mXListView.setAdapter(mAdapter);
								} else {
									mAdapter.mDatas.addAll(mList);
									mAdapter.notifyDataSetChanged();
								}
								// Advanced only here, so an empty or failed page leaves curPage
								// unchanged and the same page is requested next time.
								curPage++;
							} else {
								if (curPage == 1) {
									mXListView.setVisibility(View.GONE);
									mNodataLayout.setVisibility(View.VISIBLE);
								}
								mXListView.setPullLoadEnable(false);
								mXListView.setAutoLoadEnable(false);
							}
						} else {
							if (curPage == 1) {
								mXListView.setVisibility(View.GONE);
								mNodataLayout.setVisibility(View.VISIBLE);
							}
							mXListView.setPullLoadEnable(false);
							mXListView.setAutoLoadEnable(false);
						}
					} else {
						// A non-success code shows the server's message; unlike the empty-data
						// branches, it leaves load-more enabled.
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
						if (curPage == 1) {
							mXListView.setVisibility(View.GONE);
							mNodataLayout.setVisibility(View.VISIBLE);
						}
					}
				} else {
					if (curPage == 1) {
						mXListView.setVisibility(View.GONE);
						mNodataLayout.setVisibility(View.VISIBLE);
					}
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
				// Cleared on every response path so a later refresh is accepted.
				if (isRefresh) {
					isRefresh = false;
				}
				onLoad();
			}
		});
	}

	private void initPopupWindow() {
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHome(AfterSaleProgressActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的", new HandyMenuPopupWindow.OnHandyMenuListener() {

			@Override
			public void onMore() {
				Utils.toMine(AfterSaleProgressActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {

			@Override
			public void onMore() {
				Utils.toHelp(AfterSaleProgressActivity.this);
			}
		});

	}

	private void initViews() {
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mBackLayout.setOnClickListener(this);
		mMoreLayout = (RelativeLayout) findViewById(R.id.mMoreLayout);
		mMoreLayout.setOnClickListener(this);
		mMoreIV = (ImageView) findViewById(R.id.mMoreIV);
		mXListView = (XListView) findViewById(R.id.mXListView);
		// Pulling down does not refresh; a refresh only comes through onRefresh, for example via
		// MyHandle.
		mXListView.setPullRefreshEnable(false);
		mXListView.setPullLoadEnable(true);
		mXListView.setAutoLoadEnable(true);
		mXListView.setXListViewListener(this);
		mXListView.setRefreshTime(getTime());
		mNodataLayout = (RelativeLayout) findViewById(R.id.mNodataLayout);
		mNodataLayout.setVisibility(View.GONE);
		mGoGuangguangTV = (TextView) findViewById(R.id.mGoGuangguangTV);
		mGoGuangguangTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Utils.toHome(AfterSaleProgressActivity.this);
			}
		});
		curPage = 1;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.mBackLayout:
			finish();
			break;
		case R.id.mMoreLayout:
			mMorePopupWindow.showAsDropDown(mMoreIV);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Ignores a refresh while one is running, so the page counter is not reset mid-request.
		if (!isRefresh) {
			curPage = 1;
			isRefresh = true;
			getAftersaleList();
		}
	}

	@Override
	public void onLoadMore() {
		// Uses the current curPage without a guard, so it requests whatever page comes next.
		getAftersaleList();
	}

	private void onLoad() {
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(getTime());
	}

	private String getTime() {
		// Formats the current time as month-day hour:minute for the list's last-refresh label.
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	/**
	 * Holds the activity weakly, so queued messages do not keep a finished screen in memory.
	 */
	static class MyHandle extends Handler {
		WeakReference<AfterSaleProgressActivity> mActivity;

		public MyHandle(AfterSaleProgressActivity activity) {
			mActivity = new WeakReference<AfterSaleProgressActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			AfterSaleProgressActivity activity = mActivity.get();
			switch (msg.what) {
			// Message 0 reloads the list from page 1.
			case 0:// refresh
				activity.onRefresh();
				break;
			default:
				break;
			}
		}
	}
}

/*
 * Fragment showing a paged list of indirect friends for the current day, loaded into an XListView.
 * onCreateView inflates the layout, and findViews immediately requests page one, sending today's
 * date as yyyy-MM-dd together with the "indire" type and the keywords field. Page one gets a new
 * QzJrxzAdapter, later pages are appended to its list, and pageindex grows after each non-empty
 * page. Progress dialogs and toasts go through the hosting AutoLayoutActivity, and onLoad ends the
 * list's loading state after each reply.
 */
package com.velrorel.wsh.mall.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.markmao.pulltorefresh.widget.XListView;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.adapter.QzJrxzAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QzJrxzJjhyFragment extends Fragment implements XListView.IXListViewListener {


	XListView mXListView;
	View mBaseView;

	/**
	 * Set by a cast in onCreateView, so the fragment must be hosted by an AutoLayoutActivity.
	 */
	private AutoLayoutActivity activity;

	private int pageindex = 1;
	private int pagesize = 10;

	private QzJrxzAdapter mAdapter;
	private RelativeLayout jrxz_jjhy_zwxx;
	/**
	 * Stays empty in this class, so every request here is unfiltered.
	 */
	private String keywords = "";
	private ArrayList<Object> jjhyList = new ArrayList<Object>();
	/**
	 * Guards against overlapping refreshes: onRefresh does nothing while it is true, and both the
	 * error and the response paths clear it.
	 */
	boolean isRefresh = false;
	String method;

	public static QzJrxzJjhyFragment newInstance(String method) {
		QzJrxzJjhyFragment fragment = new QzJrxzJjhyFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		activity = (AutoLayoutActivity) getActivity();
		mBaseView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_myqz, null);
		findViews();
		return mBaseView;
	}

	private void findViews() {
		mXListView = (XListView) mBaseView.findViewById(R.id.mqzXListView);
		jrxz_jjhy_zwxx = (RelativeLayout) mBaseView.findViewById(R.id.jrzrxz_zjjjhy_zwxx);
		mXListView.setPullRefreshEnable(false);
		mXListView.setPullLoadEnable(true);
		mXListView.setXListViewListener(this);
		mXListView.setRefreshTime(getTime());
		// Loading starts as soon as the views are found, each time the view is created.
		getQzJrxzJjhyData(getTime2());
	}

	/**
	 * data is the day to list, as produced by getTime2.
	 */
	private void getQzJrxzJjhyData(String data) {
		activity.showProgressDialog();
		String userid = "";
		if (MyApp.userInfo != null
				&& !TextUtils.isEmpty(MyApp.userInfo.getId())) {
			userid = MyApp.userInfo.getId();
		}
		// A fresh first page hides the list until rows arrive, unless a refresh is in progress.
		if (pageindex == 1 && !isRefresh) {
			mXListView.setVisibility(View.GONE);
		}
		Map<String, String> map = HttpParamsMapUtils.getFriendDayList(userid, data, "indire", keywords, pageindex, pagesize);
		HTTPUtils.postVolley(getActivity(), "http://shop-api.example/index.php/App/UserCircle/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				activity.dismissProgressDialog();
				if (activity != null) {
					activity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
				// Clearing the flag on error keeps a failed refresh from blocking later ones.
				isRefresh = false;
				onLoad();
			}

			@Override
			public void onResponse(String response) {
				activity.dismissProgressDialog();
				if (JsonParser.isValidJsonWithSimpleJudge(response)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(
							JsonParser.JSON_SUCCESS)) {
						if (activity != null) {
							activity.showCustomToast(0,jsonObj.optString(JsonParser.JSON_MSG), null);
						}
					} else {
						jjhyList = JsonParser.getFriendDayList(response);
						if (jjhyList != null) {
							if (jjhyList.size() > 0) {
								mXListView.setPullLoadEnable(true);
								mXListView.setVisibility(View.VISIBLE);
								if (pageindex == 1) {
									// Fewer than 10 rows on the first page means there is nothing
									// more to load.
									if(jjhyList.size() < 10){
										mXListView.setPullLoadEnable(false);
									}
									mAdapter = new QzJrxzAdapter(getActivity(),
											jjhyList);
									mXListView.setAdapter(mAdapter);
								} else {
									mAdapter.arrayList
											.addAll(jjhyList);
									mAdapter.notifyDataSetChanged();
								}
								pageindex++;
							} else {
								mXListView.setPullLoadEnable(false);
								// The empty-state view is shown only when the first page is empty;
								// later empty pages get a toast instead.
								if (pageindex == 1) {
									jrxz_jjhy_zwxx.setVisibility(View.VISIBLE);
								}
								if (pageindex != 1) {
									if (activity != null) {
										activity.showCustomToast(0,"无更多数据！",null);
									}
								}
							}
						} else {
							// A null parse result shows a completion toast whatever the page.
							if (activity != null) {
								activity.showCustomToast(0,"刷新完成！", null);
							}
						}
					}
				} else {
					if (activity != null) {
						activity.showCustomToast(0,"不知怎的，网络君开小差去了~",null);
					}
				}
				if (isRefresh) {
					isRefresh = false;
				}
				onLoad();
			}
		});
	}

	private String getTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		return dateFormat.format(new Date());
	}

	/**
	 * Year-month-day date sent with each request; it is recomputed for every call.
	 */
	private String getTime2() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.CHINA);
		return dateFormat.format(new Date());
	}
	@Override
	public void onRefresh() {
		// Restarts at page one only when no refresh is already running.
		if (!isRefresh) {
			pageindex = 1;
			isRefresh = true;
			getQzJrxzJjhyData(getTime2());
		}
	}

	@Override
	public void onLoadMore() {
		// Requests the current pageindex for today's date.
		getQzJrxzJjhyData(getTime2());
	}

	private void onLoad() {
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(getTime());
	}

}

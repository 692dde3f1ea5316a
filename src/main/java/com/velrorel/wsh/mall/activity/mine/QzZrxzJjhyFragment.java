/*
 * Lists the user's indirect friends added on the previous day, as a paged list from the UserCircle
 * endpoint inside a support Fragment. onCreateView inflates the layout, and findViews wires the
 * list, fixes yesterday's date once and requests page 1. Later refresh and load-more calls reuse
 * that stored date. Progress dialogs and toasts go through the host AutoLayoutActivity, each
 * guarded by a null check. The network callbacks share pageindex and isRefresh with these methods,
 * and pageindex advances only after a non-empty page.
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
import com.velrorel.wsh.mall.adapter.QzZrxzAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QzZrxzJjhyFragment extends Fragment implements XListView.IXListViewListener {
	private QzZrxzAdapter mAdapter;
	
	// 查询日期（前一天）
	private Calendar calendar;
	/**
	 * Set once in findViews, so the queried day stays fixed for the fragment's lifetime even past
	 * midnight.
	 */
	private SimpleDateFormat df;
	
	private RelativeLayout zrxz_jjhy__zwxx;
	
	/* ListView */
	XListView mXListView;
	View mBaseView;
	private AutoLayoutActivity activity;
	String method;
	/* 分页参数 */
	private int pageindex = 1;
	private int pagesize = 10;
	/**
	 * Only assigned here, so every request sends an empty keyword.
	 */
	private String keywords = "";
	/**
	 * Replaced by each parsed page; on page 1 it becomes the adapter's list.
	 */
	private ArrayList<Object> jjhyList = new ArrayList<Object>();
	boolean isRefresh = false;
		
		
	public static QzZrxzJjhyFragment newInstance(String method){
		 QzZrxzJjhyFragment fragment=new QzZrxzJjhyFragment();
	     return fragment;
	}
		

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host must be an AutoLayoutActivity, otherwise this cast throws ClassCastException.
		activity = (AutoLayoutActivity) getActivity();
		mBaseView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_myqz, null);
		
		findViews();
		return mBaseView;
	}

	// 初始化数据方法
	private void findViews() {
		mXListView = (XListView) mBaseView.findViewById(R.id.mqzXListView);
		zrxz_jjhy__zwxx = (RelativeLayout) mBaseView.findViewById(R.id.jrzrxz_zjjjhy_zwxx);
		mXListView.setPullRefreshEnable(false);
		mXListView.setPullLoadEnable(true);
		mXListView.setXListViewListener(this);
		mXListView.setRefreshTime(getTime());

		df = new SimpleDateFormat("yyyy-MM-dd");
		calendar = Calendar.getInstance();
		// Calendar.add carries across month and year boundaries, so the first day of a year yields
		// the last day of the previous year.
		calendar.add(Calendar.DAY_OF_YEAR, -1);// 日期回退一天，也就是前一天
		
		getQzZrxzJjhyData(df.format(calendar.getTime()));
	}

	/**
	 * 得到昨日新增间接好友人员
	 */
	private void getQzZrxzJjhyData(String date) {
		if (activity != null) {
			activity.showProgressDialog();
		}
		// A non-refresh first load hides the list until rows arrive, so an empty result leaves
		// only the no-data layout visible.
		if (pageindex == 1 && !isRefresh) {
			mXListView.setVisibility(View.GONE);
		}

		String userid = "";
		if(MyApp.userInfo != null &&!TextUtils.isEmpty(MyApp.userInfo.getId())){
			userid =MyApp.userInfo.getId();
		}
		//参数：userid：用户ID ；datetime：时间格式为yyyy-MM-dd；direct：直接会员为“dire”；间接会员为“indire”keywords：搜索会员的关键词；pageindex：页码；
		Map<String, String> map = HttpParamsMapUtils.getFriendDayList(userid, date, "indire", keywords, pageindex,pagesize);
		HTTPUtils.postVolley(getActivity(),"http://app.example/index.php/App/UserCircle/", map,new VolleyListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (activity != null) {
							activity.dismissProgressDialog();
							activity.showCustomToast(0,"不知怎的，网络君开小差去了~", null);
						}
						if (isRefresh) {
							isRefresh = false;
						}
						onLoad();
					}

					@Override
					public void onResponse(String response) {
						if (activity != null) {
							activity.dismissProgressDialog();
						}
		
						// 解析服务器返回的Json串
						if (JsonParser.isValidJsonWithSimpleJudge(response)) {
							JSONObject jsonObj = null;
							try {
								jsonObj = new JSONObject(response);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// A non-success code shows the server message without changing
							// pageindex or the list.
							if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
								if (activity != null) {
									activity.showCustomToast(0,jsonObj.optString(JsonParser.JSON_MSG), null);
								}
							} else {
								// 请求成功
								jjhyList= JsonParser.getFriendDayList(response);
								if(jjhyList !=null){
									if (jjhyList.size() > 0 ) {
									    mXListView.setVisibility(View.VISIBLE);
										mXListView.setPullLoadEnable(true);
										// A first page with fewer than 10 rows turns load-more off
										// and gets a new adapter. Later pages are appended to the
										// existing adapter's list.
										if (pageindex == 1) {
											if(jjhyList.size()< 10){
											   mXListView.setPullLoadEnable(false);
											}
											mAdapter = new QzZrxzAdapter(getActivity(),jjhyList);
											mXListView.setAdapter(mAdapter);
										} else {
											mAdapter.arrayList.addAll(jjhyList);
											mAdapter.notifyDataSetChanged();
										}
										pageindex ++;
									} else {
										mXListView.setPullLoadEnable(false);
										// Only an empty first page shows the no-data layout; an
										// empty later page just shows a toast.
										if (pageindex == 1) {
											zrxz_jjhy__zwxx.setVisibility(View.VISIBLE);
										}
										if (pageindex != 1) {
											if (activity != null) {
												activity.showCustomToast(0,"无更多数据！", null);
											}
										}
									}
								}else{
									if (pageindex != 1) {
										if (activity != null) {
											activity.showCustomToast(0,"无更多数据！", null);
										}
									}
								}
							}
						} else {
							if (activity != null) {
								activity.showCustomToast(0,"不知怎的，网络君开小差去了~", null);
							}
						}
						// Reached on every parsed outcome, so the refresh flag and spinners are
						// always reset.
						if (isRefresh) {
							isRefresh = false;
						}
						onLoad();
					}
		});
	}

	/**
	 * 获取当前系统时间
	 * 
	 * @return
	 */
	private String getTime() {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	@Override
	public void onRefresh() {
		// Ignores a refresh while one is in flight, otherwise reloads page 1 for the stored date.
		if (!isRefresh) {
			pageindex = 1;
			isRefresh = true;
			getQzZrxzJjhyData(df.format(calendar.getTime()));
		}
	}

	@Override
	public void onLoadMore() {
		// Requests the current pageindex for the same stored date; no flag prevents overlapping
		// load-more requests.
		getQzZrxzJjhyData(df.format(calendar.getTime()));
	}

	/**
	 * Called after every response or error, so the list never stays in a loading state.
	 */
	private void onLoad() {
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(getTime());
	}
}

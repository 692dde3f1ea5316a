/*
 * Shows a paged list for the current user and yesterday's date, fetched from the server into a
 * pull-to-load list, and appends each later page to it. onCreateView inflates the layout, and
 * findViews wires the list, computes the date once into the shared calendar and requests page 1.
 * onRefresh and onLoadMore send that same date again. The fields pageindex and isRefresh carry
 * state between requests, and every response or error path ends in onLoad, which stops the list's
 * spinners.
 */
package com.velrorel.wsh.mall.activity.mine;

import android.annotation.SuppressLint;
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

public class QzZrxzZjhyFragment extends Fragment implements XListView.IXListViewListener{

	private AutoLayoutActivity activity;
	View mBaseView;
	private RelativeLayout zrxz_zjhy_zwxx;
	XListView mXListView;
	/**
	 * One-based page number sent with each request; onRefresh resets it to 1, and it rises only
	 * when a page comes back with at least one item.
	 */
	private int pageindex = 1;
	private int pagesize = 10;
	private String keywords = "";
	private SimpleDateFormat df;
	private Calendar calendar;
	
	private ArrayList<Object> zjhyList = new ArrayList<Object>();
	
	
	private QzZrxzAdapter mAdapter;
	
	/**
	 * True while a refresh request is pending; it keeps the current rows visible during a page-1
	 * reload and makes onRefresh ignore repeated pulls until a response or error clears it.
	 */
	boolean isRefresh = false;

	public static QzZrxzZjhyFragment newInstance(String method){
		QzZrxzZjhyFragment mFragment = new QzZrxzZjhyFragment();
		return mFragment;
	}
	
	String method;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (AutoLayoutActivity)getActivity();
		mBaseView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_myqz, null);
		findViews(); 
		return mBaseView;
	}

	@SuppressLint("SimpleDateFormat")
	private void findViews() {   
		mXListView = (XListView) mBaseView.findViewById(R.id.mqzXListView);
		zrxz_zjhy_zwxx = (RelativeLayout) mBaseView.findViewById(R.id.jrzrxz_zjjjhy_zwxx);
		// Pull-to-refresh starts disabled and load-more enabled; the response handler turns
		// load-more off when a page is short or empty.
		mXListView.setPullRefreshEnable(false);
		mXListView.setPullLoadEnable(true);
		mXListView.setXListViewListener(this);
		mXListView.setRefreshTime(getTime());
		df = new SimpleDateFormat("yyyy-MM-dd");
		// The calendar is set to one day before now and is not changed again, so every later
		// refresh or load-more sends this same yyyy-MM-dd date, even after midnight passes.
		calendar = Calendar.getInstance();//获取当前日期
		calendar.add(Calendar.DAY_OF_YEAR, -1);//设置为前一天
		getQzZrxzZjhyData(df.format(calendar.getTime()));
		
	}
	
	/**
	 * 好友日程数据
	 */
	private void getQzZrxzZjhyData(String data) {
		 
			 if(activity != null){
				 activity.showProgressDialog();
			 }
		 // Only the first load of a fresh list hides the list; a pull refresh keeps the old rows
		 // on screen until new data arrives.
		 if(pageindex==1 && !isRefresh){
			 mXListView.setVisibility(View.GONE);
		 }
		 // Falls back to an empty user id when nobody is logged in or the id is empty.
		 String userid ="";
		 if(MyApp.userInfo!=null&&!TextUtils.isEmpty(MyApp.userInfo.getId())){
			 userid = MyApp.userInfo.getId();
		 }
		Map<String, String> map = HttpParamsMapUtils.getFriendDayList(userid, data, "dire", keywords, pageindex, pagesize);
		 HTTPUtils.postVolley(getActivity(), "http://app.example/index.php/App/UserCircle/", map, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				if(activity != null){
					activity.dismissProgressDialog();
					activity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
				if(isRefresh){
					isRefresh = false;
				}
				onLoad();
			}

			@Override
			public void onResponse(String arg0) {
				if(activity != null){
					activity.dismissProgressDialog();
				}
				
				if (JsonParser.isValidJsonWithSimpleJudge(arg0)){
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						if(activity != null){
							activity.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
						}
						
					} else {
						
						zjhyList = JsonParser.getFriendDayList(arg0);
						if(zjhyList!=null){
							if(zjhyList.size()>0){
								mXListView.setVisibility(View.VISIBLE);
								mXListView.setPullLoadEnable(true);//判断条数,默认设置为可以加载更多
								// Page 1 builds a new adapter, which drops any old rows, so a
								// refresh replaces the list; a page of fewer than 10 items means
								// no next page, e.g. 7 items turns load-more off.
								if(pageindex == 1){
									if(zjhyList.size()<10){//设置不可以加载更多
										mXListView.setPullLoadEnable(false);
									}
									
									mAdapter =new QzZrxzAdapter(getActivity(), zjhyList);
									mXListView.setAdapter(mAdapter);
								}else{
									
									// Later pages are appended to the adapter's own list, so this
									// path relies on an adapter created by an earlier page-1
									// response.
									mAdapter.arrayList.addAll(zjhyList);
									mAdapter.notifyDataSetChanged();
								}
								// Advanced after every non-empty page, so the next onLoadMore asks
								// for the following page.
								pageindex ++;
							}else{//无数据
								// An empty page stops load-more; on page 1 the placeholder view is
								// shown, and on later pages a "no more data" toast appears
								// instead.
								mXListView.setPullLoadEnable(false);
								if(pageindex == 1)
									zrxz_zjhy_zwxx.setVisibility(View.VISIBLE);
								if(pageindex!=1){
									if(activity != null){
										activity.showCustomToast(2, "无更多数据！", null);
									}
								}
							}
						}else{//无数据
							if(pageindex!=1){
								if(activity != null){
									activity.showCustomToast(2, "无更多数据！", null);
								}
							}
							
						}
						
					}
				}else{
					if(activity != null){
						activity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
					}
				}
				// Cleared on every response path so the next pull can start a new refresh.
				if(isRefresh){
					isRefresh = false;
				}
				onLoad();
			}
		});
	}
	
	/**
	 * 根据当前时间格式化刷新时间
	 * @return Time
	 */
	private String getTime() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		return format.format(new Date());
	}
	@Override
	public void onRefresh() {
		// Restarts from page 1 with the stored date.
		if(!isRefresh){
			pageindex = 1;
			isRefresh = true;
			getQzZrxzZjhyData(df.format(calendar.getTime()));
		}
	}

	@Override
	public void onLoadMore() {
		// Sends the current pageindex, which already points past the last page received.
		getQzZrxzZjhyData(df.format(calendar.getTime()));
	}

	/**
	 * Stops both the refresh and load-more indicators and stamps the current time as MM-dd HH:mm.
	 */
	private void onLoad() {
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(getTime());
	}

}

/*
 * Shows a paged list of gold-bean gifts from the server, plus a cart shortcut that carries a badge
 * with the cart's item count. Each onResume sends two requests: one for the cart count and one for
 * the gift page at curPage. A non-empty page builds the adapter when it is page 1, or appends to
 * it on later pages, and then advances curPage. A page shorter than pageNum, or an empty one,
 * turns off further loading. When the first page fails or comes back empty, the list is swapped
 * for the no-data layout. onLoad runs after every list response to stop the XListView indicators.
 */
package com.velrorel.wsh.mall.activity.mine.goldbean;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.markmao.pulltorefresh.widget.XListView;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.adapter.ExchangeGiftAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.GoldBeanGiftEntity;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//商家礼品
public class ExchangeGiftFragment extends Fragment implements View.OnClickListener, XListView.IXListViewListener{
	View mBaseView;
	AutoLayoutActivity mContext;
	String method;
	TextView mCartNumberTV;
	RelativeLayout mGoCartLayout;
	XListView mXListView;
	private ExchangeGiftAdapter mAdapter;
	
	/**
	 * curPage is the 1-based page the next list request asks for. pageNum is both the page size
	 * sent and the threshold for spotting the last page. For example, 23 gifts arrive as pages of
	 * 10, 10 and 3. The 3-item page is below 10, so loading stops and curPage ends at 4.
	 */
	int curPage = 1, pageNum = 10;
	
	RelativeLayout mNodataLayout;
	TextView mGoGuangguangTV;
	
	/**
	 * The string is stored under the "shopId" argument key, and findViews reads it back into
	 * method.
	 */
	public static ExchangeGiftFragment newInstance(String method) {
		final ExchangeGiftFragment fragment = new ExchangeGiftFragment();
		final Bundle args = new Bundle();
		args.putString("shopId", method);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host activity must be an AutoLayoutActivity, because the cast is unchecked and
		// mContext is later used for toasts and navigation.
		mContext = (AutoLayoutActivity)getActivity();
		mBaseView = LayoutInflater.from(mContext).inflate(R.layout.fragment_exchange_gift, null);
		findViews();
		return mBaseView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Both requests run on every resume, so the badge count is fetched again after returning
		// from the cart.
		getExchangeGiftList();
		getGoldBeanCartNumber();
	}

	//获取金豆购物车数量
	private void getGoldBeanCartNumber(){
		// The badge is hidden first, so it appears only once the server reports a nonzero count.
		mGoCartLayout.setVisibility(View.GONE);
		Map<String, String> map = HttpParamsMapUtils.getGoldBeanCartNumber(MyApp.userInfo.getId());
		HTTPUtils.postVolley(mContext, "http://app.mall.example/App/JdShop/", map, new VolleyListener() {
			
			@Override
			public void onErrorResponse(VolleyError arg0) {
				if(mContext != null)mContext.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}
			
			@Override
			public void onResponse(String response) {
				if(JsonParser.isValidJsonWithSimpleJudge(response)){
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
						try {
							// num arrives as a string inside data, and a missing key or
							// non-numeric value falls into the catch, which hides the badge. For
							// example, "3" shows 3, while "0" hides the badge.
							int number = Integer.valueOf(jsonObj.getJSONObject("data").getString("num"));
							if(number == 0)mGoCartLayout.setVisibility(View.GONE);
							else{
								mCartNumberTV.setText(number+"");
								mGoCartLayout.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							mGoCartLayout.setVisibility(View.GONE);
						}
					}else{
						if(mContext != null)mContext.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					}
				}else{
					if(mContext != null)mContext.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}
	
	private void getExchangeGiftList(){
		Map<String, String> map = HttpParamsMapUtils.getExchangeGiftList(MyApp.userInfo.getId(),curPage,pageNum);
		HTTPUtils.postVolley(mContext, "http://app.mall.example/App/JdShop/", map, new VolleyListener() {
			
			@Override
			public void onErrorResponse(VolleyError arg0) {
				if(mContext != null)mContext.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				// Only a failure on the first page replaces the list with the no-data view; a
				// failure on a later page keeps the items already shown.
				if(curPage == 1){
					mXListView.setAutoLoadEnable(false);
					mXListView.setPullLoadEnable(false);
					mXListView.setVisibility(View.GONE);
					mNodataLayout.setVisibility(View.VISIBLE);
				}
				onLoad();
			}
			
			@Override
			public void onResponse(String response) {
				if(JsonParser.isValidJsonWithSimpleJudge(response)){
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
						// The parser returns a map whose "data" entry holds the page's gift list.
						Map<String, Object> maps = JsonParser.getExchangeGiftList(response);
						@SuppressWarnings("unchecked")
						List<GoldBeanGiftEntity> mOrderList = (List<GoldBeanGiftEntity>) maps.get("data");
						if(mOrderList != null){
							if(mOrderList.size() > 0){
								// A short page is the last one, for example 7 items against a
								// pageNum of 10.
								if(mOrderList.size() < pageNum){
									mXListView.setAutoLoadEnable(false);
									mXListView.setPullLoadEnable(false);
								}
								// Page 1 creates a fresh adapter, replacing any earlier one. Later
								// pages append to the adapter's mDatas and notify it.
								if(curPage == 1){
									mXListView.setVisibility(View.VISIBLE);
									mAdapter = new ExchangeGiftAdapter(mContext, mOrderList);
									mXListView.setAdapter(mAdapter);
								}else{
									mAdapter.mDatas.addAll(mOrderList);
									mAdapter.notifyDataSetChanged();
								}
								// curPage advances only after a non-empty page, so a failed or
								// empty request leaves it on the same page.
								curPage ++;
							}else{
								if(curPage == 1){
									mXListView.setVisibility(View.GONE);
									mNodataLayout.setVisibility(View.VISIBLE);
								}
								// An empty page ends paging for both pull-up and automatic
								// loading.
								mXListView.setPullLoadEnable(false);
								mXListView.setAutoLoadEnable(false);
							}
						}else{
							if(curPage == 1){
								mXListView.setVisibility(View.GONE);
								mNodataLayout.setVisibility(View.VISIBLE);
							}
							mXListView.setPullLoadEnable(false);
							mXListView.setAutoLoadEnable(false);
						}
					}else{
						if(mContext != null)mContext.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
						if(curPage == 1){
							mXListView.setVisibility(View.GONE);
							mNodataLayout.setVisibility(View.VISIBLE);
						}
					}
				}else{
					if(curPage == 1){
						mXListView.setVisibility(View.GONE);
						mNodataLayout.setVisibility(View.VISIBLE);
					}
					if(mContext != null)mContext.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
				// onLoad is reached on every success-path branch, so the list indicators always
				// stop.
				onLoad();
			}
		});
	}
	
	private void findViews() {
		Bundle arg = getArguments();
		if (arg != null) {
			method = arg.getString("shopId");
		}
		
		mCartNumberTV = (TextView)mBaseView.findViewById(R.id.mCartNumberTV);
		mXListView = (XListView)mBaseView.findViewById(R.id.mXListView);
		mGoCartLayout = (RelativeLayout)mBaseView.findViewById(R.id.mGoCartLayout);
		mGoCartLayout.setOnClickListener(this);
		
		// Pull-to-refresh is off, so the list grows only through load-more from the bottom.
		mXListView.setPullRefreshEnable(false);
		mXListView.setPullLoadEnable(true);
		mXListView.setAutoLoadEnable(true);
		mXListView.setXListViewListener(this);
		mXListView.setRefreshTime(getTime());
		
		mNodataLayout = (RelativeLayout) mBaseView.findViewById(R.id.mNodataLayout);
		mNodataLayout.setVisibility(View.GONE);
		mGoGuangguangTV = (TextView)mBaseView.findViewById(R.id.mGoGuangguangTV);
		mGoGuangguangTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//跳转首页
				Utils.toHome(mContext);
			}
		});
		
		// findViews runs from onCreateView, so a recreated view starts paging again from page 1.
		curPage = 1;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mGoCartLayout://去购物车
			mContext.startActivity(new Intent(mContext,GoldBeanCartActivity.class));
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onRefresh() {
		// Resetting to page 1 makes the response build a new adapter instead of appending.
		curPage = 1;
		getExchangeGiftList();
	}

	@Override
	public void onLoadMore() {
		// No reset is needed here, because curPage was already advanced by the previous successful
		// page.
		getExchangeGiftList();
	}
	
	private void onLoad() { 
		mXListView.stopRefresh(); 
		mXListView.stopLoadMore(); 
		mXListView.setRefreshTime(getTime()); 
	}
	
	private String getTime() { 
		// The refresh label shows month-day and hour:minute for the current time.
		return new SimpleDateFormat("MM-dd HH:mm",Locale.CHINA).format(new Date()); 
	} 
	
	@Override
	public void onDestroy() {
		System.gc();
		super.onDestroy();
	}
	
}

/*
 * Shows the current user's gold-bean gift orders as a paged XListView that is filled by POST
 * requests. curPage and pageNum are shared by getData and its response callback. Each successful
 * non-empty page advances curPage, and any page shorter than pageNum turns load-more off. onResume
 * and onRefresh reset to page 1 and reload, while onLoadMore asks for the next page. A failure or
 * empty result on page 1 swaps the list for the empty layout, and onLoad ends the list's spinners
 * after every response.
 */
package com.velrorel.wsh.mall.activity.mine.goldbean;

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
import com.velrorel.wsh.mall.adapter.GiftOrderAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.GoldBeanOrderEntity;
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

public class GiftWeiFahuoFragment extends Fragment implements XListView.IXListViewListener{
	View mBaseView;
	AutoLayoutActivity mContext;
	
	RelativeLayout mNodataLayout;
	XListView mXListView;
	TextView mGoGuangguangTV;
	GiftOrderAdapter mAdapter;
	
	/**
	 * 1-based page sent with the next request. Only a successful non-empty response increments it,
	 * so a failed load-more asks for the same page again.
	 */
	int curPage=1;
	/**
	 * Page size, and the threshold for deciding that a page was the last one.
	 */
	int pageNum=10;
	
	String method;
	
	/**
	 * The argument is stored under the "shopId" key, and findViews copies it back into method.
	 */
	public static GiftWeiFahuoFragment newInstance(String method){
		GiftWeiFahuoFragment fragment=new GiftWeiFahuoFragment();
		Bundle bundle=new Bundle();
		bundle.putString("shopId", method);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext=(AutoLayoutActivity)getActivity();
		mBaseView=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_gift_yifahuo,null);
		findViews();
		return mBaseView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Resetting to page 1 on every resume makes the response handler build a new adapter
		// instead of appending to the old rows.
		curPage=1;
		getData();
	}

	private void findViews(){
		Bundle bundle=getArguments();
		if(bundle!=null){
			method=bundle.getString("shopId");
		}
		mXListView=(XListView)mBaseView.findViewById(R.id.mXListView);
		mXListView=(XListView)mBaseView.findViewById(R.id.mXListView);
		// Pull-down refresh is off, so further data arrives only through load-more at the bottom.
		// Load-more starts enabled and is turned off after a short or empty page.
		mXListView.setPullRefreshEnable(false);
		mXListView.setPullLoadEnable(true);
		mXListView.setAutoLoadEnable(true);
		mXListView.setXListViewListener(this);
		mXListView.setRefreshTime(getTime());
		
		mNodataLayout=(RelativeLayout)mBaseView.findViewById(R.id.mNodataLayout);
		// The empty layout stays hidden until a page-1 request fails or returns no rows.
		mNodataLayout.setVisibility(View.GONE);
		mGoGuangguangTV=(TextView)mBaseView.findViewById(R.id.mGoGuangguangTV);
		mGoGuangguangTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Utils.toHome(mContext);
			}
		});
		mGoGuangguangTV.setVisibility(View.GONE);
		curPage=1;
	}

	private void getData(){
		// The request carries the user id, the fixed value 1, curPage and pageNum. MyApp.userInfo
		// must already be set when this runs.
		Map<String,String> map=HttpParamsMapUtils.getGoldBeanOrderList(MyApp.userInfo.getId(), 1, curPage, pageNum);
		HTTPUtils.postVolley(getActivity(), "https://shop-api.example/App/JdShop/", map, new VolleyListener() {
			
			@Override
			public void onErrorResponse(VolleyError arg0) {
				if(mContext!=null){
					mContext.showCustomToast(0, "\u4e0d\u77e5\u600e\u7684\uff0c\u7f51\u7edc\u541b\u5f00\u5c0f\u5dee\u53bb\u4e86~", null);
				}
				// Only a first-page failure hides the list. A failed later page keeps the rows
				// already shown and only shows the toast.
				if(curPage==1){
					mXListView.setAutoLoadEnable(false);
					mXListView.setPullLoadEnable(false);
					mXListView.setVisibility(View.GONE);
					mNodataLayout.setVisibility(View.VISIBLE);
				}
				onLoad();
			}
			
			@Override
			public void onResponse(String arg0) {
				if(JsonParser.isValidJsonWithSimpleJudge(arg0)){
					JSONObject jsonObj=null;
					try {
						jsonObj=new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// A non-success code shows the server's message field as a toast.
					if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
						if(mContext!=null){
							mContext.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
						}
						if(curPage==1){
							mXListView.setVisibility(View.GONE);
							mNodataLayout.setVisibility(View.VISIBLE);
						}
					}else {
						List<GoldBeanOrderEntity> mOrderList=(List<GoldBeanOrderEntity>) JsonParser.getGoldBeanOrderList(arg0).get("data");
						if(mOrderList!=null){
							if(mOrderList.size()>0){
								// A short page means no more data. For example, 7 rows with
								// pageNum 10 disables both load-more modes.
								if(mOrderList.size()<pageNum){
									mXListView.setAutoLoadEnable(false);
									mXListView.setPullLoadEnable(false);
								}
								if(curPage==1){
									mXListView.setVisibility(View.VISIBLE);
									mNodataLayout.setVisibility(View.GONE);
									// On page 1 load-more is set again from the row count. A full
									// first page of 10 re-enables it, even if an earlier empty
									// response had turned it off.
									mXListView.setPullLoadEnable(mOrderList.size()>=pageNum);
									mXListView.setAutoLoadEnable(mOrderList.size()>=pageNum);
									// A new adapter replaces any previous one, so rows from before
									// the reset to page 1 are dropped.
									mAdapter=new GiftOrderAdapter((AutoLayoutActivity) getActivity(), mOrderList);
									mXListView.setAdapter(mAdapter);
								}else {
									// Later pages are appended straight into the adapter's own
									// list, which is then told to redraw.
									mAdapter.mDatas.addAll(mOrderList);
									mAdapter.notifyDataSetChanged();
								}
								// After pages 1 and 2 have succeeded, curPage is 3, which is the
								// page the next load-more requests.
								curPage++;
							}else {
								if(curPage==1){
									mXListView.setVisibility(View.GONE);
									mNodataLayout.setVisibility(View.VISIBLE);
								}
								// An empty page ends paging. On page 1 it also shows the empty
								// layout.
								mXListView.setPullLoadEnable(false);
								mXListView.setAutoLoadEnable(false);
							}
						}else {
							if(curPage==1){
								mXListView.setVisibility(View.GONE);
								mNodataLayout.setVisibility(View.VISIBLE);
							}
							mXListView.setPullLoadEnable(false);
							mXListView.setAutoLoadEnable(false);
						}
					}
				}else {
					if(curPage==1){
						mXListView.setVisibility(View.GONE);
						mNodataLayout.setVisibility(View.VISIBLE);
					}
					if(mContext!=null){
						mContext.showCustomToast(0, "\u4e0d\u77e5\u600e\u7684\uff0c\u7f51\u7edc\u541b\u5f00\u5c0f\u5dee\u53bb\u4e86~", null);
					}
				}
				// Called on every response path so the header and footer spinners always stop.
				onLoad();
			}
		});
	}
	
	@Override
	public void onRefresh() {
		curPage=1;
		getData();
	}
	
	@Override
	public void onLoadMore() {
		getData();
	}
	
	private void onLoad() {
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(getTime());
	}
	
	/**
	 * Formats the current time as two-digit month-day and 24-hour hour:minute for the list's
	 * last-refresh label. A new formatter is built on each call.
	 */
	private String getTime() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		return format.format(new Date());
	}
}

/*
 * Shows a paged list of the current user's balance records for a second status value, loaded page
 * by page into an XListView. The fragment follows the same cycle as the completed list: findViews
 * sets up the list, onResume resets to page one and requests it, and load-more asks for the page
 * held in curPage. Page one builds a new adapter, later pages append to it, and a short or empty
 * page turns loading off. Failures are handled more quietly than in the completed list: no toast
 * is shown, and a failure on a later page leaves loading enabled.
 */
package com.velrorel.wsh.mall.activity.mine.balance;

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
import com.velrorel.wsh.mall.adapter.BalanceRecordAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.YueTixianEntity;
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

/**
 * 提现失败列表
 * 
 */
public class FailFragment extends Fragment implements XListView.IXListViewListener{

	
	/**
	 * Host activity, used as the adapter's context and for going home; set in onCreateView.
	 */
	AutoLayoutActivity mContext;
	View mBaseView;
	
	XListView mXListView;
	private BalanceRecordAdapter mAdapter;
	RelativeLayout mNodataLayout;
	//快去逛逛
	TextView mGoGuangguangTV;
	
	/**
	 * Read from the "shopId" argument; the requests here do not use it.
	 */
	String method;
	/**
	 * One-based next page to request. It is reset on resume and refresh and advanced only after a
	 * page that had items.
	 */
	int curPage = 1;
	int pageNum = 20;
	
	/**
	 * Passes the string through the arguments bundle under "shopId".
	 */
	public static FailFragment newInstance(String method) {
		FailFragment fragment = new FailFragment();
		Bundle bundle = new Bundle();		 
		bundle.putString("shopId", method);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = (AutoLayoutActivity) getActivity();
		mBaseView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_myorder, null);
		findViews();
		return mBaseView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Starting again from page one makes the next response replace the adapter rather than
		// append to it.
		curPage = 1;
		mXListView.setPullLoadEnable(true);
		mNodataLayout.setVisibility(View.GONE);
		
		getTixianList();
	}
	
	/**
	 * 获取提现列表 YueTixianEntity
	 */
	private void getTixianList() {
		// Same request as the completed list except the third value is 2 instead of 3.
		Map<String, String> map = HttpParamsMapUtils.getTixianList(MyApp.userInfo.getId(),
				0, 2, curPage, pageNum);

		HTTPUtils.postVolley(getActivity(), "https://api.mall.example/App/UserCash/", map,
				new VolleyListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Page one has nothing to show on failure, so loading is turned off and
						// the no-data layout appears. A failure on a later page changes nothing,
						// so load-more can ask for the same page again.
						if (curPage == 1) {
							mXListView.setAutoLoadEnable(false);
							mXListView.setPullLoadEnable(false);
							mXListView.setVisibility(View.GONE);
							mNodataLayout.setVisibility(View.VISIBLE);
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
							}
							// A code other than success skips every branch: no message is shown
							// and only the indicators stop.
							if (jsonObj.optString(JsonParser.JSON_CODE).equals(
									JsonParser.JSON_SUCCESS)) {
								List<YueTixianEntity> mOrderList = (List) JsonParser
										.getYueTixianList(response).get("data");

								if (mOrderList != null) {
									if (mOrderList.size() > 0) {
										// Under 10 items means no more pages. Example: 20 items on
										// page one keep auto-load on and move curPage to 2; 7
										// items on the next request are appended and loading
										// stops.
										if (mOrderList.size() < 10) {
											// 每页消息数量，不足表示数据已经全部加载
											mXListView.setAutoLoadEnable(false);
											mXListView.setPullLoadEnable(false);
										}
										if (curPage == 1) {
											mXListView.setVisibility(View.VISIBLE);
											// A new adapter for page one discards rows from any
											// earlier load.
											mAdapter = new BalanceRecordAdapter(mContext, mOrderList);
											mXListView.setAdapter(mAdapter);
											if(mAdapter.mDatas.size()<10){
												mXListView.setAutoLoadEnable(false);
											}else{
												mXListView.setAutoLoadEnable(true);
											}
										} else {
											// Later pages extend the adapter's own list and then
											// notify it so the new rows are drawn.
											mAdapter.mDatas.addAll(mOrderList);
											mAdapter.notifyDataSetChanged();
										}
										// Advanced only after a non-empty page, so an empty or
										// failed response leaves it unchanged.
										curPage++;
									} else {// 已加载全部数据
										mXListView.setPullLoadEnable(false);//加载更多
										mXListView.setAutoLoadEnable(false);//是否使用自动加载
										if(curPage == 1){
											//如果第一页就是没有数据，就显示暂无数据的图片
											mXListView.setVisibility(View.GONE);
											mNodataLayout.setVisibility(View.VISIBLE);
										}
									}
								} else {// 已加载全部数据
									mXListView.setPullLoadEnable(false);
									mXListView.setAutoLoadEnable(false);
									if(curPage == 1){
										//如果第一页就是没有数据，就显示暂无数据的图片
										mXListView.setVisibility(View.GONE);
										mNodataLayout.setVisibility(View.VISIBLE);
									}
								}
							}
						} else{
							// 已加载全部数据
							mXListView.setPullLoadEnable(false);
							mXListView.setAutoLoadEnable(false);
							if(curPage == 1){
								//如果第一页就是没有数据，就显示暂无数据的图片
								mXListView.setVisibility(View.GONE);
								mNodataLayout.setVisibility(View.VISIBLE);
							}
						}
						// Called after every parsed response so the header and footer indicators
						// never stay spinning.
						onLoad();
					}
				});
	}

	private void findViews() {

		Bundle args = getArguments();
		if (args != null) {
			method = args.getString("shopId");
		}

		mXListView = (XListView) mBaseView.findViewById(R.id.mXListView);		
		// Pull-to-refresh is turned off; loading starts from onResume and load-more.
		mXListView.setPullRefreshEnable(false);
		mXListView.setPullLoadEnable(true);
		mXListView.setAutoLoadEnable(true);
		mXListView.setXListViewListener(this);
		mXListView.setRefreshTime(getTime());
		
		curPage = 1;
		
		mNodataLayout = (RelativeLayout)mBaseView.findViewById(R.id.mNodataLayout);
		mNodataLayout.setVisibility(View.GONE);
		//快去逛逛
		mGoGuangguangTV = (TextView)mBaseView.findViewById(R.id.mGoGuangguangTV);
		mGoGuangguangTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Utils.toHome(mContext);
			}
		});
		//隐藏这个按钮，只显示暂无数据的图片
		mGoGuangguangTV.setVisibility(View.GONE);

	}



	/*
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		//刷新之前将页置于第一页 
		curPage = 1;
		getTixianList();
	}

	/*
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// Uses curPage as the success handler left it.
		getTixianList();
	}
	
	private void onLoad() {
		// Stops both indicators and stamps the current time as the last update.
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(getTime());
	}
	// 获取当前时间（MM-dd HH:mm）
	private String getTime() {
		// Formats the current time as month-day and 24-hour time with a new formatter on each
		// call.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		return format.format(new Date());
	}

}

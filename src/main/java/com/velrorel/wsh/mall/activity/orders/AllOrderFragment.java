/*
 * Shows the logged-in user's orders as a paged XListView, filtered by MyOrderActivity's static
 * curOrdertype and searchContent. getData requests page curPage: page 1 builds a new
 * MyOrderAdapter, and later pages are appended to the adapter's list. A broadcast receiver,
 * registered in onCreateView and unregistered in onDestroy, reloads from page 1 on
 * "myorder_tofragment". On "adapter_fragment" it records one row's position and id, so that
 * onResume can refetch that single order and replace or remove its row. curPage, isRefresh and
 * isLoading are shared by the list callbacks, the receiver and the network callbacks, and onLoad
 * resets the list's indicators after each response.
 */
package com.velrorel.wsh.mall.activity.orders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import com.velrorel.wsh.mall.adapter.MyOrderAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.OrderEntity;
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
 * 所有订单
 *
 */
public class AllOrderFragment extends Fragment implements XListView.IXListViewListener{

	View mBaseView;
	XListView mXListView;
	
	String method;
	AutoLayoutActivity mContext;
	/**
	 * Next page to request, starting at 1. It is incremented only after a non-empty page arrives,
	 * so an empty or failed load asks for the same page again next time.
	 */
	int curPage = 1;
	/**
	 * Page size sent to the server; getData separately treats a page of fewer than 10 items as the
	 * last one.
	 */
	int pageNum = 10;
	/**
	 * True while a page-1 reload from pull-to-refresh or a curTab 0 broadcast is running. getData
	 * then keeps the list visible instead of hiding it, and onRefresh ignores further pulls until
	 * it is cleared.
	 */
	boolean isRefresh = false;
	private MyOrderAdapter mAdapter;
	
	RelativeLayout mNodataLayout; // 无数据
	TextView mGoGuangguangTV; // 去逛逛

	/**
	 * The argument is stored under the key "shopId", and findViews reads it back into method from
	 * the same key.
	 */
	public static AllOrderFragment newInstance(String method) {
		AllOrderFragment fragment = new AllOrderFragment();
		Bundle bd = new Bundle();
		bd.putString("shopId", method);
		fragment.setArguments(bd);
		return fragment;
	}
/***********查找需要更新的数据状态*********/
	int curPosition = -1;
	/**
	 * Together with curPosition this marks an order to re-read on resume; -1 and an empty id mean
	 * nothing is pending.
	 */
	String curId = "";
	@Override
	public void onResume() {
		super.onResume();
		// Both values must be set. For example, a type 1 broadcast with position 3 and an id makes
		// the next onResume refetch row 3.
		if(!TextUtils.isEmpty(curId)&&curPosition!=-1){
			getOrderDetail(curId,curPosition);
		}
	}

	/**
	 * On success the row at position is replaced with the freshly parsed order. If the server's
	 * message contains "不存在", the row is removed; any other failure leaves it unchanged. Every
	 * response and error path clears the pending pair, so the same order is not fetched again on
	 * the next resume.
	 */
	private void getOrderDetail(final String id,final int position){
		Map<String, String> map = HttpParamsMapUtils.getOrderDetail(MyApp.userInfo.getId(),id);
		HTTPUtils.postVolley(mContext, "http://api.mall.example/App/ShopOrders/",map, new VolleyListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				curPosition = -1;
				curId = "";
			}

			@Override
			public void onResponse(String response) {
				if(JsonParser.isValidJsonWithSimpleJudge(response)){
					try {
						JSONObject jsonObj = new JSONObject(response);
						if(jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
							OrderEntity newOrderEntity = (OrderEntity) JsonParser.getOrderDetail(response).get("data");
							//需要加上order的Listid字段，这里才有
							newOrderEntity.setListid(id);
							// position must still index the adapter's list, because the row is
							// replaced in place rather than looked up by id.
							mAdapter.mDatas.set(position, newOrderEntity);
							mAdapter.notifyDataSetChanged();
						}else{
							if(jsonObj.optString(JsonParser.JSON_MSG).contains("不存在")){
								mAdapter.mDatas.remove(position);
								mAdapter.notifyDataSetChanged();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				curPosition = -1;
				curId = "";
			}
		});
		
	}
	
	// 订单列表刷新及单条订单更新的广播
	private BroadcastReceiver msgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// curTab defaults to 1 when absent, and only 0 and 1 trigger a reload. The value 0
			// also sets isRefresh, so the current rows stay on screen during the reload.
			if (action.equals("myorder_tofragment")) {
				int curTab = intent.getIntExtra("curTab", 1);
				if (curTab == 1|| curTab==0) {//刷新是每个都需要刷新
					curPage = 1;
					if(curTab==0)//判断是下拉刷新还是 点击
						isRefresh = true;
					getData();
				}
			}else if(action.equals("adapter_fragment")){
				int type = intent.getIntExtra("type", 0);
				if(type==1){ // 记下需要在onResume时更新的订单
					// position defaults to 0 if the extra is missing, so the intent is expected to
					// carry it.
					curPosition = intent.getIntExtra("position", 0);
					curId = intent.getStringExtra("id");
				}
			}
		}
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// mContext is assigned only in onCreateView, where the receiver is registered; without it
		// there is nothing to unregister.
		if (mContext != null) {
			mContext.unregisterReceiver(msgReceiver);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = (AutoLayoutActivity) getActivity();
		mBaseView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_myorder, null);
		findViews();
		// One receiver is registered twice with a single-action filter each, and onReceive tells
		// the two apart by getAction.
		mContext.registerReceiver(msgReceiver, new IntentFilter( "myorder_tofragment"));
		mContext.registerReceiver(msgReceiver, new IntentFilter( "adapter_fragment"));
		return mBaseView;
	}
	
	private void findViews() {
		Bundle bd = getArguments();
		if (bd != null) {
			method = bd.getString("shopId");
		}
		mXListView = (XListView) mBaseView.findViewById(R.id.mXListView);
		mXListView.setPullRefreshEnable(false); // 设置一上面下拉，表示关闭
		mXListView.setPullLoadEnable(true);
		// Auto-load and pull-load are switched off and on again in getData, depending on whether
		// the last page was full.
		mXListView.setAutoLoadEnable(true);
		mXListView.setXListViewListener(this);
		mXListView.setRefreshTime(getTime());

		mNodataLayout = (RelativeLayout) mBaseView.findViewById(R.id.mNodataLayout); // 没有订单
		mNodataLayout.setVisibility(View.GONE);
		mGoGuangguangTV = (TextView) mBaseView.findViewById(R.id.mGoGuangguangTV); //去逛逛
		mGoGuangguangTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Utils.toHome(mContext);				
			}
		});
		
		// Every view creation starts over from page 1.
		curPage = 1;
		getData();
	}

	private void getData() {
		// When the user is not logged in, no request is made and onLoad is not called, so list
		// indicators and isLoading keep their current state.
		if (!Utils.hasLogin()) {
			if(mContext != null)	
				mContext.showCustomToast(2, "未登录，请先登录", null);
			return;
		}
		// A first-page load that is not a refresh hides the list, so stale rows are not shown. It
		// becomes visible again only when a non-empty page 1 arrives.
		if(curPage==1&&!isRefresh)
			mXListView.setVisibility(View.GONE);
		// Parameters are the user id, a fixed 0, the activity's current order type and search
		// text, the page and pageNum.
		Map<String, String> map = HttpParamsMapUtils.orderList(MyApp.userInfo.getId(), 
				0, MyOrderActivity.curOrdertype,MyOrderActivity.searchContent, curPage, pageNum);
		HTTPUtils.postVolley(getActivity(), "http://api.mall.example/App/ShopOrders/", map, new VolleyListener() {

			@Override
			public void onResponse(String response) {
				if (JsonParser.isValidJsonWithSimpleJudge(response)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e) {
						e.printStackTrace();
						if(isRefresh)
							isRefresh = false;
						onLoad();
						return;
					}
					if (jsonObj.optString(JsonParser.JSON_CODE).equals(
							JsonParser.JSON_SUCCESS)) {
						List<OrderEntity> mOrderList = (List<OrderEntity>) JsonParser.getOrderList(response).get("data");
						if(mOrderList!=null){
							if(mOrderList.size()>0){
								// For example, 7 orders disables further loading, while exactly 10
								// keeps load-more on for the next page.
								if(mOrderList.size()<10){ // 不足一页，没有更多数据
									mXListView.setAutoLoadEnable(false);
									mXListView.setPullLoadEnable(false);
								}else{
									mXListView.setAutoLoadEnable(true);
									mXListView.setPullLoadEnable(true);
								}
								if(curPage==1){
									mNodataLayout.setVisibility(View.GONE);
									mXListView.setVisibility(View.VISIBLE);
									mAdapter = new MyOrderAdapter(mContext, mOrderList,1);
									mXListView.setAdapter(mAdapter);
								}else{
									mAdapter.mDatas.addAll(mOrderList);
									mAdapter.notifyDataSetChanged();
								}
								// Advancing only here means the next load-more asks for the page
								// after the last non-empty one.
								curPage++;
							}
							else{//空数据
								mXListView.setPullLoadEnable(false);
								mXListView.setAutoLoadEnable(false);
								if(curPage==1){ // 第一次就没有数据
									mXListView.setVisibility(View.GONE);
									mNodataLayout.setVisibility(View.VISIBLE);
								}
							}
						}else{
							mXListView.setPullLoadEnable(false);
							mXListView.setAutoLoadEnable(false);
							if(curPage==1){ // 第一次就没有数据
								mXListView.setVisibility(View.GONE);
								mNodataLayout.setVisibility(View.VISIBLE);
							}
						}
					}else{
						if(mContext != null)	
							mContext.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG),null);
						if(curPage==1){ // 第一次就没有数据
							mXListView.setVisibility(View.GONE);
							mNodataLayout.setVisibility(View.VISIBLE);
						}

					}
				} else{
					if(mContext != null)	
						mContext.showCustomToast(0, "不知怎的，网络君开小差去了~",null);
					if(curPage==1){ // 第一次就没有数据
						mXListView.setVisibility(View.GONE);
						mNodataLayout.setVisibility(View.VISIBLE);
					}
				}
				if(isRefresh)
					isRefresh = false;
				// Called on every response path to stop the refresh and load-more indicators,
				// clear isLoading and update the time label.
				onLoad();
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				if(mContext != null)	
					mContext.showCustomToast(0, "不知怎的，网络君开小差去了~",null);
				
				if(curPage==1){ // 第一次就没有数据
					mXListView.setAutoLoadEnable(false);
					mXListView.setPullLoadEnable(false);
					mXListView.setVisibility(View.GONE);
					mNodataLayout.setVisibility(View.VISIBLE);
				}
				onLoad();
			}
		});
	}
	
	
    /**
     *  XListView
     */
	boolean isLoading = false; // 是否正在加载的状态
    /**
     * A pull is ignored while a refresh is already in flight; otherwise the list restarts from
     * page 1.
     */
    @Override
    public void onRefresh() { // 下拉刷新
		if(!isRefresh){
			curPage = 1;
			isRefresh = true;
			getData();
		}
    }

    @Override
    public void onLoadMore() {
		// isLoading prevents overlapping load-more requests and is cleared only in onLoad.
		if (!isLoading) {
			isLoading = true;
			getData();
		}
    }
    
	private void onLoad() {
		isLoading = false;
		mXListView.stopRefresh();
		mXListView.stopLoadMore(); 
		mXListView.setRefreshTime(getTime());
	}

    /**
     * Formats the current time as month-day hour:minute for the list's refresh-time label.
     */
    private String getTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }


}

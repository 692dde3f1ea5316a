/*
 * Shows one paged list of the user's orders, fetched from the shop orders endpoint using the order
 * type and search text held statically by MyOrderActivity. getData posts a page request, and its
 * callback either builds the adapter (page one) or appends rows, then advances curPage. onLoadMore
 * and onRefresh guard it with the isLoading and isRefresh flags, which onLoad and the callback
 * clear. Broadcasts from the host activity restart paging. Broadcasts from the adapter record a
 * row id and position, which onResume reloads through getOrderDetail to replace or remove that one
 * row.
 */
package com.velrorel.wsh.mall.activity.orders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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

public class YiOrderFragment extends BaseFragment implements
		XListView.IXListViewListener {

    /**
     * Value passed to newInstance, read back from the fragment arguments in findViews.
     */
    String method;

	AutoLayoutActivity mContext;
	View mBaseView;
	XListView mXListView;
	private MyOrderAdapter mAdapter;
	/**
	 * curPage is the next page to request and starts at 1. pageNum is the page size, and a reply
	 * shorter than it marks the last page.
	 */
	int curPage = 1, pageNum = 10;
	/**
	 * isRefresh lets a page-one request keep the list visible instead of hiding it until the reply
	 * arrives.
	 */
	boolean isRefresh = false, hasLoad = false;
	
	RelativeLayout mNodataLayout;
	TextView mGoGuangguangTV;

	/**
	 * The value is stored under the "shopId" argument key, and findViews reads it back into
	 * method. Fragment arguments survive re-creation of the fragment, unlike constructor
	 * parameters.
	 */
	public static YiOrderFragment newInstance(String method) {
		YiOrderFragment newFragment = new YiOrderFragment();
		Bundle bundle = new Bundle();
		bundle.putString("shopId", method);
		newFragment.setArguments(bundle);
		return newFragment; 
	}

	/**
	 * Row to reload on the next onResume, set by the "adapter_fragment" broadcast. A position of
	 * -1 or an empty id means nothing is pending.
	 */
	int curPosition = -1;
	String curId="";

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the single row flagged by the adapter broadcast, so a change made on another
		// screen shows when this fragment comes back.
		if(!TextUtils.isEmpty(curId) &&  curPosition!=-1){
			getOrderDetail(curId,curPosition);
		}
	}
	
	
	/**
	 * Fetches one order and writes it back at position in the adapter's list. Both callbacks clear
	 * curId and curPosition, so each flagged row is reloaded only once.
	 */
	private void getOrderDetail(final String id,final int position){
		 Map<String, String> map = HttpParamsMapUtils.getOrderDetail(MyApp.userInfo.getId(), id);
		 String url = "http://shop.example/App/ShopOrders/";
		 HTTPUtils.postVolley(mContext, url, map, new VolleyListener() {
			
			@Override
			public void onResponse(String response) {
				if(JsonParser.isValidJsonWithSimpleJudge(response)){
					try {
						JSONObject jsonObj =  new  JSONObject(response);
						if(jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
							Map<String, Object> mData = JsonParser.getOrderDetail(response);
							OrderEntity newOrderEntity = (OrderEntity) mData.get("data");
					         // The requested id is set as the entity's list id, so the replacement
					         // row stays tied to the same order.
					         newOrderEntity.setListid(id);
							 // The size check skips the update if the list is shorter than the
							 // recorded position, for example after a reload.
							 if(mAdapter!=null && mAdapter.mDatas!=null && mAdapter.mDatas.size()>position){
								 mAdapter.mDatas.set(position, newOrderEntity);
								 mAdapter.notifyDataSetChanged();
							 }
						}else{
							// A failure message containing 不存在 removes the row instead of updating
							// it.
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
				curId="";
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				curPosition = -1;
				curId="";
			}
		});
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// mContext is only set in onCreateView, so this check skips unregistering when no view was
		// ever created.
		if(mContext!=null){
			 mContext.unregisterReceiver(msgReceiver);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = (AutoLayoutActivity) getActivity();
		mBaseView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_myorder, null);
		 findViews();
		
		 // Both actions go to the same receiver, which tells them apart by the intent action.
		 mContext.registerReceiver(msgReceiver, new IntentFilter("myorder_tofragment"));
		 mContext.registerReceiver(msgReceiver, new IntentFilter("adapter_fragment"));
		return mBaseView;
	}

	private void findViews() {

		Bundle mBundle = getArguments();
		if (mBundle != null) {
			method = mBundle.getString("shopId");
		}
		
		/**
		 * xlistview start
		 */
		mXListView = (XListView) mBaseView.findViewById(R.id.mXListView);
		// Pull-down refresh is off; the list pages by loading more at the bottom, and loads
		// automatically when the end is reached.
		mXListView.setPullRefreshEnable(false);
		mXListView.setPullLoadEnable(true);
		mXListView.setAutoLoadEnable(true);
		mXListView.setXListViewListener(this);
		mXListView.setRefreshTime(getTime());

		/* **
		 * xlistview end
		 * */
		mNodataLayout=(RelativeLayout)mBaseView.findViewById(R.id.mNodataLayout);
		mNodataLayout.setVisibility(View.GONE);
		
		mGoGuangguangTV=(TextView)mBaseView.findViewById(R.id.mGoGuangguangTV);
		mGoGuangguangTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Utils.toHome(mContext);
			}
		});
		
		//私有变量初始化
		curPage = 1;
	}
	@Override
	protected void getData() {
		if(Utils.hasLogin()){
			// On a fresh first-page load the list stays hidden until the reply arrives; a refresh
			// keeps the old rows visible meanwhile.
			if(curPage==1 && !isRefresh){
				mXListView.setVisibility(View.GONE);
			}
			// The filters are read from MyOrderActivity's static fields, so a changed order type
			// or search text takes effect on the next request.
			Map<String, String> map = HttpParamsMapUtils.orderList(MyApp.userInfo.getId(), 2, 
					MyOrderActivity.curOrdertype,  MyOrderActivity.searchContent, curPage, pageNum);
			String url = "http://shop.example/App/ShopOrders/";
			HTTPUtils.postVolley(getActivity(), url, map, new VolleyListener() {

				@Override
				public void onResponse(String response) {
					if(JsonParser.isValidJsonWithSimpleJudge(response)){
						JSONObject jsonObj = null;
						try {
							jsonObj = new JSONObject(response);
						} catch (JSONException e) {
							e.printStackTrace();
							jsonObj = new JSONObject();
						}
						if(jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
							Map<String, Object> mData = JsonParser.getOrderList(response);
							List<OrderEntity> mOrderList = (List<OrderEntity>) mData.get("data");
							if(mOrderList!=null){
								 if(mOrderList.size()>0){
									   // A short page is treated as the last one. With pageNum 10,
									   // a reply of 7 orders turns off loading more.
									   if(mOrderList.size()<pageNum){
											mXListView.setAutoLoadEnable(false);
											mXListView.setPullLoadEnable(false);
										   }
									   if (curPage == 1) {
										   mXListView.setVisibility(View.VISIBLE);
										   mNodataLayout.setVisibility(View.GONE);
										   mAdapter = new MyOrderAdapter(mContext, mOrderList,3);
										   mXListView.setAdapter(mAdapter);
										   // Repeats the short-page check for page one, so
										   // auto-load is turned back on when a full first page
										   // follows an earlier short one.
										   if(mAdapter.mDatas.size()<pageNum){
												 mXListView.setAutoLoadEnable(false);
											}else
												 mXListView.setAutoLoadEnable(true);
										} else {
											mAdapter.mDatas.addAll(mOrderList);
											mAdapter.notifyDataSetChanged();
										}
									   // curPage advances only after a non-empty page, so an empty
									   // or failed reply asks for the same page next time.
									   curPage++;
								  }else{
									  if (curPage == 1) {
										  mXListView.setVisibility(View.GONE);
										  mNodataLayout.setVisibility(View.VISIBLE);
									  }
									  mXListView.setPullLoadEnable(false);
									  mXListView.setAutoLoadEnable(false);
								 }
							}else{
								if (curPage == 1) {
									  mXListView.setVisibility(View.GONE);
									  mNodataLayout.setVisibility(View.VISIBLE);
								}
								mXListView.setPullLoadEnable(false);
								mXListView.setAutoLoadEnable(false);
							}
						}else{
							// A failure code on page one is silent; on later pages the server
							// message is shown as a toast.
							if(curPage!=1){
								mContext.showCustomToast(0,jsonObj.optString(JsonParser.JSON_MSG), null);
							}
						}
					}else{
						if (curPage == 1) {
						     mXListView.setVisibility(View.GONE);
					         mNodataLayout.setVisibility(View.VISIBLE);
					    }
					}
					// Cleared after every reply, whether parsed or not, so the next onRefresh is
					// accepted.
					if(isRefresh)
						isRefresh = false;
					 // Stops the header and footer spinners and clears isLoading.
					 onLoad();
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					// On later pages the existing rows stay and a toast is shown. On page one the
					// list is replaced by the empty layout and further loading stops.
					if(curPage!=1){
						if(mContext!=null){
							mContext.showCustomToast(0,"不知怎的，网络君开小差去了~", null);
						}
					}
					if (curPage == 1) {
						mXListView.setAutoLoadEnable(false);
						mXListView.setPullLoadEnable(false);
						 mXListView.setVisibility(View.GONE);
					     mNodataLayout.setVisibility(View.VISIBLE);
					}
					 onLoad();
				}
			});
		}
	}
	
	@Override
	public void onRefresh() {
		// Ignored while a refresh is in flight. Restarting at page 1 makes the callback build a
		// new adapter.
		if(!isRefresh){
			curPage = 1;
			isRefresh = true;
			getData();
		}
	}

	@Override
	public void onLoadMore() {
		// isLoading stops the footer from firing duplicate page requests; onLoad clears it when a
		// callback finishes.
		if(!isLoading){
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
	private String getTime() {
		// Month-day hour:minute text, shown as the list's last-refresh time.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		return format.format(new Date());
	}
	
	 boolean isLoading = false;
    
	private BroadcastReceiver msgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("myorder_tofragment")) {
				// Only tabs 3 and 0 reload this list; a missing extra defaults to 1 and is
				// ignored. Tab 0 also sets isRefresh, so the current rows stay visible during the
				// reload.
				int curTab = intent.getIntExtra("curTab", 1);
				if(curTab==3 || curTab==0){
					curPage = 1;
					mXListView.setPullLoadEnable(true);
					if(curTab==0)
						  isRefresh=true;
					getData();
				}
			}else if(action.equals("adapter_fragment")){
				int type = intent.getIntExtra("type", 0);
				// Only type 3 concerns this list. The id and position are stored here and acted on
				// in onResume, not immediately.
				if(type==3){
					curPosition = intent.getIntExtra("position", 0);
				    curId = intent.getStringExtra("id");
				}
			}
		}
	};
}

/*
 * Shows the signed-in user's messages as a paged list and offers "delete all" and "mark all read"
 * actions, each behind a confirmation dialog. onCreateView inflates the layout, and findViews
 * wires the list and loads page 1 through getData. getData posts the page number and page size;
 * page 1 builds a new GuestMsgAdapter and later pages append to it. The list footer's load-more
 * calls getData again with the advanced curPage. The delete and mark requests edit the adapter's
 * mDatas in place, and a successful delete also sends a "guest_msg" broadcast.
 */
package com.velrorel.wsh.mall.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.markmao.pulltorefresh.widget.XListView;
import com.markmao.pulltorefresh.widget.XListView.IXListViewListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.adapter.GuestMsgAdapter;
import com.velrorel.wsh.mall.bean.GuestMsgEntity;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.OrderOperateTipDialog;
import com.velrorel.wsh.mall.widget.OrderOperateTipDialog.OnOrderOperateListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 访客通知消息
 *
 */
public class GuestMsgFragment extends Fragment implements
		OnClickListener, IXListViewListener {
	/**
	 * Set in onCreateView and used for toasts, the fragment manager and broadcasts.
	 */
	AutoLayoutActivity activity;

	private LinearLayout mAllDeleteLayout, mAllMarkLayout;
	/**
	 * Fixed at 1; it is sent as the "curTab" extra of the broadcast after delete-all succeeds.
	 */
	private int curTab = 1;
	// View
	View mBaseView;
	XListView mXListView;
	/**
	 * Holds the string passed to newInstance, which is read back from the arguments in findViews.
	 */
	String method;
	/**
	 * The next page to request. It starts at 1 and advances only after a non-empty page arrives.
	 */
	int curPage = 1;
	/**
	 * Page size sent with every list request.
	 */
	int pageNum = 20;
	
	private GuestMsgAdapter mAdapter;

	/**
	 * Placeholder view that replaces the list when the first page fails or comes back empty.
	 */
	private RelativeLayout megTag;
	
	/**
	 * The argument goes into the fragment's arguments Bundle under the key "shopId", which is
	 * where findViews reads it from.
	 */
	public static GuestMsgFragment newInstance(String method) {
		GuestMsgFragment fragment = new GuestMsgFragment();
		Bundle bundle = new Bundle();
		bundle.putString("shopId", method);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast needs the host to be an AutoLayoutActivity; any other host throws
		// ClassCastException.
		activity = (AutoLayoutActivity) getActivity();
		mBaseView = LayoutInflater.from(activity).inflate(
				R.layout.fragment_guest_msg, null);
		findViews();
		return mBaseView;
	}

	private void findViews() {
		Bundle data = getArguments();
		if (data != null) {
			method = data.getString("shopId");
		}

        mAllDeleteLayout = (LinearLayout) mBaseView.findViewById(R.id.mAllDeleteLayout);
        mAllMarkLayout = (LinearLayout) mBaseView.findViewById(R.id.mAllMarkLayout);
		mAllDeleteLayout.setOnClickListener(this);
		mAllMarkLayout.setOnClickListener(this);

		megTag = (RelativeLayout) mBaseView.findViewById(R.id.megTag);
		
		mXListView = (XListView) mBaseView.findViewById(R.id.mXListView);
		// Pull-down refresh is off, so new pages load only from the footer, and only when the user
		// asks for them, because auto-load is off.
		mXListView.setPullRefreshEnable(false);
		mXListView.setPullLoadEnable(true);
		mXListView.setAutoLoadEnable(false);
		mXListView.setXListViewListener(this);
		mXListView.setRefreshTime(getTime());
		
		// Resets paging so a recreated view always starts again from page 1.
		curPage = 1;
		getData();
	}

	@Override
	public void onClick(View v) {
		// Both buttons need an adapter holding at least one row. Otherwise they show a no-data
		// toast and send no request.
		switch (v.getId()) {
		case R.id.mAllDeleteLayout:
			if(mAdapter != null) {
				if(mAdapter.mDatas.size() > 0) {
					deleteMe();
				}else {
					activity.showCustomToast(2, "已无数据", null);
				}
			}else {
				activity.showCustomToast(2, "已无数据", null);
			}
			break;

		case R.id.mAllMarkLayout:
			if(mAdapter != null) {
				if(mAdapter.mDatas.size() > 0) {
					tagMe();
				}else {
					activity.showCustomToast(2, "已无数据", null);
				}
			}else {
				activity.showCustomToast(2, "已无数据", null);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Returns early with a toast when not logged in. On an initial (non-refresh) page 1 load, the
	 * list is hidden until the response decides between the list and the placeholder.
	 */
	private void getData(){
		if(!Utils.hasLogin()){
			activity.showCustomToast(2,"未登录，请先登录", null);
			return;
		}
		if (curPage == 1 && !isRefresh) {
			mXListView.setVisibility(View.GONE);
		}
		Map<String, String> map = HttpParamsMapUtils.messageList(MyApp.userInfo.getId(), curPage, pageNum);
		HTTPUtils.postVolley(activity, "https://app.shop.example/index.php/App/UserMessage/", map, new VolleyListener(){

			@Override
			public void onErrorResponse(VolleyError error) {
				activity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				// Only a failed first page disables load-more and shows the placeholder; for later
				// pages the rows already loaded stay on screen.
				if(curPage == 1){
					mXListView.setAutoLoadEnable(false);
					mXListView.setPullLoadEnable(false);
					mXListView.setVisibility(View.GONE);
					megTag.setVisibility(View.VISIBLE);
				}
				// Stops the footer and header spinners whatever the outcome.
				onLoad();
			}

			@Override
			public void onResponse(String s) {
				if(JsonParser.isValidJsonWithSimpleJudge(s)){
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(s);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// A reply whose code is not the success value shows the server's message text.
					if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
						activity.showCustomToast(2, jsonObj.optString(JsonParser.JSON_MSG), null);
						if(curPage == 1){
							mXListView.setVisibility(View.GONE);
							megTag.setVisibility(View.VISIBLE);
						}
					}else{
						List<GuestMsgEntity> mOrderList = (List<GuestMsgEntity>) JsonParser.messageList(s).get("data");
							if (mOrderList != null) {
								if (mOrderList.size() > 0) {
									// Load-more is disabled when a page has fewer than 10 items,
									// not pageNum. For example, a 15-item page keeps load-more on,
									// and the next tap requests page curPage+1.
									if (mOrderList.size() < 10) {
										mXListView.setAutoLoadEnable(false);
										mXListView.setPullLoadEnable(false);
									} 
									// Page 1 replaces any earlier adapter. Later pages append to
									// the existing adapter, so a page-1 load must have succeeded
									// first.
									if (curPage == 1) {
										mXListView.setVisibility(View.VISIBLE);
										mAdapter = new GuestMsgAdapter(activity, mOrderList);
										mXListView.setAdapter(mAdapter);
									} else {
										mAdapter.mDatas.addAll(mOrderList);
										mAdapter.notifyDataSetChanged();
									} 
									// Advancing only here means an empty, null or failed page is
									// requested again with the same number next time.
									curPage++;
								} else {
									// An empty page ends paging, and the placeholder appears only
									// if nothing was loaded before.
									mXListView.setPullLoadEnable(false);
									mXListView.setAutoLoadEnable(false);
									if (curPage == 1) {
										mXListView.setVisibility(View.GONE);
										megTag.setVisibility(View.VISIBLE);
									}
								} 
							} else {
								// A missing data list is handled the same way as an empty one.
								mXListView.setPullLoadEnable(false);
								mXListView.setAutoLoadEnable(false);
								if (curPage == 1) {
									mXListView.setVisibility(View.GONE);
									megTag.setVisibility(View.VISIBLE);
								}
							} 
						
					}
				}else {
					activity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
					if(curPage == 1){
						mXListView.setVisibility(View.GONE);
						megTag.setVisibility(View.VISIBLE);
					}
				}
				// Clearing the flag lets onRefresh accept a new refresh.
				if(isRefresh){
					isRefresh = false;
				}
				onLoad();
			}
			
		});
	}

	/**
	 * The delete request is sent only when the user confirms in the dialog.
	 */
	private void deleteMe() {
		OrderOperateTipDialog fragmentYes = new OrderOperateTipDialog("确定要删除吗？");
		fragmentYes.setListener(new OnOrderOperateListener() {
			@Override
			public void onSure() {
				deleteRequest();
			}
		});
		fragmentYes.show(activity.getSupportFragmentManager(), null);
	}
	
	private void deleteRequest(){
		// An empty id together with "all" asks the server to delete every message of this user.
		Map<String, String> map = HttpParamsMapUtils.deleteMe(MyApp.userInfo.getId(), "", "all");
		HTTPUtils.postVolley(activity, "https://app.shop.example/index.php/App/UserMessage/", map, new VolleyListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				if(activity != null){
					activity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
			
			@Override
			public void onResponse(String s) {
				if(JsonParser.isValidJsonWithSimpleJudge(s)){
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(s);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
						if(activity != null){
							activity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
						}
					}else {
						// Empties the list by giving the adapter a new empty list rather than
						// clearing the old one; notifyDataSetChanged then redraws it empty.
						mAdapter.mDatas = new ArrayList<GuestMsgEntity>();
						activity.showCustomToast(1, "全部删除成功", null);
						mAdapter.notifyDataSetChanged();
						// Lets broadcast receivers know that this tab's messages were deleted.
						Intent send = new Intent("guest_msg");
						send.putExtra("curTab", curTab);
						activity.sendBroadcast(send);
					}
				}else{
					if(activity != null){
						activity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
					}
				}
				
			}
		});
	}
	
	/**
	 * Same confirm-then-request pattern as deleteMe, this time for marking all messages.
	 */
	private void tagMe() {
		OrderOperateTipDialog fragmentYes = new OrderOperateTipDialog("确定标记全部信息吗？");
		fragmentYes.setListener(new OnOrderOperateListener() {
			@Override
			public void onSure() {
				tagRequest();
			}
		});
		fragmentYes.show(activity.getSupportFragmentManager(), null);
	}
	
	private void tagRequest(){
		Map<String, String> map = HttpParamsMapUtils.tabMes(MyApp.userInfo.getId(), "", "all");
		HTTPUtils.postVolley(activity, "https://app.shop.example/index.php/App/UserMessage/", map, new VolleyListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				if(activity != null){
					activity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
			
			@Override
			public void onResponse(String s) {
				if(JsonParser.isValidJsonWithSimpleJudge(s)){
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(s);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						// Marks every loaded row as read locally so the list updates without
						// reloading. Pages not yet loaded are untouched.
						for(int i=0;i<mAdapter.mDatas.size();i++) {
							mAdapter.mDatas.get(i).setIsreads(1);
						}
						if(activity != null){
							activity.showCustomToast(1, "全部标记成功", null);
						}
						mAdapter.notifyDataSetChanged();
					}else{
						activity.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					}
				}else{
					if(activity != null){
						activity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
					}
				}
				
			}
		});
	}

	/**
	 * True while a refresh is in flight. It also stops getData from hiding the list during that
	 * page-1 reload.
	 */
	boolean isRefresh = false;
	@Override
	public void onRefresh() {
		// Extra refresh requests are ignored until the running one returns a response.
		if (!isRefresh) {
			curPage = 1;
			isRefresh = true;
			getData();
		}
	}

	/**
	 * curPage already points at the next page, so no increment is needed here.
	 */
	@Override
	public void onLoadMore() {
		getData();
	}
	
	/**
	 * Called after every list response to stop both loading indicators and update the shown
	 * refresh time.
	 */
	private void onLoad() {
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(getTime());
	}

	/**
	 * Formats the current time as month-day hour:minute for the list header's last-refresh label.
	 */
	private String getTime() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		return format.format(new Date());
	}
}

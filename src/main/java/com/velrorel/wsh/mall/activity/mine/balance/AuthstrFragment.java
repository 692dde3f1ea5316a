/*
 * Loads the current user's records from a remote endpoint one page at a time and shows them in a
 * list that loads more as it scrolls, with an empty-state layout when nothing comes back. onResume
 * and onRefresh reset curPage to 1 and request the first page, while onLoadMore requests the next
 * one. The response callback either replaces the adapter for the first page or appends to it for
 * later pages, then advances curPage. Further loading is switched off once a page returns fewer
 * than ten items, an empty list or an error.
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
 * 
 * 提现记录列表fragment
 */
public class AuthstrFragment extends Fragment implements XListView.IXListViewListener {
	
	View mBaseView;
	AutoLayoutActivity mContext;

	XListView mXListView;
	RelativeLayout mNodataLayout;
	TextView mGoGuangguangTV;
	String method;
	private BalanceRecordAdapter mAdapter;
	/**
	 * 1-based page number sent with each request; it only advances after a non-empty page is
	 * shown, so a failed or empty load asks for the same page again.
	 */
	int curPage = 1;
	/**
	 * Page size sent to the server; the last-page checks below use a literal 10 that matches this
	 * value.
	 */
	int pageNum = 10;
	

	/**
	 * Stores the argument under the key "shopId", which findViews reads back into method.
	 */
	public static AuthstrFragment newInstance(String method) {
		AuthstrFragment fragment = new AuthstrFragment();
		Bundle bundle = new Bundle();
		bundle.putString("shopId", method);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host activity must be an AutoLayoutActivity, or this cast throws ClassCastException.
		mContext = (AutoLayoutActivity) getActivity();
		mBaseView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_myorder, null);
		// Runs after inflation because it looks up children of mBaseView.
		findViews();

		return mBaseView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each return to the screen reloads from page 1 and re-enables loading, which an earlier
		// short page or error may have switched off.
		curPage = 1;
		mXListView.setPullLoadEnable(true);
		mNodataLayout.setVisibility(View.GONE);
		getTixianList();
	}

	private void getTixianList() {
		
		Map<String,String> map = HttpParamsMapUtils.getTixianList(MyApp.userInfo.getId(), 0, 1, curPage, pageNum);
		String methodUrl = "https://api.shop.example/App/UserCash/";
		HTTPUtils.postVolley(getActivity(), methodUrl, map, new VolleyListener(){
			
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				onLoad();
				// Only a failed first page swaps the list for the empty layout; a failed later
				// page keeps the rows already shown.
				if(curPage==1){
					if(mContext!=null){
						mContext.showCustomToast(0, volleyError.toString(), null);
					}

					mXListView.setVisibility(View.GONE);
					mNodataLayout.setVisibility(View.VISIBLE);
				}
				mXListView.setPullLoadEnable(false);
				mXListView.setAutoLoadEnable(false);
			}

			@Override
			public void onResponse(String content) {
				if(JsonParser.isValidJsonWithSimpleJudge(content)){
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					String result = jsonObj.optString(JsonParser.JSON_CODE);
					if(result.equals(JsonParser.JSON_SUCCESS)){
						
						// The parser returns a map whose "data" entry holds the parsed list.
						Map<String,Object> map = JsonParser.getYueTixianList(content);
						List<YueTixianEntity> mOrderList = (List<YueTixianEntity>) map.get("data");
						if(mOrderList!=null){
							if(mOrderList.size()>0){
								// A page shorter than ten items counts as the last one: seven
								// items on page 2 are shown, then loading is turned off.
								if(mOrderList.size()<10){
									mXListView.setPullLoadEnable(false);
									mXListView.setAutoLoadEnable(false);
								}
								
								if(curPage==1){
									mXListView.setVisibility(View.VISIBLE);
									// For the first page a new adapter replaces whatever was
									// shown, so a reload does not keep old rows.
									mAdapter = new BalanceRecordAdapter(mContext,mOrderList);
									mXListView.setAdapter(mAdapter);
									if(mAdapter.mDatas.size()<10){
										mXListView.setAutoLoadEnable(false);
									}else{
										mXListView.setAutoLoadEnable(true);
									}
								}else{
									// Later pages append to the adapter's list in place, which
									// relies on mAdapter having been set by an earlier first page.
									mAdapter.mDatas.addAll(mOrderList);
									mAdapter.notifyDataSetChanged();
								}
								curPage++;
							}else{
								mXListView.setPullLoadEnable(false);
								mXListView.setAutoLoadEnable(false);
								if(curPage==1){
									mXListView.setVisibility(View.GONE);
									mNodataLayout.setVisibility(View.VISIBLE);
								}
							}
							
						}else{
							mXListView.setPullLoadEnable(false);
							mXListView.setAutoLoadEnable(false);
							if(curPage==1){
								mXListView.setVisibility(View.GONE);
								mNodataLayout.setVisibility(View.VISIBLE);
							}
						}
						
						
					}else{
						// A non-success code shows the server's message as a toast and leaves the
						// list state and curPage unchanged.
						if(mContext!=null){
							mContext.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
						}
					}
				}else{
					mXListView.setPullLoadEnable(false);
					mXListView.setAutoLoadEnable(false);
					if(curPage==1){
						mXListView.setVisibility(View.GONE);
						mNodataLayout.setVisibility(View.VISIBLE);
					}
				}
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
		// Pull-to-refresh is off, so reloading from page 1 happens through onResume.
		mXListView.setPullRefreshEnable(false);
		mXListView.setPullLoadEnable(true);
		mXListView.setAutoLoadEnable(true);
		mXListView.setXListViewListener(this);
		mXListView.setRefreshTime(getTime());
		
		mNodataLayout = (RelativeLayout) mBaseView.findViewById(R.id.mNodataLayout);
		mNodataLayout.setVisibility(View.GONE);
		
		mGoGuangguangTV = (TextView) mBaseView.findViewById(R.id.mGoGuangguangTV);
		mGoGuangguangTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.toHome(mContext);
			}
		});
		mGoGuangguangTV.setVisibility(View.GONE);
		
		curPage = 1;
	}

	@Override
	public void onRefresh() {
		// Resetting to page 1 makes the callback rebuild the adapter instead of appending to it.
		curPage = 1;
		getTixianList();
	}

	@Override
	public void onLoadMore() {
		// Requests whatever page curPage holds after the last successful load.
		getTixianList();
	}
	/**
	 * Called from both callbacks to stop the header and footer loading indicators and stamp the
	 * refresh time.
	 */
	private void onLoad() {
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(getTime());
	}
	private String getTime() {
		// Formats the current time as month-day hour:minute for the list's last-refresh label.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		return format.format(new Date());
	}

}

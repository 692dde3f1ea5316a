/*
 * Lists TuijianShopInfo rows page by page in an XListView, loading each page through a Volley POST
 * that carries the user id, curPage, pageNum and a fixed flag of 0. Lifecycle and list callbacks
 * (onResume, onRefresh, onLoadMore) all go through getTixianList. Its response handler parses with
 * JsonParser, then either installs a new adapter for page 1 or appends to the existing one and
 * bumps curPage. The no-data layout replaces the list whenever page 1 comes back empty,
 * unparseable or failed. curPage is shared mutable state, and only a non-empty page moves it
 * forward.
 */
package com.velrorel.wsh.mall.activity.mine;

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
import com.velrorel.wsh.mall.adapter.TuijianShopAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.bean.TuijianShopInfo;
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

public class CommissionTuiJIanFragment extends Fragment implements XListView.IXListViewListener {

	TextView mGoGuangguangTV;
	RelativeLayout mNodataLayout;
	XListView mXListView;
	private TuijianShopAdapter mAdapter;
	String method;
	AutoLayoutActivity mContext;
	View mBaseView;
	/**
	 * curPage is 1-based and names the page the next request fetches. The size checks below use a
	 * literal 10 rather than pageNum.
	 */
	int curPage = 1;int pageNum = 10;
	/**
	 * The argument is kept in the fragment's arguments under "shopId" so it survives re-creation;
	 * findViews copies it into method.
	 */
	public static CommissionTuiJIanFragment newInstance(
			String method) {
		final CommissionTuiJIanFragment f = new CommissionTuiJIanFragment();
		final Bundle item = new Bundle();
		item.putString("shopId", method);
		f.setArguments(item);
		return f;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		mContext = (AutoLayoutActivity)getActivity();

		mBaseView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_myorder, null);
		findViews();
		return mBaseView;

	}
	@Override
	public void onResume() {
		super.onResume();
		// Returning to the fragment always restarts from page 1 and rebuilds the adapter.
		curPage = 1;
		getTixianList();
	}
	private void getTixianList() {
        Map<String, String> map = HttpParamsMapUtils.getShList(MyApp.userInfo.getId(), curPage, pageNum,0);;
		HTTPUtils.postVolley(getActivity(), "https://api.mall.example/index.php/App/Recommend/", map, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				// Stops the spinners first. Only a first-page failure shows the error toast and
				// the empty layout; later-page failures keep the loaded rows.
				onLoad();
				if(curPage == 1) {
					if(mContext!=null)
						mContext.showCustomToast(0, arg0.toString(), null);
					mXListView.setVisibility(View.GONE);
					mNodataLayout.setVisibility(View.VISIBLE);
				}
				mXListView.setPullLoadEnable(false);
				mXListView.setAutoLoadEnable(false);
			}
			@Override
			public void onResponse(String arg0) {
				if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						Map<String, Object> dataMap = JsonParser.getShList(arg0);
						List<TuijianShopInfo> mOrderList = (List<TuijianShopInfo>) dataMap.get("data");
						if (mOrderList != null) {
							if (mOrderList.size() > 0) {
								// Fewer than 10 rows marks the last page. For example, with 14
								// items page 1 returns 10 and page 2 returns 4, which switches
								// load-more off.
								if(mOrderList.size() < 10) {
									mXListView.setPullLoadEnable(false);
									mXListView.setAutoLoadEnable(false);
								}
								// A first page replaces the adapter; a later page is appended to
								// mDatas and notifyDataSetChanged redraws.
								if (curPage == 1) {
									mXListView.setVisibility(View.VISIBLE);
									mAdapter = new TuijianShopAdapter(mContext,mOrderList);
									mXListView.setAdapter(mAdapter);

									// Both branches leave auto-load off, so after a full first
									// page more rows arrive only when the user triggers load-more.
									if(mAdapter.mDatas.size() < 10) {
										mXListView.setAutoLoadEnable(false);
									}else {
										mXListView.setAutoLoadEnable(false);
									}
								} else {
									mAdapter.mDatas.addAll(mOrderList);
									mAdapter.notifyDataSetChanged();
								}
								// Advanced only after rows were shown, so an empty or failed reply
								// retries the same page next time.
								curPage++;
							} else {
								mXListView.setPullLoadEnable(false);
								mXListView.setAutoLoadEnable(false);
								if (curPage == 1) {
									mXListView.setVisibility(View.GONE);
									mNodataLayout.setVisibility(View.VISIBLE);
								} 
							}
						} else {
							mXListView.setPullLoadEnable(false);
							mXListView.setAutoLoadEnable(false);
							if (curPage == 1) {
								mXListView.setVisibility(View.GONE);
								mNodataLayout.setVisibility(View.VISIBLE);
							}
						}
					} else {
						// A non-success code only shows the server's message. The load flags keep
						// their previous state, so load-more can be tried again.
						if(mContext!=null)
							mContext.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					}
				} else {
					mXListView.setPullLoadEnable(false);
					mXListView.setAutoLoadEnable(false);
					if (curPage == 1) {
						mXListView.setVisibility(View.GONE);
						mNodataLayout.setVisibility(View.VISIBLE);
					} 
				}
				// Called on every parsed-response path so the refresh and load-more indicators do
				// not stay active.
				onLoad();
			}
		});
	}
	private void findViews() {
		Bundle Bundle = getArguments();
		if (Bundle != null) {
			method = Bundle.getString("shopId");

		}
		mXListView = (XListView) mBaseView.findViewById(R.id.mXListView);
		mXListView.setPullRefreshEnable(false);
		mXListView.setPullLoadEnable(true);
		mXListView.setAutoLoadEnable(false);
		mXListView.setXListViewListener(this);
		mXListView.setRefreshTime(getTime());
		mNodataLayout = (RelativeLayout) mBaseView.findViewById(R.id.mNodataLayout);
		mNodataLayout.setVisibility(View.GONE);
		mGoGuangguangTV = (TextView) mBaseView.findViewById(R.id.mGoGuangguangTV);
		mGoGuangguangTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Utils.toHome(mContext);;
			}
		});
		mGoGuangguangTV.setVisibility(View.GONE);
		// onResume sets it to 1 again before the first request, so this only sets the starting
		// value.
		curPage = 1;
	}

	@Override
	public void onRefresh() {
		curPage = 1;
		getTixianList();
	}

	@Override
	public void onLoadMore() {
		// Uses the already-advanced curPage, so each call requests the page after the last
		// non-empty one.
		getTixianList();
	}

	private void onLoad() {
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(getTime());
	}

	private String getTime() {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

}

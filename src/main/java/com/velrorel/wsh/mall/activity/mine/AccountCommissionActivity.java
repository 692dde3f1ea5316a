/*
 * Pages through the user's commission records in an XListView, where pulling up loads the next
 * page. curPage starts at 1. Page 1 builds a new adapter, later pages append to the adapter's
 * list, and curPage advances only after a non-empty page arrives. A page shorter than pageNum, or
 * an empty or missing one, turns off further loading. A failure on page 1 reveals megTag. The
 * isRefresh flag keeps onRefresh from starting a second page-1 reload while one is pending.
 */
package com.velrorel.wsh.mall.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.markmao.pulltorefresh.widget.XListView;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.mine.guides.GuidesActivity;
import com.velrorel.wsh.mall.adapter.MineCommissionAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.bean.TuijianShopInfo;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountCommissionActivity extends AutoLayoutActivity implements View.OnClickListener, XListView.IXListViewListener {

	private RelativeLayout mCommissionLayout;
	private XListView listview;
	private View list_head;
	private TextView totalMoney;
	/**
	 * Message view that becomes visible when the first page cannot be shown.
	 */
	private TextView megTag;

	TuijianShopInfo yongJinInfo;
	/**
	 * Total commission string taken from the "talprice" extra and handed to each adapter built for
	 * page 1.
	 */
	private String totalyongjin;
	/**
	 * Holds only the most recent page, because it is replaced on every request; the rows already
	 * shown live in adapter.list.
	 */
	private ArrayList<TuijianShopInfo> cashList = new ArrayList<TuijianShopInfo>();

	MineCommissionAdapter adapter;
	/**
	 * 1-based page number sent with each request. Because it only advances on a non-empty page, a
	 * failed load asks for the same page again.
	 */
	int curPage = 1;
	/**
	 * Page size, also used as the last-page test: a page with fewer rows than this ends loading.
	 */
	int pageNum = 10;
	boolean isRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_order_commission);
		findViewById(R.id.img_back).setOnClickListener(this);
		listview = (XListView) findViewById(R.id.mine_commission_listview);
		listview.setAdapter(adapter);

		megTag = (TextView) findViewById(R.id.megTag);
		initView();
		initDateList();
	}
	public void initView() {
		totalyongjin = getIntent().getStringExtra("talprice");

		mCommissionLayout = (RelativeLayout) findViewById(R.id.mCommissionLayout);
		mCommissionLayout.setOnClickListener(this);

		// Pull-down refresh is off, pull-up loading is on and auto-load is off, so the next page
		// loads only when the user pulls up.
		listview.setPullRefreshEnable(false);
		listview.setPullLoadEnable(true);
		listview.setAutoLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setRefreshTime(getTime()); 
		curPage = 1;
	}

	public void initDateList(){
		cashList = new ArrayList<TuijianShopInfo>();

		Map<String, String> map = HttpParamsMapUtils.getYjList(MyApp.userInfo.getId(), curPage,pageNum);
		HTTPUtils.postVolley(this, "http://mall-api.example/index.php/App/Recommend/", map,
				new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				// An error on the first page disables loading and shows the message. On later
				// pages loading stays on, so the user can pull up again to retry.
				if(curPage==1){
					listview.setAutoLoadEnable(false);//关闭自动加载
					listview.setPullLoadEnable(false);//关闭上拉加载
					megTag.setVisibility(View.VISIBLE);
				}
				// Stops both list indicators whatever the outcome.
				onLoad();
			}
			@Override
			public void onResponse(String response) {
				if (JsonParser.isValidJsonWithSimpleJudge(response)) {
					JSONObject jsonObj = null;
					try { jsonObj = new JSONObject(response);
					} catch (JSONException e) { e.printStackTrace(); }
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						showCustomToast(0,jsonObj.optString(JsonParser.JSON_MSG), null);
						if(curPage==1){
							megTag.setVisibility(View.VISIBLE);
						}
					} else { 
						Map<String, Object> dataMap = JsonParser.getYjList(response);
						//获取新列表
						cashList = (ArrayList<TuijianShopInfo>) dataMap.get("data");
						if(cashList!=null){
							if(cashList.size() > 0){
								// Example with pageNum 10: a page of 7 rows is shown and loading
								// is switched off. A page of exactly 10 keeps loading on, and if
								// the next request returns 0 rows, the empty branch switches it
								// off.
								if(cashList.size()<pageNum){
									listview.setAutoLoadEnable(false);//关闭自动加载
									listview.setPullLoadEnable(false);//关闭上拉加载
								}
								// Page 1 always builds a fresh adapter. This is how a refresh
								// drops the rows shown before.
								if(curPage==1){
									//初始化数据
									listview.setVisibility(View.VISIBLE);
									adapter = new MineCommissionAdapter(AccountCommissionActivity.this,yongJinInfo,cashList,totalyongjin);
									listview.setAdapter(adapter);
								}else{
									// Later pages append straight to the adapter's public list
									// field and then notify the list.
									adapter.list.addAll(cashList);
									adapter.notifyDataSetChanged();
								}
								curPage++;
							}else{
								listview.setPullLoadEnable(false);
								listview.setAutoLoadEnable(false);
								if(curPage==1){
									megTag.setVisibility(View.VISIBLE);
								}
							}
						}else{
							listview.setPullLoadEnable(false);
							listview.setAutoLoadEnable(false);
							if(curPage==1){
								megTag.setVisibility(View.VISIBLE);
							}
						}
					}
				}else{
					showCustomToast(0,"不知怎的，网络君开小差去了~", null);
					if(curPage==1){
						megTag.setVisibility(View.VISIBLE);
					}
				}
				// Cleared once any response body arrives, which lets the next onRefresh through.
				if(isRefresh){
					isRefresh = false;
				}
				onLoad();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.mCommissionLayout:
			Intent intent=new Intent(this,GuidesActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Ignored while a reload is pending. Otherwise it restarts from page 1.
		if(!isRefresh){ 
			curPage = 1;
			isRefresh = true;
			initDateList();
		}
	}

	@Override
	public void onLoadMore() {
		// Requests curPage, which already points past the last page received.
		initDateList();
	}

	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(getTime());
	}

	/**
	 * Formats the current time as month-day and hours:minutes for the list's refresh label.
	 */
	private String getTime() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		return format.format(new Date());
	}
}

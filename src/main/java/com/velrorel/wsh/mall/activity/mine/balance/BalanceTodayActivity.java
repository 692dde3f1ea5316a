/*
 * Shows one day's income details for the account entry passed in the intent under "today". The
 * header shows that entry's date and income. A paged XListView is filled by POSTing the user id,
 * date, page and page size to the user-bill endpoint. initView reads the extra and sets the list
 * up for footer load-more only, then initData asks for page one when the entry exists. Each reply
 * either builds the adapter (page one) or appends to it, and advances curPage. Load-more is turned
 * off when a page is short, empty or missing, and the response and error handlers end in onLoad,
 * which stops the list's indicators.
 */
package com.velrorel.wsh.mall.activity.mine.balance;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.markmao.pulltorefresh.widget.XListView;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.adapter.BalanceTodayAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.AccountInfo;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceTodayActivity extends AutoLayoutActivity implements View.OnClickListener,XListView.IXListViewListener{

	private RelativeLayout bTodayMore;//顶部导航栏
	private ImageView bTodayMoreImge;
	
	private TextView todayTime;//当前日期
	private TextView todayMoney;//当日收入
	private XListView listview;

	private BalanceTodayAdapter dateadapter;
	private ArrayList<AccountInfo> cashList;
	private TextView megTag;
	private AccountInfo accountInfo;
	
	HandyMenuPopupWindow mMorePopupWindow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance_today);
		findViewById(R.id.img_back).setOnClickListener(this);
		initView();
		initPopupWindow();
		initData();
	}
	public void initView(){
		// Null when the extra is absent, in which case initData skips both the header text and the
		// request.
		accountInfo = (AccountInfo)getIntent().getSerializableExtra("today");
		bTodayMore = (RelativeLayout)findViewById(R.id.bTodayMore);
		bTodayMore.setOnClickListener(this);
		bTodayMoreImge = (ImageView)findViewById(R.id.bTodayMoreImge);
		
		todayTime = (TextView)findViewById(R.id.todayTime);
		todayMoney = (TextView)findViewById(R.id.todayMoney);
		listview = (XListView)findViewById(R.id.jin_listview);
		megTag = (TextView)findViewById(R.id.megTag);
		// Pull-down refresh is off, so onRefresh is only reached if that is enabled again. Rows
		// come only from the footer load-more, which must be pulled by hand because auto-load is
		// off.
		listview.setPullRefreshEnable(false);
		listview.setPullLoadEnable(true);
		listview.setAutoLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setRefreshTime(getTime());
		curPage = 1;
	}
	public void initData(){
		if (accountInfo!=null) {
			todayTime.setText(accountInfo.getTodaydate());
			todayMoney.setText(accountInfo.getTodayincome());
			initDateList();
		}
	}
	/**
	 * curPage is the 1-based page to request next and moves on only after a non-empty page.
	 * isRefresh stops a second refresh from starting while one is pending.
	 */
	int curPage = 1;
	int pageNum = 10;
	boolean isRefresh = false;
	public void initDateList(){
		cashList = new ArrayList<AccountInfo>();
		// On the first normal load the list stays hidden until rows arrive, so a failed or empty
		// load shows only megTag.
		if (curPage ==1 && isRefresh==false) { 
			listview.setVisibility(View.GONE);
		}
		Map<String, String> map = HttpParamsMapUtils.getAccIncomeLists
				(MyApp.userInfo.getId(), accountInfo.getTodaydate(), curPage, pageNum);
        HTTPUtils.postVolley(this, "https://api.example/index.php/App/UserBill/", map,
                new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                    	showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                    	// Only a failed first page shuts load-more and shows the empty message. A
                    	// failed later page leaves loaded rows visible, and curPage unchanged
                    	// means the same page is asked for again.
                    	if (curPage==1) {
                    		listview.setAutoLoadEnable(false);
                    		listview.setPullLoadEnable(false);
							listview.setVisibility(View.GONE);
							megTag.setVisibility(View.VISIBLE);
						}
                    	onLoad();
                    }
                    @Override
                    public void onResponse(String arg0) {
                    	if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
                    		JSONObject jsonObj = null;
                    		try {
                    			jsonObj = new JSONObject(arg0);
                    		} catch (JSONException e) {
                    			e.printStackTrace();
                    			if (curPage==1) {
                    				listview.setVisibility(View.GONE);
                    				megTag.setVisibility(View.VISIBLE);
                    			}
                    			showCustomToast(2, "不知怎的，网络君开小差去了~", null);
                    			// Needed here because the return skips the isRefresh reset further
                    			// down.
                    			isRefresh = false;
                    			onLoad();
                    			return;
                    		}
                    		// A non-success code shows the server's message. Load-more flags stay
                    		// as they were.
                    		if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                    			showCustomToast(0,jsonObj.optString(JsonParser.JSON_MSG), null);
                    			if (curPage==1) {
                    				listview.setVisibility(View.GONE);
                    				megTag.setVisibility(View.VISIBLE);
                    			}
                    		}else {
                    			// A null result means the reply held no list, which is treated
                    			// like an empty page.
                    			cashList = (ArrayList<AccountInfo>) JsonParser.getAccIncomeLists(arg0).get("data");
                    			if (cashList==null) {
                    				listview.setPullLoadEnable(false);
                    				listview.setAutoLoadEnable(false);
                    				if (curPage==1) {
                    					listview.setVisibility(View.GONE);
                    					megTag.setVisibility(View.VISIBLE);
                    				}
                    			}else if (cashList.size()>0) {
                    				// A page under 10 rows is taken as the last one; 10 matches
                    				// pageNum. Example: page 2 returns 7 rows, so they are
                    				// appended, load-more is disabled and curPage becomes 3.
                    				if (cashList.size()<10) {
                    					listview.setAutoLoadEnable(false);
                    					listview.setPullLoadEnable(false);
                    				}
                    				if (curPage==1) {
                    					listview.setVisibility(View.VISIBLE);
                    					// A fresh adapter replaces any earlier one, which is how a
                    					// refresh drops the old rows.
                    					dateadapter = new BalanceTodayAdapter(BalanceTodayActivity.this, cashList);
                    					listview.setAdapter(dateadapter);
                    				}else {
                    					// Later pages append into the page-one adapter's list, so
                    					// dateadapter must already exist from a successful first
                    					// page.
                    					dateadapter.list.addAll(cashList);
                    					dateadapter.notifyDataSetChanged();
                    				}
                    				// Advanced only after rows were shown, so empty or failed
                    				// pages do not skip ahead.
                    				curPage++;
                    			}else {
                    				listview.setPullLoadEnable(false);
                    				listview.setAutoLoadEnable(false);
                    				if (curPage==1) {
                    					listview.setVisibility(View.GONE);
                    					megTag.setVisibility(View.VISIBLE);
                    				}
                    			}
                    		}
                    	}else {
                    		if (curPage==1) {
                    			listview.setVisibility(View.GONE);
                    			megTag.setVisibility(View.VISIBLE);
                    		}
                    		showCustomToast(2, "不知怎的，网络君开小差去了~", null);
                    	}
                    	// Clearing the flag lets onRefresh start another refresh.
                    	if (isRefresh) {
                			isRefresh = false;
                		}
                    	onLoad();
                    }
                });
	}
	private void initPopupWindow(){
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHome(BalanceTodayActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toMine(BalanceTodayActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toMessage(BalanceTodayActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHelp(BalanceTodayActivity.this);
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.bTodayMore:
			mMorePopupWindow.showAsDropDown(bTodayMoreImge);
			break;
		default:
			break;
		}
	}
	@Override
	public void onRefresh() {
		// Resetting curPage to 1 makes the reply rebuild the adapter instead of appending.
		if (!isRefresh) {
			curPage = 1;
			isRefresh = true;
			initDateList();
		}
	}
	@Override
	public void onLoadMore() {
		// Has no guard, so it requests whatever curPage currently holds.
		initDateList();
	}
	/**
	 * Stops both indicators whichever one started the request, and stamps the current time as the
	 * last refresh.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(getTime());
	}
	private String getTime() {
		// Formats as month-day hour:minute.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		return format.format(new Date());
	}
}

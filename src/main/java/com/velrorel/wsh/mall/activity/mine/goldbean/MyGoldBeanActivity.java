/*
 * The gold-bean summary screen. onCreate fetches the user's summary once, keeps it in accountInfo
 * and writes its totals into the text views through setDate. initView must run before initData, so
 * the views exist when the callback writes to them. Clicks open the ranking, exchange, today,
 * yesterday, recent and subordinate screens. The today, yesterday and recent screens receive
 * accountInfo as an intent extra, so they get null if tapped before a successful response.
 */
package com.velrorel.wsh.mall.activity.mine.goldbean;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.GoldPeasInfo;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的金豆的主页
 */
public class MyGoldBeanActivity extends AutoLayoutActivity implements View.OnClickListener{
	private RelativeLayout mBackLayout;
	private RelativeLayout mMoreLayout;
	HandyMenuPopupWindow mMorePopupWindow;// 更多PopupWindow
	private ImageView mMoreIV;
	private RelativeLayout mExchangeLayout;
	private TextView mExchangeTV;
	private TextView mRankLable;
	private RelativeLayout mXiaLayout;
	private RelativeLayout mShangLayout;
	private RelativeLayout mTodayLayout;
	private RelativeLayout mYesterdayLayout;
	private RelativeLayout mRecentLayout;
	private TextView mGoldBeanNumberTV;
	private TextView mLeijiShouruTV;
	private TextView mTodayNumberTV;
	private TextView mYesterdayNumberTV;
	private TextView mRecentNumberTV;
	private TextView mXiaNumberTV;
	private TextView mShangNumberTV;
	/**
	 * Set only by a successful response with non-null data, and passed on to the detail screens.
	 */
	private GoldPeasInfo accountInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_goldbean);
		// 初始化视图
		initView();
		initPopupWindow();
		initData();
		
	}
	public void initData(){
		// The request parameters are built from the logged-in user's id, so MyApp.userInfo must be
		// set.
		Map<String, String> map = HttpParamsMapUtils.peasDetail(MyApp.userInfo.getId());
		HTTPUtils.postVolley(this, "https://mall.example/index.php/App/UserJindouBill", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				// A failure only shows a toast. The views keep their layout defaults, and nothing
				// retries the request.
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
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
					// Any code other than the success constant shows the server's own message
					// instead of data.
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					} else {
						// The parser returns a map whose "data" entry is the GoldPeasInfo summary.
						Map<String, Object> map =  JsonParser.peasDetail(response);
						accountInfo = (GoldPeasInfo) map.get("data");
						// setDate dereferences accountInfo, so it runs only when a summary was
						// parsed.
						if(accountInfo!=null){
							setDate();
						}
					}
				} else {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}

	public void initView(){
		mBackLayout =  (RelativeLayout) findViewById(R.id.mBackLayout);
		mMoreLayout =  (RelativeLayout) findViewById(R.id.mMoreLayout);
		mTodayLayout =  (RelativeLayout) findViewById(R.id.mTodayLayout);
		mYesterdayLayout =  (RelativeLayout) findViewById(R.id.mYesterdayLayout);
		mRecentLayout =  (RelativeLayout) findViewById(R.id.mRecentLayout);
		mShangLayout =  (RelativeLayout) findViewById(R.id.mShangLayout);
		
		mShangLayout.setOnClickListener(this);
		mRecentLayout.setOnClickListener(this);
		mYesterdayLayout.setOnClickListener(this);
		mTodayLayout.setOnClickListener(this);
		
		mBackLayout.setOnClickListener(this);
		mMoreLayout.setOnClickListener(this);
		mMoreIV =  (ImageView) findViewById(R.id.mMoreIV);
		
		mExchangeLayout =  (RelativeLayout) findViewById(R.id.mExchangeLayout);
		mExchangeLayout.setOnClickListener(this);
		mExchangeTV =  (TextView) findViewById(R.id.mExchangeTV);
		
		mRankLable =  (TextView) findViewById(R.id.mRankLable);
		mRankLable.setOnClickListener(this);
		
		mXiaLayout =  (RelativeLayout) findViewById(R.id.mXiaLayout);
		mXiaLayout.setOnClickListener(this);
		
		mGoldBeanNumberTV=  (TextView) findViewById(R.id.mGoldBeanNumberTV);
		mLeijiShouruTV =  (TextView) findViewById(R.id.mLeijiShouruTV);
		mTodayNumberTV =  (TextView) findViewById(R.id.mTodayNumberTV);
		mYesterdayNumberTV =  (TextView) findViewById(R.id.mYesterdayNumberTV);
		mRecentNumberTV =  (TextView) findViewById(R.id.mRecentNumberTV);
		mXiaNumberTV =  (TextView) findViewById(R.id.mXiaNumberTV);
		mShangNumberTV =  (TextView) findViewById(R.id.mShangNumberTV);
		
	}
	/**
	 * The balance and cumulative income are shown as raw strings. The other five values get the
	 * bean unit appended, so a today income of "12" displays as "12豆".
	 */
	protected void setDate() {
		mGoldBeanNumberTV.setText(accountInfo.getYlmjindou());
		mLeijiShouruTV.setText(accountInfo.getYlmjindouz());
		mTodayNumberTV.setText(accountInfo.getTodayjdincome() + "豆");
		mYesterdayNumberTV.setText(accountInfo.getYestodayjdincome() + "豆");
		mRecentNumberTV.setText(accountInfo.getJd30()+"豆");
		mXiaNumberTV.setText(accountInfo.getMyyong() + "豆");
		mShangNumberTV.setText(accountInfo.getForyong() + "豆");
	}

	/**
	 * Each of the four menu entries hands this activity to a Utils navigation helper.
	 */
	private void initPopupWindow() {// 初始化更多菜单
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHome(MyGoldBeanActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toMine(MyGoldBeanActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toMessage(MyGoldBeanActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHelp(MyGoldBeanActivity.this);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBackLayout:
			finish();
			break;
		case R.id.mMoreLayout:
			// The popup drops down anchored on the more icon, not on the whole layout.
			mMorePopupWindow.showAsDropDown(mMoreIV);
			break;
		case R.id.mRankLable:
			startActivity(new Intent(this, RanKingActivity.class));
			break;
		case R.id.mExchangeLayout:
			Intent intent = new Intent(this, ExchangeGiftActivity.class);
			// The exchange screen is told to start at page 1.
			intent.putExtra("curPage", 1);
			startActivity(intent);
			break;
			
		case R.id.mTodayLayout:
			 Intent today = new Intent(this, GoldTodayActivity.class);
			// The key "goldBean" is the one GoldYesterdayActivity reads back, while the recent
			// screen below is sent the same object under "accountInfo".
			today.putExtra("goldBean", accountInfo);
			 startActivity(today);
			 break;
		case R.id.mYesterdayLayout: 
			Intent ytoday = new Intent(this, GoldYesterdayActivity.class);
			ytoday.putExtra("goldBean", accountInfo);
			 startActivity(ytoday);
			break;
		
		case R.id.mRecentLayout:
			 Intent jindou = new Intent(this, GoldLatelyActivity.class);
			 jindou.putExtra("accountInfo", accountInfo);
			 startActivity(jindou);
			break;
		case R.id.mXiaLayout:
			startActivity(new Intent(this, SubordinateActivity.class));
			break;
		}
	}
}

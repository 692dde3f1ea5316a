/*
 * Shows the user's balance screen, filling it from three POST requests to one UserBill endpoint,
 * each told apart only by the parameter map HttpParamsMapUtils builds. onCreate binds the views
 * and seeds the address and card labels from cached MyApp.userInfo. It then builds the navigation
 * menu and requests cash details, whose AccountInfo fills five amount fields. Every onResume,
 * including the first, re-queries address and bank-card status, so the labels catch up after the
 * user returns from the address or card screens. The accountInfo field is shared with onClick,
 * which hands it to the detail screens, and stays null until the cash-detail response succeeds.
 */
package com.velrorel.wsh.mall.activity.mine.balance;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.orders.SelectAddressActivity;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.AccountInfo;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MineBalanceActivity extends AutoLayoutActivity implements View.OnClickListener{
	private RelativeLayout mineBalanceMore;
	private ImageView mineBalanceMoreImge;
	private TextView balanceMoney;
	private TextView balanceTixian;
	private TextView balanceLeiji;
	private LinearLayout balanceToday;
	private TextView todayDou;
	private LinearLayout balanceYesterday;
	private TextView yesterdayDou;
	private LinearLayout balanceLately;
	private TextView latelyDou;
	private TextView mAddTextTV;
	private TextView mCardTextTV;
	private RelativeLayout mExchangeRecordLayout;
	private RelativeLayout mRecAddressLayout;
	private RelativeLayout mBindCardLayout;
	/**
	 * Built once in initPopupWindow and anchored to mineBalanceMoreImge when the "more" layout is
	 * tapped.
	 */
	HandyMenuPopupWindow mMorePopupWindow;//更多
	/**
	 * Assigned only when a cash-detail response carries a non-null data object, so intents built
	 * in onClick before that carry a null extra.
	 */
	private AccountInfo accountInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_minebalance);
		findViewById(R.id.img_back).setOnClickListener(this);
		// initView must come before initData, because the response callback writes into the views
		// found there; with the order swapped, setDate would dereference null fields.
		initView();
		initPopupWindow();
		initData();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also follows onCreate, so on first display both labels show the cached value
		// from initView and are then overwritten by the server's answer.
		checkIsAddress();
		checkIsBank();
	}

	/**
	 * Reads data.isbank from a successful response; only the string "2" shows the bound label,
	 * while any other value, including a missing key (optString gives ""), shows unbound.
	 */
	private void checkIsBank(){
		Map<String, String> map = HttpParamsMapUtils.checkIsBank(MyApp.userInfo.getId());
		HTTPUtils.postVolley(MineBalanceActivity.this, "http://app.shop.example/index.php/App/UserBill/", map, new VolleyListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a transport failure only a toast appears and the card label keeps whatever
				// text it had.
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}
			
			@Override
			public void onResponse(String response) {
				if (JsonParser.isValidJsonWithSimpleJudge(response)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					// A response that parses but whose code is not JSON_SUCCESS shows the server's
					// own message instead of updating the label.
					if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					}else {
						try {
							// getJSONObject throws if "data" is absent or not an object; the catch
							// leaves the label unchanged.
							String isbank = jsonObj.getJSONObject("data").optString("isbank");
							if("2".equals(isbank)){
								mCardTextTV.setText("已绑定");
							}else{
								mCardTextTV.setText("未绑定");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}else {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}
	
	
	/**
	 * Same request-and-parse flow as checkIsBank, but here data.isaddr must equal "1" for the
	 * added label; anything else shows not added.
	 */
	private void checkIsAddress(){
		Map<String, String> map = HttpParamsMapUtils.checkIsAddress(MyApp.userInfo.getId());
		HTTPUtils.postVolley(MineBalanceActivity.this, "http://app.shop.example/index.php/App/UserBill/", map, new VolleyListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}
			
			@Override
			public void onResponse(String response) {
				if (JsonParser.isValidJsonWithSimpleJudge(response)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					}else {
						try {
							String isaddr = jsonObj.getJSONObject("data").optString("isaddr");
							if("1".equals(isaddr)){
								mAddTextTV.setText("已添加");
							}else{
								mAddTextTV.setText("未添加");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}else {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}
	
	
	/**
	 * Finds every view, registers this activity as the click listener for the tappable ones, and
	 * sets the label defaults that the onResume checks later replace.
	 */
	public void initView(){
		mineBalanceMore = (RelativeLayout) findViewById(R.id.mineBalanceMore);
		mineBalanceMore.setOnClickListener(this);
		balanceMoney = (TextView) findViewById(R.id.balanceMoney);
		balanceTixian = (TextView) findViewById(R.id.balanceTixian);
		balanceTixian.setOnClickListener(this);
		findViewById(R.id.balanceRaise).setOnClickListener(this);
		balanceLeiji = (TextView) findViewById(R.id.balanceLeiji);
		balanceToday = (LinearLayout) findViewById(R.id.balanceToday);
		balanceToday.setOnClickListener(this);
		todayDou = (TextView) findViewById(R.id.todayDou);
		balanceYesterday = (LinearLayout) findViewById(R.id.balanceYesterday);
		balanceYesterday.setOnClickListener(this);
		yesterdayDou = (TextView) findViewById(R.id.yesterdayDou);
		balanceLately = (LinearLayout) findViewById(R.id.balanceLately);
		balanceLately.setOnClickListener(this);
		latelyDou = (TextView) findViewById(R.id.latelyDou);
		mineBalanceMoreImge = (ImageView) findViewById(R.id.mineBalanceMoreImge);
		mExchangeRecordLayout = (RelativeLayout) findViewById(R.id.mExchangeRecordLayout);
		mRecAddressLayout = (RelativeLayout) findViewById(R.id.mRecAddressLayout);
		mAddTextTV = (TextView) findViewById(R.id.mAddTextTV);
		mBindCardLayout = (RelativeLayout) findViewById(R.id.mBindCardLayout);
		mCardTextTV = (TextView) findViewById(R.id.mCardTextTV);
		
		// Cached flags are compared against "1" for both labels here, while checkIsBank treats
		// only "2" as bound, so the card label can change once the server answers.
		if("1".equals(MyApp.userInfo.getAddr())){
			mAddTextTV.setText("已添加");
		}else{
			mAddTextTV.setText("未添加");
		}
		
		if("1".equals(MyApp.userInfo.getIsbank())){
			mCardTextTV.setText("已绑定");
		}else{
			mCardTextTV.setText("未绑定");
		}
		
		mExchangeRecordLayout.setOnClickListener(this);
		mRecAddressLayout.setOnClickListener(this);
		mBindCardLayout.setOnClickListener(this);
		
	}
	
	/**
	 * Entries are added in display order: home, mine, messages, help, and each one only calls the
	 * matching Utils navigation helper.
	 */
	private void initPopupWindow() {
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHome(MineBalanceActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toMine(MineBalanceActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toMessage(MineBalanceActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHelp(MineBalanceActivity.this);
			}
		});
	}
	
	
	/**
	 * Fetches the balance figures once per creation; they are not refreshed in onResume.
	 */
	public void initData(){
		Map<String, String> map = HttpParamsMapUtils.cashDetail(MyApp.userInfo.getId());
		HTTPUtils.postVolley(MineBalanceActivity.this, "http://app.shop.example/index.php/App/UserBill/", map, new VolleyListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}
			
			@Override
			public void onResponse(String response) {
				Log.e("AAAAAAAA",response);
				if (JsonParser.isValidJsonWithSimpleJudge(response)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					}else {
						// JsonParser.cashDetail parses the raw response again and returns a map
						// whose "data" entry holds the AccountInfo; the null check keeps setDate
						// from running without data.
						Map<String, Object> map = JsonParser.cashDetail(response);
						accountInfo = (AccountInfo)map.get("data");
						if(accountInfo != null){
							setDate();
						}
					}
				}else {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}

			}
		});
		
	}
	
	/**
	 * Precondition: accountInfo is non-null. Copies five strings unchanged into the views: total
	 * balance, accumulated income, today, yesterday and last 30 days.
	 */
	protected void setDate() {
		balanceMoney.setText(accountInfo.getAccprice());
		balanceLeiji.setText(accountInfo.getIncomeprice());
		todayDou.setText(accountInfo.getTodayincome());
		yesterdayDou.setText(accountInfo.getYesincome());
		latelyDou.setText(accountInfo.getIncomeprice30());
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			MineBalanceActivity.this.finish();
			break;
		case R.id.mineBalanceMore:
			// The drop-down is anchored to the image inside the layout, not to the tapped layout
			// itself.
			mMorePopupWindow.showAsDropDown(mineBalanceMoreImge);
			break;
		case R.id.balanceTixian://豆提现
			Intent tiXian = new Intent(this,UNScoreExchangeListActivity.class);
			// The putExtra overload used here requires AccountInfo to be Serializable or
			// Parcelable; the receiver reads it under the key "accountInfo".
			tiXian.putExtra("accountInfo", accountInfo);
			startActivity(tiXian);
			break;
		case R.id.balanceRaise://余额兑换(提现)
			startActivity(new Intent(this, BalanceRaiseActivity.class));
			break;
		case R.id.balanceToday://今日收益
			Intent today = new Intent(MineBalanceActivity.this,BalanceTodayActivity.class);
			// Both the today and yesterday screens receive the data under the key "today", so
			// their readers must use that same key.
			today.putExtra("today", accountInfo);
			startActivity(today);
			break;
		case R.id.balanceYesterday://昨日收益
			Intent yesterday = new Intent(MineBalanceActivity.this,BalanceYesterdayActivity.class);
			yesterday.putExtra("today", accountInfo);
			startActivity(yesterday);
			break;
		case R.id.balanceLately://最近30天收益
			Intent lately = new Intent(MineBalanceActivity.this,BalanceLatelyActivity.class);
			lately.putExtra("accountInfo", accountInfo);
			startActivity(lately);
			break;
			
		case R.id.mExchangeRecordLayout:
			startActivity(new Intent(this, UNOrderListActivity.class));
			break;
			
		case R.id.mRecAddressLayout:
			Intent mDiZhi = new Intent(this, SelectAddressActivity.class);
			// The integer 3 under "type" must match whatever SelectAddressActivity expects for a
			// launch from this screen.
			mDiZhi.putExtra("type", 3);
			startActivity(mDiZhi);
			break;			
			
		case R.id.mBindCardLayout:
			Intent IT = new Intent(this, BindCardListActivity.class);
			// Passes home = 1 to the card list; the receiver decides what that value changes.
			IT.putExtra("home", 1);
			startActivity(IT);
			break;		
		
		
		default:
			break;
		}
		
	}


}

/*
 * Shows the logged-in user's account summary: a balance and a peas count, each with an income and
 * an expense figure. onCreate sets the layout, looks up the views, builds the navigation popup and
 * then posts the user id in one request. The Volley callback writes into TextViews found by
 * initView, so initView must run before initDate. All clicks go through one onClick that closes
 * the screen, opens the popup or starts one of two detail screens.
 */
package com.velrorel.wsh.mall.activity.mine;

import android.content.Intent;
import android.os.Bundle;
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
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.AccountInfo;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountActivity extends AutoLayoutActivity implements View.OnClickListener{

	/**
	 * Drop-down with four navigation entries; built once in initPopupWindow and shown when
	 * returnBalanceMore is tapped.
	 */
	HandyMenuPopupWindow mMorePopupWindow;
	private RelativeLayout returnBalanceMore;
	private ImageView returnBalanceMoreImge;
	private TextView balance,balanceIncome,balanceExpend;
	private TextView peas,peasIncome,peasExpend;
	private TextView ticket,ticketIncome,ticketExpend,ticketDetail;
	private LinearLayout bDetailLayout,pDetailLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_order);
		// The back button is wired here rather than in initView, and it reaches onClick's img_back
		// case, which finishes the activity.
		findViewById(R.id.img_back).setOnClickListener(this);
		initView();
		// The popup is built before the request goes out, so it already exists when the
		// returnBalanceMore case in onClick uses it.
		initPopupWindow();
		
		// Runs last because the response callback writes into the TextViews looked up by initView.
		initDate();
	}
	/**
	 * Looks up the summary views and registers this activity as the click listener on the menu
	 * trigger and on both detail rows.
	 */
	public void initView() {
		returnBalanceMore = (RelativeLayout) findViewById(R.id.returnBalanceMore);
		returnBalanceMore.setOnClickListener(this);
		returnBalanceMoreImge = (ImageView) findViewById(R.id.returnBalanceMoreImge);
		balance = (TextView) findViewById(R.id.balance);
		balanceIncome = (TextView) findViewById(R.id.balanceIncome);
		balanceExpend = (TextView) findViewById(R.id.balanceExpend);
		bDetailLayout = (LinearLayout) findViewById(R.id.bDetailLayout);
		bDetailLayout.setOnClickListener(this);
		
		peas = (TextView) findViewById(R.id.mine_peas);
		peasIncome = (TextView) findViewById(R.id.peasIncome);
		peasExpend = (TextView) findViewById(R.id.peasExpend);
		pDetailLayout = (LinearLayout) findViewById(R.id.pDetailLayout);
		pDetailLayout.setOnClickListener(this);
		
		ticket = (TextView) findViewById(R.id.mine_ticket);
		ticketIncome = (TextView) findViewById(R.id.ticketIncome);
		ticketExpend = (TextView) findViewById(R.id.ticketExpend);
		ticketDetail = (TextView) findViewById(R.id.ticketDetail);
		
	}
	
	public void initDate(){
		// The user id is read from MyApp.userInfo, so a logged-in user must exist before this
		// screen opens, or getId throws before any request is sent.
		Map<String, String> map = HttpParamsMapUtils.billHomePage(MyApp.userInfo.getId());
		HTTPUtils.postVolley(this, "http://mall-api.example/index.php/App/UserBill/", map,
				new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a transport failure the figures keep their layout defaults and only a toast
				// is shown.
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}
			@Override
			public void onResponse(String response) {
				// There are three outcomes: a body that fails the simple JSON check gets the
				// generic toast, a code other than success shows the server's message, and success
				// parses an AccountInfo.
				if(JsonParser.isValidJsonWithSimpleJudge(response)){
					JSONObject jsonObj = null;
					try { jsonObj = new JSONObject(response); 
					} catch (JSONException e) { e.printStackTrace(); }
					if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					}else{    
						
						// The parser returns a map, and its "data" entry holds the AccountInfo
						// cast below.
						Map<String, Object> dataMap = 	JsonParser.billHomePage(response);
						//账目明细
						AccountInfo accountInfo = (AccountInfo) dataMap.get("data");
						if(accountInfo!=null){
						// The getter strings are shown exactly as returned: balance, income and
						// expense first, then the same three for peas.
						balance.setText(accountInfo.getAccprice());
						balanceIncome.setText(accountInfo.getAccincome());
						balanceExpend.setText(accountInfo.getAccpay());
						peas.setText(accountInfo.getYlmjindou());
						peasIncome.setText(accountInfo.getJdincome());
						peasExpend.setText(accountInfo.getJdpay());
						}else{
							// When the success response carries no data, all six figures show "0"
							// instead of the layout defaults.
							balance.setText("0");
							balanceIncome.setText("0");
							balanceExpend.setText("0");
							peas.setText("0");
							peasIncome.setText("0");
							peasExpend.setText("0");
						}
					}
				}else{
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}
	private void initPopupWindow() {
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		// Each entry pairs an icon and a label with a listener whose onMore passes this activity
		// to a Utils navigation helper.
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home,"首页", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHome(AccountActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的", new HandyMenuPopupWindow.OnHandyMenuListener() {
					@Override
					public void onMore() {
						Utils.toMine(AccountActivity.this);
					}
				});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息", new HandyMenuPopupWindow.OnHandyMenuListener() {
					@Override
					public void onMore() {
						Utils.toMessage(AccountActivity.this);
					}
				});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHelp(AccountActivity.this);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches on view id. Ids not listed here fall through to default and do nothing.
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.returnBalanceMore:
			// The popup is anchored under the arrow image, not under the layout that was tapped.
			mMorePopupWindow.showAsDropDown(returnBalanceMoreImge);
			break;
		case R.id.bDetailLayout:
			// Both detail screens are started without extras.
			Intent intent=new Intent(this,AccountMoneyActivity.class);
			startActivity(intent);
			break;
		case R.id.pDetailLayout:
			Intent intent1=new Intent(this,AccountPeasActivity.class);
			startActivity(intent1);
			break;

		default:
			break;
		}
	}
}

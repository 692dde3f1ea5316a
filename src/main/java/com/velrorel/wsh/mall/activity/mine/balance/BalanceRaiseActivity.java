/*
 * Lets the user exchange account balance. It loads the cash-account record (nickname, real name,
 * avatar, available amount, follow flag and phone) from the server on every resume, shows it, and
 * validates an entered amount before handing it to AffirmRaiseActivity. getAccountInfo checks the
 * reply and passes the raw text to setData, which stores the values in fields that onClick later
 * reads, so the buttons act on whatever the last successful reply held. If the follow flag is not
 * 1, the submit button opens GuanZhuDialog instead of the confirmation screen.
 */
package com.velrorel.wsh.mall.activity.mine.balance;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.GuanZhuDialog;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceRaiseActivity extends AutoLayoutActivity implements View.OnClickListener{
	private ImageView balanceRaiseHead;
	private TextView balanceRaiseWeiXin;
	private TextView balanceRaiseName;
	private EditText balanceRaiseJinE;
	private TextView balanceKeYou;
	private ImageView balanceAllTiXian;
	private Button balanceRaiseButton;
	private TextView balanceRaiseKeFu;
	private RelativeLayout bMore;
	private ImageView bMoreImge;

	/**
	 * Public and static, so the last loaded real name outlives this activity and can be read from
	 * other classes; the other fields are per instance and keep their defaults until a reply
	 * arrives.
	 */
	public static String realname = "";
	private String wxnicheng = "";
	private String facepicurl = "";
	/**
	 * Available amount as the server's text; it defaults to "0" so parsing in onClick has a value
	 * before the first reply.
	 */
	private String accprice ="0";
	/**
	 * Follow flag; only the value 1 unlocks the exchange path in onClick.
	 */
	private String isguanzhu= "0";
	private String tel = "";

	HandyMenuPopupWindow mMorePopupWindow;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_balance_raise);
		// Clears Glide's in-memory image cache here and in onDestroy, so the avatar is not served
		// from memory left over from earlier screens.
		Glide.get(this).clearMemory();
		findViewById(R.id.img_back).setOnClickListener(this);
		initView();

		initPopupWindow();
	}
	@Override
	protected void onResume() {
		super.onResume();

		// Refetched on every resume, so returning from the confirmation screen or another page
		// shows the current balance.
		getAccountInfo();
	}
	@Override
	protected void onDestroy() {
		Glide.get(this).clearMemory();
		super.onDestroy();
	}

	/**
	 * Any failure only shows a toast and leaves the fields and views as they were.
	 */
	private void getAccountInfo(){

		Map<String,String> map = HttpParamsMapUtils.getUserCashAccountInfo(MyApp.userInfo.getId());
		HTTPUtils.postVolley(BalanceRaiseActivity.this, "https://api.shop.example/App/UserCash/",   map, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}
			@Override
			public void onResponse(String arg0) {
				if(JsonParser.isValidJsonWithSimpleJudge(arg0))
				{
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
						showCustomToast(0, "不知怎的，网络君开小差去了~", null);
						return;
					}
					if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS))
					{
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					}else{
						setData(arg0);
					}
				}else{
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}

	/**
	 * Each value is read with optString, so a missing key yields an empty string; if the data
	 * object itself is missing, the exception is swallowed and the fields keep their previous
	 * values before the views are refreshed.
	 */
	protected void setData(String arg0) {
		try {
			JSONObject obj = new JSONObject(arg0);
			wxnicheng = obj.getJSONObject("data").optString("wxnicheng");
			realname = obj.getJSONObject("data").optString("realname");
			facepicurl = obj.getJSONObject("data").optString("facepicurl");
			accprice = obj.getJSONObject("data").optString("accprice");
			isguanzhu = obj.getJSONObject("data").optString("isguanzhu");
			tel = obj.getJSONObject("data").optString("tel");
		} catch (Exception e) {
		}


		GlideUtil.loadCircleImage(this, facepicurl,balanceRaiseHead);

		balanceRaiseWeiXin.setText(wxnicheng);
		balanceRaiseName.setText(realname);

		// An empty amount is displayed as 0, though the accprice field itself keeps the empty
		// text.
		if(!TextUtils.isEmpty(accprice)){
			try {
				balanceKeYou.setText(accprice);
			} catch (Exception e) {
				balanceKeYou.setText(accprice);
			}
		}else{
			balanceKeYou.setText("0");
		}
	}

	public void initView(){
		bMore = (RelativeLayout) findViewById(R.id.bMore);
		bMoreImge = (ImageView) findViewById(R.id.bMoreImge);

		balanceRaiseHead = (ImageView) findViewById(R.id.balanceRaiseHead);
		balanceRaiseWeiXin = (TextView) findViewById(R.id.balanceRaiseWeiXin);
		balanceRaiseName = (TextView) findViewById(R.id.balanceRaiseName);
		balanceRaiseJinE = (EditText) findViewById(R.id.balanceRaiseJinE);
		balanceKeYou = (TextView) findViewById(R.id.balanceKeYou);
		balanceAllTiXian = (ImageView) findViewById(R.id.balanceAllTiXian);
		balanceRaiseButton = (Button) findViewById(R.id.balanceRaiseButton);
		balanceRaiseKeFu = (TextView) findViewById(R.id.balanceRaiseKeFu);

		bMore.setOnClickListener(this);
		balanceAllTiXian.setOnClickListener(this);
		balanceRaiseJinE.setOnClickListener(this);
		balanceRaiseButton.setOnClickListener(this);
		balanceRaiseKeFu.setOnClickListener(this);
	}

	/**
	 * 初始化PopupWindow
	 */
	private void initPopupWindow() {
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHome(BalanceRaiseActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toMine(BalanceRaiseActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_record_mine, "记录", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				startActivity(new Intent(BalanceRaiseActivity.this, BalanceRaiseRecordActivity.class));
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toMessage(BalanceRaiseActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHelp(BalanceRaiseActivity.this);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击后退按钮执行的动作
			case R.id.img_back:
				finish();
				break;
			case R.id.bMore:
				mMorePopupWindow.showAsDropDown(bMoreImge);
				break;
			case R.id.balanceAllTiXian://全部提现
				// Fills the input with the whole-number part of the balance, capped at 2000: for
				// example "2350.75" becomes 2350 and then 2000, while "12.50" becomes 12. If
				// either parse throws, the input gets 0.
				int number = 0;
				String intNumber = "0";
				try {
					intNumber = accprice.substring(0, accprice.indexOf("."));
				} catch (Exception e) {
				}
				try {
					number = Integer.valueOf(intNumber);
				} catch (Exception e) {
				}

				if(number >2000) number = 2000;
				balanceRaiseJinE.setText(number+"");

				break;
			case R.id.balanceRaiseButton:
				// Exchange requires the follow flag to equal 1 as read by Utils.strToInt; any
				// other value shows the follow dialog.
				if(Utils.strToInt(isguanzhu) == 1){
					String tixianStr = balanceRaiseJinE.getText().toString().trim();
					if(TextUtils.isEmpty(tixianStr)){
						showCustomToast(2, "请输入兑换惠通币", null);return;
					}
					double tixianNum;
					try {
						tixianNum = Double.valueOf(tixianStr);
					} catch (NumberFormatException e) {
						showCustomToast(2, "请输入兑换惠通币", null);return;
					}
					// The entered amount must not exceed the balance as returned by
					// Utils.getDouble2Dian and must not exceed 2000; each failed check shows a
					// toast and stops.
					if(tixianNum > Utils.getDouble2Dian(Double.valueOf(accprice))){
						showCustomToast(2, "亲 ,您的惠通币已不足!", null);return;
					}
					if(tixianNum > 2000){
						showCustomToast(2, "单次兑换不能大于2000个", null);return;
					}

					// The raw input text, not the parsed number, is passed on, along with the
					// name, nickname and phone loaded by setData.
					Intent IT1 = new Intent(this,AffirmRaiseActivity.class);
					IT1.putExtra("tixian", balanceRaiseJinE.getText().toString());
					IT1.putExtra("name", realname);
					IT1.putExtra("wxnicheng", wxnicheng);
					IT1.putExtra("tel", tel);
					startActivity(IT1);
				}else{
					GuanZhuDialog fragmentYes = new GuanZhuDialog("");
					fragmentYes.setListener(new GuanZhuDialog.GuanZhuDialogListener() {
						@Override
						public void onSure() {
							// Confirming the dialog launches the app installed under the package
							// com.tencent.mm; if none is installed, nothing happens.
							Intent intent=getPackageManager().getLaunchIntentForPackage("com.tencent.mm");            //跳转微信
							if(intent != null){
								startActivity(intent);
							}
						}
					});
					fragmentYes.show(getSupportFragmentManager(), null);
				}
				break;
			case R.id.balanceRaiseKeFu://客服
				// ACTION_CALL places the call directly rather than opening the dialer, which
				// Android allows only with the CALL_PHONE permission; with no phone number loaded,
				// a toast is shown instead.
				if(!TextUtils.isEmpty(tel)){
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
					startActivity(intent);
				}else{
					showCustomToast(2, "暂无客服电话", null);
				}
				break;
			default:
				break;
		}
	}
}

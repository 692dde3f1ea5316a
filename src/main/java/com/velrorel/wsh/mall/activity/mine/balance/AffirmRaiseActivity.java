/*
 * A confirmation screen for a withdrawal request. onCreate reads the amount, name, nickname and
 * phone from the starting intent, shows them with the current time and a fixed withdrawal method,
 * and builds a four-item shortcut menu. Pressing the confirm button posts the amount with the user
 * id. The button stays disabled while the request is pending and is re-enabled on each failure
 * path. On success a toast is shown, and its callback opens RaisePlanActivity with the returned
 * tixianid and the phone, then closes this screen.
 */
package com.velrorel.wsh.mall.activity.mine.balance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.YueTixianLogEntity;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat") public class AffirmRaiseActivity  extends AutoLayoutActivity implements View.OnClickListener{
	private TextView raiseWXNumber;
	private RelativeLayout affirmRaiseMore;
	private ImageView affirmRaiseMoreImge;
	private TextView raiseMoney,affirmName;
	private TextView raiseTime,raiseWay;
	private Button affirmRaiseButton;
	/**
	 * Read once from the intent extras in onCreate; tixian is both displayed and sent as the
	 * amount in the request.
	 */
	private String tixian,name,wxnicheng;
	HandyMenuPopupWindow mMorePopupWindow;
	private YueTixianLogEntity mLogEntity;
	String tixianid ="";
	/**
	 * Not shown on this screen; only forwarded to RaisePlanActivity after a successful submission.
	 */
	private String  tel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_affirm_raise);
		tixian = getIntent().getStringExtra("tixian");
		name = getIntent().getStringExtra("name");
		wxnicheng = getIntent().getStringExtra("wxnicheng");
		tel = getIntent().getStringExtra("tel");
		findViewById(R.id.img_back).setOnClickListener(this);
		initView();
		initPopupWindow();
		// setData runs last because it needs both the extras and the views bound by initView.
		setData();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	protected void setData() {
		raiseWXNumber.setText(wxnicheng);
		raiseMoney.setText(tixian);
		affirmName.setText(name);
		// The displayed time is the device time when the screen opened, formatted as date and
		// 24-hour time with seconds, not a time returned by the server.
		SimpleDateFormat   df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		raiseTime.setText(df.format(new Date()));
		raiseWay.setText("微信钱包");
		
	}
	public void initView() {
		raiseWXNumber = (TextView) this.findViewById(R.id.raiseWXNumber);
		affirmRaiseMore = (RelativeLayout) this.findViewById(R.id.affirmRaiseMore);
		affirmRaiseMoreImge = (ImageView) this.findViewById(R.id.affirmRaiseMoreImge);
		affirmRaiseMore.setOnClickListener(this);
		raiseMoney = (TextView) this.findViewById(R.id.raiseMoney);
		affirmName = (TextView) this.findViewById(R.id.affirmName);
		raiseTime = (TextView) this.findViewById(R.id.raiseTime);
		raiseWay = (TextView) this.findViewById(R.id.raiseWay);
		affirmRaiseButton = (Button) this.findViewById(R.id.affirmRaiseButton);
		affirmRaiseButton.setOnClickListener(this);
	}
	private void initPopupWindow() {
		// Adds four entries in this order; each callback only hands this activity to a Utils
		// navigation helper.
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页",
                new HandyMenuPopupWindow.OnHandyMenuListener() {
                    @Override
                    public void onMore() {
                        // 首页
                        Utils.toHome(AffirmRaiseActivity.this);
                    }
                });
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的",
                new HandyMenuPopupWindow.OnHandyMenuListener() {
                    @Override
                    public void onMore() {
                        // 我的
                        Utils.toMine(AffirmRaiseActivity.this);
                    }
                });
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                // 消息
                Utils.toMessage(AffirmRaiseActivity.this);
            }
        });
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                // 帮助
                Utils.toHelp(AffirmRaiseActivity.this);
            }
        });
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.affirmRaiseMore:
			// The menu drops down anchored to the arrow image inside the row, not to the row
			// itself.
			mMorePopupWindow.showAsDropDown(affirmRaiseMoreImge);
			break;
		case R.id.affirmRaiseButton:
			do_withdrawals(tixian);
			break;

		default:
			break;
		}
	}
	private void do_withdrawals(String number) {
		Map<String,String> map = HttpParamsMapUtils.submitTixianApply(MyApp.userInfo.getId(),number);
		String methodUrl = "http://api.shop.example/App/UserCash/";
		// Disabling before the post stops a second tap from submitting a duplicate request while
		// the first is in flight.
		affirmRaiseButton.setEnabled(false);
		HTTPUtils.postVolley(this, methodUrl, map, new VolleyListener(){
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// A network error re-enables the button so the user can retry.
				affirmRaiseButton.setEnabled(true);
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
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
						try {
						JSONObject dataobj = jsonObj.getJSONObject("data");
						
						// The id arrives as an int and is forwarded as a string; a missing "data"
						// object or "tixianid" key throws, and the catch below only re-enables the
						// button, with no toast.
						final String tixianid = String.valueOf(dataobj.getInt("tixianid"));
						// Navigation waits for the toast's callback. finish() removes this screen
						// so Back does not return to it, and the button stays disabled on this
						// path.
						showCustomToast(1, "亲，您的兑换需要审核，请耐心等待", new ToastCallback(){
							@Override
							public void next() {
								
								Intent IT = new Intent(AffirmRaiseActivity.this,RaisePlanActivity.class);
								IT.putExtra("tixianid", tixianid);
								IT.putExtra("tel", tel);
								startActivity(IT);
								finish();
							}
						});
						} catch (JSONException e) {
							e.printStackTrace();
							affirmRaiseButton.setEnabled(true);
						}
						
					}else{
						// A non-success code re-enables the button and shows the server's message.
						affirmRaiseButton.setEnabled(true);
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					}
				}else{
					affirmRaiseButton.setEnabled(true);
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}
	
	

}

/*
 * Shows the progress of one balance withdrawal, named by the "tixianid" extra, as a three-step
 * submitted, reviewed and finished indicator. onCreate reads tixianid and a support phone number
 * from the intent, binds the views and menu, then posts tixianid with the user id to the UserCash
 * endpoint. A successful response is parsed into mEntity, and setData chooses icons, colours,
 * status text and which detail rows appear from its isshenhe value. Other taps open help, a
 * ranking list or the navigation menu, or dial the support number.
 */
package com.velrorel.wsh.mall.activity.mine.balance;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.mine.goldbean.GoldBeanRanKingActivity;
import com.velrorel.wsh.mall.activity.other.HelpAndCallbackActivity;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.YueTixianLogEntity;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RaisePlanActivity extends AutoLayoutActivity implements View.OnClickListener {

	private RelativeLayout planLayout;
	private ImageView planLayoutImage;
	private ImageView bSubmitImg;
	private ImageView bExamineImg;
	private ImageView bFinishImg;
	private TextView bSubmitTv1;
	private TextView bExamineTv2;
	private TextView bFinishTv3;	
	private TextView bRaiseMoney;
	private TextView bExamine;
	private TextView bTrueName;
	private TextView bSubmitTime;
	private TextView bArrive;
	HandyMenuPopupWindow mMorePopupWindow;//更多
	private RelativeLayout bHelpLayout;
	private LinearLayout bRankLayout;
	/**
	 * Set only by a successful log response; setData dereferences it, so it must not run before
	 * that.
	 */
	private YueTixianLogEntity mEntity;
	private LinearLayout mStep1Layout;
	private LinearLayout mStep2Layout;
	private LinearLayout mStep3Layout;
	private TextView mShenheInfoTV;
	Button buttonke;
	/**
	 * Request key for the log call; if the extra is absent this is null and is passed on as is to
	 * getTixianLog.
	 */
	private String tixianid;
	/**
	 * Support number for buttonke; null or empty makes the button show a toast instead of
	 * dialling.
	 */
	private String tel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_raise_plan);
		tixianid = getIntent().getStringExtra("tixianid");
		tel = getIntent().getStringExtra("tel");
		findViewById(R.id.img_back).setOnClickListener(this);
		buttonke = (Button) findViewById(R.id.buttonke);
		buttonke.setOnClickListener(this);
		// Views must be bound before do_getTixianLog, since its callback writes into them through
		// setData.
		initView();
		initPopupWindow();
		do_getTixianLog();
	}

	private void do_getTixianLog() {
		Map<String, String> map = HttpParamsMapUtils.getTixianLog(MyApp.userInfo.getId(), tixianid);
		HTTPUtils.postVolley(RaisePlanActivity.this, "http://app.shop.example/App/UserCash/", map, new VolleyListener() {
			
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
						// getYueTixianLog re-parses the same response and returns a map whose
						// "data" entry is cast to the entity.
						Map<String, Object> mMap = JsonParser.getYueTixianLog(response);
						mEntity = (YueTixianLogEntity) mMap.get("data");
						setData();
					}
				}else {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
		
	}

	/**
	 * The amount gets the suffix "个", so a price of 50 shows "50个". With isshenhe 1, the review
	 * and finish steps turn grey and the step 2 and 3 rows are hidden; with 2, review is
	 * highlighted and finish stays grey. Any other value, such as 0 or 3, takes the last branch
	 * and shows the completed state.
	 */
	private void setData() {
		bRaiseMoney.setText(mEntity.getPrice() + "个");
		// The name comes from the static BalanceRaiseActivity.realname, not from this response, so
		// it shows whatever that field holds when the response arrives.
		bTrueName.setText(BalanceRaiseActivity.realname);
		bSubmitTime.setText(mEntity.getCreatedate());
		bArrive.setText(mEntity.getShenhedate());
		if(mEntity.getIsshenhe() == 1){
			bExamineImg.setImageResource(R.drawable.w_b_examine_hui);
			// Grey rgb(153,153,153) marks steps not reached; orange rgb(255,173,0) marks steps
			// reached.
			bExamineTv2.setTextColor(Color.rgb(153, 153, 153));
			bFinishImg.setImageResource(R.drawable.w_b_finish_hui);
			bFinishTv3.setTextColor(Color.rgb(153, 153, 153));
			bExamine.setText("待审核");
			mStep2Layout.setVisibility(View.GONE);
			mStep3Layout.setVisibility(View.GONE);
		}else if (mEntity.getIsshenhe() == 2) {
			bExamineImg.setImageResource(R.drawable.w_b_examine);
			bExamineTv2.setTextColor(Color.rgb(255, 173, 0));
			bFinishImg.setImageResource(R.drawable.w_b_finish_hui);
			bFinishTv3.setTextColor(Color.rgb(153, 153, 153));
			bExamine.setText("未通过");
			mStep2Layout.setVisibility(View.VISIBLE);
			mStep3Layout.setVisibility(View.VISIBLE);
			mShenheInfoTV.setText("兑换不通过，兑换失败！");
		}else {
			bExamineImg.setImageResource(R.drawable.w_b_examine);
			bExamineTv2.setTextColor(Color.rgb(255, 173, 0));
			bFinishImg.setImageResource(R.drawable.w_b_finish);
			bFinishTv3.setTextColor(Color.rgb(255, 173, 0));
			bExamine.setText("已完成");
			mStep2Layout.setVisibility(View.VISIBLE);
			mStep3Layout.setVisibility(View.VISIBLE);
			mShenheInfoTV.setText("提现成功!");
		}
		
	}

	/**
	 * Only binds views and wires the help, ranking and menu clicks; the back and phone buttons are
	 * wired in onCreate.
	 */
	public void initView(){
		planLayout = (RelativeLayout) findViewById(R.id.planLayout);
		planLayoutImage = (ImageView) findViewById(R.id.planLayoutImage);
		planLayout.setOnClickListener(this);
		bSubmitImg = (ImageView) findViewById(R.id.bSubmitImg);
		bExamineImg = (ImageView) findViewById(R.id.bExamineImg);
		bFinishImg = (ImageView) findViewById(R.id.bFinishImg);
		bSubmitTv1 = (TextView) findViewById(R.id.bSubmitTv1);
		bExamineTv2 = (TextView) findViewById(R.id.bExamineTv2);
		bFinishTv3 = (TextView) findViewById(R.id.bFinishTv3);
		bRaiseMoney = (TextView) findViewById(R.id.bRaiseMoney);
		bExamine = (TextView) findViewById(R.id.bExamine);
		bTrueName = (TextView) findViewById(R.id.bTrueName);
		bSubmitTime = (TextView) findViewById(R.id.bSubmitTime);
		bArrive = (TextView) findViewById(R.id.bArrive);
		bHelpLayout = (RelativeLayout) findViewById(R.id.bHelpLayout);
		bRankLayout = (LinearLayout) findViewById(R.id.bRankLayout);
		bHelpLayout.setOnClickListener(this);
		bRankLayout.setOnClickListener(this);
		mStep1Layout = (LinearLayout) findViewById(R.id.mStep1Layout);
		mStep2Layout = (LinearLayout) findViewById(R.id.mStep2Layout);
		mStep3Layout = (LinearLayout) findViewById(R.id.mStep3Layout);
		mShenheInfoTV = (TextView) findViewById(R.id.mShenheInfoTV);
	}
	private void initPopupWindow() {
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHome(RaisePlanActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toMine(RaisePlanActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toMessage(RaisePlanActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHelp(RaisePlanActivity.this);
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			RaisePlanActivity.this.finish();
			break;
		case R.id.planLayout:
			// The menu drops down from the image inside planLayout rather than from the tapped
			// layout.
			mMorePopupWindow.showAsDropDown(planLayoutImage);
			break;
		case R.id.buttonke:
			//假如电话不为空，拨打电话
			if (!TextUtils.isEmpty(tel)) {
				// ACTION_CALL starts the call without a dialer confirmation and requires the
				// CALL_PHONE permission; the number is appended to "tel:" without validation.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
				startActivity(intent);
			} else {
				//电话为空显示，无电话
				showCustomToast(2, "暂无客服电话", null);
			}
			break;
			
			
		case R.id.bHelpLayout:
			Intent IT02 = new Intent(this, HelpAndCallbackActivity.class);
			// curType 0 selects which section HelpAndCallbackActivity opens on.
			IT02.putExtra("curType", 0);
			startActivity(IT02);
			break;
			
		case R.id.bRankLayout:
			Intent it = new Intent(this, GoldBeanRanKingActivity.class);
			// The "toptype" string tells GoldBeanRanKingActivity which ranking list to load.
			it.putExtra("toptype", "QuanTixianTop");
			startActivity(it);
			break;	
			
		default:
			break;
		}
		
	}


}

/*
 * Shows one month's income and expense breakdown for the logged-in user. The year and month arrive
 * as intent extras. They go into the MoneyWindowMonth picker and are sent, with the user id, in
 * the request. The AccountInfo from the response fills two groups of TextViews and the period
 * header. Picking another period in the popup updates year and month and fetches again. initView
 * must run first, because both initPopupWindow and initData use the values it reads. Seven images
 * spin using one shared rotate animation.
 */
package com.velrorel.wsh.mall.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.AccountInfo;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.MoneyWindowMonth;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账目明细--月份
 */
public class AccountMoneyMonthActivity extends AutoLayoutActivity implements View.OnClickListener {
	/**
	 * Period picker, created with the starting year and month. Its listener is the only place
	 * where year and month change after onCreate.
	 */
	MoneyWindowMonth mMorePopupWindow;
	private TextView cashMonth,cashYear;
	/**
	 * Current period as strings, used both in the request and in the header.
	 */
	private String year,month;
	
	/**
	 * A single Animation instance shared by all seven spinning images.
	 */
	private Animation anim;
	private LinearInterpolator lir;
	private ImageView imageView01,imageView02,imageView03,imageView04,imageView05,imageView06,imageView07;
	private ImageView imageView;
	private LinearLayout img_menology;
	private TextView balanceTotal;
	private TextView textView01,textView02,textView03,textView04;
	private TextView balanceTotaljian;
	private TextView textView05,textView06,textView07;
	
	/**
	 * Result of the latest successful request, read by setDateXQ.
	 */
	AccountInfo mothInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_order_month);
		findViewById(R.id.img_back).setOnClickListener(this);
		initView();
		// Comes after initView because the picker's constructor takes the year and month read
		// there.
		initPopupWindow();
		initData();
	}
	private void initAnim(){
		// Both objects are created lazily, so repeated calls reuse them.
		if(anim==null){
			anim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_360); 
		}
		if(lir == null) {
			lir = new LinearInterpolator(); 
		}  
		// The linear interpolator keeps the rotation speed constant through each cycle.
		anim.setInterpolator(lir);  
	}
	
	public void initView() {
		// getStringExtra returns null when an extra is absent, and that null is then passed to
		// both the picker and the request.
		year =getIntent().getStringExtra("year");
		month =getIntent().getStringExtra("month");
		
		//加载动画
		initAnim();
		imageView01 = (ImageView) findViewById(R.id.imageView01);
		imageView02 = (ImageView) findViewById(R.id.imageView02);
		imageView03 = (ImageView) findViewById(R.id.imageView03);
		imageView04 = (ImageView) findViewById(R.id.imageView04);
		imageView05 = (ImageView) findViewById(R.id.imageView05);
		imageView06 = (ImageView) findViewById(R.id.imageView06);
		imageView07 = (ImageView) findViewById(R.id.imageView07);
		
		// The same animation object is started on all seven images.
		imageView01.startAnimation(anim);  
		imageView02.startAnimation(anim);  
		imageView03.startAnimation(anim);  
		imageView04.startAnimation(anim);  
		imageView05.startAnimation(anim);  
		imageView06.startAnimation(anim);  
		imageView07.startAnimation(anim);  

		img_menology = (LinearLayout) findViewById(R.id.img_menology);
		imageView = (ImageView) findViewById(R.id.img_menology_tag);
		cashMonth = (TextView) findViewById(R.id.cashMonth);
		cashYear = (TextView) findViewById(R.id.cashYear);
		
		balanceTotal=(TextView)findViewById(R.id.balanceTotal);
		textView01=(TextView)findViewById(R.id.textView01);
		textView02=(TextView)findViewById(R.id.textView02);
		textView03=(TextView)findViewById(R.id.textView03);
		textView04=(TextView)findViewById(R.id.textView04);
		
		balanceTotaljian=(TextView)findViewById(R.id.balanceTotaljian);
		textView05=(TextView)findViewById(R.id.textView05);
		textView06=(TextView)findViewById(R.id.textView06);
		textView07=(TextView)findViewById(R.id.textView07);
		
		img_menology.setOnClickListener(this); 
	}
	private void initPopupWindow() {
		mMorePopupWindow = new MoneyWindowMonth(this,year,month);
		mMorePopupWindow.setMoreListener(new MoneyWindowMonth.OnMoreListener() {
			@Override
			public void onMore() {
				// The picker's choice replaces the current period before the refetch. The header
				// changes only if that request succeeds, through setDateXQ.
				year =mMorePopupWindow.getYear();
				month =mMorePopupWindow.getMonth();
				initData();
			}
		});
	}
	public void initData(){
		// Request parameters are the user id plus the current year and month strings.
		Map<String, String> map = HttpParamsMapUtils.getMonthXQ(MyApp.userInfo.getId(),year,month);
		HTTPUtils.postVolley(this, "http://mall-api.example/index.php/App/UserBill/", map,
				new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure the figures and header shown before stay as they were.
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}
			@Override
			public void onResponse(String response) {
				if(JsonParser.isValidJsonWithSimpleJudge(response)){
					JSONObject jsonObj = null;
					try { jsonObj = new JSONObject(response); 
					} catch (JSONException e) { e.printStackTrace(); }
					if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					}else{    
						
						Map<String, Object> dataMap = 	JsonParser.getMonthXQ(response);
						//账目明细
						mothInfo = (AccountInfo) dataMap.get("data");
						
						// A success response without data also leaves the previous figures and
						// header in place.
						if(mothInfo!=null){
							setDateXQ();
						}
					}
				}else{
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}
	
	public void setDateXQ(){
		// The header is written together with the figures, so it always matches the data shown.
		cashYear.setText(year);
		cashMonth.setText(month);
		
		// balanceTotal with textView01 to textView04 form one group, and balanceTotaljian with
		// textView05 to textView07 form the other. Each shows its getter's string unchanged.
		balanceTotal.setText(mothInfo.getPrice());
		textView01.setText(mothInfo.getShopprice());
		textView02.setText(mothInfo.getRebate());
		textView03.setText(mothInfo.getFenxiao());
		textView04.setText(mothInfo.getIcsyshuodong());
		
		balanceTotaljian.setText(mothInfo.getPay());
		textView05.setText(mothInfo.getShoppay());
		textView06.setText(mothInfo.getTixian());
		textView07.setText(mothInfo.getRebatefx());
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.img_menology:
			// The picker drops down under the tag image inside img_menology, not under the layout
			// that was tapped.
			mMorePopupWindow.showAsDropDown(imageView);
			break;
		default:
			break;
		}
	}
}

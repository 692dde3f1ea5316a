/*
 * Shows the details of one recommended shop entry, chosen by the "listid" and "isok" intent
 * extras. onCreate sets the layout, clears Glide's memory cache, binds the views, builds the
 * overflow menu and then posts a single request. The response fills the text fields, adds one
 * thumbnail row per image URL and styles the status badge from the review code. Tapping any
 * thumbnail opens ViewPagerActivity with the full URL list. onClick handles the back and more
 * buttons, and onDestroy clears Glide's memory cache again.
 */
package com.velrorel.wsh.mall.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.ViewPagerActivity;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.bean.TuijianShopInfo;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopDetailsActivity extends AutoLayoutActivity implements View.OnClickListener{

	private RelativeLayout mineBalanceMore;
	HandyMenuPopupWindow mMorePopupWindow;
	private ImageView mineBalanceMoreImge;
	private RelativeLayout mliyouLayout;
	private TextView shopName;
	private TextView hangyeName;
	private TextView linkmanName;
	private TextView phoneName;
	private TextView incomeName;
	private LinearLayout imageLayout;
	private TextView stateName;
	private TextView liyouName;
	/**
	 * Read from the intent in initView and sent with the detail request; isok is 0 when the extra
	 * is absent.
	 */
	String listid;
	int isok;
	TuijianShopInfo shopInfo ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_detail);
		Glide.get(this).clearMemory();
		findViewById(R.id.img_back).setOnClickListener(this);
		// initView must run before initData, because initData sends listid and isok and its
		// response writes into these views.
		initView();
		initPopupWindow();
		initData();
	}
	    
	public void initView(){
		listid=getIntent().getStringExtra("listid");
		isok=getIntent().getIntExtra("isok", 0);
		mineBalanceMore = (RelativeLayout) findViewById(R.id.mineBalanceMore);
		mineBalanceMore.setOnClickListener(this);
		mineBalanceMoreImge = (ImageView) findViewById(R.id.mineBalanceMoreImge);
		mliyouLayout = (RelativeLayout) findViewById(R.id.mliyouLayout);
		shopName = (TextView) findViewById(R.id.shopName);
		hangyeName = (TextView) findViewById(R.id.hangyeName);
		linkmanName = (TextView) findViewById(R.id.linkmanName);
		phoneName = (TextView) findViewById(R.id.phoneName);
		incomeName = (TextView) findViewById(R.id.incomeName);
		imageLayout = (LinearLayout) findViewById(R.id.imageLayout);
		stateName = (TextView) findViewById(R.id.stateName);
		liyouName = (TextView) findViewById(R.id.liyouName);
	}
	
	public void initData(){
		// Reads MyApp.userInfo directly, so a logged-in user is expected here; unlike the
		// fragment, there is no empty-id fallback.
		Map<String,String> map = HttpParamsMapUtils.getShDetail(MyApp.userInfo.getId(), listid, isok);
		HTTPUtils.postVolley(this, "http://app.example/index.php/App/Recommend/", map, new VolleyListener() {
			
			@Override
			public void onErrorResponse(VolleyError arg0) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}
			
			@Override
			public void onResponse(String arg0) {
				// A body that fails the JSON check shows the generic network toast, while a
				// non-success code shows the server's own message.
				if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(
							JsonParser.JSON_SUCCESS)) {
						showCustomToast(0,
								jsonObj.optString(JsonParser.JSON_MSG), null);
					} else {
						
						Map<String, Object> map = JsonParser.getShDetail(arg0);
						// The parser returns a map and the shop object sits under "data"; if it is
						// null, every view keeps its layout defaults.
						shopInfo = (TuijianShopInfo) map.get("data");
						if(shopInfo!=null){
							shopName.setText(shopInfo.getShname());
							hangyeName.setText(shopInfo.getClassname());
							linkmanName.setText(shopInfo.getFzr());
							phoneName.setText(shopInfo.getFzrmobile());
							incomeName.setText(shopInfo.getYongprice());
							// Each URL inflates its own row, which is appended to imageLayout;
							// every click listener passes the whole list and no position, so the
							// viewer gets all images whichever one was tapped.
							final ArrayList<String> imgUrls = (ArrayList<String>) shopInfo.getImgurl();
							
							for (int i = 0; i < imgUrls.size(); i++) {
								View view=LayoutInflater.from(ShopDetailsActivity.this).inflate(R.layout.list_item_shop_addimg, null);
								ImageView imageName = (ImageView) view.findViewById(R.id.imageName);
								imageName.setOnClickListener(new View.OnClickListener() {
								
									@Override
									public void onClick(View arg0) {
										Intent intent=new Intent(ShopDetailsActivity.this, ViewPagerActivity.class);
										intent.putStringArrayListExtra("imgurls", imgUrls);
										startActivity(intent);
									}
								});
								GlideUtil.loadImage(ShopDetailsActivity.this, imgUrls.get(i), imageName);
								imageLayout.addView(view);
							}
							// An empty description hides the whole reason row instead of leaving a
							// blank label.
							if(!TextUtils.isEmpty(shopInfo.getDesc())){
								liyouName.setText(shopInfo.getDesc());
							}else {
								mliyouLayout.setVisibility(View.GONE);
							}
							liyouName.setText(shopInfo.getDesc());
							// Review codes 1, 2, 3, 4 and 9 map to pending, not approved, expired,
							// unbound and approved, each with its own badge background. Code 1
							// uses grey text (153,153,153) and the others white; any other code
							// leaves the badge as the layout defines it.
							if(shopInfo.getIsshenhe() == 1){
								stateName.setBackgroundResource(R.drawable.details_dsh);
								stateName.setTextColor(Color.rgb(153, 153, 153));
								stateName.setText("待审核");
							}else if (shopInfo.getIsshenhe() == 2) {
								stateName.setBackgroundResource(R.drawable.details_wtg);
								stateName.setTextColor(Color.rgb(255, 255, 255));
								stateName.setText("未通过");
							} else if(shopInfo.getIsshenhe() == 3){
								stateName.setBackgroundResource(R.drawable.details_ygq);
								stateName.setTextColor(Color.rgb(255, 255, 255));
								stateName.setText("已过期");
							}else if (shopInfo.getIsshenhe() == 4) {
								stateName.setBackgroundResource(R.drawable.details_ybd);
								stateName.setTextColor(Color.rgb(255, 255, 255));
								stateName.setText("已解绑");
							}else if (shopInfo.getIsshenhe() == 9) {
								stateName.setBackgroundResource(R.drawable.details_ytg);
								stateName.setTextColor(Color.rgb(255, 255, 255));
								stateName.setText("已通过");
							}
						}
					}
				} else {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}
	/**
	 * 初始化更多菜单弹窗
	 */
	private void initPopupWindow() {
		// Adds four entries in display order: home, mine, messages and help, each handing this
		// activity to a Utils navigation helper.
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页",
						new HandyMenuPopupWindow.OnHandyMenuListener() {
							@Override
							public void onMore() {
								Utils.toHome(ShopDetailsActivity.this);
							}
						});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的",
						new HandyMenuPopupWindow.OnHandyMenuListener() {
							@Override
							public void onMore() {
								Utils.toMine(ShopDetailsActivity.this);
							}
						});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息",
						new HandyMenuPopupWindow.OnHandyMenuListener() {
							@Override
							public void onMore() {
								Utils.toMessage(ShopDetailsActivity.this);
							}
						});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助",
						new HandyMenuPopupWindow.OnHandyMenuListener() {

							@Override
							public void onMore() {
								Utils.toHelp(ShopDetailsActivity.this);
							}
						});
	}
	
	@Override
	public void onClick(View v) {
		// Back closes the activity; more opens the popup as a dropdown below the more icon rather
		// than below the tapped row.
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.mineBalanceMore:
			mMorePopupWindow.showAsDropDown(mineBalanceMoreImge);
			break;
		default:
			break;
		}

	}
	@Override
	protected void onDestroy() {
		// Glide's memory cache is cleared before super.onDestroy, matching the clear done in
		// onCreate.
		Glide.get(this).clearMemory();
		super.onDestroy();
	}
	
}

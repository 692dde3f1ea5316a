/*
 * Shows one goods item priced in the app's coin and lets the user start an exchange. On creation
 * it reads the item id from the intent and requests the detail. Pictures come from the parsed
 * entity, while the text fields are read again from the raw reply's data object. The exchange
 * button requests confirmation data and, on success, opens the order confirmation page with that
 * data.
 */
package com.velrorel.wsh.mall.activity.mine.balance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.velrorel.wsh.mall.activity.ViewPagerActivity;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.UNGoodDetailEntity;
import com.velrorel.wsh.mall.entity.UNOrderConfirmEntity;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 惠通币兑换商品---商品详情（从订单进入、再次兑换时也可兑换）
 */
public class UNGoodDetailActivity extends AutoLayoutActivity implements View.OnClickListener {

	private RelativeLayout mBackLayout;
	private ImageView mImgPic;
	private TextView mTvName;
	private TextView mTvPrice;// 惠通币
	private TextView mTvOldPrice;// 市场价
	private TextView mTvKucun;// 货源
	private TextView mTvDesc;
	private Button mBtnExchange;// 立即兑换

	/**
	 * Stays empty when the intent has no id extra, and the requests then send an empty item id.
	 */
	private String id = "";
	/**
	 * Replaced by a new list on each detail reply. The picture click passes it to the viewer only
	 * when it is non-empty.
	 */
	private ArrayList<String> mImgUrls = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_un_good_detail);
		initView();
		initData();
	}

	private void initView() {
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mBackLayout.setOnClickListener(this);
		mImgPic = (ImageView) findViewById(R.id.mImgPic);
		mImgPic.setOnClickListener(this);
		mTvName = (TextView) findViewById(R.id.mTvName);
		mTvPrice = (TextView) findViewById(R.id.mTvPrice);
		mTvOldPrice = (TextView) findViewById(R.id.mTvOldPrice);
		mTvKucun = (TextView) findViewById(R.id.mTvKucun);
		mTvDesc = (TextView) findViewById(R.id.mTvDesc);
		mBtnExchange = (Button) findViewById(R.id.mBtnExchange);
		mBtnExchange.setOnClickListener(this);
	}

	private void initData() {
		if (getIntent().getStringExtra("id") != null) {
			id = getIntent().getStringExtra("id");
		}
		getGoodDetail();
	}

	/**
	 * Returns the logged-in user's id, or an empty string when there is no user or the id is
	 * empty.
	 */
	private String getUserid() {
		if (MyApp.userInfo != null && !TextUtils.isEmpty(MyApp.userInfo.getId())) {
			return MyApp.userInfo.getId();
		}
		return "";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBackLayout:
			finish();
			break;
		case R.id.mImgPic:
			if (mImgUrls.size() > 0) {
				Intent intent = new Intent(this, ViewPagerActivity.class);
				// The viewer opens at its first image.
				intent.putStringArrayListExtra("imgurls", mImgUrls);
				startActivity(intent);
			}
			break;
		case R.id.mBtnExchange:
			exchangeConfirm();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取商品详情
	 */
	private void getGoodDetail() {
		Map<String, String> map = HttpParamsMapUtils.getJFGoodsDetail(getUserid(), id);
		showProgressDialog();
		HTTPUtils.postVolley(this, "http://app.mall.example/App/JfShop/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dismissProgressDialog();
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}

			@Override
			public void onResponse(String response) {
				// Every failure path closes the progress dialog first, then shows either a generic
				// toast or the server's message.
				dismissProgressDialog();
				if (!JsonParser.isValidJsonWithSimpleJudge(response)) {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
					return;
				}
				Map<String, Object> map = JsonParser.getUNGoodDetail(response);
				if (!JsonParser.JSON_SUCCESS.equals(map.get(JsonParser.JSON_CODE))) {
					showCustomToast(0, (String) map.get(JsonParser.JSON_MSG), null);
					return;
				}
				UNGoodDetailEntity entity = (UNGoodDetailEntity) map.get(JsonParser.JSON_DATA);
				// A missing entity or picture list leaves the picture unset.
				mImgUrls = new ArrayList<String>();
				if (entity != null && entity.getPiclist() != null) {
					mImgUrls.addAll(entity.getPiclist());
				}
				if (mImgUrls.size() > 0) {
					GlideUtil.loadImage(UNGoodDetailActivity.this, mImgUrls.get(0), mImgPic);
				}
				try {
					// A missing data object leaves the text fields unchanged, and a parse error
					// only prints its stack trace.
					JSONObject dataObj = new JSONObject(response).optJSONObject(JsonParser.JSON_DATA);
					if (dataObj != null) {
						mTvName.setText(dataObj.optString("goodsname"));
						// Values are shown as sent, so a price of "100" displays as "100惠通币".
						mTvPrice.setText(dataObj.optString("price") + "惠通币");
						mTvOldPrice.setText("市场价:￥" + dataObj.optString("oldprice"));
						mTvKucun.setText(dataObj.optString("kucundesc"));
						mTvDesc.setText(dataObj.optString("desc"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 兑换确认（获取默认地址），进入确认订单页
	 */
	private void exchangeConfirm() {
		Map<String, String> map = HttpParamsMapUtils.exchangeConfirm(getUserid(), id, 1);
		showProgressDialog();
		HTTPUtils.postVolley(this, "http://app.mall.example/App/JfShopOrders/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dismissProgressDialog();
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}

			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				if (!JsonParser.isValidJsonWithSimpleJudge(response)) {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
					return;
				}
				Map<String, Object> map = JsonParser.getUNOrderConfirmDetail(response);
				if (!JsonParser.JSON_SUCCESS.equals(map.get(JsonParser.JSON_CODE))) {
					showCustomToast(0, (String) map.get(JsonParser.JSON_MSG), null);
					return;
				}
				// A success reply without entity data does nothing further. Otherwise the entity
				// travels to the confirmation page as the "entity" extra.
				UNOrderConfirmEntity entity = (UNOrderConfirmEntity) map.get(JsonParser.JSON_DATA);
				if (entity != null) {
					Intent intent = new Intent(UNGoodDetailActivity.this, UNConfirmOrderActivity.class);
					intent.putExtra("entity", entity);
					startActivity(intent);
				}
			}
		});
	}
}

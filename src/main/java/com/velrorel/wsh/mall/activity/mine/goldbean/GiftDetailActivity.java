/*
 * Shows one gold-bean gift. It takes the gift id from the launching intent and makes sure a user
 * is logged in. It then posts a detail request and fills the image, name, bean price, original
 * price, stock and merchant views from the reply. Login is checked through MyApp.userInfo. When no
 * user is present, a login dialog opens and the deferred action (loading the detail, or adding to
 * the cart) is passed as a Runnable that runs once a dialog reports a login. The image URLs from
 * the detail reply are what a tap on the picture later hands to ViewPagerActivity.
 */
package com.velrorel.wsh.mall.activity.mine.goldbean;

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
import com.velrorel.wsh.mall.entity.GoldBeanGiftDetailEntity;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.autolayout.OnLoginSelected;
import com.velrorel.wsh.mall.view.dialog.LoginAccountDialog;
import com.velrorel.wsh.mall.view.dialog.LoginDialog;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 金豆礼品详情：图片、所需金豆、剩余数量、商户信息，加入兑换车
 */
public class GiftDetailActivity extends AutoLayoutActivity implements View.OnClickListener {

	private RelativeLayout mBackLayout;
	private ImageView mImgPic;
	private TextView mTvName;
	private TextView mTvJindou;// 所需金豆
	private TextView mTvPrice;// 原价
	private TextView mTvLeft;// 剩余
	private TextView mTvDesc;
	private TextView mTvShopName;
	private TextView mTvShopTel;
	private TextView mTvShopAddr;
	private Button mBtnAddCart;// 加入兑换车
	private TextView mTvCart;// 兑换车

	/**
	 * Gift id from the intent extra "id". It stays empty when the extra is missing and is sent as
	 * is in both requests.
	 */
	private String id = "";
	/**
	 * Header image URLs from the last successful detail reply. The list is empty until then, so a
	 * tap on the picture does nothing before the detail loads.
	 */
	private ArrayList<String> mImgUrls = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_detail);
		initView();
		initData();
	}

	private void initView() {
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mBackLayout.setOnClickListener(this);
		mImgPic = (ImageView) findViewById(R.id.mImgPic);
		mImgPic.setOnClickListener(this);
		mTvName = (TextView) findViewById(R.id.mTvName);
		mTvJindou = (TextView) findViewById(R.id.mTvJindou);
		mTvPrice = (TextView) findViewById(R.id.mTvPrice);
		mTvLeft = (TextView) findViewById(R.id.mTvLeft);
		mTvDesc = (TextView) findViewById(R.id.mTvDesc);
		mTvShopName = (TextView) findViewById(R.id.mTvShopName);
		mTvShopTel = (TextView) findViewById(R.id.mTvShopTel);
		mTvShopAddr = (TextView) findViewById(R.id.mTvShopAddr);
		mBtnAddCart = (Button) findViewById(R.id.mBtnAddCart);
		mBtnAddCart.setOnClickListener(this);
		mTvCart = (TextView) findViewById(R.id.mTvCart);
		mTvCart.setOnClickListener(this);
	}

	private void initData() {
		if (getIntent().getStringExtra("id") != null) {
			id = getIntent().getStringExtra("id");
		}
		// getGiftDetail reads MyApp.userInfo.getId() directly, so it must only run once a login is
		// confirmed, either here or from the login callback.
		if (hasLogin()) {
			getGiftDetail();
		} else {
			toLogin(new Runnable() {
				@Override
				public void run() {
					getGiftDetail();
				}
			});
		}
	}

	private boolean hasLogin() {
		// A user object whose id is empty counts as logged out, the same as no user object at all.
		return MyApp.userInfo != null && !TextUtils.isEmpty(MyApp.userInfo.getId());
	}

	/**
	 * 未登录时先登录
	 */
	private void toLogin(final Runnable next) {
		// next is run only from the onLogined callbacks of this dialog or of the account-login
		// dialog it can open. If no login is reported, the deferred action never runs.
		new LoginDialog(this, new OnLoginSelected() {
			@Override
			public void onLogined() {
				next.run();
			}

			@Override
			public void onGoAccountLogin() {
				// This second dialog's own onGoAccountLogin is empty, so the login chain ends
				// here.
				new LoginAccountDialog(GiftDetailActivity.this, new OnLoginSelected() {
					@Override
					public void onLogined() {
						next.run();
					}

					@Override
					public void onGoAccountLogin() {
					}
				});
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBackLayout:
			finish();
			break;
		case R.id.mImgPic:
			// Opens the full-screen viewer with every image URL. Before the detail arrives the
			// list is empty and the tap is ignored.
			if (mImgUrls.size() > 0) {
				Intent intent = new Intent(this, ViewPagerActivity.class);
				intent.putStringArrayListExtra("imgurls", mImgUrls);
				startActivity(intent);
			}
			break;
		case R.id.mBtnAddCart:
			if (hasLogin()) {
				addGiftToCart();
			} else {
				toLogin(new Runnable() {
					@Override
					public void run() {
						addGiftToCart();
					}
				});
			}
			break;
		case R.id.mTvCart:
			// Unlike the add button, a logged-out tap here opens no login dialog and does nothing.
			if (hasLogin()) {
				startActivity(new Intent(this, GoldBeanCartActivity.class));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取礼品详情
	 */
	private void getGiftDetail() {
		Map<String, String> map = HttpParamsMapUtils.getExchangeGiftDetail(MyApp.userInfo.getId(), id);
		showProgressDialog();
		HTTPUtils.postVolley(this, "http://app.mall.example/App/JdShop/", map, new VolleyListener() {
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
				// The reply is parsed twice. JsonParser gives the status code, the message and the
				// entity carrying the image list, while the text fields below are read straight
				// from the raw JSON.
				Map<String, Object> map = JsonParser.getExchangeGiftDetail(response);
				if (!JsonParser.JSON_SUCCESS.equals(map.get(JsonParser.JSON_CODE))) {
					showCustomToast(0, (String) map.get(JsonParser.JSON_MSG), null);
					return;
				}
				GoldBeanGiftDetailEntity entity = (GoldBeanGiftDetailEntity) map.get(JsonParser.JSON_DATA);
				// A fresh list replaces the old one, so loading again does not append duplicate
				// URLs.
				mImgUrls = new ArrayList<String>();
				if (entity != null && entity.getHeadimg() != null) {
					mImgUrls.addAll(entity.getHeadimg());
				}
				// Only the first URL is shown inline; the others are reachable through the viewer.
				if (mImgUrls.size() > 0) {
					GlideUtil.loadImage(GiftDetailActivity.this, mImgUrls.get(0), mImgPic);
				}
				try {
					// optString returns an empty string for a missing key, so a missing field
					// shows as its label and unit with nothing between them.
					JSONObject dataObj = new JSONObject(response).optJSONObject(JsonParser.JSON_DATA);
					if (dataObj != null) {
						mTvName.setText(dataObj.optString("goodsname"));
						mTvJindou.setText(dataObj.optString("ylmjindou") + "金豆");
						mTvPrice.setText("原价：" + dataObj.optString("price") + "元");
						mTvLeft.setText("剩余：" + dataObj.optString("goodsnumyu") + "件");
						mTvDesc.setText(dataObj.optString("desc"));
						// The merchant block is optional; without it the three merchant views keep
						// their layout text.
						JSONObject shanghu = dataObj.optJSONObject("shanghu");
						if (shanghu != null) {
							mTvShopName.setText(shanghu.optString("sellername"));
							mTvShopTel.setText(shanghu.optString("tel"));
							mTvShopAddr.setText(shanghu.optString("address"));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 加入兑换车
	 */
	private void addGiftToCart() {
		// No progress dialog is shown here. The page stays open whatever the outcome, and the
		// result is reported only by toast.
		Map<String, String> map = HttpParamsMapUtils.addGiftToCart(MyApp.userInfo.getId(), id);
		HTTPUtils.postVolley(this, "http://app.mall.example/App/JdShop/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}

			@Override
			public void onResponse(String response) {
				if (!JsonParser.isValidJsonWithSimpleJudge(response)) {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
					return;
				}
				try {
					JSONObject jsonObj = new JSONObject(response);
					// The code is read with optString, which gives an empty string when the key is
					// absent, so a reply without a code is treated as a failure.
					if (jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						showCustomToast(1, "已加入兑换车", null);
					} else {
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}

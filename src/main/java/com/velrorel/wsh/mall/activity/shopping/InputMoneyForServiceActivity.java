/*
 * Shows one shop's details and takes a spend amount, plus a mobile number when the shop reports
 * isbinding "0", before opening PaymentDetailForService1Activity. onCreate builds the views and
 * then posts the "shopid" intent extra to the shop service. A success reply fills the name, badge,
 * level image and address, and stores shopInfo and catelist. The commit button is enabled only in
 * that success branch. onClick then reads those fields: with one category it opens the payment
 * screen directly, and with more it opens a BuySortFragment and navigates on the chosen category.
 */
package com.velrorel.wsh.mall.activity.shopping;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.bean.BuySortInfo;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.bean.ShopInfo;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.BuySortFragment;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description 付款页面
 * 
 */
public class InputMoneyForServiceActivity extends AutoLayoutActivity implements
		View.OnClickListener {
	private TextView mTvName, mAddressTV;
	private ImageView mImgRZ, mStarView;
	private RelativeLayout mBackLayout;
	private Button mCommitBtn;
	private EditText mEtTotalMoney, mEtMobile;
	/**
	 * Filled from the "shopid" extra; when it is null or empty no request is sent, so the commit
	 * button stays disabled.
	 */
	private String shopid = "";
	private ShopInfo shopInfo;
	private RelativeLayout mLyMobile;

	/**
	 * Taken from the "catelist" entry of the reply; its size decides in onClick whether a picker
	 * is shown.
	 */
	private List<BuySortInfo> catelist;// 消费分类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_moneyforservice);
		initViews();
		// Runs after initViews because the response callback writes into the views found there.
		getShopInfoInMoney();
	}

	private void initViews() {
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mBackLayout.setOnClickListener(this);
		mLyMobile = (RelativeLayout) findViewById(R.id.mLyMobile);
		// Hidden by default and shown only when the reply has isbinding "0".
		mLyMobile.setVisibility(View.GONE);
		mEtMobile = (EditText) findViewById(R.id.mEtMobile);
		mTvName = (TextView) findViewById(R.id.mTvName);
		mImgRZ = (ImageView) findViewById(R.id.mImgRZ);
		mStarView = (ImageView) findViewById(R.id.mImgStarView);
		mAddressTV = (TextView) findViewById(R.id.mAddressTV);
		mEtTotalMoney = (EditText) findViewById(R.id.mEtTotalMoney);
		mCommitBtn = (Button) findViewById(R.id.mCommitBtn);
		mCommitBtn.setEnabled(false);// 进入页面设置不可以点击，获取商家信息成功后设置可以点击
		mCommitBtn.setOnClickListener(this);
	}

	/**
	 * 获取商家信息
	 */
	private void getShopInfoInMoney() {
		shopid = getIntent().getStringExtra("shopid");
		// With a null or empty id, nothing is requested and the page keeps its empty fields.
		if (null != shopid && !shopid.equals("")) {
			// An empty user id is sent when no user is stored; the request still goes out.
			String userid = "";
			if (MyApp.userInfo != null) {
				userid = MyApp.userInfo.getId();
			}
			Map<String, String> map = HttpParamsMapUtils.getShopInfoInMoney(
					userid, shopid);
			HTTPUtils.postVolley(this,
					"https://app.example/index.php/App/UserShopService/", map,
					new VolleyListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							showCustomToast(0,
									"不知怎的，网络君开小差去了~", null);
						}

						@Override
						@SuppressLint("NewApi")
						public void onResponse(String response) {
							System.out.println("商铺详情：" + response);
							// A reply that fails the simple JSON check gets the same toast as a
							// network error.
							if (JsonParser.isValidJsonWithSimpleJudge(response)) {
								JSONObject jsonObj = null;
								try {
									jsonObj = new JSONObject(response);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// Any code other than success shows the server's msg text and
								// closes the page.
								if (!jsonObj.optString(JsonParser.JSON_CODE)
										.equals(JsonParser.JSON_SUCCESS)) {
									// 提示信息
									showCustomToast(0,
											jsonObj.optString(JsonParser.JSON_MSG),
											null);
									finish();
								} else {
									// Enabling here ties the commit button to a successful lookup.
									mCommitBtn.setEnabled(true);
									Map<String, Object> map = JsonParser
											.getShopInfoInMoney(response);
									shopInfo = (ShopInfo) map.get("data");
									if (null != shopInfo) {
										mTvName.setText(shopInfo.getName());
										String isre = shopInfo.getIsre();
										// "1" selects w_yrz; any other value, including null,
										// selects w_icon_wrzh.
										if (null != isre && isre.equals("1")) {
											mImgRZ.setBackgroundResource(R.drawable.w_yrz);
										} else {
											mImgRZ.setBackgroundResource(R.drawable.w_icon_wrzh);
										}
										if (null != shopInfo.getLevelimg()) {
											GlideUtil.loadImage(
													InputMoneyForServiceActivity.this,
													shopInfo.getLevelimg(),
													mStarView);
										}
										mAddressTV.setText(shopInfo
												.getFulladdr());
										// 判断是否绑定手机
										if (!TextUtils.isEmpty(shopInfo
												.getIsbinding())
												&& ("0").equals(shopInfo
														.getIsbinding())) {
											// The mobile field is prefilled from the shop info and
											// stays editable.
											mEtMobile.setText(shopInfo
													.getMobile());
											mLyMobile
													.setVisibility(View.VISIBLE);
										} else {
											// 已绑定，不需要再填写手机号码
											mLyMobile.setVisibility(View.GONE);
										}
									}
									// Assigned even when "data" parsed to null.
									catelist = (List<BuySortInfo>) map
											.get("catelist");
								}
							} else {
								showCustomToast(0,
										"不知怎的，网络君开小差去了~", null);
							}
						}
					});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBackLayout:
			finish();
			break;
		case R.id.mCommitBtn:
			// The amount is taken as typed, while the mobile below is trimmed.
			String totalMoney = mEtTotalMoney.getText().toString();
			String mobile = mEtMobile.getText().toString().trim();
			// 手机号码
			if (!TextUtils.isEmpty(shopInfo.getIsbinding())
					&& ("0").equals(shopInfo.getIsbinding())) {
				// A mobile number is required only when isbinding is "0".
				if (TextUtils.isEmpty(mobile)) {
					showCustomToast(2, "请输入手机号！", null);
					return;
				}
			} else {
				// 已绑定，不需要再填写手机号码
				mLyMobile.setVisibility(View.GONE);
			}
			// Only emptiness is checked; the amount is forwarded as a string without parsing.
			if (totalMoney.equals("")) {
				showCustomToast(2, "请输入消费金额！", null);
				return;
			} else {
				// 消费分类
				if (null != catelist && catelist.size() > 0) {
					// One category skips the picker and sends its id as "cateid".
					if (catelist.size() == 1) {
						Intent intent = new Intent(
								InputMoneyForServiceActivity.this,
								PaymentDetailForService1Activity.class);
						intent.putExtra("cateid", catelist.get(0).getId());
						intent.putExtra("price", totalMoney);
						intent.putExtra("shopid", shopid);
						intent.putExtra("mobile", mobile);
						startActivity(intent);
					} else {
						// The listener captures this click's amount and mobile; onSure receives
						// the chosen category value, which is sent as "cateid".
						BuySortFragment buySortDialog = new BuySortFragment(
								catelist);
						buySortDialog
								.setMoreListener(new BuySortFragment.OnAccountSureListener() {
									@Override
									public void onSure(String cat) {
										Intent intent = new Intent(
												InputMoneyForServiceActivity.this,
												PaymentDetailForService1Activity.class);
										intent.putExtra("cateid", cat);
										intent.putExtra("price", totalMoney);
										intent.putExtra("shopid", shopid);
										intent.putExtra("mobile", mobile);
										startActivity(intent);
									}

									@Override
									public void onCancle() {
									}
								});
						buySortDialog.show(getSupportFragmentManager(), null);
					}
				}
			}
			break;
		default:
			break;
		}
	}
}

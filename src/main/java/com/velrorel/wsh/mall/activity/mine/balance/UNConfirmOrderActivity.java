/*
 * Shows the confirmation screen for exchanging one goods item with 惠通币. The user can change the
 * quantity, pick or add a delivery address, enter a remark, and submit the order. Everything
 * starts from the UNOrderConfirmEntity passed in the launching intent under "entity", held in
 * mEntity alongside the quantity in num. Clicks change num and recompute the total through
 * setShiFu. Address screens report back through onActivityResult, which rewrites mEntity's address
 * and calls setAddress. createOrder posts the order, and on success it opens the success screen
 * and closes this one.
 */
package com.velrorel.wsh.mall.activity.mine.balance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.orders.AddAddressActivity;
import com.velrorel.wsh.mall.activity.orders.SelectAddressActivity;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.UNOrderConfirmAddressEntity;
import com.velrorel.wsh.mall.entity.UNOrderConfirmEntity;
import com.velrorel.wsh.mall.entity.UserRecAddressEntity;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 惠通币兑换商品---确认订单页
 */
public class UNConfirmOrderActivity extends AutoLayoutActivity implements View.OnClickListener {

	private RelativeLayout mBackLayout;
	private ImageView mMoreIV;
	private RelativeLayout mMoreLayout;
	HandyMenuPopupWindow mMorePopupWindow;

	private RelativeLayout mNoAddressLayout;
	private RelativeLayout mAddressLayout;
	private TextView mNameTV;
	private TextView mTelphoneTV;
	private TextView mAddressTV;

	private RelativeLayout mGoodLayout;
	private ImageView mGoodPicIV;
	private TextView mGoodNameTV;
	private TextView mGoodPriceTV;
	private ImageView mJianIV;
	private TextView mBuyNumTV;
	private ImageView mJiaIV;
	private EditText mRemarkET;
	private TextView mAccPriceTV;
	private TextView mShifuTV;
	private TextView mYunfeiTV;
	private TextView mZongNumTV;

	private TextView mExchangeTV;

	/**
	 * Quantity being bought, shared by the stepper buttons, setShiFu and createOrder. The minus
	 * button keeps it at 1 or more; the plus button is capped by stock and purchase limit when
	 * those parse.
	 */
	private int num = 1;

	/**
	 * Seeded from the intent and changed in place by address results; createOrder reads its goods
	 * id and address id.
	 */
	private UNOrderConfirmEntity mEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_un_confirm_order);
		
		// Views must be found before listeners are attached and data is bound, because both use
		// these fields. The popup is built last and is only used on click.
		initViews();
		initEvents();
		initData();

		initPopupWindow();
	}

	/**
	 * Builds the "more" menu with four entries, each handing navigation to a Utils helper with
	 * this activity.
	 */
	private void initPopupWindow() {
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHome(UNConfirmOrderActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toMine(UNConfirmOrderActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toMessage(UNConfirmOrderActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHelp(UNConfirmOrderActivity.this);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Both the address-selection screen (103) and the add-address screen (104) return a
		// UserRecAddressEntity under "entity". It is copied into the confirm-order address shape.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 103 || requestCode == 104) {
				UserRecAddressEntity mAddEntity = (UserRecAddressEntity) data.getExtras().get("entity");

				UNOrderConfirmAddressEntity mAddressEntity = new UNOrderConfirmAddressEntity();
				mAddressEntity.setId(mAddEntity.getId() + "");
				mAddressEntity.setRecrname(mAddEntity.getRecrname());
				mAddressEntity.setRecmobile(mAddEntity.getRecmobile());
				// Province, city, area and street are joined with no separator into one display
				// string.
				mAddressEntity.setArea(mAddEntity.getProvince() + "" + mAddEntity.getCity() + "" + mAddEntity.getArea() + "" + mAddEntity.getAddr());

				// Setting addrid as well as addrinfo is what lets both setAddress and createOrder
				// treat the address as present.
				mEntity.setAddrid(mAddEntity.getId() + "");
				mEntity.setAddrinfo(mAddressEntity);
				setAddress();
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			// Cancelling the selection screen clears the address, so the add-address prompt
			// reappears. Cancelling the add screen (104) keeps the current address.
			if (requestCode == 103) {
				mEntity.setAddrid("");
				mEntity.setAddrinfo(new UNOrderConfirmAddressEntity());
				setAddress();
			}
		}

	}

	private void initViews() {
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mMoreLayout = (RelativeLayout) findViewById(R.id.mMoreLayout);
		mMoreIV = (ImageView) findViewById(R.id.mMoreIV);

		mNoAddressLayout = (RelativeLayout) findViewById(R.id.mNoAddressLayout);
		mAddressLayout = (RelativeLayout) findViewById(R.id.mAddressLayout);
		mNameTV = (TextView) findViewById(R.id.mNameTV);
		mTelphoneTV = (TextView) findViewById(R.id.mTelphoneTV);
		mAddressTV = (TextView) findViewById(R.id.mAddressTV);

		mGoodLayout = (RelativeLayout) findViewById(R.id.mGoodLayout);
		mGoodPicIV = (ImageView) findViewById(R.id.mGoodPicIV);
		mGoodNameTV = (TextView) findViewById(R.id.mGoodNameTV);
		mGoodPriceTV = (TextView) findViewById(R.id.mGoodPriceTV);
		mJianIV = (ImageView) findViewById(R.id.mJianIV);
		mJiaIV = (ImageView) findViewById(R.id.mJiaIV);
		mBuyNumTV = (TextView) findViewById(R.id.mBuyNumTV);
		mRemarkET = (EditText) findViewById(R.id.mRemarkET);
		mAccPriceTV = (TextView) findViewById(R.id.mAccPriceTV);
		mShifuTV = (TextView) findViewById(R.id.mShifuTV);
		mYunfeiTV = (TextView) findViewById(R.id.mYunfeiTV);
		mZongNumTV = (TextView) findViewById(R.id.mZongNumTV);

		mExchangeTV = (TextView) findViewById(R.id.mExchangeTV);
	}

	private void initEvents() {
		mBackLayout.setOnClickListener(this);
		mMoreLayout.setOnClickListener(this);

		mJianIV.setOnClickListener(this);
		mJiaIV.setOnClickListener(this);

		mExchangeTV.setOnClickListener(this);

		mNoAddressLayout.setOnClickListener(this);
		mAddressLayout.setOnClickListener(this);

		mGoodLayout.setOnClickListener(this);
	}

	private void initData() {
		// Requires the intent to carry "entity" with a non-null goods object, since its fields are
		// read directly below.
		mEntity = (UNOrderConfirmEntity) getIntent().getExtras().get("entity");
		GlideUtil.loadImage(this, mEntity.getGoods().getPicurl(), mGoodPicIV);
		mGoodNameTV.setText(mEntity.getGoods().getGoodsname());
		mGoodPriceTV.setText(mEntity.getGoods().getPrice());
		num = 1;
		// If goodsnum does not parse as an integer, the quantity stays at 1.
		try {
			num = Integer.valueOf(mEntity.getGoodsnum());
		} catch (Exception e) {
		}
		mBuyNumTV.setText(num + "");

		mZongNumTV.setText(num + "");

		// Shipping fee is shown as the raw string with the currency suffix appended.
		mYunfeiTV.setText(mEntity.getGoods().getExprprice() + "惠通币");

		setAddress();
		mAccPriceTV.setText(mEntity.getAccprice());

		setShiFu();
	}

	private void setAddress() {
		// The address card shows only when both addrid and the nested address id are non-empty.
		// Otherwise the add-address prompt is shown instead.
		if (TextUtils.isEmpty(mEntity.getAddrid()) || TextUtils.isEmpty(mEntity.getAddrinfo().getId())) {
			mNoAddressLayout.setVisibility(View.VISIBLE);
			mAddressLayout.setVisibility(View.GONE);
		} else {
			mNoAddressLayout.setVisibility(View.GONE);
			mAddressLayout.setVisibility(View.VISIBLE);
			mNameTV.setText(mEntity.getAddrinfo().getRecrname());
			mTelphoneTV.setText(mEntity.getAddrinfo().getRecmobile());
			mAddressTV.setText(mEntity.getAddrinfo().getArea());
		}

	}

	/**
	 * Total = num × price + shipping fee, and any field that fails to parse counts as 0. Example:
	 * price "10", fee "5", num 3 gives 35.0.
	 */
	private void setShiFu() {
		float price = 0;
		float expFee = 0;
		try {
			price = Float.valueOf(mEntity.getGoods().getPrice());
		} catch (Exception e) {
		}
		try {
			expFee = Float.valueOf(mEntity.getGoods().getExprprice());
		} catch (Exception e) {
		}
		float shifu = num * price + expFee;
		int shifuInt = (int) shifu;

		// Whole totals drop the ".0". In the example above, 35.0 casts to 35, which equals it, so
		// "35" is shown. With price "2.5", num 3 and fee 0, the total 7.5 casts to 7, so "7.5" is
		// shown.
		if (shifuInt != shifu) {
			mShifuTV.setText(shifu + "");
		} else {
			mShifuTV.setText(shifuInt + "");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBackLayout:
			finish();
			break;

		case R.id.mMoreLayout:
			mMorePopupWindow.showAsDropDown(mMoreIV);
			break;

		case R.id.mGoodLayout:
			// Opens the goods detail page for this item, passing its goods id and from = 0.
			Intent IT = new Intent(this, UNGoodDetailActivity.class);
			IT.putExtra("id", mEntity.getGoodsid());
			IT.putExtra("from", 0);
			startActivity(IT);
			break;

		case R.id.mJianIV:
			// At 1 the count is not lowered and a toast is shown instead. Reaching 1 switches the
			// minus icon to its gray form. The total is recomputed in both branches.
			if (num > 1) {
				num--;
				mBuyNumTV.setText(num + "");
				mZongNumTV.setText(num + "");
				if (num == 1) {
					mJianIV.setImageResource(R.drawable.w_jfgood_num_jian_gray);
				} else {
					mJianIV.setImageResource(R.drawable.w_jfgood_num_jian);
				}
			} else {
				showCustomToast(2, "购买数量不能小于1", null);
			}
			setShiFu();
			break;

		case R.id.mJiaIV:
			// Each limit applies only if its string parses, so an unparseable stock or limit does
			// not block. Example: stock 5, limit 2, num 2 blocks the increment because num >= 2.
			boolean canJia = true;
			try {
				int huoyuan = Integer.valueOf(mEntity.getGoods().getKucun());
				if (num >= huoyuan) {
					canJia = false;
				}
			} catch (Exception e) {
			}
			try {
				int xiangou = Integer.valueOf(mEntity.getGoods().getCanbuynum());
				if (num >= xiangou) {
					canJia = false;
				}
			} catch (Exception e) {
			}
			if (canJia) {
				num++;
			} else {
				showCustomToast(2, "库存不足或限购", null);
			}

			mBuyNumTV.setText(num + "");
			mZongNumTV.setText(num + "");
			// After any plus press num is at least 1, and the minus icon is reset to its active
			// form even when no increment happened.
			mJianIV.setImageResource(R.drawable.w_jfgood_num_jian);
			setShiFu();
			break;

		case R.id.mExchangeTV:
			createOrder();
			break;

		case R.id.mAddressLayout:
			Intent selectIT = new Intent(this, SelectAddressActivity.class);
			// Selection screen is opened with type 2; its result returns under request code 103.
			selectIT.putExtra("type", 2);
			startActivityForResult(selectIT, 103);
			break;

		case R.id.mNoAddressLayout:
			Intent addIT = new Intent(this, AddAddressActivity.class);
			addIT.putExtra("isEdit", false);
			startActivityForResult(addIT, 104);
			break;
		}
	}

	private void createOrder() {
		String usermsg = mRemarkET.getText().toString().trim();
		// Without an address id nothing is sent and a toast asks for one. The remark is trimmed
		// before sending.
		if (TextUtils.isEmpty(mEntity.getAddrid())) {
			showCustomToast(2, "请添加地址", null);
		} else {
			Map<String, String> map = HttpParamsMapUtils.createJFOrders(MyApp.userInfo.getId(), mEntity.getGoodsid(), num, mEntity.getAddrid(), HttpParamsMapUtils.clienttype, usermsg);
			// The exchange button is disabled while the request is in flight to block repeat
			// submissions. Every failure path below re-enables it.
			mExchangeTV.setEnabled(false);
			HTTPUtils.postVolley(this, "https://shop.example/App/JfShopOrders/", map, new VolleyListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					mExchangeTV.setEnabled(true);
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}

				@Override
				public void onResponse(String response) {
					Log.e("惠通币兑换商品确认页", response);
					if (JsonParser.isValidJsonWithSimpleJudge(response.trim())) {
						JSONObject jsonObj = null;
						try {
							jsonObj = new JSONObject(response);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}

						// Any code other than the success code shows the server's message and
						// re-enables the button.
						if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
							mExchangeTV.setEnabled(true);
							showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
						} else {
							try {
								// On success the order id from data.ordernoid goes to the success
								// screen. finish() removes this page so going back does not
								// resubmit.
								String ordernoid = jsonObj.getJSONObject("data").optString("ordernoid");
								Intent IT = new Intent(UNConfirmOrderActivity.this, UNGoodExchangeSuccessActivity.class);
								IT.putExtra("ordernoid", ordernoid);
								startActivity(IT);
								finish();
							} catch (JSONException e1) {
								e1.printStackTrace();
								mExchangeTV.setEnabled(true);
							}
						}
					} else {
						// A response that fails the quick JSON check only re-enables the button,
						// without any message.
						mExchangeTV.setEnabled(true);
					}
				}
			});
		}
	}
}

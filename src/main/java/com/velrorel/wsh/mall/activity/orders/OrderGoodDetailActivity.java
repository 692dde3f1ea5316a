/*
 * Shows one shop order and lets the user act on it. onCreate reads the order id from the intent,
 * binds the views and the popup menu, then calls getOrderDetail. A successful response stores the
 * parsed OrderEntity in mOrderEntity, then setData fills the goods rows, amounts, prize rows,
 * timeline and status header, and getWuliuInfo loads the tracking list. showOperateTV turns the
 * entity's show flags into labelled bottom buttons, using the label list from getShowTexts, and
 * operate dispatches each tap by its label text to a dialog, a screen or one of the do_ requests.
 * The needFlash flag, request code 106 and most successful actions reload the order, and every
 * method reading mOrderEntity needs a finished detail load first.
 */
package com.velrorel.wsh.mall.activity.orders;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.MainActivity;
import com.velrorel.wsh.mall.activity.MainMoneyActivity;
import com.velrorel.wsh.mall.activity.aftermarket.CommentToSunActivity;
import com.velrorel.wsh.mall.activity.aftermarket.SelectGoodsActivity;
import com.velrorel.wsh.mall.activity.goods.GoodDetailActivity;
import com.velrorel.wsh.mall.activity.mine.AccountReturnCashActivity;
import com.velrorel.wsh.mall.activity.orders.PaymentDetailActivity;
import com.velrorel.wsh.mall.adapter.WuliuAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.ExpInfo;
import com.velrorel.wsh.mall.entity.OrderEntity;
import com.velrorel.wsh.mall.entity.OrderGoodEntity;
import com.velrorel.wsh.mall.entity.Prizeinfo;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.CancleOrderDialog;
import com.velrorel.wsh.mall.widget.ChouJiang;
import com.velrorel.wsh.mall.widget.CommentGetXianDialog;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;
import com.velrorel.wsh.mall.widget.ListViewForScrollView;
import com.velrorel.wsh.mall.widget.OrderOperateTipDialog;
import com.velrorel.wsh.mall.widget.WuliuInfoDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 订单详情（商品）
 * 
 */
@SuppressLint("ShowToast")
public class OrderGoodDetailActivity extends AutoLayoutActivity implements
		View.OnClickListener {

	private RelativeLayout mBackLayout;
	private RelativeLayout mMoreLayout;

	private ImageView mMoreIV;

	private RelativeLayout mStateLayout;
	private TextView mStateTV;

	private RelativeLayout mJindouzhifuLayout;
	private RelativeLayout mYuezhifuLayout;

	private TextView mShouhuoNameTV;
	private TextView mShouhuoTelTV;
	private TextView mShouhuoAddressTV;

	private TextView mShopNameTV;
	private TextView mShangpinZongeTV;
	private TextView mYunFeiTV;
	private TextView mZuigaofanxianTV;
	private TextView mShifukuanTV;

	private TextView mOrderNumberTV;

	private LinearLayout mFukuanTypeLayout;

	private TextView mFukuanStatueTV;
	private TextView mFukuanTypeTV;

	private TextView mXiadanTimeTV;
	private LinearLayout mFukuanLayout;
	private LinearLayout mFahuoLayout;
	private LinearLayout mChengjiaoLayout;
	private TextView mFukuanTimeTV;
	private TextView mFahuoTimeTV;
	private TextView mChengjiaoTimeTV;

	private LinearLayout mRemarkLayout;
	private TextView mRemarkTV;

	private LinearLayout mPeisongLayout;
	private TextView mPeisongTypeTV;

	private LinearLayout mGoodsLayout;

	private TextView mYingfukuanTV;
	private TextView mYuezhifuTV;
	private TextView mJindouzhifuTV;
	private TextView mShijizhifuTV;

	/**
	 * Tracking list; it starts GONE and is only toggled visible by tapping mDetailTV once mExpList
	 * holds entries.
	 */
	ListViewForScrollView mListView;

	private TextView mDetailTV;

	private RelativeLayout mBottomLayout;
	private TextView mOperate1TV;
	private TextView mOperate2TV;
	private TextView mOperate3TV;
	private TextView mOperate4TV;

	/**
	 * Order id from the "mOrderId" intent extra; it is sent with the detail, draw and
	 * rebate-detail requests and copied into the entity as its list id.
	 */
	private String mOrderId;
	/**
	 * Set only by a successful detail response, and replaced on every reload; setData,
	 * showOperateTV, getWuliuInfo and the action requests all read it.
	 */
	private OrderEntity mOrderEntity;

	HandyMenuPopupWindow mMorePopupWindow;

	/**
	 * Latest tracking entries; onClick checks its size to decide between toggling the list and
	 * showing the no-tracking toast.
	 */
	List<ExpInfo> mExpList = new ArrayList<ExpInfo>();
	WuliuAdapter mAdapter;

	ScrollView mScrollView;

	private Button mBtnHome;
	private Button mBtnLook;
	private Button mBtnDou;
	private Button mBtnMine;

	/**
	 * Read from the large_layout boolean resource; getStaffGoodStatus uses it to choose between
	 * showing the draw fragment as a dialog or adding it full screen.
	 */
	boolean mIsLargeLayout;

	private RelativeLayout mChouJiangLayout;

	private TextView mChouJiangTaype;

	private RelativeLayout mJiangPinLayout;

	private TextView mJiangPin;

	private RelativeLayout mChouJiangTimeLayout;

	private TextView mChouJiangTime;

	private RelativeLayout mAddressLayout;

	private TextView mAddress;

	private RelativeLayout mPhoneLayout;

	private TextView mPhone;

	private View chou2;

	private View chou3;

	private View chou4;

	private View chou5;

	/**
	 * Guards the draw button against repeat taps: set true when a draw starts and set back to
	 * false on every failed draw path or when the draw dialog reports onSure.
	 */
	public boolean isbut;

	/**
	 * initViews must run before getOrderDetail because the response writes straight into the bound
	 * views; first is true so a failed initial load is reported with a toast.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);

		mIsLargeLayout = getResources().getBoolean(R.bool.large_layout);

		mOrderId = getIntent().getStringExtra("mOrderId");

		initViews();
		initPopupWindow();

		getOrderDetail(true);

	}

	/**
	 * Reloads only when an action set needFlash before leaving this screen; the flag is cleared
	 * first so later resumes do not reload again, and first=false keeps failures silent.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (needFlash) {
			needFlash = false;
			getOrderDetail(false);
		}

	}

	/**
	 * Set by the comment, after-sale and pay actions in operate so the order is reloaded when the
	 * user comes back.
	 */
	boolean needFlash = false;

	/**
	 * 106 is the request code used when starting the comment screen in operate; the rebate-detail
	 * screen uses 105, which is not handled here, so returning from it reloads nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK && requestCode == 106) {
			getOrderDetail(false);
		}
	}

	/**
	 * 获取物流信息
	 */
	public void getWuliuInfo() {
		// Reads the list id from mOrderEntity, so it only works after a detail load;
		// getOrderDetail calls it right after setData.
		Map<String, String> map = HttpParamsMapUtils.getExpressInfo(
				MyApp.userInfo.getId(), mOrderEntity.getListid(), "");

		// Network errors are ignored here, so a failed tracking load leaves the previous list and
		// mExpList as they were.
		HTTPUtils.postVolley(this, "http://api.shop.example/App/ShopOrders/", map, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {

			}

			@Override
			public void onResponse(String result) {
				if (JsonParser.isValidJsonWithSimpleJudge(result)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (jsonObj.optString(JsonParser.JSON_CODE).equals(
							JsonParser.JSON_SUCCESS)) {
						List<ExpInfo> list = (List<ExpInfo>) JsonParser
								.getExpressList(result).get("data");

						// mExpList is cleared and refilled for the onClick size check, but the
						// adapter is only replaced when entries exist; an empty result keeps the
						// old adapter while mExpList stays empty, so mDetailTV shows the
						// no-tracking toast.
						mExpList.clear();
						mExpList.addAll(list);
						if (list.size() > 0) {
							mAdapter = new WuliuAdapter(
									OrderGoodDetailActivity.this, list, true);
							mListView.setAdapter(mAdapter);
						}

					}
				}
			}
		});
	}

	/**
	 * 获取订单详情
	 */
	private void getOrderDetail(final boolean first) {
		// first only decides whether failures are shown as toasts; reloads after actions pass
		// false so they stay quiet.
		Map<String, String> map = HttpParamsMapUtils.getOrderDetail(
				MyApp.userInfo.getId(), mOrderId);

		HTTPUtils.postVolley(this, "http://api.shop.example/App/ShopOrders/", map, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				if (first) {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}

			@Override
			public void onResponse(String result) {
				if (JsonParser.isValidJsonWithSimpleJudge(result)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(result);
						if (jsonObj.optString(JsonParser.JSON_CODE).equals(
								JsonParser.JSON_SUCCESS)) {
							mOrderEntity = (OrderEntity) JsonParser
									.getOrderDetail(result).get("data");
                            // Later requests and screens take the order id from getListid, so the
                            // id the screen was opened with is copied into the parsed entity.
                            mOrderEntity.setListid(mOrderId);
							// setData runs before getWuliuInfo because the tracking request reads
							// the list id set just above.
							setData();
							getWuliuInfo();
						} else {
							if (first) {
								showCustomToast(0,
										jsonObj.optString(JsonParser.JSON_MSG),
										null);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// jsonObj stays null only when the JSONObject constructor threw, which is then
					// reported like a network failure on the first load.
					if (jsonObj == null) {
						if (first) {
							showCustomToast(0, "不知怎的，网络君开小差去了~", null);
						}
					}

				} else {
					if (first) {
						showCustomToast(0, "不知怎的，网络君开小差去了~", null);
					}
				}
			}
		});

	}

	private void initPopupWindow() {
		// Three menu entries, each handing navigation to a Utils helper; the popup is shown below
		// mMoreIV from onClick.
		mMorePopupWindow = new HandyMenuPopupWindow(this);

		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页",
				new HandyMenuPopupWindow.OnHandyMenuListener() {

					@Override
					public void onMore() {
						Utils.toHome(OrderGoodDetailActivity.this);
					}
				});

		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的",
				new HandyMenuPopupWindow.OnHandyMenuListener() {

					@Override
					public void onMore() {
						Utils.toMine(OrderGoodDetailActivity.this);
					}
				});

		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助",
				new HandyMenuPopupWindow.OnHandyMenuListener() {

					@Override
					public void onMore() {
						Utils.toHelp(OrderGoodDetailActivity.this);
					}
				});
	}

	private void initViews() {

		mBottomLayout = (RelativeLayout) findViewById(R.id.mBottomLayout);
		mOperate1TV = (TextView) findViewById(R.id.mOperate1TV);
		mOperate2TV = (TextView) findViewById(R.id.mOperate2TV);
		mOperate3TV = (TextView) findViewById(R.id.mOperate3TV);
		mOperate4TV = (TextView) findViewById(R.id.mOperate4TV);
		// All four action buttons start invisible and are only made visible by showOperateTV once
		// order data is present.
		mOperate1TV.setVisibility(View.INVISIBLE);
		mOperate2TV.setVisibility(View.INVISIBLE);
		mOperate3TV.setVisibility(View.INVISIBLE);
		mOperate4TV.setVisibility(View.INVISIBLE);

		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mBackLayout.setOnClickListener(this);

		mMoreLayout = (RelativeLayout) findViewById(R.id.mMoreLayout);
		mMoreLayout.setOnClickListener(this);

		mMoreIV = (ImageView) findViewById(R.id.mMoreIV);

		mStateLayout = (RelativeLayout) findViewById(R.id.mStateLayout);
		mStateTV = (TextView) findViewById(R.id.mStateTV);

		mJindouzhifuLayout = (RelativeLayout) findViewById(R.id.mJindouzhifuLayout);
		mYuezhifuLayout = (RelativeLayout) findViewById(R.id.mYuezhifuLayout);

		mShouhuoNameTV = (TextView) findViewById(R.id.mShouhuoNameTV);
		mShouhuoTelTV = (TextView) findViewById(R.id.mShouhuoTelTV);
		mShouhuoAddressTV = (TextView) findViewById(R.id.mShouhuoAddressTV);

		mShopNameTV = (TextView) findViewById(R.id.mShopNameTV);
		mShangpinZongeTV = (TextView) findViewById(R.id.mShangpinZongeTV);
		mYunFeiTV = (TextView) findViewById(R.id.mYunFeiTV);
		mZuigaofanxianTV = (TextView) findViewById(R.id.mZuigaofanxianTV);
		mShifukuanTV = (TextView) findViewById(R.id.mShifukuanTV);

		mOrderNumberTV = (TextView) findViewById(R.id.mOrderNumberTV);

		mFukuanTypeLayout = (LinearLayout) findViewById(R.id.mFukuanTypeLayout);
		mFukuanStatueTV = (TextView) findViewById(R.id.mFukuanStatueTV);
		mFukuanTypeTV = (TextView) findViewById(R.id.mFukuanTypeTV);
		mXiadanTimeTV = (TextView) findViewById(R.id.mXiadanTimeTV);

		mFukuanTimeTV = (TextView) findViewById(R.id.mFukuanTimeTV);
		mFukuanLayout = (LinearLayout) findViewById(R.id.mFukuanLayout);
		mFahuoLayout = (LinearLayout) findViewById(R.id.mFahuoLayout);
		mChengjiaoLayout = (LinearLayout) findViewById(R.id.mChengjiaoLayout);
		mFahuoTimeTV = (TextView) findViewById(R.id.mFahuoTimeTV);
		mChengjiaoTimeTV = (TextView) findViewById(R.id.mChengjiaoTimeTV);

		mRemarkLayout = (LinearLayout) findViewById(R.id.mRemarkLayout);
		mRemarkTV = (TextView) findViewById(R.id.mRemarkTV);

		mPeisongLayout = (LinearLayout) findViewById(R.id.mPeisongLayout);
		mPeisongTypeTV = (TextView) findViewById(R.id.mPeisongTypeTV);

		mGoodsLayout = (LinearLayout) findViewById(R.id.mGoodsLayout);

		mYingfukuanTV = (TextView) findViewById(R.id.mYingfukuanTV);
		mYuezhifuTV = (TextView) findViewById(R.id.mYuezhifuTV);
		mJindouzhifuTV = (TextView) findViewById(R.id.mJindouzhifuTV);
		mShijizhifuTV = (TextView) findViewById(R.id.mShijizhifuTV);

		mListView = (ListViewForScrollView) findViewById(R.id.mListView);
		// Five empty ExpInfo placeholders give the list an adapter before real data arrives; the
		// list is hidden, so they are never shown unless tracking data replaces them.
		ArrayList<ExpInfo> mData = new ArrayList<ExpInfo>();
		mData.add(new ExpInfo());
		mData.add(new ExpInfo());
		mData.add(new ExpInfo());
		mData.add(new ExpInfo());
		mData.add(new ExpInfo());
		mAdapter = new WuliuAdapter(OrderGoodDetailActivity.this, mData, true);
		mListView.setAdapter(mAdapter);
		mListView.setVisibility(View.GONE);

		mDetailTV = (TextView) findViewById(R.id.mDetailTV);
		mDetailTV.setOnClickListener(this);

		mScrollView = (ScrollView) findViewById(R.id.mScrollView);

		mBtnHome = (Button) findViewById(R.id.mBtnHome);
		mBtnLook = (Button) findViewById(R.id.mBtnLook);
		mBtnDou = (Button) findViewById(R.id.mBtnDou);
		mBtnMine = (Button) findViewById(R.id.mBtnMine);
		mBtnHome.setOnClickListener(this);
		mBtnLook.setOnClickListener(this);
		mBtnDou.setOnClickListener(this);
		mBtnMine.setOnClickListener(this);

		mChouJiangLayout = (RelativeLayout) findViewById(R.id.mChouJiangLayout);

		mChouJiangTaype = (TextView) findViewById(R.id.mChouJiangTaype);

		mJiangPinLayout = (RelativeLayout) findViewById(R.id.mJiangPinLayout);

		mJiangPin = (TextView) findViewById(R.id.mJiangPin);

		mChouJiangTimeLayout = (RelativeLayout) findViewById(R.id.mChouJiangTimeLayout);

		mChouJiangTime = (TextView) findViewById(R.id.mChouJiangTime);

		mAddressLayout = (RelativeLayout) findViewById(R.id.mAddressLayout);

		mAddress = (TextView) findViewById(R.id.mAddress);

		mPhoneLayout = (RelativeLayout) findViewById(R.id.mPhoneLayout);

		mPhone = (TextView) findViewById(R.id.mPhone);

		chou2 = findViewById(R.id.chou2);
		chou3 = findViewById(R.id.chou3);
		chou4 = findViewById(R.id.chou4);
		chou5 = findViewById(R.id.chou5);

		// Resets the draw tap guard for a newly created screen.
		isbut = false;
	}

	/**
	 * Turns the raw sku text into display lines by deleting braces and single quotes and replacing
	 * each "#@@#" with a newline, e.g. "{'color':'red'#@@#'size':'L'}" becomes "color:red" and
	 * "size:L" on two lines; a null input throws inside the try and yields "".
	 */
	public static String getSkuValue(String str) {
		String skuvalue = "";
		try {
			skuvalue = str.replaceAll("\\{", "").replaceAll("\\}", "")
					.replaceAll("'", "").replace("#@@#", "\n");
		} catch (Exception e) {

		}

		return skuvalue;
	}

	private void setData() {
		// Clears earlier goods rows first so reloads do not stack duplicate rows.
		mGoodsLayout.removeAllViews();
		// Goods rows are only built for ordertype 1; for other types the goods area stays empty
		// while the rest of the order is still filled in.
		if (mOrderEntity.getOrdertype() == 1) {

			for (int i = 0; i < mOrderEntity.getGoods().size(); i++) {
				final OrderGoodEntity goodsInfo = mOrderEntity.getGoods().get(
						i);
				View goodsView = LayoutInflater.from(this).inflate(
						R.layout.item_myorder_goods_detail_zi, null);

				String skuValu = "";
				skuValu = getSkuValue(goodsInfo.getSkuvalue());

				TextView mSkuTV = (TextView) goodsView.findViewById(R.id.mSkuTV);
				mSkuTV.setText(skuValu);

				ImageView mGoodIconIV = (ImageView) goodsView
						.findViewById(R.id.mGoodIconIV);

				GlideUtil.loadImage(this, goodsInfo.getPicurl(), mGoodIconIV);

				TextView mPriceTV = (TextView) goodsView
						.findViewById(R.id.mPriceTV);
				TextView mOriginalPriceTV = (TextView) goodsView
						.findViewById(R.id.mOriginalPriceTV);
				TextView mGoodNameTV = (TextView) goodsView
						.findViewById(R.id.mGoodNameTV);

				TextView mGoodNumTV = (TextView) goodsView
						.findViewById(R.id.mGoodNumTV);
				mGoodNumTV.setText("x" + goodsInfo.getNum());

				mGoodNameTV.setText(goodsInfo.getGoodsname());
				mPriceTV.setText("￥" + goodsInfo.getPrice());
				mOriginalPriceTV.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
				mOriginalPriceTV.setText("￥" + goodsInfo.getOldprice());

				// Tapping a goods row opens its product page, passing the goods id as a string
				// extra.
				goodsView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(OrderGoodDetailActivity.this,
								GoodDetailActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("goodsid", goodsInfo.getGoodsid() + "");
						startActivity(intent);
					}
				});

				RelativeLayout mExpLayout = (RelativeLayout) goodsView
						.findViewById(R.id.mExpLayout);

				// The last row always shows its shipping area and earlier rows only do when
				// expismore is 1; the branch below can still hide it when no carrier name exists.
				// With three goods and expismore 0, only the third row shows the shared shipping
				// info.
				if (i == mOrderEntity.getGoods().size() - 1) {
					mExpLayout.setVisibility(View.VISIBLE);
				} else {
					if (mOrderEntity.getExpismore() == 1) {
						mExpLayout.setVisibility(View.VISIBLE);
					} else {
						mExpLayout.setVisibility(View.GONE);
					}

				}

				TextView mExpNameTV = (TextView) goodsView
						.findViewById(R.id.mExpNameTV);

				TextView mYundanTV = (TextView) goodsView
						.findViewById(R.id.mYundanTV);

				TextView mChakanWuliuTV = (TextView) goodsView
						.findViewById(R.id.mChakanWuliuTV);

				// expismore 1 means each item has its own carrier and waybill, and its tracking
				// dialog is opened for that item's skuid; otherwise the order-level carrier is
				// shown and the dialog gets "" for the whole order.
				if (mOrderEntity.getExpismore() == 1) {
					// 非合并物流
					if (TextUtils.isEmpty(goodsInfo.getExpinfo().getExpcomname())) {
						mExpLayout.setVisibility(View.GONE);
					} else {
						mExpNameTV.setText(goodsInfo.getExpinfo()
								.getExpcomname());
						mYundanTV
								.setText(goodsInfo.getExpinfo().getExporderno());

						mChakanWuliuTV
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										WuliuInfoDialog fragmentYes = new WuliuInfoDialog(
												OrderGoodDetailActivity.this,
												mOrderEntity, goodsInfo
														.getSkuid());
										fragmentYes.show(
												getSupportFragmentManager(),
												"wuliuInfo");
									}
								});
					}
				} else {
					// 合并物流
					if (TextUtils.isEmpty(mOrderEntity.getExpinfo()
							.getExpcomname())) {
						mExpLayout.setVisibility(View.GONE);
					} else {
						mExpNameTV
								.setText(mOrderEntity.getExpinfo().getExpcomname());
						mYundanTV.setText(mOrderEntity.getExpinfo().getExporderno());

						mChakanWuliuTV
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										WuliuInfoDialog fragmentYes = new WuliuInfoDialog(
												OrderGoodDetailActivity.this,
												mOrderEntity, "");
										fragmentYes.show(
												getSupportFragmentManager(),
												"wuliuInfo");
									}
								});
					}
				}
				mGoodsLayout.addView(goodsView);
			}
		}

		mYingfukuanTV.setText("￥" + mOrderEntity.getSysprice());

		// A zero balance part or zero bean part hides its row instead of showing a zero amount.
		if (mOrderEntity.getPriceacc() == 0) {
			mYuezhifuLayout.setVisibility(View.GONE);
		} else {
			mYuezhifuLayout.setVisibility(View.VISIBLE);
			mYuezhifuTV.setText("￥" + mOrderEntity.getPriceacc());
		}

		if (mOrderEntity.getYlmjindou() == 0) {
			mJindouzhifuLayout.setVisibility(View.GONE);
		} else {
			mJindouzhifuLayout.setVisibility(View.VISIBLE);
			mJindouzhifuTV.setText("" + mOrderEntity.getYlmjindou());
		}

		mShijizhifuTV.setText("￥" + mOrderEntity.getPrices());

		mShouhuoNameTV.setText(mOrderEntity.getRecname());
		mShouhuoTelTV.setText(mOrderEntity.getRecmobile());
		mShouhuoAddressTV.setText(mOrderEntity.getRecaddr());

		mShopNameTV.setText(mOrderEntity.getShopname());
		mShangpinZongeTV.setText("￥" + mOrderEntity.getGoodsprice());

		// A zero freight is written as the fixed text with two decimals rather than as the
		// number's default text.
		if (mOrderEntity.getExpprice() == 0.00) {
			mYunFeiTV.setText("￥0.00");
		} else {
			mYunFeiTV.setText("￥" + mOrderEntity.getExpprice());
		}

		mZuigaofanxianTV.setText(mOrderEntity.getRebateprice() + "");
		mShifukuanTV.setText("￥" + mOrderEntity.getPrices());

		mOrderNumberTV.setText(mOrderEntity.getOrderno());

		// Both branches keep the pay-type row visible; only the paid or unpaid label changes.
		if (mOrderEntity.getPaystatus() == 0) {
			mFukuanStatueTV.setText("未支付");
			mFukuanTypeLayout.setVisibility(View.VISIBLE);
		} else {
			mFukuanStatueTV.setText("已支付");
			mFukuanTypeLayout.setVisibility(View.VISIBLE);
		}

		// Maps the pay type code to its label; any code not listed falls back to the same label as
		// code 1.
		switch (mOrderEntity.getPaytype()) {
		case 0:
			mFukuanTypeTV.setText("金豆全额");
			break;
		case 1:
			mFukuanTypeTV.setText("微信");
			break;
		case 2:
			mFukuanTypeTV.setText("支付宝");
			break;
		case 3:
			mFukuanTypeTV.setText("财付通");
			break;
		case 90:
			mFukuanTypeTV.setText("账户余额");
			break;
		case 91:
			mFukuanTypeTV.setText("POS支付");
			break;
		case 92:
			mFukuanTypeTV.setText("转账汇款");
			break;

		default:
			mFukuanTypeTV.setText("微信");
			break;
		}

		// isshowprize 0 hides all prize rows and the chou dividers, 1 fills them by prizestatus,
		// and any other value leaves their visibility and text as they were.
		if (mOrderEntity.getIsshowprize() == 0) {
			mChouJiangLayout.setVisibility(View.GONE);
			mJiangPinLayout.setVisibility(View.GONE);
			mChouJiangTimeLayout.setVisibility(View.GONE);
			mAddressLayout.setVisibility(View.GONE);
			mPhoneLayout.setVisibility(View.GONE);
			chou2.setVisibility(View.GONE);
			chou3.setVisibility(View.GONE);
			chou4.setVisibility(View.GONE);
			chou5.setVisibility(View.GONE);
		} else if (mOrderEntity.getIsshowprize() == 1) {
			// prizestatus 0 and 2 keep only the header row with a status label; 9 shows the won
			// prize and its date, with address and phone only for prizetype 1; other statuses
			// change nothing.
			switch (mOrderEntity.getPrizestatus()) {

			case 0:
				mJiangPinLayout.setVisibility(View.GONE);
				mChouJiangTimeLayout.setVisibility(View.GONE);
				mAddressLayout.setVisibility(View.GONE);
				mPhoneLayout.setVisibility(View.GONE);
				chou3.setVisibility(View.GONE);
				chou4.setVisibility(View.GONE);
				chou5.setVisibility(View.GONE);
				mChouJiangTaype.setText("未参与");
				break;

			case 2:
				mJiangPinLayout.setVisibility(View.GONE);
				mChouJiangTimeLayout.setVisibility(View.GONE);
				mAddressLayout.setVisibility(View.GONE);
				mPhoneLayout.setVisibility(View.GONE);
				chou3.setVisibility(View.GONE);
				chou4.setVisibility(View.GONE);
				chou5.setVisibility(View.GONE);
				mChouJiangTaype.setText("已过期");
				break;

			case 9:
				if (mOrderEntity.getPrizeinfo().getPrizetype() == 1) {
					// The participation label depends on order status 98 or 99; any other status
					// leaves the label text unchanged.
					if (mOrderEntity.getStatus() == 98) {
						mChouJiangTaype.setText("已参与(评价后领取)");
					} else if (mOrderEntity.getStatus() == 99) {
						mChouJiangTaype.setText("已参与(已领取)");
					}
					mJiangPin.setText(mOrderEntity.getPrizeinfo().getPrizename());
					mChouJiangTime.setText(mOrderEntity.getPrizeinfo()
							.getCreatedate());

					mAddress.setText(mOrderEntity.getPrizeinfo().getAddr());
					mPhone.setText(mOrderEntity.getPrizeinfo().getMobile());
				} else {
					if (mOrderEntity.getStatus() == 98) {
						mChouJiangTaype.setText("已参与(评价后领取)");
					} else if (mOrderEntity.getStatus() == 99) {
						mChouJiangTaype.setText("已参与(已领取)");
					}

					mJiangPin.setText(mOrderEntity.getPrizeinfo().getPrizename());
					mChouJiangTime.setText(mOrderEntity.getPrizeinfo()
							.getCreatedate());
					mAddressLayout.setVisibility(View.GONE);
					mPhoneLayout.setVisibility(View.GONE);
					chou5.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}

		mXiadanTimeTV.setText(mOrderEntity.getCreatedate());

		// Each timeline row is shown only when its date from getDatelog is non-empty: date1 for
		// payment, date2 for shipping, date99 for completion.
		if (TextUtils.isEmpty(mOrderEntity.getDatelog().getDate1())) {
			mFukuanLayout.setVisibility(View.GONE);
		} else {
			mFukuanLayout.setVisibility(View.VISIBLE);
			mFukuanTimeTV
					.setText(mOrderEntity.getDatelog().getDate1());
		}

		if (TextUtils.isEmpty(mOrderEntity.getDatelog().getDate2())) {
			mFahuoLayout.setVisibility(View.GONE);
		} else {
			mFahuoLayout.setVisibility(View.VISIBLE);
			mFahuoTimeTV
					.setText(mOrderEntity.getDatelog().getDate2());
		}

		if (TextUtils.isEmpty(mOrderEntity.getDatelog().getDate99())) {
			mChengjiaoLayout.setVisibility(View.GONE);
		} else {
			mChengjiaoLayout.setVisibility(View.VISIBLE);
			mChengjiaoTimeTV.setText(mOrderEntity.getDatelog().getDate99());
		}

		// The remark row is hidden when the buyer left no message; the text is set either way.
		if (TextUtils.isEmpty(mOrderEntity.getUsermsg())) {
			mRemarkLayout.setVisibility(View.GONE);
		} else {
			mRemarkLayout.setVisibility(View.VISIBLE);
		}
		mRemarkTV.setText(mOrderEntity.getUsermsg());

		if (TextUtils.isEmpty(mOrderEntity.getExpinfo().getExpcomname())) {
			mPeisongTypeTV.setText("暂无");
			mPeisongLayout.setVisibility(View.GONE);
		} else {
			mPeisongTypeTV.setText(mOrderEntity.getExpinfo().getExpcomname());

		}

		// Whatever the branch above did, the delivery row ends up hidden; only its text differs.
		mPeisongLayout.setVisibility(View.GONE);

		// Adds up the nine show flags to get the action count; with the pay and cancel flags at 1
		// and the rest at 0, i is 2.
		int i = 0;
		i += mOrderEntity.getIsshowafterbtn();
		i += mOrderEntity.getIsshowcancelbtn();
		i += mOrderEntity.getIsshowcommentbtn();
		i += mOrderEntity.getIsshowdeletebtn();
		i += mOrderEntity.getIsshowexpbtn();

		i += mOrderEntity.getIsshowpaybtn();
		i += mOrderEntity.getIsshowrebatebtn();
		i += mOrderEntity.getIsshowreceivebtn();
		i += mOrderEntity.getIsshowrefundbtn();

		// These three flags decide whether the first action button is drawn in the orange style.
		boolean showComment = false;
		if (mOrderEntity.getIsshowcommentbtn() == 1) {
			showComment = true;
		}
		boolean showReceive = false;
		if (mOrderEntity.getIsshowreceivebtn() == 1) {
			showReceive = true;
		}

		boolean showPay = false;
		if (mOrderEntity.getIsshowpaybtn() == 1) {
			showPay = true;
		}

		// The status header is set last, from the order status code.
		showOperateTV(i, showComment, showReceive, showPay);
		setCurType(mOrderEntity.getStatus());
	}

	private void showOperateTV(int i, boolean showComment,
			boolean showReceive, boolean showPay) {

		// Labels arrive in getShowTexts order; split drops the trailing empty piece, so
		// "立即支付;取消订单;" gives two labels, while no flags give "" and a one-element array holding
		// "".
		String showText = getShowTexts(mOrderEntity);
		final String[] texts = showText.split(";");

		// All buttons are reset to invisible first so that a reload with fewer actions leaves no
		// stale buttons.
		mOperate1TV.setVisibility(View.INVISIBLE);
		mOperate2TV.setVisibility(View.INVISIBLE);
		mOperate3TV.setVisibility(View.INVISIBLE);
		mOperate4TV.setVisibility(View.INVISIBLE);

		// The first label goes to button 1, orange when the comment, receive or pay flag is set
		// and gray otherwise; an empty first label keeps the button hidden.
		if (texts.length > 0) {
			if (!texts[0].equalsIgnoreCase("")) {
				mOperate1TV.setVisibility(View.VISIBLE);
				if (showComment || showReceive || showPay) {
					mOperate1TV.setTextColor(Color.WHITE);
					mOperate1TV.setText(texts[0]);
					mOperate1TV.setBackgroundResource(R.drawable.text_myorder_orange);
				} else {
					mOperate1TV.setTextColor(Color.rgb(79, 79, 79));
					mOperate1TV.setText(texts[0]);
					mOperate1TV.setBackgroundResource(R.drawable.text_myorder_gray);
				}
			} else {
				mOperate1TV.setVisibility(View.INVISIBLE);
			}

		}

		// With no action flags the whole bottom bar is hidden.
		if (i == 0) {
			mBottomLayout.setVisibility(View.GONE);
		} else {
			mBottomLayout.setVisibility(View.VISIBLE);
		}

		// With fewer than four actions, slot 4 holds the draw button when isshowprizebtn is 1; the
		// binding loop below only assigns a slot-4 listener when a fourth label exists, so this
		// draw listener stays. Without the prize flag slot 4 is GONE.
		if (i < 4) {
			if (mOrderEntity.getIsshowprizebtn() == 1) {
				mOperate4TV.setVisibility(View.VISIBLE);
				mOperate4TV.setTextColor(Color.WHITE);
				mOperate4TV.setText("立即抽奖");
				mOperate4TV
						.setBackgroundResource(R.drawable.text_myorder_orange);

				mOperate4TV.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// isbut blocks a second draw request until the current one fails or the
						// draw dialog calls onSure.
						if (isbut == false) {
							isbut = true;
							operate(mOrderEntity, "立即抽奖");
						}

					}
				});
			} else {
				mOperate4TV.setVisibility(View.GONE);
			}
		}

		// Buttons 2 to 4 show labels 2 to 4 in gray, chosen by the action count; counts above 4
		// hit default and show only the first button.
		switch (i) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			mOperate2TV.setVisibility(View.VISIBLE);
			mOperate2TV.setText(texts[1]);
			mOperate2TV
					.setBackgroundResource(R.drawable.text_myorder_gray);
			break;
		case 3:
			mOperate2TV.setVisibility(View.VISIBLE);
			mOperate2TV.setText(texts[1]);
			mOperate2TV
					.setBackgroundResource(R.drawable.text_myorder_gray);

			mOperate3TV.setVisibility(View.VISIBLE);
			mOperate3TV.setText(texts[2]);
			mOperate3TV
					.setBackgroundResource(R.drawable.text_myorder_gray);
			break;
		case 4:
			mOperate2TV.setVisibility(View.VISIBLE);
			mOperate2TV.setText(texts[1]);
			mOperate2TV
					.setBackgroundResource(R.drawable.text_myorder_gray);

			mOperate3TV.setVisibility(View.VISIBLE);
			mOperate3TV.setText(texts[2]);
			mOperate3TV
					.setBackgroundResource(R.drawable.text_myorder_gray);

			mOperate4TV.setVisibility(View.VISIBLE);
			mOperate4TV.setText(texts[3]);
			mOperate4TV
					.setBackgroundResource(R.drawable.text_myorder_gray);
			break;

		default:
			break;
		}

		// Each listener captures its own label in the final local text, so a tap passes that label
		// to operate; labels past the fourth get no button.
		for (int t = 0; t < texts.length; t++) {
			final String text = texts[t];
			switch (t) {
			case 0:
				mOperate1TV.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						operate(mOrderEntity, text);
					}
				});
				break;
			case 1:
				mOperate2TV.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						operate(mOrderEntity, text);
					}
				});
				break;
			case 2:
				mOperate3TV.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						operate(mOrderEntity, text);
					}
				});
				break;
			case 3:
				mOperate4TV.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						operate(mOrderEntity, text);
					}
				});
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Dispatches purely on the exact label text, so these strings must match those built in
	 * getShowTexts and the draw label set in showOperateTV; an unknown label does nothing.
	 */
	protected void operate(final OrderEntity mEntity, String text) {
		if ("评价领惠通币".equals(text)) {
			CommentGetXianDialog dialog = new CommentGetXianDialog();
			dialog.setMoreListener(new CommentGetXianDialog.OnSingleListener() {

				@Override
				public void onSingle() {
					// needFlash is set only when the user goes on to the comment screen, which is
					// started with request code 106 so a RESULT_OK return also reloads.
					needFlash = true;
					Intent IT = new Intent(OrderGoodDetailActivity.this,
							CommentToSunActivity.class);
					IT.putExtra("shopid", mEntity.getShopid());
					IT.putExtra("orderId", mEntity.getListid());
					startActivityForResult(IT, 106);
				}
			});
			dialog.show(getSupportFragmentManager(), "dialog");

		} else if ("申请售后".equals(text)) {
			needFlash = true;
			Intent IT = new Intent(OrderGoodDetailActivity.this,
					SelectGoodsActivity.class);
			IT.putExtra("mOrderId", mEntity.getListid());
			startActivity(IT);
		} else if ("查看物流".equals(text)) {
			// An empty skuid asks the tracking dialog for the whole order.
			WuliuInfoDialog fragmentYes = new WuliuInfoDialog(this, mEntity, "");
			fragmentYes.show(getSupportFragmentManager(), "wuliuInfo");
		} else if ("取消订单".equals(text)) {
			final CancleOrderDialog mCancleOrderDialog = new CancleOrderDialog(
					OrderGoodDetailActivity.this, mEntity);
			mCancleOrderDialog.setListener(new CancleOrderDialog.OnCancleOrderListener() {

				@Override
				public void onCancle() {
					// The cancel reason is read from the dialog when the user confirms, then sent
					// with the cancel request.
					String liyou = mCancleOrderDialog.getLiyou();
					do_cancleOrder(liyou, mEntity);
				}
			});
			mCancleOrderDialog.builder().show();

		} else if ("我要退款".equals(text)) {
			OrderOperateTipDialog fragmentYes = new OrderOperateTipDialog("你确定要退款该订单吗？");
			fragmentYes
					.setListener(new OrderOperateTipDialog.OnOrderOperateListener() {

						@Override
						public void onSure() {
							do_tuikuan(mEntity);
						}
					});
			fragmentYes.show(getSupportFragmentManager(), null);

		} else if ("删除订单".equals(text)) {
			OrderOperateTipDialog fragmentYes = new OrderOperateTipDialog("你确定要删除该订单吗？");
			fragmentYes
					.setListener(new OrderOperateTipDialog.OnOrderOperateListener() {

						@Override
						public void onSure() {
							do_deleteOrder(mEntity);
						}
					});
			fragmentYes.show(getSupportFragmentManager(), null);

		} else if ("确定收货".equals(text)) {
			OrderOperateTipDialog fragmentYes = new OrderOperateTipDialog(
					"确定收货后，将无法退款，只能换货或者维修，是否确定收货？");
			fragmentYes
					.setListener(new OrderOperateTipDialog.OnOrderOperateListener() {

						@Override
						public void onSure() {
							do_shouhuo(mEntity);
						}
					});
			fragmentYes.show(getSupportFragmentManager(), null);

		} else if ("惠通币明细".equals(text)) {

			Intent IT = new Intent(OrderGoodDetailActivity.this,
					AccountReturnCashActivity.class);
			// Uses mOrderId rather than the entity's list id; both hold the same id after setData.
			IT.putExtra("ordernoid", mOrderId);
			startActivityForResult(IT, 105);

		} else if ("立即支付".equals(text)) {
			// needFlash is set before the pay request so the order reloads when the user returns
			// from the payment screen.
			needFlash = true;
			do_fukuan(mEntity);

		} else if ("立即抽奖".equals(text)) {
			getStaffGoodStatus();
		}

	}

	/********************************************************************************************
	 ******************************************************************************* 商品抽奖 开始
	 ********************************************************************************************/

	/**
	 * 商品抽奖
	 */
	public void getStaffGoodStatus() {
		// Nothing is sent when the user id or order id is empty.
		if (!TextUtils.isEmpty(MyApp.userInfo.getId())
				&& !TextUtils.isEmpty(mOrderId)) {
			Map<String, String> map = HttpParamsMapUtils.orderPrize(
					MyApp.userInfo.getId(), mOrderId);

			HTTPUtils.postVolley(this, "http://api.shop.example//index.php/App/ShopOrders/", map,
					new VolleyListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							isbut = false;
							showCustomToast(0, "不知怎的，网络君开小差去了~", null);
						}

						@SuppressLint("NewApi")
						@Override
						public void onResponse(String result) {
							if (JsonParser.isValidJsonWithSimpleJudge(result)) {
								JSONObject jsonObj = null;
								try {
									jsonObj = new JSONObject(result);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if (jsonObj.optString(JsonParser.JSON_CODE)
										.equals(JsonParser.JSON_SUCCESS)) {

									Prizeinfo shopInfo = (Prizeinfo) JsonParser
											.orderPrize(result).get("data");

									// total arrives as a string and is parsed to an int; only a
									// positive count opens the draw fragment, while an empty or
									// zero total ends here with no dialog.
									String prizetotal = shopInfo.getTotal();
									String musicurl = shopInfo.getMusicurl();
									if (!TextUtils.isEmpty(prizetotal)) {
										int s = Integer.valueOf(prizetotal);
										if (s > 0) {
											FragmentManager fragmentManager = getFragmentManager();
											ChouJiang fragmentYes = new ChouJiang(
													OrderGoodDetailActivity.this,
													prizetotal, musicurl);

											// onSure clears the tap guard; refresh reloads the
											// order with error toasts so a new prize state is
											// shown.
											fragmentYes
													.setListener(new ChouJiang.OnMysclbListen() {

														@Override
														public void onSure() {
															isbut = false;

														}

														@Override
														public void refresh() {
															getOrderDetail(true);
														}
													});

											// On large layouts the fragment is shown as a dialog;
											// otherwise it is added over android.R.id.content and
											// put on the back stack so Back removes it.
											if (mIsLargeLayout) {
												fragmentYes.show(
														fragmentManager,
														"dialog");
											} else {
												FragmentTransaction transaction = fragmentManager
														.beginTransaction();
												transaction
														.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
												transaction
														.add(android.R.id.content,
																fragmentYes)
														.addToBackStack(null)
														.commit();
											}
										}
									}
								} else {
									// A non-success code frees the draw button again and shows the
									// server message.
									isbut = false;
									showCustomToast(0,
											jsonObj.optString(JsonParser.JSON_MSG),
											null);
									// 不允许抽奖
								}
							} else {
								isbut = false;
								// 不允许抽奖
								showCustomToast(0, "不知怎的，网络君开小差去了~", null);
							}

						}
					});
		}
	}

	/********************************************************************************************
	 ******************************************************************************* 商品抽奖 结束
	 ********************************************************************************************/

	/**
	 * 确认收货
	 * 
	 * @param mEntity
	 */
	protected void do_shouhuo(final OrderEntity mEntity) {
		// On success, shows a toast and reloads the order quietly so the status and buttons
		// reflect the receipt.
		Map<String, String> map = HttpParamsMapUtils.receiveOrder(
				MyApp.userInfo.getId(), mEntity.getListid());
		HTTPUtils.postVolley(this, "http://api.shop.example/App/ShopOrders/", map, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}

			@Override
			public void onResponse(String result) {
				if (JsonParser.isValidJsonWithSimpleJudge(result)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (jsonObj.optString(JsonParser.JSON_CODE).equals(
							JsonParser.JSON_SUCCESS)) {
						showCustomToast(1, "确认收货成功", null);
						getOrderDetail(false);
					} else {
						showCustomToast(0,
								jsonObj.optString(JsonParser.JSON_MSG), null);
					}
				} else {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}

			}
		});
		
	}

	/**
	 * 申请退款
	 * 
	 * @param mEntity
	 */
	protected void do_tuikuan(final OrderEntity mEntity) {

		// Sends the refund request for the entity's list id; success is followed by a quiet
		// reload.
		Map<String, String> map = HttpParamsMapUtils.refundOrder(
				MyApp.userInfo.getId(), mEntity.getListid());
		HTTPUtils.postVolley(this, "http://api.shop.example/App/ShopOrders/", map, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}

			@Override
			public void onResponse(String result) {
				if (JsonParser.isValidJsonWithSimpleJudge(result)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (jsonObj.optString(JsonParser.JSON_CODE).equals(
							JsonParser.JSON_SUCCESS)) {
						showCustomToast(1, "退款成功", null);
						getOrderDetail(false);
					} else {
						showCustomToast(0,
								jsonObj.optString(JsonParser.JSON_MSG), null);
					}
				} else {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}

			}
		});

	}

	/**
	 * 去支付的操作
	 * 
	 * @param mEntity
	 */
	private void do_fukuan(final OrderEntity mEntity) {
		// On success, reads payid from the data object and opens the payment screen with ordertype
		// "1"; the screen itself is not reloaded here, onResume does that through needFlash.
		Map<String, String> map = HttpParamsMapUtils.paymentOrder(
				MyApp.userInfo.getId(), mEntity.getListid());
		HTTPUtils.postVolley(this, "http://api.shop.example/App/ShopOrders/", map, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);

			}

			@Override
			public void onResponse(String result) {
				if (JsonParser.isValidJsonWithSimpleJudge(result)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (jsonObj.optString(JsonParser.JSON_CODE).equals(
							JsonParser.JSON_SUCCESS)) {
						JSONObject object = jsonObj.optJSONObject("data");
						String payid = object.optString("payid");
						Intent IT = new Intent(OrderGoodDetailActivity.this,
								PaymentDetailActivity.class);
						IT.putExtra("ordertype", "1");
						IT.putExtra("payid", payid);
						startActivity(IT);
					} else {
						showCustomToast(0,
								jsonObj.optString(JsonParser.JSON_MSG), null);
					}
				} else {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});

	}

	/**
	 * 删除订单
	 * 
	 * @param mEntity
	 */
	protected void do_deleteOrder(OrderEntity mEntity) {
		// After success the toast callback finishes this screen, since the order no longer exists.
		Map<String, String> map = HttpParamsMapUtils.deleteOrder(
				MyApp.userInfo.getId(), mEntity.getListid());
		HTTPUtils.postVolley(this, "http://api.shop.example/App/ShopOrders/", map, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);

			}

			@Override
			public void onResponse(String result) {
				if (JsonParser.isValidJsonWithSimpleJudge(result)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (jsonObj.optString(JsonParser.JSON_CODE).equals(
							JsonParser.JSON_SUCCESS)) {
						showCustomToast(1, "删除订单成功", new AutoLayoutActivity.ToastCallback() {

							@Override
							public void next() {
								finish();
							}
						});

					} else {
						showCustomToast(0,
								jsonObj.optString(JsonParser.JSON_MSG), null);
					}
				} else {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});

	}

	/**
	 * 取消订单
	 * 
	 * @param liyou
	 * @param mEntity
	 */
	protected void do_cancleOrder(String liyou, OrderEntity mEntity) {
		// Sends the cancel request with the reason chosen in CancleOrderDialog, then reloads
		// before the success toast.
		Map<String, String> map = HttpParamsMapUtils.cancleOrder(
				MyApp.userInfo.getId(), mEntity.getListid(), liyou);

		HTTPUtils.postVolley(this, "http://api.shop.example/App/ShopOrders/", map, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}

			@Override
			public void onResponse(String result) {
				if (JsonParser.isValidJsonWithSimpleJudge(result)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (jsonObj.optString(JsonParser.JSON_CODE).equals(
							JsonParser.JSON_SUCCESS)) {
						getOrderDetail(false);
						showCustomToast(1, "取消订单操作成功", null);

					} else {
						showCustomToast(0,
								jsonObj.optString(JsonParser.JSON_MSG), null);
					}
				} else {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});

	}

	private String getShowTexts(OrderEntity mEntity) {
		// Builds a semicolon-terminated label list in a fixed order: pay, refund, comment,
		// receive, after-sale, cancel, delete, tracking, rebate detail. This order decides which
		// button each action lands on, e.g. pay and cancel give "立即支付;取消订单;" with pay in slot 1.
		StringBuffer sb = new StringBuffer();
		if (mEntity.getIsshowpaybtn() == 1) {
			sb.append("立即支付;");
		}

		if (mEntity.getIsshowrefundbtn() == 1) {
			sb.append("我要退款;");
		}

		if (mEntity.getIsshowcommentbtn() == 1) {
			sb.append("评价领惠通币;");
		}

		if (mEntity.getIsshowreceivebtn() == 1) {
			sb.append("确定收货;");
		}

		if (mEntity.getIsshowafterbtn() == 1) {
			sb.append("申请售后;");
		}

		if (mEntity.getIsshowcancelbtn() == 1) {
			sb.append("取消订单;");
		}

		if (mEntity.getIsshowdeletebtn() == 1) {
			sb.append("删除订单;");
		}

		if (mEntity.getIsshowexpbtn() == 1) {
			sb.append("查看物流;");
		}

		if (mEntity.getIsshowrebatebtn() == 1) {
			sb.append("惠通币明细;");
		}

		return sb.toString();
	}

	private void setCurType(int orderState) {
		// Maps the order status to header text and background; 3 and 4 share the closed
		// background, and an unknown status leaves the header as it was.
		switch (orderState) {
		case 0:
			mStateLayout.setBackgroundResource(R.drawable.w_myorder_state_daifukuan_bg);
			mStateTV.setText("待付款");

			break;

		case 1:
			mStateLayout.setBackgroundResource(R.drawable.w_myorder_state_daifahuo_bg);
			mStateTV.setText("待发货");

			break;

		case 2:
			mStateLayout.setBackgroundResource(R.drawable.w_myorder_state_yifahuo_bg);
			mStateTV.setText("待收货");

			break;

		case 98:
			mStateLayout.setBackgroundResource(R.drawable.w_myorder_state_yishouhuo_bg);
			mStateTV.setText("待评价");

			break;

		case 99:
			mStateLayout.setBackgroundResource(R.drawable.w_myorder_state_finish_bg);
			mStateTV.setText("已完成");

			break;

		case 3:
			mStateLayout.setBackgroundResource(R.drawable.w_myorder_state_close_bg);
			mStateTV.setText("订单取消");

			break;

		case 4:
			mStateLayout.setBackgroundResource(R.drawable.w_myorder_state_close_bg);
			mStateTV.setText("交易关闭");

			break;

		default:
			break;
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

		case R.id.mBtnHome:
			// The static MainActivity.fragmentTag is set before starting MainActivity with
			// CLEAR_TOP, so the tab choice travels through that field rather than the intent.
			MainActivity.fragmentTag = 0;
			Intent intent = new Intent(OrderGoodDetailActivity.this,
					MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 清理到主页
			startActivity(intent);
			finish();
			// Passing 0 for both animations switches off the transition when this screen closes.
			overridePendingTransition(0, 0);
			break;

		case R.id.mBtnLook:
			Intent mTtLook = new Intent(this, MainMoneyActivity.class);
			// Each of these buttons sets the static MainMoneyActivity.code before starting that
			// screen, then closes this one.
			MainMoneyActivity.code = "to_look_frag";
			startActivity(mTtLook);
			finish();
			overridePendingTransition(0, 0);

			break;

		case R.id.mBtnDou:
			Intent mTtDou = new Intent(this, MainMoneyActivity.class);
			MainMoneyActivity.code = "to_dou_frag";
			startActivity(mTtDou);
			finish();
			overridePendingTransition(0, 0);
			break;

		case R.id.mBtnMine:
			Intent mTtUserMain = new Intent(this, MainMoneyActivity.class);
			MainMoneyActivity.code = "to_mine_frag";
			startActivity(mTtUserMain);
			finish();
			overridePendingTransition(0, 0);
			break;

		case R.id.mDetailTV:
			// Toggles the tracking list only when entries exist; on opening, the scroll is posted
			// 100 ms later so the list has been laid out before the view scrolls down 1200 pixels.
			if (mExpList.size() > 0) {
				if (mListView.getVisibility() == View.GONE) {
					mListView.setVisibility(View.VISIBLE);
						mScrollView.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							mScrollView.scrollBy(0, 1200);
						}
					}, 100);
				} else {
					mListView.setVisibility(View.GONE);
				}
			} else {
				showCustomToast(0, "暂无物流信息", null);
			}
			break;

		default:
			break;
		}
	}

}

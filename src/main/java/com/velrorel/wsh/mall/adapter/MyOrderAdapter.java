/*
 * Fills a list of orders, choosing each row's content block, footer and status label from the
 * order's type (1, 2, or anything else) and status code, and turning the order's show-button flags
 * into up to four action buttons. A tap on a button goes through operate, which opens a screen,
 * shows a dialog or posts a request to the shop-orders endpoint. After a successful cancel,
 * receive or refund, getOrderDetail fetches that order again and replaces it in mDatas; a
 * successful delete removes it instead. Most taps first send an "adapter_fragment" broadcast
 * carrying the row position, order id and curType. The shared isbut flag blocks taps on the row
 * body and repeat prize taps while a prize request or its dialog is open.
 */
package com.velrorel.wsh.mall.adapter;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.aftermarket.CommentToSunActivity;
import com.velrorel.wsh.mall.activity.aftermarket.SelectGoodsActivity;
import com.velrorel.wsh.mall.activity.mine.AccountReturnCashActivity;
import com.velrorel.wsh.mall.activity.orders.OrderGoodDetailActivity;
import com.velrorel.wsh.mall.activity.orders.OrderServerDetailActivity;
import com.velrorel.wsh.mall.activity.orders.OrderShopDetailActivity;
import com.velrorel.wsh.mall.activity.orders.PaymentDetailActivity;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.OrderEntity;
import com.velrorel.wsh.mall.entity.OrderGoodEntity;
import com.velrorel.wsh.mall.entity.Prizeinfo;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.CancleOrderDialog;
import com.velrorel.wsh.mall.widget.ChouJiang;
import com.velrorel.wsh.mall.widget.CommentGetXianDialog;
import com.velrorel.wsh.mall.widget.OrderOperateTipDialog;
import com.velrorel.wsh.mall.widget.WuliuInfoDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for the order list; every network callback below edits mDatas and calls
 * notifyDataSetChanged, so all row changes show up through getView.
 */
public class MyOrderAdapter extends BaseAdapter {


	/**
	 * After the constructor this is the caller's own list object, so removals and replacements
	 * made here are seen by the caller's list, and changes the caller makes are seen here.
	 */
	public List<OrderEntity> mDatas = new ArrayList<OrderEntity>();
	private AutoLayoutActivity mContext;
	protected android.view.LayoutInflater mInflater;
	/**
	 * True from a prize-button tap until the prize flow ends; while true, taps on a row's goods
	 * area and on the prize button are ignored.
	 */
	public boolean isbut;
	/**
	 * Passed unchanged as the "type" extra of every "adapter_fragment" broadcast; nothing else in
	 * this class reads it.
	 */
	public int curType;

	/**
	 * The list is stored by reference, not copied; isbut starts false so rows are tappable at
	 * once.
	 */
	public MyOrderAdapter(AutoLayoutActivity context, List<OrderEntity> data, int type) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mDatas = data;
		curType = type;
		isbut = false;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, so ids change when an order is removed.
		return position;
	}

	/**
	 * 是否显示大布局，应对屏幕 内容布局和底部布局的固定
	 */
	boolean mIsLargeLayout;

	/**
	 * Holds one row's view references; it is stored as the row's tag so a recycled row skips
	 * findViewById.
	 */
	class ViewHolder {
		RelativeLayout mOperateLayout;
		LinearLayout mRootLayout;// 整个跟布局
		TextView mOrderNumberTV;// 订单号
		ImageView misshowprizepicTV;
		TextView mOrderStateTV;// 订单状态
		TextView mOperate1TV;
		TextView mOperate2TV;
		TextView mOperate3TV;
		TextView mOperate4TV;

		TextView mShopXiaofeiTypeTV;// 订单类型：消费，到店订单，商品订单

		RelativeLayout mShopBottomLayout;// 到店消费的布局
		TextView mShopHejiTV;

		LinearLayout mGoodBottomLayout;// 商品订单布局
		LinearLayout mGoodsLayout;

		TextView mHejiTV;
		TextView mExpFeeTV;
		TextView mGoodsNumTV;

		ImageView mErweimaIV;// 二维码
		RelativeLayout mUseTimeLayout;
		TextView mUseTimeTV;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		// A new row is inflated only when the list has none to recycle; a recycled row keeps every
		// value from the order it last showed, so each field below must be set on every bind.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_myorder, parent, false);

			// Read only when a new row is inflated; until the first row is inflated it stays
			// false, which makes getStaffGoodStatus add the prize fragment full screen.
			mIsLargeLayout = mContext.getResources().getBoolean(R.bool.large_layout);

			holder = new ViewHolder();

			holder.mOperateLayout = (RelativeLayout) convertView.findViewById(R.id.mOperateLayout);
			holder.mRootLayout = (LinearLayout) convertView.findViewById(R.id.mRootLayout);
			holder.mOrderNumberTV = (TextView) convertView.findViewById(R.id.mOrderNumberTV);
			holder.misshowprizepicTV = (ImageView) convertView.findViewById(R.id.misshowprizepicTV);
			holder.mOrderStateTV = (TextView) convertView.findViewById(R.id.mOrderStateTV);
			holder.mOperate1TV = (TextView) convertView.findViewById(R.id.mOperate1TV);
			holder.mOperate2TV = (TextView) convertView.findViewById(R.id.mOperate2TV);
			holder.mOperate3TV = (TextView) convertView.findViewById(R.id.mOperate3TV);
			holder.mOperate4TV = (TextView) convertView.findViewById(R.id.mOperate4TV);

			holder.mShopXiaofeiTypeTV = (TextView) convertView.findViewById(R.id.mShopXiaofeiTypeTV);

			holder.mShopBottomLayout = (RelativeLayout) convertView.findViewById(R.id.mShopBottomLayout);
			holder.mShopHejiTV = (TextView) convertView.findViewById(R.id.mShopHejiTV);

			holder.mGoodBottomLayout = (LinearLayout) convertView.findViewById(R.id.mGoodBottomLayout);
			holder.mGoodsLayout = (LinearLayout) convertView.findViewById(R.id.mGoodsLayout);

			holder.mHejiTV = (TextView) convertView.findViewById(R.id.mHejiTV);
			holder.mExpFeeTV = (TextView) convertView.findViewById(R.id.mExpFeeTV);
			holder.mGoodsNumTV = (TextView) convertView.findViewById(R.id.mGoodsNumTV);

			holder.mErweimaIV = (ImageView) convertView.findViewById(R.id.mErweimaIV);

			holder.mUseTimeLayout = (RelativeLayout) convertView.findViewById(R.id.mUseTimeLayout);
			holder.mUseTimeTV = (TextView) convertView.findViewById(R.id.mUseTimeTV);

			// The holder must be tagged here, or the else branch would cast a null tag.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OrderEntity info = (OrderEntity) getItem(position);

		holder.mOrderNumberTV.setText("订单号：" + info.getOrderno());
		// Only 1 and 0 are handled; any other value leaves the prize badge as the recycled row
		// last had it.
		int isshowprize = info.getIsshowprizepic();
		if (isshowprize == 1) {
			holder.misshowprizepicTV.setVisibility(View.VISIBLE);
			GlideUtil.loadImageGif(mContext, R.drawable.w_jiang, holder.misshowprizepicTV);
		} else if (isshowprize == 0) {
			holder.misshowprizepicTV.setVisibility(View.GONE);
		}

		// Set again on every bind so the listener holds this row's position and order. While isbut
		// is true the tap does nothing.
		holder.mGoodsLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				if (!isbut) {
					Intent send = new Intent("adapter_fragment");
					send.putExtra("position", position);
					send.putExtra("id", info.getListid());
					send.putExtra("type", curType);
					// The broadcast goes out before the detail screen opens, so receivers learn
					// which row and order was tapped. Type 1 opens goods detail, 2 the in-store
					// detail, 3 the service detail; any other type only broadcasts.
					mContext.sendBroadcast(send);
					if (info.getOrdertype() == 1) {
						// 实物订单
						Intent IT = new Intent(mContext, OrderGoodDetailActivity.class);
						IT.putExtra("mOrderId", info.getListid());
						mContext.startActivity(IT);

					} else if (info.getOrdertype() == 2) {
						// 到店消费
						Intent IT = new Intent(mContext, OrderShopDetailActivity.class);
						IT.putExtra("mOrderId", info.getListid());
						mContext.startActivity(IT);
					} else if (info.getOrdertype() == 3) {
						Intent IT = new Intent(mContext, OrderServerDetailActivity.class);
						IT.putExtra("mOrderId", info.getListid());
						mContext.startActivity(IT);
					}

				}

			}
		});

		// Type 3 reads "服务订单" (service order), type 2 "到店消费" (in-store consumption); goods orders
		// and unknown types get an empty label.
		String ordertype = info.getOrdertype() == 3 ? "服务订单"
				: info.getOrdertype() == 2 ? "到店消费" : "";
				holder.mShopXiaofeiTypeTV.setText(ordertype);
				int isshowafterbtn = info.getIsshowafterbtn();
				int isshowcancelbtn = info.getIsshowcancelbtn();
				int isshowcommentbtn = info.getIsshowcommentbtn();
				int isshowdeletebtn = info.getIsshowdeletebtn();
				int isshowexpbtn = info.getIsshowexpbtn();
				int isshowpaybtn = info.getIsshowpaybtn();
				int isshowrebatebtn = info.getIsshowrebatebtn();
				int isshowreceivebtn = info.getIsshowreceivebtn();
				int isshowrefundbtn = info.getIsshowrefundbtn();
				// Adds up the nine button flags, leaving out the prize flag; this works only if
				// each flag is 0 or 1. For example pay = 1 and cancel = 1 give showNum = 2.
				int showNum = isshowafterbtn + isshowcancelbtn
						+ isshowcommentbtn + isshowdeletebtn + isshowexpbtn
						+ isshowpaybtn + isshowrebatebtn + isshowreceivebtn
						+ isshowrefundbtn;// 获取操作按钮的个数，除去抽奖按钮
						// Any of these three flags makes the first button orange instead of gray.
						boolean showComment = (isshowcommentbtn == 1) ? true : false;
						boolean showReceive = (isshowreceivebtn == 1) ? true : false;
						boolean showPay = (isshowpaybtn == 1) ? true : false;

						showOperateTV(holder, info, showNum, showComment, showReceive,
								showPay, position);
						// Maps status to label and color; for status 1 and 2 the label also
						// depends on order type. A status not listed here (for example 6) leaves
						// the recycled row's previous label and color.
						switch (info.getStatus()) {
						case 0:
							holder.mOrderStateTV.setText("待付款");
							holder.mOrderStateTV.setTextColor(mContext.getResources().getColor(R.color.status_dfk));
							break;
						case 1:
							if (info.getOrdertype() == 3) {
								holder.mOrderStateTV.setText("审核中");
								holder.mOrderStateTV.setTextColor(mContext.getResources().getColor(R.color.status_shz));
							} else {
								holder.mOrderStateTV.setText("待发货");
								holder.mOrderStateTV.setTextColor(mContext.getResources().getColor(R.color.status_dfh));
							}
							break;
						case 99:
							holder.mOrderStateTV.setText("已完成 ");
							holder.mOrderStateTV.setTextColor(mContext.getResources().getColor(R.color.status_ywc));
							break;
						case 2:
							if (info.getOrdertype() == 2) {
								holder.mOrderStateTV.setText("到店消费");
								holder.mOrderStateTV.setTextColor(mContext.getResources().getColor(R.color.status_ddxf));
							} else if (info.getOrdertype() == 3) {
								holder.mOrderStateTV.setText("审核中");
								holder.mOrderStateTV.setTextColor(mContext.getResources().getColor(R.color.status_shz));
							} else {
								holder.mOrderStateTV.setText("待收货");
								holder.mOrderStateTV.setTextColor(mContext.getResources().getColor(R.color.status_dsh));
							}
							break;
						case 3:
							holder.mOrderStateTV.setText("订单取消");
							holder.mOrderStateTV.setTextColor(mContext.getResources().getColor(R.color.status_ddqx));
							break;
						case 4:
							holder.mOrderStateTV.setText("交易关闭");
							holder.mOrderStateTV.setTextColor(mContext.getResources().getColor(R.color.status_jyclose));
							break;
						case 5:
							holder.mOrderStateTV.setText("交易关闭");
							holder.mOrderStateTV.setTextColor(mContext.getResources().getColor(R.color.status_jyclose));
							break;
						case 98:
							holder.mOrderStateTV.setText("待评价");
							holder.mOrderStateTV.setTextColor(mContext.getResources().getColor(R.color.status_dpj));
							break;
						}

						// 开始设置内容布局
						holder.mGoodsLayout.removeAllViews();
						// Child views were cleared just above because a recycled row still holds
						// the previous order's children. A type 1 (goods) order hides the
						// use-time, QR and shop footer views and shows the goods footer with
						// total, item count and shipping fee.
						if (info.getOrdertype() == 1) {// 实物订单
							holder.mUseTimeLayout.setVisibility(View.GONE);
							holder.mErweimaIV.setVisibility(View.GONE);
							holder.mShopBottomLayout.setVisibility(View.GONE);
							holder.mGoodBottomLayout.setVisibility(View.VISIBLE);
							holder.mHejiTV.setText("￥" + info.getGoodsprice());// 合计：？元
							holder.mGoodsNumTV.setText(info.getGoodsnum() + "");// 合计的同时：？件商品
							holder.mExpFeeTV.setText("含运费：" + info.getExpprice() + "元");

							// mDatas.get(position) is the same entry as info, so each of its goods
							// gets one child row.
							for (int i = 0; i < mDatas.get(position).getGoods().size(); i++) {
								View goodsView = mInflater.inflate(R.layout.item_myorder_goods_zi, null);
								ImageView mGoodIconIV = (ImageView) goodsView.findViewById(R.id.mGoodIconIV);// 商品图标

								final OrderGoodEntity goodsInfo = mDatas.get(position).getGoods().get(i);
								GlideUtil.loadImage(mContext, goodsInfo.getPicurl(), mGoodIconIV);

								TextView mPriceTV = (TextView) goodsView.findViewById(R.id.mPriceTV);// 最新价格
								TextView mOriginalPriceTV = (TextView) goodsView.findViewById(R.id.mOriginalPriceTV);// 原价格
								TextView mGoodNameTV = (TextView) goodsView.findViewById(R.id.mGoodNameTV);// 商品名称
								TextView mSkuTV = (TextView) goodsView.findViewById(R.id.mSkuTV);// 商品参数
								TextView mGoodNumTV = (TextView) goodsView.findViewById(R.id.mGoodNumTV);// 商品个数

								mGoodNumTV.setText("x" + goodsInfo.getNum());
								// The spec string goes through getSkuValue, so each
								// "#@@#"-separated spec pair is shown on its own line.
								mSkuTV.setText(getSkuValue(goodsInfo.getSkuvalue()));
								mGoodNameTV.setText(goodsInfo.getGoodsname());
								mPriceTV.setText("￥" + goodsInfo.getPrice());
								// Draws the original price struck through, next to the current
								// price.
								mOriginalPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
								mOriginalPriceTV.setText("￥" + goodsInfo.getOldprice());

								holder.mGoodsLayout.addView(goodsView);

							}

						} else if (info.getOrdertype() == 2) {// 到店消费
							// A type 2 (in-store) order shows the shop footer with info.getPrice()
							// and the use-time row. Only the first goods entry is drawn.
							holder.mUseTimeLayout.setVisibility(View.VISIBLE);
							holder.mErweimaIV.setVisibility(View.GONE);
							holder.mShopBottomLayout.setVisibility(View.VISIBLE);
							holder.mGoodBottomLayout.setVisibility(View.GONE);
							holder.mShopHejiTV.setText("￥" + info.getPrice());// 合计：？元
							// With no goods entries, no child is added and holder.mUseTimeTV keeps
							// the text it had before.
							if (mDatas.get(position).getGoods().size() > 0) {
								View goodsView = mInflater.inflate(R.layout.item_myorder_shop_zi, null);
								ImageView mGoodIconIV = (ImageView) goodsView.findViewById(R.id.mGoodIconIV);// 店铺图标
								final OrderGoodEntity goodsInfo = mDatas.get(position).getGoods().get(0);
								GlideUtil.loadImage(mContext, goodsInfo.getPicurl(), mGoodIconIV);

								TextView mShopNameTV = (TextView) goodsView.findViewById(R.id.mShopNameTV);// 店铺名称
								TextView mAddressTV = (TextView) goodsView.findViewById(R.id.mAddressTV);// 店铺地址
								TextView mTelphoneTV = (TextView) goodsView.findViewById(R.id.mTelphoneTV);// 联系电话
								// This mUseTimeTV belongs to the child view and shows the spec;
								// holder.mUseTimeTV, set below, shows the valid period.
								TextView mUseTimeTV = (TextView) goodsView.findViewById(R.id.mUseTimeTV);// 规格
								TextView mNumTV = (TextView) goodsView.findViewById(R.id.mNumTV);// 份数

								mNumTV.setText("x" + goodsInfo.getNum());
								mShopNameTV.setText(goodsInfo.getGoodsname());
								mAddressTV.setText("地址：" + goodsInfo.getShopaddr());
								mTelphoneTV.setText("电话：" + goodsInfo.getShopmobile());

								// Goods-level dates win when both are non-null, even if empty.
								// Otherwise order-level dates are used when both are non-empty,
								// and "无" (none) when either is empty. With start A and end B the
								// text is "A至B".
								if(goodsInfo.getStartdate()!=null&&goodsInfo.getEnddate()!=null){
									holder.mUseTimeTV.setText(goodsInfo.getStartdate()+"至"+goodsInfo.getEnddate());
								}else if(TextUtils.isEmpty(info.getStartdate())||TextUtils.isEmpty(info.getEnddate())){
									holder.mUseTimeTV.setText("无");
								}else{
									holder.mUseTimeTV.setText(info.getStartdate()+"至"+info.getEnddate());
								}
								// 规格
								mUseTimeTV.setText("规格：" + getSkuValue(goodsInfo.getSkuvalue()));
								holder.mGoodsLayout.addView(goodsView);

							}

						} else {// 服务订单
							// Type 3 and any type other than 1 or 2 take this branch: shop footer,
							// no use-time row, first entry only.
							holder.mUseTimeLayout.setVisibility(View.GONE);
							holder.mErweimaIV.setVisibility(View.GONE);
							holder.mShopBottomLayout.setVisibility(View.VISIBLE);
							holder.mGoodBottomLayout.setVisibility(View.GONE);
							holder.mShopHejiTV.setText("￥" + info.getPrice());// 合计：？元
							if (mDatas.get(position).getGoods().size() > 0) {
								View serviceView = mInflater.inflate(R.layout.item_myorder_service_zi, null);
								ImageView mGoodIconIV = (ImageView) serviceView.findViewById(R.id.mGoodIconIV);// 店铺图标
								final OrderGoodEntity goodsInfo = mDatas.get(position).getGoods().get(0);
								GlideUtil.loadImage(mContext, goodsInfo.getPicurl(), mGoodIconIV);

								TextView mShopNameTV = (TextView) serviceView.findViewById(R.id.mShopNameTV);// 店铺名称
								TextView mAddressTV = (TextView) serviceView.findViewById(R.id.mAddressTV);// 店铺地址
								TextView mTelphoneTV = (TextView) serviceView.findViewById(R.id.mTelphoneTV);// 联系电话

								// Prefers the shop name on the goods entry and falls back to the
								// order's shop name when that is empty.
								if (!TextUtils.isEmpty(goodsInfo.getShopname())) {
									mShopNameTV.setText(goodsInfo.getShopname());
								} else {
									mShopNameTV.setText(info.getShopname());
								}
								mAddressTV.setText("地址：" + goodsInfo.getShopaddr());
								mTelphoneTV.setText("电话：" + goodsInfo.getShopmobile());

								holder.mGoodsLayout.addView(serviceView);

							}

						}
						return convertView;
	}

	/**
	 * 把规格隔开
	 */
	public static String getSkuValue(String str) {
		// Removes braces and single quotes, then turns each "#@@#" into a line break, so
		// "{'色':'红'}#@@#{'码':'L'}" becomes "色:红" and "码:L" on two lines. A null input throws
		// inside the try and the method returns an empty string.
		String ss = "";
		try {
			ss = str.replaceAll("\\{", "").replaceAll("\\}", "").replaceAll("'", "")
					.replace("#@@#", "\n");
		} catch (Exception e) {
		}
		return ss;
	}


	/**
	 * 判断有哪些操作栏
	 */
	private void showOperateTV(ViewHolder holder, final OrderEntity mEntity,
			int showNum, boolean showComment, boolean showReceive,
			boolean showPay, final int position) {

		// Button labels come from getShowTexts in a fixed order; the slot each label lands in
		// depends on that order.
		String showText = getShowTexts(mEntity);

		String[] texts = showText.split(";");
		// All four buttons are hidden first because the row may be recycled; only the branches
		// below make them visible again.
		holder.mOperate1TV.setVisibility(View.GONE);
		holder.mOperate2TV.setVisibility(View.GONE);
		holder.mOperate3TV.setVisibility(View.GONE);
		holder.mOperate4TV.setVisibility(View.GONE);
		// An empty label string splits to a single empty entry, which hides the first button. The
		// color comes from the flags, not from the label: with refund = 1 and comment = 1 the
		// first label is "我要退款" (refund) but it is drawn orange.
		if (texts.length > 0 && !texts[0].equalsIgnoreCase("")) {
			holder.mOperate1TV.setVisibility(View.VISIBLE);
			if (showComment || showReceive || showPay) {
				holder.mOperate1TV.setTextColor(Color.WHITE);
				holder.mOperate1TV.setText(texts[0]);
				holder.mOperate1TV.setBackgroundResource(R.drawable.text_myorder_orange);
			} else {
				holder.mOperate1TV.setTextColor(Color.rgb(79, 79, 79));
				holder.mOperate1TV.setText(texts[0]);
				holder.mOperate1TV.setBackgroundResource(R.drawable.text_myorder_gray);
			}
		} else {
			holder.mOperate1TV.setVisibility(View.GONE);
		}
		// The whole bar hides when showNum is 0, so an order whose only flag is the prize flag
		// shows no bar at all.
		if (showNum == 0) {
			holder.mOperateLayout.setVisibility(View.GONE);
		} else {
			holder.mOperateLayout.setVisibility(View.VISIBLE);
		}
		// Shows buttons 2 to 4 according to showNum, reading labels by index. A showNum of 1, or
		// above 4, matches no case and leaves only the first button.
		switch (showNum) {
		case 2:
			holder.mOperate2TV.setVisibility(View.VISIBLE);
			holder.mOperate2TV.setText(texts[1]);
			holder.mOperate2TV.setBackgroundResource(R.drawable.text_myorder_gray);
			break;
		case 3:
			holder.mOperate2TV.setVisibility(View.VISIBLE);
			holder.mOperate2TV.setText(texts[1]);
			holder.mOperate2TV.setBackgroundResource(R.drawable.text_myorder_gray);
			holder.mOperate3TV.setVisibility(View.VISIBLE);
			holder.mOperate3TV.setText(texts[2]);
			holder.mOperate3TV.setBackgroundResource(R.drawable.text_myorder_gray);
			break;
		case 4:
			holder.mOperate2TV.setVisibility(View.VISIBLE);
			holder.mOperate2TV.setText(texts[1]);
			holder.mOperate2TV.setBackgroundResource(R.drawable.text_myorder_gray);
			holder.mOperate3TV.setVisibility(View.VISIBLE);
			holder.mOperate3TV.setText(texts[2]);
			holder.mOperate3TV.setBackgroundResource(R.drawable.text_myorder_gray);
			holder.mOperate4TV.setVisibility(View.VISIBLE);
			holder.mOperate4TV.setText(texts[3]);
			holder.mOperate4TV.setBackgroundResource(R.drawable.text_myorder_gray);
			break;
		}

		// With fewer than four regular buttons, the fourth slot becomes the "立即抽奖" (draw now)
		// button when the prize flag is set, and is hidden otherwise. With four or more, the slot
		// keeps its regular label.
		if (showNum < 4) {
			if (mEntity.getIsshowprizebtn() == 1) {
				holder.mOperate4TV.setVisibility(View.VISIBLE);
				holder.mOperate4TV.setTextColor(Color.WHITE);
				holder.mOperate4TV.setText("立即抽奖");
				holder.mOperate4TV.setBackgroundResource(R.drawable.text_myorder_orange);

				// The tap sets isbut before calling operate, so further taps do nothing until
				// getStaffGoodStatus or the prize dialog clears it. It passes "立即抽奖", the label
				// operate matches, and not the "抽奖" label from getShowTexts.
				holder.mOperate4TV.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						if (!isbut) {
							isbut = true;
							operate(mEntity, "立即抽奖", position);
						}
					}
				});
			} else {
				holder.mOperate4TV.setVisibility(View.GONE);
			}
		}

		// Gives each label's button a listener that passes that label to operate. Because "抽奖" is
		// always last in texts, index 3 can hold it only when showNum is 3. The showNum >= 4 check
		// keeps the prize listener set above from being replaced in that case.
		for (int i = 0; i < texts.length; i++) {
			final String text = texts[i];
			switch (i) {
			case 0:
				holder.mOperate1TV.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {
						operate(mEntity, text, position);
					}
				});
				break;
			case 1:
				holder.mOperate2TV.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {
						operate(mEntity, text, position);
					}
				});
				break;
			case 2:
				holder.mOperate3TV.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {
						operate(mEntity, text, position);
					}
				});
				break;
			case 3:
				if (showNum >= 4) {
					holder.mOperate4TV.setOnClickListener(new View.OnClickListener() {

						public void onClick(View arg0) {
							operate(mEntity, text, position);
						}
					});
				}
				break;
			}
		}
	}

	/**
	 * Matches the exact label text; a label with no branch here, such as "抽奖", does nothing.
	 */
	protected void operate(final OrderEntity mEntity, final String text, final int position) {
		// "评价领惠通币" (review to earn coins): the comment screen opens only after the user confirms
		// in the dialog.
		if ("评价领惠通币".equals(text)) {
			CommentGetXianDialog dialog = new CommentGetXianDialog();
			dialog.setMoreListener(new CommentGetXianDialog.OnSingleListener() {
				public void onSingle() {
					Intent send = new Intent("adapter_fragment");
					send.putExtra("position", position);
					send.putExtra("id", mEntity.getListid());
					send.putExtra("type", curType);
					mContext.sendBroadcast(send);
					Intent IT = new Intent(mContext, CommentToSunActivity.class);
					IT.putExtra("shopid", mEntity.getShopid());
					IT.putExtra("orderId", mEntity.getListid());
					// Request code 106 returns the result to the hosting activity's
					// onActivityResult, not to this adapter.
					mContext.startActivityForResult(IT, 106);

				}

			});
			dialog.show(mContext.getSupportFragmentManager(), "dialog");

		} else if ("申请售后".equals(text)) {
			// "申请售后" (after-sales): broadcasts the row first, then opens goods selection for this
			// order.
			Intent send = new Intent("adapter_fragment");
			send.putExtra("position", position);
			send.putExtra("id", mEntity.getListid());
			send.putExtra("type", curType);
			mContext.sendBroadcast(send);
			Intent IT = new Intent(mContext, SelectGoodsActivity.class);
			IT.putExtra("mOrderId", mEntity.getListid());
			mContext.startActivity(IT);

		} else if ("查看物流".equals(text)) {
			// "查看物流" (logistics) only shows the logistics dialog for this order; no request is
			// made here.
			WuliuInfoDialog fragmentYes = new WuliuInfoDialog(mContext, mEntity, "");
			fragmentYes.show(mContext.getSupportFragmentManager(), "wuliuInfo");

		} else if ("取消订单".equals(text)) {
			final CancleOrderDialog mCancleOrderDialog = new CancleOrderDialog(mContext, mEntity);
			mCancleOrderDialog.setListener(new CancleOrderDialog.OnCancleOrderListener() {
				public void onCancle() {
					// The cancel reason is read from the dialog when the user confirms, then sent
					// with the cancel request.
					String liyou = mCancleOrderDialog.getLiyou();
					do_cancleOrder(liyou, mEntity, position);
				}
			});
			mCancleOrderDialog.builder().show();

		} else if ("我要退款".equals(text)) {
			// Refund, delete and receive each run their request only after the user confirms in a
			// tip dialog.
			OrderOperateTipDialog fragmentYes = new OrderOperateTipDialog("你确定要退款该订单吗？");
			fragmentYes.setListener(new OrderOperateTipDialog.OnOrderOperateListener() {
				public void onSure() {
					do_tuikuan(mEntity, position);
				}
			});
			fragmentYes.show(mContext.getSupportFragmentManager(), null);

		} else if ("删除订单".equals(text)) {
			OrderOperateTipDialog fragmentYes = new OrderOperateTipDialog("你确定要删除该订单吗？");
			fragmentYes.setListener(new OrderOperateTipDialog.OnOrderOperateListener() {
				public void onSure() {
					do_deleteOrder(mEntity, position);
				}
			});
			fragmentYes.show(mContext.getSupportFragmentManager(), null);

		} else if ("确定收货".equals(text)) {
			OrderOperateTipDialog fragmentYes = new OrderOperateTipDialog("确定收货后，将无法退款，只能换货或者维修，是否确定收货？");
			fragmentYes.setListener(new OrderOperateTipDialog.OnOrderOperateListener() {
				public void onSure() {
					do_shouhuo(mEntity, position);
				}
			});
			fragmentYes.show(mContext.getSupportFragmentManager(), null);

		} else if ("惠通币明细".equals(text)) {
			// "惠通币明细" (coin details) opens the details screen with the order id under the key
			// "ordernoid".
			Intent IT = new Intent(mContext, AccountReturnCashActivity.class);
			IT.putExtra("ordernoid", mEntity.getListid());
			mContext.startActivity(IT);

		} else if ("立即支付".equals(text)) {
			// "立即支付" (pay now) goes straight to the payment request with no confirmation.
			do_fukuan(mEntity, position);
		} else if ("立即抽奖".equals(text)) {
			// "立即抽奖" (draw now) arrives only from the prize button, which has already set isbut.
			getStaffGoodStatus(mEntity, position);
		}

	}

	private void do_fukuan(final OrderEntity mEntity, final int position) {
		// Posts a payment request for this order. A network error or a response that fails the
		// JSON check gives a generic toast; a non-success code shows the server's message.
		Map<String, String> map = HttpParamsMapUtils.paymentOrder(MyApp.userInfo.getId(),
				mEntity.getListid());
		HTTPUtils.postVolley(mContext, "https://api.example/App/ShopOrders/", map, new VolleyListener() {
			public void onErrorResponse(VolleyError arg0) {
				if (mContext != null) {
					mContext.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}

			public void onResponse(String arg0) {
				if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// optString gives an empty string for a missing field, so a response with no
					// code field counts as a failure.
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						if (mContext != null) {
							mContext.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG),
									null);
						}
					} else {
						Intent send = new Intent("adapter_fragment");
						send.putExtra("position", position);
						send.putExtra("id", mEntity.getListid());
						send.putExtra("type", curType);
						mContext.sendBroadcast(send);
						// On success the payid from the response's data object is handed to the
						// payment screen. The ordertype extra is "1" for goods orders and "2" for
						// every other type.
						String payid = jsonObj.optJSONObject("data").optString("payid");
						Intent IT = new Intent(mContext, PaymentDetailActivity.class);
						IT.putExtra("payid", payid);
						IT.putExtra("ordertype", mEntity.getOrdertype() == 1 ? "1" : "2");
						mContext.startActivity(IT);
					}
				} else {
					if (mContext != null) {
						mContext.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
					}
				}
			}
		});

	}

	protected void do_shouhuo(final OrderEntity mEntity, final int position) {
		// Marks the order as received. On success the order is fetched again so the row shows its
		// new status and buttons.
		Map<String, String> map = HttpParamsMapUtils.receiveOrder(MyApp.userInfo.getId(),
				mEntity.getListid());
		HTTPUtils.postVolley(mContext, "https://api.example/App/ShopOrders/", map, new VolleyListener() {
			public void onErrorResponse(VolleyError arg0) {
				if (mContext != null) {
					mContext.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}

			public void onResponse(String arg0) {
				if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						if (mContext != null) {
							mContext.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG),
									null);
						}
					} else {
						if (mContext != null) {
							mContext.showCustomToast(1, "确定收货成功", null);
						}
						getOrderDetail(mEntity, position);
					}
				} else {
					if (mContext != null) {
						mContext.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
					}
				}
			}
		});
	}

	protected void do_tuikuan(final OrderEntity mEntity, final int position) {

		// Requests a refund; like do_shouhuo, success fetches the order again instead of editing
		// the entity in place.
		Map<String, String> map = HttpParamsMapUtils.refundOrder(MyApp.userInfo.getId(),
				mEntity.getListid());
		HTTPUtils.postVolley(mContext, "https://api.example/App/ShopOrders/", map, new VolleyListener() {
			public void onErrorResponse(VolleyError arg0) {
				if (mContext != null) {
					mContext.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}

			public void onResponse(String arg0) {
				if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						if (mContext != null) {
							mContext.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG),
									null);
						}
					} else {
						mContext.showCustomToast(1, "退款成功", null);
						getOrderDetail(mEntity, position);
					}
				} else {
					if (mContext != null) {
						mContext.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
					}
				}
			}
		});
	}

	/**
	 * 删除订单
	 */
	protected void do_deleteOrder(final OrderEntity mEntity, final int position) {
		// On success removes the entry at position instead of fetching it again, so position must
		// still point at the same order when the response arrives.
		Map<String, String> map = HttpParamsMapUtils.deleteOrder(MyApp.userInfo.getId(),
				mEntity.getListid());
		HTTPUtils.postVolley(mContext, "https://api.example/App/ShopOrders/", map, new VolleyListener() {
			public void onErrorResponse(VolleyError arg0) {
				if (mContext != null) {
					mContext.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}

			public void onResponse(String arg0) {
				if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						mContext.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					} else {
						mContext.showCustomToast(1, "删除订单成功", null);
						mDatas.remove(position);
						// Redraws the list so the rows after the removed one move up.
						notifyDataSetChanged();
					}
				} else {
					if (mContext != null) {
						mContext.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
					}
				}
			}
		});
	}

	/**
	 * 取消订单
	 */
	protected void do_cancleOrder(String liyou, final OrderEntity mEntity, final int position) {
		// Sends the chosen reason with the cancel request; success fetches the order again.
		Map<String, String> map = HttpParamsMapUtils.cancleOrder(MyApp.userInfo.getId(),
				mEntity.getListid(), liyou);
		HTTPUtils.postVolley(mContext, "https://api.example/App/ShopOrders/", map, new VolleyListener() {
			public void onErrorResponse(VolleyError arg0) {
				if (mContext != null) {
					mContext.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}

			public void onResponse(String arg0) {
				if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						if (mContext != null) {
							mContext.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG),
									null);
						}
					} else {
						mContext.showCustomToast(1, "订单已取消", null);
						getOrderDetail(mEntity, position);
					}
				} else {
					if (mContext != null) {
						mContext.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
					}
				}
			}
		});
	}

	private void getOrderDetail(final OrderEntity mOrderEntity, final int position) {
		// Fetches one order and replaces the entry at position with it. Network errors and
		// non-success codes leave the row unchanged and show nothing.
		Map<String, String> map = HttpParamsMapUtils.getOrderDetail(MyApp.userInfo.getId(),
				mOrderEntity.getListid());
		HTTPUtils.postVolley(mContext, "https://api.example/App/ShopOrders/", map, new VolleyListener() {
			public void onErrorResponse(VolleyError arg0) {

			}

			public void onResponse(String arg0) {
				if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
					JSONObject jsonObj;
					try {
						jsonObj = new JSONObject(arg0);
						if (jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {

							Map<String, Object> results = JsonParser.getOrderDetail(arg0);
							final OrderEntity newOrderEntity = (OrderEntity) results.get("data");
							// Keeps the listid of the entity being replaced, so later taps,
							// requests and broadcasts for this row still use the same order id.
							newOrderEntity.setListid(mOrderEntity.getListid());
							mDatas.set(position, newOrderEntity);
							notifyDataSetChanged();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		});
	}

	/**
	 * 获取操作栏能够显示的内容
	 */
	private String getShowTexts(OrderEntity mEntity) {
		// Builds ";"-joined labels in fixed order: pay, refund, review, receive, after-sales,
		// cancel, delete, logistics, coin details, prize. For example pay and cancel flags give
		// "立即支付;取消订单;", which splits into two labels because the trailing empty entry is dropped.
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

		// The prize label is added last and is not counted in showNum, so it never falls among the
		// first showNum labels.
		if (mEntity.getIsshowprizebtn() == 1) {
			// 显示抽奖按钮
			sb.append("抽奖;");
		}
		return sb.toString();
	}

	/**
	 * Asks the server how many draws the order has. Every outcome clears isbut except the one that
	 * shows the draw dialog, where the dialog's onSure clears it.
	 */
	public void getStaffGoodStatus(final OrderEntity mEntity, final int position) {
		Map<String, String> map = HttpParamsMapUtils.orderPrize(MyApp.userInfo.getId(),
				mEntity.getListid());
		// Posted to a different path from the other order requests in this class.
		HTTPUtils.postVolley(mContext, "https://api.example//index.php/App/ShopOrders/", map, new VolleyListener() {
			public void onErrorResponse(VolleyError arg0) {
				isbut = false;
				if (mContext != null) {
					mContext.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}

			@SuppressLint("NewApi")
			public void onResponse(String arg0) {
				if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						isbut = false;
						if (mContext != null) {
							mContext.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG),
									null);
						}
					} else {
						Map<String, Object> map = JsonParser.orderPrize(arg0);
						Prizeinfo shopInfo = (Prizeinfo) map.get("data");
						String prizetotal = shopInfo.getTotal();
						String musicurl = shopInfo.getMusicurl();
						// Only a positive total opens the draw: "2" opens it, while "0" or an
						// empty total clears isbut and shows nothing.
						if (!TextUtils.isEmpty(prizetotal)) {
							int tS = Integer.valueOf(prizetotal);
							if (tS > 0) {
								FragmentManager fragmentManager = mContext.getFragmentManager();
								ChouJiang fragmentYes = new ChouJiang(mContext, prizetotal, musicurl);
								fragmentYes.setListener(new ChouJiang.OnMysclbListen() {
									@SuppressLint("NewApi")
									public void onSure() {
										isbut = false;
									}

									@Override
									public void refresh() {
										getOrderDetail(mEntity, position);
									}
								});
								// On large layouts the draw shows as a dialog. Otherwise it is
								// added over android.R.id.content and put on the back stack, so
								// Back removes it. Both use the platform FragmentManager, unlike
								// the other dialogs here, which use the support one.
								if (mIsLargeLayout) {
									fragmentYes.show(fragmentManager, "dialog");

								} else {
									FragmentTransaction transaction = fragmentManager
											.beginTransaction();
									transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
									transaction.add(android.R.id.content, fragmentYes)
									.addToBackStack(null).commit();

								}

							} else {
								isbut = false;
							}
						} else {
							isbut = false;
						}

					}
				} else {
					isbut = false;
					if (mContext != null) {
						mContext.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
					}
				}
			}
		});
	}

}

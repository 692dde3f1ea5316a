/*
 * Binds a list of OrderEntity rows to the "my orders" list item and runs the order actions that
 * the row buttons trigger. getView fills the header and status text and then one body per order
 * type: every goods row, or the first shop or service entry. It then calls showOperateTV, which
 * turns the order's show-button flags, through getShowTexts, into up to four labelled buttons.
 * Each button click goes through operate, which dispatches on the label to a dialog, a screen, or
 * one of the do_ methods that post to the orders API with HTTPUtils.postVolley. Successful cancel,
 * refund and receive requests refetch the order through getOrderDetail and replace its entry in
 * mDatas, delete removes the entry, and both then call notifyDataSetChanged. mDatas, curType,
 * isbut and mIsLargeLayout are state shared by all of these callbacks.
 */
package com.velrorel.wsh.mall.activity.shopping;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.velrorel.wsh.mall.activity.orders.PaymentDetailActivity;
import com.velrorel.wsh.mall.activity.aftermarket.CommentToSunActivity;
import com.velrorel.wsh.mall.activity.aftermarket.SelectGoodsActivity;
import com.velrorel.wsh.mall.activity.mine.AccountReturnCashActivity;
import com.velrorel.wsh.mall.activity.orders.OrderGoodDetailActivity;
import com.velrorel.wsh.mall.activity.orders.OrderServerDetailActivity;
import com.velrorel.wsh.mall.activity.orders.OrderShopDetailActivity;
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
 * 我的订单适配器
 */
public class MyOrderAdapter extends BaseAdapter {
	/**
	 * Replaced in the constructor by the caller's list object, so the adapter and its caller share
	 * one list: deletes and detail refreshes below change the caller's list too.
	 */
	public List<OrderEntity> mDatas = new ArrayList<OrderEntity>();
	protected LayoutInflater mInflater;

	/**
	 * The type given at construction; it is read only as the "type" extra of every
	 * adapter_fragment broadcast.
	 */
	public int curType;
	/**
	 * Guards the prize button against repeated taps: set true when a tap starts a prize request,
	 * and set back to false on every failure path and when the prize fragment's onSure fires.
	 */
	public boolean isbut;

	private AutoLayoutActivity mContext;
	/**
	 * Read from R.bool.large_layout only when a row view is first inflated, and false until then;
	 * getStaffGoodStatus uses it to pick between showing the prize fragment as a dialog and adding
	 * it over the content view.
	 */
	boolean mIsLargeLayout;

	/**
	 * The list must be non-null, because getCount calls size() on it directly.
	 */
	public MyOrderAdapter(AutoLayoutActivity mContext, List<OrderEntity> mData, int type) {
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.mDatas = mData;
		curType = type;
		this.isbut = false;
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
		// The id is just the position, so it does not follow an order once a delete shifts the
		// rows.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// findViewById runs only for a newly inflated row; a recycled row reuses the holder stored
		// in its tag, so every view bound below still shows the previous order's values unless
		// this call sets them again.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_myorder, parent, false);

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
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The entity and position are final so the click listeners created below act on this row's
		// order.
		final OrderEntity info = (OrderEntity) getItem(position);
		// 订单号
		holder.mOrderNumberTV.setText("订单号：" + info.getOrderno());
		//是否显示抽奖图标
		if (info.getIsshowprizepic() == 1) {
			holder.misshowprizepicTV.setVisibility(View.VISIBLE);
			GlideUtil.loadImageGif(mContext, R.drawable.w_jiang, holder.misshowprizepicTV);
		} else if (info.getIsshowprizepic() == 0) {
			holder.misshowprizepicTV.setVisibility(View.GONE);
		}
		// A tap on the body first broadcasts which row was opened, then opens the detail screen
		// for ordertype 1, 2 or 3; any other type only sends the broadcast.
		holder.mGoodsLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				Intent send = new Intent("adapter_fragment");
				send.putExtra("position", position);
				send.putExtra("id", info.getListid());
				send.putExtra("type", curType);
				mContext.sendBroadcast(send);
				if(info.getOrdertype()==1){
					Intent IT=new Intent(mContext,OrderGoodDetailActivity.class);
					IT.putExtra("mOrderId", info.getListid());
					mContext.startActivity(IT);
				}
				else if(info.getOrdertype()==2){
					Intent IT=new Intent(mContext,OrderShopDetailActivity.class);
					IT.putExtra("mOrderId", info.getListid());
					mContext.startActivity(IT);
				}
				else if(info.getOrdertype()==3){
					Intent IT=new Intent(mContext,OrderServerDetailActivity.class);
					IT.putExtra("mOrderId", info.getListid());
					mContext.startActivity(IT);
				}
			
			}
		});

		// ordertype 订单类型:1商品订单 2商户订单 3服务订单
		holder.mShopXiaofeiTypeTV.setText(info.getOrdertype() == 3 ? "服务订单" : info.getOrdertype() == 2 ? "到店消费" : "");
		// Sums the nine per-button flags, each expected to be 0 or 1, to give the number of
		// regular buttons. The prize flag is not counted; showOperateTV handles it separately.
		// Example: pay=1 and cancel=1 with the rest 0 gives showNum=2.
		int showNum = info.getIsshowafterbtn() + info.getIsshowcancelbtn() + info.getIsshowcommentbtn()
				+ info.getIsshowdeletebtn() + info.getIsshowexpbtn() + info.getIsshowpaybtn() + info.getIsshowrebatebtn()
				+ info.getIsshowreceivebtn() + info.getIsshowrefundbtn();
		// These three flags only decide whether the first button is drawn with the orange style or
		// the gray one.
		boolean showComment = false;
		if (info.getIsshowcommentbtn() == 1) {
			showComment = true;
		}
		boolean showReceive = false;
		if (info.getIsshowreceivebtn() == 1) {
			showReceive = true;
		}
		boolean showPay = false;
		if (info.getIsshowpaybtn() == 1) {
			showPay = true;
		}


		showOperateTV(holder, info, showNum, showComment, showReceive, showPay, position);
		// status 订单状态 0待付款 1待发货 2待收货 3订单取消 4、5交易关闭 98待评价 99已完成
		switch (info.getStatus()) {
		case 0:
			holder.mOrderStateTV.setText("待付款");
			break;
		case 1:
			if (info.getOrdertype() == 3) {
				holder.mOrderStateTV.setText("审核中");
			} else {
				holder.mOrderStateTV.setText("待发货");
			}

			break;
		case 2:
			if (info.getOrdertype() == 2) {
				holder.mOrderStateTV.setText("到店消费");
			} else if (info.getOrdertype() == 3) {
				holder.mOrderStateTV.setText("审核中");
			} else {
				holder.mOrderStateTV.setText("待收货");
			}

			break;
		case 3:
			holder.mOrderStateTV.setText("订单取消");
			break;
		case 4:
			holder.mOrderStateTV.setText("交易关闭");
			break;
		case 5:
			holder.mOrderStateTV.setText("交易关闭");
			break;
		case 98:
			holder.mOrderStateTV.setText("待评价");
			break;
		case 99:
			holder.mOrderStateTV.setText("已完成 ");
			break;

		default:
			break;
		}
		// A recycled row still holds the child views of the order it showed before; without
		// clearing, the children of each order would pile up.
		holder.mGoodsLayout.removeAllViews();

		// A goods order shows the goods footer with total, item count and freight, and hides the
		// shop footer, the use-time row and the QR image.
		if (info.getOrdertype() == 1) {// 商品
			holder.mUseTimeLayout.setVisibility(View.GONE);
			holder.mErweimaIV.setVisibility(View.GONE);
			holder.mShopBottomLayout.setVisibility(View.GONE);
			holder.mGoodBottomLayout.setVisibility(View.VISIBLE);
			holder.mHejiTV.setText("￥" + info.getGoodsprice());
			holder.mGoodsNumTV.setText(info.getGoodsnum() + "");
			holder.mExpFeeTV.setText("含运费：" + info.getExpprice() + "元");

			// Inflates one child row per goods entry, so an order with three goods shows three
			// children; an empty goods list shows none.
			for (int i = 0; i < mDatas.get(position).getGoods().size(); i++) {
				final OrderGoodEntity goodsInfo = mDatas.get(position).getGoods().get(i);
				View goodsView = mInflater.inflate(R.layout.item_myorder_goods_zi, null);
				ImageView mGoodIconIV = (ImageView) goodsView.findViewById(R.id.mGoodIconIV);
				GlideUtil.loadImage(mContext, goodsInfo.getPicurl(), mGoodIconIV);
				TextView mPriceTV = (TextView) goodsView.findViewById(R.id.mPriceTV);
				TextView mOriginalPriceTV = (TextView) goodsView.findViewById(R.id.mOriginalPriceTV);
				TextView mGoodNameTV = (TextView) goodsView.findViewById(R.id.mGoodNameTV);
				TextView mSkuTV = (TextView) goodsView.findViewById(R.id.mSkuTV);
				TextView mGoodNumTV = (TextView) goodsView.findViewById(R.id.mGoodNumTV);
				mGoodNumTV.setText("x"+goodsInfo.getNum());
				mSkuTV.setText(getSkuValue(goodsInfo.getSkuvalue()));
				mGoodNameTV.setText(goodsInfo.getGoodsname());
				mPriceTV.setText("￥" + goodsInfo.getPrice());
				// Draws the original price struck through next to the current price.
				mOriginalPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				mOriginalPriceTV.setText("￥" + goodsInfo.getOldprice());
				holder.mGoodsLayout.addView(goodsView);
			}
		} else if (info.getOrdertype() == 2) {//到店消费

			// A shop order shows the use-time row and the shop footer with the order price; only
			// the first goods entry is rendered as a shop card.
			holder.mUseTimeLayout.setVisibility(View.VISIBLE);

			holder.mErweimaIV.setVisibility(View.GONE);
			holder.mShopBottomLayout.setVisibility(View.VISIBLE);
			holder.mGoodBottomLayout.setVisibility(View.GONE);
			holder.mShopHejiTV.setText("￥" + info.getPrice());

				if (mDatas.get(position).getGoods().size() > 0) {
					final OrderGoodEntity goodsInfo = mDatas.get(position).getGoods().get(0);
					View goodsView = mInflater.inflate(R.layout.item_myorder_shop_zi, null);
					ImageView mGoodIconIV = (ImageView) goodsView.findViewById(R.id.mGoodIconIV);
					GlideUtil.loadImage(mContext, goodsInfo.getPicurl(), mGoodIconIV);
					TextView mShopNameTV = (TextView) goodsView.findViewById(R.id.mShopNameTV);
					TextView mAddressTV = (TextView) goodsView.findViewById(R.id.mAddressTV);
					TextView mTelphoneTV = (TextView) goodsView.findViewById(R.id.mTelphoneTV);
					TextView mUseTimeTV = (TextView) goodsView.findViewById(R.id.mUseTimeTV);
					TextView mNumTV = (TextView) goodsView.findViewById(R.id.mNumTV);
					mNumTV.setText("x"+goodsInfo.getNum());
					mShopNameTV.setText(goodsInfo.getGoodsname());
					mAddressTV.setText("地址：" + goodsInfo.getShopaddr());
					mTelphoneTV.setText("电话：" + goodsInfo.getShopmobile());
					// The use-time range comes from the goods entry when both of its dates are
					// non-null, else from the order when both of its dates are non-empty, else it
					// shows "无". Example: goods dates null and order dates "A" and "B" gives
					// "A至B".
					if (goodsInfo.getStartdate() != null && goodsInfo.getEnddate() != null) {
						holder.mUseTimeTV.setText(goodsInfo.getStartdate() + "至" + goodsInfo.getEnddate());
					} else {
						if (!TextUtils.isEmpty(info.getStartdate()) && !TextUtils.isEmpty(info.getEnddate())) {
							holder.mUseTimeTV.setText(info.getStartdate() + "至" + info.getEnddate());
						} else {
							holder.mUseTimeTV.setText("无");
						}
					}
										
					// This mUseTimeTV belongs to the inflated child and shows the spec text; the
					// row's own use-time text is holder.mUseTimeTV, set above.
					mUseTimeTV.setText("规格：" + getSkuValue(goodsInfo.getSkuvalue()));
					holder.mGoodsLayout.addView(goodsView);
					
				}
		
		
		} else {// 服务订单
			// Every ordertype other than 1 and 2 takes this service layout, which has no use-time
			// row and shows only the first goods entry.
			holder.mUseTimeLayout.setVisibility(View.GONE);
			holder.mErweimaIV.setVisibility(View.GONE);
			holder.mShopBottomLayout.setVisibility(View.VISIBLE);
			holder.mGoodBottomLayout.setVisibility(View.GONE);
			holder.mShopHejiTV.setText("￥" + info.getPrice());

			if (mDatas.get(position).getGoods().size() > 0) {
				final OrderGoodEntity goodsInfo = mDatas.get(position).getGoods().get(0);
				View serviceView = mInflater.inflate(R.layout.item_myorder_service_zi, null);
				ImageView mGoodIconIV = (ImageView) serviceView.findViewById(R.id.mGoodIconIV);
				GlideUtil.loadImage(mContext, goodsInfo.getPicurl(), mGoodIconIV);
				TextView mShopNameTV = (TextView) serviceView.findViewById(R.id.mShopNameTV);
				TextView mAddressTV = (TextView) serviceView.findViewById(R.id.mAddressTV);
				TextView mTelphoneTV = (TextView) serviceView.findViewById(R.id.mTelphoneTV);
				
				// Uses the goods entry's shop name when it is non-empty, else the order-level shop
				// name.
				if(!TextUtils.isEmpty(goodsInfo.getShopname())){
					mShopNameTV.setText(goodsInfo.getShopname());
				}else{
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
	 * Strips braces and single quotes and turns each "#@@#" separator into a line break. Example:
	 * "{'色':'红'}#@@#{'码':'L'}" becomes "色:红" and "码:L" on two lines. A null input throws inside
	 * the try, so the method returns "".
	 */
	public static String getSkuValue(String str) {
		String b = "";
		try {
			b = str.replaceAll("\\{", "").replaceAll("\\}", "").replaceAll("'", "").replace("#@@#", "\n");
		} catch (Exception e) {
		}

		return b;
	}
	/**
	 * Hides all four buttons first, because the row may be recycled. It fills slot one from the
	 * first label, fills slots two to four according to showNum, and may turn slot four into the
	 * prize button. It then attaches click listeners by label index, so each button calls operate
	 * with the text it shows.
	 */
	private void showOperateTV(ViewHolder holder, OrderEntity mEntity, int showNum, boolean showComment,
			boolean showReceive, boolean showPay, final int position) {
		// String.split drops trailing empty strings, so "立即支付;取消订单;" gives two labels; an empty
		// string gives one empty label, which the check below treats as no button.
		final String[] showText = getShowTexts(mEntity).split(";");
		holder.mOperate1TV.setVisibility(View.GONE);
		holder.mOperate2TV.setVisibility(View.GONE);
		holder.mOperate3TV.setVisibility(View.GONE);
		holder.mOperate4TV.setVisibility(View.GONE);

		if (showText.length > 0 && !showText[0].equalsIgnoreCase("")) {
			holder.mOperate1TV.setVisibility(View.VISIBLE);
			// The orange, white-text style depends only on the comment, receive and pay flags, not
			// on which label lands in slot one. Example: refund and comment set puts "我要退款" in
			// slot one, drawn orange.
			if (showComment || showReceive || showPay) {
				holder.mOperate1TV.setTextColor(Color.WHITE);
				holder.mOperate1TV.setText(showText[0]);
				holder.mOperate1TV.setBackgroundResource(R.drawable.text_myorder_orange);
			} else {
				holder.mOperate1TV.setTextColor(Color.rgb(79, 79, 79));
				holder.mOperate1TV.setText(showText[0]);
				holder.mOperate1TV.setBackgroundResource(R.drawable.text_myorder_gray);
			}
		} else {
			holder.mOperate1TV.setVisibility(View.GONE);
		}

		if (showNum == 0) {
			holder.mOperateLayout.setVisibility(View.GONE);
		} else {
			holder.mOperateLayout.setVisibility(View.VISIBLE);
		}
		// Slots two to four take labels 1 to 3 according to showNum; a count of 1, or of 5 or
		// more, fills no extra slot here.
		switch (showNum) {
		case 2:
			holder.mOperate2TV.setVisibility(View.VISIBLE);
			holder.mOperate2TV.setText(showText[1]);
			holder.mOperate2TV.setBackgroundResource(R.drawable.text_myorder_gray);
			break;
		case 3:
			holder.mOperate2TV.setVisibility(View.VISIBLE);
			holder.mOperate2TV.setText(showText[1]);
			holder.mOperate2TV.setBackgroundResource(R.drawable.text_myorder_gray);
			holder.mOperate3TV.setVisibility(View.VISIBLE);
			holder.mOperate3TV.setText(showText[2]);
			holder.mOperate3TV.setBackgroundResource(R.drawable.text_myorder_gray);
			break;
		case 4:
			holder.mOperate2TV.setVisibility(View.VISIBLE);
			holder.mOperate2TV.setText(showText[1]);
			holder.mOperate2TV.setBackgroundResource(R.drawable.text_myorder_gray);
			holder.mOperate3TV.setVisibility(View.VISIBLE);
			holder.mOperate3TV.setText(showText[2]);
			holder.mOperate3TV.setBackgroundResource(R.drawable.text_myorder_gray);
			holder.mOperate4TV.setVisibility(View.VISIBLE);
			holder.mOperate4TV.setText(showText[3]);
			holder.mOperate4TV.setBackgroundResource(R.drawable.text_myorder_gray);
			break;
		default:
			break;
		}
		// With fewer than four regular buttons, slot four becomes the prize button when its flag
		// is 1 and is hidden otherwise; with four or more, slot four keeps its regular label.
		if (showNum < 4) {
			if (mEntity.getIsshowprizebtn() == 1) {
				holder.mOperate4TV.setVisibility(View.VISIBLE);
				holder.mOperate4TV.setTextColor(Color.WHITE);
				holder.mOperate4TV.setText("立即抽奖");
				holder.mOperate4TV.setBackgroundResource(R.drawable.text_myorder_orange);
				holder.mOperate4TV.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Only the first tap starts a prize request; later taps do nothing until
						// isbut is cleared.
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
		// The listener for label 3 is attached only when showNum is at least 4, so it does not
		// replace the prize listener set above.
		for (int i = 0; i < showText.length; i++) {
			final String text = showText[i];
			switch (i) {
			case 0:
				holder.mOperate1TV.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						operate(mEntity, text, position);

					}
				});
				break;
			case 1:
				holder.mOperate2TV.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						operate(mEntity, text, position);
					}
				});
				break;
			case 2:
				holder.mOperate3TV.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						operate(mEntity, text, position);

					}
				});
				break;
			case 3:
				if (showNum >= 4) {
					holder.mOperate4TV.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							operate(mEntity, text, position);
						}
					});
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Dispatches on the exact label text; a label that matches no branch does nothing. Labels come
	 * from getShowTexts, and the prize button passes "立即抽奖".
	 */
	protected void operate(final OrderEntity mEntity, String text, final int position) {
		if ("评价领惠通币".equals(text)) {
			// The broadcast and screen launch happen only when the dialog's onSingle fires.
			// Request code 106 delivers the comment screen's result to the host activity's
			// onActivityResult.
			CommentGetXianDialog dialog = new CommentGetXianDialog();
			dialog.setMoreListener(new CommentGetXianDialog.OnSingleListener() {
				@Override
				public void onSingle() {
					Intent send = new Intent("adapter_fragment");
					send.putExtra("position", position);
					send.putExtra("id", mEntity.getListid());
					send.putExtra("type", curType);
					mContext.sendBroadcast(send);

					Intent IT = new Intent(mContext, CommentToSunActivity.class);
					IT.putExtra("shopid", mEntity.getShopid());
					IT.putExtra("orderId", mEntity.getListid());
					mContext.startActivityForResult(IT, 106);
				}
			});
			dialog.show(mContext.getSupportFragmentManager(),"dialog");
		} else if ("申请售后".equals(text)) {
			// Broadcasts the row and then opens the after-sale goods selection for this order.
			Intent send = new Intent("adapter_fragment");
			send.putExtra("position", position);
			send.putExtra("id", mEntity.getListid());
			send.putExtra("type", curType);
			mContext.sendBroadcast(send);
			Intent IT = new Intent(mContext, SelectGoodsActivity.class);
			IT.putExtra("mOrderId", mEntity.getListid());
			mContext.startActivity(IT);
		} else if ("查看物流".equals(text)) {
			WuliuInfoDialog fragmentYes = new WuliuInfoDialog(mContext, mEntity, "");
			fragmentYes.show(mContext.getSupportFragmentManager(), "wuliuInfo");
		} else if ("取消订单".equals(text)) {

			// The cancel reason is read from the dialog when onCancle fires and is passed to
			// do_cancleOrder.
			final CancleOrderDialog mCancleOrderDialog = new CancleOrderDialog(mContext, mEntity);
			mCancleOrderDialog.setListener(new CancleOrderDialog.OnCancleOrderListener() {
				@Override
				public void onCancle() {
					String liyou = mCancleOrderDialog.getLiyou();
					do_cancleOrder(liyou, mEntity, position);
				}
			});
			mCancleOrderDialog.builder().show();

		} else if ("我要退款".equals(text)) {
			// The refund request is sent only when the user confirms in the dialog.
			OrderOperateTipDialog fragmentYes = new OrderOperateTipDialog("你确定要退款该订单吗？");
			fragmentYes.setListener(new OrderOperateTipDialog.OnOrderOperateListener() {
				@Override
				public void onSure() {
					do_tuikuan(mEntity, position);
				}
			});
			fragmentYes.show(mContext.getSupportFragmentManager(), null);
		} else if ("删除订单".equals(text)) {
			// The delete request is sent only on confirmation.
			OrderOperateTipDialog fragmentYes = new OrderOperateTipDialog("你确定要删除该订单吗？");
			fragmentYes.setListener(new OrderOperateTipDialog.OnOrderOperateListener() {
				@Override
				public void onSure() {
					do_deleteOrder(mEntity, position);
				}
			});
			fragmentYes.show(mContext.getSupportFragmentManager(), null);
		} else if ("确定收货".equals(text)) {

			// The receive request is sent only on confirmation; the tip text warns that refunds
			// end once receipt is confirmed.
			final OrderOperateTipDialog fragmentYes = new OrderOperateTipDialog("确定收货后，将无法退款，只能换货或者维修，是否确定收货？");
			fragmentYes.setListener(new OrderOperateTipDialog.OnOrderOperateListener() {
				@Override
				public void onSure() {
					do_shouhuo(mEntity, position);
				}
			});
			fragmentYes.show(mContext.getSupportFragmentManager(), null);
		}else if ("惠通币明细".equals(text)) {
					// Passes the order's listid to the detail screen under the key "ordernoid".
					Intent IT = new Intent(mContext, AccountReturnCashActivity.class);
					IT.putExtra("ordernoid", mEntity.getListid());
					mContext.startActivity(IT);
				
		}
		else if ("立即支付".equals(text)) {
			// Payment starts at once, with no confirmation dialog.
			do_fukuan(mEntity, position);
		} else if ("立即抽奖".equals(text)) {
			getStaffGoodStatus(mEntity, position);
		}

	}

	/**
	 * Asks the server to create a payment for this order; on success it broadcasts the row and
	 * opens the payment screen with the returned payid.
	 */
	private void do_fukuan(final OrderEntity mEntity, final int position) {
		Map<String, String> map = HttpParamsMapUtils.paymentOrder(MyApp.userInfo.getId(), mEntity.getListid());
		HTTPUtils.postVolley(mContext, "http://api.example/App/ShopOrders/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				if (mContext != null) {
					mContext.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}

			@Override
			public void onResponse(String arg0) {
				// Only responses that pass JsonParser.isValidJsonWithSimpleJudge are parsed; any
				// other response shows the generic network toast.
				if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Any code other than JSON_SUCCESS shows the server's own message.
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						if (mContext != null) {
							mContext.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
						}
					} else {
						Intent send = new Intent("adapter_fragment");
						send.putExtra("position", position);
						send.putExtra("id", mEntity.getListid());
						send.putExtra("type", curType);
						mContext.sendBroadcast(send);

						// The payid is read from the "data" object of the response.
						String payid = jsonObj.optJSONObject("data").optString("payid");
						Intent IT = new Intent(mContext, PaymentDetailActivity.class);
						IT.putExtra("payid", payid);
						// Sends ordertype as a string: "1" for goods orders and "2" for every
						// other type.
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

	/**
	 * Confirms receipt; on success it refetches the order into this row without showing a toast.
	 */
	protected void do_shouhuo(final OrderEntity mEntity, final int position) {
		Map<String, String> map = HttpParamsMapUtils.receiveOrder(MyApp.userInfo.getId(), mEntity.getListid());
		HTTPUtils.postVolley(mContext, "http://api.example/App/ShopOrders/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				if (mContext != null) {
					mContext.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}

			@Override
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
							mContext.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
						}
					} else {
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
	 * Requests a refund; on success it shows a success toast and then refetches the order so the
	 * row's buttons and status update.
	 */
	protected void do_tuikuan(final OrderEntity mEntity, final int position) {
		Map<String, String> map = HttpParamsMapUtils.refundOrder(MyApp.userInfo.getId(), mEntity.getListid());
		HTTPUtils.postVolley(mContext, "http://api.example/App/ShopOrders/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				if (mContext != null) {
					mContext.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}

			@Override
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
							mContext.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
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
	 * Deletes the order on the server and then removes it from the shared list.
	 */
	protected void do_deleteOrder(final OrderEntity mEntity, final int position) {
		Map<String, String> map = HttpParamsMapUtils.deleteOrder(MyApp.userInfo.getId(), mEntity.getListid());
		HTTPUtils.postVolley(mContext, "http://api.example/App/ShopOrders/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				if (mContext != null) {
					mContext.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}

			@Override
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
						// Removes by the position captured when the row was bound; every later row
						// moves up one place.
						mDatas.remove(position);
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
	 * Sends the cancel request with the reason chosen in the dialog; on success it shows a toast
	 * and refetches the order.
	 */
	protected void do_cancleOrder(String liyou, final OrderEntity mEntity, final int position) {
		Map<String, String> map = HttpParamsMapUtils.cancleOrder(MyApp.userInfo.getId(), mEntity.getListid(), liyou);
		HTTPUtils.postVolley(mContext, "http://api.example/App/ShopOrders/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				if (mContext != null) {
					mContext.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}

			@Override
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
							mContext.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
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

	// 重新获取订单详情并更新ui
	private void getOrderDetail(final OrderEntity mOrderEntity, final int position) {
		// Network errors and non-success responses are ignored, so the row keeps its old data.
		Map<String, String> map = HttpParamsMapUtils.getOrderDetail(MyApp.userInfo.getId(), mOrderEntity.getListid());
		HTTPUtils.postVolley(mContext, "http://api.example/App/ShopOrders/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
			}

			@Override
			public void onResponse(String arg0) {
				if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
					try {
						JSONObject jsonObj = new JSONObject(arg0);
						if (jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
							OrderEntity newOrderEntity = (OrderEntity) JsonParser.getOrderDetail(arg0).get("data");
							// Copies the old listid onto the refreshed entity, so later actions on
							// this row still use the same order id.
							newOrderEntity.setListid(mOrderEntity.getListid());
							// Replaces the entry at the position captured when the row was bound,
							// then redraws the list.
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
	 * Builds the button labels in a fixed order (pay, refund, comment, receive, after-sale,
	 * cancel, delete, logistics, cash detail), each followed by ";". Example: pay and cancel flags
	 * set give "立即支付;取消订单;". The order of this list decides which label goes in which slot.
	 */
	private String getShowTexts(OrderEntity mEntity) {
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
				// Appended last and not counted in showNum; the prize button itself is drawn and
				// wired separately in showOperateTV.
				if (mEntity.getIsshowprizebtn() == 1) {
					sb.append("抽奖;");
				}

		return sb.toString();
	}

	/**
	 * Caches the views of one inflated item_myorder row; getView stores it in the row's tag.
	 */
	class ViewHolder {
		RelativeLayout mOperateLayout;
		LinearLayout mRootLayout;
		TextView mOrderNumberTV;
		TextView mOrderStateTV;
		TextView mOperate1TV;
		TextView mOperate2TV;
		TextView mOperate3TV;
		TextView mOperate4TV;
		TextView mShopXiaofeiTypeTV;
		RelativeLayout mShopBottomLayout;
		TextView mShopHejiTV;
		LinearLayout mGoodBottomLayout;
		LinearLayout mGoodsLayout;
		TextView mHejiTV;
		TextView mExpFeeTV;
		TextView mGoodsNumTV;
		TextView mUseTimeTV;
		ImageView mErweimaIV;
		ImageView misshowprizepicTV;
		RelativeLayout mUseTimeLayout;
	}

	//立即抽奖 
	public void getStaffGoodStatus(final OrderEntity mEntity, final int position) {
		// Requests prize data for this order. When the returned total is a positive number it
		// shows the ChouJiang fragment, and that fragment's refresh callback refetches the order
		// into this row.
		Map<String, String> map = HttpParamsMapUtils.orderPrize(MyApp.userInfo.getId(),mEntity.getListid());
		HTTPUtils.postVolley(mContext, "http://api.example//index.php/App/ShopOrders/", map,new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				isbut = false;
				if (mContext != null) {
					mContext.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}

			@Override
			@SuppressLint("NewApi")
			public void onResponse(String arg0) {
				if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// A non-success code clears isbut so the button can be tapped again.
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						isbut = false;
						if (mContext != null) {
							mContext.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
						}
					} else {
						Prizeinfo shopInfo = (Prizeinfo) JsonParser.orderPrize(arg0).get("data");
						String prizetotal = shopInfo.getTotal();
						String musicurl = shopInfo.getMusicurl();
						if (!TextUtils.isEmpty(prizetotal)) {
							// Example: total "3" gives 3 and shows the prize fragment; "0" or an
							// empty total only clears isbut.
							int tS = Integer.valueOf(prizetotal);
							if (tS > 0) {
								// Uses the platform android.app FragmentManager, not the support
								// manager that the other dialogs here use.
								FragmentManager fragmentManager=mContext.getFragmentManager();
								
								final ChouJiang fragmentYes=new ChouJiang(mContext,prizetotal,musicurl);
								fragmentYes.setListener(new ChouJiang.OnMysclbListen() {
									@Override
									@SuppressLint("NewApi")
									public void onSure() {
										// onSure is the only path that clears isbut once the prize
										// fragment has been shown.
										isbut = false;
									}
									@Override
									public void refresh() {
										// Refetches the order so its flags, such as the prize
										// button, reflect the draw.
										getOrderDetail(mEntity, position);
									}
								});

								// A large layout shows the fragment as a dialog; otherwise it is
								// added over the whole content view.
								if (mIsLargeLayout) {
									fragmentYes.show(fragmentManager, "dialog");
								} else {
									// Adding to the back stack lets Back remove the full-screen
									// prize fragment.
									FragmentTransaction transaction= fragmentManager.beginTransaction();
									transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
									transaction.add(android.R.id.content, fragmentYes).addToBackStack(null)
											.commit();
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

/*
 * Shows one shop order's details and lets the user act on it. onCreate reads the order id from the
 * intent, binds the views, builds the overflow menu and calls getOrderDetail. On success,
 * getOrderDetail stores the parsed OrderEntity in mOrderEntity and calls setData, which fills the
 * goods, tickets, amounts, lottery and time sections and the bottom action buttons. Each button
 * label produced by getShowTexts is passed back to operate, which opens a dialog or screen or
 * posts an action request. Receive, refund and cancel reload the order on success, and needFlash
 * or request code 106 reloads it when the user returns. The isbut flag blocks repeat taps on the
 * lottery button until the draw request fails or the draw dialog reports onSure.
 */
package com.velrorel.wsh.mall.activity.orders;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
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
import com.velrorel.wsh.mall.activity.MainActivity;
import com.velrorel.wsh.mall.activity.MainMoneyActivity;
import com.velrorel.wsh.mall.activity.aftermarket.CommentToSunActivity;
import com.velrorel.wsh.mall.activity.aftermarket.SelectGoodsActivity;
import com.velrorel.wsh.mall.activity.goods.GoodDetailActivity;
import com.velrorel.wsh.mall.activity.mine.AccountReturnCashActivity;
import com.velrorel.wsh.mall.activity.orders.PaymentDetailActivity;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.OrderEntity;
import com.velrorel.wsh.mall.entity.OrderGoodEntity;
import com.velrorel.wsh.mall.entity.Prizeinfo;
import com.velrorel.wsh.mall.entity.TicketEntity;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.CancleOrderDialog;
import com.velrorel.wsh.mall.widget.ChouJiang;
import com.velrorel.wsh.mall.widget.ChouJiang.OnMysclbListen;
import com.velrorel.wsh.mall.widget.CommentGetXianDialog;
import com.velrorel.wsh.mall.widget.CommentGetXianDialog.OnSingleListener;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow.OnHandyMenuListener;
import com.velrorel.wsh.mall.widget.OrderOperateTipDialog;
import com.velrorel.wsh.mall.widget.OrderOperateTipDialog.OnOrderOperateListener;
import com.velrorel.wsh.mall.widget.WuliuInfoDialog;
import com.velrorel.wsh.mall.widget.diquselector.DiquSelector;
import com.velrorel.wsh.mall.widget.diquselector.DiquSelector.OnSureListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class OrderShopDetailActivity extends AutoLayoutActivity implements OnClickListener {
	/**
	 * 防止双击
	 */
	public boolean isbut;
	/**
	 * Last order parsed by getOrderDetail. It is null until the first successful response, and
	 * setData, showOperateTV and every action callback read it.
	 */
	private OrderEntity mOrderEntity;
	/**
	 * Order id taken from the launching intent's "mOrderId" extra. It is sent with the detail and
	 * lottery requests and copied onto the parsed entity as its list id.
	 */
	private String mOrderId;
	private RelativeLayout mBottomLayout;
	private RelativeLayout mBackLayout;
	private RelativeLayout mMoreLayout;
	private ImageView mMoreIV;
	private RelativeLayout mStateLayout;
	private TextView mStateTV;
	private TextView mOperate1TV;
	private TextView mOperate2TV;
	private TextView mOperate3TV;
	private TextView mOperate4TV;
	private RelativeLayout mYuezhifuLayout;
	private RelativeLayout mJindouzhifuLayout;
	private TextView mShopNameTV;
	private TextView mShangpinZongeTV;
	private TextView mYunFeiTV;
	private TextView mZuigaofanxianTV;
	private TextView mYingfukuanTV;
	private TextView mJindouzhifuTV;
	private TextView mYuezhifuTV;
	private TextView mShijizhifuTV;
	private TextView mOrderNumberTV;
	private TextView mFukuanTypeTV;
	private TextView mXiadanTimeTV;
	private TextView mFukuanTimeTV;
	private TextView mChengjiaoTimeTV;
	private TextView mRemarkTV;
	private LinearLayout mRemarkLayout;
	private LinearLayout mGoodsLayout;
	private LinearLayout mTicketsLayout;
	private LinearLayout mFukuanTypeLayout;
	private TextView mFukuanStatueTV;
	private LinearLayout mFukuanLayout;
	private LinearLayout mChengjiaoLayout;
	private Button mBtnHome, mBtnLook, mBtnDou, mBtnMine;
	private TextView mGuigeTV;// ======规格
	
	
	
	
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
	/**
	 * Read from the large_layout boolean resource in onCreate. getStaffGoodStatus uses it to
	 * choose whether the draw fragment appears as a dialog or is added over the content view.
	 */
	boolean mIsLargeLayout;
	/**
	 * Extra views in the lottery section that are hidden together with its rows. chou2 is hidden
	 * only when the whole lottery block is hidden.
	 */
	private View chou2,chou3,chou4,chou5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_shop_detail);
		mIsLargeLayout = getResources().getBoolean(R.bool.large_layout);
		// Clears Glide's in-memory image cache here on entry and again in onDestroy.
		Glide.get(this).clearMemory();
		mOrderId = getIntent().getStringExtra("mOrderId");
		// Views must be bound before getOrderDetail runs, because its response callback writes
		// into them.
		initViews();
		initPopupWindow();
		// Passing true makes a failed first load show a toast. Refreshes from onResume,
		// onActivityResult and the action callbacks pass false and fail silently.
		getOrderDetail(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before reloading, so each return to this screen triggers only one
		// refresh.
		if(needFlash){
			needFlash = false;
			getOrderDetail(false);
		}
	}
	
	@Override
	protected void onDestroy() {
		Glide.get(this).clearMemory();
		super.onDestroy();
	}
	/**
	 * Set by operate before handing off to the comment, after-sales or payment flow, whose outcome
	 * can change the order. onResume consumes it.
	 */
	boolean needFlash = false;
	
	/**
	 * Called when an activity you launched exits, giving you the requestCode
	 * you started it with, the resultCode it returned, and any additional data
	 * from it. The <var>resultCode</var> will be
	 * {@link #RESULT_CANCELED} if the activity explicitly returned that, didn't
	 * return any result, or crashed during its operation.
	 *
	 * <p>You will receive this call immediately before onResume() when your
	 * activity is re-starting.
	 *
	 * <p>This method is never invoked if your activity sets
	 * {@code android:noHistory} to {@code true}.
	 *
	 * @param requestCode The integer request code originally supplied to
	 *                    startActivityForResult(), allowing you to identify who this
	 *                    result came from.
	 * @param resultCode  The integer result code returned by the child activity
	 *                    through its setResult().
	 * @param data        An Intent, which can return result data to the caller
	 *                    (various data can be attached to Intent "extras").
	 * @see #startActivityForResult
	 * @see #createPendingResult
	 * @see #setResult(int)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 106 is the request code operate uses to start the comment screen. Only a RESULT_OK
		// result from it triggers a silent reload.
		if(resultCode == RESULT_OK && requestCode == 106){
			getOrderDetail(false);
		}
	}

	/**
	 * Posts the user id and order id built by HttpParamsMapUtils. On a success code it parses the
	 * body into mOrderEntity and redraws the screen through setData. The first flag decides
	 * whether errors are shown, so only the initial load and the lottery refresh report failures.
	 */
	private void getOrderDetail(final boolean first) {
		Map<String, String> map = HttpParamsMapUtils.getOrderDetail(MyApp.userInfo.getId(), mOrderId);
		HTTPUtils.postVolley(this, "http://api.shop.example/App/ShopOrders/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				if (first) {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}

			@Override
			public void onResponse(String arg0) {
				// isValidJsonWithSimpleJudge screens the raw body first. Anything it rejects is
				// handled like a network error.
				if (JsonParser.isValidJsonWithSimpleJudge(arg0)){
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
						// A non-success code shows the server's message field rather than the
						// generic network text.
						if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
							if (first) {
								showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
							}
						} else {
							// The parser returns a map whose "data" entry holds the entity. The
							// list id is overwritten with mOrderId because every later action
							// request sends getListid.
							mOrderEntity = (OrderEntity) JsonParser.getOrderDetail(arg0).get("data");
							mOrderEntity.setListid(mOrderId);
							setData();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// jsonObj stays null only when the JSONException branch ran. So a body that
					// passed the quick check but failed to parse still reports a network error.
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

	/**
	 * 给规格赋值
	 * 
	 * @param str
	 * @return
	 */
	public static String getSkuValue(String str) {
		String s = "";
		try {
			// str结果：{1:'绿色'#@@#2:'M'#@@#4:'1m'#@@#9:'手术电动'}
			s = str.replaceAll("\\{", "");
			s = s.replaceAll("\\}", "");
			s = s.replaceAll("'", "");
			s = s.replace("#@@#", "\n");
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * Rebuilds the whole screen from mOrderEntity, so it must run after getOrderDetail has stored
	 * it. It runs again on every refresh, which is why the goods and ticket containers are emptied
	 * before being refilled.
	 */
	protected void setData() {
		// The spec line shows only the first good's sku value, formatted by getSkuValue.
		if(mOrderEntity.getGoods().size() > 0){
			mGuigeTV.setVisibility(View.VISIBLE);
			mGuigeTV.setText(getSkuValue(mOrderEntity.getGoods().get(0).getSkuvalue()));
		}
		mGoodsLayout.removeAllViews();
		// The goods list is built only for ordertype 2. For other types the container stays empty
		// after removeAllViews.
		if(mOrderEntity.getOrdertype() == 2){
			for(int i = 0; i < mOrderEntity.getGoods().size(); i++){
				final OrderGoodEntity goodsInfo = mOrderEntity.getGoods().get(i);
				View goodsView = LayoutInflater.from(this).inflate(R.layout.item_myorder_shop_zi, null);
				ImageView mGoodIconIV = (ImageView) goodsView.findViewById(R.id.mGoodIconIV);
				GlideUtil.loadImage(this, goodsInfo.getPicurl(), mGoodIconIV);
				TextView mShopNameTV = (TextView) goodsView.findViewById(R.id.mShopNameTV);
				TextView mAddressTV = (TextView) goodsView.findViewById(R.id.mAddressTV);
				TextView mTelphoneTV = (TextView) goodsView.findViewById(R.id.mTelphoneTV);
				TextView mUseTimeTV = (TextView) goodsView.findViewById(R.id.mUseTimeTV);
				mShopNameTV.setText(goodsInfo.getGoodsname());
				mAddressTV.setText("地址：" + goodsInfo.getShopaddr());
				mTelphoneTV.setText("电话：" + goodsInfo.getShopmobile());
				// The validity period is shown only when both the start and end dates are present
				// and non-empty. Otherwise it reads as none.
				if(mOrderEntity.getStartdate() != null && mOrderEntity.getEnddate() != null 
						&& !TextUtils.isEmpty(mOrderEntity.getStartdate()) 
						&& !TextUtils.isEmpty(mOrderEntity.getEnddate())){
					mUseTimeTV.setText("使用期限：" + mOrderEntity.getStartdate() + "至" + mOrderEntity.getEnddate());
				}else{
					mUseTimeTV.setText("使用期限：无");
				}
				// Tapping a good opens its detail screen with the good id as a string. CLEAR_TOP
				// removes any activities above an existing instance of that screen in the task.
				goodsView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(OrderShopDetailActivity.this, GoodDetailActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("goodsid", goodsInfo.getGoodsid() + "");
						startActivity(intent);
					}
				});
				mGoodsLayout.addView(goodsView);
			}
		}
		
		// The two lists are parallel: one collapsible panel and one arrow per ticket, at the same
		// index. They are cleared along with the container so the click handlers never touch views
		// from an earlier refresh.
		mTicketsLayout.removeAllViews();
		mTickLayoutList.clear();
		mTicketArrowList.clear();
		// Tickets are read from the first good only.
		final List<TicketEntity> mTicketList = mOrderEntity.getGoods().get(0).getTickets();
		if(mTicketList.size() > 0){
			for(int j = 0; j < mTicketList.size(); j++){
				final TicketEntity mTicketEntity = mOrderEntity.getGoods().get(0).getTickets().get(j);
				View ticketView = LayoutInflater.from(this).inflate(R.layout.item_order_good_ticket_zi, null);
				final ImageView mArrowIV = (ImageView) ticketView.findViewById(R.id.mArrowIV);
				mTicketArrowList.add(mArrowIV);
				TextView mSNmaTV = (TextView) ticketView.findViewById(R.id.mSNmaTV);
				mSNmaTV.setText("SN码：" + mTicketEntity.getTicketno());
				TextView mSNmadownTV = (TextView) ticketView.findViewById(R.id.mSNmadownTV);
				mSNmadownTV.setText("SN码：" + mTicketEntity.getTicketno());
				TextView mUserStatusTV = (TextView) ticketView.findViewById(R.id.mUserStatusTV);
				// Status 0 is shown in green and statuses 1, 2 and 9 in dark grey. Any other value
				// leaves the status text as inflated.
				switch(mTicketEntity.getStatus()){
				case 0:
					mUserStatusTV.setText("未使用");
					mUserStatusTV.setTextColor(Color.rgb(22, 183, 111));
					break;
				case 1:
					mUserStatusTV.setText("已退货");
					mUserStatusTV.setTextColor(Color.rgb(51, 51, 51));
					break;
				case 2:
					mUserStatusTV.setText("已过期");
					mUserStatusTV.setTextColor(Color.rgb(51, 51, 51));
					break;
				case 9:
					mUserStatusTV.setText("已使用");
					mUserStatusTV.setTextColor(Color.rgb(51, 51, 51));
					break;
				}
				RelativeLayout mUpLayout = (RelativeLayout) ticketView.findViewById(R.id.mUpLayout);
				final RelativeLayout mDownLayout = (RelativeLayout) ticketView.findViewById(R.id.mDownLayout);
				mDownLayout.setVisibility(View.GONE);
				mTickLayoutList.add(mDownLayout);
				ImageView mSNIV = (ImageView) ticketView.findViewById(R.id.mSNIV);
				GlideUtil.loadImage(this, mTicketEntity.getQrcode(), mSNIV);
				// Accordion behaviour: tapping a collapsed ticket first collapses every panel and
				// resets every arrow, so at most one ticket is open at a time. Tapping the open
				// ticket just collapses it.
				mUpLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if(mDownLayout.getVisibility() == View.GONE){
							for(int i = 0; i < mTickLayoutList.size(); i++){
								mTickLayoutList.get(i).setVisibility(View.GONE);
								mTicketArrowList.get(i).setImageResource(R.drawable.w_check_down);
							}
							mDownLayout.setVisibility(View.VISIBLE);
							mArrowIV.setImageResource(R.drawable.w_check_unfold);
						}else{
							mDownLayout.setVisibility(View.GONE);
							mArrowIV.setImageResource(R.drawable.w_check_down);
						}
					}
				});
				// The first ticket starts expanded. With three tickets, the user sees ticket 0
				// open and tickets 1 and 2 collapsed.
				if(j == 0){
					mDownLayout.setVisibility(View.VISIBLE);
					mArrowIV.setImageResource(R.drawable.w_check_unfold);
				}
				mTicketsLayout.addView(ticketView);
			}
		}
		
		mShopNameTV.setText(mOrderEntity.getShopname());
		mShangpinZongeTV.setText("￥" + mOrderEntity.getGoodsprice());
		// A zero shipping fee is written out as ￥0.00. Any other value is appended exactly as
		// getExpprice returns it.
		if(mOrderEntity.getExpprice() == 0.00){
			mYunFeiTV.setText("￥0.00");
		}else{
			mYunFeiTV.setText("￥" + mOrderEntity.getExpprice());
		}
		// The balance and gold-bean payment rows appear only when their amounts are non-zero.
		if(mOrderEntity.getPriceacc() == 0.00){
			mYuezhifuLayout.setVisibility(View.GONE);
		}else{
			mYuezhifuLayout.setVisibility(View.VISIBLE);
			mYuezhifuTV.setText("￥" + mOrderEntity.getPriceacc());
		}
		if(mOrderEntity.getYlmjindou() == 0){
			mJindouzhifuLayout.setVisibility(View.GONE);
		}else{
			mJindouzhifuLayout.setVisibility(View.VISIBLE);
			mJindouzhifuTV.setText(mOrderEntity.getYlmjindou() + "");
		}
		mZuigaofanxianTV.setText("￥" + mOrderEntity.getRebateprice());
		mYingfukuanTV.setText("￥" + mOrderEntity.getSysprice());
		mShijizhifuTV.setText("￥" + mOrderEntity.getPrices());
		
		mOrderNumberTV.setText(mOrderEntity.getOrderno());
		// Payment status picks the paid or unpaid label. The pay type row stays visible either
		// way, and the switch below sets its text.
		if(mOrderEntity.getPaystatus() == 0){
			mFukuanStatueTV.setText("未支付");
			mFukuanTypeLayout.setVisibility(View.VISIBLE);
			mFukuanTypeTV.setText("微信");
		}else{
			mFukuanStatueTV.setText("已支付");
			mFukuanTypeLayout.setVisibility(View.VISIBLE);
		}
		// Maps pay type codes to labels. Any code not listed falls back to the WeChat label.
		switch(mOrderEntity.getPaytype()){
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
		// isshowprize 0 hides the whole lottery block, and 1 shows it with prizestatus choosing
		// which rows stay. Any other value leaves visibility as the layout or a previous refresh
		// left it.
		if(mOrderEntity.getIsshowprize() == 0){
			mChouJiangLayout.setVisibility(View.GONE);
			mJiangPinLayout.setVisibility(View.GONE);
			mChouJiangTimeLayout.setVisibility(View.GONE);
			mAddressLayout.setVisibility(View.GONE);
			mPhoneLayout.setVisibility(View.GONE);
			chou2.setVisibility(View.GONE);
			chou3.setVisibility(View.GONE);
			chou4.setVisibility(View.GONE);
			chou5.setVisibility(View.GONE);
		}else if(mOrderEntity.getIsshowprize() == 1){
			// prizestatus 0 and 2 keep only the status row, each with its own text. Status 9 also
			// shows the prize name and draw time, and shows the address and phone only when
			// prizetype is 1. In that case the status text is set only for order status 98 or 99.
			// Other prizestatus values change nothing.
			switch(mOrderEntity.getPrizestatus()){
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
				if(mOrderEntity.getPrizeinfo().getPrizetype() == 1){// 显示收货地址和电话
					if(mOrderEntity.getStatus() == 98){
						mChouJiangTaype.setText("已参与(评价后领取)");
					}else if(mOrderEntity.getStatus() == 99){
						mChouJiangTaype.setText("已参与(已领取)");
					}
					mJiangPin.setText(mOrderEntity.getPrizeinfo().getPrizename());
					mChouJiangTime.setText(mOrderEntity.getPrizeinfo().getCreatedate());
					mAddress.setText(mOrderEntity.getPrizeinfo().getAddr());
					mPhone.setText(mOrderEntity.getPrizeinfo().getMobile());
				}else{
					if(mOrderEntity.getStatus() == 98){
						mChouJiangTaype.setText("已参与(评价后领取)");
					}else if(mOrderEntity.getStatus() == 99){
						mChouJiangTaype.setText("已参与(已领取)");
					}
					mJiangPin.setText(mOrderEntity.getPrizeinfo().getPrizename());
					mChouJiangTime.setText(mOrderEntity.getPrizeinfo().getCreatedate());
					mAddressLayout.setVisibility(View.GONE);
					mPhoneLayout.setVisibility(View.GONE);
					chou5.setVisibility(View.GONE);
				}
				break;
			}
		}
		
		mXiadanTimeTV.setText(mOrderEntity.getCreatedate());
		// An empty payment time or completion time in the date log hides that row instead of
		// showing a blank.
		if(TextUtils.isEmpty(mOrderEntity.getDatelog().getDate1())){// 未支付
			mFukuanLayout.setVisibility(View.GONE);
		}else{
			mFukuanLayout.setVisibility(View.VISIBLE);
			mFukuanTimeTV.setText(mOrderEntity.getDatelog().getDate1());
		}
		if(TextUtils.isEmpty(mOrderEntity.getDatelog().getDate99())){// 未完成
			mChengjiaoLayout.setVisibility(View.GONE);
		}else{
			mChengjiaoLayout.setVisibility(View.VISIBLE);
			mChengjiaoTimeTV.setText(mOrderEntity.getDatelog().getDate99());
		}

		if(TextUtils.isEmpty(mOrderEntity.getUsermsg())){// 无备注
			mRemarkLayout.setVisibility(View.GONE);
		}else{
			mRemarkLayout.setVisibility(View.VISIBLE);
		}
		mRemarkTV.setText(mOrderEntity.getUsermsg());
		
		// With each flag 0 or 1, this sum equals the number of labels getShowTexts will produce.
		// For example, pay plus cancel gives 2. showOperateTV uses it to decide which slots to
		// fill and whether the bottom bar shows.
		int showNum = mOrderEntity.getIsshowafterbtn() 
				+ mOrderEntity.getIsshowcancelbtn()
				+ mOrderEntity.getIsshowcommentbtn()
				+ mOrderEntity.getIsshowdeletebtn()
				+ mOrderEntity.getIsshowexpbtn()
				+ mOrderEntity.getIsshowpaybtn()
				+ mOrderEntity.getIsshowrebatebtn()
				+ mOrderEntity.getIsshowreceivebtn()
				+ mOrderEntity.getIsshowrefundbtn();// 哪几个显示了
		// These three flags decide whether the first action button is drawn orange instead of
		// grey.
		boolean showComment = false;
		if(mOrderEntity.getIsshowcommentbtn() == 1){
			showComment = true;
		}
		boolean showReceive = false;
		if(mOrderEntity.getIsshowreceivebtn() == 1){
			showReceive = true;
		}
		boolean showPay = false;
		if(mOrderEntity.getIsshowpaybtn() == 1){
			showPay = true;
		}
		showOperateTV(showNum, showComment, showReceive, showPay);
		// The status banner is set last, from the same status code that the lottery text checks
		// for 98 or 99.
		setCurType(mOrderEntity.getStatus());
	}
	
	/**
	 * Index-aligned lists of ticket panels and arrows. setData fills them and each ticket's click
	 * handler reads them.
	 */
	List<RelativeLayout> mTickLayoutList = new ArrayList<RelativeLayout>();
	List<ImageView> mTicketArrowList = new ArrayList<ImageView>();

	/**
	 * Fills up to four bottom buttons from the semicolon-joined labels of getShowTexts and binds
	 * each one to operate with its label.
	 */
	private void showOperateTV(int showNum, boolean showComment, boolean showReceive, boolean showPay) {
		// split drops the trailing empty entry, so "立即支付;取消订单;" gives two labels. With no flags
		// set, the string is empty and split returns a single empty label, hence the check below.
		String[] showText = getShowTexts(mOrderEntity).split(";");
		
		// All four slots are reset first because setData runs on every refresh, and earlier
		// visibility would otherwise linger.
		mOperate1TV.setVisibility(View.INVISIBLE);
		mOperate2TV.setVisibility(View.INVISIBLE);
		mOperate3TV.setVisibility(View.INVISIBLE);
		mOperate4TV.setVisibility(View.INVISIBLE);
		if(showText.length > 0 && !showText[0].equalsIgnoreCase("")){
			mOperate1TV.setVisibility(View.VISIBLE);
			// The colour depends on whether any of the comment, receive or pay flags is set, not
			// on which label lands in slot one. getShowTexts puts pay first whenever it is set.
			if (showComment || showReceive || showPay) {// 评价、确认收货、立即支付->按钮为红色；其他->按钮为灰色
				mOperate1TV.setTextColor(Color.WHITE);
				mOperate1TV.setText(showText[0]);
				mOperate1TV.setBackgroundResource(R.drawable.text_myorder_orange);
			} else {
				mOperate1TV.setTextColor(Color.rgb(79, 79, 79));
				mOperate1TV.setText(showText[0]);
				mOperate1TV.setBackgroundResource(R.drawable.text_myorder_gray);
			}
		}else{
			mOperate1TV.setVisibility(View.INVISIBLE);
		}
		if (showNum == 0) {
			mBottomLayout.setVisibility(View.GONE);
		} else {
			mBottomLayout.setVisibility(View.VISIBLE);
		}
		
		// The fourth slot is free only when there are fewer than four actions, and there it
		// becomes the lottery button. Its handler sets isbut so repeat taps are ignored until the
		// draw flow clears it. With flags of 0 or 1, the loop below never reaches index 3, so this
		// listener stays in place.
		if(showNum < 4){
			if(mOrderEntity.getIsshowprizebtn() == 1){
				mOperate4TV.setVisibility(View.VISIBLE);
				mOperate4TV.setTextColor(Color.WHITE);
				mOperate4TV.setText("立即抽奖");
				mOperate4TV.setBackgroundResource(R.drawable.text_myorder_orange);
				mOperate4TV.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if(!isbut){
							isbut = true;
							operate(mOrderEntity, "立即抽奖");
						}
					}
				});
			}else{
				// Without a lottery, the fourth slot is set to GONE so it takes no space, rather
				// than only INVISIBLE.
				mOperate4TV.setVisibility(View.GONE);
			}
		}
		
		// Slots two to four are always grey. For example, showNum 3 fills slots two and three from
		// labels 1 and 2. A count of 1 leaves only the first slot, and counts above 4 add nothing
		// here.
		switch (showNum) {
		case 1:
			break;
		case 2:
			mOperate2TV.setVisibility(View.VISIBLE);
			mOperate2TV.setText(showText[1]);
			mOperate2TV.setBackgroundResource(R.drawable.text_myorder_gray);
			break;
		case 3:
			mOperate2TV.setVisibility(View.VISIBLE);
			mOperate2TV.setText(showText[1]);
			mOperate2TV.setBackgroundResource(R.drawable.text_myorder_gray);
			mOperate3TV.setVisibility(View.VISIBLE);
			mOperate3TV.setText(showText[2]);
			mOperate3TV.setBackgroundResource(R.drawable.text_myorder_gray);
			break;
		case 4:
			mOperate2TV.setVisibility(View.VISIBLE);
			mOperate2TV.setText(showText[1]);
			mOperate2TV.setBackgroundResource(R.drawable.text_myorder_gray);
			mOperate3TV.setVisibility(View.VISIBLE);
			mOperate3TV.setText(showText[2]);
			mOperate3TV.setBackgroundResource(R.drawable.text_myorder_gray);
			mOperate4TV.setVisibility(View.VISIBLE);
			mOperate4TV.setText(showText[3]);
			mOperate4TV.setBackgroundResource(R.drawable.text_myorder_gray);
			break;
		}
		// Each slot's listener captures its own label in a final local, so a tap passes exactly
		// the text shown in that slot to operate. Slots past the label count get no new listener
		// here.
		for(int i = 0; i < showText.length; i++){
			final String text = showText[i];
			switch(i){
			case 0:
				mOperate1TV.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						operate(mOrderEntity, text);
					}
				});
				break;
			case 1:
				mOperate2TV.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						operate(mOrderEntity, text);
					}
				});
				break;
			case 2:
				mOperate3TV.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						operate(mOrderEntity, text);
					}
				});
				break;
			case 3:
				mOperate4TV.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						operate(mOrderEntity, text);
					}
				});
				break;
			}
		}
	}

	/**
	 * Dispatches on the exact label text, so each string here must match the one produced by
	 * getShowTexts or the lottery button. An unknown label does nothing. Comment, after-sales and
	 * pay set needFlash so the screen reloads in onResume when the user comes back.
	 */
	protected void operate(final OrderEntity mEntity, String text) {
		if ("评价领惠通币".equals(text)) {
			CommentGetXianDialog dialog = new CommentGetXianDialog();
			// The comment screen opens only after the dialog's single action fires. It is started
			// for result with 106 so onActivityResult can reload the order on success.
			dialog.setMoreListener(new OnSingleListener() {
				@Override
				public void onSingle() {
					needFlash = true;
					Intent IT = new Intent(OrderShopDetailActivity.this, CommentToSunActivity.class);
					IT.putExtra("shopid", mEntity.getShopid());
					IT.putExtra("orderId", mEntity.getListid());
					startActivityForResult(IT, 106);
				}
			});
			dialog.show(getSupportFragmentManager(), "dialog");
		} else if ("申请售后".equals(text)) {
			needFlash = true;
			Intent IT = new Intent(OrderShopDetailActivity.this, SelectGoodsActivity.class);
			IT.putExtra("mOrderId", mEntity.getListid());
			startActivity(IT);
		} else if ("查看物流".equals(text)) {
			WuliuInfoDialog fragmentYes = new WuliuInfoDialog(this, mEntity, "");
			fragmentYes.show(getSupportFragmentManager(), "wuliuInfo");
		} else if ("取消订单".equals(text)) {
			// The cancel reason is read from the dialog when its cancel callback fires, then sent
			// with the cancel request.
			final CancleOrderDialog mCancleOrderDialog = new CancleOrderDialog(this, mEntity);
			mCancleOrderDialog.setListener(new CancleOrderDialog.OnCancleOrderListener() {
				@Override
				public void onCancle() {
					String liyou = mCancleOrderDialog.getLiyou();
					do_cancleOrder(liyou, mEntity);
				}
			});
			mCancleOrderDialog.builder().show();
		} else if ("我要退款".equals(text)) {
			// Refund, delete and receive all ask for confirmation first and post their request
			// only from onSure.
			OrderOperateTipDialog fragmentYes = new OrderOperateTipDialog("你确定要退款该订单吗？");
			fragmentYes.setListener(new OnOrderOperateListener() {
				@Override
				public void onSure() {
					do_tuikuan(mEntity);
				}
			});
			fragmentYes.show(getSupportFragmentManager(), null);
		} else if ("删除订单".equals(text)) {
			OrderOperateTipDialog fragmentYes = new OrderOperateTipDialog("你确定要删除该订单吗？");
			fragmentYes.setListener(new OnOrderOperateListener() {
				@Override
				public void onSure() {
					do_deleteOrder(mEntity);
				}
			});
			fragmentYes.show(getSupportFragmentManager(), null);
		} else if ("确定收货".equals(text)) {
			OrderOperateTipDialog fragmentYes = new OrderOperateTipDialog("确定收货后，将无法退款，只能换货或者维修，是否确定收货？");
			fragmentYes.setListener(new OnOrderOperateListener() {
				@Override
				public void onSure() {
					do_shouhuo(mEntity);
				}
			});
			fragmentYes.show(getSupportFragmentManager(), null);
		} else if ("惠通币明细".equals(text)) {
			Intent IT = new Intent(this, AccountReturnCashActivity.class);
			// The rebate detail screen gets mOrderId rather than the entity's list id.
			// getOrderDetail makes the two equal after each load.
			IT.putExtra("ordernoid", mOrderId);
			startActivity(IT);
		} else if ("立即支付".equals(text)) {
			needFlash = true;
			do_fukuan(mEntity);
		}else if("立即抽奖".equals(text)){
			getStaffGoodStatus();
		}
	}
	
	/**
	 * 获取抽奖次数并显示抽奖
	 */
	public void getStaffGoodStatus() {
		// Returns without any request or toast when the order id or the user id is empty.
		if (TextUtils.isEmpty(mOrderId) || TextUtils.isEmpty(MyApp.userInfo.getId())){
			return;
		}
		Map<String, String> map = HttpParamsMapUtils.orderPrize(MyApp.userInfo.getId(), mOrderId);
		HTTPUtils.postVolley(this, "http://api.shop.example//index.php/App/ShopOrders/", map,
				new VolleyListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// Each failure path below clears isbut so the lottery button accepts taps
						// again.
						isbut = false;
						showCustomToast(0, "不知怎的，网络君开小差去了~", null);
					}

					@SuppressLint("NewApi")
					@Override
					public void onResponse(String arg0) {
						if (JsonParser.isValidJsonWithSimpleJudge(arg0)){
							JSONObject jsonObj = null;
							try {
								jsonObj = new JSONObject(arg0);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
								isbut = false;
								showCustomToast(0, "不知怎的，网络君开小差去了~", null);
							} else {
								Prizeinfo shopInfo = (Prizeinfo) JsonParser.orderPrize(arg0).get("data");
								// total is the remaining draw count as a string. The draw fragment
								// opens only when it parses to a positive number, so a total of 0
								// or an empty value shows nothing.
								String prizetotal = shopInfo.getTotal();
								String musicurl = shopInfo.getMusicurl();
								if(!TextUtils.isEmpty(prizetotal)){
									int tiaos = Integer.valueOf(prizetotal);
									if(tiaos > 0){
										AutoLayoutActivity context = OrderShopDetailActivity.this;
										FragmentManager fragmentManager = getFragmentManager();
										ChouJiang fragmentYes = new ChouJiang(context, prizetotal, musicurl);
										// onSure re-enables the lottery button. refresh reloads
										// the order with first set to true, so a failed reload
										// still shows a toast.
										fragmentYes.setListener(new OnMysclbListen() {
											@Override
											public void onSure() {
												isbut = false;
											}
											@Override
											public void refresh() {
												getOrderDetail(true);
											}
										});
										// On large layouts the draw fragment shows as a dialog.
										// Otherwise it is added over android.R.id.content with an
										// open transition and placed on the back stack, so Back
										// removes it.
										if(mIsLargeLayout){
											fragmentYes.show(fragmentManager, "dialog");
										}else{
											FragmentTransaction transaction = fragmentManager.beginTransaction();
											transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
											transaction.add(android.R.id.content, fragmentYes).addToBackStack(null).commit();
										}
									}
								}
							}
						} else {
							isbut = false;
							showCustomToast(0, "不知怎的，网络君开小差去了~", null);
						}
					}
				});
	}

	/**
	 * Posts the receive-goods request for the entity's list id. On success it reloads the order
	 * silently and shows a success toast; on a failure code it shows the server message.
	 */
	protected void do_shouhuo(OrderEntity mEntity) {
		Map<String, String> map = HttpParamsMapUtils.receiveOrder(MyApp.userInfo.getId(), mEntity.getListid());
		HTTPUtils.postVolley(this, "http://api.shop.example/App/ShopOrders/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}

			@Override
			public void onResponse(String arg0) {
				if (JsonParser.isValidJsonWithSimpleJudge(arg0)){
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					} else {
						getOrderDetail(false);
						showCustomToast(1, "确认收货操作成功", null);
					}
				} else {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}

	/**
	 * Follows the same pattern as do_shouhuo for a refund, except that the success toast is shown
	 * before the reload.
	 */
	protected void do_tuikuan(OrderEntity mEntity) {
		Map<String, String> map = HttpParamsMapUtils.refundOrder(MyApp.userInfo.getId(), mEntity.getListid());
		HTTPUtils.postVolley(this, "http://api.shop.example/App/ShopOrders/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}

			@Override
			public void onResponse(String arg0) {
				if (JsonParser.isValidJsonWithSimpleJudge(arg0)){
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					} else {
						showCustomToast(1, "退款成功", null);
						getOrderDetail(false);
					}
				} else {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}

	/**
	 * Posts the delete request. On success, the screen finishes only from the toast's callback, so
	 * the user sees the message before it closes, and no reload is done.
	 */
	protected void do_deleteOrder(OrderEntity mEntity) {
		Map<String, String> map = HttpParamsMapUtils.deleteOrder(MyApp.userInfo.getId(), mEntity.getListid());
		HTTPUtils.postVolley(this, "http://api.shop.example/App/ShopOrders/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}

			@Override
			public void onResponse(String arg0) {
				if (JsonParser.isValidJsonWithSimpleJudge(arg0)){
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					} else {
						showCustomToast(1, "删除订单成功", new ToastCallback() {
							@Override
							public void next() {
								finish();
							}
						});
					}
				} else {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});

	}

	/**
	 * 付款（正常状态支付）
	 * 
	 * @param mEntity
	 */
	private void do_fukuan(OrderEntity mEntity) {
		// Asks the server to create a payment for the order, then opens PaymentDetailActivity with
		// the returned payid and ordertype "1". The order itself is reloaded later through
		// needFlash.
		Map<String, String> map = HttpParamsMapUtils.paymentOrder(MyApp.userInfo.getId(), mEntity.getListid());
		HTTPUtils.postVolley(this, "http://api.shop.example/App/ShopOrders/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}

			@Override
			public void onResponse(String arg0) {
				if (JsonParser.isValidJsonWithSimpleJudge(arg0)){
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					} else {
						String payid = jsonObj.optJSONObject("data").optString("payid");
						Intent IT = new Intent(OrderShopDetailActivity.this, PaymentDetailActivity.class);
						IT.putExtra("payid", payid);
						IT.putExtra("ordertype", "1");
						startActivity(IT);
					}
				} else {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}
	/**
	 * 取消订单处理
	 * 
	 * @param liyou
	 * @param mEntity
	 */
	protected void do_cancleOrder(String liyou, OrderEntity mEntity) {
		// Posts the cancel request with the chosen reason. On success it reloads the order
		// silently, then shows a toast.
		Map<String, String> map = HttpParamsMapUtils.cancleOrder(MyApp.userInfo.getId(), mEntity.getListid(), liyou);
		HTTPUtils.postVolley(this, "http://api.shop.example/App/ShopOrders/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}

			@Override
			public void onResponse(String arg0) {
				if (JsonParser.isValidJsonWithSimpleJudge(arg0)){
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					} else {
						getOrderDetail(false);
						showCustomToast(1, "取消订单操作成功", null);
					}
				} else {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}

	/**
	 * Builds the labels in a fixed order: pay, refund, comment, receive, after-sales, cancel,
	 * delete, logistics, rebate detail, each followed by a semicolon. This order becomes the slot
	 * order in showOperateTV, so pay, when present, always lands in slot one.
	 */
	private String getShowTexts(OrderEntity mEntity) {
		StringBuffer sb = new StringBuffer();
		if (mEntity.getIsshowpaybtn() == 1) {
			sb.append("立即支付" + ";");
		}
		if (mEntity.getIsshowrefundbtn() == 1) {
			sb.append("我要退款" + ";");
		}
		if (mEntity.getIsshowcommentbtn() == 1) {
			sb.append("评价领惠通币" + ";");
		}
		if (mEntity.getIsshowreceivebtn() == 1) {
			sb.append("确定收货" + ";");
		}
		if (mEntity.getIsshowafterbtn() == 1) {
			sb.append("申请售后" + ";");
		}
		if (mEntity.getIsshowcancelbtn() == 1) {
			sb.append("取消订单" + ";");
		}
		if (mEntity.getIsshowdeletebtn() == 1) {
			sb.append("删除订单" + ";");
		}
		if (mEntity.getIsshowexpbtn() == 1) {
			sb.append("查看物流" + ";");
		}
		if (mEntity.getIsshowrebatebtn() == 1) {
			sb.append("惠通币明细" + ";");
		}
		return sb.toString();
	}

	/**
	 * Maps the order status to the banner background and text. Codes 0 to 4, 98 and 99 are
	 * handled; any other code leaves the banner as it was.
	 */
	private void setCurType(int orderState) {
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
			mStateTV.setText("到店消费");
			break;
		case 3:
			mStateLayout.setBackgroundResource(R.drawable.w_myorder_state_close_bg);
			mStateTV.setText("订单取消");
			break;
		case 4:
			mStateLayout.setBackgroundResource(R.drawable.w_myorder_state_close_bg);
			mStateTV.setText("交易关闭");
			break;
		case 98:
			mStateLayout.setBackgroundResource(R.drawable.w_myorder_state_yishouhuo_bg);
			mStateTV.setText("待评价");
			break;
		case 99:
			mStateLayout.setBackgroundResource(R.drawable.w_myorder_state_finish_bg);
			mStateTV.setText("已完成");
			break;
		}
	}

	HandyMenuPopupWindow mMorePopupWindow;

	/**
	 * Builds the overflow menu once from onCreate, and onClick shows it below the more icon. Each
	 * item hands off to a Utils navigation helper.
	 */
	private void initPopupWindow() {
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		// 添加菜单项
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHome(OrderShopDetailActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的", new OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toMine(OrderShopDetailActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHelp(OrderShopDetailActivity.this);
			}
		});
	}

	/**
	 * Looks up every view and attaches this activity as the click handler for the back, more and
	 * bottom navigation buttons. All four action slots start invisible until showOperateTV runs.
	 */
	private void initViews() {
		mBottomLayout = (RelativeLayout) findViewById(R.id.mBottomLayout);
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mBackLayout.setOnClickListener(this);
		mMoreLayout = (RelativeLayout) findViewById(R.id.mMoreLayout);
		mMoreLayout.setOnClickListener(this);
		mMoreIV = (ImageView) findViewById(R.id.mMoreIV);
		mStateLayout = (RelativeLayout) findViewById(R.id.mStateLayout);
		mStateTV = (TextView) findViewById(R.id.mStateTV);
		mOperate1TV = (TextView) findViewById(R.id.mOperate1TV);
		mOperate2TV = (TextView) findViewById(R.id.mOperate2TV);
		mOperate3TV = (TextView) findViewById(R.id.mOperate3TV);
		mOperate4TV = (TextView) findViewById(R.id.mOperate4TV);
		mOperate1TV.setVisibility(View.INVISIBLE);
		mOperate2TV.setVisibility(View.INVISIBLE);
		mOperate3TV.setVisibility(View.INVISIBLE);
		mOperate4TV.setVisibility(View.INVISIBLE);
		mYuezhifuLayout = (RelativeLayout) findViewById(R.id.mYuezhifuLayout);
		mJindouzhifuLayout = (RelativeLayout) findViewById(R.id.mJindouzhifuLayout);

		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mBackLayout.setOnClickListener(this);
		mMoreLayout = (RelativeLayout) findViewById(R.id.mMoreLayout);
		mMoreLayout.setOnClickListener(this);
		mMoreIV = (ImageView) findViewById(R.id.mMoreIV);
		mStateLayout = (RelativeLayout) findViewById(R.id.mStateLayout);
		mStateTV = (TextView) findViewById(R.id.mStateTV);
		mShopNameTV = (TextView) findViewById(R.id.mShopNameTV);
		mShangpinZongeTV = (TextView) findViewById(R.id.mShangpinZongeTV);
		mYunFeiTV = (TextView) findViewById(R.id.mYunFeiTV);
		mZuigaofanxianTV = (TextView) findViewById(R.id.mZuigaofanxianTV);
		mYingfukuanTV = (TextView) findViewById(R.id.mYingfukuanTV);
		mJindouzhifuTV = (TextView) findViewById(R.id.mJindouzhifuTV);
		mYuezhifuTV = (TextView) findViewById(R.id.mYuezhifuTV);
		mShijizhifuTV = (TextView) findViewById(R.id.mShijizhifuTV);
		mOrderNumberTV = (TextView) findViewById(R.id.mOrderNumberTV);
		mFukuanTypeTV = (TextView) findViewById(R.id.mFukuanTypeTV);
		mXiadanTimeTV = (TextView) findViewById(R.id.mXiadanTimeTV);
		mFukuanTimeTV = (TextView) findViewById(R.id.mFukuanTimeTV);
		mChengjiaoTimeTV = (TextView) findViewById(R.id.mChengjiaoTimeTV);
		mRemarkTV = (TextView) findViewById(R.id.mRemarkTV);
		mRemarkLayout = (LinearLayout) findViewById(R.id.mRemarkLayout);
		mGoodsLayout = (LinearLayout) findViewById(R.id.mGoodsLayout);
		mTicketsLayout = (LinearLayout) findViewById(R.id.mTicketsLayout);
		mFukuanTypeLayout = (LinearLayout) findViewById(R.id.mFukuanTypeLayout);
		mFukuanStatueTV = (TextView) findViewById(R.id.mFukuanStatueTV);
		mFukuanLayout = (LinearLayout) findViewById(R.id.mFukuanLayout);
		mChengjiaoLayout = (LinearLayout) findViewById(R.id.mChengjiaoLayout);
		mGuigeTV = (TextView) findViewById(R.id.mGuigeTV);
		// The spec line stays hidden until setData finds at least one good.
		mGuigeTV.setVisibility(View.GONE);
		mBtnHome = (Button) findViewById(R.id.mBtnHome);// 首页
		mBtnLook = (Button) findViewById(R.id.mBtnLook);// 看
		mBtnDou = (Button) findViewById(R.id.mBtnDou);// 豆
		mBtnMine = (Button) findViewById(R.id.mBtnMine);// 我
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
		// The lottery button starts out accepting taps.
		isbut = false;
	}

	/**
	 * Routes clicks by view id from the views registered in initViews.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.mBackLayout:
			finish();
			break;
		case R.id.mMoreLayout:
			mMorePopupWindow.showAsDropDown(mMoreIV);
			break;
		// Opens a region selector whose confirm callback does nothing.
		case R.id.mDiquLayout:
			DiquSelector diqu = new DiquSelector(this);
			diqu.setSureListener(new OnSureListener() {
				@Override
				public void onSure() {

				}
			});
			diqu.builder().show();
			break;

		case R.id.mBtnHome:
			// Each bottom button writes a static field on the target activity class before
			// starting it. It then finishes this screen and suppresses the transition animation.
			MainActivity.fragmentTag = 0;
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			overridePendingTransition(0, 0);
			break;
			
		case R.id.mBtnLook:
			Intent mTtLook = new Intent(this, MainMoneyActivity.class);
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
		}
	}
}

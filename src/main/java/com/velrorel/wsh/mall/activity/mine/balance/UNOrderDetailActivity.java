/*
 * Shows one exchange order fetched from the server using the "ordernoid" Intent extra. onCreate
 * binds the views, wires the clicks, starts the request and then builds the popup menu. The root
 * layout stays hidden until a successful response stores the parsed order in mEntity and setData()
 * fills in and reveals the page. mEntity is the state that setData and onClick share, and every
 * goods view and goods click reads only the first element of its goods list. A network error or a
 * non-success code shows a toast and leaves the page hidden.
 */
package com.velrorel.wsh.mall.activity.mine.balance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.UNOrderDetailEntity;
import com.velrorel.wsh.mall.entity.UNOrderGoodEntity;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UNOrderDetailActivity extends AutoLayoutActivity implements View.OnClickListener{

	private LinearLayout mRootLayout;
	private ImageView mMoreIV;
	private RelativeLayout mMoreLayout,mBackLayout,mGoodLayout;
	private TextView mOrderNoTV,mGoodNameTV,mGoodNumTV,mOrderNumberTV,mGoodPriceTV,mOldPriceTV;
	private TextView mYunfeiTV,mHejiTV,mCreateTimeTV,mFinishTimeTV,mUserMsgTV,mOrderStateTV;
	private TextView mReExchangeTV,mSystemRemarkTV;
	private ImageView mGoodPicIV;
	/**
	 * Assigned at the end of onCreate, so it exists before any click on mMoreLayout can be
	 * delivered to onClick.
	 */
	HandyMenuPopupWindow mMorePopupWindow;
	
	private LinearLayout mAddressLayout;
	private RelativeLayout mFinishTimeLayout,mUserMsgLayout,mSystemRemarkLayout;
	private TextView mNameTV,mTelphoneTV,mAddressTV;
	
	/**
	 * Read once from the launching Intent and sent with the user id in the detail request; it is
	 * null if the extra was not supplied.
	 */
	private String ordernoid;
	
	/**
	 * Set only in a successful response callback; setData and the goods clicks in onClick read
	 * from it.
	 */
	private UNOrderDetailEntity mEntity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unorder_detail);
		initViews();
		initEvents();
		initData();
		initPopupWindow();
	}
	
	private void initPopupWindow() {
		// Each of the four entries pairs an icon and label with a listener that calls the matching
		// Utils navigation helper, passing this activity as the context.
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home,"首页" ,
				new HandyMenuPopupWindow.OnHandyMenuListener() {

					@Override
					public void onMore() {
						Utils.toHome(UNOrderDetailActivity.this);
					}
				});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine,"我的" ,
				new HandyMenuPopupWindow.OnHandyMenuListener() {

					@Override
					public void onMore() {
						Utils.toMine(UNOrderDetailActivity.this);
					}
				});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message,"消息" ,
				new HandyMenuPopupWindow.OnHandyMenuListener() {

					@Override
					public void onMore() {
						Utils.toMessage(UNOrderDetailActivity.this);
					}
				});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help,"帮助" ,
				new HandyMenuPopupWindow.OnHandyMenuListener() {

					@Override
					public void onMore() {
						Utils.toHelp(UNOrderDetailActivity.this);
					}
				});
	}
	
	private void initViews(){
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mMoreLayout = (RelativeLayout) findViewById(R.id.mMoreLayout);
		mMoreIV = (ImageView) findViewById(R.id.mMoreIV);
		mRootLayout = (LinearLayout) findViewById(R.id.mRootLayout);
		mOrderNoTV = (TextView) findViewById(R.id.mOrderNoTV);
		mGoodLayout = (RelativeLayout) findViewById(R.id.mGoodLayout);
		mGoodPicIV = (ImageView) findViewById(R.id.mGoodPicIV);
		mGoodNameTV = (TextView) findViewById(R.id.mGoodNameTV);
		mGoodNumTV = (TextView) findViewById(R.id.mGoodNumTV);
		mGoodPriceTV = (TextView) findViewById(R.id.mGoodPriceTV);
		mOldPriceTV = (TextView) findViewById(R.id.mOldPriceTV);
		mYunfeiTV = (TextView) findViewById(R.id.mYunfeiTV);
		mHejiTV = (TextView) findViewById(R.id.mHejiTV);
		mOrderNumberTV = (TextView) findViewById(R.id.mOrderNumberTV);
		mCreateTimeTV = (TextView) findViewById(R.id.mCreateTimeTV);
		mFinishTimeLayout = (RelativeLayout) findViewById(R.id.mFinishTimeLayout);
		mFinishTimeTV = (TextView) findViewById(R.id.mFinishTimeTV);
		mUserMsgLayout = (RelativeLayout) findViewById(R.id.mUserMsgLayout);
		mUserMsgTV = (TextView) findViewById(R.id.mUserMsgTV);
		mOrderStateTV = (TextView) findViewById(R.id.mOrderStateTV);
		mSystemRemarkLayout = (RelativeLayout) findViewById(R.id.mSystemRemarkLayout);
		mSystemRemarkTV = (TextView) findViewById(R.id.mSystemRemarkTV);
		mReExchangeTV = (TextView) findViewById(R.id.mReExchangeTV);
		mAddressLayout = (LinearLayout) findViewById(R.id.mAddressLayout);
		mNameTV = (TextView) findViewById(R.id.mNameTV);
		mTelphoneTV = (TextView) findViewById(R.id.mTelphoneTV);
		mAddressTV = (TextView) findViewById(R.id.mAddressTV);
		
		// The root stays hidden so an empty page is not shown before the response arrives. The
		// address block stays hidden unless setData finds a non-empty address.
		mAddressLayout.setVisibility(View.GONE);
		mRootLayout.setVisibility(View.GONE);
	}
	
	private void initEvents(){
		mBackLayout.setOnClickListener(this);
		mMoreLayout.setOnClickListener(this);
		mReExchangeTV.setOnClickListener(this);
		mGoodLayout.setOnClickListener(this);
	}
	
	private void initData(){
		ordernoid = getIntent().getStringExtra("ordernoid");
		getOrderDetailInfo();
	}
	
	private void getOrderDetailInfo() {
		// Request parameters come from the logged-in user's id in MyApp.userInfo plus the order
		// id, so a user must be set before this activity starts.
		Map<String, String> map = HttpParamsMapUtils.getJFOrderDetail(MyApp.userInfo.getId(),ordernoid);
		HTTPUtils.postVolley(this, "http://api.shop.example/App/JfShopOrders/", map, new VolleyListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network failure only a toast is shown and the page stays hidden.
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}
			
			@Override
			public void onResponse(String response) {
				Log.e("惠通币兑换订单详情", response);
				// The trimmed response must pass the quick JSON check before it is parsed;
				// otherwise the response is ignored.
				if (JsonParser.isValidJsonWithSimpleJudge(response.trim())) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					// Any code other than the success constant shows the server's message field as
					// a toast.
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(
							JsonParser.JSON_SUCCESS)) {
						showCustomToast(0, jsonObj.optString(
								JsonParser.JSON_MSG), null);
					} else {
						// JsonParser.getUNOrderDetail returns a map whose "data" entry holds the
						// parsed order entity.
						Map<String, Object> map = JsonParser
								.getUNOrderDetail(response);
						mEntity = (UNOrderDetailEntity) map.get("data");
						setData();
					}
				}
			}
		});
	}
	
	/**
	 * 设置数据
	 */
	protected void setData() {
		// The page becomes visible only here, after mEntity has been set.
		mRootLayout.setVisibility(View.VISIBLE);
		mOrderNoTV.setText(mEntity.getOrderno());
		// All goods fields come from element 0 of the goods list, so only the first item of the
		// order is displayed.
		GlideUtil.loadImage(this, ((UNOrderGoodEntity) mEntity.getGoods().get(0)).getPicurl(),mGoodPicIV);
		mGoodNameTV.setText(((UNOrderGoodEntity) mEntity.getGoods().get(0)).getGoodsname());
		mGoodNumTV.setText("x"+((UNOrderGoodEntity) mEntity.getGoods().get(0)).getNum());
		mGoodPriceTV.setText(((UNOrderGoodEntity) mEntity.getGoods().get(0)).getPrice());
		// The currency suffix is added before the span is built, so the strikethrough covers it.
		// For example, an old price of "120" becomes "120元" (length 4), and the span runs from 0
		// to 4.
		String oldPrice = ((UNOrderGoodEntity) mEntity.getGoods().get(0)).getOldprice()+"元";
		SpannableString sp = new SpannableString(oldPrice);
		sp.setSpan(new StrikethroughSpan(), 0, oldPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mOldPriceTV.setText(sp);
		
		mYunfeiTV.setText(mEntity.getExprprice());
		mHejiTV.setText(mEntity.getPrice());
		mOrderNumberTV.setText(mEntity.getOrderno());
		mCreateTimeTV.setText(mEntity.getCreatedate());
		// The finish time is always written here, but its row is shown only for status "99" below.
		mFinishTimeTV.setText(mEntity.getFinishdate());
		
		// An empty or null user message hides the row. The placeholder text is written into the
		// hidden view anyway.
		if(TextUtils.isEmpty(mEntity.getUsermsg())){
			mUserMsgTV.setText("暂无");
			mUserMsgLayout.setVisibility(View.GONE);
		}else{
			mUserMsgTV.setText(mEntity.getUsermsg());
			mUserMsgLayout.setVisibility(View.VISIBLE);
		}
		//订单返回99就是已完成
		if("1".equals(mEntity.getStatus())){
			// Status "1" shows the first label, hides the finish-time row and uses an orange tint.
			// The literal comes first in each equals call, so a null status or any value other
			// than "1", "3" or "99" matches no branch and leaves the label, colour and finish-time
			// row as the layout set them.
			mOrderStateTV.setText("待发货");
			mFinishTimeLayout.setVisibility(View.GONE);
			mOrderStateTV.setTextColor(Color.rgb(240, 176, 68));
		}else if("3".equals(mEntity.getStatus())){
			mOrderStateTV.setText("已取消");
			mFinishTimeLayout.setVisibility(View.GONE);
			mOrderStateTV.setTextColor(Color.rgb(153, 153, 153));
		}else if("99".equals(mEntity.getStatus())){
			mOrderStateTV.setText("已完成");
			mFinishTimeLayout.setVisibility(View.VISIBLE);
			// Only the "99" status shows the finish-time row, with a green state colour.
			mOrderStateTV.setTextColor(Color.rgb(72, 224, 145));
		}
		
		// The re-exchange button appears only when the server sends isshowagain equal to "1".
		if("1".equals(mEntity.getIsshowagain())){
			mReExchangeTV.setVisibility(View.VISIBLE);
		}else{
			mReExchangeTV.setVisibility(View.GONE);
		}

		// The system remark row is shown and filled only when the remark is non-empty.
		if(TextUtils.isEmpty(mEntity.getSysmsg())){
			mSystemRemarkLayout.setVisibility(View.GONE);
		}else{
			mSystemRemarkLayout.setVisibility(View.VISIBLE);
			mSystemRemarkTV.setText(mEntity.getSysmsg());
		}
		
		// There is no else branch; the block relies on having been hidden in initViews, so it
		// appears only when an address is present.
		if(!TextUtils.isEmpty(mEntity.getAddr())){
			mAddressLayout.setVisibility(View.VISIBLE);
			mNameTV.setText(mEntity.getRecname());
			mTelphoneTV.setText(mEntity.getRecmobile());
			mAddressTV.setText(mEntity.getAddr());
		}
	}

	@Override
	public void onClick(View v) {
		// The views registered in initEvents are dispatched by their resource id.
		switch (v.getId()) {
		case R.id.mBackLayout:
			finish();
			break;
		case R.id.mMoreLayout:
			// The menu drops down anchored under the more icon.
			mMorePopupWindow.showAsDropDown(mMoreIV);
			break;	
		case R.id.mGoodLayout://跳转到商品详情
			// Opens the goods detail for the first goods item with from=0, and this page stays on
			// the back stack.
			Intent IT = new Intent(this , UNGoodDetailActivity.class);
			IT.putExtra("id", ((UNOrderGoodEntity) mEntity.getGoods().get(0)).getGoodsid());
			IT.putExtra("from", 0);
			startActivity(IT);
			break;	
		case R.id.mReExchangeTV://跳转到商品详情
			// Sends the same Intent as the goods click, but finish() removes this detail page, so
			// Back from the goods page skips it.
			Intent IT1 = new Intent(this , UNGoodDetailActivity.class);
			IT1.putExtra("id", ((UNOrderGoodEntity) mEntity.getGoods().get(0)).getGoodsid());
			IT1.putExtra("from", 0);
			startActivity(IT1);
			finish();
			break;	
		default:
			break;
		}
	}
	
}

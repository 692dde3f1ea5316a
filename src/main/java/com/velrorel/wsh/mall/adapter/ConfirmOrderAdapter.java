/*
 * Drives the order confirmation list: row 0 shows the delivery address, one row per shop in the
 * cart entity shows its goods, message box and subtotal, and the last row shows totals, the jindou
 * and balance deductions and the submit button. Quantity buttons and the deduction checkboxes
 * change the shared cart entity or the flag fields and call notifyDataSetChanged, so every total
 * is recomputed on the next bind rather than updated in place. The amount to pay, computed while
 * binding the last row, is kept in a field that do_submit reads after the order is created.
 * do_submit serialises per-shop messages and per-good cart lines to JSON, posts them with the
 * address and deduction flags, and on success opens the payment page or the payment result page
 * and finishes the activity.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.goods.GoodDetailActivity;
import com.velrorel.wsh.mall.activity.goods.StoreMainActivity;
import com.velrorel.wsh.mall.activity.orders.AddAddressActivity;
import com.velrorel.wsh.mall.activity.orders.SelectAddressActivity;
import com.velrorel.wsh.mall.activity.orders.PaymentDetailActivity;
import com.velrorel.wsh.mall.activity.shopping.PaymentResultForServiceActivity;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.CartAllEntity;
import com.velrorel.wsh.mall.entity.CartEntity;
import com.velrorel.wsh.mall.entity.CartGoodEntity;
import com.velrorel.wsh.mall.entity.CartGoodSubmitEntity;
import com.velrorel.wsh.mall.entity.CartGoodUserMsgSubmitEntity;
import com.velrorel.wsh.mall.entity.UserRecAddressEntity;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.NumberUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单页面 的适配器
 *
 */
public class ConfirmOrderAdapter extends BaseAdapter {

	/**
	 * Row kinds returned by getItemViewType; they must stay in the range 0 to getViewTypeCount() -
	 * 1 so ListView can recycle rows per type.
	 */
	public static final int VIEWTYPE_ADDRESS = 0;
	public static final int VIEWTYPE_GOODS = 1;
	public static final int VIEWTYPE_RESULT = 2;
	private AutoLayoutActivity mContext;
	protected LayoutInflater mInflater;
	/**
	 * Shared cart model; the goods rows edit quantities and messages in it directly, and do_submit
	 * reads them back from it.
	 */
	public CartAllEntity mAllEntity;
	/**
	 * Null means no address is chosen: the address row then shows the add-address layout and
	 * do_submit refuses to post.
	 */
	private UserRecAddressEntity mAddressInfo;

	/**
	 * The activity is kept both to start other screens for results and to show toasts through
	 * showCustomToast.
	 */
	public ConfirmOrderAdapter(AutoLayoutActivity context,
			UserRecAddressEntity addressInfo, CartAllEntity allEntity) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mAllEntity = allEntity;
		this.mAddressInfo = addressInfo;

		// Both deduction flags start off, matching unchecked boxes.
		yue = 0;
		jindou = 0;
	}

	/**
	 * Only replaces the reference; the address row is not redrawn until the caller triggers
	 * notifyDataSetChanged.
	 */
	public void setAddress(UserRecAddressEntity addressInfo) {
		this.mAddressInfo = addressInfo;
	}

	@Override
	public int getCount() {
		// One address row, one row per shop and one result row; for example 2 shops give 4 rows,
		// positions 1 and 2 being shops and 3 the result row.
		return mAllEntity.getList().size() + 2;
	}

	@Override
	public Object getItem(int pos) {
		// Shifts by one to skip the address row, so it is only valid for positions 1 through list
		// size; position 0 or the result position would index outside the shop list.
		return mAllEntity.getList().get(pos-1);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public int getItemViewType(int position) {
		// With 3 shops, position 0 is the address, 4 (size + 1) is the result, and 1 to 3 are
		// goods.
		return position == 0 ? VIEWTYPE_ADDRESS
				: position == mAllEntity.getList().size() + 1 ? VIEWTYPE_RESULT
						: VIEWTYPE_GOODS;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AddressViewHolder addressHolder = null;
		GoodsViewHolder goodsHolder = null;
		ResultViewHolder resultHolder = null;
		int type = getItemViewType(position);

		// A new row is inflated for its type and its holder is stored as the row's tag, which the
		// else branch reads back when ListView hands in a recycled view of the same type.
		if (convertView == null) {
			switch (type) {
			case VIEWTYPE_ADDRESS:
				convertView = mInflater.inflate(R.layout.item_confirmgoods_address,
						parent, false);
				addressHolder = new AddressViewHolder();
				addressHolder.mSelectAddressLayout = (RelativeLayout) convertView
						.findViewById(R.id.mSelectAddressLayout);
				addressHolder.mNoAddressLayout = (RelativeLayout) convertView
						.findViewById(R.id.mNoAddressLayout);
				addressHolder.mNameTV = (TextView) convertView
						.findViewById(R.id.mNameTV);
				addressHolder.mAddressTV = (TextView) convertView
						.findViewById(R.id.mAddressTV);
				addressHolder.mTelphoneTV = (TextView) convertView
						.findViewById(R.id.mTelphoneTV);
				addressHolder.mGoAddTV = (TextView) convertView
						.findViewById(R.id.mGoAddTV);
				convertView.setTag(addressHolder);
				break;
			case VIEWTYPE_GOODS:
				convertView = mInflater.inflate(R.layout.item_confirmgoods_goods,
						parent, false);
				goodsHolder = new GoodsViewHolder();
				goodsHolder.mShopNameTV = (TextView) convertView
						.findViewById(R.id.mShopNameTV);
				goodsHolder.mXiaojiTV = (TextView) convertView
						.findViewById(R.id.mXiaojiTV);
				goodsHolder.mLiuyanET = (EditText) convertView
						.findViewById(R.id.mLiuyanET);
				goodsHolder.mGongjiTV = (TextView) convertView
						.findViewById(R.id.mGongjiTV);
				goodsHolder.mGoodsLayout = (LinearLayout) convertView
						.findViewById(R.id.mGoodsLayout);
				goodsHolder.mExpFeeTV = (TextView) convertView
						.findViewById(R.id.mExpFeeTV);
				convertView.setTag(goodsHolder);
				break;
			case VIEWTYPE_RESULT:
				convertView = mInflater.inflate(R.layout.item_confirmgoods_result,
						parent, false);
				resultHolder = new ResultViewHolder();
				resultHolder.mSureBtn = (Button) convertView
						.findViewById(R.id.mSureBtn);
				resultHolder.mJindouCheckBox = (CheckBox) convertView
						.findViewById(R.id.mJindouCheckBox);
				resultHolder.mYueCheckBox = (CheckBox) convertView
						.findViewById(R.id.mYueCheckBox);
				resultHolder.mZongjiTV = (TextView) convertView
						.findViewById(R.id.mZongjiTV);
				resultHolder.mHejiTV = (TextView) convertView
						.findViewById(R.id.mHejiTV);
				resultHolder.mShifukuanTV = (TextView) convertView
						.findViewById(R.id.mShifukuanTV);
				resultHolder.mJindouNumTV = (TextView) convertView
						.findViewById(R.id.mJindouNumTV);
				resultHolder.mDijiaNumTV = (TextView) convertView
						.findViewById(R.id.mDijiaNumTV);
				resultHolder.mYueNumTV = (TextView) convertView.findViewById(R.id.mYueNumTV);
				convertView.setTag(resultHolder);
				break;
			}
		} else {
			switch (type) {
			case VIEWTYPE_ADDRESS:
				addressHolder = (AddressViewHolder) convertView.getTag();
				break;
			case VIEWTYPE_GOODS:
				goodsHolder = (GoodsViewHolder) convertView.getTag();
				break;
			case VIEWTYPE_RESULT:
				resultHolder = (ResultViewHolder) convertView.getTag();
				break;
			}
		}
		switch (type) {
		case VIEWTYPE_ADDRESS:
			//添加地址
			addressHolder.mNoAddressLayout
			.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the add-address screen in non-edit mode; its result comes back to the
					// hosting activity under request code 104.
					Intent IT = new Intent(mContext,
							AddAddressActivity.class);
					IT.putExtra("isEdit", false);
					mContext.startActivityForResult(IT,
							104);
				}
			});
			//选择地址
			addressHolder.mSelectAddressLayout
			.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens address selection with type 1; its result comes back to the hosting
					// activity under request code 103.
					Intent IT = new Intent(mContext,SelectAddressActivity.class);
                    IT.putExtra("type",1);
					mContext.startActivityForResult(IT, 103);
				}
			});
			if (mAddressInfo != null) {
				addressHolder.mNoAddressLayout
						.setVisibility(View.GONE);
				addressHolder.mSelectAddressLayout
						.setVisibility(View.VISIBLE);
				addressHolder.mNameTV.setText(mAddressInfo
						.getRecrname());
				addressHolder.mTelphoneTV
						.setText(mAddressInfo
								.getRecmobile());
				StringBuffer addressSB = new StringBuffer();
				// When the province text already ends with the city text, the city is not appended
				// again, so a province and city both equal to 北京市 show once instead of twice.
				if(mAddressInfo.getProvince().endsWith(mAddressInfo.getCity())){
					addressSB.append(mAddressInfo.getProvince());
				}else{
					addressSB.append(mAddressInfo.getProvince()+mAddressInfo.getCity());
				}
				addressSB.append(mAddressInfo.getArea()+mAddressInfo.getAddr());
				addressHolder.mAddressTV
						.setText(addressSB.toString());
			} else {
				addressHolder.mNoAddressLayout
						.setVisibility(View.VISIBLE);
				addressHolder.mSelectAddressLayout
						.setVisibility(View.GONE);
			}
			break;
		case VIEWTYPE_GOODS:
			CartEntity entity = (CartEntity) getItem(position);
			double expFee = 0;
			// If reading the shop's fee throws, the fee stays 0 and the row shows 包邮.
			try{
			expFee = entity.getSubexpr();
			}catch(Exception e){}
			if (expFee ==0) {
				goodsHolder.mExpFeeTV.setText("包邮");
			} else {
				goodsHolder.mExpFeeTV.setText("￥"
						+ Utils.getMoney(expFee));
			}
			double total = 0;
			// Subtotal is price times quantity summed over the shop's goods plus the fee; for
			// goods 10.0 x2 and 5.5 x1 with a fee of 6 it shows 31.5.
			for (int i = 0; i < mAllEntity.getList().get(position-1).getmGoodList().size(); i++) {
				CartGoodEntity info = mAllEntity.getList().get(position-1)
						.getmGoodList().get(i);
				total += info.getPrice() * info.getNum();
			}
			total += expFee;
			goodsHolder.mXiaojiTV.setText("￥"+Utils.getMoney(total));
			final EditText curInput = goodsHolder.mLiuyanET;
			// On touch the box becomes curFocusET, and a finished tap records this row in index,
			// so the focus code at the end of getView can give focus back after a redraw.
			goodsHolder.mLiuyanET.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_UP) {
						index = position;
					}
					curFocusET = curInput;
					return false;
				}
			});
			// The watcher from the row's previous binding is kept in the EditText's own tag and
			// removed before setText; otherwise setting this shop's message would be written into
			// the previous shop's entity.
			if (goodsHolder.mLiuyanET.getTag() instanceof TextWatcher) {
				goodsHolder.mLiuyanET.removeTextChangedListener((TextWatcher) goodsHolder.mLiuyanET.getTag());
			}
			goodsHolder.mLiuyanET.setText(entity.getUsermsg());
			TextWatcher liuyanWatcher = new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Each edit goes straight into the shop entity, which is where do_submit reads
					// the message.
					entity.setUsermsg(s.toString());
				}

			};
			goodsHolder.mLiuyanET.addTextChangedListener(liuyanWatcher);
			goodsHolder.mLiuyanET.setTag(liuyanWatcher);

			// Total quantity of this shop's goods, shown as its item count.
			int gongjiNum = 0;
			for (int i = 0; i < mAllEntity.getList().get(position-1).getmGoodList().size(); i++) {
				CartGoodEntity info = mAllEntity.getList().get(position-1)
						.getmGoodList().get(i);
				gongjiNum += info.getNum();
			}
			goodsHolder.mGongjiTV.setText(gongjiNum + "");
			goodsHolder.mShopNameTV.setText(entity.getShopname());
			goodsHolder.mShopNameTV.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mContext.startActivity(new Intent(mContext, StoreMainActivity.class).putExtra("shopid", entity.getShopid()));
				}
			});

			// Goods child views are rebuilt on every bind, so a recycled row never keeps another
			// shop's goods.
			goodsHolder.mGoodsLayout.removeAllViews();
			for (int i = 0; i < mAllEntity.getList().get(position-1).getmGoodList().size(); i++) {
				final int ziPosition = i;
				final CartGoodEntity info = mAllEntity.getList().get(position-1)
						.getmGoodList().get(i);
				View goodsView = mInflater.inflate(
						R.layout.item_confirmorders_goods_zi, null);
				ImageView mGoodIconIV = (ImageView) goodsView
						.findViewById(R.id.mGoodIconIV);
				TextView mGoodNameTV = (TextView) goodsView
						.findViewById(R.id.mGoodNameTV);
				TextView mGuigeTV = (TextView) goodsView
						.findViewById(R.id.mGuigeTV);
				TextView mShuliangTV = (TextView) goodsView
						.findViewById(R.id.mShuliangTV);

				GlideUtil.loadImage(mContext, info.getImgurl(),
						mGoodIconIV);
				mGoodNameTV.setText(info.getGoodsname());
				mGuigeTV.setText("规格：" + info.getSkuvalue());
				mShuliangTV.setText("数量：x" + info.getNum());
				goodsView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								GoodDetailActivity.class);
						intent.putExtra("goodsid", info.getGoodsid() + "");
						mContext.startActivity(intent);
					}
				});

				TextView mPriceTV = (TextView) goodsView
						.findViewById(R.id.mPriceTV);
				mPriceTV.setText("￥"
						+ Utils.getMoney(info.getPrice()));

				// The quantity is captured at bind time; the click handlers work from this value,
				// which is current because every change triggers a rebind.
				int num = info.getNum();
				ImageView mJiaIV = (ImageView) goodsView
						.findViewById(R.id.mJiaIV);
				// The plus icon is shown disabled once quantity reaches stock; with quantity 3 and
				// stock 3 the greyed icon appears and the click below does nothing.
				if (num < info.getKucun()) {
					mJiaIV.setImageResource(R.drawable.m_icon_cart_jia);
				} else {
					mJiaIV.setImageResource(R.drawable.m_icon_cart_jia_jin);
				}
				mJiaIV.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Raises the quantity by one in the shared model and rebinds, which
						// refreshes this subtotal, the counts and the result row totals.
						if (num < info.getKucun()) {
							int numbers = num + 1;
							mAllEntity.getList().get(position-1)
									.getmGoodList().get(ziPosition)
									.setNum(numbers);
							notifyDataSetChanged();
						}
					}
				});

				ImageView mJianIV = (ImageView) goodsView
						.findViewById(R.id.mJianIV);
				// Quantity never goes below 1: at 1 the minus icon is greyed and its click is
				// ignored.
				if (num > 1) {
					mJianIV.setImageResource(R.drawable.m_icon_cart_jian);
				} else {
					mJianIV.setImageResource(R.drawable.m_icon_cart_jian_jin);
				}

				mJianIV.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (num > 1) {
							int numbers = num - 1;
							mAllEntity.getList().get(position-1)
									.getmGoodList().get(ziPosition)
									.setNum(numbers);
							notifyDataSetChanged();
						}
					}
				});
				TextView mGoodsNumTV = (TextView) goodsView
						.findViewById(R.id.mGoodsNumTV);
				mGoodsNumTV.setText(info.getNum() + "");

				goodsHolder.mGoodsLayout.addView(goodsView);
			}
			break;
		case VIEWTYPE_RESULT:
			// The checkbox only sets the jindou flag sent with the order and forces a rebind,
			// during which the amount to pay is recomputed from the box's checked state.
			resultHolder.mJindouCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						jindou = 1;
					} else {
						jindou = 0;
					}
					notifyDataSetChanged();
				}

			});

			resultHolder.mYueCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						yue = 1;
					} else{ 
						yue = 0;
					}
					notifyDataSetChanged();
				}
			});

			resultHolder.mSureBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					do_submit();
				}
			});

			// Counts quantities across every shop for the grand item count.
			int zongjiNum = 0;
			for (int i = 0; i < mAllEntity.getList().size(); i++) {
				for (int j = 0; j < mAllEntity.getList().get(i).getmGoodList()
						.size(); j++) {
					CartGoodEntity info = mAllEntity.getList().get(i)
							.getmGoodList().get(j);
					zongjiNum += info.getNum();
				}
			}
			resultHolder.mZongjiTV.setText(zongjiNum + "");

			// Grand total starts as price times quantity over all goods; a product that throws
			// counts as 0.
			double heji = 0;
			for (int i = 0; i < mAllEntity.getList().size(); i++) {
				for (int j = 0; j < mAllEntity.getList().get(i).getmGoodList()
						.size(); j++) {
					CartGoodEntity info = mAllEntity.getList().get(i)
							.getmGoodList().get(j);
					double prices = 0;
					try{
					prices = info.getNum() * info.getPrice();
					}catch(Exception e){}
					heji += prices;
				}
			}
			// Each shop's fee is added once, so the total equals the sum of the shop subtotals.
			for (int i = 0; i < mAllEntity.getList().size(); i++) {
				CartEntity mEntity = mAllEntity.getList().get(i);
				double yunfei = 0;
				try{
				yunfei = mEntity.getSubexpr();
				}catch(Exception e){}
				heji += yunfei;
			}
			resultHolder.mHejiTV.setText((Utils.getMoney(heji)) + "");
			
			resultHolder.mJindouNumTV.setText(Utils.getDanWei(mAllEntity.getYlmjindou()));
				
			// The deduction the jindou balance can cover, as computed by Utils.getDixian; if that
			// throws it stays 0.
			double dixian = 0;
			try{
				dixian = Utils.getDixian(mAllEntity.getYlmjindou());
			}catch(Exception e){}
			// The deduction is capped at the grand total, so with a total of 5 and a possible
			// deduction of 8 the row shows 5.
			if(dixian > heji){
				dixian = heji;
				resultHolder.mDijiaNumTV.setText("￥"+Utils.getMoney(dixian));
			}else{
				resultHolder.mDijiaNumTV.setText("￥"+Utils.getMoney(dixian));
			}
			resultHolder.mYueNumTV.setText(NumberUtils.formatPrice(mAllEntity.getAccprice()));
			// This local holds the account balance amount and is distinct from the yue flag field.
			double yue = 0;
			try{
				yue = mAllEntity.getAccprice();
			}catch(Exception e){
				
			}
			// Amount to pay is the total minus each checked deduction, floored at 0; with total
			// 50, deduction 8, balance 100 and both boxes checked, 50 - 8 - 100 = -58 gives 0.
			shifukuan = heji;
			if (resultHolder.mJindouCheckBox.isChecked()) {
				shifukuan = shifukuan - dixian;
			}
			if (resultHolder.mYueCheckBox.isChecked()) {
				shifukuan = shifukuan - yue;
			}
			if (shifukuan < 0) {
				shifukuan = 0;
			}
			resultHolder.mShifukuanTV.setText("￥"
					+ Utils.getMoney(shifukuan));
			break;
		}
		// Every bind clears focus on the last touched message box, and once a tap has set index it
		// is focused again with the cursor at the end, so typing can continue after rebinds.
		if(curFocusET != null)
		{
			curFocusET.clearFocus();
			if(index!=-1){
				curFocusET.requestFocus();
				curFocusET.setSelection(curFocusET.getText().length());
			}
		}
		return convertView;
	}


	/**
	 * -1 until a message box has received a finished tap.
	 */
	private int index = -1;
	/**
	 * The message box last touched; shared across all rows.
	 */
	EditText curFocusET = null;

	// 收货地址
	class AddressViewHolder {
		RelativeLayout mSelectAddressLayout; // 已选择收货地址的情况下显示地址
		RelativeLayout mNoAddressLayout; // 无收货地址时显示
		TextView mNameTV;
		TextView mAddressTV;
		TextView mTelphoneTV;
		TextView mGoAddTV;
	}

	// 商品信息
	class GoodsViewHolder {
		TextView mShopNameTV;
		LinearLayout mGoodsLayout; // 商品的view
		TextView mXiaojiTV;

		EditText mLiuyanET; // 备注

		TextView mGongjiTV;

		TextView mExpFeeTV;
	}

	// 最终结果
	class ResultViewHolder {
		TextView mJindouNumTV; // 金豆抵钱的数目
		TextView mDijiaNumTV; // 可抵扣的金额
		TextView mYueNumTV;

		CheckBox mJindouCheckBox;
		CheckBox mYueCheckBox;

		TextView mZongjiTV;
		TextView mHejiTV;
		TextView mShifukuanTV;

		Button mSureBtn;
	}

	/**
	 * yue and jindou are 0 or 1 flags sent as the deduction choices in the order request.
	 */
	private int yue = 0;
	private int jindou = 0;
	/**
	 * Set while binding the result row and read in onResponse to choose between the payment page
	 * and the result page.
	 */
	private double shifukuan = 0;

	/**
	 * 提交 确认订单
	 */
	protected void do_submit() {
		// Without an address nothing is posted and a prompt to choose one is shown instead.
		if (mAddressInfo != null) {
			{
				ArrayList<CartGoodUserMsgSubmitEntity> mMsgList = new ArrayList<CartGoodUserMsgSubmitEntity>();
				// One message entry per shop; a shop id that does not parse as an integer is sent
				// as 0, and a missing or empty message is sent as an empty string.
				for (int i = 0; i < mAllEntity.getList().size(); i++) {
					CartEntity mEntity = mAllEntity.getList().get(i);
					CartGoodUserMsgSubmitEntity msgEntity = new CartGoodUserMsgSubmitEntity();
					try{
					msgEntity.setShopid(Integer.valueOf(mEntity.getShopid()));
					}catch(Exception e){msgEntity.setShopid(0);}
					if (TextUtils.isEmpty(mEntity.getUsermsg())) {
						msgEntity.setContent("");
					} else {
						msgEntity.setContent(mEntity.getUsermsg());
					}
					mMsgList.add(msgEntity);
				}
				Gson gSon = new Gson();
				String usermsg = gSon.toJson(mMsgList);
				
				List<CartGoodSubmitEntity> mGoodList = new ArrayList<CartGoodSubmitEntity>();
				CartGoodSubmitEntity item;
				// One cart line per good across all shops, carrying cart id, goods id, current
				// quantity and sku id.
				for(int i = 0;i < mAllEntity.getList().size(); i++){
					CartEntity mCartEntity = mAllEntity.getList().get(i);
					for(int j = 0;j < mCartEntity.getmGoodList().size(); j++){
						CartGoodEntity mGoodEntity = mCartEntity.getmGoodList().get(j);
						item = new CartGoodSubmitEntity();
						item.setCartid(mGoodEntity.getCartid());
						item.setGoodsid(Integer.valueOf(mGoodEntity.getGoodsid()));
						item.setNum(mGoodEntity.getNum());
						item.setSkuid(mGoodEntity.getSkuid());
						mGoodList.add(item);
					}
				}
				gSon = new Gson();
				String cartarr = gSon.toJson(mGoodList);
				
				// Request parameters combine the logged-in user's id, the address id, both
				// deduction flags and the two JSON strings.
				Map<String, String> map = HttpParamsMapUtils.submitCreateOrder(MyApp.userInfo.getId() ,
						mAddressInfo.getId()+"" , jindou , yue , usermsg , cartarr);
				String url = "https://api.example/App/UserShopCar/";
				HTTPUtils.postVolley(mContext, url, map , new VolleyListener(){

					@Override
					public void onErrorResponse(VolleyError error) {
						if (mContext != null) {
							mContext.showCustomToast(0, "不知怎的，网络君开小差去了~",
									null);
						}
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
							// A reply whose code is not the success code shows the server's
							// message and stays on this screen.
							if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
								if (mContext != null) {
									mContext.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG),
											null);
								}
							}else{
								String payid;
								try {
									payid = jsonObj.getJSONObject("data").optString("payid");
									// A positive amount to pay opens the payment page for the
									// returned payid; otherwise the order counts as already paid
									// and the result page opens with paytype 0. Both paths finish
									// the activity.
									if (shifukuan > 0) {
										// 需要支付，跳转到支付页面。
										Intent IT = new Intent(mContext, PaymentDetailActivity.class);
										IT.putExtra("payid", payid);
										IT.putExtra("ordertype", "1");
										mContext.startActivity(IT);
										mContext.finish();
									} else {
										// 直接支付成功
										Intent IT = new Intent(mContext,PaymentResultForServiceActivity.class);
										IT.putExtra("ordertype", "1");
										IT.putExtra("payid", payid);
										IT.putExtra("paytype", "0");
										mContext.startActivity(IT);
										mContext.finish();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						} else {
							if (mContext != null) {
								mContext.showCustomToast(0, "不知怎的，网络君开小差去了~",
										null);
							}
						}
					}
				});
			}
		} else {
			mContext.showCustomToast(2, "请选择收货地址",
					null);
		}
	}
}

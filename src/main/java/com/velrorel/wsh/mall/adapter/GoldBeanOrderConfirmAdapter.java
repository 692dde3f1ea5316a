/*
 * Builds the gift order confirmation list from one GoldBeanAllConfirmOrderEntity: an address row
 * first, then one row per goods entry, then a final row with balance, remark and a shortfall
 * notice. Positions map to view types through getItemViewType, and getView inflates and tags a
 * different holder per type, so the three row kinds recycle separately. Tapping the address row
 * starts address selection or creation for a result, and the hosting activity can pass an address
 * back through setAddress. The remark typed in the last row is written straight into the shared
 * order entity, whose balance and total also decide whether the shortfall notice shows.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.orders.AddAddressActivity;
import com.velrorel.wsh.mall.activity.orders.SelectAddressActivity;
import com.velrorel.wsh.mall.entity.GoldBeanAllConfirmOrderEntity;
import com.velrorel.wsh.mall.entity.GoldBeanGiftEntity;
import com.velrorel.wsh.mall.entity.UserRecAddressEntity;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

/**
 * 
 * @Description:礼物订单确认通用适配器
 */
public class GoldBeanOrderConfirmAdapter extends BaseAdapter {
	/**
	 * This may be null or have an empty recipient name; in both cases the row shows the no-address
	 * layout instead of the details.
	 */
	public UserRecAddressEntity mAddressInfo;
	public GoldBeanAllConfirmOrderEntity mAllEntity;
	private AutoLayoutActivity mContext;
	protected LayoutInflater mInflater;

	public static final int VIEWTYPE_ADDRESS = 0;// 地址
	public static final int VIEWTYPE_GOODS = 1;// 商品列表
	public static final int VIEWTYPE_RESULT = 2;// 备注与结算

	public GoldBeanOrderConfirmAdapter(AutoLayoutActivity mContext, UserRecAddressEntity mAddressInfo,
			GoldBeanAllConfirmOrderEntity allEntity) {
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		mAllEntity = allEntity;
		this.mAddressInfo = mAddressInfo;
	}

	/**
	 * Only stores the address; the row shows it after the adapter is notified of a change.
	 */
	public void setAddress(UserRecAddressEntity mAddressInfo) {
		this.mAddressInfo = mAddressInfo;
	}

	/**
	 * Adds one row before the goods and one after. For example, 3 goods give 5 rows: position 0 is
	 * the address, 1 to 3 are goods, and 4 is the result.
	 */
	public int getCount() {
		return mAllEntity.getmGoolist().size() + 2;
	}

	/**
	 * Shifts by one to skip the address row, so position 1 reads list index 0. getView calls this
	 * only for goods positions.
	 */
	public Object getItem(int position) {
		return this.mAllEntity.getmGoolist().get(position - 1);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The last position, goods size plus 1, is the result row. With no goods that is position
		// 1, so the list holds only the address and result rows.
		if (position == 0) {
			return VIEWTYPE_ADDRESS;
		} else if (position == mAllEntity.getmGoolist().size() + 1) {
			return VIEWTYPE_RESULT;
		} else {
			return VIEWTYPE_GOODS;
		}
	}

	/**
	 * This must cover all three types so the list only hands back recycled views of the same type,
	 * which keeps the getTag casts below valid.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	/**
	 * The holder comes from one of two paths: a new view is inflated and tagged for its type, or
	 * the tag of a recycled view is cast back. Afterwards only the holder for the current type is
	 * non-null.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		AddressViewHolder mAddressHolder = null;
		ViewHolder mGoodsHolder = null;
		ResultViewHolder mResultHolder = null;
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case VIEWTYPE_ADDRESS:
				convertView = (View) this.mInflater.inflate(R.layout.item_confirmgoods_address, parent, false);
				mAddressHolder = new AddressViewHolder();
				mAddressHolder.mSelectAddressLayout = (RelativeLayout) convertView.findViewById(R.id.mSelectAddressLayout);
				mAddressHolder.mNoAddressLayout = (RelativeLayout) convertView.findViewById(R.id.mNoAddressLayout);

				mAddressHolder.mNameTV = (TextView) convertView.findViewById(R.id.mNameTV);
				mAddressHolder.mAddressTV = (TextView) convertView.findViewById(R.id.mAddressTV);
				mAddressHolder.mTelphoneTV = (TextView) convertView.findViewById(R.id.mTelphoneTV);
				mAddressHolder.mGoAddTV = (TextView) convertView.findViewById(R.id.mGoAddTV);
				convertView.setTag(mAddressHolder);
				break;
			case VIEWTYPE_GOODS:
				convertView = (View) this.mInflater.inflate(R.layout.item_gift_order_confirm, parent, false);
				mGoodsHolder = new ViewHolder();
				mGoodsHolder.mIconIV = (ImageView) convertView.findViewById(R.id.mIconIV);
				mGoodsHolder.mGiftNameTV = (TextView) convertView.findViewById(R.id.mGiftNameTV);
				mGoodsHolder.mPriceTV = (TextView) convertView.findViewById(R.id.mPriceTV);
				mGoodsHolder.mGiftNumTV = (TextView) convertView.findViewById(R.id.mGiftNumTV);
				convertView.setTag(mGoodsHolder);
				break;
			case VIEWTYPE_RESULT:
				convertView = (View) this.mInflater.inflate(R.layout.item_gift_order_confirm_remark, parent, false);
				mResultHolder = new ResultViewHolder();
				mResultHolder.mGetDouTV = (TextView) convertView.findViewById(R.id.mGetDouTV);
				mResultHolder.mRemarkET = (EditText) convertView.findViewById(R.id.mRemarkET);
				mResultHolder.mYueTV = (TextView) convertView.findViewById(R.id.mYueTV);
				mResultHolder.mBuzuLayout = (RelativeLayout) convertView.findViewById(R.id.mBuzuLayout);
				convertView.setTag(mResultHolder);
				break;
			}
		} else {
			switch (type) {
			case VIEWTYPE_ADDRESS:
				mAddressHolder = (AddressViewHolder) convertView.getTag();
				break;
			case VIEWTYPE_GOODS:
				mGoodsHolder = (ViewHolder) convertView.getTag();
				break;
			case VIEWTYPE_RESULT:
				mResultHolder = (ResultViewHolder) convertView.getTag();
				break;
			}
		}
		
		switch (type) {
		case VIEWTYPE_ADDRESS:
			mAddressHolder.mSelectAddressLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent IT = new Intent(mContext, SelectAddressActivity.class);
					IT.putExtra("type", 2);
					// The result returns to the hosting activity's onActivityResult under request
					// code 103; the "type" extra is passed to the selection screen.
					mContext.startActivityForResult(IT, 103);
				}
			});
			mAddressHolder.mNoAddressLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent IT = new Intent(mContext, AddAddressActivity.class);
					IT.putExtra("isEdit", false);
					// Opens address creation with editing off; its result returns under request
					// code 104.
					mContext.startActivityForResult(IT, 104);
				}
			});
			
			// Details show only when an address exists with a non-empty recipient name; otherwise
			// the add-address layout takes their place.
			if(mAddressInfo != null && !TextUtils.isEmpty(mAddressInfo.getRecrname())){
				mAddressHolder.mNoAddressLayout.setVisibility(View.GONE);
				mAddressHolder.mSelectAddressLayout.setVisibility(View.VISIBLE);
				mAddressHolder.mNameTV.setText(mAddressInfo.getRecrname());
				mAddressHolder.mTelphoneTV.setText(mAddressInfo.getRecmobile());
				// Province, city, area and street are joined without separators.
				mAddressHolder.mAddressTV.setText(mAddressInfo.getProvince() + mAddressInfo.getCity()
						+ mAddressInfo.getArea() + mAddressInfo.getAddr());
			}else{
				mAddressHolder.mNoAddressLayout.setVisibility(View.VISIBLE);
				mAddressHolder.mSelectAddressLayout.setVisibility(View.GONE);
			}
			
			break;
		case VIEWTYPE_GOODS:
			GoldBeanGiftEntity mEntity = (GoldBeanGiftEntity) this.getItem(position);
			GlideUtil.loadImage(mContext, mEntity.getPicurl(), mGoodsHolder.mIconIV);
			mGoodsHolder.mGiftNameTV.setText(mEntity.getGoodsname());
			mGoodsHolder.mPriceTV.setText(mEntity.getYlmjindou() + "");
			mGoodsHolder.mGiftNumTV.setText(mEntity.getGoodsnum() + "");
			break;
		case VIEWTYPE_RESULT:
			// Kept final so the touch listener can record this exact field as the one last
			// touched.
			final EditText curInput = mResultHolder.mRemarkET;
			mResultHolder.mYueTV.setText(mAllEntity.getYlmjindou() + "");
			mResultHolder.mRemarkET.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {// 抬起
						index = position;// 记录触发事件的EditText的位置
					}
					curFocusET = curInput;
					// Returning false lets the EditText handle the touch itself, so it still gains
					// focus and places the cursor as usual.
					return false;
				}
			});
			mResultHolder.mRemarkET.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

				}

				@Override
				public void afterTextChanged(Editable arg0) {
					// Each edit is stored at once in the order entity, so the remark is kept when
					// the row is recycled off screen.
					mAllEntity.setRemark(arg0.toString());
				}
			});
			
			mResultHolder.mGetDouTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Utils.toGoldbean(mContext);
				}
			});
			
			// The notice hides when the balance covers the total. For example, balance 50 with
			// total 80 shows it, and balance 80 with total 80 hides it.
			if(mAllEntity.getYlmjindou()>=mAllEntity.getTotaljindou()){
				mResultHolder.mBuzuLayout.setVisibility(View.GONE);
			}else{
				mResultHolder.mBuzuLayout.setVisibility(View.VISIBLE);
			}
			
			break;
		}
		// After each bind, the last touched remark field loses focus. Once a touch has ended on it
		// (index no longer -1), it takes focus again with the cursor at the end of its text, so
		// rebinding rows does not leave the input unfocused.
		if (curFocusET != null) {
			curFocusET.clearFocus();
			if (index != -1) {
				curFocusET.requestFocus();
				curFocusET.setSelection(curFocusET.getText().length());
			}
		}
		return convertView;
	}

	/**
	 * Set on any touch of the remark field and kept across getView calls; it stays null until the
	 * first touch.
	 */
	EditText curFocusET = null;
	/**
	 * Position of the row whose remark field last received a touch release; -1 until then.
	 */
	private int index = -1;


	class AddressViewHolder {
		RelativeLayout mSelectAddressLayout,mNoAddressLayout;
		TextView mNameTV,mAddressTV,mTelphoneTV,mGoAddTV;
	}
	
	class ViewHolder {
		LinearLayout mRootLayout;
		ImageView mIconIV;
		TextView mGiftNameTV,mPriceTV,mGiftNumTV;
	}
	
	class ResultViewHolder {
		TextView mGetDouTV,mYueTV;
		EditText mRemarkET;
		RelativeLayout mBuzuLayout;
	}
	
}

/*
 * Shows the caller's list of AftersaleDetailEntity records as list rows, reusing inflated rows
 * through a ViewHolder stored as the view tag. Each bind fills in the order number, date, cleaned
 * SKU text, quantity, title and image, and picks a status icon from the status code. Tapping a row
 * opens AfterSaleProgressDetailActivity for a result. When a record has getIsshowendbtn() equal to
 * 1, its extra button opens an OrderOperateTipDialog, and confirming it calls do_arbitrament to
 * post the request. On a success code, do_arbitrament sends empty message 0 to the caller's
 * Handler.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.aftermarket.AfterSaleProgressDetailActivity;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.AftersaleDetailEntity;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.OrderOperateTipDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 售后进度adapter
 *
 */
public class AfterSaleProgressAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this empty list with the caller's list by reference, so the
	 * caller's later edits show up once the adapter is notified.
	 */
	public List<AftersaleDetailEntity> mDatas = new ArrayList<AftersaleDetailEntity>();

	/**
	 * Typed as AutoLayoutActivity rather than Context because binding and callbacks need
	 * getSupportFragmentManager, startActivityForResult and showCustomToast from it.
	 */
	private AutoLayoutActivity mContext;

	protected LayoutInflater mInflater;
	/**
	 * Receives message 0 after a successful do_arbitrament call and nothing else from this
	 * adapter.
	 */
	private Handler mHandler;

	/**
	 * The list must be non-null, because getCount calls size() on it without a check.
	 */
	public AfterSaleProgressAdapter(AutoLayoutActivity context,
			List<AftersaleDetailEntity> list,Handler handler) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mDatas = list;
		mHandler = handler;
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
		// Uses the position as the id, so ids are not stable when items are inserted or removed.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its views are looked up only when there is no recycled view. A
		// recycled row keeps the previous item's state, so every field below is set again on each
		// bind.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_aftersale_progress, parent, false);
			holder = new ViewHolder();
			holder.mRootView = (LinearLayout) convertView.findViewById(R.id.mRootView);
			holder.mStateIV = (ImageView) convertView.findViewById(R.id.mStateIV);
			holder.mApplyTimeTV = (TextView) convertView.findViewById(R.id.mApplyTimeTV);
			holder.mGuigeTV = (TextView) convertView.findViewById(R.id.mGuigeTV);
			holder.mNumberTV = (TextView) convertView.findViewById(R.id.mNumberTV);
			holder.mTitleTV = (TextView) convertView.findViewById(R.id.mTitleTV);
			holder.mIconIV = (ImageView) convertView.findViewById(R.id.mIconIV);
			holder.mApplyZhongcaiTV = (TextView) convertView.findViewById(R.id.mApplyZhongcaiTV);
			holder.mFuwudanhaoTV = (TextView) convertView.findViewById(R.id.mFuwudanhaoTV);


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final AftersaleDetailEntity info = (AftersaleDetailEntity) getItem(position);
		holder.mFuwudanhaoTV.setText("服务单号："+info.getAfteorderno());
		holder.mApplyTimeTV.setText(info.getCreatedate()); //申请时间
		holder.mGuigeTV.setText("规格："+getSkuValue(info.getSkuvalue()));
		holder.mNumberTV.setText("数量："+"x"+info.getGoodsnum());
		holder.mTitleTV.setText(info.getGoodsname());
		// Visibility is set in both branches because a recycled row may still show the button from
		// an earlier item; the listener captures this bind's final info, so a click acts on the
		// record shown.
		if(info.getIsshowendbtn() == 1){
			holder.mApplyZhongcaiTV.setVisibility(View.VISIBLE);
			holder.mApplyZhongcaiTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					OrderOperateTipDialog fragmentYes = new OrderOperateTipDialog("你确定需要平台介入进行协调？");
					fragmentYes.setListener(new OrderOperateTipDialog.OnOrderOperateListener() {
						@Override
						public void onSure() {
							// The numeric id is turned into a String by concatenating it with an
							// empty string.
							do_arbitrament(info.getAftersaleid()+"");
						}
					});
					fragmentYes.show(mContext.getSupportFragmentManager(), null);
				}
			});
		}else{
			holder.mApplyZhongcaiTV.setVisibility(View.GONE);
		}

		GlideUtil.loadImage(mContext, info.getPicurl(), holder.mIconIV);

		// Codes 0, 1, 2, 3 and 9 each select their own drawable, and 98 reuses the drawable of 2.
		// Any other code hides the icon, so status 5 leaves mStateIV GONE.
		switch (info.getStatus()){
			case 0://待审核
				holder.mStateIV.setVisibility(View.VISIBLE);
				holder.mStateIV.setImageResource(R.drawable.w_icon_aftersale_daishenhe);
				break;
			case 1://已审核
				holder.mStateIV.setVisibility(View.VISIBLE);
				holder.mStateIV.setImageResource(R.drawable.w_icon_aftersale_yishenhe);
				break;
			case 2://处理中
				holder.mStateIV.setVisibility(View.VISIBLE);
				holder.mStateIV.setImageResource(R.drawable.w_icon_aftersale_chulizhong);
				break;
			case 3://取消
				holder.mStateIV.setVisibility(View.VISIBLE);
				holder.mStateIV.setImageResource(R.drawable.w_icon_aftersale_yiquxiao);
				break;
			case 9://完成
				holder.mStateIV.setVisibility(View.VISIBLE);
				holder.mStateIV.setImageResource(R.drawable.w_icon_aftersale_finish);
				break;
			case 98:
				holder.mStateIV.setVisibility(View.VISIBLE);
				holder.mStateIV.setImageResource(R.drawable.w_icon_aftersale_chulizhong);
				break;
			default:
				holder.mStateIV.setVisibility(View.GONE);
				break;
		}

		holder.mRootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, AfterSaleProgressDetailActivity.class);
				intent.putExtra("aftersaleId", info.getAftersaleid()+"");
				// The result comes back to the hosting activity's onActivityResult with request
				// code 108.
				mContext.startActivityForResult(intent, 108);
			}
		});
		return convertView;
	}

	/**
	 * Reads MyApp.userInfo, so a user must be set before the button is confirmed. The request is
	 * asynchronous, and its listener reports back through toasts and mHandler.
	 */
	protected void do_arbitrament(String mAftersaleId) {
		Map<String, String> map = HttpParamsMapUtils.arbitramentAftersale(MyApp.userInfo.getId(), mAftersaleId);
		HTTPUtils.postVolley(mContext, "http://app.example/App/ShopAftersale/", map,
				new VolleyListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// A network failure shows the msg_error string with toast type 0.
						mContext.showCustomToast(0,
								mContext.getResources().getString(R.string.msg_error), null);
					}


					@Override
					public void onResponse(String arg0) {
						// A body that fails the simple JSON check shows the error toast. A valid
						// body whose code is not JSON_SUCCESS shows nothing.
						if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
							JSONObject obj = null;
							try {
								obj = new JSONObject(arg0);
							} catch (JSONException e) {
								e.printStackTrace();
							}

							if(obj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
								mContext.showCustomToast(1, "操作成功", null);
								// The empty message lets the owner of the Handler react to the
								// change, for example by reloading the list.
								mHandler.sendEmptyMessage(0);

							}

						}else {
							mContext.showCustomToast(0,
									mContext.getResources().getString(R.string.msg_error), null);
						}
					}
				});
	}


	/**
	 * Removes every '{', '}' and single quote. For example, "{'color':'red'}" becomes "color:red".
	 * A null input throws inside the try, and the method returns "".
	 */
	public static String getSkuValue(String skuValue){
        String result = "";
        try{
            result = skuValue.replaceAll("\\{", "").replaceAll("\\}", "").replaceAll("'", "");
        }catch (Exception e){}

        return result;
    }

	/**
	 * Holds the row's views so that findViewById runs once per inflated row instead of on every
	 * bind.
	 */
	class ViewHolder {
		LinearLayout mRootView;
		ImageView mStateIV;
		TextView mApplyTimeTV;
		TextView mNumberTV,mGuigeTV,mTitleTV,mApplyZhongcaiTV,mFuwudanhaoTV;
		ImageView mIconIV;
	}
}

/*
 * Shows the user's gold-bean cart and lets them change quantities, select items, delete items and
 * check out. Each resume posts a cart-list request, marks every returned item selected and binds
 * the list to a new GoldBeanCartAdapter. The adapter reports row actions as messages to MyHandle,
 * with the row position in arg1. The handler edits the shared mAdapter.mDatas list and calls
 * computeTotal, which redraws the total, the select-all image and the checkout count. Checkout and
 * delete both post requests built from that same list; a successful checkout opens the
 * confirmation screen with the returned entity.
 */
package com.velrorel.wsh.mall.activity.mine.goldbean;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lib.uil.ToastUtils;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.adapter.GoldBeanCartAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.GoldBeanAllCartEntity;
import com.velrorel.wsh.mall.entity.GoldBeanAllConfirmOrderEntity;
import com.velrorel.wsh.mall.entity.GoldBeanGiftEntity;
import com.velrorel.wsh.mall.entity.GoldBeanGiftSubmitEntity;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoldBeanCartActivity extends AutoLayoutActivity implements View.OnClickListener {

	private RelativeLayout mBackLayout;
	private RelativeLayout mMoreLayout;
	private ImageView mMoreIV;
	private ImageView mAllCheckBox;
	private TextView mPriceTV;
	private TextView mGoJiesuanTV;
	private RelativeLayout mBottomLayout;
	private ListView mListView;
	private GoldBeanCartAdapter mAdapter;
	private LinearLayout mNoGoodLayout;
	private TextView mGoGuangguangTV;
	/**
	 * Flipped on each tap of the select-all image and then applied to every item; the image itself
	 * is chosen by computeTotal from the items' flags.
	 */
	boolean allSelected = false;
	
	/**
	 * Latest cart response; its goods list is the same list the adapter is built on.
	 */
	private GoldBeanAllCartEntity mEntity ;
	// 增加
	public static final int Msg_Jia = 0;
	// 减少
	public static final int Msg_Jian = 1;
	// 删除
	public static final int Msg_Del = 2;
	// 选中
	public static final int Msg_Select = 3;
	// 反选
	public static final int Msg_NoSelect = 4;
	
	/**
	 * The adapter is given this handler and sends one of the Msg_ codes, with the item position in
	 * arg1.
	 */
	MyHandle mHandler = new MyHandle(this);
	
	/**
	 * Menu shown as a drop-down under the more icon.
	 */
	HandyMenuPopupWindow mMorePopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goldbean_cart);

		initView();
		initPopupWindow();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Refetching on every resume reloads the cart after returning from other screens, and it
		// resets every item to selected.
		getGoldBeanCartList();
	}
	
	private void getGoldBeanCartList() {
		// All three areas are hidden while the request runs; each callback path then reveals
		// either the list and bottom bar or the empty layout.
		mNoGoodLayout.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
		mBottomLayout.setVisibility(View.GONE);
		Map<String,String> map = HttpParamsMapUtils.getGoldBeanCartList(MyApp.userInfo.getId());
		HTTPUtils.postVolley(this, "http://mallapi.example/App/JdShop/", map, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				mNoGoodLayout.setVisibility(View.VISIBLE);
				mBottomLayout.setVisibility(View.GONE);
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}

			@Override
			public void onResponse(String arg0) {
				if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
					try {
						JSONObject jsonObj = new JSONObject(arg0);
						// Any code other than the success constant counts as a failure and shows
						// the empty layout.
						if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
							showCustomToast(0, "不知怎的，网络君开小差去了~", null);
							mNoGoodLayout.setVisibility(View.VISIBLE);
							mBottomLayout.setVisibility(View.GONE);
						} else {
							// 成功，请求到数据
							mEntity = 
									(GoldBeanAllCartEntity) JsonParser.getGoldBeanCartList(arg0).get(JsonParser.JSON_DATA);
							// Every item starts selected, so a cart of three items opens with all
							// three counted and the select-all image checked.
							if(mEntity.getmGoolist().size() > 0){
								for(int i=0;i<mEntity.getmGoolist().size();i++){
									mEntity.getmGoolist().get(i).setIsSelected(1);
								}
								// A fresh adapter is built on each load, and it shares the goods
								// list with mEntity.
								mAdapter = new GoldBeanCartAdapter(GoldBeanCartActivity.this, mEntity.getmGoolist(), mHandler);
								mListView.setAdapter(mAdapter);
								mBottomLayout.setVisibility(View.VISIBLE);
								mListView.setVisibility(View.VISIBLE);
								mNoGoodLayout.setVisibility(View.GONE);
								// Must run after mAdapter is assigned, because computeTotal reads
								// mAdapter.mDatas.
								computeTotal();
							}else{
								mNoGoodLayout.setVisibility(View.VISIBLE);
								mBottomLayout.setVisibility(View.GONE);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						mNoGoodLayout.setVisibility(View.VISIBLE);
						mBottomLayout.setVisibility(View.GONE);
					}
				}else {
					mNoGoodLayout.setVisibility(View.VISIBLE);
					mBottomLayout.setVisibility(View.GONE);
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}

	private void initPopupWindow() {
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		
		// The listeners shown here only toast their own label.
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new HandyMenuPopupWindow.OnHandyMenuListener() {
			
			@Override
			public void onMore() {
				ToastUtils.showToast(GoldBeanCartActivity.this, "首页");
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的", new HandyMenuPopupWindow.OnHandyMenuListener() {
			
			@Override
			public void onMore() {
				ToastUtils.showToast(GoldBeanCartActivity.this, "我的");
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息", new HandyMenuPopupWindow.OnHandyMenuListener() {
			
			@Override
			public void onMore() {
				ToastUtils.showToast(GoldBeanCartActivity.this, "消息");
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {
			
			@Override
			public void onMore() {
				ToastUtils.showToast(GoldBeanCartActivity.this, "帮助");
			}
		});
	}

	public void initView() {
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mMoreLayout = (RelativeLayout) findViewById(R.id.mMoreLayout);
		mBackLayout.setOnClickListener(this);
		mMoreLayout.setOnClickListener(this);
		mMoreIV = (ImageView) findViewById(R.id.mMoreIV);
		
		mAllCheckBox = (ImageView) findViewById(R.id.mAllCheckBox);
		mAllCheckBox.setOnClickListener(this);
		mPriceTV = (TextView) findViewById(R.id.mPriceTV);
		mListView = (ListView) findViewById(R.id.mListView);
		mGoJiesuanTV = (TextView) findViewById(R.id.mGoJiesuanTV);
		mGoJiesuanTV.setOnClickListener(this);
		mBottomLayout = (RelativeLayout) findViewById(R.id.mBottomLayout);
		mBottomLayout.setVisibility(View.GONE);
		mNoGoodLayout = (LinearLayout) findViewById(R.id.mNoGoodLayout);
		mGoGuangguangTV = (TextView) findViewById(R.id.mGoGuangguangTV);
		mGoGuangguangTV.setOnClickListener(this);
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
		case R.id.mGoJiesuanTV:
			boolean canJiesuan = false;
			// Checkout is attempted only when at least one item is selected; with none selected
			// the tap does nothing.
			for(int i=0;i<mAdapter.mDatas.size();i++){
				if (mAdapter.mDatas.get(i).getIsSelected() == 1){
					canJiesuan= true;
					break;
				}
			}
			if(canJiesuan){
				do_jiesuan();
			}
			break;
		case R.id.mAllCheckBox:// 全选、全不选
			allSelected = !allSelected;
			selectAll(allSelected);
			break;
		case R.id.mGoGuangguangTV:
			ExchangeGiftActivity.curPage = 2;
			startActivity(new Intent(this, ExchangeGiftActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the selected items to the server and opens the confirmation screen with the order data
	 * it returns.
	 */
	private void do_jiesuan() {
		List<GoldBeanGiftSubmitEntity> mGoodList = new ArrayList<>();
		// With no adapter or an empty list, nothing is posted.
		if(mAdapter == null || mAdapter.mDatas.size() == 0 ){
			return ;
		}
		// Only selected items are packed, each as goods id plus quantity; for example, selected
		// items with id 5 and quantity 2, and id 9 and quantity 1, give a list of two entries.
		for(int i=0;i<mAdapter.mDatas.size();i++){
			GoldBeanGiftEntity mCartEntity = mAdapter.mDatas.get(i);
			if(mCartEntity.getIsSelected() == 1){
				GoldBeanGiftSubmitEntity item = new GoldBeanGiftSubmitEntity();
				item.setGoodsid(mCartEntity.getId());
				item.setNum(mCartEntity.getGoodsnum());
				mGoodList.add(item);
			}
		}
		// Gson turns the list into a JSON array string, using the submit entity's field names as
		// keys.
		String cartarr = new Gson().toJson(mGoodList);
		Map<String,String> map = HttpParamsMapUtils.submitGoldBeanCart(MyApp.userInfo.getId(),cartarr);
		HTTPUtils.postVolley(this, "http://mallapi.example/App/JdShop/", map, new VolleyListener() {
			
			@Override
			public void onErrorResponse(VolleyError arg0) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}
			
			@Override
			public void onResponse(String arg0) {
				if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
						showCustomToast(0, "不知怎的，网络君开小差去了~", null);
						// Returning here keeps the code below from reading a null jsonObj.
						return;
					}
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						// On failure the server's own message is shown as is.
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					} else {
						// 成功，请求到数据
						GoldBeanAllConfirmOrderEntity mEntity = (GoldBeanAllConfirmOrderEntity) JsonParser.getGoldBeanConfirmOrderList(arg0).get("data");
                        Intent IT = new Intent(GoldBeanCartActivity.this,GoldBeanConfirmOrderActivity.class);
                        // putExtra needs the entity to be Serializable or Parcelable for this
                        // overload to apply.
                        IT.putExtra("entity", mEntity);
                        startActivity(IT);
						
					}
				}else {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}

	private void selectAll(boolean isAllCheck) {
		// The cast requires the adapter's data list to be an ArrayList.
		ArrayList<GoldBeanGiftEntity> mList = (ArrayList<GoldBeanGiftEntity>) mAdapter.mDatas;
		for (int i = 0; i < mList.size(); i++) {
			GoldBeanGiftEntity mCart = mList.get(i);
			mCart.setIsSelected(isAllCheck ? 1 : 0);
		}
		// Rows are redrawn first, then the totals and select-all image are updated to match.
		mAdapter.notifyDataSetChanged();
		computeTotal();
	}

	/**
	 * Sums price times quantity over the selected items; for example, A at 100 with quantity 2
	 * selected and B at 50 with quantity 1 unselected give a total of 200, a count of 2 and an
	 * unchecked select-all image.
	 */
	private void computeTotal() {
		int total = 0;
		int totalNum = 0;
		for(int i=0;i<mAdapter.mDatas.size();i++){
			GoldBeanGiftEntity info = mAdapter.mDatas.get(i);
			if(info.getIsSelected() == 1){
				total += info.getYlmjindou() * info.getGoodsnum();
				totalNum += info.getGoodsnum();
			}
		}
		mPriceTV.setText(total+"");
		//全选的话全选按钮也选中
		boolean isAllSelect = true;
		// Any unselected item clears the flag; an empty list leaves it true, so the checked image
		// is shown.
		for(int i=0;i<mAdapter.mDatas.size();i++){
			GoldBeanGiftEntity info = mAdapter.mDatas.get(i);
			if(info.getIsSelected() != 1){
				isAllSelect = false;
			}
		}
		if(isAllSelect){
			mAllCheckBox.setImageResource(R.drawable.w_icon_goldbean_check);
		}else {
			mAllCheckBox.setImageResource(R.drawable.w_icon_goldbean_uncheck);
		}
		// The count is of selected units, not of distinct items.
		mGoJiesuanTV.setText("去结算("+totalNum+")");
	}

	/**
	 * Static and holding only a WeakReference, so queued messages do not keep the activity
	 * strongly reachable.
	 */
	static class MyHandle extends Handler {

		WeakReference<GoldBeanCartActivity> mActivity;
		public MyHandle(GoldBeanCartActivity activity) {
			mActivity = new WeakReference<GoldBeanCartActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			final GoldBeanCartActivity activity = mActivity.get();

			switch (msg.what) {
			// Raises the quantity of the item at arg1 by one, then redraws and recomputes.
			case Msg_Jia:
				GoldBeanGiftEntity cartInfoJia = activity.mAdapter.mDatas.get(msg.arg1);
				int numJia =cartInfoJia.getGoodsnum();
				numJia++;
				cartInfoJia.setGoodsnum(numJia);
				activity.mAdapter.notifyDataSetChanged();
				activity.computeTotal();
				break;
			case Msg_Jian:
				// Lowers the quantity of the item at arg1 by one, then redraws and recomputes.
				GoldBeanGiftEntity cartInfoJian = activity.mAdapter.mDatas.get(msg.arg1);
				int numJian =cartInfoJian.getGoodsnum();
				numJian--;
				cartInfoJian.setGoodsnum(numJian);
				activity.mAdapter.notifyDataSetChanged();
				activity.computeTotal();
				break;

			case Msg_NoSelect:
				// Each select or deselect message changes a single item and then reruns
				// computeTotal, which also updates the select-all image.
				activity.mAdapter.mDatas.get(msg.arg1).setIsSelected(0);
				activity.mAdapter.notifyDataSetChanged();
				activity.computeTotal();
				break;
			case Msg_Select:
				activity.mAdapter.mDatas.get(msg.arg1).setIsSelected(1);
				activity.mAdapter.notifyDataSetChanged();
				activity.computeTotal();
				break;
			case Msg_Del:
				// The position is copied to a final local so the dialog callback can use it; the
				// item is removed only when the user confirms.
				final int position = msg.arg1;
				activity.showDialog(2, "确认删除该商品吗？", "确定", "取消", new AutoLayoutActivity.DialogCallback() {
					
					@Override
					public void sure() {
						activity.do_delete(position);
					}
					
					@Override
					public void cancle() {
					}
				});
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Asks the server to delete one cart item, then drops it from the local list on success.
	 */
	protected void do_delete(final int position) {
		// The item id is read at this position before the request; the entry at the same position
		// is removed once the server confirms.
		Map<String, String> map = HttpParamsMapUtils.delGoldBeanCart(MyApp.userInfo.getId(),mAdapter.mDatas.get(position).getId());
		HTTPUtils.postVolley(this, "http://mallapi.example/App/JdShop/", map, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}

			@Override
			public void onResponse(String arg0) {
				if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
					try {
						JSONObject jsonObj = new JSONObject(arg0);
						if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
							// A generic message is used when the server sends an empty one.
							if (TextUtils.isEmpty(jsonObj.optString(JsonParser.JSON_MSG))) {
								showCustomToast(0, "不知怎的，网络君开小差去了~", null);
							} else {
								showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
							}
						} else {
							// 成功，请求到数据
							showCustomToast(1,"删除成功",null);
							// The item is removed locally instead of refetching, and computeTotal
							// then updates the totals and select-all image.
							mAdapter.mDatas.remove(position);
							computeTotal();
							// When the last item is gone, the empty layout replaces the list and
							// the bottom bar.
							if(mAdapter.mDatas.size() > 0){
								mAdapter.notifyDataSetChanged();
							}else{
								mNoGoodLayout.setVisibility(View.VISIBLE);
								mBottomLayout.setVisibility(View.GONE);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}

}

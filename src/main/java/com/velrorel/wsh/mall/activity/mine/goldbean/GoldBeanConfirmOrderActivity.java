/*
 * Shows the order confirmation screen for exchanging gold-bean gifts and submits the order.
 * onCreate takes the order entity from the launching intent, and initView shows its total and
 * hands it to a GoldBeanOrderConfirmAdapter together with an empty address. getDefaultRecAddress
 * then posts for the user's default address, and onActivityResult swaps in an address picked on
 * another screen. do_submit joins the gift ids, refuses to send without a recipient name and
 * disables the confirm button while the request runs. On success it opens
 * GiftExchangeRecordActivity and closes this screen.
 */
package com.velrorel.wsh.mall.activity.mine.goldbean;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.adapter.GoldBeanOrderConfirmAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.GoldBeanAllConfirmOrderEntity;
import com.velrorel.wsh.mall.entity.GoldBeanGiftEntity;
import com.velrorel.wsh.mall.entity.UserRecAddressEntity;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoldBeanConfirmOrderActivity extends AutoLayoutActivity implements View.OnClickListener{

	private RelativeLayout mBackLayout;

	private RelativeLayout mMoreLayout;
	private ImageView mMoreIV;
	HandyMenuPopupWindow mMorePopupWindow;

	GoldBeanAllConfirmOrderEntity mEntity;

	private TextView mPriceTV;
	private TextView mConfirmOrderTV;
	private ListView mListView;
	GoldBeanOrderConfirmAdapter mAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goldbean_confirmorder);
		// The launching intent must carry a GoldBeanAllConfirmOrderEntity under "entity", and it
		// has to be read before initView, which uses mEntity straight away.
		mEntity =   (GoldBeanAllConfirmOrderEntity) getIntent().getExtras().get("entity");
		initView();
		initPopupWindow();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 103 and 104 both return a UserRecAddressEntity under "entity". On cancel
		// only 103 clears the address, and a cancelled 104 keeps the current one. The local
		// mEntity hides the order field, which stays unchanged.
		if(resultCode==RESULT_OK){
			if(requestCode==103||requestCode==104){
				UserRecAddressEntity mEntity = (UserRecAddressEntity) data.getExtras().get("entity");
				if(mAdapter!=null){
					mAdapter.setAddress(mEntity);
					mAdapter.notifyDataSetChanged();
				}
			}
		}else if(resultCode == RESULT_CANCELED){
			if(requestCode==103){
				mAdapter.setAddress(null);
				mAdapter.notifyDataSetChanged();
			}
		}

	}
	private void initPopupWindow() {
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHome(GoldBeanConfirmOrderActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toMine(GoldBeanConfirmOrderActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toMessage(GoldBeanConfirmOrderActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHelp(GoldBeanConfirmOrderActivity.this);
			}
		});
	}

	public void initView(){
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mMoreLayout = (RelativeLayout) findViewById(R.id.mMoreLayout);
		mBackLayout.setOnClickListener(this);
		mMoreLayout.setOnClickListener(this);
		mMoreIV = (ImageView) findViewById(R.id.mMoreIV);
		
		mPriceTV = (TextView) findViewById(R.id.mPriceTV);
		mPriceTV.setText(mEntity.getTotaljindou()+"");
		
		mConfirmOrderTV = (TextView) findViewById(R.id.mConfirmOrderTV);
		mConfirmOrderTV.setOnClickListener(this);
		
		mListView = (ListView) findViewById(R.id.mListView);
		// The adapter starts with a blank address object rather than null, so do_submit can read
		// mAddressInfo before any real address has arrived.
		mAdapter  = new GoldBeanOrderConfirmAdapter(this, new UserRecAddressEntity(),mEntity);
		mListView.setAdapter(mAdapter);
		//获取新的收货地址
		getDefaultRecAddress();
	}
	
	private void getDefaultRecAddress() {
		// Posts the logged-in user's id, so MyApp.userInfo must be set before this screen opens.
		Map<String, String> map = HttpParamsMapUtils.getDefaultRecAddress(MyApp.userInfo.getId(), "0");
		HTTPUtils.postVolley(this, "http://api.mall.example/App/UserRecaddr/", map,
				new VolleyListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						showCustomToast(0,
								"不知怎的，网络君开小差去了~", null);
					}

					@Override
					public void onResponse(String response) {
						// A response passes three gates in turn: a quick validity check, a JSON
						// parse, then a code equal to JSON_SUCCESS. Each failed gate only shows a
						// toast and leaves the address as it was.
						if (JsonParser.isValidJsonWithSimpleJudge(response)) {
							JSONObject jsonObj = null;
							try {
								jsonObj = new JSONObject(response);
							} catch (JSONException e) {
								e.printStackTrace();
								showCustomToast(0,
										"不知怎的，网络君开小差去了~", null);
								return;
							}

							if (!jsonObj.optString(JsonParser.JSON_CODE)
									.equals(JsonParser.JSON_SUCCESS)) {
								showCustomToast(
										0,
										jsonObj.optString(JsonParser.JSON_MSG),
										null);
							} else {
								UserRecAddressEntity mEntity = (UserRecAddressEntity) JsonParser
										.getDefaultRecAddress(response)
										.get(JsonParser.JSON_DATA);
								// A default address with an empty recipient name is ignored, so
								// the blank placeholder stays and submit still asks for an
								// address.
								if(!TextUtils.isEmpty(mEntity.getRecrname())){
									if(mAdapter!=null){
										mAdapter.setAddress(mEntity);
										mAdapter.notifyDataSetChanged();
									}
								}
							}

						} else {// 返回参数有误
							showCustomToast(
									0,
									"不知怎的，网络君开小差去了~", null);
						}
					}
				});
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
		case R.id.mConfirmOrderTV:
			do_submit();
			break;
		default:
			break;
		}
	}

	private void do_submit() {
		StringBuffer s = new StringBuffer();
		// Builds a comma-terminated id list. For example, gifts with ids 5 and 9 give "5,9,",
		// which is trimmed further down to "5,9".
		for (int i = 0; i < mEntity.getmGoolist().size(); i++) {
			GoldBeanGiftEntity   entity =mEntity.getmGoolist().get(i);	
			s.append(entity.getGoodsid()+",");

		}
		String msg = "";
		// The remark is read from the adapter's copy of the order, where the list can edit it. A
		// null remark is sent as an empty string.
		if(mAdapter.mAllEntity.getRemark()!=null)
		   msg = mAdapter.mAllEntity.getRemark();
		// An empty recipient name counts as no address chosen. The user gets a prompt and no
		// request is made.
		if (TextUtils.isEmpty(mAdapter.mAddressInfo.getRecrname())) {
			showCustomToast(2,
					"请添加收货地址", null);
		}else{
			// Drops the trailing comma, so the gift list must hold at least one item.
			String goodsid = s.toString().substring(0, s.toString().length()-1);
			Map<String,String> map = HttpParamsMapUtils.submitGoldBeanOrder(MyApp.userInfo.getId(), goodsid, mAdapter.mAddressInfo.getId()+"", msg);
			// Disabling the button blocks a second submit while the request is pending. Every
			// failure branch turns it back on, while success leaves it off because the activity
			// finishes.
			mConfirmOrderTV.setEnabled(false);
			HTTPUtils.postVolley(this, "http://api.mall.example/App/JdShop/", map, new VolleyListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mConfirmOrderTV.setEnabled(true);
					showCustomToast(0,
							"不知怎的，网络君开小差去了~", null);
				}

				@Override
				public void onResponse(String response) {
					if (JsonParser.isValidJsonWithSimpleJudge(response)) {
						JSONObject jsonObj = null;
						try {
							jsonObj = new JSONObject(response);
						} catch (JSONException e) {
							e.printStackTrace();
							mConfirmOrderTV.setEnabled(true);
							showCustomToast(0,
									"不知怎的，网络君开小差去了~", null);
							return;
						}

						if (!jsonObj.optString(JsonParser.JSON_CODE)
								.equals(JsonParser.JSON_SUCCESS)) {
							mConfirmOrderTV.setEnabled(true);
							showCustomToast(
									0,
									jsonObj.optString(JsonParser.JSON_MSG),
									null);
						} else {
							// The next() callback runs after the success toast. It opens the
							// exchange record screen and finishes this one, so Back does not
							// return to an order that was already sent.
							showCustomToast(1,
									"订单提交成功",new ToastCallback() {
								
								@Override
								public void next() {
									Intent IT=new Intent(GoldBeanConfirmOrderActivity.this,GiftExchangeRecordActivity.class);
									startActivity(IT);
									finish();
								}
							});
						}

					} else {// 返回参数有误
						mConfirmOrderTV.setEnabled(true);
						showCustomToast(0,
								"不知怎的，网络君开小差去了~", null);
					}
				}
			});
		}
		
		
		
	}

}

/*
 * Confirms an order from the user's shopping cart. onCreate requests the cart summary, and only
 * after a successful response does it create ConfirmOrderAdapter and chain a request for the
 * user's default receiving address. Addresses chosen or added on another screen come back through
 * onActivityResult under request codes 103 and 104 and are pushed into the adapter. The adapter
 * exists only after the cart response arrives, so address updates before that are dropped by the
 * null checks.
 */
package com.velrorel.wsh.mall.activity.orders;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.adapter.ConfirmOrderAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.CartAllEntity;
import com.velrorel.wsh.mall.entity.UserRecAddressEntity;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单
 *
 */
public class ConfirmOrderActivity extends AutoLayoutActivity implements View.OnClickListener {

	private RelativeLayout mBackLayout;
	private ListView mListView;
	/**
	 * Stays null until getConfirmOrderDetail succeeds; the address updates check it before use.
	 */
	private ConfirmOrderAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_order);
		initViews();
		getConfirmOrderDetail();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both 103 and 104 return the chosen address as the "entity" extra.
		if (resultCode == RESULT_OK) {
			if (requestCode == 103 || requestCode == 104) { // 有新的地址,获取地址
				UserRecAddressEntity mEntity = (UserRecAddressEntity) data
						.getExtras().get("entity");
				if (mAdapter != null) {
					mAdapter.setAddress(mEntity);
					mAdapter.notifyDataSetChanged();
				}
			}
		}else if(resultCode == RESULT_CANCELED){
			// Cancelling while adding an address (103) clears the address in the adapter, while a
			// cancel on 104 keeps the current one.
			if(requestCode == 103){ // 添加地址过程中取消了，
				mAdapter.setAddress(null);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * The default address is applied only when its receiver name is non-empty; otherwise the
	 * adapter's address is left unchanged.
	 */
	private void getDefaultRecAddress() { // 获取默认收件人信息
		Map<String, String> map = HttpParamsMapUtils.getDefaultRecAddress(MyApp.userInfo.getId(), "0");
		HTTPUtils.postVolley(this, "http://api.mall.example/App/UserRecaddr/", map, new VolleyListener() {

			@Override
			public void onResponse(String response) {
				if (JsonParser.isValidJsonWithSimpleJudge(response)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (jsonObj.optString(JsonParser.JSON_CODE).equals(
							JsonParser.JSON_SUCCESS)) {
						UserRecAddressEntity mEntity = (UserRecAddressEntity) JsonParser.getDefaultRecAddress(response).get(JsonParser.JSON_DATA);
						// An entity with an empty receiver name is treated as no address.
						if(!TextUtils.isEmpty(mEntity.getRecrname())){
							if(mAdapter !=null){
								mAdapter.setAddress(mEntity);
								mAdapter.notifyDataSetChanged();
							}
						}
					} else {
						showCustomToast(0,
								jsonObj.optString(JsonParser.JSON_MSG), null);
					}
				} else {
					showCustomToast(0,
							"不知怎的，网络君开小差去了~", null);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				showCustomToast(0,"不知怎的，网络君开小差去了~",null);
			}
		});
	}

	/**
	 * On success this builds the adapter from the cart entity, with null as its second argument.
	 * It then starts the default-address request, so that reply always finds an adapter to update.
	 */
	private void getConfirmOrderDetail() {
		Map<String, String> map = HttpParamsMapUtils
				.getConfirmOrderDetail(MyApp.userInfo.getId());
		HTTPUtils.postVolley(this, "http://api.mall.example/App/UserShopCar/", map, new VolleyListener() {

			@Override
			public void onResponse(String response) {
				if (JsonParser.isValidJsonWithSimpleJudge(response)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (jsonObj.optString(JsonParser.JSON_CODE).equals(
							JsonParser.JSON_SUCCESS)) {
						CartAllEntity mAllEntity = (CartAllEntity) JsonParser
								.getCartAllInfo(response).get(JsonParser.JSON_DATA);
						mAdapter = new ConfirmOrderAdapter(ConfirmOrderActivity.this, null,
								mAllEntity);
						mListView.setAdapter(mAdapter);
						getDefaultRecAddress();// 默认收件人地址
					} else {
						showCustomToast(0,
								jsonObj.optString(JsonParser.JSON_MSG), null);
					}
				} else {
					showCustomToast(0,
							"不知怎的，网络君开小差去了~", null);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				showCustomToast(0,"不知怎的，网络君开小差去了~",null);
			}
		});

	}

	private void initViews() {
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mBackLayout.setOnClickListener(this);
		
		mListView = (ListView) findViewById(R.id.mListView);
		// The list takes initial focus. When a row is selected, child views inside the rows get
		// the first chance at focus; when nothing is selected, the list keeps focus ahead of them.
		mListView.requestFocus();
		mListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				mListView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				mListView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBackLayout:
			finish();
			break;
		default:
			break;
		}
	}

}

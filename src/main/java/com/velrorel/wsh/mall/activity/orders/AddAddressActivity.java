/*
 * Lets the user add a new delivery address, or edit one passed in the launching Intent, then posts
 * it to the server and hands the saved entity back as the activity result. onCreate picks the mode
 * from the "isEdit" extra and seeds the region ids and names. initViews fills the form, and
 * onClick routes back, region picking and saving. The region dialog opens only once getArea has
 * stored the shared area list in MyApp.areaAllList; until then a load starts and the user is asked
 * to retry. After a successful post, setResultBack copies the form and region fields into info and
 * finishes with RESULT_OK.
 */
package com.velrorel.wsh.mall.activity.orders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.UserRecAddressEntity;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.diquselector.SelectAddressDialog;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加、编辑收货地址
 */
public class AddAddressActivity extends AutoLayoutActivity implements
		View.OnClickListener {

	private RelativeLayout mBackLayout;
	private Button mSaveBtn;
	private RelativeLayout mDiquLayout;
	private EditText mContactET, mPhoneET, mDetailET;
	private CheckBox mCheckBox;
	/**
	 * The entity being edited, or a fresh one when adding; its isdefault flag follows the
	 * checkbox, and the whole object is returned in the result.
	 */
	private UserRecAddressEntity info;
	/**
	 * Chosen from the launching Intent; decides the title, the prefill and whether saving sends an
	 * update or a create request.
	 */
	boolean isEdit = false;
	private TextView mDiquTV, mTitleTV;
	/**
	 * Region id and name pairs, seeded from the entity when editing and overwritten when the
	 * dialog is confirmed; the ids go into the requests and the names only into the returned
	 * entity.
	 */
	private String mProvinceId;
	private String mProvinceText;
	private String mCityId;
	private String mCityText;
	private String mDistrictId;
	private String mDistrictText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		// In edit mode the "address" extra must hold the entity, because its fields are read right
		// away.
		isEdit = getIntent().getBooleanExtra("isEdit", false);
		if (isEdit) {
			info = (UserRecAddressEntity) getIntent().getSerializableExtra(
					"address");
			mProvinceText = info.getProvince();
			mProvinceId = info.getProvinceid();
			mCityText = info.getCity();
			mCityId = info.getCityid();
			mDistrictText = info.getArea();
			mDistrictId = info.getAreaid();

		} else {
			info = new UserRecAddressEntity();
		}
		// Runs after info is assigned, because the checkbox listener and the form prefill both
		// read it.
		initViews();
	}

	private void initViews() {
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mBackLayout.setOnClickListener(this);
		mSaveBtn = (Button) findViewById(R.id.mSaveBtn);
		mSaveBtn.setOnClickListener(this);
		mDiquLayout = (RelativeLayout) findViewById(R.id.mDiquLayout);
		mDiquTV = (TextView) findViewById(R.id.mDiquTV);
		mDiquLayout.setOnClickListener(this);
		mContactET = (EditText) findViewById(R.id.mContactET);
		mPhoneET = (EditText) findViewById(R.id.mPhoneET);
		mDetailET = (EditText) findViewById(R.id.mDetailET);
		mCheckBox = (CheckBox) findViewById(R.id.mCheckBox);
		mCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean arg1) {
						// Keeps the entity's default flag in step with the checkbox: 1 when
						// checked, 0 otherwise.
						info.setIsdefault(arg1 ? 1 : 0);
					}
				});
		mTitleTV = (TextView) findViewById(R.id.mTitleTV);
		if (isEdit) {
			mTitleTV.setText("编辑收货地址");
			mContactET.setText(info.getRecrname());
			mPhoneET.setText(info.getRecmobile());
			// The label drops the city when the province name already ends with it. For example,
			// province "Shanghai" with city "Shanghai" gives "Shanghai" plus the area, not the
			// name twice.
			StringBuffer sb = new StringBuffer();
			if (info.getProvince().endsWith(info.getCity())) {
				sb.append(info.getProvince());
			} else {
				sb.append(info.getProvince() + info.getCity());
			}
			sb.append(info.getArea());
			mDiquTV.setText(sb.toString());
			mDetailET.setText(info.getAddr());
			// Setting the checkbox also fires the listener above, which writes the same flag back
			// into info.
			mCheckBox.setChecked(info.getIsdefault() == 1 ? true : false);
			// These repeat the ids already copied in onCreate.
			mProvinceId = info.getProvinceid();
			mCityId = info.getCityid();
			mDistrictId = info.getAreaid();
		} else {
			// A new address starts as non-default, matching the unchecked box.
			info.setIsdefault(0);
			mTitleTV.setText("添加收货地址");
		}

		Utils.setEditTextHint(mContactET);
		Utils.setEditTextHint(mPhoneET);
		Utils.setEditTextHint(mDetailET);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.mBackLayout:
			this.finish();
			break;
		case R.id.mDiquLayout:
			// The region dialog needs the shared area list. When the list is null or empty, a load
			// starts instead and a toast asks the user to try again.
			if (MyApp.areaAllList != null && MyApp.areaAllList.size() > 0) {
				final SelectAddressDialog diqu = new SelectAddressDialog(this);
				diqu.setSureListener(new SelectAddressDialog.OnAddSureListener() {
					@Override
					public void onSure() {
						// Follows the same display rule as initViews: the city is left out when it
						// equals the province name.
						if (diqu.mCurrentProviceName
								.equals(diqu.mCurrentCityName)) {
							mDiquTV.setText(diqu.mCurrentProviceName
									+ diqu.mCurrentDistrictName);
						} else {
							mDiquTV.setText(diqu.mCurrentProviceName
									+ diqu.mCurrentCityName + diqu.mCurrentDistrictName);
						}
						// The names are kept for the returned entity and the ids for the save
						// request.
						mProvinceText = diqu.mCurrentProviceName;
						mCityText = diqu.mCurrentCityName;
						mDistrictText = diqu.mCurrentDistrictName;

						mProvinceId = diqu.mCurrentProviceId;
						mCityId = diqu.mCurrentCityId;
						mDistrictId = diqu.mCurrentDistrictId;
					}
				});
				diqu.builder().show();
			} else {
				// Passes an empty province and city. The reply arrives asynchronously, so the list
				// is only ready on a later tap.
				getArea(AddAddressActivity.this, "", "");
				showCustomToast(2, "获取城市列表中，请稍后再试", null);
			}
			break;
		case R.id.mSaveBtn:
			if (isEdit) {
				do_modify();
			} else {
				do_save();
			}
			break;
		}
	}

	/**
	 * Posts the area request. On a success code it stores the "data" list built by
	 * JsonParser.getArea in MyApp.areaAllList, which every caller then shares. Network errors and
	 * other codes leave the list unchanged and show nothing.
	 */
	public static void getArea(Context context, String sheng, String city) {
		Map<String, String> map = HttpParamsMapUtils.getArea(sheng, city);
		HTTPUtils.postVolley(context, "http://shop-api.example/index.php/App/BaseApp/", map,
				new VolleyListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
					}

					@Override
					public void onResponse(String arg0) {
						// Only replies that pass the quick JSON check are parsed.
						if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
							JSONObject jsonObj = null;
							try {
								jsonObj = new JSONObject(arg0);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (jsonObj.optString(JsonParser.JSON_CODE).equals(
									JsonParser.JSON_SUCCESS)) {
								MyApp.areaAllList= (List)JsonParser.getArea(arg0).get("data");
							} 
						}
					}
				});
	}

	/**修改当前地址*/
	private void do_modify() {
		// Checks contact, phone, region label and detail address in that order and stops with a
		// toast at the first empty one. Only when all four are filled does it post the update with
		// the entity's existing id.
		String recrname = mContactET.getText().toString().trim();
		if (TextUtils.isEmpty(recrname)) {
			showCustomToast(2, "联系人不能为空", null);
		} else {
			String recmobile = mPhoneET.getText().toString().trim();
			if (TextUtils.isEmpty(recmobile)) {
				showCustomToast(2, "联系电话不能为空", null);
			} else {
				// The region is validated through the label text, not through the ids.
				String dq = mDiquTV.getText().toString().trim();
				if (TextUtils.isEmpty(dq)) {
					showCustomToast(2, "所在地区不能为空", null);
				} else {
					String addr = mDetailET.getText().toString().trim();
					if (TextUtils.isEmpty(addr)) {
						showCustomToast(2, "详细地址不能为空", null);
					} else {
						// The default flag sent is read from the checkbox at the moment of saving.
						int i = mCheckBox.isChecked() ? 1 : 0;
						Map<String, String> map = HttpParamsMapUtils
								.editRecAddress(MyApp.userInfo.getId(), info
										.getId() + "", recrname, recmobile,
										mProvinceId, mCityId, mDistrictId,
										addr, i);
						HTTPUtils.postVolley(this, "http://shop-api.example/App/UserRecaddr/",
								map, new VolleyListener() {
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
									}
									if (jsonObj.optString(JsonParser.JSON_CODE)
											.equals(JsonParser.JSON_SUCCESS)) {
										// The result is returned only after the success toast's
										// callback runs, keeping the entity's existing id.
										showCustomToast(1, "操作成功",
												new AutoLayoutActivity.ToastCallback() {

													@Override
													public void next() {
														setResultBack(info.getId());
													}
												});
									} else {
										// When the code is not success, the server's own message
										// is shown and the screen stays open.
										showCustomToast(0,
												jsonObj.optString(JsonParser.JSON_MSG), null);
									}
								} else {
									showCustomToast(0, "不知怎的，网络君开小差去了~", null);
								}
							}
						});
					}
				}
			}
		}
	}

	/**
	 * Overwrites info with the given id and the current form and region values. It then returns
	 * the entity under "entity" with RESULT_OK and closes the screen.
	 */
	protected void setResultBack(int id) {
		info.setId(id);
		info.setIsdefault(mCheckBox.isChecked() ? 1 : 0);
		info.setRecrname(mContactET.getText().toString().trim());
		info.setRecmobile(mPhoneET.getText().toString().trim());
		info.setProvince(mProvinceText);
		info.setProvinceid(mProvinceId);
		info.setCity(mCityText);
		info.setCityid(mCityId);
		info.setArea(mDistrictText);
		info.setAreaid(mDistrictId);
		info.setAddr(mDetailET.getText().toString().trim());
		Intent IT = new Intent();
		IT.putExtra("entity", info);
		setResult(RESULT_OK, IT);
		this.finish();
	}

	/**保存当前地址*/
	private void do_save() {
		// Runs the same four emptiness checks as do_modify, then posts a create request with no
		// entity id.
		String recrname = mContactET.getText().toString().trim();
		if (TextUtils.isEmpty(recrname)) {
			showCustomToast(2, "联系人不能为空", null);
		} else {
			String recmobile = mPhoneET.getText().toString().trim();
			if (TextUtils.isEmpty(recmobile)) {
				showCustomToast(2, "联系电话不能为空", null);
			} else {
				String dq = mDiquTV.getText().toString().trim();
				if (TextUtils.isEmpty(dq)) {
					showCustomToast(2, "所在地区不能为空", null);
				} else {
					String addr = mDetailET.getText().toString().trim();
					if (TextUtils.isEmpty(addr)) {
						showCustomToast(2, "详细地址不能为空", null);
					} else {
						int i = mCheckBox.isChecked() ? 1 : 0;
						Map<String, String> map = HttpParamsMapUtils
								.addRecAddress(MyApp.userInfo.getId(), recrname,
										recmobile, mProvinceId, mCityId, mDistrictId, addr, i);
						HTTPUtils.postVolley(this, "http://shop-api.example/App/UserRecaddr/",
								map, new VolleyListener() {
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
									}
									if (jsonObj.optString(JsonParser.JSON_CODE)
											.equals(JsonParser.JSON_SUCCESS)) {
										// The id stays 0 when "data" or its "id" is missing or not
										// numeric, and the result is still returned. For example,
										// data {"id":"57"} gives 57.
										int id = 0;
										try {
											id = Integer.valueOf(jsonObj.getJSONObject("data")
													.getString("id"));
										} catch (Exception e) {
										}
										// A final copy, so the toast callback can capture the
										// parsed id.
										final int needId = id;
										showCustomToast(1, "操作成功",
												new AutoLayoutActivity.ToastCallback() {

													@Override
													public void next() {
														setResultBack(needId);
													}
												});
									} else {
										showCustomToast(0,
												jsonObj.optString(JsonParser.JSON_MSG), null);
									}
								} else {
									showCustomToast(0, "不知怎的，网络君开小差去了~", null);
								}
							}
						});
					}
				}
			}
		}
	}
}

/*
 * Runs the return-shipping step of an after-sale request. The request id comes from the intent
 * extra "id". onCreate binds the views and starts a chain of calls: the detail request, on
 * success, starts the express company request. Both outcomes of that second request close the
 * progress dialog and fill the detail views. When the company list arrives, a drop-down selector
 * is built; picking a company stores its id in expressid. After a confirmation dialog, do_tuihuo
 * posts the chosen company id and the typed tracking number, then opens the after-sale progress
 * screen.
 */
package com.velrorel.wsh.mall.activity.aftermarket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.AftersaleTuihuoEntity;
import com.velrorel.wsh.mall.entity.ExpressCompanyEntity;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.DelCartDialog;
import com.velrorel.wsh.mall.widget.ExpressCompanySelectorWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TuihuoActivity extends AutoLayoutActivity implements View.OnClickListener{

	private RelativeLayout mBackLayout,mSelectExpressLayout;
	private Button mCommitBtn;

	/**
	 * Stays null until the company list loads with a success code, so tapping the selector row
	 * before then does nothing.
	 */
	ExpressCompanySelectorWindow mMorePopupWindow;
	/**
	 * Collections.sort is applied to this list, so ExpressCompanyEntity must implement Comparable.
	 */
	List<ExpressCompanyEntity> mList = new ArrayList<ExpressCompanyEntity>();

	/**
	 * Sent with both the detail request and the final submission.
	 */
	private String mAftersaleId;

	/**
	 * Replaced by the parsed "data" entry when the detail request succeeds; setData reads from it.
	 */
	private AftersaleTuihuoEntity mEntity = new AftersaleTuihuoEntity();

	private TextView mShopNameTV, mOrderIdTV, mGoodsNameTV, mGoodsNumTV, mGoodsAtrTV, mAddressTV,mRemobileTV,mRenameTV,mExpTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuihuo);

		mAftersaleId = getIntent().getStringExtra("id");

		initViews();

		// Comes after initViews because the response callbacks call setData, which writes into the
		// bound TextViews.
		getSendGoodsDetail();
	}
	/**
	 * The progress dialog opened here is closed on every failure branch; on success it stays open
	 * until getExpComList's callbacks close it.
	 */
	private void getSendGoodsDetail() {
		showProgressDialog();
		Map<String, String> map = HttpParamsMapUtils.getSendGoodDetail(MyApp.userInfo
				.getId(), mAftersaleId);
		HTTPUtils.postVolley(this, "http://mallapi.example/App/ShopAftersale/", map,
				new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				showCustomToast(
						0, "不知怎的，网络君开小差去了~", null);
				dismissProgressDialog();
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
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(
							JsonParser.JSON_SUCCESS)) {
						showCustomToast(0,
								jsonObj.optString(JsonParser.JSON_MSG), null);
						dismissProgressDialog();
					} else {
						mEntity = (AftersaleTuihuoEntity) JsonParser.getAftersaleTuihuoInfo(arg0).get(
								"data");
						getExpComList();
					}
				} else {
					dismissProgressDialog();
					showCustomToast(0,
							"不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}

	/**
	 * Appending "" turns the goods count into a String, so the CharSequence overload of setText is
	 * used.
	 */
	protected void setData() {
		mShopNameTV.setText(mEntity.getShopname());
		mOrderIdTV.setText(mEntity.getOrderno());
		mGoodsNameTV.setText(mEntity.getGoodsname());
		mGoodsNumTV.setText(mEntity.getGoodsnum()+"");	
		mGoodsAtrTV.setText(mEntity.getSkuvalue());
		mAddressTV.setText(mEntity.getRecaddr());
		mRemobileTV.setText(mEntity.getRecmobile());
		mRenameTV.setText(mEntity.getRecname());
	}

	/**
	 * When a company is selected, its name is copied into mExpTV and its id into expressid, which
	 * do_tuihuo requires to be non-empty.
	 */
	private void initPopupWindow() {
		mMorePopupWindow = new ExpressCompanySelectorWindow(this, mList);
		mMorePopupWindow.setListerner(new ExpressCompanySelectorWindow.OnSelectExpListener() {
			@Override
			public void onSelect() {

				mExpTV.setText(mMorePopupWindow.getCurIndex().getExpname());
				expressid= mMorePopupWindow.getCurIndex().getId();
			}
		});
	}

	/**
	 * Both the error and success callbacks close the dialog and call setData, so order details
	 * show whatever happens with this request.
	 */
	private void getExpComList() {
		Map<String, String> map = HttpParamsMapUtils.getExpCompanyList(MyApp.userInfo
				.getId());
		HTTPUtils.postVolley(this, "http://mallapi.example/App/ShopAftersale/", map,
				new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {

				dismissProgressDialog();
				setData();
			}

			@Override
			public void onResponse(String arg0) {
				// Show the order details even if the express company list cannot be loaded
				dismissProgressDialog();
				setData();
				if(JsonParser.isValidJsonWithSimpleJudge(arg0)){
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (jsonObj.optString(JsonParser.JSON_CODE).equals(
							JsonParser.JSON_SUCCESS)) {
						List<ExpressCompanyEntity> list = (List<ExpressCompanyEntity>) JsonParser.getExpressCompanyList(arg0).get("data");
						// The parsed companies are appended to mList, which starts empty for each
						// new activity instance.
						mList.addAll(list);
						Collections.sort(mList);
						// The popup is built only after mList is filled and sorted, so it receives
						// the complete ordered list.
						initPopupWindow();
					}
				}
			}
		});
	}

	/**
	 * Every view that the network callbacks and do_tuihuo use must be bound here before any
	 * request is sent.
	 */
	private void initViews() {
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mBackLayout.setOnClickListener(this);
		mCommitBtn = (Button) findViewById(R.id.mCommitBtn);
		mCommitBtn.setOnClickListener(this);

		mSelectExpressLayout = (RelativeLayout) findViewById(R.id.mSelectExpressLayout);
		mSelectExpressLayout.setOnClickListener(this);
		mExpTV = (TextView) findViewById(R.id.mExpTV);

		mShopNameTV = (TextView) findViewById(R.id.mShopNameTV);
		mOrderIdTV = (TextView) findViewById(R.id.mOrderIdTV);
		mGoodsNameTV = (TextView) findViewById(R.id.mGoodsNameTV);
		mGoodsNumTV = (TextView) findViewById(R.id.mGoodsNumTV);
		mGoodsAtrTV = (TextView) findViewById(R.id.mGoodsAtrTV);
		mAddressTV = (TextView) findViewById(R.id.mAddressTV);
		mExpTV = (TextView) findViewById(R.id.mExpTV);
		mExpNumberET = (EditText) findViewById(R.id.mExpNumberET);

		mRemobileTV = (TextView) findViewById(R.id.mRemobileTV);
		mRenameTV = (TextView) findViewById(R.id.mRenameTV);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) 
		{
		case R.id.mBackLayout:
			finish();
			break;
		case R.id.mCommitBtn:
			// Submission goes through a confirmation dialog; only onSure calls do_tuihuo, and
			// cancelling leaves all state unchanged.
			DelCartDialog fragment = new DelCartDialog("确认提交吗？", "确定", "取消");
			fragment.setMoreListener(new DelCartDialog.OnSureListener() {

				@Override
				public void onSure() {
					do_tuihuo();
				}

				@Override
				public void onCancle() {
				}
			});
			fragment.show(getSupportFragmentManager(), null);
			break;
		case R.id.mSelectExpressLayout:
			if(mMorePopupWindow != null){
				// Sets the popup to the width of the row it drops down from.
				mMorePopupWindow.setWidth(mSelectExpressLayout.getWidth());
				mMorePopupWindow.showAsDropDown(mSelectExpressLayout);
			}
			break;
		}
	}

	/**
	 * expressid stays empty until a company is picked; exporderno is re-read from the input on
	 * every submit attempt.
	 */
	private String expressid ="",exporderno="";

	/**
	 * Checks the company first, then the trimmed tracking number, and stops with a toast at the
	 * first one that is empty. No progress dialog is shown for this request.
	 */
	protected void do_tuihuo() {
		if(TextUtils.isEmpty(expressid)){
			showCustomToast(2, "请选择快递公司", null);
			return;
		}
		exporderno = mExpNumberET.getText().toString().trim();
		if(TextUtils.isEmpty(exporderno)){
			showCustomToast(2, "请输入快递单号", null);
			return;
		}
		Map<String, String> map = HttpParamsMapUtils.sendGoodsSave(MyApp.userInfo
				.getId(), mAftersaleId,expressid,exporderno);
		HTTPUtils.postVolley(this, "http://mallapi.example/App/ShopAftersale/", map,
				new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				showCustomToast(
						0, "不知怎的，网络君开小差去了~", null);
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
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(
							JsonParser.JSON_SUCCESS)) {
						showCustomToast(0,
								jsonObj.optString(JsonParser.JSON_MSG), null);
					} else {
						showCustomToast(1, "发货成功", new AutoLayoutActivity.ToastCallback() {
							
							@Override
							public void next() {
								   // The toast callback opens the progress screen and then
								   // finishes this one, so pressing Back does not return to the
								   // submitted form.
								   startActivity(new Intent(TuihuoActivity.this,AfterSaleProgressActivity.class));
								   finish();
							}
						});
					}
				} else {
					showCustomToast(0,
							"不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}

	/**
	 * Bound in initViews and read only in do_tuihuo.
	 */
	private EditText mExpNumberET ;
}

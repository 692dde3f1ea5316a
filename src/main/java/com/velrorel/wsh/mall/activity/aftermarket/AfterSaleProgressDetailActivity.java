/*
 * Shows the progress of one after-sale case, whose id comes from the "aftersaleId" intent extra.
 * It loads the case by POST, fills in the case note and one row per dated log entry, and shows
 * action buttons according to flags on the loaded entity. The buttons either open a confirmation
 * dialog, which posts a finish or arbitration request and then silently reloads the case, or open
 * TuihuoActivity. The entity from the last successful load is shared by the rendering and click
 * handling. Leaving through the back control returns the case id as a result.
 */
package com.velrorel.wsh.mall.activity.aftermarket;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.AftersaleProgressDatelogEntity;
import com.velrorel.wsh.mall.entity.AftersaleProgressEntity;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.DelCartDialog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AfterSaleProgressDetailActivity extends AutoLayoutActivity implements View.OnClickListener {

	// VIEWS
	private RelativeLayout mBackLayout;
	/**
	 * Sent with every request, passed on to TuihuoActivity and returned in the back result, always
	 * under the key "id".
	 */
	private String mAftersaleId;
	private TextView mYesBtn, mNoBtn, mContentTV;
	private LinearLayout mProgressLayout;
	/**
	 * Null until the first successful load and replaced on each reload; onClick reads its button
	 * flags.
	 */
	private AftersaleProgressEntity mEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aftersale_progress_detail);
		mAftersaleId = getIntent().getStringExtra("aftersaleId");
		initViews();
		// Passing true makes load failures visible on opening; reloads after an action pass false
		// so only that action's toast appears.
		getAftersaleProgressDetail(true);
	}

	/**
	 * The request map built from the user id and case id is what makes this call a detail request,
	 * since all three calls here post to the same endpoint.
	 */
	private void getAftersaleProgressDetail(final boolean first) {
		Map<String, String> map = HttpParamsMapUtils.getAftersaleProgressDetail(MyApp.userInfo.getId(), mAftersaleId);
		HTTPUtils.postVolley(AfterSaleProgressDetailActivity.this, "https://api.mall.example/App/ShopAftersale/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				// A silent reload keeps the rows already shown when it fails.
				if (first) {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}

			@Override
			public void onResponse(String arg0) {
				// Text that fails the quick validity check and text that then fails real parsing
				// both end in the same network-error toast.
				if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
						if (first) {
							showCustomToast(0, "不知怎的，网络君开小差去了~", null);
						}
						return;
					}
					if (jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						// The parsed entity is read from the "data" key of the returned map before
						// the view is rebuilt.
						Map<String, Object> map = JsonParser.getAftersaleProgressDetail(arg0);
						mEntity = (AftersaleProgressEntity) map.get("data");
						setData();
					} else {
						if (first) {
							showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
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

	protected void setData() {
		mContentTV.setText(mEntity.getNote());
		// Clearing first keeps a reload from appending a second copy of every log row.
		mProgressLayout.removeAllViews();
		for (int i = 0; i < mEntity.getDatelog().size(); i++) {
			AftersaleProgressDatelogEntity mLogEntity = mEntity.getDatelog().get(i);
			View view = LayoutInflater.from(this).inflate(R.layout.item_aftersale_progress_zi, null);
			TextView mTimeTV = (TextView) view.findViewById(R.id.mTimeTV);
			TextView mContentTV = (TextView) view.findViewById(R.id.mContentTV);
			mTimeTV.setText(mLogEntity.getDatetime());
			mContentTV.setText(mLogEntity.getNote());
			mProgressLayout.addView(view);
		}
		// One button serves two actions: it shows when either the finish or the send flag is 1.
		// INVISIBLE rather than GONE keeps its space in the layout once data has loaded.
		if (mEntity.getIsshowfinishbtn() == 1 || mEntity.getIsshowsendbtn() == 1) {
			mYesBtn.setVisibility(View.VISIBLE);
		} else {
			mYesBtn.setVisibility(View.INVISIBLE);
		}
		if (mEntity.getIsshowendbtn() == 1) {
			mNoBtn.setVisibility(View.VISIBLE);
		} else {
			mNoBtn.setVisibility(View.INVISIBLE);
		}
		// The finish flag wins when both are set: finish=1 and send=1 gives the confirm-completion
		// label, while finish=0 and send=1 gives the ship-now label.
		if (mYesBtn.getVisibility() == View.VISIBLE) {
			if (mEntity.getIsshowfinishbtn() == 1) {
				mYesBtn.setText("确认完成");
			} else {
				mYesBtn.setText("立即发货");
			}
		}
	}

	private void initViews() {
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mBackLayout.setOnClickListener(this);
		mYesBtn = (TextView) findViewById(R.id.mYesBtn);
		mYesBtn.setOnClickListener(this);
		mNoBtn = (TextView) findViewById(R.id.mNoBtn);
		mNoBtn.setOnClickListener(this);
		// Both buttons stay GONE until setData runs.
		mNoBtn.setVisibility(View.GONE);
		mYesBtn.setVisibility(View.GONE);
		mContentTV = (TextView) findViewById(R.id.mContentTV);
		mProgressLayout = (LinearLayout) findViewById(R.id.mProgressLayout);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.mBackLayout:
			// The caller receives RESULT_OK with the case id, so it can tell which case was
			// viewed.
			Intent it = new Intent();
			it.putExtra("id", mAftersaleId);
			setResult(RESULT_OK, it);
			finish();
			break;
		case R.id.mYesBtn:
			// Matches the label choice in setData: the finish flag leads to a satisfaction dialog,
			// and otherwise the button opens TuihuoActivity.
			if (mEntity.getIsshowfinishbtn() == 1) {
				DelCartDialog fragmentYes = new DelCartDialog("是否满意商家的处理结果？", "满意", "不满意");
				fragmentYes.setMoreListener(new DelCartDialog.OnSureListener() {
					@Override
					public void onSure() {
						// A dismissal through onCancle sends nothing.
						do_finish();
					}

					@Override
					public void onCancle() {
					}
				});
				fragmentYes.show(getSupportFragmentManager(), null);
			} else {
				toTuihuo();
			}
			break;
		case R.id.mNoBtn:
			// Asks whether the platform should step in; only confirming posts the arbitration
			// request.
			DelCartDialog fragmentNo = new DelCartDialog("您是否确定需要平台介入进行协调？", "确定", "不需要");
			fragmentNo.setMoreListener(new DelCartDialog.OnSureListener() {
				@Override
				public void onSure() {
					do_arbitrament();
				}

				@Override
				public void onCancle() {
				}
			});
			fragmentNo.show(getSupportFragmentManager(), null);
			break;
		default:
			break;
		}
	}

	protected void toTuihuo() {
		Intent IT = new Intent(this, TuihuoActivity.class);
		IT.putExtra("id", mAftersaleId);
		startActivity(IT);
	}

	/**
	 * User-started actions toast on every failure path, unlike the silent reload.
	 */
	protected void do_arbitrament() {
		Map<String, String> map = HttpParamsMapUtils.arbitramentAftersale(MyApp.userInfo.getId(), mAftersaleId);
		HTTPUtils.postVolley(AfterSaleProgressDetailActivity.this, "https://api.mall.example/App/ShopAftersale/", map, new VolleyListener() {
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
						return;
					}
					if (jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						// The reload runs with first=false, so its own failures show nothing and
						// the success toast is the only message.
						getAftersaleProgressDetail(false);
						showCustomToast(1, "操作成功", null);
					} else {
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					}
				} else {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}

	protected void do_finish() {
		// Follows the same response handling as do_arbitrament; only the request map differs.
		Map<String, String> map = HttpParamsMapUtils.finishAftersale(MyApp.userInfo.getId(), mAftersaleId);
		HTTPUtils.postVolley(AfterSaleProgressDetailActivity.this, "https://api.mall.example/App/ShopAftersale/", map, new VolleyListener() {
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
						return;
					}
					if (jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						getAftersaleProgressDetail(false);
						showCustomToast(1, "操作成功", null);
					} else {
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					}
				} else {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}
}

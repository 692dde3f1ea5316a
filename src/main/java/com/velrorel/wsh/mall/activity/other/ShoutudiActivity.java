/*
 * Shows the logged-in user's portrait, nickname and QR code, fetched from the server, and lets the
 * user share a link built from that data. onCreate clears Glide's memory cache, binds the views
 * and calls getShouTu. getShouTu posts at once when a user id is present; otherwise it opens a
 * login dialog whose success callback posts. The parsed response replaces mEntity, and setData
 * fills the views and reveals the top share button. That button and the QR code area both open a
 * share dialog built from mEntity's share info.
 */
package com.velrorel.wsh.mall.activity.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.bean.ShareInfo;
import com.velrorel.wsh.mall.entity.FollowerEntity;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.autolayout.OnLoginSelected;
import com.velrorel.wsh.mall.view.dialog.LoginAccountDialog;
import com.velrorel.wsh.mall.view.dialog.LoginDialog;
import com.velrorel.wsh.mall.view.dialog.ShareDialog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoutudiActivity extends AutoLayoutActivity implements View.OnClickListener {
	
	private RelativeLayout mBackLayout;
	private RelativeLayout mTopShareLayout;
	
	private TextView mNameTV;
	private ImageView mPortraitRIV;
	private ImageView mErweimaIV;
	
	private ImageView mBackIV;
	private RelativeLayout ewmLayout;
	
	/**
	 * Starts as an empty entity and is replaced only by a successful response, so the getters in
	 * setData and initShareDialog read either this default or the server data.
	 */
	private FollowerEntity mEntity = new FollowerEntity();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoutudi);
		Glide.get(this).clearMemory();
		initViews();
		getShouTu();
	}
	
	private void getShouTu() {
		if (MyApp.userInfo != null && !TextUtils.isEmpty(MyApp.userInfo.getId())) {
			getShouTuPost();
		} else {
			// The login dialog's success callback posts the request. Its account-login option
			// opens a second dialog whose success callback also posts; that dialog's own
			// account-login callback does nothing.
			new LoginDialog(this, new OnLoginSelected() {
				
				@Override
				public void onLogined() {
					getShouTuPost();
				}

				@Override
				public void onGoAccountLogin() {
					// 进入账号密码登录界面 
					new LoginAccountDialog(ShoutudiActivity.this, new OnLoginSelected() {
						
						@Override
						public void onLogined() {
							getShouTuPost();
						}

						@Override
						public void onGoAccountLogin() {
						}
					});
				}
			});
		}
	}
	
	/**
	 * 获取收徒的界面的数据
	 */
	private void getShouTuPost() {
		showProgressDialog();
		// Reads the user id directly, so this is only reached after getShouTu's login check or a
		// login dialog's success callback.
		Map<String, String> map = HttpParamsMapUtils.getShouTu(MyApp.userInfo.getId());
		HTTPUtils.postVolley(this, "http://mall.example/index.php/App/UserIndex/", map, 
				new VolleyListener() {
					private JSONObject jsonObj;

					@Override
					public void onErrorResponse(VolleyError error) {
						dismissProgressDialog();
						showCustomToast(0, "不知怎的，网络君开小差去了~", null);
					}

					@Override
					public void onResponse(String response) {
						// The dialog is dismissed first in both callbacks, so no response outcome
						// leaves it showing.
						dismissProgressDialog();
						if (JsonParser.isValidJsonWithSimpleJudge(response)) { // 验证json数据是否为合法的json
							try {
								jsonObj = new JSONObject(response);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// A code other than JSON_SUCCESS shows the server's message; a success
							// code makes the parsed map's "data" entry the new FollowerEntity.
							if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
								showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
							} else {
								Map<String, Object> map = JsonParser.getFollowerInfo(response);
								mEntity = (FollowerEntity) map.get("data");
								setData();
							}
						} else {
							// A response that fails the simple JSON check shows a no-data toast
							// and leaves the views empty.
							showCustomToast(0, "暂无数据！", null);
						}
					}
				});
	}
	
	protected void setData() {
		GlideUtil.loadCircleImage(this, mEntity.getFacepicurl(), mPortraitRIV);
		GlideUtil.loadImage(this,mEntity.getQrcodeimgurl(), mErweimaIV);
		mNameTV.setText(mEntity.getNicheng());
		// The share button, hidden in initViews, appears only after data has been loaded.
		mTopShareLayout.setVisibility(View.VISIBLE);
	}

	private void initViews() {
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mBackLayout.setOnClickListener(this);
		mTopShareLayout = (RelativeLayout) findViewById(R.id.mTopShareLayout);
		mTopShareLayout.setOnClickListener(this);
		// Hidden until setData runs, so the top button cannot open sharing before any data has
		// arrived.
		mTopShareLayout.setVisibility(View.GONE);
		
		mPortraitRIV = (ImageView) findViewById(R.id.mPortraitRIV);
		mErweimaIV = (ImageView) findViewById(R.id.mErweimaIV);
		ewmLayout = (RelativeLayout) findViewById(R.id.ewmLayout);
		// The QR code area opens the same share dialog as the top button, and it is clickable even
		// before data arrives.
		ewmLayout.setOnClickListener(this);
		
		mNameTV = (TextView) findViewById(R.id.mNameTV);
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBackLayout:
			finish();
			break;
		case R.id.mTopShareLayout:
			initShareDialog();
			break;
		case R.id.ewmLayout:
			initShareDialog();
			break;
		default:
			break;
		}
	}
	
	private void initShareDialog() {
		String sm = "";
		// The share link is passed as both of the last two ShareInfo arguments; an empty sm is
		// passed to the dialog.
		ShareInfo shareInfo= new ShareInfo(mEntity.getShareinfo().getTitle(),
				mEntity.getShareinfo().getImgurl(), mEntity.getShareinfo().getDesc(),
				mEntity.getShareinfo().getLink(), mEntity.getShareinfo().getLink());
		ShareDialog shareDialog = new ShareDialog(this, shareInfo, sm, new ShareDialog.OnShareListerner() {
			
			@Override
			public void onShare(String type) {
				// The success toast appears for every share type the dialog reports.
				showCustomToast(1, "分享成功！", null);
			}
		});
		// Anchors the dialog to the bottom of the window at full width, and a touch outside
		// dismisses it.
		shareDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
		shareDialog.setCanceledOnTouchOutside(true);
		shareDialog.show();
	}
	
	@Override
	protected void onDestroy() {
		// Glide's memory cache is cleared on exit as well as in onCreate, before the activity is
		// torn down.
		Glide.get(this).clearMemory();
		super.onDestroy();
	}
}

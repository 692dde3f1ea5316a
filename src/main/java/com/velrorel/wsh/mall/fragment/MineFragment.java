/*
 * Builds the account screen: one cached layout switches between a login prompt and the signed-in
 * user's nickname, avatar, balance and jindou. Login state comes from MyApp.userInfo. Each time
 * the fragment becomes visible, refresh redraws from it and, when signed in, asks the server for
 * fresh data. Entry clicks go through two index-aligned arrays of view ids and activity classes;
 * while signed out, any target not in mFreeClasses opens the login dialog instead.
 */
package com.velrorel.wsh.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.CartActivity;
import com.velrorel.wsh.mall.activity.RegisterActivity;
import com.velrorel.wsh.mall.activity.WebCommonActivity;
import com.velrorel.wsh.mall.activity.mine.AccountActivity;
import com.velrorel.wsh.mall.activity.mine.AccountReturnCashActivity;
import com.velrorel.wsh.mall.activity.mine.AddShopActivity;
import com.velrorel.wsh.mall.activity.mine.MyCollecttionGoodsListActivity;
import com.velrorel.wsh.mall.activity.mine.QzActivity;
import com.velrorel.wsh.mall.activity.mine.ShopListsActivity;
import com.velrorel.wsh.mall.activity.mine.balance.MineBalanceActivity;
import com.velrorel.wsh.mall.activity.mine.goldbean.MyGoldBeanActivity;
import com.velrorel.wsh.mall.activity.mine.guides.GuidesActivity;
import com.velrorel.wsh.mall.activity.orders.MyOrderActivity;
import com.velrorel.wsh.mall.activity.other.AboutUsActivity;
import com.velrorel.wsh.mall.activity.other.HelpAndCallbackActivity;
import com.velrorel.wsh.mall.activity.other.MsgCenterActivity;
import com.velrorel.wsh.mall.activity.other.PersonalActivity;
import com.velrorel.wsh.mall.activity.other.ShoutudiActivity;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.PreferencesUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.autolayout.OnLoginSelected;
import com.velrorel.wsh.mall.view.dialog.LoginAccountDialog;
import com.velrorel.wsh.mall.view.dialog.LoginDialog;
import com.velrorel.wsh.mall.widget.SelectGetMsgTypeDialog;

import java.util.Map;

/**
 * “我的”页面：用户头像、昵称、余额、金豆，以及个人中心各入口；未登录时显示登录按钮
 */
public class MineFragment extends Fragment implements View.OnClickListener {
	/**
	 * Cast from getActivity in onCreateView, so the host must be an AutoLayoutActivity; its
	 * showCustomToast and getSupportFragmentManager are used below.
	 */
	private AutoLayoutActivity activity;
	/**
	 * Inflated once and reused across onCreateView calls, so the view fields below stay bound to
	 * the same views.
	 */
	private View layout;

	private LinearLayout mLoginLayout;// 未登录
	private Button mBtnLogin;
	private LinearLayout mUserLayout;// 已登录
	private ImageView mImgFace;
	private TextView mTvNicheng;
	private TextView mTvAccprice;// 余额
	private TextView mTvJindou;// 金豆

	/** 入口控件id与对应页面 */
	private final int[] mEntryIds = { R.id.mTvPersonal, R.id.mTvOrder, R.id.mTvCart, R.id.mTvAccount,
			R.id.mTvBalance, R.id.mTvGoldBean, R.id.mTvCollect, R.id.mTvQz, R.id.mTvShoutudi,
			R.id.mTvAddShop, R.id.mTvShopList, R.id.mTvMsgCenter, R.id.mTvGuides,
			R.id.mTvHelp, R.id.mTvAboutUs, R.id.mTvRegister, R.id.mTvReturnCash, R.id.mTvPtzz };
	/**
	 * Index-aligned with mEntryIds: entry i opens class i, e.g. mTvPtzz, the last id, opens
	 * WebCommonActivity. Both arrays hold 18 items, so adding an entry means adding to both at the
	 * same position, or clicks open the wrong page.
	 */
	private final Class<?>[] mEntryClasses = { PersonalActivity.class, MyOrderActivity.class,
			CartActivity.class, AccountActivity.class, MineBalanceActivity.class, MyGoldBeanActivity.class,
			MyCollecttionGoodsListActivity.class, QzActivity.class, ShoutudiActivity.class,
			AddShopActivity.class, ShopListsActivity.class, MsgCenterActivity.class,
			GuidesActivity.class, HelpAndCallbackActivity.class,
			AboutUsActivity.class, RegisterActivity.class, AccountReturnCashActivity.class, WebCommonActivity.class };
	/** 不需要登录就能进入的页面 */
	private final Class<?>[] mFreeClasses = { GuidesActivity.class,
			HelpAndCallbackActivity.class, AboutUsActivity.class, RegisterActivity.class, WebCommonActivity.class };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set before the cached-layout early return, so activity follows the current host even
		// when the layout is reused.
		activity = (AutoLayoutActivity) getActivity();
		if (layout != null) {
			// A view can have only one parent, and the cached layout may still sit in its previous
			// container; returning it without detaching makes the later addView throw.
			ViewGroup parent = (ViewGroup) layout.getParent();
			if (parent != null) {
				parent.removeView(layout);
			}
			return layout;
		}
		layout = inflater.inflate(R.layout.fragment_mine, container, false);
		initView();
		showUserInfo();
		return layout;
	}

	private void initView() {
		mLoginLayout = (LinearLayout) layout.findViewById(R.id.mLoginLayout);
		mBtnLogin = (Button) layout.findViewById(R.id.mBtnLogin);
		mBtnLogin.setOnClickListener(this);
		mUserLayout = (LinearLayout) layout.findViewById(R.id.mUserLayout);
		mUserLayout.setOnClickListener(this);
		mImgFace = (ImageView) layout.findViewById(R.id.mImgFace);
		mTvNicheng = (TextView) layout.findViewById(R.id.mTvNicheng);
		mTvAccprice = (TextView) layout.findViewById(R.id.mTvAccprice);
		mTvJindou = (TextView) layout.findViewById(R.id.mTvJindou);
		// Every id in mEntryIds must exist in fragment_mine, or findViewById returns null and this
		// line throws.
		for (int id : mEntryIds) {
			layout.findViewById(id).setOnClickListener(this);
		}
		layout.findViewById(R.id.mTvMsgType).setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume also fires while the fragment is hidden behind a sibling; skipping then avoids
		// a request for a screen that is not shown.
		if (!isHidden()) {
			refresh();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Show and hide transactions do not call onResume, so this is how the screen refreshes
		// when switched back to.
		if (!hidden) {
			refresh();
		}
	}

	private boolean hasLogin() {
		return MyApp.userInfo != null && !TextUtils.isEmpty(MyApp.userInfo.getId());
	}

	/**
	 * 刷新：已登录时从服务器取最新的用户信息
	 */
	private void refresh() {
		// Redraws from the cached userInfo first, so the screen is right at once, then requests
		// newer data only when signed in.
		showUserInfo();
		if (hasLogin()) {
			getUserHome();
		}
	}

	/**
	 * 显示用户信息或登录按钮
	 */
	private void showUserInfo() {
		// Views are bound only in initView; before that, this returns without drawing.
		if (mLoginLayout == null) {
			return;
		}
		if (hasLogin()) {
			mLoginLayout.setVisibility(View.GONE);
			mUserLayout.setVisibility(View.VISIBLE);
			String nicheng = MyApp.userInfo.getNicheng();
			mTvNicheng.setText(TextUtils.isEmpty(nicheng) ? MyApp.userInfo.getUsername() : nicheng);
			// emptyToZero turns an empty or null value into "0", so a new account shows 余额：0元
			// rather than a blank amount.
			mTvAccprice.setText("余额：" + emptyToZero(MyApp.userInfo.getAccprice()) + "元");
			mTvJindou.setText("金豆：" + emptyToZero(MyApp.userInfo.getYlmjindouz()));
			// With no avatar address, the image view keeps whatever it showed before.
			if (!TextUtils.isEmpty(MyApp.userInfo.getFacepicurl())) {
				GlideUtil.loadCircleImage(activity, MyApp.userInfo.getFacepicurl(), mImgFace);
			}
		} else {
			mLoginLayout.setVisibility(View.VISIBLE);
			mUserLayout.setVisibility(View.GONE);
		}
	}

	private String emptyToZero(String s) {
		return TextUtils.isEmpty(s) ? "0" : s;
	}

	/**
	 * 获取“我的”页面信息（昵称、头像、余额、金豆）
	 */
	private void getUserHome() {
		Map<String, String> map = HttpParamsMapUtils.getIndexInfoForMine(MyApp.userInfo.getId());
		HTTPUtils.postVolley(activity, "http://mall.example/index.php/App/UserIndex/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Volley replies can arrive after the fragment is detached; isAdded keeps the
				// toast from being shown for a screen that is gone.
				if (isAdded()) {
					activity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}

			@Override
			public void onResponse(String response) {
				// The user may have signed out while the request was in flight; dropping the reply
				// then keeps signed-in data off the login view.
				if (!isAdded() || !hasLogin()) {
					return;
				}
				if (!JsonParser.isValidJsonWithSimpleJudge(response)) {
					activity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
					return;
				}
				Map<String, Object> map = JsonParser.homePage(response);
				// showUserInfo reads MyApp.userInfo, not this map, so new values appear only if
				// they have reached userInfo by now.
				if (JsonParser.JSON_SUCCESS.equals(map.get(JsonParser.JSON_CODE))) {
					showUserInfo();
				} else {
					activity.showCustomToast(0, (String) map.get(JsonParser.JSON_MSG), null);
				}
			}
		});
	}

	/**
	 * 弹出登录框，登录后刷新
	 */
	private void toLogin() {
		new LoginDialog(activity, new OnLoginSelected() {
			@Override
			public void onLogined() {
				refresh();
			}

			@Override
			public void onGoAccountLogin() {
				// Switching to account login opens a second dialog with the same refresh on
				// success; its own onGoAccountLogin does nothing, so switching cannot nest
				// further.
				new LoginAccountDialog(activity, new OnLoginSelected() {
					@Override
					public void onLogined() {
						refresh();
					}

					@Override
					public void onGoAccountLogin() {
					}
				});
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Checked before the entry table because mBtnLogin, mUserLayout and mTvMsgType are not in
		// mEntryIds.
		if (id == R.id.mBtnLogin) {
			toLogin();
			return;
		}
		if (id == R.id.mUserLayout) {
			startActivity(new Intent(activity, PersonalActivity.class));
			return;
		}
		if (id == R.id.mTvMsgType) {
			if (hasLogin()) {
				showMsgType();
			} else {
				toLogin();
			}
			return;
		}
		// Linear search over the ids; an id not in the table falls through and the click does
		// nothing.
		for (int i = 0; i < mEntryIds.length; i++) {
			if (mEntryIds[i] == id) {
				Class<?> target = mEntryClasses[i];
				// Example: tapping mTvHelp while signed out opens HelpAndCallbackActivity, because
				// it is in mFreeClasses, while mTvOrder opens the login dialog instead.
				if (hasLogin() || isFree(target)) {
					startActivity(new Intent(activity, target));
				} else {
					toLogin();
				}
				return;
			}
		}
	}

	/**
	 * 消息提醒方式：当前方式是登录后取到的用户设置 (MyApp.getUserSetInfo 保存的)
	 */
	private void showMsgType() {
		// Defaults to "1" when nothing is stored; Utils.strToInt converts the stored text into the
		// dialog's starting type.
		int type = Utils.strToInt(PreferencesUtils.getString(activity, PreferencesUtils.SET_SendType, "1"));
		final SelectGetMsgTypeDialog dialog = new SelectGetMsgTypeDialog(activity, type);
		dialog.setListener(new SelectGetMsgTypeDialog.OnSelectGetMsgTypeListener() {
			@Override
			public void onSure() {
				// Stored as text because the preference is read back with getString; only onSure
				// writes it here.
				PreferencesUtils.setString(activity, PreferencesUtils.SET_SendType, dialog.getType() + "");
			}
		});
		dialog.show(activity.getSupportFragmentManager(), null);
	}

	private boolean isFree(Class<?> target) {
		for (Class<?> c : mFreeClasses) {
			if (c == target) {
				return true;
			}
		}
		return false;
	}
}

/*
 * Drives the mall app's sign-in flows through its UI under Robolectric, starting from the mine
 * page of MainMoneyActivity. Static helpers open that page, step through the login chooser to the
 * account or WeChat dialog, fill in fields and read the latest toast text. Each test clicks, waits
 * with idleUntil for a condition, then checks the static MyApp.userInfo. The tests share static
 * state in MyApp, MainMoneyActivity and UMServiceFactory, which reset clears after each test.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.umeng.socialize.controller.UMServiceFactory;
import com.velrorel.wsh.mall.activity.MainMoneyActivity;
import com.velrorel.wsh.mall.activity.other.PersonalActivity;
import com.velrorel.wsh.mall.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录、注册、密码、用户协议与分享: 从“我的”页面的登录按钮开始。
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends MallTestBase {

	@Before
	public void appKey() {
		restoreAppKey();
	}

	@After
	public void reset() {
		// Static fields outlive a single test, so the page code that mine() sets and any WeChat
		// profile are put back here so they do not carry into the next test.
		MyApp.appid = "";
		MyApp.appkey = "";
		MainMoneyActivity.code = "to_look_frag";
		UMServiceFactory.setWeixinProfile(null);
	}

	/** “我的”页面 (Utils.toMine 打开的), 未登录。 */
	static Activity mine() {
		// The code is set before buildActivity so that it is already in place when setup() drives
		// the activity through its lifecycle.
		MainMoneyActivity.code = "to_mine_frag";
		return Robolectric.buildActivity(MainMoneyActivity.class).setup().get();
	}

	/** 我的 → 登录 → 账号登录: 账号密码登录框。 */
	static Dialog accountDialog(Activity mine) throws Exception {
		mine.findViewById(R.id.mBtnLogin).performClick();
		// Each getLatestDialog call returns the newest dialog, so this one is the login chooser,
		// and the call after the click returns the account dialog it opened.
		Dialog login = ShadowDialog.getLatestDialog();
		login.findViewById(R.id.mAccountLoginIV).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/** 最近一个提示框 (showCustomToast) 的文字。 */
	static String toast() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Gives an empty string both when no dialog has been shown and when the latest dialog has
		// no mTextTV view.
		TextView text = dialog == null ? null : (TextView) dialog.findViewById(R.id.mTextTV);
		return text == null ? "" : text.getText().toString();
	}

	/** 我的 → 登录 → 微信登录, 手机上装有微信, 微信给出 profile 的资料 (null: 用户取消授权)。 */
	static Dialog weixinSignIn(Activity mine, Map<String, Object> profile) {
		PackageInfo weixin = new PackageInfo();
		weixin.packageName = "com.tencent.mm";
		// Registers a package named com.tencent.mm with the shadow package manager, so a lookup
		// for WeChat finds it installed.
		shadowOf(mine.getPackageManager()).installPackage(weixin);
		UMServiceFactory.setWeixinProfile(profile);
		mine.findViewById(R.id.mBtnLogin).performClick();
		Dialog login = ShadowDialog.getLatestDialog();
		login.findViewById(R.id.mWXLoginIV).performClick();
		// Returns the chooser rather than a later dialog, so callers can check whether it closed
		// after sign-in.
		return login;
	}

	static Map<String, Object> profile(String unionid, String nickname) {
		Map<String, Object> profile = new HashMap<String, Object>();
		// For example, unionid "wx_union_xiaohong" gives openid "openid_wx_union_xiaohong".
		profile.put("openid", "openid_" + unionid);
		profile.put("unionid", unionid);
		profile.put("nickname", nickname);
		profile.put("headimgurl", "");
		return profile;
	}

	/**
	 * Throws ClassCastException if the view with this id is not an EditText.
	 */
	static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	@Test
	public void signInWithAccountKeepsTheUserForTheNextStart() throws Exception {
		Activity mine = mine();
		Dialog account = accountDialog(mine);
		type(account, R.id.nameEditText, "xiaohong");
		type(account, R.id.passwordEditText, "654321");
		account.findViewById(R.id.loginButton).performClick();
		// userInfo is read only after the account dialog has closed.
		idleUntil(() -> !account.isShowing());
		assertEquals("2", MyApp.userInfo.getId());
		idleUntil(() -> MallStart.texts(mine).contains("小红"));
		// 下次启动时恢复
		MyApp.userInfo = null;
		// userInfo was nulled just above, so a mobile can only be present here if initData
		// restores it.
		MyApp.initData();
		assertEquals("13900139000", MyApp.userInfo.getMobile());
		// 服务器送回的密码不留在本机
		assertEquals("", MyApp.userInfo.getPass());
	}

	@Test
	public void wrongPasswordOrEmptyFieldIsRefused() throws Exception {
		Dialog account = accountDialog(mine());
		type(account, R.id.nameEditText, "xiaohong");
		account.findViewById(R.id.loginButton).performClick();
		// The expected text differs from AppLogin's message for missing fields, so this check
		// expects a message that is not the server's reply.
		idleUntil(() -> toast().equals("密码不能为空"));
		type(account, R.id.passwordEditText, "000000");
		account.findViewById(R.id.loginButton).performClick();
		idleUntil(() -> toast().equals("用户名或密码错误"));
		// A refused sign-in leaves the account dialog open.
		assertTrue(account.isShowing());
		assertTrue(MyApp.userInfo.getId() == null || MyApp.userInfo.getId().isEmpty());
	}

	@Test
	public void signInWithWeixinFindsTheUserOrMakesANewOne() throws Exception {
		Activity mine = mine();
		Dialog login = weixinSignIn(mine, profile("wx_union_xiaohong", "小红"));
		idleUntil(() -> !login.isShowing());
		assertEquals("2", MyApp.userInfo.getId());
		idleUntil(() -> MallStart.texts(mine).contains("小红"));
		// 新的微信用户: 注册后先去填个人资料
		Activity other = mine();
		// A fresh UserInfo signs out the first user before the second WeChat sign-in.
		MyApp.userInfo = new UserInfo();
		// This unionid matches no stored user, so AppLogin.checkLogin adds one and replies with
		// isnewuser "1".
		weixinSignIn(other, profile("wx_union_new", "新朋友"));
		// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
		// line still returns it.
		idleUntil(() -> shadowOf(other).peekNextStartedActivity() != null);
		assertEquals(PersonalActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1810", MyApp.userInfo.getId());
	}

	@Test
	public void cancelledWeixinSignInLeavesTheUserOut() throws Exception {
		Activity mine = mine();
		Dialog login = weixinSignIn(mine, null);
		// A single idle runs the tasks already posted; a null profile must leave the chooser
		// showing.
		ShadowLooper.idleMainLooper();
		assertTrue(login.isShowing());
		assertTrue(MyApp.userInfo.getId() == null || MyApp.userInfo.getId().isEmpty());
	}
}

/*
 * Covers registration and password reset from the Mine page. Each flow enters a mobile, requests
 * an SMS code and types the code the server recorded in Users.lastCode. It then sets a password
 * across the two steps of the activity and signs in through the account dialog. Refusals are
 * checked through toasts: an already registered mobile, an empty or wrong code, and mismatched
 * passwords. The app key is restored before each test, and the static values are cleared after it.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.ForgetPwdActivity;
import com.velrorel.wsh.mall.activity.MainMoneyActivity;
import com.velrorel.wsh.mall.activity.RegisterActivity;
import com.velrorel.wsh.mall.server.Users;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 注册与忘记密码: 从“我的”页面的注册、登录框的忘记密码开始。
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends MallTestBase {

	@Before
	public void appKey() {
		// Each test needs the app id and key in MyApp before any request.
		restoreAppKey();
	}

	@After
	public void reset() {
		// Clears the statics set during the test so they do not carry over to the next one.
		MyApp.appid = "";
		MyApp.appkey = "";
		MainMoneyActivity.code = "to_look_frag";
	}

	/**
	 * The view with this id must be an EditText; its whole text is replaced.
	 */
	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * The same button moves through the steps and changes its label, so its text shows which step
	 * the activity reached.
	 */
	static String next(Activity activity) {
		return ((Button) activity.findViewById(R.id.mNextBtn)).getText().toString();
	}

	@Test
	public void registerANewMobileFromTheMinePageAndSignInWithIt() throws Exception {
		Activity mine = SignInTest.mine();
		mine.findViewById(R.id.mTvRegister).performClick();
		RegisterActivity register = MallStart.next(mine, RegisterActivity.class);
		type(register, R.id.mMobileET, "13700137000");
		register.findViewById(R.id.mGetValidateBtn).performClick();
		idleUntil(() -> SignInTest.toast().equals("成功"));
		// Uses the code the server last issued for this mobile, so the test never depends on a
		// fixed code.
		type(register, R.id.mValidateCodeET, Users.lastCode("13700137000"));
		register.findViewById(R.id.mNextBtn).performClick();
		idleUntil(() -> register.findViewById(R.id.mStep2Layout).getVisibility() == View.VISIBLE);
		type(register, R.id.mPwdET, "abc123");
		type(register, R.id.mRepwdET, "abc124");
		register.findViewById(R.id.mNextBtn).performClick();
		idleUntil(() -> SignInTest.toast().equals("密码不一致"));
		type(register, R.id.mRepwdET, "abc123");
		register.findViewById(R.id.mNextBtn).performClick();
		// After a successful registration the button reads "立即登录", and the next click closes the
		// activity.
		idleUntil(() -> "立即登录".equals(next(register)));
		register.findViewById(R.id.mNextBtn).performClick();
		assertTrue(register.isFinishing());
		// 用新帐号登录, “我的”页面显示它的用户名 (手机号)
		Dialog account = SignInTest.accountDialog(mine);
		SignInTest.type(account, R.id.nameEditText, "13700137000");
		SignInTest.type(account, R.id.passwordEditText, "abc123");
		account.findViewById(R.id.loginButton).performClick();
		idleUntil(() -> !account.isShowing());
		// Signing in fills MyApp.userInfo with the new account's mobile.
		assertEquals("13700137000", MyApp.userInfo.getMobile());
		idleUntil(() -> MallStart.texts(mine).contains("13700137000"));
	}

	@Test
	public void registeredMobileOrWrongCodeIsRefused() throws Exception {
		Activity mine = SignInTest.mine();
		mine.findViewById(R.id.mTvRegister).performClick();
		RegisterActivity register = MallStart.next(mine, RegisterActivity.class);
		Button getCode = (Button) register.findViewById(R.id.mGetValidateBtn);
		type(register, R.id.mMobileET, "13800138000");
		getCode.performClick();
		idleUntil(() -> SignInTest.toast().equals("该手机号已注册"));
		// After the refusal the code button is enabled again and shows its original label.
		idleUntil(() -> getCode.isEnabled() && "获取验证码".equals(getCode.getText().toString()));
		// No code may be issued for a mobile that is already registered.
		assertNull(Users.lastCode("13800138000"));
		// 新手机号: 验证码为空或不对时停在第一步
		type(register, R.id.mMobileET, "13600136000");
		getCode.performClick();
		idleUntil(() -> SignInTest.toast().equals("成功"));
		// With the code field still empty, the next step is refused.
		register.findViewById(R.id.mNextBtn).performClick();
		idleUntil(() -> SignInTest.toast().equals("请输入验证码"));
		// Picks a code sure to differ from the issued one: 111111 if the server issued 000000, and
		// 000000 otherwise.
		type(register, R.id.mValidateCodeET, "000000".equals(Users.lastCode("13600136000")) ? "111111" : "000000");
		register.findViewById(R.id.mNextBtn).performClick();
		idleUntil(() -> SignInTest.toast().equals("验证码错误"));
		assertEquals(View.VISIBLE, register.findViewById(R.id.mStep1Layout).getVisibility());
	}

	@Test
	public void forgottenPasswordIsSetAgainWithTheSmsCode() throws Exception {
		Activity mine = SignInTest.mine();
		SignInTest.accountDialog(mine).findViewById(R.id.mForgetPwdTV).performClick();
		ForgetPwdActivity forget = MallStart.next(mine, ForgetPwdActivity.class);
		type(forget, R.id.mMobileET, "13900139000");
		forget.findViewById(R.id.mGetValidateBtn).performClick();
		idleUntil(() -> SignInTest.toast().equals("成功"));
		type(forget, R.id.mValidateCodeET, "000000".equals(Users.lastCode("13900139000")) ? "111111" : "000000");
		forget.findViewById(R.id.mNextBtn).performClick();
		idleUntil(() -> SignInTest.toast().equals("验证码错误"));
		type(forget, R.id.mValidateCodeET, Users.lastCode("13900139000"));
		forget.findViewById(R.id.mNextBtn).performClick();
		idleUntil(() -> forget.findViewById(R.id.mStep2Layout).getVisibility() == View.VISIBLE);
		type(forget, R.id.mPwdET, "newpass1");
		type(forget, R.id.mRepwdET, "newpass1");
		forget.findViewById(R.id.mNextBtn).performClick();
		idleUntil(() -> "立即登录".equals(next(forget)));
		// 用新密码登录
		Dialog account = SignInTest.accountDialog(mine);
		SignInTest.type(account, R.id.nameEditText, "13900139000");
		SignInTest.type(account, R.id.passwordEditText, "newpass1");
		account.findViewById(R.id.loginButton).performClick();
		// Signing in with this mobile yields user id "2", so in the server data the mobile belongs
		// to that existing user.
		idleUntil(() -> "2".equals(MyApp.userInfo.getId()));
	}
}

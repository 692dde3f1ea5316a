package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.MainMoneyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 登录、注册、密码、用户协议与分享 (issue 8): 从“我的”页面的登录按钮开始。
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends MallTestBase {

	@Before
	public void appKey() {
		MyApp.appid = "mall_android";
		MyApp.appkey = "3f2a9c71e5d04b8a";
	}

	@After
	public void reset() {
		MyApp.appid = "";
		MyApp.appkey = "";
		MainMoneyActivity.code = "to_look_frag";
	}

	/** “我的”页面 (Utils.toMine 打开的), 未登录。 */
	static Activity mine() {
		MainMoneyActivity.code = "to_mine_frag";
		return Robolectric.buildActivity(MainMoneyActivity.class).setup().get();
	}

	/** 我的 → 登录 → 账号登录: 账号密码登录框。 */
	static Dialog accountDialog(Activity mine) throws Exception {
		mine.findViewById(R.id.mBtnLogin).performClick();
		Dialog login = ShadowDialog.getLatestDialog();
		login.findViewById(R.id.mAccountLoginIV).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/** 最近一个提示框 (showCustomToast) 的文字。 */
	static String toast() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView text = dialog == null ? null : (TextView) dialog.findViewById(R.id.mTextTV);
		return text == null ? "" : text.getText().toString();
	}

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
		idleUntil(() -> !account.isShowing());
		assertEquals("2", MyApp.userInfo.getId());
		idleUntil(() -> MallStart.texts(mine).contains("xiaohong"));
		// 下次启动时恢复
		MyApp.userInfo = null;
		MyApp.initData();
		assertEquals("13900139000", MyApp.userInfo.getMobile());
	}

	@Test
	public void wrongPasswordOrEmptyFieldIsRefused() throws Exception {
		Dialog account = accountDialog(mine());
		type(account, R.id.nameEditText, "xiaohong");
		account.findViewById(R.id.loginButton).performClick();
		idleUntil(() -> toast().equals("密码不能为空"));
		type(account, R.id.passwordEditText, "000000");
		account.findViewById(R.id.loginButton).performClick();
		idleUntil(() -> toast().equals("用户名或密码错误"));
		assertTrue(account.isShowing());
		assertTrue(MyApp.userInfo.getId() == null || MyApp.userInfo.getId().isEmpty());
	}
}

/*
 * Signs in user 2 by writing a minimal UserInfo to preferences, then drives PersonalActivity and
 * its editors to check nickname, sex, age and password changes against the server rows in Users.
 * The class also holds static helpers that other tests call. clickInDialog and dialogView find
 * views inside DialogFragments of a PersonalActivity. shown finds a custom toast dialog by owner
 * and text. Changes are checked by rebuilding the screen, and the statics touched here are reset
 * after each test.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.MainMoneyActivity;
import com.velrorel.wsh.mall.activity.other.PersonalActivity;
import com.velrorel.wsh.mall.activity.other.UpdateNicknameActivity;
import com.velrorel.wsh.mall.activity.other.UpdatePasswordActivity;
import com.velrorel.wsh.mall.bean.UserInfo;
import com.velrorel.wsh.mall.server.Users;
import com.velrorel.wsh.mall.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * 个人资料与密码: 用户 2 (小红) 已登录, 从“我的”→ 个人资料开始。
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends MallTestBase {

	@Before
	public void signInXiaohong() {
		// The app key must be restored before MyApp.initData, and the user must be saved first, so
		// that initData starts with user 2 signed in.
		restoreAppKey();
		UserInfo user = new UserInfo();
		user.setId("2");
		user.setUsername("xiaohong");
		PreferencesUtils.putUserInfoToShared_f(RuntimeEnvironment.getApplication(), user);
		MyApp.initData();
	}

	@After
	public void reset() {
		// MyApp and MainMoneyActivity keep these values in statics that would otherwise leak into
		// the next test in the same JVM.
		MyApp.appid = "";
		MyApp.appkey = "";
		MainMoneyActivity.code = "to_look_frag";
	}

	/** 对话框 (DialogFragment) 里的控件。 */
	static void clickInDialog(Activity activity, int id) throws Exception {
		// The dialog fragment's view exists only after the fragment transaction runs on the
		// looper, so the helper waits until the view can be found.
		idleUntil(() -> dialogView(activity, id) != null);
		dialogView(activity, id).performClick();
	}

	static android.view.View dialogView(Activity activity, int id) {
		// Only a PersonalActivity is accepted; any other activity makes this cast throw
		// ClassCastException.
		for (Fragment f : ((PersonalActivity) activity).getSupportFragmentManager().getFragments()) {
			// Returns the view from the first DialogFragment that contains the id, or null when no
			// shown fragment has it.
			if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(id) != null) {
				return f.getView().findViewById(id);
			}
		}
		return null;
	}

	/**
	 * 该页面弹出过写着 text 的提示 (showCustomToast)。提示框一秒后由 Timer 线程关闭, 别的页面 (我的) 晚到的提示
	 * 也可能成为“最近一个”: 所以查该页面弹出过的全部对话框, 不看最近一个是否还在。
	 */
	static boolean shown(Activity owner, String text) {
		// Every dialog shown so far is scanned, not just the latest, and a match needs both the
		// same owner activity and an exact text match in mTextTV.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			android.view.View view = dialog.findViewById(R.id.mTextTV);
			if (dialog.getOwnerActivity() == owner && view != null && ((TextView) view).getText().toString().equals(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void profileShowsAndChangesStayAfterANewStart() throws Exception {
		PersonalActivity personal = BindMobileTest.personal();
		assertEquals("小红", BindMobileTest.text(personal, R.id.mNiCheng));
		assertEquals("女", BindMobileTest.text(personal, R.id.mSexTV));
		assertEquals("90后", BindMobileTest.text(personal, R.id.setAge));
		assertEquals("广东省广州市天河区", BindMobileTest.text(personal, R.id.mTvAddress));
		// 昵称
		personal.findViewById(R.id.mUpdateNicknameLayout).performClick();
		Intent start = shadowOf(personal).getNextStartedActivity();
		UpdateNicknameActivity nickname = org.robolectric.Robolectric.buildActivity(UpdateNicknameActivity.class, start).setup().get();
		((EditText) nickname.findViewById(R.id.mEtContent)).setText("");
		nickname.findViewById(R.id.mTvSave).performClick();
		idleUntil(() -> SignInTest.toast().equals("昵称不能为空"));
		((EditText) nickname.findViewById(R.id.mEtContent)).setText("红红");
		nickname.findViewById(R.id.mTvSave).performClick();
		idleUntil(() -> nickname.isFinishing());
		// The nickname result is delivered by hand, as Robolectric does not pass it back to the
		// starting activity.
		shadowOf(personal).receiveResult(start, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
		assertEquals("红红", BindMobileTest.text(personal, R.id.mNiCheng));
		// 性别、年龄
		personal.findViewById(R.id.mSexLayout).performClick();
		// Ticking the male box stores sex "1" on the server for user 2.
		clickInDialog(personal, R.id.mNanCheckBox);
		idleUntil(() -> SignInTest.toast().equals("成功"));
		assertEquals("1", Users.column("2", "sex"));
		personal.findViewById(R.id.mUpdateAgeLayout).performClick();
		clickInDialog(personal, R.id.mAge80TV);
		idleUntil(() -> "80".equals(Users.column("2", "agetype")));
		// 成功提示显示一秒后关闭
		long shown = System.currentTimeMillis() + 1500;
		idleUntil(() -> System.currentTimeMillis() > shown);
		// 重新打开
		PersonalActivity again = BindMobileTest.personal();
		assertEquals("红红", BindMobileTest.text(again, R.id.mNiCheng));
		assertEquals("男", BindMobileTest.text(again, R.id.mSexTV));
		assertEquals("80后", BindMobileTest.text(again, R.id.setAge));
	}

	@Test
	public void changePasswordChecksTheOldOne() throws Exception {
		PersonalActivity personal = BindMobileTest.personal();
		personal.findViewById(R.id.mUpdatePwdLayout).performClick();
		UpdatePasswordActivity update = MallStart.next(personal, UpdatePasswordActivity.class);
		RegisterTest.type(update, R.id.updatePwdFormer, "999999");
		RegisterTest.type(update, R.id.updatePwdInput, "abcdef");
		RegisterTest.type(update, R.id.updatePwdAffirm, "abcdef");
		update.findViewById(R.id.passwordSave).performClick();
		idleUntil(() -> shown(update, "原密码不正确"));
		// A wrong old password leaves the stored password unchanged.
		assertEquals("654321", Users.column("2", "password"));
		// Only the old-password field is retyped; the new and confirm fields still hold "abcdef"
		// from before.
		RegisterTest.type(update, R.id.updatePwdFormer, "654321");
		update.findViewById(R.id.passwordSave).performClick();
		idleUntil(() -> "abcdef".equals(Users.column("2", "password")));
	}

	/** 性别: 小红 (女) 在选择框里点“男”那一行, 改为男。 */
	@Test
	public void sexChangesByTappingItsRow() throws Exception {
		PersonalActivity personal = BindMobileTest.personal();
		personal.findViewById(R.id.mSexLayout).performClick();
		// Tapping the row instead of its checkbox must also switch sex. The label updates at once,
		// while the stored value is awaited.
		clickInDialog(personal, R.id.mNanLayout);
		assertEquals("男", BindMobileTest.text(personal, R.id.mSexTV));
		idleUntil(() -> "1".equals(Users.column("2", "sex")));
	}
}

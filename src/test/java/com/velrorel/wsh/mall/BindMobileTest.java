/*
 * Tests mobile binding and agreement signing for user 3, who is stored in shared preferences with
 * only an id and a username before MyApp.initData() runs. One test goes from the mine page through
 * PersonalActivity to BindMobileActivity. It requests an SMS code, reads the code back through
 * Users.lastCode, is refused a 5-character password, and then binds. Another test builds the bind
 * screen directly and checks that a wrong code leaves the mobile column empty. The last test signs
 * the agreement and hands the result back to the profile page. Static fields that the app sets are
 * reset after each test.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.MainMoneyActivity;
import com.velrorel.wsh.mall.activity.other.BindMobileActivity;
import com.velrorel.wsh.mall.activity.other.PersonalActivity;
import com.velrorel.wsh.mall.activity.other.RegWshUserAgrementActivity;
import com.velrorel.wsh.mall.bean.UserInfo;
import com.velrorel.wsh.mall.server.Users;
import com.velrorel.wsh.mall.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 绑定手机与签署用户协议: 微信注册的用户 3 (没有手机、没签协议), 从“我的”→ 个人资料开始。
 */
@RunWith(RobolectricTestRunner.class)
public class BindMobileTest extends MallTestBase {

	@Before
	public void signInWeixinUser() {
		restoreAppKey();
		// The user is written to preferences first and MyApp.initData() is called afterwards, so
		// the app starts as this user with no mobile and no signed agreement.
		UserInfo user = new UserInfo();
		user.setId("3");
		user.setUsername("wx_3");
		PreferencesUtils.putUserInfoToShared_f(RuntimeEnvironment.getApplication(), user);
		MyApp.initData();
	}

	@After
	public void reset() {
		// These static fields outlive a test, so they are put back to their start values before
		// the next test runs in the same process.
		MyApp.appid = "";
		MyApp.appkey = "";
		MainMoneyActivity.code = "to_look_frag";
	}

	static PersonalActivity personal() throws Exception {
		Activity mine = SignInTest.mine();
		mine.findViewById(R.id.mTvPersonal).performClick();
		PersonalActivity personal = MallStart.next(mine, PersonalActivity.class);
		// mwshID is filled only after the profile loads, so a non-empty value is the sign that the
		// page is ready.
		idleUntil(() -> text(personal, R.id.mwshID).length() > 0);
		return personal;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void bindMobileWithSmsCodeAndPassword() throws Exception {
		PersonalActivity personal = personal();
		assertEquals("请绑定", text(personal, R.id.personal_tel));
		personal.findViewById(R.id.mModifyTelLayout).performClick();
		BindMobileActivity bind = MallStart.next(personal, BindMobileActivity.class);
		RegisterTest.type(bind, R.id.mMobileET, "13600136000");
		bind.findViewById(R.id.mGetValidateBtn).performClick();
		// The 成功 toast confirms the code request before Users.lastCode reads the code the server
		// recorded for this number.
		idleUntil(() -> SignInTest.toast().equals("成功"));
		RegisterTest.type(bind, R.id.mMsgCodeET, Users.lastCode("13600136000"));
		// A 5-character password is tried first to hit the length rule. Only the later matching
		// 7-character pair gets through.
		RegisterTest.type(bind, R.id.mPwdET, "12345");
		bind.findViewById(R.id.mNextLayout).performClick();
		idleUntil(() -> SignInTest.toast().equals("密码不得少于6位"));
		RegisterTest.type(bind, R.id.mPwdET, "wxpass1");
		RegisterTest.type(bind, R.id.mRePwdET, "wxpass1");
		bind.findViewById(R.id.mNextLayout).performClick();
		idleUntil(() -> SignInTest.toast().equals("绑定成功"));
		// The success toast comes first and the activity then finishes itself. The database
		// columns are checked only after both have happened.
		idleUntil(() -> bind.isFinishing());
		assertEquals("13600136000", Users.column("3", "mobile"));
		assertEquals("wxpass1", Users.column("3", "password"));
	}

	@Test
	public void wrongSmsCodeDoesNotBind() throws Exception {
		// The activity is built straight from an intent carrying tag 2005, skipping the profile
		// page.
		BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class,
				new Intent().putExtra("tag", 2005)).setup().get();
		RegisterTest.type(bind, R.id.mMobileET, "13600136001");
		bind.findViewById(R.id.mGetValidateBtn).performClick();
		idleUntil(() -> SignInTest.toast().equals("成功"));
		// Picks a code that always differs from the one sent: 000000, or 111111 if 000000 was the
		// code sent.
		RegisterTest.type(bind, R.id.mMsgCodeET, "000000".equals(Users.lastCode("13600136001")) ? "111111" : "000000");
		RegisterTest.type(bind, R.id.mPwdET, "wxpass1");
		RegisterTest.type(bind, R.id.mRePwdET, "wxpass1");
		bind.findViewById(R.id.mNextLayout).performClick();
		idleUntil(() -> SignInTest.toast().equals("验证码错误"));
		assertEquals("", Users.column("3", "mobile"));
	}

	@Test
	public void signTheUserAgreement() throws Exception {
		PersonalActivity personal = personal();
		idleUntil(() -> text(personal, R.id.personal_gotosz).equals("去签署"));
		personal.findViewById(R.id.mWshRegisterLayout).performClick();
		// The agreement screen is started only once the click has been handled. The test waits for
		// that intent, builds RegWshUserAgrementActivity from it, and later hands its result back.
		idleUntil(() -> shadowOf(personal).peekNextStartedActivity() != null);
		Intent start = shadowOf(personal).getNextStartedActivity();
		RegWshUserAgrementActivity agree = Robolectric.buildActivity(RegWshUserAgrementActivity.class, start).setup().get();
		assertEquals(View.VISIBLE, agree.findViewById(R.id.layout_bottom_bar_ljqs).getVisibility());
		agree.findViewById(R.id.btn_quliklysign).performClick();
		idleUntil(() -> agree.isFinishing());
		assertEquals("1", Users.column("3", "isagree"));
		// The profile labels change only after PersonalActivity receives this result. The date
		// label must then be four digits, two digits and two digits joined by hyphens.
		shadowOf(personal).receiveResult(start, shadowOf(agree).getResultCode(), shadowOf(agree).getResultIntent());
		assertEquals("已签署", text(personal, R.id.personal_yqsxy));
		assertTrue(text(personal, R.id.personal_sfqsanddate).matches("\\d{4}-\\d{2}-\\d{2}"));
	}
}

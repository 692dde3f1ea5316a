package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.other.ModifyPayPwdActivity;
import com.velrorel.wsh.mall.activity.other.ModifyTelphoneActivity;
import com.velrorel.wsh.mall.activity.other.PersonalActivity;
import com.velrorel.wsh.mall.activity.other.UpdatePwdPayActivity;
import com.velrorel.wsh.mall.server.Users;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 支付密码与更换手机: 用户 2 (小红, 已设支付密码) 已登录, 从“我的”→ 个人资料开始。
 */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest extends MallTestBase {

	@Before
	public void signInXiaohong() {
		new ProfileTest().signInXiaohong();
	}

	@After
	public void reset() {
		new ProfileTest().reset();
	}

	/**
	 * Opens the personal page, clicks the pay password entry and builds the update screen from the
	 * intent it starts.
	 */
	static UpdatePwdPayActivity updatePayPassword() throws Exception {
		PersonalActivity personal = BindMobileTest.personal();
		personal.findViewById(R.id.mUpdatePayPwdLayout).performClick();
		return MallStart.next(personal, UpdatePwdPayActivity.class);
	}

	@Test
	public void changePayPasswordChecksTheOldOne() throws Exception {
		UpdatePwdPayActivity update = updatePayPassword();
		// A wrong old password 999999 must be refused and leave the stored 112233 untouched.
		RegisterTest.type(update, R.id.payPwdFormer, "999999");
		RegisterTest.type(update, R.id.payPwdInput, "445566");
		RegisterTest.type(update, R.id.payPwdAffirm, "445566");
		update.findViewById(R.id.pwdFinish).performClick();
		idleUntil(() -> ProfileTest.shown(update, "原支付密码不正确"));
		assertEquals("112233", Users.column("2", "paypassword"));
		// Only the old password is retyped; the new and confirm fields keep 445566 from before.
		RegisterTest.type(update, R.id.payPwdFormer, "112233");
		update.findViewById(R.id.pwdFinish).performClick();
		// The stored password changes only after the request is answered, so the check waits for
		// it.
		idleUntil(() -> "445566".equals(Users.column("2", "paypassword")));
	}

	@Test
	public void forgottenPayPasswordIsSetWithTheSmsCode() throws Exception {
		UpdatePwdPayActivity update = updatePayPassword();
		update.findViewById(R.id.payPwdForget).performClick();
		ModifyPayPwdActivity modify = MallStart.next(update, ModifyPayPwdActivity.class);
		String mobile = Users.column("2", "mobile");
		assertEquals("您当前的手机号码：" + mobile, BindMobileTest.text(modify, R.id.curPhoneTV));
		modify.findViewById(R.id.mGetValidateBtn).performClick();
		idleUntil(() -> ProfileTest.shown(modify, "成功"));
		String code = Users.lastCode(mobile);
		// Types a code certain to differ: 111111 if the real code is 000000, else 000000.
		RegisterTest.type(modify, R.id.mZfmmPhoneET, "000000".equals(code) ? "111111" : "000000");
		modify.findViewById(R.id.mNextLayout).performClick();
		idleUntil(() -> ProfileTest.shown(modify, "验证码错误"));
		RegisterTest.type(modify, R.id.mZfmmPhoneET, code);
		modify.findViewById(R.id.mNextLayout).performClick();
		// One screen steps through three layouts; the second appears only after a correct code.
		idleUntil(() -> modify.findViewById(R.id.mSecondLayout).getVisibility() == View.VISIBLE);
		RegisterTest.type(modify, R.id.mPwdET, "778899");
		RegisterTest.type(modify, R.id.mRePwdET, "778899");
		modify.findViewById(R.id.mNextLayout).performClick();
		idleUntil(() -> modify.findViewById(R.id.mThirdLayout).getVisibility() == View.VISIBLE);
		// On the third step the button reads 完成, and the new password is already stored.
		assertEquals("完成", BindMobileTest.text(modify, R.id.mNextTV));
		assertEquals("778899", Users.column("2", "paypassword"));
	}

	@Test
	public void changeMobileWithACodeToEachPhone() throws Exception {
		PersonalActivity personal = BindMobileTest.personal();
		String old = Users.column("2", "mobile");
		personal.findViewById(R.id.mModifyTelLayout).performClick();
		// The intent is taken by hand so that the modify screen's result can later be delivered
		// back to the personal page with receiveResult.
		Intent start = shadowOf(personal).getNextStartedActivity();
		ModifyTelphoneActivity modify = Robolectric.buildActivity(ModifyTelphoneActivity.class, start).setup().get();
		modify.findViewById(R.id.mGetValidateBtn).performClick();
		idleUntil(() -> ProfileTest.shown(modify, "成功"));
		// The first code goes to the old number; the new number needs its own code before the
		// change is stored.
		RegisterTest.type(modify, R.id.mPhoneET, Users.lastCode(old));
		modify.findViewById(R.id.mSjNextLayout).performClick();
		idleUntil(() -> modify.findViewById(R.id.mNewPhoneLayout).getVisibility() == View.VISIBLE);
		RegisterTest.type(modify, R.id.mNewPhoneET, "13700137000");
		modify.findViewById(R.id.mGetValidateBtn).performClick();
		idleUntil(() -> Users.lastCode("13700137000") != null);
		RegisterTest.type(modify, R.id.mPhoneET, Users.lastCode("13700137000"));
		modify.findViewById(R.id.mSjNextLayout).performClick();
		idleUntil(() -> modify.findViewById(R.id.mRightLayout).getVisibility() == View.VISIBLE);
		assertEquals("13700137000", Users.column("2", "mobile"));
		// Hands the modify screen's result code and intent back to the personal page, as the
		// system would on finish, so it shows the new number.
		shadowOf(personal).receiveResult(start, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
		assertEquals("13700137000", BindMobileTest.text(personal, R.id.personal_tel));
	}
}

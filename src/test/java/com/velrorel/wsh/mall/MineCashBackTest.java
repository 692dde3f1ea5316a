/*
 * Tests the cash-back screen, reached from the mine page with user 1 signed in and the app key set
 * before each test. The first test clears the static agreement flag and waits for the server to
 * report it unsigned. It then goes through the agreement screen by hand and feeds the result back.
 * Finally it takes the 3.00 and checks that the balance rises to 103.00. The second test opens one
 * cash back's schedule and checks its five log entries and amount.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.mine.AccountActivity;
import com.velrorel.wsh.mall.activity.mine.AccountReturnCashActivity;
import com.velrorel.wsh.mall.activity.mine.AccountScheduleActivity;
import com.velrorel.wsh.mall.activity.other.RegWshUserAgrementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 返现: 从“我的”页面进入, 签署协议后一键领取, 一笔返现的进度。
 */
@RunWith(RobolectricTestRunner.class)
public class MineCashBackTest extends MallTestBase {

	@Before
	public void app() {
		MineAccountsTest.appKey();
	}

	@Test
	public void takeTheCashBackAfterSigningTheAgreement() throws Exception {
		signIn();
		// isagree is static, so a value left by an earlier test would satisfy the wait below;
		// nulling it makes the wait see this screen's own answer.
		AccountReturnCashActivity.isagree = null;
		Activity main = MineAccountsTest.mine();
		main.findViewById(R.id.mTvReturnCash).performClick();
		AccountReturnCashActivity cash = MallStart.next(main, AccountReturnCashActivity.class);
		// The flag 0 means unsigned, so the next click takes the sign-first branch.
		idleUntil(() -> MallStart.texts(cash).contains("每日坚果礼盒") && "0".equals(AccountReturnCashActivity.isagree));
		assertEquals("3.00", MineAccountsTest.text(cash, R.id.money));
		// 没签过协议: 先去签署
		cash.findViewById(R.id.gets).performClick();
		idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.mine_get_ok).performClick();
		// Robolectric does not launch started activities, so the agreement screen is built by hand
		// from the intent its ok button started.
		Intent agreement = shadowOf(cash).getNextStartedActivity();
		Activity sign = Robolectric.buildActivity(RegWshUserAgrementActivity.class, agreement).setup().get();
		sign.findViewById(R.id.btn_quliklysign).performClick();
		// The result goes back to cash only after the agreement screen is finishing, as the system
		// would deliver it after the screen closes.
		idleUntil(sign::isFinishing);
		shadowOf(cash).receiveResult(agreement, Activity.RESULT_OK, null);
		// 一键领取
		cash.findViewById(R.id.gets).performClick();
		// The latest dialog may still be the sign-first one, so the wait polls until a dialog
		// holding the amount view appears.
		idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.mine_get_money) != null);
		Dialog take = ShadowDialog.getLatestDialog();
		assertEquals("3.00", ((TextView) take.findViewById(R.id.mine_get_money)).getText().toString());
		take.findViewById(R.id.mine_get_ok).performClick();
		// Taking the cash back drops the screen's amount from 3.00 to 0.00 once the server
		// answers.
		idleUntil(() -> "0.00".equals(MineAccountsTest.text(cash, R.id.money)));
		assertEquals("签到领取成功", MineAccountsTest.toast(cash));
		// 返现进了余额
		Activity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
		// 103.00 is the seeded 100.00 plus the 3.00 taken.
		idleUntil(() -> "103.00".equals(MineAccountsTest.text(account, R.id.balance)));
	}

	@Test
	public void aCashBacksSchedule() throws Exception {
		signIn();
		Activity main = MineAccountsTest.mine();
		main.findViewById(R.id.mTvReturnCash).performClick();
		Activity cash = MallStart.next(main, AccountReturnCashActivity.class);
		ListView list = (ListView) cash.findViewById(R.id.mine_returncash_listview);
		idleUntil(() -> MallStart.texts(cash).contains("蓝牙耳机"));
		// Only laid-out rows are children, so this finds the item only while it is on screen.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.returncashPhonetile);
			if (name != null && "蓝牙耳机".equals(name.getText().toString())) {
				list.getChildAt(i).findViewById(R.id.returncashLayout).performClick();
			}
		}
		Activity schedule = MallStart.next(cash, AccountScheduleActivity.class);
		ListView logs = (ListView) schedule.findViewById(R.id.mine_schedule_listview);
		// Waits for both the five log entries and the shop name, since either can lag behind the
		// other.
		idleUntil(() -> MallStart.items(logs) == 5 && MallStart.texts(schedule).contains("南山数码生活馆"));
		String texts = MallStart.texts(schedule);
		assertTrue(texts, texts.contains("￥10.00"));
	}
}

/*
 * Covers withdrawal from the balance page. raise() opens BalanceRaiseActivity and waits for the
 * 100.00 balance. The typed amount is checked against it, confirmed on AffirmRaiseActivity and
 * shown on RaisePlanActivity, then read back from the server's user and tixian rows. The records
 * page keeps three list pages by review state. Before each test the app key is set through
 * MineAccountsTest.appKey and a user is signed in. The last test pauses and resumes the records
 * activity to show its lists are read again on return.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.mine.balance.AffirmRaiseActivity;
import com.velrorel.wsh.mall.activity.mine.balance.BalanceRaiseActivity;
import com.velrorel.wsh.mall.activity.mine.balance.BalanceRaiseRecordActivity;
import com.velrorel.wsh.mall.activity.mine.balance.RaisePlanActivity;
import com.velrorel.wsh.mall.server.MallServer;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * 余额页 → 兑换惠通币(提现): 数额对照余额, 确认, 进度页; 记录按审核状态分三页。
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends MallTestBase {

	@Before
	public void app() {
		MineAccountsTest.appKey();
		signIn();
	}

	/** 余额页 → 兑换惠通币, 等到账户读到。 */
	private static BalanceRaiseActivity raise() throws Exception {
		Activity balance = BalanceTest.balance();
		balance.findViewById(R.id.balanceRaise).performClick();
		BalanceRaiseActivity raise = MallStart.next(balance, BalanceRaiseActivity.class);
		// Waiting for 100.00 makes sure the account reply is in before an amount is typed and
		// compared against it.
		idleUntil(() -> "100.00".equals(MineAccountsTest.text(raise, R.id.balanceKeYou)));
		return raise;
	}

	private static int items(Activity record, int page) {
		ViewPager pager = (ViewPager) record.findViewById(R.id.bViewPager);
		ListView list = (ListView) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter())
				.getItem(page).getView().findViewById(R.id.mXListView);
		// Gives -1 while a page's list has no adapter yet, so waits such as items == 2 keep
		// polling instead of failing.
		return list.getAdapter() == null ? -1 : MallStart.items(list);
	}

	@Test
	public void withdrawThenSeeTheRecordsByState() throws Exception {
		BalanceRaiseActivity raise = raise();
		assertEquals("王小明", MineAccountsTest.text(raise, R.id.balanceRaiseName));
		((EditText) raise.findViewById(R.id.balanceRaiseJinE)).setText("30.5");
		raise.findViewById(R.id.balanceRaiseButton).performClick();
		AffirmRaiseActivity affirm = MallStart.next(raise, AffirmRaiseActivity.class);
		// The confirmation shows the amount as typed, 30.5.
		assertEquals("30.5", MineAccountsTest.text(affirm, R.id.raiseMoney));
		assertEquals("王小明", MineAccountsTest.text(affirm, R.id.affirmName));
		affirm.findViewById(R.id.affirmRaiseButton).performClick();
		// A fifth tixian row appears once the request is stored next to the four already there.
		idleUntil(() -> MallServer.rows("tixian").size() == 5);
		// 100.00 minus 30.50 gives 69.50, and both balance and price are kept with two decimals.
		assertEquals("69.50", MallServer.rows("user").get(0).get("balance"));
		assertEquals("30.50", MallServer.rows("tixian").get(4).get("price"));
		RaisePlanActivity plan = MallStart.next(affirm, RaisePlanActivity.class);
		idleUntil(() -> MineAccountsTest.text(plan, R.id.bExamine).length() > 0);
		// The plan page shows 30.5 as 30个.
		assertEquals("30个", MineAccountsTest.text(plan, R.id.bRaiseMoney));
		assertEquals("待审核", MineAccountsTest.text(plan, R.id.bExamine));
		// 记录(更多菜单): 审核中 2, 已完成 2, 未通过 1
		raise.findViewById(R.id.bMore).performClick();
		ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.mContentLayout);
		// The third child of the popup's content layout is the entry that opens the records.
		menu.getChildAt(2).performClick();
		Activity record = MallStart.next(raise, BalanceRaiseRecordActivity.class);
		// All three pages are polled together, since each fills its list separately.
		idleUntil(() -> items(record, 0) == 2 && items(record, 1) == 2 && items(record, 2) == 1);
	}

	@Test
	public void moreThanTheBalanceIsRefused() throws Exception {
		BalanceRaiseActivity raise = raise();
		((EditText) raise.findViewById(R.id.balanceRaiseJinE)).setText("150");
		raise.findViewById(R.id.balanceRaiseButton).performClick();
		idleUntil(() -> MineAccountsTest.toast(raise).length() > 0);
		// 150 is above the 100.00 balance, so the page refuses and starts no activity.
		assertEquals("亲 ,您的惠通币已不足!", MineAccountsTest.toast(raise));
		assertNull(shadowOf(raise).getNextStartedActivity());
	}

	@Test
	public void aDotAloneIsRefusedNotACrash() throws Exception {
		BalanceRaiseActivity raise = raise();
		((EditText) raise.findViewById(R.id.balanceRaiseJinE)).setText(".");
		raise.findViewById(R.id.balanceRaiseButton).performClick();
		idleUntil(() -> MineAccountsTest.toast(raise).length() > 0);
		// A lone dot gives the empty-amount prompt rather than an exception from parsing it.
		assertEquals("请输入兑换惠通币", MineAccountsTest.toast(raise));
		assertNull(shadowOf(raise).getNextStartedActivity());
	}

	@Test
	public void backOnTheRecordsTheyAreReadAgain() throws Exception {
		BalanceRaiseActivity raise = raise();
		raise.findViewById(R.id.bMore).performClick();
		ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.mContentLayout);
		menu.getChildAt(2).performClick();
		// The started intent is used to build the record activity by hand, so the test holds its
		// controller and can pause and resume it.
		idleUntil(() -> shadowOf(raise).peekNextStartedActivity() != null);
		ActivityController<BalanceRaiseRecordActivity> controller = Robolectric
				.buildActivity(BalanceRaiseRecordActivity.class, shadowOf(raise).getNextStartedActivity()).setup();
		Activity record = controller.get();
		// Before the extra request, one record is under review.
		idleUntil(() -> items(record, 0) == 1);
		controller.pause();
		// 离开期间又提交了一笔兑换: 回到记录页, 审核中 2 笔
		post("http://api.shop.example/App/UserCash/", HttpParamsMapUtils.submitTixianApply("1", "10"));
		controller.resume();
		// The count only reaches 2 if resuming reads the list again.
		idleUntil(() -> items(record, 0) == 2);
	}
}

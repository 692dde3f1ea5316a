/*
 * Opens the balance page from the Mine screen under Robolectric and checks its figures, then the
 * today, yesterday and recent income lists reached from it. balance waits until the main fields
 * have text and then calls idleUntilAnswered for the separate address request, so the assertions
 * read settled values. items reports -1 until a list has an adapter, so a wait on a count cannot
 * match too early.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.mine.balance.BalanceLatelyActivity;
import com.velrorel.wsh.mall.activity.mine.balance.BalanceTodayActivity;
import com.velrorel.wsh.mall.activity.mine.balance.BalanceYesterdayActivity;
import com.velrorel.wsh.mall.activity.mine.balance.MineBalanceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 我的余额: 余额页及其今日、昨日、最近的收益。
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceTest extends MallTestBase {

	@Before
	public void app() {
		// Takes its app key setup from MineAccountsTest, then signs in.
		MineAccountsTest.appKey();
		signIn();
	}

	/** 从“我的”页面打开余额页, 等到数据到来。 */
	static MineBalanceActivity balance() throws Exception {
		Activity main = MineAccountsTest.mine();
		main.findViewById(R.id.mTvBalance).performClick();
		MineBalanceActivity balance = MallStart.next(main, MineBalanceActivity.class);
		// Both the balance amount and the card text must be filled, since they come from different
		// parts of the page's data.
		idleUntil(() -> MineAccountsTest.text(balance, R.id.balanceMoney).length() > 0
				&& MineAccountsTest.text(balance, R.id.mCardTextTV).length() > 0);
		idleUntilAnswered();// 地址(已添加)另有一个请求
		return balance;
	}

	private static int items(Activity activity, int id) {
		ListView list = (ListView) activity.findViewById(id);
		// Returning -1 before an adapter exists keeps a wait for a count, even a count of 0, from
		// matching a list that has not loaded.
		return list.getAdapter() == null ? -1 : MallStart.items(list);
	}

	@Test
	public void balanceTodayYesterdayAndLately() throws Exception {
		MineBalanceActivity balance = balance();
		// Figures are compared as the exact two-decimal strings the page shows.
		assertEquals("100.00", MineAccountsTest.text(balance, R.id.balanceMoney));
		assertEquals("26.70", MineAccountsTest.text(balance, R.id.balanceLeiji));
		assertEquals("12.50", MineAccountsTest.text(balance, R.id.todayDou));
		assertEquals("3.20", MineAccountsTest.text(balance, R.id.yesterdayDou));
		assertEquals("16.70", MineAccountsTest.text(balance, R.id.latelyDou));
		assertEquals("已添加", MineAccountsTest.text(balance, R.id.mAddTextTV));
		// 今日收益: 只列收入
		balance.findViewById(R.id.balanceToday).performClick();
		// Each income page is opened from the balance page itself, so next is always read from
		// balance.
		Activity today = MallStart.next(balance, BalanceTodayActivity.class);
		idleUntil(() -> items(today, R.id.jin_listview) == 1);
		assertTrue(MallStart.texts(today).contains("领取返现"));
		// 昨日收益
		balance.findViewById(R.id.balanceYesterday).performClick();
		Activity yesterday = MallStart.next(balance, BalanceYesterdayActivity.class);
		idleUntil(() -> items(yesterday, R.id.jin_listview) == 1);
		assertTrue(MallStart.texts(yesterday).contains("好友下单分成"));
		// 最近: 有账单的每一天
		balance.findViewById(R.id.balanceLately).performClick();
		Activity lately = MallStart.next(balance, BalanceLatelyActivity.class);
		// Four days have bills, and one of them shows the same 12.50 of income as today's figure.
		idleUntil(() -> items(lately, R.id.jinsan_listview) == 4);
		assertTrue(MallStart.texts(lately), MallStart.texts(lately).contains("收入 12.50 元"));
		// 有数据的列表不显示"暂无数据"
		for (Activity screen : new Activity[] { today, yesterday, lately }) {
			assertFalse(MallStart.texts(screen).contains("暂无数据"));
		}
	}
}

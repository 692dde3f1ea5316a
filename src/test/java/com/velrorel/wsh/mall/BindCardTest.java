/*
 * Drives the balance page's bound-accounts screen under Robolectric. Each test signs in with the
 * alipaybind and bankbind server tables emptied, then opens BindCardListActivity from the balance
 * page. It waits until both entries read 立即绑定 before going on. One test binds an Alipay account
 * through a fill-in step and a confirm step, then binds a bank card whose bank comes from
 * SelectBankActivity, and checks the list labels and the stored bankbind row. The other test
 * checks that a missing name is refused and the page stays on its fill-in step.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.mine.balance.BindAlipayActivity;
import com.velrorel.wsh.mall.activity.mine.balance.BindBankCardActivity;
import com.velrorel.wsh.mall.activity.mine.balance.BindCardListActivity;
import com.velrorel.wsh.mall.activity.mine.balance.SelectBankActivity;
import com.velrorel.wsh.mall.server.MallServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 余额页的“绑定账户”: 绑定支付宝与银行卡(选银行), 列表里看到它们。
 */
@RunWith(RobolectricTestRunner.class)
public class BindCardTest extends MallTestBase {

	@Before
	public void app() {
		MineAccountsTest.appKey();
		signIn();
		// Both binding tables are cleared after sign-in so every test starts from the unbound
		// state that cards() waits for. Rows left by an earlier test would show 修改绑定, and that
		// wait would not be met.
		MallServer.rows("alipaybind").clear();
		MallServer.rows("bankbind").clear();
	}

	/** 余额页 → 绑定账户, 等到两项都读到(未绑定)。 */
	private static BindCardListActivity cards() throws Exception {
		Activity balance = BalanceTest.balance();
		balance.findViewById(R.id.mBindCardLayout).performClick();
		BindCardListActivity cards = MallStart.next(balance, BindCardListActivity.class);
		// Both labels are checked, so the activity is returned only once each entry has shown its
		// unbound text.
		idleUntil(() -> "立即绑定".equals(MineAccountsTest.text(cards, R.id.mBindAlipayTV))
				&& "立即绑定".equals(MineAccountsTest.text(cards, R.id.mBindBankcardTV)));
		return cards;
	}

	@Test
	public void bindAlipayAndABankCard() throws Exception {
		BindCardListActivity cards = cards();
		// 支付宝: 填写 → 确认信息 → 绑定
		cards.findViewById(R.id.mBindAlipayTV).performClick();
		Activity alipay = MallStart.next(cards, BindAlipayActivity.class);
		((EditText) alipay.findViewById(R.id.mAlipayNoET)).setText("xiaoming@example.com");
		((EditText) alipay.findViewById(R.id.mRealNameET)).setText("王小明");
		alipay.findViewById(R.id.mNextTV).performClick();
		// Next keeps the same activity and switches it to the confirm view. The title becomes
		// 确认信息, and mBindTV is then found on that same activity.
		assertEquals("确认信息", MineAccountsTest.text(alipay, R.id.mTitleTV));
		alipay.findViewById(R.id.mBindTV).performClick();
		// The list page is still alive behind the bind screen, so its label changes to 修改绑定 once
		// the binding is saved.
		idleUntil(() -> "修改绑定".equals(MineAccountsTest.text(cards, R.id.mBindAlipayTV)));
		assertEquals("xiaoming@example.com", MineAccountsTest.text(cards, R.id.mAlipayNoTV));
		// 银行卡: 从银行列表选 中国建设银行
		cards.findViewById(R.id.mBindBankcardTV).performClick();
		BindBankCardActivity bank = MallStart.next(cards, BindBankCardActivity.class);
		// mAllBankList is private, so it is read by reflection. Waiting for three entries makes
		// sure the bank list has arrived before the select button is pressed.
		Field banks = BindBankCardActivity.class.getDeclaredField("mAllBankList");
		banks.setAccessible(true);
		idleUntil(() -> ((List<?>) banks.get(bank)).size() == 3);
		bank.findViewById(R.id.mSelectBankTV).performClick();
		// Robolectric does not start the picker by itself. The started intent is taken off the
		// shadow, SelectBankActivity is built from it by hand, and its result is fed back later.
		Intent asked = shadowOf(bank).getNextStartedActivity();
		Activity select = Robolectric.buildActivity(SelectBankActivity.class, asked).setup().get();
		GridView grid = (GridView) select.findViewById(R.id.mGridView);
		// The view for position 1 is created through the adapter and clicked, which picks the
		// second bank in the grid.
		grid.getAdapter().getView(1, null, grid).performClick();
		select.findViewById(R.id.mSureTV).performClick();
		// Returning the same intent with the picker's result code and data is how
		// BindBankCardActivity learns the chosen bank. Without this step it never sees the choice.
		shadowOf(bank).receiveResult(asked, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		((EditText) bank.findViewById(R.id.mCardNoET)).setText("6217000010001234567");
		((EditText) bank.findViewById(R.id.mRealNameET)).setText("王小明");
		bank.findViewById(R.id.mNextTV).performClick();
		bank.findViewById(R.id.mBindTV).performClick();
		idleUntil(() -> "修改绑定".equals(MineAccountsTest.text(cards, R.id.mBindBankcardTV)));
		assertEquals("中国建设银行", MineAccountsTest.text(cards, R.id.mCardBankNameTV));
		assertEquals("6217000010001234567", MineAccountsTest.text(cards, R.id.mCardNoTV));
		// Row 0 is the only bankbind row because the table was cleared in setup. Its zhanghao
		// column holds a short bank value, not the card number shown in the list.
		assertEquals("CCB", MallServer.rows("bankbind").get(0).get("zhanghao"));
	}

	@Test
	public void anEmptyFieldIsRefused() throws Exception {
		BindCardListActivity cards = cards();
		cards.findViewById(R.id.mBindAlipayTV).performClick();
		Activity alipay = MallStart.next(cards, BindAlipayActivity.class);
		((EditText) alipay.findViewById(R.id.mAlipayNoET)).setText("xiaoming@example.com");
		alipay.findViewById(R.id.mNextTV).performClick();
		// The name field is left empty, so next is refused. The toast is awaited before it is
		// read, and the unchanged 绑定支付宝 title shows the page never reached its confirm step.
		idleUntil(() -> MineAccountsTest.toast(alipay).length() > 0);
		assertEquals("请输入姓名", MineAccountsTest.toast(alipay));
		assertEquals("绑定支付宝", MineAccountsTest.text(alipay, R.id.mTitleTV));
	}
}

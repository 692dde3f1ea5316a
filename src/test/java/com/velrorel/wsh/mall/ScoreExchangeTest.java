/*
 * Walks from the balance page into the exchange goods list, opens the first product and reaches
 * the confirm screen through the private helper confirm. It then checks the order write, the
 * balance deduction and the screens that follow against MallServer rows. Two more tests check that
 * exchange is refused when the address table is empty, and that the confirm screen closes once an
 * order is submitted. Each test starts with the app key restored and a user signed in.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.mine.balance.UNConfirmOrderActivity;
import com.velrorel.wsh.mall.activity.mine.balance.UNGoodDetailActivity;
import com.velrorel.wsh.mall.activity.mine.balance.UNGoodExchangeSuccessActivity;
import com.velrorel.wsh.mall.activity.mine.balance.UNOrderDetailActivity;
import com.velrorel.wsh.mall.activity.mine.balance.UNOrderListActivity;
import com.velrorel.wsh.mall.activity.mine.balance.UNScoreExchangeListActivity;
import com.velrorel.wsh.mall.server.MallServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 余额页 → 提现(惠通币兑换): 商品列表, 详情, 带地址确认, 兑换成功, 兑换订单与其详情。
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreExchangeTest extends MallTestBase {

	@Before
	public void app() {
		// The app key must be set before signIn, because sign-in makes a request.
		MineAccountsTest.appKey();
		signIn();
	}

	/** 余额页 → 提现 → 兑换列表 → 第一件商品 → 兑换 → 确认订单页。 */
	private static UNConfirmOrderActivity confirm() throws Exception {
		Activity balance = BalanceTest.balance();
		balance.findViewById(R.id.balanceTixian).performClick();
		Activity list = MallStart.next(balance, UNScoreExchangeListActivity.class);
		ListView goods = (ListView) list.findViewById(R.id.mXListView1);
		// Waits until the adapter exists and holds both products, since the list loads
		// asynchronously.
		idleUntil(() -> goods.getAdapter() != null && MallStart.items(goods) == 2);
		// The first data row comes after the header views, so the header count is used as the
		// position; the row is inflated apart from the list so its product layout can be clicked.
		View row = goods.getAdapter().getView(goods.getHeaderViewsCount(), null, goods);
		row.findViewById(R.id.mGood1Layout).performClick();
		Activity detail = MallStart.next(list, UNGoodDetailActivity.class);
		idleUntil(() -> MineAccountsTest.text(detail, R.id.mTvName).length() > 0);
		assertEquals("不锈钢保温杯", MineAccountsTest.text(detail, R.id.mTvName));
		assertEquals("30惠通币", MineAccountsTest.text(detail, R.id.mTvPrice));
		detail.findViewById(R.id.mBtnExchange).performClick();
		return MallStart.next(detail, UNConfirmOrderActivity.class);
	}

	@Test
	public void exchangeAGoodsThenSeeTheOrders() throws Exception {
		UNConfirmOrderActivity confirm = confirm();
		assertEquals("小明", MineAccountsTest.text(confirm, R.id.mNameTV));
		// One tap on the plus icon raises the quantity to two, which later shows as "x2" on the
		// order detail.
		confirm.findViewById(R.id.mJiaIV).performClick();
		assertEquals("65", MineAccountsTest.text(confirm, R.id.mShifuTV));
		confirm.findViewById(R.id.mExchangeTV).performClick();
		// The order table grows from one row to two, which shows that exactly one new order was
		// written.
		idleUntil(() -> MallServer.rows("jforder").size() == 2);
		assertEquals("35.00", MallServer.rows("user").get(0).get("balance"));
		Activity success = MallStart.next(confirm, UNGoodExchangeSuccessActivity.class);
		success.findViewById(R.id.mChakanOrderTV).performClick();
		Activity order = MallStart.next(success, UNOrderDetailActivity.class);
		idleUntil(() -> MineAccountsTest.text(order, R.id.mOrderStateTV).length() > 0);
		assertEquals("待发货", MineAccountsTest.text(order, R.id.mOrderStateTV));
		assertEquals("x2", MineAccountsTest.text(order, R.id.mGoodNumTV));
		// 再次兑换: 打开这件商品, 可以立即兑换
		assertEquals(View.VISIBLE, order.findViewById(R.id.mReExchangeTV).getVisibility());
		order.findViewById(R.id.mReExchangeTV).performClick();
		Activity again = MallStart.next(order, UNGoodDetailActivity.class);
		assertEquals(View.VISIBLE, again.findViewById(R.id.mBtnExchange).getVisibility());
		// 余额页 → 兑换记录: 全部 2 单, 待发货 1 单
		Activity balance = BalanceTest.balance();
		balance.findViewById(R.id.mExchangeRecordLayout).performClick();
		Activity orders = MallStart.next(balance, UNOrderListActivity.class);
		ListView list = (ListView) orders.findViewById(R.id.mXListView);
		idleUntil(() -> list.getAdapter() != null && MallStart.items(list) == 2);
		orders.findViewById(R.id.mDaiSendTV).performClick();
		idleUntil(() -> list.getAdapter() != null && MallStart.items(list) == 1);
	}

	@Test
	public void withoutAnAddressTheExchangeIsRefused() throws Exception {
		// Emptying the address table before the confirm screen opens makes it show the no-address
		// layout.
		MallServer.rows("addr").clear();
		UNConfirmOrderActivity confirm = confirm();
		assertEquals(View.VISIBLE, confirm.findViewById(R.id.mNoAddressLayout).getVisibility());
		confirm.findViewById(R.id.mExchangeTV).performClick();
		idleUntil(() -> MineAccountsTest.toast(confirm).length() > 0);
		assertEquals("请添加地址", MineAccountsTest.toast(confirm));
		// No activity is started, and the order table still has only its starting row.
		assertNull(shadowOf(confirm).getNextStartedActivity());
		assertEquals(1, MallServer.rows("jforder").size());
	}

	@Test
	public void afterTheExchangeTheConfirmScreenIsClosed() throws Exception {
		UNConfirmOrderActivity confirm = confirm();
		confirm.findViewById(R.id.mExchangeTV).performClick();
		// MallStart.next returns only after the success screen has started, so by then the confirm
		// screen must already be finishing.
		MallStart.next(confirm, UNGoodExchangeSuccessActivity.class);
		// 返回时不再回到已提交的确认页, 免得再兑换一单
		assertTrue(confirm.isFinishing());
	}
}

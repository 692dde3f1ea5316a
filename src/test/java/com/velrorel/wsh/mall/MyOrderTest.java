/*
 * Robolectric tests of the order list and its actions, run against the in-process MallServer with
 * fresh data for each test. setUp starts the server, sets the static app credentials and signs in,
 * and OrderCommentTest and ShopServiceTest call it too. The static helpers are reused by those
 * classes: open builds the order activity, list finds a tab's ListView, rows renders each order's
 * number and state as text, row(index) waits for and builds one row, sure confirms the tip dialog,
 * and toast reads the latest prompt dialog. The list holds eight orders, newest first, so row
 * indexes 0 to 7 map to order numbers ending in 0008 down to 0001.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.RadioButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.orders.AllOrderFragment;
import com.velrorel.wsh.mall.activity.orders.DaiOrderFragment;
import com.velrorel.wsh.mall.activity.orders.MyOrderActivity;
import com.velrorel.wsh.mall.activity.orders.OrderGoodDetailActivity;
import com.velrorel.wsh.mall.activity.orders.OrderServerDetailActivity;
import com.velrorel.wsh.mall.activity.orders.OrderShopDetailActivity;
import com.velrorel.wsh.mall.activity.orders.PaymentDetailActivity;
import com.velrorel.wsh.mall.server.MallServer;
import com.velrorel.wsh.mall.widget.DelCartDialog;
import com.velrorel.wsh.mall.widget.OrderOperateTipDialog;
import com.velrorel.wsh.mall.widget.ShiWuDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单: 按状态、类型、关键字查订单。
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest extends MallTestBase {

	/** 每个测试一份新的数据: 各测试改动的订单互不影响。 */
	@Before
	public void setUp() throws Exception {
		startServer();
		// These static credentials are set before signIn() and are emptied again by MessageTest's
		// @After method.
		MyApp.appid = "mall_android";
		MyApp.appkey = "3fced92f309799f0";
		signIn();
	}

	/** 我的页 → 我的订单, 如 MineFragment 所开。 */
	static MyOrderActivity open() {
		// setup() drives the activity through create, start and resume, opening the screen
		// directly without going through the mine page.
		return Robolectric.buildActivity(MyOrderActivity.class).setup().get();
	}

	/** 某一页签的订单列表。 */
	static ListView list(MyOrderActivity activity, Class<? extends Fragment> tab) {
		// Returns the ListView of the first fragment of the given tab class that has a view. It
		// returns null while that tab has not been created yet.
		for (Fragment f : fragments(activity)) {
			if (tab.isInstance(f) && f.getView() != null) {
				return (ListView) f.getView().findViewById(R.id.mXListView);
			}
		}
		return null;
	}

	static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		// Builds each row through the adapter at the header offset rather than using getChildAt,
		// so rows outside the laid-out area are included. Each line is "number state", for example
		// "订单号：201608080008 待付款\n".
		for (int i = 0; i < MallStart.items(list); i++) {
			View row = list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
			sb.append(((TextView) row.findViewById(R.id.mOrderNumberTV)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.mOrderStateTV)).getText()).append('\n');
		}
		return sb.toString();
	}

	/** 界面上的 Fragment(还没有时为空列表)。 */
	static List<Fragment> fragments(FragmentActivity activity) {
		List<Fragment> list = activity.getSupportFragmentManager().getFragments();
		// Callers loop over the result, so a null list from the fragment manager becomes an empty
		// list.
		return list == null ? new ArrayList<Fragment>() : list;
	}

	/** 最近一个提示框(ToastDialog)的文字。 */
	static String toast() {
		// Returns "" when there is no dialog or the latest one has no mTextTV. Comparisons inside
		// idleUntil then just stay false instead of throwing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView text = dialog == null ? null : (TextView) dialog.findViewById(R.id.mTextTV);
		return text == null ? "" : text.getText().toString();
	}

	@Test
	public void ordersByStateTypeAndSearch() throws Exception {
		MyOrderActivity activity = open();
		ListView all = list(activity, AllOrderFragment.class);
		// Waits for the first load to arrive before reading the list.
		idleUntil(() -> MallStart.items(all) > 0);
		String rows = rows(all);
		assertEquals(rows, 8, MallStart.items(all));
		assertTrue(rows, rows.startsWith("订单号：201608080008 待付款"));
		assertTrue(rows, rows.contains("订单号：201608020002 待收货") && rows.contains("订单号：201608050005 到店消费"));
		// 待付款页签
		activity.findViewById(R.id.mType2Layout).performClick();
		idleUntil(() -> MallStart.items(list(activity, DaiOrderFragment.class)) > 0);
		assertEquals("订单号：201608080008 待付款\n订单号：201608010001 待付款\n", rows(list(activity, DaiOrderFragment.class)));
		// Goes back to the all-orders tab, because search results are shown in AllOrderFragment's
		// list.
		activity.findViewById(R.id.mType1Layout).performClick();

		// 搜索: 商品名
		activity.findViewById(R.id.mSearchLayout).performClick();
		// The search panel is a fragment tagged "searchMyOrder" and is added asynchronously, so
		// the test waits for it.
		idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("searchMyOrder") != null);
		View search = activity.getSupportFragmentManager().findFragmentByTag("searchMyOrder").getView();
		((TextView) search.findViewById(R.id.mContentET)).setText("蓝牙");
		search.findViewById(R.id.mSearchTV).performClick();
		// The keyword matches a product name in only one order.
		idleUntil(() -> MallStart.items(list(activity, AllOrderFragment.class)) == 1);
		assertEquals("订单号：201608070007 待发货\n", rows(list(activity, AllOrderFragment.class)));
	}

	/** 列表第 index 行的订单(新的在前)。 */
	static View row(MyOrderActivity activity, int index) throws Exception {
		ListView all = list(activity, AllOrderFragment.class);
		// Waits until the list holds more than index items, then builds row index with no
		// convertView so the caller gets a view even when that row is not laid out.
		idleUntil(() -> MallStart.items(all) > index);
		return all.getAdapter().getView(index + all.getHeaderViewsCount(), null, all);
	}

	/** 商品、到店(退款后交易关闭)、服务订单的详情。 */
	@Test
	public void detailsOfGoodsShopAndServiceOrders() throws Exception {
		MyOrderActivity activity = open();
		// Row 6 is order 201608020002, a goods order awaiting receipt.
		row(activity, 6).findViewById(R.id.mGoodsLayout).performClick();
		OrderGoodDetailActivity goods = MallStart.next(activity, OrderGoodDetailActivity.class);
		idleUntil(() -> MallStart.texts(goods).contains("快充数据线"));
		String text = MallStart.texts(goods);
		// A detail page's text starts with back, more, the state, and then the state's action
		// labels. The two actions here mean a goods order awaiting receipt.
		assertTrue(text, text.startsWith("返回\n更多\n待收货\n确定收货\n查看物流\n") && text.contains("手机钢化膜") && text.contains("SF1001"));
		assertTrue(text, text.contains("已支付") && text.contains("￥44.8") && text.contains("2016-08-03 09:00:00"));
		// Row 3 is the in-store order 201608050005.
		row(activity, 3).findViewById(R.id.mGoodsLayout).performClick();
		OrderShopDetailActivity shop = MallStart.next(activity, OrderShopDetailActivity.class);
		idleUntil(() -> MallStart.texts(shop).contains("天河优选超市"));
		text = MallStart.texts(shop);
		assertTrue(text, text.startsWith("返回\n更多\n到店消费\n我要退款\n") && text.contains("SN码：TK20160805\n") && text.contains("未使用"));
		shop.findViewById(R.id.mOperate1TV).performClick();// 我要退款: 交易关闭
		// The refund only goes through after the tip dialog is confirmed, and the state then turns
		// to closed.
		sure(shop);
		idleUntil(() -> MallStart.texts(shop).startsWith("返回\n更多\n交易关闭\n"));
		// Row 2 is the service order 201608060006.
		row(activity, 2).findViewById(R.id.mGoodsLayout).performClick();
		OrderServerDetailActivity service = MallStart.next(activity, OrderServerDetailActivity.class);
		idleUntil(() -> MallStart.texts(service).contains("南山数码生活馆"));
		text = MallStart.texts(service);
		assertTrue(text, text.startsWith("返回\n更多\n已完成\n删除订单\n") && text.contains("电话：0755-26660002"));
	}

	/** 确认提示框(OrderOperateTipDialog)上点确定。 */
	static void sure(FragmentActivity activity) throws Exception {
		// The tip dialog fragment is added after the click, so this polls before pressing its sure
		// button.
		idleUntil(() -> tip(activity) != null);
		tip(activity).getView().findViewById(R.id.mSureBtn).performClick();
	}

	private static Fragment tip(FragmentActivity activity) {
		for (Fragment f : fragments(activity)) {
			// isVisible skips dismissed tip dialogs that are still listed by the fragment manager.
			if (f instanceof OrderOperateTipDialog && f.isVisible()) {
				return f;
			}
		}
		return null;
	}

	@Test
	public void cancelPayAndDelete() throws Exception {
		MyOrderActivity activity = open();
		// 取消 201608010001: 不选原因不能取消
		row(activity, 7).findViewById(R.id.mOperate2TV).performClick();
		Dialog cancel = ShadowDialog.getLatestDialog();
		cancel.findViewById(R.id.mSureBtn).performClick();
		// The missing-reason message is a system Toast, unlike the later results, which are read
		// from the prompt dialog through toast().
		assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
		((RadioButton) cancel.findViewById(R.id.mLiyou1RB)).setChecked(true);
		cancel.findViewById(R.id.mSureBtn).performClick();
		idleUntil(() -> rows(list(activity, AllOrderFragment.class)).contains("201608010001 订单取消"));
		assertEquals("订单已取消", toast());

		// 支付 201608080008 → 支付详情
		TextView pay = (TextView) row(activity, 0).findViewById(R.id.mOperate1TV);
		assertEquals("立即支付", pay.getText().toString());
		pay.performClick();
		// Clicking pay starts the next activity asynchronously; peek waits without taking the
		// intent, and getNextStartedActivity then takes it.
		idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PaymentDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("payid"));
		assertEquals("1", intent.getStringExtra("ordertype"));

		// 删除已完成的 201608040004
		TextView delete = (TextView) row(activity, 4).findViewById(R.id.mOperate2TV);
		assertEquals("删除订单", delete.getText().toString());
		delete.performClick();
		sure(activity);
		// Deleting a completed order drops the count from 8 to 7.
		idleUntil(() -> MallStart.items(list(activity, AllOrderFragment.class)) == 7);
		assertEquals("删除订单成功", toast());
		assertFalse(rows(list(activity, AllOrderFragment.class)).contains("201608040004"));
	}

	@Test
	public void receiveRefundAndExpress() throws Exception {
		MyOrderActivity activity = open();
		// 物流: 201608020002
		row(activity, 6).findViewById(R.id.mOperate2TV).performClick();
		idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("wuliuInfo") != null
				&& MallStart.items((ListView) activity.getSupportFragmentManager().findFragmentByTag("wuliuInfo").getView().findViewById(R.id.mListView)) == 2);
		((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("wuliuInfo")).dismiss();
		// 确认收货 → 待评价
		row(activity, 6).findViewById(R.id.mOperate1TV).performClick();
		sure(activity);
		idleUntil(() -> rows(list(activity, AllOrderFragment.class)).contains("201608020002 待评价"));
		assertEquals("确定收货成功", toast());
		// 待发货的 201608070007 退款 → 交易关闭
		row(activity, 1).findViewById(R.id.mOperate1TV).performClick();
		sure(activity);
		idleUntil(() -> rows(list(activity, AllOrderFragment.class)).contains("201608070007 交易关闭"));
		assertEquals("退款成功", toast());
	}

	@Test
	public void lotteryAfterAnOrder() throws Exception {
		MyOrderActivity activity = open();
		// Row 5 is 201608030003; its fourth action opens the lottery wheel.
		TextView draw = (TextView) row(activity, 5).findViewById(R.id.mOperate4TV);
		assertEquals("立即抽奖", draw.getText().toString());
		draw.performClick();
		idleUntil(() -> activity.findViewById(R.id.cjCenterTV) != null);
		// cjTotal shows this order's 2 chances.
		assertEquals("2", ((TextView) activity.findViewById(R.id.cjTotal)).getText().toString());
		activity.findViewById(R.id.cjCenterTV).performClick();
		idleUntil(() -> shiWu(activity) != null);
		// 第一次抽奖落在概率表的第 11 点: 50 金豆
		View shiWu = shiWu(activity);
		assertEquals("恭喜你获得金豆", ((TextView) shiWu.findViewById(R.id.mSucceedTVs)).getText().toString());
		assertEquals("50", ((TextView) shiWu.findViewById(R.id.mSucceed)).getText().toString());
		// Index 2 of the server's orders table is order 3, the same order as list row 5. One of
		// its 2 chances is used up.
		assertEquals("1", MallServer.rows("orders").get(2).get("prizenum"));
	}

	/** 转盘开着时转屏: 系统重建的转盘仍是这一单的 2 次机会, 抽得到奖。 */
	@Test
	public void lotteryComesBackAfterRotation() throws Exception {
		// The controller is kept so recreate() can rebuild the activity as a configuration change
		// would.
		ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class).setup();
		row(controller.get(), 5).findViewById(R.id.mOperate4TV).performClick();
		idleUntil(() -> controller.get().findViewById(R.id.cjCenterTV) != null);
		// recreate() returns a new activity instance. All later lookups use it, because the old
		// one no longer shows the wheel.
		MyOrderActivity activity = controller.recreate().get();
		assertEquals("2", ((TextView) activity.findViewById(R.id.cjTotal)).getText().toString());
		activity.findViewById(R.id.cjCenterTV).performClick();
		idleUntil(() -> shiWu(activity) != null);
		assertEquals("50", ((TextView) shiWu(activity).findViewById(R.id.mSucceed)).getText().toString());
	}

	/**
	 * Returns the view of the first ShiWuDialog that has one, or null until the prize dialog is
	 * shown.
	 */
	private static View shiWu(MyOrderActivity activity) {
		for (Fragment f : fragments(activity)) {
			if (f instanceof ShiWuDialog && f.getView() != null) {
				return f.getView();
			}
		}
		return null;
	}

	/** 搜不到订单时显示“没有订单”; 再搜全部, 订单回来, “没有订单”随之隐去。 */
	@Test
	public void noOrdersLayoutHidesWhenOrdersComeBack() throws Exception {
		MyOrderActivity activity = open();
		idleUntil(() -> MallStart.items(list(activity, AllOrderFragment.class)) == 8);
		// The empty-state layout is a sibling of the list, so it is looked up through the list's
		// parent.
		View noData = ((View) list(activity, AllOrderFragment.class).getParent()).findViewById(R.id.mNodataLayout);
		search(activity, "没有这个订单");
		idleUntil(() -> noData.getVisibility() == View.VISIBLE);
		// An empty keyword brings back all 8 orders.
		search(activity, "");
		idleUntil(() -> list(activity, AllOrderFragment.class).getVisibility() == View.VISIBLE
				&& MallStart.items(list(activity, AllOrderFragment.class)) == 8);
		assertEquals(View.GONE, noData.getVisibility());
	}

	private static void search(MyOrderActivity activity, String text) throws Exception {
		// Waits for any previous search panel to be removed; otherwise the tag lookup below could
		// return the old panel.
		idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("searchMyOrder") == null);
		activity.findViewById(R.id.mSearchLayout).performClick();
		idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("searchMyOrder") != null);
		View search = activity.getSupportFragmentManager().findFragmentByTag("searchMyOrder").getView();
		((TextView) search.findViewById(R.id.mContentET)).setText(text);
		search.findViewById(R.id.mSearchTV).performClick();
	}

	/** 待收货的商品订单: “查看物流详情”展开它的两条物流。 */
	@Test
	public void goodsOrderDetailShowsItsExpress() throws Exception {
		MyOrderActivity activity = open();
		row(activity, 6).findViewById(R.id.mGoodsLayout).performClick();
		OrderGoodDetailActivity goods = MallStart.next(activity, OrderGoodDetailActivity.class);
		idleUntil(() -> MallStart.texts(goods).contains("SF1001"));
		// Lets the server answers after the page text finish before the details toggle is tapped,
		// so the express list has data.
		idleUntilAnswered();
		goods.findViewById(R.id.mDetailTV).performClick();
		ListView express = (ListView) goods.findViewById(R.id.mListView);
		assertEquals(View.VISIBLE, express.getVisibility());
		assertEquals(2, express.getAdapter().getCount());
	}

	/** 付款页按返回键: 先问“便宜不等人”, 页面还在。 */
	@Test
	public void backOnThePaymentPageAsksFirst() throws Exception {
		MyOrderActivity activity = open();
		row(activity, 0).findViewById(R.id.mOperate1TV).performClick();
		PaymentDetailActivity pay = MallStart.next(activity, PaymentDetailActivity.class);
		// Sends both key-down and key-up through dispatchKeyEvent, as a real back press would.
		pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idleUntil(() -> fragments(pay).stream().anyMatch(f -> f instanceof DelCartDialog && f.isVisible()));
		// The dialog asks first, so the payment page must not be finishing.
		assertFalse(pay.isFinishing());
	}
}

/*
 * Places orders from the confirmation page under Robolectric, paid with account balance or with
 * beans plus balance. It then checks the server's user, pay and order rows, the lucky draw on the
 * payment result page, and the amounts shown in the order details. confirm opens the page and
 * scrolls to its last row so the submit button exists; detail follows the result page to the order
 * list and opens one order's detail. A third test clears all addresses and checks that submitting
 * creates no order.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.orders.ConfirmOrderActivity;
import com.velrorel.wsh.mall.activity.orders.MyOrderActivity;
import com.velrorel.wsh.mall.activity.orders.OrderGoodDetailActivity;
import com.velrorel.wsh.mall.activity.shopping.PaymentResultForServiceActivity;
import com.velrorel.wsh.mall.server.MallServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * 确认订单时勾选余额付款: 余额够付时直接下单成功, 到付款结果页, 抽奖(getAward); 没有收货地址时不能提交。
 */
@RunWith(RobolectricTestRunner.class)
public class BalancePayTest extends MallTestBase {

	@Before
	public void app() throws Exception {
		startServer();
		restoreAppKey();
		signIn();
	}

	private static Activity confirm(String shown) throws Exception {
		Activity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class).setup().get();
		// Waits for both the expected address text and a goods name, so that the address and the
		// goods list have both loaded.
		idleUntil(() -> MallStart.texts(confirm).contains(shown) && MallStart.texts(confirm).contains("快充数据线"));
		ListView list = (ListView) confirm.findViewById(R.id.mListView);
		// ListView builds only the rows in view, so scrolling to the last row lets findViewById
		// reach the submit button that lives there.
		list.setSelection(list.getCount() - 1);
		idleUntil(() -> confirm.findViewById(R.id.mSureBtn) != null);
		return confirm;
	}

	/** 余额 100.00 够付 44.70: 实付 0, 提交后扣余额, 订单已付, 结果页给一次抽奖, 抽中 50 金豆; 订单详情: 余额付的, 抽中的奖。 */
	@Test
	public void payWithBalanceThenDraw() throws Exception {
		Activity confirm = confirm("小明");
		((CheckBox) confirm.findViewById(R.id.mYueCheckBox)).setChecked(true);
		// Ticking balance brings the amount left to pay to zero, because the balance of 100.00
		// covers the 44.70 total.
		idleUntil(() -> "￥0.00".equals(((TextView) confirm.findViewById(R.id.mShifukuanTV)).getText().toString()));
		confirm.findViewById(R.id.mSureBtn).performClick();
		Activity result = MallStart.next(confirm, PaymentResultForServiceActivity.class);
		// The balance drops by the total (100.00 - 44.70 = 55.30); the pay row holds 44.70 in
		// accprice, 0.00 in price and state 1.
		Map<String, String> user = MallServer.rows("user").get(0), pay = MallServer.rows("pay").get(1);// 种子里有付款单 1
		assertEquals("55.30|44.70|0.00|1", user.get("balance") + "|" + pay.get("accprice") + "|" + pay.get("price") + "|" + pay.get("state"));
		assertEquals("1", MallServer.rows("orders").get(9).get("status"));// 种子里 8 单, 加上两家店铺各一单
		assertTrue(MallStart.texts(result).contains("恭喜您支付成功! 点击查看订单送惠通币"));

		idleUntil(() -> result.findViewById(R.id.cjCenterTV) != null);// 有一次抽奖机会: 转盘
		// One draw chance is shown.
		assertEquals("1", ((TextView) result.findViewById(R.id.cjTotal)).getText().toString());
		result.findViewById(R.id.cjCenterTV).performClick();
		idleUntil(() -> prize() != null);// 转完、翻面之后是中奖框
		assertEquals("恭喜你获得金豆 50", prize());
		// user was fetched before the draw, so this passes only if the server updates that row map
		// in place; the 500 seeded beans plus the 50 won give 550.
		assertEquals("550", user.get("ylmjindou"));
		assertEquals(1, MallServer.rows("award").size());

		OrderGoodDetailActivity detail = detail(result, 1);// 天河优选超市的一单: 抽奖机会记在它上面
		// This order's 19.8 share of the 44.70 was paid from balance, and the prize won is
		// recorded against it.
		assertEquals("账户余额|￥19.8|1.0|50金豆", text(detail, R.id.mFukuanTypeTV) + "|" + text(detail, R.id.mYuezhifuTV)
				+ "|" + text(detail, R.id.mZuigaofanxianTV) + "|" + text(detail, R.id.mJiangPin));// 返现: 坚果 0.50 x2
	}

	/** 金豆 500 个先抵 5.00, 余额付其余 39.70: 实付 0, 金豆与余额如页面所算地减少, 订单已付; 详情记着各付多少。 */
	@Test
	public void beansThenBalancePayTheOrder() throws Exception {
		Activity confirm = confirm("小明");
		// Before anything is ticked, the 500 beans are offered as a 5.00 deduction.
		assertEquals("￥5.00", text(confirm, R.id.mDijiaNumTV));
		((CheckBox) confirm.findViewById(R.id.mJindouCheckBox)).setChecked(true);
		((CheckBox) confirm.findViewById(R.id.mYueCheckBox)).setChecked(true);
		idleUntil(() -> "￥0.00".equals(text(confirm, R.id.mShifukuanTV)));
		confirm.findViewById(R.id.mSureBtn).performClick();
		Activity result = MallStart.next(confirm, PaymentResultForServiceActivity.class);
		idleUntil(() -> result.findViewById(R.id.cjTotal) != null);// 付清了: 抽奖, 而不是"该订单尚未支付"
		Map<String, String> user = MallServer.rows("user").get(0);
		// All 500 beans are spent and balance pays the remaining 39.70 (44.70 - 5.00), leaving
		// 60.30.
		assertEquals("0|60.30", user.get("ylmjindou") + "|" + user.get("balance"));
		// Rows 8 and 9 are the two new shop orders after the eight seeded ones, and both are paid.
		assertEquals("1|1", MallServer.rows("orders").get(8).get("status") + "|" + MallServer.rows("orders").get(9).get("status"));

		OrderGoodDetailActivity detail = detail(result, 1);// 19.80: 金豆 5.00, 余额 14.80
		// The whole 5.00 bean deduction falls on this order: 19.80 - 5.00 = 14.80 from balance, so
		// the other order's 24.90 came entirely from balance.
		assertEquals("已支付|500|￥14.8", text(detail, R.id.mFukuanStatueTV) + "|" + text(detail, R.id.mJindouzhifuTV) + "|" + text(detail, R.id.mYuezhifuTV));
	}

	/** 结果页"到订单列表", 打开第 index 行(新的在前)订单的详情。 */
	private static OrderGoodDetailActivity detail(Activity result, int index) throws Exception {
		// Goes through the result page's link rather than opening the order list directly.
		result.findViewById(R.id.mToDingdanTV).performClick();
		MyOrderActivity orders = MallStart.next(result, MyOrderActivity.class);
		MyOrderTest.row(orders, index).findViewById(R.id.mGoodsLayout).performClick();
		OrderGoodDetailActivity detail = MallStart.next(orders, OrderGoodDetailActivity.class);
		// Waits until the detail names the shop, which happens once the detail has loaded.
		idleUntil(() -> MallStart.texts(detail).contains("天河优选超市"));
		return detail;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** 中奖框上的文字, 还没弹出时为 null。 */
	private static String prize() {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView title = d == null ? null : (TextView) d.findViewById(R.id.mSucceedTVs);
		// Returns null until the latest dialog is the prize one with mSucceedTVs, so a different
		// dialog shown earlier keeps the wait going; the title and the mSucceed text are joined by
		// a space.
		return title == null ? null : title.getText() + " " + ((TextView) d.findViewById(R.id.mSucceed)).getText();
	}

	/** 没有收货地址: 显示"添加收货地址", 提交时提示选择地址, 不生成订单。 */
	@Test
	public void noAddressRefused() throws Exception {
		// Clearing the server's address table makes the page prompt to add an address instead of
		// showing one.
		MallServer.rows("addr").clear();
		Activity confirm = confirm("添加收货地址");
		confirm.findViewById(R.id.mSureBtn).performClick();
		idleUntil(() -> GoodsTest.toasts().contains("请选择收货地址"));
		// The refusal happens before any order is written.
		assertEquals(8, MallServer.rows("orders").size());// 只有种子里的 8 单
	}
}

/*
 * Robolectric tests drive the cart, order confirmation and payment screens against the in-test
 * server whose tables MallServer.rows exposes. Each test first restarts the server, restores the
 * app key and signs in, so it begins with the seeded cart of two items from two shops. Tests act
 * through views (clicks, checkbox toggles, list rows) and wait with idleUntil for asynchronous
 * responses. They then check both what the screen shows and the rows the server stored. Totals are
 * traced in the assertions from the seeded prices, 9.90 and 24.90.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.rhto2o.meng.autowww.wxapi.WXPayEntryActivity;
import com.velrorel.wsh.mall.activity.CartActivity;
import com.velrorel.wsh.mall.activity.goods.StoreMainActivity;
import com.velrorel.wsh.mall.activity.orders.ConfirmOrderActivity;
import com.velrorel.wsh.mall.activity.orders.MyOrderActivity;
import com.velrorel.wsh.mall.activity.orders.OrderGoodDetailActivity;
import com.velrorel.wsh.mall.activity.orders.PaymentDetailActivity;
import com.velrorel.wsh.mall.server.MallServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * 购物车(按店铺、勾选、数量、合计、删除、结算)、确认订单、付款(余额、微信)。
 */
@RunWith(RobolectricTestRunner.class)
public class CartOrderTest extends MallTestBase {

	@Before
	public void app() throws Exception {
		startServer();// 每个测试从种子数据的购物车开始
		restoreAppKey();
		signIn();
	}

	/**
	 * Returns only after a seeded shop name appears, so callers get a cart whose list rows are
	 * already bound.
	 */
	private static Activity cart() throws Exception {
		Activity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
		idleUntil(() -> MallStart.texts(cart).contains("南山数码生活馆"));
		return cart;
	}

	/** 两家店各一件, 合计跟着勾选与数量走; 没认证的店铺标着未认证; 结算把所选的提交并打开确认订单。 */
	@Test
	public void cartTotalFollowsSelectionAndCountThenSubmits() throws Exception {
		// The shop row is edited before the cart opens, so the cart loads it as unverified.
		MallServer.rows("shopext").get(1).put("isre", "0");// 南山数码生活馆未认证
		Activity cart = cart();
		View jiesuan = cart.findViewById(R.id.mGojiesuanTV);// 合计在"去结算"前面
		// The total has no id of its own here, so it is found as the sibling just before the
		// checkout view in the same parent.
		TextView total = (TextView) ((ViewGroup) jiesuan.getParent()).getChildAt(((ViewGroup) jiesuan.getParent()).indexOfChild(jiesuan) - 1);
		assertEquals("￥44.70", total.getText().toString());// 9.90 x2 + 24.90
		ListView list = (ListView) cart.findViewById(R.id.mCartLV);
		// getCreatedFromResId tells which drawable was set: row 1 is the shop marked unverified
		// above, and row 0 keeps the verified icon.
		assertEquals(R.drawable.unverified, shadowOf(((ImageView) list.getChildAt(1).findViewById(R.id.mIsVerifyIV)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.verified, shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.mIsVerifyIV)).getDrawable()).getCreatedFromResId());
		((CheckBox) list.getChildAt(1).findViewById(R.id.mGoodsCheckBox)).setChecked(false);
		idleUntil(() -> "￥19.80".equals(total.getText().toString()));
		// The plus button on row 0 raises the count from 2 to 3: 9.90 x3 = 29.70.
		list.getChildAt(0).findViewById(R.id.mJiaIV).performClick();
		idleUntil(() -> "￥29.70".equals(total.getText().toString()));
		cart.findViewById(R.id.mGojiesuanTV).performClick();
		idleUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
		assertEquals(ConfirmOrderActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
		Map<String, String> first = MallServer.rows("cart").get(0), second = MallServer.rows("cart").get(1);
		// The count and selection flags must reach the server: first row 3 pieces and selected,
		// second row unselected.
		assertEquals("3|1|0", first.get("num") + "|" + first.get("selected") + "|" + second.get("selected"));
	}

	/** 删除先要确认, 确定后这一行从购物车里去掉。 */
	@Test
	public void deleteAsksFirst() throws Exception {
		Activity cart = cart();
		ListView list = (ListView) cart.findViewById(R.id.mCartLV);
		// The delete icon of the second shop opens an AlertDialog; its positive button confirms.
		list.getChildAt(1).findViewById(R.id.mDelCartIV).performClick();
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> GoodsTest.toasts().contains("删除成功"));
		// The seeded cart had two rows, so one remains.
		assertEquals(1, MallServer.rows("cart").size());
		assertTrue(!MallStart.texts(cart).contains("南山数码生活馆"));
	}

	/** 删除的确认框开着时转屏: 系统重建的框还问着同一句。 */
	@Test
	public void deleteQuestionComesBackAfterRotation() throws Exception {
		Activity cart = cart();
		((ListView) cart.findViewById(R.id.mCartLV)).getChildAt(1).findViewById(R.id.mDelCartIV).performClick();
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		Dialog asked = ShadowDialog.getLatestDialog();
		// recreate stands in for a rotation; the test waits for a dialog instance other than the
		// old one before reading its message and both button labels.
		cart.recreate();
		idleUntil(() -> ShadowDialog.getLatestDialog() != asked);
		AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确认删除该商品吗？|确定|取消", shadowOf(again).getMessage() + "|" + again.getButton(DialogInterface.BUTTON_POSITIVE).getText()
				+ "|" + again.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
	}

	/** 确认订单: 默认地址与所选商品, 留言; 提交后按店铺生成订单并打开付款页。 */
	@Test
	public void confirmCreatesOrdersAndOpensPayment() throws Exception {
		Activity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class).setup().get();
		// Waits until the default address and the goods are both shown before touching rows.
		idleUntil(() -> MallStart.texts(confirm).contains("小明") && MallStart.texts(confirm).contains("快充数据线"));
		ListView list = (ListView) confirm.findViewById(R.id.mListView);
		((TextView) list.getChildAt(1).findViewById(R.id.mLiuyanET)).setText("请尽快发货");
		// 点店铺名打开这家店铺的主页
		list.getChildAt(1).findViewById(R.id.mShopNameTV).performClick();
		// The shop page receives shopid 1 and keeps running.
		StoreMainActivity store = MallStart.next(confirm, StoreMainActivity.class);
		assertEquals("1", store.getIntent().getStringExtra("shopid"));
		assertFalse(store.isFinishing());
		// The submit button only exists once the list's last row is laid out, so the list scrolls
		// there and the test waits for the button.
		list.setSelection(list.getCount() - 1);
		idleUntil(() -> confirm.findViewById(R.id.mSureBtn) != null);
		confirm.findViewById(R.id.mSureBtn).performClick();
		Activity pay = MallStart.next(confirm, PaymentDetailActivity.class);
		assertEquals(10, MallServer.rows("orders").size());// 种子里 8 单, 加上两家店铺各一单
		// With 8 seeded orders at indexes 0..7, index 8 is the first new order and carries the
		// message typed on row 1.
		assertEquals("请尽快发货", MallServer.rows("orders").get(8).get("usermsg"));
		// The payment page lists both new order numbers joined by a comma.
		idleUntil(() -> MallStart.texts(pay).contains("M100009,M100010"));
		assertTrue(MallStart.texts(pay), MallStart.texts(pay).contains("￥44.70元"));// 19.80 + 24.90, 都包邮
		// Submitting the order also empties the cart table.
		assertTrue(MallServer.rows("cart").isEmpty());

		// 微信付款: 本机的微信答未付, 提示失败, 付款单仍待付
		// 预付单(getPrepayid)到了之前按钮不起作用: 点到它起作用为止
		idleUntil(() -> pay.findViewById(R.id.mPayBtn).performClick() && shadowOf(pay).peekNextStartedActivity() != null);
		Activity wx = MallStart.next(pay, WXPayEntryActivity.class);
		assertEquals("支付失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertEquals("0", MallServer.rows("pay").get(1).get("state"));// 种子里有付款单 1
	}

	/** 确认页上把快充数据线加到 2 件: 合计 69.60, 付款单与订单都按 2 件。 */
	@Test
	public void countChangedOnTheConfirmPageIsOrdered() throws Exception {
		Activity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class).setup().get();
		idleUntil(() -> MallStart.texts(confirm).contains("小明") && MallStart.texts(confirm).contains("快充数据线"));
		ListView list = (ListView) confirm.findViewById(R.id.mListView);
		// One plus click on row 2 raises the cable from 1 to 2 pieces.
		list.getChildAt(2).findViewById(R.id.mJiaIV).performClick();
		list.setSelection(list.getCount() - 1);
		// 69.60 = 44.70 + one more cable at 24.90.
		idleUntil(() -> confirm.findViewById(R.id.mHejiTV) != null && "69.60".equals(((TextView) confirm.findViewById(R.id.mHejiTV)).getText().toString()));
		confirm.findViewById(R.id.mSureBtn).performClick();
		Activity pay = MallStart.next(confirm, PaymentDetailActivity.class);
		idleUntil(() -> MallStart.texts(pay).contains("￥69.60元"));

		MyOrderActivity orders = MyOrderTest.open();
		MyOrderTest.row(orders, 0).findViewById(R.id.mGoodsLayout).performClick();// 新的在前: 南山数码生活馆的一单
		OrderGoodDetailActivity detail = MallStart.next(orders, OrderGoodDetailActivity.class);
		idleUntil(() -> MallStart.texts(detail).contains("快充数据线"));
		// 2 x 24.90 = 49.80, shown as 49.8.
		assertTrue(MallStart.texts(detail), MallStart.texts(detail).contains("x2") && MallStart.texts(detail).contains("￥49.8"));
	}
}

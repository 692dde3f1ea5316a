/*
 * Drives the gold-bean gift exchange through its screens in a Robolectric run: the bean page, the
 * gift list, a gift's detail, the exchange cart and the order confirmation. Each test starts from
 * the same signed-in setup GoldBeanTest uses, and addToCart puts one gift into the cart before the
 * test works on it. Cart rows are found by gift name through position and built through row, and
 * the app's prompts are read from the newest dialog through toast, which GoldBeanTest also calls.
 * One test buys within the balance and checks the beans left; the other is refused for too few
 * beans and then deletes the gift.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.mine.goldbean.ExchangeGiftActivity;
import com.velrorel.wsh.mall.activity.mine.goldbean.GiftDetailActivity;
import com.velrorel.wsh.mall.activity.mine.goldbean.GiftExchangeRecordActivity;
import com.velrorel.wsh.mall.activity.mine.goldbean.GoldBeanCartActivity;
import com.velrorel.wsh.mall.activity.mine.goldbean.GoldBeanConfirmOrderActivity;
import com.velrorel.wsh.mall.activity.mine.goldbean.MyGoldBeanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 礼品兑换: 礼品列表 → 详情加入兑换车 → 兑换车改数量、删除 → 去结算 → 确认兑换扣金豆; 金豆不足时拒绝。
 */
@RunWith(RobolectricTestRunner.class)
public class GiftExchangeTest extends MallTestBase {

	@Before
	public void signedIn() {
		// Calls GoldBeanTest's @Before method on a new instance, so both classes start signed in
		// the same way.
		new GoldBeanTest().signedIn();
	}

	/** 应用自己的提示框(ToastDialog)里的字, 没有时为空。 */
	static String toast() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only the newest dialog is read, and an empty string rather than null comes back when
		// there is no dialog or it has no mTextTV, so callers can use equals on the result inside
		// a waiting condition.
		TextView text = dialog == null ? null : (TextView) dialog.findViewById(R.id.mTextTV);
		return text == null ? "" : text.getText().toString();
	}

	/** 列表第 i 项(不算表头)的视图。 */
	static View row(ListView list, int i) {
		// Adapter positions count the header views, so the header count is added to i; with null
		// as the view to reuse, the adapter builds the row, which is then read or clicked without
		// being on screen.
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	/** 从我的金豆打开兑换礼品, 点开一件礼品加入兑换车, 再打开兑换车。 */
	static GoldBeanCartActivity addToCart(int index, String name) throws Exception {
		MyGoldBeanActivity mine = Robolectric.buildActivity(MyGoldBeanActivity.class).setup().get();
		mine.findViewById(R.id.mExchangeLayout).performClick();
		ExchangeGiftActivity exchange = MallStart.next(mine, ExchangeGiftActivity.class);
		ListView gifts = (ListView) exchange.findViewById(R.id.mXListView);
		// The gift list must show three gifts before a row is chosen, so index is expected to be
		// 0, 1 or 2.
		idleUntil(() -> MallStart.items(gifts) == 3);
		row(gifts, index).findViewById(R.id.mRootLayout).performClick();
		GiftDetailActivity detail = MallStart.next(exchange, GiftDetailActivity.class);
		// Waiting for the expected name makes sure the detail page shows the chosen gift before it
		// is added.
		idleUntil(() -> GoldBeanTest.text(detail, R.id.mTvName).equals(name));
		detail.findViewById(R.id.mBtnAddCart).performClick();
		idleUntil(() -> toast().equals("已加入兑换车"));
		detail.findViewById(R.id.mTvCart).performClick();
		GoldBeanCartActivity cart = MallStart.next(detail, GoldBeanCartActivity.class);
		idleUntil(() -> MallStart.items((ListView) cart.findViewById(R.id.mListView)) > 0);
		return cart;
	}

	/** 兑换车里那件礼品的位置。 */
	static int position(GoldBeanCartActivity cart, String name) {
		ListView list = (ListView) cart.findViewById(R.id.mListView);
		// Counts run over the adapter without headers, matching row's offset; the first row with
		// the name wins, and -1 means no row has it, which the deletion test checks.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((TextView) row(list, i).findViewById(R.id.mGiftNameTV)).getText().toString().equals(name)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void exchangeSpendsTheBeansOfTheCart() throws Exception {
		GoldBeanCartActivity cart = addToCart(0, "保温杯");
		ListView list = (ListView) cart.findViewById(R.id.mListView);
		// Two entries after one gift is added; the canvas bag looked up below is the other.
		assertEquals(2, MallStart.items(list));
		assertEquals("420", GoldBeanTest.text(cart, R.id.mPriceTV));
		View bag = row(list, position(cart, "帆布袋"));
		bag.findViewById(R.id.mJiaIV).performClick();
		// One more bag takes the total from 420 to 540, so a bag costs 120 beans, and the button's
		// piece count goes from 2 to 3.
		idleUntil(() -> GoldBeanTest.text(cart, R.id.mPriceTV).equals("540"));
		assertEquals("去结算(3)", GoldBeanTest.text(cart, R.id.mGoJiesuanTV));
		// The row is built again instead of reusing bag, so the minus click acts on a view made
		// from the current count; the total returns to 420.
		row(list, position(cart, "帆布袋")).findViewById(R.id.mJianIV).performClick();
		idleUntil(() -> GoldBeanTest.text(cart, R.id.mPriceTV).equals("420"));

		cart.findViewById(R.id.mGoJiesuanTV).performClick();
		GoldBeanConfirmOrderActivity confirm = MallStart.next(cart, GoldBeanConfirmOrderActivity.class);
		// The address text appearing shows the confirmation page has received its data.
		idleUntil(() -> MallStart.texts(confirm).contains("天河路200号"));
		assertEquals("420", GoldBeanTest.text(confirm, R.id.mPriceTV));
		confirm.findViewById(R.id.mConfirmOrderTV).performClick();
		idleUntil(() -> toast().equals("订单提交成功"));
		GiftExchangeRecordActivity records = MallStart.next(confirm, GiftExchangeRecordActivity.class);
		// Two unshipped records after this order, where the records test sees one before any
		// exchange.
		idleUntil(() -> GoldBeanTest.text(records, R.id.mPage1TV).equals("未发货(2)"));

		MyGoldBeanActivity mine = Robolectric.buildActivity(MyGoldBeanActivity.class).setup().get();
		// 80 is 500 less the 420 spent, 500 being the balance GoldBeanTest reads.
		idleUntil(() -> GoldBeanTest.text(mine, R.id.mGoldBeanNumberTV).equals("80"));
	}

	@Test
	public void tooFewBeansAreRefusedAndTheGiftIsDeleted() throws Exception {
		// The gift at index 1 costs more than the beans held, which the confirmation page should
		// flag.
		GoldBeanCartActivity cart = addToCart(1, "蓝牙音箱");
		cart.findViewById(R.id.mGoJiesuanTV).performClick();
		GoldBeanConfirmOrderActivity confirm = MallStart.next(cart, GoldBeanConfirmOrderActivity.class);
		ListView list = (ListView) confirm.findViewById(R.id.mListView);
		idleUntil(() -> MallStart.texts(confirm).contains("天河路200号"));
		// The last row of the confirmation list carries the shortfall notice, which must be
		// visible before confirming.
		View result = row(list, list.getCount() - 1);
		assertEquals(View.VISIBLE, result.findViewById(R.id.mBuzuLayout).getVisibility());
		confirm.findViewById(R.id.mConfirmOrderTV).performClick();
		idleUntil(() -> toast().equals("您的金豆不足"));

		// The cart activity is still alive under the confirmation page, so its list is used for
		// the delete; mDelLayout opens an AlertDialog whose positive button confirms it.
		row((ListView) cart.findViewById(R.id.mListView), position(cart, "蓝牙音箱")).findViewById(R.id.mDelLayout).performClick();
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> toast().equals("删除成功"));
		assertEquals(-1, position(cart, "蓝牙音箱"));
	}
}

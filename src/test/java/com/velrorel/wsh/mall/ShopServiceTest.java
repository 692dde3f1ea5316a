/*
 * Robolectric tests of finding shops and paying them, on top of MyOrderTest's setup plus a fixed
 * location set in static MyApp fields. shopList opens the shop list with its extras. bill goes
 * from a shop's detail page to the amount page and, through chooseSort, to the payment detail
 * page. press types on the on-screen keypad. The tests check sorting, detail actions, the totals
 * after beans and balance deductions, which activity and extras each payment path leads to, and
 * the server's rows. tearDown clears the static location and the list's remembered categories,
 * because both outlive a test.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.app.Dialog;
import android.widget.AbsListView;
import android.widget.RadioButton;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.orders.MyOrderActivity;
import com.velrorel.wsh.mall.activity.orders.OrderServerDetailActivity;
import com.velrorel.wsh.mall.activity.orders.PaymentDetailActivity;
import com.velrorel.wsh.mall.activity.shopping.CareDetailActivity;
import com.velrorel.wsh.mall.activity.shopping.InputMoneyForServiceActivity;
import com.velrorel.wsh.mall.activity.shopping.InputShopIdForServiceActivity;
import com.velrorel.wsh.mall.view.zbar.CaptureActivity;
import com.velrorel.wsh.mall.activity.shopping.PaymentDetailForService1Activity;
import com.velrorel.wsh.mall.activity.shopping.PaymentResultForServiceActivity;
import com.velrorel.wsh.mall.activity.shopping.ShopListActivity;
import com.velrorel.wsh.mall.server.MallServer;
import com.velrorel.wsh.mall.widget.BuySortFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 商家: 按行业、排序查商家, 商家详情(评价、收藏); 向商家付款(金额、消费分类、金豆抵扣), 结果页给员工点赞。
 */
@RunWith(RobolectricTestRunner.class)
public class ShopServiceTest extends MallTestBase {

	/** 定位与所选城市: 在广州天河, 城市不限(全国)。 */
	@Before
	public void setUp() throws Exception {
		// Gives a fresh server, the static credentials and a signed-in user 1.
		new MyOrderTest().setUp();
		MyApp.local_lat = "23.1300";
		MyApp.local_lon = "113.3200";
		MyApp.local_cityId = "";
	}

	@After
	public void tearDown() {
		MyApp.local_lat = null;
		MyApp.local_lon = null;
		MyApp.local_cityId = null;
		// Both static selections are reset to -1 in one chained assignment.
		ShopListActivity.selectClass1 = ShopListActivity.selectClass2 = -1;// 商家列表记下的所选分类(静态)
	}

	private static ShopListActivity shopList(String isfuwu, String classid) {
		// The extras isfuwu and classid pick the listing mode and category; ACTION_MAIN is only a
		// carrier for them.
		Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("isfuwu", isfuwu).putExtra("classid", classid);
		return Robolectric.buildActivity(ShopListActivity.class, intent).setup().get();
	}

	private static String names(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < MallStart.items(list); i++) {
			View row = list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
			sb.append(((TextView) row.findViewById(R.id.mNameTV)).getText()).append(' ');
		}
		// Joins the names with spaces and trims the trailing one, giving for example "A B C".
		return sb.toString().trim();
	}

	@Test
	public void shopsByIndustryAndRebateThenDetailAndCollect() throws Exception {
		// 首页“全部商家”
		ShopListActivity all = shopList("0", "");
		ListView list = (ListView) all.findViewById(R.id.mXListView);
		idleUntil(() -> MallStart.items(list) == 3);
		// 按返现从高到低: 第一次升序, 第二次降序
		all.findViewById(R.id.rly_fanxian).performClick();
		// Each tap reloads the list, so the test waits for the new order instead of checking at
		// once.
		idleUntil(() -> names(list).equals("西湖服饰店 南山数码生活馆 天河优选超市"));
		all.findViewById(R.id.rly_fanxian).performClick();
		idleUntil(() -> names(list).equals("天河优选超市 南山数码生活馆 西湖服饰店"));

		// 分类页的服务行业“数码家电”
		ShopListActivity service = shopList("1", "4");
		ListView shops = (ListView) service.findViewById(R.id.mXListView);
		idleUntil(() -> MallStart.items(shops) == 1);
		assertEquals("南山数码生活馆", names(shops));

		// 服务商家打开详情: 信息与评价; 收藏, 再取消
		list.performItemClick(null, 1, 0);
		CareDetailActivity detail = MallStart.next(all, CareDetailActivity.class);
		assertEquals("1", detail.getIntent().getStringExtra("shopid"));
		idleUntil(() -> MallStart.texts(detail).contains("晒单(14)"));// 店内商品的晒单: 坚果 13 条, 牛肉干 1 条
		String text = MallStart.texts(detail);
		assertTrue(text, text.contains("天河优选超市\n新鲜食品与居家日用, 当日发货\n广州市天河区天河路100号\n") && text.contains("收藏 0"));
		detail.findViewById(R.id.mLySC).performClick();
		// The same button toggles, so the second tap undoes the first.
		idleUntil(() -> "收藏成功".equals(MyOrderTest.toast()));
		detail.findViewById(R.id.mLySC).performClick();
		idleUntil(() -> "已取消收藏".equals(MyOrderTest.toast()));
		// 分享框的扫码分享
		detail.findViewById(R.id.mMoreIV).performClick();
		// Opens the share choice from the more menu; the share dialog is then the latest dialog.
		ShareTest.menu("分享");
		ShadowDialog.getLatestDialog().findViewById(R.id.img_share_sm).performClick();
		assertEquals("扫码关注天河优选超市, 到店消费返现", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_sm)).getText().toString());
	}

	/** 商家详情的“立即付款”→ 输入金额; 选消费分类 → 付款明细。 */
	private static PaymentDetailForService1Activity bill(String price) throws Exception {
		// bill always starts from shop 1's detail page.
		Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("shopid", "1");
		CareDetailActivity detail = Robolectric.buildActivity(CareDetailActivity.class, intent).setup().get();
		detail.findViewById(R.id.mLijifukuanTV).performClick();
		InputMoneyForServiceActivity input = MallStart.next(detail, InputMoneyForServiceActivity.class);
		idleUntil(() -> "天河优选超市".equals(((TextView) input.findViewById(R.id.mTvName)).getText().toString()));
		// An empty amount only checks the validation prompt and returns null, and the caller
		// asserts that null.
		if (price.isEmpty()) {
			input.findViewById(R.id.mCommitBtn).performClick();
			idleUntil(() -> "请输入消费金额！".equals(MyOrderTest.toast()));
			return null;
		}
		((TextView) input.findViewById(R.id.mEtTotalMoney)).setText(price);
		input.findViewById(R.id.mCommitBtn).performClick();
		return chooseSort(input);
	}

	/** 消费分类对话框: 选第一个, 确定。 */
	static PaymentDetailForService1Activity chooseSort(FragmentActivity activity) throws Exception {
		// The category picker is a BuySortFragment added after the commit; the first item is
		// chosen and confirmed, which opens the payment detail page.
		idleUntil(() -> sort(activity) != null);
		AbsListView grid = (AbsListView) sort(activity).getView().findViewById(R.id.buy_sort_listView);
		grid.performItemClick(null, 0, 0);
		sort(activity).getView().findViewById(R.id.buy_sort_xia).performClick();
		return MallStart.next(activity, PaymentDetailForService1Activity.class);
	}

	private static Fragment sort(FragmentActivity activity) {
		for (Fragment f : MyOrderTest.fragments(activity)) {
			if (f instanceof BuySortFragment && f.getView() != null) {
				return f;
			}
		}
		return null;
	}

	@Test
	public void payAShopWithGoldBeansThenLikeTheStaff() throws Exception {
		// A zero flag on the first cashacc row makes the result page offer the follow link checked
		// below.
		MallServer.rows("cashacc").get(0).put("isguanzhu", "0");// 还没关注公众号: 结果页提示关注有礼
		assertEquals(null, bill(""));
		PaymentDetailForService1Activity bill = bill("3");
		idleUntil(() -> "天河优选超市".equals(((TextView) bill.findViewById(R.id.mTvShopName)).getText().toString()));
		// 餐饮消费返现 10%; 500 金豆可抵 3 元, 勾选后合计为 0
		assertEquals("0.30", ((TextView) bill.findViewById(R.id.mTvZgfx)).getText().toString());
		((CheckBox) bill.findViewById(R.id.mJindouCheckBox)).setChecked(true);
		// With beans covering the whole amount, the total is zero.
		assertEquals("￥0.00元", ((TextView) bill.findViewById(R.id.mTvHj)).getText().toString());
		bill.findViewById(R.id.mPayBtn).performClick();
		PaymentResultForServiceActivity result = MallStart.next(bill, PaymentResultForServiceActivity.class);
		// A zero total skips online payment and goes straight to the result page with paytype "0".
		assertEquals("0", result.getIntent().getStringExtra("paytype"));
		idleUntil(() -> result.findViewById(R.id.mToCareLayout).getVisibility() == View.VISIBLE);

		// 结果页: 给服务的员工点赞, 每单一次
		idleUntil(() -> result.findViewById(R.id.ShopGridViewdpgoodsgfq) != null);
		GridView staff = ((PullToRefreshGridView) result.findViewById(R.id.ShopGridViewdpgoodsgfq)).getRefreshableView();
		idleUntil(() -> staff.getAdapter() != null && staff.getAdapter().getCount() == 2);
		// Adapter rows are rebuilt each time so they show the current like count after the tap.
		View first = staff.getAdapter().getView(0, null, staff);
		assertEquals("张丽", ((TextView) first.findViewById(R.id.mRealname)).getText().toString());
		first.findViewById(R.id.mDianZan).performClick();
		idleUntil(() -> "点赞成功".equals(MyOrderTest.toast()));
		assertEquals("13", ((TextView) staff.getAdapter().getView(0, null, staff).findViewById(R.id.dznum)).getText().toString());
		// A second like on the same row is refused with its own prompt.
		staff.getAdapter().getView(0, null, staff).findViewById(R.id.mDianZan).performClick();
		idleUntil(() -> "您已为TA点过赞了".equals(MyOrderTest.toast()));
	}

	@Test
	public void payOnlineGoesToThePaymentPage() throws Exception {
		PaymentDetailForService1Activity bill = bill("50");
		idleUntil(() -> "￥50.00元".equals(((TextView) bill.findViewById(R.id.mTvHj)).getText().toString()));
		bill.findViewById(R.id.mPayBtn).performClick();
		// A non-zero total opens PaymentDetailActivity with ordertype "2" and a newly created
		// payid.
		idleUntil(() -> shadowOf(bill).peekNextStartedActivity() != null);
		Intent pay = shadowOf(bill).getNextStartedActivity();
		assertEquals(PaymentDetailActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("2", pay.getStringExtra("ordertype"));
		assertTrue(Integer.parseInt(pay.getStringExtra("payid")) > 0);
	}

	/** 汇款付: 确认框列出店铺的收款账户; 框开着时转屏, 系统重建的框仍列着它们。 */
	@Test
	public void remittanceAccountsStayThroughRotation() throws Exception {
		PaymentDetailForService1Activity bill = bill("50");
		idleUntil(() -> "￥50.00元".equals(((TextView) bill.findViewById(R.id.mTvHj)).getText().toString()));
		// Switches the payment method to remittance, which asks for confirmation in a dialog.
		bill.findViewById(R.id.mHuikuanTB).performClick();
		bill.findViewById(R.id.mPayBtn).performClick();
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.mRecnameET) != null);
		Dialog asked = ShadowDialog.getLatestDialog();
		String accounts = MallStart.texts(asked.getWindow().getDecorView());
		assertTrue(accounts, accounts.contains("银行卡号：6222000011112222\n开户名：天河优选超市\n开户行：工商银行广州天河支行"));
		// recreate() rebuilds the activity as on rotation. The wait is for a dialog other than the
		// old one, then its whole text must match.
		bill.recreate();
		idleUntil(() -> ShadowDialog.getLatestDialog() != asked);
		assertEquals(accounts, MallStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
	}

	/** 付 120 元: 金豆抵 5.00、余额抵 100.00, 15.00 在线支付; 订单记着返现 12.00; 没付时取消, 金豆与余额退回。 */
	@Test
	public void unpaidServiceOrderKeepsItsRebateAndCancelGivesBack() throws Exception {
		PaymentDetailForService1Activity bill = bill("120");
		idleUntil(() -> "￥120.00元".equals(((TextView) bill.findViewById(R.id.mTvHj)).getText().toString()));
		((CheckBox) bill.findViewById(R.id.mJindouCheckBox)).setChecked(true);
		((CheckBox) bill.findViewById(R.id.mYueCheckBox)).setChecked(true);
		// The total drops as each checkbox is ticked: 120 − 5.00 − 100.00 = 15.00.
		assertEquals("￥15.00元", ((TextView) bill.findViewById(R.id.mTvHj)).getText().toString());
		bill.findViewById(R.id.mPayBtn).performClick();
		PaymentDetailActivity pay = MallStart.next(bill, PaymentDetailActivity.class);
		idleUntil(() -> MallStart.texts(pay).contains("￥15.00元"));
		Map<String, String> user = MallServer.rows("user").get(0);
		// Beans and balance are already at zero while the order is unpaid, so they are held when
		// the order is created.
		assertEquals("0|0.00", user.get("ylmjindou") + "|" + user.get("balance"));
		// The newest ordersgoods row names the chosen category as the goods of the service order.
		assertEquals("餐饮消费", MallServer.rows("ordersgoods").get(MallServer.rows("ordersgoods").size() - 1).get("goodsname"));

		MyOrderActivity orders = MyOrderTest.open();
		MyOrderTest.row(orders, 0).findViewById(R.id.mGoodsLayout).performClick();
		OrderServerDetailActivity detail = MallStart.next(orders, OrderServerDetailActivity.class);
		idleUntil(() -> MallStart.texts(detail).contains("天河优选超市"));
		// The rebate is 10% of 120 = 12.0. The detail formats amounts with one decimal, unlike the
		// two decimals of the bill page.
		assertEquals("￥12.0|500|￥100.0", ((TextView) detail.findViewById(R.id.mZuigaofanxianTV)).getText() + "|"
				+ ((TextView) detail.findViewById(R.id.mJindouzhifuTV)).getText() + "|" + ((TextView) detail.findViewById(R.id.mYuezhifuTV)).getText());
		// Row 0 is the newest order, the service order just created.
		MyOrderTest.row(orders, 0).findViewById(R.id.mOperate2TV).performClick();// 取消订单
		Dialog cancel = ShadowDialog.getLatestDialog();
		((RadioButton) cancel.findViewById(R.id.mLiyou1RB)).setChecked(true);
		cancel.findViewById(R.id.mSureBtn).performClick();
		idleUntil(() -> "订单已取消".equals(MyOrderTest.toast()));
		assertEquals("500|100.00", user.get("ylmjindou") + "|" + user.get("balance"));
	}

	private static void press(InputShopIdForServiceActivity activity, String digits) {
		// keys[c - '0'] maps a digit character to its button, for example '8' to mNum8Btn. Only
		// the characters 0 to 9 may be passed.
		int[] keys = { R.id.mNum0Btn, R.id.mNum1Btn, R.id.mNum2Btn, R.id.mNum3Btn, R.id.mNum4Btn,
				R.id.mNum5Btn, R.id.mNum6Btn, R.id.mNum7Btn, R.id.mNum8Btn, R.id.mNum9Btn };
		for (char c : digits.toCharArray()) {
			activity.findViewById(keys[c - '0']).performClick();
		}
	}

	@Test
	public void payAShopByItsCode() throws Exception {
		// 扫一扫页的"输入商家编号"
		Activity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		capture.findViewById(R.id.mTvInputShopId).performClick();
		InputShopIdForServiceActivity input = MallStart.next(capture, InputShopIdForServiceActivity.class);
		// 错误的商家码: 提示后清空
		press(input, "100009");
		idleUntil(() -> "商家编号错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", ((TextView) input.findViewById(R.id.mInput1TV)).getText().toString());
		press(input, "100002");
		// 商家信息取回后才可提交(界面上没有变化, 等它答复)
		long answered = System.currentTimeMillis() + 1000;
		idleUntil(() -> System.currentTimeMillis() > answered);
		// Tapping the amount field makes the keypad type into it instead of into the code.
		input.findViewById(R.id.mInputMoneyTV).performClick();
		press(input, "88");
		assertEquals("88", ((TextView) input.findViewById(R.id.mInputMoneyTV)).getText().toString());
		input.findViewById(R.id.mCommitBtn).performClick();
		PaymentDetailForService1Activity bill = chooseSort(input);
		assertEquals("2", bill.getIntent().getStringExtra("shopid"));
		idleUntil(() -> "南山数码生活馆".equals(((TextView) bill.findViewById(R.id.mTvShopName)).getText().toString()));
		assertEquals("7.04", ((TextView) bill.findViewById(R.id.mTvZgfx)).getText().toString());
	}

	/** 商品订单付清后(如 ConfirmOrderAdapter 所开)的结果页: 订单有抽奖机会时弹出抽奖。 */
	@Test
	public void goodsOrderPaidShowsTheLottery() throws Exception {
		// ordertype "1" marks a goods order. payid "1" belongs to the signed-in user, so the
		// result page shows the lottery.
		Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("ordertype", "1").putExtra("payid", "1").putExtra("paytype", "0");
		PaymentResultForServiceActivity result = Robolectric.buildActivity(PaymentResultForServiceActivity.class, intent).setup().get();
		idleUntil(() -> result.findViewById(R.id.cjTotal) != null);
		assertEquals("2", ((TextView) result.findViewById(R.id.cjTotal)).getText().toString());
		// 不是自己的支付单
		intent.putExtra("payid", "99");
		Robolectric.buildActivity(PaymentResultForServiceActivity.class, intent).setup();
		idleUntil(() -> "支付记录不存在".equals(MyOrderTest.toast()));
	}

	/** 付 6000 元: 超过 5000 不显示微信, 付款方式换成 POS 机刷卡, 付款后到结果页而不是微信支付页。 */
	@Test
	public void overFiveThousandPaysByPos() throws Exception {
		PaymentDetailForService1Activity bill = bill("6000");
		idleUntil(() -> "￥6000.00元".equals(((TextView) bill.findViewById(R.id.mTvHj)).getText().toString()));
		// Above 5000 the WeChat option is hidden.
		assertEquals(View.GONE, bill.findViewById(R.id.mLyWeixinTB).getVisibility());
		bill.findViewById(R.id.mPayBtn).performClick();
		idleUntil(() -> shadowOf(bill).peekNextStartedActivity() != null);
		Intent result = shadowOf(bill).getNextStartedActivity();
		assertEquals(PaymentResultForServiceActivity.class.getName(), result.getComponent().getClassName());
		// The POS path reports paytype "3" to the result page.
		assertEquals("3", result.getStringExtra("paytype"));
	}
}

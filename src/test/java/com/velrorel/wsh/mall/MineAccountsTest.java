/*
 * Robolectric tests of the mine page and the account screens: balance and gold-pea bills by day
 * and month, commissions of recommended shops, and the signed-out and unknown-user cases. Pages
 * are reached by clicking from the main activity or built directly, and the page a click starts is
 * obtained through MallStart.next. The static helpers mine, appKey and toast are shared with other
 * test classes. Most checks wait until fixture data has been rendered, then compare text views or
 * child counts.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.MainActivity;
import com.velrorel.wsh.mall.activity.MainMoneyActivity;
import com.velrorel.wsh.mall.activity.mine.AccountActivity;
import com.velrorel.wsh.mall.activity.mine.AccountCommissionActivity;
import com.velrorel.wsh.mall.activity.mine.AccountMoneyActivity;
import com.velrorel.wsh.mall.activity.mine.AccountMoneyMonthActivity;
import com.velrorel.wsh.mall.activity.mine.AccountPeasActivity;
import com.velrorel.wsh.mall.activity.mine.AccountPeasMonthActivity;
import com.velrorel.wsh.mall.activity.mine.ShopListsActivity;
import com.velrorel.wsh.mall.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/**
 * 我的页面与账户: 余额、金豆的账单, 佣金, 返现。
 */
@RunWith(RobolectricTestRunner.class)
public class MineAccountsTest extends MallTestBase {

	@Before
	public void app() {
		// Runs before every test so the account pages have an app id and key; signing in is left
		// to each test because one test must run signed out.
		appKey();
	}

	/** Splash 取到的 appid 与 appkey。 */
	static void appKey() {
		// Static so other test classes, such as the collect tests, can restore the same app id and
		// key.
		restoreAppKey();
	}

	/** “我的”页面, 由 MainActivity 的“我的”打开。 */
	static Activity mine() throws Exception {
		// Builds the main activity fully set up and reaches the mine page by clicking its button;
		// MallStart.next returns the activity that click started.
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_mine).performClick();
		return MallStart.next(main, MainMoneyActivity.class);
	}

	/** 最近一个 showCustomToast 的文字。 */
	static String toast(Activity activity) {
		// Walks every fragment and keeps the text of the last one whose view holds mTextTV, so the
		// most recently added toast wins; with none it returns an empty string, which callers wait
		// past with length() > 0.
		String text = "";
		if (((FragmentActivity) activity).getSupportFragmentManager().getFragments() == null) {
			return text;
		}
		for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
			if (f != null && f.getView() != null && f.getView().findViewById(R.id.mTextTV) != null) {
				text = ((TextView) f.getView().findViewById(R.id.mTextTV)).getText().toString();
			}
		}
		return text;
	}

	@Test
	public void minePageShowsTheUserAndOpensTheAccount() throws Exception {
		signIn();
		Activity main = mine();
		// Waits on the balance text as the sign that the user data has loaded; the name and peas
		// texts are then checked from the same load.
		idleUntil(() -> MallStart.texts(main).contains("余额：100.00元"));
		assertTrue(MallStart.texts(main).contains("小明"));
		assertTrue(MallStart.texts(main).contains("金豆：500"));
		// 下级人数与资料是否完整
		assertEquals("3", MyApp.userInfo.getSonsuser());
		assertEquals(0, MyApp.userInfo.getZiliaostatus());
		assertEquals("请完善个人资料: 头像、性别、年龄", MyApp.userInfo.getZiliaowarning());
		main.findViewById(R.id.mTvAccount).performClick();
		Activity account = MallStart.next(main, AccountActivity.class);
		idleUntil(() -> "100.00".equals(((TextView) account.findViewById(R.id.balance)).getText().toString()));
		assertEquals("26.70", ((TextView) account.findViewById(R.id.balanceIncome)).getText().toString());
		assertEquals("500", ((TextView) account.findViewById(R.id.mine_peas)).getText().toString());
	}

	@Test
	public void signedOutTheMinePageAsksForSignIn() throws Exception {
		// Removing the stored user makes the page start signed out; clicking the account entry
		// must then show a dialog and start no activity.
		PreferencesUtils.delUserInfoFromShared_f(RuntimeEnvironment.getApplication());
		Activity main = mine();
		assertEquals(View.VISIBLE, main.findViewById(R.id.mLoginLayout).getVisibility());
		main.findViewById(R.id.mTvAccount).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static int rows(Activity activity, int id) {
		// Counts only the direct children of a layout the bill page fills row by row; nested views
		// are not counted.
		return ((ViewGroup) activity.findViewById(id)).getChildCount();
	}

	@Test
	public void balanceBillByDayAndMonth() throws Exception {
		signIn();
		Activity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
		account.findViewById(R.id.bDetailLayout).performClick();
		Activity bill = MallStart.next(account, AccountMoneyActivity.class);
		// Day and month panes are filled separately, so all three layouts are awaited together
		// before any text is read.
		idleUntil(() -> rows(bill, R.id.jinLeftChildLayout) == 2 && rows(bill, R.id.zuoLeftChildLayout) == 2 && rows(bill, R.id.jinLeftLayouts) > 0);
		assertEquals("100.00", text(bill, R.id.cashMoneys));
		assertEquals("12.50", text(bill, R.id.accountSRTv));
		assertEquals("20.00", text(bill, R.id.yDayZCTv));
		// 日账单4天, 月账单按月
		assertEquals(4, rows(bill, R.id.jinLeftLayouts));
		bill.findViewById(R.id.right).performClick();
		ViewGroup months = (ViewGroup) bill.findViewById(R.id.jinLeftLayout);
		// 月账单由它自己的请求填入
		idleUntil(() -> months.getChildCount() > 0);
		// The last child of the month list is the earliest month.
		months.getChildAt(months.getChildCount() - 1).findViewById(R.id.todayLayoutTag).performClick();
		Activity month = MallStart.next(bill, AccountMoneyMonthActivity.class);
		idleUntil(() -> text(month, R.id.balanceTotal).length() > 0);
		// 最早的月份有 40 天前的购物返利 10.00 与购物 19.90
		assertEquals("10.00", text(month, R.id.textView01));
		assertEquals("19.90", text(month, R.id.textView05));
	}

	@Test
	public void peasBillByDayAndMonth() throws Exception {
		signIn();
		Activity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
		account.findViewById(R.id.pDetailLayout).performClick();
		Activity bill = MallStart.next(account, AccountPeasActivity.class);
		idleUntil(() -> rows(bill, R.id.jinLeftChildLayout) == 3 && rows(bill, R.id.zuoLeftChildLayout) == 2);
		assertEquals("500", text(bill, R.id.cashMoneys));
		assertEquals("60", text(bill, R.id.grandMoney));
		assertEquals("28", text(bill, R.id.accountSRTv));
		bill.findViewById(R.id.right).performClick();
		ViewGroup months = (ViewGroup) bill.findViewById(R.id.jinLeftLayout);
		// 月账单由它自己的请求填入
		idleUntil(() -> months.getChildCount() > 0);
		// Unlike the balance bill, the first month in the list is opened here.
		months.getChildAt(0).findViewById(R.id.todayLayoutTag).performClick();
		Activity month = MallStart.next(bill, AccountPeasMonthActivity.class);
		idleUntil(() -> text(month, R.id.textView6).length() > 0);
		assertEquals("30", text(month, R.id.textView6));
	}

	@Test
	public void anAccountTheServerDoesNotKnowIsRefused() throws Exception {
		signIn();
		// The id is changed after signing in, to one the fixture server does not know, so the
		// account page's own request is refused.
		MyApp.userInfo.setId("99");
		Activity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
		idleUntil(() -> toast(account).length() > 0);
		assertEquals("用户不存在", toast(account));
	}

	@Test
	public void commissionsOfTheRecommendedShops() throws Exception {
		signIn();
		Activity main = mine();
		main.findViewById(R.id.mTvShopList).performClick();
		ShopListsActivity shops = MallStart.next(main, ShopListsActivity.class);
		idleUntil(() -> "2.30".equals(text(shops, R.id.mYongjinTV)));
		// 推荐中与已入驻两页, 各两家
		for (Fragment page : new java.util.ArrayList<>(shops.getSupportFragmentManager().getFragments())) {
			if (page.getView() == null) {
				continue;// Glide 的 fragment
			}
			ListView list = (ListView) page.getView().findViewById(R.id.mXListView);
			idleUntil(() -> MallStart.items(list) == 2);
		}
		assertTrue(MallStart.texts(shops).contains("待审核"));
		// 南山数码生活馆: 只算用户 1 的佣金, 不算另一位推荐人的
		assertTrue(MallStart.texts(shops), MallStart.texts(shops).contains("2.20"));
		shops.findViewById(R.id.mMingxiTV).performClick();
		Activity commission = MallStart.next(shops, AccountCommissionActivity.class);
		ListView list = (ListView) commission.findViewById(R.id.mine_commission_listview);
		// Four commission rows are awaited together with a goods name, so the rows are filled in
		// and not only counted.
		idleUntil(() -> MallStart.items(list) == 4 && MallStart.texts(commission).contains("蓝牙耳机"));
		String texts = MallStart.texts(commission);
		assertTrue(texts, texts.contains("2.30") && texts.contains("蓝牙耳机") && texts.contains("每日坚果礼盒"));
	}
}

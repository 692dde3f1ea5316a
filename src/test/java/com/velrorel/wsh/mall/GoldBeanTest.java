/*
 * Checks the gold-bean screens of a signed-in user in Robolectric: balance and income pages, the
 * subordinate list, the rankings and their word-guide page, the exchange records with one
 * shipment's detail, and the gift-sponsor form. Screens are reached by clicking entries and taking
 * the next started activity through MallStart.next, with fromMine hosting the mine fragment as a
 * starting point. The static helpers text, menu and listWith read labels, pick an item from a
 * title bar's popup menu and find a list by the text of its rows; GiftExchangeTest reuses text and
 * the setup. Prompts are read through GiftExchangeTest.toast.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.mine.goldbean.ExchangeGiftActivity;
import com.velrorel.wsh.mall.activity.mine.goldbean.GiftExchangeRecordActivity;
import com.velrorel.wsh.mall.activity.mine.goldbean.GoldBeanRanKingActivity;
import com.velrorel.wsh.mall.activity.mine.goldbean.GoldLatelyActivity;
import com.velrorel.wsh.mall.activity.mine.goldbean.GoldTodayActivity;
import com.velrorel.wsh.mall.activity.mine.goldbean.MyGoldBeanActivity;
import com.velrorel.wsh.mall.activity.mine.goldbean.RanKingActivity;
import com.velrorel.wsh.mall.activity.mine.goldbean.SpeechYiActivity;
import com.velrorel.wsh.mall.activity.mine.goldbean.SponsorGiftActivity;
import com.velrorel.wsh.mall.activity.mine.goldbean.SubordinateActivity;
import com.velrorel.wsh.mall.fragment.MineFragment;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/**
 * 金豆: 我的金豆(今日、昨日、最近收入, 下级), 排行榜与词译, 礼品兑换与兑换记录, 赞助礼品。
 */
@RunWith(RobolectricTestRunner.class)
public class GoldBeanTest extends MallTestBase {

	@Before
	public void signedIn() {
		// Runs before each test here and, through GiftExchangeTest, before each of that class's
		// tests too.
		signIn();
		restoreAppKey();
	}

	/** “我的”页面上点一个入口, 建起它打开的页面。 */
	static <T extends Activity> T fromMine(int entry, Class<T> type) throws Exception {
		// An empty AutoLayoutActivity hosts MineFragment in its content view;
		// executePendingTransactions runs the commit at once, so the fragment's views exist when
		// the entry is looked up by id.
		AutoLayoutActivity host = Robolectric.buildActivity(AutoLayoutActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		host.findViewById(entry).performClick();
		return MallStart.next(host, type);
	}

	static String text(Activity activity, int id) {
		// Searching from the decor view finds any view in the window; the View overload casts to
		// TextView, so the id must name a TextView or a subclass.
		return text(activity.getWindow().getDecorView(), id);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void myBeansShowTotalsAndTheIncomeLists() throws Exception {
		MyGoldBeanActivity mine = fromMine(R.id.mTvGoldBean, MyGoldBeanActivity.class);
		// A non-empty balance shows the answer has arrived before the exact totals are compared.
		idleUntil(() -> text(mine, R.id.mGoldBeanNumberTV).length() > 0);
		assertEquals("500", text(mine, R.id.mGoldBeanNumberTV));
		assertEquals("60", text(mine, R.id.mLeijiShouruTV));
		assertEquals("28豆", text(mine, R.id.mTodayNumberTV));
		assertEquals("25豆", text(mine, R.id.mXiaNumberTV));

		mine.findViewById(R.id.mTodayLayout).performClick();
		GoldTodayActivity today = MallStart.next(mine, GoldTodayActivity.class);
		ListView todayList = (ListView) today.findViewById(R.id.jin_listview);
		idleUntil(() -> MallStart.items(todayList) > 0);
		assertEquals(2, MallStart.items(todayList));
		assertTrue(MallStart.texts(today).contains("下级贡献"));

		mine.findViewById(R.id.mRecentLayout).performClick();
		GoldLatelyActivity lately = MallStart.next(mine, GoldLatelyActivity.class);
		ListView days = (ListView) lately.findViewById(R.id.jinsan_listview);
		idleUntil(() -> MallStart.items(days) > 0);
		String texts = MallStart.texts(lately);
		// LocalDate's toString gives the year-month-day form the page is expected to print;
		// passing texts as the message makes a failure show what the page held.
		assertTrue(texts, texts.contains(LocalDate.now().minusDays(1) + "") && texts.contains("支出 30 豆"));
		// Neither income list may show the empty-data placeholder.
		assertFalse(texts.contains("暂无数据") || MallStart.texts(today).contains("暂无数据"));

		mine.findViewById(R.id.mXiaLayout).performClick();
		SubordinateActivity xia = MallStart.next(mine, SubordinateActivity.class);
		ListView friends = (ListView) xia.findViewById(R.id.xia_listview);
		idleUntil(() -> MallStart.items(friends) == 3);
		texts = MallStart.texts(xia);
		// The subordinates' order is checked by where each name first appears in the page text.
		assertTrue(texts, texts.indexOf("小美") < texts.indexOf("阿花") && texts.indexOf("阿花") < texts.indexOf("大壮"));
	}

	@Test
	public void aUserTheServerDoesNotKnowIsToldSo() throws Exception {
		// An id the server knows no user for; the page should show the not-found prompt and leave
		// the balance blank.
		MyApp.userInfo.setId("99");
		MyGoldBeanActivity mine = Robolectric.buildActivity(MyGoldBeanActivity.class).setup().get();
		idleUntil(() -> GiftExchangeTest.toast().equals("用户不存在"));
		assertEquals("", text(mine, R.id.mGoldBeanNumberTV));
	}

	/** 点开标题栏“更多”里的一项。 */
	static void menu(Activity activity, int more, String title) {
		activity.findViewById(more).performClick();
		// The popup is the application's most recent popup window; its items are the children of
		// mContentLayout.
		ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mContentLayout);
		for (int i = 0; i < items.getChildCount(); i++) {
			// Every item whose title equals the given one is clicked, not only the first; with no
			// match nothing is clicked.
			if (title.equals(((TextView) items.getChildAt(i).findViewById(R.id.mTitleTV)).getText().toString())) {
				items.getChildAt(i).performClick();
			}
		}
	}

	@Test
	public void rankingsShowMyPlacesAndEachTopList() throws Exception {
		MallStart.launch();
		MyGoldBeanActivity mine = fromMine(R.id.mTvGoldBean, MyGoldBeanActivity.class);
		mine.findViewById(R.id.mRankLable).performClick();
		RanKingActivity ranking = MallStart.next(mine, RanKingActivity.class);
		// A non-empty name shows the ranking data has arrived; the two numbers below are the
		// user's own places.
		idleUntil(() -> text(ranking, R.id.goldBeanRanKingName).length() > 0);
		assertEquals("小明", text(ranking, R.id.goldBeanRanKingName));
		assertEquals("3", text(ranking, R.id.ranKings));
		assertEquals("1", text(ranking, R.id.tiXian));

		ranking.findViewById(R.id.goldBeanTiXian).performClick();
		GoldBeanRanKingActivity top = MallStart.next(ranking, GoldBeanRanKingActivity.class);
		ListView list = (ListView) top.findViewById(R.id.goldBeanKanKingListview);
		idleUntil(() -> MallStart.items(list) > 0);
		String texts = MallStart.texts(top);
		// The check pins the start of the page text: title bar, the list summary, the column
		// label, then ranks 1 and 2 with their amounts, each on its own line.
		assertTrue(texts, texts.startsWith("返回\n全网消费排名\n更多\n[列表 12 项]\n消费数量\n1\n小明\n130\n2\n小美\n80\n"));

		// The word-guide item sits in the ranking page's own more menu, so the menu is opened
		// there rather than on the top list.
		menu(ranking, R.id.affirmRaiseMore, "词译");
		SpeechYiActivity speech = MallStart.next(ranking, SpeechYiActivity.class);
		// The shadow WebView records the last URL loaded, which is compared in full.
		assertEquals("http://web.mall.example/guide/words.html", shadowOf((WebView) speech.findViewById(R.id.webView_ljqs)).getLastLoadedUrl());
	}

	/** 页面里含有这段字的列表。 */
	static ListView listWith(View view, String text) {
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			// A list with no adapter yet ends the loop at once; each row is built fresh by
			// getView, and positions run over the raw adapter, headers included.
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				// Only ViewGroup rows are searched, and a ListView's own children are never
				// descended into.
				if (row instanceof ViewGroup && texts((ViewGroup) row).contains(text)) {
					return list;
				}
			}
		} else if (view instanceof ViewGroup) {
			// Other groups are searched child by child, depth first, and the first list found is
			// returned.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView list = listWith(((ViewGroup) view).getChildAt(i), text);
				if (list != null) {
					return list;
				}
			}
		}
		return null;
	}

	private static String texts(ViewGroup group) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// Each TextView adds its text and a newline, nested groups recurse, other views add
			// nothing; two TextViews showing A and B give "A\nB\n".
			sb.append(child instanceof ViewGroup ? texts((ViewGroup) child) : child instanceof TextView ? ((TextView) child).getText() + "\n" : "");
		}
		return sb.toString();
	}

	@Test
	public void recordsListUnshippedAndShippedGiftsWithTheirDetail() throws Exception {
		ExchangeGiftActivity exchange = Robolectric.buildActivity(ExchangeGiftActivity.class).setup().get();
		menu(exchange, R.id.mMoreLayout, "记录");
		GiftExchangeRecordActivity records = MallStart.next(exchange, GiftExchangeRecordActivity.class);
		// One unshipped record exists before any exchange; GiftExchangeTest expects two after its
		// order.
		idleUntil(() -> text(records, R.id.mPage1TV).equals("未发货(1)"));
		assertEquals("已发货(1)", text(records, R.id.mPage2TV));
		idleUntil(() -> listWith(records.getWindow().getDecorView(), "保温杯") != null);

		// The shipped list with the bag only appears after this tab is clicked.
		records.findViewById(R.id.mPage2TV).performClick();
		idleUntil(() -> listWith(records.getWindow().getDecorView(), "帆布袋") != null);
		ListView shipped = listWith(records.getWindow().getDecorView(), "帆布袋");
		View order = GiftExchangeTest.row(shipped, 0);
		assertEquals("订单号：JD201606010001", text(order, R.id.mOrderNumberTV));
		((ViewGroup) order.findViewById(R.id.mGiftLayout)).getChildAt(0).performClick();
		// Another dialog may be the newest for a while, so the wait also needs mCompanyTV in it.
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.mCompanyTV) != null);
		Dialog detail = ShadowDialog.getLatestDialog();
		assertEquals("顺丰速运", ((TextView) detail.findViewById(R.id.mCompanyTV)).getText().toString());
		assertEquals("SF1000200030", ((TextView) detail.findViewById(R.id.mDanhaoTV)).getText().toString());
		assertEquals("已发货", ((TextView) detail.findViewById(R.id.mStatusTV)).getText().toString());
	}

	@Test
	public void sponsorAGift() throws Exception {
		ExchangeGiftActivity exchange = Robolectric.buildActivity(ExchangeGiftActivity.class).setup().get();
		menu(exchange, R.id.mMoreLayout, "赞助");
		SponsorGiftActivity sponsor = MallStart.next(exchange, SponsorGiftActivity.class);
		// Submitting the empty form first shows the shop-name prompt, the first field checked.
		sponsor.findViewById(R.id.mSubmitBtn).performClick();
		idleUntil(() -> GiftExchangeTest.toast().equals("商家名称不能为空"));
		int[] fields = { R.id.mShopNameET, R.id.mFuzeRenET, R.id.mPhoneET, R.id.mGiftNameET, R.id.mGiftNumET, R.id.mGiftPriceET };
		String[] values = { "海珠水果店", "陈老板", "13900139000", "水果礼盒", "10", "88" };
		// fields and values pair by index: shop name, person in charge, phone, gift name, count 10
		// and price 88.
		for (int i = 0; i < fields.length; i++) {
			((EditText) sponsor.findViewById(fields[i])).setText(values[i]);
		}
		sponsor.findViewById(R.id.mSubmitBtn).performClick();
		idleUntil(() -> GiftExchangeTest.toast().equals("礼品赞助成功"));
		// After the success prompt the sponsor page closes itself.
		idleUntil(sponsor::isFinishing);
	}
}

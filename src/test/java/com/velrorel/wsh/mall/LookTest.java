/*
 * Tests the article part of the earn-money section: listing by category and page, reading for gold
 * beans, sharing, liking, sponsored slots and article search. lookPage reaches the article list
 * from MainActivity, and healthArticle narrows it to one category and opens an article. Several
 * tests therefore meet the same article, listid 12 in the server rows. Its hits, sharenum and
 * goodnum depend on which tests ran before, so assertions read them back from the server or accept
 * either outcome. The static fragment state and the signed-in user are cleared after each test.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.HistorySearchActivity;
import com.velrorel.wsh.mall.activity.MainActivity;
import com.velrorel.wsh.mall.activity.MainMoneyActivity;
import com.velrorel.wsh.mall.activity.makemoney.ArticleWebActivity;
import com.velrorel.wsh.mall.activity.makemoney.LookFragment;
import com.velrorel.wsh.mall.activity.makemoney.LookWebActivity;
import com.velrorel.wsh.mall.bean.ArticleInfo;
import com.velrorel.wsh.mall.server.ServerRows;
import com.velrorel.wsh.mall.view.dialog.ShareDialog;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 赚钱 → 看文章: 文章列表(按类别、分页), 打开文章读到金豆。
 */
@RunWith(RobolectricTestRunner.class)
public class LookTest extends MallTestBase {

	@Before
	public void savedAppKey() {
		// Requests are signed with the saved key, which must be present before the first activity
		// starts.
		restoreAppKey();
	}

	@After
	public void reset() {
		// LookFragment's type and keywords are static; left set, a later test's list would open
		// filtered.
		MyApp.userInfo = null;
		LookFragment.type = 0;
		LookFragment.keywords = "";
	}

	/** MainActivity 的"赚钱"→"看文章"打开的页面。 */
	static Activity lookPage() throws Exception {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_money).performClick();
		main.findViewById(R.id.tv_look).performClick();
		return MallStart.next(main, MainMoneyActivity.class);
	}

	/** 看文章页里选“养生保健”, 打开第一篇。 */
	private static Activity healthArticle(Activity money) throws Exception {
		ListView list = (ListView) money.findViewById(R.id.mXListView);
		// The default list shows ten articles first; checking the category radio reloads it with
		// three.
		idleUntil(() -> MallStart.items(list) == 10);
		((RadioButton) money.findViewById(R.id.rb_ysbj)).setChecked(true);
		idleUntil(() -> MallStart.items(list) == 3);
		// The click position counts the list's header rows as well as its entries.
		list.performItemClick(null, 3, 3);
		return MallStart.next(money, LookWebActivity.class);
	}

	@Test
	public void articlesByTypeAndPage() throws Exception {
		Activity money = lookPage();
		ListView list = (ListView) money.findViewById(R.id.mXListView);
		idleUntil(() -> MallStart.items(list) == 10);
		assertEquals("蓝牙耳机怎么配对", title(list, 0));
		ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list);
		// The footer click loads page 2, adding two articles to the ten.
		footer.getChildAt(0).performClick();
		idleUntil(() -> MallStart.items(list) == 12);
		((RadioButton) money.findViewById(R.id.rb_mrbk)).setChecked(true);
		// Switching category replaces the list with that category's three articles.
		idleUntil(() -> MallStart.items(list) == 3);
		assertEquals("香蕉为什么是弯的", title(list, 2));
		// 打开文章
		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(money).getNextStartedActivity();
		assertEquals(ArticleWebActivity.class.getName(), intent.getComponent().getClassName());
		// The entry at position 1 opens ArticleWebActivity with id 11.
		assertEquals("11", intent.getStringExtra("id"));
	}

	@Test
	public void readingAnArticleCreditsItsGoldBeansOnce() throws Exception {
		signIn();
		// The balance is read first because other tests change user 1's beans.
		int beans = Integer.parseInt(ServerRows.find("user", "id", "1").get("ylmjindou"));
		Intent intent = new Intent().putExtra("id", "3").putExtra("url", "http://web.mall.example/read/3.html");
		Activity read = Robolectric.buildActivity(ArticleWebActivity.class, intent).setup().get();
		// The first open of the article credits 5 beans.
		idleUntil(() -> HomeTest.dialogText().contains("金豆数量+5"));
		assertEquals(String.valueOf(beans + 5), ServerRows.find("user", "id", "1").get("ylmjindou"));
		// A second open only raises hits, to 62, and the balance stays at +5, so the reward is
		// given once.
		Robolectric.buildActivity(ArticleWebActivity.class, intent).setup();
		idleUntil(() -> "62".equals(ServerRows.find("article", "listid", "3").get("hits")));
		assertEquals(String.valueOf(beans + 5), ServerRows.find("user", "id", "1").get("ylmjindou"));
	}

	@Test
	public void lookWebArticleReadThenSharedToMoments() throws Exception {
		signIn();
		int beans = Integer.parseInt(ServerRows.find("user", "id", "1").get("ylmjindou"));
		Activity money = lookPage();
		Activity look = healthArticle(money);
		ListView list = (ListView) money.findViewById(R.id.mXListView);
		// The user header, a sponsored slot and the reward dialog come from separate requests, so
		// all three are awaited together.
		idleUntil(() -> MallStart.texts(look).contains("Hi,小明") && MallStart.texts(look).contains("商城公众号")
				&& HomeTest.dialogText().contains("金豆数量+5\n为上级贡献+1"));
		String texts = MallStart.texts(look);
		// Title, time and category appear in this order in the page text.
		assertTrue(texts, texts.contains("早睡早起的好处\n2017-02-28 09:00\n养生保健\n"));
		// 阅读数: 同一类里别的测试也会打开这篇
		assertTrue(texts, texts.contains("阅读 " + ServerRows.find("article", "listid", "12").get("hits") + "\n已发送 6"));
		// 今日与累计的金豆: 与读文章的请求同时发出, 先到的不一定是哪个(这次的 5 算进去或没算进去)
		int today = income(true), all = income(false);
		// The either-or check tolerates both request orders: with or without this read's 5 beans
		// in both totals.
		assertTrue(texts, texts.contains("Hi,小明\n" + today + "\n" + all + "\n")
				|| texts.contains("Hi,小明\n" + (today - 5) + "\n" + (all - 5) + "\n"));
		assertTrue(texts, texts.contains("商城公众号\n关注领优惠券\n"));
		// 分享到朋友圈
		look.findViewById(R.id.mLyShare).performClick();
		// Sharing to moments adds 10 beans, 15 above the start in total, and raises the share
		// count from 6 to 7 on the page and on the server.
		ShadowDialog.getLatestDialog().findViewById(R.id.img_wx_pyq).performClick();
		idleUntil(() -> HomeTest.dialogText().contains("金豆数量+10"));
		assertTrue(MallStart.texts(look).contains("已发送 7"));
		assertEquals(String.valueOf(beans + 15), ServerRows.find("user", "id", "1").get("ylmjindou"));
		assertEquals("7", ServerRows.find("article", "listid", "12").get("sharenum"));
		// 更多: 回到文章列表, 按推荐(赞多的在前)
		look.findViewById(R.id.mTvMore).performClick();
		// The article page's result is passed to the money page by hand; the list then reloads
		// ordered by likes.
		shadowOf(money).receiveResult(look.getIntent(), Activity.RESULT_OK, shadowOf(look).getResultIntent());
		idleUntil(() -> MallStart.items(list) == 10 && "早睡早起的好处".equals(title(list, 0)));
		assertEquals("猫主子的日常", title(list, 1));
	}

	/** 用户 2 (小红): 用户 1 第一次读这篇的奖励留给上面的测试。 */
	@Test
	public void searchAndLikeFromTheArticlePage() throws Exception {
		new ProfileTest().signInXiaohong();
		Activity money = lookPage();
		Activity look = healthArticle(money);
		ListView list = (ListView) money.findViewById(R.id.mXListView);
		idleUntil(() -> MallStart.texts(look).contains("赞 50"));
		// 赞: 每人每篇一次; 再打开时显示已赞
		look.findViewById(R.id.mViewZan).performClick();
		idleUntil(() -> MallStart.texts(look).contains("赞 51"));
		look.findViewById(R.id.mViewZan).performClick();
		idleUntil(() -> HomeTest.dialogText().contains("您已经赞过了"));
		// The server count rose only once, to 51.
		assertEquals("51", ServerRows.find("article", "listid", "12").get("goodnum"));
		Activity again = Robolectric.buildActivity(LookWebActivity.class, look.getIntent()).setup().get();
		idleUntil(() -> MallStart.texts(again).contains("赞 51"));
		// A fresh page for the same article shows the liked icon.
		assertEquals(R.drawable.kwz_zan, shadowOf(((ImageView) again.findViewById(R.id.mImgZan)).getBackground()).getCreatedFromResId());
		// 点中间的推广位: 打开它的网址, 记下这次点击
		idleUntil(() -> MallStart.texts(look).contains("商城公众号"));
		look.findViewById(R.id.mImgAd2).performClick();
		// The middle slot opens its URL, and the server logs one spreadclick row.
		assertEquals("http://web.mall.example/sale.html", shadowOf(look).getNextStartedActivity().getDataString());
		idleUntil(() -> ServerRows.table("spreadclick").size() == 1);
		// 搜索: 热门词, 输入后的联想, 选中后文章列表只剩标题含它的
		look.findViewById(R.id.mLySearch).performClick();
		Activity search = MallStart.next(look, HistorySearchActivity.class);
		idleUntil(() -> MallStart.texts(search).contains("养生"));
		((EditText) search.findViewById(R.id.history_search_neirong)).setText("怎么");
		ListView hints = (ListView) search.findViewById(R.id.history_listview_visible);
		// Three hints appear for the typed text. Position 0 picks the keyword and finishes the
		// search page with a result.
		idleUntil(() -> hints.getCount() == 3);
		assertTrue(MallStart.texts(search).contains("搜索  ''怎么'' 关键字"));
		hints.performItemClick(null, 0, 0);
		assertTrue(search.isFinishing());
		// Results are passed back by hand: from search to the article page, which finishes too,
		// then from the article page to the list. The list is then filtered to the two titles
		// containing the keyword.
		shadowOf(look).receiveResult(search.getIntent(), Activity.RESULT_OK, null);
		assertTrue(look.isFinishing());
		shadowOf(money).receiveResult(look.getIntent(), Activity.RESULT_OK, shadowOf(look).getResultIntent());
		idleUntil(() -> MallStart.items(list) == 2);
		assertEquals("蓝牙耳机怎么配对", title(list, 0));
		assertEquals("洗衣液怎么用更省", title(list, 1));
	}

	@Test
	public void unknownArticleAndSharingSignedOut() throws Exception {
		Intent intent = new Intent().putExtra("id", "99").putExtra("url", "http://web.mall.example/read/99.html");
		Robolectric.buildActivity(ArticleWebActivity.class, intent).setup();
		// For an unknown article id, the server's message shows in the app's dialog.
		idleUntil(() -> HomeTest.dialogText().contains("该文章不存在"));
		// 没登录: 分享到朋友圈只提示登录
		intent = new Intent().putExtra("id", "4").putExtra("url", "http://web.mall.example/read/4.html");
		Activity read = Robolectric.buildActivity(ArticleWebActivity.class, intent).setup().get();
		// The share click is repeated inside the wait until a ShareDialog is the latest dialog.
		idleUntil(() -> {
			read.findViewById(R.id.mLyShare).performClick();
			return ShadowDialog.getLatestDialog() instanceof ShareDialog;
		});
		ShadowDialog.getLatestDialog().findViewById(R.id.img_wx_pyq).performClick();
		idleUntil(() -> HomeTest.dialogText().contains("登录后分享可获得金豆哦！"));
		// Signed out, sharing only asks to sign in, and sharenum stays 4.
		assertEquals("4", ServerRows.find("article", "listid", "4").get("sharenum"));
	}

	/** 账单里用户 1 今天的或全部的收入。 */
	private static int income(boolean today) {
		// Sums user 1's positive bill amounts. With today set, only rows whose day is "0" count;
		// otherwise all of them do. For example, +5 on day 0, +10 on day 1 and −3 on day 0 give 5
		// for today and 15 for all.
		int sum = 0;
		for (Map<String, String> bill : ServerRows.table("jdbill")) {
			int num = Integer.parseInt(bill.get("num"));
			if ("1".equals(bill.get("userid")) && num > 0 && (!today || "0".equals(bill.get("day")))) {
				sum += num;
			}
		}
		return sum;
	}

	private static String title(ListView list, int item) {
		// ListView positions include header rows, so the entry index is shifted by
		// getHeaderViewsCount.
		return ((ArticleInfo) list.getItemAtPosition(list.getHeaderViewsCount() + item)).getName();
	}

	/** 没登录: 文章页不取推广位, 点"关注"与中间、底部的推广位什么也不打开。 */
	@Test
	public void spreadSlotsSignedOutOpenNothing() throws Exception {
		Activity money = lookPage();
		Activity look = healthArticle(money);
		// All three slots are clicked before the check, so any one of them starting an activity
		// fails the test.
		look.findViewById(R.id.mTvAd1Gz).performClick();
		look.findViewById(R.id.mImgAd2).performClick();
		look.findViewById(R.id.mRlyAd3).performClick();
		assertNull(shadowOf(look).getNextStartedActivity());
	}
}

/*
 * Robolectric tests of the collect page, covering collected goods and shops. A setup posts three
 * goods and two shops to the fixture server, and each test then opens the page from the mine page
 * and drives it through clicks. list, count and row find a page's ListView among the activity's
 * fragments and build row views straight from its adapter, while search and sure find the search
 * fragment by tag and the confirm dialog by its button. Waits treat count's -1 and sure's false as
 * "not ready yet", and MallServer tables are read back to check what a removal left on the server.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.goods.GoodDetailActivity;
import com.velrorel.wsh.mall.activity.goods.StoreMainActivity;
import com.velrorel.wsh.mall.activity.mine.MyCollecttionGoodsListActivity;
import com.velrorel.wsh.mall.activity.mine.MyScSjlbFragment;
import com.velrorel.wsh.mall.activity.mine.MyScSplbFragment;
import com.velrorel.wsh.mall.server.MallServer;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * 我的收藏: 收藏的商品与店铺, 搜索、打开、取消收藏。
 */
@RunWith(RobolectricTestRunner.class)
public class CollectTest extends MallTestBase {

	/**
	 * Base address of the collect endpoints; the setup posts the add-goods and add-shop parameter
	 * maps to it.
	 */
	private static final String URL = "http://app.example/index.php/App/UserCollect/";

	/** 小明收藏了三件商品(1 每日坚果礼盒, 9 快充数据线, 11 蓝牙耳机)和两家店(1, 2), 经商品页与店铺页同样的请求。 */
	@Before
	public void collected() throws Exception {
		// Order matters: the app key is restored before signing in, and both collect tables are
		// emptied before posting, so every test starts from exactly three goods and two shops
		// whatever earlier tests left.
		MineAccountsTest.appKey();
		signIn();
		MallServer.rows("goodscollect").clear();
		MallServer.rows("shopcollect").clear();
		// Posting order sets the list order, because the page lists newest first: goods 11 becomes
		// row 0, goods 9 row 1 and goods 1 row 2, and for shops, shop 2 comes before shop 1.
		for (String goodsid : new String[] { "1", "9", "11" }) {
			post(URL, HttpParamsMapUtils.addGoodsCollect("1", goodsid));
		}
		for (String shopid : new String[] { "1", "2" }) {
			post(URL, HttpParamsMapUtils.addShopCollect("1", shopid));
		}
	}

	/** 从“我的”页面打开我的收藏。 */
	private static MyCollecttionGoodsListActivity open() throws Exception {
		Activity main = MineAccountsTest.mine();
		main.findViewById(R.id.mTvCollect).performClick();
		return MallStart.next(main, MyCollecttionGoodsListActivity.class);
	}

	/** 收藏页里某一页(商品或店铺)的列表。 */
	private static ListView list(FragmentActivity activity, Class<? extends Fragment> page) {
		// Takes the first fragment of the given class that already has a view; it returns null
		// while that page is not created yet, and count turns that null into -1.
		for (Fragment f : fragments(activity)) {
			if (page.isInstance(f) && f.getView() != null) {
				return (ListView) f.getView().findViewById(R.id.myscXListView);
			}
		}
		return null;
	}

	/** 收藏页的搜索框里搜 text。 */
	private static void search(MyCollecttionGoodsListActivity sc, String text) throws Exception {
		// Clicking the search bar adds a fragment tagged searchSclb, and both the fragment and its
		// view must exist before the edit box can be looked up, hence the two-part wait.
		sc.findViewById(R.id.mspsjSearchLayout).performClick();
		idleUntil(() -> sc.getSupportFragmentManager().findFragmentByTag("searchSclb") != null
				&& sc.getSupportFragmentManager().findFragmentByTag("searchSclb").getView() != null);
		View search = sc.getSupportFragmentManager().findFragmentByTag("searchSclb").getView();
		((EditText) search.findViewById(R.id.mContentETss)).setText(text);
		search.findViewById(R.id.mSearchBTN).performClick();
	}

	private static int count(FragmentActivity activity, Class<? extends Fragment> page) {
		ListView list = list(activity, page);
		// Returns -1 while the list is missing, has no adapter or is not visible, so wait
		// conditions such as count == 3 stay false instead of throwing until the page has loaded.
		return list == null || list.getAdapter() == null || list.getVisibility() != View.VISIBLE ? -1 : MallStart.items(list);
	}

	/** 列表第 i 行(不计表头)的视图, 由列表的适配器做出。 */
	private static View row(FragmentActivity activity, Class<? extends Fragment> page, int i) {
		ListView list = list(activity, page);
		// Asks the adapter for a fresh view (no convertView) at i plus the header count, so the
		// row is built even if it is not laid out; with one header, i = 0 means adapter position
		// 1.
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	@Test
	public void collectedGoodsSearchedAndOpened() throws Exception {
		MyCollecttionGoodsListActivity sc = open();
		idleUntil(() -> count(sc, MyScSplbFragment.class) == 3);
		// 新收藏的在前
		View first = row(sc, MyScSplbFragment.class, 0);
		assertEquals("蓝牙耳机", text(first, R.id.splb_namedes));
		assertEquals("南山数码生活馆", text(first, R.id.splb_spname));
		assertEquals("￥199.00", text(first, R.id.splb_xj));
		// 搜索“坚果”
		search(sc, "坚果");
		idleUntil(() -> count(sc, MyScSplbFragment.class) == 1);
		View nuts = row(sc, MyScSplbFragment.class, 0);
		assertEquals("每日坚果礼盒", text(nuts, R.id.splb_namedes));
		// 打开商品
		nuts.findViewById(R.id.mysc_splb).performClick();
		// Only the intent is read here, its target class and goodsid; the detail activity itself
		// is not created.
		Intent goods = shadowOf(sc).getNextStartedActivity();
		assertEquals(GoodDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("1", goods.getStringExtra("goodsid"));
	}

	@Test
	public void aCollectedGoodsRemoved() throws Exception {
		MyCollecttionGoodsListActivity sc = open();
		idleUntil(() -> count(sc, MyScSplbFragment.class) == 3);
		// Row 1 is goods 9 in the newest-first order; cancelling it must leave goods 1 and 11 on
		// the server in posting order and two rows on the page.
		row(sc, MyScSplbFragment.class, 1).findViewById(R.id.Linear_cancel_sj).performClick();// 快充数据线
		// sure returns false until the dialog's confirm button exists, so the wait keeps idling
		// until the dialog is shown and then clicks it once.
		idleUntil(() -> sure(sc));
		idleUntil(() -> MallServer.rows("goodscollect").size() == 2 && count(sc, MyScSplbFragment.class) == 2);
		assertEquals("1", MallServer.rows("goodscollect").get(0).get("goodsid"));
		assertEquals("11", MallServer.rows("goodscollect").get(1).get("goodsid"));
	}

	@Test
	public void collectedShopsOpenedAndRemoved() throws Exception {
		MyCollecttionGoodsListActivity sc = open();
		// Switches to the shop page, where row 0 is shop 2, the one collected last.
		sc.findViewById(R.id.sjlb).performClick();
		idleUntil(() -> count(sc, MyScSjlbFragment.class) == 2);
		View first = row(sc, MyScSjlbFragment.class, 0);
		assertEquals("南山数码生活馆", text(first, R.id.sjlb_titlename));
		first.findViewById(R.id.mysc_sjlb).performClick();
		assertEquals("2", MallStart.next(sc, StoreMainActivity.class).getIntent().getStringExtra("shopid"));
		// Baseline of refresh broadcasts sent so far; the count is cumulative for the application,
		// so only an increase marks the broadcast caused by this removal.
		long refreshes = refreshes();
		row(sc, MyScSjlbFragment.class, 1).findViewById(R.id.Linear_cancel).performClick();// 天河优选超市
		idleUntil(() -> sure(sc));
		idleUntil(() -> MallServer.rows("shopcollect").size() == 1 && count(sc, MyScSjlbFragment.class) == 1);
		assertEquals("2", MallServer.rows("shopcollect").get(0).get("shopid"));
		// 提示框一秒后消失时才发出刷新收藏页的广播: 等它发完、刷新答完, 不留给下一个测试
		idleUntil(() -> refreshes() > refreshes);
		idleUntilAnswered();
	}

	/** 在别处已取消的收藏再取消: 服务器答“您还没有收藏”, 列表不变。 */
	@Test
	public void removingWhatIsNoLongerCollected() throws Exception {
		MyCollecttionGoodsListActivity sc = open();
		idleUntil(() -> count(sc, MyScSplbFragment.class) == 3);
		// Emptying the server table behind the page makes the next cancel hit a goods that is no
		// longer collected, while the page still shows three rows.
		MallServer.rows("goodscollect").clear();
		row(sc, MyScSplbFragment.class, 0).findViewById(R.id.Linear_cancel_sj).performClick();
		idleUntil(() -> sure(sc));
		idleUntil(() -> MineAccountsTest.toast(sc).length() > 0);
		assertEquals("您还没有收藏", MineAccountsTest.toast(sc));
		// Three rows remain because the server refused the removal.
		assertEquals(3, count(sc, MyScSplbFragment.class));
	}

	/** 发给收藏页的刷新广播 (splb_tofragment) 的个数。 */
	private static long refreshes() {
		// Counts every broadcast with this action the application has sent in the test so far, not
		// just new ones.
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(intent -> "splb_tofragment".equals(intent.getAction())).count();
	}

	private static java.util.List<Fragment> fragments(FragmentActivity activity) {
		java.util.List<Fragment> list = activity.getSupportFragmentManager().getFragments();
		// getFragments can yield null before any fragment was added; an empty list lets callers
		// loop without a null check.
		return list == null ? new java.util.ArrayList<Fragment>() : list;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** 点取消收藏对话框(MySclbDialog)的“确定”。 */
	private static boolean sure(FragmentActivity activity) {
		for (Fragment f : fragments(activity)) {
			// Clicks the confirm button of the first fragment view that holds one and returns
			// true; false tells the waiting caller the dialog is not shown yet.
			if (f != null && f.getView() != null && f.getView().findViewById(R.id.mqdBtn) != null) {
				f.getView().findViewById(R.id.mqdBtn).performClick();
				return true;
			}
		}
		return false;
	}

	/** 在商品页取消收藏, 回到收藏页: 那件商品已不在列表里; 再搜索, 每件只列一次。 */
	@Test
	public void aGoodsUncollectedOnItsPageLeavesTheListOnce() throws Exception {
		Activity main = MineAccountsTest.mine();
		main.findViewById(R.id.mTvCollect).performClick();
		idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		// The collect page is built by hand from the started intent so the test keeps its
		// controller, pauses it while the goods page is in front and resumes it afterwards.
		ActivityController<MyCollecttionGoodsListActivity> page = Robolectric.buildActivity(MyCollecttionGoodsListActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		MyCollecttionGoodsListActivity sc = page.get();
		idleUntil(() -> count(sc, MyScSplbFragment.class) == 3);
		// Row 0 is goods 11.
		row(sc, MyScSplbFragment.class, 0).findViewById(R.id.mysc_splb).performClick();// 蓝牙耳机
		page.pause();
		Activity goods = MallStart.next(sc, GoodDetailActivity.class);
		// Waits until the detail text has loaded and every request is answered, so the collect
		// button acts on a fully loaded page.
		idleUntil(() -> MallStart.texts(goods).contains("晒单("));
		idleUntilAnswered();
		goods.findViewById(R.id.mCollectLayout).performClick();
		// The paused collect page must still drop to two rows while the goods page is in front.
		idleUntil(() -> MallServer.rows("goodscollect").size() == 2 && count(sc, MyScSplbFragment.class) == 2);
		goods.finish();
		page.resume();
		search(sc, "坚果");
		// Waits for the actual search result, not just a non-empty list, then after all answers
		// asserts exactly one row, so a late refresh must not add the same goods again.
		idleUntil(() -> count(sc, MyScSplbFragment.class) >= 1 && "每日坚果礼盒".equals(text(row(sc, MyScSplbFragment.class, 0), R.id.splb_namedes)));
		idleUntilAnswered();
		assertEquals(1, count(sc, MyScSplbFragment.class));
	}
}

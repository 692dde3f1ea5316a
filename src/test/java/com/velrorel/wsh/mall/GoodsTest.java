/*
 * Covers browsing and buying goods in Robolectric: the category page, the goods list with paging,
 * price sort and a city filter, a goods detail with its comments and share box, spec and count
 * choice before adding to cart or buying at once, and collecting. detail opens a goods detail from
 * the first page of the full list, and click, specChosen, toasts and pullUp press views by their
 * text, choose a spec in the purchase dialog, collect shown prompts and simulate a pull-up drag.
 * Server-side effects are read from MallServer.rows tables such as cart, sku and goodscollect; one
 * test sets a sku's stock to zero and then puts it back.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.ClassifyActivity;
import com.velrorel.wsh.mall.activity.goods.GoodDetailActivity;
import com.velrorel.wsh.mall.activity.goods.GoodsListAllActivity;
import com.velrorel.wsh.mall.activity.orders.ConfirmOrderActivity;
import com.velrorel.wsh.mall.server.MallServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 分类、商品列表、商品详情与晒单、规格与数量后加入购物车或立即购买、收藏商品。
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest extends MallTestBase {

	@Before
	public void app() {
		// Only the key is restored here; tests that need a user call signIn themselves.
		restoreAppKey();
	}

	/** 分类页: 选一级分类后点二级分类, 打开该分类的商品列表。 */
	@Test
	public void classifyOpensTheGoodsOfACategory() throws Exception {
		Activity classify = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
		GridView class2 = (GridView) classify.findViewById(R.id.mGvClass2);
		// Three second-level categories must be listed before position 1 is clicked.
		idleUntil(() -> class2.getCount() == 3);
		assertTrue(MallStart.texts(classify).contains("休闲零食"));
		class2.performItemClick(null, 1, 1);
		Activity list = MallStart.next(classify, GoodsListAllActivity.class);
		GridView grid = grid(list);
		idleUntil(() -> grid.getCount() > 0);
		assertEquals(2, grid.getCount());
		// Only the first two characters of tv_qb are compared: they are joined with 零食, so any
		// label starting 休闲 gives 休闲零食.
		assertEquals("休闲零食", ((TextView) list.findViewById(R.id.tv_qb)).getText().toString().substring(0, 2) + "零食");
	}

	/** 搜索进入的全部商品: 一页 10 件, 上拉加载其余; 按价格排序后最贵的在前。 */
	@Test
	public void goodsListPagesAndSortsByPrice() throws Exception {
		Intent intent = new Intent().putExtra("keywords", "");
		Activity list = Robolectric.buildActivity(GoodsListAllActivity.class, intent).setup().get();
		GridView grid = grid(list);
		// The first page holds 10 goods; the pull-up loads the other 2, giving 12.
		idleUntil(() -> grid.getCount() == 10);
		pullUp((PullToRefreshGridView) list.findViewById(R.id.ShopGridViewdpgoodsgfq));
		idleUntil(() -> grid.getCount() == 12);
		list.findViewById(R.id.btn_price).performClick();
		// Sorting by price starts again from the first page, so the count drops back to 10 with
		// the dearest first.
		idleUntil(() -> grid.getCount() == 10);
		assertEquals("蓝牙耳机", name(grid, 0));
	}

	/** 定位在广州时只列广州店铺的商品; 城市框里换成深圳, 列深圳的; 换成没有商品的珠海, 显示"暂无商品"。 */
	@Test
	public void goodsListByCity() throws Exception {
		// The city lives in static fields of MyApp; the finally block clears them so later tests
		// are not filtered by city.
		MyApp.local_cityId = "440100";
		MyApp.local_city = "广州市";
		try {
			Activity list = Robolectric.buildActivity(GoodsListAllActivity.class, new Intent().putExtra("keywords", "")).setup().get();
			GridView grid = grid(list);
			idleUntil(() -> grid.getCount() == 5);
			chooseCity(list, 1);// 深圳市
			// Shenzhen also lists 5 goods, so the count alone would not show the switch; the first
			// name is checked too.
			idleUntil(() -> grid.getCount() == 5 && "手机钢化膜".equals(name(grid, 0)));
			chooseCity(list, 2);// 珠海市
			idleUntil(() -> grid.getCount() == 0 && list.findViewById(R.id.mNoGoodLayout).isShown());
		} finally {
			MyApp.local_cityId = null;
			MyApp.local_city = null;
		}
	}

	private static void chooseCity(Activity list, int position) {
		list.findViewById(R.id.btn_city).performClick();
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_city)).performItemClick(null, position, 0);
	}

	/** 详情: 名称、价格、店铺、晒单数、图文详情; 晒单标签一页 10 条, 查看更多后 13 条(种子里 13 条晒单, 其一由订单评价写下); 分享框的扫码分享。 */
	@Test
	public void detailShowsGoodsShopAndComments() throws Exception {
		Activity detail = detail("1");
		String texts = MallStart.texts(detail);
		assertTrue(texts, texts.contains("￥ 9.90") && texts.contains("天河优选超市") && texts.contains("晒单(13)"));
		ListView list = (ListView) detail.findViewById(R.id.mXListView);
		// Header count plus 1 is the second row after the headers, the picture-and-text detail;
		// its WebView's loaded data is compared.
		View web = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);// 图文详情
		assertEquals("<p>精选六种坚果, 每日一小包</p>", shadowOf((WebView) web.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL().data);
		click(list, "晒单(13)");
		// Once the tab opens, the list has 11 rows with the first 10 comments.
		idleUntil(() -> MallStart.items(list) == 11);
		// setSelection scrolls the list so the comment rows are laid out and their text shows up
		// in the page text.
		list.setSelection(2);
		idleUntil(() -> MallStart.texts(detail).contains("第十二条晒单"));
		list.setSelection(list.getCount() - 2);
		// click returns true only when it finds and presses the label, so the condition keeps
		// trying until the more row is on screen and clicked.
		idleUntil(() -> click(list, "查看更多"));
		// 14 rows once the remaining comments are loaded, all 13 now shown.
		idleUntil(() -> MallStart.items(list) == 14);
		list.setSelection(list.getCount() - 2);
		idleUntil(() -> MallStart.texts(detail).contains("味道不错, 就是有点咸"));
		detail.findViewById(R.id.mMoreIV).performClick();
		// ShareTest.menu picks the share item from the menu the more icon opened; the scan-share
		// view then fills tv_sm.
		ShareTest.menu("分享");
		ShadowDialog.getLatestDialog().findViewById(R.id.img_share_sm).performClick();
		assertEquals("扫码和好友一起买每日坚果礼盒", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_sm)).getText().toString());
	}

	/** 选规格"椒盐"、数量加到 2, 加入购物车: 角标(件数)多了 2, 购物车里有这一行; 再打开的详情页也是这个件数。 */
	@Test
	public void specAndCountThenAddToCart() throws Exception {
		signIn();
		Activity detail = detail("1");
		TextView badge = (TextView) detail.findViewById(R.id.mCartNumTV);
		// The badge counts pieces, not cart rows.
		idleUntil(() -> "3".equals(badge.getText().toString()));// 坚果 2 件, 数据线 1 件
		detail.findViewById(R.id.mAddCartBtn).performClick();
		Dialog dialog = specChosen("椒盐");
		// The chosen spec has its own price, 10.90, against the 9.90 the page shows.
		assertEquals("10.90", ((TextView) dialog.findViewById(R.id.purchase_money)).getText().toString());
		ListView specs = (ListView) dialog.findViewById(R.id.purchse_listView);
		// The plus control in the second row of the spec list raises the count from 1 to 2.
		specs.getChildAt(1).findViewById(R.id.mJia).performClick();
		dialog.findViewById(R.id.purchase_button).performClick();
		idleUntil(() -> "5".equals(badge.getText().toString()));
		// The new row is index 2, after the two rows already there; goods 1, sku 2 and count 2
		// joined with bars give "1|2|2".
		Map<String, String> row = MallServer.rows("cart").get(2);
		assertEquals("1|2|2", row.get("goodsid") + "|" + row.get("skuid") + "|" + row.get("num"));
		// 再加一件没有规格的商品: 不带上一件选的规格
		Activity plain = detail("3");
		// A detail page opened afterwards already shows the new total of 5.
		assertEquals("5", ((TextView) plain.findViewById(R.id.mCartNumTV)).getText().toString());
		plain.findViewById(R.id.mAddCartBtn).performClick();
		idleUntil(() -> ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.purchse_listView)).getAdapter() != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.purchase_button).performClick();
		idleUntil(() -> MallServer.rows("cart").stream().anyMatch(r -> "3".equals(r.get("goodsid"))));
		// The plain goods' row has an empty skuid, so no spec from the earlier choice is carried
		// over.
		assertEquals("", MallServer.rows("cart").stream().filter(r -> "3".equals(r.get("goodsid"))).findFirst().get().get("skuid"));
	}

	/** 立即购买: 只选中这一件, 打开确认订单; 超过库存时提示"库存不足"。 */
	@Test
	public void buyNowOpensOrderConfirmation() throws Exception {
		signIn();
		Activity detail = detail("9");
		detail.findViewById(R.id.mRightBuyBtn).performClick();
		Dialog dialog = specChosen("2米");
		dialog.findViewById(R.id.purchase_button).performClick();
		idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
		assertEquals(ConfirmOrderActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		// Buying at once leaves exactly one cart row selected.
		assertEquals(1, MallServer.rows("cart").stream().filter(r -> "1".equals(r.get("selected"))).count());

		// Setting stock to 0 on sku row 3 makes the same purchase fail; 150 is written back at the
		// end.
		MallServer.rows("sku").get(3).put("kucun", "0");
		detail.findViewById(R.id.mRightBuyBtn).performClick();
		specChosen("2米").findViewById(R.id.purchase_button).performClick();
		// toasts reads every shown dialog, so the prompt is found even when another dialog is
		// newer.
		idleUntil(() -> toasts().contains("库存不足"));
		MallServer.rows("sku").get(3).put("kucun", "150");
	}

	/** 收藏商品, 再点取消收藏: 收藏表随之增减。 */
	@Test
	public void collectAndUncollectGoods() throws Exception {
		signIn();
		Activity detail = detail("3");
		detail.findViewById(R.id.mCollectLayout).performClick();
		idleUntil(() -> MallServer.rows("goodscollect").size() == 1);
		assertEquals("3", MallServer.rows("goodscollect").get(0).get("goodsid"));
		// The second click waits until the layout can be clicked again; it then removes the
		// collect row.
		idleUntil(() -> detail.findViewById(R.id.mCollectLayout).isClickable());
		detail.findViewById(R.id.mCollectLayout).performClick();
		idleUntil(() -> MallServer.rows("goodscollect").isEmpty());
	}

	/** 从商品列表点一件商品打开详情, 等它显示出来。 */
	static Activity detail(String goodsid) throws Exception {
		Intent intent = new Intent().putExtra("keywords", "");
		Activity list = Robolectric.buildActivity(GoodsListAllActivity.class, intent).setup().get();
		GridView grid = grid(list);
		// The loop below scans only what the grid holds, so goodsid must be among the first page's
		// 10 goods.
		idleUntil(() -> grid.getCount() == 10);
		int pos = 0;
		while (!goodsid.equals(((com.velrorel.wsh.mall.entity.GoosInfo) grid.getItemAtPosition(pos)).getGoodsid())) {
			pos++;
		}
		// pos serves as both position and row id of the click.
		grid.performItemClick(null, pos, pos);
		Activity detail = MallStart.next(list, GoodDetailActivity.class);
		ListView lv = (ListView) detail.findViewById(R.id.mXListView);
		idleUntil(() -> lv.getAdapter() != null && MallStart.texts(detail).contains("晒单("));
		idleUntilAnswered();
		return detail;
	}

	/** 规格框出来后选那一项。 */
	private static Dialog specChosen(String spec) throws Exception {
		// More than one child in the spec list means the dialog's rows are laid out before a label
		// is searched for.
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.purchse_listView)).getChildCount() > 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		click(dialog.getWindow().getDecorView(), spec);
		return dialog;
	}

	/**
	 * Depth-first search for a TextView, or subclass such as a Button, with exactly this text; the
	 * first match is clicked and true returned, so it can serve as a waiting condition.
	 */
	static boolean click(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			view.performClick();
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (click(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** 页面 showCustomToast 弹出过的提示文字。 */
	static String toasts() {
		StringBuilder sb = new StringBuilder();
		// Unlike toast, every shown dialog is read, each text followed by a newline, and dialogs
		// without mTextTV are skipped.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			TextView tv = (TextView) d.findViewById(R.id.mTextTV);
			if (tv != null) {
				sb.append(tv.getText()).append('\n');
			}
		}
		return sb.toString();
	}

	private static GridView grid(Activity list) {
		// The pull-to-refresh view wraps the GridView that holds the adapter; getRefreshableView
		// returns that inner grid.
		return ((PullToRefreshGridView) list.findViewById(R.id.ShopGridViewdpgoodsgfq)).getRefreshableView();
	}

	private static String name(GridView grid, int pos) {
		return ((com.velrorel.wsh.mall.entity.GoosInfo) grid.getItemAtPosition(pos)).getGoodsname();
	}

	/** 滚到列表底部, 再往上拖一段松手。 */
	static void pullUp(PullToRefreshGridView view) {
		// Selecting the last item puts the grid at its bottom, and the 100 ms idle lets the scroll
		// settle before the drag.
		view.getRefreshableView().setSelection(view.getRefreshableView().getCount() - 1);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		long t = SystemClock.uptimeMillis();
		// A press at y 600, moves to 300 and 100, and a release at 100 make a 500-pixel upward
		// drag, with events 10 ms apart.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 600, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 100, 0));
	}
}

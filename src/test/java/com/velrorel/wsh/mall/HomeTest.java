/*
 * Exercises the home screen and what MainActivity does on start: the category and hot-goods grids,
 * nearby shops by distance, city picking, the limited-buy and goods tabs, search history, topic
 * goods lists, the cart badge, the update check and download, and crash-log upload. Tests build
 * activities through Robolectric and read the activities they start from the shadow's start queue.
 * Server data is changed per test through the maps ServerRows returns. The location client is
 * given a fixed fix through AMapLocationClient.setTestLocation. The static state touched here is
 * cleared after each test, and the saved app key is restored before each.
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.ClassifyActivity;
import com.velrorel.wsh.mall.activity.HistorySearchActivity;
import com.velrorel.wsh.mall.activity.MainActivity;
import com.velrorel.wsh.mall.activity.goods.GoodDetailActivity;
import com.velrorel.wsh.mall.activity.goods.GoodsListAllActivity;
import com.velrorel.wsh.mall.activity.main.HomeDailogActivity;
import com.velrorel.wsh.mall.activity.other.goodgoods.GoodGoodsActivity;
import com.velrorel.wsh.mall.activity.shopping.ShopListActivity;
import com.velrorel.wsh.mall.bean.ShopInfo;
import com.velrorel.wsh.mall.server.ServerRows;
import com.velrorel.wsh.mall.utils.Constants;
import com.velrorel.wsh.mall.view.citysort.SortModel;
import com.velrorel.wsh.mall.view.zbar.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;

/**
 * 首页、三个主标签、搜索、扫一扫与 MainActivity 自己做的事(购物车数、版本检查、崩溃日志)。
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends MallTestBase {

	/** The app's key as Splash saved it on an earlier start (getAppid). */
	@Before
	public void savedAppKey() {
		// Requests are signed with the saved key, so it must be in place before any activity sends
		// its first request.
		restoreAppKey();
	}

	@After
	public void reset() {
		// These are static fields that outlive each activity; left set, a later test would start
		// with this test's user, cities or update flag.
		MyApp.isShowUpdate = false;
		MyApp.userInfo = null;
		MyApp.mapCity = MyApp.mapCityId = MyApp.local_city = MyApp.local_cityId = null;
		MainActivity.fragmentTag = 0;
		// Null removes the fixed location, so later tests are not located.
		AMapLocationClient.setTestLocation(null);
	}

	/** A new release on the stand-in: version 2, its file, and the md5 the app checks. */
	private static void release(String md5of) throws Exception {
		// Constants 的路径在整个测试类里只算一次, 而每个测试的外部存储目录都是新的: 先建出 mall 目录(真机上日志目录已建好)
		new File(Constants.CONSTANT.downloadPath).getParentFile().mkdirs();
		// The version row for clienttype 2 is changed through the returned map. The version check
		// then sees version 2, a download URL under the mall.server base, and the md5 set below.
		Map<String, String> release = ServerRows.find("version", "clienttype", "2");
		release.put("version", "2");
		release.put("downurl", System.getProperty("mall.server") + "/download/mall-2.0.apk");
		// The md5 is computed over the given string. A string whose md5 differs from the
		// downloaded file's makes the download count as failed, which
		// incompleteDownloadAsksToDownloadAgain relies on.
		release.put("md5file", md5(md5of));
	}

	private static Activity main() throws Exception {
		// Waits until two texts from the home data are on screen, so callers can read the grids
		// and lists right away.
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idleUntil(() -> MallStart.texts(main).contains("手机钢化膜") && MallStart.texts(main).contains("全部分类"));
		return main;
	}

	@Test
	public void homeShowsCategoriesHotGoodsAndNearbyShops() throws Exception {
		located("广州", 23.13, 113.32);
		Activity main = main();
		GridView classes = (GridView) main.findViewById(R.id.gv_class);
		assertEquals(5, classes.getCount());
		// The adapter builds the cell for position 0, and its base layout takes the click; the
		// first category opens the shop list with classid 1.
		click(classes, 0, R.id.mRlyBase);
		Intent shops = shadowOf(main).getNextStartedActivity();
		assertEquals(ShopListActivity.class.getName(), shops.getComponent().getClassName());
		assertEquals("1", shops.getStringExtra("classid"));
		// Position 4, the last of the five cells, opens the full category screen instead of a shop
		// list.
		click(classes, 4, R.id.mRlyBase);
		assertEquals(ClassifyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// 热销商品: 点开商品详情
		GridView hot = (GridView) main.findViewById(R.id.gv_fjsh);
		hot.getAdapter().getView(0, null, hot).findViewById(R.id.mGoods1Layout).performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("8", detail.getStringExtra("goodsid"));
		// 滚到底加载附近店铺
		ListView list = (ListView) main.findViewById(R.id.mXListView);
		// Clicking the footer is what loads the nearby shops.
		clickFooter(list);
		idleUntil(() -> MallStart.items(list) == 3);
		// 由近到远
		assertEquals("天河优选超市", ((ShopInfo) list.getItemAtPosition(2)).getName());
		assertEquals("南山数码生活馆", ((ShopInfo) list.getItemAtPosition(3)).getName());
		assertEquals("西湖服饰店", ((ShopInfo) list.getItemAtPosition(4)).getName());
	}

	@Test
	public void timedAdOpensItsDialogAndItsLink() throws Exception {
		// With the timed ad's end date emptied, MainActivity opens HomeDailogActivity on start.
		// Tapping its image opens the goods list of class 1.
		Map<String, String> ad = ServerRows.find("ad", "place", "timead");
		ad.put("enddate", "");
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Activity dialog = MallStart.next(main, HomeDailogActivity.class);
		dialog.findViewById(R.id.mImageView).performClick();
		Intent goods = shadowOf(dialog).getNextStartedActivity();
		assertEquals(GoodsListAllActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("1", goods.getStringExtra("classid"));
	}

	@Test
	public void cityFromLocationHotCitiesAndSortedList() throws Exception {
		located("深圳", 22.54, 113.93);
		Activity main = main();
		// MyApp.mapCityId is set from the fixed location once the home data has loaded.
		assertEquals("440300", MyApp.mapCityId);
		main.findViewById(R.id.tv_location).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("深圳市", ((TextView) dialog.findViewById(R.id.tv_local_city)).getText().toString());
		ListView cities = (ListView) dialog.findViewById(R.id.country_lvcountry);
		// The hot-city grid lives in the list's first row, so that row is built with getView to
		// reach it. The grid fills asynchronously with four cities.
		GridView hot = (GridView) cities.getAdapter().getView(0, null, cities).findViewById(R.id.grid_city_rm);
		idleUntil(() -> hot.getCount() == 4);
		// 城市列表占着框的高度; 右边字母条上按 N, 列表选中第一个 N 城市
		assertTrue(cities.getHeight() > 0);
		View bar = dialog.findViewById(R.id.sidrbar);
		long t = SystemClock.uptimeMillis();
		// y = height × 13.5 / 27 is the centre of slot 13 of 27 equal slots on the side bar, the
		// letter the comment above names.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 13.5f / 27, 0));
		assertEquals("宁波市", ((SortModel) cities.getSelectedItem()).getName());
		// 搜索框按拼音筛选, 点列表里的城市
		assertEquals(7, cities.getCount());
		((EditText) dialog.findViewById(R.id.filter_edit)).setText("hang");
		// The pinyin filter leaves two rows. Clicking position 1 sets the location label and
		// MyApp.local_cityId to the chosen city.
		assertEquals(2, cities.getCount());
		cities.performItemClick(null, 1, 1);
		assertEquals("杭州市", ((TextView) main.findViewById(R.id.tv_location)).getText().toString());
		assertEquals("330100", MyApp.local_cityId);
	}

	@Test
	public void limitedBuyTabShowsTheNinePointNineGoods() throws Exception {
		Activity main = main();
		// Tab 1's grid exists only after the switch, so tabGrid waits for it.
		GridView grid = tabGrid(main, 1);
		idleUntil(() -> grid.getCount() == 3);
		assertTrue(MallStart.texts(main).contains("麻辣牛肉干"));
	}

	@Test
	public void goodsTabLoadsTheNextPageOnPullUp() throws Exception {
		Activity main = main();
		GridView grid = tabGrid(main, 2);
		idleUntil(() -> grid.getCount() == 10);
		// 滚到底再上拉
		grid.setSelection(9);
		idleUntil(() -> grid.getLastVisiblePosition() == 9);
		// The gesture goes to the grid's parent, the pull-to-refresh wrapper; the next page adds
		// two items.
		pullUp((View) grid.getParent());
		idleUntil(() -> grid.getCount() == 12);
	}

	@Test
	public void searchKeepsHistoryAndOpensGoodsOrShops() throws Exception {
		Intent intent = new Intent().putExtra("type", 1);
		Activity search = Robolectric.buildActivity(HistorySearchActivity.class, intent).setup().get();
		idleUntil(() -> MallStart.texts(search).contains("蓝牙耳机"));
		EditText input = (EditText) search.findViewById(R.id.history_search_neirong);
		input.setText("耳机");
		ListView hints = (ListView) search.findViewById(R.id.history_listview_visible);
		// Two hint rows appear for the typed text. Position 0 searches shops, so its click starts
		// ShopListActivity with the keyword.
		idleUntil(() -> hints.getCount() == 2);
		assertTrue(MallStart.texts(search).contains("搜索  ''耳机'' 店铺"));
		hints.performItemClick(null, 0, 0);
		Intent shops = shadowOf(search).getNextStartedActivity();
		assertEquals(ShopListActivity.class.getName(), shops.getComponent().getClassName());
		assertEquals("耳机", shops.getStringExtra("keywords"));
		// 再次打开: 历史里有"耳机", 点它打开商品列表; 清空后历史为空
		Activity again = Robolectric.buildActivity(HistorySearchActivity.class, intent).setup().get();
		ListView history = (ListView) again.findViewById(R.id.history_listview);
		assertEquals(1, history.getCount());
		history.performItemClick(history.getAdapter().getView(0, null, history), 0, 0);
		assertEquals("耳机", shadowOf(again).getNextStartedActivity().getStringExtra("keywords"));
		// Clearing empties the history list on the same screen.
		again.findViewById(R.id.history_search_clears).performClick();
		assertEquals(0, ((ListView) again.findViewById(R.id.history_listview)).getCount());
	}

	@Test
	public void searchWithEmptyTextSaysSo() throws Exception {
		Activity search = Robolectric.buildActivity(HistorySearchActivity.class, new Intent().putExtra("type", 1)).setup().get();
		EditText input = (EditText) search.findViewById(R.id.history_search_neirong);
		// The text is typed and removed, so the field changes to empty before the search is
		// pressed and the empty-content toast shows.
		input.setText("a");
		input.setText("");
		search.findViewById(R.id.history_search_text).performClick();
		assertEquals("内容为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void goodGoodsListShowsTheTopicsGoods() throws Exception {
		// Topic 2's goods are expected in price order, highest first, and a good outside the topic
		// must be absent.
		Intent intent = new Intent().putExtra("recomid", "2");
		Activity goods = Robolectric.buildActivity(GoodGoodsActivity.class, intent).setup().get();
		idleUntil(() -> MallStart.texts(goods).contains("蓝牙耳机"));
		String texts = MallStart.texts(goods);
		// 默认按价格从高到低
		assertTrue(texts, texts.indexOf("蓝牙耳机") < texts.indexOf("快充数据线") && texts.indexOf("快充数据线") < texts.indexOf("手机钢化膜"));
		assertFalse(texts.contains("每日坚果礼盒"));
	}

	@Test
	public void goodGoodsOfAnUnknownTopicShowsTheServersWord() throws Exception {
		Activity goods = Robolectric.buildActivity(GoodGoodsActivity.class, new Intent().putExtra("recomid", "99")).setup().get();
		// For an unknown topic id, the server's message shows in the app's dialog.
		idleUntil(() -> dialogText().contains("该专题不存在"));
	}

	@Test
	public void cartBadgeAndNewVersionDownload() throws Exception {
		signIn();
		release("mall apk 2.0");
		Activity main = main();
		// 第三个标签上的数字
		Field field = MainActivity.class.getDeclaredField("mTvNumInCart");
		// The badge field is private, so it is read through reflection.
		field.setAccessible(true);
		TextView badge = (TextView) field.get(main);
		idleUntil(() -> "3".equals(badge.getText().toString()));// 购物车里的件数: 坚果 2, 数据线 1
		AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("有新版本，是否进行更新？", shadowOf(update).getMessage().toString());
		// Confirming starts the download. When the file matches the release md5, the app starts an
		// ACTION_VIEW intent for the install.
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
	}

	@Test
	public void incompleteDownloadAsksToDownloadAgain() throws Exception {
		release("another file");
		Activity main = main();
		// The update alert arrives only after the version request is answered, so it is awaited
		// first.
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After a failed md5 check the app shows a new alert asking to download again.
		idleUntil(() -> "您的网络状况不好,下载失败,是否重新下载更新？".equals(
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
	}

	@Test
	public void crashLogOfTheLastRunIsSentAndRemoved() throws Exception {
		// A crash log left in LOG_DIR before start is expected to be uploaded and deleted by
		// MainActivity.
		File log = new File(Constants.LOG_DIR, "crash.log");
		log.getParentFile().mkdirs();
		try (FileWriter out = new FileWriter(log)) {
			out.write("java.lang.NullPointerException at HomeFragment");
		}
		main();
		// The file is already gone when main() returns, while the upload itself is awaited
		// separately.
		assertFalse(log.exists());
		idleUntil(() -> ServerRows.table("errorlog").size() == 1);
		assertTrue(ServerRows.table("errorlog").get(0).get("msg").contains("NullPointerException"));
	}

	@Test
	public void scanOpensTheCaptureScreen() throws Exception {
		Activity main = main();
		main.findViewById(R.id.ly_sao).performClick();
		// Opening the capture screen is the whole check here.
		MallStart.next(main, CaptureActivity.class);
	}

	/** 定位(AMap 的替身)报告的位置。 */
	private static void located(String city, double lat, double lng) {
		AMapLocation location = new AMapLocation("test");
		location.setCity(city);
		location.setLatitude(lat);
		location.setLongitude(lng);
		// The client reports this fix from now on, until reset clears it.
		AMapLocationClient.setTestLocation(location);
	}

	/** 标签页里的商品网格(切换标签后才有)。 */
	private static GridView tabGrid(Activity main, int tab) throws Exception {
		// mTabHost is static, so the tab is switched without the activity instance.
		MainActivity.mTabHost.setCurrentTab(tab);
		idleUntil(() -> main.findViewById(R.id.ShopGridViewdpgoodsgfq) != null);
		// The id names the pull-to-refresh wrapper; getRefreshableView returns the GridView inside
		// it.
		return ((PullToRefreshGridView) main.findViewById(R.id.ShopGridViewdpgoodsgfq)).getRefreshableView();
	}

	private static void click(GridView grid, int position, int id) {
		// Builds the cell at the position through the adapter and clicks its child with the given
		// id.
		grid.getAdapter().getView(position, null, grid).findViewById(id).performClick();
	}

	private static void clickFooter(ListView list) {
		// The footer is the list's last row, and its first child is the control that gets clicked.
		ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list);
		footer.getChildAt(0).performClick();
	}

	/** 上拉: 按下, 上移 300 像素, 松开。 */
	static void pullUp(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
		// Fifteen move events run from y 380 to 100 in 20-pixel steps, then the up at 100.
		// Together they make a 300-pixel drag from the down at 400. All events share one
		// timestamp.
		for (int y = 380; y >= 100; y -= 20) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100, 0));
	}

	/** 最近一个对话框(App 的提示框)里的文字。 */
	static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// With no dialog yet this returns an empty string, so a contains check simply fails until
		// a dialog appears.
		return dialog == null ? "" : collect(dialog.getWindow().getDecorView());
	}

	/**
	 * Depth-first walk that adds each TextView's text plus a newline, in child order. EditTexts
	 * and Buttons are TextViews and count too; views that are neither text nor groups add nothing.
	 */
	private static String collect(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			sb.append(collect(((ViewGroup) view).getChildAt(i)));
		}
		return sb.toString();
	}

	private static String md5(String s) throws Exception {
		// Signum 1 makes BigInteger treat the 16 digest bytes as unsigned. %032x restores the
		// leading zeros BigInteger drops, so a digest starting 0x0a prints as 0a… rather than a….
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
	}

	/** 购物车里有商品时, 第三个标签上显示件数。 */
	@Test
	public void cartBadgeIsShownWithTheCount() throws Exception {
		signIn();
		Activity main = main();
		Field field = MainActivity.class.getDeclaredField("mTvNumInCart");
		field.setAccessible(true);
		TextView badge = (TextView) field.get(main);
		idleUntil(() -> "3".equals(badge.getText().toString()));
		// Besides the count of 3, the badge must be visible.
		assertEquals(View.VISIBLE, badge.getVisibility());
	}
}

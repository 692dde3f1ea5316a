/*
 * Checks ShopListActivity when it is opened from a cell of the main page's category grid, and when
 * it is opened from the all-shops entry after a city is chosen. shops(position) builds
 * MainActivity, waits for its five categories and clicks one of them. names() joins the shop names
 * found between the header and footer rows. The tests cover a category with one shop, switching
 * categories in the two-list dialog, an empty city that shows the no-goods layout, and the area
 * grid filtering by district. The city, area and category choices live in static fields, which are
 * reset after each test.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.MainActivity;
import com.velrorel.wsh.mall.activity.goods.StoreMainActivity;
import com.velrorel.wsh.mall.activity.shopping.ShopListActivity;
import com.velrorel.wsh.mall.bean.CategoryMenu;
import com.velrorel.wsh.mall.bean.ShopInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 首页的分类打开它的商家(ShopListActivity): 该分类的店铺, 分类框里换分类。
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryShopsTest extends MallTestBase {

	@Before
	public void app() {
		restoreAppKey();
	}

	@After
	public void reset() {
		// These statics carry the city, area and selected category indices across activities.
		// Without this reset, the next test would open with this test's filters.
		MyApp.local_cityId = MyApp.local_city = null;
		ShopListActivity.areaid = "";
		ShopListActivity.selectClass1 = ShopListActivity.selectClass2 = -1;
	}

	/** 首页分类网格里的一格, 如用户点它: 打开的商家列表。 */
	private static ShopListActivity shops(int position) throws Exception {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView classes = (GridView) main.findViewById(R.id.gv_class);
		// The grid fills only after the categories load. Clicking before all five cells are in
		// could hit a missing position.
		idleUntil(() -> classes.getCount() == 5);
		// The cell is created through the adapter and its mRlyBase is clicked, so the click
		// listener on that layout is what gets exercised.
		classes.getAdapter().getView(position, null, classes).findViewById(R.id.mRlyBase).performClick();
		return MallStart.next(main, ShopListActivity.class);
	}

	private static String names(ListView list) {
		StringBuilder sb = new StringBuilder();
		// Header and footer rows are skipped so that only ShopInfo items are cast. The loop runs
		// from the header count up to the count minus the footer count.
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			sb.append(((ShopInfo) list.getItemAtPosition(i)).getName()).append(' ');
		}
		return sb.toString().trim();
	}

	/** 数码家电 → 南山数码生活馆; 分类框: 食品生鲜的二级分类带店铺数, 选 全部分类 → 三家店; 点店进店铺首页。 */
	@Test
	public void categoryOpensItsShops() throws Exception {
		ShopListActivity shops = shops(3);
		ListView list = (ListView) shops.findViewById(R.id.mXListView);
		idleUntil(() -> MallStart.items(list) == 1);
		assertEquals("南山数码生活馆", names(list));
		assertEquals("数码家电", ((TextView) shops.findViewById(R.id.tv_fenlei)).getText().toString());
		idleUntil(() -> ShopListActivity.selectClass1 == 4);// 分类列表到了: 全部分类 + 四个一级分类

		shops.findViewById(R.id.rly_fenlei).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView left = (ListView) dialog.findViewById(R.id.list1), right = (ListView) dialog.findViewById(R.id.list2);
		// The dialog opens with the current category, 数码家电, chosen on the left, so the right list
		// first shows its two sub-categories.
		idleUntil(() -> right.getCount() == 2);// 数码家电的二级分类: 手机配件、生活电器
		// Passing the child view, position 1 and id 1 acts as a tap on 食品生鲜. The right list is
		// replaced once that category's sub-categories load.
		left.performItemClick(left.getChildAt(1), 1, 1);// 食品生鲜
		idleUntil(() -> right.getCount() == 2 && "休闲零食".equals(((CategoryMenu) right.getItemAtPosition(0)).getCategory()));
		// getNum is the shop count shown on a sub-category row, here 1.
		assertEquals("1", ((CategoryMenu) right.getItemAtPosition(1)).getNum());// 水果生鲜: 天河优选超市
		left.performItemClick(left.getChildAt(0), 0, 0);// 全部分类
		idleUntil(() -> MallStart.items(list) == 3);
		assertEquals("天河优选超市 南山数码生活馆 西湖服饰店", names(list));

		// The position counts the header row, so 3 lands on the third shop in names order.
		list.performItemClick(list.getChildAt(3), 3, 3);
		Intent store = shadowOf(shops).getNextStartedActivity();// 西湖服饰店
		assertEquals(StoreMainActivity.class.getName() + " 3", store.getComponent().getClassName() + " " + store.getStringExtra("shopid"));
	}

	/** 定位在深圳时 食品生鲜 没有商家: 列表藏起, 显示"没有"的布局。 */
	@Test
	public void noShopsInTheCity() throws Exception {
		// The city id is set before the activity opens, so the shop request uses this city.
		MyApp.local_cityId = "440300";
		ShopListActivity shops = shops(0);
		idleUntil(() -> shops.findViewById(R.id.mNoGoodLayout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, shops.findViewById(R.id.mXListView).getVisibility());
		assertTrue(MallStart.texts(shops).contains("食品生鲜"));
	}

	/** 启动后首页选城市 广州市 → 全部商家 → 区域: 全城与广州的区县; 选 越秀区 只列该区的店(没有)。 */
	@Test
	public void areasOfTheChosenCityFilterTheShops() throws Exception {
		Activity recom = MallStart.launch();
		recom.findViewById(R.id.mGoGuangguangTV).performClick();
		Activity main = MallStart.next(recom, MainActivity.class);
		main.findViewById(R.id.tv_location).performClick();
		Dialog city = ShadowDialog.getLatestDialog();
		((EditText) city.findViewById(R.id.filter_edit)).setText("guang");
		((ListView) city.findViewById(R.id.country_lvcountry)).performItemClick(null, 1, 1);
		main.findViewById(R.id.rly_tui).performClick();
		ShopListActivity shops = MallStart.next(main, ShopListActivity.class);
		ListView list = (ListView) shops.findViewById(R.id.mXListView);
		idleUntil(() -> MallStart.items(list) == 1);
		assertEquals("天河优选超市", names(list));

		shops.findViewById(R.id.rly_area).performClick();
		GridView areas = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_city);
		StringBuilder sb = new StringBuilder();
		// Each cell is created through the adapter, so its text can be read whether or not the
		// grid has laid it out.
		for (int i = 0; i < areas.getCount(); i++) {
			sb.append(((TextView) areas.getAdapter().getView(i, null, areas).findViewById(R.id.city)).getText()).append(' ');
		}
		assertEquals("全城 天河区 越秀区 海珠区", sb.toString().trim());
		// Counting 全城 as position 0, position 2 is 越秀区.
		areas.performItemClick(null, 2, 2);
		idleUntil(() -> shops.findViewById(R.id.mNoGoodLayout).getVisibility() == View.VISIBLE);
		assertEquals("越秀区", ((TextView) shops.findViewById(R.id.tv_area)).getText().toString());
	}
}

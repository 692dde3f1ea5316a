/*
 * Opens StoreMainActivity with a shopid extra and checks the shop page against the server's rows.
 * Covered are the goods and counts, the site link, the description page, collecting and
 * uncollecting, and an unknown shop. The app key is restored before each test, and the collect
 * test also signs in first, because collecting writes to the shopcollect table.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.goods.StoreDesActivity;
import com.velrorel.wsh.mall.activity.goods.StoreMainActivity;
import com.velrorel.wsh.mall.server.MallServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 店铺页(首页广告 shop:N 打开它): 店内商品、店铺介绍页、收藏店铺。
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest extends MallTestBase {

	@Before
	public void app() {
		restoreAppKey();
	}

	private static Activity store(String shopid) {
		// The shop id goes in as a String extra named shopid.
		return Robolectric.buildActivity(StoreMainActivity.class, new Intent().putExtra("shopid", shopid)).setup().get();
	}

	/** 店铺页: 店名、商品数、新上数与店内商品, 进入官网; 点"介绍"打开店铺介绍页(店铺 3 不是服务商家, 服务商家打开的是商家详情)。 */
	@Test
	public void storeShowsItsGoodsAndDescription() throws Exception {
		Activity store = store("3");
		// getRefreshableView gives the GridView inside the pull-to-refresh wrapper, which holds
		// the goods.
		GridView grid = ((PullToRefreshGridView) store.findViewById(R.id.ShopGridViewdpsc)).getRefreshableView();
		// Waits for both the two goods and the shop name rather than either one alone.
		idleUntil(() -> grid.getCount() == 2 && MallStart.texts(store).contains("西湖服饰店"));
		// Joining the two counts into one string checks both in one assertion: 2 goods, 1 new.
		assertEquals("2|1", ((TextView) store.findViewById(R.id.show_qb)).getText() + "|" + ((TextView) store.findViewById(R.id.show_xs)).getText());
		store.findViewById(R.id.store_intro_jrgw3).performClick();
		// The site button starts an activity whose url extra is the page of shop 3.
		assertEquals("http://web.mall.example/shop/3.html", shadowOf(store).getNextStartedActivity().getStringExtra("url"));
		store.findViewById(R.id.img_bottom2).performClick();
		Activity des = MallStart.next(store, StoreDesActivity.class);
		String texts = MallStart.texts(des);
		assertTrue(texts, texts.contains("原创设计服饰, 七天无理由退换") && texts.contains("0571-87770003"));
	}

	/** 收藏店铺: 收藏表多一行, 收藏数变为 1; 再点取消。 */
	@Test
	public void collectAndUncollectStore() throws Exception {
		signIn();
		Activity store = store("3");
		TextView collnum = (TextView) store.findViewById(R.id.show_sc);
		// Waiting for 0 first makes sure the count has loaded before the click changes it.
		idleUntil(() -> "0".equals(collnum.getText().toString()));
		store.findViewById(R.id.img_bottom1).performClick();
		idleUntil(() -> "1".equals(collnum.getText().toString()));
		// The new row keeps the shop id as the String 3.
		assertEquals("3", MallServer.rows("shopcollect").get(0).get("shopid"));
		store.findViewById(R.id.img_bottom1).performClick();
		idleUntil(() -> "0".equals(collnum.getText().toString()));
		assertTrue(MallServer.rows("shopcollect").isEmpty());
	}

	/** 不存在的店铺: 提示"店铺不存在"。 */
	@Test
	public void unknownStoreIsToldSo() throws Exception {
		Activity store = store("99");
		// GoodsTest.toasts collects the texts shown, so the waiting ends once the message appears.
		idleUntil(() -> GoodsTest.toasts().contains("店铺不存在"));
	}
}

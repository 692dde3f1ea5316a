package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.orders.PaymentDetailActivity;
import com.velrorel.wsh.mall.activity.shopping.CareDetailActivity;
import com.velrorel.wsh.mall.activity.shopping.InputMoneyForServiceActivity;
import com.velrorel.wsh.mall.activity.shopping.InputShopIdForServiceActivity;
import com.velrorel.wsh.mall.activity.shopping.PaymentDetailForService1Activity;
import com.velrorel.wsh.mall.activity.shopping.PaymentResultForServiceActivity;
import com.velrorel.wsh.mall.activity.shopping.ShopListActivity;
import com.velrorel.wsh.mall.widget.BuySortFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 商家: 按行业、排序查商家, 商家详情(评价、收藏); 向商家付款(金额、消费分类、金豆抵扣), 结果页给员工点赞。
 */
@RunWith(RobolectricTestRunner.class)
public class ShopServiceTest extends MallTestBase {

	/** 定位与所选城市: 在广州天河, 城市不限(全国)。 */
	@Before
	public void setUp() throws Exception {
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
	}

	private static ShopListActivity shopList(String isfuwu, String classid) {
		Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("isfuwu", isfuwu).putExtra("classid", classid);
		return Robolectric.buildActivity(ShopListActivity.class, intent).setup().get();
	}

	private static String names(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < MallStart.items(list); i++) {
			View row = list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
			sb.append(((TextView) row.findViewById(R.id.mNameTV)).getText()).append(' ');
		}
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
		idleUntil(() -> names(list).equals("西湖服饰店 南山数码生活馆 天河优选超市"));
		all.findViewById(R.id.rly_fanxian).performClick();
		idleUntil(() -> names(list).equals("天河优选超市 南山数码生活馆 西湖服饰店"));

		// 分类页的服务行业“数码维修”
		ShopListActivity service = shopList("1", "2");
		ListView shops = (ListView) service.findViewById(R.id.mXListView);
		idleUntil(() -> MallStart.items(shops) == 1);
		assertEquals("南山数码生活馆", names(shops));

		// 服务商家打开详情: 信息与评价; 收藏, 再取消
		list.performItemClick(null, 1, 0);
		CareDetailActivity detail = MallStart.next(all, CareDetailActivity.class);
		assertEquals("1", detail.getIntent().getStringExtra("shopid"));
		idleUntil(() -> MallStart.texts(detail).contains("晒单(2)"));
		String text = MallStart.texts(detail);
		assertTrue(text, text.contains("天河优选超市\n新鲜食品与居家日用, 当日发货\n广州市天河区天河路100号\n") && text.contains("收藏 0"));
		detail.findViewById(R.id.mLySC).performClick();
		idleUntil(() -> "收藏成功".equals(MyOrderTest.toast()));
		detail.findViewById(R.id.mLySC).performClick();
		idleUntil(() -> "已取消收藏".equals(MyOrderTest.toast()));
	}
}

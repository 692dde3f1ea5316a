/*
 * Follows the app's start under Robolectric. SplashActivity leads to GoodGoodsRecomActivity, whose
 * button opens MainActivity, and the home tab's texts are read once the server's replies are in.
 * The second test removes the active network before the splash is built and expects the connect
 * prompt instead.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.MainActivity;
import com.velrorel.wsh.mall.activity.SplashActivity;
import com.velrorel.wsh.mall.activity.other.goodgoods.GoodGoodsRecomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: Splash (getAppid, getServerUrl) → 好货推荐 → its home button → the home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends MallTestBase {

	@Test
	public void splashLeadsToHomeWithTheServersGoods() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Activity recom = MallStart.next(splash, GoodGoodsRecomActivity.class);
		// appid is already set by the time the recommendation page is up.
		assertEquals("mall_android", MyApp.appid);
		idleUntil(() -> MallStart.items((ListView) recom.findViewById(R.id.mXListView)) > 0);
		recom.findViewById(R.id.mGoGuangguangTV).performClick();
		Activity main = MallStart.next(recom, MainActivity.class);
		idleUntil(() -> MallStart.texts(main).contains("手机钢化膜"));
		// Waits for the remaining replies so the category names read next are present, not only
		// the first goods.
		idleUntilAnswered();
		String home = MallStart.texts(main);
		assertTrue(home, home.contains("食品生鲜") && home.contains("数码家电"));
		// 热销商品按销量排列
		assertTrue(home, home.indexOf("手机钢化膜") < home.indexOf("洗衣液2kg"));
	}

	@Test
	public void withoutNetworkSplashAsksToConnect() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the shadow reports no connection, and it must be set before
		// the splash is built.
		shadowOf(manager).setActiveNetworkInfo(null);
		Robolectric.buildActivity(SplashActivity.class).setup();
		// The prompt appears during setup, so it is the latest dialog without any idling.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("您还没有连接网络，请连接网络后回来...", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
	}
}

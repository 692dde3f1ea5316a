/*
 * Checks the web pages the app opens. A home banner opens WebActivity with a url that carries
 * appid, a uuid and the user id. The test then calls the WebChromeClient callbacks by hand to
 * drive the progress bar, the title and the error layout. It also checks the mine page's
 * qualification link and the gold-bean page's pictures, which open large in ViewPagerActivity with
 * a page index. page() reaches banner views through reflection on the adapter's mData field.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.MainActivity;
import com.velrorel.wsh.mall.activity.ViewPagerActivity;
import com.velrorel.wsh.mall.activity.WebActivity;
import com.velrorel.wsh.mall.activity.WebCommonActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 网页: 首页广告打开的 WebActivity, "我的"页的平台资质(WebCommonActivity); 金豆页广告的大图(ViewPagerActivity)。
 */
@RunWith(RobolectricTestRunner.class)
public class WebTest extends MallTestBase {

	@Before
	public void savedAppKey() throws Exception {
		restoreAppKey();
	}

	@After
	public void reset() throws Exception {
		// signIn leaves a user in the static MyApp.userInfo, so it is cleared here to keep it out
		// of later tests.
		MyApp.userInfo = null;
	}

	@Test
	public void homeBannerOpensItsWebPage() throws Exception {
		signIn();
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager banners = (ViewPager) main.findViewById(R.id.pager_banner);
		// Waits until the adapter exists and holds all three banners before one is clicked.
		idleUntil(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 3);
		page(banners, 2).performClick();
		Activity web = MallStart.next(main, WebActivity.class);
		WebView page = (WebView) web.findViewById(R.id.webView1);
		String url = shadowOf(page).getLastLoadedUrl();
		// The uuid part varies, so only the start and the end are checked; userid=1 is the
		// signed-in user.
		assertTrue(url, url.startsWith("http://web.mall.example/act/spring.html?appid=mall_android&uuid=") && url.endsWith("&userid=1"));
		assertEquals(View.GONE, web.findViewById(R.id.mBtnLogin).getVisibility());
		// 网页加载: 进度条到 100 消失, 标题为网页的标题
		WebChromeClient chrome = shadowOf(page).getWebChromeClient();
		assertEquals(View.VISIBLE, web.findViewById(R.id.progressBar1).getVisibility());
		// No page really loads here, so the callbacks are called directly; progress 100 must hide
		// the bar.
		chrome.onProgressChanged(page, 100);
		chrome.onReceivedTitle(page, "春季活动");
		idleUntil(() -> web.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
		assertEquals("春季活动", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
		// 打不开的网页: 显示出错页
		chrome.onReceivedTitle(page, "找不到网页");
		idleUntil(() -> web.findViewById(R.id.mLyError).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, page.getVisibility());
	}

	@Test
	public void platformQualificationFromTheMinePage() throws Exception {
		MallStart.launch();
		WebCommonActivity ptzz = GoldBeanTest.fromMine(R.id.mTvPtzz, WebCommonActivity.class);
		assertEquals("平台资质", ((TextView) ptzz.findViewById(R.id.tv_title)).getText().toString());
		WebView page = (WebView) ptzz.findViewById(R.id.webView1);
		// The qualification url carries browsertype=1 and no user parameters.
		assertEquals("http://web.mall.example/guide/ptzz.html?browsertype=1", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void adPicturesOpenLarge() throws Exception {
		signIn();
		Activity money = DouTest.douPage();
		ViewPager pictures = (ViewPager) money.findViewById(R.id.pager_banner);
		assertEquals(2, pictures.getAdapter().getCount());
		page(pictures, 0).performClick();
		ViewPagerActivity large = MallStart.next(money, ViewPagerActivity.class);
		// The index is one-based: item 0 shows 1/2, and after setCurrentItem(1) it shows 2/2.
		assertEquals("1/2", ((TextView) large.findViewById(R.id.mTvIndex)).getText().toString());
		((ViewPager) large.findViewById(R.id.mViewPager)).setCurrentItem(1);
		assertEquals("2/2", ((TextView) large.findViewById(R.id.mTvIndex)).getText().toString());
	}

	/** 轮播的第几张图(页面的 MyPagerAdapter 里的 View)。 */
	private static View page(ViewPager pager, int index) throws Exception {
		// Looks on the adapter's own class. If it has no mData field, getDeclaredField throws and
		// the test fails there.
		Field data = pager.getAdapter().getClass().getDeclaredField("mData");
		data.setAccessible(true);
		return ((List<View>) data.get(pager.getAdapter())).get(index);
	}
}

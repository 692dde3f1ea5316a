/*
 * Checks sharing from the goods detail and article screens. Each test opens the share dialog, taps
 * a target and waits for the toast that the screen shows once the share reports its result. The
 * article test also checks that the ylmjindou value of user 1 rises only on the first share to the
 * circle target. menu is a shared helper that clicks a popup menu entry by its title.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.makemoney.ArticleWebActivity;
import com.velrorel.wsh.mall.server.Users;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * 分享: 分享框把商品或文章交给友盟 (替身), 友盟报告结果, 页面据此提示 (文章分享到朋友圈再记金豆)。
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends MallTestBase {

	@Before
	public void app() {
		// Sharing requests need the app key in MyApp.
		restoreAppKey();
	}

	@After
	public void reset() {
		MyApp.appid = "";
		MyApp.appkey = "";
	}

	/** 弹出菜单里写着 title 的一项。 */
	static void menu(String title) {
		// Takes the latest popup window from the application shadow and clicks the first entry
		// whose mTitleTV text equals title; if none matches, it fails with AssertionError.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ViewGroup items = (ViewGroup) popup.getContentView().findViewById(R.id.mContentLayout);
		for (int i = 0; i < items.getChildCount(); i++) {
			View item = items.getChildAt(i);
			if (title.equals(((TextView) item.findViewById(R.id.mTitleTV)).getText().toString())) {
				item.performClick();
				return;
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	@Test
	public void shareAGoodsToWeixinFriends() throws Exception {
		Activity detail = GoodsTest.detail("3");
		detail.findViewById(R.id.mMoreIV).performClick();
		menu("分享");
		Dialog share = ShadowDialog.getLatestDialog();
		share.findViewById(R.id.img_wx_hy).performClick();
		idleUntil(() -> ProfileTest.shown(detail, "分享成功！"));
	}

	/** 分享到朋友圈: 第一次记入分享的金豆 (服务器 ReadUser), 再分享只提示成功。 */
	@Test
	public void shareAnArticleToWeixinCircleEarnsGoldBeansOnce() throws Exception {
		signIn();
		Intent intent = new Intent().putExtra("id", "3").putExtra("url", "http://web.mall.example/read/3.html");
		ArticleWebActivity read = Robolectric.buildActivity(ArticleWebActivity.class, intent).setup().get();
		// Opening the article already rewards reading, bringing user 1 to 505.
		idleUntil(() -> ProfileTest.shown(read, "金豆数量+5\n为上级贡献+1"));
		assertEquals("505", Users.column("1", "ylmjindou"));
		read.findViewById(R.id.mLyShare).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.img_wx_pyq).performClick();
		// The first circle share adds 10 (505 to 515).
		idleUntil(() -> "515".equals(Users.column("1", "ylmjindou")));
		read.findViewById(R.id.mLyShare).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.img_wx_pyq).performClick();
		idleUntil(() -> ProfileTest.shown(read, "分享成功！"));
		// The second share shows only the success toast, and the value stays at 515.
		assertEquals("515", Users.column("1", "ylmjindou"));
	}
}

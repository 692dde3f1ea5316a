/*
 * Tests the gold bean page reached from MainActivity's money tab. It checks the seeded ad and gift
 * texts, earning beans by typing an ad's memory words or by sharing the ad, and the refusals for
 * wrong words and for an ad already used up today. Bean totals are read from the user row with id
 * 1 through ServerRows, and MyApp.userInfo is cleared after each test.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.MainActivity;
import com.velrorel.wsh.mall.activity.MainMoneyActivity;
import com.velrorel.wsh.mall.server.ServerRows;
import com.velrorel.wsh.mall.view.dialog.GoldDialog;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 赚钱 → 金豆: 商家推广广告, 看/记/分享广告领金豆, 可兑换的礼品。
 */
@RunWith(RobolectricTestRunner.class)
public class DouTest extends MallTestBase {

	@Before
	public void savedAppKey() throws Exception {
		restoreAppKey();
		signIn();
	}

	@After
	public void reset() throws Exception {
		// userInfo is static, so it is nulled to keep this signed-in user out of the next test.
		MyApp.userInfo = null;
	}

	/** MainActivity 的"金豆"打开的页面, 等到广告与礼品都显示。 */
	static Activity douPage() throws Exception {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The money tab is clicked first, then its tv_dou entry, which starts MainMoneyActivity.
		main.findViewById(R.id.btn_money).performClick();
		main.findViewById(R.id.tv_dou).performClick();
		Activity money = MallStart.next(main, MainMoneyActivity.class);
		idleUntil(() -> MallStart.texts(money).contains("广州市天河区天河路100号") && MallStart.texts(money).contains("帆布袋"));
		return money;
	}

	@Test
	public void adBeansForWritingAndSharing() throws Exception {
		// The start count is read before the page opens and the rewards add to it: +5 for the
		// words and then +10 for the share, which gives beans + 15.
		int beans = beans();
		Activity money = douPage();
		String texts = MallStart.texts(money);
		assertTrue(texts, texts.contains("天河优选超市开业酬宾\n全场八折, 满百送礼\n社区里的放心超市"));
		assertTrue(texts, texts.contains("帆布袋\n原价：29.00元\n剩余：40件\n120金豆"));
		// 金豆雨: 广告对话框
		money.findViewById(R.id.mBtnJjd).performClick();
		Dialog gold = ShadowDialog.getLatestDialog();
		assertTrue(gold instanceof GoldDialog);
		// The dialog lists the reward steps +2, +5 and +10, and shows the memory words with pinyin
		// above each pair of characters.
		assertTrue(HomeTest.dialogText(), HomeTest.dialogText().contains("+2\n+5\n+10\n"));
		assertTrue(HomeTest.dialogText(), HomeTest.dialogText().contains("yōu xuǎn\n优选\nchāo shì\n超市\n"));
		((EditText) gold.findViewById(R.id.mEditGgc)).setText("优选超市");
		gold.findViewById(R.id.btn_sub).performClick();
		// The same line reports +1 for the upper level, which is not added to this user's row.
		idleUntil(() -> HomeTest.dialogText().contains("金豆数量+5\n为上级贡献+1"));
		assertEquals(String.valueOf(beans + 5), ServerRows.find("user", "id", "1").get("ylmjindou"));
		// 分享到朋友圈
		money.findViewById(R.id.mBtnJjd).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.mBtnShare).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.img_wx_pyq).performClick();
		idleUntil(() -> HomeTest.dialogText().contains("金豆数量+10"));
		assertEquals(String.valueOf(beans + 15), ServerRows.find("user", "id", "1").get("ylmjindou"));
	}

	@Test
	public void wrongWordsAndTakenTwice() throws Exception {
		Activity money = douPage();
		money.findViewById(R.id.mBtnJjd).performClick();
		Dialog gold = ShadowDialog.getLatestDialog();
		((EditText) gold.findViewById(R.id.mEditGgc)).setText("超市优选");
		gold.findViewById(R.id.btn_sub).performClick();
		// The same words in the wrong order are refused with a toast, which is checked right after
		// the click without waiting.
		assertEquals("输入记忆词错误!", ShadowToast.getTextOfLatestToast());
		// Beans are read after the failed try, which gave none. The dialog's own mBtnJjd then
		// takes the +2 reward.
		int beans = beans();
		gold.findViewById(R.id.mBtnJjd).performClick();
		idleUntil(() -> HomeTest.dialogText().contains("金豆数量+2"));
		// 动画结束后页面重新取今天的广告: 广告 1 还有没领的, 仍是它
		idleUntil(() -> money.findViewById(R.id.mImgAnim).getVisibility() == View.GONE);
		// This lets the reload of today's ad finish before the button is clicked again.
		idleUntilAnswered();
		money.findViewById(R.id.mBtnJjd).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.mBtnJjd).performClick();
		idleUntil(() -> HomeTest.dialogText().contains("今天任务已完成"));
		// Only the +2 counts: the second try reports that today's task is done and adds nothing.
		assertEquals(String.valueOf(beans + 2), ServerRows.find("user", "id", "1").get("ylmjindou"));
	}

	private static int beans() {
		// Parses ylmjindou from user 1's row, so a missing row or a non-numeric value throws here
		// and fails the test.
		return Integer.parseInt(ServerRows.find("user", "id", "1").get("ylmjindou"));
	}
}

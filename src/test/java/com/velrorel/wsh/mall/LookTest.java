package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.MainMoneyActivity;
import com.velrorel.wsh.mall.activity.makemoney.ArticleWebActivity;
import com.velrorel.wsh.mall.activity.makemoney.LookWebActivity;
import com.velrorel.wsh.mall.bean.ArticleInfo;
import com.velrorel.wsh.mall.server.ServerRows;
import com.velrorel.wsh.mall.view.dialog.ShareDialog;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 赚钱 → 看文章: 文章列表(按类别、分页), 打开文章读到金豆。
 */
@RunWith(RobolectricTestRunner.class)
public class LookTest extends MallTestBase {

	@Before
	public void savedAppKey() {
		restoreAppKey();
	}

	@After
	public void reset() {
		MyApp.userInfo = null;
	}

	@Test
	public void articlesByTypeAndPage() throws Exception {
		// MainActivity 的"看文章"
		MainMoneyActivity.code = "to_look_frag";
		Activity money = Robolectric.buildActivity(MainMoneyActivity.class).setup().get();
		ListView list = (ListView) money.findViewById(R.id.mXListView);
		idleUntil(() -> MallStart.items(list) == 10);
		assertEquals("蓝牙耳机怎么配对", title(list, 0));
		ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list);
		footer.getChildAt(0).performClick();
		idleUntil(() -> MallStart.items(list) == 12);
		((RadioButton) money.findViewById(R.id.rb_mrbk)).setChecked(true);
		idleUntil(() -> MallStart.items(list) == 3);
		assertEquals("香蕉为什么是弯的", title(list, 2));
		// 打开文章
		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(money).getNextStartedActivity();
		assertEquals(ArticleWebActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("11", intent.getStringExtra("id"));
	}

	@Test
	public void readingAnArticleCreditsItsGoldBeansOnce() throws Exception {
		signIn();
		int beans = Integer.parseInt(ServerRows.find("user", "id", "1").get("ylmjindou"));
		Intent intent = new Intent().putExtra("id", "3").putExtra("url", "http://web.mall.example/read/3.html");
		Activity read = Robolectric.buildActivity(ArticleWebActivity.class, intent).setup().get();
		idleUntil(() -> HomeTest.dialogText().contains("金豆数量+5"));
		assertEquals(String.valueOf(beans + 5), ServerRows.find("user", "id", "1").get("ylmjindou"));
		Robolectric.buildActivity(ArticleWebActivity.class, intent).setup();
		idleUntil(() -> "62".equals(ServerRows.find("article", "listid", "3").get("hits")));
		assertEquals(String.valueOf(beans + 5), ServerRows.find("user", "id", "1").get("ylmjindou"));
	}

	@Test
	public void lookWebArticleReadThenSharedToMoments() throws Exception {
		signIn();
		int beans = Integer.parseInt(ServerRows.find("user", "id", "1").get("ylmjindou"));
		MainMoneyActivity.code = "to_look_frag";
		Activity money = Robolectric.buildActivity(MainMoneyActivity.class).setup().get();
		ListView list = (ListView) money.findViewById(R.id.mXListView);
		idleUntil(() -> MallStart.items(list) == 10);
		((RadioButton) money.findViewById(R.id.rb_ysbj)).setChecked(true);
		idleUntil(() -> MallStart.items(list) == 3);
		list.performItemClick(null, 3, 3);
		Activity look = MallStart.next(money, LookWebActivity.class);
		idleUntil(() -> MallStart.texts(look).contains("Hi,小明") && MallStart.texts(look).contains("商城公众号")
				&& HomeTest.dialogText().contains("金豆数量+5"));
		String texts = MallStart.texts(look);
		assertTrue(texts, texts.contains("早睡早起的好处\n2017-02-28 09:00\n养生保健\n"));
		assertTrue(texts, texts.contains("阅读 34\n已发送 6"));
		// 今日与累计的金豆: 与读文章的请求同时发出, 先到的不一定是哪个(这次的 5 算进去或没算进去)
		int today = income(true), all = income(false);
		assertTrue(texts, texts.contains("Hi,小明\n" + today + "\n" + all + "\n")
				|| texts.contains("Hi,小明\n" + (today - 5) + "\n" + (all - 5) + "\n"));
		assertTrue(texts, texts.contains("商城公众号\n关注领优惠券\n"));
		// 分享到朋友圈
		look.findViewById(R.id.mLyShare).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.img_wx_pyq).performClick();
		idleUntil(() -> HomeTest.dialogText().contains("金豆数量+10"));
		assertTrue(MallStart.texts(look).contains("已发送 7"));
		assertEquals(String.valueOf(beans + 15), ServerRows.find("user", "id", "1").get("ylmjindou"));
		assertEquals("7", ServerRows.find("article", "listid", "12").get("sharenum"));
	}

	@Test
	public void unknownArticleAndSharingSignedOut() throws Exception {
		Intent intent = new Intent().putExtra("id", "99").putExtra("url", "http://web.mall.example/read/99.html");
		Robolectric.buildActivity(ArticleWebActivity.class, intent).setup();
		idleUntil(() -> HomeTest.dialogText().contains("该文章不存在"));
		// 没登录: 分享到朋友圈只提示登录
		intent = new Intent().putExtra("id", "4").putExtra("url", "http://web.mall.example/read/4.html");
		Activity read = Robolectric.buildActivity(ArticleWebActivity.class, intent).setup().get();
		idleUntil(() -> {
			read.findViewById(R.id.mLyShare).performClick();
			return ShadowDialog.getLatestDialog() instanceof ShareDialog;
		});
		ShadowDialog.getLatestDialog().findViewById(R.id.img_wx_pyq).performClick();
		idleUntil(() -> HomeTest.dialogText().contains("登录后分享可获得金豆哦！"));
		assertEquals("4", ServerRows.find("article", "listid", "4").get("sharenum"));
	}

	/** 账单里用户 1 今天的或全部的收入。 */
	private static int income(boolean today) {
		int sum = 0;
		for (Map<String, String> bill : ServerRows.table("jdbill")) {
			int num = Integer.parseInt(bill.get("num"));
			if ("1".equals(bill.get("userid")) && num > 0 && (!today || "0".equals(bill.get("day")))) {
				sum += num;
			}
		}
		return sum;
	}

	private static String title(ListView list, int item) {
		return ((ArticleInfo) list.getItemAtPosition(list.getHeaderViewsCount() + item)).getName();
	}
}

/*
 * Robolectric tests cover the circle screens (direct and indirect friends, today's and yesterday's
 * new members), the invite screen with its share dialog, and the guides screen with its pages and
 * task list, all against seeded server data. Sign-in reuses GoldBeanTest's setup. After each test
 * the guide addresses held in MyApp's static fields are cleared, because the guides screen fills
 * them and static fields outlive a single test. Some tests switch the signed-in user to check
 * other seeds, and one replays a script bridge call across an activity recreation.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.mine.QzActivity;
import com.velrorel.wsh.mall.activity.mine.QzJjfriendActivity;
import com.velrorel.wsh.mall.activity.mine.QzTodayNewAdd;
import com.velrorel.wsh.mall.activity.mine.QzYesterdyNewAdd;
import com.velrorel.wsh.mall.activity.mine.QzZjfriendActivity;
import com.velrorel.wsh.mall.activity.mine.goldbean.MyGoldBeanActivity;
import com.velrorel.wsh.mall.activity.mine.goldbean.RanKingActivity;
import com.velrorel.wsh.mall.activity.mine.guides.GuidesActivity;
import com.velrorel.wsh.mall.activity.mine.guides.GuidesJDSMFragment;
import com.velrorel.wsh.mall.activity.other.PersonalActivity;
import com.velrorel.wsh.mall.activity.other.ShoutudiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的圈子(直接、间接好友, 今日、昨日新增), 收徒与邀请分享, 攻略四页与新手任务。
 */
@RunWith(RobolectricTestRunner.class)
public class CircleTest extends MallTestBase {

	@Before
	public void signedIn() {
		// Reuses another test class's setup by calling its method on a fresh instance.
		new GoldBeanTest().signedIn();
	}

	@After
	public void forgetGuideUrls() {
		MyApp.urlXsbk = MyApp.urlJddesc = MyApp.urlUserxy = MyApp.urlWords = null;
	}

	static String text(Activity activity, int id) {
		return GoldBeanTest.text(activity, id);
	}

	@Test
	public void myCircleCountsAndFriends() throws Exception {
		QzActivity qz = GoldBeanTest.fromMine(R.id.mTvQz, QzActivity.class);
		// The superior's name arrives with the circle response, so the counts are checked only
		// after it shows.
		idleUntil(() -> text(qz, R.id.mine_qz_ishavesj).equals("老王"));
		assertEquals("3", text(qz, R.id.quanzi_date_zjhyTVmun));
		assertEquals("3", text(qz, R.id.qz_date_jjhyTVmun));
		assertEquals("2", text(qz, R.id.qz_jrxzTVmun));
		assertEquals("25", text(qz, R.id.qz_date_ljsrTVmun));

		qz.findViewById(R.id.quanzi_zjhyleftrl).performClick();
		QzZjfriendActivity direct = MallStart.next(qz, QzZjfriendActivity.class);
		ListView list = (ListView) direct.findViewById(R.id.qz_zjhy_ListView);
		idleUntil(() -> MallStart.items(list) == 3);
		assertEquals("已经关注2人", text(direct, R.id.mine_qz_yjgzrs));
		// The row shows a name and a date on two lines; the expected date comes from the test
		// machine's clock.
		assertTrue(MallStart.texts(direct).contains("阿花\n" + java.time.LocalDate.now()));
		((EditText) direct.findViewById(R.id.qz_tv_content_search_goods)).setText("小");
		direct.findViewById(R.id.tv_qz_search).performClick();
		idleUntil(() -> MallStart.items(list) == 1 && MallStart.texts(direct).contains("小美"));

		qz.findViewById(R.id.quanzi_jjhyleftrl).performClick();
		QzJjfriendActivity indirect = MallStart.next(qz, QzJjfriendActivity.class);
		idleUntil(() -> MallStart.items((ListView) indirect.findViewById(R.id.qz_zjhy_ListView)) == 3);
		assertTrue(MallStart.texts(indirect).contains("天天"));
	}

	@Test
	public void todaysAndYesterdaysNewMembers() throws Exception {
		QzActivity qz = Robolectric.buildActivity(QzActivity.class).setup().get();
		idleUntil(() -> text(qz, R.id.qz_jrxzTVmun).equals("2"));
		qz.findViewById(R.id.qz_jrxzleftrl).performClick();
		QzTodayNewAdd today = MallStart.next(qz, QzTodayNewAdd.class);
		idleUntil(() -> MallStart.texts(today).contains("阿花") && MallStart.texts(today).contains("豆豆"));
		assertEquals("2", text(today, R.id.mine_qz_jrxzrsxs));
		assertTrue(!MallStart.texts(today).contains("大壮"));

		qz.findViewById(R.id.qz_zrxzleftrl).performClick();
		QzYesterdyNewAdd yesterday = MallStart.next(qz, QzYesterdyNewAdd.class);
		idleUntil(() -> MallStart.texts(yesterday).contains("大壮") && MallStart.texts(yesterday).contains("乐乐"));
		assertTrue(!MallStart.texts(yesterday).contains("阿花"));
	}

	/** 用户 2 (小红) 的圈子与排行名次 (圈子来自用户的上级); 微信新用户 (用户 3) 的圈子是空的。 */
	@Test
	public void anotherUsersCircleAndRanking() throws Exception {
		// Switches the signed-in user before the screens open, so the counts come from that user's
		// seed.
		new ProfileTest().signInXiaohong();
		QzActivity qz = GoldBeanTest.fromMine(R.id.mTvQz, QzActivity.class);
		idleUntil(() -> text(qz, R.id.mine_qz_ishavesj).equals("无上级"));
		assertEquals("1", text(qz, R.id.quanzi_date_zjhyTVmun));
		assertEquals("1", text(qz, R.id.qz_date_jjhyTVmun));
		assertEquals("1", text(qz, R.id.qz_jrxzTVmun));
		assertEquals("6", text(qz, R.id.qz_date_ljsrTVmun));
		MyGoldBeanActivity beans = GoldBeanTest.fromMine(R.id.mTvGoldBean, MyGoldBeanActivity.class);
		beans.findViewById(R.id.mRankLable).performClick();
		RanKingActivity ranking = MallStart.next(beans, RanKingActivity.class);
		idleUntil(() -> text(ranking, R.id.goldBeanRanKingName).equals("小红"));
		assertEquals("5", text(ranking, R.id.ranKings));

		// Another user switch; a fresh QzActivity is built so the new user's circle is loaded
		// rather than the previous one.
		new BindMobileTest().signInWeixinUser();
		QzActivity empty = Robolectric.buildActivity(QzActivity.class).setup().get();
		idleUntil(() -> text(empty, R.id.mine_qz_ishavesj).equals("无上级"));
		assertEquals("0", text(empty, R.id.quanzi_date_zjhyTVmun));
		assertEquals("0", text(empty, R.id.qz_date_ljsrTVmun));
	}

	@Test
	public void anUnknownUserIsToldSo() throws Exception {
		// An id absent from the seed makes the server answer with an error message, which the
		// screen shows as a toast.
		MyApp.userInfo.setId("99");
		Robolectric.buildActivity(QzActivity.class).setup();
		idleUntil(() -> GiftExchangeTest.toast().equals("用户不存在"));
	}

	@Test
	public void inviteApprenticesThroughTheShareDialog() throws Exception {
		ShoutudiActivity shoutu = GoldBeanTest.fromMine(R.id.mTvShoutudi, ShoutudiActivity.class);
		idleUntil(() -> text(shoutu, R.id.mNameTV).equals("小明"));
		shoutu.findViewById(R.id.mTopShareLayout).performClick();
		// The share dialog is the latest dialog shown; one of its share targets is clicked
		// directly.
		ShadowDialog.getLatestDialog().findViewById(R.id.img_wx_hy).performClick();
		idleUntil(() -> GiftExchangeTest.toast().equals("分享成功！"));
	}

	/** 页面里各个 WebView 最后加载的网址。 */
	static List<String> loaded(View view, List<String> urls) {
		if (view instanceof WebView) {
			urls.add(shadowOf((WebView) view).getLastLoadedUrl());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				loaded(((ViewGroup) view).getChildAt(i), urls);
			}
		}
		return urls;
	}

	@Test
	public void guidesLoadTheirPagesAndTasksOpenTheirScreens() throws Exception {
		GuidesActivity guides = GoldBeanTest.fromMine(R.id.mTvGuides, GuidesActivity.class);
		String web = "http://web.mall.example/guide/";
		// 三页各自问地址: 等三页都载入
		idleUntil(() -> loaded(guides.getWindow().getDecorView(), new ArrayList<>()).containsAll(List.of(web + "jddesc.html", web + "userxy.html", web + "index.php?type=xsbk&browsertype=1")));
		// The fourth address is only stored in MyApp, not loaded by a page checked here.
		assertEquals(web + "words.html", MyApp.urlWords);
		// 金豆说明页的脚本调得到 android.jump 和 showOperate
		WebView jddesc = null;
		// Picks the WebView of the fragment of that type; if several match, the last one wins.
		for (Fragment f : guides.getSupportFragmentManager().getFragments()) {
			if (f instanceof GuidesJDSMFragment) {
				jddesc = (WebView) f.getView().findViewById(R.id.mWebView);
			}
		}
		// getMethod with no parameter types finds only public no-argument methods; the annotation
		// is what lets page script call them.
		Object bridge = shadowOf(jddesc).getJavascriptInterface("android");
		for (String method : new String[] { "jump", "showOperate" }) {
			assertTrue(method, bridge.getClass().getMethod(method).isAnnotationPresent(JavascriptInterface.class));
		}

		idleUntil(() -> GoldBeanTest.listWith(guides.getWindow().getDecorView(), "完善个人资料") != null);
		ListView tasks = GoldBeanTest.listWith(guides.getWindow().getDecorView(), "完善个人资料");
		// getView builds fresh rows, so clicks work even when the list has not laid those rows
		// out.
		assertEquals(3, tasks.getAdapter().getCount());
		tasks.getAdapter().getView(0, null, tasks).findViewById(R.id.mRlyBase).performClick();
		MallStart.next(guides, PersonalActivity.class);
		tasks.getAdapter().getView(1, null, tasks).findViewById(R.id.mRlyBase).performClick();
		// 读本页的提示: 先前打开的个人资料页的回答也会弹提示
		idleUntil(() -> MineAccountsTest.toast(guides).equals("任务已领，跳转中......"));
		MallStart.next(guides, ShoutudiActivity.class);

		// 转屏时页面脚本正调 showOperate: 它落到主线程时这一页已销毁, 不再碰旧的 WebView
		guides.recreate();
		// The bridge captured before recreate is called from a background thread, as page script
		// would call it; join waits for it, and idling the main looper then runs anything it
		// posted.
		Method showOperate = bridge.getClass().getMethod("showOperate");
		// Lets reflection call the method even if the bridge class itself is not public.
		showOperate.setAccessible(true);
		Thread script = new Thread(() -> {
			try {
				showOperate.invoke(bridge);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		script.start();
		script.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 直接、间接好友页有好友时不显示“暂无信息”; 搜不到时才显示。 */
	@Test
	public void friendListsShowNoEmptyNoteOverFriends() throws Exception {
		QzActivity qz = GoldBeanTest.fromMine(R.id.mTvQz, QzActivity.class);
		idleUntil(() -> text(qz, R.id.quanzi_date_zjhyTVmun).equals("3"));
		qz.findViewById(R.id.quanzi_jjhyleftrl).performClick();
		QzJjfriendActivity indirect = MallStart.next(qz, QzJjfriendActivity.class);
		idleUntil(() -> MallStart.items((ListView) indirect.findViewById(R.id.qz_zjhy_ListView)) == 3);
		assertTrue(!MallStart.texts(indirect).contains("暂无信息"));

		qz.findViewById(R.id.quanzi_zjhyleftrl).performClick();
		QzZjfriendActivity direct = MallStart.next(qz, QzZjfriendActivity.class);
		ListView list = (ListView) direct.findViewById(R.id.qz_zjhy_ListView);
		idleUntil(() -> MallStart.items(list) == 3);
		assertTrue(!MallStart.texts(direct).contains("暂无信息"));
		((EditText) direct.findViewById(R.id.qz_tv_content_search_goods)).setText("无此人");
		direct.findViewById(R.id.tv_qz_search).performClick();
		idleUntil(() -> MallStart.texts(direct).contains("暂无信息"));
		((EditText) direct.findViewById(R.id.qz_tv_content_search_goods)).setText("小");
		direct.findViewById(R.id.tv_qz_search).performClick();
		idleUntil(() -> MallStart.items(list) == 1 && MallStart.texts(direct).contains("小美"));
		assertTrue(!MallStart.texts(direct).contains("暂无信息"));
	}
}

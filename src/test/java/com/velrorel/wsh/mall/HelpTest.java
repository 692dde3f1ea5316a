/*
 * Robolectric tests cover feedback, the message notification type, the about page and push
 * handling, with user 2 signed in before each test and ProfileTest's reset run after it. Tests
 * drive the screens with clicks and typed text, then check prompts, preferences and the rows the
 * server stored. push builds the broadcast the push library sends for a custom message and
 * delivers it in the process. It idles the main looper so the receiver has run before any
 * assertion.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.MainActivity;
import com.velrorel.wsh.mall.activity.other.AboutUsActivity;
import com.velrorel.wsh.mall.activity.other.HelpAndCallbackActivity;
import com.velrorel.wsh.mall.activity.orders.OrderGoodDetailActivity;
import com.velrorel.wsh.mall.server.MallServer;
import com.velrorel.wsh.mall.server.Users;
import com.velrorel.wsh.mall.utils.PreferencesUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 帮助与反馈、消息提醒方式、关于我们、推送: 用户 2 (小红) 已登录, 从“我的”页面开始。
 */
@RunWith(RobolectricTestRunner.class)
public class HelpTest extends MallTestBase {

	@Before
	public void signInXiaohong() {
		new ProfileTest().signInXiaohong();
	}

	@After
	public void reset() {
		new ProfileTest().reset();
	}

	@Test
	public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
		HelpAndCallbackActivity help = MessageTest.open(R.id.mTvHelp, HelpAndCallbackActivity.class);
		help.findViewById(R.id.mPage2TV).performClick();
		// Tapping the second tab label moves the pager to index 1.
		assertEquals(1, ((ViewPager) help.findViewById(R.id.mViewPager)).getCurrentItem());
		// Submitting before anything is typed is refused with a prompt; the later size check of 1
		// shows nothing was stored.
		help.findViewById(R.id.mSubmitBtn).performClick();
		idleUntil(() -> ProfileTest.shown(help, "内容不能为空"));
		RegisterTest.type(help, R.id.mContentET, "希望多上些生鲜");
		RegisterTest.type(help, R.id.mPhoneET, "13900139000");
		help.findViewById(R.id.mSubmitBtn).performClick();
		idleUntil(() -> ProfileTest.shown(help, "感谢您的宝贵意见！"));
		// A successful send clears the content field.
		assertEquals("", BindMobileTest.text(help, R.id.mContentET));
		List<Map<String, String>> yijian = MallServer.rows("yijian");
		assertEquals(1, yijian.size());
		assertEquals("2", yijian.get(0).get("userid"));
		assertEquals("希望多上些生鲜", yijian.get(0).get("content"));
	}

	@Test
	public void messageTypeIsSetFromTheMinePage() throws Exception {
		AutoLayoutActivity mine = (AutoLayoutActivity) SignInTest.mine();
		mine.findViewById(R.id.mTvMsgType).performClick();
		idleUntil(() -> MessageTest.inDialog(mine, R.id.itsOKBtn) != null);
		// Choosing the second option and confirming must update both the server column and the
		// local preference to "2"; this is the same preference key MyApp.getUserSetInfo writes.
		MessageTest.inDialog(mine, R.id.mType2Layout).performClick();
		MessageTest.inDialog(mine, R.id.itsOKBtn).performClick();
		idleUntil(() -> "2".equals(Users.column("2", "sendtype")));
		assertEquals("2", PreferencesUtils.getString(mine, PreferencesUtils.SET_SendType, ""));
	}

	@Test
	public void aboutUsShowsTheAboutPage() throws Exception {
		AboutUsActivity about = MessageTest.open(R.id.mTvAboutUs, AboutUsActivity.class);
		String url = shadowOf((WebView) about.findViewById(R.id.mWebView)).getLastLoadedUrl();
		assertTrue(url, url.contains("/index.php/User/About/index"));
	}

	/** 推送的自定义消息: 极光以广播送到 MyReceiver。 */
	static void push(String message) {
		Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		// setPackage limits delivery to this app's receivers.
		intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
		intent.putExtra(JPushInterface.EXTRA_MSG_ID, "88");
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		// Delivery is posted to the main looper; idling it runs the receiver before the caller
		// asserts.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
	}

	@Test
	public void pushedOrderNotificationOpensTheOrder() throws Exception {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 发给别的用户的: 不提醒
		push("{\"checklogin\":\"1\",\"userid\":\"3\",\"title\":\"订单已发货\",\"desc\":\"你的订单已发货\",\"key\":\"orders\",\"id\":\"1\",\"apptype\":\"1\"}");
		assertEquals(0, shadowOf(manager).size());
		push("{\"checklogin\":\"1\",\"userid\":\"2\",\"title\":\"订单已发货\",\"desc\":\"你的订单已发货\",\"key\":\"orders\",\"id\":\"1\",\"apptype\":\"1\"}");
		assertEquals(1, shadowOf(manager).size());
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(OrderGoodDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1", open.getStringExtra("mOrderId"));
		// 同一页面的第二条通知: 两条各开各的订单
		push("{\"checklogin\":\"1\",\"userid\":\"2\",\"title\":\"订单已发货\",\"desc\":\"你的订单已发货\",\"key\":\"orders\",\"id\":\"2\",\"apptype\":\"1\"}");
		// Collecting the order ids from every notification's intent shows that the second
		// notification did not replace the first one's extras.
		Set<String> ids = new HashSet<>();
		for (Notification each : shadowOf(manager).getAllNotifications()) {
			ids.add(shadowOf(each.contentIntent).getSavedIntent().getStringExtra("mOrderId"));
		}
		assertEquals(Set.of("1", "2"), ids);
		// 极光自己的通知被点开: 转首页
		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		opened.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// An opened notification from the library itself carries no order, and the app answers by
		// starting the main activity.
		opened.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
		RuntimeEnvironment.getApplication().sendBroadcast(opened);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
	}
}

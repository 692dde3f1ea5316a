package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.MainMoneyActivity;
import com.velrorel.wsh.mall.activity.makemoney.ArticleWebActivity;
import com.velrorel.wsh.mall.bean.ArticleInfo;
import com.velrorel.wsh.mall.server.ServerRows;
import com.velrorel.wsh.mall.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 赚钱 → 看文章: 文章列表(按类别、分页), 打开文章读到金豆。
 */
@RunWith(RobolectricTestRunner.class)
public class LookTest extends MallTestBase {

	@Before
	public void savedAppKey() {
		MyApp.appid = "";
		PreferencesUtils.setString(MyApp.applicationContext, "appid", "mall_android");
		PreferencesUtils.setString(MyApp.applicationContext, "appkey", "3f2a9c71e5d04b8a");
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
		idleUntil(() -> MallStart.items(list) == 11);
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
		Intent intent = new Intent().putExtra("id", "3").putExtra("url", "http://web.mall.example/read/3.html");
		Activity read = Robolectric.buildActivity(ArticleWebActivity.class, intent).setup().get();
		idleUntil(() -> HomeTest.dialogText().contains("金豆数量+5"));
		assertEquals("505", ServerRows.find("user", "id", "1").get("ylmjindou"));
		Robolectric.buildActivity(ArticleWebActivity.class, intent).setup();
		idleUntil(() -> "62".equals(ServerRows.find("article", "listid", "3").get("hits")));
		assertEquals("505", ServerRows.find("user", "id", "1").get("ylmjindou"));
	}

	private static String title(ListView list, int item) {
		return ((ArticleInfo) list.getItemAtPosition(list.getHeaderViewsCount() + item)).getName();
	}
}

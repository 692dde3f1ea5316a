package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.MainMoneyActivity;
import com.velrorel.wsh.mall.activity.other.MsgCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 消息中心 (issue 20): 用户 2 已登录, 从“我的”页面开始。
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends MallTestBase {

	@Before
	public void signInXiaohong() {
		new ProfileTest().signInXiaohong();
	}

	@After
	public void reset() {
		MyApp.appid = "";
		MyApp.appkey = "";
		MainMoneyActivity.code = "to_look_frag";
	}

	static <T extends Activity> T open(int entry, Class<T> type) throws Exception {
		Activity mine = SignInTest.mine();
		mine.findViewById(entry).performClick();
		return MallStart.next(mine, type);
	}

	@Test
	public void messagesAreCountedAndListed() throws Exception {
		MsgCenterActivity center = open(R.id.mTvMsgCenter, MsgCenterActivity.class);
		idleUntil(() -> BindMobileTest.text(center, R.id.mYonghuNumTV).equals("(3)"));
		assertEquals("(1)", BindMobileTest.text(center, R.id.mXitongNumTV));
		ListView list = (ListView) center.findViewById(R.id.mXListView);
		idleUntil(() -> MallStart.items(list) == 3);
	}
}

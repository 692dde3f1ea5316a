/*
 * Robolectric tests of the message center, each starting as user 2 signed in by the @Before
 * method, or as another user when a test signs in again. open() clicks an entry on the "mine" page
 * and returns the activity it starts; the tests then wait with idleUntil for the counters and
 * lists, which fill in asynchronously. They check the screen and also the rows of MallServer's
 * "message" table. inDialog finds a control inside a shown DialogFragment, such as a confirm
 * button. reset() puts back static fields after each test, because static state carries over from
 * one test to the next in the same JVM.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.MainMoneyActivity;
import com.velrorel.wsh.mall.activity.other.MsgCenterActivity;
import com.velrorel.wsh.mall.bean.GuestMsgEntity;
import com.velrorel.wsh.mall.bean.SystemMsgInfo;
import com.velrorel.wsh.mall.server.MallServer;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * 消息中心: 用户 2 已登录, 从“我的”页面开始。
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends MallTestBase {

	@Before
	public void signInXiaohong() {
		// Reuses ProfileTest's sign-in, so each test starts as user 2 unless it signs in as
		// someone else on top of this.
		new ProfileTest().signInXiaohong();
	}

	@After
	public void reset() {
		// MyApp's appid and appkey are static, and MyOrderTest sets them, so they are emptied here
		// to keep later tests from seeing them.
		MyApp.appid = "";
		MyApp.appkey = "";
		MainMoneyActivity.code = "to_look_frag";
	}

	/**
	 * Gets the page from SignInTest.mine(), taps the entry view, and returns the activity that the
	 * tap started, already typed as T, so callers need no cast.
	 */
	static <T extends Activity> T open(int entry, Class<T> type) throws Exception {
		Activity mine = SignInTest.mine();
		mine.findViewById(entry).performClick();
		return MallStart.next(mine, type);
	}

	@Test
	public void messagesAreCountedAndListed() throws Exception {
		MsgCenterActivity center = open(R.id.mTvMsgCenter, MsgCenterActivity.class);
		// The counters are filled by a server answer, so this polls until the user-message count
		// reads "(3)" rather than asserting at once.
		idleUntil(() -> BindMobileTest.text(center, R.id.mYonghuNumTV).equals("(3)"));
		assertEquals("(1)", BindMobileTest.text(center, R.id.mXitongNumTV));
		ListView list = (ListView) center.findViewById(R.id.mXListView);
		// The list loads separately from the counters, so its three items get their own wait.
		idleUntil(() -> MallStart.items(list) == 3);
	}

	/** 系统消息页: 用户 1 的 11 条系统消息, 一页 10 条, 新的在前; 点列表尾取下一页。 */
	@Test
	public void systemMessagesArePaged() throws Exception {
		// Switches to user 1, whose system messages fill more than one page.
		signIn();
		MsgCenterActivity center = open(R.id.mTvMsgCenter, MsgCenterActivity.class);
		center.findViewById(R.id.mXitongLayout).performClick();
		idleUntil(() -> BindMobileTest.text(center, R.id.mXitongNumTV).equals("(11)"));
		ListView list = (ListView) center.findViewById(R.id.mListView);
		// Only the first page of 10 arrives; the 11th waits for the footer tap below.
		idleUntil(() -> MallStart.items(list) == 10);
		String texts = MallStart.texts(center);
		assertTrue(texts, texts.contains("系统通知\n1452470400\n商城服务条款更新\n"));
		// The adapter's last view is the footer; its first child is the control that asks for the
		// next page.
		ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list);
		footer.getChildAt(0).performClick();
		idleUntil(() -> MallStart.items(list) == 11);
		// With 11 items after the headers, index headerCount + 10 is the last one, which is the
		// oldest message when newest come first.
		assertEquals("欢迎来到商城, 新人礼包已放入账户", ((SystemMsgInfo) list.getItemAtPosition(list.getHeaderViewsCount() + 10)).getContent());
	}

	/** 删除的回答还没到时又删了一条、标了一条已读: 回答到后去掉、标上的都是点的那条。 */
	@Test
	public void deleteAndMarkWhileAnAnswerIsOutHitTheTappedMessages() throws Exception {
		MsgCenterActivity center = open(R.id.mTvMsgCenter, MsgCenterActivity.class);
		ListView list = (ListView) center.findViewById(R.id.mXListView);
		idleUntil(() -> MallStart.items(list) == 3);
		// 新的在前: 3, 2, 1; 主线程不处理回答, 等服务器做完一个再点下一个
		View[] rows = {list.getChildAt(1), list.getChildAt(2), list.getChildAt(3)};
		// Deletes rows[0] (listid 3) and then rows[1] (listid 2). Between the two taps the test
		// thread polls the server rather than idling the main looper, so the UI has not yet
		// handled the first delete's answer when the second tap arrives.
		for (int i = 0; i < 2; i++) {
			rows[i].findViewById(R.id.mDeleteTV).performClick();
			// Runs the pending fragment transaction so the confirm DialogFragment is attached
			// before inDialog looks for its button.
			center.getSupportFragmentManager().executePendingTransactions();
			inDialog(center, R.id.mSureBtn).performClick();
			// For i = 0 this gives "3" and for i = 1 it gives "2", matching the newest-first order
			// of rows.
			String listid = String.valueOf(3 - i);
			// Gives up waiting after 10 seconds; the loop then ends without failing, and the later
			// assertions report any problem.
			long end = System.currentTimeMillis() + 10000;
			while (System.currentTimeMillis() < end && MallServer.rows("message").stream()
					.noneMatch(m -> m.get("listid").equals(listid) && m.get("deleted").equals("1"))) {
				Thread.sleep(10);
			}
		}
		// rows was captured before any removal, so rows[2] is still the view of listid 1, the one
		// actually tapped.
		rows[2].findViewById(R.id.mMarkTV).performClick();
		// Idling now delivers both delete answers and the mark answer. Only listid 1 may remain,
		// and it must be read.
		idleUntil(() -> MallStart.items(list) == 1 && ((GuestMsgEntity) list.getItemAtPosition(1)).getIsreads() == 1);
		assertEquals("1", ((GuestMsgEntity) list.getItemAtPosition(1)).getListid());
	}

	/** 对话框 (DialogFragment) 里的控件。 */
	static android.view.View inDialog(AutoLayoutActivity activity, int id) {
		// Looks at every attached fragment and returns the first DialogFragment whose view
		// contains id, or null if none does. Callers wait on null while the dialog is still being
		// added.
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(id) != null) {
				return f.getView().findViewById(id);
			}
		}
		return null;
	}

	/** 用户 3 (微信用户) 的 2 条用户消息、1 条系统消息: 不动用户 2 的。 */
	@Test
	public void markAllReadThenDeleteAll() throws Exception {
		// Switches to user 3, whose messages are separate from user 2's.
		new BindMobileTest().signInWeixinUser();
		MsgCenterActivity center = open(R.id.mTvMsgCenter, MsgCenterActivity.class);
		ListView list = (ListView) center.findViewById(R.id.mXListView);
		idleUntil(() -> MallStart.items(list) == 2);
		center.findViewById(R.id.mAllMarkLayout).performClick();
		// The confirm dialog is added by a fragment transaction, so the test waits for its button
		// to exist before tapping it.
		idleUntil(() -> inDialog(center, R.id.mSureBtn) != null);
		inDialog(center, R.id.mSureBtn).performClick();
		idleUntil(() -> ProfileTest.shown(center, "全部标记成功"));
		// Only user 3's rows are checked. Those with msgtype "1" must now be read and all others
		// must stay "0", so marking all touches only that type.
		for (Map<String, String> row : MallServer.rows("message")) {
			if (row.get("userid").equals("3")) {
				assertEquals(row.get("msgtype").equals("1") ? "1" : "0", row.get("isread"));
			}
		}
		center.findViewById(R.id.mAllDeleteLayout).performClick();
		idleUntil(() -> inDialog(center, R.id.mSureBtn) != null);
		inDialog(center, R.id.mSureBtn).performClick();
		idleUntil(() -> ProfileTest.shown(center, "全部删除成功"));
		// After delete-all, the user-message count drops to "(0)" while the system count stays
		// "(1)", so only user messages were deleted.
		idleUntil(() -> BindMobileTest.text(center, R.id.mYonghuNumTV).equals("(0)"));
		assertEquals(0, MallStart.items(list));
		assertEquals("(1)", BindMobileTest.text(center, R.id.mXitongNumTV));
		// 已经没有消息
		center.findViewById(R.id.mAllMarkLayout).performClick();
		// With nothing left, mark-all shows this notice directly; the test does not wait for a
		// confirm dialog.
		idleUntil(() -> ProfileTest.shown(center, "已无数据"));
	}
}

/*
 * Robolectric tests of commenting on a delivered order and showing pictures. Each test reuses
 * MyOrderTest.setUp for a fresh server and a signed-in user, opens the comment page from the order
 * list or from the order's detail page, and fills it item by item. The first test submits text and
 * a picked picture, then checks that the order becomes finished and that the picture's address in
 * the goods' show list returns the same bytes that were sent. The second test marks the order on
 * the server as allowing staff likes and checks the staff grid. item() gives the row view to act
 * on, and single() finds the closing dialog.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.aftermarket.CommentToSunActivity;
import com.velrorel.wsh.mall.activity.orders.AllOrderFragment;
import com.velrorel.wsh.mall.activity.orders.MyOrderActivity;
import com.velrorel.wsh.mall.activity.orders.OrderGoodDetailActivity;
import com.velrorel.wsh.mall.server.MallServer;
import com.velrorel.wsh.mall.view.image.camera.utils.ShowUtils;
import com.velrorel.wsh.mall.widget.SingleButtonDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 评价晒单: 订单里的商品逐个打星、写评价、加图片, 都评过后订单完成。
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCommentTest extends MallTestBase {

	@After
	public void tearDown() {
		// ShowUtils.arr is static, so pictures chosen in one test would otherwise carry into the
		// next.
		ShowUtils.arr.clear();
	}

	/**
	 * Idles the main looper so the list is laid out, then prefers the displayed child at index
	 * minus the first visible position. For example, index 1 with first visible 0 gives child 1.
	 * Typing and taps then go to the view the screen uses; a freshly built view is the fallback
	 * when the row is not displayed.
	 */
	private static View item(CommentToSunActivity activity, int index) {
		ListView list = (ListView) activity.findViewById(R.id.mListView);
		shadowOf(Looper.getMainLooper()).idle();// 列表排好后, 用它显示着的那一行
		View row = list.getChildAt(index - list.getFirstVisiblePosition());
		return row != null ? row : list.getAdapter().getView(index, null, list);
	}

	@Test
	public void commentWithTextAndPictureThenOrderIsFinished() throws Exception {
		// This class has no @Before method, so each test runs MyOrderTest's setup itself.
		new MyOrderTest().setUp();
		MyOrderActivity orders = MyOrderTest.open();
		// Row 5 is order 201608030003, whose first action leads to commenting.
		TextView comment = (TextView) MyOrderTest.row(orders, 5).findViewById(R.id.mOperate1TV);
		assertEquals("评价领惠通币", comment.getText().toString());
		comment.performClick();
		// The confirm dialog is tagged "dialog"; its sure button starts the comment page.
		idleUntil(() -> orders.getSupportFragmentManager().findFragmentByTag("dialog") != null);
		orders.getSupportFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.mSureBtn).performClick();
		CommentToSunActivity activity = MallStart.next(orders, CommentToSunActivity.class);
		idleUntil(() -> ((ListView) activity.findViewById(R.id.mListView)).getAdapter() != null);
		// The order has 2 goods, and each is commented on separately.
		assertEquals(2, ((ListView) activity.findViewById(R.id.mListView)).getAdapter().getCount());
		assertEquals("洗衣液2kg", ((TextView) item(activity, 0).findViewById(R.id.mTitleTV)).getText().toString());

		// 不写评价不能提交
		item(activity, 0).findViewById(R.id.mCommitBtn).performClick();
		idleUntil(() -> "请填写评价内容".equals(MyOrderTest.toast()));

		// 第一件: 文字和在选图页里选的一张图片
		Gallery.pictures(2);
		item(activity, 0).findViewById(R.id.mUpload1IV).performClick();
		Gallery.pick(activity, 2);
		assertEquals(View.VISIBLE, item(activity, 0).findViewById(R.id.mDelPic1IV).getVisibility());
		byte[] sent = Gallery.sent((ImageView) item(activity, 0).findViewById(R.id.mUpload1IV));
		((TextView) item(activity, 0).findViewById(R.id.mInputET)).setText("洗得很干净");
		item(activity, 0).findViewById(R.id.mCommitBtn).performClick();
		// The item's button turning to "已评价" shows the server accepted this item's comment.
		idleUntil(() -> "已评价".equals(((TextView) item(activity, 0).findViewById(R.id.mStartBtn)).getText().toString()));

		// 第二件评过后: 提示去看惠通币, 订单完成
		((TextView) item(activity, 1).findViewById(R.id.mInputET)).setText("香蕉很甜");
		item(activity, 1).findViewById(R.id.mCommitBtn).performClick();
		// Only after the last item is commented does the single-button dialog appear.
		idleUntil(() -> single(activity) != null);
		// A new order activity is opened so the list is loaded again from the server.
		MyOrderActivity again = MyOrderTest.open();
		idleUntil(() -> MyOrderTest.rows(MyOrderTest.list(again, AllOrderFragment.class)).contains("201608030003 已完成"));

		// 洗衣液的晒单里有这条评价, 点它的图片看大图: 地址答出提交的图片 (commentPicSave)
		Activity goods = GoodsTest.detail("7");
		ListView list = (ListView) goods.findViewById(R.id.mXListView);
		GoodsTest.click(list, "晒单(1)");
		list.setSelection(2);
		idleUntil(() -> MallStart.texts(goods).contains("洗得很干净"));
		// Taps the first picture of every visible row that contains the comment text.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (MallStart.texts(list.getChildAt(i)).contains("洗得很干净")) {
				list.getChildAt(i).findViewById(R.id.mImgPic0).performClick();
			}
		}
		// The image viewer's intent carries the picture addresses in "imgurls"; fetching the first
		// must give the uploaded bytes.
		String address = shadowOf(goods).getNextStartedActivity().getStringArrayListExtra("imgurls").get(0);
		assertArrayEquals(sent, Gallery.fetch(address));
	}

	/** 从订单详情页去评价: 这单可给员工点赞时, 点赞框列出这家店的两位员工。 */
	@Test
	public void commentFromTheOrderPageListsTheShopsStaff() throws Exception {
		new MyOrderTest().setUp();
		// Set on the server row before the order page loads, so the detail page receives the flag.
		MallServer.rows("orders").get(2).put("isstaffgood", "1");// 订单 3, 店铺 1
		MyOrderActivity orders = MyOrderTest.open();
		MyOrderTest.row(orders, 5).findViewById(R.id.mGoodsLayout).performClick();
		OrderGoodDetailActivity detail = MallStart.next(orders, OrderGoodDetailActivity.class);
		// GoodsTest.click returns whether it found and clicked a view with that text, so idleUntil
		// retries it until the page shows the action.
		idleUntil(() -> GoodsTest.click(detail.getWindow().getDecorView(), "评价领惠通币"));
		idleUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("dialog") != null);
		detail.getSupportFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.mSureBtn).performClick();
		CommentToSunActivity activity = MallStart.next(detail, CommentToSunActivity.class);
		idleUntil(() -> activity.findViewById(R.id.ShopGridViewdpgoodsgfq) != null);
		// The pull-to-refresh wrapper holds the real GridView, which carries the adapter.
		GridView staff = ((PullToRefreshGridView) activity.findViewById(R.id.ShopGridViewdpgoodsgfq)).getRefreshableView();
		idleUntil(() -> staff.getAdapter() != null && staff.getAdapter().getCount() == 2);
	}

	/**
	 * Returns any SingleButtonDialog among the fragments, whether or not it is visible, or null
	 * when there is none.
	 */
	private static Fragment single(CommentToSunActivity activity) {
		for (Fragment f : MyOrderTest.fragments(activity)) {
			if (f instanceof SingleButtonDialog) {
				return f;
			}
		}
		return null;
	}
}

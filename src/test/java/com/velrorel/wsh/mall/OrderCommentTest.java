package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.aftermarket.CommentToSunActivity;
import com.velrorel.wsh.mall.activity.orders.AllOrderFragment;
import com.velrorel.wsh.mall.activity.orders.MyOrderActivity;
import com.velrorel.wsh.mall.activity.selectpic.ShowImageCameraActivity;
import com.velrorel.wsh.mall.view.image.camera.utils.ShowUtils;
import com.velrorel.wsh.mall.widget.SingleButtonDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 评价晒单: 订单里的商品逐个打星、写评价、加图片, 都评过后订单完成。
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCommentTest extends MallTestBase {

	@After
	public void tearDown() {
		ShowUtils.arr.clear();
	}

	private static View item(CommentToSunActivity activity, int index) {
		ListView list = (ListView) activity.findViewById(R.id.mListView);
		return list.getAdapter().getView(index, null, list);
	}

	@Test
	public void commentWithTextAndPictureThenOrderIsFinished() throws Exception {
		new MyOrderTest().setUp();
		MyOrderActivity orders = MyOrderTest.open();
		TextView comment = (TextView) MyOrderTest.row(orders, 5).findViewById(R.id.mOperate1TV);
		assertEquals("评价领惠通币", comment.getText().toString());
		comment.performClick();
		idleUntil(() -> orders.getSupportFragmentManager().findFragmentByTag("dialog") != null);
		orders.getSupportFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.mSureBtn).performClick();
		CommentToSunActivity activity = MallStart.next(orders, CommentToSunActivity.class);
		idleUntil(() -> ((ListView) activity.findViewById(R.id.mListView)).getAdapter() != null);
		assertEquals(2, ((ListView) activity.findViewById(R.id.mListView)).getAdapter().getCount());
		assertEquals("洗衣液2kg", ((TextView) item(activity, 0).findViewById(R.id.mTitleTV)).getText().toString());

		// 不写评价不能提交
		item(activity, 0).findViewById(R.id.mCommitBtn).performClick();
		idleUntil(() -> "请填写评价内容".equals(MyOrderTest.toast()));

		// 第一件: 文字和一张图片(图片选择页返回的文件)
		item(activity, 0).findViewById(R.id.mUpload1IV).performClick();
		idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(ShowImageCameraActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		File picture = File.createTempFile("comment", ".png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ShowUtils.arr.add(picture.getAbsolutePath());
		shadowOf(activity).receiveResult(new Intent(activity, ShowImageCameraActivity.class), Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, item(activity, 0).findViewById(R.id.mDelPic1IV).getVisibility());
		((TextView) item(activity, 0).findViewById(R.id.mInputET)).setText("洗得很干净");
		item(activity, 0).findViewById(R.id.mCommitBtn).performClick();
		idleUntil(() -> "已评价".equals(((TextView) item(activity, 0).findViewById(R.id.mStartBtn)).getText().toString()));

		// 第二件评过后: 提示去看惠通币, 订单完成
		((TextView) item(activity, 1).findViewById(R.id.mInputET)).setText("香蕉很甜");
		item(activity, 1).findViewById(R.id.mCommitBtn).performClick();
		idleUntil(() -> single(activity) != null);
		MyOrderActivity again = MyOrderTest.open();
		idleUntil(() -> MyOrderTest.rows(MyOrderTest.list(again, AllOrderFragment.class)).contains("201608030003 已完成"));
	}

	private static Fragment single(CommentToSunActivity activity) {
		for (Fragment f : MyOrderTest.fragments(activity)) {
			if (f instanceof SingleButtonDialog) {
				return f;
			}
		}
		return null;
	}
}

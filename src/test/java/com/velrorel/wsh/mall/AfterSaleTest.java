package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.aftermarket.AfterSaleProgressActivity;
import com.velrorel.wsh.mall.activity.aftermarket.AfterSaleProgressDetailActivity;
import com.velrorel.wsh.mall.activity.aftermarket.CommitApplyActivity;
import com.velrorel.wsh.mall.activity.aftermarket.SelectGoodsActivity;
import com.velrorel.wsh.mall.activity.aftermarket.TuihuoActivity;
import com.velrorel.wsh.mall.activity.orders.MyOrderActivity;
import com.velrorel.wsh.mall.activity.selectpic.ShowImageCameraActivity;
import com.velrorel.wsh.mall.view.image.camera.utils.ShowUtils;
import com.velrorel.wsh.mall.widget.DelCartDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupWindow;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 售后: 选商品申请(理由、数量、图片), 售后列表和进度, 寄回商品, 确认完成或申请平台介入。
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest extends MallTestBase {

	@Before
	public void setUp() throws Exception {
		new MyOrderTest().setUp();
	}

	@After
	public void tearDown() {
		ShowUtils.arr.clear();
	}

	/** 确认框(DelCartDialog)上点确定。 */
	static void sure(FragmentActivity activity) throws Exception {
		idleUntil(() -> dialog(activity) != null);
		dialog(activity).getView().findViewById(R.id.mSureBtn).performClick();
	}

	private static Fragment dialog(FragmentActivity activity) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof DelCartDialog && f.isVisible()) {
				return f;
			}
		}
		return null;
	}

	private static View item(ListView list, int index) {
		return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
	}

	@Test
	public void applyForOneGoodsOfAnOrder() throws Exception {
		MyOrderActivity orders = MyOrderTest.open();
		TextView after = (TextView) MyOrderTest.row(orders, 5).findViewById(R.id.mOperate2TV);
		assertEquals("申请售后", after.getText().toString());
		after.performClick();
		SelectGoodsActivity select = MallStart.next(orders, SelectGoodsActivity.class);
		ListView goods = (ListView) select.findViewById(R.id.mListView);
		idleUntil(() -> goods.getAdapter() != null);
		assertEquals(2, goods.getAdapter().getCount());
		// 香蕉已在售后中, 只有洗衣液可申请
		assertEquals(View.GONE, item(goods, 1).findViewById(R.id.mApplyShouhouTV).getVisibility());
		item(goods, 0).findViewById(R.id.mApplyShouhouTV).performClick();
		CommitApplyActivity apply = MallStart.next(select, CommitApplyActivity.class);
		idleUntil(() -> MallStart.texts(apply).contains("洗衣液2kg"));

		// 没写问题说明不能提交
		apply.findViewById(R.id.mTuihuoTV).performClick();
		apply.findViewById(R.id.mCommitBtn).performClick();
		sure(apply);
		idleUntil(() -> "问题说明不能为空".equals(MyOrderTest.toast()));

		// 一张图片、说明, 提交 → 售后列表
		apply.findViewById(R.id.mUpload1IV).performClick();
		assertEquals(ShowImageCameraActivity.class.getName(),
				shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
		File picture = File.createTempFile("aftersale", ".png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ShowUtils.arr.add(picture.getAbsolutePath());
		shadowOf(apply).receiveResult(new Intent(apply, ShowImageCameraActivity.class), Activity.RESULT_OK, null);
		((TextView) apply.findViewById(R.id.mContentET)).setText("包装破损, 洗衣液漏了");
		apply.findViewById(R.id.mCommitBtn).performClick();
		sure(apply);
		AfterSaleProgressActivity progress = MallStart.next(apply, AfterSaleProgressActivity.class);
		ListView cases = (ListView) progress.findViewById(R.id.mXListView);
		idleUntil(() -> MallStart.items(cases) == 3);
		assertEquals("洗衣液2kg", ((TextView) item(cases, 0).findViewById(R.id.mTitleTV)).getText().toString());
	}
}

/*
 * Drives the after-sale flows under Robolectric on top of the state MyOrderTest sets up. The flows
 * are applying for one item of an order with pictures, reading the case list and a case's progress
 * log, sending goods back, confirming a case and asking for arbitration. Screens are walked by
 * clicking views and following each started activity with MallStart.next, and actions behind a
 * DelCartDialog confirmation go through sure. The list helpers build row views straight from the
 * adapter, and uploaded pictures are compared byte for byte with what the server later serves.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.aftermarket.AfterSaleProgressActivity;
import com.velrorel.wsh.mall.activity.aftermarket.AfterSaleProgressDetailActivity;
import com.velrorel.wsh.mall.activity.aftermarket.CommitApplyActivity;
import com.velrorel.wsh.mall.activity.aftermarket.SelectGoodsActivity;
import com.velrorel.wsh.mall.activity.aftermarket.TuihuoActivity;
import com.velrorel.wsh.mall.activity.orders.MyOrderActivity;
import com.velrorel.wsh.mall.entity.AftersaleProgressEntity;
import com.velrorel.wsh.mall.view.image.camera.utils.ShowUtils;
import com.velrorel.wsh.mall.widget.DelCartDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 售后: 选商品申请(理由、数量、图片), 售后列表和进度, 寄回商品, 确认完成或申请平台介入。
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest extends MallTestBase {

	@Before
	public void setUp() throws Exception {
		// Runs MyOrderTest's setup on a throwaway instance so these tests start from the same
		// state as the order tests.
		new MyOrderTest().setUp();
	}

	@After
	public void tearDown() {
		// ShowUtils.arr is static; clearing it keeps entries added during one test from leaking
		// into the next.
		ShowUtils.arr.clear();
	}

	/** 确认框(DelCartDialog)上点确定。 */
	static void sure(FragmentActivity activity) throws Exception {
		// The confirmation is a dialog fragment that appears only after the click is processed, so
		// wait for it before pressing its sure button.
		idleUntil(() -> dialog(activity) != null);
		dialog(activity).getView().findViewById(R.id.mSureBtn).performClick();
	}

	private static Fragment dialog(FragmentActivity activity) {
		for (Fragment f : MyOrderTest.fragments(activity)) {
			// isVisible skips a confirmation that was dismissed but may still be attached, so an
			// earlier dialog is not pressed again.
			if (f instanceof DelCartDialog && f.isVisible()) {
				return f;
			}
		}
		return null;
	}

	private static View item(ListView list, int index) {
		// Positions passed to getView count header rows, so the header count is added: with one
		// header, index 0 is position 1. The row is built with no view to recycle, apart from the
		// one on screen.
		return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
	}

	@Test
	public void applyForOneGoodsOfAnOrder() throws Exception {
		MyOrderActivity orders = MyOrderTest.open();
		// Row 5 of the order list is an order whose second operation button offers after-sale.
		TextView after = (TextView) MyOrderTest.row(orders, 5).findViewById(R.id.mOperate2TV);
		assertEquals("申请售后", after.getText().toString());
		after.performClick();
		SelectGoodsActivity select = MallStart.next(orders, SelectGoodsActivity.class);
		ListView goods = (ListView) select.findViewById(R.id.mListView);
		idleUntil(() -> goods.getAdapter() != null);
		assertEquals(2, goods.getAdapter().getCount());
		// 香蕉已在售后中, 只有洗衣液可申请
		assertEquals(View.GONE, item(goods, 1).findViewById(R.id.mApplyShouhouTV).getVisibility());
		// Only the first item can still apply, so its button opens the application form.
		item(goods, 0).findViewById(R.id.mApplyShouhouTV).performClick();
		CommitApplyActivity apply = MallStart.next(select, CommitApplyActivity.class);
		idleUntil(() -> MallStart.texts(apply).contains("洗衣液2kg"));

		// 没写问题说明不能提交
		apply.findViewById(R.id.mTuihuoTV).performClick();
		// With a type picked but no description, submitting goes through the confirmation and is
		// refused with a toast.
		apply.findViewById(R.id.mCommitBtn).performClick();
		sure(apply);
		idleUntil(() -> "问题说明不能为空".equals(MyOrderTest.toast()));

		// 选图页里点 5 张图片: 第 5 张被拒 (最多 4 张), 4 张缩略图; 说明, 提交 → 售后列表
		Gallery.pictures(5);
		apply.findViewById(R.id.mUpload1IV).performClick();
		// Five pictures are picked in one go; the fifth is rejected with the limit toast, and the
		// picker's counters stop at 4.
		Activity picker = Gallery.pick(apply, 1, 2, 3, 4, 5);
		assertEquals("您最多可以选择4张照片", ShadowToast.getTextOfLatestToast());
		assertTrue(MallStart.texts(picker), MallStart.texts(picker).contains("完成(4/4)\n") && MallStart.texts(picker).contains("已选择(4)张"));
		// The fourth slot's delete icon being visible shows that all four slots were filled.
		assertEquals(View.VISIBLE, apply.findViewById(R.id.mDelPic4IV).getVisibility());
		List<byte[]> sent = new ArrayList<>();
		// Records the bytes each slot will send, in slot order, to compare with the stored images
		// later.
		for (int id : new int[] { R.id.mUpload1IV, R.id.mUpload2IV, R.id.mUpload3IV, R.id.mUpload4IV }) {
			sent.add(Gallery.sent((ImageView) apply.findViewById(id)));
		}
		((TextView) apply.findViewById(R.id.mContentET)).setText("包装破损, 洗衣液漏了");
		apply.findViewById(R.id.mCommitBtn).performClick();
		sure(apply);
		AfterSaleProgressActivity progress = MallStart.next(apply, AfterSaleProgressActivity.class);
		ListView cases = (ListView) progress.findViewById(R.id.mXListView);
		// The two seeded cases plus the new one make three, with the new case in row 0.
		idleUntil(() -> MallStart.items(cases) == 3);
		assertEquals("洗衣液2kg", ((TextView) item(cases, 0).findViewById(R.id.mTitleTV)).getText().toString());
		// 售后单详情里的图片地址答出提交的 4 张图片 (applySavePic)
		item(cases, 0).findViewById(R.id.mRootView).performClick();
		AfterSaleProgressDetailActivity detail = MallStart.next(progress, AfterSaleProgressDetailActivity.class);
		idleUntil(() -> MallStart.texts(detail).contains("包装破损, 洗衣液漏了"));
		// The image URLs are read from the private mEntity field by reflection; each fetched image
		// must equal the bytes sent from the slot in the same position.
		Field entity = AfterSaleProgressDetailActivity.class.getDeclaredField("mEntity");
		entity.setAccessible(true);
		List<String> imgurl = ((AftersaleProgressEntity) entity.get(detail)).getImgurl();
		assertEquals(4, imgurl.size());
		for (int i = 0; i < 4; i++) {
			assertArrayEquals(sent.get(i), Gallery.fetch(imgurl.get(i)));
		}
	}

	/** 售后列表(进度查询)里点开一个售后单。 */
	private static AfterSaleProgressDetailActivity detail(AfterSaleProgressActivity progress, int index) throws Exception {
		ListView cases = (ListView) progress.findViewById(R.id.mXListView);
		// Expects exactly the two seeded cases, so it suits only flows that have added no case
		// before calling it.
		idleUntil(() -> MallStart.items(cases) == 2);
		item(cases, index).findViewById(R.id.mRootView).performClick();
		return MallStart.next(progress, AfterSaleProgressDetailActivity.class);
	}

	@Test
	public void listAndProgressOfACase() throws Exception {
		AfterSaleProgressActivity progress = Robolectric.buildActivity(AfterSaleProgressActivity.class).setup().get();
		ListView cases = (ListView) progress.findViewById(R.id.mXListView);
		idleUntil(() -> MallStart.items(cases) == 2);
		// Row 1 carries the second seeded service number.
		assertEquals("服务单号：SH2016080400041", ((TextView) item(cases, 1).findViewById(R.id.mFuwudanhaoTV)).getText().toString());
		AfterSaleProgressDetailActivity detail = detail(progress, 0);
		idleUntil(() -> MallStart.texts(detail).contains("香蕉有磕碰, 申请换货"));
		String text = MallStart.texts(detail);
		// The progress log shows each step as a timestamp line followed by its text, separated by
		// newlines, and this case ends with the confirm button.
		assertTrue(text, text.contains("2016-08-07 16:00:00\n您已寄回商品: 顺丰速运 SF2002\n"));
		assertTrue(text, text.contains("商家已收到商品, 新的商品已发出") && text.contains("确认完成"));
	}

	@Test
	public void sendTheGoodsBack() throws Exception {
		// Row 1 is the case still waiting for goods to be returned, so its detail offers the ship
		// button.
		AfterSaleProgressDetailActivity detail = detail(Robolectric.buildActivity(AfterSaleProgressActivity.class).setup().get(), 1);
		idleUntil(() -> MallStart.texts(detail).contains("立即发货"));
		detail.findViewById(R.id.mYesBtn).performClick();
		TuihuoActivity tuihuo = MallStart.next(detail, TuihuoActivity.class);
		idleUntil(() -> MallStart.texts(tuihuo).contains("西湖服饰店售后部"));
		// 不选快递公司不能提交
		tuihuo.findViewById(R.id.mCommitBtn).performClick();
		// Submitting without a courier still passes through the confirmation before it is refused.
		sure(tuihuo);
		idleUntil(() -> "请选择快递公司".equals(MyOrderTest.toast()));
		tuihuo.findViewById(R.id.mSelectExpressLayout).performClick();
		// The courier list is a PopupWindow, reached through the application shadow's latest
		// popup; it offers three companies.
		ListView companies = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mListView);
		assertEquals(3, companies.getCount());
		// Picking position 1 selects the second company, whose name fills mExpTV.
		companies.performItemClick(null, 1, 1);
		assertEquals("中通快递", ((TextView) tuihuo.findViewById(R.id.mExpTV)).getText().toString());
		((TextView) tuihuo.findViewById(R.id.mExpNumberET)).setText("ZT9001");
		tuihuo.findViewById(R.id.mCommitBtn).performClick();
		sure(tuihuo);
		idleUntil(() -> "发货成功".equals(MyOrderTest.toast()));
		// 提示后回到售后列表, 该单处理中, 进度里有寄回的快递
		AfterSaleProgressActivity progress = MallStart.next(tuihuo, AfterSaleProgressActivity.class);
		// After the success toast the app returns to a new case list; row 1's log now holds the
		// courier and number just entered.
		AfterSaleProgressDetailActivity again = detail(progress, 1);
		idleUntil(() -> MallStart.texts(again).contains("您已寄回商品: 中通快递 ZT9001"));
	}

	@Test
	public void finishACase() throws Exception {
		AfterSaleProgressActivity progress = Robolectric.buildActivity(AfterSaleProgressActivity.class).setup().get();
		AfterSaleProgressDetailActivity detail = detail(progress, 0);
		// Row 0 is the case waiting for the user's confirmation.
		idleUntil(() -> MallStart.texts(detail).contains("确认完成"));
		detail.findViewById(R.id.mYesBtn).performClick();
		sure(detail);
		idleUntil(() -> MallStart.texts(detail).contains("您确认了处理结果, 售后完成"));
		assertEquals("操作成功", MyOrderTest.toast());
		// Once the case is done the button is hidden as INVISIBLE, so it keeps its space in the
		// layout.
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.mYesBtn).getVisibility());
	}

	@Test
	public void askForArbitrationFromTheList() throws Exception {
		AfterSaleProgressActivity progress = Robolectric.buildActivity(AfterSaleProgressActivity.class).setup().get();
		ListView cases = (ListView) progress.findViewById(R.id.mXListView);
		idleUntil(() -> MallStart.items(cases) == 2);
		// 待寄回的单没有平台介入
		assertEquals(View.GONE, item(cases, 1).findViewById(R.id.mApplyZhongcaiTV).getVisibility());
		// Arbitration is asked straight from the list row and confirmed through MyOrderTest.sure
		// rather than this class's helper.
		item(cases, 0).findViewById(R.id.mApplyZhongcaiTV).performClick();
		MyOrderTest.sure(progress);
		idleUntil(() -> "操作成功".equals(MyOrderTest.toast()));
		AfterSaleProgressDetailActivity detail = detail(progress, 0);
		idleUntil(() -> MallStart.texts(detail).contains("您申请了平台介入"));
		// After arbitration the detail hides mNoBtn as well.
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.mNoBtn).getVisibility());
	}
}

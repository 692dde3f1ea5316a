/*
 * Drives the address screens under Robolectric and checks both the UI and the rows that MallServer
 * holds afterwards. Each test starts from the server's seeded addresses and a signed-in user,
 * walks the screens by clicking views, and hands results between activities by hand. One test adds
 * an address through the region wheels and carries it back into order confirmation. The other sets
 * a default, edits and deletes from the management list.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.orders.AddAddressActivity;
import com.velrorel.wsh.mall.activity.orders.ConfirmOrderActivity;
import com.velrorel.wsh.mall.activity.orders.SelectAddressActivity;
import com.velrorel.wsh.mall.server.MallServer;
import com.velrorel.wsh.mall.widget.diquselector.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * 收货地址: 新增(省市区选择器)、编辑、删除、设为默认, 确认订单时选用。
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends MallTestBase {

	@Before
	public void app() throws Exception {
		startServer();// 每个测试从种子数据的两个地址开始
		restoreAppKey();
		signIn();
	}

	@After
	public void reset() {
		// areaAllList is static and outlives the test; clearing it makes the next test fetch the
		// region data again, so its wait for a non-null list cannot pass early on data left over
		// from this test.
		MyApp.areaAllList = null;
	}

	private static ListView list(Activity select) throws Exception {
		ListView list = (ListView) select.findViewById(R.id.mListView);
		// Waits for the adapter so getCount reflects the loaded addresses rather than an empty
		// list.
		idleUntil(() -> list.getAdapter() != null);
		return list;
	}

	/** 确认订单 → 选择地址 → 新增地址(地区由选择器选: 广东省 深圳市 南山区) → 新地址回到确认订单, 下单用它。 */
	@Test
	public void addAddressWithRegionAndUseItForTheOrder() throws Exception {
		Activity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class).setup().get();
		// The confirmation page has loaded once the seeded default address text shows.
		idleUntil(() -> MallStart.texts(confirm).contains("天河路200号"));
		ListView orderList = (ListView) confirm.findViewById(R.id.mListView);
		orderList.getChildAt(0).findViewById(R.id.mSelectAddressLayout).performClick();
		Activity select = MallStart.next(confirm, SelectAddressActivity.class);
		// The two seeded addresses.
		assertEquals(2, list(select).getCount());
		select.findViewById(R.id.mAddAddressBtn).performClick();
		Activity add = MallStart.next(select, AddAddressActivity.class);

		add.findViewById(R.id.mSaveBtn).performClick();// 什么都没填
		idleUntil(() -> GoodsTest.toasts().contains("联系人不能为空"));

		add.findViewById(R.id.mDiquLayout).performClick();// 先取区县, 再点才出选择器
		idleUntil(() -> MyApp.areaAllList != null);
		add.findViewById(R.id.mDiquLayout).performClick();
		// The selector is the most recently shown dialog. Each wheel is set to index 1 through
		// setCurrentItem, which notifies the wheel's listeners just as a drag step would.
		Dialog diqu = ShadowDialog.getLatestDialog();
		((WheelView) diqu.findViewById(R.id.id_province)).setCurrentItem(1);// 北京市、广东省、浙江省
		((WheelView) diqu.findViewById(R.id.id_city)).setCurrentItem(1);// 广州市、深圳市、珠海市
		((WheelView) diqu.findViewById(R.id.id_district)).setCurrentItem(1);// 福田区、南山区、罗湖区
		diqu.findViewById(R.id.mFinishLayout).performClick();
		assertEquals("广东省深圳市南山区", ((TextView) add.findViewById(R.id.mDiquTV)).getText().toString());
		((TextView) add.findViewById(R.id.mContactET)).setText("小刚");
		((TextView) add.findViewById(R.id.mPhoneET)).setText("13700137000");
		((TextView) add.findViewById(R.id.mDetailET)).setText("科技园8号");
		add.findViewById(R.id.mSaveBtn).performClick();
		idleUntil(add::isFinishing);// "操作成功"之后带着新地址返回
		// Index 2 is the third row, the one after the two seeded addresses. The expected string
		// joins id, contact, city id, area id and default flag with '|', and the new address is
		// not made default.
		Map<String, String> row = MallServer.rows("addr").get(2);
		assertEquals("3|小刚|440300|440305|0", row.get("id") + "|" + row.get("recrname") + "|" + row.get("cityid") + "|" + row.get("areaid") + "|" + row.get("isdefault"));

		// 选择地址页(type 1)把新地址交回确认订单
		shadowOf(select).receiveResult(new Intent(select, AddAddressActivity.class), Activity.RESULT_OK, shadowOf(add).getResultIntent());
		// Robolectric does not pass results between activities, so each result intent is handed on
		// with receiveResult; receiving the new address makes the select page finish.
		assertTrue(select.isFinishing());
		// Forwards the select page's result to the confirmation page, which should then show the
		// new contact and the full address.
		shadowOf(confirm).receiveResult(new Intent(confirm, SelectAddressActivity.class), Activity.RESULT_OK, shadowOf(select).getResultIntent());
		idleUntil(() -> MallStart.texts(confirm).contains("小刚"));
		assertTrue(MallStart.texts(confirm).contains("广东省深圳市南山区科技园8号"));
	}

	/** 地址管理(个人资料页的"收货地址", type 3): 设为默认、编辑、删除都记到服务器上。 */
	@Test
	public void setDefaultEditAndDelete() throws Exception {
		// Built with an explicit intent because the type extra chooses the management mode.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAddressActivity.class).putExtra("type", 3);
		Activity select = Robolectric.buildActivity(SelectAddressActivity.class, intent).setup().get();
		ListView list = list(select);
		assertTrue(MallStart.texts(select).contains("浙江省杭州市西湖区文三路10号"));
		list.getChildAt(1).findViewById(R.id.mDefaultTV).performClick();
		// The icon turns visible only after the server has answered. The server rows then show the
		// default moved from the first address to the second, and the first is no longer default.
		idleUntil(() -> list.getChildAt(1).findViewById(R.id.mDefaultIV).getVisibility() == View.VISIBLE);
		assertEquals("1", MallServer.rows("addr").get(1).get("isdefault"));
		assertEquals("0", MallServer.rows("addr").get(0).get("isdefault"));

		list.getChildAt(1).findViewById(R.id.mSelectAddressLayout).performClick();// type 3: 点一行即编辑
		Activity edit = MallStart.next(select, AddAddressActivity.class);
		assertEquals("编辑收货地址", ((TextView) edit.findViewById(R.id.mTitleTV)).getText().toString());
		((TextView) edit.findViewById(R.id.mContactET)).setText("王阿姨");
		edit.findViewById(R.id.mSaveBtn).performClick();
		idleUntil(edit::isFinishing);
		// Editing keeps the default flag set just before.
		assertEquals("王阿姨|1", MallServer.rows("addr").get(1).get("recrname") + "|" + MallServer.rows("addr").get(1).get("isdefault"));

		list.getChildAt(0).findViewById(R.id.mDeleteTV).performClick();
		// Deleting first asks for confirmation in an AlertDialog.
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> GoodsTest.toasts().contains("删除成功"));
		// Both the server table and the refreshed list drop to one address.
		assertEquals(1, MallServer.rows("addr").size());
		assertEquals(1, list.getCount());
	}
}

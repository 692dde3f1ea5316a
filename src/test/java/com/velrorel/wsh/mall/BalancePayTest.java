package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.orders.ConfirmOrderActivity;
import com.velrorel.wsh.mall.activity.shopping.PaymentResultForServiceActivity;
import com.velrorel.wsh.mall.server.MallServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * 确认订单时勾选余额付款: 余额够付时直接下单成功, 到付款结果页, 抽奖(getAward); 没有收货地址时不能提交。
 */
@RunWith(RobolectricTestRunner.class)
public class BalancePayTest extends MallTestBase {

	@Before
	public void app() throws Exception {
		startServer();
		restoreAppKey();
		signIn();
	}

	private static Activity confirm(String shown) throws Exception {
		Activity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class).setup().get();
		idleUntil(() -> MallStart.texts(confirm).contains(shown) && MallStart.texts(confirm).contains("快充数据线"));
		ListView list = (ListView) confirm.findViewById(R.id.mListView);
		list.setSelection(list.getCount() - 1);
		idleUntil(() -> confirm.findViewById(R.id.mSureBtn) != null);
		return confirm;
	}

	/** 余额 100.00 够付 44.70: 实付 0, 提交后扣余额, 订单已付, 结果页给一次抽奖, 抽中 50 金豆。 */
	@Test
	public void payWithBalanceThenDraw() throws Exception {
		Activity confirm = confirm("小明");
		((CheckBox) confirm.findViewById(R.id.mYueCheckBox)).setChecked(true);
		idleUntil(() -> "￥0.00".equals(((TextView) confirm.findViewById(R.id.mShifukuanTV)).getText().toString()));
		confirm.findViewById(R.id.mSureBtn).performClick();
		Activity result = MallStart.next(confirm, PaymentResultForServiceActivity.class);
		Map<String, String> user = MallServer.rows("user").get(0), pay = MallServer.rows("pay").get(1);// 种子里有付款单 1
		assertEquals("55.30|44.70|0.00|1", user.get("balance") + "|" + pay.get("accprice") + "|" + pay.get("price") + "|" + pay.get("state"));
		assertEquals("1", MallServer.rows("orders").get(9).get("status"));// 种子里 8 单, 加上两家店铺各一单
		assertTrue(MallStart.texts(result).contains("恭喜您支付成功! 点击查看订单送惠通币"));

		idleUntil(() -> result.findViewById(R.id.cjCenterTV) != null);// 有一次抽奖机会: 转盘
		assertEquals("1", ((TextView) result.findViewById(R.id.cjTotal)).getText().toString());
		result.findViewById(R.id.cjCenterTV).performClick();
		idleUntil(() -> prize() != null);// 转完、翻面之后是中奖框
		assertEquals("恭喜你获得金豆 50", prize());
		assertEquals("550", user.get("ylmjindou"));
		assertEquals(1, MallServer.rows("award").size());
	}

	/** 中奖框上的文字, 还没弹出时为 null。 */
	private static String prize() {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView title = d == null ? null : (TextView) d.findViewById(R.id.mSucceedTVs);
		return title == null ? null : title.getText() + " " + ((TextView) d.findViewById(R.id.mSucceed)).getText();
	}

	/** 没有收货地址: 显示"添加收货地址", 提交时提示选择地址, 不生成订单。 */
	@Test
	public void noAddressRefused() throws Exception {
		MallServer.rows("addr").clear();
		Activity confirm = confirm("添加收货地址");
		confirm.findViewById(R.id.mSureBtn).performClick();
		idleUntil(() -> GoodsTest.toasts().contains("请选择收货地址"));
		assertEquals(8, MallServer.rows("orders").size());// 只有种子里的 8 单
	}
}

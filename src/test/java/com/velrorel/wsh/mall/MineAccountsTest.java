package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.MainMoneyActivity;
import com.velrorel.wsh.mall.activity.mine.AccountActivity;
import com.velrorel.wsh.mall.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * 我的页面与账户: 余额、金豆的账单, 佣金, 返现。
 */
@RunWith(RobolectricTestRunner.class)
public class MineAccountsTest extends MallTestBase {

	@Before
	public void app() {
		MyApp.appid = "mall_android";
		MyApp.appkey = "3f2a9c71e5d04b8a";
	}

	/** “我的”页面, 由 Utils.toMine 设置的 code 打开。 */
	static Activity mine() {
		MainMoneyActivity.code = MainMoneyActivity.TO_MINE;
		return Robolectric.buildActivity(MainMoneyActivity.class).setup().get();
	}

	/** 最近一个 showCustomToast 的文字。 */
	static String toast(Activity activity) {
		String text = "";
		for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
			if (f != null && f.getView() != null && f.getView().findViewById(R.id.mTextTV) != null) {
				text = ((TextView) f.getView().findViewById(R.id.mTextTV)).getText().toString();
			}
		}
		return text;
	}

	@Test
	public void minePageShowsTheUserAndOpensTheAccount() throws Exception {
		signIn();
		Activity main = mine();
		idleUntil(() -> MallStart.texts(main).contains("余额：100.00元"));
		assertTrue(MallStart.texts(main).contains("小明"));
		assertTrue(MallStart.texts(main).contains("金豆：500"));
		main.findViewById(R.id.mTvAccount).performClick();
		Activity account = MallStart.next(main, AccountActivity.class);
		idleUntil(() -> "100.00".equals(((TextView) account.findViewById(R.id.balance)).getText().toString()));
		assertEquals("26.70", ((TextView) account.findViewById(R.id.balanceIncome)).getText().toString());
		assertEquals("500", ((TextView) account.findViewById(R.id.mine_peas)).getText().toString());
	}

	@Test
	public void signedOutTheMinePageAsksForSignIn() throws Exception {
		PreferencesUtils.delUserInfoFromShared_f(RuntimeEnvironment.getApplication());
		Activity main = mine();
		assertEquals(View.VISIBLE, main.findViewById(R.id.mLoginLayout).getVisibility());
		main.findViewById(R.id.mTvAccount).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}
}

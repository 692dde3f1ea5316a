/*
 * Walks the app on a 360 by 740 dp phone with native graphics, from launch to the mine page, and
 * at each stop checks every visible control. check recurses through a window's views and collects
 * controls that have no size or that stick out of the screen outside scrolling containers. tap
 * sends a real down and up to the window at the center of the visible part, so the tap works only
 * if nothing covers the view. reveal scrolls the outermost list so a control below its edge comes
 * into view before it is tapped.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.MainActivity;
import com.velrorel.wsh.mall.activity.MainMoneyActivity;
import com.velrorel.wsh.mall.activity.goods.GoodDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * 360x740dp 的手机上, 从启动起一路点到的界面: 每个可点的控件和输入框都有大小、在屏幕里, 点它的地方点到的就是它。
 * 启动 → 好货推荐 → 去逛逛 → 首页的商品 (列表) → 商品详情; 首页 → 我的 → 登录 → 账号登录 (对话框) → 登录后的我的 → 看看。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneScreenTest extends MallTestBase {

	@After
	public void reset() {
		// MainMoneyActivity.code is static and outlives the test; setting it back keeps a tab
		// chosen here from leaking into the next test.
		MainMoneyActivity.code = "to_look_frag";
	}

	@Test
	public void everyControlOnTheWayFromTheStartIsOnScreenAndTakesItsTouch() throws Exception {
		// Native graphics and the size qualifier make layout produce real sizes and positions,
		// which check and tap rely on.
		Activity recom = MallStart.launch();
		idleUntil(() -> MallStart.items((ListView) recom.findViewById(R.id.mXListView)) > 0);
		check(recom);
		tap(recom.findViewById(R.id.mGoGuangguangTV));
		Activity main = MallStart.next(recom, MainActivity.class);
		idleUntil(() -> MallStart.texts(main).contains("手机钢化膜"));
		idleUntilAnswered();
		check(main);

		// The goods box lies in the home list and may start below its bottom edge, so it is
		// scrolled into view before tapping.
		View goods = main.findViewById(R.id.mGoods1Layout);
		reveal(goods);
		tap(goods);
		Activity detail = MallStart.next(main, GoodDetailActivity.class);
		idleUntilAnswered();
		check(detail);

		tap(main.findViewById(R.id.btn_mine));
		Activity mine = MallStart.next(main, MainMoneyActivity.class);
		idleUntilAnswered();
		check(mine);
		tap(mine.findViewById(R.id.mBtnLogin));
		Dialog login = ShadowDialog.getLatestDialog();
		// Each dialog is checked through its own window's decor view, because it is not part of
		// the activity's window.
		check(login.getWindow().getDecorView());
		tap(login.findViewById(R.id.mAccountLoginIV));
		Dialog account = ShadowDialog.getLatestDialog();
		check(account.getWindow().getDecorView());
		((EditText) account.findViewById(R.id.nameEditText)).setText("13800138000");
		((EditText) account.findViewById(R.id.passwordEditText)).setText("123456");
		tap(account.findViewById(R.id.loginButton));
		// Waits for the login dialog to close and the page to show the user, then checks the
		// signed-in layout again.
		idleUntil(() -> !account.isShowing());
		idleUntil(() -> MallStart.texts(mine).contains("小明"));
		idleUntilAnswered();
		check(mine);
		tap(mine.findViewById(R.id.mTvTabLook));
		idleUntilAnswered();
		check(mine);
		assertTrue(MallStart.texts(mine).contains("每日必看"));
	}

	/** 窗口里每个看得见的控件 (有点击的、输入框、勾选框) 有大小; 不在滚动的列表里的, 整个在屏幕里。 */
	static void check(Activity activity) {
		check(activity.getWindow().getDecorView());
	}

	static void check(View root) {
		List<String> faults = new ArrayList<String>();
		collect(root, false, faults);
		// Comparing with an empty list prints every fault at once when the check fails.
		assertEquals(new ArrayList<String>(), faults);
	}

	private static void collect(View view, boolean scrolled, List<String> faults) {
		// A view that is not VISIBLE is skipped together with all its children, since none of them
		// can be touched.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only views a user can act on are checked: any view with a click listener, every EditText
		// and every CompoundButton.
		if (view.hasOnClickListeners() || view instanceof EditText || view instanceof CompoundButton) {
			String name = name(view);
			if (view.getWidth() == 0 || view.getHeight() == 0) {
				faults.add(name + " 0px");
			} else if (!scrolled && !onScreen(view)) {
				faults.add(name + " 不在屏幕里");
			}
		}
		if (view instanceof ViewGroup) {
			// Children of a list, ScrollView or ViewPager may lie off screen until scrolled, so
			// below these only size is checked; a button at y 2000 inside a ScrollView passes if
			// its width and height are non-zero.
			boolean scrolls = scrolled || view instanceof AbsListView || view instanceof ScrollView
					|| view instanceof ViewPager;
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), scrolls, faults);
			}
		}
	}

	private static boolean onScreen(View view) {
		DisplayMetrics screen = view.getResources().getDisplayMetrics();
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		// The whole view, measured from its position on screen, must fit within the display's
		// pixel width and height.
		return at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= screen.widthPixels
				&& at[1] + view.getHeight() <= screen.heightPixels;
	}

	private static String name(View view) {
		String text = view instanceof TextView ? " " + ((TextView) view).getText() : "";
		// Names a view by its resource entry name, or by its class name when it has no id,
		// followed by any TextView text.
		return view.getId() == View.NO_ID ? view.getClass().getSimpleName() + text
				: view.getResources().getResourceEntryName(view.getId()) + text;
	}

	/** 控件在滚动的列表里、列表的下沿下面时, 把最外层的列表往上滚到它露出来。 */
	static void reveal(View view) {
		AbsListView list = null;
		// Walks all the way up and keeps the last AbsListView found, which is the outermost one;
		// the view must sit inside some list.
		for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
			if (parent instanceof AbsListView) {
				list = (AbsListView) parent;
			}
		}
		Rect shown = new Rect();
		list.getGlobalVisibleRect(shown);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Distance by which the view's bottom reaches past the list's visible bottom; a bottom at
		// 1500 against a visible bottom at 1400 scrolls by 100, and nothing scrolls when the
		// distance is zero or negative.
		int below = at[1] + view.getHeight() - shown.bottom;
		if (below > 0) {
			list.scrollListBy(below);
		}
		ShadowLooper.idleMainLooper();
	}

	/** 用手指点控件露出来的部分的中心: 按下、抬起都送进它所在的窗口; 点到别的控件上时, 它的点击不会发生。 */
	static void tap(View view) {
		Rect shown = new Rect();
		assertTrue(name(view) + " 看不见", view.getGlobalVisibleRect(shown) && !shown.isEmpty());
		// Events go to the root of the view's window, so the window's hit-testing picks the
		// target, and a covering view would take the touch.
		View window = view.getRootView();
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0);
		// The up comes 50 ms after the down at the same point, forming a tap.
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0);
		window.dispatchTouchEvent(down);
		window.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
		// Android posts the click triggered by ACTION_UP, so the main looper is idled for it to
		// run.
		ShadowLooper.idleMainLooper();
	}
}

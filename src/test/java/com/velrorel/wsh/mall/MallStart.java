package com.velrorel.wsh.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.MainActivity;
import com.velrorel.wsh.mall.activity.SplashActivity;
import com.velrorel.wsh.mall.activity.other.goodgoods.GoodGoodsRecomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: SplashActivity as Android launches it, then the screens it leads to, each printed
 * (class and visible texts). Run with: mvn -B test -Dtest=MallStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class MallStart extends MallTestBase {

	@Test
	public void start() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		print(splash);
		Activity recom = next(splash, GoodGoodsRecomActivity.class);
		// Waits for the list to load, so the print shows its items and not an empty list.
		idleUntil(() -> items((ListView) recom.findViewById(R.id.mXListView)) > 0);
		print(recom);
		recom.findViewById(R.id.mGoGuangguangTV).performClick();
		Activity main = next(recom, MainActivity.class);
		idleUntil(() -> texts(main).contains("食品生鲜"));
		print(main);
	}

	/** The start: Splash to 好货推荐, with the requests the start sends answered. */
	static Activity launch() throws Exception {
		Activity recom = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), GoodGoodsRecomActivity.class);
		idleUntilAnswered();
		return recom;
	}

	/** Waits for the activity to start the next screen, then builds it from that intent. */
	static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		// peek leaves the intent in place; get then consumes it, so a later next() on the same
		// activity sees the following start.
		idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getName());
		System.out.println(texts(activity));
	}

	/** The texts of the visible TextViews on the screen, one a line. */
	static String texts(Activity activity) {
		StringBuilder sb = new StringBuilder();
		collect(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	/** The texts of the visible TextViews in a view, one a line. */
	static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	/** The items of a list, less its header and footer views. */
	static int items(ListView list) {
		// Example: getCount 12 with one header and one footer gives 10.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static void collect(View view, StringBuilder sb) {
		// Skips the view and its whole subtree whether it is INVISIBLE or GONE.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof ListView) {
			// A list is shown as its item count; its children are still visited below.
			sb.append("[列表 ").append(items((ListView) view)).append(" 项]\n");
		}
		// Empty TextViews are skipped so the output has no blank lines.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}
}

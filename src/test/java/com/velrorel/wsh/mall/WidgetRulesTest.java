/*
 * Checks three UI helpers under Robolectric. It confirms that turning the region wheels updates
 * DiquSelector's current names and that the sure listener sees the final choice. It confirms that
 * the custom toast's callback runs on the main thread. It also confirms that CharacterParser and
 * PinyinComparator order cities by letter, with "#" last.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.view.citysort.CharacterParser;
import com.velrorel.wsh.mall.view.citysort.PinyinComparator;
import com.velrorel.wsh.mall.view.citysort.SortModel;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.diquselector.DiquSelector;
import com.velrorel.wsh.mall.widget.diquselector.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The region selector (province → city → district from assets), the city list's sort letters, the custom toast.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

	@Test
	public void regionSelectorFollowsProvinceThenCity() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array lets the anonymous listener write a result, because captured locals
		// must be effectively final.
		final String[] sure = new String[1];
		final DiquSelector diqu = new DiquSelector(activity).builder();
		diqu.setSureListener(new DiquSelector.OnSureListener() {
			@Override
			public void onSure() {
				// Province, city, district and district id are joined with no separator. The
				// expected result below is 广东省 + 珠海市 + 香洲区 + 440402.
				sure[0] = diqu.mCurrentProviceName + diqu.mCurrentCityName + diqu.mCurrentDistrictName + diqu.mCurrentDistrictId;
			}
		});
		diqu.show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((WheelView) dialog.findViewById(R.id.id_province)).setCurrentItem(1);
		assertEquals("广州市", diqu.mCurrentCityName);
		((WheelView) dialog.findViewById(R.id.id_city)).setCurrentItem(2);
		// Clicking the finish layout is what makes the selector call onSure.
		dialog.findViewById(R.id.mFinishLayout).performClick();
		assertEquals("广东省珠海市香洲区440402", sure[0]);
	}

	/** 自定义提示一秒后的回调 (改界面、跳页面) 在主线程上执行。 */
	@Test
	public void toastCallbackRunsOnTheMainThread() throws Exception {
		AutoLayoutActivity activity = Robolectric.buildActivity(AutoLayoutActivity.class).setup().get();
		final Thread[] ran = new Thread[1];
		activity.showCustomToast(AutoLayoutActivity.TOAST_SUCCESS, "成功", () -> ran[0] = Thread.currentThread());
		// The callback is awaited rather than read at once, because it fires later.
		MallTestBase.idleUntil(() -> ran[0] != null);
		// The callback must have run on the main looper's thread, not on a background one.
		assertEquals(Looper.getMainLooper().getThread(), ran[0]);
	}

	@Test
	public void citiesSortByPinyinLetterWithOthersLast() {
		CharacterParser parser = CharacterParser.getInstance();
		// The pinyin comes back lower-case, with no separators between syllables.
		assertEquals("beijingshi", parser.getSelling("北京市"));
		List<SortModel> list = new ArrayList<SortModel>();
		// Letters are added as S, #, B. After sorting the order must be B, S, #. A plain string
		// comparison would put "#" first, since its character code is below 'A'.
		for (String letter : new String[] { "S", "#", "B" }) {
			SortModel model = new SortModel();
			model.setSortLetters(letter);
			list.add(model);
		}
		Collections.sort(list, new PinyinComparator());
		assertEquals("B", list.get(0).getSortLetters());
		assertEquals("#", list.get(2).getSortLetters());
	}
}

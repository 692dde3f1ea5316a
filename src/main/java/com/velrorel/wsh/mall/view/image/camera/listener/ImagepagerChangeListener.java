/*
 * Keeps an image pager's header in step with the page being shown. On each page selection it
 * writes a one-based "n/total" counter, records the index in ShowUtils.pagerIndex, and swaps the
 * selection icon by whether that page's path is in ShowUtils.arr. The isPreview flag picks which
 * shared path list is read, so it must match the list that backs the pager.
 */
package com.velrorel.wsh.mall.view.image.camera.listener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.view.image.camera.utils.ShowUtils;

public class ImagepagerChangeListener implements ViewPager.OnPageChangeListener {

	private TextView tv, show;
	private Context mContext;
	boolean isPreview;

	public ImagepagerChangeListener(TextView tv, TextView show, Context mContext, boolean isPreview) {
		this.tv = tv;
		this.show = show;
		this.mContext = mContext;
		this.isPreview = isPreview;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		String path;
		// The counter and the path both come from the same list, so index and total always refer
		// to one list.
		if (isPreview) {
			tv.setText(arg0 + 1 + "/" + ShowUtils.arrayList.size());
			// Throws if the pager has more pages than this list has entries.
			path = ShowUtils.arrayList.get(arg0);
		} else {
			tv.setText(arg0 + 1 + "/" + ShowUtils.imageArray.size());
			path = ShowUtils.imageArray.get(arg0);
		}
		ShowUtils.pagerIndex = arg0;
		if (ShowUtils.arr.contains(path)) {
			Drawable nav_up = mContext.getResources().getDrawable(R.drawable.image_select);
			// setCompoundDrawables draws using the drawable's own bounds, so without setting them
			// from its minimum size the icon would not appear.
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			show.setCompoundDrawables(nav_up, null, null, null);
		} else {
			Drawable nav_up = mContext.getResources().getDrawable(R.drawable.image_unselect);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			show.setCompoundDrawables(nav_up, null, null, null);
		}
	}

}

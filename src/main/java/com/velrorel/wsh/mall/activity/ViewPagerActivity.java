/*
 * Shows the image URLs passed in the intent as swipeable full-screen pages with a "current/total"
 * counter. Tapping any image closes the screen.
 */
package com.velrorel.wsh.mall.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

/**
 * 查看大图：左右滑动浏览图片，点击图片返回
 */
public class ViewPagerActivity extends AutoLayoutActivity {

	private ViewPager mViewPager;
	private TextView mTvIndex;// 当前第几张

	private ArrayList<String> mImgUrls = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_pager);
		// initData must run first because the adapter and the first counter update both read
		// mImgUrls.
		initData();
		initView();
	}

	private void initData() {
		// Without the extra the list stays empty, so the pager has no pages and the counter shows
		// the no-images text.
		ArrayList<String> urls = getIntent().getStringArrayListExtra("imgurls");
		if (urls != null) {
			mImgUrls = urls;
		}
	}

	private void initView() {
		mTvIndex = (TextView) findViewById(R.id.mTvIndex);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		mViewPager.setAdapter(new ImagePagerAdapter());
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		// onPageSelected does not fire for the initial page, so the counter is set here by hand.
		showIndex(0);
	}

	private void showIndex(int position) {
		if (mImgUrls.size() > 0) {
			// Position is zero-based, so the second of five images reads "2/5".
			mTvIndex.setText((position + 1) + "/" + mImgUrls.size());
		} else {
			mTvIndex.setText("暂无图片");
		}
	}

	// 图片适配器
	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mImgUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so an identity comparison
			// is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A new ImageView is built for each page and removed in destroyItem, so page views are
			// not reused.
			ImageView iv = new ImageView(ViewPagerActivity.this);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			GlideUtil.loadImage(ViewPagerActivity.this, mImgUrls.get(position), iv);
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}

/*
 * Hosts two swipeable pages, HelpFragment first and CallbackFragment second, with underlined tab
 * headers, a back button and a popup menu linking to home and "mine". The "curType" intent extra
 * picks the starting page, defaulting to 0. Tapping a header and swiping both update curType and
 * call setCurTab, so the header styling always follows the current page.
 */
package com.velrorel.wsh.mall.activity.other;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow.OnHandyMenuListener;

/**
 * 常见问题和意见反馈 activity
 *
 */
public class HelpAndCallbackActivity extends AutoLayoutActivity implements OnClickListener {
	private RelativeLayout mBackLayout, mMoreLayout;
	private View mPage1View, mPage2View;
	private TextView mPage1TV, mPage2TV;
	private ImageView mMoreIV;

	HandyMenuPopupWindow mMorePopupWindow;
	private ViewPager mViewPager;

	/**
	 * Index of the selected page. setCurTab styles any value other than 0 as the second tab.
	 */
	private int curType = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_callback);

		// Read before initViews because initViews uses it to choose the first page.
		curType = getIntent().getIntExtra("curType", 0);
		initViews();
		initPopupWindow();
	}

	/**
	 * Builds a popup with two entries. It is only shown when the "more" button is tapped.
	 */
	private void initPopupWindow() {
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new OnHandyMenuListener() {
			
			@Override
			public void onMore() {
				Utils.toHome(HelpAndCallbackActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的", new OnHandyMenuListener() {
			
			@Override
			public void onMore() {
				Utils.toMine(HelpAndCallbackActivity.this);
			}
		});
		
	}

	private void initViews() {
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mBackLayout.setOnClickListener(this);

		mMoreLayout = (RelativeLayout) findViewById(R.id.mMoreLayout);
		mMoreLayout.setOnClickListener(this);
		mMoreIV = (ImageView) findViewById(R.id.mMoreIV);

		mPage1TV = (TextView) findViewById(R.id.mPage1TV);
		mPage2TV = (TextView) findViewById(R.id.mPage2TV);

		mPage1View = findViewById(R.id.mPage1View);
		mPage2View = findViewById(R.id.mPage2View);
		mPage1TV.setOnClickListener(this);
		mPage2TV.setOnClickListener(this);

		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		// The adapter creates both fragments up front, and getItem hands back those same
		// instances.
		MyPagerAdapter mAdapetr = new MyPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapetr);

		// 设置缓存的页面数量
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setOnPageChangeListener(pageListener);

		// The header is styled directly because when curType is 0 the pager is already on that
		// page, so onPageSelected would not fire.
		mViewPager.setCurrentItem(curType);
		setCurTab(curType);
	}

	/**
	 * Keeps curType and the header styling in step when the user swipes between pages.
	 */
	public OnPageChangeListener pageListener = new OnPageChangeListener() {

		@Override
		public void onPageSelected(int pos) {
			curType = pos;
			setCurTab(pos);
			mViewPager.setCurrentItem(pos);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	};

	/**
	 * The selected header gets the purple highlight colour and its underline view; the other
	 * header turns gray and its underline becomes invisible but still takes up space.
	 */
	private void setCurTab(int page) {
		if (page == 0) {
			mPage1TV.setTextColor(Color.rgb(195, 51, 224));
			mPage2TV.setTextColor(Color.rgb(85, 85, 85));
			mPage1View.setVisibility(View.VISIBLE);
			mPage2View.setVisibility(View.INVISIBLE);
		} else {
			mPage1TV.setTextColor(Color.rgb(85, 85, 85));
			mPage2TV.setTextColor(Color.rgb(195, 51, 224));
			mPage1View.setVisibility(View.INVISIBLE);
			mPage2View.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Works only with positions 0 and 1, the size of the fragments array.
	 */
	public class MyPagerAdapter extends FragmentStatePagerAdapter{

		Fragment[] fragments = new Fragment[2];

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
			fragments[0] = HelpFragment.newInstance("");
			fragments[1] = CallbackFragment.newInstance("");
		}

		@Override
		public int getCount() {
			return fragments.length;
		}

		@Override
		public Fragment getItem(int pos) {
			return fragments[pos];
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBackLayout:
			finish();
			break;
		case R.id.mMoreLayout:    // 更多首页，我， 按钮
			// Opens the menu anchored just below the "more" icon.
			mMorePopupWindow.showAsDropDown(mMoreIV);
			break;
		case R.id.mPage1TV:
			// Tapping the header that is already selected does nothing. Otherwise curType is set
			// first, so the onPageSelected that follows sees the same value.
			if (curType != 0) {
				curType = 0;
				setCurTab(curType);
				mViewPager.setCurrentItem(curType);
			}
			break;
		case R.id.mPage2TV:
			if (curType != 1) {
				curType = 1;
				setCurTab(curType);
				mViewPager.setCurrentItem(curType);
			}
			break;
		default:
			break;
		}
	}
}

/*
 * Hosts four fragment pages in a ViewPager under a row of four title tabs, keeping the selected
 * tab, the header title and the pager in step. The static curPage (1-based) is the shared
 * selection. It is set from the intent extra on start, by tab clicks in onClick, and by swipes in
 * pageListener, and each path ends in setCurPage, which repaints the tabs and moves the pager. Two
 * popup menus are built up front. The "more" button shows the richer menu, with record and sponsor
 * entries, only on tab 1, and the shorter menu on tabs 2 to 4.
 */
package com.velrorel.wsh.mall.activity.mine.goldbean;

import android.content.Intent;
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

public class ExchangeGiftActivity extends  AutoLayoutActivity implements OnClickListener {

	private RelativeLayout mBackLayout;
	private RelativeLayout mMoreLayout;
	private ImageView mMoreIV;
	HandyMenuPopupWindow mMorePopupWindow;
	/**
	 * Menu shown on tabs 2 to 4; it lacks the record and sponsor entries of mMorePopupWindow.
	 */
	HandyMenuPopupWindow mOtherPopupWindow;

	private RelativeLayout mTitleLayout1;
	private RelativeLayout mTitleLayout2;
	private RelativeLayout mTitleLayout3;
	private RelativeLayout mTitleLayout4;
	private TextView mTitleTV;
	private ImageView mTitleIV1;
	private ImageView mTitleIV2;
	private ImageView mTitleIV3;
	private ImageView mTitleIV4;

	private ViewPager mViewPager;
	/**
	 * Static, so the value is shared by every instance of this activity and survives between
	 * launches. It must stay in 1 to 4, because setCurPage indexes titles with curPage - 1.
	 */
	public static int curPage = 1;
	/**
	 * Header titles in tab order, indexed by page minus one.
	 */
	private String[] titles = new String[] { "兑换礼品", "购物抵现", "试手气", "兑换卷票" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_gift);
		try {
			// getIntExtra returns the default 1 when the extra is absent; the catch also falls
			// back to tab 1.
			curPage = this.getIntent().getIntExtra("curPage", 1);
		} catch (Exception e) {
			curPage = 1;
		}
		// initView must precede setCurPage, which uses the tab views and the pager it creates; the
		// menus must exist before any "more" click.
		initView();
		initPopupWindow();
		setCurPage(curPage);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initPopupWindow() {
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new OnHandyMenuListener() {

			@Override
			public void onMore() {
				Utils.toHome(ExchangeGiftActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的", new OnHandyMenuListener() {

			@Override
			public void onMore() {
				Utils.toMine(ExchangeGiftActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_record, "记录", new OnHandyMenuListener() {

			@Override
			public void onMore() {
				startActivity(new Intent(ExchangeGiftActivity.this, GiftExchangeRecordActivity.class));
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_gift, "赞助", new OnHandyMenuListener() {

			@Override
			public void onMore() {
				startActivity(new Intent(ExchangeGiftActivity.this, SponsorGiftActivity.class));
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息", new OnHandyMenuListener() {

			@Override
			public void onMore() {
				Utils.toMessage(ExchangeGiftActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new OnHandyMenuListener() {

			@Override
			public void onMore() {
				Utils.toHelp(ExchangeGiftActivity.this);
			}
		});

		mOtherPopupWindow = new HandyMenuPopupWindow(this);
		mOtherPopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new OnHandyMenuListener() {

			@Override
			public void onMore() {
				Utils.toHome(ExchangeGiftActivity.this);
			}
		});
		mOtherPopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的", new OnHandyMenuListener() {

			@Override
			public void onMore() {
				Utils.toMine(ExchangeGiftActivity.this);
			}
		});
		mOtherPopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息", new OnHandyMenuListener() {

			@Override
			public void onMore() {
				Utils.toMessage(ExchangeGiftActivity.this);
			}
		});
		mOtherPopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new OnHandyMenuListener() {

			@Override
			public void onMore() {
				Utils.toHelp(ExchangeGiftActivity.this);
			}
		});

	}

	public void initView() {
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mMoreLayout = (RelativeLayout) findViewById(R.id.mMoreLayout);
		mBackLayout.setOnClickListener(this);
		mMoreLayout.setOnClickListener(this);
		mMoreIV = (ImageView) findViewById(R.id.mMoreIV);

		mTitleLayout1 = (RelativeLayout) findViewById(R.id.mTitleLayout1);
		mTitleLayout2 = (RelativeLayout) findViewById(R.id.mTitleLayout2);
		mTitleLayout3 = (RelativeLayout) findViewById(R.id.mTitleLayout3);
		mTitleLayout4 = (RelativeLayout) findViewById(R.id.mTitleLayout4);
		mTitleLayout1.setOnClickListener(this);
		mTitleLayout2.setOnClickListener(this);
		mTitleLayout3.setOnClickListener(this);
		mTitleLayout4.setOnClickListener(this);
		mTitleIV1 = (ImageView) findViewById(R.id.mTitleIV1);
		mTitleIV2 = (ImageView) findViewById(R.id.mTitleIV2);
		mTitleIV3 = (ImageView) findViewById(R.id.mTitleIV3);
		mTitleIV4 = (ImageView) findViewById(R.id.mTitleIV4);

		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		MyPagerAdapter mAdapetr = new MyPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapetr);
		// With four pages and a limit of 4, every page stays alive, so swiping never destroys a
		// fragment's state.
		mViewPager.setOffscreenPageLimit(4);
		// pageListener is a field initialized at construction, so it is already non-null when
		// onCreate runs.
		mViewPager.setOnPageChangeListener(pageListener);
		mTitleTV = (TextView) findViewById(R.id.mTitleTV);
	}

	public OnPageChangeListener pageListener = new OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// The pager position is 0-based and curPage is 1-based; swiping to position 2 sets
			// curPage 3 and shows titles[2].
			curPage = arg0 + 1;
			setCurPage(curPage);
			mViewPager.setCurrentItem(arg0);
		}
	};

	/**
	 * The parameter shadows the static field. First every tab is reset to the base colour with its
	 * indicator hidden, then only the selected tab is highlighted. A value outside 1 to 4 throws
	 * at the titles lookup.
	 */
	private void setCurPage(int curPage) {
		mTitleLayout1.setBackgroundColor(Color.rgb(161, 93, 192));
		mTitleLayout2.setBackgroundColor(Color.rgb(161, 93, 192));
		mTitleLayout3.setBackgroundColor(Color.rgb(161, 93, 192));
		mTitleLayout4.setBackgroundColor(Color.rgb(161, 93, 192));

		mTitleIV1.setVisibility(View.INVISIBLE);
		mTitleIV2.setVisibility(View.INVISIBLE);
		mTitleIV3.setVisibility(View.INVISIBLE);
		mTitleIV4.setVisibility(View.INVISIBLE);

		// When this changes the page, ViewPager calls onPageSelected, which calls back here with
		// the same value. The nested setCurrentItem then finds the page unchanged, so the loop
		// stops.
		mViewPager.setCurrentItem(curPage - 1);
		mTitleTV.setText(titles[curPage - 1]);

		switch (curPage) {
			case 1:
				mTitleLayout1.setBackgroundColor(Color.rgb(179, 108, 212));
				mTitleIV1.setVisibility(View.VISIBLE);

				break;
			case 2:
				mTitleLayout2.setBackgroundColor(Color.rgb(179, 108, 212));
				mTitleIV2.setVisibility(View.VISIBLE);

				break;
			case 3:
				mTitleLayout3.setBackgroundColor(Color.rgb(179, 108, 212));
				mTitleIV3.setVisibility(View.VISIBLE);

				break;
			case 4:
				mTitleLayout4.setBackgroundColor(Color.rgb(179, 108, 212));
				mTitleIV4.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.mBackLayout:
				finish();
				break;
			case R.id.mMoreLayout:
				// Tab 1 gets the menu with the gift record and sponsor shortcuts.
				if (curPage == 1) {
					mMorePopupWindow.showAsDropDown(mMoreIV);
				} else {
					mOtherPopupWindow.showAsDropDown(mMoreIV);
				}
				break;
			case R.id.mTitleLayout1:
				// Each tab case skips the repaint when that tab is already selected.
				if (curPage != 1) {
					curPage = 1;
					setCurPage(curPage);
				}
				break;
			case R.id.mTitleLayout2:
				if (curPage != 2) {
					curPage = 2;
					setCurPage(curPage);
				}
				break;
			case R.id.mTitleLayout3:
				if (curPage != 3) {
					curPage = 3;
					setCurPage(curPage);
				}
				break;
			case R.id.mTitleLayout4:
				if (curPage != 4) {
					curPage = 4;
					setCurPage(curPage);
				}
				break;
			case R.id.mGoCartLayout:
				startActivity(new Intent(this,GoldBeanCartActivity.class));
				break;
		}
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	/**
	 * 四栏的框架
	 */

	public class MyPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * All four fragments are created once in the constructor, and getItem returns the same
		 * instance for a position each time.
		 */
		Fragment[] fragments = new Fragment[4];

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
			fragments[0] = ExchangeGiftFragment.newInstance("");
			fragments[1] = ShoppingDiscountFragment.newInstance("");
			fragments[2] = TryLuckFragment.newInstance("");
			fragments[3] = ExchangeTicketFragment.newInstance("");
		}

		@Override
		public int getCount() {
			return fragments.length;
		}

		@Override
		public Fragment getItem(int arg0) {
			// arg0 runs from 0 to 3, matching the four tabs and titles.
			return fragments[arg0];
		}
	}

}

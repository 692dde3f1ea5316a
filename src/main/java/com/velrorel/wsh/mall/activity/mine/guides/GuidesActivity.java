/*
 * Hosts four guide pages in a ViewPager with a matching row of four title tabs, plus a back button
 * and a navigation menu. curPage is 1-based while the pager index is 0-based, and setCurPage
 * converts between them while restyling the tabs. Tab taps, pager swipes and a "guild_goldbean"
 * broadcast all route through setCurPage, so the tab row and the pager stay in step. The receiver
 * is registered in onCreate and unregistered in onDestroy.
 */
package com.velrorel.wsh.mall.activity.mine.guides;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

/**
 * 新帮主
 */
public class GuidesActivity extends AutoLayoutActivity implements
		View.OnClickListener {

	private RelativeLayout mBackLayout;
	private TextView mTitleTV;
	private ImageView mMoreIV;
	private RelativeLayout mMoreLayout;

	private TextView  mTitleTv1,mTitleTv2,mTitleTv3,mTitleTv4;

	private View mTitleV1,mTitleV2,mTitleV3,mTitleV4;		//底部的分隔线 选中后 显示

	private ViewPager  mViewPager;

	/**
	 * 1-based number of the selected tab, from 1 to 4; the matching pager position is curPage - 1.
	 */
	private int curPage = 1; // 当前页

	private String[] titles = new String[] { "新手必看", "新手学习", "金豆说明",
            "用户协议"};

    HandyMenuPopupWindow mMorePopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guides);
		curPage = 1;
		initView();
		initPopupWindow();
		// While the activity exists, a broadcast with this action jumps to the second tab;
		// onDestroy must unregister it.
		registerReceiver(msgReceiver, new IntentFilter("guild_goldbean"));
	}

    private void initPopupWindow() {
        mMorePopupWindow = new HandyMenuPopupWindow(this);
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new HandyMenuPopupWindow.OnHandyMenuListener() {

            @Override
            public void onMore() {
                Utils.toHome(GuidesActivity.this);
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的", new HandyMenuPopupWindow.OnHandyMenuListener() {

            @Override
            public void onMore() {
                Utils.toMine(GuidesActivity.this);
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息", new HandyMenuPopupWindow.OnHandyMenuListener() {

            @Override
            public void onMore() {
                Utils.toMessage(GuidesActivity.this);
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {

            @Override
            public void onMore() {
                Utils.toHelp(GuidesActivity.this);
            }
        });
    }
	
	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate, before the superclass tears the activity down.
		unregisterReceiver(msgReceiver);
		super.onDestroy();
	}

	public void initView() {

		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mMoreLayout = (RelativeLayout) findViewById(R.id.mMoreLayout);
		mBackLayout.setOnClickListener(this);
		mMoreLayout.setOnClickListener(this);
		mMoreIV = (ImageView) findViewById(R.id.mMoreIV);

		mTitleTv1=(TextView)findViewById(R.id.mTitleTv1);
		mTitleTv2=(TextView)findViewById(R.id.mTitleTv2);
		mTitleTv3=(TextView)findViewById(R.id.mTitleTv3);
		mTitleTv4=(TextView)findViewById(R.id.mTitleTv4);
		
		mTitleTv1.setOnClickListener(this);
		mTitleTv2.setOnClickListener(this);
		mTitleTv3.setOnClickListener(this);
		mTitleTv4.setOnClickListener(this);
		
		mTitleV1 = findViewById(R.id.mTitleV1);		
		mTitleV2 = findViewById(R.id.mTitleV2);
		mTitleV3 = findViewById(R.id.mTitleV3);
		mTitleV4 = findViewById(R.id.mTitleV4);
		
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		
		MyPagerAdapter mAdapetr = new MyPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapetr);
		// A limit of 4 covers the at most 3 neighbours any page can have, so all four fragments
		// stay alive once loaded.
		mViewPager.setOffscreenPageLimit(4);
		mViewPager.setOnPageChangeListener(pageListener);
		
		
		mTitleTV = (TextView) findViewById(R.id.mTitleTV);
		
		// Applies the initial tab 1, highlighting the first title and its underline and showing
		// pager item 0.
		setCurPage(curPage);
	}
	
	/**
	 * Resets all four titles to gray, hides every underline and moves the pager to curPage - 1,
	 * then highlights only the chosen tab. For example, 3 moves to pager item 2 and turns
	 * mTitleTv3 blue. A value outside 1 to 4 leaves every tab gray.
	 */
	private void setCurPage(int curPage){
		
		mTitleTv1.setTextColor(getResources().getColor(R.color.txt_gray));
		mTitleTv2.setTextColor(getResources().getColor(R.color.txt_gray));
		mTitleTv3.setTextColor(getResources().getColor(R.color.txt_gray));
		mTitleTv4.setTextColor(getResources().getColor(R.color.txt_gray));
		
		mTitleV1.setVisibility(View.INVISIBLE);
		mTitleV2.setVisibility(View.INVISIBLE);
		mTitleV3.setVisibility(View.INVISIBLE);
		mTitleV4.setVisibility(View.INVISIBLE);
		mViewPager.setCurrentItem(curPage -1);
		
		switch (curPage) {
		case 1:
			mTitleTv1.setTextColor(getResources().getColor(R.color.txt_blue));
			mTitleV1.setVisibility(View.VISIBLE);
			break;
		case 2:
			mTitleTv2.setTextColor(getResources().getColor(R.color.txt_blue));
			mTitleV2.setVisibility(View.VISIBLE);
			break;
		case 3:
			mTitleTv3.setTextColor(getResources().getColor(R.color.txt_blue));
			mTitleV3.setVisibility(View.VISIBLE);
			break;
		case 4:
			mTitleTv4.setTextColor(getResources().getColor(R.color.txt_blue));
			mTitleV4.setVisibility(View.VISIBLE);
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
			mMorePopupWindow.showAsDropDown(mMoreIV);
			break;
		case R.id.mTitleTv1:
            // Re-tapping the tab that is already selected does nothing; the same guard applies to
            // the other three tabs.
            if (curPage != 1) {
                curPage = 1;
                setCurPage(curPage);
            }
			break;
		case R.id.mTitleTv2:
            if (curPage != 2) {
                curPage = 2;
                setCurPage(curPage);
            }
			break;
		case R.id.mTitleTv3:
            if (curPage != 3) {
                curPage = 3;
                setCurPage(curPage);
            }
			break;
		case R.id.mTitleTv4:
            if (curPage != 4) {
                curPage = 4;
                setCurPage(curPage);
            }
			break;

		default:
			break;
		}
	}

	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int pos) {
			// Converts the 0-based pager position to the 1-based tab number; for example, pos 0
			// selects tab 1.
			curPage = pos + 1;
			setCurPage(pos + 1);
			mViewPager.setCurrentItem(pos);
		}
	};

	public class MyPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * All four fragments are created up front in the constructor, and getItem returns these
		 * same instances by position, from 0 to 3.
		 */
		Fragment[] fragments = new Fragment[4];

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
			fragments[0] = GuidesXSBKFragment.newInstance("");
			fragments[1] = GuidesXSXXFragment.newInstance("");
			fragments[2] = GuidesJDSMFragment.newInstance("");
			fragments[3] = GuidesYHXYFragment.newInstance("");
		}

		@Override
		public int getCount() {
			return fragments.length;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments[position];
		}

	}

	private BroadcastReceiver msgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only this action switches to the second page; any other action received is ignored.
			if (intent.getAction().equals("guild_goldbean")){
				curPage = 2;
				setCurPage(curPage);
			}


		}
	};

}

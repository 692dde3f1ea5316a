/*
 * Hosts two tabs in a ViewPager backed by MyScPagerAdapter, above which sit two tab buttons, a
 * search entry and a popup menu leading to home, mine and help screens. curTab is 1-based while
 * pager positions are 0-based, so each hand-off between them adds or subtracts one. The public
 * static searchContent holds the search text. The search dialog writes it and broadcasts
 * "splb_tofragment" with curTab, and a tab change, whether by tap or swipe, clears it. setCurTab
 * is the one place that updates label colours, indicators and the shown page together.
 */
package com.velrorel.wsh.mall.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.adapter.MyScPagerAdapter;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;
import com.velrorel.wsh.mall.widget.SearchMySclbDialog;

public class MyCollecttionGoodsListActivity extends AutoLayoutActivity implements  View.OnClickListener {
	/**
	 * Static, so it outlives this activity; onCreate clears it so a new instance does not start
	 * with an earlier search.
	 */
	public static String searchContent="";
	private RelativeLayout splb,sjlb;
    private ImageView bType1Imge,bType2Imge;
	private TextView text_sjlb,text_splb;
    private int curTab = 1;
	private ViewPager sclbViewPager;
	HandyMenuPopupWindow mMorePopupWindow;
	private ImageView mScMoreimage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycollect_goodsist);
        searchContent = "";
		initView();
		initPopupWindow();
		setCurTab(curTab);
	}

	public void initView() {
		findViewById(R.id.img_backmysc).setOnClickListener(this);
		findViewById(R.id.mspsjSearchLayout).setOnClickListener(this);
		findViewById(R.id.mScMoreLayout).setOnClickListener(this);
		mScMoreimage = (ImageView)findViewById(R.id.mScMoreimage);

		
		splb = (RelativeLayout) findViewById(R.id.splb);
		sjlb = (RelativeLayout) findViewById(R.id.sjlb);
		splb.setOnClickListener(this);
		sjlb.setOnClickListener(this);
		text_splb = (TextView) findViewById(R.id.text_splb);
		text_sjlb = (TextView) findViewById(R.id.text_sjlb);;
		bType1Imge = (ImageView)findViewById(R.id.bType1Imge);
		bType2Imge = (ImageView)findViewById(R.id.bType2Imge);
		sclbViewPager = (ViewPager)findViewById(R.id.sclbViewPager);
		MyScPagerAdapter mAdapetr = new MyScPagerAdapter(getSupportFragmentManager());
		sclbViewPager.setAdapter(mAdapetr);
		// With two pages, a limit of 2 keeps both fragments alive while switching.
		sclbViewPager.setOffscreenPageLimit(2);
		// pageListener is a field initialised at construction, before onCreate runs, so it is
		// non-null here.
		sclbViewPager.setOnPageChangeListener(pageListener);
		sclbViewPager.setCurrentItem(curTab - 1);
	}
	private void initPopupWindow() {
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页",
				new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHome(MyCollecttionGoodsListActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的",
				new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toMine(MyCollecttionGoodsListActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助",
				new HandyMenuPopupWindow.OnHandyMenuListener() {
					@Override
					public void onMore() {
						Utils.toHelp(MyCollecttionGoodsListActivity.this);
					}
				});
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.img_backmysc:
			finish();
			break;
		case  R.id.mspsjSearchLayout:
			// The dialog receives the current search text.
			final SearchMySclbDialog dialog = new SearchMySclbDialog(searchContent);
			dialog.setListener(new SearchMySclbDialog.OnSearchSclbistener() {
				@Override
				public void onSearch() {
					searchContent = dialog.getSearchText();
					// The broadcast carries only curTab; the text itself travels through the
					// static field set on the previous line.
					Intent send = new Intent("splb_tofragment");
					send.putExtra("curTab", curTab);
					sendBroadcast(send);
				}
			});
			dialog.show(getSupportFragmentManager(), "searchSclb"); 
			break;
		case R.id.mScMoreLayout:
			mMorePopupWindow.showAsDropDown(mScMoreimage);
			break;
		case R.id.splb:
			// Tapping the tab already shown does nothing, so its search text is kept.
			if(curTab != 1 ){
				searchContent="";
				setCurTab(1); 
			}
			break;
		case R.id.sjlb:
			if(curTab != 2) {
				searchContent="";
				setCurTab(2);
			}
			break;
		}
	}
	private void setCurTab(int tab){
		curTab = tab;
		// Both labels and indicators are reset first so only the chosen tab is highlighted; a
		// value other than 1 or 2 leaves both plain.
		text_sjlb.setTextColor(Color.rgb(51,51,51));
		text_splb.setTextColor(Color.rgb(51,51,51));
		bType1Imge.setVisibility(View.GONE);
		bType2Imge.setVisibility(View.GONE);
		switch (tab) {
		case 1:
			text_splb.setTextColor(Color.rgb(161,93,192));
			bType1Imge.setVisibility(View.VISIBLE);
			break;
		case 2:
			text_sjlb.setTextColor(Color.rgb(161,93,192));
			bType2Imge.setVisibility(View.VISIBLE);
			break;
		}
		// Maps curTab to a pager position: tab 1 is position 0 and tab 2 is position 1.
		sclbViewPager.setCurrentItem(curTab - 1);
	}

    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageSelected(int position) {
            // A swipe to position 1 sets curTab to 2. searchContent is cleared afterwards because
            // setCurTab does not touch it.
            setCurTab(position + 1);
            searchContent="";
			sclbViewPager.setCurrentItem(position);
		}
	};
}

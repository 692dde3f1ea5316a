/*
 * Shows three tabs of balance records in a ViewPager and keeps a row of three header tabs in step
 * with the page on screen. A header tap and a swipe both end in setCurTab, which greys all three
 * headers, highlights the chosen one in blue with its indicator image, and moves the pager there.
 * curTab counts tabs from 1 while pager positions count from 0. onCreate must run initViews before
 * setCurTab, because setCurTab uses the header views and the pager that initViews finds.
 */
package com.velrorel.wsh.mall.activity.mine.balance;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.adapter.BalanceRecordPagerAdapter;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

public class BalanceRaiseRecordActivity extends AutoLayoutActivity implements View.OnClickListener{

	private ViewPager bViewPager;//Tab内容
	private RelativeLayout bRecordMore;//导航链接
	private ImageView bRecordMoreImge;
	
	private RelativeLayout balance1Layout;
	private RelativeLayout balance2Layout;
	private RelativeLayout balance3Layout;
	private TextView bType1TV;
	private TextView bType2TV;
	private TextView bType3TV;
	private ImageView bType1Imge;
	private ImageView bType2Imge;
	private ImageView bType3Imge;
	
	/**
	 * Selected tab as 1, 2 or 3; the matching pager position is always curTab-1.
	 */
	private int curTab = 1;
	
	HandyMenuPopupWindow mMorePopupWindow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance_record);
		findViewById(R.id.img_back).setOnClickListener(this);
		initViews();
		setCurTab(1);
		initPopupWindow();
	}
	/**
	 * 初始化控件
	 */
	private void initViews(){
		balance1Layout = (RelativeLayout)findViewById(R.id.balance1Layout);
		balance2Layout = (RelativeLayout)findViewById(R.id.balance2Layout);
		balance3Layout = (RelativeLayout)findViewById(R.id.balance3Layout);
		bType1TV = (TextView)findViewById(R.id.bType1TV);
		bType2TV = (TextView)findViewById(R.id.bType2TV);
		bType3TV = (TextView)findViewById(R.id.bType3TV);
		bType1Imge = (ImageView)findViewById(R.id.bType1Imge);
		bType2Imge = (ImageView)findViewById(R.id.bType2Imge);
		bType3Imge = (ImageView)findViewById(R.id.bType3Imge);
		balance1Layout.setOnClickListener(this);
		balance2Layout.setOnClickListener(this);
		balance3Layout.setOnClickListener(this);
		//TabContent
		bViewPager = (ViewPager)findViewById(R.id.bViewPager);
		BalanceRecordPagerAdapter mAdapetr = new BalanceRecordPagerAdapter(getSupportFragmentManager());
		bViewPager.setAdapter(mAdapetr);
		// With a limit of 3, up to three pages on each side of the current one are kept instead of
		// destroyed, so switching tabs does not rebuild them.
		bViewPager.setOffscreenPageLimit(3);
		// pageListener is a field initialised when the object is built, so it already exists here
		// even though it is declared further down.
		bViewPager.setOnPageChangeListener(pageListener);
		// curTab still holds its initial 1 here, so the pager opens at position 0.
		bViewPager.setCurrentItem(curTab-1);
		//TabMore
		bRecordMore = (RelativeLayout)findViewById(R.id.bRecordMore);
		bRecordMore.setOnClickListener(this);
		bRecordMoreImge = (ImageView)findViewById(R.id.bRecordMoreImge);
	}
	/**
	 * 设置当前Tab
	 * @param tab
	 */
	private void setCurTab(int tab){
		curTab = tab;
		// All headers are reset first so that only the chosen one ends up highlighted; a value
		// outside 1 to 3 leaves every header grey and the indicator images hidden.
		bType1TV.setTextColor(Color.rgb(51, 51, 51));
		bType2TV.setTextColor(Color.rgb(51, 51, 51));
		bType3TV.setTextColor(Color.rgb(51, 51, 51));
		bType1Imge.setVisibility(View.GONE);
		bType2Imge.setVisibility(View.GONE);
		bType3Imge.setVisibility(View.GONE);
		switch (tab) {
		case 1:
			bType1TV.setTextColor(Color.rgb(1, 170, 239));
			bType1Imge.setVisibility(View.VISIBLE);
			break;
		case 2:
			bType2TV.setTextColor(Color.rgb(1, 170, 239));
			bType2Imge.setVisibility(View.VISIBLE);
			break;
		case 3:
			bType3TV.setTextColor(Color.rgb(1, 170, 239));
			bType3Imge.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
		// Converts to a pager position, e.g. tab 3 goes to item 2; when reached from
		// onPageSelected the pager is already on that item.
		bViewPager.setCurrentItem(curTab-1);
	}
	/**
	 * 初始化导航栏
	 */
	private void initPopupWindow(){
		// The four menu entries appear in the order added, and each opens its screen through Utils
		// with this activity as the context.
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHome(BalanceRaiseRecordActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toMine(BalanceRaiseRecordActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toMessage(BalanceRaiseRecordActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHelp(BalanceRaiseRecordActivity.this);
			}
		});
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.bRecordMore:
			// Drops the menu down beneath the image inside the more button rather than beneath the
			// whole layout.
			mMorePopupWindow.showAsDropDown(bRecordMoreImge);
			break;
		case R.id.balance1Layout:
			// Tapping the tab that is already selected does nothing, so the headers and pager are
			// not reset needlessly.
			if (curTab!=1) {
				setCurTab(1);
			}
			break;
		case R.id.balance2Layout:
			if (curTab!=2) {
				setCurTab(2);
			}
			break;
		case R.id.balance3Layout:
			if (curTab!=3) {
				setCurTab(3);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 页面改变监听事件
	 */
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			// Pager position 0 maps to tab 1; syncing through setCurTab makes a swipe update the
			// headers the same way a tap does.
			setCurTab(position+1);
			bViewPager.setCurrentItem(position);
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};
}

/*
 * Shows gold-bean exchange records in two ViewPager tabs: not shipped (page 0) and shipped (page
 * 1), each backed by its own fragment. The tab titles show order counts, fetched again on every
 * resume. curType mirrors the selected page. Header taps and page swipes both update it and call
 * setCurTab, so the header highlight and the pager stay in step. The more button opens a popup
 * menu with four navigation shortcuts.
 */
package com.velrorel.wsh.mall.activity.mine.goldbean;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//金豆兑换记录
public class GiftExchangeRecordActivity extends AutoLayoutActivity implements View.OnClickListener{
	
	private RelativeLayout mBackLayout;
	private RelativeLayout mMoreLayout;
	private ImageView mMoreIV;
	
	private TextView mPage1TV, mPage2TV;
	private View mPage1View, mPage2View;
	
	private ViewPager mViewPager;
	
	//0：未发货  1：已发货
	private int curType =0;
	
	HandyMenuPopupWindow mMorePopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_exchange_record);
		
		initViews();
		initPopupWindow();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Counts are fetched on each resume, so the tab titles update after returning from another
		// screen.
		getOrderNumber();
	}

	private void getOrderNumber(){
		Map<String, String> map = HttpParamsMapUtils.getGoldBeanOrderNumber(MyApp.userInfo.getId());
		HTTPUtils.postVolley(this, "http://app.mall.example/App/JdShop/", map, new VolleyListener() {
			
			@Override
			public void onErrorResponse(VolleyError arg0) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}
			
			@Override
			public void onResponse(String response) {
				if(JsonParser.isValidJsonWithSimpleJudge(response)){
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
						try {
							// The counts come from data.unfahuonum and data.fahuonum, for example
							// 2 gives "未发货(2)". A missing key is swallowed by the empty catch,
							// leaving the earlier titles in place.
							mPage1TV.setText("未发货("+jsonObj.getJSONObject("data").getString("unfahuonum")+")");
							mPage2TV.setText("已发货("+jsonObj.getJSONObject("data").getString("fahuonum")+")");
						} catch (Exception e) {}
					}else{
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					}
				}else{
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}
	
	private void initPopupWindow() {
		// Menu items appear in the order they are added: home, mine, messages, help.
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页",
				new HandyMenuPopupWindow.OnHandyMenuListener() {

					@Override
					public void onMore() {
						//跳转首页
						Utils.toHome(GiftExchangeRecordActivity.this);
					}

				});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的",
				new HandyMenuPopupWindow.OnHandyMenuListener() {

					@Override
					public void onMore() {
						//跳转到我的
						Utils.toMine(GiftExchangeRecordActivity.this);
					}

				});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息",
				new HandyMenuPopupWindow.OnHandyMenuListener() {

					@Override
					public void onMore() {
						//跳转消息界面
						Utils.toMessage(GiftExchangeRecordActivity.this);
					}

				});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助",
				new HandyMenuPopupWindow.OnHandyMenuListener() {

					@Override
					public void onMore() {
						//跳转帮助
						Utils.toHelp(GiftExchangeRecordActivity.this);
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
		
		mViewPager = (ViewPager)findViewById(R.id.mViewPager);
		MyPagerAdapter mAdapetr = new MyPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapetr);
		// A limit of 2 covers both pages, so the state adapter keeps both fragments rather than
		// destroying the one off screen.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setOnPageChangeListener(pageListener);
		
		// The pager and header both start from curType, 0 here, so they match before any
		// interaction.
		mViewPager.setCurrentItem(curType);
		setCurTab(curType);
	}
	
	/**
	 * Page 0 highlights the first tab, and any other value highlights the second. The underline
	 * that is not used is set INVISIBLE rather than GONE, so the header layout keeps its space.
	 */
	private void setCurTab(int page){
		if(page == 0){//未发货
			mPage1TV.setTextColor(Color.rgb(240, 231, 245));
			mPage2TV.setTextColor(Color.rgb(153, 153, 153));
			mPage1View.setVisibility(View.VISIBLE);
			mPage2View.setVisibility(View.INVISIBLE);
		}else{//已发货
			mPage1TV.setTextColor(Color.rgb(153, 153, 153));
			mPage2TV.setTextColor(Color.rgb(240, 231, 245));
			mPage1View.setVisibility(View.INVISIBLE);
			mPage2View.setVisibility(View.VISIBLE);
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
		case R.id.mPage1TV:
			// The guard skips the header and pager updates when this tab is already the current
			// one.
			if(curType != 0){
				curType = 0;
				setCurTab(curType);
				mViewPager.setCurrentItem(curType);
			}
			break;
		case R.id.mPage2TV:
			if(curType != 1){
				curType = 1;
				setCurTab(curType);
				mViewPager.setCurrentItem(curType);
			}
			break;
		default:
			break;
		}
	}
	
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// Swipes update curType, so a later header tap compares against the page actually
			// shown.
			curType = position;
			setCurTab(position);
			mViewPager.setCurrentItem(position);
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
		@Override
		public void onPageScrollStateChanged(int state) {}
	};
	
	public class MyPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Both fragments are created once in the constructor, each with an empty string, and
		 * getItem hands back those same instances by index.
		 */
		Fragment[] fragments = new Fragment[2];

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
			fragments[0] = GiftWeiFahuoFragment.newInstance("");
			fragments[1] = GiftYiFahuoFragment.newInstance("");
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

}

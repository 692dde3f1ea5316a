package com.velrorel.wsh.mall.activity.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

public class MsgCenterActivity extends AutoLayoutActivity implements View.OnClickListener {
	
	private RelativeLayout mBackLayout;
	private RelativeLayout mXitongLayout;
	private RelativeLayout mYonghuLayout;
	
	private TextView mXitongTV;
	private TextView mXitongNumTV;
	private TextView mYonghuTV;
	private TextView mYonghuNumTV;
	private ViewPager mViewPager;
	private RelativeLayout mineBalanceMore;
	private ImageView mineBalanceMoreImge;
	HandyMenuPopupWindow mMorePopupWindow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_center);
		initViews();
		initPopupWindow();
		initDate();
	}
	
	/**
	 * 初始化view
	 */
	private void initViews() {
		mineBalanceMore = (RelativeLayout) findViewById(R.id.mMoreLayout);
		mineBalanceMore.setOnClickListener(this);
		mineBalanceMoreImge = (ImageView) findViewById(R.id.mMoreIV);
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mBackLayout.setOnClickListener(this);
		mXitongLayout = (RelativeLayout) findViewById(R.id.mXitongLayout);
		mXitongLayout.setOnClickListener(this);
		mYonghuLayout = (RelativeLayout) findViewById(R.id.mYonghuLayout);
		mYonghuLayout.setOnClickListener(this);
		
		mXitongTV = (TextView) findViewById(R.id.mXitongTV);
		mXitongNumTV = (TextView) findViewById(R.id.mXitongNumTV);
		mYonghuTV = (TextView) findViewById(R.id.mYonghuTV);
		mYonghuNumTV = (TextView) findViewById(R.id.mYonghuNumTV);
		
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		MsgPagerAdapter mAdapetr = new MsgPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapetr);
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setOnPageChangeListener(pageListener);
		mViewPager.setCurrentItem(curType);
	}
	
	private int curType = 0;
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int page) {
			curType = page;
			setCurTab(curType);
			mViewPager.setCurrentItem(curType);
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
	};
	
	private void setCurTab(int page) {
		if (page == 0) {
			mXitongTV.setTextColor(Color.rgb(0x99, 0x99, 0x99));
			mYonghuTV.setTextColor(Color.rgb(0x1A, 0xCC, 0xCB));
		} else {
			mYonghuTV.setTextColor(Color.rgb(0x99, 0x99, 0x99));
			mXitongTV.setTextColor(Color.rgb(0x1A, 0xCC, 0xCB));
		}
	}
	
	@Override
	public void onResume() {
		registerReceiver(msgReceiver, new IntentFilter("guest_msg"));
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(msgReceiver);
	}
	
	/**
	 * 收到用户消息广播时刷新消息数量
	 */
	private BroadcastReceiver msgReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("guest_msg")) {
				int curTab = intent.getIntExtra("curTab", 1);
				if (curTab == 1) {
					initDate();
				}
			}
		}
	};

	/**
	 * 这里是加载后台是否有新的消息！  
	 */
	public void initDate() {
		Map<String, String> map = HttpParamsMapUtils.getMessageNum(MyApp.userInfo.getId());
		HTTPUtils.postVolley(this, "http://mall.example/index.php/App/UserMessage/", map,
				new VolleyListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						showCustomToast(0, "不知怎的，网络君开小差去了~", null);
					}

					@Override 
					public void onResponse(String response) {
						if (JsonParser.isValidJsonWithSimpleJudge(response)) { // 验证是否为合法的json数据
							JSONObject jsonObj = null;
							try {
								jsonObj = new JSONObject(response);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
								showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
							} else {
								Map<String, String> map = JsonParser.getMessageNum(response);
								mYonghuNumTV.setText("("+map.get("usernum")+")");
								mXitongNumTV.setText("("+map.get("sysnum")+")");
							}
						} else {
							showCustomToast(0, "不知怎的，网络君开小差去了~", null);
						}
					}
				});
	}
	
	/**
	 * 初始化 更多
	 */
	private void initPopupWindow() {
		// 实例化
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		// 添加控件
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new HandyMenuPopupWindow.OnHandyMenuListener() {

			@Override
			public void onMore() {
				Utils.toHome(MsgCenterActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的", new HandyMenuPopupWindow.OnHandyMenuListener() {

			@Override
			public void onMore() {
				Utils.toMine(MsgCenterActivity.this);
			}
		});
		
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {
			
			@Override
			public void onMore() {
				Utils.toHelp(MsgCenterActivity.this);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBackLayout:
			finish();
			break;
		case R.id.mMoreLayout:
			mMorePopupWindow.showAsDropDown(mineBalanceMoreImge);
			break;
		case R.id.mYonghuLayout:
			if (curType != 0) {
				curType = 0;
				setCurTab(curType);
				mViewPager.setCurrentItem(curType);
			}
			break;
			
		case R.id.mXitongLayout:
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
	
	public class MsgPagerAdapter extends FragmentStatePagerAdapter {
		
		Fragment[] fragments = new Fragment[2];

		public MsgPagerAdapter(FragmentManager fm) {
			super(fm);
			fragments[0] = GuestMsgFragment.newInstance("");
			fragments[1] = SystemMsgFragment.newInstance("");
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

/*
 * Hosts three fragment pages behind a bottom tab bar, plus a home tab that leaves the screen. The
 * static code picks the page each time the activity resumes. Every page switch writes the shown
 * page back into code, so the last page shown is restored on return. Each page is added once, with
 * its code as the fragment tag, and afterwards is only hidden or shown.
 */
package com.velrorel.wsh.mall.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.SysApplication;
import com.velrorel.wsh.mall.activity.makemoney.DouFragment;
import com.velrorel.wsh.mall.activity.makemoney.LookFragment;
import com.velrorel.wsh.mall.fragment.MineFragment;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

/**
 * 赚钱主页：看看（小视界）、金豆、我的 三个页面，由调用方启动前设置的 code 决定显示哪个
 */
public class MainMoneyActivity extends AutoLayoutActivity implements View.OnClickListener {

	public static final String TO_LOOK = "to_look_frag";// 看看
	public static final String TO_DOU = "to_dou_frag";// 金豆
	public static final String TO_MINE = "to_mine_frag";// 我的

	/** 要显示的页面，启动前设置 */
	public static String code = TO_LOOK;

	private TextView mTvTabHome;
	private TextView mTvTabLook;
	private TextView mTvTabDou;
	private TextView mTvTabMine;

	/**
	 * Empty at start so that the first showPage always runs its transaction.
	 */
	private String mCurCode = "";// 当前显示的页面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_main_money);
		initView();
	}

	private void initView() {
		mTvTabHome = (TextView) findViewById(R.id.mTvTabHome);
		mTvTabLook = (TextView) findViewById(R.id.mTvTabLook);
		mTvTabDou = (TextView) findViewById(R.id.mTvTabDou);
		mTvTabMine = (TextView) findViewById(R.id.mTvTabMine);
		mTvTabHome.setOnClickListener(this);
		mTvTabLook.setOnClickListener(this);
		mTvTabDou.setOnClickListener(this);
		mTvTabMine.setOnClickListener(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent is stored, but the page shown still comes from code in onResume.
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		showPage(code);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mTvTabHome:
			Utils.toHome(this);
			// Finishing removes this page from the back stack, and the zero transitions suppress
			// the switch animation.
			finish();
			overridePendingTransition(0, 0);
			break;
		case R.id.mTvTabLook:
			showPage(TO_LOOK);
			break;
		case R.id.mTvTabDou:
			showPage(TO_DOU);
			break;
		case R.id.mTvTabMine:
			showPage(TO_MINE);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示页面：已加过的页面隐藏/显示，没有的新加
	 */
	private void showPage(String pageCode) {
		// Any value other than the dou or mine code, including null, shows the look page.
		if (!TO_DOU.equals(pageCode) && !TO_MINE.equals(pageCode)) {
			pageCode = TO_LOOK;
		}
		code = pageCode;
		if (pageCode.equals(mCurCode)) {
			return;
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		String[] codes = { TO_LOOK, TO_DOU, TO_MINE };
		for (String c : codes) {
			// Hiding every tagged fragment, not just mCurCode's, also covers fragments the system
			// restored with their tags.
			Fragment f = fm.findFragmentByTag(c);
			if (f != null && !c.equals(pageCode)) {
				ft.hide(f);
			}
		}
		Fragment target = fm.findFragmentByTag(pageCode);
		if (target == null) {
			ft.add(R.id.mMoneyContent, newPage(pageCode), pageCode);
		} else {
			ft.show(target);
		}
		// commitAllowingStateLoss does not throw if the state was already saved, but the change
		// may then be lost on restore.
		ft.commitAllowingStateLoss();
		mCurCode = pageCode;
		updateTabs();
	}

	private Fragment newPage(String pageCode) {
		if (TO_DOU.equals(pageCode)) {
			return new DouFragment();
		}
		if (TO_MINE.equals(pageCode)) {
			return new MineFragment();
		}
		return new LookFragment();
	}

	/**
	 * 底部tab选中状态
	 */
	private void updateTabs() {
		mTvTabLook.setTextColor(TO_LOOK.equals(mCurCode) ? Color.RED : Color.GRAY);
		mTvTabDou.setTextColor(TO_DOU.equals(mCurCode) ? Color.RED : Color.GRAY);
		mTvTabMine.setTextColor(TO_MINE.equals(mCurCode) ? Color.RED : Color.GRAY);
	}
}

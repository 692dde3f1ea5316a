/*
 * Supplies a two-page pager where page 0 is QzJrxzZjhyFragment and page 1 is QzJrxzJjhyFragment.
 * Both are created once in the constructor and returned from a fixed array.
 */
package com.velrorel.wsh.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velrorel.wsh.mall.activity.mine.QzJrxzZjhyFragment;
import com.velrorel.wsh.mall.activity.mine.QzJrxzJjhyFragment;

/**
 * 圈子今日新增：直接会员、间接会员两页
 */
public class MyQzJrxzPagerAdapter extends FragmentPagerAdapter
{
	/**
	 * Both pages are built up front, so getItem hands back the same instance for a position each
	 * time; only positions 0 and 1 are valid.
	 */
	Fragment[] fragments = new Fragment[2];

	public MyQzJrxzPagerAdapter(FragmentManager fm)
	{
		super(fm);
		fragments[0] = QzJrxzZjhyFragment.newInstance("");
		fragments[1] = QzJrxzJjhyFragment.newInstance("");
	}

	@Override
	public int getCount()
	{
		return fragments.length;
	}

	@Override
	public Fragment getItem(int position)
	{
		return fragments[position];
	}

}

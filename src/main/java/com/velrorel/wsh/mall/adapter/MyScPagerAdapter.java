/*
 * Supplies a two-page pager where page 0 is MyScSplbFragment and page 1 is MyScSjlbFragment. Both
 * are created once in the constructor and returned from a fixed array.
 */
package com.velrorel.wsh.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velrorel.wsh.mall.activity.mine.MyScSplbFragment;
import com.velrorel.wsh.mall.activity.mine.MyScSjlbFragment;

/**
 * 我的收藏：商品列表、商家列表两页
 */
public class MyScPagerAdapter extends FragmentPagerAdapter
{
	/**
	 * Both pages are built up front, so getItem returns the same instance for a position each
	 * time; only positions 0 and 1 are valid.
	 */
	Fragment[] fragments = new Fragment[2];

	public MyScPagerAdapter(FragmentManager fm)
	{
		super(fm);
		fragments[0] = MyScSplbFragment.newInstance("");
		fragments[1] = MyScSjlbFragment.newInstance("");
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

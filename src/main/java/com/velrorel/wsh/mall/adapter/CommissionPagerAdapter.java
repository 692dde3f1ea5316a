/*
 * Supplies a view pager with two fragments, CommissionTuiJIanFragment at position 0 and
 * CommissionRuZhuFragment at position 1. Both are created once in the constructor and returned by
 * position, so only 0 and 1 are valid.
 */
package com.velrorel.wsh.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velrorel.wsh.mall.activity.mine.CommissionRuZhuFragment;
import com.velrorel.wsh.mall.activity.mine.CommissionTuiJIanFragment;

/**
 * 推荐商家：推荐中、已入驻
 */
public class CommissionPagerAdapter extends FragmentPagerAdapter
{
	Fragment[] fragments = new Fragment[2];

	public CommissionPagerAdapter(FragmentManager fm)
	{
		super(fm);
		fragments[0] = CommissionTuiJIanFragment.newInstance("");
		fragments[1] = CommissionRuZhuFragment.newInstance("");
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

/*
 * Supplies a view pager with three withdrawal-record fragments, AuthstrFragment, CompletedFragment
 * and FailFragment, in that order. All three are built once in the constructor, so getItem returns
 * the same instance for a position and accepts only positions 0 to 2.
 */
package com.velrorel.wsh.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velrorel.wsh.mall.activity.mine.balance.AuthstrFragment;
import com.velrorel.wsh.mall.activity.mine.balance.CompletedFragment;
import com.velrorel.wsh.mall.activity.mine.balance.FailFragment;

/**
 * 提现记录：审核中、已完成、提现失败
 */
public class BalanceRecordPagerAdapter extends FragmentPagerAdapter
{
	Fragment[] fragments = new Fragment[3];

	public BalanceRecordPagerAdapter(FragmentManager fm)
	{
		super(fm);
		fragments[0] = AuthstrFragment.newInstance("");
		fragments[1] = CompletedFragment.newInstance("");
		fragments[2] = FailFragment.newInstance("");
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

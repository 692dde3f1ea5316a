/*
 * Supplies a pager with four order-list fragments in a fixed order: AllOrderFragment,
 * DaiOrderFragment, YiOrderFragment and FinishOrderFragment. All four are created once in the
 * constructor, each with an empty string argument.
 */
package com.velrorel.wsh.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velrorel.wsh.mall.activity.orders.AllOrderFragment;
import com.velrorel.wsh.mall.activity.orders.DaiOrderFragment;
import com.velrorel.wsh.mall.activity.orders.FinishOrderFragment;
import com.velrorel.wsh.mall.activity.orders.YiOrderFragment;

public class MyOrderPagerAdapter extends FragmentStatePagerAdapter
{
	/**
	 * The index is the page position, and getCount returns this array's length, 4.
	 */
	Fragment[] fragments=new Fragment[4];
	public MyOrderPagerAdapter(FragmentManager fm)
	{
		super(fm);
		fragments[0]=AllOrderFragment.newInstance("");
		fragments[1]=DaiOrderFragment.newInstance("");
		fragments[2]=YiOrderFragment.newInstance("");
		fragments[3]=FinishOrderFragment.newInstance("");
	}

	@Override
	public int getCount()
	{
		return fragments.length;
	}

	@Override
	public Fragment getItem(int position)
	{
		// Returns the instance built in the constructor instead of creating a new one on each
		// call.
		return fragments[position];
	}

}

/*
 * Two hooks each set up one condition and then call lazyLoad, so whichever of onActivityCreated
 * and setUserVisibleHint(true) comes second triggers the load. onDestroyView clears both flags, so
 * a recreated view loads again.
 */
package com.velrorel.wsh.mall.activity.orders;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 订单列表类 tab 页的基类：页面可见且视图已创建时才第一次加载数据（懒加载）
 */
public abstract class BaseFragment extends Fragment {

	/** 视图是否已创建 */
	private boolean mIsPrepared = false;
	/** 是否已加载过数据 */
	private boolean mIsLoaded = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mIsPrepared = true;
		lazyLoad();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			lazyLoad();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mIsPrepared = false;
		mIsLoaded = false;
	}

	/**
	 * 可见并且视图已创建时加载一次
	 */
	private void lazyLoad() {
		// For an off-screen ViewPager page, onActivityCreated finds the hint false and returns.
		// Swiping to the page calls setUserVisibleHint(true), which loads. Swiping away and back
		// finds mIsLoaded true and skips.
		if (!mIsPrepared || !getUserVisibleHint() || mIsLoaded) {
			return;
		}
		mIsLoaded = true;
		getData();
	}

	/**
	 * 加载数据（子类实现）
	 */
	protected abstract void getData();
}

/*
 * A vertical picker that shows a window of adapter items centred on the current one, and changes
 * the current item by drag or tap. Every change of adapter, window size or current item throws
 * away the child views and rebuilds the window through rebuildItems, so child views are never
 * reused. Touch handling adds up vertical drag distance in mMoved and turns each full item height
 * into one step through setCurrentItem. setCurrentItem drops out-of-range indexes and is the only
 * place listeners are told of a change.
 */
package com.velrorel.wsh.mall.widget.diquselector;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：显示当前条目及上下各若干条，上下拖动或点击切换当前条目
 */
public class WheelView extends LinearLayout {

	private WheelViewAdapter mViewAdapter;
	/**
	 * Index into the adapter; setViewAdapter clamps it to the last item, or to 0 for an empty
	 * adapter.
	 */
	private int mCurrentItem = 0;
	private int mVisibleItems = 5;// 可见条目数

	private List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

	/**
	 * Drag state for one gesture, reset on ACTION_DOWN: mMoved holds the distance not yet turned
	 * into item steps, and mDragging marks that the gesture passed half an item height, so
	 * ACTION_UP is not taken as a tap.
	 */
	private float mLastY;
	private float mMoved;
	private boolean mDragging;

	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuildItems();
		}

		@Override
		public void onInvalidated() {
			rebuildItems();
		}
	};

	public WheelView(Context context) {
		super(context);
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		// Detach the observer from the old adapter so its data changes stop rebuilding this wheel.
		if (mViewAdapter != null) {
			mViewAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mViewAdapter = viewAdapter;
		if (mViewAdapter != null) {
			mViewAdapter.registerDataSetObserver(mDataObserver);
			int count = mViewAdapter.getItemsCount();
			// Keep the index inside the new adapter: with 3 items and current 5 it becomes 2, and
			// with 0 items it becomes 0. No listener hears of this change.
			if (mCurrentItem >= count) {
				mCurrentItem = Math.max(0, count - 1);
			}
		}
		rebuildItems();
	}

	public void setVisibleItems(int count) {
		mVisibleItems = count;
		rebuildItems();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/**
	 * 设置当前条目，条目改变时通知监听
	 */
	public void setCurrentItem(int index) {
		if (mViewAdapter == null || mViewAdapter.getItemsCount() == 0) {
			return;
		}
		if (index < 0 || index >= mViewAdapter.getItemsCount()) {
			return;
		}
		// The same index is a no-op, so listeners only hear real changes; views are rebuilt before
		// listeners run, so they see the new window.
		if (index != mCurrentItem) {
			int old = mCurrentItem;
			mCurrentItem = index;
			rebuildItems();
			for (OnWheelChangedListener listener : mChangingListeners) {
				listener.onChanged(this, old, mCurrentItem);
			}
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	/** 按当前条目重新放置可见条目 */
	private void rebuildItems() {
		removeAllViews();
		if (mViewAdapter == null) {
			return;
		}
		// The window runs half items on each side of the current one, so it always has 2*half+1
		// rows: 5 gives rows current-2 to current+2, and an even 4 also gives 5 rows.
		int half = mVisibleItems / 2;
		int count = mViewAdapter.getItemsCount();
		for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
			View item;
			// Indexes before the first item or past the last one get the adapter's empty item,
			// which keeps the current item in the middle row; for example, current 0 with 5
			// visible puts two empty rows on top.
			if (i >= 0 && i < count) {
				item = mViewAdapter.getItem(i, null, this);
			} else {
				item = mViewAdapter.getEmptyItem(null, this);
			}
			// A null view from the adapter is replaced by a blank View so the row count, and with
			// it the tap-to-row mapping, stays fixed.
			if (item == null) {
				item = new View(getContext());
			}
			if (i != mCurrentItem) {
				item.setAlpha(0.4f);
			}
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	private int getItemHeight() {
		// Uses the height of the first laid-out row; before layout it falls back to an even share
		// of the wheel's height, and to 1 when neither height is known yet.
		if (getChildCount() > 0 && getChildAt(0).getHeight() > 0) {
			return getChildAt(0).getHeight();
		}
		return getHeight() > 0 && mVisibleItems > 0 ? getHeight() / mVisibleItems : 1;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 条目的触摸都由滚轮处理
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || mViewAdapter == null) {
			// Still returns true, so a disabled wheel or one without an adapter swallows touches
			// instead of passing them on.
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = event.getY();
			mMoved = 0;
			mDragging = false;
			// Keeps the parent from taking over the vertical gesture once it has started here.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - mLastY;
			mLastY = event.getY();
			mMoved += dy;
			int itemHeight = getItemHeight();
			// Moving more than half an item in total turns the gesture into a drag, so the release
			// is no longer a tap.
			if (Math.abs(mMoved) > itemHeight / 2) {
				mDragging = true;
			}
			// 向上拖动显示后面的条目
			while (mMoved <= -itemHeight) {
				// Each full item height of upward travel advances one item: with height 40 and
				// mMoved -85 this runs twice and leaves -5. At the last item setCurrentItem
				// ignores the step, but the distance is still used up.
				mMoved += itemHeight;
				setCurrentItem(mCurrentItem + 1);
			}
			// Downward travel steps back one item per item height in the same way.
			while (mMoved >= itemHeight) {
				mMoved -= itemHeight;
				setCurrentItem(mCurrentItem - 1);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!mDragging) {
				// 点击某一行，选中该行
				int row = (int) (event.getY() / getItemHeight());
				setCurrentItem(mCurrentItem + row - mVisibleItems / 2);
			}
			break;
		}
		return true;
	}
}

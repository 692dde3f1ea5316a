// Stand-in for XListView (com.markmao.pulltorefresh.widget), which no registry here serves: a ListView whose
// pull-down refresh and load-more (footer click, or reaching the last item when auto load is on) reach the listener.
package com.markmao.pulltorefresh.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的列表。
 * 第0项是刷新用的列表头（平时高度为0）；列表尾是“查看更多”，点它或（自动加载时）滚到最后一项即加载更多
 */
public class XListView extends ListView {

	/** 下拉超过这个距离(dp)松手就刷新 */
	private static final int PULL_REFRESH_DP = 50;

	private IXListViewListener mListener;
	/** 调用方设的滚动监听 */
	private OnScrollListener mScrollListener;

	private final LinearLayout mHeaderContent;
	private final TextView mHeaderHint;
	private final TextView mHeaderTime;
	private final TextView mFooterView;

	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = false;
	private boolean mEnableAutoLoad = false;
	private boolean mRefreshing = false;
	private boolean mLoading = false;

	private final int mPullThreshold;
	private float mLastY = -1;
	private float mPullDistance = 0;

	public XListView(Context context) {
		this(context, null);
	}

	/**
	 * Unlike the library, whose header grows with the finger and springs back when released, this
	 * stub keeps the header at its content height. It only shows or hides the header, and changes
	 * the hint as the pull distance crosses the threshold.
	 */
	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPullThreshold = (int) (PULL_REFRESH_DP * getResources().getDisplayMetrics().density);

		// 列表头：下拉时显示提示和上次更新时间
		FrameLayout header = new FrameLayout(context);
		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setOrientation(LinearLayout.VERTICAL);
		mHeaderContent.setGravity(Gravity.CENTER);
		mHeaderHint = new TextView(context);
		mHeaderHint.setGravity(Gravity.CENTER);
		mHeaderTime = new TextView(context);
		mHeaderTime.setGravity(Gravity.CENTER);
		mHeaderContent.addView(mHeaderHint);
		mHeaderContent.addView(mHeaderTime);
		header.addView(mHeaderContent, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addHeaderView(header, null, false);

		// 列表尾：查看更多
		FrameLayout footer = new FrameLayout(context);
		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		mFooterView.setPadding(0, padding, 0, padding);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footer.addView(mFooterView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);

		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE && mEnableAutoLoad && isLastItemVisible()) {
					startLoadMore();
				}
				if (mScrollListener != null) {
					mScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (mScrollListener != null) {
					mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
		updateHeader();
		updateFooter();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/** 是否可下拉刷新 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			mPullDistance = 0;
		}
		updateHeader();
	}

	/** 是否可加载更多（显示列表尾） */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			mLoading = false;
		}
		updateFooter();
	}

	/** 滚到最后一项时是否自动加载更多 */
	public void setAutoLoadEnable(boolean enable) {
		mEnableAutoLoad = enable;
	}

	/** 列表头显示的上次更新时间 */
	public void setRefreshTime(String time) {
		mHeaderTime.setText(TextUtils.isEmpty(time) ? "" : "上次更新：" + time);
		mHeaderTime.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
	}

	public void stopRefresh() {
		mRefreshing = false;
		updateHeader();
	}

	public void stopLoadMore() {
		mLoading = false;
		updateFooter();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0
					&& (mPullDistance > 0 || dy > 0)) {
				mPullDistance = Math.max(0, mPullDistance + dy);
				updateHeader();
				if (mPullDistance > 0) {
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (mPullDistance > 0) {
				// 下拉手势结束：够远就刷新；列表自身按取消处理，不当作点击
				boolean refresh = ev.getActionMasked() == MotionEvent.ACTION_UP && mPullDistance >= mPullThreshold;
				mPullDistance = 0;
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				if (refresh) {
					startRefresh();
				} else {
					updateHeader();
				}
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private boolean isLastItemVisible() {
		int dataCount = getCount() - getHeaderViewsCount() - getFooterViewsCount();
		return dataCount > 0 && getLastVisiblePosition() >= getCount() - 1 - getFooterViewsCount();
	}

	private void startRefresh() {
		if (mRefreshing) {
			return;
		}
		mRefreshing = true;
		updateHeader();
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mLoading) {
			return;
		}
		mLoading = true;
		updateFooter();
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void updateHeader() {
		if (mRefreshing) {
			mHeaderHint.setText("正在刷新...");
		} else if (mPullDistance >= mPullThreshold) {
			mHeaderHint.setText("松开刷新数据");
		} else {
			mHeaderHint.setText("下拉刷新");
		}
		mHeaderContent.setVisibility(mRefreshing || mPullDistance > 0 ? View.VISIBLE : View.GONE);
	}

	private void updateFooter() {
		mFooterView.setText(mLoading ? "正在加载..." : "查看更多");
		mFooterView.setVisibility(mEnablePullLoad ? View.VISIBLE : View.GONE);
	}

	/**
	 * 刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}

// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), which no registry here serves:
// a GridView (built from the layout's attributes) inside PullToRefreshBase; pull up at its end to load more.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 可上拉加载的表格：布局里的 numColumns 等属性给内部的 GridView
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView gridView = new GridView(context, attrs);
		// 外壳才是布局里的那个 id，内部表格不重复
		gridView.setId(View.NO_ID);
		gridView.setVisibility(View.VISIBLE);
		return gridView;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		GridView grid = getRefreshableView();
		ListAdapter adapter = grid.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		int last = grid.getCount() - 1;
		if (grid.getLastVisiblePosition() < last) {
			return false;
		}
		View lastChild = grid.getChildAt(last - grid.getFirstVisiblePosition());
		return lastChild != null && lastChild.getBottom() <= grid.getHeight() - grid.getPaddingBottom();
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		getRefreshableView().setOnScrollListener(listener);
	}
}

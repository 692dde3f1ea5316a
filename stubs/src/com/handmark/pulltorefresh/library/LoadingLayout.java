// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), which no registry here serves:
// the view at the pulled end that shows the labels while pulling and refreshing.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 拉动时显示的提示：上拉 / 松开 / 刷新中，和上次更新时间；平时隐藏
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {

	private final TextView mLabel;
	private final TextView mSubLabel;
	private CharSequence mPullLabel = "上拉加载更多";
	private CharSequence mReleaseLabel = "松开加载";
	private CharSequence mRefreshingLabel = "正在加载...";

	LoadingLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		setPadding(0, padding, 0, padding);
		mLabel = new TextView(context);
		mLabel.setGravity(Gravity.CENTER);
		mSubLabel = new TextView(context);
		mSubLabel.setGravity(Gravity.CENTER);
		mSubLabel.setVisibility(View.GONE);
		addView(mLabel);
		addView(mSubLabel);
		reset();
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		mSubLabel.setText(label);
		mSubLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		mPullLabel = pullLabel;
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
	}

	/** 拉动中：没拉够显示上拉提示，拉够了显示松开提示 */
	void pull(boolean enough) {
		mLabel.setText(enough ? mReleaseLabel : mPullLabel);
		setVisibility(View.VISIBLE);
	}

	void refreshing() {
		mLabel.setText(mRefreshingLabel);
		setVisibility(View.VISIBLE);
	}

	void reset() {
		mLabel.setText(mPullLabel);
		setVisibility(View.GONE);
	}
}

/*
 * Lays out tag labels in wrapping rows. The three setters reduce their input to parallel lists of
 * texts and check flags, and addTextViews rebuilds one styled TextView per entry, showing checked
 * entries with red text and border. onMeasure and onLayout walk the children in order with the
 * same rule: a tag joins the current row unless it would pass the available width, in which case a
 * new row starts below. The spacing value is used both between tags and between rows. A click
 * reports the tag's index to the listener.
 */
package com.velrorel.wsh.mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrorel.wsh.mall.bean.GoodsShaixuanItemInfo;
import com.velrorel.wsh.mall.bean.SearchInfoSS;

import java.util.ArrayList;
import java.util.List;

/**
 * 多个标签自动换行排列（规格选择、热门搜索）
 * 每个字符串一个 TextView，一行放不下时换到下一行
 */
public class MultipleTextViewGroup extends ViewGroup {

	/**
	 * Red is used for checked text and border. Unchecked tags take this grey text and a lighter
	 * grey border.
	 */
	private static final int COLOR_NORMAL = Color.parseColor("#666666");
	private static final int COLOR_CHECKED = Color.parseColor("#ff4c4c");

	private int mSpacing;// 标签间距
	private int mPaddingH;// 标签左右内边距
	private int mPaddingV;// 标签上下内边距

	private OnMultipleTVItemClickListener mListener;

	public interface OnMultipleTVItemClickListener {
		void onMultipleTVItemClick(View view, int position);
	}

	public MultipleTextViewGroup(Context context) {
		this(context, null);
	}

	public MultipleTextViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Spacing and padding are converted from dp once, and the one-argument constructor also
		// reaches here.
		mSpacing = dp(8);
		mPaddingH = dp(12);
		mPaddingV = dp(5);
	}

	public void setOnMultipleTVItemClickListener(OnMultipleTVItemClickListener listener) {
		mListener = listener;
	}

	/** 纯文字标签 */
	public void setTextViews(List<String> texts) {
		List<Boolean> checks = new ArrayList<Boolean>();
		// Plain tags are never shown as checked.
		for (int i = 0; texts != null && i < texts.size(); i++) {
			checks.add(false);
		}
		addTextViews(texts, checks);
	}

	/** 热门搜索 */
	public void setTextViewsSearch(List<SearchInfoSS> list) {
		List<String> texts = new ArrayList<String>();
		List<Boolean> checks = new ArrayList<Boolean>();
		for (int i = 0; list != null && i < list.size(); i++) {
			texts.add(list.get(i).getName());
			checks.add(false);
		}
		addTextViews(texts, checks);
	}

	/** 规格标签，选中的标红 */
	public void setObjTextViews(List<GoodsShaixuanItemInfo> list) {
		List<String> texts = new ArrayList<String>();
		List<Boolean> checks = new ArrayList<Boolean>();
		for (int i = 0; list != null && i < list.size(); i++) {
			texts.add(list.get(i).getName());
			checks.add(list.get(i).isCheck());
		}
		addTextViews(texts, checks);
	}

	private void addTextViews(List<String> texts, List<Boolean> checks) {
		// Old tags are removed first. Null texts leave the group empty.
		removeAllViews();
		if (texts == null) {
			return;
		}
		for (int i = 0; i < texts.size(); i++) {
			// The index is captured when the tag is created, so a click reports the position it
			// had at that time.
			final int position = i;
			// checks must be at least as long as texts; each setter fills the two lists together.
			boolean checked = checks.get(i);
			TextView tv = new TextView(getContext());
			tv.setText(texts.get(i));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tv.setGravity(Gravity.CENTER);
			tv.setSingleLine(true);
			tv.setPadding(mPaddingH, mPaddingV, mPaddingH, mPaddingV);
			tv.setTextColor(checked ? COLOR_CHECKED : COLOR_NORMAL);
			GradientDrawable bg = new GradientDrawable();
			bg.setColor(Color.WHITE);
			bg.setCornerRadius(dp(3));
			// The stroke width is 1 raw pixel, not dp.
			bg.setStroke(1, checked ? COLOR_CHECKED : Color.parseColor("#dddddd"));
			tv.setBackgroundDrawable(bg);
			tv.setSelected(checked);
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onMultipleTVItemClick(v, position);
					}
				}
			});
			addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With an unspecified width nothing wraps, so every tag stays on one row.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: widthSize - getPaddingLeft() - getPaddingRight();

		int lineWidth = 0;
		int lineHeight = 0;
		int totalHeight = 0;
		int usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			// The lineWidth > 0 test puts a tag wider than the whole row at the start of a row
			// instead of leaving an empty row. Example: maxWidth 300, spacing 16 and tags 120,
			// 120, 100. After two tags the row is 256, and 256 + 16 + 100 = 372 > 300, so the
			// third tag starts row two.
			if (lineWidth > 0 && lineWidth + mSpacing + cw > maxWidth) {
				// 换行
				totalHeight += lineHeight + mSpacing;
				usedWidth = Math.max(usedWidth, lineWidth);
				lineWidth = cw;
				lineHeight = ch;
			} else {
				// Spacing is added only between tags, never before the first tag.
				lineWidth += (lineWidth > 0 ? mSpacing : 0) + cw;
				lineHeight = Math.max(lineHeight, ch);
			}
		}
		// Adds the last row's height, which is still pending. With no children the height stays 0.
		totalHeight += lineHeight;
		usedWidth = Math.max(usedWidth, lineWidth);

		// EXACTLY takes the given width. Otherwise the content width plus padding is used, capped
		// at the given size under AT_MOST.
		int width = widthMode == MeasureSpec.EXACTLY ? widthSize
				: Math.min(usedWidth + getPaddingLeft() + getPaddingRight(),
						widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
		int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Coordinates are relative to this view, so the right limit is the width minus the right
		// padding.
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			// x already includes the spacing after the previous tag, so this matches the measure
			// test whenever the laid-out width equals the measured width.
			if (x > getPaddingLeft() && x + cw > maxRight) {
				x = getPaddingLeft();
				y += lineHeight + mSpacing;
				lineHeight = 0;
			}
			child.layout(x, y, x + cw, y + ch);
			// The next tag starts after this tag's width plus the spacing.
			x += cw + mSpacing;
			lineHeight = Math.max(lineHeight, ch);
		}
	}

	/**
	 * Converts dp to pixels for the current screen and truncates to an int.
	 */
	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}
}

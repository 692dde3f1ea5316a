/*
 * Draws five stars in a row: the first mStar are filled in amber and the rest in grey. Each star
 * is 16dp with a gap of a quarter star between stars. Once setmClickable(true) is called, lifting
 * a finger sets the rating from the touch x and reports it, with the bound object, to the
 * listener. setStar clamps ratings to 0 to 5 and redraws.
 */
package com.velrorel.wsh.mall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 星级评分控件（5 颗星），可设置是否允许点击评分
 */
public class RatingBarView extends View {

	private static final int STAR_COUNT = 5;
	private static final int COLOR_FILL = Color.parseColor("#ffb400");
	private static final int COLOR_EMPTY = Color.parseColor("#dddddd");

	private int mStarSize;// 星星大小
	private int mStarSpace;// 星星间距
	private int mStar = 0;// 当前星级
	private boolean mClickable = false;
	/**
	 * This is an arbitrary object handed back with each rating, so one listener can tell several
	 * bars apart.
	 */
	private Object mBindObject;
	private OnRatingListener mListener;

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path mStarPath = new Path();

	public interface OnRatingListener {
		void onRating(Object bindObject, int RatingScore);
	}

	public RatingBarView(Context context) {
		this(context, null);
	}

	public RatingBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mStarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				getResources().getDisplayMetrics());
		// The gap is a quarter of a star, e.g. a 48px star gets a 12px gap.
		mStarSpace = mStarSize / 4;
		mPaint.setStyle(Paint.Style.FILL);
	}

	public void setOnRatingListener(OnRatingListener listener) {
		mListener = listener;
	}

	/** 是否允许点击评分 */
	public void setmClickable(boolean clickable) {
		mClickable = clickable;
	}

	public void setBindObject(Object bindObject) {
		mBindObject = bindObject;
	}

	/** 设置星级（0~5） */
	public void setStar(int star) {
		if (star < 0) {
			star = 0;
		} else if (star > STAR_COUNT) {
			star = STAR_COUNT;
		}
		mStar = star;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mClickable) {
			// When not clickable, default View handling applies and no rating changes.
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Each star plus its gap is one slot, and the rating is the slot index plus one.
			// Example: 48px stars, 12px gaps, no padding, x = 130: 130 / 60 = 2.17, which
			// truncates to 2, giving 3 stars. A touch a little left of the first star truncates
			// toward zero and still gives 1, and a touch past the last star is clamped to 5.
			int star = (int) ((event.getX() - getPaddingLeft()) / (mStarSize + mStarSpace)) + 1;
			setStar(star);
			if (mListener != null) {
				// The listener receives the rating after clamping.
				mListener.onRating(mBindObject, mStar);
			}
		}
		// Every event is consumed while clickable, which keeps the gesture here so that ACTION_UP
		// arrives.
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width is five stars plus four gaps plus padding, and the height is one star plus
		// padding.
		int w = getPaddingLeft() + getPaddingRight() + STAR_COUNT * mStarSize + (STAR_COUNT - 1) * mStarSpace;
		int h = getPaddingTop() + getPaddingBottom() + mStarSize;
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float r = mStarSize / 2f;
		for (int i = 0; i < STAR_COUNT; i++) {
			// This is the centre x of star i: left padding plus i whole slots plus half a star.
			float cx = getPaddingLeft() + i * (mStarSize + mStarSpace) + r;
			float cy = getPaddingTop() + r;
			buildStar(cx, cy, r);
			// Stars with index below mStar are filled, so a rating of 0 leaves all five grey.
			mPaint.setColor(i < mStar ? COLOR_FILL : COLOR_EMPTY);
			canvas.drawPath(mStarPath, mPaint);
		}
	}

	/** 五角星路径 */
	private void buildStar(float cx, float cy, float r) {
		mStarPath.reset();
		// The inner points sit at 0.4 of the outer radius, which sets how sharp the points are.
		float inner = r * 0.4f;
		for (int i = 0; i < 10; i++) {
			// Ten vertices 36 degrees apart, starting straight up at -90 degrees, alternate
			// between the outer and inner radius.
			double angle = Math.PI / 5 * i - Math.PI / 2;
			float radius = (i % 2 == 0) ? r : inner;
			float x = (float) (cx + radius * Math.cos(angle));
			float y = (float) (cy + radius * Math.sin(angle));
			if (i == 0) {
				mStarPath.moveTo(x, y);
			} else {
				mStarPath.lineTo(x, y);
			}
		}
		mStarPath.close();
	}
}

/*
 * A horizontal progress bar whose setProgress animates from zero to the target over one second. It
 * draws the integer percentage centred on top of the bar.
 */
package com.velrorel.wsh.mall.activity.mine;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * 个性化进度条：设置进度时从 0 动画增长到目标值，并显示百分比
 */
public class AnimBar extends ProgressBar {

	private ValueAnimator mAnimator;
	private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AnimBar(Context context) {
		this(context, null);
	}

	public AnimBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		setIndeterminate(false);
		mTextPaint.setColor(Color.parseColor("#333333"));
		mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
	}

	/**
	 * 动画增长到目标进度
	 */
	@Override
	public synchronized void setProgress(int progress) {
		// Field initialisers run after the superclass constructor, so a call from ProgressBar's
		// constructor sees null here and must set the progress directly.
		if (mTextPaint == null) {
			// 父类构造方法中调用
			super.setProgress(progress);
			return;
		}
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		mAnimator = ValueAnimator.ofInt(0, progress);
		mAnimator.setDuration(1000);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Calling the superclass directly skips this override, which would otherwise start
				// a new animation on every frame.
				AnimBar.super.setProgress((Integer) animation.getAnimatedValue());
			}
		});
		mAnimator.start();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int max = getMax();
		// Integer division truncates: progress 37 of max 200 gives 3700/200 = 18, so the text is
		// "18%". A max of 0 shows "0%".
		String text = (max > 0 ? getProgress() * 100 / max : 0) + "%";
		float textWidth = mTextPaint.measureText(text);
		float x = (getWidth() - textWidth) / 2;
		// ascent is negative, so subtracting half of descent plus ascent centres the text
		// vertically.
		float y = getHeight() / 2 - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
		canvas.drawText(text, x, y, mTextPaint);
	}
}

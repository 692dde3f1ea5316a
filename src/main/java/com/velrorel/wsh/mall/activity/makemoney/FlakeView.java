/*
 * Draws gold coin circles that fall down the view, sway sideways and wrap back to the top. An
 * endless animator serves only as a frame clock: each tick moves every coin by the time since the
 * last tick and then redraws. Coins can be requested before layout, because the requested count is
 * kept and the coins are built once the size is known.
 */
package com.velrorel.wsh.mall.activity.makemoney;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

/**
 * 摇一摇时飘落的金豆动画
 */
public class FlakeView extends View {

	private ArrayList<Flake> mFlakes = new ArrayList<Flake>();
	/**
	 * Total number of coins requested. onSizeChanged rebuilds exactly this many, discarding the
	 * old positions.
	 */
	private int mNumFlakes = 0;
	private long mPrevTime;
	private ValueAnimator mAnimator;
	private Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Random mRandom = new Random();
	private float mBaseSize;

	/** 一颗金豆 */
	private static class Flake {
		float x, y;
		float size;
		float speed;// 每秒下落像素
		float swing;// 左右摆动幅度
		float phase;
	}

	public FlakeView(Context context) {
		super(context);
		mBaseSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				getResources().getDisplayMetrics());
		mFillPaint.setColor(Color.parseColor("#ffcc00"));
		mRingPaint.setColor(Color.parseColor("#e6a100"));
		mRingPaint.setStyle(Paint.Style.STROKE);
		mRingPaint.setStrokeWidth(mBaseSize / 8);

		mAnimator = ValueAnimator.ofFloat(0, 1);
		mAnimator.setDuration(3000);
		mAnimator.setRepeatCount(ValueAnimator.INFINITE);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				long now = SystemClock.uptimeMillis();
				// The animator's value is ignored. Using real elapsed time keeps the fall speed
				// independent of the frame rate.
				float secs = (now - mPrevTime) / 1000f;
				mPrevTime = now;
				for (Flake flake : mFlakes) {
					flake.y += flake.speed * secs;
					// Phase grows by 3 radians per second, so one full sideways sway takes about
					// 2.1 seconds.
					flake.phase += secs * 3;
					if (flake.y > getHeight()) {
						// Restarting one coin size above the top edge, rather than at 0, brings
						// the coin back in from out of sight.
						flake.y = -flake.size;
					}
				}
				invalidate();
			}
		});
	}

	/**
	 * 加入若干金豆
	 */
	public void addFlakes(int quantity) {
		mNumFlakes += quantity;
		// With width 0 only the count is raised, and onSizeChanged creates the coins later.
		if (getWidth() > 0) {
			for (int i = 0; i < quantity; i++) {
				mFlakes.add(newFlake());
			}
		}
	}

	private Flake newFlake() {
		Flake flake = new Flake();
		// Size runs from one to two base sizes, which is 16dp to 32dp.
		flake.size = mBaseSize * (1 + mRandom.nextFloat());
		flake.x = mRandom.nextFloat() * Math.max(1, getWidth() - flake.size);
		flake.y = -flake.size - mRandom.nextFloat() * getHeight() / 2;
		// On a 1000px-tall view the speed is 500–1000 px/s, so one fall takes one to two seconds.
		flake.speed = getHeight() / 2f + mRandom.nextFloat() * getHeight() / 2f;
		flake.swing = flake.size / 2;
		flake.phase = mRandom.nextFloat() * 6.28f;
		return flake;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 尺寸确定后重新生成金豆
		mFlakes.clear();
		for (int i = 0; i < mNumFlakes; i++) {
			mFlakes.add(newFlake());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Flake flake : mFlakes) {
			float r = flake.size / 2;
			float cx = flake.x + r + (float) Math.sin(flake.phase) * flake.swing;
			float cy = flake.y + r;
			canvas.drawCircle(cx, cy, r, mFillPaint);
			canvas.drawCircle(cx, cy, r * 0.7f, mRingPaint);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resetting the time here keeps the first tick from counting the time spent detached.
		mPrevTime = SystemClock.uptimeMillis();
		mAnimator.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		mAnimator.cancel();
		super.onDetachedFromWindow();
	}
}

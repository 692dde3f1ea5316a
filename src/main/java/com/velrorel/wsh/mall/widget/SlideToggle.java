/*
 * A custom on/off switch drawn from two bitmaps: switchButton as the track and slideButton as the
 * knob. While a finger is down the knob follows it within the track. On release the state is set
 * by which half of the track the last touch was in. When no finger is down the knob sits at the
 * left edge for off or the right edge for on. The view's size always equals the track bitmap.
 */
package com.velrorel.wsh.mall.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rhto2o.meng.autowww.R;

public class SlideToggle extends View {

	private Bitmap slideButton; // 开关

	private Bitmap switchButton; // 开关背景

	private boolean isSliding;

	private boolean mState; // 开关状态

	private float mCurrentX;

	public SlideToggle(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideToggle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		slideButton = BitmapFactory.decodeResource(getResources(),
				R.drawable.w_set_music_on);
		switchButton = BitmapFactory.decodeResource(getResources(),
				R.drawable.w_set_music_off);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(switchButton, 0, 0, null);
		if (isSliding) {
			// The knob is centred on the finger and then clamped to the range 0 through track
			// width minus knob width. For example, with a track of 100, a knob of 40 and a finger
			// at 90, x becomes 70 and is clamped to 60.
			float x = mCurrentX - slideButton.getWidth() / 2;
			if (x < 0) {
				x = 0;
			} else if (x > switchButton.getWidth() - slideButton.getWidth()) {
				x = switchButton.getWidth() - slideButton.getWidth();
			}
			canvas.drawBitmap(slideButton, x, 0, null);
		} else {
			if (mState) {
				canvas.drawBitmap(slideButton,
						switchButton.getWidth() - slideButton.getWidth(), 0,
						null);
			} else {
				canvas.drawBitmap(slideButton, 0, 0, null);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mCurrentX = event.getX();
			isSliding = true;
			break;
		case MotionEvent.ACTION_MOVE:
			mCurrentX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			isSliding = false;
			// ACTION_UP does not update mCurrentX, so the decision uses the last DOWN or MOVE
			// position. With a track 100 wide, 51 gives true and 50 gives false.
			mState = mCurrentX > switchButton.getWidth() / 2 ? true : false;
		default:
			break;
		}
		// The view redraws after every event. Returning true claims the gesture, so the later MOVE
		// and UP events arrive here.
		invalidate();
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The measured size is replaced by the track bitmap's size, whatever the parent's measure
		// specs allow.
		setMeasuredDimension(switchButton.getWidth(), switchButton.getHeight());
	}

	/**
	 * The state is only stored here, with no invalidate(), so the knob moves on the next redraw.
	 */
	public void setToggleState(boolean b) {
		mState = b;
	}
}

/*
 * ImageView that fits the image centred inside the view and lets the user pinch-zoom between 1x
 * and 4x, and drag while zoomed. The drawn matrix is always the base fit matrix followed by the
 * gesture matrix. A new drawable or a size change resets both, and mScale tracks the gesture zoom
 * so it can be clamped.
 */
package com.velrorel.wsh.mall.view.image.camera.zoomImage.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、拖动的图片
 */
public class PhotoView extends ImageView {

	private static final float MIN_SCALE = 1f;
	private static final float MAX_SCALE = 4f;

	private Matrix mBaseMatrix = new Matrix();// 居中适配的矩阵
	private Matrix mSuppMatrix = new Matrix();// 手势叠加的矩阵
	private Matrix mDrawMatrix = new Matrix();
	private float mScale = 1f;
	private float mLastX, mLastY;
	private ScaleGestureDetector mScaleDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float factor = detector.getScaleFactor();
						float target = mScale * factor;
						// Clamps each step so the total zoom stays in range. At mScale 3.5, a
						// factor of 1.5 would reach 5.25, so the factor becomes 4 / 3.5 ≈ 1.14 and
						// mScale ends at 4.
						if (target < MIN_SCALE) {
							factor = MIN_SCALE / mScale;
						} else if (target > MAX_SCALE) {
							factor = MAX_SCALE / mScale;
						}
						mScale *= factor;
						// Scaling around the gesture focus keeps the point under the fingers in
						// place.
						mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						applyMatrix();
						return true;
					}
				});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetMatrix();
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean changed = super.setFrame(l, t, r, b);
		if (changed) {
			resetMatrix();
		}
		return changed;
	}

	/** 图片居中完整显示，缩放复位 */
	private void resetMatrix() {
		if (mSuppMatrix == null) {
			// 父类构造方法中设置图片时尚未初始化
			return;
		}
		mSuppMatrix.reset();
		mScale = 1f;
		mBaseMatrix.reset();
		Drawable d = getDrawable();
		int vw = getWidth();
		int vh = getHeight();
		if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			float dw = d.getIntrinsicWidth();
			float dh = d.getIntrinsicHeight();
			// Fit-centre: a 500 x 500 image in a 1080 x 1920 view gets s = min(2.16, 3.84) = 2.16.
			// It is drawn at 1080 x 1080 and shifted down by (1920 - 1080) / 2 = 420 px.
			float s = Math.min(vw / dw, vh / dh);
			mBaseMatrix.postScale(s, s);
			mBaseMatrix.postTranslate((vw - dw * s) / 2f, (vh - dh * s) / 2f);
		}
		applyMatrix();
	}

	private void applyMatrix() {
		mDrawMatrix.set(mBaseMatrix);
		// postConcat applies the gesture matrix after the base fit, so gesture focus points and
		// drags work in view coordinates.
		mDrawMatrix.postConcat(mSuppMatrix);
		setImageMatrix(mDrawMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1 && mScale > MIN_SCALE) {
				// 放大后可拖动
				mSuppMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
				applyMatrix();
			}
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			// Once the zoom is back at 1x, any leftover pan is dropped and the image snaps back to
			// its fitted position.
			if (mScale <= MIN_SCALE) {
				mSuppMatrix.reset();
				applyMatrix();
			}
			// If the lifted finger is pointer 0, the remaining finger's position becomes the drag
			// origin, so the next move does not jump.
			int keep = (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0) ? 1 : 0;
			mLastX = event.getX(keep);
			mLastY = event.getY(keep);
			break;
		}
		// 未放大时让 ViewPager 能左右翻页
		getParent().requestDisallowInterceptTouchEvent(mScale > MIN_SCALE);
		// Returning true keeps the gesture coming to this view even while nothing is zoomed.
		return true;
	}
}

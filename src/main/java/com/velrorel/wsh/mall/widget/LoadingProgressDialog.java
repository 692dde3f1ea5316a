/*
 * A dialog showing a frame animation taken from the background of its loading image. Both
 * constructors set the same layout and start the animation; the second also applies a theme.
 */
package com.velrorel.wsh.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.rhto2o.meng.autowww.R;

/**
 * <p>
 * 加载对话框
 */
public class LoadingProgressDialog extends Dialog {

	private ImageView imageView;
	private AnimationDrawable animationDrawable;

	public LoadingProgressDialog(Context context) {
		super(context);
		setContentView(R.layout.dialog_progress);
		imageView = (ImageView) findViewById(R.id.loadingImageView);
		// The layout must give the image an animation-list background, or this cast fails.
		animationDrawable = (AnimationDrawable) imageView.getBackground();
		animationDrawable.start();
	}

	public LoadingProgressDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_progress);
		imageView = (ImageView) findViewById(R.id.loadingImageView);
		animationDrawable = (AnimationDrawable) imageView.getBackground();
		animationDrawable.start();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// Starts the animation again whenever window focus changes, so the frames run once the
		// dialog is on screen.
		animationDrawable.start();
	}
}

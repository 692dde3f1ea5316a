/*
 * Wraps Glide loads into an ImageView, with fixed options for each use. RoundTransform draws the
 * loaded bitmap into a circle or a rounded rectangle; the circle and rounded loaders differ only
 * in the radius they pass.
 */
package com.velrorel.wsh.mall.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide加载图片
 */
public class GlideUtil {

	public static void loadImage(Context context, String url, ImageView imageView) {
		// DiskCacheStrategy.ALL keeps both the source and the transformed result on disk.
		Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
	}

	/**
	 * 广告长图，原比例铺满
	 */
	public static void loadLongAdImage(Context context, String url, ImageView imageView) {
		Glide.with(context).load(url).fitCenter().into(imageView);
	}

	public static void loadImage1645(Context context, String url, ImageView imageView) {
		Glide.with(context).load(url).centerCrop().into(imageView);
	}

	/**
	 * 启动页背景
	 */
	public static void startloadImage(Context context, String url, ImageView imageView) {
		// dontAnimate shows the image with no crossfade.
		Glide.with(context).load(url).dontAnimate().into(imageView);
	}

	public static void loadImageFromRes(Context context, int resId, ImageView imageView) {
		Glide.with(context).load(resId).into(imageView);
	}

	public static void loadImageGif(Context context, int resId, ImageView imageView) {
		// asGif makes the load fail for a resource that is not a GIF, rather than showing it as a
		// still.
		Glide.with(context).load(resId).asGif().into(imageView);
	}

	public static void loadCircleImage(Context context, String url, ImageView imageView) {
		Glide.with(context).load(url).transform(new RoundTransform(context, -1)).into(imageView);
	}

	public static void loadRoundImage(Context context, String url, ImageView imageView, int radius) {
		Glide.with(context).load(url).transform(new RoundTransform(context, radius)).into(imageView);
	}

	public static void loadRoundImageDianZan(Context context, String url, ImageView imageView, int radius) {
		loadRoundImage(context, url, imageView, radius);
	}

	/**
	 * 圆角，radius小于0时为圆形
	 */
	private static class RoundTransform extends BitmapTransformation {
		private float radius;

		RoundTransform(Context context, int radius) {
			super(context);
			// A positive radius is in dp and becomes pixels here, e.g. 5 at density 2 gives 10;
			// any negative value collapses to -1, the circle marker.
			this.radius = radius < 0 ? -1 : radius * context.getResources().getDisplayMetrics().density;
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
			// Example, circle mode with a 200x100 source: size is 100, the shader shifts left 50
			// so the centered square is drawn, and the corner radius is 50. Rounded mode keeps
			// 200x100 with no shift.
			int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
			int width = radius < 0 ? size : toTransform.getWidth();
			int height = radius < 0 ? size : toTransform.getHeight();
			// A new bitmap is created rather than taken from the pool, and outWidth and outHeight
			// are ignored, so the output is the source size or its square.
			Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			BitmapShader shader = new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
			Matrix matrix = new Matrix();
			matrix.setTranslate(-(toTransform.getWidth() - width) / 2f, -(toTransform.getHeight() - height) / 2f);
			shader.setLocalMatrix(matrix);
			paint.setShader(shader);
			float r = radius < 0 ? size / 2f : radius;
			new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), r, r, paint);
			return result;
		}

		@Override
		public String getId() {
			// Glide uses this id in its cache key, so including radius keeps differently rounded
			// results of one url apart.
			return "RoundTransform" + radius;
		}
	}
}

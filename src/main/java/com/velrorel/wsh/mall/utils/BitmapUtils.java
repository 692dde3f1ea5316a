/*
 * Reads images from disk at reduced size with their camera rotation undone, and turns a bitmap
 * into Base64 text. readPictureDegree supplies the degree that getBitmapFromFile applies.
 */
package com.velrorel.wsh.mall.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 图片处理
 */
public class BitmapUtils {

	public static long getFileSize(File file) {
		// A missing file reports 0, the same as an empty one.
		return file.exists() ? file.length() : 0;
	}

	/**
	 * 读取照片的旋转角度
	 */
	public static int readPictureDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three plain rotations map to degrees; mirrored or transposed orientations,
			// and any read error, give 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * 按最大边长缩小读取图片，并转正
	 */
	public static Bitmap getBitmapFromFile(String path, int maxSize, int degree) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int size = Math.max(options.outWidth, options.outHeight);
		options.inSampleSize = 1;
		// Doubles the sample size while one more halving still leaves the long side at or above
		// maxSize, so a larger file decodes no smaller than maxSize. Example: a long side of 4000
		// with maxSize 1000 steps 1, 2, then 4 and decodes at about 1000 pixels.
		while (size / (options.inSampleSize * 2) >= maxSize) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		// An undecodable file yields null here, and that null is returned as is.
		if (bitmap == null || degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 图片转Base64字符串
	 */
	public static String bitmaptoString(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		// JPEG at quality 80; Base64.DEFAULT wraps lines, so the string contains newlines.
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}
}

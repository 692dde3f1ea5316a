/*
 * Static helpers that turn bitmaps into Base64 text, write them to files, and load images from
 * paths, some scaled to a target size. Encoding and saving compress the bitmap first: Base64 and
 * the external-storage save use JPEG, while the directory save uses PNG. The path loaders decode
 * from disk, and the ones that scale apply a single Matrix factor. File and stream failures are
 * mostly caught, giving null or false instead of an exception; one loader also shows a toast
 * through ShowUtils.
 */
package com.velrorel.wsh.mall.view.image.camera.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *  图片base64 转换*
 */
public class ImageSendUtls {

	public static int x = 1;

	/* 
	 * bitmap转码成base64字符串*
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		// Stays null when the bitmap is null or an IOException is caught.
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				baos.flush();
				baos.close();

				// Closing a ByteArrayOutputStream has no effect, so the bytes can still be read
				// after close.
				byte[] bitmapBytes = baos.toByteArray();
				// NO_WRAP gives the Base64 text as one line with no inserted line breaks.
				result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 保存bitmap图像文件
	 */
	static public boolean saveBitmap(final String dirpath, final String filename, final Bitmap bitmap) {
		// The directory must already exist; otherwise opening the stream throws
		// FileNotFoundException and false is returned.
		File file = new File(dirpath, filename);
		FileOutputStream outs = null;
		try {
			outs = new FileOutputStream(file);
			// Written as PNG, which ignores the quality value, unlike the JPEG save below.
			if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, outs)) {
				outs.flush();
			}
			return true;
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != outs) {
				try {
					outs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * SDCard可用时保存bitmap图像文件
	 */
	static public boolean saveBitmap(final String filename, final Bitmap bitmap) {
		try {
			// 判断是否可以对SDcard进行操作
			if (avaiableMedia()) {
				File file;
				FileOutputStream stream;
				try {
					// Writes straight into the external storage root, not the /image folder used
					// by getBitmap.
					file = new File(Environment.getExternalStorageDirectory(), filename);
					stream = new FileOutputStream(file);

					try {
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
					} finally {
						// The inner finally closes the stream even if compress throws, and the
						// outer catch turns that throw into false.
						stream.close();
					}

				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return false;
				}
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 获取图片
	 */
	public Bitmap getBitmap(final String filename) {
		Bitmap bitmap = null;
		try {
			// Reads from the folder that imagePath() builds, so a file saved by the
			// external-storage saveBitmap is found here only if its filename includes "image/".
			File file = new File(imagePath(), filename);
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			}
		} catch (Exception e) {
		}
		return bitmap;
	}

	/**
	 * 判断SDcard是否可用
	 */
	static public boolean avaiableMedia() {
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * SDCard图片路径
	 */
	public String imagePath() {
		return Environment.getExternalStorageDirectory().getPath() + "/image";
	}

	/**
	 * 压缩指定路径的图片 并得到新的bitmap
	 * @param imagePath 原始图片路径
	 * @param pixelW    目标 宽度
	 * @param pixelH    目标 高度
	 */
	public static Bitmap loadMaxImage(String imagePath, int pixelW, int pixelH) {
		// A failed decode, such as a missing file, yields a blank transparent bitmap of the target
		// size instead of null.
		Bitmap bitPrew = BitmapFactory.decodeFile(imagePath);
		if (bitPrew == null) {
			bitPrew = Bitmap.createBitmap(pixelW, pixelH, Bitmap.Config.ARGB_8888);
		} else {
			int w = bitPrew.getWidth();
			int h = bitPrew.getHeight();
			float scaleWidth = (float) pixelW / w;
			float scaleHeight = (float) pixelH / h;
			float scale = 1;     //保存缩放比例
			// When both sides are too large the larger factor wins, so one side matches its target
			// and the other may stay above it; e.g. 2000x4000 into 1000x1000 gives factors 0.5 and
			// 0.25, so 0.5 and a 1000x2000 result. An image within both limits keeps factor 1.
			if (w > pixelW) {   //原图宽大于目标宽
				if (h > pixelH) {//原图高大于目标高
					if (scaleWidth > scaleHeight) {
						scale = scaleWidth;
					} else {
						scale = scaleHeight;
					}
				} else {
					scale = scaleWidth;
				}
			} else {
				if (h > pixelH) {
					scale = scaleHeight;
				}
			}
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			// createBitmap is still called at factor 1, so a bitmap comes back even when no
			// scaling is needed.
			bitPrew = Bitmap.createBitmap(bitPrew, 0, 0, w, h, matrix, true);
		}
		return bitPrew;
	}

	public static Bitmap loadMaxImage(Bitmap bitPrew, int pixelW, int pixelH) {
		int w = bitPrew.getWidth();
		int h = bitPrew.getHeight();
		float scaleWidth = 1;
		float scaleHeight = 1;
		float scale = 1;     //保存缩放比例
		// Height is checked only when the width already fits, and the unused factor stays 1, so
		// taking the smaller one picks the factor that was set; e.g. 800x2000 into 1000x1000 gives
		// 1000/2000 = 0.5 and a 400x1000 result.
		if (pixelW < w) {      //目标宽小于原图宽
			scaleWidth = (float) pixelW / w;
		} else {
			if (pixelH < h) {//目标高小于原图高
				scaleHeight = (float) pixelH / h;
			}
		}
		if (scaleHeight < scaleWidth) {
			scale = scaleHeight;
		} else {
			scale = scaleWidth;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		bitPrew = Bitmap.createBitmap(bitPrew, 0, 0, w, h, matrix, true);
		return bitPrew;
	}

	public static Bitmap convertBitmap(String url) {
		Bitmap bitmap = null;
		try {
			BufferedInputStream is = new BufferedInputStream(new FileInputStream(url));
			ByteArrayOutputStream outstream = new ByteArrayOutputStream();

			int len = 0;
			byte[] buffer = new byte[2048];
			// The whole file is read into memory in 2048-byte chunks before one decode.
			while ((len = is.read(buffer)) != -1) {
				outstream.write(buffer, 0, len);
			}
			outstream.close();
			is.close();
			byte[] data = outstream.toByteArray();
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception E) {
			// Any failure, from a missing file to a read error, shows this toast and returns null;
			// data that cannot be decoded returns null with no toast.
			ShowUtils.showToast("文件路径不存在");
		}
		return bitmap;
	}
}

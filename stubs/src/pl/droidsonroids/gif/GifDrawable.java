// Stand-in for android-gif-drawable (pl.droidsonroids.gif): the real one decodes with native code that no JVM host loads;
// this GifDrawable shows the resource's first frame and times one round from the GIF's frame delays.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * GIF 画面：显示第一帧；start() 后按各帧延时之和播一轮，播完通知监听。
 * 资源不是 GIF 文件时（如 xml 图形）当作一帧、没有延时的图
 */
public class GifDrawable extends Drawable implements Animatable {

	private final Drawable mFrame;
	/** 一轮的时长（毫秒） */
	private final int mDuration;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<AnimationListener> mListeners = new CopyOnWriteArrayList<AnimationListener>();
	private boolean mRunning = false;
	private boolean mRecycled = false;

	private final Runnable mRoundEnd = new Runnable() {
		@Override
		public void run() {
			// The library loops through the frames, following the GIF's loop count. This stub runs
			// a single timer of mDuration and then stops, so listeners hear of one round only.
			mRunning = false;
			for (AnimationListener listener : mListeners) {
				listener.onAnimationCompleted();
			}
		}
	};

	public GifDrawable(Resources res, int id) throws IOException {
		TypedValue value = new TypedValue();
		res.getValue(id, value, true);
		String file = value.string == null ? "" : value.string.toString().toLowerCase();
		if (file.endsWith(".gif")) {
			byte[] data = readAll(res.openRawResource(id));
			mDuration = parseDuration(data);
			Bitmap first = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (first == null) {
				throw new IOException("GIF 解码失败: " + file);
			}
			mFrame = new BitmapDrawable(res, first);
		} else {
			// The library fails on a resource that is not a GIF. This stub accepts it as a single
			// still drawable with no delay.
			mFrame = res.getDrawable(id);
			mDuration = 0;
		}
	}

	public void addAnimationListener(AnimationListener listener) {
		mListeners.add(listener);
	}

	@Override
	public void start() {
		if (mRecycled || mRunning) {
			return;
		}
		mRunning = true;
		mHandler.postDelayed(mRoundEnd, mDuration);
	}

	@Override
	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mRoundEnd);
	}

	@Override
	public boolean isRunning() {
		return mRunning;
	}

	/** 停止并释放画面，之后不能再播 */
	public void recycle() {
		stop();
		mRecycled = true;
		if (mFrame instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) mFrame).getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (!mRecycled) {
			// Only the first decoded frame is ever drawn, unlike the library, which draws each
			// frame of the animation in turn.
			mFrame.draw(canvas);
		}
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		mFrame.setBounds(bounds);
	}

	@Override
	public int getIntrinsicWidth() {
		return mFrame.getIntrinsicWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return mFrame.getIntrinsicHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		mFrame.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		mFrame.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/**
	 * 读 GIF 各帧的延时（图形控制扩展，单位 1/100 秒），返回一轮的毫秒数
	 */
	private static int parseDuration(byte[] d) throws IOException {
		if (d.length < 13 || d[0] != 'G' || d[1] != 'I' || d[2] != 'F') {
			throw new IOException("不是 GIF 文件");
		}
		int pos = 13;
		int packed = d[10] & 0xff;
		if ((packed & 0x80) != 0) {
			pos += 3 << ((packed & 7) + 1);
		}
		int duration = 0;
		while (pos < d.length) {
			int block = d[pos++] & 0xff;
			if (block == 0x3B) {
				break;
			} else if (block == 0x21) {
				if (pos >= d.length) {
					break;
				}
				int label = d[pos++] & 0xff;
				if (label == 0xF9 && pos + 4 < d.length) {
					duration += ((d[pos + 2] & 0xff) | (d[pos + 3] & 0xff) << 8) * 10;
				}
				pos = skipSubBlocks(d, pos);
			} else if (block == 0x2C) {
				if (pos + 9 > d.length) {
					break;
				}
				int imagePacked = d[pos + 8] & 0xff;
				pos += 9;
				if ((imagePacked & 0x80) != 0) {
					pos += 3 << ((imagePacked & 7) + 1);
				}
				pos++; // LZW 最小码长
				pos = skipSubBlocks(d, pos);
			} else {
				throw new IOException("GIF 数据有误");
			}
		}
		return duration;
	}

	private static int skipSubBlocks(byte[] d, int pos) {
		while (pos < d.length) {
			int size = d[pos++] & 0xff;
			if (size == 0) {
				break;
			}
			pos += size;
		}
		return pos;
	}
}

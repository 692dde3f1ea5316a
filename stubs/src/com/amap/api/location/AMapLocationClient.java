// Stand-in for the AMap location SDK (com.amap.api.location), a device service (the served SDK locates through Arm-only native code): the device has
// no positioning; a started client reports the location that a test has set (setTestLocation), else nothing.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位客户端：启动后在主线程报告测试设置的位置；未设置时不报告，设置后再报告给已启动的客户端
 */
public class AMapLocationClient {

	/** 本机当前的位置，null 表示定位不到 */
	private static AMapLocation sTestLocation;
	/** 已启动、等待位置的客户端 */
	private static final List<AMapLocationClient> sStarted = new ArrayList<AMapLocationClient>();

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private AMapLocationListener mListener;
	private AMapLocationClientOption mOption = new AMapLocationClientOption();
	private boolean mStarted = false;

	public AMapLocationClient(Context context) {
	}

	/**
	 * 设置本机位置（要带城市，app 按城市匹配），已启动的客户端会收到；null 表示定位不到
	 */
	public static void setTestLocation(AMapLocation location) {
		List<AMapLocationClient> started;
		synchronized (AMapLocationClient.class) {
			sTestLocation = location;
			started = new ArrayList<AMapLocationClient>(sStarted);
		}
		if (location != null) {
			for (AMapLocationClient client : started) {
				client.report(location);
			}
		}
	}

	public void setLocationListener(AMapLocationListener listener) {
		mListener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		mOption = option;
	}

	public void startLocation() {
		AMapLocation location;
		synchronized (AMapLocationClient.class) {
			mStarted = true;
			if (!sStarted.contains(this)) {
				sStarted.add(this);
			}
			location = sTestLocation;
		}
		if (location != null) {
			report(location);
		}
	}

	public void stopLocation() {
		synchronized (AMapLocationClient.class) {
			mStarted = false;
			sStarted.remove(this);
		}
		mHandler.removeCallbacksAndMessages(null);
	}

	public void onDestroy() {
		stopLocation();
		mListener = null;
	}

	/** 在主线程报告一次定位结果（不要地址时不带城市和地址） */
	private void report(AMapLocation location) {
		final AMapLocation fix = new AMapLocation(location);
		if (!mOption.isNeedAddress()) {
			fix.setCity(null);
			fix.setAddress(null);
		}
		fix.setTime(System.currentTimeMillis());
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!mStarted || mListener == null) {
					return;
				}
				if (mOption.isOnceLocation()) {
					stopLocation();
				}
				mListener.onLocationChanged(fix);
			}
		});
	}
}

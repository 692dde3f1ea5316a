// Stand-in for the AMap location SDK (com.amap.api.location), a device service (the served SDK locates through Arm-only native code):
// the options of a location request (mode, once, with address).
package com.amap.api.location;

/**
 * 定位参数
 */
public class AMapLocationClientOption {

	/** 定位模式 */
	public enum AMapLocationMode {
		Battery_Saving
	}

	private AMapLocationMode mLocationMode = AMapLocationMode.Battery_Saving;
	private boolean mOnceLocation = false;
	private boolean mNeedAddress = true;

	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		mLocationMode = mode;
		return this;
	}

	public AMapLocationClientOption setOnceLocation(boolean once) {
		mOnceLocation = once;
		return this;
	}

	public AMapLocationClientOption setNeedAddress(boolean needAddress) {
		mNeedAddress = needAddress;
		return this;
	}

	boolean isOnceLocation() {
		return mOnceLocation;
	}

	boolean isNeedAddress() {
		return mNeedAddress;
	}
}

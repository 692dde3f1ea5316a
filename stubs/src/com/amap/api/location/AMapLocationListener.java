// Stand-in for the AMap location SDK (com.amap.api.location), a device service (the served SDK locates through Arm-only native code):
// the callback that gets each location fix.
package com.amap.api.location;

/**
 * 定位回调
 */
public interface AMapLocationListener {
	void onLocationChanged(AMapLocation location);
}

// Stand-in for the AMap location SDK (com.amap.api.location), which no registry here serves:
// the callback that gets each location fix.
package com.amap.api.location;

/**
 * 定位回调
 */
public interface AMapLocationListener {
	void onLocationChanged(AMapLocation location);
}

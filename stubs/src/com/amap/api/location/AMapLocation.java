// Stand-in for the AMap location SDK (com.amap.api.location), a device service (the served SDK locates through Arm-only native code):
// a location fix with the address parts the app reads (city, address; no province).
package com.amap.api.location;

import android.location.Location;

/**
 * 定位结果：经纬度之外带城市和地址
 */
public class AMapLocation extends Location {

	private String mCity = "";
	private String mAddress = "";

	public AMapLocation(String provider) {
		super(provider);
	}

	public AMapLocation(Location location) {
		super(location);
		if (location instanceof AMapLocation) {
			mCity = ((AMapLocation) location).mCity;
			mAddress = ((AMapLocation) location).mAddress;
		}
	}

	/** 这台设备的定位不给省份 */
	public String getProvince() {
		return "";
	}

	public String getCity() {
		return mCity;
	}

	public void setCity(String city) {
		mCity = city == null ? "" : city;
	}

	public String getAddress() {
		return mAddress;
	}

	public void setAddress(String address) {
		mAddress = address == null ? "" : address;
	}
}

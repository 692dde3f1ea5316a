// Stand-in for the AMap location SDK (com.amap.api.location), a device service (the served SDK locates through Arm-only native code):
// a location fix with the address parts the app reads (province, city, address).
package com.amap.api.location;

import android.location.Location;

/**
 * 定位结果：经纬度之外带城市和地址
 */
public class AMapLocation extends Location {

	private String mProvince = "";
	private String mCity = "";
	private String mAddress = "";

	public AMapLocation(String provider) {
		super(provider);
	}

	public AMapLocation(Location location) {
		super(location);
		if (location instanceof AMapLocation) {
			mProvince = ((AMapLocation) location).mProvince;
			mCity = ((AMapLocation) location).mCity;
			mAddress = ((AMapLocation) location).mAddress;
		}
	}

	public String getProvince() {
		return mProvince;
	}

	public void setProvince(String province) {
		mProvince = province == null ? "" : province;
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

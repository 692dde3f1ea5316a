/*
 * Plain data holder for one province built by the region XML parser: its id, its name and the list
 * of its cities, each filled in through a setter.
 */
package com.velrorel.wsh.mall.widget.diquselector;

import java.util.List;

/**
 * 省份及其城市
 */
public class ProvinceModel {

	private List<CityModel> cityList;
	private String id;
	private String name;

	public List<CityModel> getCityList() {
		return cityList;
	}

	public void setCityList(List<CityModel> cityList) {
		this.cityList = cityList;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

/*
 * Data holder for one city: id, name and its list of districts. Each field is null until its
 * setter runs.
 */
package com.velrorel.wsh.mall.widget.diquselector;

import com.velrorel.wsh.mall.view.citysort.SortModel;

import java.util.List;

/**
 * 城市及其区县
 */
public class CityModel {

	private String id;
	private List<SortModel> districtList;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<SortModel> getDistrictList() {
		return districtList;
	}

	public void setDistrictList(List<SortModel> districtList) {
		this.districtList = districtList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

/*
 * A SAX handler that turns province, city and district elements into a tree of ProvinceModel,
 * CityModel and SortModel objects. startElement creates a model from the id and name attributes
 * and opens a fresh child list. endElement attaches the finished child list and appends the model
 * to its parent's list, so each list is complete only after its closing tag. The current province,
 * city and district are held in fields, which relies on the elements nesting in that order; all
 * other elements are ignored.
 */
package com.velrorel.wsh.mall.widget.diquselector;

import com.velrorel.wsh.mall.view.citysort.SortModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析 assets/province_data.xml（省、市、区县）
 * <pre>
 * &lt;root&gt;
 *   &lt;province id=".." name=".."&gt;
 *     &lt;city id=".." name=".."&gt;
 *       &lt;district id=".." name=".." zipcode=".."/&gt;
 * </pre>
 * 区县用 SortModel 表示（与 CityModel.getDistrictList() 一致）
 */
public class XmlParserHandler extends DefaultHandler {

	private List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();

	private ProvinceModel provinceModel;
	private List<CityModel> cityList;
	private CityModel cityModel;
	private List<SortModel> districtList;
	private SortModel districtModel;

	/** 解析出来的省份列表 */
	public List<ProvinceModel> getDataList() {
		// Returns the live list; it is replaced on each startDocument, so a reference taken before
		// a new parse keeps the old results.
		return provinceList;
	}

	@Override
	public void startDocument() throws SAXException {
		provinceList = new ArrayList<ProvinceModel>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// A namespace-aware parser may leave qName empty, so the local name is used instead.
		String name = qName == null || qName.length() == 0 ? localName : qName;
		if (name.equals("province")) {
			provinceModel = new ProvinceModel();
			provinceModel.setId(attr(attributes, "id"));
			provinceModel.setName(attr(attributes, "name"));
			cityList = new ArrayList<CityModel>();
		} else if (name.equals("city")) {
			cityModel = new CityModel();
			cityModel.setId(attr(attributes, "id"));
			cityModel.setName(attr(attributes, "name"));
			districtList = new ArrayList<SortModel>();
		} else if (name.equals("district")) {
			districtModel = new SortModel();
			districtModel.setId(attr(attributes, "id"));
			districtModel.setName(attr(attributes, "name"));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		String name = qName == null || qName.length() == 0 ? localName : qName;
		if (name.equals("district")) {
			districtList.add(districtModel);
		} else if (name.equals("city")) {
			cityModel.setDistrictList(districtList);
			cityList.add(cityModel);
		} else if (name.equals("province")) {
			provinceModel.setCityList(cityList);
			provinceList.add(provinceModel);
		}
	}

	private static String attr(Attributes attributes, String name) {
		String value = attributes.getValue(name);
		// A missing attribute becomes an empty string, never null.
		return value == null ? "" : value;
	}
}

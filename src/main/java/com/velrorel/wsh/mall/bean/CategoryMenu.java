/*
 * Describes one category node that may hold child nodes of the same type through sons, forming a
 * tree that the bean itself never walks. Every other field is a string stored exactly as set, and
 * sonsnum is set independently, since nothing here derives it from sons or checks the two against
 * each other.
 */
package com.velrorel.wsh.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品/商家分类
 */
public class CategoryMenu implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String category;
	private String imgurl;
	private String classtype;
	private String sonsnum;
	private String num;
	private String icon1;
	private String icon1active;
	private String icon2;
	private String icon2active;
	/**
	 * Null until set; a leaf may hold either null or an empty list, so code walking the tree must
	 * check both. Serializing a node recurses through every descendant and succeeds only if each
	 * assigned list is a serializable implementation.
	 */
	private List<CategoryMenu> sons;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getClasstype() {
		return classtype;
	}

	public void setClasstype(String classtype) {
		this.classtype = classtype;
	}

	public String getSonsnum() {
		return sonsnum;
	}

	public void setSonsnum(String sonsnum) {
		this.sonsnum = sonsnum;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getIcon1() {
		return icon1;
	}

	public void setIcon1(String icon1) {
		this.icon1 = icon1;
	}

	public String getIcon1active() {
		return icon1active;
	}

	public void setIcon1active(String icon1active) {
		this.icon1active = icon1active;
	}

	public String getIcon2() {
		return icon2;
	}

	public void setIcon2(String icon2) {
		this.icon2 = icon2;
	}

	public String getIcon2active() {
		return icon2active;
	}

	public void setIcon2active(String icon2active) {
		this.icon2active = icon2active;
	}

	public List<CategoryMenu> getSons() {
		return sons;
	}

	public void setSons(List<CategoryMenu> sons) {
		this.sons = sons;
	}
}

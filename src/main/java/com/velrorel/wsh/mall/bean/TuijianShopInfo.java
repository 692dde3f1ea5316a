/*
 * Mutable serializable record with string details, two int flags and a list of image URLs. It
 * declares no constructor, so instances start from Java defaults: null strings and list, and 0 for
 * both ints. Each value is then filled through a setter. There are no checks or conversions:
 * prices are kept as strings and read back exactly as set.
 */
package com.velrorel.wsh.mall.bean;

import java.io.Serializable;
import java.util.List;

public class TuijianShopInfo implements Serializable{
	private static final long serialVersionUID = 1L;

	private String shopid;
	
	private String sname;
	/**
	 * The price fields are text, so any arithmetic on them needs parsing by the caller.
	 */
	private String price;
	private String listid;
	private String createdate;
	private String fzr;
	private String shname;
	private String fzrmobile;
	private String desc;
	private String hyclassid;
	private String yongprice;
	private String talprice;
	private String classname;
	private String goodsname;
	private String picurl;
	/**
	 * Defaults to 0 until set. The class gives no meaning to any particular value.
	 */
	private int isok;

	private int isshenhe;//审核的状态
	/**
	 * Null until setImgurl is called.
	 */
	private List<String> imgurl;
	
	public int getIsshenhe() {
		return isshenhe;
	}

	public void setIsshenhe(int isshenhe) {
		this.isshenhe = isshenhe;
	}

	public String getTalprice() {
		return talprice;
	}

	public void setTalprice(String talprice) {
		this.talprice = talprice;
	}

	public String getYongprice() {
		return yongprice;
	}

	public void setYongprice(String yongprice) {
		this.yongprice = yongprice;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}


	public String getHyclassid() {
		return hyclassid;
	}

	public void setHyclassid(String hyclassid) {
		this.hyclassid = hyclassid;
	}

	public String getShname() {
		return shname;
	}

	public void setShname(String shname) {
		this.shname = shname;
	}

	public String getListid() {
		return listid;
	}

	public void setListid(String listid) {
		this.listid = listid;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getFzr() {
		return fzr;
	}

	public void setFzr(String fzr) {
		this.fzr = fzr;
	}

	public String getFzrmobile() {
		return fzrmobile;
	}

	public void setFzrmobile(String fzrmobile) {
		this.fzrmobile = fzrmobile;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it also change this object's
	 * list.
	 */
	public List<String> getImgurl() {
		return imgurl;
	}

	/**
	 * Keeps the caller's list reference rather than a copy.
	 */
	public void setImgurl(List<String> imgurl) {
		this.imgurl = imgurl;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	/**
	 * Static accessor that always returns 1, the serialVersionUID declared above.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getIsok() {
		return isok;
	}

	public void setIsok(int isok) {
		this.isok = isok;
	}
}

/*
 * Holds one prize record: strings for index, huoid, prizeid, prizename, gailv, price, total and
 * mone, a names list, an int prizetype, and addr, mobile, musicurl and createdate strings.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 中奖信息
 */
public class Prizeinfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * index is a String, so ordering by it is text order, where "10" sorts before "2".
	 */
	private String index;
	private String huoid;
	private String prizeid;
	private String prizename;
	/**
	 * gailv is stored as text and never parsed or summed here, so any check across several such
	 * values has to parse each one.
	 */
	private String gailv;
	private String price;
	/**
	 * total and price are independent strings; nothing here derives total from price or the
	 * reverse.
	 */
	private String total;
	private String mone;
	/**
	 * names is typed as ArrayList, so the setter accepts only that class; a List from elsewhere
	 * must be copied into a new ArrayList.
	 */
	private ArrayList<String> names;
	/**
	 * prizetype is the only int field, so it reads 0 when unset while every other field reads
	 * null.
	 */
	private int prizetype;
	private String addr;
	private String mobile;
	private String musicurl;
	private String createdate;

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getHuoid() {
		return huoid;
	}

	public void setHuoid(String huoid) {
		this.huoid = huoid;
	}

	public String getPrizeid() {
		return prizeid;
	}

	public void setPrizeid(String prizeid) {
		this.prizeid = prizeid;
	}

	public String getPrizename() {
		return prizename;
	}

	public void setPrizename(String prizename) {
		this.prizename = prizename;
	}

	public String getGailv() {
		return gailv;
	}

	public void setGailv(String gailv) {
		this.gailv = gailv;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getMone() {
		return mone;
	}

	public void setMone(String mone) {
		this.mone = mone;
	}

	public ArrayList<String> getNames() {
		return names;
	}

	public void setNames(ArrayList<String> names) {
		this.names = names;
	}

	public int getPrizetype() {
		return prizetype;
	}

	public void setPrizetype(int prizetype) {
		this.prizetype = prizetype;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMusicurl() {
		return musicurl;
	}

	public void setMusicurl(String musicurl) {
		this.musicurl = musicurl;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
}

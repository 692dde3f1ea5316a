/*
 * Holds one account summary as a serializable bean with a getter and setter per field and no logic
 * of its own. Every field except acctype is a String, so amounts and dates pass through exactly as
 * the producer formatted them and are never parsed, rounded or checked here. An unset String reads
 * back as null and the unset int as 0, so readers must handle null before parsing any amount.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

public class AccountInfo implements Serializable {

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * InvalidClassException, so keep it at 1L unless breaking stored or transmitted objects is
	 * intended.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Money-like values such as this one are kept as text, so no arithmetic, scale or currency
	 * rule is applied in this class; code that adds or compares them must parse first, for example
	 * new BigDecimal("12.50").
	 */
	private String price;

	private String pay;

	private String type;

	private String mone;

	/**
	 * createdate and logdate are plain strings rather than date types, so ordering them by
	 * compareTo is only chronological if every writer uses the same zero-padded format.
	 */
	private String createdate;

	private String logdate;

	private String icprice;

	private String listid;

	/**
	 * year and month are separate strings, and nothing in this class keeps them consistent with
	 * createdate or logdate.
	 */
	private String year;

	private String month;

	private String fenxiao;

	private String rebate;

	private String shopprice;

	private String shoppay;

	private String tixian;

	/**
	 * acctype is the only primitive field, so an instance whose setter was never called reports 0
	 * rather than null.
	 */
	private int acctype;

	private String icsyshuodong;

	private String rebatefx;
	/**
	 * 累计金额
	 */
	private String accprice;
	/**
	 * 累计收入
	 */
	private String accincome;
	/**
	 * 累计支出
	 */
	private String accpay;

	/**
	 * The same field name appears as a String in CartAllEntity and as an int in
	 * GoldBeanAllConfirmOrderEntity, so moving a value between them needs Integer.parseInt or
	 * String.valueOf.
	 */
	private String ylmjindou;

	private String jdincome;
	private String jdpay;

	private String incomeprice;

	/**
	 * todaydate, todayincome and todaypay are independent fields; nothing links the amounts to the
	 * date, so a caller that updates one should set the other two in the same step.
	 */
	private String todaydate;

	private String todayincome;

	private String todaypay;

	/**
	 * yesdate, yesincome and yespay follow the same rule as the three today fields: they are
	 * stored separately and are not checked against each other.
	 */
	private String yesdate;

	private String yesincome;

	private String yespay;

	private String incomeprice30;

	public String getAccprice() {
		return accprice;
	}

	public void setAccprice(String accprice) {
		this.accprice = accprice;
	}

	public String getAccincome() {
		return accincome;
	}

	public void setAccincome(String accincome) {
		this.accincome = accincome;
	}

	public String getAccpay() {
		return accpay;
	}

	public void setAccpay(String accpay) {
		this.accpay = accpay;
	}

	public String getYlmjindou() {
		return ylmjindou;
	}

	public void setYlmjindou(String ylmjindou) {
		this.ylmjindou = ylmjindou;
	}

	public String getJdincome() {
		return jdincome;
	}

	public void setJdincome(String jdincome) {
		this.jdincome = jdincome;
	}

	public String getJdpay() {
		return jdpay;
	}

	public void setJdpay(String jdpay) {
		this.jdpay = jdpay;
	}

	public String getIncomeprice() {
		return incomeprice;
	}

	public void setIncomeprice(String incomeprice) {
		this.incomeprice = incomeprice;
	}

	public String getTodaydate() {
		return todaydate;
	}

	public void setTodaydate(String todaydate) {
		this.todaydate = todaydate;
	}

	public String getTodayincome() {
		return todayincome;
	}

	public void setTodayincome(String todayincome) {
		this.todayincome = todayincome;
	}

	public String getTodaypay() {
		return todaypay;
	}

	public void setTodaypay(String todaypay) {
		this.todaypay = todaypay;
	}

	public String getYesdate() {
		return yesdate;
	}

	public void setYesdate(String yesdate) {
		this.yesdate = yesdate;
	}

	public String getYesincome() {
		return yesincome;
	}

	public void setYesincome(String yesincome) {
		this.yesincome = yesincome;
	}

	public String getYespay() {
		return yespay;
	}

	public void setYespay(String yespay) {
		this.yespay = yespay;
	}

	public String getIncomeprice30() {
		return incomeprice30;
	}

	public void setIncomeprice30(String incomeprice30) {
		this.incomeprice30 = incomeprice30;
	}

	/**
	 * Static accessor for the serialization id; it returns the constant 1L and does not depend on
	 * any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getLogdate() {
		return logdate;
	}

	public void setLogdate(String logdate) {
		this.logdate = logdate;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPay() {
		return pay;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMone() {
		return mone;
	}

	public void setMone(String mone) {
		this.mone = mone;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getIcprice() {
		return icprice;
	}

	public void setIcprice(String icprice) {
		this.icprice = icprice;
	}

	public String getListid() {
		return listid;
	}

	public void setListid(String listid) {
		this.listid = listid;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getFenxiao() {
		return fenxiao;
	}

	public void setFenxiao(String fenxiao) {
		this.fenxiao = fenxiao;
	}

	public String getRebate() {
		return rebate;
	}

	public void setRebate(String rebate) {
		this.rebate = rebate;
	}

	public String getShopprice() {
		return shopprice;
	}

	public void setShopprice(String shopprice) {
		this.shopprice = shopprice;
	}

	public String getShoppay() {
		return shoppay;
	}

	public void setShoppay(String shoppay) {
		this.shoppay = shoppay;
	}

	public String getTixian() {
		return tixian;
	}

	public void setTixian(String tixian) {
		this.tixian = tixian;
	}

	public int getAcctype() {
		return acctype;
	}

	/**
	 * Stores the value as given; no range of account types is enforced here.
	 */
	public void setAcctype(int acctype) {
		this.acctype = acctype;
	}

	public String getIcsyshuodong() {
		return icsyshuodong;
	}

	public void setIcsyshuodong(String icsyshuodong) {
		this.icsyshuodong = icsyshuodong;
	}

	public String getRebatefx() {
		return rebatefx;
	}

	public void setRebatefx(String rebatefx) {
		this.rebatefx = rebatefx;
	}
}

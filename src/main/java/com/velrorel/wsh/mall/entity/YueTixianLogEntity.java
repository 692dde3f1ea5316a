/*
 * Serializable record with the same type, price, status and client fields as YueTixianEntity,
 * keyed by id, plus a note string for each status step, two account strings, a lastdate and an int
 * accprice. It is a passive bean: setters store values as given, and nothing copies data between
 * it and YueTixianEntity.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

public class YueTixianLogEntity  implements Serializable{

	private static final long serialVersionUID = 1L;
	private int id;
	private int txtype;
	private int price;
	private String createdate;
	private int isshenhe;
	private String shenhedate;
	/**
	 * Free-text string paired with the isshenhe step; this class does not link it to the flag in
	 * any way.
	 */
	private String shenhemone;
	private int isfinish;
	private String finishdate;
	private String finishmone;
	/**
	 * Kept as a String, so leading zeros and non-digit characters are kept.
	 */
	private String zhanghao;
	private String zhname;
	private int clienttype;
	/**
	 * lastdate is independent of createdate, shenhedate and finishdate; no ordering among these
	 * date strings is checked.
	 */
	private String lastdate;
	/**
	 * accprice is an int here, while UNOrderConfirmEntity stores a field of the same name as a
	 * String, so values moved between the two need explicit conversion.
	 */
	private int accprice;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getTxtype() {
		return txtype;
	}
	public void setTxtype(int txtype) {
		this.txtype = txtype;
	}
	public String getZhanghao() {
		return zhanghao;
	}
	public void setZhanghao(String zhanghao) {
		this.zhanghao = zhanghao;
	}
	public String getZhname() {
		return zhname;
	}
	public void setZhname(String zhname) {
		this.zhname = zhname;
	}
	
	public int getAccprice() {
		return accprice;
	}
	public void setAccprice(int accprice) {
		this.accprice = accprice;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public String getLastdate() {
		return lastdate;
	}
	public void setLastdate(String lastdate) {
		this.lastdate = lastdate;
	}
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public int getIsshenhe() {
		return isshenhe;
	}
	public void setIsshenhe(int isshenhe) {
		this.isshenhe = isshenhe;
	}
	public String getShenhedate() {
		return shenhedate;
	}
	public void setShenhedate(String shenhedate) {
		this.shenhedate = shenhedate;
	}
	public String getShenhemone() {
		return shenhemone;
	}
	public void setShenhemone(String shenhemone) {
		this.shenhemone = shenhemone;
	}
	public int getIsfinish() {
		return isfinish;
	}
	public void setIsfinish(int isfinish) {
		this.isfinish = isfinish;
	}
	public String getFinishdate() {
		return finishdate;
	}
	public void setFinishdate(String finishdate) {
		this.finishdate = finishdate;
	}
	public String getFinishmone() {
		return finishmone;
	}
	public void setFinishmone(String finishmone) {
		this.finishmone = finishmone;
	}
	public int getClienttype() {
		return clienttype;
	}
	public void setClienttype(int clienttype) {
		this.clienttype = clienttype;
	}
	
	
}

/*
 * Describes one line of an after-sale record as a serializable bean, pairing numeric ids (listid,
 * aftersaleid, shopid, ordernoid, goodsid, skuid) with display strings for the goods and an int
 * status.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

public class AftersaleDetailEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * listid is an int here but a String in AccountInfo, so the two cannot be copied across
     * without conversion.
     */
    private int listid;
    private int aftersaleid;
    private int shopid;
    /**
     * ordernoid is a numeric id, while afteorderno is kept as text; both are set independently,
     * and nothing checks that they refer to the same order.
     */
    private int ordernoid;
    private String afteorderno;
    private int goodsid;
    private String goodsname;
    private String picurl;
    private int skuid;
    private String skuvalue;
    /**
     * goodsnum defaults to 0 when never set, and negative values are accepted because the setter
     * does no checking.
     */
    private int goodsnum;
    /**
     * status and isshowendbtn are raw ints with no enum or range check, so any value a producer
     * sends is stored and returned unchanged.
     */
    private int status;
    private int isshowendbtn;
    /**
     * createdate is free text; no date parsing or format check happens in this class.
     */
    private String createdate;

    public int getListid() {
        return listid;
    }

    public void setListid(int listid) {
        this.listid = listid;
    }

    public int getAftersaleid() {
        return aftersaleid;
    }

    public void setAftersaleid(int aftersaleid) {
        this.aftersaleid = aftersaleid;
    }

    public int getShopid() {
        return shopid;
    }

    public void setShopid(int shopid) {
        this.shopid = shopid;
    }

    public int getOrdernoid() {
        return ordernoid;
    }

    public void setOrdernoid(int ordernoid) {
        this.ordernoid = ordernoid;
    }

    public String getAfteorderno() {
        return afteorderno;
    }

    public void setAfteorderno(String afteorderno) {
        this.afteorderno = afteorderno;
    }

    public int getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(int goodsid) {
        this.goodsid = goodsid;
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

    public int getSkuid() {
        return skuid;
    }

    public void setSkuid(int skuid) {
        this.skuid = skuid;
    }

    public String getSkuvalue() {
        return skuvalue;
    }

    public void setSkuvalue(String skuvalue) {
        this.skuvalue = skuvalue;
    }

    public int getGoodsnum() {
        return goodsnum;
    }

    public void setGoodsnum(int goodsnum) {
        this.goodsnum = goodsnum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsshowendbtn() {
        return isshowendbtn;
    }

    public void setIsshowendbtn(int isshowendbtn) {
        this.isshowendbtn = isshowendbtn;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }
}

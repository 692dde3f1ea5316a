/*
 * Carries one order line that an after-sale request may be submitted against, with int ids,
 * display text for the shop and goods, and three int flags for buttons.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

public class AftersaleGoodCommitEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The three leading ids are primitive ints, so an object whose setters were never called
     * reports 0 for each, and that cannot be told apart from a real id of 0.
     */
    private int id               ;
    private int ordernoid        ;
    private int ordersgoodsid    ;

    /**
     * orderno is text and sits beside the numeric ordernoid; both are set independently with no
     * consistency check.
     */
    private String orderno;

    private String shopname;

    private int goodsid;

    private int skuid;

    private String picurl;

    private String goodsname;

    private String skuvalue;

    /**
     * goodsnum is stored as given, including 0 or a negative number.
     */
    private int goodsnum;

    /**
     * Each of the three button fields is an int that defaults to 0; the class attaches no meaning
     * to particular values and does no range checking.
     */
    private int isshowtype1btn;

    private int isshowtype2btn;

    private int isshowtype3btn;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrdersgoodsid() {
        return ordersgoodsid;
    }

    public void setOrdersgoodsid(int ordersgoodsid) {
        this.ordersgoodsid = ordersgoodsid;
    }

    public int getOrdernoid() {
        return ordernoid;
    }

    public void setOrdernoid(int ordernoid) {
        this.ordernoid = ordernoid;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public int getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(int goodsid) {
        this.goodsid = goodsid;
    }

    public int getSkuid() {
        return skuid;
    }

    public void setSkuid(int skuid) {
        this.skuid = skuid;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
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

    public int getIsshowtype1btn() {
        return isshowtype1btn;
    }

    public void setIsshowtype1btn(int isshowtype1btn) {
        this.isshowtype1btn = isshowtype1btn;
    }

    public int getIsshowtype2btn() {
        return isshowtype2btn;
    }

    public void setIsshowtype2btn(int isshowtype2btn) {
        this.isshowtype2btn = isshowtype2btn;
    }

    public int getIsshowtype3btn() {
        return isshowtype3btn;
    }

    public void setIsshowtype3btn(int isshowtype3btn) {
        this.isshowtype3btn = isshowtype3btn;
    }
}

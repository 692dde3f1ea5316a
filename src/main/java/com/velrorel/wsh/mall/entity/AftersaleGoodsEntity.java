/*
 * Holds one order line shown in an after-sale goods list, with every field, ids and counts
 * included, typed as String.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

public class AftersaleGoodsEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * id and ordersgoodsid are strings here but ints in AftersaleGoodCommitEntity, so mapping
     * between the two needs Integer.parseInt and fails on null or non-numeric text.
     */
    private String id;
    private String ordersgoodsid;
    private String picurl;
    private String goodsname;
    private String skuvalue;
    private String goodsnum;
    /**
     * The button flags are strings, so callers compare their content with equals and must handle
     * null when a producer omits them.
     */
    private String isshowapplybtn;
    private String isshowrefundedbtn;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrdersgoodsid() {
        return ordersgoodsid;
    }

    public void setOrdersgoodsid(String ordersgoodsid) {
        this.ordersgoodsid = ordersgoodsid;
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

    public String getGoodsnum() {
        return goodsnum;
    }

    public void setGoodsnum(String goodsnum) {
        this.goodsnum = goodsnum;
    }

    public String getIsshowapplybtn() {
        return isshowapplybtn;
    }

    public void setIsshowapplybtn(String isshowapplybtn) {
        this.isshowapplybtn = isshowapplybtn;
    }

    public String getIsshowrefundedbtn() {
        return isshowrefundedbtn;
    }

    public void setIsshowrefundedbtn(String isshowrefundedbtn) {
        this.isshowrefundedbtn = isshowrefundedbtn;
    }
}

/*
 * Serializable holder for one purchased item's review state: which order line and product it
 * belongs to, the text and rating, which ratings have already been posted, and UI-side state. That
 * UI-side state is an expanded flag and a list of Bitmap images. Accessors store and return values
 * unchanged, with no validation or copying.
 */
package com.velrorel.wsh.mall.entity;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.List;

/**
 * 订单评论实体
 */
public class OrderCommentEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;//评论编号
    private int ordersgoodsid;//订单商品编号
    private int goodsid;//商品编号
    private String goodsname;//商品名称
    private String picurl;//商品图片
    private String skuvalue;//sku描述
    private int num;//数量
    /**
     * An int with no range check; a new instance reads 0.
     */
    private int iscomment;//是否评论, 0 否 1 是 2 追加
    /**
     * The accessors are named isOpen and setOpen, so bean-based tools see a property called open,
     * while field-based mapping sees isOpen.
     */
    private boolean isOpen;//是否展开
    /**
     * The getter and setter pass the same List reference in and out, so changes made through
     * either side are visible to the other.
     */
    private List<Bitmap> mBitmapList;//图片集合


    private String content;//内容
    /**
     * Defaults to 0, which is outside the documented range until a level is set.
     */
    private int levels;//级别 ，1 好评 2 中评 3 差评 4 吐槽
    /**
     * There is one flag per rating value 1 to 4. The class does not update them when levels
     * changes, so the caller keeps them in step.
     */
    private boolean hasComment1;//是否已评论过好评
    private boolean hasComment2;//是否已评论过中评
    private boolean hasComment3;//是否已评论过差评
    private boolean hasComment4;//是否已评论过吐槽
    /**
     * Flags are ints, not booleans, and read 0 when unset.
     */
    private int isstaffgood;//是否员工推荐(0否,1是)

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

    public String getSkuvalue() {
        return skuvalue;
    }

    public void setSkuvalue(String skuvalue) {
        this.skuvalue = skuvalue;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getIscomment() {
        return iscomment;
    }

    public void setIscomment(int iscomment) {
        this.iscomment = iscomment;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public List<Bitmap> getmBitmapList() {
        return mBitmapList;
    }

    public void setmBitmapList(List<Bitmap> mBitmapList) {
        this.mBitmapList = mBitmapList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLevels() {
        return levels;
    }

    public void setLevels(int levels) {
        this.levels = levels;
    }

    public boolean isHasComment1() {
        return hasComment1;
    }

    public void setHasComment1(boolean hasComment1) {
        this.hasComment1 = hasComment1;
    }

    public boolean isHasComment2() {
        return hasComment2;
    }

    public void setHasComment2(boolean hasComment2) {
        this.hasComment2 = hasComment2;
    }

    public boolean isHasComment3() {
        return hasComment3;
    }

    public void setHasComment3(boolean hasComment3) {
        this.hasComment3 = hasComment3;
    }

    public boolean isHasComment4() {
        return hasComment4;
    }

    public void setHasComment4(boolean hasComment4) {
        this.hasComment4 = hasComment4;
    }

    public int getIsstaffgood() {
        return isstaffgood;
    }

    public void setIsstaffgood(int isstaffgood) {
        this.isstaffgood = isstaffgood;
    }
}

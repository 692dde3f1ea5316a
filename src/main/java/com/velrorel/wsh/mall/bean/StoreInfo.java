/*
 * Plain serializable holder for one shop's profile: id, icon, name, rank, counts, rating, opening
 * time, phone, address, intro and map. Every field is a String. The class does no parsing or
 * formatting, so any numeric-looking value such as a count or rate is passed through exactly as it
 * was received. Callers either fill it through the eleven-argument constructor or start empty and
 * use setters.
 */
package com.velrorel.wsh.mall.bean;

import java.io.Serializable;

/**
 * @Purpose:这个类用来保存商店的信息
 */
public class StoreInfo implements Serializable {
    //商店ID
    private String s_id;
    //商店图片
    private String store_ico;
    //商店名称
    private String store_name;
    //商店层级
    private String store_rank;
    /**
     * Stored as text like the rest. The class never converts it to a number, so any formatting
     * comes from whoever sets it.
     */
    private String collectnums;
    //商店好评率
    private String goodrate;
    //开店时间
    private String openstoretime;
    //商店电话
    private String storetel;
    //商店地址
    private String storeaddress;
    //商店简介
    private String storeintro;
    //店铺地图
    private String storemap;

    /**
     * Leaves every field null until a setter fills it.
     */
    public StoreInfo(){

    }

    /**
     * All eleven parameters are Strings, so swapping two arguments still compiles and silently
     * stores values in the wrong fields. Callers must keep this exact order, which matches the
     * field order above.
     */
    public StoreInfo(String s_id, String store_ico, String store_name, String store_rank, String collectnums, String goodrate, String openstoretime, String storetel, String storeaddress, String storeintro, String storemap) {
        this.s_id = s_id;
        this.store_ico = store_ico;
        this.store_name = store_name;
        this.store_rank = store_rank;
        this.collectnums = collectnums;
        this.goodrate = goodrate;
        this.openstoretime = openstoretime;
        this.storetel = storetel;
        this.storeaddress = storeaddress;
        this.storeintro = storeintro;
        this.storemap = storemap;
    }

    /**
     * Each accessor returns the stored reference unchanged, and each setter overwrites it without
     * validation, so null and empty strings are kept.
     */
    public String getS_id() {
        return s_id;
    }

    public void setS_id(String s_id) {
        this.s_id = s_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_rank() {
        return store_rank;
    }

    public void setStore_rank(String store_rank) {
        this.store_rank = store_rank;
    }

    public String getCollectnums() {
        return collectnums;
    }

    public void setCollectnums(String collectnums) {
        this.collectnums = collectnums;
    }

    public String getGoodrate() {
        return goodrate;
    }

    public void setGoodrate(String goodrate) {
        this.goodrate = goodrate;
    }

    public String getOpenstoretime() {
        return openstoretime;
    }

    public void setOpenstoretime(String openstoretime) {
        this.openstoretime = openstoretime;
    }

    public String getStoretel() {
        return storetel;
    }

    public void setStoretel(String storetel) {
        this.storetel = storetel;
    }

    public String getStoreaddress() {
        return storeaddress;
    }

    public void setStoreaddress(String storeaddress) {
        this.storeaddress = storeaddress;
    }

    public String getStoreintro() {
        return storeintro;
    }

    public void setStoreintro(String storeintro) {
        this.storeintro = storeintro;
    }

    public String getStoremap() {
        return storemap;
    }

    public void setStoremap(String storemap) {
        this.storemap = storemap;
    }

    /**
     * The icon accessors sit after the rest but behave exactly like the other getters and setters.
     */
    public String getStore_ico() {
        return store_ico;
    }

    public void setStore_ico(String store_ico) {
        this.store_ico = store_ico;
    }
}

/*
 * Collects what an order confirmation carries: int totals, an int address id, the
 * GoldBeanGiftEntity list and a free-text remark.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;
import java.util.List;

public class GoldBeanAllConfirmOrderEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * totaljindou, ylmjindou and recaddrid default to 0 when unset, and the class does not compare
     * the two totals or check that recaddrid is positive.
     */
    private int totaljindou;
    private int ylmjindou;
    private int recaddrid;
    private List<GoldBeanGiftEntity> mGoolist;
    private String remark;

    public int getRecaddrid() {
        return recaddrid;
    }

    public void setRecaddrid(int recaddrid) {
        this.recaddrid = recaddrid;
    }

    public int getYlmjindou() {
        return ylmjindou;
    }

    public void setYlmjindou(int ylmjindou) {
        this.ylmjindou = ylmjindou;
    }

    /**
     * Static accessor that returns the fixed serialization id 1L.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public int getTotaljindou() {
        return totaljindou;
    }

    public void setTotaljindou(int totaljindou) {
        this.totaljindou = totaljindou;
    }

    public List<GoldBeanGiftEntity> getmGoolist() {
        return mGoolist;
    }

    /**
     * Stores the caller's list reference as given, so the caller and this object share the same
     * list.
     */
    public void setmGoolist(List<GoldBeanGiftEntity> mGoolist) {
        this.mGoolist = mGoolist;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

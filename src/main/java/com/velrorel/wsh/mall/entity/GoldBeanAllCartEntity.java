/*
 * Bundles a list of GoldBeanGiftEntity with a String total for one serializable transfer.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;
import java.util.List;

public class GoldBeanAllCartEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<GoldBeanGiftEntity> mGoolist;
    /**
     * totaljindou is text here but an int in GoldBeanAllConfirmOrderEntity, so passing it on
     * requires Integer.parseInt.
     */
    private String totaljindou;


    public String getTotaljindou() {
        return totaljindou;
    }

    public void setTotaljindou(String totaljindou) {
        this.totaljindou = totaljindou;
    }


    public List<GoldBeanGiftEntity> getmGoolist() {
        return mGoolist;
    }

    public void setmGoolist(List<GoldBeanGiftEntity> mGoolist) {
        this.mGoolist = mGoolist;
    }
}

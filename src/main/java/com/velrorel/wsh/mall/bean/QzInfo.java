/*
 * Serializable value object for one circle entry: an id, a title, content text and a boolean flag.
 * Values go in through the constructor or setters and come back unchanged.
 */
package com.velrorel.wsh.mall.bean;

import java.io.Serializable;

/**
 * @Purpose:这个类用来保存圈子信息
 */
public class QzInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String qzid;
    //圈子标题
    private String qztitle;
    //圈子内容
    private String qzcontent;
    /**
     * Has no existing comment; it stays false when the no-argument constructor is used.
     */
    private boolean iszk;

    public QzInfo() {
    }

    /**
     * Stores all four values as given, with no null or empty checks.
     */
    public QzInfo(String qzid, String qztitle, String qzcontent,boolean iszk) {
        this.qzid = qzid;
        this.qztitle = qztitle;
        this.qzcontent = qzcontent;
        this.iszk=iszk;
    }

    public String getQzid() {
        return qzid;
    }

    public void setQzid(String qzid) {
        this.qzid = qzid;
    }

    public String getQztitle() {
        return qztitle;
    }

    public void setQztitle(String qztitle) {
        this.qztitle = qztitle;
    }

    public String getQzcontent() {
        return qzcontent;
    }

    public void setQzcontent(String qzcontent) {
        this.qzcontent = qzcontent;
    }

    public boolean isIszk() {
        return iszk;
    }

    public void setIszk(boolean iszk) {
        this.iszk = iszk;
    }
}

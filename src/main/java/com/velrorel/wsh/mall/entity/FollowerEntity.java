/*
 * Gathers a nested ShareEntity with facepicurl, nicheng and qrcodeimgurl strings, each stored as
 * given and null until set.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

/**
 * 收徒：我的推广信息
 */
public class FollowerEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * shareinfo is held by reference and is null until set, so callers reading through it need a
	 * null check first.
	 */
	private ShareEntity shareinfo;
	private String facepicurl;
	private String nicheng;
	private String qrcodeimgurl;

	public ShareEntity getShareinfo() {
		return shareinfo;
	}

	public void setShareinfo(ShareEntity shareinfo) {
		this.shareinfo = shareinfo;
	}

	public String getFacepicurl() {
		return facepicurl;
	}

	public void setFacepicurl(String facepicurl) {
		this.facepicurl = facepicurl;
	}

	public String getNicheng() {
		return nicheng;
	}

	public void setNicheng(String nicheng) {
		this.nicheng = nicheng;
	}

	public String getQrcodeimgurl() {
		return qrcodeimgurl;
	}

	public void setQrcodeimgurl(String qrcodeimgurl) {
		this.qrcodeimgurl = qrcodeimgurl;
	}
}

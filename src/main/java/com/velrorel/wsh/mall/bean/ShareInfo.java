/*
 * Bundles five strings for one share action, set either all at once through the five-argument
 * constructor or one by one after the empty constructor; values are stored unchanged.
 */
package com.velrorel.wsh.mall.bean;

import java.io.Serializable;

/**
 * 分享信息
 */
public class ShareInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String shareTitle;
	private String shareLogo;
	private String shareContent;
	private String shareUrl;
	private String shareQQUrl;

	public ShareInfo() {
	}

	/**
	 * Arguments are positional and all String-typed, so swapping two, such as shareUrl and
	 * shareQQUrl, compiles cleanly and silently stores each in the other's field.
	 */
	public ShareInfo(String shareTitle, String shareLogo, String shareContent, String shareUrl, String shareQQUrl) {
		this.shareTitle = shareTitle;
		this.shareLogo = shareLogo;
		this.shareContent = shareContent;
		this.shareUrl = shareUrl;
		this.shareQQUrl = shareQQUrl;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareLogo() {
		return shareLogo;
	}

	public void setShareLogo(String shareLogo) {
		this.shareLogo = shareLogo;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareQQUrl() {
		return shareQQUrl;
	}

	public void setShareQQUrl(String shareQQUrl) {
		this.shareQQUrl = shareQQUrl;
	}
}

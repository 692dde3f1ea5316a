// Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry here serves:
// the common part of the per-platform share contents (title, text, image, target URL).
package com.umeng.socialize.media;

import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 某一平台的分享内容
 */
public abstract class BaseShareContent {

	private String mTitle;
	private String mShareContent;
	private UMImage mShareImage;
	private String mTargetUrl;

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setShareContent(String shareContent) {
		mShareContent = shareContent;
	}

	public void setShareImage(UMImage shareImage) {
		mShareImage = shareImage;
	}

	public void setTargetUrl(String targetUrl) {
		mTargetUrl = targetUrl;
	}

	/** 内部用：内容所属的平台 */
	public abstract SHARE_MEDIA getTargetPlatform();

	/** 内部用：能否分享：要有标题或文字，以及点开的网址 */
	public boolean isComplete() {
		return (!TextUtils.isEmpty(mTitle) || !TextUtils.isEmpty(mShareContent)) && !TextUtils.isEmpty(mTargetUrl);
	}
}

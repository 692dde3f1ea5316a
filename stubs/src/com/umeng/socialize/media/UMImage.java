// Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry here serves:
// the picture of a share (a URL or local path).
package com.umeng.socialize.media;

import android.content.Context;

/**
 * 分享的图片（网址或本地路径）
 */
public class UMImage {

	private final String mImageUrl;

	public UMImage(Context context, String imageUrl) {
		mImageUrl = imageUrl;
	}

	@Override
	public String toString() {
		return "UMImage[" + mImageUrl + "]";
	}
}

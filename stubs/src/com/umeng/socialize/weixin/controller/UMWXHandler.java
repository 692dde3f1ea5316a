// Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry here serves:
// the WeChat platform handler (friends, or Moments with setToCircle(true)).
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * 微信 平台（setToCircle(true) 时为朋友圈）
 */
public class UMWXHandler extends UMSsoHandler {

	private boolean mToCircle = false;

	public UMWXHandler(Context context, String appId, String appSecret) {
		super(appId, appSecret);
	}

	public void setToCircle(boolean toCircle) {
		mToCircle = toCircle;
	}

	/** 是否用刷新令牌续期：这里每次授权都重新问用户，没有令牌可续，无事可做 */
	public void setRefreshTokenAvailable(boolean available) {
	}

	@Override
	public SHARE_MEDIA getTargetPlatform() {
		return mToCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
	}
}

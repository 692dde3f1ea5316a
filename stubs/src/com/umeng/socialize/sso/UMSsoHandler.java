// Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry here serves:
// the common part of the platform SSO handlers (app id/key, addToSocialSDK).
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

/**
 * 平台授权处理器：记下平台的 appId/appKey，加入 SDK 后该平台可分享、可登录
 */
public abstract class UMSsoHandler {

	protected final String mAppId;
	protected final String mAppKey;

	protected UMSsoHandler(String appId, String appKey) {
		mAppId = appId;
		mAppKey = appKey;
	}

	/** 内部用：处理器负责的平台 */
	public abstract SHARE_MEDIA getTargetPlatform();

	public void addToSocialSDK() {
		SocializeConfig.addSsoHandler(this);
	}
}

// Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry here serves:
// which platforms are configured (the SSO handlers added to the SDK or set on a service).
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.EnumMap;
import java.util.Map;

/**
 * 服务的配置：记录各平台的授权处理器
 */
public class SocializeConfig {

	/** addToSocialSDK() 加入的处理器，对所有服务有效 */
	private static final Map<SHARE_MEDIA, UMSsoHandler> sHandlers = new EnumMap<SHARE_MEDIA, UMSsoHandler>(SHARE_MEDIA.class);

	private final Map<SHARE_MEDIA, UMSsoHandler> mHandlers = new EnumMap<SHARE_MEDIA, UMSsoHandler>(SHARE_MEDIA.class);

	public void setSsoHandler(UMSsoHandler handler) {
		mHandlers.put(handler.getTargetPlatform(), handler);
	}

	/** 内部用：addToSocialSDK() 登记处理器 */
	public static synchronized void addSsoHandler(UMSsoHandler handler) {
		sHandlers.put(handler.getTargetPlatform(), handler);
	}

	/** 内部用：平台的处理器，本服务设置的优先，未配置时为 null */
	public UMSsoHandler getSsoHandler(SHARE_MEDIA platform) {
		UMSsoHandler handler = mHandlers.get(platform);
		if (handler != null) {
			return handler;
		}
		synchronized (SocializeConfig.class) {
			return sHandlers.get(platform);
		}
	}
}

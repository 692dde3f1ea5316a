// Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry here serves:
// hands out one service per descriptor; a test sets the WeChat profile that sign-in answers with.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 社会化服务工厂：同一描述符得到同一服务
 */
public class UMServiceFactory {

	private static final Map<String, UMSocialService> sServices = new HashMap<String, UMSocialService>();

	/** 微信登录时用户同意授权后得到的资料，未设置时用户取消授权 */
	private static Map<String, Object> sWeixinProfile;

	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = sServices.get(descriptor);
		if (service == null) {
			service = new UMSocialService(descriptor);
			sServices.put(descriptor, service);
		}
		return service;
	}

	/**
	 * 设置微信授权后返回的用户资料（openid、unionid、nickname、headimgurl ...），null 表示用户取消授权
	 */
	public static synchronized void setWeixinProfile(Map<String, Object> profile) {
		if (profile == null) {
			sWeixinProfile = null;
			return;
		}
		sWeixinProfile = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> entry : profile.entrySet()) {
			if (entry.getKey() != null && entry.getValue() != null) {
				sWeixinProfile.put(entry.getKey(), entry.getValue());
			}
		}
	}

	static synchronized Map<String, Object> getWeixinProfile() {
		return sWeixinProfile == null ? null : new LinkedHashMap<String, Object>(sWeixinProfile);
	}
}

// Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry here serves:
// the platforms that the app shares to and signs in with.
package com.umeng.socialize.bean;

/**
 * 分享/登录的目标平台
 */
public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}

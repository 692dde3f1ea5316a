// Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry here serves:
// share and WeChat sign-in; no platform app is reached, results come back on the main looper.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * 社会化服务：分享到已配置的平台；微信登录返回测试设置的用户资料，未设置时为用户取消
 */
public class UMSocialService {

	/** 成功 */
	private static final int ST_SUCCESS = 200;
	/** 失败（平台未配置、内容不全、未授权） */
	private static final int ST_ERROR = 40000;

	private final SocializeEntity mEntity;
	private final SocializeConfig mConfig = new SocializeConfig();
	private final Map<SHARE_MEDIA, BaseShareContent> mMedias = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);
	private final Set<SHARE_MEDIA> mAuthorized = EnumSet.noneOf(SHARE_MEDIA.class);
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private String mShareContent;

	UMSocialService(String descriptor) {
		mEntity = new SocializeEntity(descriptor);
	}

	public SocializeConfig getConfig() {
		return mConfig;
	}

	public void setShareContent(String shareContent) {
		mShareContent = shareContent;
	}

	public void setShareMedia(BaseShareContent content) {
		mMedias.put(content.getTargetPlatform(), content);
	}

	/**
	 * 分享：平台已配置且内容齐全时成功(200)，否则失败
	 */
	public void postShare(Activity activity, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
		// Unlike the Umeng SDK, which opens the platform's share screen, this stub never reaches
		// the platform. The result depends only on two things: whether a handler is configured for
		// the platform, and whether the content is complete. Without per-platform content, the
		// text set by setShareContent must be non-empty.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				BaseShareContent content = mMedias.get(platform);
				boolean ok = mConfig.getSsoHandler(platform) != null
						&& (content != null ? content.isComplete() : !TextUtils.isEmpty(mShareContent));
				listener.onComplete(platform, ok ? ST_SUCCESS : ST_ERROR, mEntity);
			}
		});
	}

	/**
	 * 授权：微信已配置且测试设置了用户资料时成功，uid 为 openid（没有时为 unionid）；未设置资料时用户取消
	 */
	public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart(platform);
				if (mConfig.getSsoHandler(platform) == null) {
					listener.onError(new SocializeException("未配置平台 " + platform), platform);
					return;
				}
				// Only WeChat sign-in can succeed in this stub. Any other configured platform
				// always answers cancelled, whereas the SDK would authorise with that platform.
				Map<String, Object> profile = platform == SHARE_MEDIA.WEIXIN ? UMServiceFactory.getWeixinProfile() : null;
				if (profile == null) {
					listener.onCancel(platform);
					return;
				}
				Bundle value = new Bundle();
				Object openid = profile.get("openid");
				Object unionid = profile.get("unionid");
				Object uid = openid != null ? openid : unionid;
				if (uid != null) {
					value.putString("uid", uid.toString());
				}
				if (openid != null) {
					value.putString("openid", openid.toString());
				}
				if (unionid != null) {
					value.putString("unionid", unionid.toString());
				}
				mAuthorized.add(platform);
				listener.onComplete(value, platform);
			}
		});
	}

	/**
	 * 取已授权平台的用户资料
	 */
	public void getPlatformInfo(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				Map<String, Object> profile = platform == SHARE_MEDIA.WEIXIN ? UMServiceFactory.getWeixinProfile() : null;
				if (!mAuthorized.contains(platform) || profile == null) {
					listener.onComplete(ST_ERROR, null);
					return;
				}
				listener.onComplete(ST_SUCCESS, profile);
			}
		});
	}

	/**
	 * 注销授权
	 */
	public void deleteOauth(Context context, final SHARE_MEDIA platform, final SocializeListeners.SocializeClientListener listener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				mAuthorized.remove(platform);
				listener.onComplete(ST_SUCCESS, mEntity);
			}
		});
	}
}

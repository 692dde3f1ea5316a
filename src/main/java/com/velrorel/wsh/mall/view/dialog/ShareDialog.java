/*
 * Presents share targets for WeChat friends, WeChat moments, QQ and QZone through the Umeng social
 * service, plus an optional button that opens ShareSMDialog with extra text. The constructor
 * registers the platform handlers, fills blank ShareInfo fields from Constants.URL and sets the
 * content for each platform on the controller. A click closes the dialog and posts to the chosen
 * platform, and a successful post reports the platform name to OnShareListerner.
 */
package com.velrorel.wsh.mall.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.rhto2o.meng.autowww.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.bean.ShareInfo;
import com.velrorel.wsh.mall.utils.Constants;

public class ShareDialog extends Dialog implements android.view.View.OnClickListener {

    private Context context;
    private ShareInfo shareInfo;
    private OnShareListerner shareListerner;
    /**
     * Holds the content set in setShareContent; postShare later sends whatever is set on it for
     * the chosen platform.
     */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * Extra text for ShareSMDialog; null or empty hides its button.
     */
    private String sm;

    public ShareDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The context must be an Activity, because the SDK handlers, the share image and postShare all
     * cast it.
     */
    public ShareDialog(Context context, ShareInfo shareInfo, String sm, OnShareListerner shareListerner) {
        this(context, R.style.CategoryDialog);
        this.context = context;
        this.shareInfo = shareInfo;
        this.shareListerner = shareListerner;
        this.sm = sm;
        setContentView(R.layout.fragment_dialog_share);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.img_wx_hy).setOnClickListener(this);
        findViewById(R.id.img_wx_pyq).setOnClickListener(this);
        findViewById(R.id.img_qzone).setOnClickListener(this);
        findViewById(R.id.img_qq).setOnClickListener(this);

        if (sm != null && !sm.equals("")) {
            findViewById(R.id.img_share_sm).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.img_share_sm).setVisibility(View.GONE);
        }

        // The listener is attached even when the view is GONE, and a GONE view gets no clicks.
        findViewById(R.id.img_share_sm).setOnClickListener(this);
        findViewById(R.id.view_blank).setOnClickListener(this);

        configPlatforms();
        setShareContent();

    }

    /**
     * Two WeChat handlers use the same app id; setToCircle on the second makes it the moments
     * target rather than the chat one.
     */
    private void configPlatforms() {
        // 添加QQ支持
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) context, MyApp.qqAppId, MyApp.qqAppKey);
        qqSsoHandler.addToSocialSDK();


        // 添加QZone平台
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler((Activity) context, MyApp.qqAppId, MyApp.qqAppKey);
        qZoneSsoHandler.addToSocialSDK();


        //添加微信平台
        UMWXHandler wxHandler = new UMWXHandler((Activity) context, MyApp.wxAppId, MyApp.wxAppSecret);
        wxHandler.addToSocialSDK();

        //添加微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler((Activity) context, MyApp.wxAppId, MyApp.wxAppSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

    }

    private void setShareContent() {

        // A null ShareInfo gets all four defaults. Otherwise only blank fields are filled, so a
        // caller that sets just a title keeps that title and gets the default logo, text and URL.
        if (shareInfo == null) {

            shareInfo = new ShareInfo();

            shareInfo.setShareTitle(Constants.URL.shareTitle);
            shareInfo.setShareLogo(Constants.URL.shareLogo);
            shareInfo.setShareContent(Constants.URL.shareContent);
            shareInfo.setShareUrl(Constants.URL.shareUrl);

        } else {
            if (TextUtils.isEmpty(shareInfo.getShareTitle())) {
                shareInfo.setShareTitle(Constants.URL.shareTitle);
            }
            if (TextUtils.isEmpty(shareInfo.getShareLogo())) {
                shareInfo.setShareLogo(Constants.URL.shareLogo);
            }
            if (TextUtils.isEmpty(shareInfo.getShareContent())) {
                shareInfo.setShareContent(Constants.URL.shareContent);
            }
            if (TextUtils.isEmpty(shareInfo.getShareUrl())) {
                shareInfo.setShareUrl(Constants.URL.shareUrl);
            }
        }

        // 设置分享内容
        mController.setShareContent(shareInfo.getShareContent());

        // One image built from the logo is shared by all four platform contents.
        UMImage shareImage = new UMImage((Activity) context, shareInfo.getShareLogo());

        //微信
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setTitle(shareInfo.getShareTitle());
        weixinContent.setShareContent(shareInfo.getShareContent());
        weixinContent.setShareImage(shareImage);
        weixinContent.setTargetUrl(shareInfo.getShareUrl());
        mController.setShareMedia(weixinContent);

        //微信朋友圈
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setTitle(shareInfo.getShareTitle());
        circleMedia.setShareContent(shareInfo.getShareContent());
        circleMedia.setShareImage(shareImage);
        circleMedia.setTargetUrl(shareInfo.getShareUrl());
        mController.setShareMedia(circleMedia);

        //qq空间
        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setTitle(shareInfo.getShareTitle());
        qzone.setShareContent(shareInfo.getShareContent());
        qzone.setShareImage(shareImage);
        // QZone prefers the QQ-specific URL and falls back to the common share URL when that is
        // blank.
        if (TextUtils.isEmpty(shareInfo.getShareQQUrl())) {
            qzone.setTargetUrl(shareInfo.getShareUrl());
        } else {
            qzone.setTargetUrl(shareInfo.getShareQQUrl());
        }
        mController.setShareMedia(qzone);


        //QQ
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setTitle(shareInfo.getShareTitle());
        qqShareContent.setShareContent(shareInfo.getShareContent());
        qqShareContent.setShareImage(shareImage);
        // The same QQ-URL fallback as for QZone.
        if (TextUtils.isEmpty(shareInfo.getShareQQUrl())) {
            qqShareContent.setTargetUrl(shareInfo.getShareUrl());
        } else {
            qqShareContent.setTargetUrl(shareInfo.getShareQQUrl());
        }
        mController.setShareMedia(qqShareContent);

    }

    /**
     * 分享post
     */
    private void postShare(SHARE_MEDIA platform) {

        // Only status 200 reaches the listener; any other status is dropped without notice.
        mController.postShare((Activity) context, platform, new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity) {
                switch (status) {
                    case 200:

                        // The reported action is the platform enum name itself, e.g. WEIXIN_CIRCLE
                        // for moments; a name outside the list leaves it empty and onShare is
                        // skipped.
                        String shareType = "";
                        if (platform.name().equals("SINA")) {
                            shareType = "SINA";
                        } else if (platform.name().equals("QQ")) {
                            shareType = "QQ";
                        } else if (platform.name().equals("WEIXIN")) {
                            shareType = "WEIXIN";
                        } else if (platform.name().equals("WEIXIN_CIRCLE")) {
                            shareType = "WEIXIN_CIRCLE";
                        } else if (platform.name().equals("QZONE")) {
                            shareType = "QZONE";
                        }

                        if (!shareType.equals("")) {
                            shareListerner.onShare(shareType);
                        }
                        break;
                    default:
                        break;

                }

            }
        });
    }

    @Override
    public void onClick(View v) {

        // Every click closes this dialog before acting, so the share screen or the explanation
        // dialog opens over the host activity.
        dismiss();
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;

            case R.id.view_blank:
                dismiss();
                break;

            case R.id.img_wx_hy:
                postShare(SHARE_MEDIA.WEIXIN);
                break;

            case R.id.img_wx_pyq:
                postShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;

            case R.id.img_qzone:
                postShare(SHARE_MEDIA.QZONE);
                break;

            case R.id.img_qq:
                postShare(SHARE_MEDIA.QQ);
                break;

            case R.id.img_share_sm:
                dismiss();
                // The explanation dialog sits at the bottom, spans the width and closes on an
                // outside touch.
                ShareSMDialog shareSMDialog = new ShareSMDialog(context, sm);
                shareSMDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
                shareSMDialog.setCanceledOnTouchOutside(true);// 外部点击取消
                shareSMDialog.show();
                break;


            default:
                break;
        }
    }

    /**
     * action receives one of the platform names chosen in postShare.
     */
    public interface OnShareListerner {
        void onShare(String action);
    }
}

/*
 * Shows a share sheet that sends a title, text, image and link to WeChat chat, WeChat Moments,
 * QZone or QQ through one social-service controller. The constructor stores the five strings in
 * the fragment arguments and the listener in a field. onCreateView reads the strings back,
 * registers the platform handlers, loads per-platform content into the controller, then wires the
 * buttons. Every click first dismisses the sheet, then either posts to the chosen platform or
 * opens a statement dialog. When a post reports status 200, the platform name goes to the listener
 * if one is set.
 */
package com.velrorel.wsh.mall.fragment.dialogfragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

@SuppressLint("ValidFragment")
public class ShareDialogFragment extends android.support.v4.app.DialogFragment implements View.OnClickListener {

    /**
     * Fetched from the factory under a fixed descriptor; setShareContent loads content onto it and
     * postShare sends whatever it currently holds.
     */
    private final UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");

    private FragmentActivity mActivity;
    private String shareLogo, shareTitle, shareContent, shareUrl, shareQQUrl;
    /**
     * Held only in memory, not in the arguments, so it is null after the framework recreates the
     * fragment through the no-argument constructor.
     */
    private OnShareListerner shareListerner;

    /**
     * The framework calls this constructor when it recreates the fragment, and the strings come
     * back from the saved arguments.
     */
    public ShareDialogFragment() {
    }

    /**
     * The parameter order puts title before logo. The strings travel in the arguments Bundle so
     * they outlive recreation; the listener does not.
     */
    public ShareDialogFragment(String shareTitle, String shareLogo, String shareContent, String shareUrl, String shareQQUrl, OnShareListerner shareListerner) {
        Bundle args = new Bundle();
        args.putString("shareLogo", shareLogo);
        args.putString("shareTitle", shareTitle);
        args.putString("shareContent", shareContent);
        args.putString("shareUrl", shareUrl);
        args.putString("shareQQUrl", shareQQUrl);
        setArguments(args);
        this.shareListerner = shareListerner;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fields are filled before configPlatforms and setShareContent run, because both read
        // mActivity and the strings; running them earlier would hand them nulls.
        mActivity = getActivity();
        Bundle args = getArguments();
        shareLogo = args.getString("shareLogo");
        shareTitle = args.getString("shareTitle");
        shareContent = args.getString("shareContent");
        shareUrl = args.getString("shareUrl");
        shareQQUrl = args.getString("shareQQUrl");
        configPlatforms();
        setShareContent();
        View view = inflater.inflate(R.layout.fragment_dialog_share, null);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.img_wx_hy).setOnClickListener(this);
        view.findViewById(R.id.img_wx_pyq).setOnClickListener(this);
        view.findViewById(R.id.img_qzone).setOnClickListener(this);
        view.findViewById(R.id.img_qq).setOnClickListener(this);
        view.findViewById(R.id.img_share_sm).setOnClickListener(this);

        // ColorDrawable(0) is fully transparent (ARGB 0), so the window's default background is
        // removed and only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return view;
    }

    /**
     * 配置分享参数
     */
    private void configPlatforms() {
        // QQ and QZone use the same app id and key, and each handler is added to the SDK so
        // postShare can reach that platform.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mActivity, MyApp.qqAppId, MyApp.qqAppKey);
        qqSsoHandler.addToSocialSDK();

        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(mActivity, MyApp.qqAppId, MyApp.qqAppKey);
        qZoneSsoHandler.addToSocialSDK();

        UMWXHandler umwxHandler = new UMWXHandler(mActivity, MyApp.wxAppId, MyApp.wxAppSecret);
        umwxHandler.addToSocialSDK();

        // A second WeChat handler with the same credentials is flagged for Moments, so
        // WEIXIN_CIRCLE has its own handler alongside WEIXIN.
        UMWXHandler umwxCircleHandler = new UMWXHandler(mActivity, MyApp.wxAppId, MyApp.wxAppSecret);
        umwxCircleHandler.setToCircle(true);
        umwxCircleHandler.addToSocialSDK();
    }


    @Override
    public void onClick(View v) {
        // Runs before the switch, so any tapped button closes the sheet, the share icons included.
        dismiss();
        switch (v.getId()) {
            case R.id.btn_cancel:
                // 点击取消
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
                // 分享声明
                ShareSMDialogFragment shareSMDialogFragment = new ShareSMDialogFragment("ASDADASD");
                // Shows the statement full screen with no title bar, hosted by the activity's
                // fragment manager.
                shareSMDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                shareSMDialogFragment.show(getActivity().getSupportFragmentManager(), null);
                break;

        }
    }

    /**
     * 配置分享内容
     */
    private void setShareContent() {
        // Default text on the controller; the four media objects below each carry their own title,
        // text, image and target link.
        mController.setShareContent(shareContent);

        // One image object, built from shareLogo, is reused by all four platform contents.
        UMImage localImage = new UMImage(mActivity, shareLogo);
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setTitle(shareTitle);
        weixinContent.setShareContent(shareContent);
        weixinContent.setShareImage(localImage);
        // WeChat chat and Moments link to shareUrl, while QZone and QQ below link to shareQQUrl.
        weixinContent.setTargetUrl(shareUrl);
        mController.setShareMedia(weixinContent);
        // 朋友圈
        CircleShareContent circleShareContent = new CircleShareContent();
        circleShareContent.setTitle(shareTitle);
        circleShareContent.setShareContent(shareContent);
        circleShareContent.setShareImage(localImage);
        circleShareContent.setTargetUrl(shareUrl);
        mController.setShareMedia(circleShareContent);

        // QQ空间
        QZoneShareContent qZoneShareContent = new QZoneShareContent();
        qZoneShareContent.setTitle(shareTitle);
        qZoneShareContent.setShareContent(shareContent);
        qZoneShareContent.setShareImage(localImage);
        qZoneShareContent.setTargetUrl(shareQQUrl);
        mController.setShareMedia(qZoneShareContent);

        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setTitle(shareTitle);
        qqShareContent.setShareContent(shareContent);
        qqShareContent.setShareImage(localImage);
        qqShareContent.setTargetUrl(shareQQUrl);
        mController.setShareMedia(qqShareContent);
    }

    /**
     * Posts the controller's current content to one platform; the outcome arrives in the
     * listener's onComplete.
     */
    private void postShare(SHARE_MEDIA shareMedia) {
        mController.postShare(mActivity
                , shareMedia, new SocializeListeners.SnsPostListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int stCode,
                                           SocializeEntity entity) {
                        // Status 200 is the only case handled; any other code, like onStart, does
                        // nothing.
                        switch (stCode) {
                            // 分享成功
                            case 200:
                                // Maps the enum name to the same string, e.g. WEIXIN_CIRCLE gives
                                // "WEIXIN_CIRCLE"; a platform outside these five leaves name
                                // empty, so the listener is skipped.
                                String name = "";
                                if (platform.name().equals("SINA")) {
                                    name = "SINA";
                                } else if (platform.name().equals("QQ")) {
                                    name = "QQ";
                                } else if (platform.name().equals("WEIXIN")) {
                                    name = "WEIXIN";
                                } else if (platform.name().equals("WEIXIN_CIRCLE")) {
                                    name = "WEIXIN_CIRCLE";
                                } else if (platform.name().equals("QZONE")) {
                                    name = "QZONE";
                                }
                                // 重建后的对话框没有监听
                                if (!name.equals("") && shareListerner != null) {
                                    shareListerner.onShare(name);
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * 分享接口
     */
    public interface OnShareListerner {
        /**
         * Receives the platform's enum name, such as "QQ", only after a post returns status 200.
         */
        public void onShare(String type);
    }

}

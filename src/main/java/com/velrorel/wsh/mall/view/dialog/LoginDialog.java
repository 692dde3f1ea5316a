/*
 * Shows a full-screen login chooser with a back button, an account-login entry and WeChat login.
 * The WeChat path runs through callbacks. A click checks the network and the installed client.
 * thirdLogin then gets OAuth and the profile from the Umeng social service and stores unionid,
 * avatar URL and nickname in fields. login() posts those fields with location, IP and version code
 * to the server. A successful reply fills MyApp.userInfo, saves it and the login flags, then opens
 * PersonalActivity or calls the OnLoginSelected listener, and closes. The service and WeChat
 * handler are static, so every instance and logOut share them.
 */
package com.velrorel.wsh.mall.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.other.PersonalActivity;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.NetUtils;
import com.velrorel.wsh.mall.utils.PreferencesUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.autolayout.OnLoginSelected;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * Static and shared by every dialog and by logOut; initViews attaches the WeChat SSO handler
     * to its config before doOauthVerify can be called.
     */
    private static final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
    /**
     * Rebuilt with the current activity each time initViews runs, replacing the handler of any
     * earlier dialog.
     */
    private static UMWXHandler mWxHandler;

    private AutoLayoutActivity context;
    private RelativeLayout mRootLayout;
    private OnLoginSelected mListener;


    /**
     * Profile fields are filled by the profile callback in thirdLogin before login() reads them,
     * and they start as empty strings rather than null; country is never assigned here and is sent
     * empty.
     */
    private String unionid = "";
    private String headimgurl = "";
    private String nicheng = "";
    private String country = "";
    private String province = "";
    private String city = "";
    private String address = "";
    /**
     * login() overwrites these only with non-null values from MyApp, so without a location they
     * keep their earlier values, which are empty on first use.
     */
    private String local_lat = "";
    private String local_lon = "";

    public LoginDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The dialog is already visible when this constructor returns, so callers only keep the
     * reference.
     */
    public LoginDialog(AutoLayoutActivity context, OnLoginSelected onLoginSelected) {
        this(context, R.style.CategoryDialog);
        this.context = context;
        this.mListener = onLoginSelected;
        setContentView(R.layout.activity_login_mall2);
        initViews();
        // FILL gravity lets the dialog window span the screen area instead of sitting centred.
        getWindow().getAttributes().gravity = Gravity.FILL;
        setCanceledOnTouchOutside(true);// 外部点击取消

        show();
    }

    private void initViews() {

        // The handler is built with the app's WeChat id and secret and set as the SSO handler on
        // the shared config, which the later doOauthVerify call for WEIXIN goes through.
        mWxHandler = new UMWXHandler(context, MyApp.wxAppId, MyApp.wxAppSecret);
        mWxHandler.setRefreshTokenAvailable(false);
        mController.getConfig().setSsoHandler(mWxHandler);


        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.mAccountLoginIV).setOnClickListener(this);
        findViewById(R.id.mWXLoginIV).setOnClickListener(this);

    }

    /**
     * Posts the collected profile, location, IP and app version code to the login endpoint. An
     * unparseable body or a non-success code shows a toast and leaves the dialog open. A success
     * reply saves state and closes the dialog only if it yields a user id.
     */
    private void login() {

        // Province, city and address come from the app-wide last location fix; with no fix they
        // stay as they were.
        if (MyApp.mapLocation != null) {

            province = MyApp.mapLocation.getProvince();
            city = MyApp.mapLocation.getCity();
            address = MyApp.mapLocation.getAddress();
        }
        if (MyApp.local_lat != null) {
            local_lat = MyApp.local_lat;
        }
        if (MyApp.local_lon != null) {
            local_lon = MyApp.local_lon;
        }
        // The empty string fills the argument slot between city and address in checkLogin's
        // parameter list.
        Map<String, String> params = HttpParamsMapUtils.checkLogin(unionid, headimgurl, nicheng, local_lat, local_lon,
                country, province, city, "", address, MyApp.ip, String.valueOf(Utils.getVersionCode(context)));

        HTTPUtils.postVolley(context, "http://app.example/index.php/App/AppLogin/", params, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (context != null) {
                    context.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }
            }


            @Override
            public void onResponse(String response) {
                if (JsonParser.isValidJsonWithSimpleJudge(response)) {// 返回的数据正确解析
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {// 请求未成功
                        if (context != null) {
                            context.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                        }
                    } else {

                        // checkLogin fills MyApp.userInfo from the reply; the id check below
                        // decides whether anything is saved, and with no id the dialog simply
                        // stays open.
                        JsonParser.checkLogin(response);
                        if (MyApp.userInfo != null && !TextUtils.isEmpty(MyApp.userInfo.getId())) {
                            //保存声音
                            PreferencesUtils.setInt(context, PreferencesUtils.SET_SetMusic,
                                    MyApp.userInfo.getMusicopen());
                            //保存到本地
                            MyApp.getUserSetInfo();
                            // unionid is put on the user after getUserSetInfo and before the user
                            // is written to preferences, so the saved copy carries it.
                            MyApp.userInfo.setUnionid(unionid);
                            PreferencesUtils.putUserInfoToShared_f(context, MyApp.userInfo);

                            // Today's date is saved as an eight-digit yyyyMMdd string next to the
                            // isLogin flag.
                            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd");
                            String nowDate = sDateFormat.format(new Date());
                            PreferencesUtils.setString(context, "logDate", nowDate);
                            PreferencesUtils.setBoolean(context, "isLogin", true);

                            // The default "0" makes a missing data object count as an existing
                            // user; optString gives "" for a missing field, so only the exact
                            // string "1" opens PersonalActivity.
                            String isnewuser = "0";
                            try {
                                isnewuser = jsonObj.getJSONObject("data").optString("isnewuser");
                            } catch (Exception e) {
                            }
                            if ("1".equals(isnewuser)) {
                                Intent mWodeziliaoIT = new Intent();
                                mWodeziliaoIT.setClass(context, PersonalActivity.class);
                                context.startActivity(mWodeziliaoIT);
                            } else {
                                // New users go to PersonalActivity without a listener call;
                                // existing users are handed back through onLogined.
                                mListener.onLogined();
                            }


                            // Both branches reach this point only after the user and the login
                            // flags are stored.
                            dismiss();


                        }

                    }

                } else {
                    if (context != null) {
                        context.showCustomToast(0, "登陆失败，请重新登陆！", null);
                    }
                }
            }

        });
    }

    /**
     * 注销登录
     */
    public static void logOut(Context mContext) {

        // The flag is cleared first, so it is false however the removal of the WEIXIN
        // authorization ends; the listener ignores the result.
        PreferencesUtils.setBoolean(mContext, "isLogin", false);

        mController.deleteOauth(mContext, SHARE_MEDIA.WEIXIN, new SocializeListeners.SocializeClientListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(int status, SocializeEntity entity) {

            }
        });
    }

    //第三方平台登录
    private void thirdLogin(final SHARE_MEDIA platform) {
        // There are two chained steps: OAuth first, then a profile fetch only on success. Start,
        // error and cancel do nothing, so the user gets no message and the dialog stays open.
        mController.doOauthVerify(context, platform, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {


            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {

                // A missing bundle or empty uid means no account came back from authorization; a
                // toast is shown and no profile is requested.
                if (value == null || TextUtils.isEmpty(value.getString("uid"))) {
                    if (context != null) {
                        context.showCustomToast(0, "授权失败", null);
                    }
                    return;
                }


                //获取相关授权信息
                mController.getPlatformInfo(context, platform, new SocializeListeners.UMDataListener() {
                    @Override
                    public void onStart() {

                    }


                    @Override
                    public void onComplete(int status, Map<String, Object> info) {
                        // Only status 200 with a non-null map continues to login(); any other
                        // result ends the flow silently.
                        if (status == 200 && info != null) {
                            StringBuilder sb = new StringBuilder();
                            Set<String> keys = info.keySet();
                            for (String key : keys) {
                                sb.append(key + "=" + info.get(key).toString() + "\r\n");
                            }
                            // The three values that login() sends are copied into fields, and
                            // login() starts only after all are set.
                            unionid = (String) info.get("unionid");
                            headimgurl = (String) info.get("headimgurl");
                            nicheng = (String) info.get("nickname");
                            login();
                        }
                    }
                });

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }
        });

    }

    /**
     * 检查是否已安装微信客户端
     *
     * @return true 表示已安装
     */
    public static boolean isWeixinAvilible(Context context) {
        // Walks the installed-package list and returns true at the first entry whose name matches
        // the WeChat client; a null or empty list gives false.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the dialog here, and the default key handling still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A softInputMode of 0 means no mode has been set; the first touch sets the keyboard to
        // hidden, and after that the mode is nonzero and this step is skipped.
        if (getWindow().getAttributes().softInputMode == 0) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back://返回
                dismiss();
                break;

            case R.id.mWXLoginIV://微信登录
                // The network is checked before the client check; offline shows the no_network
                // toast and returns without looking for the client.
                if (NetUtils.isConnected(context)) {

                    if (isWeixinAvilible(context)) {
                        thirdLogin(SHARE_MEDIA.WEIXIN);
                    } else {
                        // Without the client, only this notice appears and the login dialog stays
                        // open behind it.
                        new AlertDialog.Builder(context)
                                .setTitle("未发现微信客户端").setMessage("当前客户端是用微信授权登录的，使用本应用请先下载微信客户端，给您带来的不便深表歉意，后期我们会不断完善自己！！")
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })

                                .show();

                    }
                } else {
                    if (context != null) {
                        context.showCustomToast(0, context.getResources().getString(R.string.no_network), null);
                    }
                    return;
                }
                break;


            case R.id.mAccountLoginIV://账号登录
                // The listener is called before dismiss so the caller can open its account login
                // while this dialog closes.
                mListener.onGoAccountLogin();
                dismiss();

                break;

            default:
                break;
        }
    }

}

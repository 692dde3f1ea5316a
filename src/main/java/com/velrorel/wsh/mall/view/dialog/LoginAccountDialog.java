/*
 * Shows a full-screen login dialog over an AutoLayoutActivity and signs the user in either with a
 * typed name and password or through Weixin authorization via the Umeng social SDK. Both paths
 * copy location fields from MyApp into instance fields, build a parameter map and post it to the
 * same login endpoint. On a success code the response goes to JsonParser.checkLogin, after which
 * the code expects MyApp.userInfo to hold the user; that user is saved to preferences with today's
 * date and an isLogin flag. The Weixin path runs thirdLogin, then getUserInfo, which stores the
 * unionid, avatar and nickname before calling login. Success is reported through
 * OnLoginSelected.onLogined, except that a new Weixin user is sent to PersonalActivity instead.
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
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import com.velrorel.wsh.mall.activity.ForgetPwdActivity;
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

public class LoginAccountDialog extends Dialog implements View.OnClickListener {

    /**
     * Static, so each new dialog's initViews replaces the handler that all instances and the
     * static logOut reach through mController's config.
     */
    private static UMWXHandler mWxHandler;

    /**
     * One controller for the whole process, shared by every dialog instance and by logOut, so SSO
     * configuration set by one dialog is seen by the others.
     */
    private static final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");


    private EditText nameEditText;
    private EditText passwordEditText;
    private TextView mForgetPwdTV, mRegisterTV;

    /**
     * Filled only by getUserInfo after Weixin authorization. Until then they are empty strings,
     * and loginByAccount still copies the current unionid into the saved user.
     */
    private String unionid = "";
    private String headimgurl = "";
    private String nicheng = "";
    /**
     * Never assigned in this class, so the country parameter is always sent as an empty string.
     */
    private String country = "";
    private String province = "";
    private String city = "";
    private String address = "";
    /**
     * Kept as strings and overwritten only when MyApp holds a non-null value, so a null in MyApp
     * leaves the previous value, initially empty, in the request.
     */
    private String local_lat = "";
    private String local_lon = "";
    private OnLoginSelected mListener;
    private AutoLayoutActivity context;


    public LoginAccountDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * setContentView must run before initViews because initViews looks up the child views. The
     * dialog shows itself at the end, so callers only construct it; Gravity.FILL together with the
     * theme makes it cover the window.
     */
    public LoginAccountDialog(AutoLayoutActivity context, OnLoginSelected onLoginSelected) {
        this(context, R.style.CategoryDialog);
        this.context = context;
        mListener = onLoginSelected;
        setContentView(R.layout.activity_login_account1);
        initViews();
        getWindow().getAttributes().gravity = Gravity.FILL;
        setCanceledOnTouchOutside(true);
        show();
    }

    private void initViews() {
        // Builds a Weixin handler from the app credentials held in MyApp, turns off refresh-token
        // use, and registers it as the SSO handler on the shared controller so that doOauthVerify
        // can use it.
        mWxHandler = new UMWXHandler(context, MyApp.wxAppId, MyApp.wxAppSecret);
        mWxHandler.setRefreshTokenAvailable(false);
        mController.getConfig().setSsoHandler(mWxHandler);

        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.loginButton).setOnClickListener(this);
        nameEditText = (EditText) findViewById(R.id.nameEditText);
        passwordEditText = (EditText) findViewById(R.id.passwordEditText);


        mRegisterTV = (TextView) findViewById(R.id.mRegisterTV);
        mForgetPwdTV = (TextView) findViewById(R.id.mForgetPwdTV);
        mRegisterTV.setOnClickListener(this);
        mForgetPwdTV.setOnClickListener(this);
    }


    /**
     * Sends the Weixin identity gathered by getUserInfo to the login endpoint; it is reached only
     * from getUserInfo's success branch.
     */
    private void login() {

        // Province, city and address are refreshed only when a location fix exists; otherwise the
        // values from an earlier call, or empty strings, are sent.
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

        // The empty string sits in the parameter slot between city and address; checkLoginName in
        // loginByAccount uses the same order.
        Map<String, String> map = HttpParamsMapUtils.checkLogin(unionid, headimgurl, nicheng,
                local_lat, local_lon, country, province, city, "", address, MyApp.ip, String.valueOf(Utils.getVersionCode(context)));

        HTTPUtils.postVolley(context, "https://mall.example/index.php/App/AppLogin/",
                map, new VolleyListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (context != null) {
                            context.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                        }
                    }

                    @Override
                    public void onResponse(String response) {

                        Log.e("登录", response);
                        // A response that fails the simple JSON check shows a generic failure
                        // toast, but one that passes it and then fails to parse only prints the
                        // stack trace and returns without telling the user.
                        if (JsonParser.isValidJsonWithSimpleJudge(response)) {

                            JSONObject jsonObj = null;
                            try {
                                jsonObj = new JSONObject(response);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                                return;
                            }
                            // Any code other than the success code shows the server's msg field
                            // and leaves the dialog open so the user can retry.
                            if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                                if (context != null) {
                                    Toast.makeText(context, jsonObj.optString(JsonParser.JSON_MSG), 2000).show();
                                }
                            } else {
                                // checkLogin is expected to fill MyApp.userInfo from the response.
                                // If no user or an empty id results, nothing is saved, no listener
                                // is called and the dialog stays open.
                                JsonParser.checkLogin(response);
                                if (MyApp.userInfo != null && !TextUtils.isEmpty(MyApp.userInfo.getId())) {
                                    MyApp.userInfo.setUnionid(unionid);
                                    PreferencesUtils.putUserInfoToShared_f(context,
                                            MyApp.userInfo);

                                    // The login day is stored as eight digits, year then month
                                    // then day, under the key logDate alongside isLogin.
                                    SimpleDateFormat sDateFormat = new SimpleDateFormat(
                                            "yyyyMMdd");

                                    String nowDate = sDateFormat.format(new Date());
                                    PreferencesUtils.setString(context, "logDate",
                                            nowDate);
                                    PreferencesUtils.setBoolean(context, "isLogin", true);
                                    // Defaults to "0". If data is missing, the exception is
                                    // swallowed and the default stands; if data exists without
                                    // isnewuser, optString returns an empty string. Neither equals
                                    // "1", so both cases reach onLogined.
                                    String isnewuser = "0";
                                    try {
                                        isnewuser = jsonObj.getJSONObject("data").optString("isnewuser");
                                    } catch (Exception e) {
                                    }
                                    // New users are sent to fill in their profile first
                                    if ("1".equals(isnewuser)) {
                                        Intent mWodeziliaoIT = new Intent();
                                        mWodeziliaoIT.setClass(context, PersonalActivity.class);
                                        context.startActivity(mWodeziliaoIT);
                                    } else {
                                        mListener.onLogined();
                                    }
                                    // Dismissed after either branch, so a new user lands in
                                    // PersonalActivity with the dialog already closed.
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
     * Clears the local isLogin flag first, then asks the shared controller to delete the Weixin
     * authorization. Both callbacks are empty, so the result of that deletion is not checked.
     */
    public static void logOut(Context mContext) {


        PreferencesUtils.setBoolean(mContext, "isLogin", false);
        mController.deleteOauth(mContext, SHARE_MEDIA.WEIXIN, new SocializeListeners.SocializeClientListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(int status, SocializeEntity socializeEntity) {


            }
        });
    }

    /**
     * Scans every installed package for the Weixin client's package name and returns true at the
     * first match; a null package list gives false.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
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
        // Back dismisses the dialog and then still passes the key to the superclass, whose default
        // handling may act on it as well.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                dismiss();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes();

        // The keyboard is set hidden only while the mode is still unspecified. After the first
        // touch the mode is no longer unspecified, so later touches skip this.
        if (params.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        return super.onTouchEvent(event);
    }

    /**
     * Name and password are trimmed before checking. Only the first empty field is reported: an
     * empty name hides the password check, and no request is sent until both are non-empty.
     */
    private void loginByAccount() {
        final String name = nameEditText.getText().toString().trim();
        String pass = passwordEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            context.showCustomToast(2, "用户名不能为空", null);
        } else if (TextUtils.isEmpty(pass)) {
            context.showCustomToast(2, "密码不能为空", null);
        } else {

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

            // Same parameter layout and endpoint as login, except that name and password take the
            // place of the Weixin unionid, avatar and nickname.
            Map<String, String> map = HttpParamsMapUtils.checkLoginName(name, pass,
                    local_lat, local_lon, country, province, city, "", address, MyApp.ip, String.valueOf(Utils.getVersionCode(context)));

            HTTPUtils.postVolley(context, "https://mall.example/index.php/App/AppLogin/",
                    map, new VolleyListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (context != null) {
                                context.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                            }
                        }

                        @Override
                        public void onResponse(String response) {


                            if (JsonParser.isValidJsonWithSimpleJudge(response)) {

                                JSONObject jsonObj = null;
                                try {
                                    jsonObj = new JSONObject(response);
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                    return;
                                }
                                if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                                    if (context != null) {
                                        context.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                                    }
                                } else {
                                    JsonParser.checkLogin(response);
                                    // Unlike the Weixin path, this accepts any non-null id, even
                                    // an empty one. It also stores the user's music setting and
                                    // calls MyApp.getUserSetInfo before saving, and it always ends
                                    // in onLogined, never in PersonalActivity.
                                    if (MyApp.userInfo != null && MyApp.userInfo.getId() != null) {
                                        PreferencesUtils.setInt(context, PreferencesUtils.SET_SetMusic, MyApp.userInfo.getMusicopen());
                                        MyApp.getUserSetInfo();
                                        MyApp.userInfo.setUnionid(unionid);

                                        PreferencesUtils.putUserInfoToShared_f(context,
                                                MyApp.userInfo);

                                        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                                                "yyyyMMdd");

                                        String nowDate = sDateFormat
                                                .format(new Date());

                                        PreferencesUtils.setString(context, "logDate",
                                                nowDate);

                                        PreferencesUtils.setBoolean(context, "isLogin", true);
                                        mListener.onLogined();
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


    }


    @Override
    public void onClick(View v) {
        // The view ids come from the layout set in the constructor; clicks on other views fall
        // through and do nothing.
        switch (v.getId()) {
            case R.id.img_back:
                dismiss();
                break;
            case R.id.loginButton:
                loginByAccount();
                break;
            case R.id.mRegisterTV:
                // The network check comes before the Weixin check, so without a connection the
                // user sees the no-network toast even when no client is installed.
                if (NetUtils.isConnected(context)) {

                    if (isWeixinAvilible(context)) {
                        // The mRegisterTV view starts Weixin authorization rather than a separate
                        // sign-up form.
                        thirdLogin(SHARE_MEDIA.WEIXIN);
                    } else {
                        // Without the Weixin client there is no other way forward from this view:
                        // the alert has only a dismiss button.
                        new AlertDialog.Builder(context)
                                .setTitle("未发现微信客户端")
                                .setMessage("当前客户端是用微信授权登录的，使用本应用请先下载微信客户端，给您带来的不便深表歉意，后期我们会不断完善自己！！")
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
                }

                break;
            case R.id.mForgetPwdTV:
                context.startActivity(new Intent(context, ForgetPwdActivity.class));
                break;
        }
    }


    /**
     * Starts Umeng OAuth for the given platform. Only onComplete with a non-empty uid moves on to
     * getUserInfo; errors and cancellation only print to stdout, so the dialog stays as it was
     * with no message to the user.
     */
    private void thirdLogin(final SHARE_MEDIA platform) {
        System.out.println("开始第三方登录");
        mController.doOauthVerify(context, platform, new SocializeListeners.UMAuthListener() {
            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                System.out.println("onError");
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                System.out.println("onComplete");
                if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
                    getUserInfo(platform);
                } else {
                    if (context != null) {
                        context.showCustomToast(0, "授权失败", null);
                    }
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                System.out.println("onCancel");
            }

            @Override
            public void onStart(SHARE_MEDIA platform) {
                System.out.println("onStart");
            }
        });
    }

    /**
     * Fetches the platform profile after authorization. A status other than 200, or a null map, is
     * only logged and login is never reached.
     */
    private void getUserInfo(SHARE_MEDIA platform) {
        mController.getPlatformInfo(context, platform, new SocializeListeners.UMDataListener() {
            @Override
            public void onStart() {
                System.out.println("onStart");
            }

            @Override
            public void onComplete(int status, Map<String, Object> info) {
                System.out.println("onComplete");
                if (status == 200 && info != null) {
                    StringBuilder sb = new StringBuilder();
                    Set<String> keys = info.keySet();
                    for (String key : keys) {
                        sb.append(key + "=" + info.get(key).toString() + "\r\n");
                    }

                    // These values are cast straight to String; a missing key yields null, which
                    // is then passed to checkLogin in place of the empty default.
                    unionid = (String) info.get("unionid");
                    headimgurl = (String) info.get("headimgurl");
                    nicheng = (String) info.get("nickname");
                    // Runs only after the three fields above are set, so the request carries this
                    // Weixin identity.
                    login();
                } else {
                    Log.d("TestData", "发生错误：" + status);
                }
            }
        });
    }


}

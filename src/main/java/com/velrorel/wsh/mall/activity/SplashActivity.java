/*
 * Starts the app after a connectivity check. It registers the device with the server to get an
 * appid and appkey, then fetches the web entry address, and only after both succeed opens
 * GoodGoodsRecomActivity and closes itself. getappid and getWebRoot are chained through their
 * success callbacks, and each calls itself again on any error or unsuccessful reply, so the splash
 * stays until both succeed. Without a connection a dialog appears instead, and either of its
 * buttons finishes the activity.
 */
package com.velrorel.wsh.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lib.uil.MD5Utils;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.other.goodgoods.GoodGoodsRecomActivity;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.utils.Constants;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.NetUtils;
import com.velrorel.wsh.mall.utils.PreferencesUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.dialog.DialogAlert;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闪屏
 */
public class SplashActivity extends AutoLayoutActivity {
    private ImageView mImgBg; // 背景
    /**
     * Kept so showDialog can show the same dialog again instead of building another one.
     */
    private DialogAlert dialogAlert;//网络弹出框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Drops Glide's in-memory cache before loading the background; onDestroy clears it again.
        Glide.get(this).clearMemory();

        // 获取背景图
        mImgBg = (ImageView) findViewById(R.id.mImgBg);
        GlideUtil.startloadImage(this, null, mImgBg);


        // Checked only once at start; a connection lost later shows up as failed requests, which
        // are retried.
        if (NetUtils.isConnected(SplashActivity.this)){
            this.getappid();
        }
        else
            showDialog();
    }

    /**
     * 获取appid
     */
    private void getappid()
    {
        // The year and the zero-padded two-digit month from "MM" go into the signature, so the
        // signature changes with each calendar month.
        Calendar calendar = Calendar.getInstance();
        String year = new StringBuilder(String.valueOf(calendar.get(Calendar.YEAR))).toString();
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        Date dd = Calendar.getInstance().getTime();
        String month = sdf.format(dd);
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "getAppid");
        map.put("uuid", MyApp.md5Uuid());
        // sign is the MD5 of getAppid, year, uuid and month joined by |, using the same md5Uuid
        // value that is sent as uuid.
        map.put("sign", MD5Utils.getMD5Str("getAppid|" + year + "|" + MyApp.md5Uuid() + "|" + month));
        map.put("clienttype", HttpParamsMapUtils.clienttype);
        map.put("version", String.valueOf(Utils.getVersionCode(this)));

        // Sends longitude and latitude separated by a comma when a location is known, or an empty
        // string when none is.
        if (MyApp.mapLocation != null) {
            map.put("lnglat", new StringBuilder(String.valueOf(MyApp.mapLocation.getLongitude())).append(",").append(MyApp.mapLocation.getLatitude()).toString());
        }
        else
        {
            map.put("lnglat", "");
        }
        String jpushid = JPushInterface.getRegistrationID(getApplicationContext());
        // A missing registration id is sent as an empty string rather than leaving the parameter
        // out.
        if (jpushid == null) jpushid = "";
        map.put("jpushid", jpushid);
        HTTPUtils.postVolley(this, "http://api.example/index.php/App/AppUser/", map, new VolleyListener() {
            // A network error retries at once with freshly built parameters, with no delay and no
            // limit on attempts.
            @Override
            public void onErrorResponse(VolleyError error) {
                //getAppid数据异常，重新获取.
                getappid();
            }

            @Override
            public void onResponse(String response) {

                if (response == null || response.trim().equalsIgnoreCase(""))
                {
                    //getAppid数据异常，重新获取.
                    getappid();
                }
                else if (!JsonParser.isValidJsonWithSimpleJudge(response))
                {
                    //getAppid数据异常，重新获取.
                    getappid();
                }
                else
                {
                    Map<String, String> map = JsonParser.getAppid(response);
                    // On success the ids are kept both in MyApp statics for this run and in
                    // preferences, and MyApp loads its data before the entry address is requested.
                    if (map.get(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                        MyApp.appid=map.get("appid");
                        MyApp.appkey=map.get("appkey");
                        PreferencesUtils.setString(SplashActivity.this, "appid", map.get("appid"));
                        PreferencesUtils.setString(SplashActivity.this, "appkey", map.get("appkey"));
                        MyApp.initData();
                        MyApp.getGLUrlAndArea();
                        getWebRoot();
                    }
                    else
                    //getAppid数据异常，重新获取.
                        getappid();
                }
            }
        });
    }

    /**
     * 获取入口地址
     */
    protected void getWebRoot() {
        Map<String, String> map = HttpParamsMapUtils.getWebRoot();
        // Follows the same retry pattern as getappid: an error, invalid JSON or a non-success code
        // calls getWebRoot again.
        HTTPUtils.postVolley(this, "http://api.example/index.php/App/BaseApp/", map,
                new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //getWebRoot数据异常，重新获取.
                        getWebRoot();
                    }

                    @Override
                    public void onResponse(String response) {
                        if (JsonParser.isValidJsonWithSimpleJudge(response)) {
                            JSONObject jsonObj = null;
                            try {
                                jsonObj = new JSONObject(response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String code = jsonObj.optString(JsonParser.JSON_CODE);
                            if (code.equals(JsonParser.JSON_SUCCESS)) {
                                try {
                                    // The user field of the data object becomes the web root that
                                    // other code reads from Constants.
                                    Constants.URL.ROOT_web = jsonObj.getJSONObject("data").optString("user");
                                    // 页面跳转
                                    startActivity(new Intent(SplashActivity.this,
                                            GoodGoodsRecomActivity.class));
                                    // Passing zero for both animations switches to the home screen
                                    // with no transition, and finish removes the splash from the
                                    // back stack.
                                    SplashActivity.this.overridePendingTransition(0,
                                            0);
                                    finish();
                                } catch (Exception e) {
                                }
                            }
                            else
                                //getWebRoot数据异常，重新获取.
                                getWebRoot();
                        }
                        else
                            //getWebRoot数据异常，重新获取.
                            getWebRoot();
                    }
                });
    }

    /**
     * 项目没有无网络模式，直接弹出网络提示框
     */
    private void showDialog() {
        // Reuses an existing dialog that is hidden; a new one is built when none exists yet or the
        // current one is already showing.
        if (dialogAlert != null && !dialogAlert.isShowing()) {
            dialogAlert.show();
        } else {
            dialogAlert = new DialogAlert(this, "您还没有连接网络，请连接网络后回来...", "取消", "确定",
                    new DialogAlert.DialogAlertClickListener() {
                        @Override
                        public void onConfirm() {
                            // Both buttons finish the splash because there is no offline mode;
                            // confirm first calls NetUtils.setNetworkMethod.
                            NetUtils.setNetworkMethod(SplashActivity.this);
                            dialogAlert.dismiss();
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            dialogAlert.dismiss();
                            finish();
                        }
                    });
            dialogAlert.show();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // 极光推送统计时长
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 极光推送统计时长
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Clears Glide's memory cache and asks for garbage collection as the splash goes away.
        Glide.get(this).clearMemory();
        System.gc();
        super.onDestroy();
    }
}

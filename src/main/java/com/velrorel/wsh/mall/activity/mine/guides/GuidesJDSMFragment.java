/*
 * Shows a server-hosted HTML page in a WebView and lets that page call back into the app. The page
 * address is kept in the static field MyApp.urlJddesc. When that field is null or empty, getGLUrl
 * first posts to the app server, stores the returned page addresses in MyApp's static fields and
 * then loads the page. The inner Android class is registered with the WebView as the script object
 * "android" whenever a URL is loaded. onDestroyView destroys and nulls mWebView, so the
 * asynchronous callbacks test it for null before using it.
 */
package com.velrorel.wsh.mall.activity.mine.guides;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GuidesJDSMFragment extends Fragment {

    /**
     * Host activity captured in onCreateView and used for toasts, broadcasts and runOnUiThread; it
     * stays set after the view is destroyed.
     */
    private AutoLayoutActivity activity;
    View mBaseView;
    /**
     * Null from onDestroyView until the next onCreateView.
     */
    private WebView mWebView;
    String method;
    private WebSettings settings;

    /**
     *
     * @return A new instance of fragment.
     */
    public static GuidesJDSMFragment newInstance(String method) {

        GuidesJDSMFragment fragment = new GuidesJDSMFragment();
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be an AutoLayoutActivity, or this cast throws ClassCastException.
        activity = (AutoLayoutActivity) getActivity();
        mBaseView = LayoutInflater.from(activity).inflate(R.layout.fragment_guides_jdsm,null);
        mWebView = (WebView) mBaseView.findViewById(R.id.mWebView);
        settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        // getDir creates the private directory if it is absent and returns it, so the geolocation
        // database path below is an absolute path that exists.
        String dir = activity.getDir("database", Context.MODE_PRIVATE).getPath();
        //定位数据库使用绝对路径
        settings.setGeolocationDatabasePath(dir);
        // LOAD_NO_CACHE fetches every load from the network, so the page always reflects the
        // server.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //使用localStorage则必须打开
        settings.setDomStorageEnabled(true);
        // 自适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        if (null==MyApp.urlJddesc||"".equals(MyApp.urlJddesc))
            getGLUrl();
        else {
            mWebView.loadUrl(MyApp.urlJddesc+"?browsertype=1");
            // Page script reaches the Android class below as the global object "android".
            mWebView.addJavascriptInterface(new Android(), "android");
        }
        // Both clients only call super, so progress and page-finished handling stay at WebView
        // defaults.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        return mBaseView;
    }
    /**
     * Posts the parameters from HttpParamsMapUtils.getGLUrl. On a success code it overwrites four
     * MyApp URL fields that the other guide fragments also read, then loads the jddesc page. A
     * network error, a non-JSON reply or a non-success code each show the same toast.
     */
    public void getGLUrl(){
        Map<String, String> map = HttpParamsMapUtils.getGLUrl();
        HTTPUtils.postVolley(getActivity(), "https://app-server.example/index.php/App/BaseApp/", map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The toast is skipped when no activity was captured.
                if (null!=activity)
                    activity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
            }

            @Override
            public void onResponse(String SuccessMsg) {
                // A cheap shape check runs before the full JSONObject parse.
                if (JsonParser.isValidJsonWithSimpleJudge(SuccessMsg)) {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(SuccessMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
                        // A key missing from the parsed map leaves its MyApp field null, so the
                        // next onCreateView sees null and fetches again.
                        Map<String, String> map = JsonParser.getGLUrl(SuccessMsg);
                        MyApp.urlXsbk = map.get("xsbk");
                        MyApp.urlJddesc = map.get("jddesc");
                        MyApp.urlUserxy = map.get("userxy");
                        MyApp.urlWords = map.get("words");

                        // The view may have been destroyed while the request was in flight.
                        if (null!=mWebView) {
                            mWebView.loadUrl(MyApp.urlJddesc);
                            mWebView.addJavascriptInterface(new Android(), "android");
                        }
                    }else {
                        if (null!=activity)
                            activity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                    }
                }else {
                    if (null!=activity)
                        activity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Destroying the WebView releases its resources; nulling the field makes late network and
        // script callbacks skip it.
        mWebView.destroy();
        mWebView = null;
        super.onDestroyView();
    }
    //js调安卓
    private final class Android {
        @JavascriptInterface
        public void jump(){
            Intent send = new Intent("guild_goldbean");
            activity.sendBroadcast(send);
        }

        @JavascriptInterface
        public void showOperate(){
            // WebView calls must run on the UI thread, so showOperate posts the call that runs the
            // page's show() function.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // onDestroyView may have nulled mWebView before this runnable runs.
                    if (null!=mWebView)
                        mWebView.loadUrl("javascript:show()");
                }
            });
        }
    }
}

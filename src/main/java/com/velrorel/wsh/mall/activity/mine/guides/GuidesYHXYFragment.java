/*
 * Shows the user agreement page in a WebView with JavaScript on and narrow-column layout. It has
 * no script bridge and keeps the default WebView clients. The address comes from the static field
 * MyApp.urlUserxy. When that field is null or empty, getGLUrl posts to the app server, stores four
 * returned addresses in MyApp's static fields and loads the page. onDestroyView destroys and nulls
 * the WebView, and the network callback checks for null.
 */
package com.velrorel.wsh.mall.activity.mine.guides;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/*用户协议*/
@SuppressLint("SetJavaScriptEnabled")
public class GuidesYHXYFragment extends Fragment {

    /**
     * Null from onDestroyView until the next onCreateView.
     */
    private WebView mWebView;
    private WebSettings settings;
    /**
     * Host activity cast from getActivity; it must be an AutoLayoutActivity.
     */
    private AutoLayoutActivity activity;
    View mBaseView;
    String method;

    public static GuidesYHXYFragment newInstance(String param1) {
        GuidesYHXYFragment fragment = new GuidesYHXYFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = (AutoLayoutActivity) getActivity();
        mBaseView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_guides_yhxy,null);
        mWebView = (WebView) mBaseView.findViewById(R.id.mWebView);
        settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptEnabled(true);
        // NARROW_COLUMNS makes text columns fit the screen width without forcing a single column.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        if (null==MyApp.urlUserxy||"".equals(MyApp.urlUserxy))
            getGLUrl();
        else
            mWebView.loadUrl(MyApp.urlUserxy+"?browsertype=1");

        // Both clients only call super, so the WebView keeps default behaviour.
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
     * On a success code it overwrites the xsbk, jddesc, userxy and words fields shared with the
     * other guide fragments, then loads the agreement page. A non-success code shows the server's
     * message, and a network error or non-JSON reply shows a fixed toast.
     */
    public void getGLUrl(){
        Map<String, String> map = HttpParamsMapUtils.getGLUrl();
        HTTPUtils.postVolley(getActivity(), "https://app-server.example/index.php/App/BaseApp/", map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (null!=activity)
                    activity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
            }

            @Override
            public void onResponse(String SuccessMsg) {
                // A quick shape check guards the full JSON parse.
                if (JsonParser.isValidJsonWithSimpleJudge(SuccessMsg)) {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(SuccessMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The server's message field is shown as the toast text.
                    if(jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
                        Map<String, String> map = JsonParser.getGLUrl(SuccessMsg);
                        MyApp.urlXsbk = map.get("xsbk");
                        MyApp.urlJddesc = map.get("jddesc");
                        MyApp.urlUserxy = map.get("userxy");
                        MyApp.urlWords = map.get("words");
                        // Skips loading if the view was destroyed while the request was pending.
                        if (null!=mWebView)
                            mWebView.loadUrl(MyApp.urlUserxy);
                    }else
                        if (null!=activity)
                            activity.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                }else {
                    if (null!=activity)
                        activity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Destroys the WebView and nulls it so a late network reply does nothing.
        mWebView.destroy();
        mWebView = null;
        super.onDestroyView();
    }
}

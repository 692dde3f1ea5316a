/*
 * Shows one article in a WebView inside a scrolling page, together with its title, time, category,
 * read, share and like counts, up to three ad slots, a panel for the signed-in user and a
 * three-tab list of related articles. onCreate takes the article id from the intent, builds the
 * views and a WebView created in code, calls setCurPage(1) to fill the list and calls readDetail,
 * whose response fills the header and loads the article URL into the WebView. Every server call
 * goes through HTTPUtils.postVolley with parameters from HttpParamsMapUtils, and each response is
 * checked against JsonParser's code field before any view is touched. Tapping a list item either
 * reloads this screen in place with a fresh WebView or opens ArticleWebActivity. Several buttons
 * set the static LookFragment.type, put a "pid" or "articleType" extra in the result intent, and
 * finish, so the caller decides what to show next.
 */
package com.velrorel.wsh.mall.activity.makemoney;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.HistorySearchActivity;
import com.velrorel.wsh.mall.activity.MainMoneyActivity;
import com.velrorel.wsh.mall.activity.mine.goldbean.RanKingActivity;
import com.velrorel.wsh.mall.adapter.ArticleTypeListAdapter;
import com.velrorel.wsh.mall.bean.ArticleAdInfo;
import com.velrorel.wsh.mall.bean.ArticleInfo;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.bean.ShareInfo;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.dialog.ShareDialog;
import com.velrorel.wsh.mall.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * One onClick method handles every view registered with setOnClickListener(this) and dispatches on
 * the view id.
 */
public class LookWebActivity extends AutoLayoutActivity implements View.OnClickListener {
    /**
     * linearlayout
     */
    private LinearLayout ly_article;
    /**
     * Middle ad container; readSpread hides it when the response has no middle ad.
     */
    private LinearLayout mLyAd2;
    private LinearLayout mLySearch;
    private LinearLayout mLyWeb;

    /**
     * imageview
     */
    private ImageView mImgAd1Logo, mTitleIV1, mTitleIV2, mTitleIV3;
    /**
     * GIF view handed to Utils.showAnim when a real page reaches full progress and when the user
     * shares to WEIXIN_CIRCLE.
     */
    private GifImageView mImgAnim;
    private ImageView mImgAd2;
    private ImageView mImgAd3Logo;
    private ImageView mImgUserLogo;
    private ImageView mImgZan;
    private ImageView mImgQcode;
    /**
     * TextView
     */
    private TextView tvTitle;
    private TextView mTvAd1Title, mTvAd1Des;
    private TextView mTvAd3Title, mTvAd3Des, mTvUserName, mTvUserJrzd, mTvUserZj;
    private TextView mTvTitle, mTvTime, mTvArticleType, mTvFootReadNum, mTvFootFsNum, mTvFootZanNum;
    /**
     * Button
     */
    private Button btn_article_cglz, btn_article_mrbk, btn_article_ysbj, btn_article_shjd, btn_article_ymkj;

    /**
     * Web
     */
    private WebView mWebView;
    /**
     * Settings of whichever WebView is current; initWebView reassigns it each time a new WebView
     * is created.
     */
    private WebSettings settings;
    /**
     * string
     */
    private String url = "";
    /**
     * RelativeLayout
     */
    private RelativeLayout mRlyAd1;
    /**
     * Bottom ad row; it is also the click target that reports and opens the bottom ad.
     */
    private RelativeLayout mRlyAd3;
    /**
     * User panel; it is visible only when MyApp.userInfo has a non-empty id, checked in onCreate
     * and again after an in-place reload.
     */
    private RelativeLayout mRlyUser;
    /**
     * Overlay that shows the image at adtop's URL when adtop's wxtype is "2"; it starts hidden.
     */
    private RelativeLayout mLyQcode;

    /**
     * int
     */
    private int curPage = 1;
    /**
     * struct
     */
    private List<ArticleInfo> tjInfos= new ArrayList<ArticleInfo>();
    /**
     * Per-tab caches: "recommonlist" uses tjInfos, "newlist" uses zxInfos and "toplist" uses
     * ydInfos. A non-empty cache is shown without a request, and an empty one makes setCurPage
     * call readGroup.
     */
    private List<ArticleInfo> zxInfos = new ArrayList<ArticleInfo>();
    private List<ArticleInfo> ydInfos = new ArrayList<ArticleInfo>();
    /**
     * One adapter serves all three tabs; setData swaps the list it shows, so list positions follow
     * whichever cache was passed last.
     */
    private ArticleTypeListAdapter mAdapter;

    /**
     * Ads filled by readSpread; a null ad means its slot was hidden and clicks on that slot do
     * nothing.
     */
    private ArticleAdInfo adtop, admiddle, adfoot;
    /**
     * User fields from readUserInfo, read by the keys facepicurl, nicheng, jdtoday and ylmjindouz.
     */
    private Map<String, String> userMap;
    /**
     * Detail of the shown article, set when readDetail succeeds; the like, share-count and
     * category handlers read its counts and class id.
     */
    private ArticleInfo articleInfo;
    /**
     * Share payload from the detail response; while it is null, initShareDialog opens nothing.
     */
    private ShareInfo shareInfo;
    /**
     * listview
     */
    private ListViewForScrollView mListView;
    private ScrollView mScrollView;

    /**
     * List type sent by readGroup and used to choose which cache a list tap indexes; only
     * setCurPage changes it.
     */
    private String currentType = "recommonlist";
    /**
     * Id of the shown article: first the intent's "id" extra, then the id of any list item
     * reloaded in place. readDetail sends no request when it is empty, and addGoodNum and
     * readShareSuccess send it too.
     */
    private String articleid = "";

    /**
     * Intent "direction" extra read by setUrl to choose the title and the url field.
     */
    private int direction = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_look);

        // Clears Glide's memory cache before any images on this screen load; onDestroy clears it
        // again.
        Glide.get(this).clearMemory();

        /**
         * get articleid
         */
        articleid = getIntent().getStringExtra("id");

        /**
         * view
         */
        mImgAnim = (GifImageView) findViewById(R.id.mImgAnim);
        findViewById(R.id.mLyBack).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.mLyShare).setOnClickListener(this);
        findViewById(R.id.mViewZan).setOnClickListener(this);
        // The scroll view stays hidden until the WebView's onPageFinished shows it, so the page
        // does not appear before the first article loads.
        mScrollView = (ScrollView) findViewById(R.id.mScrollView);
        mScrollView.setVisibility(View.GONE);
        mLyWeb = (LinearLayout) findViewById(R.id.mLyWeb);
        // The WebView is created in code and added to mLyWeb so the list-tap handler can throw it
        // away and add a fresh one; a WRAP_CONTENT height lets it grow inside the ScrollView.
        mWebView = new WebView(this);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLyWeb.addView(mWebView, p);
        findViewById(R.id.mTvAd1Gz).setOnClickListener(this);
        mLySearch = (LinearLayout) findViewById(R.id.mLySearch);
        mLySearch.setOnClickListener(this);
        findViewById(R.id.mTvMore).setOnClickListener(this);
        findViewById(R.id.mBtnUserPm).setOnClickListener(this);
        findViewById(R.id.mBtnUserMian).setOnClickListener(this);

        ly_article = (LinearLayout) findViewById(R.id.ly_article);
        btn_article_cglz = (Button) findViewById(R.id.btn_article_cglz);
        btn_article_mrbk = (Button) findViewById(R.id.btn_article_mrbk);
        btn_article_ysbj = (Button) findViewById(R.id.btn_article_ysbj);
        btn_article_shjd = (Button) findViewById(R.id.btn_article_shjd);
        btn_article_ymkj = (Button) findViewById(R.id.btn_article_ymkj);
        btn_article_cglz.setOnClickListener(this);
        btn_article_mrbk.setOnClickListener(this);
        btn_article_ysbj.setOnClickListener(this);
        btn_article_shjd.setOnClickListener(this);
        btn_article_ymkj.setOnClickListener(this);

        findViewById(R.id.mTitleLayout1).setOnClickListener(this);
        findViewById(R.id.mTitleLayout2).setOnClickListener(this);
        findViewById(R.id.mTitleLayout3).setOnClickListener(this);
        mTitleIV1 = (ImageView) findViewById(R.id.mTitleIV1);
        mTitleIV2 = (ImageView) findViewById(R.id.mTitleIV2);
        mTitleIV3 = (ImageView) findViewById(R.id.mTitleIV3);
        mRlyAd1 = (RelativeLayout) findViewById(R.id.mRlyAd1);
        mImgAd1Logo = (ImageView) findViewById(R.id.mImgAd1Logo);
        mTvAd1Title = (TextView) findViewById(R.id.mTvAd1Title);
        mTvAd1Des = (TextView) findViewById(R.id.mTvAd1Des);
        mLyAd2 = (LinearLayout) findViewById(R.id.mLyAd2);
        mImgAd2 = (ImageView) findViewById(R.id.mImgAd2);
        mImgAd2.setOnClickListener(this);
        mRlyAd3 = (RelativeLayout) findViewById(R.id.mRlyAd3);
        mRlyAd3.setOnClickListener(this);
        mImgAd3Logo = (ImageView) findViewById(R.id.mImgAd3Logo);
        mTvAd3Title = (TextView) findViewById(R.id.mTvAd3Title);
        mTvAd3Des = (TextView) findViewById(R.id.mTvAd3Des);
        mRlyUser = (RelativeLayout) findViewById(R.id.mRlyUser);
        mImgUserLogo = (ImageView) findViewById(R.id.mImgUserLogo);
        mTvUserName = (TextView) findViewById(R.id.mTvUserName);
        mTvUserJrzd = (TextView) findViewById(R.id.mTvUserJrzd);
        mTvUserZj = (TextView) findViewById(R.id.mTvUserZj);
        mTvTitle = (TextView) findViewById(R.id.mTvTitle);
        mTvTime = (TextView) findViewById(R.id.mTvTime);
        mTvArticleType = (TextView) findViewById(R.id.mTvArticleType);
        mTvArticleType.setOnClickListener(this);
        mTvFootReadNum = (TextView) findViewById(R.id.mTvFootReadNum);
        mTvFootFsNum = (TextView) findViewById(R.id.mTvFootFsNum);
        mTvFootZanNum = (TextView) findViewById(R.id.mTvFootZanNum);
        mImgZan = (ImageView) findViewById(R.id.mImgZan);
        // The like icon starts unfilled until readDetail reports the isdz flag.
        mImgZan.setBackgroundResource(R.drawable.kwz_zan_un);
        mLyQcode = (RelativeLayout) findViewById(R.id.mLyQcode);
        mImgQcode = (ImageView) findViewById(R.id.mImgQcode);

        // The overlay stays hidden until an adtop with wxtype "2" is tapped.
        mLyQcode.setVisibility(View.GONE);
        /**
         * list
         */
        mListView = (ListViewForScrollView) findViewById(R.id.mListView);
        // The adapter starts with an empty recommendation list, which makes the setCurPage(1) call
        // below fetch it with readGroup.
        tjInfos = new ArrayList<ArticleInfo>();
        mAdapter = new ArticleTypeListAdapter(this, tjInfos);
        mListView.setAdapter(mAdapter);

        /**
         * mListView
         */
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This local url hides the field of the same name. The position indexes the cache
                // that matches currentType, so it relies on the adapter showing that same list; on
                // the "newlist" tab, position 3 reads zxInfos.get(3).
                String isjump = "";
                String url = "";
                if (currentType.equals("recommonlist")) {
                    articleid = tjInfos.get(position).getId();
                    isjump = tjInfos.get(position).getIsjump();
                    url = tjInfos.get(position).getUrl();

                }
                if (currentType.equals("newlist")) {
                    articleid = zxInfos.get(position).getId();
                    isjump = zxInfos.get(position).getIsjump();
                    url = zxInfos.get(position).getUrl();
                }
                if (currentType.equals("toplist")) {
                    articleid = ydInfos.get(position).getId();
                    isjump = ydInfos.get(position).getIsjump();
                    url = ydInfos.get(position).getUrl();
                }
                // A null isjump does nothing. "0" reloads this screen with the new article, and
                // "1" opens ArticleWebActivity with the id and url; any other value is ignored.
                if (isjump != null) {
                    if (isjump.equals("0")) {
                        // The old view is pointed at about:blank before it is removed, and
                        // onProgressChanged skips the animation for that URL. The replacement view
                        // is configured by initWebView before it is added, so readDetail loads
                        // into a ready view.
                        mWebView.loadUrl("about:blank");
                        mLyWeb.removeAllViews();
                        mWebView = null;
                        mWebView = new WebView(LookWebActivity.this);
                        initWebView();

                        /**
                         * 重新将此mWebView添加到指定的布局容器中
                         */
                        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        mLyWeb.addView(mWebView, p);

                        // readDetail uses the articleid set above. The recommendation cache is
                        // then cleared and setCurPage(1) refetches it, while the other two tab
                        // caches are kept.
                        readDetail();
                        tjInfos= new ArrayList<ArticleInfo>();
                        mAdapter.setData(tjInfos);
                        curPage = 1;
                        setCurPage(curPage);
                        // Only the user panel is refreshed here; readSpread is not called again,
                        // so the ads from the first load stay.
                        if (MyApp.userInfo != null && MyApp.userInfo.getId() != null && !"".equals(MyApp.userInfo.getId())) {
                            mRlyUser.setVisibility(View.VISIBLE);
                            readUserInfo();
                        } else {
                            mRlyUser.setVisibility(View.GONE);
                        }
                    }
                    if (isjump.equals("1")) {
                        Intent intent = new Intent(LookWebActivity.this, ArticleWebActivity.class);
                        intent.putExtra("id", articleid);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                }
            }
        });

        /**
         * initWebView
         */
        initWebView();

        /**
         * curPage
         */
        curPage = 1;
        // Starts on the first tab; because tjInfos is empty, this issues a readGroup request for
        // "recommonlist".
        setCurPage(curPage);
        /**
         * readDetail
         */
        readDetail();
        // The user panel and the ads load only for a signed-in user; otherwise the panel is hidden
        // and the ad slots keep their layout state.
        if (MyApp.userInfo != null && MyApp.userInfo.getId() != null && !"".equals(MyApp.userInfo.getId())) {
            mRlyUser.setVisibility(View.VISIBLE);
            readUserInfo();
            readSpread();
        } else {
            mRlyUser.setVisibility(View.GONE);
        }
    }

    /**
     * readDetail
     */
    private void readDetail() {
        // The progress dialog is dismissed only in the two callbacks below.
        showProgressDialog();
        // A signed-out user is sent as an empty userid rather than being skipped.
        String userid = "";
        if (MyApp.userInfo != null && MyApp.userInfo.getId() != null && !"".equals(MyApp.userInfo.getId())) {
            userid = MyApp.userInfo.getId();
        }
        final String url = "http://app.example/index.php/App/Read/";
        if (articleid != null && !articleid.equals("")) {
            Map<String, String> map = HttpParamsMapUtils.readDetail(articleid, userid);
            HTTPUtils.postVolley(this, url, map, new VolleyListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    dismissProgressDialog();
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }

                @Override
                public void onResponse(String arg0) {
                    dismissProgressDialog();
                    // Response pattern used by every request here: a quick JSON check, then
                    // parsing, then a comparison of the code with JSON_SUCCESS. A failing code
                    // shows the server's msg if it has one, and a body that fails the check shows
                    // the generic network toast.
                    if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
                        JSONObject jsonObj = null;
                        try {
                            jsonObj = new JSONObject(arg0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String code = jsonObj.optString(JsonParser.JSON_CODE);
                        if (!code.equals(JsonParser.JSON_SUCCESS)) {
                            String msg = jsonObj.optString(JsonParser.JSON_MSG);
                            if (msg != null && !msg.equals("")) {
                                showCustomToast(0, msg, null);
                            }
                        } else {
                            // JsonParser.readDetail returns a map with the parsed article under
                            // "articleInfo" and the share payload under "shareinfo".
                            Map<String, Object> map = JsonParser.readDetail(arg0);
                            articleInfo = (ArticleInfo) map.get("articleInfo");
                            if (articleInfo != null) {
                                mTvTitle.setText(articleInfo.getName());
                                mTvTime.setText(articleInfo.getCreateTime());
                                mTvArticleType.setText(articleInfo.getClassname());
                                mTvFootReadNum.setText("阅读 " + articleInfo.getHits());
                                mTvFootFsNum.setText("已发送 " + articleInfo.getShareNum() + "        ");
                                // An isdz of "1" shows the filled like icon and any other
                                // non-empty value shows the unfilled one; an empty isdz leaves the
                                // icon as it was.
                                if (!TextUtils.isEmpty(articleInfo.getIsdz())) {
                                    if (articleInfo.getIsdz().equals("1")) {
                                        mImgZan.setBackgroundResource(R.drawable.kwz_zan);
                                    } else {
                                        mImgZan.setBackgroundResource(R.drawable.kwz_zan_un);
                                    }
                                }
                                mTvFootZanNum.setText("赞 " + articleInfo.getZanNum() + "        ");
                                // Loading the article URL here ends in onPageFinished, which makes
                                // the scroll view visible.
                                mWebView.loadUrl(articleInfo.getUrl());

                                // A reward toast appears only when ylmjindou is non-empty and not
                                // "0" after trimming; a non-zero ylmjindouy adds a second line.
                                // For example, "5" and "0" show only the first line with +5.
                                String ylmjindou = articleInfo.getYlmjindou();
                                String ylmjindouy = articleInfo.getYlmjindouy();
                                if (!TextUtils.isEmpty(ylmjindou) && !"0".equals(ylmjindou.trim())) {
                                    if (!TextUtils.isEmpty(ylmjindouy) && !"0".equals(ylmjindouy.trim())) {
                                        showCustomToast(1, "金豆数量+" + ylmjindou + "\n为上级贡献+" + ylmjindouy, null);
                                    } else {
                                        showCustomToast(1, "金豆数量+" + ylmjindou, null);
                                    }
                                }

                                // Focus to title
                                mTvTitle.setFocusable(true);
                                // Scrolls back to the top so the new title is in view after an
                                // in-place reload from lower in the page.
                                mScrollView.fullScroll(ScrollView.FOCUS_UP);
                            }
                            // The share payload is kept even when the article part is missing.
                            shareInfo = (ShareInfo) map.get("shareinfo");
                        }
                    } else {
                        showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                    }
                }
            });
        }
    }

    /**
     * readUserInfo
     */
    private void readUserInfo() {
        // A signed-out user is sent as an empty userid; onCreate and the list handler call this
        // only when an id exists.
        String userid = "";
        if (MyApp.userInfo != null && MyApp.userInfo.getId() != null && !"".equals(MyApp.userInfo.getId())) {
            userid = MyApp.userInfo.getId();
        }
        final String url = "http://app.example/index.php/App/ReadUser/";
        Map<String, String> map = HttpParamsMapUtils.readUserInfo(userid);
        HTTPUtils.postVolley(this, url, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                showCustomToast(0, "不知怎的，网络君开小差去了~", null);
            }

            @Override
            public void onResponse(String arg0) {
                if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(arg0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String code = jsonObj.optString(JsonParser.JSON_CODE);
                    if (!code.equals(JsonParser.JSON_SUCCESS)) {
                        String msg = jsonObj.optString(JsonParser.JSON_MSG);
                        if (msg != null && !msg.equals("")) {
                            showCustomToast(0, msg, null);
                        }
                    } else {
                        Map<String, Object> map = JsonParser.readUserInfo(arg0);
                        // An empty or missing userMap leaves the panel's views unchanged.
                        userMap = (Map<String, String>) map.get("userMap");
                        if (userMap != null && userMap.size() > 0) {
                            GlideUtil.loadImage(LookWebActivity.this, userMap.get("facepicurl"), mImgUserLogo);
                            mTvUserName.setText("Hi," + userMap.get("nicheng"));

                            // A null or empty value is shown as "0", and the same applies to
                            // ylmjindouz below.
                            String jdtoday = userMap.get("jdtoday");
                            if (jdtoday != null && !jdtoday.equals("")) {
                                mTvUserJrzd.setText(jdtoday);
                            } else {
                                mTvUserJrzd.setText("0");
                            }

                            String ylmjindouz = userMap.get("ylmjindouz");
                            if (ylmjindouz != null && !ylmjindouz.equals("")) {
                                mTvUserZj.setText(ylmjindouz);
                            } else {
                                mTvUserZj.setText("0");
                            }

                        }
                    }
                } else {
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }
            }
        });
    }

    /**
     * Requests the list for the current currentType with the argument "10" and no progress dialog.
     */
    private void readGroup() {
        final String url = "http://app.example/index.php/App/Read/";
        Map<String, String> map = HttpParamsMapUtils.readGroup(currentType, "10");
        HTTPUtils.postVolley(this, url, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                showCustomToast(0, "不知怎的，网络君开小差去了~", null);
            }

            @Override
            public void onResponse(String arg0) {
                if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(arg0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String code = jsonObj.optString(JsonParser.JSON_CODE);
                    if (!code.equals(JsonParser.JSON_SUCCESS)) {
                        String msg = jsonObj.optString(JsonParser.JSON_MSG);
                        if (msg != null && !msg.equals("")) {
                            showCustomToast(0, msg, null);
                        }
                    } else {
                        Map<String, Object> map = JsonParser.readGroup(arg0);
                        List<ArticleInfo> list = (List<ArticleInfo>) map.get("list");
                        // A non-empty result is stored in the cache that matches currentType at
                        // the time the response arrives and is then shown. An empty result shows
                        // an empty list and leaves the cache empty, so switching back to that tab
                        // asks again.
                        if (list != null && list.size() > 0) {
                            if (currentType.equals("recommonlist")) {
                                tjInfos = list;
                            }
                            if (currentType.equals("newlist")) {
                                zxInfos = list;
                            }
                            if (currentType.equals("toplist")) {
                                ydInfos = list;
                            }

                            mAdapter.setData(list);
                        } else {
                            mAdapter.setData(new ArrayList<ArticleInfo>());
                        }
                    }
                } else {
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }
            }
        });
    }

    /**
     * readSpread
     */
    private void readSpread() {
        // Request failures and failing codes are silent here; only a successful response changes
        // the ad views.
        String userid = "";
        if (MyApp.userInfo != null && MyApp.userInfo.getId() != null && !"".equals(MyApp.userInfo.getId())) {
            userid = MyApp.userInfo.getId();
        }
        final String url = "http://app.example/index.php/App/ReadUser/";
        Map<String, String> map = HttpParamsMapUtils.readSpread(userid);
        HTTPUtils.postVolley(this, url, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
            }

            @Override
            public void onResponse(String arg0) {
                if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(arg0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String code = jsonObj.optString(JsonParser.JSON_CODE);
                    if (!code.equals(JsonParser.JSON_SUCCESS)) {
                        String msg = jsonObj.optString(JsonParser.JSON_MSG);
                        if (msg != null && !msg.equals("")) {
                        }
                    } else {
                        Map<String, Object> map = JsonParser.readSpread(arg0);

                        // Each of the three slots works the same way: a present ad fills its views
                        // and an absent one hides its container. Nothing here shows a container
                        // again.
                        adtop = (ArticleAdInfo) map.get("adtop");
                        if (adtop != null) {
                            GlideUtil.loadImage(LookWebActivity.this, adtop.getPic(), mImgAd1Logo);
                            mTvAd1Title.setText(adtop.getTitle());
                            mTvAd1Des.setText(adtop.getDesc());
                        } else {
                            mRlyAd1.setVisibility(View.GONE);
                        }

                        admiddle = (ArticleAdInfo) map.get("admiddle");
                        if (admiddle != null) {
                            GlideUtil.loadImage(LookWebActivity.this, admiddle.getPic(), mImgAd2);
                        } else {
                            mLyAd2.setVisibility(View.GONE);
                        }

                        adfoot = (ArticleAdInfo) map.get("adfoot");
                        if (adfoot != null) {
                            GlideUtil.loadImage(LookWebActivity.this, adfoot.getPic(), mImgAd3Logo);
                            mTvAd3Title.setText(adfoot.getTitle());
                            mTvAd3Des.setText(adfoot.getDesc());
                        } else {
                            mRlyAd3.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * readSpreadClick
     */
    private void readSpreadClick(String spreadid) {
        // Reports a click on an ad by its spread id, and only for a signed-in user. Success is
        // silent and only failures show a toast.
        if (MyApp.userInfo != null && MyApp.userInfo.getId() != null && !"".equals(MyApp.userInfo.getId())) {
            final String url = "http://app.example/index.php/App/ReadUser/";
            Map<String, String> map = HttpParamsMapUtils.readSpreadClick(MyApp.userInfo.getId(), spreadid);
            HTTPUtils.postVolley(this, url, map, new VolleyListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }

                @Override
                public void onResponse(String arg0) {
                    if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
                        JSONObject jsonObj = null;
                        try {
                            jsonObj = new JSONObject(arg0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String code = jsonObj.optString(JsonParser.JSON_CODE);
                        if (!code.equals(JsonParser.JSON_SUCCESS)) {
                            String msg = jsonObj.optString(JsonParser.JSON_MSG);
                            if (msg != null && !msg.equals("")) {
                                showCustomToast(0, msg, null);
                            }
                        }
                    } else {
                        showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                    }
                }
            });
        }
    }

    /**
     * A signed-out user gets a toast asking them to sign in instead of a request.
     */
    private void readShareSuccess() {
        if (MyApp.userInfo != null && MyApp.userInfo.getId() != null && !"".equals(MyApp.userInfo.getId())) {
            String userid = MyApp.userInfo.getId();
            Map<String, String> map = HttpParamsMapUtils.readShareSuccess(userid, articleid);
            final String url = "http://app.example/index.php/App/ReadUser/";
            HTTPUtils.postVolley(this, url, map, new VolleyListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }

                @Override
                public void onResponse(String arg0) {
                    if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
                        JSONObject jsonObj = null;

                        try {
                            jsonObj = new JSONObject(arg0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The share count shown becomes articleInfo's count plus one for any valid
                        // response, whatever its code; "7" becomes 8. articleInfo itself is not
                        // changed.
                        if (!TextUtils.isEmpty(articleInfo.getShareNum())) {
                            int shareNUm = Integer.parseInt(articleInfo.getShareNum()) + 1;
                            mTvFootFsNum.setText("已发送 " + shareNUm + "        ");
                        }


                        String code = jsonObj.optString(JsonParser.JSON_CODE);
                        // A failing code shows nothing here.
                        if (!code.equals(JsonParser.JSON_SUCCESS)) {
                        } else {
                            if (MyApp.userInfo != null && !TextUtils.isEmpty(MyApp.userInfo.getId())) {
                                // The reward values come from the response's data object, with the
                                // same non-empty, non-"0" rule as readDetail; with no reward the
                                // plain share-success toast is shown.
                                JSONObject dataJsonObj = jsonObj.optJSONObject(JsonParser.JSON_DATA);
                                String ylmjindou = dataJsonObj.optString("ylmjindou");
                                String ylmjindouy = dataJsonObj.optString("ylmjindouy");
                                if (!TextUtils.isEmpty(ylmjindou) && !"0".equals(ylmjindou.trim())) {
                                    if (!TextUtils.isEmpty(ylmjindouy) && !"0".equals(ylmjindouy.trim())) {
                                        showCustomToast(1, "金豆数量+" + ylmjindou + "\n为上级贡献+" + ylmjindouy, null);
                                    } else {
                                        showCustomToast(1, "金豆数量+" + ylmjindou, null);
                                    }
                                } else {
                                    showCustomToast(1, "分享成功！", null);
                                }

                            } else {
                                showCustomToast(1, "分享成功！", null);
                            }
                        }
                    } else {
                        showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                    }
                }
            });
        } else {
            showCustomToast(1, "登录后分享可获得金豆哦！", null);
        }

    }

    /**
     * addGoodNum
     */
    private void addGoodNum() {
        // A signed-out user is sent as an empty userid; the server's msg decides what the user
        // sees.
        String userid = "";
        if (MyApp.userInfo != null && MyApp.userInfo.getId() != null && !"".equals(MyApp.userInfo.getId())) {
            userid = MyApp.userInfo.getId();
        }
        final String url = "http://app.example/index.php/App/Read/";
        Map<String, String> map = HttpParamsMapUtils.addGoodNum(userid, articleid);
        HTTPUtils.postVolley(this, url, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                showCustomToast(0, "不知怎的，网络君开小差去了~", null);
            }

            @Override
            public void onResponse(String arg0) {
                if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(arg0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // msg is read before the code check so both branches can show it.
                    String msg = jsonObj.optString(JsonParser.JSON_MSG);
                    String code = jsonObj.optString(JsonParser.JSON_CODE);
                    if (!code.equals(JsonParser.JSON_SUCCESS)) {
                        if (!TextUtils.isEmpty(msg)) {
                            showCustomToast(0, msg, null);
                        }
                    } else {
                        // On success the like icon turns filled and the count shown is
                        // articleInfo's count plus one; "12" becomes 13. This is skipped if the
                        // count is empty.
                        if (!TextUtils.isEmpty(articleInfo.getZanNum())) {
                            int zanNUm = Integer.parseInt(articleInfo.getZanNum()) + 1;
                            mImgZan.setBackgroundResource(R.drawable.kwz_zan);
                            mTvFootZanNum.setText("赞 " + zanNUm + "        ");
                        }
                        if (!TextUtils.isEmpty(msg)) {
                            showCustomToast(1, msg, null);
                        }

                    }
                } else {
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }
            }
        });
    }

    /**
     * Hides all three tab indicators, then shows the one for the chosen tab and sets currentType.
     * A non-empty cache is shown straight away; otherwise readGroup fetches it. A value outside 1
     * to 3 leaves all indicators hidden and currentType unchanged.
     */
    private void setCurPage(int curPage) {
        mTitleIV1.setVisibility(View.INVISIBLE);
        mTitleIV2.setVisibility(View.INVISIBLE);
        mTitleIV3.setVisibility(View.INVISIBLE);
        switch (curPage) {
            case 1:
                mTitleIV1.setVisibility(View.VISIBLE);
                currentType = "recommonlist";
                if (tjInfos!= null && tjInfos.size() > 0) {
                    mAdapter.setData(tjInfos);
                } else {
                    readGroup();
                }
                break;
            case 2:
                mTitleIV2.setVisibility(View.VISIBLE);
                currentType = "newlist";
                if (zxInfos != null && zxInfos.size() > 0) {
                    mAdapter.setData(zxInfos);
                } else {
                    readGroup();
                }
                break;
            case 3:
                mTitleIV3.setVisibility(View.VISIBLE);
                currentType = "toplist";
                if (ydInfos != null && ydInfos.size() > 0) {
                    mAdapter.setData(ydInfos);
                } else {
                    readGroup();
                }
                break;
        }
    }

    /**
     * Configures the WebView held in mWebView, so that field must already point at the new
     * instance. It ends by calling setUrl, which runs again on every in-place reload.
     */
    @SuppressLint("NewApi")
    private void initWebView() {
        settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);

        // The geolocation database lives in the app-private "database" directory.
        String dir = getDir("database", MODE_PRIVATE).getPath();
        settings.setGeolocationDatabasePath(dir);
        // LOAD_NO_CACHE makes each load go to the network instead of the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mWebView.setVerticalScrollBarEnabled(false); // 取消滚动条
        mWebView.setVerticalScrollbarOverlay(false);

        // 水平不显示
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setHorizontalScrollbarOverlay(false);

        settings.setLoadWithOverviewMode(true);

        // Returning false from shouldOverrideUrlLoading keeps link navigation inside this WebView
        // instead of handing it to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mScrollView.setVisibility(View.VISIBLE);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At full progress the animation plays unless the URL is about:blank or empty, so
                // blanking the old view before it is replaced triggers nothing.
                if (newProgress == 100) {
                    if (!view.getUrl().equals("about:blank") && !view.getUrl().equals("")) {
                        Utils.showAnim(LookWebActivity.this, mImgAnim, null);
                    }
                }
            }
        });
        setUrl();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Mode 0, and any value other than 1 to 4, changes nothing. Mode 1 shows the category buttons
     * and takes the title and url from the serialized "articleInfo" extra; modes 2 and 4 take the
     * url extra and mode 3 uses a fixed URL. The local articleInfo in mode 1 hides the field.
     */
    private void setUrl() {
        direction = getIntent().getIntExtra("direction", 0);
        switch (direction) {
            case 0:
                break;
            case 1:
                ly_article.setVisibility(View.VISIBLE);
                ArticleInfo articleInfo = (ArticleInfo) getIntent().getSerializableExtra("articleInfo");
                tvTitle.setText(articleInfo.getName());
                url = articleInfo.getUrl();
                break;
            case 2:
                tvTitle.setText("商家官网");
                url = getIntent().getStringExtra("url");
                break;
            case 3:
                tvTitle.setText("邀请好友");
                url = "http://www.baidu.com";
                break;
            case 4:
                tvTitle.setText("首页广告");
                url = getIntent().getStringExtra("url");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // One result intent is shared by the branches that return a "pid" or "articleType" to the
        // caller.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.mTitleLayout1:
                // Tapping the current tab does nothing, which avoids reloading or refetching the
                // same list.
                if (curPage != 1) {
                    curPage = 1;
                    setCurPage(curPage);
                }
                break;
            case R.id.mTitleLayout2:
                if (curPage != 2) {
                    curPage = 2;
                    setCurPage(curPage);
                }
                break;
            case R.id.mTitleLayout3:
                if (curPage != 3) {
                    curPage = 3;
                    setCurPage(curPage);
                }
                break;

            case R.id.mLyShare:
                initShareDialog();
                break;
            case R.id.mLyBack:
                finish();
                break;
            // Each category button sets LookFragment.type to 1, returns its own pid code to the
            // caller with RESULT_OK and closes this screen.
            case R.id.btn_article_cglz:
                LookFragment.type = 1;
                intent.putExtra("pid", "cglz");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.btn_article_mrbk:
                LookFragment.type = 1;
                intent.putExtra("pid", "mrbk");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.btn_article_ysbj:
                LookFragment.type = 1;
                intent.putExtra("pid", "ysbj");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.btn_article_shjd:
                LookFragment.type = 1;
                intent.putExtra("pid", "shjd");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.btn_article_ymkj:
                LookFragment.type = 1;
                intent.putExtra("pid", "ymkj");
                setResult(RESULT_OK, intent);
                finish();
                break;
            // The category label maps class ids "12" to "16" to the same pid codes as the buttons,
            // in button order. An empty class id returns "ymkj", and any other non-empty id
            // returns RESULT_OK with no pid.
            case R.id.mTvArticleType:
                LookFragment.type = 1;
                if (!TextUtils.isEmpty(articleInfo.getClassid())) {
                    if ("12".equals(articleInfo.getClassid())) {
                        intent.putExtra("pid", "cglz");
                    }
                    if ("13".equals(articleInfo.getClassid())) {
                        intent.putExtra("pid", "mrbk");
                    }
                    if ("14".equals(articleInfo.getClassid())) {
                        intent.putExtra("pid", "ysbj");
                    }
                    if ("15".equals(articleInfo.getClassid())) {
                        intent.putExtra("pid", "shjd");
                    }
                    if ("16".equals(articleInfo.getClassid())) {
                        intent.putExtra("pid", "ymkj");
                    }
                } else {
                    intent.putExtra("pid", "ymkj");
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
            // For adtop, wxtype "1" reports the click and opens the ad URL with ACTION_VIEW.
            // wxtype "2" shows the image at that URL in the overlay, or hides the overlay when the
            // URL is empty.
            case R.id.mTvAd1Gz:
                if (adtop != null && adtop.getWxtype() != null) {
                    if ("1".equals(adtop.getWxtype())) {
                        readSpreadClick(adtop.getSpreadid());
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri url_admiddle = Uri.parse(adtop.getUrl());
                        intent.setData(url_admiddle);
                        startActivity(intent);
                    }

                    if ("2".equals(adtop.getWxtype())) {
                        if (adtop.getUrl() != null && !"".equals(adtop.getUrl())) {
                            mLyQcode.setVisibility(View.VISIBLE);
                            GlideUtil.loadImage(this, adtop.getUrl(), mImgQcode);
                        } else {
                            mLyQcode.setVisibility(View.GONE);
                        }
                    }
                }
                break;

            case R.id.mViewZan:
                addGoodNum();
                break;
            // The middle and bottom ads are handled alike: ignored when null, otherwise reported
            // through readSpreadClick and opened with ACTION_VIEW.
            case R.id.mImgAd2:
                if (admiddle == null) {
                    break;
                }
                readSpreadClick(admiddle.getSpreadid());
                intent.setAction(Intent.ACTION_VIEW);
                Uri url_admiddle = Uri.parse(admiddle.getUrl());
                intent.setData(url_admiddle);
                startActivity(intent);
                break;
            // Opens search as type 5 with request code 10087 and no transition animation;
            // onActivityResult handles that code.
            case R.id.mLySearch:
                Intent mTtSearch = new Intent(this, HistorySearchActivity.class);
                mTtSearch.putExtra("type", 5);
                startActivityForResult(mTtSearch, 10087);
                overridePendingTransition(0, 0);
                break;
            // Returns the current list type to the caller and sets LookFragment.type to 0.
            case R.id.mTvMore:
                intent.putExtra("articleType", currentType);
                LookFragment.type = 0;
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.mBtnUserPm:
                Intent mItPm = new Intent(this, RanKingActivity.class);
                startActivity(mItPm);
                overridePendingTransition(0, 0);
                break;
            // MainMoneyActivity.code is a static value, so it is set before starting the activity,
            // which can then read it; this screen then closes.
            case R.id.mBtnUserMian:
                Intent mTtUserMain = new Intent(this, MainMoneyActivity.class);
                MainMoneyActivity.code = "to_mine_frag";
                startActivity(mTtUserMain);
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.mRlyAd3:
                if (adfoot == null) {
                    break;
                }
                readSpreadClick(adfoot.getSpreadid());
                intent.setAction(Intent.ACTION_VIEW);
                Uri url_adfoot = Uri.parse(adfoot.getUrl());
                intent.setData(url_adfoot);
                startActivity(intent);
                break;
            case R.id.mImgCloseQcode:
                mLyQcode.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When search returns RESULT_OK, this screen passes RESULT_OK back to its own caller
        // without data and closes; other request codes fall through to super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10087:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * showShare
     */
    private void initShareDialog() {
        // Nothing opens until readDetail has supplied shareInfo; the extra text passed to the
        // dialog is empty.
        if (shareInfo != null) {
            String sm = "";
            ShareDialog shareDialog = new ShareDialog(this, shareInfo, sm, new ShareDialog.OnShareListerner() {
                @Override
                public void onShare(String equipName) {
                    // Only the WEIXIN_CIRCLE channel plays the animation and reports the share
                    // through readShareSuccess, which may grant a reward; other channels only show
                    // the success toast.
                    if ("WEIXIN_CIRCLE".equals(equipName)) {
                        Utils.showAnim(LookWebActivity.this, mImgAnim, null);
                        readShareSuccess();
                    } else {
                        showCustomToast(1, "分享成功！", null);
                    }
                }
            });
            // The dialog sits at the bottom at full width and closes on a touch outside it.
            Window window = shareDialog.getWindow();
            window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // The current WebView has its child views removed and is destroyed before super.onDestroy;
        // views replaced by in-place reloads were already removed from mLyWeb.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }

        // Clears Glide's memory cache and requests a garbage collection as the screen closes.
        Glide.get(this).clearMemory();
        System.gc();
        super.onDestroy();
    }
}

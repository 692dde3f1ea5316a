/*
 * Shows a paged, searchable list of the signed-in user's indirect friends, fetched from a remote
 * endpoint with Volley and shown in an XListView. onCreate reads two counts from the launching
 * Intent, builds the views and popup menu, then requests page one with no keyword. Each request
 * posts the user id, the "indire" type, the keyword, pageindex and pagesize. On a non-empty reply,
 * page one gets a new adapter, later pages are appended to the existing one, and pageindex then
 * advances. Search and refresh reset pageindex to 1, load-more keeps it, and onLoad ends the
 * list's loading state after every reply, error or not.
 */
package com.velrorel.wsh.mall.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.markmao.pulltorefresh.widget.XListView;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.other.ShoutudiActivity;
import com.velrorel.wsh.mall.adapter.QzZjAndJjhyAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QzJjfriendActivity extends AutoLayoutActivity implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * One-based page to request next; it is incremented only after a non-empty page arrives, so an
     * empty or failed reply leaves it pointing at the same page.
     */
    private int pageindex = 1;
    /**
     * Rows per page; the less-than-10 check in the reply handler uses the same number to tell that
     * the first page was also the last.
     */
    private int pagesize = 10;
    private XListView mXListView;
    private String indirectnum;
    private String indirectgznum;
    private QzZjAndJjhyAdapter mAdapter;
    private TextView mTitleTV,qz_zjorjj;
    private HandyMenuPopupWindow mMorePopupWindow;
    private RelativeLayout qz_mMoreIV2;
    /**
     * Holds only the page most recently parsed; the rows shown so far accumulate in the adapter's
     * own arrayList.
     */
    private ArrayList<Object> qzjjhyList = new ArrayList<Object>();

    private EditText tv_content_search_goods;
    /**
     * When true, a page-one request keeps the list visible instead of hiding it; it is cleared at
     * the end of every parsed reply.
     */
    boolean isRefresh = false;
    private TextView mine_qz_zjhyrsxs, mine_qz_yjgzrs;
    private View quanzi_zwxx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_qz_zjfriend);
        // Either extra may be absent; initView then shows "0" in its place.
        indirectnum = getIntent().getStringExtra("indirectnum");
        indirectgznum = getIntent().getStringExtra("indirectgznum");
        // initView must run before the first request, because the reply handler uses mXListView
        // and quanzi_zwxx.
        initView();
        initPopupWindow();
        getQzJjhyData("");
    }

    /**
     * An empty keywords string asks for the unfiltered list; the reply decides whether rows
     * replace the list (page one) or are appended (later pages).
     */
    private void getQzJjhyData(String keywords) {
        showProgressDialog();
        // A fresh first page hides the old list while loading; it becomes visible again only when
        // a non-empty page arrives.
        if (pageindex == 1 && !isRefresh) {
            mXListView.setVisibility(View.GONE);
        }
        // With no signed-in user, an empty user id is sent.
        String userid = "";
        if (MyApp.userInfo != null && !TextUtils.isEmpty(MyApp.userInfo.getId())) {
            userid = MyApp.userInfo.getId();
        }
        Map<String, String> map = HttpParamsMapUtils.getFriendList(userid, "indire",keywords , pageindex, pagesize);
        HTTPUtils.postVolley(QzJjfriendActivity.this, "http://shop-api.example/index.php/App/UserCircle/", map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                onLoad();
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                // A reply that fails the JSON check gets the same toast as a network error.
                if (JsonParser.isValidJsonWithSimpleJudge(response)) {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A result code other than success shows the server's own message and leaves
                    // the list untouched.
                    if (!jsonObj.optString(JsonParser.JSON_CODE).equals(
                            JsonParser.JSON_SUCCESS)) {
                        showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                    } else {
                        // Example: page one returns 7 rows, so load-more is switched off (7 < 10),
                        // a new adapter is set and pageindex becomes 2. If page one returns 10
                        // rows, load-more stays on, and a next page of 3 rows is appended, leaving
                        // pageindex at 3.
                        qzjjhyList = JsonParser.getFriendList(response);
                        if (qzjjhyList != null) {
                            if (qzjjhyList.size() > 0) {
                                mXListView.setPullLoadEnable(true);
                                mXListView.setVisibility(View.VISIBLE);
                                quanzi_zwxx.setVisibility(View.GONE);
                                if (pageindex == 1) {
                                    if(qzjjhyList.size() < 10){
                                        mXListView.setPullLoadEnable(false);
                                    }
                                    // A new adapter drops rows from any earlier search or refresh.
                                    mAdapter = new QzZjAndJjhyAdapter(QzJjfriendActivity.this,qzjjhyList);
                                    mAdapter.notifyDataSetChanged();
                                    mXListView.setAdapter(mAdapter);
                                } else {
                                    // Later pages extend the adapter's list in place, so earlier
                                    // rows stay visible.
                                    mAdapter.arrayList.addAll(qzjjhyList);
                                    mAdapter.notifyDataSetChanged();
                                }
                                pageindex++;
                            } else {
                                // An empty page ends paging; the empty-state view is shown only
                                // for page one, while later pages get a "no more data" toast.
                                mXListView.setPullLoadEnable(false);
                                quanzi_zwxx.setVisibility(pageindex == 1 ? View.VISIBLE : View.GONE);
                                if (pageindex != 1) {
                                    showCustomToast(0,"无更多数据！", null);
                                }
                            }
                        } else {
                            // A null parse result changes nothing on screen; only pages after the
                            // first get a toast.
                            if (pageindex != 1) {
                                showCustomToast(0,"无更多数据！", null);
                            }
                        }
                    }
                } else {
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }
                if (isRefresh) {
                    isRefresh = false;
                }
                onLoad();
            }
        });

    }

    public void initView() {
        findViewById(R.id.mZjhyBackIV).setOnClickListener(QzJjfriendActivity.this);
        mTitleTV = (TextView) findViewById(R.id.mTitleTV);
        mTitleTV.setText("间接好友");
        qz_zjorjj = (TextView)findViewById(R.id.qz_zjorjj);
        qz_zjorjj.setText("间接好友");
        findViewById(R.id.mZjhyMoreLayout).setOnClickListener(QzJjfriendActivity.this);
        qz_mMoreIV2 = (RelativeLayout) findViewById(R.id.mZjhyMoreLayout);
        findViewById(R.id.quanzi_datekdqz_rightjtIM).setOnClickListener(this);
        mine_qz_zjhyrsxs = (TextView) findViewById(R.id.mine_qz_zjhyrsxs);
        mine_qz_yjgzrs = (TextView) findViewById(R.id.mine_qz_yjgzrs);

        // Missing counts fall back to zero, so the header never shows a blank value.
        if (indirectnum != null) {
            mine_qz_zjhyrsxs.setText(indirectnum);
        } else {
            mine_qz_zjhyrsxs.setText("0");
        }
        if (indirectgznum != null) {
            mine_qz_yjgzrs.setText("已经关注" + indirectgznum + "人");
        } else {
            mine_qz_yjgzrs.setText("已经关注0人");
        }

        tv_content_search_goods = (EditText) findViewById(R.id.qz_tv_content_search_goods);
        findViewById(R.id.tv_qz_search).setOnClickListener(this);
        quanzi_zwxx = findViewById(R.id.quanzi_zwxx);

        mXListView = (XListView) findViewById(R.id.qz_zjhy_ListView);
        // Only load-more is enabled at start; pull-down refresh is switched off.
        mXListView.setPullRefreshEnable(false);
        mXListView.setPullLoadEnable(true);
        mXListView.setAutoLoadEnable(true);
        mXListView.setXListViewListener(this);
        mXListView.setRefreshTime(getTime());
    }

    /**
     * Builds the "more" menu with four entries, each handing navigation to a Utils helper.
     */
    private void initPopupWindow() {
        mMorePopupWindow = new HandyMenuPopupWindow(this);
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                Utils.toHome(QzJjfriendActivity.this);
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_mine_qz_my, "我的", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                Utils.toMine(QzJjfriendActivity.this);
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_mine_qz_msg, "消息", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                Utils.toMessage(QzJjfriendActivity.this);
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                Utils.toHelp(QzJjfriendActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mZjhyBackIV:
                QzJjfriendActivity.this.finish();
                break;
            case R.id.mZjhyMoreLayout:
                // Drops the popup below the "more" layout that was tapped.
                mMorePopupWindow.showAsDropDown(qz_mMoreIV2);
                break;
            case R.id.quanzi_datekdqz_rightjtIM:
                startActivity(new Intent(QzJjfriendActivity.this, ShoutudiActivity.class));
                break;
            case R.id.tv_qz_search:
                // Searching restarts at page one with the box's current text, so the reply builds
                // a new adapter and earlier rows are discarded.
                qzjjhyList = new ArrayList<Object>();
                pageindex = 1;
                getQzJjhyData(tv_content_search_goods.getText().toString());
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Both branches restart at page one; an empty box requests the unfiltered list.
        if (tv_content_search_goods.getText().toString().equals("")){
            pageindex = 1;
            getQzJjhyData("");
        }else {
            qzjjhyList = new ArrayList<Object>();
            pageindex = 1;
            getQzJjhyData(tv_content_search_goods.getText().toString());
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more requests the current pageindex with whatever text the box holds now, so
        // editing the box without searching changes the filter applied to appended pages.
        if (tv_content_search_goods.getText().toString().equals("")){
            getQzJjhyData("");
        }else {
            getQzJjhyData(tv_content_search_goods.getText().toString());
        }
    }

    /**
     * Ends both the refresh and load-more indicators and stamps the current time, so the list can
     * accept the next gesture.
     */
    private void onLoad() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        mXListView.setRefreshTime(getTime());
    }

    private String getTime() {
        // Month-day and hour:minute label shown as the list's last refresh time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm",
                Locale.CHINA);
        return dateFormat.format(new Date());
    }

}

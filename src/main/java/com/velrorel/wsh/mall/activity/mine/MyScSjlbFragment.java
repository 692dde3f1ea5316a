/*
 * Shows the signed-in user's collected shops as a paged list that grows through load-more.
 * findViews wires the list and fires the first request. getcollectShopData posts the user id, the
 * shared search text from MyCollecttionGoodsListActivity, pageindex and pagesize; its callbacks
 * either build a new adapter on page 1 or append to the existing one, then advance pageindex. A
 * "splb_tofragment" broadcast for tab 2, or onRefresh, resets to page 1 and reloads, with
 * isRefresh deciding whether the old rows stay visible meanwhile.
 */
package com.velrorel.wsh.mall.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.markmao.pulltorefresh.widget.XListView;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.MainActivity;
import com.velrorel.wsh.mall.adapter.ShangjiaListAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyScSjlbFragment extends Fragment implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * Set in onCreateView and used for toasts, adapter context and navigation; the cast throws
     * ClassCastException if the host is not an AutoLayoutActivity.
     */
    private AutoLayoutActivity activity;
    View mBaseView;
    XListView mXListView;
    private LinearLayout mNoGoodLayout;

    /**
     * This is the 1-based page sent with each request. It rises only after a non-empty page
     * arrives, so a failed or empty load asks for the same page again on the next load-more.
     */
    private int pageindex = 1;
    /**
     * This is sent as the page size; the page-1 check against 10 in onResponse matches this value.
     */
    private int pagesize = 10;

    /**
     * Holds only the most recently received page; the adapter's arrayList is what accumulates rows
     * across pages.
     */
    private ArrayList<Object> scShopList = new ArrayList<>();
    private ShangjiaListAdapter mshangjiaListAdapter;
    String method;
    MyCollecttionGoodsListActivity mgl;

    /**
     * True while a refresh request is in flight: it keeps the list visible during the page-1
     * reload and makes onRefresh ignore repeats. Every callback path clears it.
     */
    boolean isRefresh = false;

    public static MyScSjlbFragment newInstance(String method) {
        MyScSjlbFragment fragment = new MyScSjlbFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on the host activity here and removed in onDestroy, so the receiver lives
        // exactly as long as the fragment instance.
        IntentFilter filter = new IntentFilter("splb_tofragment");
        // 注册广播
        getActivity().registerReceiver(msgReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must stay paired with onCreate, since unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        getActivity().unregisterReceiver(msgReceiver);
    }

    /**
     * 自定义广播接收器
     */
    private BroadcastReceiver msgReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("splb_tofragment")) {
                // Defaults to 2, so a broadcast without the extra also reloads this shop list.
                int curTab = intent.getIntExtra("curTab", 2);
                if (curTab == 2) {
                    // 更新UI
                    scShopList = new ArrayList<>();
                    // Page 1 makes the reply replace the adapter instead of appending, and because
                    // isRefresh is false the list is hidden until it arrives.
                    pageindex = 1;
                    getcollectShopData();
                }

            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (AutoLayoutActivity) getActivity();
        mBaseView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mysc, null);
        findViews();
        return mBaseView;
    }

    private void findViews() {
        mXListView = (XListView) mBaseView.findViewById(R.id.myscXListView);
        mNoGoodLayout = (LinearLayout) mBaseView.findViewById(R.id.mNoGoodLayout);
        (mBaseView.findViewById(R.id.mGoGuangguangTV)).setOnClickListener(this);
        // Pull-down refresh is off; paging is driven by load-more at the bottom.
        mXListView.setPullRefreshEnable(false);
        mXListView.setPullLoadEnable(true);
        mXListView.setXListViewListener(this);
        mXListView.setRefreshTime(getTime());

        // Loads with the current pageindex, which is 1 for a new fragment.
        getcollectShopData();
    }

    /**
     * 获取收藏商家列表
     */
    private void getcollectShopData() {
        // Hidden before every request; the callbacks decide whether to show it again.
        mNoGoodLayout.setVisibility(View.GONE);
        if (pageindex == 1 && !isRefresh) {
            mXListView.setVisibility(View.GONE);
        }
        Map<String, String> map;
        String userid = "";
        // With no user or an empty id, userid stays empty and is still sent.
        if (MyApp.userInfo != null && !TextUtils.isEmpty(MyApp.userInfo.getId())) {
            userid = MyApp.userInfo.getId();
        }
        map = HttpParamsMapUtils.getShopCollectList(userid, MyCollecttionGoodsListActivity.searchContent, pageindex, pagesize);
        HTTPUtils.postVolley(getActivity(), "http://shop-api.example/index.php/App/UserCollect/", map, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                // Because scShopList holds the last page received, a failure after a successful
                // page keeps the empty layout hidden.
                if (scShopList != null && scShopList.size() > 0) {
                    mNoGoodLayout.setVisibility(View.GONE);
                } else {
                    mNoGoodLayout.setVisibility(View.VISIBLE);
                }
                activity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                isRefresh = false;
                // Called on every outcome so the list's header and footer spinners stop.
                onLoad();
            }

            @Override
            public void onResponse(String arg0) {
                // Handles three failure levels: text that fails the quick JSON check, text that
                // fails to parse (no toast here), and a parsed reply whose code is not the success
                // code, which shows the server's message.
                if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(arg0);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        isRefresh = false;
                        onLoad();
                        return;
                    }
                    if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                        mNoGoodLayout.setVisibility(View.VISIBLE);
                        if (activity != null) {
                            activity.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                        }
                    } else {
                        scShopList = JsonParser.getShopCollectList(arg0);
                        if (scShopList != null) {
                            if (scShopList.size() > 0) {
                                mXListView.setVisibility(View.VISIBLE);
                                mXListView.setPullLoadEnable(true);
                                if (pageindex == 1) {
                                    // A first page shorter than 10 means nothing follows, so
                                    // load-more is switched off. For example, 7 shops give 7 rows
                                    // and no footer, while exactly 10 leaves load-more on.
                                    if (scShopList.size() < 10) {
                                        mXListView.setPullLoadEnable(false);
                                        mshangjiaListAdapter = new ShangjiaListAdapter(activity, scShopList);
                                        mXListView.setAdapter(mshangjiaListAdapter);
                                    } else {
                                        mshangjiaListAdapter = new ShangjiaListAdapter(activity, scShopList);
                                        mXListView.setAdapter(mshangjiaListAdapter);
                                    }
                                } else {
                                    // Appends into the adapter's own list, relying on the adapter
                                    // built for page 1.
                                    mshangjiaListAdapter.arrayList.addAll(scShopList);
                                    mshangjiaListAdapter.notifyDataSetChanged();
                                }
                                // After pages 1 and 2 succeed, this leaves pageindex at 3 for the
                                // next load-more.
                                pageindex++;
                            } else {
                                // An empty page ends paging; the empty layout shows only on page
                                // 1, otherwise the loaded rows stay.
                                mXListView.setPullLoadEnable(false);
                                mNoGoodLayout.setVisibility(pageindex == 1 ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            // A null parse result toasts "no more data" on later pages and changes
                            // nothing on page 1.
                            if (pageindex != 1) {
                                activity.showCustomToast(2, "无更多数据！", null);
                            }
                        }

                    }
                } else {

                    if (activity != null) {
                        activity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                    }
                }

                if (isRefresh) {
                    isRefresh = false;
                }
                onLoad();
            }
        });


    }

    private String getTime() {
        // Produces month-day hour:minute text for the list's last-refresh label.
        SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return mDateFormat.format(new Date());
    }

    @Override
    public void onRefresh() {
        // A second refresh while one is pending is dropped.
        if (!isRefresh) {
            pageindex = 1;
            isRefresh = true;
            getcollectShopData();
        }
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last one loaded, since pageindex was advanced on success.
        getcollectShopData();
    }

    private void onLoad() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        mXListView.setRefreshTime(getTime());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.mGoGuangguangTV:
                MainActivity.fragmentTag = 0;
                Intent intent = new Intent(activity, MainActivity.class);
                // CLEAR_TOP removes activities above an existing MainActivity; finish with a zero
                // transition then closes this screen without animation.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                activity.finish();
                activity.overridePendingTransition(0, 0);
                break;

            default:
                break;
        }
    }
}

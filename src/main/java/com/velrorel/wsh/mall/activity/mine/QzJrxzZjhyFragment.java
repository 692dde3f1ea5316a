/*
 * Shows a paged list of the friends added on the current day, fetched by POST from the UserCircle
 * endpoint. onCreateView inflates the layout, and findViews wires up the XListView and fires the
 * first request. Later pages come from onLoadMore, and a refresh restarts at page one. Each
 * successful response either builds a fresh QzJrxzAdapter (page one) or appends to the existing
 * one; pageindex then advances and onLoad stops the list's loading indicators. pageindex and
 * isRefresh are shared by the list callbacks and the network callback, and their values decide
 * whether a result replaces or extends the list.
 */
package com.velrorel.wsh.mall.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.markmao.pulltorefresh.widget.XListView;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.adapter.QzJrxzAdapter;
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

/**
 * 圈子里今日新增的好友列表 Fragment
 */
public class QzJrxzZjhyFragment extends Fragment implements
        XListView.IXListViewListener {
    /**
     * Set in onCreateView by casting the host. The host must be an AutoLayoutActivity or that cast
     * throws ClassCastException. It supplies the progress dialog and the toasts.
     */
    AutoLayoutActivity activity;
    View mBaseView;
    XListView mXListView;

    /**
     * Empty-state layout, made visible only when the first page comes back with zero rows.
     */
    private RelativeLayout jrxz_zjhy_zwxx;


    /**
     * 1-based page number sent with each request. It advances only after a non-empty page, so an
     * error or empty result leaves it unchanged and the next load asks for the same page again.
     */
    private int pageindex = 1;
    private int pagesize = 10;
    private String keywords = "";
    /**
     * Holds only the most recently parsed page. The accumulated rows live in mAdapter.arrayList.
     */
    private ArrayList<Object> zjhyList = new ArrayList<Object>();

    /**
     * Created when page one arrives. Later pages append to it, so a page above one must never be
     * handled before it exists.
     */
    private QzJrxzAdapter mAdapter;
    /**
     * Set by onRefresh and cleared once the response or error arrives. While true, a first-page
     * load keeps the list visible instead of hiding it.
     */
    boolean isRefresh = false;// 是否正在刷新 true 刷新中 false 结束刷新

    String method;

    public static QzJrxzZjhyFragment newInstance(String method) {
        QzJrxzZjhyFragment fragment = new QzJrxzZjhyFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (AutoLayoutActivity) getActivity();
        // Inflated without a parent, so the root's layout_ attributes are not resolved against
        // container.
        mBaseView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_myqz, null);
        findViews();
        return mBaseView;
    }

    private void findViews() {
        mXListView = (XListView) mBaseView.findViewById(R.id.mqzXListView);
        jrxz_zjhy_zwxx = (RelativeLayout) mBaseView.findViewById(R.id.jrzrxz_zjjjhy_zwxx);
        mXListView.setPullRefreshEnable(false);// 关闭刷新
        mXListView.setPullLoadEnable(true);// 加载更多
        // 设置监听器
        mXListView.setXListViewListener(this);
        mXListView.setRefreshTime(getTime());
        // The first load sends today's date as yyyy-MM-dd, so the list covers the day the screen
        // was opened.
        getQzJrxzZjhyData(getTime2());
    }

    // 获取数据
    private void getQzJrxzZjhyData(String data) {
        // The dialog is shown for every request and dismissed in both callbacks.
        activity.showProgressDialog();
        // On a first-page load that is not a refresh, the list is hidden until a non-empty page
        // makes it visible. If that page is empty, the list stays hidden and the empty view shows
        // instead.
        if (pageindex == 1 && !isRefresh) {
            mXListView.setVisibility(View.GONE);
        }
        // Falls back to an empty user id when nobody is logged in or the id is blank; the request
        // is still sent.
        String userid = "";
        if (MyApp.userInfo != null && !TextUtils.isEmpty(MyApp.userInfo.getId())) {
            userid = MyApp.userInfo.getId();
        }
        // Parameters in order: user id, date, the fixed "dire", keyword (empty), page number, and
        // page size.
        Map<String, String> map = HttpParamsMapUtils.getFriendDayList(userid, data, "dire", keywords, pageindex, pagesize);
        HTTPUtils.postVolley(getActivity(), "http://app.example/index.php/App/UserCircle/",
                map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                activity.dismissProgressDialog();
                if (activity != null)
                    activity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                isRefresh = false;
                onLoad();
            }

            @Override
            public void onResponse(String response) {
                if (activity != null)
                    activity.dismissProgressDialog();
                // A cheap validity check runs first. A JSONException still leaves jsonObj null,
                // which gets the same message as a network failure.
                if (JsonParser.isValidJsonWithSimpleJudge(response)) {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonObj == null) {
                        if (activity != null)
                            activity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                    } else if (!jsonObj.optString(JsonParser.JSON_CODE).equals(
                            JsonParser.JSON_SUCCESS)) {
                        if (activity != null) {
                            activity.showCustomToast(0,
                                    jsonObj.optString(JsonParser.JSON_MSG), null);
                        }
                    } else {
                        // Replaces the field with just this page. A null result means parsing
                        // failed, and zero rows means no data.
                        zjhyList = JsonParser.getFriendDayList(response);
                        if (zjhyList != null) {
                            if (zjhyList.size() > 0) {
                                mXListView.setPullLoadEnable(true);
                                mXListView.setVisibility(View.VISIBLE);
                                if (pageindex == 1) {
                                    // A first page shorter than 10 rows means there is nothing
                                    // further. For example, 7 rows disables load-more and the
                                    // adapter shows those 7. The 10 is a literal and must match
                                    // pagesize.
                                    if (zjhyList.size() < 10) {
                                        mXListView.setPullLoadEnable(false);
                                    }
                                    mAdapter = new QzJrxzAdapter(getActivity(), zjhyList);
                                    mXListView.setAdapter(mAdapter);
                                } else {
                                    mXListView.setPullLoadEnable(true);
                                    // Later pages are appended to the adapter's own list, then the
                                    // view is notified. The first page's rows are not fetched
                                    // again.
                                    mAdapter.arrayList.addAll(zjhyList);
                                    mAdapter.notifyDataSetChanged();
                                }
                                // For example, after a full first page of 10 rows pageindex
                                // becomes 2, which the next onLoadMore sends.
                                pageindex++;
                            } else {
                                // An empty page ends paging. On page one, the empty-state layout
                                // also appears.
                                mXListView.setPullLoadEnable(false);
                                if (pageindex == 1)
                                    jrxz_zjhy_zwxx.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A null parse result shows "no more data" only beyond page one. On
                            // page one nothing is shown.
                            if (pageindex != 1) {
                                if (activity != null)
                                    activity.showCustomToast(0,
                                            "无更多数据！", null);
                            }
                        }
                    }
                } else {
                    if (activity != null)
                        activity.showCustomToast(0, "不知怎的，网络君开小差去了~",
                                null);
                }
                // Cleared whatever the outcome, so the next pull can start a new refresh.
                if (isRefresh) {
                    isRefresh = false;
                }
                // Runs on every response path, so both indicators stop and the refresh label
                // updates.
                onLoad();
            }
        });
    }

    /**
     * Month-day hour:minute label shown as the list's last refresh time, using the device clock
     * and default time zone.
     */
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
                Locale.CHINA);
        return format.format(new Date());
    }

    /**
     * Date in yyyy-MM-dd form sent as the request's date parameter, so the day follows the device
     * clock.
     */
    private String getTime2() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
                Locale.CHINA);
        return format.format(new Date());
    }

    /**
     * Ignored while a refresh is already in flight. Otherwise it resets to page one, so the
     * response rebuilds the adapter rather than appending.
     */
    @Override
    public void onRefresh() {
        // 执行刷新请求
        if (!isRefresh) {
            pageindex = 1;
            isRefresh = true;
            getQzJrxzZjhyData(getTime2());
        }

    }

    /**
     * Requests whatever pageindex currently holds. Unlike onRefresh, it has no in-flight guard.
     */
    @Override
    public void onLoadMore() {
        // 执行加载更多请求
        getQzJrxzZjhyData(getTime2());
    }

    /**
     * Called from both network callbacks to end whichever indicator the list started.
     */
    private void onLoad() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        mXListView.setRefreshTime(getTime());
    }
}

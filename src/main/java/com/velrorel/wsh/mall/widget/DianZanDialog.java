/*
 * A point-of-sale style dialog that lists people in a pull-to-refresh grid, loaded page by page
 * from a web service using the current user id and shopid. getGoodsList blocks pulling while a
 * request is pending. On success it replaces or extends goodsList, and it re-enables pull-from-end
 * only when a full page came back. The adapter receives mHandler, and a Msg_DianZan message on it
 * closes the dialog. For mTag 1 with a positive prizetotal, it closes the dialog and then shows a
 * ChouJiang dialog after a short delay. The close image dismisses the dialog and calls onQx on the
 * listener.
 */
package com.velrorel.wsh.mall.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.adapter.DianZanAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.ServePerson;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞弹窗
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class DianZanDialog extends DialogFragment implements View.OnClickListener {
    public interface OnMysclbListene {
        void onQx();
    }

    private OnMysclbListene listener;
    private AutoLayoutActivity context;
    ArrayList<ServePerson> list;
    private DianZanAdapter goodsAdapter;
    private ArrayList<ServePerson> goodsList = new ArrayList<>();
    ServePerson cartInfoJia;
    boolean mIsLargeLayout;


    private String shopid;

    private int mTag;//0 是点赞 1 爆的点赞
    // Parsed with Integer.valueOf in the handler, so it must be empty or a decimal integer; any
    // other text throws NumberFormatException.
    private String prizetotal;
    private String musicurl;
    private PullToRefreshGridView goodsGridview;
    View inflate;
    // The next page to request, starting at 1; it advances only after a full page arrives.
    int curPage = 1;
    // Page size sent to the server; the full-page test in onResponse compares against the literal
    // 10, which equals this value.
    int pageNum = 10;
    private String mOrderId;

    // Created when the field is initialized, so it is bound to the looper of the thread that
    // constructs the dialog.
    MyHandle mHandler = new MyHandle(this);
    public static final int Msg_DianZan = 0;

    public DianZanDialog(AutoLayoutActivity context, String prizetotal, String musicurl, String shopid, String orderId, int tag) {
        this.context = context;
        this.prizetotal = prizetotal;
        this.musicurl = musicurl;
        this.shopid = shopid;
        this.mOrderId = orderId;
        this.mTag = tag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initGridView looks up the grid through it.
        inflate = inflater.inflate(R.layout.layout_dialog_dianzan, null);
        // Decides later whether ChouJiang is shown as a dialog or added as a fragment.
        mIsLargeLayout = context.getResources().getBoolean(R.bool.large_layout);

        ImageView mgbIV = (ImageView) inflate.findViewById(R.id.dzc);
        mgbIV.setOnClickListener(this);
        // The grid and adapter must exist before getGoodsList, which changes the grid's mode and
        // is answered through goodsGridview and goodsAdapter.
        initGridView();
        getGoodsList();

        // The request is asynchronous, so these lines run before any response and only bind the
        // still-empty list to the adapter.
        curPage = 1;
        goodsAdapter.setData(goodsList);

        initIndicator();
        return inflate;
    }


    private void initGridView() {

        goodsGridview = (PullToRefreshGridView) inflate.findViewById(R.id.ShopGridViewdpgoodsgfq);
        //列表适配器 添加数据
        goodsAdapter = new DianZanAdapter(context, goodsList,mHandler,mOrderId);
        goodsGridview.setAdapter(goodsAdapter);

        // Only pulling from the end is enabled, so in practice the user can only load more, not
        // refresh.
        goodsGridview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        goodsGridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                String label = DateUtils.formatDateTime(context,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Resetting to page 1 makes the next response replace goodsList instead of
                // appending to it.
                curPage = 1;
                goodsAdapter.setData(goodsList);
                getGoodsList();//刷新内容
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                String label = DateUtils.formatDateTime(context,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Requests the page curPage points at, which the last full page already advanced.
                getGoodsList();//加载更多

            }
        });
    }

    /**
     * 获取点赞列表
     **/
    private void getGoodsList() {
        // Pulling is disabled while the request is pending, so a second pull cannot send a
        // duplicate request for the same page. If shopid or the user id is empty, no request is
        // sent and the grid stays disabled.
        goodsGridview.setMode(PullToRefreshBase.Mode.DISABLED);

        if ((!TextUtils.isEmpty(shopid)) && (!TextUtils.isEmpty(MyApp.userInfo.getId()))) {
            // The request carries the user id, shop id, current page and page size.
            Map<String, String> map = HttpParamsMapUtils.DianZanList(MyApp.userInfo.getId(), shopid, curPage, pageNum);
            HTTPUtils.postVolley(context, "http://app.example//index.php/App/UserShopService/", map, new VolleyListener() {
                private JSONObject jsonObj;

                @Override
                public void onErrorResponse(VolleyError arg0) {
                    // Ends the pull animation whether the request failed or succeeded.
                    goodsGridview.onRefreshComplete();

                    if (context != null)
                        context.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }

                @Override
                public void onResponse(String arg0) {

                    goodsGridview.onRefreshComplete();

                    // Bodies that fail the simple JSON check are ignored, apart from stopping the
                    // refresh animation.
                    if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {

                        try {
                            jsonObj = new JSONObject(arg0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A code other than JSON_SUCCESS shows the server's message and leaves the
                        // list unchanged.
                        if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                            if (context != null)
                                context.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                        } else {


                            Map<String, Object> listmap = JsonParser.DianZanList(arg0);
                            ArrayList<ServePerson> list = (ArrayList<ServePerson>) listmap.get("data");
                            if (list != null && list.size() > 0) {

                                // Page 1 replaces the list and later pages append to it. For
                                // example, a first page of 10 sets goodsList to 10 entries,
                                // enables pull-from-end and moves curPage to 2. A pull-up that
                                // returns 4 entries grows the list to 14, disables pulling and
                                // leaves curPage at 2.
                                if (curPage == 1) {

                                    goodsList = list;
                                } else {

                                    goodsList.addAll(list);
                                }
                                goodsAdapter.setData(goodsList);

                                if (list.size() < 10) {
                                    goodsGridview.setMode(PullToRefreshBase.Mode.DISABLED);
                                } else {
                                    goodsGridview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                                    curPage++;
                                }

                            } else {
                                goodsGridview.setMode(PullToRefreshBase.Mode.DISABLED);
                                // An empty first page shows nothing; the "no more data" toast
                                // appears only when loading later pages.
                                if (curPage != 1 && context != null) {
                                    context.showCustomToast(0, "无更多数据！", null);
                                }

                            }


                        }
                    }
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        // Every click dismisses the dialog. The close image then calls onQx without a null check,
        // so setListener must be called first.
        dismiss();
        switch (v.getId()) {
            case R.id.dzc:
                listener.onQx();
                break;

        }
    }

    public void setListener(OnMysclbListene listener) {
        this.listener = listener;
    }

    // getLoadingLayoutProxy(true, false) returns the header labels and (false, true) returns the
    // footer labels, so pull-down and pull-up get separate texts.
    private void initIndicator() {
        ILoadingLayout startLabels = goodsGridview
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉可刷新！");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在刷新,请稍后..");// 刷新时
        startLabels.setReleaseLabel("释放立即刷新...");// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = goodsGridview
                .getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载更多！");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在刷新,请稍后...");// 刷新时
        endLabels.setReleaseLabel("释放立即刷新...");// 上拉达到一定距离时，显示的提示
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
//        返回一个Dialog对象，并且这里的requestWindowFeature方法一定要放在setContentView前面   否则会报错
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    // This handler is passed to the adapter and reacts to Msg_DianZan by reading this dialog's
    // mTag, prizetotal and musicurl directly.
    class MyHandle extends Handler {

        WeakReference<DianZanDialog> mActivity;

        public MyHandle(DianZanDialog activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Msg_DianZan:

                    // Tag 0 only closes the dialog. Tag 1 may also open the lottery dialog. Any
                    // other tag does nothing.
                    if (mTag == 0) {
                        dismiss();
                    } else if (mTag == 1) {
                        if (!TextUtils.isEmpty(prizetotal)) {

                            // For example, "3" gives 3 and leads to the lottery dialog, while "0"
                            // gives 0 and only dismisses. An empty prizetotal does nothing at all.
                            int tiao = Integer.valueOf(prizetotal);
                            if (tiao > 0) {
//                               跳转抽奖
                                final FragmentManager fragmentManager = getFragmentManager();
                                dismiss();

                                // The lottery dialog is shown 500 ms after this one is dismissed.
                                // runOnUiThread ensures the fragment work runs on the activity's
                                // UI thread.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        context.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ChouJiang fragmentYes = new ChouJiang(context, prizetotal, musicurl);

                                                // Both callbacks are empty, so nothing here reacts
                                                // to what happens in the lottery dialog.
                                                fragmentYes.setListener(new ChouJiang.OnMysclbListen() {
                                                    @Override
                                                    public void onSure() {

                                                    }

                                                    @Override
                                                    public void refresh() {

                                                    }

                                                });

                                                // On large layouts ChouJiang is shown as a floating
                                                // dialog. Otherwise it is added over
                                                // android.R.id.content and pushed onto the back
                                                // stack, so the back key removes it.
                                                if (mIsLargeLayout) {
                                                    fragmentYes.show(fragmentManager, "dialog");
                                                } else {
                                                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                                                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                                    transaction.add(android.R.id.content, fragmentYes)
                                                            .addToBackStack(null).commit();
                                                }
                                            }
                                        });
                                    }
                                }, 500);
                            } else {
                                dismiss();
                            }

                        }
                    }


                    break;
            }
        }
    }

}

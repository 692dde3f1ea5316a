/*
 * A popup listing the user's monthly bills, whose year and month fields hold the currently
 * selected month. The constructor stores the initial year and month, finds the list view and at
 * once posts a request for the bill list; the response fills the list through MoneyWindowAdapter.
 * Tapping a row copies that row's year and month into the fields, dismisses the popup and calls
 * the listener, after which callers read getYear and getMonth. Network errors and bad responses
 * end in toasts.
 */
package com.velrorel.wsh.mall.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.lib.uil.ToastUtils;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.adapter.MoneyWindowAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.AccountInfo;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 钱袋子每月详情
 **/
@SuppressLint("ViewConstructor")
public class MoneyWindowMonth extends BasePopupWindow  {


    private ListView listView;
    /**
     * Starts as an empty list. Each successful response replaces it wholesale with the parsed data
     * list.
     */
    private ArrayList<AccountInfo> mothList;
    private Context mContext;
    private MoneyWindowAdapter purchaseAdapter;
    private OnMoreListener listener;

    /**
     * Hold the constructor values until a row is tapped, then the tapped row's values.
     */
    private String year, month;

    public MoneyWindowMonth(Context context, String year, String month) {
        super(LayoutInflater.from(context).inflate(
                R.layout.money_window_month, null),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mContext = context;
        this.year = year;
        this.month = month;
        setAnimationStyle(R.style.Popup_Animation_PushDownUp);

        listView = (ListView) findViewById(R.id.listaa);
        // The request is fired during construction, so the list fills asynchronously, possibly
        // after the popup is already showing.
        initDateList();
    }

    /**
     * Must be set before a row is tapped, because the item click handler calls it without a null
     * check.
     */
    public void setMoreListener(OnMoreListener moreListener) {

        this.listener = moreListener;
    }

    public String getYear() {

        return year;
    }

    public String getMonth() {

        return month;
    }

    /**
     * Posts the current user's id, wrapped by HttpParamsMapUtils, to the bill endpoint. The
     * response passes three checks in order: a simple JSON validity test, JSON parsing, and a
     * comparison of the code field with the success code. A failure at any step ends in a toast;
     * when the code is not success, the server's message is the one shown.
     */
    public void initDateList() {
        mothList = new ArrayList<AccountInfo>();
        // MyApp.userInfo must already be set when this popup is built.
        Map<String, String> map = HttpParamsMapUtils.getDate(MyApp.userInfo.getId());
        HTTPUtils.postVolley(mContext, "https://mall-api.example/index.php/App/UserBill/", map, new VolleyListener() {


            @Override
            public void onErrorResponse(VolleyError arg0) {

                ToastUtils.showToast(mContext, "不知怎的，网络君开小差去了~");
            }

            @Override
            public void onResponse(String arg0) {
                if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(arg0);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        ToastUtils.showToast(mContext, "不知怎的，网络君开小差去了~");
                        return;
                    }
                    if (!jsonObj.optString(JsonParser.JSON_CODE).equals(
                            JsonParser.JSON_SUCCESS)) {
                        Toast.makeText(mContext,
                                jsonObj.optString(JsonParser.JSON_MSG), 2000)
                                .show();
                    } else {
                        // getMothsList returns a map whose "data" entry is taken as the month
                        // list. A missing entry yields null, which leads to the "no more data"
                        // toast.
                        Map<String, Object> temp = JsonParser.getMothsList(arg0);
                        mothList = (ArrayList<AccountInfo>) temp.get("data");

                        if (null != mothList) {
                            // A non-empty list gets a new adapter, replacing any earlier one.
                            if (mothList.size() > 0) {

                                purchaseAdapter = new MoneyWindowAdapter(mContext,
                                        mothList);
                                listView.setAdapter(purchaseAdapter);
                            } else if (purchaseAdapter != null) {
                                purchaseAdapter.list.addAll(mothList);
                                purchaseAdapter.notifyDataSetChanged();
                            }
                            // Set again on each successful response that carries a list. The
                            // tapped position indexes the adapter's list, which is where the row's
                            // year and month are read.
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    year = purchaseAdapter.list.get(i).getYear();
                                    month = purchaseAdapter.list.get(i).getMonth();
                                    // Dismissal happens before the callback, so the listener sees
                                    // the popup closed and the new year and month already stored.
                                    dismiss();
                                    listener.onMore();

                                }
                            });

                        } else {
                            ToastUtils.showToast(mContext, "已无数据");
                        }


                    }

                } else {

                    ToastUtils.showToast(mContext, "不知怎的，网络君开小差去了~");
                }

            }
        });

    }

    @Override
    public void initViews() {


    }

    @Override
    public void initEvents() {

    }

    @Override
    public void init() {

    }

    public interface OnMoreListener {
        void onMore();
    }

}

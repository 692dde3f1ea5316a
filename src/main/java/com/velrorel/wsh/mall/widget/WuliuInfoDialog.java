/*
 * Shows a shipment's carrier name and tracking number, taken from the order entity given to the
 * constructor, then posts the user id, the order's list id and the sku id to the order service and
 * fills a list with the returned tracking entries. onCreateView builds the view, stores the tip,
 * loading and no-info views in fields, and starts the request. The request's callbacks later show
 * or hide those same fields. A tip banner can be hidden by its own close button, and a separate
 * close button dismisses the dialog.
 */
package com.velrorel.wsh.mall.widget;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.adapter.WuliuAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.ExpInfo;
import com.velrorel.wsh.mall.entity.OrderEntity;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示物流信息
 */
@SuppressLint("ValidFragment")
public class WuliuInfoDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Activity from the constructor; it is handed to the list adapter instead of getActivity().
     */
    private AutoLayoutActivity mContext;
    private OrderEntity mOrderEntity;
    private ListView mListView;
    private WuliuAdapter mAdapter;
    /**
     * Sent with the express-info request alongside the order's list id.
     */
    private String skuid;

    RelativeLayout mTipLayout;
    LinearLayout mLoadingLayout;
    TextView mNoInfoTV;

    /**
     * Arguments live in fields rather than a Bundle, which the ValidFragment lint suppression on
     * the class covers. The order must carry express info, because onCreateView reads its carrier
     * name and number directly.
     */
    public WuliuInfoDialog(AutoLayoutActivity context, OrderEntity orderEntity, String skuid) {
        mContext = context;
        this.mOrderEntity = orderEntity;
        this.skuid = skuid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_dialog_show_wuliuinfo,null);

        RelativeLayout mCloseLayout = (RelativeLayout) view.findViewById(R.id.mCloseLayout);
        mCloseLayout.setOnClickListener(this);

        TextView mNameTV = (TextView) view.findViewById(R.id.mNameTV);
        mNameTV.setText(mOrderEntity.getExpinfo().getExpcomname());

        TextView mDanNumberTV = (TextView) view.findViewById(R.id.mDanNumberTV);
        mDanNumberTV.setText(mOrderEntity.getExpinfo().getExporderno());

        mTipLayout = (RelativeLayout) view.findViewById(R.id.mTipLayout);
        mTipLayout.setOnClickListener(this);
        // Only an expismore value of exactly 1 shows the tip banner; any other value hides it.
        if(mOrderEntity.getExpismore() == 1){
            mTipLayout.setVisibility(View.VISIBLE);
        }else{
            mTipLayout.setVisibility(View.GONE);
        }
        RelativeLayout mCloseTipLayout = (RelativeLayout) view.findViewById(R.id.mCloseTipLayout);
        mCloseTipLayout.setOnClickListener(this);

        mNoInfoTV = (TextView) view.findViewById(R.id.mNoInfoTV);
        // Starts hidden and is revealed by every failure path of the request: network error, a
        // response failing the simple JSON check, a non-success code, or an empty entry list.
        mNoInfoTV.setVisibility(View.GONE);
        mLoadingLayout = (LinearLayout) view.findViewById(R.id.mLoadingLayout);
        
        mListView = (ListView) view.findViewById(R.id.mListView);

        // Called only after mLoadingLayout, mNoInfoTV and mListView are assigned, because the
        // callbacks touch all three.
        getWuliuData();


        //去除Dialog本身背景颜色
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        //去除Dialog标题
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    /**
     * 取相关订单信息
     */
    private void  getWuliuData(){
        mLoadingLayout.setVisibility(View.VISIBLE);
        Map<String , String> map = HttpParamsMapUtils.getExpressInfo(MyApp.userInfo.getId() , mOrderEntity.getListid() , skuid);
        HTTPUtils.postVolley(getActivity(), "http://shop-api.example/App/ShopOrders/", map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mNoInfoTV.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                // Hidden before any branch, so every successful delivery ends with the loading
                // panel gone whatever the content.
                mLoadingLayout.setVisibility(View.GONE);
                if(JsonParser.isValidJsonWithSimpleJudge(response)){
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Any code other than the success constant, including a missing code field
                    // (optString gives ""), counts as no information.
                    if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS))
                    {
                        mNoInfoTV.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        Map<String, Object> data = JsonParser.getExpressList(response);
                        // The parser returns a map whose "data" key holds the ExpInfo list; the
                        // cast is unchecked.
                        List<ExpInfo> mExpList = (List<ExpInfo>) data.get("data");
                        // With zero entries the list view keeps no adapter and only the no-info
                        // text shows.
                        if(mExpList.size() > 0){
                            mAdapter = new WuliuAdapter(mContext , mExpList , false);
                            mListView.setAdapter(mAdapter);
                        }else{
                            mNoInfoTV.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    mNoInfoTV.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * 将字符串转为double
     */
    public static double strToDouble(String str) {
        // Any parse failure returns this default, e.g. "12.5" gives 12.5 while "abc" or null gives
        // 0.0.
        double number = 0.00;
        try {
            number = Double.valueOf(str);
        } catch (Exception e) {
            return number;
        }
        return number;
    }

    @Override
    public void onClick(View v) {
        // mTipLayout is also registered with this listener but matches no case, so tapping it does
        // nothing.
        switch(v.getId())
        {
            case R.id.mCloseLayout :
                this.dismiss();
                break;
            case R.id.mCloseTipLayout :
                mTipLayout.setVisibility(View.GONE);
                break;
        }
    }
}

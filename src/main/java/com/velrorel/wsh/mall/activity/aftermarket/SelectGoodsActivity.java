/*
 * Shows the goods of one order so the user can pick items for after-sales service, along with the
 * order number and creation date. onCreate reads the "mOrderId" extra and binds views. Every
 * onResume reloads the goods list, so it is fetched on first display and again after returning
 * from any screen this one opens. The header also links to the after-sales progress screen and to
 * help.
 */
package com.velrorel.wsh.mall.activity.aftermarket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.adapter.SelectGoodsAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.AftersaleOrderEntity;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectGoodsActivity extends AutoLayoutActivity implements View.OnClickListener
{
    private SelectGoodsAdapter mAdapter;
    private RelativeLayout mBackLayout;
    
    private ListView mListView;
    private String mOrderId;
    private TextView mJinduChaxunTV;
    private TextView mShouShuomingTV;
    private TextView mOrderNumTV;
    private TextView mXiadanTimeTV;
    
    /**
     * Replaced by each successful load; supplies the goods for the adapter and the header texts.
     */
    private AftersaleOrderEntity mOrderEntity;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_goods);
        mOrderId = getIntent().getStringExtra("mOrderId");
        initViews();
    }
    
    @Override
    protected void onResume()
    {
        // Reloading here instead of in onCreate keeps the list current after returning from the
        // progress or help screens.
        getOrderGoodList();
        super.onResume();
    }
    
    /**
     * 根据订单id获取订单商品列表
     */
    private void getOrderGoodList()
    {
        // The dialog is dismissed in both the error and response callbacks, so a failed load does
        // not leave it showing.
        showProgressDialog();
        Map<String, String> map = HttpParamsMapUtils.getAftersaleOrderGoodList(MyApp.userInfo.getId(), mOrderId);
        HTTPUtils.postVolley(this, "http://app.shop.example/App/ShopAftersale/", map, new VolleyListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                dismissProgressDialog();
            }
            
            @Override
            public void onResponse(String response)
            {
                dismissProgressDialog();
                if (JsonParser.isValidJsonWithSimpleJudge(response))
                {
                    JSONObject jsonObj = null;
                    try
                    {
                        jsonObj = new JSONObject(response);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    
                    // A non-success code shows the server's message and keeps whatever list was
                    // shown before.
                    if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS))
                    {
                        showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                    }
                    else
                    {
                        mOrderEntity = (AftersaleOrderEntity)JsonParser.getAftersaleOrderDetail(response).get("data");
                        // A new adapter is built on each load from the order's goods, replacing
                        // any earlier one.
                        mAdapter = new SelectGoodsAdapter(SelectGoodsActivity.this, mOrderEntity.getGoods());
                        mListView.setAdapter(mAdapter);
                        mOrderNumTV.setText("订单编号：" + mOrderEntity.getOrderno());
                        mXiadanTimeTV.setText("下单时间：" + mOrderEntity.getCreatedate());
                    }
                }
                else
                {
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }
            }
        });
    }
    
    private void initViews()
    {
        mBackLayout = (RelativeLayout)findViewById(R.id.mBackLayout);
        mBackLayout.setOnClickListener(this);
        mJinduChaxunTV = (TextView)findViewById(R.id.mJinduChaxunTV);
        mJinduChaxunTV.setOnClickListener(this);
        mShouShuomingTV = (TextView)findViewById(R.id.mShouShuomingTV);
        mShouShuomingTV.setOnClickListener(this);
        mOrderNumTV = (TextView)findViewById(R.id.mOrderNumTV);
        mXiadanTimeTV = (TextView)findViewById(R.id.mXiadanTimeTV);
        mListView = (ListView)findViewById(R.id.mListView);
    }
    
    @Override
    public void onClick(View v)
    {
        // Back finishes the screen, progress opens AfterSaleProgressActivity without extras, and
        // the help link goes through Utils.toHelp.
        Intent jinduIT;
        switch (v.getId())
        {
            case R.id.mBackLayout:
                finish();
                break;
            
            case R.id.mJinduChaxunTV:// 进度查询
                jinduIT = new Intent(SelectGoodsActivity.this, AfterSaleProgressActivity.class);
                startActivity(jinduIT);
                break;
            case R.id.mShouShuomingTV:
                Utils.toHelp(this);
                break;
        }
    }
    
}

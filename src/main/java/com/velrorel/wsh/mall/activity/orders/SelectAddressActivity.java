/*
 * Lists the user's saved delivery addresses and returns one to the caller. The list is reloaded in
 * every onResume, so it is refreshed after returning from the add-address screen, and each load
 * replaces the adapter. The type extra goes to the adapter and also decides whether a newly added
 * address is forwarded straight back to the caller. Leaving through the back layout returns the
 * default address, or else the first one.
 */
package com.velrorel.wsh.mall.activity.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.adapter.SelectAddressAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.UserRecAddressEntity;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.ListViewForScrollView;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectAddressActivity extends AutoLayoutActivity implements View.OnClickListener {
    
    private RelativeLayout mBackLayout;
    private ListViewForScrollView mListView;
    private Button mAddAddressBtn;
    
    /**
     * 0 unless the caller passes a type extra; only values 1 and 2 forward a newly added address
     * immediately.
     */
    private int type = 0;
    
    /**
     * Null until the first successful list load; the back layout treats null as having no
     * addresses.
     */
    private SelectAddressAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        type = this.getIntent().getIntExtra("type", 0);
        initViews();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 104 is the request code used when starting AddAddressActivity in onClick.
        if (resultCode == Activity.RESULT_OK && requestCode == 104) {
            if (type == 1 || type == 2) {
                // Passes the add-address result data through unchanged to this activity's caller.
                this.setResult(resultCode, data);
                this.finish();
            }
        }
    }
    
    @Override
    public void onBackPressed() {
        // Result code 1 equals RESULT_FIRST_USER and differs from both RESULT_OK and
        // RESULT_CANCELED, so the caller can tell the hardware back key apart from the back
        // layout.
        setResult(1);
        super.onBackPressed();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time this screen becomes
        // visible again.
        getRecAddressList();
    }
    
    /**
     * 初始化控件
     */
    private void initViews() {
        mBackLayout = (RelativeLayout)this.findViewById(R.id.mBackLayout);
        mBackLayout.setOnClickListener(this);
        mAddAddressBtn = (Button)this.findViewById(R.id.mAddAddressBtn);
        mAddAddressBtn.setOnClickListener(this);
        mListView = (ListViewForScrollView)this.findViewById(R.id.mListView);
    }
    
    /**
     * 获取收货地址列表
     */
    private void getRecAddressList() {
        // Without a login no request is sent and the list keeps its previous contents.
        if (!Utils.hasLogin()) {
        	showCustomToast(2, "未登录，请先登录", null);
            return;
        }
        Map<String, String> map = HttpParamsMapUtils.getRecAddressList(MyApp.userInfo.getId());
        HTTPUtils.postVolley(this, "http://api.shop.example/App/UserRecaddr/", map, new VolleyListener() {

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
                        showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                        return;
                    }
                    if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                    	showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                    } else {
                    	// The parsed map holds the address list under the data key, and a new
                    	// adapter is built around it on every load.
                    	List<UserRecAddressEntity> mList = (List<UserRecAddressEntity>)JsonParser.getRecAddressList(arg0).get(JsonParser.JSON_DATA);
                        mAdapter = new SelectAddressAdapter(SelectAddressActivity.this, mList, type);
                        mListView.setAdapter(mAdapter);
                    }
                } else {
                	showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.mBackLayout:
            Intent backIT = new Intent();
            // Picks the first address flagged as default; with flags [0, 1, 1], index 1 is
            // returned. With no default the first address is used. An empty list, or an adapter
            // never loaded, gives RESULT_CANCELED.
            if (mAdapter != null) {
                int defaultId = -1;
                for (int i=0; i<mAdapter.mDatas.size(); i++) {
                    if (mAdapter.mDatas.get(i).getIsdefault() == 1) {
                        defaultId = i;
                        break;
                    }
                }
                if (defaultId != -1) {
                    backIT.putExtra("entity", mAdapter.mDatas.get(defaultId));
                    setResult(Activity.RESULT_OK, backIT);
                } else {
                    if (mAdapter.mDatas.size() > 0) {
                        backIT.putExtra("entity", mAdapter.mDatas.get(0));
                        setResult(Activity.RESULT_OK, backIT);
                    } else {
                        setResult(Activity.RESULT_CANCELED, backIT);
                    }
                }
            } else {
                setResult(Activity.RESULT_CANCELED, backIT);
            }
            finish();
            break;
        case R.id.mAddAddressBtn:
            Intent IT = new Intent(this, AddAddressActivity.class);
            IT.putExtra("isEdit", false);
            // The outcome comes back to onActivityResult under request code 104.
            startActivityForResult(IT, 104);
            break;
        }
    }

}

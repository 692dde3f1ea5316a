/*
 * Collects a sponsor's gift offer in six text fields and posts it together with the user's id.
 * do_submit trims each field and stops at the first empty one with a toast naming it, checking
 * shop name, person in charge, phone, gift name, count and price in that order. Only then does it
 * build the parameters with HttpParamsMapUtils.submitGift and send them. A rejection shows the
 * server's message, and a success shows a toast whose callback finishes the activity.
 */
package com.velrorel.wsh.mall.activity.mine.goldbean;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SponsorGiftActivity extends AutoLayoutActivity implements View.OnClickListener {

    HandyMenuPopupWindow mMorePopupWindow;
    private RelativeLayout mBackLayout;
    private RelativeLayout mMoreLayout;
    private ImageView mMoreIV;
    private EditText mShopNameET;
    private EditText mFuzeRenET;
    private EditText mPhoneET;
    private EditText mGiftNameET;
    private EditText mGiftNumET;
    private EditText mGiftPriceET;
    private Button mSubmitBtn;

    /**
     * Both initView and initPopupWindow finish before any click can be delivered, so the menu
     * exists when mMoreLayout is tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsor_gift);
        initView();
        initPopupWindow();
    }

    /**
     * Adds the same four shortcuts as SpeechYiActivity (home, mine, messages, help), each
     * navigating from this activity through a Utils helper.
     */
    private void initPopupWindow() {
        mMorePopupWindow = new HandyMenuPopupWindow(this);
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页",new HandyMenuPopupWindow.OnHandyMenuListener(){

            @Override
            public void onMore() {
                Utils.toHome(SponsorGiftActivity.this);
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的", new HandyMenuPopupWindow.OnHandyMenuListener() {

            @Override
            public void onMore() {
                Utils.toMine(SponsorGiftActivity.this);
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息", new HandyMenuPopupWindow.OnHandyMenuListener() {

            @Override
            public void onMore() {
                Utils.toMessage(SponsorGiftActivity.this);
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                Utils.toHelp(SponsorGiftActivity.this);
            }
        });

    }

    /**
     * Binds the six form inputs and the three clickable controls. Back and overflow use layout
     * ids, while the menu anchors to the mMoreIV icon inside the overflow layout.
     */
    public void initView(){
        mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
        mMoreLayout = (RelativeLayout) findViewById(R.id.mMoreLayout);
        mBackLayout.setOnClickListener(this);
        mMoreLayout.setOnClickListener(this);
        mMoreIV = (ImageView) findViewById(R.id.mMoreIV);

        mShopNameET = (EditText) findViewById(R.id.mShopNameET);
        mFuzeRenET = (EditText) findViewById(R.id.mFuzeRenET);
        mPhoneET = (EditText) findViewById(R.id.mPhoneET);
        mGiftNameET = (EditText) findViewById(R.id.mGiftNameET);
        mGiftNumET = (EditText) findViewById(R.id.mGiftNumET);
        mGiftPriceET = (EditText) findViewById(R.id.mGiftPriceET);
        mSubmitBtn = (Button) findViewById(R.id.mSubmitBtn);
        mSubmitBtn.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mBackLayout:
                finish();
                break;
            case R.id.mMoreLayout:
                mMorePopupWindow.showAsDropDown(mMoreIV);
                break;
            case R.id.mSubmitBtn:
                do_submit();
                break;
            default:
                break;
        }
    }

    /**
     * Each field is read and trimmed once, so a value of only spaces counts as empty. The checks
     * run top to bottom and return at the first empty field: a filled shop name with a blank
     * person-in-charge field shows "负责人名称不能为空" and sends nothing. Only emptiness is checked;
     * phone, count and price go to the server as typed text.
     */
    private void do_submit() {
        String sellername = mShopNameET.getText().toString().trim();
        String fzrname = mFuzeRenET.getText().toString().trim();
        String mobile = mPhoneET.getText().toString().trim();
        String goodsname = mGiftNameET.getText().toString().trim();
        String goodsnum = mGiftNumET.getText().toString().trim();
        String price = mGiftPriceET.getText().toString().trim();
        if(TextUtils.isEmpty(sellername)){
            showCustomToast(2, "商家名称不能为空", null);
            return;
        }

        if(TextUtils.isEmpty(fzrname)){
            showCustomToast(2, "负责人名称不能为空", null);
            return;
        }

        if(TextUtils.isEmpty(mobile)){
            showCustomToast(2, "负责人手机不能为空", null);
            return;
        }

        if(TextUtils.isEmpty(goodsname)){
            showCustomToast(2, "礼品名称不能为空", null);
            return;
        }

        if(TextUtils.isEmpty(goodsnum)){
            showCustomToast(2, "礼品数量不能为空", null);
            return;
        }

        if(TextUtils.isEmpty(price)){
            showCustomToast(2, "礼品价格不能为空", null);
            return;
        }

        // MyApp.userInfo must be non-null here. The user's id is passed along with the six trimmed
        // values.
        Map<String, String> map = HttpParamsMapUtils.submitGift(MyApp.userInfo.getId(),sellername,fzrname,mobile,goodsname,goodsnum,price);

        HTTPUtils.postVolley(this, "https://app.mall.example/App/JdShop/", map, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Nothing in the form is cleared, so tapping submit again resends the same values.
                showCustomToast(0, "不知怎的，网络君开小差去了~", null);
            }

            @Override
            public void onResponse(String response) {
                // Checking is two-step: a cheap validity judgement first, then a full parse below.
                if (JsonParser.isValidJsonWithSimpleJudge(response)) {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                        return;
                    }
                    // optString returns "" for a missing code, so a missing or non-success code
                    // both show the server's message with toast code 0, and the screen stays open
                    // for corrections.
                    if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                        showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                    } else {
                        // Success is the only path that closes the screen. finish runs from the
                        // ToastCallback's next(), not directly here, so when the screen closes
                        // depends on when showCustomToast invokes that callback.
                        showCustomToast(1,"礼品赞助成功",new ToastCallback(){
                            @Override
                            public void next() {
                                finish();
                            }
                        });
                    }
                } else {
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }
            }
        });
    }
}

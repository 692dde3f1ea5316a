/*
 * Shows the details of the payment named by the payid extra and lets the user pay it through
 * WeChat. onCreate registers the WeChat API and then starts two separate requests to the same
 * endpoint. payDetail fills in the account name, order number and price. getPrepayid builds the
 * signed PayReq held in req. Both requests need a logged-in user and open a login dialog chain
 * otherwise. The pay button sends whatever req holds at that moment, and leaving by the back key
 * or the back layout goes through a confirmation dialog.
 */
package com.velrorel.wsh.mall.activity.orders;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.uil.MD5Utils;
import com.lib.uil.ToastUtils;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.rhto2o.meng.autowww.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.MainMoneyActivity;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.bean.WXPayInfo;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.autolayout.OnLoginSelected;
import com.velrorel.wsh.mall.view.dialog.LoginAccountDialog;
import com.velrorel.wsh.mall.view.dialog.LoginDialog;
import com.velrorel.wsh.mall.widget.DelCartDialog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentDetailActivity extends AutoLayoutActivity implements View.OnClickListener {
    
    private RelativeLayout mBackLayout;
    private ImageView mImgBottom;
    
    private TextView mTvAccountName;
    private TextView mTvOrderNo;
    private TextView mTvPayType;
    private TextView mTvPrice;
    private Button mPayBtn;
    
    /**
     * Null until a prepay response carrying payment info has been parsed by getPrepayidPost; the
     * pay button sends it as it stands.
     */
    private PayReq req;
    /**
     * Created with the activity as context when the instance is constructed; onCreate registers
     * the app id on it before any request is sent.
     */
    private final IWXAPI api = WXAPIFactory.createWXAPI(this, null);
    
    /**
     * onCreate may replace the empty default with null from getStringExtra, so payDetail and
     * getPrepayid check for both null and empty.
     */
    private String payid = "";
    private String orderid = "";
    /**
     * nicheng, orderno and price are filled only from a successful payment detail response.
     */
    private String nicheng = "";
    private String orderno = "";
    private String price = "";
    private String paytype = "";
    
    /**
     * Stays empty unless the ordertype extra is present; it is only handed on to
     * WXPayEntryActivity when paying.
     */
    private String ordertype = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_detail);
        // Registers the configured app id with the WeChat API so the later sendReq call is made
        // for this app.
        api.registerApp(MyApp.wxAppId);
        payid = this.getIntent().getStringExtra("payid");
        // Read only when present, so the empty default survives a missing extra.
        if (this.getIntent().getStringExtra("ordertype") != null) {
            ordertype = this.getIntent().getStringExtra("ordertype");
        }
        // The views must exist before either request can answer, because both response handlers
        // write into them.
        initViews();
        // The two requests run independently, so the detail text and the PayReq can arrive in
        // either order.
        payDetail();
        getPrepayid();
    }
    
    /**
     * 初始化控件
     */
    private void initViews() {
        mBackLayout = (RelativeLayout)this.findViewById(R.id.mBackLayout);
        mBackLayout.setOnClickListener(this);
        mImgBottom = (ImageView)this.findViewById(R.id.mImgBottom);
        mImgBottom.setImageResource(R.drawable.w_payment_detail_bottom_bg);
        mTvAccountName = (TextView)this.findViewById(R.id.mTvAccountName);
        mTvOrderNo = (TextView)this.findViewById(R.id.mTvOrderNo);
        mTvPayType = (TextView)this.findViewById(R.id.mTvPayType);
        mTvPrice = (TextView)this.findViewById(R.id.mTvPrice);
        mPayBtn = (Button)this.findViewById(R.id.mPayBtn);
        mPayBtn.setOnClickListener(this);
    }
    
    /**
     * 获取支付订单详情
     */
    private void payDetail() {
        // Nothing is loaded when payid is null or empty.
        if (payid != null && !payid.equals("")) {
            // With no user id there is no user to send, so the login dialog is shown. The request
            // runs only after a login succeeds, either directly or through the account login
            // dialog it can open.
            if (MyApp.userInfo == null || MyApp.userInfo.getId() == null || "".equals(MyApp.userInfo.getId())) {
                new LoginDialog(this, new OnLoginSelected() {

                    @Override
                    public void onLogined() {
                        payDetailPost();
                    }

                    @Override
                    public void onGoAccountLogin() {
                        new LoginAccountDialog(PaymentDetailActivity.this, new OnLoginSelected() {

                            @Override
                            public void onLogined() {
                                payDetailPost();
                            }

                            // The nested account login dialog offers no further step.
                            @Override
                            public void onGoAccountLogin() {
                            }
                            
                        });
                    }
                    
                });
            } else {
                payDetailPost();
            }
        }
    }

    private void payDetailPost() {
        // Relies on MyApp.userInfo having an id; callers reach this only after the id check or a
        // successful login.
        Map<String, String> map = HttpParamsMapUtils.payDetail(MyApp.userInfo.getId(), payid);
        HTTPUtils.postVolley(this, "http://api.shop.example/index.php/App/UserShopPay/", map, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                ToastUtils.showToast(PaymentDetailActivity.this, getResources().getString(R.string.msg_error));
            }

            @SuppressLint("NewApi")
            @Override
            public void onResponse(String arg0) {
                // A response that fails the simple JSON check gets the generic error toast
                // instead.
                if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(arg0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Any code other than the success value shows the server's message and leaves
                    // the screen unchanged.
                    if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS))
                        ToastUtils.showToast(PaymentDetailActivity.this, jsonObj.optString(JsonParser.JSON_MSG));
                    else {
                        Map<String, String> map = JsonParser.payDetail(arg0);
                        nicheng = map.get("nicheng");
                        orderno = map.get("orderno");
                        price = map.get("price");
                        
                        mTvAccountName.setText(nicheng);
                        mTvOrderNo.setText(orderno);
                        // For example, a price of "12.50" is shown as ￥12.50元.
                        mTvPrice.setText("￥"+price+"元");
                        
                        // orderid is stored in the field but not put on screen.
                        orderid = map.get("orderid");
                    }
                } else {
                    ToastUtils.showToast(PaymentDetailActivity.this, getResources().getString(R.string.msg_error));
                }
            }
        });
    }
    
    /**
     * 获取prepayid
     */
    private void getPrepayid() {
        if (payid != null && !payid.equals("")) {
            // Same login gate as payDetail, with the two branches written in the opposite order.
            if (MyApp.userInfo != null && !TextUtils.isEmpty(MyApp.userInfo.getId())) {
                getPrepayidPost();
            } else {
                new LoginDialog(this, new OnLoginSelected() {

                    @Override
                    public void onLogined() {
                        getPrepayidPost();
                    }

                    @Override
                    public void onGoAccountLogin() {
                        new LoginAccountDialog(PaymentDetailActivity.this, new OnLoginSelected() {

                            @Override
                            public void onLogined() {
                                getPrepayidPost();
                            }

                            @Override
                            public void onGoAccountLogin() {
                            }
                            
                        });
                    }
                    
                });
            }
        }
    }
    
    private void getPrepayidPost() {
        // Sends the user id and payid; the answer carries the WeChat prepay data.
        Map<String, String> map = HttpParamsMapUtils.getPrepayid(MyApp.userInfo.getId(), payid);
        HTTPUtils.postVolley(this, "http://api.shop.example/index.php/App/UserShopPay/", map, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                ToastUtils.showToast(PaymentDetailActivity.this, getResources().getString(R.string.msg_error));
            }

            @SuppressLint("NewApi")
            @Override
            public void onResponse(String arg0) {
                Log.e(".....", arg0);
                if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(arg0);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS))
                        ToastUtils.showToast(PaymentDetailActivity.this, jsonObj.optString(JsonParser.JSON_MSG));
                    else {
                        Map<String, Object> map = JsonParser.getPrepayid(arg0);
                        WXPayInfo payInfo = (WXPayInfo)map.get("payInfo");
                        // If the response holds no payment info, req keeps its previous value.
                        if (payInfo != null) {
                            req = new PayReq();
                            req.appId			= payInfo.getAppid();
                            req.partnerId		= payInfo.getMch_id();
                            req.prepayId		= payInfo.getPrepay_id();
                            req.nonceStr		= payInfo.getNonce_str();
                            // The timestamp is generated on the device rather than taken from the
                            // response.
                            req.timeStamp		= String.valueOf(genTimeStamp());
                            // Fixed package value used for WeChat app payments.
                            req.packageValue    = "Sign=WXPay";
                            
                            // Builds the string to sign from the six request fields, joined as
                            // key=value pairs with '&' in ascending key order and followed by the
                            // key parameter.
                            String stringSignTemp = "appid=" + MyApp.wxAppId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue + "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp + "&key=YOUR_WXPAY_API_KEY";
                            // The MD5 digest of that string, upper-cased, becomes the signature.
                            req.sign = MD5Utils.getMD5Str(stringSignTemp).toUpperCase();
                        }
                    }
                } else {
                    ToastUtils.showToast(PaymentDetailActivity.this, getResources().getString(R.string.msg_error));
                }
            }
        });
    }
    
    private long genTimeStamp() {
        // Unix time in whole seconds; integer division drops the milliseconds, so 12,345 ms gives
        // 12.
        return System.currentTimeMillis() / 1000;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.mBackLayout:
            goback();
            break;
        case R.id.mPayBtn:
            // The payment context is handed over through static fields of WXPayEntryActivity
            // before the request is sent.
            WXPayEntryActivity.payid = payid;
            WXPayEntryActivity.ordertype = ordertype;
            // Opens WeChat with the request built in getPrepayidPost.
            api.sendReq(req);
            break;
        }
    }
    
    /**
     * 返回事件为键盘Back键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode){
        // Returning true consumes the back key so the activity does not finish directly; the
        // confirmation dialog decides instead.
        case KeyEvent.KEYCODE_BACK:
            goback();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    private void goback() {
        DelCartDialog dialog = new DelCartDialog("便宜不等人，请三思而行~", "我再想想", "去意已决");
        dialog.setMoreListener(new DelCartDialog.OnSureListener() {

            @Override
            public void onSure() {

            }

            @Override
            public void onCancle() {
                Intent intent = new Intent(PaymentDetailActivity.this, MainMoneyActivity.class);
                // The static code is set before startActivity so it is already in place when the
                // new activity is created.
                MainMoneyActivity.code = "to_mine_frag";
                startActivity(intent);
                PaymentDetailActivity.this.finish();
                // Zero for both animation resources suppresses the transition when this page
                // finishes.
                PaymentDetailActivity.this.overridePendingTransition(0, 0);
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }
}

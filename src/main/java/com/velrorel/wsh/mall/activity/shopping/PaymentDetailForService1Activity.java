/*
 * Runs a service-order payment page. On creation it reads cateid, shopid, price and an optional
 * mobile from the launching Intent, posts them to the shop-service endpoint, and fills the page
 * with the returned amounts, deductions and account details. Two checkboxes subtract jdprice and
 * accprice from sysprice to give the payable total hjprice, which also decides whether the
 * payment-type choice is shown. Three toggle buttons act as a single choice stored in orderfwtype.
 * Pressing pay submits the order with these flags, and submitRs then opens the next screen chosen
 * from hjprice and the selected toggle.
 */
package com.velrorel.wsh.mall.activity.shopping;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.orders.PaymentDetailActivity;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.AccountConfirmDialog;
import com.velrorel.wsh.mall.widget.DelCartDialog;

import java.text.DecimalFormat;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks: the back area and the pay button are both routed to onClick.
 */
public class PaymentDetailForService1Activity extends AutoLayoutActivity implements View.OnClickListener {
    private RelativeLayout mBackLayout;
    private Button mPayBtn;
    private ImageView mImgBottom;


    private ImageView mPortraitRIV;
    private TextView mTvPersonName;
    private TextView mTvShopName;
    private TextView mTvZxzf;
    private TextView mTvDdzf;
    private TextView mTvKyjd;
    private TextView mTvDj;
    private TextView mYueNumTV;
    private TextView mTvRfzs;
    private TextView mTvRfzsDw;
    private TextView mTvZgfx;
    private TextView mTvHj;
    private String nichengs;
    private ToggleButton mWeixinTB;
    private LinearLayout mLyWeixinTB;
    /**
     * Holds the payment-type choice; it is hidden whenever hjprice is zero or less, because
     * nothing is left to pay offline.
     */
    LinearLayout mLyZfType;
    private ToggleButton mPosTB;
    private ToggleButton mHuikuanTB;


    private String recname = "";//打款人
    private String isdixian = "0"; //1：使用 0：不使用
    private String ispriceacc = "0"; //1：使用 0：不使用
    private String orderfwtype = "1"; //线下支付方式 1：微信 2：POS机刷卡 3：线下汇款
    private String cateid = "";//服务ID

    private String price = "";//金额
    private String shopid = "";//门店id
    private String mobile = "";//客人手机号   可选


    private double sysprice = 0;//系统支付金额
    /**
     * jdprice and accprice come from the detail response and are subtracted from sysprice only
     * while their checkbox is checked.
     */
    private double jdprice = 0;
    private double accprice = 0;
    /**
     * Starts at 0, so a pay press before the detail response arrives takes the nothing-to-pay
     * path.
     */
    private double hjprice = 0;//合计
    /**
     * Static, so the last submitted order id is readable from other classes and outlives this
     * activity instance.
     */
    public static String ordernoid;
    /**
     * Returned by the submit request and passed on only in the Weixin path of submitRs.
     */
    private String payid;

    private CheckBox mJindouCheckBox;
    private CheckBox mYueCheckBox;

    private String aliNumber = "";
    private String aliName = "";
    private String bankCardNumber = "";
    private String accountName = "";
    private String bankName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_detail_forservice1);
        // Clears Glide's in-memory image cache on entry; onDestroy clears it again on exit.
        Glide.get(this).clearMemory();
        initViews();
        serviceOrderDetail();
    }

    private void initViews() {
        mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
        mBackLayout.setOnClickListener(this);
        mPayBtn = (Button) findViewById(R.id.mPayBtn);
        mPayBtn.setOnClickListener(this);
        mImgBottom = (ImageView) findViewById(R.id.mImgBottom);
        mImgBottom.setImageResource(R.drawable.w_payment_detail_bottom_bg);

        mPortraitRIV = (ImageView) findViewById(R.id.mPortraitRIV);
        // The portrait is loaded here with an empty address and loaded again with facepicurl once
        // the detail response arrives.
        GlideUtil.loadCircleImage(this, "", mPortraitRIV);
        mTvPersonName = (TextView) findViewById(R.id.mTvPersonName);

        mTvShopName = (TextView) findViewById(R.id.mTvShopName);

        mTvZxzf = (TextView) findViewById(R.id.mTvZxzf);

        mTvDdzf = (TextView) findViewById(R.id.mTvDdzf);

        mTvKyjd = (TextView) findViewById(R.id.mTvKyjd);

        mTvDj = (TextView) findViewById(R.id.mTvDj);

        mYueNumTV = (TextView) findViewById(R.id.mYueNumTV);

        mTvRfzs = (TextView) findViewById(R.id.mTvRfzs);
        mTvRfzsDw = (TextView) findViewById(R.id.mTvRfzsDw);
        mTvRfzsDw.setVisibility(View.VISIBLE);

        mTvZgfx = (TextView) findViewById(R.id.mTvZgfx);

        mTvHj = (TextView) findViewById(R.id.mTvHj);


        mJindouCheckBox = (CheckBox) findViewById(R.id.mJindouCheckBox);
        mJindouCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The string flag is what gets sent on submit; the checkbox state itself is only
                // read to pick the formula below.
                if (isChecked) {
                    //使用
                    isdixian = "1";
                } else {
                    //不使用
                    isdixian = "0";
                }

                // All four combinations of the two checkboxes are covered, and negative results
                // are clamped to 0. Example with sysprice 100, jdprice 30, accprice 80: both
                // checked gives 100 - 30 - 80 = -10, clamped to 0; only this box checked gives 70;
                // neither gives 100.
                if (mYueCheckBox.isChecked() && isChecked) {
                    hjprice = sysprice - jdprice - accprice;
                    if (hjprice <= 0) {
                        hjprice = 0;
                    }
                } else if (mYueCheckBox.isChecked() && !isChecked) {
                    hjprice = sysprice - accprice;
                    if (hjprice <= 0) {
                        hjprice = 0;
                    }
                } else if (!mYueCheckBox.isChecked() && isChecked) {
                    hjprice = sysprice - jdprice;
                    if (hjprice <= 0) {
                        hjprice = 0;
                    }
                } else if (!mYueCheckBox.isChecked() && !isChecked) {
                    hjprice = sysprice;
                }

                // Recomputed on every change, so ticking a deduction that covers the whole price
                // hides the payment types, and unticking it shows them again.
                if (hjprice <= 0) {
                    mLyZfType.setVisibility(View.GONE);
                } else {
                    mLyZfType.setVisibility(View.VISIBLE);
                }

                // Formats to exactly two decimals, for example 70 becomes "70.00" and 0.5 becomes
                // "0.50".
                DecimalFormat df = new DecimalFormat("#0.00");
                //保留小数点2位
                mTvHj.setText("￥" + df.format(hjprice) + "元");
            }
        });

        mYueCheckBox = (CheckBox) findViewById(R.id.mYueCheckBox);
        mYueCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //使用
                    ispriceacc = "1";
                } else {
                    //不使用
                    ispriceacc = "0";
                }

                // Same formulas as the other checkbox listener with the roles swapped, so the
                // total does not depend on which box was changed last.
                if (mJindouCheckBox.isChecked() && isChecked) {
                    hjprice = sysprice - jdprice - accprice;
                    if (hjprice <= 0) {
                        hjprice = 0;
                    }
                } else if (mJindouCheckBox.isChecked() && !isChecked) {
                    hjprice = sysprice - jdprice;
                    if (hjprice <= 0) {
                        hjprice = 0;
                    }
                } else if (!mJindouCheckBox.isChecked() && isChecked) {
                    hjprice = sysprice - accprice;
                    if (hjprice <= 0) {
                        hjprice = 0;
                    }
                } else if (!mJindouCheckBox.isChecked() && !isChecked) {
                    hjprice = sysprice;
                }

                if (hjprice <= 0) {
                    mLyZfType.setVisibility(View.GONE);
                } else {
                    mLyZfType.setVisibility(View.VISIBLE);
                }

                DecimalFormat df = new DecimalFormat("#0.00");
                //保留小数点2位
                mTvHj.setText("￥" + df.format(hjprice) + "元");
            }
        });

        mLyZfType = (LinearLayout) findViewById(R.id.mLyZfType);

        mLyWeixinTB = (LinearLayout) findViewById(R.id.mLyWeixinTB);
        // The Weixin row stays hidden until the detail response decides from sysprice whether to
        // show it.
        mLyWeixinTB.setVisibility(View.GONE);
        mWeixinTB = (ToggleButton) findViewById(R.id.mWeixinTB);
        mPosTB = (ToggleButton) findViewById(R.id.mPosTB);
        mHuikuanTB = (ToggleButton) findViewById(R.id.mHuikuanTB);
        // Weixin starts selected, matching the initial orderfwtype of "1".
        mWeixinTB.setChecked(true);
        mPosTB.setChecked(false);
        mHuikuanTB.setChecked(false);

        mWeixinTB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking one toggle records its code and unchecks the other two. Their listeners
                // then fire with false, but orderfwtype no longer matches their code, so they stay
                // off. Example: Weixin on ("1"), user taps POS, orderfwtype becomes "2", Weixin's
                // listener sees "2" and does not re-check itself.
                if (isChecked) {
                    orderfwtype = "1";
                    mWeixinTB.setChecked(true);
                    mPosTB.setChecked(false);
                    mHuikuanTB.setChecked(false);
                } else {
                    // Unchecking the currently selected toggle is undone because orderfwtype still
                    // holds its code, so the group can never be left with nothing selected.
                    if (orderfwtype.equals("1")) {
                        mWeixinTB.setChecked(true);
                    }
                }
            }
        });
        mPosTB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    orderfwtype = "2";
                    mWeixinTB.setChecked(false);
                    mPosTB.setChecked(true);
                    mHuikuanTB.setChecked(false);
                } else {
                    if (orderfwtype.equals("2")) {
                        mPosTB.setChecked(true);
                    }
                }
            }
        });
        mHuikuanTB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    orderfwtype = "3";
                    mWeixinTB.setChecked(false);
                    mPosTB.setChecked(false);
                    mHuikuanTB.setChecked(true);
                } else {
                    if (orderfwtype.equals("3")) {
                        mHuikuanTB.setChecked(true);
                    }
                }
            }
        });

    }

    /**
     * 服务订单详情
     */
    private void serviceOrderDetail() {
        // The Intent extras are also stored in fields; price is later reused by
        // submitServiceOrder.
        cateid = getIntent().getStringExtra("cateid");
        shopid = getIntent().getStringExtra("shopid");
        price = getIntent().getStringExtra("price");
        // mobile is optional and keeps its empty default when the extra is absent.
        if (getIntent().getStringExtra("mobile") != null) {
            mobile = getIntent().getStringExtra("mobile");
        }

        // Without cateid, price and shopid no request is made, so the page keeps its initial
        // values and hjprice stays 0.
        if (cateid == null || cateid.equals("") || price == null || price.equals("") || shopid == null || shopid.equals("")) {
            return;
        }

        String userid = "";
        // With no logged-in user the request is sent with an empty userid.
        if (MyApp.userInfo != null) {
            userid = MyApp.userInfo.getId();
        }

        Map<String, String> map = HttpParamsMapUtils.serviceOrderDetail(userid, shopid, price, cateid, mobile);
        HTTPUtils.postVolley(this, "https://api.shop.example/index.php/App/UserShopService/", map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure only a toast is shown; amounts and account fields keep
                // their defaults.
                showCustomToast(2, "不知怎的，网络君开小差去了~", null);
            }

            @SuppressLint("NewApi")
            @Override
            public void onResponse(String response) {
                if (JsonParser.isValidJsonWithSimpleJudge(response)) {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A success code is required before the body is parsed into a map; otherwise
                    // the server message is shown as a toast.
                    if (jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                        Map<String, String> map = JsonParser.serviceOrderDetail(response);
                        GlideUtil.loadCircleImage(PaymentDetailForService1Activity.this, map.get("facepicurl"), mPortraitRIV);
                        nichengs = map.get("nicheng");
                        mTvPersonName.setText(map.get("nicheng"));

                        mTvShopName.setText(map.get("shopname"));

                        mTvDdzf.setText("￥" + map.get("offlinepay") + "元");

                        mTvKyjd.setText(Utils.getDanWei(map.get("ylmjindou")));
                        mTvRfzs.setText(map.get("rebateday"));
                        mTvZgfx.setText(map.get("rebate"));

                        sysprice = Double.valueOf(map.get("sysprice"));
                        //5000不显示微信
                        if (sysprice > 5000) {
                            mLyWeixinTB.setVisibility(View.GONE);
                            if (mWeixinTB.isChecked()) {
                                mPosTB.setChecked(true);
                            }
                        } else {
                            mLyWeixinTB.setVisibility(View.VISIBLE);
                        }
                        jdprice = Double.valueOf(map.get("jdprice"));
                        accprice = Double.valueOf(map.get("accprice"));
                        // The total is reset to sysprice, the same value the checkbox listeners
                        // give when neither deduction is checked.
                        hjprice = Double.valueOf(map.get("sysprice"));
                        mTvZxzf.setText("￥" + Utils.getBigDouble(sysprice) + "元");

                        mTvDj.setText("￥" + Utils.getBigDouble(jdprice) + "元");
                        mYueNumTV.setText(Utils.getBigDouble(accprice) + "个");
                        mTvHj.setText("￥" + Utils.getBigDouble(hjprice) + "元");

                        // Applies the same show/hide rule as the checkbox listeners to the freshly
                        // loaded total.
                        if (hjprice <= 0) {
                            mLyZfType.setVisibility(View.GONE);
                        } else {
                            mLyZfType.setVisibility(View.VISIBLE);
                        }

                        // These five values are stored only to be handed to the transfer
                        // confirmation dialog in onClick, in this order.
                        aliNumber = map.get("alipaycode");
                        aliName = map.get("alipayname");
                        bankCardNumber = map.get("bankcardno");
                        accountName = map.get("bankname");
                        bankName = map.get("bankarea");
                    } else {
                        showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                    }
                } else {
                    showCustomToast(0, getResources().getString(R.string.msg_error), null);
                }
            }
        });


    }


    /**
     * 服务购买提交
     */
    private void submitServiceOrder() {
        // cateid and shopid are read again from the Intent, but price is not and keeps the value
        // stored by serviceOrderDetail.
        cateid = getIntent().getStringExtra("cateid");
        shopid = getIntent().getStringExtra("shopid");

        if (cateid == null || cateid.equals("")) {
            showCustomToast(2, "请选择佣金类型！", null);
            return;
        }

        if (shopid == null || shopid.equals("")) {
            return;
        }

        String userid = "";
        // userid stays empty when there is no user object or its id is null or empty.
        if (MyApp.userInfo == null || MyApp.userInfo.getId() == null || "".equals(MyApp.userInfo.getId())) {

        } else {
            userid = MyApp.userInfo.getId();
        }

        // Sends the current deduction flags, orderfwtype, and recname, which is empty unless the
        // transfer dialog supplied a name.
        Map<String, String> map = HttpParamsMapUtils.submitServiceOrder(userid, shopid, price, cateid, recname, isdixian, ispriceacc, orderfwtype, mobile);
        HTTPUtils.postVolley(this, "https://api.shop.example/index.php/App/UserShopService/", map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showCustomToast(0, "不知怎的，网络君开小差去了~", null);
            }

            @SuppressLint("NewApi")
            @Override
            public void onResponse(String response) {
                if (JsonParser.isValidJsonWithSimpleJudge(response)) {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                        Map<String, String> map = JsonParser.submitServiceOrder(response);
                        // Both ids from the response go straight into submitRs, which chooses the
                        // next screen.
                        ordernoid = map.get("ordernoid");
                        payid = map.get("payid");
                        submitRs(ordernoid, payid);
                    } else {
                        showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                    }
                } else {
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }
            }
        });
    }

    /**
     * Opens the next screen after a successful submit. A zero total goes to the result page with
     * paytype "0". Otherwise Weixin goes to PaymentDetailActivity with payid and paytype "1" and
     * closes this page, while POS and transfer both go to the result page with paytype "3" and
     * ordernoid. The toggles allow only one selection, so only one of the three branches runs.
     */
    private void submitRs(String ordernoid, String payid) {
        if (hjprice <= 0) {
            Intent payIT = new Intent(this, PaymentResultForServiceActivity.class);
            payIT.putExtra("ordertype", "2");
            payIT.putExtra("ordernoid", ordernoid);
            payIT.putExtra("paytype", "0");
            startActivity(payIT);
        } else {
            if (mWeixinTB.isChecked()) {
                Intent payIT = new Intent(this, PaymentDetailActivity.class);
                payIT.putExtra("payid", payid);
                payIT.putExtra("ordertype", "2");
                payIT.putExtra("paytype", "1");
                startActivity(payIT);
                finish();
            }
            if (mPosTB.isChecked()) {
                Intent payIT = new Intent(PaymentDetailForService1Activity.this, PaymentResultForServiceActivity.class);
                payIT.putExtra("ordertype", "2");
                payIT.putExtra("paytype", "3");
                payIT.putExtra("ordernoid", ordernoid);
                startActivity(payIT);
            }
            if (mHuikuanTB.isChecked()) {
                Intent payIT = new Intent(PaymentDetailForService1Activity.this, PaymentResultForServiceActivity.class);
                payIT.putExtra("ordertype", "2");
                payIT.putExtra("paytype", "3");
                payIT.putExtra("ordernoid", ordernoid);
                startActivity(payIT);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBackLayout:
                // onCancle closes the activity and onSure does nothing, so only one of the
                // dialog's two buttons leaves the page.
                final DelCartDialog fragmentYes = new DelCartDialog("便宜不等人，请三思而行~", "我再想想", "去意已决");
                fragmentYes.setMoreListener(new DelCartDialog.OnSureListener() {
                    @Override
                    public void onSure() {
                    }

                    @Override
                    public void onCancle() {
                        PaymentDetailForService1Activity.this.finish();
                    }
                });
                fragmentYes.show(getSupportFragmentManager(), null);

                break;
            case R.id.mPayBtn:
                // With something left to pay, Weixin and POS submit at once, but transfer first
                // opens a dialog showing the stored account details. The remitter name typed there
                // becomes recname before submitting. With a zero total the order is submitted
                // directly, because the payment-type choice is hidden.
                if (hjprice > 0) {
                    if (mWeixinTB.isChecked()) {
                        submitServiceOrder();
                    }
                    if (mPosTB.isChecked()) {
                        submitServiceOrder();
                    }
                    if (mHuikuanTB.isChecked()) {
                        final AccountConfirmDialog buySortDialog = new AccountConfirmDialog(aliNumber, aliName, bankCardNumber, accountName, bankName);
                        buySortDialog.setMoreListener(new AccountConfirmDialog.OnAccountSureListener() {
                            @Override
                            public void onCancle() {
                            }

                            @Override
                            public void onSure(String recnam) {
                                recname = recnam;
                                submitServiceOrder();
                            }
                        });
                        buySortDialog.show(getSupportFragmentManager(), null);
                    }
                } else {
                    submitServiceOrder();
                }

                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Clears Glide's memory cache before the base class tears down the activity, the
        // counterpart of the clear in onCreate.
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

}

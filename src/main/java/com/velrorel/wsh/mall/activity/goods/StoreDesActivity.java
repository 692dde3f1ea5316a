/*
 * Shows one shop's details from a ShopInfo passed in the starting Intent, and lets the user
 * favorite or unfavorite the shop, phone it, or open its website. onCreate reads the shop, then
 * initView fills every view and sets the starting favorite state from the shop's isshopcollect
 * flag, and onClick routes each button tap. Favoriting goes through collectAction, which needs a
 * logged-in user and sends an add or a delete request depending on isCollected. After a successful
 * add, getShopInfoData reloads the shop and sets isCollected and the button background again from
 * the fresh data.
 */
package com.velrorel.wsh.mall.activity.goods;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.WebActivity;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.bean.ShopInfo;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.autolayout.OnLoginSelected;
import com.velrorel.wsh.mall.view.dialog.LoginAccountDialog;
import com.velrorel.wsh.mall.view.dialog.LoginDialog;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;
import com.velrorel.wsh.mall.widget.RatingBarView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//商店信息
public class StoreDesActivity extends AutoLayoutActivity implements View.OnClickListener {
    private ImageView store_intro_img_icon;// 商家图标
    private TextView stroe_name;//商家名称
    private RatingBarView store_xj;// 商家星级
    private TextView store_hot;//人气指数
    private TextView store_hpl;//好评率
    private TextView stroe_kdtime;// 开店时间
    private TextView dh;// 商家电话
    private TextView store_intro;//商家介绍
    private ImageView img_bottom1;// 收藏店铺按钮
    private ImageView img_bottom2;
    private ImageView img_bottom3;// 电话联系商家
    private TextView store_address;// 商家地址
    private ImageView mIsVerifyIV;
    /**
     * Shop being shown. It is read from the Intent extra "shopentity" in onCreate and replaced by
     * the reloaded entity in getShopInfoData. initView uses it without a null check, so the
     * starting Intent must carry it.
     */
    private ShopInfo shopentity;
    /**
     * Whether the current user has favorited this shop. collectAction reads it to pick a delete
     * request when true and an add request when false, and the response handlers and the reload
     * update it.
     */
    private boolean isCollected = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_aboutstore);
        // Empties Glide's in-memory cache before this screen's images are loaded.
        com.bumptech.glide.Glide.get(this).clearMemory();
        // Must run before initView, which reads every displayed value from shopentity.
        shopentity = (ShopInfo) getIntent().getSerializableExtra("shopentity");
        initView();
        // The popup must exist before the more button is tapped, because onClick calls
        // showAsDropDown on it directly.
        initPopupWindow();
    }

    /**
     * Drop-down menu opened from the more layout. Its two entries, home and help, each run a Utils
     * navigation call with this activity.
     */
    HandyMenuPopupWindow mMorePopupWindow;
    private void initPopupWindow() {
        mMorePopupWindow = new HandyMenuPopupWindow(this);
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                Utils.toHome(StoreDesActivity.this);
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                Utils.toHelp(StoreDesActivity.this);
            }
        });
    }

    // 初始化控件
    private void initView() {
        findViewById(R.id.img_back).setOnClickListener(this);
        store_intro_img_icon = (ImageView) findViewById(R.id.store_intro_img_icon2js);
        stroe_name = (TextView) findViewById(R.id.stroe_namemc);
        store_xj = (RatingBarView) findViewById(R.id.store_xjdj);
        findViewById(R.id.stroe_go_jrgw).setOnClickListener(this);
        store_hot = (TextView) findViewById(R.id.store_hot);
        store_hpl = (TextView) findViewById(R.id.store_hpl);
        mIsVerifyIV = (ImageView) findViewById(R.id.mIsVerifyIV);
        stroe_kdtime = (TextView) findViewById(R.id.stroe_kdtime);
        dh = (TextView) findViewById(R.id.dh);
        store_address = (TextView) findViewById(R.id.store_address);
        store_intro = (TextView) findViewById(R.id.store_intro);

        // The logo URL goes straight to GlideUtil. This is the first use of shopentity, so a
        // missing extra fails here.
        GlideUtil.loadImage(this, shopentity.getLogo(), store_intro_img_icon);
        // The rating bar is display only: taps are turned off, and the listener set below has an
        // empty body.
        store_xj.setmClickable(false);
        store_xj.setBindObject(1);
        try {
            // The level arrives as a string. A non-integer value such as "4.5" throws
            // NumberFormatException, which is caught and logged, so setStar is skipped and the
            // page still opens.
            store_xj.setStar(Integer.parseInt(shopentity.getLevel()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        store_xj.setOnRatingListener(new RatingBarView.OnRatingListener() {

            @Override
            public void onRating(Object bindObject, int RatingScore) {

            }
        });
        stroe_name.setText(shopentity.getName());
        store_hot.setText(shopentity.getCollnum());
        // Appends a percent sign to the rate, so "98" is shown as "98%".
        store_hpl.setText(shopentity.getProfectpercent() + "%");


        // Only the exact string "1" shows the verified icon, and any other value shows the
        // unverified one. equals is called on getIsre, so that value must not be null.
        if (shopentity.getIsre().equals("1")) {
            mIsVerifyIV.setImageResource(R.drawable.verified);
        } else {
            mIsVerifyIV.setImageResource(R.drawable.unverified);
        }

        stroe_kdtime.setText(shopentity.getCreatedate());
        dh.setText(shopentity.getTel());
        store_address.setText(shopentity.getAddr());
        // Two tab characters indent the first line of the shop description.
        store_intro.setText("\t\t"+shopentity.getDesc());

        img_bottom1 = (ImageView) findViewById(R.id.img_bottom1);
        img_bottom2 = (ImageView) findViewById(R.id.img_bottom2);
        img_bottom3 = (ImageView) findViewById(R.id.img_bottom3);
        img_bottom1.setOnClickListener(this);
        img_bottom2.setOnClickListener(this);
        img_bottom3.setOnClickListener(this);

        // Only "1" counts as favorited, and null or any other value starts unfavorited. Here the
        // state is shown through the button background.
        if (shopentity.getIsshopcollect() != null && "1".equals(shopentity.getIsshopcollect())) {
            img_bottom1.setBackgroundResource(R.drawable.w_dpbtl_scdp_checked);
            isCollected = true;
        } else {
            img_bottom1.setBackgroundResource(R.drawable.w_dpbtl_scdp_unchecked);
            isCollected = false;
        }

        findViewById(R.id.mDpMoreLayout).setOnClickListener(this);
        // Used as the anchor view when the more popup is shown in onClick.
        mdpMoreimage = (ImageView) findViewById(R.id.mdpMoreimage);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back://返回
                finish();
                break;
            case R.id.mDpMoreLayout:
                mMorePopupWindow.showAsDropDown(mdpMoreimage);
                break;
            case R.id.img_bottom1://收藏、取消收藏
                // With no user or an empty user id, a login dialog opens instead. collectAction
                // then runs only from an onLogined callback. Choosing account login opens a second
                // dialog whose onLogined also calls collectAction.
                if (null == MyApp.userInfo || TextUtils.isEmpty(MyApp.userInfo.getId())) {
                    new LoginDialog(StoreDesActivity.this, new OnLoginSelected() {
                        @Override
                        public void onLogined() {
                            collectAction();
                        }

                        @Override
                        public void onGoAccountLogin() {
                            new LoginAccountDialog(StoreDesActivity.this, new OnLoginSelected() {
                                @Override
                                public void onLogined() {
                                    collectAction();
                                }

                                @Override
                                public void onGoAccountLogin() {
                                }
                            });
                        }
                    });
                    // Returning here stops the direct collectAction call below, which reads
                    // MyApp.userInfo.getId() and needs a logged-in user.
                    return;
                }
                collectAction();
                break;
            case R.id.img_bottom3://电话联系商家
                // An empty or null number shows a toast. Otherwise a number such as "12345"
                // becomes the URI "tel:12345". ACTION_CALL dials at once and needs the CALL_PHONE
                // permission on Android.
                String number = shopentity.getTel();
                if (number != null && !number.equals("")) {
                    Intent intent1 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                    startActivity(intent1);
                } else showCustomToast(2, "暂无商家电话", null);
                break;
            case R.id.stroe_go_jrgw:// 进入官网
                // An empty website string shows a toast. Otherwise WebActivity opens with the site
                // under "url" and 0x0002 under "direction". getWebsite must not be null, since
                // equals is called on it.
                if (shopentity.getWebsite().equals("")) {
                    showCustomToast(2, "暂无官网", null);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("direction", 0x0002);
                    intent.putExtra("url", shopentity.getWebsite());
                    intent.setClass(StoreDesActivity.this, WebActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Disables the favorite button and shows the progress dialog before the request, so repeated
     * taps cannot send overlapping requests. Every error and response path in both branches
     * dismisses the dialog and re-enables the button.
     */
    private void collectAction() {
        img_bottom1.setClickable(false);
        showProgressDialog();
        //取消收藏
        if (isCollected) {
            // Builds the delete parameters from the user id and shop id. Callers reach this only
            // with a non-empty user id.
            Map<String, String> map = HttpParamsMapUtils.delShopCollect(MyApp.userInfo.getId(), shopentity.getId());
            HTTPUtils.postVolley(StoreDesActivity.this, "http://api.mall.example/index.php/App/UserCollect/", map,
                    new VolleyListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dismissProgressDialog();
                            img_bottom1.setClickable(true);
                            showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                        }

                        @Override
                        public void onResponse(String response) {
                            dismissProgressDialog();
                            img_bottom1.setClickable(true);
                            // A response that fails the simple JSON check gets the generic network
                            // toast. Otherwise the code field is compared with
                            // JsonParser.JSON_SUCCESS.
                            if (JsonParser.isValidJsonWithSimpleJudge(response)) {
                                JSONObject jsonObj = null;
                                try {
                                    jsonObj = new JSONObject(response);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // On a success code the state flips to unfavorited, the image is
                                // swapped, and the server message is shown as a success toast. Any
                                // other code shows the message as an error toast.
                                if (jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                                    JsonParser.delShopCollect(response);
                                    isCollected = false;
                                    img_bottom1.setImageDrawable(getResources().getDrawable(R.drawable.w_dpbtl_scdp_unchecked));
                                    showCustomToast(1, jsonObj.optString(JsonParser.JSON_MSG), null);
                                } else {
                                    showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                                }
                            } else {
                                showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                            }
                        }
                    });
        } else {//收藏
            // Same request shape as the delete branch, built with the add-favorite parameters.
            Map<String, String> map = HttpParamsMapUtils.addShopCollect(MyApp.userInfo.getId(), shopentity.getId());
            HTTPUtils.postVolley(StoreDesActivity.this, "http://api.mall.example/index.php/App/UserCollect/", map,
                    new VolleyListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dismissProgressDialog();
                            img_bottom1.setClickable(true);
                            showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                        }

                        @Override
                        public void onResponse(String response) {
                            dismissProgressDialog();
                            img_bottom1.setClickable(true);
                            if (JsonParser.isValidJsonWithSimpleJudge(response)) {
                                JSONObject jsonObj = null;
                                try {
                                    jsonObj = new JSONObject(response);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                                    isCollected = true;
                                    img_bottom1.setImageDrawable(getResources().getDrawable(R.drawable.w_dpbtl_scdp_checked));
                                } else {
                                    // After a success code, the shop counts as favorited only when
                                    // the parsed result has a non-empty "collectid". A missing or
                                    // empty id leaves the state and image unchanged and shows no
                                    // toast.
                                    String collectid = JsonParser.addShopCollect(response).get("collectid");
                                    if (collectid != null && !collectid.equals("")) {
                                        isCollected = true;
                                        img_bottom1.setImageDrawable(getResources().getDrawable(R.drawable.w_dpbtl_scdp_checked));
                                        showCustomToast(1, jsonObj.optString(JsonParser.JSON_MSG), null);
                                        // Reloads the shop so that isCollected and the button
                                        // background come from the server's current isshopcollect
                                        // value.
                                        getShopInfoData();
                                    }
                                }
                            } else {
                                showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                            }
                        }
                    });

        }
    }

    private ImageView mdpMoreimage;

    // 重新获取店铺信息，刷新收藏状态
    private void getShopInfoData() {
        showProgressDialog();
        String userid = "";
        if (null != MyApp.userInfo && !TextUtils.isEmpty(MyApp.userInfo.getId())) {
            userid = MyApp.userInfo.getId();
        }
        Map<String, String> map = HttpParamsMapUtils.getShopInfo(userid, shopentity.getId(), "1", "1");
        HTTPUtils.postVolley(this, "http://api.mall.example/index.php/App/Shop/", map, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                showCustomToast(0, "不知怎的，网络君开小差去了~", null);
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                if (JsonParser.isValidJsonWithSimpleJudge(response)) {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // On a success code, shopentity is replaced by the parsed "data" entry. Only a
                    // non-null result updates the button, and any other code shows the server
                    // message.
                    if (jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                        Map<String, Object> mapgood = JsonParser.getShopInfo(response);
                        shopentity = (ShopInfo) mapgood.get("data");
                        if (shopentity != null) {
                            // Same rule as in initView: only "1" means favorited, shown through
                            // the button background.
                            if (shopentity.getIsshopcollect() != null && "1".equals(shopentity.getIsshopcollect())) {
                                img_bottom1.setBackgroundResource(R.drawable.w_dpbtl_scdp_checked);
                                isCollected = true;
                            } else {
                                img_bottom1.setBackgroundResource(R.drawable.w_dpbtl_scdp_unchecked);
                                isCollected = false;
                            }
                        }
                    } else showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                } else showCustomToast(0, "不知怎的，网络君开小差去了~", null);
            }
        });
    }
}

/*
 * Shows the signed-in user's gold-bean ranking summary and links to the detailed ranking lists.
 * onCreate wires the views, builds the overflow menu, then posts the user's id to the ranking
 * endpoint, and the asynchronous response fills the avatar, nickname and four counters. Each of
 * the five summary rows opens GoldBeanRanKingActivity with a different "toptype" extra, so one
 * detail screen serves every list. The overflow button drops down a shortcut menu that is built
 * once and reused.
 */
package com.velrorel.wsh.mall.activity.mine.goldbean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.GoldPeasInfo;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;
import com.velrorel.wsh.mall.widget.RoundedImageView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RanKingActivity extends AutoLayoutActivity implements View.OnClickListener  {
    private static final Context Context = null;
    private RelativeLayout affirmRaiseMore;
    private ImageView affirmRaiseMoreImge;
    HandyMenuPopupWindow mMorePopupWindow;

    private RoundedImageView goldBeanRanKingHead;
    private TextView niCheng;
    private LinearLayout goldBeanRanKings;
    private TextView ranKings;
    private LinearLayout goldBeanTiXian;
    private TextView tiXian;
    private LinearLayout goldBeanQuanZiBean;
    private TextView quanZiBean;
    private LinearLayout goldBeanQuanZiTiXian;
    private TextView quanZiTiXian;
    private LinearLayout goldBeanQuanZiGongXian;
    private TextView quanZiGongXian;
    private GoldPeasInfo accountInfo;

    /**
     * Order matters: initView must run before initDate because the response writes straight into
     * the view fields it fills, and initPopupWindow must run before any tap on the overflow
     * button, since onClick uses mMorePopupWindow without a null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        findViewById(R.id.img_back).setOnClickListener(this);
        initView();
        initPopupWindow();
        initDate();
    }

    /**
     * Every id registered here as clickable must have a matching case in onClick, so adding a
     * ranking row means adding both a lookup here and a case there.
     */
    public void initView(){
        affirmRaiseMore= (RelativeLayout) findViewById(R.id.affirmRaiseMore);
        affirmRaiseMoreImge= (ImageView) findViewById(R.id.affirmRaiseMoreImge);
        affirmRaiseMore.setOnClickListener(this);

        goldBeanRanKingHead = (RoundedImageView) findViewById(R.id.goldBeanRanKingHead);
        niCheng = (TextView) findViewById(R.id.goldBeanRanKingName);
        goldBeanRanKings = (LinearLayout) findViewById(R.id.goldBeanRanKings);
        ranKings = (TextView) findViewById(R.id.ranKings);
        goldBeanTiXian= (LinearLayout) findViewById(R.id.goldBeanTiXian);
        tiXian = (TextView) findViewById(R.id.tiXian);
        goldBeanQuanZiBean= (LinearLayout) findViewById(R.id.goldBeanQuanZiBean);
        quanZiBean = (TextView) findViewById(R.id.quanZiBean);
        goldBeanQuanZiTiXian= (LinearLayout) findViewById(R.id.goldBeanQuanZiTiXian);
        quanZiTiXian = (TextView) findViewById(R.id.quanZiTiXian);
        goldBeanQuanZiGongXian= (LinearLayout) findViewById(R.id.goldBeanQuanZiGongXian);
        quanZiGongXian = (TextView) findViewById(R.id.quanZiGongXian);

        goldBeanRanKings.setOnClickListener(this);
        goldBeanTiXian.setOnClickListener(this);
        goldBeanQuanZiBean.setOnClickListener(this);
        goldBeanQuanZiTiXian.setOnClickListener(this);
        goldBeanQuanZiGongXian.setOnClickListener(this);
    }

    /**
     * Builds the parameters with HttpParamsMapUtils.peasRking from MyApp.userInfo's id, which must
     * be non-null because getId() is called on it directly. The request is asynchronous, so this
     * returns before any view is filled.
     */
    public void initDate(){
        Map<String, String> params;
        params = HttpParamsMapUtils.peasRking(MyApp.userInfo.getId());
        HTTPUtils.postVolley(this, "https://app.mall.example/index.php/App/UserTop", params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a transport or HTTP failure only a toast is shown, and the views keep their
                // layout defaults.
                showCustomToast(0, "不知怎的，网络君开小差去了~", null);
            }

            @Override
            public void onResponse(String response) {
                // The simple validity check runs first, so a body that is plainly not JSON gets
                // the same network toast as a transport failure instead of reaching the parser.
                if (JsonParser.isValidJsonWithSimpleJudge(response)) {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // org.json's optString returns "" for a missing key, so a response without a
                    // code field also takes this rejection branch and shows its message field, or
                    // an empty toast.
                    if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                        Toast.makeText(RanKingActivity.this, jsonObj.optString(JsonParser.JSON_MSG), 2000).show();
                    } else {
                        // The cast assumes JsonParser.peasRking stores a GoldPeasInfo under the
                        // "data" key of the map it returns.
                        GoldPeasInfo accountInfo = (GoldPeasInfo) JsonParser.peasRking(response).get("data");
                        // If data is null, no view changes and no message is shown.
                        if (accountInfo != null) {
                            Utils.displayImage(Context,accountInfo.getFacepicurl(),goldBeanRanKingHead);
                            niCheng.setText(accountInfo.getNicheng());
                            ranKings.setText(accountInfo.getIncomenum());
                            tiXian.setText(accountInfo.getPaynum());
                            quanZiBean.setText(accountInfo.getCircleincomenum());
                            quanZiTiXian.setText(accountInfo.getCirclepaynum());
                        }
                    }
                } else {
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }

            }
        });

    }
    /**
     * Adds five entries in this order: home, mine, "词译" (which opens SpeechYiActivity), messages
     * and help. Each onMore navigates starting from this activity.
     */
    private void initPopupWindow() {
        mMorePopupWindow = new HandyMenuPopupWindow(this);
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页",new HandyMenuPopupWindow.OnHandyMenuListener(){

            @Override
            public void onMore() {
                Utils.toHome(RanKingActivity.this);
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的", new HandyMenuPopupWindow.OnHandyMenuListener() {

            @Override
            public void onMore() {
                Utils.toMine(RanKingActivity.this);
            }
        });

        mMorePopupWindow.addItemMenu(R.drawable.w_ciyi, "词译", new HandyMenuPopupWindow.OnHandyMenuListener() {

            @Override
            public void onMore() {
                // Unlike the other entries, this one starts its activity directly rather than
                // through a Utils helper.
                startActivity(new Intent(RanKingActivity.this,SpeechYiActivity.class));
            }
        });

        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息", new HandyMenuPopupWindow.OnHandyMenuListener() {

            @Override
            public void onMore() {
                Utils.toMessage(RanKingActivity.this);
            }
        });

        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                Utils.toHelp(RanKingActivity.this);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Back finishes the screen, and the overflow button shows the menu. Each ranking row
        // starts GoldBeanRanKingActivity with a "toptype" string that selects the list: tapping
        // goldBeanTiXian sends "PayTop", and goldBeanQuanZiGongXian sends "QuanGetTop".
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.affirmRaiseMore:
                // The menu is anchored to the icon rather than to the tapped layout, so it drops
                // from the icon's position.
                mMorePopupWindow.showAsDropDown(affirmRaiseMoreImge);
                break;
            case R.id.goldBeanRanKings:
                // Only the "toptype" extra is passed, so the five cases differ in that string
                // alone.
                Intent zDou = new Intent(RanKingActivity.this,GoldBeanRanKingActivity.class);
                zDou.putExtra("toptype","AllTop");
                startActivity(zDou);
                break;
            case R.id.goldBeanTiXian:
               Intent xDou = new Intent(RanKingActivity.this,GoldBeanRanKingActivity.class);
                xDou.putExtra("toptype","PayTop");
                startActivity(xDou);
                break;
            case R.id.goldBeanQuanZiBean:
                Intent zQUan = new Intent(RanKingActivity.this,GoldBeanRanKingActivity.class);
                zQUan.putExtra("toptype","QuanTop");
                startActivity(zQUan);
                break;
            case R.id.goldBeanQuanZiTiXian:
                Intent xQUan = new Intent(RanKingActivity.this,GoldBeanRanKingActivity.class);
                xQUan.putExtra("toptype","QuanTixianTop");
                startActivity(xQUan);
                break;
            case R.id.goldBeanQuanZiGongXian:
                    Intent gX = new Intent(RanKingActivity.this,GoldBeanRanKingActivity.class);
                    gX.putExtra("toptype","QuanGetTop");
                    startActivity(gX);
                break;
        }
    }
}

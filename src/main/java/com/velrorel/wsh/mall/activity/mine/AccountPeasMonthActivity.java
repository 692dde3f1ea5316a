/*
 * Shows a monthly income and spending breakdown for the current user, fetched from a remote
 * endpoint and keyed by a year and a month. onCreate binds the views and reads the starting year
 * and month from the intent, then creates the popup picker, then requests the data. A successful
 * response is parsed into a GoldPeasInfo and copied into the text views by setDateXQ. Picking
 * another year and month in the PeasWindowMonth popup overwrites the shared year and month fields
 * and repeats the same request.
 */
package com.velrorel.wsh.mall.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.PeasWindowMonth;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountPeasMonthActivity extends AutoLayoutActivity implements View.OnClickListener{
    private LinearInterpolator interpolator;
    private ImageView imageView01;
    private ImageView imageView02;
    private ImageView imageView03;
    private ImageView imageView04;
    private ImageView imageView05;
    private ImageView imageView06;
    private ImageView imageView07;
    private ImageView imageView08;
    private ImageView imageView09;
    private Animation anim;
    private  LinearLayout calendar;
    private ImageView imageView;
    /**
     * Text views filled by setDateXQ: the selected year and month, an income total with its parts,
     * and a spending total with its parts.
     */
    private TextView textView1,peas_year,peas_month,textView3,textView2,mine_peas_total,textView4,textView5,textView6,textView7,textView8,textView9,mine_peas_totaljian;
    PeasWindowMonth peasPopupWindow;
    /**
     * Both start as the intent extras "year" and "month" and are later replaced by the popup's
     * selection; they are sent in the request and displayed unchanged.
     */
    private  String year,month;
    /**
     * Set only when a response carries a non-null "data" entry, so a failed or empty response
     * leaves the last shown values on screen.
     */
    GoldPeasInfo mothInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_order_peas);

        findViewById(R.id.img_back).setOnClickListener(this);
        initView();
        initPopupWindow();
        // Must run after initView, because the request reads year and month from the intent and
        // the callback writes into the views bound there.
        initData();
    }

    private void initPopupWindow() {
        peasPopupWindow = new PeasWindowMonth(this);

        // Copies the popup's year and month into the fields before refetching, so both the next
        // request and the displayed labels use the new selection.
        peasPopupWindow.setMoreListener(new PeasWindowMonth.OnMoreListener() {
            @Override
            public void onMore() {
                year = peasPopupWindow.getYear();
                month = peasPopupWindow.getMonth();
                initData();
            }
        });
    }
    /**
     * Loads the rotation once and reuses it; the linear interpolator keeps the spin at a constant
     * speed instead of easing in and out.
     */
    private void initAnim() {
        if (anim == null) {
            anim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_360);
        }
        if (interpolator == null) {
            interpolator = new LinearInterpolator();
        }
        anim.setInterpolator(interpolator);
    }
    public  void initView() {
        year = getIntent().getStringExtra("year");
        month = getIntent().getStringExtra("month");
        initAnim();
        imageView01= (ImageView) findViewById(R.id.imageView01);
        imageView02= (ImageView) findViewById(R.id.imageView02);
        imageView03= (ImageView) findViewById(R.id.imageView03);
        imageView04= (ImageView) findViewById(R.id.imageView04);
        imageView05= (ImageView) findViewById(R.id.imageView05);
        imageView06= (ImageView) findViewById(R.id.imageView06);
        imageView07= (ImageView) findViewById(R.id.imageView07);
        imageView08= (ImageView) findViewById(R.id.imageView08);
        imageView09= (ImageView) findViewById(R.id.imageView09);

        // All nine images share one Animation instance, so they rotate in step.
        imageView01.startAnimation(anim);
        imageView02.startAnimation(anim);
        imageView03.startAnimation(anim);
        imageView04.startAnimation(anim);
        imageView05.startAnimation(anim);
        imageView06.startAnimation(anim);
        imageView07.startAnimation(anim);
        imageView08.startAnimation(anim);
        imageView09.startAnimation(anim);

        calendar= (LinearLayout) findViewById(R.id.calendar);
        imageView= (ImageView) findViewById(R.id.calendar_tag);
        peas_month= (TextView) findViewById(R.id.peas_month);
        peas_year= (TextView) findViewById(R.id.peas_year);

        mine_peas_total= (TextView) findViewById(R.id.mine_peas_total);
        textView1= (TextView) findViewById(R.id.textView1);
        // textView2 is resolved through the library's R class
        textView2= (TextView) findViewById(com.lib.yuchen.R.id.textView2);
        textView3= (TextView) findViewById(R.id.textView3);

        mine_peas_totaljian= (TextView) findViewById(R.id.mine_peas_totaljian);
        textView4= (TextView) findViewById(R.id.textView4);
        textView5= (TextView) findViewById(R.id.textView5);
        textView6= (TextView) findViewById(R.id.textView6);
        textView7= (TextView) findViewById(R.id.textView7);
        textView8= (TextView) findViewById(R.id.textView8);
        textView9= (TextView) findViewById(R.id.textView9);

        calendar.setOnClickListener(this);
    }

    public void initData() {
        // The request parameters are the logged-in user's id plus the current year and month.
        Map<String, String> map=HttpParamsMapUtils.peasMonthXQ(MyApp.userInfo.getId(), year, month);
        HTTPUtils.postVolley(this, "http://api.example/index.php/App/UserJindouBill", map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure and a body that fails the JSON check both show the same toast.
                showCustomToast(0, "不知怎的，网络君开小差去了~", null);
            }

            @Override
            public void onResponse(String s) {
                if(JsonParser.isValidJsonWithSimpleJudge(s)){

                    JSONObject jsonObj;
                    jsonObj = null;
                    try {
                        jsonObj = new JSONObject(s);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Any code other than the success value shows the server's message and leaves
                    // the views as they are.
                    if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
                        Toast.makeText(AccountPeasMonthActivity.this, jsonObj.optString(JsonParser.JSON_MSG), 2000).show();
                    }else{
                        Map<String,Object> map= JsonParser.peasMonthXQ(s);
                    // The parsed map's "data" entry is cast to GoldPeasInfo; when it is null,
                    // setDateXQ is skipped.
                    mothInfo= (GoldPeasInfo) map.get("data");
                    if(mothInfo!=null){
                        setDateXQ();
                    }
                    }


                }else{
                    showCustomToast(0,"不知怎的，网络君开小差去了~",null);
                }
            }
        });

    }
    /**
     * Requires mothInfo to be non-null. The year and month labels come from the request fields,
     * not from the response. Income rows are filled first, then spending rows, then one more value
     * in textView8.
     */
    public void setDateXQ() {
        peas_year.setText(year);
        peas_month.setText(month);

        mine_peas_total.setText(mothInfo.getIncomez_zh());
        textView1.setText(mothInfo.getIc_shopfx());
        textView2.setText(mothInfo.getIc_ttask());
        textView3.setText(mothInfo.getIncome_qz());

        mine_peas_totaljian.setText(mothInfo.getPay());
        textView4.setText(mothInfo.getPay_shop());
        textView5.setText(mothInfo.getPay_txmoney());
        textView6.setText(mothInfo.getPay_jdshop());
        textView7.setText(mothInfo.getPay_jdprize());

        textView8.setText(mothInfo.getIcsyshuodong());


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.calendar:
                // The popup is anchored below the calendar_tag image, not below the clicked
                // calendar layout.
                peasPopupWindow.showAsDropDown(imageView);
                break;
            default:
                break;
        }


    }
}

/*
 * Shows the signed-in user's profile and lets the user edit it, fetching fresh data on every
 * resume through two POST requests whose callbacks fill the views from MyApp.userInfo and from the
 * agreement payload. Rows registered in initViews route taps to onClick, which either opens a
 * dialog for sex, age or region or starts a child screen with a request code. Dialogs update their
 * label at once and then post the change through editSexData, editAgeData or editAreaData. Child
 * screens report back through onActivityResult, which copies the returned extra into both the
 * label and the cached field that later clicks read. Views must be bound by initViews in onCreate
 * before any callback touches them.
 */
package com.velrorel.wsh.mall.activity.other;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.orders.AddAddressActivity;
import com.velrorel.wsh.mall.activity.orders.SelectAddressActivity;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.bean.UserInfo;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.AgeDialog;
import com.velrorel.wsh.mall.widget.SelectSexDialog;
import com.velrorel.wsh.mall.widget.diquselector.SelectAddressDialog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for every row wired in initViews, so all taps meet in the
 * single onClick switch keyed by view id.
 */
public class PersonalActivity extends AutoLayoutActivity implements
        View.OnClickListener {




    /**
     * 返回页面布局
     */
    private RelativeLayout mBackLayout;
    /**
     * 头像页面布局
     */
    private RelativeLayout mPortraitLayout;
    /**
     * 更改电话页面布局
     */
    private RelativeLayout mModifyTelLayout;

    /**
     * Avatar view; every load goes through GlideUtil.loadRoundImage with the same radius argument
     * of 10.
     */
    private ImageView mPortraitRIV;
    /**
     * Avatar URL, set by the profile fetch or by result 2000, and handed to ShowPortraitActivity
     * as "txurl".
     */
    private String facepicurl;
    /**
     * Bound phone number; an empty string means no phone is bound, and null means the profile
     * fetch has not filled it yet. The phone, password and pay-password branches of onClick all
     * branch on it.
     */
    private String mobile;

    private TextView mwshID;
    private TextView mNiCheng;

    /**
     * Nickname cache sent to UpdateNicknameActivity under "niCheng" and replaced by the "ni"
     * result extra.
     */
    private String nicheng;
    private TextView mZSName;
    /**
     * Real-name cache sent under "niZSname" and replaced by the "name" result extra.
     */
    private String realname;
    private TextView setAge;

    /**
     * Age bracket value, shown with the suffix "后", so "90" is displayed as "90后"; it also seeds
     * AgeDialog.
     */
    private String agetype;
    private TextView personal_tel;

    private TextView mTvAddress;

    UserInfo userinfo = new UserInfo();

    /**
     * 编辑性别
     */
    private RelativeLayout mSexLayout;
    private TextView mSexTV;
    /**
     * 0 until the profile fetch sets it; 1 maps to "男" and 2 to "女", and the value seeds
     * SelectSexDialog.
     */
    private int curSex = 0;
    /**
     * 修改密码
     */
    private RelativeLayout mUpdatePwdLayout;
    /**
     * 修改昵称
     */
    private RelativeLayout mUpdateNicknameLayout;
    /**
     * 更改地区布局
     */
    private RelativeLayout mModifyAddressLayout;
    /**
     * 修改年龄
     */
    private RelativeLayout mUpdateAgeLayout;
    /**
     * 修改真实名字
     */
    private RelativeLayout mUpdateNameLayout;
    /**
     * 修改签名
     */
    private RelativeLayout mUpdateQianMingLayout;
    /**
     * 用户协议签署
     */
    private RelativeLayout mWshRegisterLayout;
    /**
     * 修改地址
     */
    private RelativeLayout mUpdateDiZhi;
    /**
     * 修改支付密码
     */
    private RelativeLayout mUpdatePayPwdLayout;

    /**
     * Agreement flag as text, read through Utils.strToInt: 1 means signed and 0 means not signed.
     */
    private String isagree;
    /**
     * Agreement content URL from the agreement fetch, forwarded to RegWshUserAgrementActivity.
     */
    private String contenturl;
    private TextView personal_shdz;
    private TextView personal_gxqm;
    private TextView personal_yqsxy;
    /**
     * Shows the agreement date formatted by Utils.date; it is shown or hidden together with
     * personal_yqsxy.
     */
    private TextView personal_sfqsanddate;
    /**
     * "去签署" prompt, made visible only when the agreement is unsigned, while the other two
     * agreement views are hidden.
     */
    private TextView personal_gotosz;
    private String usersign;

    /**
     * Login-password flag; "1" opens the change screen and "0" sends the user to phone binding.
     */
    private String issetpw;
    /**
     * Pay-password flag; "1" opens the update screen and "0" opens the screen that sets a new pay
     * password.
     */
    private String issetpaypwd;

    private String gxqm;

    /**
     * Android calls this after onCreate and again after every return from a child screen, so both
     * requests rerun each time and server values replace anything set locally in the meantime.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
        // The two requests run independently and may answer in either order; they write to
        // separate views.
        getUserAgreement();
    }

    /**
     * 获取个人资料数据
     */
    private void getUserInfo() {
        // With no logged-in user id, the request is still sent, carrying an empty id.
        String userid = "";
        if (MyApp.userInfo != null
                && !TextUtils.isEmpty(MyApp.userInfo.getId())) {
            userid = MyApp.userInfo.getId();
        }
        // All five requests in this class post to the same URL; only the parameter map built here
        // differs between them.
        Map<String, String> map = HttpParamsMapUtils.getUserInfo(userid);
        HTTPUtils.postVolley(PersonalActivity.this, "http://app.example/index.php/App/UserInfo/", map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure shows a generic network toast and leaves every view
                // untouched.
                showCustomToast(0, "不知怎的，网络君开小差去了~", null);
            }

            @Override
            public void onResponse(String response) {
                // Writes the raw response to the log at error level under the tag "AAAA".
                Log.e("AAAA", response);
                // Responses that fail JsonParser's quick check fall through to the same network
                // toast as a transport error.
                if (JsonParser.isValidJsonWithSimpleJudge(response)) {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(response);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        return;
                    }
                    // A non-success code shows the server's own message instead of filling the
                    // views.
                    if (!jsonObj.optString(JsonParser.JSON_CODE).equals(
                            JsonParser.JSON_SUCCESS)) {
                        //失败
                        showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                    } else {
                        // Runs before the reads below, and those reads take their values from
                        // MyApp.userInfo, not from jsonObj.
                        JsonParser.getUserInfo(response);
                        // Without a non-empty user id on MyApp.userInfo, the response updates
                        // nothing on screen.
                        if (MyApp.userInfo != null
                                && !TextUtils.isEmpty(MyApp.userInfo.getId())) {
                            facepicurl = MyApp.userInfo.getFacepicurl();
                            nicheng = MyApp.userInfo.getNicheng();
                            realname = MyApp.userInfo.getRealname();
                            String sex = MyApp.userInfo.getSex();
                            mobile = MyApp.userInfo.getMobile();
                            agetype = MyApp.userInfo.getAgetype();// 年龄

                            MyApp.userInfo.getIsagree();
                            MyApp.userInfo.getAgreedate();
                            issetpaypwd = MyApp.userInfo.getIssetpaypwd();
                            issetpw = MyApp.userInfo.getIssetpw();
                            usersign = MyApp.userInfo.getUsersign();// 签名

                            String province = MyApp.userInfo.getProvincename();
                            MyApp.userInfo.getProvince();
                            String city = MyApp.userInfo.getCityname();
                            MyApp.userInfo.getCity();
                            String area = MyApp.userInfo.getAreaname();
                            MyApp.userInfo.getAreaid();
                            MyApp.userInfo.getAddr();

                            mwshID.setText(MyApp.userInfo.getId());

                            // An empty avatar URL skips the image load, so the view keeps whatever
                            // it already shows.
                            if (!facepicurl.equals("")) {
                                GlideUtil.loadRoundImage(PersonalActivity.this, facepicurl, mPortraitRIV, 10);
                            }
                            mNiCheng.setText(nicheng);
                            mZSName.setText(realname);

                            // Both null and empty age values show "请选择"; any other value gets the
                            // "后" suffix.
                            if (agetype != null) {
                                if (!agetype.equals("")) {
                                    setAge.setText(agetype + "后");
                                } else {
                                    setAge.setText("请选择");
                                }
                            } else {
                                setAge.setText("请选择");
                            }
                            // When the province and city names match, the city is dropped; for
                            // example, province "北京", city "北京" and area "朝阳区" display as "北京朝阳区".
                            // The region dialog callback applies the same rule.
                            if (province.equals(city)) {
                                mTvAddress.setText(province + area);
                            } else {
                                mTvAddress.setText(province + city + area);
                            }

                            personal_gxqm.setText(usersign);

                            // Only "1" and "2" are mapped to a label and copied into curSex; any
                            // other value shows "请选择" and leaves curSex unchanged.
                            if (!sex.equals("")) {
                                if (sex.equals("1")) {
                                    mSexTV.setText("男");
                                    curSex = Utils.strToInt(sex);
                                } else if (sex.equals("2")) {
                                    mSexTV.setText("女");
                                    curSex = Utils.strToInt(sex);
                                } else {
                                    mSexTV.setText("请选择");
                                }
                            } else {
                                mSexTV.setText("请选择");
                            }

                            // An empty phone shows "请绑定"; that same empty value later routes phone
                            // and pay-password taps to BindMobileActivity.
                            if (!mobile.equals("")) {
                                personal_tel.setText(mobile);
                            } else {
                                personal_tel.setText("请绑定");
                            }



                        }
                    }
                } else {
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }
            }
        });
    }

    /**
     * 获取用户协议
     */
    private void getUserAgreement() {
        // Builds the agreement request from the same user id rule as getUserInfo.
        String userid = "";
        if (MyApp.userInfo != null
                && !TextUtils.isEmpty(MyApp.userInfo.getId())) {
            userid = MyApp.userInfo.getId();
        }
        Map<String, String> map = HttpParamsMapUtils.getUserAgreement(userid);
        HTTPUtils.postVolley(PersonalActivity.this, "http://app.example/index.php/App/UserInfo/", map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showCustomToast(0, "不知怎的，网络君开小差去了~", null);
            }

            @Override
            public void onResponse(String response) {
                // Handles invalid JSON, parse errors and non-success codes the same way as the
                // profile callback.
                if (JsonParser.isValidJsonWithSimpleJudge(response)) {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    if (!jsonObj.optString(JsonParser.JSON_CODE).equals(
                            JsonParser.JSON_SUCCESS)) {
                        //失败
                        showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                    } else {
                        JsonParser.getUserAgreement(response);
                        try {
                            // The response is parsed a second time here; the code check repeats on
                            // jsonObj without regard to case, and the data object comes from
                            // jsonObj2.
                            JSONObject jsonObj2 = new JSONObject(response);
                            if (jsonObj
                                    .optString(JsonParser.JSON_CODE)
                                    .equalsIgnoreCase(JsonParser.JSON_SUCCESS)) {
                                // 返回是成功
                                JSONObject aObject = jsonObj2
                                        .optJSONObject(JsonParser.JSON_DATA);
                                // Views change only when a data object is present and a user id is
                                // set.
                                if (aObject != null && MyApp.userInfo != null
                                        && !TextUtils.isEmpty(MyApp.userInfo.getId())) {
                                    contenturl = aObject.optString("contenturl");
                                    isagree = aObject.optString("isagree");
                                    String agreedate = aObject.optString("agreedate");
                                    // A value of 1 shows the signed text and date. A value of 0
                                    // hides both and shows the prompt. Any other value leaves the
                                    // three views as they were.
                                    if (Utils.strToInt(isagree) == 1) {
                                        // 已签署
                                        personal_yqsxy.setText("已签署");
                                        personal_sfqsanddate.setText(Utils.date(agreedate));
                                    } else if (Utils.strToInt(isagree) == 0) {
                                        personal_yqsxy.setVisibility(View.GONE);
                                        personal_sfqsanddate.setVisibility(View.GONE);
                                        personal_gotosz.setVisibility(View.VISIBLE);
                                        personal_gotosz.setText("去签署");

                                    }

                                }

                            }
                        } catch (JSONException e) {
                            // A failure in the second parse is only logged.
                            e.printStackTrace();
                        }
                    }
                } else {
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }
            }
        });
    }

    /**
     * 初始化页面所有控件组件
     */
    private void initViews() {

        // 返回页面布局
        mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
        // Each row registers this activity as its listener, and onClick tells the rows apart by
        // id.
        mBackLayout.setOnClickListener(this);

        mPortraitRIV = (ImageView) findViewById(R.id.personal_grtx);
        // The listener removes itself on the first global layout pass and does nothing else.
        ViewTreeObserver vto = mPortraitRIV.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16; older devices need the
                // deprecated removeGlobalOnLayoutListener name.
                if (Build.VERSION.SDK_INT < 16) {
                    mPortraitRIV.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    mPortraitRIV.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // This runs from onCreate, before onResume starts the first fetch, so facepicurl still
        // holds its initial value here; the profile callback loads the real avatar later.
        GlideUtil.loadRoundImage(this, facepicurl, mPortraitRIV, 10);

        mPortraitLayout = (RelativeLayout) findViewById(R.id.mPortraitLayout);
        mPortraitLayout.setOnClickListener(this);

        // 更改电话页面布局
        mModifyTelLayout = (RelativeLayout) findViewById(R.id.mModifyTelLayout);
        mModifyTelLayout.setOnClickListener(this);

        // 更改新的地址布局
        mModifyAddressLayout = (RelativeLayout) findViewById(R.id.mModifyAddressLayout);
        mModifyAddressLayout.setOnClickListener(this);

        // 性别
        mSexLayout = (RelativeLayout) findViewById(R.id.mSexLayout);
        mSexLayout.setOnClickListener(this);


        // 修改密码布局
        mUpdatePwdLayout = (RelativeLayout) findViewById(R.id.mUpdatePwdLayout);
        mUpdatePwdLayout.setOnClickListener(this);

        // 修改昵称布局
        mUpdateNicknameLayout = (RelativeLayout) findViewById(R.id.mUpdateNicknameLayout);
        mUpdateNicknameLayout.setOnClickListener(this);

        // 修改签名布局
        mUpdateQianMingLayout = (RelativeLayout) findViewById(R.id.mUpdateQianMingLayout);
        mUpdateQianMingLayout.setOnClickListener(this);

        // 用户协议签署
        mWshRegisterLayout = (RelativeLayout) findViewById(R.id.mWshRegisterLayout);
        mWshRegisterLayout.setOnClickListener(this);

        // 修改支付密码布局
        mUpdatePayPwdLayout = (RelativeLayout) findViewById(R.id.mUpdatePayPwdLayout);
        mUpdatePayPwdLayout.setOnClickListener(this);

        // 修改真实名字布局
        mUpdateNameLayout = (RelativeLayout) findViewById(R.id.mUpdateNameLayout);
        mUpdateNameLayout.setOnClickListener(this);

        // 修改年龄布局
        mUpdateAgeLayout = (RelativeLayout) findViewById(R.id.mUpdateAgeLayout);
        mUpdateAgeLayout.setOnClickListener(this);

        // 修改收货地址
        mUpdateDiZhi = (RelativeLayout) findViewById(R.id.mUpdateDiZhi);
        mUpdateDiZhi.setOnClickListener(this);


        // These text views are filled by the fetch callbacks, the dialog listeners and
        // onActivityResult.
        mwshID = (TextView) findViewById(R.id.mwshID);
        mNiCheng = (TextView) findViewById(R.id.mNiCheng);
        mZSName = (TextView) findViewById(R.id.mZSName);
        mSexTV = (TextView) findViewById(R.id.mSexTV);
        personal_tel = (TextView) findViewById(R.id.personal_tel);
        setAge = (TextView) findViewById(R.id.setAge);
        mTvAddress = (TextView) findViewById(R.id.mTvAddress);

        personal_shdz = (TextView) findViewById(R.id.personal_shdz);
        personal_gxqm = (TextView) findViewById(R.id.personal_gxqm);
        personal_yqsxy = (TextView) findViewById(R.id.personal_yqsxy);
        personal_sfqsanddate = (TextView) findViewById(R.id.personal_sfqsanddate);
        personal_gotosz = (TextView) findViewById(R.id.personal_gotosz);
    }

    /**
     * 初始化页面 initViews()
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before initViews, because every findViewById there looks up
        // ids in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        initViews();

    }

    @Override
    public void onClick(View arg0) {
        // Request codes 2000 and 2003 to 2006 are also sent as the "tag" extra; onActivityResult
        // switches on the same numbers.
        switch (arg0.getId()) {
            // 返回
            case R.id.mBackLayout:
                finish();
                break;
            // 更改头像
            case R.id.mPortraitLayout:
                // Request 2000 comes back with the new avatar URL in the "tx" extra.
                Intent intentTx = new Intent(PersonalActivity.this, ShowPortraitActivity.class);
                intentTx.putExtra("tag", 2000);
                intentTx.putExtra("txurl", facepicurl);
                startActivityForResult(intentTx, 2000);

                break;

            // 修改昵称
            case R.id.mUpdateNicknameLayout:
                // The nickname and real-name rows open the same screen; the tag constant serves as
                // both extra and request code, so the result switch can tell the two apart.
                Intent mUpdateNickname = new Intent(PersonalActivity.this, UpdateNicknameActivity.class);
                mUpdateNickname.putExtra("tag", UpdateNicknameActivity.TAG_NICHENG);
                mUpdateNickname.putExtra("niCheng", nicheng);
                startActivityForResult(mUpdateNickname, UpdateNicknameActivity.TAG_NICHENG);
                break;
            // 修改名字
            case R.id.mUpdateNameLayout:
                Intent mPayNameLayout = new Intent(PersonalActivity.this, UpdateNicknameActivity.class);
                mPayNameLayout.putExtra("tag", UpdateNicknameActivity.TAG_REALNAME);
                mPayNameLayout.putExtra("niZSname", realname);
                startActivityForResult(mPayNameLayout, UpdateNicknameActivity.TAG_REALNAME);
                break;
            // 更改性别
            case R.id.mSexLayout:
                try {
                    // The dialog opens on the current curSex, which is still 0 if the profile has
                    // not loaded.
                    final SelectSexDialog fragmentYes = new SelectSexDialog(curSex);
                    fragmentYes.setSexListener(new SelectSexDialog.OnSexListener() {

                        @Override
                        public void onSex() {
                            // The label changes before the server answers, and any value other
                            // than 1 shows "女". The number is sent as text, so 2 becomes "2".
                            curSex = fragmentYes.getSex();
                            if (curSex == 1) {
                                mSexTV.setText("男");
                            } else {
                                mSexTV.setText("女");
                            }
                            editSexData(curSex + "");
                        }
                    });
                    // Any exception from building or showing the dialog is only logged, so the tap
                    // has no visible effect.
                    fragmentYes.show(getSupportFragmentManager(), null);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
            // 绑定或者更换手机号
            case R.id.mModifyTelLayout:
                // A null phone, before the profile loads, makes this tap do nothing. A non-empty
                // phone opens the change screen (2004), and an empty one opens binding (2005).
                if (mobile != null) {
                    if (!mobile.equals("")) {
                        Intent intentUpdateSj = new Intent(PersonalActivity.this, ModifyTelphoneActivity.class);
                        intentUpdateSj.putExtra("tag", 2004);
                        intentUpdateSj.putExtra("mobile", mobile);
                        startActivityForResult(intentUpdateSj, 2004);
                    } else {
                        // 尚未绑定手机号
                        Intent intentCcBdSj = new Intent(PersonalActivity.this, BindMobileActivity.class);
                        intentCcBdSj.putExtra("tag", 2005);
                        startActivityForResult(intentCcBdSj, 2005);
                    }
                }
                break;
            //修改年纪
            case R.id.mUpdateAgeLayout:
                try {
                    // The dialog is seeded with the current bracket; on confirm, the label gets
                    // the "后" suffix and the new value is posted.
                    final AgeDialog age = new AgeDialog(agetype);
                    age.setAgeListener(new AgeDialog.OnAgeListener() {
                        @Override
                        public void onSure() {
                            agetype = age.getAge();
                            setAge.setText(agetype + "后");
                            editAgeData(agetype);
                        }
                    });
                    age.show(getSupportFragmentManager(), null);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
            // 更改地址
            case R.id.mModifyAddressLayout:
                // The region picker needs the shared area list. If the list is missing or empty,
                // the tap starts loading it through AddAddressActivity.getArea and asks the user
                // to try again.
                if (MyApp.areaAllList != null && MyApp.areaAllList.size() > 0) {
                    final SelectAddressDialog diqu = new SelectAddressDialog(PersonalActivity.this);
                    diqu.setSureListener(new SelectAddressDialog.OnAddSureListener() {
                        // These fields only carry the ids chosen in this confirmation through to
                        // editAreaData.
                        private String provinceid;
                        private String areaid;
                        private String cityid;

                        @Override
                        public void onSure() {
                            // Uses the same province/city rule as the profile display, then posts
                            // the three selected ids.
                            if (diqu.mCurrentProviceName.equals(diqu.mCurrentCityName)) {
                                mTvAddress.setText(diqu.mCurrentProviceName
                                        + diqu.mCurrentDistrictName);
                            } else {
                                mTvAddress.setText(diqu.mCurrentProviceName
                                        + diqu.mCurrentCityName + diqu.mCurrentDistrictName);
                            }
                            provinceid = diqu.mCurrentProviceId;
                            cityid = diqu.mCurrentCityId;
                            areaid = diqu.mCurrentDistrictId;
                            editAreaData(provinceid, cityid, areaid);
                        }
                    });
                    diqu.builder().show();
                } else {
                    AddAddressActivity.getArea(PersonalActivity.this, "", "");
                    showCustomToast(2, "获取城市列表中，请稍后再试", null);
                }
                break;
            // 修改密码
            case R.id.mUpdatePwdLayout:

                try {
                    // Both the bound phone and the displayed real name must be non-empty. If
                    // mobile is still null, equals throws, and the catch below only logs it.
                    if (mobile.equals("") || mZSName.getText().toString().equals("")) {
                        showCustomToast(2, "真实姓名或者手机必填！", null);
                    } else {
                        // Flag "1" opens the password change screen without expecting a result.
                        // Flag "0" opens phone binding as request 2005, so its result is handled
                        // like any other binding. Other values do nothing.
                        if (issetpw.equals("1")) {
                            Intent mPwdLayout = new Intent();
                            mPwdLayout.setClass(PersonalActivity.this, UpdatePasswordActivity.class);
                            startActivity(mPwdLayout);
                        } else if (issetpw.equals("0")) {
                            Intent intentCcBdSj = new Intent(PersonalActivity.this, BindMobileActivity.class);
                            intentCcBdSj.putExtra("tag", 2005);
                            startActivityForResult(intentCcBdSj, 2005);
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
            // 修改支付密码
            case R.id.mUpdatePayPwdLayout:
                try {
                    // With a non-empty phone, flag "1" opens UpdatePwdPayActivity and flag "0"
                    // opens ModifyPayPwdActivity, each receiving the phone. A null or empty phone
                    // goes to binding with request 2005.
                    if (mobile != null) {
                        if (!mobile.equals("")) {
                            if (issetpaypwd.equals("1")) {
                                Intent intentUpdatePayPwd = new Intent();
                                intentUpdatePayPwd.putExtra("mobile", mobile);
                                intentUpdatePayPwd
                                        .setClass(PersonalActivity.this,
                                                UpdatePwdPayActivity.class);
                                startActivity(intentUpdatePayPwd);
                            } else if (issetpaypwd.equals("0")) {
                                Intent intentforgetPayPwd = new Intent();
                                intentforgetPayPwd.putExtra("mobile", mobile);
                                intentforgetPayPwd
                                        .setClass(PersonalActivity.this,
                                                ModifyPayPwdActivity.class);
                                startActivity(intentforgetPayPwd);
                            }

                        } else {
                            // 尚未绑定手机号
                            Intent intentCcBdSj = new Intent(
                                    PersonalActivity.this,
                                    BindMobileActivity.class);
                            intentCcBdSj.putExtra("tag", 2005);
                            startActivityForResult(intentCcBdSj, 2005);
                        }
                    } else {
                        // 尚未绑定手机号
                        Intent intentCcBdSj = new Intent(PersonalActivity.this,
                                BindMobileActivity.class);
                        intentCcBdSj.putExtra("tag", 2005);
                        startActivityForResult(intentCcBdSj, 2005);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
            case R.id.mUpdateDiZhi:
                // 收货地址
                Intent mDiZhi = new Intent(PersonalActivity.this, SelectAddressActivity.class);
                // Opens the shipping-address list with type 3 and does not wait for a result.
                mDiZhi.putExtra("type", 3);
                startActivity(mDiZhi);
                break;
            // 修改个性签名
            case R.id.mUpdateQianMingLayout:

                // Request 2003 sends the current signature and reads the new one from the "gxqm"
                // extra.
                Intent mUpdateQianMing = new Intent(PersonalActivity.this, UpdateAutographActivity.class);
                mUpdateQianMing.putExtra("tag", 2003);
                mUpdateQianMing.putExtra("usersign", usersign);
                startActivityForResult(mUpdateQianMing, 2003);
                break;
            // 用户协议签署
            case R.id.mWshRegisterLayout:
                // Forwards the agreement URL and flag from the agreement fetch; both are still
                // null if that fetch has not succeeded.
                Intent mWshzRegAgrementLayout = new Intent(PersonalActivity.this, RegWshUserAgrementActivity.class);
                mWshzRegAgrementLayout.putExtra("tag", 2006);
                mWshzRegAgrementLayout.putExtra("contenturl", contenturl);
                mWshzRegAgrementLayout.putExtra("isagree", isagree);
                startActivityForResult(mWshzRegAgrementLayout, 2006);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is never checked. If a child screen closes without data, getStringExtra
        // throws on the null Intent and the catch only logs it, so the views stay as they were.
        // onResume runs right after this and refetches from the server.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 头像
            case 2000:
                try {
                    // The label and the cached field read the same extra, so they always agree
                    // after this branch.
                    GlideUtil.loadRoundImage(this, data.getStringExtra("tx"), mPortraitRIV, 10);
                    facepicurl = data.getStringExtra("tx");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
            // 昵称
            case UpdateNicknameActivity.TAG_NICHENG:
                try {
                    mNiCheng.setText(data.getStringExtra("ni"));
                    nicheng = data.getStringExtra("ni");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
            // 真实姓名
            case UpdateNicknameActivity.TAG_REALNAME:

                try {
                    mZSName.setText(data.getStringExtra("name"));
                    realname = data.getStringExtra("name");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // 个性签名
            case 2003:

                try {
                    personal_gxqm.setText(data.getStringExtra("gxqm"));
                    usersign = data.getStringExtra("gxqm");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // 更改手机号
            case 2004:
                try {
                    personal_tel.setText(data.getStringExtra("sjh"));
                    mobile = data.getStringExtra("sjh");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // 绑定新的手机号
            case 2005:
                try {
                    personal_tel.setText(data.getStringExtra("sjhcc"));
                    mobile = data.getStringExtra("sjhcc");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // 用户协议签署
            case 2006:
                try {

                    // Uses the same 1/0 mapping as the agreement fetch, but also resets
                    // visibility, so views hidden earlier on this screen come back when the
                    // agreement is signed.
                    isagree = data.getStringExtra("isagree");
                    String agreedate = data.getStringExtra("agreedate");
                    if (Utils.strToInt(isagree) == 1) {
                        // 已签署
                        personal_yqsxy.setVisibility(View.VISIBLE);
                        personal_sfqsanddate.setVisibility(View.VISIBLE);
                        personal_gotosz.setVisibility(View.GONE);
                        personal_yqsxy.setText("已签署");
                        personal_sfqsanddate.setText(Utils.date(agreedate));
                    } else if (Utils.strToInt(isagree) == 0) {
                        personal_yqsxy.setVisibility(View.GONE);
                        personal_sfqsanddate.setVisibility(View.GONE);
                        personal_gotosz.setVisibility(View.VISIBLE);
                        personal_gotosz.setText("去签署");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

        }
    }

    /**
     * 更改性别
     */
    private void editSexData(String xb) {
        // Sends the sex value chosen in the dialog; by this point, the label has already been
        // updated.
        String userid = "";
        if (MyApp.userInfo != null
                && !TextUtils.isEmpty(MyApp.userInfo.getId())) {
            userid = MyApp.userInfo.getId();
        }
        Map<String, String> map = HttpParamsMapUtils.editSex(userid, xb);
        HTTPUtils.postVolley(PersonalActivity.this, "http://app.example/index.php/App/UserInfo/", map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showCustomToast(0, "不知怎的，网络君开小差去了~", null);
            }

            @Override
            public void onResponse(String response) {
                if (JsonParser.isValidJsonWithSimpleJudge(response)) {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    // A non-success code shows the server message but does not revert the label.
                    if (!jsonObj.optString(JsonParser.JSON_CODE).equals(
                            JsonParser.JSON_SUCCESS)) {
                        //失败
                        showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                    } else {
                        // Reads code and message again through JsonParser. The success toast, type
                        // 1 where failures use 0, appears only if the code matches without regard
                        // to case.
                        Map<String, Object> map = JsonParser.editSex(response);
                        String errorcode = (String) map.get(JsonParser.JSON_CODE);
                        String JSON_MSG = (String) map.get(JsonParser.JSON_MSG);

                        if (errorcode != null && errorcode.equalsIgnoreCase(JsonParser.JSON_SUCCESS)) {
                            // 性别更改成功
                            showCustomToast(1, JSON_MSG, null);
                        }
                    }

                } else {
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }

            }
        });


    }

    /**
     * 更改年纪
     */
    private void editAgeData(String nld) {
        // Posts the age bracket chosen in AgeDialog; the label was already changed in its onSure.
        String userid = "";
        if (MyApp.userInfo != null && !TextUtils.isEmpty(MyApp.userInfo.getId())) {
            userid = MyApp.userInfo.getId();
        }
        Map<String, String> map = HttpParamsMapUtils.editAge(userid, nld);
        HTTPUtils.postVolley(PersonalActivity.this, "http://app.example/index.php/App/UserInfo/", map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showCustomToast(0, "不知怎的，网络君开小差去了~", null);

            }

            @Override
            public void onResponse(String response) {
                if (JsonParser.isValidJsonWithSimpleJudge(response)) {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                        //不成功
                        showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                    } else {
                        // Same two-step code check as editSexData; only a matching code shows the
                        // success toast.
                        Map<String, Object> map = JsonParser.editAge(response);
                        String errorcode = (String) map.get(JsonParser.JSON_CODE);
                        String JSON_MSG = (String) map.get(JsonParser.JSON_MSG);

                        if (errorcode != null && errorcode.equalsIgnoreCase(JsonParser.JSON_SUCCESS)) {
                            showCustomToast(1, JSON_MSG, null);
                        }

                    }
                } else {
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);

                }


            }
        });
    }

    /**
     * 更改所在地区
     */
    private void editAreaData(String provinceid, String cityid, String areaid) {
        // Posts the province, city and area ids chosen in the region dialog, after the address
        // label has already been set.
        String userid = "";
        if (MyApp.userInfo != null
                && !TextUtils.isEmpty(MyApp.userInfo.getId())) {
            userid = MyApp.userInfo.getId();
        }
        Map<String, String> map = HttpParamsMapUtils.editArea(userid, provinceid, cityid, areaid);
        HTTPUtils.postVolley(PersonalActivity.this, "http://app.example/index.php/App/UserInfo/", map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showCustomToast(0, "不知怎的，网络君开小差去了~", null);
            }

            @Override
            public void onResponse(String response) {
                if (JsonParser.isValidJsonWithSimpleJudge(response)) {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    if (!jsonObj.optString(JsonParser.JSON_CODE).equals(
                            JsonParser.JSON_SUCCESS)) {
                        //失败
                        showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);

                    } else {
                        // Same confirmation pattern as the sex and age updates; failures only show
                        // a toast and keep the new address label.
                        Map<String, Object> map = JsonParser.editArea(response);
                        String errorcode = (String) map.get(JsonParser.JSON_CODE);
                        String JSON_MSG = (String) map.get(JsonParser.JSON_MSG);

                        if (errorcode != null && errorcode.equalsIgnoreCase(JsonParser.JSON_SUCCESS)) {

                            showCustomToast(1, JSON_MSG, null);
                        }
                    }
                } else {
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }


            }
        });
    }


}

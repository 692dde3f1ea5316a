/*
 * Shows the logged-in user's cash-back summary and a paged list of cash-back records, and lets the
 * user claim the cash back once they have accepted a user agreement. onCreate wires the views and
 * builds the "more" popup, then calls initDate and getUserAgreement. The first successful summary
 * from initDate creates the adapter and calls initDateList, which loads record pages by curPage
 * and the optional order id from the intent. getUserAgreement stores the agreement URL and the
 * static isagree flag. mHandler is handed to the adapter, and message 0 on it opens either the
 * agreement dialog or the claim dialog depending on isagree; a successful claim through oneDraw
 * reruns initDate.
 */
package com.velrorel.wsh.mall.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.uil.ToastUtils;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.markmao.pulltorefresh.widget.XListView;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.other.RegWshUserAgrementActivity;
import com.velrorel.wsh.mall.adapter.MineReturnCashAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.ReturnCash;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back and "more" views and as the XListView listener that
 * receives refresh and load-more callbacks.
 */
public class AccountReturnCashActivity extends AutoLayoutActivity implements View.OnClickListener,XListView.IXListViewListener{

    HandyMenuPopupWindow mMorePopupWindow;//更多的popWindow
    private XListView mListview;
    MineReturnCashAdapter adapter;
    private RelativeLayout mineBalanceMore; // 更多按钮
    private ImageView mineBalanceMoreImge;
    private View List_Head;
    private TextView mMegTag;
    /**
     * Holds the records of the page last received. Each initDateList call replaces it, so rows
     * already shown live in the adapter's own list rather than here.
     */
    private ArrayList<ReturnCash> cashList = new ArrayList<>(); //子参数列表
    /**
     * 1-based page number sent with each list request. It advances only after a non-empty page and
     * is reset to 1 by onRefresh.
     */
    int curPage = 1;
    /**
     * Page size sent to the server. The end-of-list check in initDateList compares against the
     * literal 10, which equals this value.
     */
    int pageNum = 10;
    /**
     * Set by onRefresh and cleared when a list response arrives, so repeated refresh callbacks
     * start at most one first-page load at a time.
     */
    boolean isRefresh = false;
    /**
     * Summary parsed by initDate. It is used as the adapter header and supplies the price shown in
     * the claim dialog, so that dialog needs a summary already loaded.
     */
    ReturnCash returnCashs; //头部参数列表
    MyHandle mHandler = new MyHandle(this);
    String ordernoid;
    TextView mess;
    private ImageView mImagetag;
    private String url;
    /**
     * Static, so the value is shared by every instance of this screen. It holds the server's
     * string, is read through Utils.strToInt, and is set to "1" after the agreement screen returns
     * RESULT_OK.
     */
    public static String isagree;    //是否签过协议
    private String contenturl;
    /**
     * Static nested handler that holds the activity only through a WeakReference, so a queued
     * message does not keep a finished activity alive.
     */
    static class MyHandle extends Handler {

        WeakReference<AccountReturnCashActivity> mActivity;

        public MyHandle(AccountReturnCashActivity activity) {
            mActivity = new WeakReference<AccountReturnCashActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AccountReturnCashActivity activity = mActivity.get();
            switch (msg.what) {
                case 0:  // 领取返现卷
                    // A value that reads as 0 means no agreement has been signed yet, so the
                    // agreement prompt opens; any other value opens the claim dialog directly.
                    if(Utils.strToInt(isagree) == 0){ //没有签订过协议
                        activity.qianshu();
                    }else{
                        activity.yijianget();
                    }
                    break;
            }
        }
    };

    /**
     * Tab index sent with the "mine_returnCash" broadcast after each successful summary load.
     */
    private int curTab = 2;	//当前tab


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_order_returncash);
        findViewById(R.id.img_back).setOnClickListener(this);
        // mListview and mMegTag must be found before initView and the network callbacks use them.
        mListview = (XListView) findViewById(R.id.mine_returncash_listview);
		mMegTag = (TextView) findViewById(R.id.megTag);
        initView();
        initPopupWindow();
        // initDate and getUserAgreement issue independent requests whose responses may arrive in
        // either order.
        initDate();
        getUserAgreement();
    }


    public void initView(){
        ordernoid = getIntent().getStringExtra("ordernoid");
        // A missing extra becomes an empty string, so it can go into the list request and be
        // tested with TextUtils.isEmpty on back.
        if(ordernoid == null){
            ordernoid = "";
        }
        mineBalanceMore = (RelativeLayout) findViewById(R.id.returnBalanceMore);
        mineBalanceMore.setOnClickListener(this);
        mineBalanceMoreImge = (ImageView) findViewById(R.id.returnBalanceMoreImge);
        // Only load-more is enabled, and automatic loading is turned off.
        mListview.setPullRefreshEnable(false);
        mListview.setPullLoadEnable(true);
        mListview.setAutoLoadEnable(false);
        mListview.setXListViewListener(this);
        mListview.setRefreshTime(getTime());
        curPage = 1;
    }



    /**
     * Builds a four-item menu. Each item hands navigation to a Utils helper with this activity as
     * the context.
     */
    private void initPopupWindow() {
        mMorePopupWindow = new HandyMenuPopupWindow(this);
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new HandyMenuPopupWindow.OnHandyMenuListener() {

            @Override
            public void onMore() { Utils.toHome(AccountReturnCashActivity.this); }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的", new HandyMenuPopupWindow.OnHandyMenuListener() {

            @Override
            public void onMore() {
                Utils.toMine(AccountReturnCashActivity.this);
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息", new HandyMenuPopupWindow.OnHandyMenuListener() {

            @Override
            public void onMore() {
                Utils.toMessage(AccountReturnCashActivity.this);
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                Utils.toHelp(AccountReturnCashActivity.this);
            }
        });
    }

    //    初始化数据
    public void initDate(){
        // When nobody is logged in, only a toast is shown and no request is made, so the list
        // stays empty.
        if(!Utils.hasLogin()){
			showCustomToast(2, "未登录，请先登录", null);
        }else{
            // Same endpoint as the list, claim and ad requests. The parameter map built by
            // HttpParamsMapUtils selects the operation.
            Map<String, String> map = HttpParamsMapUtils.cashBack(MyApp.userInfo.getId());
            HTTPUtils.postVolley(this, "http://api.example/index.php/App/UserCashBack/", map,
                    new VolleyListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
							showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                            mMegTag.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResponse(String response) {
                            if(JsonParser.isValidJsonWithSimpleJudge(response)){
                                JSONObject jsonObj = null;
                                try {
                                    jsonObj = new JSONObject(response);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // A non-success code shows the server's message and reveals the
                                // empty-state tag.
                                if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
									showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
									mMegTag.setVisibility(View.VISIBLE);
                                }else{
                                    Map<String,Object> map=JsonParser.cashBack(response);
                                    returnCashs = (ReturnCash) map.get("data");
                                    if(returnCashs != null){
                                        // The first summary creates the adapter with the
                                        // still-empty cashList and then loads page 1. Later
                                        // summaries, such as the one after a claim, only replace
                                        // the header and redraw without reloading the list.
                                        if(adapter == null){
                                            adapter = new MineReturnCashAdapter(AccountReturnCashActivity.this, returnCashs,cashList,mHandler);
                                            mListview.setAdapter(adapter);
                                            initDateList();
                                        }else{
                                            adapter.mHeadEntity = returnCashs;
                                            adapter.notifyDataSetChanged();
                                        }
                                        Intent send = new Intent("mine_returnCash");
                                        send.putExtra("curTab", curTab);
                                        sendBroadcast(send);
                                    }

                                }
                            }else{
								showCustomToast(0, "不知怎的，网络君开小差去了~", null);
								mMegTag.setVisibility(View.VISIBLE);
                            }
                        }
                    });

        }
    }

    /**
     * Loads page curPage of the records for the user and ordernoid and either installs it as the
     * first page or appends it to the adapter.
     */
    public void initDateList(){
        cashList = new ArrayList<>();
        Map<String,String> map=HttpParamsMapUtils.cashBackList(MyApp.userInfo.getId(),ordernoid,curPage,pageNum);
        HTTPUtils.postVolley(this, "http://api.example/index.php/App/UserCashBack/", map,
                new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
						showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                        // Only a failed first page disables loading and shows the empty tag. A
                        // failed later page keeps the rows already shown.
                        if(curPage == 1){
							mListview.setAutoLoadEnable(false);
							mListview.setPullLoadEnable(false);
							mMegTag.setVisibility(View.VISIBLE);
						}
                        onLoad();
                    }

                    @Override
                    public void onResponse(String response) {
                        if(JsonParser.isValidJsonWithSimpleJudge(response)){
                            JSONObject jsonObj = null;
                            try {
                                jsonObj = new JSONObject(response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
								showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
								if(curPage == 1){
									mMegTag.setVisibility(View.VISIBLE);
								}
                            }else{
                                cashList = (ArrayList<ReturnCash>) JsonParser.cashBackList(response).get("data");
                                if(cashList!=null){
                                    if (cashList.size()>0) {
										// A short page is treated as the last one. For example, a
										// first page of 7 records turns loading off. A full page
										// of 10 keeps load-more on, and a following empty page
										// turns it off.
										if(cashList.size()<10){
											mListview.setAutoLoadEnable(false);
											mListview.setPullLoadEnable(false);
										}
                                        // Page 1 gets a new adapter with returnCashs as header,
                                        // replacing the one created in initDate.
                                        if(curPage == 1) {	//第一页
                                            mListview.setVisibility(View.VISIBLE);
                                            adapter = new MineReturnCashAdapter(AccountReturnCashActivity.this, returnCashs,cashList,mHandler);
                                            mListview.setAdapter(adapter);
                                        }else{	//其余页，解析数据添加适配器
                                            // Later pages are appended to the adapter's list
                                            // rather than to cashList.
                                            adapter.list.addAll(cashList);
                                            adapter.notifyDataSetChanged();
                                        }
                                        // Advanced only here, so a failed or empty load leaves
                                        // curPage unchanged and a retry asks for the same page
                                        // again.
                                        curPage++;
                                    }else{
                                        mListview.setPullLoadEnable(false);
                                        mListview.setAutoLoadEnable(false);
                                        if(curPage == 1){
                                            mMegTag.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }else{
                                    mListview.setPullLoadEnable(false);
                                    mListview.setAutoLoadEnable(false);
                                    if(curPage == 1){
										mMegTag.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }else{
							showCustomToast(0, "不知怎的，网络君开小差去了~", null);
							if(curPage == 1){
								mMegTag.setVisibility(View.VISIBLE);
							}
                        }
                        if(isRefresh){
                            isRefresh = false;
                        }
                        // Runs on every response path so the list's refresh and load-more
                        // indicators always stop.
                        onLoad();
                    }
                });

    }

    //获取用户协议信息
    private void getUserAgreement(){
        // When nobody is logged in, the request is still sent with an empty user id.
        String userid = "";
        if(MyApp.userInfo != null && !TextUtils.isEmpty(MyApp.userInfo.getId())){
            userid = MyApp.userInfo.getId();
        }
        Map<String, String> map = HttpParamsMapUtils.getUserAgreement(userid);
        HTTPUtils.postVolley(this, "http://api.example/index.php/App/UserInfo/", map,
                new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
						showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                    }

                    @Override
                    public void onResponse(String response) {
                        if(JsonParser.isValidJsonWithSimpleJudge(response)){
                            JSONObject jsonObj = null;
                            try {
                                jsonObj = new JSONObject(response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
								showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                            }else{
                                JsonParser.getUserAgreement(response);
                                try {
                                    // The response is parsed a second time to read the data
                                    // object. Its fields are stored only while a user with a
                                    // non-empty id is logged in.
                                    JSONObject jsonObj2 = new JSONObject(response);
                                    if (jsonObj.optString(JsonParser.JSON_CODE).equalsIgnoreCase(JsonParser.JSON_SUCCESS)){
                                        JSONObject aObject = jsonObj2.optJSONObject(JsonParser.JSON_DATA);
                                        if(aObject != null && MyApp.userInfo != null && !TextUtils.isEmpty(MyApp.userInfo.getId())){
                                            contenturl = aObject.optString("contenturl");
                                            isagree = aObject.optString("isagree");
                                            aObject.optString("agreedate");
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }else{
							showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                        }
                    }
                });
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // RESULT_OK is reported only when the screen was opened with an order id.
                if(!TextUtils.isEmpty(ordernoid)){
                    setResult(Activity.RESULT_OK);
                }
                finish();
                break;
            case R.id.returnBalanceMore:
                mMorePopupWindow.showAsDropDown(mineBalanceMoreImge);
                break;
        }
    }
    /**
     *  签署协议
     */
    private void qianshu(){
        // The custom layout is set on the window after show(), so it replaces the dialog's default
        // content.
        final AlertDialog ad=new AlertDialog.Builder(this).create();
        ad.show();
        Window wd=ad.getWindow();
        wd.setContentView(R.layout.activity_mine_qianshu);
        Button ok = (Button) wd.findViewById(R.id.mine_get_ok);
        ImageView cancel = (ImageView) wd.findViewById(R.id.mine_get_colse);
        // Each dialog reassigns mImagetag, so the ad from getReceiveAd loads into the dialog
        // opened most recently.
        mImagetag = (ImageView) wd.findViewById(R.id.mImagetag);
        getReceiveAd();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.cancel();
                ad.dismiss();
                //打开协议页
                Intent mWshzRegAgrementLayout = new Intent(AccountReturnCashActivity.this, RegWshUserAgrementActivity.class);
                // Request code 2007 is the one onActivityResult checks to record the accepted
                // agreement.
                mWshzRegAgrementLayout.putExtra("tag", 2007);
                mWshzRegAgrementLayout.putExtra("contenturl", contenturl);
                mWshzRegAgrementLayout.putExtra("isagree", isagree);
                startActivityForResult(mWshzRegAgrementLayout, 2007);

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the agreement screen returns RESULT_OK, the next claim tap goes straight to the
        // claim dialog.
        if(requestCode == 2007 && resultCode == Activity.RESULT_OK){
            isagree = "1";
        }
    }

    /**
     *  一键领取
     */
    private void yijianget(){
		final AlertDialog ad=new AlertDialog.Builder(this).create();
        ad.show();
        Window wd=ad.getWindow();
        wd.setContentView(R.layout.activity_mine_order_oneget);
        Button ok = (Button) wd.findViewById(R.id.mine_get_ok);
        ImageView cancel = (ImageView) wd.findViewById(R.id.mine_get_colse);
        mImagetag = (ImageView) wd.findViewById(R.id.mImagetag);
        mess = (TextView) wd.findViewById(R.id.mine_get_money);
        // Shows the price from the summary loaded by initDate.
        mess.setText(returnCashs.getPrice());
        getReceiveAd();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.cancel();
                ad.dismiss();
                //领取返现
                oneDraw();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
    }

    /**
     * 一键领取
     */
    public void oneDraw(){
        // On success it toasts and calls initDate again, which updates the header in place because
        // the adapter already exists.
        Map<String, String> map = HttpParamsMapUtils.oneDraw(MyApp.userInfo.getId());
        HTTPUtils.postVolley(this, "http://api.example/index.php/App/UserCashBack/", map,
                new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
						showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                    }

                    @Override
                    public void onResponse(String response) {
                        if(JsonParser.isValidJsonWithSimpleJudge(response)){
                            JSONObject jsonObj = null;
                            try {
                                jsonObj = new JSONObject(response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
								showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                            }else{
								showCustomToast(1, "签到领取成功", null);
                                initDate();
                            }
                        }else{
							showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                        }
                    }
                });

    }

    //	领取和提现  在领取和提现下面有广告图片，要求请求接口获取
    private void getReceiveAd(){
        // Fetches the ad picture shown under the agreement and claim dialogs.
        Map<String, String> map = HttpParamsMapUtils.getReceiveAd(MyApp.userInfo.getId());
        HTTPUtils.postVolley(this, "http://api.example/index.php/App/UserCashBack/", map,
                new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtils.showToast(AccountReturnCashActivity.this, "不知怎的，网络君开小差去了~");
                    }

                    @SuppressLint("NewApi")
                    @Override
                    public void onResponse(String response) {
                        if(JsonParser.isValidJsonWithSimpleJudge(response)){
                            JSONObject jsonObj = null;
                            try {
                                jsonObj = new JSONObject(response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
                                ToastUtils.showToast(AccountReturnCashActivity.this, jsonObj.optString(JsonParser.JSON_MSG));
                            }else{
                                Map<String,String> map = JsonParser.getReceiveAd(response);
                                // The "pic" URL is loaded by Glide into the current dialog's
                                // mImagetag.
                                url = map.get("pic");
                                GlideUtil.loadImage(AccountReturnCashActivity.this,url,mImagetag);
                            }
                        }else{
                            ToastUtils.showToast(AccountReturnCashActivity.this, "不知怎的，网络君开小差去了~");
                        }
                    }
                });

    }

    @Override
    public void onRefresh() {
        // Starts a first-page reload only when none is pending. isRefresh is cleared in the list
        // response handler.
        if(!isRefresh){
            curPage = 1;
            isRefresh = true;
            initDateList();
        }
    }

    @Override
    public void onLoadMore() {
        // Requests page curPage, which already points past the last page loaded.
        initDateList();
    }

    /**
     * Stops both indicators and stamps the list with the current time.
     */
    private void onLoad() {
        mListview.stopRefresh();
        mListview.stopLoadMore();
        mListview.setRefreshTime(getTime());
    }

    private String getTime() {
        // Formats the current time as month-day and hours:minutes using Locale.CHINA.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

}

/*
 * Shows one shop's detail page, where a logged-in user can start paying a service fee to that
 * shop, save or unsave the shop, call it, or share it. onCreate reads the shop id from the intent
 * and requests the shop info. Only a successful reply creates the list adapter. That reply then
 * starts two more requests: one for extra info (banner images, share data, the share text) and one
 * for the first page of comments, which are appended to the adapter. The adapter gets mHandler and
 * sends it messages that turn load-more on or off and open the share dialog. isCollected mirrors
 * the server's saved state and decides whether a tap adds or removes the shop.
 */
package com.velrorel.wsh.mall.activity.shopping;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.markmao.pulltorefresh.widget.XListView;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.adapter.CareDetailAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.bean.ShareInfo;
import com.velrorel.wsh.mall.bean.ShopInfo;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.autolayout.OnLoginSelected;
import com.velrorel.wsh.mall.view.dialog.LoginAccountDialog;
import com.velrorel.wsh.mall.view.dialog.LoginDialog;
import com.velrorel.wsh.mall.view.dialog.ShareDialog;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：关爱详情  给店铺充值服务费
 */
public class CareDetailActivity extends AutoLayoutActivity implements
        View.OnClickListener, XListView.IXListViewListener {
    private ImageView mBackIV;
    private ImageView mMoreIV;
    private LinearLayout mDianpuLayout;
    private LinearLayout mLySC;
    private LinearLayout mLyTel;

    private ImageView mImgSC;
    private TextView mTVSC;

    /**
     * Built once in initPopupWindow and shown under the more icon when that icon is tapped.
     */
    HandyMenuPopupWindow mMorePopupWindow;
    private TextView mLijifukuanTV;

    /**
     * Passed to the adapter when it is created, so the adapter can post messages 0 and 1 that
     * MyHandle handles below.
     */
    MyHandle mHandler = new MyHandle(this);
    XListView mXListView;
    private CareDetailAdapter mAdapter;

    /**
     * Both lists are passed to the adapter constructor. Later comment pages are appended through
     * mAdapter.mData rather than through this field.
     */
    List<Object> mData = new ArrayList<>();
    ArrayList<String> mPic = new ArrayList<>();
    /**
     * Next comment page to request. It starts at 1 and advances only when a page comes back
     * non-empty, so an empty page leaves it unchanged and the next load-more asks for the same
     * page again.
     */
    int curPage = 1;
    int pageNum = 10;
    boolean isRefresh = false;

    /**
     * Static, so every instance of this screen shares one value. It is read again from the intent
     * in both onCreate and onResume, so a returning instance uses its own shop id even if another
     * instance has overwritten the field.
     */
    public static String shopId;
    private ShopInfo mShopInfo;
    private ShareInfo shareInfo;
    /**
     * Share text taken from the extra-info reply and passed to the share dialog. It stays null
     * until that request succeeds.
     */
    private String callfriends;
    /**
     * Set from the shop content once shop info loads. A non-empty value tells onResume that the
     * adapter exists and its page can be reloaded.
     */
    private String webUrl = "";

    /**
     * True when the server reports the shop as saved. collectAction uses it to choose the remove
     * request over the add request.
     */
    private boolean isCollected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_detail);

        // Clears images that Glide holds in memory before this screen loads its own.
        Glide.get(this).clearMemory();

        // Must be set before initView, because initView calls getShopInfoData, which sends shopId
        // in its request.
        shopId = getIntent().getStringExtra("shopid");
        initView();
        initPopupWindow();
    }

    @Override
    protected void onResume() {
        shopId = getIntent().getStringExtra("shopid");
        // On the first resume right after onCreate, the shop-info request has not returned yet, so
        // webUrl is still empty and nothing is reloaded. Later resumes reload the adapter's
        // content.
        if (!TextUtils.isEmpty(webUrl) && mAdapter != null) {
            mAdapter.onLoadUrl();
        }
        super.onResume();
    }

    /**
     * Adds five entries in display order. Four navigate through Utils. The share entry opens the
     * share dialog, whose data may still be null if the extra-info request has not finished.
     */
    private void initPopupWindow() {
        mMorePopupWindow = new HandyMenuPopupWindow(this);
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页",
                new HandyMenuPopupWindow.OnHandyMenuListener() {
                    @Override
                    public void onMore() {
                        Utils.toHome(CareDetailActivity.this);
                    }
                });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的",
                new HandyMenuPopupWindow.OnHandyMenuListener() {
                    @Override
                    public void onMore() {
                        Utils.toMine(CareDetailActivity.this);
                    }
                });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息",
                new HandyMenuPopupWindow.OnHandyMenuListener() {
                    @Override
                    public void onMore() {
                        Utils.toMessage(CareDetailActivity.this);
                    }
                });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_share, "分享",
                new HandyMenuPopupWindow.OnHandyMenuListener() {
                    @Override
                    public void onMore() {
                        initShareDialog();
                    }
                });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助",
                new HandyMenuPopupWindow.OnHandyMenuListener() {
                    @Override
                    public void onMore() {
                        Utils.toHelp(CareDetailActivity.this);
                    }
                });
    }

    /*
     * 方法:初始化控件 参数:void 返回: void
     */
    public void initView() {
        mBackIV = (ImageView) findViewById(R.id.mBackIV);
        mBackIV.setOnClickListener(this);

        mMoreIV = (ImageView) findViewById(R.id.mMoreIV);
        mMoreIV.setOnClickListener(this);

        mDianpuLayout = (LinearLayout) findViewById(R.id.mDianpuLayout);
        mDianpuLayout.setOnClickListener(this);

        mLySC = (LinearLayout) findViewById(R.id.mLySC);
        mLySC.setOnClickListener(this);
        mLyTel = (LinearLayout) findViewById(R.id.mLyTel);
        mLyTel.setOnClickListener(this);
        mImgSC = (ImageView) findViewById(R.id.mImgSC);
        mTVSC = (TextView) findViewById(R.id.mTVSC);

        mLijifukuanTV = (TextView) findViewById(R.id.mLijifukuanTV);
        mLijifukuanTV.setOnClickListener(this);

        // Pull-to-refresh and pull-to-load both start disabled. Load-more is only switched on
        // later, when the adapter sends message 0 with a non-zero arg1.
        mXListView = (XListView) findViewById(R.id.mXListView);
        mXListView.setPullRefreshEnable(false);
        mXListView.setPullLoadEnable(false);
        mXListView.setAutoLoadEnable(true);
        mXListView.setXListViewListener(this);
        mXListView.setRefreshTime(getTime());


        // Resets paging to the first page, then starts the request chain: shop info, then extra
        // info and comments.
        curPage = 1;
        getShopInfoData();
    }

    private void getShopInfoData() {
        // Both callbacks below dismiss this progress dialog, whether the request succeeds or
        // fails.
        showProgressDialog();
        String userId = "";
        // When no user is logged in, the request is still sent, with an empty user id.
        if (MyApp.userInfo != null && MyApp.userInfo.getId() != null
                && !MyApp.userInfo.getId().equals("")) {
            userId = MyApp.userInfo.getId();
        }
        Map<String, String> map = HttpParamsMapUtils.getShopInfo(userId,
                shopId, "1", "1");
        HTTPUtils.postVolley(this, "https://api.mall.example/index.php/App/Shop/",
                map, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgressDialog();
                        showCustomToast(0,
                                "不知怎的，网络君开小差去了~", null);
                    }

                    @Override
                    public void onResponse(String response) {
                        dismissProgressDialog();
                        // A reply that fails the simple JSON check gets the generic network toast.
                        // A valid reply whose code field is not the success constant shows the
                        // server's own message instead.
                        if (JsonParser.isValidJsonWithSimpleJudge(response)) {
                            JSONObject jsonObj = null;
                            try {
                                jsonObj = new JSONObject(response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (!jsonObj.optString(JsonParser.JSON_CODE).equals(
                                    JsonParser.JSON_SUCCESS)) {
                                showCustomToast(
                                        0,
                                        jsonObj.optString(JsonParser.JSON_MSG),
                                        null);
                            } else {
                                Map<String, Object> map = JsonParser
                                        .getShopInfo(response);
                                // The parser returns a map, and the ShopInfo object is stored
                                // under the key "data".
                                mShopInfo = (ShopInfo) map.get("data");

                                webUrl = mShopInfo.getContent();
                                // The adapter only exists from this point on. The two follow-up
                                // requests are started after it because their callbacks write to
                                // mAdapter.
                                mAdapter = new CareDetailAdapter(
                                        CareDetailActivity.this, mShopInfo,
                                        mPic, mData, mHandler);
                                mXListView.setAdapter(mAdapter);

                                getShopOtherInfo();
                                getShaidanList();

                                // Only the exact string "1" counts as saved. Null or any other
                                // value shows the unsaved icon and gray text.
                                String isCollect = mShopInfo.getIsshopcollect();
                                if (isCollect != null && isCollect.equals("1")) {
                                    isCollected = true;
                                    mTVSC.setTextColor(getResources().getColor(R.color.bkys));
                                    mImgSC.setImageDrawable(getResources().getDrawable(R.drawable.goodsdetail_sc_checked2));
                                } else {
                                    isCollected = false;
                                    mTVSC.setTextColor(getResources().getColor(R.color.txt_gray));
                                    mImgSC.setImageDrawable(getResources().getDrawable(R.drawable.goodsdetail_sc2));
                                }
                            }
                        } else {
                            showCustomToast(0,
                                    "不知怎的，网络君开小差去了~", null);
                        }
                    }
                });
    }

    /**
     * Failures here are ignored: there is no progress dialog and no toast, so the banners, share
     * data and share text simply stay unset.
     */
    private void getShopOtherInfo() {
        Map<String, String> map = HttpParamsMapUtils.getShopOtherInfo(shopId);
        HTTPUtils.postVolley(this, "https://api.mall.example/index.php/App/Shop/",
                map, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }

                    @Override
                    public void onResponse(String response) {
                        if (JsonParser.isValidJsonWithSimpleJudge(response)) {
                            JSONObject jsonObj = null;
                            try {
                                jsonObj = new JSONObject(response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (!jsonObj.optString(JsonParser.JSON_CODE).equals(
                                    JsonParser.JSON_SUCCESS)) {
                                Toast.makeText(CareDetailActivity.this,
                                        jsonObj.optString(JsonParser.JSON_MSG), 2000).show();
                            } else {
                                Map<String, Object> map = JsonParser
                                        .getShopOtherInfo(response);

                                ArrayList<String> imgUrls = (ArrayList<String>) map
                                        .get("bannerlist");
                                // Banner images are replaced only when the list is non-empty. An
                                // empty or missing list keeps whatever the adapter already shows.
                                if (imgUrls != null && imgUrls.size() > 0) {
                                    mAdapter.setMPics(imgUrls);
                                }

                                shareInfo = (ShareInfo) map.get("shareInfo");

                                // The share text is read straight from the raw "data" object, not
                                // through JsonParser.
                                JSONObject dataObj = jsonObj.optJSONObject("data");
                                callfriends = dataObj.optString("callfriends");
                            }
                        }
                    }
                });
    }

    private void getShaidanList() {

        // Asks for page curPage with pageNum rows. For example, the first call requests page 1
        // with 10 rows, and a non-empty reply moves curPage to 2.
        Map<String, String> map = HttpParamsMapUtils.getGoodsComments(shopId, "", curPage, pageNum);

        HTTPUtils.postVolley(
                this,
                "https://api.mall.example/index.php/App/ShopGoods/", map,
                new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onLoad();
                        showCustomToast(0,
                                "不知怎的，网络君开小差去了~", null);
                    }

                    @Override
                    public void onResponse(String response) {
                        if (JsonParser.isValidJsonWithSimpleJudge(response)) {
                            JSONObject jsonObj = null;
                            try {
                                jsonObj = new JSONObject(response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (!jsonObj.optString(JsonParser.JSON_CODE).equals(
                                    JsonParser.JSON_SUCCESS)) {
                                showCustomToast(
                                        0,
                                        jsonObj.optString(JsonParser.JSON_MSG),
                                        null);
                            } else {
                                ArrayList<Object> list = JsonParser
                                        .getGoodsComments(response);

                                {
                                    // A null or empty list neither advances the page nor changes
                                    // the adapter, so the same page is requested on the next
                                    // load-more.
                                    if (list != null && list.size() > 0) {


                                        curPage += 1;
                                        mAdapter.mData.addAll(list);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } else {
                            showCustomToast(0,
                                    "不知怎的，网络君开小差去了~", null);
                        }

                        // Runs on every response path, including errors and invalid JSON, so the
                        // list's loading indicators always stop.
                        onLoad();

                    }
                });
    }

    /**
     * 下拉加载的时候
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh is disabled in initView. If it fires anyway, it only stops the
        // indicators and does not reload anything.
        onLoad();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Fetches page curPage and appends it. The page counter only advances inside
        // getShaidanList when rows arrive.
        getShaidanList();
    }

    /**
     * @category 加载完成
     */
    private void onLoad() {
        // Stops both the refresh and the load-more indicators, then stamps the list with the
        // current time.
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        mXListView.setRefreshTime(getTime());
    }

    /**
     * @category 获取当前时间
     */
    private String getTime() {
        // Formats the time as month-day hour:minute using the Chinese locale. A new formatter is
        // created on each call.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
                Locale.CHINA);
        return (format.format(new Date()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mMoreIV:
                mMorePopupWindow.showAsDropDown(mMoreIV);
                break;
            case R.id.mBackIV:
                finish();
                break;
            // Opening the fee page needs a logged-in user, meaning userInfo is non-null and its id
            // is non-empty. Otherwise a login dialog appears. Its success callback, or the success
            // callback of the account-login dialog it can switch to, opens the same page with the
            // same shopid extra.
            case R.id.mLijifukuanTV:
                if (MyApp.userInfo != null && !TextUtils.isEmpty(MyApp.userInfo.getId())) {
                    Intent mItInputMoney = new Intent(this, InputMoneyForServiceActivity.class);
                    mItInputMoney.putExtra("shopid", shopId);
                    startActivity(mItInputMoney);
                } else {
                    new LoginDialog(CareDetailActivity.this, new OnLoginSelected() {
                        @Override
                        public void onLogined() {
                            Intent mItInputMoney = new Intent(CareDetailActivity.this,
                                    InputMoneyForServiceActivity.class);
                            mItInputMoney.putExtra("shopid", shopId);
                            startActivity(mItInputMoney);
                        }

                        @Override
                        public void onGoAccountLogin() {
                            new LoginAccountDialog(CareDetailActivity.this, new OnLoginSelected() {
                                @Override
                                public void onLogined() {
                                    Intent mItInputMoney = new Intent(CareDetailActivity.this,
                                            InputMoneyForServiceActivity.class);
                                    mItInputMoney.putExtra("shopid", shopId);
                                    startActivity(mItInputMoney);
                                }

                                @Override
                                public void onGoAccountLogin() {
                                }
                            });
                        }
                    });
                }
                break;
            case R.id.mDianpuLayout:
                Utils.toHome(this);
                break;
            // Uses the same login gate as the pay button. collectAction reads
            // MyApp.userInfo.getId() directly, so it is only reached after that check passes or
            // after a login callback.
            case R.id.mLySC:
                if (MyApp.userInfo != null && !TextUtils.isEmpty(MyApp.userInfo.getId())) {
                    collectAction();
                } else {
                    new LoginDialog(CareDetailActivity.this, new OnLoginSelected() {
                        @Override
                        public void onLogined() {
                            collectAction();
                        }

                        @Override
                        public void onGoAccountLogin() {
                            new LoginAccountDialog(CareDetailActivity.this, new OnLoginSelected() {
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
                }
                break;
            case R.id.mLyTel:
                // shop info is still missing if loading has not finished or failed
                String number = mShopInfo != null ? mShopInfo.getTel() : null;
                if (number != null && !number.equals("")) {
                    // ACTION_CALL places the call directly instead of opening the dialer. Android
                    // allows this only when the app holds the phone-call permission.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Toggles the saved state. If the shop is saved, a remove request is sent; otherwise an add
     * request. The button is made unclickable until a reply or error arrives, and both callbacks
     * make it clickable again, so only one toggle request runs at a time.
     */
    private void collectAction() {
        String userid = MyApp.userInfo.getId();
        mLySC.setClickable(false);
        showProgressDialog();
        if (isCollected) {

            Map<String, String> map = HttpParamsMapUtils.delShopCollect(userid, shopId);
            HTTPUtils.postVolley(this, "https://api.mall.example/index.php/App/UserCollect/",
                    map, new VolleyListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissProgressDialog();
                    mLySC.setClickable(true);
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }

                @Override
                public void onResponse(String response) {
                    dismissProgressDialog();
                    mLySC.setClickable(true);
                    if (JsonParser.isValidJsonWithSimpleJudge(response)) {
                        JSONObject jsonObj = null;
                        try {
                            jsonObj = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (!jsonObj.optString(JsonParser.JSON_CODE).equals(
                                JsonParser.JSON_SUCCESS)) {
                            showCustomToast(0,
                                    jsonObj.optString(JsonParser.JSON_MSG), null);
                        } else {
                            JsonParser.delShopCollect(response);
                            // Local state and the icon change only after the server confirms
                            // success. A failure message leaves the shop shown as saved.
                            isCollected = false;

                            mTVSC.setTextColor(getResources().getColor(R.color.txt_gray));
                            mImgSC.setImageDrawable(getResources().getDrawable(R.drawable.goodsdetail_sc2));
                            showCustomToast(1, jsonObj.optString(JsonParser.JSON_MSG), null);

                        }

                    } else {
                        showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                    }

                }
            });


        } else {
            Map<String, String> map = HttpParamsMapUtils.addShopCollect(userid, shopId);
            HTTPUtils.postVolley(this, "https://api.mall.example/index.php/App/UserCollect/",
                    map, new VolleyListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissProgressDialog();
                    mLySC.setClickable(true);
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }

                @Override
                public void onResponse(String response) {
                    dismissProgressDialog();
                    mLySC.setClickable(true);
                    if (JsonParser.isValidJsonWithSimpleJudge(response)) {
                        JSONObject jsonObj = null;
                        try {
                            jsonObj = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (!jsonObj.optString(JsonParser.JSON_CODE).equals(
                                JsonParser.JSON_SUCCESS)) {
                            showCustomToast(0,
                                    jsonObj.optString(JsonParser.JSON_MSG), null);
                        } else {
                            Map<String, String> map = JsonParser.addShopCollect(response);
                            String collectid = map.get("collectid");
                            // A success code alone is not enough: the shop is marked saved only
                            // when the reply holds a non-empty collectid. Otherwise nothing
                            // changes and no toast is shown.
                            if (collectid != null && !collectid.equals("")) {
                                isCollected = true;

                                // The saved color here comes from a direct RGB value, while the
                                // shop-info path takes it from the bkys color resource.
                                mTVSC.setTextColor(Color.rgb(161, 93, 192));
                                mImgSC.setImageResource(R.drawable.goodsdetail_sc_checked2);
                                showCustomToast(1, jsonObj.optString(JsonParser.JSON_MSG), null);

                            }
                        }

                    } else {
                        showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                    }

                }
            });

        }

    }

    /**
     * Passes the share data and share text from the extra-info reply, either of which may still be
     * null. The dialog sits at the bottom at full width and closes on an outside tap. Any share
     * type shows the same success toast.
     */
    final void initShareDialog() {
        String sm = callfriends;
        ShareDialog shareDialog = new ShareDialog(CareDetailActivity.this, shareInfo, sm,
                new ShareDialog.OnShareListerner() {
                    @Override
                    public void onShare(String type) {
                        showCustomToast(1, "分享成功！", null);
                    }
                });
        shareDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears Glide's memory cache and asks the VM to collect garbage before the activity is
        // torn down.
        Glide.get(this).clearMemory();
        System.gc();
        super.onDestroy();
    }

    /**
     * Holds the activity only through a WeakReference, so messages still queued do not keep a
     * finished activity alive.
     */
    static class MyHandle extends Handler {

        WeakReference<CareDetailActivity> mActivity;

        public MyHandle(CareDetailActivity activity) {
            mActivity = new WeakReference<CareDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final CareDetailActivity activity = mActivity.get();
            switch (msg.what) {

                // arg1 acts as a flag: 0 turns pull-to-load off, and any other value turns it on.
                case 0:
                    int curPage = msg.arg1;
                    if (curPage == 0) {
                        activity.mXListView.setPullLoadEnable(false);
                    } else {
                        activity.mXListView.setPullLoadEnable(true);
                    }
                    break;
                // Opens the share dialog through runOnUiThread, so the dialog is shown on the main
                // thread.
                case 1:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.initShareDialog();
                        }
                    });

                    break;
            }
        }

    }
}

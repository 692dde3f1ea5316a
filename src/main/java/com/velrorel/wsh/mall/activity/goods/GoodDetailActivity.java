/*
 * Shows one product's detail page: it fetches the product by the id passed in the launching
 * intent, then fills a paged list of buyer comments under it, and keeps the favourite button and
 * the cart-count badge in step with the server. The detail response creates the list adapter, and
 * only then does the first comments page load, because that load writes into the adapter. The
 * favourite, add-to-cart and buy-now actions all require a logged-in user; when no user is stored,
 * a login dialog runs first and the same action continues after a successful login. Buy-now and
 * add-to-cart open a GoodsPayDialog, and its confirmation sends a cart or purchase request that
 * uses the SKU and quantity the dialog leaves in its static fields. A weakly held Handler, passed
 * to the adapter, receives messages that toggle load-more or start an add-to-cart.
 */
package com.velrorel.wsh.mall.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.markmao.pulltorefresh.widget.XListView;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.CartActivity;
import com.velrorel.wsh.mall.activity.MainActivity;
import com.velrorel.wsh.mall.activity.orders.ConfirmOrderActivity;
import com.velrorel.wsh.mall.adapter.GoodDetailAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.bean.ShareInfo;
import com.velrorel.wsh.mall.entity.GoosInfo;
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
 * 商品详情
 */
public class GoodDetailActivity extends AutoLayoutActivity implements View.OnClickListener, XListView.IXListViewListener {
    private ImageView mBackIV;
    private ImageView mMoreIV;
    /**
     * Created once in initPopupWindow and shown as a drop-down under mMoreIV each time that icon
     * is tapped.
     */
    HandyMenuPopupWindow mMorePopupWindow;

    private ImageView mToHomeIV;
    private TextView mToHomeTV;
    private RelativeLayout mToHomeLayout;
    private ImageView mCollectIV;
    private TextView mCollectTV;
    private RelativeLayout mCollectLayout;
    private ImageView mToCartIV;
    private TextView mToCartTV;
    private RelativeLayout mToCartLayout;
    /**
     * Badge over the cart icon; updateCartNum shows it with cartNum when the count is above zero
     * and hides it otherwise.
     */
    private TextView mCartNumTV;
    private Button mAddCartBtn;// 加入购物车按钮
    private Button mRightBuyBtn;// 立即购买按钮
    private XListView mXListView;
    /**
     * Stays null until a detail response carries a product, so anything that touches it must run
     * after that response.
     */
    private GoodDetailAdapter mAdapter;

    /**
     * Comment rows gathered so far; the first page replaces the list and later pages are appended
     * to it.
     */
    List<Object> mData = new ArrayList<Object>();
    /**
     * Next comments page to request, starting at 1; it only advances after a page comes back full.
     */
    int curPage = 1;
    /**
     * Page size sent with each comments request; the full-page checks below compare against a
     * literal 10, which matches this value.
     */
    int pageNum = 10;
    boolean isRefresh = false;

    /**
     * Mirrors the server's favourite flag; collectOperate reads it to choose between a remove
     * request and an add request.
     */
    private boolean isCollected = false;

    /**
     * Local cart total; it is set from the server in getCartTotal and then raised by each
     * successful add-to-cart.
     */
    int cartNum = 0;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_good_detail);

        // Empties Glide's in-memory image cache before this page loads its own banner and product
        // images.
        Glide.get(this).clearMemory();

        // Read before any request is built, because the detail, comment, favourite and cart
        // requests all send this id.
        goodsid = getIntent().getStringExtra("goodsid");

        // Views must exist before the network callbacks below run, since those callbacks write to
        // them.
        initViews();
        initPopupWindow();
        // The two requests are independent and may finish in either order: one fills the page, the
        // other sets the cart badge.
        getGoodDetail();
        getCartTotal();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mAdapter != null) {
            // Lets the adapter release what it holds; skipped when the detail never loaded and no
            // adapter was made.
            mAdapter.onDestory();
        }

        Glide.get(this).clearMemory();

        // Asks the VM for a collection after the image cache is cleared; the runtime may ignore
        // this request.
        System.gc();
    }

    /**
     * Null until the detail response arrives; rightBuy and addCart return at once while it is
     * still null.
     */
    GoosInfo goodentity;
    String goodsid;
    /**
     * Filled by the detail response; initShareDialog does nothing while it is null.
     */
    ShareInfo shareInfo;

    /**
     * 获取商品详情
     */
    private void getGoodDetail() {
        showProgressDialog();

        // A guest sends an empty user id, so the detail still loads, just without the user's
        // favourite state.
        String userid = "";
        if(MyApp.userInfo != null && !TextUtils.isEmpty(MyApp.userInfo.getId())) {
            userid  = MyApp.userInfo.getId();
        }
        Map<String, String> map = HttpParamsMapUtils.getGoodsDetail(goodsid, userid);
        // Volley delivers both callbacks on the main thread, so they update views directly; each
        // one dismisses the progress dialog shown above.
        HTTPUtils.postVolley(this, "http://api.mall.example/index.php/App/ShopGoods/", map, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                showCustomToast(0, "不知怎的，网络君开小差去了~", null);
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();

                if(JsonParser.isValidJsonWithSimpleJudge(response)){
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A valid response whose code is not the success value shows the server's own
                    // message and leaves the page empty.
                    if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                        showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                        return;
                    }

                    // The parser returns one map holding the banner image list under
                    // "bannerlistdata", the product under "data" and the share data under
                    // "shareinfo".
                    Map<String, Object> map = JsonParser.getGoodsDetail(response);
                    ArrayList<String> mBanner = (ArrayList<String>) map.get("bannerlistdata");
                    goodentity = (GoosInfo) map.get("data");
                    shareInfo = (ShareInfo) map.get("shareinfo");

                    // Without a product nothing is built, so the list stays empty and the comments
                    // are never requested.
                    if(null != goodentity) {
                        mAdapter = new GoodDetailAdapter(GoodDetailActivity.this, goodentity, mBanner, mData, mHandler);
                        mXListView.setAdapter(mAdapter);

                        // Called only here and from onLoadMore, so the comments load always has an
                        // adapter to write into.
                        initShaidanData();

                        setData();
                    }
                }else{
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }
            }
        });
    }

    protected void setData() {
        // Only the exact string "1" counts as a favourite; null or any other value shows the plain
        // grey icon.
        String isCollect = goodentity.getIsalreadycollect();
        if (null != isCollect && isCollect.equals("1")) {
            isCollected = true;
            mCollectTV.setTextColor(getResources().getColor(R.color.bkys));
            mCollectIV.setImageResource(R.drawable.goodsdetail_sc_checked2);
        } else {
            isCollected = false;
            mCollectTV.setTextColor(getResources().getColor(R.color.txt_gray));
            mCollectIV.setImageResource(R.drawable.goodsdetail_sc2);
        }
    }

    /**
     * 获取晒单数据
     */
    protected void initShaidanData() {
        // The first argument is passed as an empty string; the request asks for page curPage with
        // pageNum rows per page.
        Map<String, String> map = HttpParamsMapUtils.getGoodsComments("", goodsid, curPage, pageNum);
        HTTPUtils.postVolley(this, "http://api.mall.example/index.php/App/ShopGoods/", map, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                onLoad();
                showCustomToast(0, "不知怎的，网络君开小差去了~", null);
            }

            @Override
            public void onResponse(String response) {
                // Runs first so the list stops its spinner and re-enables load-more; the branches
                // below then set the final load-more state.
                onLoad();

                if(JsonParser.isValidJsonWithSimpleJudge(response)){
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                        showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                        return;
                    }

                    ArrayList<Object> list = JsonParser.getGoodsComments(response);
                    if (null != list && list.size() > 0) {
                        // Page 1 replaces the activity's list, and any later page is appended to
                        // it.
                        if(curPage == 1){
                            mData = list;
                        }else{
                            mData.addAll(list);
                        }
                        // Rows are also appended to the adapter's own list, which is what the
                        // ListView actually draws.
                        mAdapter.mData.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        // A full page of 10 or more rows suggests more data exists, so curPage
                        // moves on and load-more stays on. For example, pages of 10 and then 4
                        // rows leave curPage at 2 and switch load-more off.
                        if (list.size() >= 10) {
                            curPage++;
                            mXListView.setPullLoadEnable(true);
                            mXListView.setAutoLoadEnable(true);
                        } else {
                            mXListView.setPullLoadEnable(false);
                            mXListView.setAutoLoadEnable(false);
                        }
                    } else if ((list == null || list.size() < 10)) {
                        mXListView.setPullLoadEnable(false);
                        mXListView.setAutoLoadEnable(false);
                    }
                }else{
                    // An unparseable response also switches paging off, so a bad reply cannot
                    // trigger endless auto-loading.
                    mXListView.setPullLoadEnable(false);
                    mXListView.setAutoLoadEnable(false);
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }
            }
        });
    }

    private void initViews() {
        mBackIV = (ImageView) findViewById(R.id.mBackIV);
        mBackIV.setOnClickListener(this);

        mMoreIV = (ImageView) findViewById(R.id.mMoreIV);
        mMoreIV.setOnClickListener(this);

        mToHomeLayout = (RelativeLayout) findViewById(R.id.mToHomeLayout);
        mToHomeLayout.setOnClickListener(this);
        mToHomeIV = (ImageView) findViewById(R.id.mToHomeIV);
        mToHomeTV = (TextView) findViewById(R.id.mToHomeTV);

        mCollectLayout = (RelativeLayout) findViewById(R.id.mCollectLayout);
        mCollectLayout.setOnClickListener(this);
        mCollectIV = (ImageView) findViewById(R.id.mCollectIV);
        mCollectTV = (TextView) findViewById(R.id.mCollectTV);

        mToCartLayout = (RelativeLayout) findViewById(R.id.mToCartLayout);
        mToCartLayout.setOnClickListener(this);
        mToCartIV = (ImageView) findViewById(R.id.mToCartIV);
        mToCartTV = (TextView) findViewById(R.id.mToCartTV);
        mCartNumTV = (TextView) findViewById(R.id.mCartNumTV);
        // INVISIBLE keeps the badge's layout space, so the cart icon stays in place when the count
        // appears.
        mCartNumTV.setVisibility(View.INVISIBLE);

        mAddCartBtn = (Button) findViewById(R.id.mAddCartBtn);
        mAddCartBtn.setOnClickListener(this);
        mRightBuyBtn = (Button) findViewById(R.id.mRightBuyBtn);
        mRightBuyBtn.setOnClickListener(this);

        mXListView = (XListView) findViewById(R.id.mXListView);
        // Pull-to-refresh stays off for the whole page, and load-more stays off until a comments
        // page comes back full.
        mXListView.setPullRefreshEnable(false);
        mXListView.setPullLoadEnable(false);
        mXListView.setAutoLoadEnable(false);
        mXListView.setXListViewListener(this);
        mXListView.setRefreshTime(getTime());
        // Paging starts from the first comments page each time the views are built.
        curPage = 1;
    }

    private void initPopupWindow() {
        // Menu rows are added in this order: home, categories, share, help.
        mMorePopupWindow = new HandyMenuPopupWindow(this);
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new HandyMenuPopupWindow.OnHandyMenuListener() {

            @Override
            public void onMore() {
                Utils.toHome(GoodDetailActivity.this);
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_fltb, "分类", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                Utils.toClassify(GoodDetailActivity.this);
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_share, "分享", new HandyMenuPopupWindow.OnHandyMenuListener() {

            @Override
            public void onMore() {
                // Share only opens once the detail response has supplied share data.
                initShareDialog();
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {

            @Override
            public void onMore() {
                Utils.toHelp(GoodDetailActivity.this);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Taps are routed by view id; the pay and collect branches go through the login-gated
        // helpers below.
        switch (view.getId()) {
            case R.id.mMoreIV:// 更多
                mMorePopupWindow.showAsDropDown(mMoreIV);
                break;
            case R.id.mBackIV:// 返回
                finish();
                break;
            case R.id.mToHomeLayout:// 去首页
                Utils.toHome(GoodDetailActivity.this);
                break;
            case R.id.mCollectLayout:// 收藏
                doCollcet();
                break;
            case R.id.mToCartLayout:// 购物车
                Intent intent = new Intent(this, CartActivity.class);
                startActivity(intent);
                break;
            case R.id.mAddCartBtn:// 加入购物车
                // Passes 1, which later reaches add2Cart as the tag "1", the plain add-to-cart
                // request.
                addCart(1);
                break;
            case R.id.mRightBuyBtn:
                rightBuy();
                break;
            default:
                break;
        }
    }

    private void doCollcet(){
        // A stored user with a non-empty id counts as logged in; anyone else must log in before
        // the favourite changes.
        if (MyApp.userInfo != null && !TextUtils.isEmpty(MyApp.userInfo.getId())) {
            collectOperate();
        }else {
            // Two login routes lead to the same action: a successful LoginDialog runs
            // collectOperate directly, while choosing account login opens LoginAccountDialog,
            // whose success also runs collectOperate.
            new LoginDialog(this, new OnLoginSelected() {
                @Override
                public void onLogined() {
                    collectOperate();
                }

                @Override
                public void onGoAccountLogin() {
                    new LoginAccountDialog(GoodDetailActivity.this, new OnLoginSelected() {
                        @Override
                        public void onLogined() {
                            collectOperate();
                        }

                        @Override
                        public void onGoAccountLogin() {

                        }
                    });
                }
            });
        }
    }

    /**
     * 收藏操作
     */
    private void collectOperate() {
        // Blocks further taps while a request is in flight so two toggles cannot overlap; every
        // callback below turns clicks back on.
        mCollectLayout.setClickable(false);
        showProgressDialog();
        // The current flag chooses the request, so one tap flips the state: collected means
        // remove, otherwise add.
        if (isCollected) {// 取消收藏
            Map<String, String> map = HttpParamsMapUtils.delGoodsCollect(MyApp.userInfo.getId(), goodsid);
            HTTPUtils.postVolley(this, "http://api.mall.example/index.php/App/UserCollect/", map, new VolleyListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissProgressDialog();
                    mCollectLayout.setClickable(true);
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }

                @Override
                public void onResponse(String response) {
                    dismissProgressDialog();
                    mCollectLayout.setClickable(true);

                    if(JsonParser.isValidJsonWithSimpleJudge(response)){
                        JSONObject jsonObj = null;
                        try {
                            jsonObj = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                            showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                            return;
                        }

                        JsonParser.delGoodsCollect(response);
                        // The local flag and icon switch to not-collected only after the server
                        // confirms the removal.
                        isCollected = false;
                        mCollectTV.setTextColor(getResources().getColor(R.color.txt_gray));
                        mCollectIV.setImageResource(R.drawable.goodsdetail_sc2);
                        // After the success toast finishes, a broadcast with action
                        // "splb_tofragment" and curTab "1" goes out so other screens can react.
                        showCustomToast(1, jsonObj.optString(JsonParser.JSON_MSG), new AutoLayoutActivity.ToastCallback() {
                            @Override
                            public void next() {
                                Intent send = new Intent("splb_tofragment");
                                send.putExtra("curTab", "1");
                                sendBroadcast(send);
                            }
                        });
                    }  else {
                        showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                    }
                }
            });
        } else {// 添加收藏
            Map<String, String> map = HttpParamsMapUtils.addGoodsCollect(MyApp.userInfo.getId(), goodsid);
            HTTPUtils.postVolley(this, "http://api.mall.example/index.php/App/UserCollect/", map, new VolleyListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissProgressDialog();
                    mCollectLayout.setClickable(true);
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }

                @Override
                public void onResponse(String response) {
                    dismissProgressDialog();
                    mCollectLayout.setClickable(true);

                    if(JsonParser.isValidJsonWithSimpleJudge(response)){
                        JSONObject jsonObj = null;
                        try {
                            jsonObj = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // When the add request returns a non-success code, this branch shows the
                        // item as collected and returns without a toast.
                        if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                            isCollected = true;
                            mCollectTV.setTextColor(getResources().getColor(R.color.bkys));
                            mCollectIV.setImageResource(R.drawable.goodsdetail_sc_checked2);
                            return;
                        }

                        // The item counts as collected only when the reply carries a non-empty
                        // collectid; otherwise the icon and flag stay unchanged and no toast is
                        // shown.
                        Map<String, String> map = JsonParser.addGoodsCollect(response);
                        String collectid = map.get("collectid");
                        if (collectid != null && !collectid.equals("")) {
                            isCollected = true;
                            mCollectTV.setTextColor(getResources().getColor(R.color.bkys));
                            mCollectIV.setImageResource(R.drawable.goodsdetail_sc_checked2);
                            showCustomToast(1, jsonObj.optString(JsonParser.JSON_MSG), new AutoLayoutActivity.ToastCallback() {
                                @Override
                                public void next() {
                                    Intent send = new Intent("splb_tofragment");
                                    send.putExtra("curTab", "1");
                                    sendBroadcast(send);
                                }
                            });
                        }
                    }else{
                        showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                    }
                }
            });
        }
    }

    /**
     * 立即购买
     */
    private void rightBuy() {
        // The price guards run before the login check, so a guest is never asked to log in for an
        // item that cannot be bought.
        if (goodentity == null) {
            return;
        }

        if (TextUtils.isEmpty(goodentity.getPricemin())) {
            showCustomToast(2, "该商品无法购买", null);
            return;
        }
        // The lowest price is parsed as a float. A value such as "0" or "0.00" means the item is
        // sold in store only, and an empty value means it cannot be bought at all.
        if (Float.parseFloat(goodentity.getPricemin()) <= 0) {
            showCustomToast(2, "该商品不能直接购买需到店咨询", null);
            return;
        }

        // Buy-now always passes "2" to the pay dialog, and the dialog's confirm returns a tag that
        // add2Cart uses to pick its request.
        if (MyApp.userInfo != null && !TextUtils.isEmpty(MyApp.userInfo.getId())) {
            new GoodsPayDialog(this, "2", goodentity.getGoodsid(), goodentity.getPicurl(), goodentity.getPrice() + "", goodentity
                    .getKucun() + "", new GoodsPayDialog.OnSureListener() {
                @Override
                public void onSure(String tag) {
                    add2Cart(tag);
                }
            });
        } else {
            // This uses the same two-route login chain as doCollcet, and each successful route
            // opens the same pay dialog.
            new LoginDialog(this, new OnLoginSelected() {
                @Override
                public void onLogined() {
                    new GoodsPayDialog(GoodDetailActivity.this, "2", goodentity.getGoodsid(), goodentity.getPicurl(), goodentity.getPrice() + "", goodentity
                            .getKucun() + "", new GoodsPayDialog.OnSureListener() {
                        @Override
                        public void onSure(String tag) {
                            add2Cart(tag);
                        }
                    });
                }

                @Override
                public void onGoAccountLogin() {
                    new LoginAccountDialog(GoodDetailActivity.this, new OnLoginSelected() {
                        @Override
                        public void onLogined() {
                            new GoodsPayDialog(GoodDetailActivity.this, "2", goodentity.getGoodsid(), goodentity.getPicurl(), goodentity.getPrice() + "", goodentity
                                    .getKucun() + "", new GoodsPayDialog.OnSureListener() {
                                @Override
                                public void onSure(String tag) {
                                    add2Cart(tag);
                                }
                            });
                        }

                        @Override
                        public void onGoAccountLogin() {

                        }
                    });
                }
            });
        }

    }

    /**
     * Stock is checked first and then price, so an out-of-stock item shows the stock message even
     * when its price would also fail.
     */
    private void addCart(int tag) {
        if (goodentity == null) {
            return;
        }

        if (TextUtils.isEmpty(goodentity.getKucun())) {
            showCustomToast(2, "该商品库存不足，无法购买", null);
            return;
        }

        // Stock is parsed as an integer, so "0" or any negative count stops the add with the stock
        // message.
        if (Integer.parseInt(goodentity.getKucun()) <= 0) {
            showCustomToast(2, "该商品库存不足，无法购买", null);
            return;
        }

        if (goodentity == null) {
            return;
        }

        if (TextUtils.isEmpty(goodentity.getPricemin())) {
            showCustomToast(2, "该商品无法购买", null);
            return;
        }
        if (Float.parseFloat(goodentity.getPricemin()) <= 0) {
            showCustomToast(2, "该商品不能直接购买需到店咨询", null);
            return;
        }

        // The int tag becomes the string passed to the dialog; the button sends 1 and the handler
        // sends 0.
        if (MyApp.userInfo != null && !TextUtils.isEmpty(MyApp.userInfo.getId())) {
            new GoodsPayDialog(this, tag + "", goodentity.getGoodsid(), goodentity.getPicurl(), goodentity.getPrice() + "", goodentity
                    .getKucun() + "", new GoodsPayDialog.OnSureListener() {
                @Override
                public void onSure(String tag) {
                    add2Cart(tag);
                }
            });
        } else {
            new LoginDialog(this, new OnLoginSelected() {
                @Override
                public void onLogined() {
                    new GoodsPayDialog(GoodDetailActivity.this, tag + "", goodentity.getGoodsid(), goodentity.getPicurl(), goodentity.getPrice() + "", goodentity
                            .getKucun() + "", new GoodsPayDialog.OnSureListener() {
                        @Override
                        public void onSure(String tag) {
                            add2Cart(tag);
                        }
                    });
                }

                @Override
                public void onGoAccountLogin() {
                    new LoginAccountDialog(GoodDetailActivity.this, new OnLoginSelected() {
                        @Override
                        public void onLogined() {
                            new GoodsPayDialog(GoodDetailActivity.this, tag + "", goodentity.getGoodsid(), goodentity.getPicurl(), goodentity.getPrice() + "", goodentity
                                    .getKucun() + "", new GoodsPayDialog.OnSureListener() {
                                @Override
                                public void onSure(String tag) {
                                    add2Cart(tag);
                                }
                            });
                        }

                        @Override
                        public void onGoAccountLogin() {

                        }
                    });
                }
            });
        }
    }

    /**
     * 加入购物车
     */
    private void add2Cart(String tag) {
        // This guards again because the pay dialog can confirm after the stored user has changed.
        if (MyApp.userInfo == null || MyApp.userInfo.getId() == null || MyApp.userInfo.getId().equals("")) {
            return;
        }
        String userid = MyApp.userInfo.getId();

        // Tag "1" adds to the cart and then updates the badge locally, without fetching the total
        // again.
        if (tag.equals("1")) {
            // skuid and num are static fields on GoodsPayDialog, so they hold whatever the most
            // recently confirmed dialog stored there.
            Map<String, String> map = HttpParamsMapUtils.addCart(userid, goodsid, GoodsPayDialog.skuid, GoodsPayDialog.num + "");
            HTTPUtils.postVolley(this, "http://api.mall.example/index.php/App/UserShopCar/", map, new VolleyListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissProgressDialog();
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }

                @Override
                public void onResponse(String response) {
                    dismissProgressDialog();

                    if(JsonParser.isValidJsonWithSimpleJudge(response)){
                        JSONObject jsonObj = null;
                        try {
                            jsonObj = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                            showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                            return;
                        }
                        showCustomToast(1, "加入成功", null);
                        // The server's total is not fetched again; the chosen quantity is added
                        // locally. For example, a badge of 3 plus a quantity of 2 shows 5.
                        cartNum = cartNum + GoodsPayDialog.num;
                        updateCartNum();
                    }else{
                        showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                    }
                }
            });
        }

        // These are two separate ifs, so any tag other than "1" or "2", such as "0" from the
        // handler, sends no request.
        if (tag.equals("2")) {

            Map<String, String> map = HttpParamsMapUtils.buyCart(userid, goodsid, GoodsPayDialog.skuid, GoodsPayDialog.num + ""
            );
            HTTPUtils.postVolley(this, "http://api.mall.example/index.php/App/UserShopCar/", map, new VolleyListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissProgressDialog();
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }

                @Override
                public void onResponse(String response) {
                    dismissProgressDialog();

                    if(JsonParser.isValidJsonWithSimpleJudge(response)){
                        JSONObject jsonObj = null;
                        try {
                            jsonObj = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                            showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                            return;
                        }

                        // After a successful buy-now request, the confirm screen opens with no
                        // extras.
                        startActivity(new Intent(GoodDetailActivity.this, ConfirmOrderActivity.class));
                    }else{
                        showCustomToast(0, getResources().getString(R.string.msg_error), null);
                    }
                }
            });
        }
    }

    /**
     * 获取购物车数量
     */
    private void getCartTotal() {
        // Guests send no request, so cartNum stays 0 and the badge stays hidden.
        if(MyApp.userInfo != null && !TextUtils.isEmpty(MyApp.userInfo.getId())) {
            Map<String, String> map = HttpParamsMapUtils.getCartTotal(MyApp.userInfo.getId());
            HTTPUtils.postVolley(this, "http://api.mall.example/index.php/App/AppShopCar/", map, new VolleyListener() {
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
                        if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                            showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                            return;
                        }

                        try {
                            Map<String, String> map = JsonParser.getCartTotal(response);
                            // A missing or empty "carttotal" keeps the current cartNum, and the
                            // badge is still refreshed from it.
                            if (null != map.get("carttotal") && !map.get("carttotal").equals("")) {
                                cartNum = Integer.valueOf(map.get("carttotal"));
                            }
                            updateCartNum();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                    }
                }
            });
        }
    }

    /**
     * Zero and negative counts both hide the badge.
     */
    private void updateCartNum() {
        if (cartNum > 0) {
            mCartNumTV.setVisibility(View.VISIBLE);
            mCartNumTV.setText(cartNum + "");
        } else {
            mCartNumTV.setVisibility(View.INVISIBLE);
        }
    }

    private void toHomeCart() {
        MainActivity.fragmentTag = 2;
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * 分享
     */
    final void initShareDialog() {
        // Share data exists only after a successful detail load, and goodentity was set in that
        // same response.
        if (null != shareInfo) {
            String sm = goodentity.getCallfriends();
            ShareDialog shareDialog = new ShareDialog(this, shareInfo, sm, new ShareDialog.OnShareListerner() {

                @Override
                public void onShare(String type) {
                    showCustomToast(1, "分享成功！", null);
                }
            });
            // Pins the dialog to the bottom of the screen and stretches it to both side edges.
            shareDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.LEFT | Gravity.RIGHT);
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.show();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Requests the page held in curPage, which initShaidanData advanced after the last full
        // page.
        initShaidanData();
    }

    /**
     * Stops both list spinners and stamps the refresh time; it is called at the start of each
     * comments callback.
     */
    private void onLoad() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        mXListView.setRefreshTime(getTime());
        // Turns load-more back on by default; the caller in initShaidanData switches it off again
        // when the page was short, empty or unreadable.
        mXListView.setPullLoadEnable(true);
        mXListView.setAutoLoadEnable(true);
    }

    private String getTime() {
        // The list header shows this as a month-day hour:minute timestamp built from Locale.CHINA
        // rules.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    //handle
    MyHandle mHandler = new MyHandle(this);

    /**
     * The handler is static and holds the activity only through a WeakReference, so pending
     * messages do not keep a destroyed page in memory.
     */
    static class MyHandle extends Handler {
        WeakReference<GoodDetailActivity> mActivity;

        public MyHandle(GoodDetailActivity activity) {
            mActivity = new WeakReference<GoodDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Every case below dereferences the activity, and case 0 also reads its adapter.
            final GoodDetailActivity activity = mActivity.get();

            switch(msg.what) {
                // With arg1 0, load-more is switched off. Otherwise it stays on only when the
                // adapter holds a non-zero multiple of 10 rows: 20 rows enable it, and 23 rows
                // disable it.
                case 0:
                    int curPage = msg.arg1;
                    if (curPage == 0) {
                        activity.mXListView.setPullLoadEnable(false);
                    } else {
                        if (activity.mAdapter.mData.size()> 0 && activity.mAdapter.mData.size() % 10 == 0) {
                            activity.mXListView.setPullLoadEnable(true);
                        } else {
                            activity.mXListView.setPullLoadEnable(false);
                        }
                    }
                    break;
                case 1:
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                        }
                    });
                    break;
                // This runs the normal add-to-cart checks with tag 0. Because add2Cart only acts
                // on "1" or "2", confirming that dialog sends no request.
                case 2:
                    activity.addCart(0);
                    break;
            }
        }
    }
}

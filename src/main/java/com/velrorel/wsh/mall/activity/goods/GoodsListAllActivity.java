/*
 * Shows a paged grid of goods fetched from a shop-goods endpoint. The grid is filtered by category
 * id, city id and search keywords, and ordered by a sort key chosen from the sales, price and
 * rebate buttons. onCreate reads the optional Intent extras and wires up the views, then starts
 * the category request, builds the city list from a bundled asset and requests the first goods
 * page. Every filter or sort change runs the same sequence: set pageindex to 1, hand the adapter a
 * fresh empty goodsList, then call getGoodsList, whose response replaces or appends rows according
 * to pageindex and sets the grid's pull mode. Static fields on other classes (MyApp city values,
 * ShopListActivity.selectClass1, MainActivity.fragmentTag, MainMoneyActivity.code) carry state to
 * and from other screens.
 */
package com.velrorel.wsh.mall.activity.goods;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.HistorySearchActivity;
import com.velrorel.wsh.mall.activity.MainActivity;
import com.velrorel.wsh.mall.activity.MainMoneyActivity;
import com.velrorel.wsh.mall.activity.shopping.ShopListActivity;
import com.velrorel.wsh.mall.adapter.CollecteStroeGoodsGridAdapter;
import com.velrorel.wsh.mall.bean.CategoryMenu;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.GoosInfo;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.autolayout.OnLoginSelected;
import com.velrorel.wsh.mall.view.citysort.SortModel;
import com.velrorel.wsh.mall.view.dialog.CitySortDialog;
import com.velrorel.wsh.mall.view.dialog.GoodsListCityDialog;
import com.velrorel.wsh.mall.view.dialog.LoginAccountDialog;
import com.velrorel.wsh.mall.view.dialog.LoginDialog;
import com.velrorel.wsh.mall.view.dialog.ShopClassDialog;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表页面
 * 
 */
public class GoodsListAllActivity extends AutoLayoutActivity implements
        View.OnClickListener {
    /**
     * Holds a reference to goodsList; every reset passes the new list through setData so the
     * adapter and the field keep pointing at the same list.
     */
    private CollecteStroeGoodsGridAdapter goodsAdapter;
    private PullToRefreshGridView goodsGridview;
    /**
     * Rows currently shown, replaced on page 1 and appended to on later pages; item clicks index
     * into it by grid position, so it must stay the list the adapter displays.
     */
    private ArrayList<GoosInfo> goodsList;
    private TextView mGoGuangguangTV;
    private RelativeLayout img_back, ly_head_search_bar ;
    private View line2;
    private LinearLayout ly_menu;
    private TextView tv_content_search_goods;

    private ShopClassDialog classDialog;
    private GoodsListCityDialog areaDialog;
    private CitySortDialog citySortDialog;
    /**
     * Category entries offered by the category dialog; stays an empty list until a category
     * request succeeds, after which it starts with a placeholder entry whose id is empty.
     */
    private List<CategoryMenu> goodsClassList = new ArrayList<CategoryMenu>();
    /**
     * City entries for the province that contains MyApp.local_cityId, as built by getCitys; it may
     * be null or empty.
     */
    private List<SortModel> goodsCityList = new ArrayList<SortModel>();

    /**
     * Next page to request, where 1 means a fresh list; it only advances after a response returns
     * a full page of 10 rows.
     */
    private int pageindex = 1;

    private TextView tv_qb, tv_city;
    private ImageView img_qb, img_city, img_salesvolume, img_price, img_fx;
    private LinearLayout mLayoutZD, ly_moneyZD;
    private RelativeLayout mLayoutSY, mLayoutBy, mLayoutToCart, mLayoutZq,
            mLayoutMy;
    private LinearLayout mNoGoodLayout;
    private TextView tv_kwz, tv_jjd;
    private RelativeLayout mMoreLayout;
    private ImageView mMoreIV;
    private TextView mTVCartNum;
    private ImageView topbar_search_clear_qc;
    /**
     * The request filters classid and keywords default to empty strings, so they are never null
     * when put into a request; classname only labels the category button and firstClassid only
     * picks the preselected category index.
     */
    private String classid = "", classname = "", firstClassid = "", keywords = "";
    /**
     * Sort key sent with every goods request; it stays empty, meaning the server's default order,
     * until a sort button is tapped.
     */
    private String listorder = "";
    /**
     * Each sort button flag is 1 when the next tap sorts descending and 2 when the next tap sorts
     * ascending; tapping one button resets the other two flags to 1.
     */
    private int sales_oderby_tag = 1, price_oderby_tag = 1, fx_oderby_tag = 1;
    /**
     * Tracks the floating panel toggled by mLayoutZq: 1 means hidden and 2 means shown.
     */
    private int moneyPanelState = 1;
    HandyMenuPopupWindow mMorePopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_list_head);
        // Every extra is optional; a missing one leaves the field at its empty default.
        if (getIntent().getStringExtra("classid") != null)
            classid = getIntent().getStringExtra("classid");
        if (getIntent().getStringExtra("classname") != null)
            classname = getIntent().getStringExtra("classname");
        if (getIntent().getStringExtra("firstClassid") != null)
            firstClassid = getIntent().getStringExtra("firstClassid");
        String item = getIntent().getStringExtra("keywords");
        if (item != null)
            keywords = item;

        // intview and initGridView must run before any request, because both response callbacks
        // touch mNoGoodLayout and goodsGridview; initIndicator also needs goodsGridview.
        intview();
        initGridView();
        initIndicator();

        initPopupWindow();

        // Runs asynchronously and in parallel with the goods request below; neither request waits
        // for the other.
        initGoodsClass();

        // Reads the asset synchronously on the main thread; the city label is only replaced when a
        // list came back and a non-empty local city name is known.
        goodsCityList = getCitys(this);
        if (goodsCityList != null && MyApp.local_city != null
                && !MyApp.local_city.equals("")) {
            tv_city.setText(MyApp.local_city);
        }
        getGoodsList();
    }

    /**
     * Builds the drop-down shown from the "more" button, with four entries, each bound to its own
     * callback.
     */
    private void initPopupWindow() {
        mMorePopupWindow = new HandyMenuPopupWindow(this);
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页",
                new HandyMenuPopupWindow.OnHandyMenuListener() {

                    @Override
                    public void onMore() {
                        Utils.toHome(GoodsListAllActivity.this);
                    }
                });

        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_classify, "分类",
                new HandyMenuPopupWindow.OnHandyMenuListener() {

                    @Override
                    public void onMore() {
                        Utils.toClassify(GoodsListAllActivity.this);
                    }
                });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息",
                new HandyMenuPopupWindow.OnHandyMenuListener() {

                    @Override
                    public void onMore() {
                        // The message entry needs a user with a non-empty id; otherwise it opens
                        // LoginDialog, whose onLogined continues to messages and whose
                        // onGoAccountLogin opens LoginAccountDialog with the same continuation.
                        // The inner onGoAccountLogin does nothing.
                        if (null != MyApp.userInfo
                                && !TextUtils.isEmpty(MyApp.userInfo.getId())) {
                            Utils.toMessage(GoodsListAllActivity.this);
                        } else {
                            new LoginDialog(GoodsListAllActivity.this,
                                    new OnLoginSelected() {

                                        @Override
                                        public void onLogined() {
                                            Utils.toMessage(GoodsListAllActivity.this);
                                        }

                                        @Override
                                        public void onGoAccountLogin() {
                                            new LoginAccountDialog(
                                                    GoodsListAllActivity.this,
                                                    new OnLoginSelected() {

                                                        @Override
                                                        public void onLogined() {
                                                            Utils.toMessage(GoodsListAllActivity.this);
                                                        }

                                                        @Override
                                                        public void onGoAccountLogin() {

                                                        }
                                                    });
                                        }
                                    });
                        }
                    }
                });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助",
                new HandyMenuPopupWindow.OnHandyMenuListener() {

                    @Override
                    public void onMore() {
                        Utils.toHelp(GoodsListAllActivity.this);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getGoodsList() {
        // Hides the empty-state layout so it does not show while the request is in flight; the
        // callbacks decide whether it reappears.
        mNoGoodLayout.setVisibility(View.GONE);
        // An empty city id is sent when no local city is known.
        String cityid = "";
        if (null != MyApp.local_cityId)
            cityid = MyApp.local_cityId;
        showProgressDialog();
        // The page size "10" must match the size check in onResponse; that check is how the code
        // detects the last page.
        Map<String, String> map = HttpParamsMapUtils.getGoodsList(classid,
                cityid, keywords, "", "", "", "", listorder, pageindex + "",
                "10");
        HTTPUtils.postVolley(this, "http://mall.example/index.php/App/ShopGoods/", map,
                new VolleyListener() {
                    // Kept on the listener instance and reassigned on each parse.
                    private JSONObject jsonObj;

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgressDialog();
                        // Both callbacks end the pull indicator, so a failed load does not leave
                        // the grid stuck in its refreshing state.
                        goodsGridview.onRefreshComplete();
                        // On failure the empty state is only shown when nothing has been loaded,
                        // so rows from earlier pages stay visible after a failed page request.
                        if (null == goodsList || goodsList.size() <= 0)
                            mNoGoodLayout.setVisibility(View.VISIBLE);
                        else
                            mNoGoodLayout.setVisibility(View.GONE);
                        showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                    }

                    @Override
                    public void onResponse(String response) {
                        dismissProgressDialog();
                        goodsGridview.onRefreshComplete();
                        // A response that fails the simple JSON check skips parsing entirely and
                        // falls through to the final visibility check.
                        if (JsonParser.isValidJsonWithSimpleJudge(response)) {
                            try {
                                jsonObj = new JSONObject(response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // A non-success code shows the server message and the empty layout;
                            // the final block below hides that layout again if rows are already
                            // loaded.
                            if (!jsonObj.optString(JsonParser.JSON_CODE)
                                    .equals(JsonParser.JSON_SUCCESS)) {
                                mNoGoodLayout.setVisibility(View.VISIBLE);
                                showCustomToast(0,
                                        jsonObj.optString(JsonParser.JSON_MSG),
                                        null);
                            } else {
                                ArrayList<GoosInfo> list = JsonParser
                                        .getGoodsList(response);
                                // Example: page 1 returns 10 rows, so goodsList is replaced, the
                                // mode becomes PULL_FROM_END and pageindex becomes 2. Page 2 then
                                // returns 4 rows, so 14 rows are shown, loading is disabled and
                                // pageindex stays 2.
                                if (list != null && list.size() > 0) {
                                    if (pageindex == 1) {
                                        goodsList = list;
                                    } else {
                                        goodsList.addAll(list);
                                    }
                                    goodsAdapter.setData(goodsList);
                                    // A short page means there is no more data, so pulling up is
                                    // switched off instead of advancing the page.
                                    if (list.size() < 10) {
                                        goodsGridview
                                                .setMode(PullToRefreshBase.Mode.DISABLED);
                                    } else {
                                        goodsGridview
                                                .setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                                        pageindex++;
                                    }
                                } else {
                                    // An empty page also ends paging; the "no more data" toast
                                    // only shows for pages after the first, because an empty first
                                    // page is covered by the empty layout.
                                    goodsGridview.setMode(PullToRefreshBase.Mode.DISABLED);
                                    if (pageindex != 1)
                                        showCustomToast(2, "无更多数据！", null);
                                }
                            }
                        }
                        // Final visibility depends only on whether goodsList has rows, and it
                        // overrides what the earlier branches set.
                        if (null != goodsList && goodsList.size() > 0)
                            mNoGoodLayout.setVisibility(View.GONE);
                        else
                            mNoGoodLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    // 获取商品分类
    private void initGoodsClass() {
        // Keywords are sent along with the request, so the category list is tied to the current
        // search; initGoodsClass is called again whenever keywords change or a city is picked.
        Map<String, String> map = HttpParamsMapUtils.getGoodsClass("0", "",
                "1", "1", keywords);
        HTTPUtils.postVolley(this, "http://mall.example/index.php/App/Shop/", map,
                new VolleyListener() {

                    // Errors are ignored, leaving the previous category list in place.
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

                            if (!jsonObj.optString(JsonParser.JSON_CODE)
                                    .equals(JsonParser.JSON_SUCCESS)) {
                                showCustomToast(0,
                                        jsonObj.optString(JsonParser.JSON_MSG),
                                        null);
                            } else {
                                // The parser returns a map, and the category list is read from its
                                // "category" entry with an unchecked cast.
                                List<CategoryMenu> lists = (List<CategoryMenu>) JsonParser
                                        .getGoodsClass(response).get("category");
                                // The list is only replaced when the server returns categories.
                                // The new list starts with a placeholder whose id is empty, and
                                // picking it sets classid to that empty id.
                                if (lists != null && lists.size() > 0) {
                                    goodsClassList = new ArrayList<CategoryMenu>();
                                    CategoryMenu goodsClass = new CategoryMenu();
                                    goodsClass.setId("");
                                    goodsClass.setCategory("全部分类");
                                    goodsClass.setImgurl("");
                                    goodsClassList.add(goodsClass);
                                    goodsClassList.addAll(lists);
                                    // Sets ShopListActivity.selectClass1 to the index of
                                    // firstClassid in the combined list, or -1 when none matches.
                                    // Example: placeholder plus ids "5" and "9" with firstClassid
                                    // "9" gives -1, -1, then 2 and stops.
                                    for (int i = 0; i < goodsClassList.size(); i++) {
                                        if (firstClassid != null
                                                && goodsClassList.get(i).getId()
                                                        .equals(firstClassid)) {
                                            ShopListActivity.selectClass1 = i;
                                            break;
                                        } else {
                                            ShopListActivity.selectClass1 = -1;
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Parses the city.txt asset as an array of provinces, each with a "cities" array, and returns
     * the id/name models of the first province that contains MyApp.local_cityId. If no province
     * contains it, or no city id is known, the result is an empty list when some province has a
     * cities array, and null otherwise.
     */
    public static List<SortModel> getCitys(Context context) {
        boolean findedCity = false;
        List<SortModel> cityModels = null;

        AssetManager asset = context.getAssets();
        try {
            InputStream input = asset.open("city.txt");
            // 将指字文件中的字节写入内存中
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (null != input) {
                // Copies the stream one byte at a time; baos.toString() decodes the bytes with the
                // platform default charset.
                for (int i = input.read(); i != -1; i = input.read()) {
                    baos.write(i);
                }
                JSONArray jsonArray = new JSONArray(baos.toString());
                if (null != jsonArray) {
                    for (int h = 0; h < jsonArray.length(); h++) {
                        JSONObject provinceObject = jsonArray
                                .optJSONObject(h);
                        if (null != provinceObject) {
                            JSONArray cityArray = provinceObject
                                    .optJSONArray("cities");
                            if (null != cityArray) {
                                // A new list is made for each province that has a cities array, so
                                // a list is only filled once the matching province is reached.
                                cityModels = new ArrayList<SortModel>();

                                // The first pass only tests whether the province contains the
                                // local city id; the second pass builds the models. The break that
                                // follows stops the outer province loop.
                                for (int j = 0; j < cityArray.length(); j++) {
                                    JSONObject cityObject = cityArray
                                            .optJSONObject(j);
                                    String cityid = cityObject
                                            .optString("cityid");
                                    if (null != MyApp.local_cityId
                                            && cityid
                                            .equals(MyApp.local_cityId)) {
                                        findedCity = true;
                                        break;
                                    }
                                }

                                if (findedCity) {
                                    for (int j = 0; j < cityArray.length(); j++) {
                                        JSONObject cityObject = cityArray
                                                .optJSONObject(j);
                                        SortModel cityModel = new SortModel();
                                        cityModel.setId(cityObject
                                                .optString("cityid"));
                                        cityModel.setName(cityObject
                                                .optString("cityname"));
                                        cityModels.add(cityModel);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            baos.close();
            input.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return cityModels;
    }

    private void intview() {
        img_back = (RelativeLayout) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        // The heights of this header, ly_menu and line2 are added together to place the category
        // and city dialogs just under the filter bar.
        ly_head_search_bar = (RelativeLayout) findViewById(R.id.history_search_topbar);
        findViewById(R.id.rly_search_bar_ssk_sysrk).setOnClickListener(this);
        tv_content_search_goods = (TextView) findViewById(R.id.tv_content_search_goods);
        // The text view only displays the keywords; the search screen is opened through the click
        // handler on rly_search_bar_ssk_sysrk.
        tv_content_search_goods.setFocusable(false);
        tv_content_search_goods.setEnabled(false);
        tv_content_search_goods.setText(keywords);

        topbar_search_clear_qc = (ImageView) findViewById(R.id.topbar_search_clear_qc);
        topbar_search_clear_qc.setOnClickListener(this);
        // The clear button only appears when there are keywords to clear.
        if (!keywords.equals("")) {
            topbar_search_clear_qc.setVisibility(View.VISIBLE);
        } else {
            topbar_search_clear_qc.setVisibility(View.INVISIBLE);
        }
        line2 = (View) findViewById(R.id.Shoptbxhx);

        ly_menu = (LinearLayout) findViewById(R.id.btn_goods_zbj_title);

        findViewById(R.id.btn_qb).setOnClickListener(this);
        findViewById(R.id.btn_city).setOnClickListener(this);
        findViewById(R.id.btn_salesvolume).setOnClickListener(this);
        findViewById(R.id.btn_price).setOnClickListener(this);
        findViewById(R.id.btn_fx).setOnClickListener(this);

        tv_qb = (TextView) findViewById(R.id.tv_qb);
        // The category label is only replaced when a category id came in with the Intent;
        // otherwise the layout's default text stays.
        if (!TextUtils.isEmpty(classid))
            tv_qb.setText(classname);
        tv_city = (TextView) findViewById(R.id.tv_city);

        img_qb = (ImageView) findViewById(R.id.img_qb);
        img_city = (ImageView) findViewById(R.id.img_city);
        img_salesvolume = (ImageView) findViewById(R.id.img_salesvolume);
        img_price = (ImageView) findViewById(R.id.img_price);
        img_fx = (ImageView) findViewById(R.id.img_fx);
        mMoreLayout = (RelativeLayout) findViewById(R.id.mMoreLayout);
        mMoreLayout.setOnClickListener(this);
        mMoreIV = (ImageView) findViewById(R.id.mMoreIV);
        mNoGoodLayout = (LinearLayout) findViewById(R.id.mNoGoodLayout);
        mGoGuangguangTV = (TextView) findViewById(R.id.mGoGuangguangTV);
        mGoGuangguangTV.setOnClickListener(this);
        mLayoutSY = (RelativeLayout) findViewById(R.id.mLayoutSY);
        mLayoutSY.setOnClickListener(this);
        mLayoutBy = (RelativeLayout) findViewById(R.id.mLayoutBy);
        mLayoutBy.setOnClickListener(this);
        mLayoutToCart = (RelativeLayout) findViewById(R.id.mLayoutToCart);
        mLayoutToCart.setOnClickListener(this);
        mLayoutZq = (RelativeLayout) findViewById(R.id.mLayoutZq);
        mLayoutZq.setOnClickListener(this);
        mLayoutMy = (RelativeLayout) findViewById(R.id.mLayoutMy);
        mLayoutMy.setOnClickListener(this);
        mLayoutZD = (LinearLayout) findViewById(R.id.mLayoutZD);
        tv_kwz = (TextView) findViewById(R.id.tv_kwz);
        tv_kwz.setOnClickListener(this);
        tv_jjd = (TextView) findViewById(R.id.tv_jjd);
        tv_jjd.setOnClickListener(this);
        ly_moneyZD = (LinearLayout) findViewById(R.id.ly_moneyZD);
        ly_moneyZD.setOnClickListener(this);
     }

    private void initGridView() {
        goodsGridview = (PullToRefreshGridView) findViewById(R.id.ShopGridViewdpgoodsgfq);
        // The list created here is the one shared with the adapter until the first reset or
        // first-page response replaces it.
        goodsList = new ArrayList<GoosInfo>();
        goodsAdapter = new CollecteStroeGoodsGridAdapter(this, goodsList);
        goodsGridview.setAdapter(goodsAdapter);
        // Starts in pull-up-only mode so the first page can be followed by more; onResponse
        // changes the mode after each page.
        goodsGridview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        goodsGridview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int pos, long id) {
                        // pos indexes goodsList directly; the detail screen receives the goods id
                        // and is started with CLEAR_TOP.
                        Intent intent = new Intent(GoodsListAllActivity.this,
                                GoodDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("goodsid", goodsList.get(pos)
                                .getGoodsid());
                        GoodsListAllActivity.this.startActivity(intent);
                    }
                });

        goodsGridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<GridView> refreshView) {
                String label = DateUtils.formatDateTime(
                        GoodsListAllActivity.this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // 更新刷新时间
                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
                // A pull-down restarts from page 1 with an emptied grid before requesting.
                pageindex = 1;
                goodsList = new ArrayList<GoosInfo>();
                goodsAdapter.setData(goodsList);
                getGoodsList();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<GridView> refreshView) {
                String label = DateUtils.formatDateTime(
                        GoodsListAllActivity.this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // 更新刷新时间
                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
                // A pull-up requests the pageindex already advanced by the previous full-page
                // response.
                getGoodsList();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mMoreLayout:// 更多
                // Anchors the popup built in initPopupWindow under the more icon.
                mMorePopupWindow.showAsDropDown(mMoreIV);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.mGoGuangguangTV:
                // Sets the static tab index on MainActivity before starting it with CLEAR_TOP;
                // this screen then finishes.
                MainActivity.fragmentTag = 0;
                Intent intent = new Intent(GoodsListAllActivity.this,
                        MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            // Example: the first tap sets the flag to 2 and sends sellnumOrderDesc, and the second
            // tap sets it to 1 and sends sellnumOrderAsc. The price and rebate arrows and flags
            // are reset, so switching buttons always starts descending.
            case R.id.btn_salesvolume:
                img_price.setImageResource(R.drawable.w_productlist_zdjt);
                img_fx.setImageResource(R.drawable.w_productlist_zdjt);
                price_oderby_tag = 1;
                fx_oderby_tag = 1;
                if (sales_oderby_tag == 1) {
                    sales_oderby_tag = 2;
                    img_salesvolume
                            .setImageResource(R.drawable.w_cplist_xsj);
                    // 降序
                    listorder = "sellnumOrderDesc";
                } else {
                    sales_oderby_tag = 1;
                    img_salesvolume
                            .setImageResource(R.drawable.w_productlist_up2_jt_sth);
                    // 升序
                    listorder = "sellnumOrderAsc";
                }
                // Each sort change restarts paging from page 1 with an emptied grid.
                goodsList = new ArrayList<GoosInfo>();
                goodsAdapter.setData(goodsList);
                pageindex = 1;
                getGoodsList();
                break;
            // Same toggle as the sales button, using the price keys and price_oderby_tag.
            case R.id.btn_price:
                img_salesvolume.setImageResource(R.drawable.w_productlist_zdjt);
                img_fx.setImageResource(R.drawable.w_productlist_zdjt);
                sales_oderby_tag = 1;
                fx_oderby_tag = 1;
                if (price_oderby_tag == 1) {
                    price_oderby_tag = 2;
                    img_price
                            .setImageResource(R.drawable.w_cplist_xsj);
                    // 降序
                    listorder = "priceOrderDesc";
                } else {
                    price_oderby_tag = 1;
                    img_price
                            .setImageResource(R.drawable.w_productlist_up2_jt_sth);
                    // 升序
                    listorder = "priceOrderAsc";
                }
                goodsList = new ArrayList<GoosInfo>();
                goodsAdapter.setData(goodsList);
                pageindex = 1;
                getGoodsList();
                break;
            // Same toggle again, using rebate keys and fx_oderby_tag.
            case R.id.btn_fx:
                img_price.setImageResource(R.drawable.w_productlist_zdjt);
                img_salesvolume.setImageResource(R.drawable.w_productlist_zdjt);
                sales_oderby_tag = 1;
                price_oderby_tag = 1;
                if (fx_oderby_tag == 1) {
                    fx_oderby_tag = 2;
                    img_fx.setImageResource(R.drawable.w_cplist_xsj);
                    // 降序
                    listorder = "rebateOrderDesc";
                } else {
                    fx_oderby_tag = 1;
                    img_fx.setImageResource(R.drawable.w_productlist_up2_jt_sth);
                    // 升序
                    listorder = "rebateOrderAsc";

                }
                goodsList = new ArrayList<GoosInfo>();
                goodsAdapter.setData(goodsList);
                pageindex = 1;
                getGoodsList();
                break;
            // Sets the static code on MainMoneyActivity before starting it, hides the panel and
            // finishes without a transition animation.
            case R.id.tv_kwz:
                ly_moneyZD.setVisibility(View.GONE);
                Intent intentkwz = new Intent(GoodsListAllActivity.this,
                        MainMoneyActivity.class);
                MainMoneyActivity.code = "to_look_frag";
                intentkwz.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentkwz);
                finish();
                overridePendingTransition(0, 0);
                break;
            // Same as tv_kwz but with the other code value.
            case R.id.tv_jjd:
                ly_moneyZD.setVisibility(View.GONE);
                Intent intentjjd = new Intent(GoodsListAllActivity.this,
                        MainMoneyActivity.class);
                MainMoneyActivity.code = "to_dou_frag";
                intentjjd.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentjjd);
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.mLayoutSY:
                MainActivity.fragmentTag = 0;
                Intent intentSY = new Intent(GoodsListAllActivity.this,
                        MainActivity.class);
                intentSY.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentSY);
                finish();
                break;
            case R.id.mLayoutBy:
                // Same flow as the first tab with tab index 1; also hides mLayoutZD before
                // finishing.
                MainActivity.fragmentTag = 1;
                Intent intentBY = new Intent(GoodsListAllActivity.this,
                        MainActivity.class);
                intentBY.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentBY);
                mLayoutZD.setVisibility(View.GONE);
                finish();
                break;
            case R.id.mLayoutToCart:
                MainActivity.fragmentTag = 2;
                Intent intentCART = new Intent(GoodsListAllActivity.this,
                        MainActivity.class);
                intentCART.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentCART);
                finish();
                break;
            case R.id.mLayoutZq:
                // Toggles the panel; moneyPanelState is not reset when the panel is hidden by
                // tv_kwz or tv_jjd.
                if (moneyPanelState == 1) {
                    moneyPanelState = 2;
                    ly_moneyZD.setVisibility(View.VISIBLE);
                } else {
                    moneyPanelState = 1;
                    ly_moneyZD.setVisibility(View.GONE);
                }
                break;
            case R.id.mLayoutMy:
                Utils.toMine(this);
                break;
            case R.id.rly_search_bar_ssk_sysrk:
                // Opens search history with type 1 and CLEAR_TOP; this screen stays open
                // underneath.
                Intent it = new Intent(GoodsListAllActivity.this, HistorySearchActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                it.putExtra("type", 1);
                startActivity(it);
                overridePendingTransition(0, 0);
                break;
            case R.id.topbar_search_clear_qc:
                // Clearing the keywords also reloads categories, because the category request
                // includes them, then restarts goods paging from page 1.
                keywords = "";
                tv_content_search_goods.setText("");
                topbar_search_clear_qc.setVisibility(View.INVISIBLE);
                goodsList = new ArrayList<GoosInfo>();
                goodsAdapter.setData(goodsList);
                pageindex = 1;
                initGoodsClass();
                getGoodsList();
                break;
            case R.id.btn_qb:
                // Highlights the category button and resets the city button's colour and arrow, so
                // only one filter looks active.
                tv_qb.setTextColor(Color.rgb(181, 136, 204));
                img_qb.setImageResource(R.drawable.w_productlist_up_jt);
                tv_city.setTextColor(getResources().getColor(
                        R.color.txt_black));
                img_city.setImageResource(R.drawable.w_productlist_dowm_jt);
                initShopClassDialog();
                break;
            case R.id.btn_city:
                // Mirror of btn_qb: highlights the city button and resets the category button.
                tv_city.setTextColor(Color.rgb(181, 136, 204));
                img_city.setImageResource(R.drawable.w_productlist_up_jt);
                tv_qb.setTextColor(getResources().getColor(R.color.txt_black));
                img_qb.setImageResource(R.drawable.w_productlist_dowm_jt);
                initShopAreaDialog();
                break;

            default:
                break;
        }

    }

    private void initShopClassDialog() {
        // The dialog is rebuilt on every open from the current goodsClassList, so a category list
        // that arrives later is picked up on the next open.
        if (null == goodsClassList) {
            // 商品分类
            initGoodsClass();
        } else {
            tv_qb.setTextColor(Color.rgb(181, 136, 204));
            classDialog = new ShopClassDialog(this, goodsClassList, "goods",
                    keywords, "", new ShopClassDialog.OnClassSelectedListerner() {
                @Override
                public void onSelected(CategoryMenu shopClass) {
                    classDialog.dismiss();
                    // Labels longer than two characters are cut to their first two, e.g. a
                    // four-character category shows only its first two characters.
                    if (shopClass.getCategory().toString().length() > 2) {
                        tv_qb.setText(shopClass.getCategory().toString()
                                .substring(0, 2));
                    } else {
                        tv_qb.setText(shopClass.getCategory());
                    }
                    img_qb.setImageResource(R.drawable.w_productlist_dowm_jt);
                    // The chosen id becomes the classid filter, and the grid restarts from page 1.
                    classid = shopClass.getId();
                    pageindex = 1;
                    goodsList = new ArrayList<GoosInfo>();
                    goodsAdapter.setData(goodsList);
                    getGoodsList();
                }

                @Override
                public void onSelectedSec(CategoryMenu shopClass) {
                    classDialog.dismiss();
                    img_qb.setImageResource(R.drawable.w_productlist_dowm_jt);
                    if (shopClass.getCategory().toString().length() > 2) {
                        tv_qb.setText(shopClass.getCategory().toString()
                                .substring(0, 2));
                    } else {
                        tv_qb.setText(shopClass.getCategory());
                    }

                    classid = shopClass.getId();
                    pageindex = 1;
                    goodsList = new ArrayList<GoosInfo>();
                    goodsAdapter.setData(goodsList);
                    getGoodsList();
                }
            });
            // 根据弹出框的窗体，获得弹出框显示的位置
            WindowManager.LayoutParams params = classDialog.getWindow()
                    .getAttributes();
            classDialog.getWindow().setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL);// 进行设置
            params.x = 0;// 右边没缝隙
            // Places the dialog's top edge at the combined height of the search header, filter
            // menu and divider, so it drops down from under the filter bar.
            params.y = (ly_head_search_bar.getHeight())
                    + ly_menu.getHeight() + line2.getHeight();// 顶端靠齐
            classDialog.setCanceledOnTouchOutside(true);
            classDialog.getWindow().setAttributes(params);
            // Restores the button's normal colour and arrow however the dialog closes, by a pick
            // or by a touch outside.
            classDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    tv_qb.setTextColor(getResources().getColor(
                            R.color.txt_black));
                    img_qb.setImageResource(R.drawable.w_productlist_dowm_jt);
                }
            });
            classDialog.show();
        }
    }

    private void initShopAreaDialog() {
        // Falls back to an empty list so the dialog always receives a non-null list.
        if (null == goodsCityList) {
            goodsCityList = new ArrayList<SortModel>();
        }
        tv_city.setTextColor(Color.rgb(181, 136, 204));
        areaDialog = new GoodsListCityDialog(this, goodsCityList,
                new GoodsListCityDialog.OnAreaSelectedListerner() {
                    @Override
                    public void onSelected(Object object) {
                        // 重新获取店铺分类
                        initGoodsClass();
                        areaDialog.dismiss();
                        // The label comes from the picked object's toString, cut to two characters
                        // when longer.
                        if (object.toString().length() > 2) {
                            tv_city.setText(object.toString().substring(0,
                                    2));
                        } else {
                            tv_city.setText(object.toString());
                        }

                        img_city.setImageResource(R.drawable.w_productlist_dowm_jt);
                        // The goods request reads its city id from MyApp.local_cityId, so the
                        // reload uses whatever value that field now holds.
                        pageindex = 1;
                        goodsList = new ArrayList<GoosInfo>();
                        goodsAdapter.setData(goodsList);
                        getGoodsList();
                    }

                    @Override
                    public void onChangeCity() {
                        areaDialog.dismiss();
                        initCityDialog();
                    }
                });
        // 根据弹出框的窗体，获得弹出框显示的位置
        WindowManager.LayoutParams params = areaDialog.getWindow()
                .getAttributes();
        areaDialog.getWindow().setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL);// 进行设置
        params.x = 0;// 右边没缝隙
        params.y = (ly_head_search_bar.getHeight()) + ly_menu.getHeight()
                + line2.getHeight();// 顶端靠齐
        areaDialog.setCanceledOnTouchOutside(true);
        areaDialog.getWindow().setAttributes(params);
        areaDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                tv_city.setTextColor(getResources().getColor(
                        R.color.txt_black));
                img_city.setImageResource(R.drawable.w_productlist_dowm_jt);
            }
        });
        areaDialog.show();
    }

    private void initCityDialog() {
        citySortDialog = new CitySortDialog(this,
                new CitySortDialog.OnCitySelected() {
                    @Override
                    public void onSelected() {
                        // 重新获取店铺分类
                        initGoodsClass();
                        goodsCityList = getCitys(GoodsListAllActivity.this);
                        if (null != MyApp.local_city) {
                            if (MyApp.local_city.toString().length() > 2) {
                                tv_city.setText(MyApp.local_city.toString()
                                        .substring(0, 2));
                            } else {
                                tv_city.setText(MyApp.local_city);
                            }
                        }
                        img_city.setImageResource(R.drawable.w_productlist_dowm_jt);
                        pageindex = 1;
                        goodsList = new ArrayList<GoosInfo>();
                        goodsAdapter.setData(goodsList);
                        getGoodsList();
                    }
                });
        // 根据弹出框的窗体，获得弹出框显示的位置
        WindowManager.LayoutParams params = citySortDialog.getWindow()
                .getAttributes();
        // Unlike the drop-down dialogs, this picker fills the whole window from the origin.
        citySortDialog.getWindow().setGravity(Gravity.FILL);// 进行设置
        params.x = 0;
        params.y = 0;
        citySortDialog.getWindow().setAttributes(params);
        citySortDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 200 is handled, and it only copies the "str" extra into the search
        // text; keywords and the goods list are left unchanged.
        if (200 == resultCode) {// 搜索的返回结果
            if (data != null) {
                String str = data.getStringExtra("str");
                tv_content_search_goods.setText("" + str);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initIndicator() {
        // The two-flag proxy calls select the start (pull-down) labels and the end (pull-up)
        // labels separately.
        ILoadingLayout startLabels = goodsGridview
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉可刷新！");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在刷新,请稍后..");// 刷新时
        startLabels.setReleaseLabel("释放立即刷新...");// 下来达到一定距离时，显示的提示

        // 设置上拉刷新文本
        ILoadingLayout endLabels = goodsGridview
                .getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载更多！");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在刷新,请稍后...");// 刷新时
        endLabels.setReleaseLabel("释放立即刷新...");// 上拉达到一定距离时，显示的提示
    }

    @Override
    protected void onDestroy() {
        // Frees Glide's in-memory image cache before the activity is torn down.
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

}

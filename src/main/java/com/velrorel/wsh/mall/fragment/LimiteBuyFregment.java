/*
 * Displays a pull-to-load grid of goods in a fragment, with a class filter, a city filter, a
 * keyword and three toggling sort orders. Each filter or sort change resets `pageindex` to 1,
 * swaps in a new empty `goodsList` and calls `getGoodsList`. `getGoodsList` posts the current
 * `classid`, city id, `keywords` and `listorder`, then replaces or extends the list depending on
 * the page. The root view is inflated once and cached in `layout`, so setup and the first requests
 * run only on the first `onCreateView`. `onDestroyView` detaches that cached view so it can be
 * returned again later.
 */
package com.velrorel.wsh.mall.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.velrorel.wsh.mall.activity.goods.GoodDetailActivity;
import com.velrorel.wsh.mall.activity.shopping.ShopListActivity;
import com.velrorel.wsh.mall.adapter.CollecteStroeGoodsGridAdapter;
import com.velrorel.wsh.mall.bean.CategoryMenu;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.GoosInfo;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.citysort.SortModel;
import com.velrorel.wsh.mall.view.dialog.CitySortDialog;
import com.velrorel.wsh.mall.view.dialog.GoodsListCityDialog;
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

public class LimiteBuyFregment extends Fragment implements View.OnClickListener{
    /**
     * Root view inflated once and reused across view re-creations; a non-null value tells
     * `onCreateView` to skip all setup and network calls.
     */
    private View layout;


    private TextView tv_qb;



    private TextView tv_city;



    private ImageView topbar_search_clear_qc;



    private ImageView img_qb;



    private ImageView img_city;



    private ImageView img_salesvolume;

    private ImageView img_price;

    private ImageView img_fx;

    /**
     * Host activity cast in `onCreateView`; callbacks check it for null before showing toasts, and
     * it also builds the popup menu and the navigation calls.
     */
    AutoLayoutActivity activity;


    /*搜索关键字str*/
    public static String keywords="";


    /*判断布局高度竖线*/
    private View line2;

    private RelativeLayout ly_head_search_bar;
    private LinearLayout ly_menu;
    private TextView tv_content_search_goods;

    /**
     * Class options for the class dialog; replaced only when the server returns a non-empty
     * category list, with a synthetic "全部分类" entry with an empty id placed first.
     */
    private List<CategoryMenu> goodsClassList=new ArrayList<CategoryMenu>();

    /**
     * Cities of the province that holds the local city, as built by `getCitys`; it can be null,
     * which `initShopAreaDialog` replaces with an empty list.
     */
    private List<SortModel> goodsCityList=new ArrayList<SortModel>();

    /* 页码*/
    private int pageindex=1;

    /**
     * Class filter sent with every goods request; an empty string is both the initial value and
     * the id of the "全部分类" entry.
     */
    private String classid="";

    private CitySortDialog citySortDialog;
    private GoodsListCityDialog areaDialog;
    private ShopClassDialog classDialog;
    /**
     * List shown by `goodsAdapter` and indexed by item clicks; every reset assigns a new list and
     * passes it to `setData`, so adapter positions and this list stay aligned.
     */
    private ArrayList<GoosInfo> goodsList;

    private PullToRefreshGridView goodsGridview;

    /**
     * Adapter bound to the grid once in `initGridView`; later data changes go through `setData`
     * rather than a new adapter.
     */
    private CollecteStroeGoodsGridAdapter goodsAdapter;

    /**	 * 销量升序降序  1为升序 2 为降序	 */
    private int sales_oderby_tag=1;
    /**	 * 价格升序降序  1为升序 2 为降序	 */
    private int price_oderby_tag=1;
    /**	 * 分销升序降序  1为升序 2 为降序	 */
    private int fx_oderby_tag=1;

    /**
     * Sort key sent with each goods request; empty until a sort button is pressed, then one of the
     * Asc/Desc keys set in `onClick`.
     */
    private String listorder="";

    /**
     *  没有单品的
     */
    private LinearLayout mNoGoodLayout;
    private TextView mGoGuangguangTV;

    private RelativeLayout mMoreLayout;

    private ImageView  mMoreIV;

    private LinearLayout mLayoutZD;

    /**
     * Drop-down menu with four entries, built in `initPopupWindow` and shown under `mMoreIV` when
     * `mMoreLayout` is tapped.
     */
    HandyMenuPopupWindow mMorePopupWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cast runs on every call, including when the cached layout is reused, so `activity`
        // always refers to the current host.
        activity = (AutoLayoutActivity) getActivity();
        // A cached layout means the view hierarchy, listeners, loaded data and paging state are
        // kept as they are, and no new request is made.
        if(layout != null){

        }else{
            // Inflated with a null parent so the same view can later be added to whichever
            // container the fragment gets.
            layout = LayoutInflater.from(getActivity()).inflate(R.layout.goods_list_head, null);

            Glide.get(getActivity()).clearMemory();

            // Order matters: `intview` binds the views and `initGridView` creates the adapter and
            // list that `getGoodsList` uses further down.
            intview();

            initGridView();

            initIndicator();

            // `keywords` is static, so a value set before this view is created shows in the search
            // bar along with the clear button.
            if(!keywords.equals("")){
                tv_content_search_goods.setText(keywords);
                topbar_search_clear_qc.setVisibility(View.VISIBLE);
            }else{
                topbar_search_clear_qc.setVisibility(View.INVISIBLE);
            }
            // The city label is replaced only when a local city id is set and the asset lookup did
            // not fail; otherwise the layout's own label stays.
            goodsCityList=getCitys(getActivity());
            if(goodsCityList!=null&&(MyApp.local_cityId!=null)&&!MyApp.local_cityId.equals("")){
                tv_city.setText(MyApp.local_city);
            }
            ShopListActivity.selectClass1=-1;
            initGoodsClass();
            // Class options and the first goods page are requested in parallel; neither response
            // depends on the other.
            getGoodsList();
        }
        return layout;
    }

    @Override
    public void onResume() {
        // Set before `super.onResume()` so the static tag in `MainActivity` shows this fragment as
        // current for anything that runs during the resume.
        MainActivity.fragmentTag = 1;
        super.onResume();
    }

    /**
     * 获取单品列表
     */

    private void getGoodsList() {
        // Pulling is turned off while a request is in flight so a second pull cannot ask for the
        // same page again; the response turns it back on if more pages may exist.
        goodsGridview.setMode(PullToRefreshBase.Mode.DISABLED);
        mNoGoodLayout.setVisibility(View.GONE);
        String cityid="";
        if(MyApp.local_cityId!=null)
            cityid=MyApp.local_cityId;
        // The fixed `"9.9"`, `"9.9"` and `"1"` values go in every request unchanged; the final
        // `"10"` is the page size that the `list.size()<10` check below depends on.
        Map<String, String> map= HttpParamsMapUtils.getGoodsList(classid,cityid,keywords,"","9.9","9.9","1",listorder,pageindex+"","10");
        HTTPUtils.postVolley(getActivity(), "http://shop-api.example/index.php/App/ShopGoods/",
                map,new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Ends the pull animation even on failure; the empty-state view appears
                        // only when nothing is loaded yet, so a failed later page keeps the shown
                        // goods.
                        goodsGridview.onRefreshComplete();
                        if(goodsList!=null&&goodsList.size()>0){
                            mNoGoodLayout.setVisibility(View.GONE);
                        }else{
                            mNoGoodLayout.setVisibility(View.VISIBLE);
                        }
                        if(activity!=null)
                            activity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);

                    }

                    JSONObject jsonObj;
                    @Override
                    public void onResponse(String response) {
                        goodsGridview.onRefreshComplete();
                        // Responses that fail the simple JSON check skip all parsing and fall
                        // through to the empty-state check at the end.
                        if(JsonParser.isValidJsonWithSimpleJudge(response)){
                            try {
                                jsonObj = new JSONObject(response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // A non-success code shows the server's message; the empty view set
                            // here can still be hidden by the final check when goods are already
                            // listed.
                            if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
                                mNoGoodLayout.setVisibility(View.VISIBLE);
                                if(activity!=null)
                                    activity.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                            }else{

                                ArrayList<GoosInfo> list=JsonParser.getGoodsList(response);
                                if(list!=null&&list.size()>0){
                                    // Page 1 replaces the list and later pages append to it.
                                    // Example: page 1 returns 10 items, so pulling from the end is
                                    // enabled and `pageindex` becomes 2. Page 2 returns 4 items,
                                    // which are appended (14 in all), and pulling is disabled with
                                    // `pageindex` left at 2.
                                    if(pageindex==1){
                                        goodsList = list;
                                    }else{
                                        goodsList.addAll(list);
                                    }
                                    goodsAdapter.setData(goodsList);

                                    // A short page means the server has no more data, so pulling
                                    // stays disabled and `pageindex` is not advanced.
                                    if(list.size()<10){
                                        goodsGridview.setMode(PullToRefreshBase.Mode.DISABLED);
                                    }else{
                                        goodsGridview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                                        pageindex++;
                                    }
                                }else{
                                    goodsGridview.setMode(PullToRefreshBase.Mode.DISABLED);

                                    // An empty first page shows only the empty-state view; the "no
                                    // more data" toast is for empty later pages.
                                    if(pageindex!=1&&activity!=null)
                                        activity.showCustomToast(0, "无更多数据！", null);
                                }
                            }

                        }
                        // Runs after every branch and decides the final empty-state visibility
                        // from whatever `goodsList` holds now.
                        if(goodsList!=null&&goodsList.size()>0){
                            mNoGoodLayout.setVisibility(View.GONE);
                        }else{
                            mNoGoodLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void initGoodsClass() {

        // `keywords` is sent here too, so the class options reflect the current search keyword.
        Map<String, String> map= HttpParamsMapUtils.getGoodsClass("0","","1","1",keywords);
        HTTPUtils.postVolley(getActivity(), "http://shop-api.example/index.php/App/Shop/",
                map,new VolleyListener() {

                    // Failures are ignored here, leaving the previous `goodsClassList` in place.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }

                    JSONObject jsonObj;
                    @Override
                    public void onResponse(String response) {
                        if(JsonParser.isValidJsonWithSimpleJudge(response)){
                            try {
                                jsonObj = new JSONObject(response);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
                                if(activity!=null)
                                    activity.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                            }else{
                                // The parsed map is read under the key `"category"`; the cast
                                // assumes `JsonParser` puts a `List<CategoryMenu>` there.
                                List<CategoryMenu> lists=(List<CategoryMenu>) JsonParser.getGoodsClass(response).get("category");
                                if(lists!=null&&lists.size()>0){
                                    // A new list is built rather than cleared, so a dialog already
                                    // holding the old list keeps its own copy.
                                    goodsClassList=new ArrayList<CategoryMenu>();
                                    CategoryMenu goodsClass=new CategoryMenu();
                                    goodsClass.setId("");
                                    goodsClass.setCategory("全部分类");
                                    goodsClass.setImgurl("");
                                    goodsClassList.add(goodsClass);
                                    goodsClassList.addAll(lists);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Returns the cities of the first province in the `city.txt` asset whose `cities` array
     * contains `MyApp.local_cityId`, each as a `SortModel` with id and name.
     */
    public static List<SortModel> getCitys(Context context){
        List<SortModel> list = null;
        AssetManager asset = context.getAssets();
        InputStream input;
        try {
            // The asset is read one byte at a time into memory and decoded with `baos.toString()`,
            // which uses the platform default charset.
            input = asset.open("city.txt");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (input != null) {
                int i = -1;
                while ((i = input.read()) != -1) {
                    baos.write(i);
                }
                JSONArray jsonArray=new JSONArray(baos.toString());

                // Set once a province holding the local city id is found; it drives the second
                // pass that fills the list.
                boolean nolocation = false;
                if(jsonArray!=null){
                    for(int h=0;h<jsonArray.length();h++){
                        JSONObject provinceObject = jsonArray.optJSONObject(h);
                        if (provinceObject != null) {
                            JSONArray cityArray = provinceObject.optJSONArray("cities");
                            if (cityArray != null) {
                                // A fresh list is created for every province that has a cities
                                // array. If no province matches, the method returns the empty list
                                // of the last such province, or null if no province has one.
                                list = new ArrayList<SortModel>();
                                for(int i2=0;i2<cityArray.length();i2++){
                                    JSONObject cityObject = cityArray.optJSONObject(i2);
                                    String cityid = cityObject.optString("cityid");
                                    // With a null local city id nothing matches, so no cities are
                                    // added.
                                    if(MyApp.local_cityId!=null&&cityid.equals(MyApp.local_cityId)){
                                        nolocation=true;
                                        break;
                                    }
                                }
                                // The first pass only finds the matching province; this second
                                // pass copies all of that province's cities, and the outer `break`
                                // stops the search at the first match.
                                if(nolocation){
                                    for(int i2=0;i2<cityArray.length();i2++){
                                        JSONObject cityObject = cityArray.optJSONObject(i2);
                                        SortModel sortModel=new SortModel();
                                        sortModel.setId(cityObject.optString("cityid"));
                                        sortModel.setName(cityObject.optString("cityname"));
                                        list.add(sortModel);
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
        return list;
    }

    private void intview() {
        // The back button is hidden but still has a click listener; `onClick` finishes the
        // activity if it is ever made visible.
        layout.findViewById(R.id.img_back).setVisibility(View.INVISIBLE);
        layout.findViewById(R.id.img_back).setOnClickListener(this);

        ly_head_search_bar=(RelativeLayout)layout.findViewById(R.id.history_search_topbar);
        layout.findViewById(R.id.rly_search_bar_ssk_sysrk).setOnClickListener(this);
        tv_content_search_goods=(TextView)layout.findViewById(R.id.tv_content_search_goods);
        // The text view cannot take focus or input, so taps land on the enclosing search bar,
        // which opens the history search screen.
        tv_content_search_goods.setFocusable(false);
        tv_content_search_goods.setEnabled(false);

        topbar_search_clear_qc=(ImageView)layout.findViewById(R.id.topbar_search_clear_qc);
        topbar_search_clear_qc.setOnClickListener(this);

        line2=layout.findViewById(R.id.Shoptbxhx);
        ly_menu=(LinearLayout)layout.findViewById(R.id.btn_goods_zbj_title);
        layout.findViewById(R.id.btn_qb).setOnClickListener(this);
        layout.findViewById(R.id.btn_city).setOnClickListener(this);
        layout.findViewById(R.id.btn_salesvolume).setOnClickListener(this);
        layout.findViewById(R.id.btn_price).setOnClickListener(this);
        layout.findViewById(R.id.btn_fx).setOnClickListener(this);
        tv_qb=(TextView)layout.findViewById(R.id.tv_qb);
        tv_city=(TextView)layout.findViewById(R.id.tv_city);
        img_qb=(ImageView)layout.findViewById(R.id.img_qb);
        img_city=(ImageView)layout.findViewById(R.id.img_city);
        img_salesvolume=(ImageView)layout.findViewById(R.id.img_salesvolume);
        img_price=(ImageView)layout.findViewById(R.id.img_price);
        img_fx=(ImageView)layout.findViewById(R.id.img_fx);

        mMoreLayout = (RelativeLayout)layout.findViewById(R.id.mMoreLayout);
        mMoreLayout.setOnClickListener(this);
        mMoreIV = (ImageView)layout.findViewById(R.id.mMoreIV);

        mNoGoodLayout = (LinearLayout)layout.findViewById(R.id.mNoGoodLayout);
        mGoGuangguangTV =(TextView) layout.findViewById(R.id.mGoGuangguangTV);
        mGoGuangguangTV.setOnClickListener(this);
        // Called before the grid is set up; the popup needs only `activity`, which `onCreateView`
        // has already assigned.
        initPopupWindow();

        mLayoutZD=(LinearLayout)layout.findViewById(R.id.mLayoutZD);
        // The `mLayoutZD` block is always hidden in this screen.
        mLayoutZD.setVisibility(View.GONE);
    }

    private void initPopupWindow(){
        // Each entry only calls a `Utils` navigation helper with the host activity; none of them
        // change this fragment's state.
        mMorePopupWindow = new HandyMenuPopupWindow(activity);
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                Utils.toHome(activity);
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_classify, "分类", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                Utils.toClassify(activity);
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                Utils.toMessage(activity);
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                Utils.toHelp(activity);
            }
        });
    }

    private void initGridView() {
        goodsGridview=(PullToRefreshGridView)layout.findViewById(R.id.ShopGridViewdpgoodsgfq);
        goodsList=new ArrayList<GoosInfo>();
        goodsAdapter = new CollecteStroeGoodsGridAdapter(getActivity(),goodsList);
        goodsGridview.setAdapter(goodsAdapter);
        // Only pulling from the end is enabled, so this grid is driven by page loading;
        // `getGoodsList` then switches between this mode and `DISABLED`.
        goodsGridview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        goodsGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent   = new Intent(getActivity(),GoodDetailActivity.class);
                // Uses `goodsList` directly, so it must be the same list the adapter holds; every
                // reset passes the new list to `setData` for this reason.
                intent.putExtra("goodsid", goodsList.get(position).getGoodsid());
                startActivity(intent);
            }
        });
        goodsGridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<GridView> refreshView) {
                // The "last updated" label is set to the current date and time, abbreviated,
                // before the reload starts.
                String label = DateUtils
                        .formatDateTime(
                                getActivity(),
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // A full refresh starts again from page 1 with a new empty list, so the page-1
                // branch of the response replaces rather than appends.
                pageindex = 1;
                goodsList=new ArrayList<GoosInfo>();
                goodsAdapter.setData(goodsList);
                getGoodsList();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<GridView> refreshView) {
                String label = DateUtils
                        .formatDateTime(
                                getActivity(),
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Page loading keeps `pageindex` as the last response left it, so this asks for
                // the next page without resetting the list.
                getGoodsList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mMoreLayout:
                // The popup is anchored to the icon, not to the whole `mMoreLayout` area.
                mMorePopupWindow.showAsDropDown(mMoreIV);
                break;
            case R.id.img_back:
                getActivity().finish();
                break;
            case R.id.mGoGuangguangTV:
                // Switches `MainActivity`'s static tab host to its first tab; used from the
                // empty-state view.
                MainActivity.mTabHost.setCurrentTab(0);
                break;
            case R.id.btn_salesvolume://销量
                // Only one sort is active at a time: the other two icons go back to neutral and
                // their tags to 1, so their next click sorts descending.
                img_price.setImageResource(R.drawable.w_productlist_zdjt);
                img_fx.setImageResource(R.drawable.w_productlist_zdjt);
                price_oderby_tag=1;
                fx_oderby_tag=1;
                // Tag 1 means the next click sorts descending. Example: first tap sets tag 2 and
                // `"sellnumOrderDesc"`, a second tap sets tag 1 and `"sellnumOrderAsc"`. Tapping
                // price in between resets this tag to 1, so the next sales tap is descending
                // again.
                if (sales_oderby_tag==1) {
                    sales_oderby_tag=2;
                    img_salesvolume.setImageResource(R.drawable.w_cplist_xsj);
                    listorder="sellnumOrderDesc";


                }else {
                    sales_oderby_tag=1;
                    img_salesvolume.setImageResource(R.drawable.w_productlist_up2_jt_sth);
                    listorder="sellnumOrderAsc";

                }

                // Any new sort restarts paging; without resetting `pageindex` the response would
                // append the reordered results to the old list.
                pageindex=1;
                goodsList=new ArrayList<GoosInfo>();
                goodsAdapter.setData(goodsList);
                getGoodsList();
                break;
            case R.id.btn_price://价格
                img_salesvolume.setImageResource(R.drawable.w_productlist_zdjt);
                img_fx.setImageResource(R.drawable.w_productlist_zdjt);
                sales_oderby_tag=1;
                fx_oderby_tag=1;
                // Same toggle as sales, using `price_oderby_tag`; the state of the other two sorts
                // is cleared above.
                if (price_oderby_tag==1) {
                    price_oderby_tag=2;
                    img_price.setImageResource(R.drawable.w_cplist_xsj);
                    listorder="priceOrderDesc";


                }else {
                    price_oderby_tag=1;
                    img_price.setImageResource(R.drawable.w_productlist_up2_jt_sth);
                    listorder="priceOrderAsc";
                }
                goodsList=new ArrayList<GoosInfo>();
                pageindex=1;
                goodsAdapter.setData(goodsList);
                getGoodsList();

                break;
            case R.id.btn_fx://分销
                img_price.setImageResource(R.drawable.w_productlist_zdjt);
                img_salesvolume.setImageResource(R.drawable.w_productlist_zdjt);
                sales_oderby_tag=1;
                price_oderby_tag=1;
                // Same toggle as the other two sorts, using `fx_oderby_tag` and the rebate sort
                // keys.
                if (fx_oderby_tag==1) {
                    fx_oderby_tag=2;
                    img_fx.setImageResource(R.drawable.w_cplist_xsj);
                    listorder="rebateOrderDesc";

                }else {
                    fx_oderby_tag=1;
                    img_fx.setImageResource(R.drawable.w_productlist_up2_jt_sth);
                    listorder="rebateOrderAsc";

                }

                goodsList=new ArrayList<GoosInfo>();
                pageindex=1;
                goodsAdapter.setData(goodsList);
                getGoodsList();

                break;
            case R.id.rly_search_bar_ssk_sysrk://历史搜索
                Intent it2 = new Intent(getActivity(), HistorySearchActivity.class);
                // `FLAG_ACTIVITY_CLEAR_TOP` reuses an existing history search activity in the task
                // if there is one; the `"type"` extra 2 is passed unchanged.
                it2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                it2.putExtra("type", 2);
                startActivity(it2);
                // Zero animation ids turn off the transition, so the search screen appears at
                // once.
                getActivity().overridePendingTransition(0, 0);
                break;
            case R.id.topbar_search_clear_qc:
                // Only the keyword and the shown text are cleared; the grid keeps its current
                // goods until the next request reads the empty `keywords`.
                keywords = "";
                tv_content_search_goods.setText("");
                topbar_search_clear_qc.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_qb:
                // The class tab is highlighted and the city tab is reset, so only one filter tab
                // looks active while its dialog is open.
                tv_qb.setTextColor(Color.rgb(181, 136, 204));
                img_qb.setImageResource(R.drawable.w_productlist_up_jt);
                tv_city.setTextColor(getResources().getColor(R.color.txt_black));
                img_city.setImageResource(R.drawable.w_productlist_dowm_jt);
                initShopClassDialog();
                break;
            case R.id.btn_city:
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
        // `goodsClassList` is always assigned a list in the shown code; before the class response
        // arrives, the dialog gets an empty one.
        if(goodsClassList!=null){
            tv_qb.setTextColor(Color.rgb(181, 136, 204));
            classDialog=new ShopClassDialog(getActivity(), goodsClassList, "goods", keywords, "", new ShopClassDialog.OnClassSelectedListerner() {

                @Override
                public void onSelectedSec(CategoryMenu shopClass) {
                    classDialog.dismiss();
                    img_qb.setImageResource(R.drawable.w_productlist_dowm_jt);
                    // Names longer than two characters are cut to their first two so the tab label
                    // fits. Example: "全部分类" shows as "全部".
                    if(shopClass.getCategory().toString().length()>2){
                        tv_qb.setText(shopClass.getCategory().toString().substring(0, 2));
                    }else{
                        tv_qb.setText(shopClass.getCategory());
                    }
                    // Choosing the "全部分类" entry sets `classid` back to the empty string, the same
                    // value as at start.
                    classid=shopClass.getId();
                    pageindex = 1;
                    goodsList=new ArrayList<GoosInfo>();
                    goodsAdapter.setData(goodsList);
                    getGoodsList();
                }

                @Override
                public void onSelected(CategoryMenu shopClass) {
                    classDialog.dismiss();
                    img_qb.setImageResource(R.drawable.w_productlist_dowm_jt);
                    if(shopClass.getCategory().toString().length()>2){
                        tv_qb.setText(shopClass.getCategory().toString().substring(0, 2));
                    }else{
                        tv_qb.setText(shopClass.getCategory());
                    }
                    classid=shopClass.getId();
                    pageindex = 1;
                    goodsList=new ArrayList<GoosInfo>();
                    goodsAdapter.setData(goodsList);
                    getGoodsList();
                }
            });
            WindowManager.LayoutParams params = classDialog.getWindow().getAttributes();
            classDialog.getWindow().setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL);
            params.x = 0;
            // The dialog's top edge is pushed down by the heights of the search bar, the sort menu
            // and the divider, so it opens just below the menu; the heights are read at click
            // time, after layout.
            params.y = ly_head_search_bar.getHeight()+ly_menu.getHeight()+line2.getHeight();
            classDialog.setCanceledOnTouchOutside(true);
            classDialog.getWindow().setAttributes(params);
            // Dismissing by any route, including a touch outside, puts the class tab back to its
            // normal colour and arrow.
            classDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    tv_qb.setTextColor(getResources().getColor(R.color.txt_black));
                    img_qb.setImageResource(R.drawable.w_productlist_dowm_jt);
                }
            });
            classDialog.show();
        }
    }


    private void initShopAreaDialog() {
        // Protects the dialog from the null that `getCitys` can return.
        if(goodsCityList==null){
            goodsCityList=new ArrayList<SortModel>();
        }
        tv_city.setTextColor(Color.rgb(181, 136, 204));
        areaDialog=new GoodsListCityDialog(getActivity(), goodsCityList, new GoodsListCityDialog.OnAreaSelectedListerner() {

            @Override
            public void onSelected(Object object) {
                // The class options are reloaded as well as the goods, as in the city picker flow,
                // even though this request sends no city id.
                initGoodsClass();
                areaDialog.dismiss();
                // The chosen object's `toString()` is used as the label, cut to two characters
                // like the class tab.
                if(object.toString().length()>2){
                    tv_city.setText(object.toString().substring(0, 2));
                }else{
                    tv_city.setText(object.toString());
                }
                img_city.setImageResource(R.drawable.w_productlist_dowm_jt);
                pageindex = 1;
                goodsList=new ArrayList<GoosInfo>();
                goodsAdapter.setData(goodsList);
                getGoodsList();
            }

            @Override
            public void onChangeCity() {
                areaDialog.dismiss();

                // The area dialog is dismissed first, then the full-screen city picker opens in
                // its place.
                initCityDialog();

            }
        });

        WindowManager.LayoutParams params = areaDialog.getWindow().getAttributes();
        areaDialog.getWindow().setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL);
        params.x = 0;
        params.y = ly_head_search_bar.getHeight()+ly_menu.getHeight()+line2.getHeight();
        areaDialog.setCanceledOnTouchOutside(true);
        areaDialog.getWindow().setAttributes(params);
        areaDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                tv_city.setTextColor(getResources().getColor(R.color.txt_black));
                img_city.setImageResource(R.drawable.w_productlist_dowm_jt);
            }
        });
        areaDialog.show();
    }

    private void initCityDialog() {

        citySortDialog=new CitySortDialog(getActivity(), new CitySortDialog.OnCitySelected() {

            @Override
            public void onSelected() {
                // The city list is rebuilt from the asset for whatever `MyApp.local_cityId` now
                // holds, and the label shows `MyApp.local_city` when it is non-null.
                goodsCityList=getCitys(getActivity());
                if(MyApp.local_city!=null)
                    tv_city.setText(MyApp.local_city);
                initGoodsClass();


                img_city.setImageResource(R.drawable.w_productlist_dowm_jt);
                // As with the other filters, paging restarts and the list is replaced so the next
                // response fills page 1 for the new city.
                pageindex = 1;
                goodsList=new ArrayList<GoosInfo>();
                goodsAdapter.setData(goodsList);
                getGoodsList();
            }
        });
        WindowManager.LayoutParams params = citySortDialog.getWindow().getAttributes();
        // `Gravity.FILL` with zero offsets makes the city picker cover the whole window, unlike
        // the filter dialogs that drop below the menu.
        citySortDialog.getWindow().setGravity(Gravity.FILL);
        params.x = 0;
        params.y = 0;
        citySortDialog.getWindow().setAttributes(params);
        citySortDialog.show();
    }

    private void initIndicator() {
        // The `(true, false)` proxy targets only the pull-down (start) indicator and `(false,
        // true)` only the pull-up (end) one, so each gets its own labels.
        ILoadingLayout startLabels = goodsGridview
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉可刷新！");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在刷新,请稍后..");// 刷新时
        startLabels.setReleaseLabel("释放立即刷新...");// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = goodsGridview.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("上拉加载更多！");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在刷新,请稍后...");// 刷新时
        endLabels.setReleaseLabel("释放立即刷新...");// 上拉达到一定距离时，显示的提示
    }

    @Override
    public void onDestroyView() {
        // The cached `layout` is returned again by the next `onCreateView`; a view that still has
        // a parent cannot be added to a new container, so it is detached here.
        ViewGroup parent = (ViewGroup) layout.getParent();
        parent.removeView(layout);

        // Clears Glide's memory cache here as well as in `onCreateView`.
        Glide.get(getActivity()).clearMemory();

        super.onDestroyView();
    }




}

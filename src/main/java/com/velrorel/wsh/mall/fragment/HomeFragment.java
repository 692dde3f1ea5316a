/*
 * Builds the home screen of a shopping app: a paged shop list whose header holds an auto-rotating
 * banner, four ad images, a category grid and a goods grid. The first onCreateView inflates and
 * caches the layout, wires every view, and fires two server requests whose callbacks fill the
 * banner, ads and both grids. Shop rows arrive ten per page through the list's load-more callback,
 * and the page counter mIndex advances only when a full page comes back. Banner rotation is a
 * Runnable reposted on the pager every three seconds; it starts when banner data arrives and on
 * resume, and it is removed when the view is destroyed. Clicks on toolbar and header views share
 * one switch that opens the city picker, the scanner, search, shop lists or ad links.
 */
package com.velrorel.wsh.mall.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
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
import com.velrorel.wsh.mall.activity.HistorySearchActivity;
import com.velrorel.wsh.mall.activity.MainActivity;
import com.velrorel.wsh.mall.activity.main.HomeDailogActivity;
import com.velrorel.wsh.mall.activity.shopping.ShopListActivity;
import com.velrorel.wsh.mall.adapter.GoodsClassAdapter;
import com.velrorel.wsh.mall.adapter.HomeGoodsListViewToGridAdapter;
import com.velrorel.wsh.mall.adapter.ShopHomeAdapter;
import com.velrorel.wsh.mall.bean.CategoryMenu;
import com.velrorel.wsh.mall.bean.GoodsInfo;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.bean.ShopInfo;
import com.velrorel.wsh.mall.entity.BannerInfo;
import com.velrorel.wsh.mall.entity.HomeDialigEntity;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.ScreenUtil;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.dialog.CitySortDialog;
import com.velrorel.wsh.mall.view.zbar.CaptureActivity;
import com.velrorel.wsh.mall.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi") public class HomeFragment extends Fragment implements View.OnClickListener,
        XListView.IXListViewListener {

    /**
     * Holds the same object as activity, typed as AutoLayoutActivity so the network callbacks can
     * call showCustomToast; every callback checks it for null first.
     */
    private AutoLayoutActivity autoactivity;
    private MainActivity activity;
    /**
     * Cached root view. Later onCreateView calls return it unchanged, so view wiring, the first
     * requests and receiver registration run only once per fragment instance.
     */
    private View layout;
    private XListView listView_rmsp;
    /**
     * Header row added to the list in initView; the banner pager, dots, ad images and both grids
     * are found inside it, not in layout.
     */
    private View list_head;
    private LinearLayout mllyt_banner_dot;
    private ViewPager mPager;// 页卡内容
    private List<View> bannerImgList;// Tab页面列表
    private MyPagerAdapter pagerAdapter;

    private CitySortDialog citySortDialog;
    private TextView tv_location;
    private List<ShopInfo> shopInfos;
    private ShopHomeAdapter shopAdapter;
    /**
     * True only while the user's finger drags the list. onScroll checks it, so the back-to-top
     * button is toggled only by touch-driven scrolling, not by flings or programmatic scrolls.
     */
    private boolean scrollFlag = false;
    /**
     * First visible row recorded at the last direction change; onScroll compares the new first row
     * with it to tell whether the list moved down or up.
     */
    private int lastVisibleItemPosition = 0;
    private Handler mHandler;
    private ImageView toTop;
    /**
     * Page number for the next shop-list request. It starts at 1 and getHotGoods increments it
     * only after a page of at least ten rows.
     */
    private  int mIndex=1;
    /**
     * Remaining seconds for the countdown: 3 * 60 * 60 = 10800, i.e. three hours. Each tick of
     * initTimer's runnable decrements it until it reaches zero.
     */
    private int secondCount = 3 * 60 * 60;

    private List<CategoryMenu> goodsClassInfos;
    private GoodsClassAdapter goodsClassAdapter;
    private GridViewForScrollView gv_goodsClass;
    private ImageView mImageView01,mImageView02,mImageView03,mImageView04;
    private GridViewForScrollView gv_fjsh;
    private List<GoodsInfo> goodsInfos;
    private HomeGoodsListViewToGridAdapter goodsAdapter;

    /**
     * Registered for the "main_tohomefragment" action in onCreateView and unregistered in
     * onDestroy; the two calls must stay paired.
     */
    private BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction().equals("main_tohomefragment");
        }
    };

    //轮播
    List<BannerInfo> bannerList = null;
    /**
     * Returns the cached layout on repeat calls. onDestroyView detaches that layout from its old
     * parent, which lets it be attached to a new container here. activity is refreshed on every
     * call, before the cache check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = (MainActivity) getActivity();
        autoactivity = activity;
        if (layout != null) {
            return layout;
        } else {
            layout = inflater.inflate(R.layout.fragment_home, null);
            //清除内存
            Glide.get(getActivity()).clearMemory();
            // initView must run before initData, because the request callbacks write into the
            // adapters and views that initView creates.
            initView();
            initData();

            // Runs only on the inflating branch, so the receiver is registered once, which matches
            // the single unregister call in onDestroy.
            activity.registerReceiver(msgReceiver, new IntentFilter("main_tohomefragment"));

            Utils.isHasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION, "您未开启定位权限,请开启！");

            return layout;
        }

    }

    /**
     * Guards the pop-up request in onResume so it is sent only on the first resume of this
     * fragment instance.
     */
    private boolean hasShowDialog = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getUserVisibleHint();

    }

    /**
     * Asks the server for a pop-up entry. On a success code with a non-empty entity id, it starts
     * HomeDailogActivity and passes the parsed HomeDialigEntity as the "entity" extra. Network
     * errors are silently ignored.
     */
    private void getHomeDialogInfo() {
        Map<String, String> map = HttpParamsMapUtils.getTimeAd();
        HTTPUtils.postVolley(activity, "http://app.mall.example/App/ShopIndex/", map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String response) {
                // An invalid response is dropped without any message, unlike the other requests in
                // this class, which show a failure toast.
                if (!JsonParser.isValidJsonWithSimpleJudge(response)) {
                    return;
                }
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObj.optString(JsonParser.JSON_CODE).equals(
                        JsonParser.JSON_SUCCESS)) {
                    Map<String, Object> map = JsonParser.getHomeDialogInfo(response);
                    HomeDialigEntity mEntity = (HomeDialigEntity) map.get("data");
                    if (!TextUtils.isEmpty(mEntity.getId())) {
                        Intent mYaoqing = new Intent(activity, HomeDailogActivity.class);
                        mYaoqing.putExtra("entity", mEntity);
                        activity.startActivity(mYaoqing);
                    }
                }
            }
        });
    }


    /**
     * Resumes banner rotation once banners exist and refreshes the location label from the MyApp
     * city globals. It also resets the shared MainActivity.fragmentTag to 0, the value the
     * rly_fjshj_title click changes to 2.
     */
    @Override
    public void onResume() {
        MainActivity.fragmentTag = 0;
        if (bannerList != null && bannerList.size() > 0) {
            autoScroll();
        }
        // Shows the city name only when a city id is set; otherwise it shows the nationwide label.
        // initCityDialog's callback applies the same rule after a pick.
        if (!TextUtils.isEmpty(MyApp.local_cityId)) {
            tv_location.setText(MyApp.local_city);
        } else {
            tv_location.setText("全国");
        }
        if (!hasShowDialog) {
            hasShowDialog = true;
            getHomeDialogInfo();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreateView; activity is the MainActivity saved
        // there.
        activity.unregisterReceiver(msgReceiver);
        //清除内存
        Glide.get(getActivity()).clearMemory();
    }

    /**
     * Sends both header requests at once; their callbacks may finish in either order. The shop
     * list is not requested here: only onRefresh and onLoadMore fetch it, through getHotGoods.
     */
    private void initData() {
        getHomeInfo();
        getHomeNearbyShop();
    }

    /**
     * Wires the toolbar, list and header views. The pager first gets an adapter over an empty
     * list, so it has an adapter before initPager replaces it with one built from banner data.
     */
    private void initView() {
        mHandler = new Handler();
        toTop=(ImageView) layout.findViewById(R.id.toTop);
        toTop.setOnClickListener(this);
        tv_location = (TextView) layout.findViewById(R.id.tv_location);
        tv_location.setOnClickListener(this);
        layout.findViewById(R.id.ly_sao).setOnClickListener(this);
        layout.findViewById(R.id.layout_home_searchs).setOnClickListener(this);

        listView_rmsp = (XListView) layout.findViewById(R.id.mXListView);

        list_head = LayoutInflater.from(activity).inflate(R.layout.fragment_home_head, null);
        // The header is added before setAdapter is called below; older Android versions require
        // that order for ListView headers.
        listView_rmsp.addHeaderView(list_head);
        
        mPager = (ViewPager) list_head.findViewById(R.id.pager_banner);
        mllyt_banner_dot = (LinearLayout) list_head.findViewById(R.id.llyt_banner_dot);
        bannerImgList = new ArrayList<>();
        pagerAdapter = new MyPagerAdapter(bannerImgList);
        mPager.setAdapter(pagerAdapter);
        // Pull-to-refresh is off, and load-more is on and automatic, so paging is driven by
        // XListView calling onLoadMore.
        listView_rmsp.setPullRefreshEnable(false);
        listView_rmsp.setPullLoadEnable(true);
        listView_rmsp.setAutoLoadEnable(true);
        listView_rmsp.setXListViewListener(this);

        shopInfos=new ArrayList<ShopInfo>();
        // The adapter starts on the same shopInfos list that getHotGoods appends to; its selection
        // callback does nothing.
        shopAdapter = new ShopHomeAdapter(activity, shopInfos, new ShopHomeAdapter.OnSelectedGoodsListerner() {
            @Override
            public void onSelected(String goodsId) {

            }
        });
        listView_rmsp.setAdapter(shopAdapter);

        listView_rmsp.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;// 设置正在滚动
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        // Both checks run at idle. When the whole list fits on one screen, the
                        // last and first rows are both visible, so the second check wins and the
                        // button ends up GONE.
                        if (listView_rmsp.getLastVisiblePosition() == listView_rmsp.getCount() - 1) {
                            toTop.setVisibility(View.VISIBLE);
                        }
                        if (listView_rmsp.getFirstVisiblePosition() == 0) {
                            toTop.setVisibility(View.GONE);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                /** 判断滚动到底部 **/
                if (scrollFlag
                        && ScreenUtil.getScreenViewBottomHeight(listView_rmsp) >= ScreenUtil.getScreenHeight(activity)) {
                    if (firstVisibleItem > lastVisibleItemPosition) {
                        toTop.setVisibility(View.VISIBLE);

                    } else if (firstVisibleItem < lastVisibleItemPosition) {
                        toTop.setVisibility(View.GONE);
                    } else {
                        return;
                    }
                    lastVisibleItemPosition = firstVisibleItem;

                }
            }
        });


        gv_goodsClass = (GridViewForScrollView) list_head.findViewById(R.id.gv_class);
        goodsClassInfos=new ArrayList<CategoryMenu>();
        goodsClassAdapter=new GoodsClassAdapter(activity,goodsClassInfos);
        gv_goodsClass.setAdapter(goodsClassAdapter);

        list_head.findViewById(R.id.rly_fjshj_title).setOnClickListener(this);
        list_head.findViewById(R.id.rly_tui).setOnClickListener(this);

        mImageView01= (ImageView) list_head.findViewById(R.id.mImageView01);
        mImageView01.setOnClickListener(this);
        mImageView02= (ImageView) list_head.findViewById(R.id.mImageView02);
        mImageView02.setOnClickListener(this);
        mImageView03= (ImageView) list_head.findViewById(R.id.mImageView03);
        mImageView03.setOnClickListener(this);
        mImageView04= (ImageView) list_head.findViewById(R.id.mImageView04);
        mImageView04.setOnClickListener(this);

        gv_fjsh = (GridViewForScrollView) list_head.findViewById(R.id.gv_fjsh);
        goodsInfos=new ArrayList<GoodsInfo>();
        goodsAdapter=new HomeGoodsListViewToGridAdapter(activity,goodsInfos);
        gv_fjsh.setAdapter(goodsAdapter);
    }

    /**
     * smoothScrollToPosition exists from API level 8; older versions fall back to setSelection,
     * which jumps without animation.
     */
    private void setListViewPos(int pos) {

        if (Build.VERSION.SDK_INT >= 8) {
            listView_rmsp.smoothScrollToPosition(pos);
        } else {
            listView_rmsp.setSelection(pos);
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the reposting banner runnable while the view is gone; onResume starts it again
        // through autoScroll.
        mPager.removeCallbacks(LOAD_DATA);
        // Detaches the cached layout from its container. A View can have only one parent, so
        // without this, returning the same layout from a later onCreateView could not attach it.
        ViewGroup parent = (ViewGroup) layout.getParent();
        parent.removeView(layout);

        //清除内存
        Glide.get(getActivity()).clearMemory();
    }


    /**
     * Keeps the banner dots in step with the pager: each page change paints every dot white, then
     * paints the selected page's dot red. It relies on there being a dot for each page, which
     * initPager ensures by building both from bannerList.size().
     */
    private class ViewPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int index) {


        }

        @Override
        public void onPageScrolled(int i, float x, int y) {
        }

        @Override
        public void onPageSelected(int index) {
            int len = mllyt_banner_dot.getChildCount();
            for (int i = 0; i < len; i++) {
                mllyt_banner_dot.getChildAt(i).setBackgroundResource(R.drawable.dot_write);
            }
            mllyt_banner_dot.getChildAt(index).setBackgroundResource(R.drawable.dot_red);
        }
    }


    //初始化轮播
    private void initPager() {
        // Rebuilds the banner from bannerList on each successful home-info response: it creates
        // fresh image pages, installs a new adapter, recreates the dots and restarts rotation.
        // With an empty or null list, it only clears the dots and sets the page listener.
        bannerImgList = new ArrayList<View>();
        mllyt_banner_dot.removeAllViews();
        if (bannerList != null && bannerList.size() > 0) {
            LinearLayout.LayoutParams img_params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            for (int i = 0; i < bannerList.size(); i++) {
                ImageView iv = new ImageView(activity);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setLayoutParams(img_params);
                GlideUtil.loadLongAdImage(activity,bannerList.get(i).getPicurl(),iv);
                // An anonymous class can capture only a final local, so i is copied; each click
                // handler then opens the link of its own banner entry.
                final int index = i;
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bannerList.get(index).getType();
                        Utils.adJumpActivity(activity, bannerList.get(index).getLinkurl());
                    }
                });
                bannerImgList.add(iv);
            }
            // Installs a new adapter over the new page list instead of reusing the one from
            // initView, whose list still points at the old, empty ArrayList.
            mPager.setAdapter(new MyPagerAdapter(bannerImgList));
            LinearLayout.LayoutParams ind_params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < bannerList.size(); i++) {
                ImageView iv = new ImageView(activity);
                if (i == 0) {
                    iv.setBackgroundResource(R.drawable.dot_write);
                } else {
                    iv.setBackgroundResource(R.drawable.dot_red);
                }
                // All dots share one params object, so the margins and size set next apply to
                // every dot, the first included: 4 px on each side and 15 x 15.
                iv.setLayoutParams(ind_params);
                ind_params.leftMargin = 4;
                ind_params.rightMargin = 4;
                ind_params.width = 15;
                ind_params.height = 15;
                mllyt_banner_dot.addView(iv);
            }

            // Rotation starts only after the pages exist. LOAD_DATA reads bannerList.size() to
            // know when to wrap.
            autoScroll();
        }

        mPager.setOnPageChangeListener(new ViewPageChangeListener());
    }

    /**
     * Serves prebuilt views as pages. Each page's key object is the View itself, which is why
     * isViewFromObject compares by identity. Views stay in mData, so a page that is destroyed and
     * shown again reuses the same ImageView.
     */
    public class MyPagerAdapter extends PagerAdapter {
        private List<View> mData;

        public MyPagerAdapter(List<View> data) {
            this.mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = mData.get(position);
            // Adds the stored view itself rather than a new one; destroyItem must remove it before
            // it is instantiated again, or addView would fail because the view already has a
            // parent.
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mData.get(position));
        }
    }

    //初始化倒计时
    private void initTimer() {
        // Runs a one-second countdown shown as zero-padded hours, minutes and seconds. The
        // runnable decrements first, so the first text shown is one second below the start: 10799
        // gives h=2, m=59, s=59, shown as "02", "59", "59". At zero it stops reposting, leaving
        // "00", "00", "00".
        final TextView tvHour = (TextView) layout.findViewById(R.id.tv_hour);
        final TextView tvMinute = (TextView) layout.findViewById(R.id.tv_minute);
        final TextView tvSecond = (TextView) layout.findViewById(R.id.tv_second);
        tvHour.post(new Runnable() {
            @Override
            public void run() {
                if (secondCount > 0) {
                    secondCount--;
                    int h = secondCount / 3600;
                    // Minutes are taken modulo 60 because the whole hours are already shown in
                    // tvHour; for example, 3725 seconds gives 62 minutes, shown as 02 next to hour
                    // 01.
                    int m = (secondCount / 60) % 60;
                    int s = secondCount % 60;
                    StringBuffer hour = new StringBuffer();
                    StringBuffer minute = new StringBuffer();
                    StringBuffer second = new StringBuffer();
                    if (h < 10) {
                        hour.append(0);
                    }
                    if (m < 10) {
                        minute.append(0);
                    }
                    if (s < 10) {
                        second.append(0);
                    }
                    hour.append(h);
                    minute.append(m);
                    second.append(s);
                    tvHour.setText(hour);
                    tvMinute.setText(minute);
                    tvSecond.setText(second);

                    // Reposts itself on the hour view's message queue each second; the loop ends
                    // only when secondCount reaches zero.
                    tvHour.postDelayed(this, 1000);
                }
            }
        });
    }

    private void initCityDialog() {
        // Builds a new dialog on every click. Its callback refreshes the location label with the
        // same city rule as onResume.
        citySortDialog = new CitySortDialog(activity, new CitySortDialog.OnCitySelected() {
            @Override
            public void onSelected() {
                if (!TextUtils.isEmpty(MyApp.local_cityId)) {
                    tv_location.setText(MyApp.local_city);
                } else {
                    tv_location.setText("全国");
                }
            }
        });
        WindowManager.LayoutParams params = citySortDialog.getWindow().getAttributes();
        // FILL gravity with x and y set to 0 makes the dialog window cover the screen from the
        // top-left corner.
        citySortDialog.getWindow().setGravity(Gravity.FILL);// 这里可以设置dialog显示的位置
        params.x = 0;// 设置x坐标
        params.y = 0;// 设置y坐标
        citySortDialog.getWindow().setAttributes(params);
        citySortDialog.show();
    }

    @Override
    public void onClick(View v) {
        // One listener serves every registered toolbar and header view; the case is chosen by view
        // id.
        switch (v.getId()) {
            case R.id.tv_location:
                initCityDialog();
                break;
            case R.id.ly_sao://扫一扫二维码
                Intent intent_saoyisao = new Intent(activity, CaptureActivity.class);
                startActivity(intent_saoyisao);
                // Passing 0 for both animations suppresses the default activity transition. Every
                // navigation case in this switch does the same after starting an activity.
                activity.overridePendingTransition(0,0);
                break;
            case R.id.img_location_icon:
                initCityDialog();
                break;
            case R.id.layout_home_searchs:
                Intent it = new Intent(activity, HistorySearchActivity.class);
                // CLEAR_TOP removes any activities above an existing search screen; the extra
                // type=1 goes to HistorySearchActivity.
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                it.putExtra("type", 1);
                startActivity(it);
                activity.overridePendingTransition(0,0);
                break;


            case R.id.toTop:
                setListViewPos(0);
                // Uses INVISIBLE rather than GONE, so the button keeps its layout space until a
                // scroll listener changes it again.
                toTop.setVisibility(View.INVISIBLE);
                break;

            case R.id.rly_fjshj_title:
                // Sets the shared static MainActivity.fragmentTag to 2 before bringing
                // MainActivity to the front with CLEAR_TOP; onResume here sets it back to 0.
                MainActivity.fragmentTag=2;
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                activity.overridePendingTransition(0,0);
                activity.overridePendingTransition(0,0);
                break;

            case R.id.rly_tui:
                Intent suoyou = new Intent(activity, ShopListActivity.class);
                // Opens the full shop list with isfuwu "0" and an empty classid.
                suoyou.putExtra("isfuwu", "0");
                suoyou.putExtra("classid", "");
                startActivity(suoyou);
                activity.overridePendingTransition(0,0);
                break;

            case R.id.mImageView01:
                // Until getHomeInfo succeeds, these ad URLs still hold their initial field values.
                Utils.adJumpActivity(activity, leftadurl);
                break;
            case R.id.mImageView02:
                Utils.adJumpActivity(activity, rightad1url);
                break;
            case R.id.mImageView03:
                Utils.adJumpActivity(activity, rightad2url);
                break;
            case R.id.mImageView04:
                Utils.adJumpActivity(activity, rightad3url);
                break;

            default:
                break;
        }
    }

    /**
     * Link targets of the four ad images, filled by getHomeInfo and read by the ad-image cases in
     * onClick.
     */
    private String leftadurl="",rightad1url="",rightad2url="",rightad3url="";



    @Override
    public void onRefresh() {
        // Restarts paging at page 1 with a fresh list. The adapter keeps the old list until the
        // next success calls shopAdapter.setData(shopInfos).
        mIndex=1;
        shopInfos = new ArrayList<ShopInfo>();
        getHotGoods();
    }

    @Override
    public void onLoadMore() {
        // Fetches page mIndex and appends it to shopInfos; the previous success has already
        // advanced mIndex.
        getHotGoods();
    }

    /**
     * Ends the list's refresh and load-more indicators and turns loading back on. getHotGoods
     * calls this first in both callbacks, so its success path can then turn loading off again when
     * the last page arrives.
     */
    private void onLoad() {
        listView_rmsp.stopRefresh();
        listView_rmsp.stopLoadMore();
        listView_rmsp.setRefreshTime("");
        listView_rmsp.setPullLoadEnable(true);
        listView_rmsp.setAutoLoadEnable(true);
    }

    /**
     * 获取主界面信息
     */
    private void getHomeInfo() {
        // Fetches banners, the four ads and categories. On success it stores bannerList, rebuilds
        // the pager, saves each ad URL and loads each ad picture. An invalid response or a network
        // error shows the generic failure toast; a non-success code shows the server's message.
        Map<String, String> map = HttpParamsMapUtils.getHomeInfo();
        HTTPUtils.postVolley(activity, "http://app.mall.example/index.php/App/ShopIndex/", map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (autoactivity != null) {
                    autoactivity.showCustomToast(AutoLayoutActivity.TOAST_FAILURE,
                            "不知怎的，网络君开小差去了~", null);
                }
            }

            @Override
            public void onResponse(String response) {
                if (!JsonParser.isValidJsonWithSimpleJudge(response)) {
                    if (autoactivity != null) {
                        autoactivity.showCustomToast(AutoLayoutActivity.TOAST_FAILURE,
                                "不知怎的，网络君开小差去了~", null);
                    }
                    return;
                }
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {

                    String serverMsg = jsonObj.optString(JsonParser.JSON_MSG);
                    if (autoactivity != null) {
                        autoactivity.showCustomToast(AutoLayoutActivity.TOAST_FAILURE, serverMsg, null);
                    }
                    return;
                } else {
                    Map<String, Object> map = JsonParser.getHomeInfo(response);
                    // bannerList is never left null after a success, so onResume and LOAD_DATA can
                    // read its size.
                    List<BannerInfo> bannerInfos = (List<BannerInfo>) map.get("bannerInfos");
                    if (bannerInfos != null) {
                        bannerList = bannerInfos;
                    } else {
                        bannerList = new ArrayList<>();

                    }
                    // Must come after bannerList is assigned, because initPager builds both pages
                    // and dots from it.
                    initPager();
                    leftadurl=(String)map.get("leftadurl");
                    GlideUtil.loadImage(activity,(String)map.get("leftadpic"),mImageView01);
                    rightad1url=(String)map.get("rightad1url");
                    // The second ad is loaded with the long-ad loader, the same one the banner
                    // uses; the other three use loadImage.
                    GlideUtil.loadLongAdImage(activity,(String)map.get("rightad1pic"),mImageView02);
                    rightad2url=(String)map.get("rightad2url");
                    GlideUtil.loadImage(activity,(String)map.get("rightad2pic"),mImageView03);
                    rightad3url=(String)map.get("rightad3url");
                    GlideUtil.loadImage(activity,(String)map.get("rightad3pic"),mImageView04);


                    List<CategoryMenu> goodslist = (List<CategoryMenu>) map.get("goodsclass");
                    // The category grid is updated only when the response carries a list;
                    // otherwise it keeps its earlier contents.
                    if (goodslist != null) {
                        goodsClassInfos = (List<CategoryMenu>) map.get("goodsclass");
                        goodsClassAdapter.setData(goodsClassInfos);
                    }

                }
            }
        });
    }




    /**
     * 获取热销商品
     */
    private void getHomeNearbyShop() {
        // Requests page mIndex with page size "6" for the header goods grid. A non-null result
        // replaces the grid's whole list rather than appending. Failure handling matches
        // getHomeInfo.
        Map<String, String> map = HttpParamsMapUtils.getHotGoods(mIndex, "6");
        HTTPUtils.postVolley(activity, "http://app.mall.example/index.php/App/ShopGoods/", map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (autoactivity != null) {
                    autoactivity.showCustomToast(AutoLayoutActivity.TOAST_FAILURE,
                            "不知怎的，网络君开小差去了~", null);
                }
            }

            @Override
            public void onResponse(String response) {
                if (!JsonParser.isValidJsonWithSimpleJudge(response)) {
                    if (autoactivity != null) {
                        autoactivity.showCustomToast(AutoLayoutActivity.TOAST_FAILURE,
                                "不知怎的，网络君开小差去了~", null);
                    }
                    return;
                }
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {

                    String serverMsg = jsonObj.optString(JsonParser.JSON_MSG);
                    if (autoactivity != null) {
                        autoactivity.showCustomToast(AutoLayoutActivity.TOAST_FAILURE, serverMsg, null);
                    }
                    return;
                } else {
                    Map<String, Object> map = JsonParser.getHotGoods(response);
                    List<GoodsInfo> goodsList = (List<GoodsInfo>) map.get("goodsList");
                    if (goodsList != null) {
                        goodsInfos = goodsList;
                        goodsAdapter.setData(goodsInfos);
                    }
                }
            }
        });
    }
    private void getHotGoods() {
        // Loading is disabled before the request goes out, so the auto-load cannot send a second
        // request for the same page while this one is in flight.
        listView_rmsp.setPullLoadEnable(false);
        listView_rmsp.setAutoLoadEnable(false);
        // The page size is 10, the same number the success path compares against to decide whether
        // more pages remain.
        Map<String, String> map = HttpParamsMapUtils.getHomeNearbyShop(mIndex, String.valueOf(10));
        HTTPUtils.postVolley(activity, "http://app.mall.example/index.php/App/ShopGoods/", map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onLoad();
                if (autoactivity != null) {
                    autoactivity.showCustomToast(AutoLayoutActivity.TOAST_FAILURE,
                            "不知怎的，网络君开小差去了~", null);
                }
            }

            @Override
            public void onResponse(String response) {
                // Runs before any parsing, so the list indicators stop and loading is re-enabled
                // on every response path, including invalid JSON.
                onLoad();
                if (!JsonParser.isValidJsonWithSimpleJudge(response)) {
                    if (autoactivity != null) {
                        autoactivity.showCustomToast(AutoLayoutActivity.TOAST_FAILURE,
                                "不知怎的，网络君开小差去了~", null);
                    }
                    return;
                }
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {

                    String serverMsg = jsonObj.optString(JsonParser.JSON_MSG);
                    // On a failure code, a toast appears only when the server message is
                    // non-empty; paging stays enabled, so the same mIndex is retried on the next
                    // load.
                    if(serverMsg!=null&&!serverMsg.equals("")){
                        Toast.makeText(activity, serverMsg, 2000).show();
                    }
                } else {
                    Map<String, Object> map = JsonParser.getHomeNearbyShop(response);
                    List<ShopInfo> shops = (List<ShopInfo>) map.get("shopInfos");
                    if (shops != null && shops.size() > 0) {

                        // New rows are appended, so earlier pages stay in the list.
                        shopInfos.addAll(shops);
                        shopAdapter.setData(shopInfos);
                        // A full page advances to the next one: 10 rows on page 1 set mIndex to 2.
                        // A shorter page, such as 7 rows, keeps mIndex and turns loading off, so
                        // no more requests are made.
                        if (shops.size() >=10) {
                            mIndex++;
                        } else {
                            if (autoactivity != null) {
                                listView_rmsp.setPullLoadEnable(false);
                                listView_rmsp.setAutoLoadEnable(false);
                            }
                        }
                    } else {
                        // An empty or missing list also ends paging, which leaves load-more off
                        // after onLoad re-enabled it.
                        if (autoactivity != null) {
                            listView_rmsp.setPullLoadEnable(false);
                            listView_rmsp.setAutoLoadEnable(false);
                        }
                    }
                }
            }
        });
    }

    //自动轮播
    private Runnable LOAD_DATA = new Runnable() {

        // Advances the banner one page and wraps at the end: with 3 banners the pages go 0, 1, 2,
        // 0. It then reposts itself every 3000 ms, so the loop continues until
        // removeCallbacks(LOAD_DATA) is called.
        @Override
        public void run() {
            if (mPager.getCurrentItem() + 1 == bannerList
                    .size()) {
                mPager.setCurrentItem(0);
            } else {
                mPager.setCurrentItem(mPager.getCurrentItem() + 1);
            }
            mPager.postDelayed(this, 3000);

        }
    };

    private void autoScroll() {
        // Removing any pending run first keeps only one rotation loop alive. Without it, calls
        // from both initPager and onResume would stack loops and advance the banner faster than
        // every three seconds.
        mPager.removeCallbacks(LOAD_DATA);
        if (mPager != null) {
            mPager.postDelayed(LOAD_DATA, 3000);
        }
    }

}

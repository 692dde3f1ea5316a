/*
 * Shows the detail of one cashback record, plus a paged log of its entries underneath it. onCreate
 * finds the views, builds the top-right menu and then sends two separate POST requests. initData
 * fills the summary (shop, product, both progress bars, amounts, status tips, commission mark)
 * from the parsed returnCash. initDateList loads one log page into MineScheduleAdapter. curPage
 * and isRefresh are shared by initDateList, onRefresh and onLoadMore. The header click handlers
 * route to a store, goods or CareDetailActivity page by returnCash's goodsid and gototype, and do
 * nothing until that record has loaded.
 */
package com.velrorel.wsh.mall.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.markmao.pulltorefresh.widget.XListView;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.goods.GoodDetailActivity;
import com.velrorel.wsh.mall.activity.goods.StoreMainActivity;
import com.velrorel.wsh.mall.activity.shopping.CareDetailActivity;
import com.velrorel.wsh.mall.adapter.MineScheduleAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.ReturnCash;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户返现明细
 */
public class AccountScheduleActivity extends AutoLayoutActivity implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * The summary header is attached to this list in initView. The adapter is only set later, when
     * the first log page arrives.
     */
    private XListView listview;
    private View list_head;
    private RelativeLayout mineBalanceMore;
    private ImageView mineBalanceMoreImge;
    /**
     * Created by the first successful log page; every later page appends to its list field instead
     * of replacing it.
     */
    MineScheduleAdapter adapter;
    /**
     * Stops onRefresh from starting a second page-one reload while one is in flight. Only the log
     * request's onResponse clears it.
     */
    boolean isRefresh = false;
    /**
     * One-based page number sent to the server. It goes up only after a non-empty page and is
     * reset to 1 by onRefresh. When it is 1, results replace the adapter and an empty result shows
     * megTag.
     */
    int curPage = 1;
    /**
     * Page size sent with each log request. The last-page check in onResponse compares against a
     * literal 10, so change both together.
     */
    int pageNum = 10;
    /**
     * Read from the "rcashDetail" intent extra and sent with both the detail and the log request.
     */
    private String listId;// 返现明细id
    private TextView megTag;// 空数据提示
    ReturnCash returnCashs;
    private TextView dianName, shopName;// 店铺名字、商品名字
    private ImageView shopimage, yongjin;// 商品图片、佣金标识
    /**
     * Overwritten by each log response with just that page's parsed entries.
     */
    private ArrayList<ReturnCash> cashList;// 返现数据
    AnimBar pb;// 个性化进度条
    /**
     * 左侧返现进度条 ： 最大进度 百分比
     **/
    private TextView zuiGao;// 左侧最高返现额
    private ProgressBar progressBar;// 左侧返现进度条
    private TextView dataNumber;// 每日返现

    /**
     * 右侧进度条： 总金额 累返天数 平均返现
     **/
    private TextView zuiGaos, meiDate;// 最高返现 平均返现
    private TextView yiReturn, tianShu;// 已返额，已返天数
    /**
     * Stays null until the detail response succeeds and parses, which is why both navigation
     * clicks check it first.
     */
    ReturnCash returnCash;// 返现数据
    private RelativeLayout schedule_ta, schedule_tag2, schedule_tag3;
    private TextView dateTime;
    private LinearLayout returncashTiao, rRelativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_order_schedule);

        // The Glide memory cache is cleared here and again in onDestroy, so images from other
        // screens are not held while this one loads.
        Glide.get(this).clearMemory();// 清理图片内存缓存
        findViewById(R.id.img_back).setOnClickListener(this);
        listview = (XListView) findViewById(R.id.mine_schedule_listview);
        initView();
        initPopupWindow();// 初始化右上角更多菜单
        initData();
        initDateList();
    }

    /**
     * Reads the record id from the intent, sets up the list and its header, and looks up every
     * summary view that initData fills and onClick listens to.
     */
    public void initView() {
        listId = getIntent().getStringExtra("rcashDetail");
        mineBalanceMore = (RelativeLayout) findViewById(R.id.mineBalanceMore);
        mineBalanceMore.setOnClickListener(this);
        mineBalanceMoreImge = (ImageView) findViewById(R.id.mineBalanceMoreImge);

        list_head = LayoutInflater.from(this).inflate(R.layout.activity_mine_order_schedule_layout, null);
        listview.addHeaderView(list_head);
        // Pull-down refresh is off and pull-up load-more is on. With auto-load off, the next page
        // loads only through the list's load-more action, which calls onLoadMore.
        listview.setPullRefreshEnable(false);
        listview.setPullLoadEnable(true);
        listview.setAutoLoadEnable(false);
        listview.setXListViewListener(this);
        // Uses the "MM-dd HH:mm" text from getTime; onLoad updates it after every log request
        // finishes.
        listview.setRefreshTime(getTime());
        pb = (AnimBar) findViewById(R.id.pb);// 个性化进度条

        dianName = (TextView) findViewById(R.id.dianName);// 店铺名
        dateTime = (TextView) findViewById(R.id.dateTime);// 时间
        shopimage = (ImageView) findViewById(R.id.shopimage);// 商品图片
        shopName = (TextView) findViewById(R.id.shopName);// 商品名字
        progressBar = (ProgressBar) findViewById(R.id.dataTiao);// 左侧进度条
        zuiGao = (TextView) findViewById(R.id.zuiGao);// 左返现最高返额
        dataNumber = (TextView) findViewById(R.id.dataNumber);// 左每天已返现
        zuiGaos = (TextView) findViewById(R.id.zuiGaos);// 最高返额
        meiDate = (TextView) findViewById(R.id.meiDate);// 每天返现
        yiReturn = (TextView) findViewById(R.id.yiReturn);// 已返额
        tianShu = (TextView) findViewById(R.id.tianShu);// 返现天数
        returncashTiao = (LinearLayout) findViewById(R.id.returncashTiao);
        rRelativeLayout = (LinearLayout) findViewById(R.id.rRelativeLayout);
        returncashTiao.setOnClickListener(this);
        rRelativeLayout.setOnClickListener(this);

        schedule_ta = (RelativeLayout) findViewById(R.id.schedule_ta);
        schedule_tag2 = (RelativeLayout) findViewById(R.id.schedule_tag2);
        schedule_tag3 = (RelativeLayout) findViewById(R.id.schedule_tag3);
        megTag = (TextView) findViewById(R.id.megTag);// 空数据提示
        yongjin = (ImageView) findViewById(R.id.yongjin);

    }

    public void initData() {
        // Request parameters come from the logged-in user's id and listId, so MyApp.userInfo must
        // already hold a user.
        Map<String, String> map = HttpParamsMapUtils.rcashDetail(MyApp.userInfo.getId(), listId);
        // ----------------------------返现明细数据请求接口(我的)
        HTTPUtils.postVolley(this, "http://api.example/index.php/App/UserCashBack/", map, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                showCustomToast(0, "不知怎的，网络君开小差去了~", null);
            }

            @Override
            public void onResponse(String arg0) {
                JSONObject jsonObj = null;
                // A body that fails the simple JSON check gets the same network toast as a
                // transport error.
                if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
                    try {
                        jsonObj = new JSONObject(arg0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only a code equal to JSON_SUCCESS is parsed; any other code shows the
                    // server's message field as a toast.
                    if (jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                        Map<String, Object> map = JsonParser.rcashDetail(arg0);
                        returnCash = (ReturnCash) map.get("data");
                        if (returnCash != null) {
                            dianName.setText(returnCash.getSname());// 店铺名
                            dateTime.setText(returnCash.getCreatedate());// 时间
                            GlideUtil.loadImage(AccountScheduleActivity.this, returnCash.getPicurl(), shopimage);// 商品图片
                            shopName.setText(returnCash.getGoodsname());// 商品名字
                            // Both bars use a maximum of 100, so the percent string maps directly.
                            // For example, "35" becomes 35 through strToInt and fills 35 of 100.
                            // The left bar draws it as secondary progress.
                            progressBar.setMax(100);
                            zuiGao.setText(returnCash.getRebate());// 左侧最高返额
                            progressBar.setSecondaryProgress(Utils.strToInt(returnCash.getPercent()));// 左侧返现百分比
                            dataNumber.setText(returnCash.getDaypercent());// 左侧每日返现百分比
                            zuiGaos.setText("￥" + returnCash.getRebate());// 右侧最高返现
                            meiDate.setText(returnCash.getRebateday());// 右侧每天返现
                            yiReturn.setText("￥" + returnCash.getRebateok());// 右侧已返现
                            tianShu.setText(returnCash.getRebateokday());// 右侧返现天数
                            pb.setMax(100);// 个性化进度条
                            pb.setProgress(Utils.strToInt(returnCash.getPercent()));// 个性化进度条百分比
                            // Status 2 shows all three tip layouts; any other status hides them.
                            if (returnCash.getStatus() == 2) {// status为2时显示提示框
                                schedule_ta.setVisibility(View.VISIBLE);
                                schedule_tag2.setVisibility(View.VISIBLE);
                                schedule_tag3.setVisibility(View.VISIBLE);
                            } else {
                                schedule_ta.setVisibility(View.GONE);
                                schedule_tag2.setVisibility(View.GONE);
                                schedule_tag3.setVisibility(View.GONE);
                            }
                            // isyong 0 hides the commission mark and 1 shows it. Any other value
                            // leaves its visibility as it was.
                            if (returnCash.getIsyong() == 0) {
                                yongjin.setVisibility(View.GONE);// 佣金标识
                            } else if (returnCash.getIsyong() == 1) {
                                yongjin.setVisibility(View.VISIBLE);// 佣金标识
                            }
                        }
                    } else {
                        showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);

                    }
                } else {
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }
            }
        });
    }

    /**
     * 记录日志
     */
    public void initDateList() {
        // Fetches page curPage of size pageNum. onCreate, onRefresh and onLoadMore all come here.
        cashList = new ArrayList<ReturnCash>();
        // ----------------------------返现明细数据请求接口(我的)
        Map<String, String> map = HttpParamsMapUtils.getLogList(MyApp.userInfo.getId(), listId, curPage, pageNum);
        HTTPUtils.postVolley(this, "http://api.example/index.php/App/UserCashBack/", map, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                // A transport failure on the first page turns off load-more and shows the empty
                // tip. On later pages, the rows already loaded stay and only the footer is
                // stopped.
                if (curPage == 1) {// 加载失败时列表无数据时
                    listview.setAutoLoadEnable(false);
                    listview.setPullLoadEnable(false);
                    megTag.setVisibility(View.VISIBLE);
                }
                // onLoad runs on every outcome, so the list's refresh and load-more indicators
                // never stay spinning.
                onLoad();
            }

            @Override
            public void onResponse(String arg0) {
                if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(arg0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                        Map<String, Object> map = JsonParser.getLogList(arg0);
                        cashList = (ArrayList<ReturnCash>) map.get("data");
                        if (cashList != null) {
                            if (cashList.size() > 0) {
                                // A page with fewer than 10 rows is taken as the last page and
                                // turns load-more off. For example, 7 rows on page 3 ends paging,
                                // though curPage still moves to 4. A full final page of 10 leaves
                                // load-more on; the next request then returns an empty list, which
                                // turns it off.
                                if (cashList.size() < 10) {
                                    listview.setAutoLoadEnable(false);
                                    listview.setPullLoadEnable(false);
                                }
                                // The first page builds a new adapter, so a refresh replaces the
                                // old rows instead of adding to them. Later pages append to
                                // adapter.list and notify.
                                if (curPage == 1) {
                                    listview.setVisibility(View.VISIBLE);
                                    adapter = new MineScheduleAdapter(AccountScheduleActivity.this, cashList);
                                    listview.setAdapter(adapter);
                                } else {
                                    adapter.list.addAll(cashList);
                                    adapter.notifyDataSetChanged();
                                }
                                // Reached only when the page had rows, so a failed or empty load
                                // asks for the same page again next time.
                                curPage++;
                            } else {
                                // An empty list means no more data: load-more is turned off, and
                                // the empty tip appears only if nothing was loaded before.
                                listview.setPullLoadEnable(false);
                                listview.setAutoLoadEnable(false);
                                if (curPage == 1) {
                                    megTag.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            listview.setPullLoadEnable(false);
                            listview.setAutoLoadEnable(false);
                            if (curPage == 1) {
                                megTag.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                        if (curPage == 1) {// 加载失败时列表无数据时
                            megTag.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                    if (curPage == 1) {// 加载失败时列表无数据时
                        megTag.setVisibility(View.VISIBLE);
                    }
                }

                // Cleared after a log response is handled, so the next onRefresh can start a new
                // page-one load.
                if (isRefresh) {
                    isRefresh = false;
                }
                onLoad();
            }
        });
    }

    // 初始化首页，我的，message,help的popwindow
    private void initPopupWindow() {
        mMorePopupWindow = new HandyMenuPopupWindow(this);
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                Utils.toHome(AccountScheduleActivity.this);
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                Utils.toMine(AccountScheduleActivity.this);
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                Utils.toMessage(AccountScheduleActivity.this);
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                Utils.toHelp(AccountScheduleActivity.this);
            }
        });
    }

    /**
     * Built in initPopupWindow during onCreate; the menu click cases use it.
     */
    HandyMenuPopupWindow mMorePopupWindow;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.returnBalanceMore:
                mMorePopupWindow.showAsDropDown(mineBalanceMoreImge);
                break;
            case R.id.mineBalanceMore:
                mMorePopupWindow.showAsDropDown(mineBalanceMoreImge);
                break;
            // goodsid 0 opens CareDetailActivity, with shopid if it is non-empty. A nonzero
            // goodsid with gototype 1 opens StoreMainActivity; with gototype 0 it opens
            // GoodDetailActivity. Any other gototype does nothing. For example, goodsid 52 with
            // gototype 0 sends "52" as the goodsid extra.
            case R.id.rRelativeLayout:// 跳转判断
                if (returnCash == null) {// 明细尚未加载
                    break;
                }
                if (returnCash.getGoodsid() == 0) {// goodsid=0的情况
                    Intent fw = new Intent(AccountScheduleActivity.this, CareDetailActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP reuses an instance already in the task and removes
                    // the activities above it, instead of stacking another copy.
                    fw.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (returnCash.getShopid() != null && !returnCash.getShopid().equals("")) {
                        fw.putExtra("shopid", returnCash.getShopid());
                    }
                    startActivity(fw);
                } else {// goodsid!=0
                    if (returnCash.getGototype() == 1) {// goodsid!=0但是gototype=1时跳入店铺
                        Intent shangJ = new Intent(AccountScheduleActivity.this, StoreMainActivity.class);
                        if (returnCash.getShopid() != null && !returnCash.getShopid().equals("")) {
                            shangJ.putExtra("shopid", returnCash.getShopid());
                        }
                        startActivity(shangJ);
                    } else if (returnCash.getGototype() == 0) {// goodsid!=0时跳入商品
                        if (returnCash.getGoodsid() != 0) {
                            Intent shop = new Intent(AccountScheduleActivity.this, GoodDetailActivity.class);
                            shop.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            shop.putExtra("goodsid", returnCash.getGoodsid() + "");
                            startActivity(shop);
                        }
                    }

                }

                break;
            // This area ignores gototype: any nonzero goodsid opens goods detail, and zero opens
            // CareDetailActivity.
            case R.id.returncashTiao:
                if (returnCash == null) {// 明细尚未加载
                    break;
                }
                if (returnCash.getGoodsid() == 0) {// 进行跳转
                    Intent fw = new Intent(AccountScheduleActivity.this, CareDetailActivity.class);
                    fw.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (returnCash.getShopid() != null && !returnCash.getShopid().equals("")) {
                        fw.putExtra("shopid", returnCash.getShopid());
                    }
                    startActivity(fw);
                } else if (returnCash.getGoodsid() != 0) {
                    Intent sp = new Intent(AccountScheduleActivity.this, GoodDetailActivity.class);
                    sp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    sp.putExtra("goodsid", returnCash.getGoodsid() + "");
                    startActivity(sp);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            curPage = 1;
            isRefresh = true;
            initDateList();
        }
    }

    @Override
    public void onLoadMore() {
        initDateList();
    }

    /**
     * Stops both list indicators and stamps the current time as the last refresh.
     */
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime(getTime());
    }

    private String getTime() {
        // A new formatter per call with the China locale. It gives month-day and 24-hour time,
        // with no year.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    @Override
    protected void onDestroy() {
        // The cache is cleared before super.onDestroy, while the activity is still a valid Glide
        // context.
        Glide.get(this).clearMemory();// 清理图片内存缓存
        super.onDestroy();
    }
}

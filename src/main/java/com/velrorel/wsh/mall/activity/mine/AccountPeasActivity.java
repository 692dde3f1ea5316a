/*
 * Shows a user's gold-bean account: a summary of available and accumulated totals, itemized
 * entries for today and yesterday, a daily bill list and a monthly bill list. onCreate binds the
 * views and then sends three separate requests through HTTPUtils.postVolley to the same bill
 * endpoint: the summary, the day list and the month list. Only their parameter maps tell them
 * apart, and their callbacks fill the views in whatever order the responses arrive. The summary
 * response is kept in accountInfo and, through setDate, starts the today and yesterday detail
 * requests, which need its dates. Two buttons switch between the day and month views by changing
 * visibility only.
 */
package com.velrorel.wsh.mall.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for the gold-bean bill; it is its own click listener, and onClick tells the clicked views
 * apart by id.
 */
public class AccountPeasActivity extends AutoLayoutActivity implements View.OnClickListener {
    private Button left, right;// 日账单和月账单
    private TextView cashMoneys, grandMoney;// 可用金豆/累计金豆
    private RelativeLayout todayLayout, ydayLayout;// 整体布局(今日，昨日)
    private TextView accountTime, accountSRTv, accountZCTv;// 今日的时间，今日的收入，今日的支出
    private ImageView accountDataZImg;
    private LinearLayout jinLeftChild;// 今日明细列表
    private LinearLayout jinLeftChildMore;// 今日查看更多
    private LinearLayout jinLeftChildMoreOne;// 今日明细展开区域
    private TextView todayMore;//今日更多上方字
    private TextView yDayTime, yDaySRTv, yDayZCTv;// 昨日时间，收入，支出
    private ImageView yDayZImg;
    private LinearLayout zuoLeftChildLayout;// 昨日明细列表
    private LinearLayout zuoLeftChildMore;//昨日查看更多
    private LinearLayout zuoLeftChildMoreOne;//昨日明细展开区域
    private TextView zuogd; // 昨日更多上方字
    private LinearLayout monthLeftLayout, jinLeftLayout;//月账单/日账单列表
    private LinearLayout jinLayoutTag;//今日昨日账单的外层布局
    private RelativeLayout megTag;//无数据提示框
    private TextView shuju;
    /**
     * Separator view under the header; it shows with the day view and hides with the month view.
     */
    View viewone;

    /**
     * Filled by initDateList. The field is replaced by a new list before each request, then by the
     * parsed list on success.
     */
    private ArrayList<GoldPeasInfo> accountList; //日账单数据
    private ArrayList<GoldPeasInfo> mothList; //月账单数据
    /**
     * Summary returned by initData. It stays null until a successful response, and the detail
     * requests depend on its today and yesterday dates.
     */
    private GoldPeasInfo accountInfo;//总数据

    /**
     * Holds only the latest page of today's entries, not every page loaded so far; the rows on
     * screen are the full history.
     */
    private ArrayList<GoldPeasInfo> jinList;//今日明细的数据
    private ArrayList<GoldPeasInfo> zuoList;//昨日明细的数据

    /**
     * Expanded state of today's detail area; it starts false (collapsed) and is flipped by
     * todays().
     */
    private boolean today;//今日账单箭头
    private boolean yday;//昨日账单箭头
    /**
     * Drop-down shortcut menu, built once in initPopupWindow and shown from the more button.
     */
    HandyMenuPopupWindow mMorePopupWindow;
    //更多菜单
    private RelativeLayout returnBalanceMore;
    private ImageView returnBalanceMoreImge;
    private TextView aTag1, aTag3, accountTag1, accountTag3;
    private TextView cash, ordeMoney, grand, cashYuan;

    /**
     * Next page of today's details to request. It starts at 1 and only advances after a non-empty
     * page, so a tap after an empty page asks for the same page again.
     */
    int curPage = 1;
    /**
     * Next page of yesterday's details, paged the same way as curPage.
     */
    int zPage = 1;
    /**
     * Page size for both detail lists, so each "more" tap adds at most 4 rows.
     */
    int pageNum = 4;

    /**
     * initView must run first because every other step uses the fields it binds. The day tab is
     * marked selected to match the layout's starting state. The menu is built before any click can
     * reach it. The three requests then run independently, so the month list can load while the
     * day view is showing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mine_order_day);

        findViewById(R.id.img_back).setOnClickListener(this);
        initView();

        left.setSelected(true);
        initPopupWindow();
        initData();
        initDateList();
        getMothList();

    }

    /**
     * Binds every view to its field and sets the fixed labels. The Chinese texts set here are the
     * unit "豆", the "available beans" caption, the day-bill title and the "no data" hint.
     * Yesterday's detail area starts hidden; today's keeps the visibility from the layout.
     */
    public void initView() {
        left = (Button) findViewById(R.id.left);
        right = (Button) findViewById(R.id.right);
        left.setOnClickListener(this);
        right.setOnClickListener(this);

        cashMoneys = (TextView) findViewById(R.id.cashMoneys);
        grandMoney = (TextView) findViewById(R.id.grandMoney);

        todayLayout = (RelativeLayout) findViewById(R.id.todayLayout);
        todayLayout.setOnClickListener(this);
        ydayLayout = (RelativeLayout) findViewById(R.id.ydayLayout);
        ydayLayout.setOnClickListener(this);

        accountTime = (TextView) findViewById(R.id.accountTime);
        accountSRTv = (TextView) findViewById(R.id.accountSRTv);
        accountZCTv = (TextView) findViewById(R.id.accountZCTv);
        accountDataZImg = (ImageView) findViewById(R.id.accountDataZImg);

        yDayTime = (TextView) findViewById(R.id.yDayTime);
        yDaySRTv = (TextView) findViewById(R.id.yDaySRTv);
        yDayZCTv = (TextView) findViewById(R.id.yDayZCTv);
        yDayZImg = (ImageView) findViewById(R.id.yDayZImg);

        jinLeftChildMore = (LinearLayout) findViewById(R.id.jinLeftChildMore);
        jinLeftChildMore.setOnClickListener(this);
        zuoLeftChildMore = (LinearLayout) findViewById(R.id.zuoLeftChildMore);
        zuoLeftChildMore.setOnClickListener(this);


        // These expandable areas wrap the detail rows and their "more" buttons; todays(), ydays()
        // and the tab buttons show and hide them.
        jinLeftChildMoreOne = (LinearLayout) findViewById(R.id.jinLeftChildMoreOne);
        zuoLeftChildMoreOne = (LinearLayout) findViewById(R.id.zuoLeftChildMoreOne);
        zuoLeftChildMoreOne.setVisibility(View.GONE);

        ordeMoney = (TextView) findViewById(R.id.ordeMoney);
        ordeMoney.setText("金豆日账单");
        cash = (TextView) findViewById(R.id.cash);
        cash.setText("可用金豆");
        cashYuan = (TextView) findViewById(R.id.cashYuan);
        cashYuan.setText("豆");
        grand = (TextView) findViewById(R.id.grand);
        grand.setText("豆");
        accountTag3 = (TextView) findViewById(R.id.accountTag3);
        accountTag3.setText("豆");
        accountTag1 = (TextView) findViewById(R.id.accountTag1);
        accountTag1.setText("豆");
        aTag1 = (TextView) findViewById(R.id.aTag1);
        aTag1.setText("豆");
        aTag3 = (TextView) findViewById(R.id.aTag3);
        aTag3.setText("豆");
        // The explicit View cast is redundant but harmless, because findViewById already returns a
        // View.
        viewone= (View) findViewById(R.id.line_tops);
        todayMore= (TextView) findViewById(R.id.todayMore);
        zuogd= (TextView) findViewById(R.id.zuogd);
        returnBalanceMore = (RelativeLayout) findViewById(R.id.returnBalanceMore);
        returnBalanceMore.setOnClickListener(this);
        returnBalanceMoreImge = (ImageView) findViewById(R.id.returnBalanceMoreImge);
        megTag = (RelativeLayout) findViewById(R.id.megTag);
        shuju = (TextView) findViewById(R.id.shuju);
        shuju.setText("暂无数据");

        // The field and id names cross over: jinLeftLayout is bound to R.id.jinLeftLayouts (the
        // daily list), while monthLeftLayout is bound to R.id.jinLeftLayout (the monthly list).
        jinLayoutTag = (LinearLayout) findViewById(R.id.jinLayoutTag);
        jinLeftLayout = (LinearLayout) findViewById(R.id.jinLeftLayouts);
        monthLeftLayout = (LinearLayout) findViewById(R.id.jinLeftLayout);

    }

    //得到金豆总数据
    public void initData() {

        // Requests the summary for the logged-in user; MyApp.userInfo must already be set, or
        // getId() fails before any request is sent. A network error, invalid JSON or a non-success
        // code each ends in a toast. With the shared code check, a response whose code differs
        // from JSON_SUCCESS shows the server's own message instead of the generic one.
        Map<String, String> map = HttpParamsMapUtils.peasDetail(MyApp.userInfo.getId());

        HTTPUtils.postVolley(this, "https://api.mall.example/index.php/App/UserJindouBill", map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showCustomToast(0, "不知怎的，网络君开小差去了~", null);
            }

            @Override
            public void onResponse(String response) {
                // A quick shape check runs before the full parse. The generic toast covers both a
                // failed check and a JSONException, so either kind of bad body looks the same to
                // the user.
                if (!JsonParser.isValidJsonWithSimpleJudge(response)) {
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                    return;
                }

                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                    return;
                }

                if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {

                    showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                    return;
                }


                // The parsed GoldPeasInfo sits under the "data" key. If it is missing, nothing is
                // shown and the detail requests never start, because only setDate starts them.
                Map<String, Object> map = JsonParser.peasDetail(response);
                accountInfo = (GoldPeasInfo) map.get("data");
                if (accountInfo == null) {
                    return;
                }
                setDate();
            }
        });
    }

    //得到日账单列表
    public void initDateList() {
        // Asks for page 1 with 30 entries, always the first page. A later tap on the day tab
        // repeats this request, and setWaiList clears the old rows before drawing new ones.
        accountList = new ArrayList<>();
        Map<String, String> map = HttpParamsMapUtils.peasDayLists(MyApp.userInfo.getId(), 1, 30);
        HTTPUtils.postVolley(this, "https://api.mall.example/index.php/App/UserJindouBill", map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showCustomToast(0, "不知怎的，网络君开小差去了~", null);
            }

            @Override
            public void onResponse(String response) {
                if (!JsonParser.isValidJsonWithSimpleJudge(response)) {
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                    return;
                }

                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                    return;
                }

                if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {

                    showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                    return;
                }

                Map<String, Object> mapdate = JsonParser.peasDayList(response);

                accountList = (ArrayList<GoldPeasInfo>) mapdate.get("data");
                // An empty or missing list leaves the previously drawn rows in place, because
                // setWaiList, which clears them, is skipped.
                if (accountList != null && accountList.size() > 0) {
                    setWaiList();
                }

            }
        });
    }

    //得到今日明细的数据
    public void getAccIncomeList() {
        // Loads one page of today's entries, keyed by accountInfo.getTodaydate(), so accountInfo
        // must be non-null before this runs. setDate calls it after the summary arrives, and
        // onClick guards the "more" tap.
        jinList = new ArrayList<>();
        Map<String, String> map = HttpParamsMapUtils.peasDayXQList(MyApp.userInfo.getId(), accountInfo.getTodaydate(), curPage, pageNum);
        HTTPUtils.postVolley(this, "https://api.mall.example/index.php/App/UserJindouBill", map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showCustomToast(0, getResources().getString(R.string.msg_error), null);
            }

            @Override
            public void onResponse(String response) {
                if (!JsonParser.isValidJsonWithSimpleJudge(response)) {
                    showCustomToast(0, getResources().getString(R.string.msg_error), null);
                    return;
                }

                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast(0, getResources().getString(R.string.msg_error), null);
                    return;
                }

                if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {

                    showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                    return;
                }
                Map<String, Object> map = JsonParser.dateOrYdateList(response);
                jinList = (ArrayList<GoldPeasInfo>) map.get("data");
                // A non-empty page is appended and curPage advances: with pageNum 4, the first
                // call asks for page 1 and moves curPage to 2, so the next "more" tap asks for
                // page 2. An empty page leaves curPage unchanged and changes the label to "no more
                // messages". A null list changes nothing.
                if (jinList != null) {
                    if (jinList.size() > 0) {
                        setDateXQList();
                        curPage++;
                        todayMore.setText("查看更多");
                    } else {
                        todayMore.setText("暂无更多消息");
                    }

                }
            }
        });
    }

    //得到昨日明细的数据
    public void getYDateList() {
        // Same paging as today's details, but keyed by the yesterday date from accountInfo and
        // paged with zPage, so the two lists page independently.
        zuoList = new ArrayList<>();
        Map<String, String> map = HttpParamsMapUtils.peasDayXQList(MyApp.userInfo.getId(), accountInfo.getYestodaydate(), zPage, pageNum);
        HTTPUtils.postVolley(this, "https://api.mall.example/index.php/App/UserJindouBill", map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showCustomToast(0, getResources().getString(R.string.msg_error), null);
            }

            @Override
            public void onResponse(String response) {
                if (!JsonParser.isValidJsonWithSimpleJudge(response)) {
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                    return;
                }

                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                    return;
                }

                if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {

                    showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                    return;
                }

                Map<String, Object> map = JsonParser.dateOrYdateList(response);
                zuoList = (ArrayList<GoldPeasInfo>) map.get("data");
                // With zPage at 1: a page with 4 entries appends 4 rows and sets zPage to 2. An
                // empty page keeps zPage and switches the label to "no more messages".
                if (zuoList != null) {
                    if (zuoList.size() > 0) {
                        setYDateXQList();
                        zPage++;
                        zuogd.setText("查看更多");
                    } else {
                        zuogd.setText("暂无更多消息");
                    }
                }
            }
        });
    }

    //得到月账单数据
    public void getMothList() {
        // Requests a page of 10 months. The page number comes from curPage, read at the moment of
        // the call.
        mothList = new ArrayList<>();
        Map<String, String> map = HttpParamsMapUtils.peasMothList(MyApp.userInfo.getId(), curPage, 10);
        HTTPUtils.postVolley(this, "https://api.mall.example/index.php/App/UserJindouBill", map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showCustomToast(0, "不知怎的，网络君开小差去了~", null);
            }

            @Override
            public void onResponse(String response) {
                if (!JsonParser.isValidJsonWithSimpleJudge(response)) {
                    // Bad-body toasts here pass 2 as the first argument to showCustomToast, while
                    // the server-message toast below passes 0.
                    showCustomToast(2, "不知怎的，网络君开小差去了~", null);
                    return;
                }

                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast(2, "不知怎的，网络君开小差去了~", null);
                    return;
                }

                if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {

                    showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                    return;
                }

                Map<String, Object> map = JsonParser.peasMothList(response);
                mothList = (ArrayList<GoldPeasInfo>) map.get("data");
                // An empty list reveals the "no data" hint (megTag). A non-empty list draws the
                // months, and a null list changes nothing.
                if (mothList != null) {
                    if (mothList.size() > 0) {
                        setMothList();
                    } else {
                        megTag.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    //赋值总数据
    protected void setDate() {
        // Both detail requests start before the text fields are filled. This is safe because their
        // callbacks only run later, and accountInfo is already set when setDate runs.
        getAccIncomeList();
        getYDateList();
        cashMoneys.setText(accountInfo.getYlmjindou());
        grandMoney.setText(accountInfo.getYlmjindouz());
        accountTime.setText(accountInfo.getTodaydate());
        accountSRTv.setText(accountInfo.getTodayjdincome());
        accountZCTv.setText(accountInfo.getTodayjdpay());

        yDayTime.setText(accountInfo.getYestodaydate());
        yDaySRTv.setText(accountInfo.getYestodayjdincome());
        yDayZCTv.setText(accountInfo.getYestodayjdpay());
    }

    //赋值今日明细
    protected void setDateXQList() {
        // Appends one inflated row per entry in jinList and never removes existing rows, so each
        // "more" page adds below the earlier ones.
        jinLeftChild = (LinearLayout) findViewById(R.id.jinLeftChildLayout);
        for (int i = 0; i < jinList.size(); i++) {
            View viewChid = LayoutInflater.from(this).inflate(R.layout.list_item_mine_child, null);
            GoldPeasInfo dateXQinfo = jinList.get(i);

            TextView jiaOrjian = (TextView) viewChid.findViewById(R.id.jiaOrjian);
            // Type 1 shows "+" and type 2 shows "-". Any other type leaves the sign view with
            // whatever text the row layout gives it.
            if (dateXQinfo.getType() == 1) {
                jiaOrjian.setText("+");
            } else if (dateXQinfo.getType() == 2) {
                jiaOrjian.setText("-");
            }

            TextView dateType = (TextView) viewChid.findViewById(R.id.dateType);//收入/支出类型
            TextView dateMone = (TextView) viewChid.findViewById(R.id.dateMone);//金额
            TextView dateMoney = (TextView) viewChid.findViewById(R.id.dateMoney);//原有金额
            TextView dateCreatedate = (TextView) viewChid.findViewById(R.id.dateCreatedate);//时间

            dateType.setText(dateXQinfo.getJindoutype());
            dateMone.setText(dateXQinfo.getMone());
            dateMoney.setText(dateXQinfo.getYlmjindou());
            dateCreatedate.setText(dateXQinfo.getCreatedate());

            jinLeftChild.addView(viewChid);
        }
    }

    //赋值昨日账单明细
    protected void setYDateXQList() {
        // Same row building as setDateXQList for yesterday's entries, appended to
        // zuoLeftChildLayout. The size check is already ensured by the caller, which only calls
        // this for a non-empty list.
        zuoLeftChildLayout = (LinearLayout) findViewById(R.id.zuoLeftChildLayout);
        if (zuoList.size() > 0) {
            for (int i = 0; i < zuoList.size(); i++) {
                View viewChid = LayoutInflater.from(this).inflate(R.layout.list_item_mine_child, null);
                GoldPeasInfo dateXQinfo = zuoList.get(i);

                TextView jiaOrjian = (TextView) viewChid.findViewById(R.id.jiaOrjian);
                if (dateXQinfo.getType() == 1) {
                    jiaOrjian.setText("+");
                } else if (dateXQinfo.getType() == 2) {
                    jiaOrjian.setText("-");
                }

                TextView dateType = (TextView) viewChid.findViewById(R.id.dateType);//收入/支出类型
                TextView dateMone = (TextView) viewChid.findViewById(R.id.dateMone);//金额
                TextView dateMoney = (TextView) viewChid.findViewById(R.id.dateMoney);//原有金额
                TextView dateCreatedate = (TextView) viewChid.findViewById(R.id.dateCreatedate);//时间

                dateType.setText(dateXQinfo.getJindoutype());
                dateMone.setText(dateXQinfo.getMone());
                dateMoney.setText(dateXQinfo.getYlmjindou());
                dateCreatedate.setText(dateXQinfo.getCreatedate());
                zuoLeftChildLayout.addView(viewChid);
            }
        }
    }
    // 赋值日账单明细
    protected void setWaiList() {

        // Clearing first makes a refetch from the day tab replace the list instead of duplicating
        // it. For example, 30 entries always give 30 rows.
        jinLeftLayout.removeAllViews();
        for (int i = 0; i < accountList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.list_item_account_days, null);
            GoldPeasInfo info = accountList.get(i);
            TextView accountTag3 = (TextView) view.findViewById(R.id.accountTag3);
            TextView accountTag1 = (TextView) view.findViewById(R.id.accountTag1);
            accountTag3.setText("豆");
            accountTag1.setText("豆");
            TextView sanTime = (TextView) view.findViewById(R.id.sanTime);
            TextView sanSRTv = (TextView) view.findViewById(R.id.sanSRTv);
            TextView sanZCTv = (TextView) view.findViewById(R.id.sanZCTv);
            sanTime.setText(info.getLogdate());
            sanSRTv.setText(info.getIncomez_zh());
            sanZCTv.setText(info.getPay());
            jinLeftLayout.addView(view);
        }
    }

    //赋值月账单
    protected void setMothList() {
        // Adds one row per month to monthLeftLayout without clearing it first. Each row opens
        // AccountPeasMonthActivity for that row's year and month.
        for (int i = 0; i < mothList.size(); i++) {
            View convertView = LayoutInflater.from(this).inflate(R.layout.list_item_mine_group_month, null);

            // Declared final so the row's click listener can capture this month's entry. Each row
            // therefore opens its own month, not the loop's last one.
            final GoldPeasInfo mothInfo = mothList.get(i);

            RelativeLayout todayLayoutTag = (RelativeLayout) convertView.findViewById(R.id.todayLayoutTag);
            todayLayoutTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The month and year pass as "month" and "year" extras, using the same getters
                    // whose values are shown in the row.
                    Intent intent = new Intent(AccountPeasActivity.this, AccountPeasMonthActivity.class);
                    intent.putExtra("month", mothInfo.getMonth());
                    intent.putExtra("year", mothInfo.getYear());
                    startActivity(intent);
                }
            });

            TextView aTag2 = (TextView) convertView.findViewById(R.id.aTag2);
            TextView aTag4 = (TextView) convertView.findViewById(R.id.aTag4);
            aTag2.setText("豆");
            aTag4.setText("豆");
            TextView mothYear = (TextView) convertView.findViewById(R.id.mothYear);
            TextView mothMoth = (TextView) convertView.findViewById(R.id.mothMoth);
            TextView mothSRTv = (TextView) convertView.findViewById(R.id.mothSRTv);
            TextView mothZCTv = (TextView) convertView.findViewById(R.id.mothZCTv);

            mothYear.setText(mothInfo.getYear());
            mothMoth.setText(mothInfo.getMonth());
            mothSRTv.setText(mothInfo.getIncomez_zh());
            mothZCTv.setText(mothInfo.getPay());

            monthLeftLayout.addView(convertView);
        }
    }

    //今日账单箭头点击事件
    private void todays() {
        // Flips the today flag. When it becomes true, the arrow switches to the close drawable and
        // today's area is shown. Opening today's area also hides yesterday's area, but it does not
        // change the yday flag or yesterday's arrow icon.
        today = !today;
        if (today) {
            accountDataZImg.setImageResource(R.drawable.w_my_order_btn_zkbtn_close);
            jinLeftChildMoreOne.setVisibility(View.VISIBLE);
            zuoLeftChildMoreOne.setVisibility(View.GONE);

        } else {
            accountDataZImg.setImageResource(R.drawable.w_my_order_btn_zkbtn_open);
            jinLeftChildMoreOne.setVisibility(View.GONE);
        }
    }

    //昨日账单箭头点击事件
    private void ydays() {
        // Mirror of todays(): opening yesterday's area hides today's area, but it leaves the today
        // flag and today's arrow icon as they were.
        yday = !yday;
        if (yday) {
            yDayZImg.setImageResource(R.drawable.w_my_order_btn_zkbtn_close);
            zuoLeftChildMoreOne.setVisibility(View.VISIBLE);
            jinLeftChildMoreOne.setVisibility(View.GONE);

        } else {
            yDayZImg.setImageResource(R.drawable.w_my_order_btn_zkbtn_open);
            zuoLeftChildMoreOne.setVisibility(View.GONE);
        }
    }

    //初始化更多菜单
    private void initPopupWindow() {
        // Adds four shortcut entries (home, mine, message, help) to the drop-down menu. Each entry
        // hands this activity to the matching Utils navigation method.
        mMorePopupWindow = new HandyMenuPopupWindow(this);
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                Utils.toHome(AccountPeasActivity.this);
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                Utils.toMine(AccountPeasActivity.this);
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                Utils.toMessage(AccountPeasActivity.this);
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                Utils.toHelp(AccountPeasActivity.this);
            }
        });
    }

    /**
     * Handles all click listeners registered in initView, plus the back image. The row clicks in
     * the month list use their own listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.returnBalanceMore://更多
                // The popup is anchored below the more icon, not below the larger clickable layout
                // that received the tap.
                mMorePopupWindow.showAsDropDown(returnBalanceMoreImge);
                break;
            // Switching to the day view shows both day headers and today's detail area, and hides
            // yesterday's area, the month list and the "no data" hint. It also reloads the daily
            // list. The today and yday flags are not reset, so the next header tap flips whatever
            // value they hold.
            case R.id.left:
                left.setSelected(true);
                right.setSelected(false);
                todayLayout.setVisibility(View.VISIBLE);
                ydayLayout.setVisibility(View.VISIBLE);
                jinLeftChildMoreOne.setVisibility(View.VISIBLE);
                zuoLeftChildMoreOne.setVisibility(View.GONE);
                jinLayoutTag.setVisibility(View.VISIBLE);
                monthLeftLayout.setVisibility(View.GONE);
                jinLeftLayout.setVisibility(View.VISIBLE);
                viewone.setVisibility(View.VISIBLE);
                megTag.setVisibility(View.GONE);
                initDateList();
                ordeMoney.setText("金豆日账单");
                break;
            // Switching to the month view only hides the day views and shows the month list. No
            // request is sent, so the list shows whatever getMothList drew during onCreate.
            case R.id.right:
                right.setSelected(true);
                left.setSelected(false);
                todayLayout.setVisibility(View.GONE);
                ydayLayout.setVisibility(View.GONE);
                jinLeftChildMoreOne.setVisibility(View.GONE);
                zuoLeftChildMoreOne.setVisibility(View.GONE);
                jinLayoutTag.setVisibility(View.GONE);
                jinLeftLayout.setVisibility(View.GONE);
                monthLeftLayout.setVisibility(View.VISIBLE);
                viewone.setVisibility(View.GONE);
                ordeMoney.setText("金豆月账单");
                break;
            case R.id.todayLayout:
                todays();

                break;
            case R.id.jinLeftChildMore:
                // The null check keeps a "more" tap from running the request builder before the
                // summary has arrived, since it reads the today date from accountInfo.
                if (accountInfo != null) {
                    getAccIncomeList();
                }
                break;
            case R.id.ydayLayout:
                ydays();
                break;
            case R.id.zuoLeftChildMore:
                // Same guard for yesterday's details, which reads the yesterday date from
                // accountInfo.
                if (accountInfo != null) {
                    getYDateList();
                }
                break;
            default:
                break;
        }
    }
}

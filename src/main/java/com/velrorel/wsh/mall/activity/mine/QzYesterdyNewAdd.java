/*
 * Screen for the friends added yesterday. It reuses the today-screen layout, retitles it, and
 * shows the count passed in the "yesterdaynum" extra. A two-page ViewPager filled by
 * MyQzZrxzPagerAdapter sits under two tab headers. Header taps call setCurTab, which restyles the
 * headers and moves the pager. Swipes reach the same method through pageListener, so curTab, the
 * styling and the visible page agree whichever way the user switches. A HandyMenuPopupWindow built
 * in onCreate holds four navigation shortcuts opened from the "more" button.
 */
package com.velrorel.wsh.mall.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.other.ShoutudiActivity;
import com.velrorel.wsh.mall.adapter.MyQzZrxzPagerAdapter;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

public class QzYesterdyNewAdd extends AutoLayoutActivity implements View.OnClickListener {


    private RelativeLayout qz_mMoreIV2;
    private ImageView imvzjhy, imvjjhy;
    private RelativeLayout rlzjhy, rljjhy;
    private TextView mzjhywzshow, mjjhywzshow;
    private TextView mTitleTV;// 标题 显示昨日新增
    private TextView qz_zjorjj;//显示昨日新增
    private TextView mine_qz_zjhyrsxs;
    private LinearLayout qz_gz_btn;
    /**
     * 1-based tab number, while pager positions are 0-based; each conversion adds or subtracts
     * one.
     */
    private int curTab = 1;// 当前标签
    private ViewPager mViewPager;
    private String yesterdaynum;//昨日新增人数
    private HandyMenuPopupWindow mMorePopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as the today screen. Only the title texts, count extra and pager adapter
        // differ.
        setContentView(R.layout.activity_mine_qz_jrxz);
        // May be null when the caller sets no extra; handled in initView.
        yesterdaynum = getIntent().getStringExtra("yesterdaynum");
        initView();
        // Built after initView. The "more" click handler relies on mMorePopupWindow, which is set
        // once onCreate returns.
        initPopupWindow();

    }

    public void initView() {
        findViewById(R.id.mjrxzBackIV).setOnClickListener(this);
        mTitleTV = (TextView) findViewById(R.id.mjrxzTitleTV);
        mTitleTV.setText("昨日新增");
        qz_zjorjj = (TextView) findViewById(R.id.qz_jrorzr);
        // Overwrites the layout's label so the shared layout reads as yesterday's screen.
        qz_zjorjj.setText("昨日新增");
        findViewById(R.id.mjrxzMoreLayout).setOnClickListener(this);
        qz_mMoreIV2 = (RelativeLayout) findViewById(R.id.mjrxzMoreLayout);
        //快到圈子
        findViewById(R.id.quanzi_jrxzkdqz_rightjtIM).setOnClickListener(this);
        //人数显示
        mine_qz_zjhyrsxs = (TextView) findViewById(R.id.mine_qz_jrxzrsxs);
        // A missing count is shown as "0".
        if (yesterdaynum != null) {
            mine_qz_zjhyrsxs.setText(yesterdaynum);
        } else {
            mine_qz_zjhyrsxs.setText("0");
        }

        rlzjhy = (RelativeLayout) findViewById(R.id.rlzjhy);
        rljjhy = (RelativeLayout) findViewById(R.id.rljjhy);
        qz_gz_btn = (LinearLayout) findViewById(R.id.qz_gz_btn);
        rlzjhy.setOnClickListener(this);
        rljjhy.setOnClickListener(this);
        qz_gz_btn.setOnClickListener(this);
        mzjhywzshow = (TextView) findViewById(R.id.mzjhywzshow);
        mjjhywzshow = (TextView) findViewById(R.id.mjjhywzshow);
        //初始化选项卡图标
        imvzjhy = (ImageView) findViewById(R.id.imvzjhy);
        imvjjhy = (ImageView) findViewById(R.id.imvjjhy);
        //加载viewpager
        mViewPager = (ViewPager) findViewById(R.id.mxzViewPager);

        // Pages come from the adapter through this activity's support fragment manager.
        MyQzZrxzPagerAdapter mAdapetr = new MyQzZrxzPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapetr);
        // Keeps up to two pages on each side attached, so with two pages neither is dropped on a
        // swipe.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setOnPageChangeListener(pageListener);

        // Opens on position 0 because curTab starts at 1.
        mViewPager.setCurrentItem(curTab - 1);
        // 设置选项卡文字颜色
        mzjhywzshow.setTextColor(getResources().getColor(R.color.qzdbys2));
        mjjhywzshow.setTextColor(Color.BLACK);
        imvzjhy.setVisibility(View.VISIBLE);
        imvjjhy.setVisibility(View.INVISIBLE);

    }

    /**
     * 选项卡切换
     */
    private void setCurTab(int tab) {
        // Saved first. Values outside 1 and 2 skip restyling but are still sent to setCurrentItem.
        curTab = tab;
        switch (tab) {
            case 1:
                // 设置选项卡文字颜色
                mzjhywzshow.setTextColor(getResources().getColor(R.color.qzdbys2));
                mjjhywzshow.setTextColor(Color.BLACK);
                imvzjhy.setVisibility(View.VISIBLE);
                imvjjhy.setVisibility(View.INVISIBLE);
                break;
            case 2:
                // For tab 2, the second header gets the highlight color and its indicator becomes
                // visible.
                mjjhywzshow.setTextColor(getResources().getColor(R.color.qzdbys2));
                mzjhywzshow.setTextColor(Color.BLACK);
                imvjjhy.setVisibility(View.VISIBLE);
                imvzjhy.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
        // Tab to page, e.g. tab 1 becomes page 0. Coming from a swipe, the pager is already there.
        mViewPager.setCurrentItem(curTab - 1);
    }

    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Page 0 maps to tab 1 and page 1 to tab 2, so swiping restyles headers the same way
            // tapping does.
            setCurTab(position + 1);
            mViewPager.setCurrentItem(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };


    /**
     * Four menu entries, each passing this activity to a Utils navigation helper.
     */
    private void initPopupWindow() {
        mMorePopupWindow = new HandyMenuPopupWindow(this);
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                Utils.toHome(QzYesterdyNewAdd.this);
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_mine_qz_my, "我的", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                Utils.toMine(QzYesterdyNewAdd.this);
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_mine_qz_msg, "消息", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                Utils.toMessage(QzYesterdyNewAdd.this);
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                Utils.toHelp(QzYesterdyNewAdd.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mjrxzBackIV://返回
                finish();
                break;
            case R.id.mjrxzMoreLayout://更多的点击事件
                // Shows the menu dropped down below the "more" layout.
                mMorePopupWindow.showAsDropDown(qz_mMoreIV2);
                break;
            case R.id.quanzi_jrxzkdqz_rightjtIM://快到圈子的点击事件
                // Opens ShoutudiActivity without extras and leaves this screen on the back stack.
                startActivity(new Intent(QzYesterdyNewAdd.this, ShoutudiActivity.class));
                break;
            case R.id.rlzjhy://第一个选项卡的点击事件
                // Ignores a tap on the tab that is already current.
                if (curTab != 1) {
                    setCurTab(1);
                }
                break;
            case R.id.rljjhy://第二个选项卡的点击事件
                if (curTab != 2) {
                    setCurTab(2);
                }
                break;
        }

    }
}

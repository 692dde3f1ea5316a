/*
 * Shows the success page after a coin exchange is submitted and lets the user open the new order's
 * detail. The order id arrives as the "ordernoid" extra. initData stores it in a field, and it is
 * passed on unchanged when the view-order text is tapped. The back area closes the page, and the
 * more area drops down the same four-entry shortcut menu used on the confirm page.
 */
package com.velrorel.wsh.mall.activity.mine.balance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

/**
 * 惠通币兑换商品提交成功页
 *
 */
public class UNGoodExchangeSuccessActivity extends AutoLayoutActivity implements View.OnClickListener {


    private RelativeLayout mBackLayout;
    private ImageView mMoreIV;
    private RelativeLayout mMoreLayout;
    HandyMenuPopupWindow mMorePopupWindow;

    private TextView mChakanOrderTV;


    /**
     * Order id from the launching Intent; getStringExtra gives null when the caller omitted it,
     * and the detail page then receives null too.
     */
    private String ordernoid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ungood_exchange_success);
        
        initViews();
        initEvents();
        initData();

        // The popup is built after the views; only the more button's click uses it.
        initPopupWindow();
    }

    /**
     * The four entries route to home, mine, messages and help through Utils, each using this
     * activity as the context.
     */
    private void initPopupWindow() {
        mMorePopupWindow = new HandyMenuPopupWindow(this);
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                Utils.toHome(UNGoodExchangeSuccessActivity.this);
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                Utils.toMine(UNGoodExchangeSuccessActivity.this);
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                Utils.toMessage(UNGoodExchangeSuccessActivity.this);
            }
        });
        mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {
            @Override
            public void onMore() {
                Utils.toHelp(UNGoodExchangeSuccessActivity.this);
            }
        });
    }

    private void initViews() {
        mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
        mMoreLayout = (RelativeLayout) findViewById(R.id.mMoreLayout);
        mMoreIV = (ImageView) findViewById(R.id.mMoreIV);

        mChakanOrderTV = (TextView) findViewById(R.id.mChakanOrderTV);
    }

    private void initEvents() {
        mBackLayout.setOnClickListener(this);
        mMoreLayout.setOnClickListener(this);

        mChakanOrderTV.setOnClickListener(this);
    }

    private void initData() {
        // Read once at creation; later clicks reuse this stored value instead of reading the
        // Intent again.
        ordernoid = getIntent().getStringExtra("ordernoid");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBackLayout:
                finish();
                break;

            case R.id.mMoreLayout:
                // The menu is anchored under the more icon, not under the larger tappable layout
                // around it.
                mMorePopupWindow.showAsDropDown(mMoreIV);
                break;


            // The success page stays open under the detail page, because finish is not called
            // here; Back from the detail returns to this page.
            case R.id.mChakanOrderTV:
                Intent IT = new Intent(this, UNOrderDetailActivity.class);
                IT.putExtra("ordernoid", ordernoid);
                startActivity(IT);
                break;
        }
    }
}

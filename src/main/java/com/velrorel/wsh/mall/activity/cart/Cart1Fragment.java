/*
 * Shows the logged-in user's shopping cart as a list of shops, each holding goods, and keeps the
 * total price and the select-all icon in step with what is selected. getCartList fetches the cart
 * and builds a CartAdapter over the returned CartEntity list, and mAdapter.mDatas then serves as
 * the shared data for every other method. The handler passed to the adapter receives messages
 * whose what is one of the Msg_ constants, with arg1 a shop index and arg2 an item index. Each
 * message changes that data in place, then calls notifyDataSetChanged and computeTotal. Deletion
 * and checkout each post to the server and act on the reply.
 */
package com.velrorel.wsh.mall.activity.cart;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.MainActivity;
import com.velrorel.wsh.mall.activity.orders.ConfirmOrderActivity;
import com.velrorel.wsh.mall.adapter.CartAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.CartEntity;
import com.velrorel.wsh.mall.entity.CartGoodEntity;
import com.velrorel.wsh.mall.entity.CartGoodSubmitEntity;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.autolayout.OnLoginSelected;
import com.velrorel.wsh.mall.view.dialog.LoginAccountDialog;
import com.velrorel.wsh.mall.view.dialog.LoginDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each selection flag on shops and goods is an int, where 1 means selected and 0 means not
 * selected.
 */
public class Cart1Fragment extends Fragment implements View.OnClickListener {

    private View layout;
    private ListView mCartLV;
    private CartAdapter mAdapter;

    /**
     * These are the message codes that MyHandle.handleMessage switches on. arg1 indexes
     * mAdapter.mDatas and arg2 indexes that shop's goods list, except for Msg_SelectAll, where
     * arg2 is 0 to clear the shop and any other value to select it.
     */
    public static final int Msg_Jia = 0;
    public static final int Msg_Jian = 1;
    public static final int Msg_Del = 2;
    public static final int Msg_Select = 3;
    public static final int Msg_NoSelect = 4;
    public static final int Msg_SelectAll = 5;
    private ImageView mAllCheckBox;
    private TextView mPriceTV;
    /**
     * Only the header checkbox click flips this flag. computeTotal redraws the header icon but
     * never writes to this field, so the two can disagree after per-item changes.
     */
    boolean allSelected = false;
    private TextView mGojiesuanTV;
    /**
     * This is the host activity, cast in every onCreateView. It issues the requests and shows the
     * dialogs and toasts.
     */
    AutoLayoutActivity mContext;

    private LinearLayout mNoGoodLayout;
    private TextView mGoGuangguangTV;
    private RelativeLayout mBottomLayout;

    /**
     * The handler is created in a field initializer, so it binds to the Looper of the thread that
     * constructs the fragment.
     */
    MyHandle mHandler = new MyHandle(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = (AutoLayoutActivity) getActivity();
        // The inflated view is cached and reused when the view is created again. onDestroyView
        // detaches it from its old parent so it can be returned here without already having a
        // parent.
        if (layout != null) {
            return layout;
        } else {
            layout = inflater.inflate(R.layout.fragment_cart1, container, false);
            initViews();
            return layout;
        }
    }

    private void initViews() {
        mCartLV = (ListView) layout.findViewById(R.id.mCartLV);
        mAllCheckBox = (ImageView) layout.findViewById(R.id.mAllCheckBox);
        mAllCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The flag is flipped first so that selectAll and the icon both use the new state.
                allSelected = !allSelected;
                selectAll(allSelected);
                if (allSelected) {
                    mAllCheckBox.setImageResource(R.drawable.w_icon_cart_selected);
                } else {
                    mAllCheckBox.setImageResource(R.drawable.w_icon_cart_unselected);
                }
            }
        });
        mPriceTV = (TextView) layout.findViewById(R.id.mPriceTV);
        mGojiesuanTV = (TextView) layout.findViewById(R.id.mGojiesuanTV);
        mGojiesuanTV.setOnClickListener(this);
        mBottomLayout = (RelativeLayout) layout.findViewById(R.id.mBottomLayout);
        // The bottom bar stays hidden until a load returns at least one shop.
        mBottomLayout.setVisibility(View.GONE);

        mNoGoodLayout = (LinearLayout) layout.findViewById(R.id.mNoGoodLayout);
        mGoGuangguangTV = (TextView) layout.findViewById(R.id.mGoGuangguangTV);
        mGoGuangguangTV.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.fragmentTag = 2;
        // If the user is not logged in, the empty state and a login prompt are shown and nothing
        // is loaded. The cart is fetched later only through the onLogined callbacks in do_login.
        if (!Utils.hasLogin()) {
            mNoGoodLayout.setVisibility(View.VISIBLE);
            mCartLV.setVisibility(View.GONE);
            mContext.showDialog(2, "未登录，请先登录.", "立即登录", "暂不登录", new AutoLayoutActivity.DialogCallback() {

                @Override
                public void sure() {
                    do_login();
                }

                @Override
                public void cancle() {
                }
            });
            return;
        }
        getCartList();
    }

    /**
     * Login has two steps. Both the quick dialog and the account dialog it can open reload the
     * cart on success. The account dialog's own onGoAccountLogin does nothing.
     */
    protected void do_login() {
        new LoginDialog(mContext, new OnLoginSelected() {

            @Override
            public void onLogined() {
                getCartList();
            }

            @Override
            public void onGoAccountLogin() {
                new LoginAccountDialog(mContext, new OnLoginSelected() {

                    @Override
                    public void onLogined() {
                        getCartList();
                    }

                    @Override
                    public void onGoAccountLogin() {
                    }
                });
            }
        });
    }

    /**
     * 获取购物车列表
     */
    private void getCartList() {
        // All three areas are hidden while the request is in flight, so only the response decides
        // which one shows.
        mCartLV.setVisibility(View.GONE);
        mNoGoodLayout.setVisibility(View.GONE);
        mBottomLayout.setVisibility(View.GONE);

        Map<String, String> map = HttpParamsMapUtils.getCartList(MyApp.userInfo.getId());
        HTTPUtils.postVolley(mContext, "https://shop.example/App/UserShopCar/", map, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                mNoGoodLayout.setVisibility(View.VISIBLE);
                mCartLV.setVisibility(View.GONE);
                if (mContext != null) {
                    mContext.showCustomToast(2, "不知怎的，网络君开小差去了~", null);
                }
            }

            @Override
            public void onResponse(String arg0) {
                // Three outcomes are possible. A valid success reply with shops shows the list and
                // the bottom bar. A success reply with an empty list, or an error code, shows the
                // empty layout. An invalid body or a network error shows the empty layout plus a
                // toast.
                if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(arg0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                        Map<String, ?> map = JsonParser.getCartList(arg0);
                        List<CartEntity> mList = (List<CartEntity>) map.get(JsonParser.JSON_DATA);
                        // With an empty list the bottom bar stays hidden, because it was hidden at
                        // the start of this method.
                        if (mList.size() > 0) {

                            // A fresh adapter is built on every load and given the handler.
                            // computeTotal then sets the price and the header icon from the
                            // selection flags the server returned.
                            mAdapter = new CartAdapter(mContext, mList, mHandler);
                            mCartLV.setAdapter(mAdapter);
                            computeTotal();

                            mCartLV.setVisibility(View.VISIBLE);
                            mBottomLayout.setVisibility(View.VISIBLE);
                            mNoGoodLayout.setVisibility(View.GONE);
                        } else {
                            mNoGoodLayout.setVisibility(View.VISIBLE);
                            mCartLV.setVisibility(View.GONE);
                        }
                    } else {
                        if (mContext != null) {
                            mContext.showCustomToast(2, jsonObj.optString(JsonParser.JSON_MSG), null);
                        }
                        mNoGoodLayout.setVisibility(View.VISIBLE);
                        mCartLV.setVisibility(View.GONE);
                    }
                } else {
                    mNoGoodLayout.setVisibility(View.VISIBLE);
                    mCartLV.setVisibility(View.GONE);
                    if (mContext != null) {
                        mContext.showCustomToast(2, "不知怎的，网络君开小差去了~", null);
                    }
                }
            }
        });
    }

    /**
     * 全选或全部不选
     * 
     * @param isAllCheck
     */
    protected void selectAll(boolean isAllCheck) {
        // mAdapter must already exist, and it is assigned only in getCartList's success branch.
        // Every shop and every good is set to 1 or 0, and then the total is recomputed.
        ArrayList<CartEntity> mList = (ArrayList<CartEntity>) mAdapter.mDatas;
        for (int i = 0; i < mList.size(); i++) {
            CartEntity mCart = mList.get(i);
            mCart.setShopselected(isAllCheck ? 1 : 0);
            for (int j = 0; j < mCart.getmGoodList().size(); j++) {
                CartGoodEntity info = (CartGoodEntity) mCart.getmGoodList().get(j);
                info.setGoodsselected(isAllCheck ? 1 : 0);
            }
        }
        mAdapter.notifyDataSetChanged();
        computeTotal();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached layout is removed from its container here so the next onCreateView can hand
        // it to a new container.
        ViewGroup parent = (ViewGroup) layout.getParent();
        parent.removeView(layout);
    }

    /**
     * 计算选择的商品
     */
    private void computeTotal() {
        if (mAdapter != null) {
            double total = 0.0;
            for (int i = 0; i < mAdapter.mDatas.size(); i++) {
                for (int j = 0; j < mAdapter.mDatas.get(i).getmGoodList().size(); j++) {
                    CartGoodEntity info = (CartGoodEntity) mAdapter.mDatas.get(i).getmGoodList().get(j);
                    if (info.getGoodsselected() == 1) {
                        total += info.getPrice() * info.getNum();
                    }
                }
            }
            mPriceTV.setText("￥" + Utils.getMoney(total));

            // The header icon shows selected unless some shop has shopselected equal to 0, so any
            // nonzero value counts as selected. With no shops the loop never runs and the icon
            // shows selected.
            boolean isAllSelect = true;
            for (int i = 0; i < mAdapter.mDatas.size(); i++) {
                CartEntity info = mAdapter.mDatas.get(i);
                if (info.getShopselected() == 0) {
                    isAllSelect = false;
                }
            }
            if (isAllSelect) {
                mAllCheckBox.setImageResource(R.drawable.w_icon_cart_selected);
            } else {
                mAllCheckBox.setImageResource(R.drawable.w_icon_cart_unselected);
            }

            // The empty state is reached after the last shop has been deleted.
            if (mAdapter.mDatas.size() == 0) {
                mCartLV.setVisibility(View.GONE);
                mNoGoodLayout.setVisibility(View.VISIBLE);
                mBottomLayout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.mGoGuangguangTV:
            // This switches the main tab host to its first tab.
            MainActivity.mTabHost.setCurrentTab(0);
            break;

        case R.id.mGojiesuanTV:
            do_submit();
            break;
        }
    }

    /**
     * 删除购物车
     * 
     * @param position
     *            父类item
     * @param ziPosition
     *            子元素item
     */
    protected void do_deleteCart(final int position, final int ziPosition) {

        // The request carries the cartid of the item at that shop and item index, read before the
        // server replies.
        Map<String, String> map = HttpParamsMapUtils.delCart(MyApp.userInfo.getId(),
                ((CartGoodEntity) mAdapter.mDatas.get(position).getmGoodList().get(ziPosition)).getCartid() + "");
        HTTPUtils.postVolley(mContext, "https://shop.example/App/UserShopCar/", map, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                if (mContext != null) {
                    mContext.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }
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
                        // The item is removed locally only after the server reports success. A
                        // shop left with no goods is removed too, which shifts the indexes of
                        // later shops.
                        mAdapter.mDatas.get(position).getmGoodList().remove(ziPosition);
                        if (mAdapter.mDatas.get(position).getmGoodList().size() == 0) {
                            mAdapter.mDatas.remove(position);
                        }
                        mContext.showCustomToast(1, "删除成功", null);
                        mAdapter.notifyDataSetChanged();
                        computeTotal();
                    } else {
                        if (mContext != null) {
                            mContext.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                        }
                    }
                } else {
                    if (mContext != null) {
                        mContext.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                    }
                }
            }
        });
    }

    /**
     * 结算提交
     */
    private void do_submit() {

        // Every selected good across all shops is collected into submit entities with cartid,
        // goodsid, num and skuid. Gson serialises the list into a JSON array for the request. If
        // nothing is selected, an empty array is still sent.
        List<CartGoodSubmitEntity> mGoodList = new ArrayList<CartGoodSubmitEntity>();
        // Nothing is sent when no cart has loaded or when every shop has been removed.
        if (mAdapter == null || mAdapter.mDatas.size() == 0) {
            return;
        }
        for (int i = 0; i < mAdapter.mDatas.size(); i++) {
            CartEntity mCartEntity = mAdapter.mDatas.get(i);
            for (int j = 0; j < mCartEntity.getmGoodList().size(); j++) {
                CartGoodEntity mGoodEntity = (CartGoodEntity) mCartEntity.getmGoodList().get(j);
                if (mGoodEntity.getGoodsselected() == 1) {
                    CartGoodSubmitEntity item = new CartGoodSubmitEntity();
                    item.setCartid(mGoodEntity.getCartid());
                    item.setGoodsid(Integer.valueOf(mGoodEntity.getGoodsid()));
                    item.setNum(mGoodEntity.getNum());
                    item.setSkuid(mGoodEntity.getSkuid());
                    mGoodList.add(item);
                }
            }
        }
        String cartarr = new Gson().toJson(mGoodList);
        Map<String, String> map = HttpParamsMapUtils.submitCart(MyApp.userInfo.getId(), cartarr);
        HTTPUtils.postVolley(mContext, "https://shop.example/App/UserShopCar/", map, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                if (mContext != null) {
                    mContext.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }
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
                        // On success the order confirmation screen is opened with no extras
                        // attached.
                        Intent IT = new Intent(mContext, ConfirmOrderActivity.class);
                        startActivity(IT);
                    } else {
                        if (mContext != null) {
                            mContext.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                        }
                    }
                } else {
                    if (mContext != null) {
                        mContext.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                    }
                }
            }
        });
    }

    /**
     * The handler holds the fragment through a WeakReference, so queued messages do not keep the
     * fragment reachable.
     */
    static class MyHandle extends Handler {
        WeakReference<Cart1Fragment> mActivity;

        public MyHandle(Cart1Fragment activity) {
            mActivity = new WeakReference<Cart1Fragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final Cart1Fragment activity = mActivity.get();
            switch (msg.what) {

            case Msg_Jia:// +
                // This adds one to the item's num. Only local data changes here, and the new count
                // reaches the server only as num in a later do_submit.
                CartEntity cartInfoJia = activity.mAdapter.mDatas.get(msg.arg1);
                int numJia = ((CartGoodEntity) cartInfoJia.getmGoodList().get(msg.arg2)).getNum();
                ((CartGoodEntity) cartInfoJia.getmGoodList().get(msg.arg2)).setNum(++numJia);
                activity.mAdapter.notifyDataSetChanged();
                activity.computeTotal();
                break;
            case Msg_Jian:// —
                // This works the same as Msg_Jia but subtracts one from num.
                CartEntity cartInfoJian = activity.mAdapter.mDatas.get(msg.arg1);
                int numJian = ((CartGoodEntity) cartInfoJian.getmGoodList().get(msg.arg2)).getNum();
                ((CartGoodEntity) cartInfoJian.getmGoodList().get(msg.arg2)).setNum(--numJian);
                activity.mAdapter.notifyDataSetChanged();
                activity.computeTotal();
                break;

            case Msg_Del:// 删除
                // The indexes are copied into finals for the dialog callback. The delete request
                // is sent only if the user confirms.
                final int position = msg.arg1;
                final int ziPosition = msg.arg2;
                activity.mContext.showDialog(2, "确认删除该商品吗？", "确定", "取消", new AutoLayoutActivity.DialogCallback() {

                    @Override
                    public void sure() {
                        activity.do_deleteCart(position, ziPosition);
                    }

                    @Override
                    public void cancle() {
                    }
                });

                break;

            case Msg_Select:// 统计选中的商品
                // The item is marked selected. The shop flag is set to 1 only once every good in
                // that shop is 1, and it is never cleared here. For example, selecting the second
                // of two goods when the first is already selected sets shopselected to 1.
                CartEntity cartInfoSelect = activity.mAdapter.mDatas.get(msg.arg1);
                CartGoodEntity goodsInfo = (CartGoodEntity) cartInfoSelect.getmGoodList().get(msg.arg2);
                goodsInfo.setGoodsselected(1);
                boolean allSelct = true;
                for (int i = 0; i < cartInfoSelect.getmGoodList().size(); i++) {
                    if (((CartGoodEntity) cartInfoSelect.getmGoodList().get(i)).getGoodsselected() != 1) {
                        allSelct = false;
                    }
                }
                if (allSelct) {
                    cartInfoSelect.setShopselected(1);
                }
                activity.mAdapter.notifyDataSetChanged();
                activity.computeTotal();
                break;

            case Msg_NoSelect:// 去掉选择的商品
                // Unselecting any single good always clears its shop's flag. As a result,
                // computeTotal turns the header icon off.
                CartEntity cartInfoNoSelect = activity.mAdapter.mDatas.get(msg.arg1);
                CartGoodEntity noGoodsInfo = (CartGoodEntity) cartInfoNoSelect.getmGoodList().get(msg.arg2);
                cartInfoNoSelect.setShopselected(0);
                noGoodsInfo.setGoodsselected(0);
                activity.mAdapter.notifyDataSetChanged();
                activity.computeTotal();
                break;

            case Msg_SelectAll:// 店铺全选
                // The shop flag is set from arg2, with 0 clearing it and anything else selecting
                // it, and the shop's value is then copied to every good in it. For example, arg2 =
                // 1 on a shop with three goods sets all three to 1.
                CartEntity cartInfo = activity.mAdapter.mDatas.get(msg.arg1);
                cartInfo.setShopselected(msg.arg2 == 0 ? 0 : 1);
                for (int i = 0; i < cartInfo.getmGoodList().size(); i++) {
                    CartGoodEntity info = (CartGoodEntity) cartInfo.getmGoodList().get(i);
                    info.setGoodsselected(cartInfo.getShopselected());
                }
                activity.mAdapter.notifyDataSetChanged();
                activity.computeTotal();
                break;
            }
        }
    }

}

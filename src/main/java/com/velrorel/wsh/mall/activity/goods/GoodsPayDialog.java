/*
 * Bottom sheet where a shopper picks product specs and then adds to cart, buys now or confirms.
 * Construction inflates and shows the dialog at once, then getGoodsSpec posts the goods id and, on
 * success, preselects the first item of every spec group, resolves the matching sku with
 * getSkucode and hands both lists to a Purchase1Adapter whose callbacks refresh price, stock and
 * image. The static skuid and num are the state shared with other classes. Each button checks
 * selections, skuid and num before reporting a result code through OnSureListener and dismissing.
 */
package com.velrorel.wsh.mall.activity.goods;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.adapter.Purchase1Adapter;
import com.velrorel.wsh.mall.bean.GoodsShaixuanInfo;
import com.velrorel.wsh.mall.bean.GoodsShaixuanItemInfo;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsPayDialog implements OnClickListener {
    /**
     * Static, so the selected sku id is shared by every instance and other classes; getGoodsSpec
     * clears it and getSkucode fills it from the matching sku row.
     */
    public static String skuid = "";
    /**
     * Static quantity read by all three purchase buttons, each of which refuses to continue while
     * it is 0.
     */
    public static int num = 0;
    private Context context;
    private String tag;
    private OnSureListener listener;
    private Display display;
    private View view;
    private Dialog dialog;
    private RelativeLayout colse;
    private List<Map<String, Object>> list;
    private ListView listView;
    private LinearLayout layout1;
    private LinearLayout layout2;
    private LinearLayout layout3;
    private Button button;
    private Button addCart, goumai;
    private ImageView mImgLogo;
    private TextView mTvPrice, mTvNumber;
    private TextView textDong;
    /**
     * Spec groups from the server, each with its items and the selected item id (checkid);
     * replaced wholesale when the spec response arrives.
     */
    private ArrayList<GoodsShaixuanInfo> guiGelist = new ArrayList<GoodsShaixuanInfo>();
    /**
     * Sku rows as string maps; getSkucode reads the keys skucode, id, price and kucun from each
     * row.
     */
    private List<Map<String, String>> skuList = new ArrayList<Map<String, String>>();
    private String goodsid = "";
    private String logo = "";
    private String price = "";
    private String kucun = "";
    Purchase1Adapter purchaseAdapter;
    AutoLayoutActivity autoactivity;

    /**
     * The display is fetched before builder because builder sizes the view to the screen width;
     * builder also shows the dialog and starts the spec request, so callers never call show
     * themselves.
     */
    public GoodsPayDialog(AutoLayoutActivity context, String tag, String goodsid, String logo, String price, String kucun, OnSureListener listener) {
        this.context = context;
        this.autoactivity = context;
        this.tag = tag;
        this.goodsid = goodsid;
        this.logo = logo;
        this.price = price;
        this.kucun = kucun;
        this.listener = listener;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        builder();
    }

    /**
     * Builds a code from every group's checkid joined by ':' and looks it up in the sku rows; for
     * checkids 12 and 34 the code becomes "12:34:" and then "12:34", which must equal a row's
     * trimmed skucode.
     */
    private void getSkucode(ArrayList<GoodsShaixuanInfo> guiGelist, List<Map<String, String>> skulist) {
        StringBuffer s = new StringBuffer("");
        int i = 0;
        for (i = 0; i < guiGelist.size(); i++) {
            s.append(guiGelist.get(i).getCheckid() + ":");
        }
        String skucode = s.toString();

        // Drops the trailing ':'; with no groups the code stays empty and matches only a row whose
        // skucode trims to "".
        if (skucode.length() > 0) {
            skucode = skucode.substring(0, skucode.length() - 1);
        }
        for (i = 0; i < skulist.size(); i++) {
            // trim is called on each value, so every row visited needs non-null skucode, id, price
            // and kucun entries.
            String oskucode = skulist.get(i).get("skucode").trim();
            if (skucode.equals(oskucode)) {
                String id = skulist.get(i).get("id").trim();
                skuid = id;
                String oprice = skulist.get(i).get("price").trim();
                String okucun = skulist.get(i).get("kucun").trim();
                price = oprice;
                kucun = okucun;
                // The labels are refreshed here as well as the fields, so the shown price and
                // stock follow the resolved sku.
                mTvPrice.setText(price);
                mTvNumber.setText(kucun);
                break;
            } else {
                // Each non-matching row applies row 0's values; a later match overwrites them and
                // breaks, so with no match the dialog ends on row 0. With an empty skulist the
                // loop never runs and skuid, price and stock keep their old values.
                String id = skulist.get(0).get("id").trim();
                skuid = id;
                String oprice = skulist.get(0).get("price").trim();
                String okucun = skulist.get(0).get("kucun").trim();
                price = oprice;
                kucun = okucun;
                mTvPrice.setText(price);
                mTvNumber.setText(kucun);
            }
        }
    }

    private void getGoodsSpec() {
        // Cleared first so no sku id from an earlier dialog survives; it stays empty until the
        // response resolves a sku.
        skuid = "";
        Map<String, String> goodsSpecParams = HttpParamsMapUtils.getGoodsSpec(this.goodsid);
        HTTPUtils.postVolley(context, "http://mall.example/index.php/App/ShopGoodsSpec/", goodsSpecParams, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                if (JsonParser.isValidJsonWithSimpleJudge(response)) {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    // A failure code shows the server's message and leaves the lists and the
                    // adapter untouched.
                    if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                        if (autoactivity != null) {
                            autoactivity.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                        }
                    } else {
                        Map<String, Object> goodsSpec = JsonParser.getGoodsSpec(response);
                        guiGelist = (ArrayList<GoodsShaixuanInfo>) goodsSpec.get("propertyList");
                        skuList = (List<Map<String, String>>) goodsSpec.get("skuList");
                        if (guiGelist != null && guiGelist.size() > 0) {
                            for (int i = 0; i < guiGelist.size(); i++) {
                                ArrayList<GoodsShaixuanItemInfo> mGoodsIteminfo = guiGelist.get(i).getItems();
                                if (mGoodsIteminfo != null) {
                                    if (mGoodsIteminfo.size() > 0) {
                                        // Preselecting the first item of each group gives every
                                        // group a checkid, so getSkucode can build a complete code
                                        // right away.
                                        mGoodsIteminfo.get(0).setCheck(true);
                                        guiGelist.get(i).setCheckid(mGoodsIteminfo.get(0).getId());
                                    }
                                }
                                // Only the first group's first item image replaces the logo passed
                                // to the constructor.
                                if (i == 0 && mGoodsIteminfo != null && mGoodsIteminfo.size() > 0) {
                                    GlideUtil.loadImage(context, mGoodsIteminfo.get(0).getImgurl(), mImgLogo);
                                }
                            }

                            //设置规格
                            getSkucode(guiGelist, skuList);
                            // The adapter receives the same list objects plus the current stock;
                            // its callbacks update the labels and image when the shopper changes a
                            // selection.
                            purchaseAdapter = new Purchase1Adapter(context, guiGelist, skuList, kucun, new Purchase1Adapter.OnGoodsSpecChangeListener() {
                                @Override
                                public void onChangePrice(String price, String kucun) {
                                    mTvPrice.setText(price);
                                    mTvNumber.setText(kucun);
                                }

                                @Override
                                public void onChangeLogo(String logo) {
                                    GlideUtil.loadImage(context, logo, mImgLogo);
                                }
                            });
                            listView.setAdapter(purchaseAdapter);
                            // Cleared before refilling so a repeated response does not duplicate
                            // the labels; each group adds one TextView with its name and trailing
                            // spaces.
                            layout3.removeAllViews();
                            for (int j = 0; j < guiGelist.size(); j++) {
                                textDong = (TextView) view.findViewById(R.id.purchase_tag);
                                textDong = new TextView(context);
                                textDong.setText(guiGelist.get(j).getName() + "   ");
                                layout3.addView(textDong);
                            }
                        } else {
                            //设置规格
                            getSkucode(guiGelist, skuList);
                            // getSkucode already ran on the parsed lists, so skuid comes from the
                            // server's rows; the adapter then receives fresh empty lists and no
                            // listener.
                            guiGelist = new ArrayList<GoodsShaixuanInfo>();
                            skuList = new ArrayList<Map<String, String>>();
                            purchaseAdapter = new Purchase1Adapter(context, guiGelist, skuList, kucun, null);
                            listView.setAdapter(purchaseAdapter);
                            // Hidden because there are no group names to show.
                            layout3.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A response that fails the JSON check gets the same generic network toast as
                    // a transport error.
                    if (autoactivity != null) {
                        autoactivity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures leave skuid empty and guiGelist as built in builder.
                if (autoactivity != null) {
                    autoactivity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }
            }
        });
    }

    /**
     * UI初始化
     */
    private void builder() {
        // Inflated without a parent, then given the full display width as its minimum so the sheet
        // spans the screen.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_purchase, null);
        view.setMinimumWidth(display.getWidth());
        dialog = new Dialog(context, R.style.DiquSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Together with x and y of 0, this anchors the window to the bottom-left corner.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        // Touches outside do not close it; only the close area or the tags header cancel.
        dialog.setCanceledOnTouchOutside(false);
        // 初始化全部控件
        //图片X掉
        colse = (RelativeLayout) view.findViewById(R.id.purchase_colse);
        //图片
        mImgLogo = (ImageView) view.findViewById(R.id.purchase_img);
        GlideUtil.loadImage(context, logo, mImgLogo);
        //价格
        mTvPrice = (TextView) view.findViewById(R.id.purchase_money);
        //个数
        mTvNumber = (TextView) view.findViewById(R.id.purchase_jian);
        //默认选择1
        layout1 = (LinearLayout) view.findViewById(R.id.purchase_hide1);
        //默认选择
        layout2 = (LinearLayout) view.findViewById(R.id.head_purchase_tags);
        //默认内容区域
        layout3 = (LinearLayout) view.findViewById(R.id.purchaseLayout3);
        //listVIew选择
        listView = (ListView) view.findViewById(R.id.purchse_listView);
        //确定
        button = (Button) view.findViewById(R.id.purchase_button);
        //立即购买
        goumai = (Button) view.findViewById(R.id.purchase_goumai);
        //加入购物车
        addCart = (Button) view.findViewById(R.id.purchase_add_to_cart);
        //图片关闭
        colse.setOnClickListener(this);
        //确定
        button.setOnClickListener(this);
        //立即购买
        goumai.setOnClickListener(this);
        //加入购物车
        addCart.setOnClickListener(this);
        //默认选择
        layout2.setOnClickListener(this);

        // Tags "1" and "2" show the single confirm button and hide layout1; "0" does the reverse;
        // any other tag keeps the layout's default visibility.
        if (tag.equals("1") || tag.equals("2")) {
            layout1.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
        }
        if (tag.equals("0")) {
            button.setVisibility(View.GONE);
            layout1.setVisibility(View.VISIBLE);
        }
        GlideUtil.loadImage(context, logo, mImgLogo);
        mTvPrice.setText(price);
        mTvNumber.setText(kucun);
        // Empty until the response arrives, so a button pressed before then skips the selection
        // and skuid checks and is gated only by num.
        guiGelist = new ArrayList<GoodsShaixuanInfo>();
        getGoodsSpec();

        // The dialog is shown while the spec request is still pending.
        dialog.show();
    }

    //确定监视
    public interface OnSureListener {
        /**
         * Receives "1" from add to cart, "2" from buy now, or the constructor's tag from the
         * confirm button.
         */
        public void onSure(String s);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.head_purchase_tags:
                // cancel, unlike dismiss, also fires any cancel listener on the Dialog; the
                // purchase paths use dismiss after onSure.
                dialog.cancel();
                break;
            case R.id.purchase_colse:
                dialog.cancel();
                break;
            case R.id.purchase_add_to_cart:
                // Checks run in order: every group needs a checkid, then skuid must be set, then
                // num must be non-zero; the first failure shows a toast and returns without
                // closing the dialog.
                if (guiGelist != null) {
                    if (guiGelist.size() > 0) {
                        for (int i = 0; i < guiGelist.size(); i++) {
                            String checkid = guiGelist.get(i).getCheckid();
                            if (checkid == null || checkid.equals("")) {
                                autoactivity.showCustomToast(2, "请选择" + guiGelist.get(i).getName(), null);
                                return;
                            }
                        }
                        if (skuid.equals("")) {
                            autoactivity.showCustomToast(2, "请重新选择商品", null);
                            return;
                        }
                    }
                }
                if (GoodsPayDialog.num == 0) {
                    autoactivity.showCustomToast(2, "商品数量不能为0", null);
                    return;
                }

                // The result code is sent before dismissing, so the listener runs while the dialog
                // is still showing.
                listener.onSure("1");
                dialog.dismiss();
                break;
            case R.id.purchase_goumai:
                if (guiGelist != null) {
                    if (guiGelist.size() > 0) {
                        for (int i = 0; i < guiGelist.size(); i++) {
                            String checkid = guiGelist.get(i).getCheckid();
                            if (checkid == null || checkid.equals("")) {
                                // Unlike the other two buttons, this toast shows only the group's
                                // name with no prefix.
                                autoactivity.showCustomToast(2, guiGelist.get(i).getName(), null);
                                return;
                            }
                        }
                        if (skuid.equals("")) {
                            autoactivity.showCustomToast(2, "请重新选择商品", null);
                            return;
                        }
                    }
                }
                if (GoodsPayDialog.num == 0) {
                    autoactivity.showCustomToast(2, "商品数量不能为0", null);
                    return;
                }

                listener.onSure("2");
                dialog.dismiss();
                break;
            case R.id.purchase_button:
                if (guiGelist != null) {
                    if (guiGelist.size() > 0) {
                        for (int i = 0; i < guiGelist.size(); i++) {
                            String checkid = guiGelist.get(i).getCheckid();
                            if (checkid == null || checkid.equals("")) {
                                autoactivity.showCustomToast(2, "请选择" + guiGelist.get(i).getName(), null);
                                return;
                            }
                        }
                        if (skuid.equals("")) {
                            autoactivity.showCustomToast(2, "请重新选择商品", null);
                            return;
                        }
                    }
                }
                if (GoodsPayDialog.num == 0) {
                    autoactivity.showCustomToast(2, "商品数量不能为0", null);
                    return;
                }
                // Passes the constructor's tag through, so the caller learns which mode opened the
                // sheet.
                listener.onSure(tag);
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Holds six private string fields with no accessors; nothing in this class reads or creates
     * it.
     */
    class bean {
        private String colors;
        private String size;
        private String price;
        private String number;
        private String type;
        private String imge;
    }
}

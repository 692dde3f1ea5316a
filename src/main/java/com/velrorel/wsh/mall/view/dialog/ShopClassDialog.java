/*
 * Two-level category picker: the left list shows top-level CategoryMenu entries, and the right
 * list shows the children of the chosen parent, fetched from the server. A parent whose child
 * count is null, empty or zero is reported straight to onSelected. A parent with children triggers
 * initGoodsClass, whose response fills the right list; picking a child then reports onSelectedSec.
 * Selections are written to the static ShopListActivity.selectClass1 and selectClass2, so a
 * reopened dialog re-highlights the last parent and reloads its children. classType decides which
 * request is sent.
 */
package com.velrorel.wsh.mall.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.shopping.ShopListActivity;
import com.velrorel.wsh.mall.adapter.DialogShopClass1Adapter;
import com.velrorel.wsh.mall.adapter.DialogShopClass2Adapter;
import com.velrorel.wsh.mall.bean.CategoryMenu;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopClassDialog extends Dialog implements View.OnClickListener {

    /**
     * Only "goods" and "shop" are matched in initGoodsClass; any other value sends no request, and
     * the right list stays empty.
     */
    private String classType = "";
    private Context context;
    private ListView leftList, rightList;
    private List<CategoryMenu> arrayList;
    private DialogShopClass1Adapter adapter;
    private DialogShopClass2Adapter secondaryAdapter;
    private OnClassSelectedListerner mListener;
    /**
     * Holds the last parent tapped in this dialog instance. It is committed to selectClass1 only
     * once a child is picked, so browsing a parent with children without choosing a child leaves
     * the saved parent alone.
     */
    private int selectClass1Temp = -1;
    private View view_dismss;

    private String keywords = "";
    private String isfuwu = "";

    public ShopClassDialog(Context context, int theme) {
        super(context, theme);
    }

    public ShopClassDialog(Context context, List<CategoryMenu> list, String classtype, String keywords, String isfuwu, OnClassSelectedListerner listener) {
        this(context, R.style.CategoryDialog);
        this.context = context;
        this.classType = classtype;
        this.keywords = keywords;
        this.isfuwu = isfuwu;
        arrayList = list;
        setContentView(R.layout.dialog_class_list);
        mListener = listener;
        leftList = (ListView) findViewById(R.id.list1);
        rightList = (ListView) findViewById(R.id.list2);

        view_dismss=(View) findViewById(R.id.view_dismss);
        view_dismss.setOnClickListener(this);

        // 一级分类，标记上次选中的项
        adapter = new DialogShopClass1Adapter(getContext(), arrayList);
        // selectClass1 is -1 when nothing has been chosen yet, the same value the reload check
        // below tests for.
        adapter.setSelectIndex(ShopListActivity.selectClass1);
        leftList.setAdapter(adapter);

        // 这里显示二级分类
        List<CategoryMenu> secList = new ArrayList<CategoryMenu>();
        // The right list starts empty and is filled only by a successful initGoodsClass response.
        secondaryAdapter = new DialogShopClass2Adapter(context, secList);
        rightList.setAdapter(secondaryAdapter);

        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View mView,
                                    int position, long id) {
                selectClass1Temp = position;
                // Clearing selectClass2 here stops a new parent from carrying over the previous
                // child index.
                ShopListActivity.selectClass2 = -1;
                adapter.setSelectIndex(position);
                adapter.notifyDataSetChanged();
                // sons is the child count as a string. Example: "3" loads the children, while "0",
                // "" or null report the parent itself as the selection.
                String sons = arrayList.get(position).getSonsnum();
                String pid = arrayList.get(position).getId();
                if (sons == null || sons.equals("")) {
                    ShopListActivity.selectClass1 = position;
                    mListener.onSelected(arrayList.get(position));
                } else if (Integer.valueOf(sons) > 0) {
                    initGoodsClass(pid);
                } else {
                    ShopListActivity.selectClass1 = position;
                    mListener.onSelected(arrayList.get(position));
                }
            }
        });

        rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View mView,
                                    int position, long id) {
                // The parent is committed only when one was tapped in this dialog; otherwise the
                // parent restored from selectClass1 stays.
                if (selectClass1Temp != -1) {
                    ShopListActivity.selectClass1 = selectClass1Temp;
                }
                ShopListActivity.selectClass2 = position;
                // The item is read through the parent view's adapter, so it reflects whatever list
                // setData loaded last.
                mListener.onSelectedSec((CategoryMenu) parent
                        .getItemAtPosition(position));
            }
        });

        // 请求一级分类下边的二级分类
        if (ShopListActivity.selectClass1 != -1) {
            // The saved index is applied to the new list as it stands, so it must still be in
            // range for arrayList.
            String pid = arrayList.get(ShopListActivity.selectClass1).getId();
            String sons = arrayList.get(ShopListActivity.selectClass1).getSonsnum();
            // Only a non-empty count above zero triggers the reload. This mirrors the tap
            // handling, but the listener is not called.
            if (sons != null && !sons.equals("")) {
                if (Integer.valueOf(sons) > 0) {
                    initGoodsClass(pid);
                }
            }
        }
    }

    /**
     * 回调接口
     */
    public interface OnClassSelectedListerner {
        void onSelected(CategoryMenu cm);

        void onSelectedSec(CategoryMenu cm);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_dismss:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Posts a request for the children of parent id and, on a success code, replaces the right
     * list's data. Both branches handle the response the same way: the code is compared to
     * JSON_SUCCESS, the server message is shown in a Toast otherwise, and on success the
     * "category" list is taken from the parsed map. Network errors are ignored, so the previous
     * children stay visible.
     */
    private void initGoodsClass(String id) {
        if (classType.equals("goods")) {
            Map<String, String> map = HttpParamsMapUtils.getGoodsClass(id, "1",
                    "2", "1", keywords);
            HTTPUtils.postVolley(context, "http://api.shop.example/index.php/App/Shop/", map,
                    new VolleyListener() {

                        @Override
                        public void onResponse(String response) {
                            // Responses that fail the simple JSON check are dropped with no
                            // feedback to the user.
                            if (JsonParser.isValidJsonWithSimpleJudge(response)) {
                                JSONObject jsonObj = null;
                                try {
                                    jsonObj = new JSONObject(response);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (!jsonObj.optString(JsonParser.JSON_CODE).equals(
                                        JsonParser.JSON_SUCCESS)) {
                                    Toast.makeText(context,
                                            jsonObj.optString(JsonParser.JSON_MSG),
                                            2000).show();
                                } else {
                                    Map map = (Map) JsonParser.getGoodsClass(response);
                                    List<CategoryMenu> lists = (List<CategoryMenu>) map
                                            .get("category");
                                    // The size guard keeps the previous children on screen when
                                    // the server returns none.
                                    if (lists != null && lists.size() > 0) {
                                        secondaryAdapter.setData(lists);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
        }
        if (classType.equals("shop")) {
            // Shop mode also sends isfuwu and parses through getHYClassList instead of
            // getGoodsClass.
            Map<String, String> map = HttpParamsMapUtils.getHYClassList(id, "",
                    "1", "1", keywords, isfuwu);
            HTTPUtils.postVolley(context, "http://api.shop.example/index.php/App/Shop/", map,
                    new VolleyListener() {

                        @Override
                        public void onResponse(String response) {
                            if (JsonParser.isValidJsonWithSimpleJudge(response)) {
                                JSONObject jsonObj = null;
                                try {
                                    jsonObj = new JSONObject(response);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (!jsonObj.optString(JsonParser.JSON_CODE).equals(
                                        JsonParser.JSON_SUCCESS)) {
                                    Toast.makeText(context,
                                            jsonObj.optString(JsonParser.JSON_MSG),
                                            2000).show();
                                } else {
                                    Map map = (Map) JsonParser.getHYClassList(response);
                                    List<CategoryMenu> lists = (List<CategoryMenu>) map
                                            .get("category");
                                    if (lists != null && lists.size() > 0) {
                                        secondaryAdapter.setData(lists);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
        }
    }
}

/*
 * Shows a grid of areas in a themed dialog, with a header naming the current city taken from
 * MyApp.local_city. Tapping a cell stores its index in the static ShopListActivity.selectArea and
 * passes the matching SortModel to the listener. Tapping the bottom bar asks the listener to
 * change city, and tapping view_dismss closes the dialog. The dialog does not dismiss itself after
 * a selection, so closing it is left to the listener.
 */
package com.velrorel.wsh.mall.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.shopping.ShopListActivity;
import com.velrorel.wsh.mall.adapter.DialogShopAreaAdapter;
import com.velrorel.wsh.mall.view.citysort.SortModel;

import java.util.List;

public class ShopAreaDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private List<SortModel> arrayList;
    private DialogShopAreaAdapter adapter;
    private OnAreaSelectedListerner mListener;
    private GridView mGrid_city;
    private TextView mTv_local;
    private RelativeLayout ly_bottom;
    private View view_dismss;

    public ShopAreaDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The list is kept by reference and read on every tap, so grid positions map straight onto
     * list indexes. setContentView must run before any findViewById call, or the lookups return
     * null.
     */
    public ShopAreaDialog(Context context, List<SortModel> list, OnAreaSelectedListerner listener) {
        this(context, R.style.CategoryDialog);
        this.context = context;
        arrayList = list;
        setContentView(R.layout.dialog_grid);
        mListener = listener;
        mTv_local = (TextView) findViewById(R.id.localCity);
        ly_bottom = (RelativeLayout) findViewById(R.id.ly_bottom);
        mTv_local.setText("当前城市：" + MyApp.local_city);
        ly_bottom.setOnClickListener(this);

        mGrid_city = (GridView) findViewById(R.id.grid_city);
        adapter = new DialogShopAreaAdapter(context, "shop", arrayList);
        mGrid_city.setAdapter(adapter);

        mGrid_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The index is stored before the callback, so the listener can already read the
                // chosen area from ShopListActivity while handling onSelected.
                ShopListActivity.selectArea = position;
                mListener.onSelected(arrayList.get(position));
            }
        });

        view_dismss=(View) findViewById(R.id.view_dismss);
        view_dismss.setOnClickListener(this);

    }


    /**
     * 回调接口
     */
    public interface OnAreaSelectedListerner {
        public void onSelected(Object object);

        public void onChangeCity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_dismss:
                dismiss();
            break;
            // The bottom bar does not dismiss the dialog; changing city is left entirely to the
            // listener.
            case R.id.ly_bottom:
                mListener.onChangeCity();
                break;
            default:
                break;
        }
    }
}

/*
 * Lets the user pick a city from a grid built over the given SortModel list. Picking a city stores
 * its id and name in MyApp's static fields, refreshes the current-city label and passes the name
 * to the listener, without closing the dialog. The dismiss view closes it. The bottom bar calls
 * onChangeCity and leaves the dialog open.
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
import com.velrorel.wsh.mall.adapter.DialogShopAreaAdapter;
import com.velrorel.wsh.mall.view.citysort.SortModel;

import java.util.List;

public class GoodsListCityDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView mTv_local, mTv_change;
    private View view_dismss;
    private GridView mGrid_city;
    private DialogShopAreaAdapter adapter;
    private OnAreaSelectedListerner mListener;
    private List<SortModel> arrayList;
    private RelativeLayout ly_bottom;

    public GoodsListCityDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The list is kept by reference and shared with the adapter, so the clicked position indexes
     * the same element the grid shows. The listener must be non-null.
     */
    public GoodsListCityDialog(Context context, List<SortModel> list, OnAreaSelectedListerner onAreaSelectedListerner) {
        this(context, R.style.CategoryDialog);
        this.context = context;
        this.arrayList = list;
        setContentView(R.layout.dialog_grid);
        mListener = onAreaSelectedListerner;
        ly_bottom = (RelativeLayout) findViewById(R.id.ly_bottom);
        ly_bottom.setOnClickListener(this);
        mTv_local = (TextView) findViewById(R.id.localCity);
        mTv_change = (TextView) findViewById(R.id.tv_change);
        view_dismss = findViewById(R.id.view_dismss);
        view_dismss.setOnClickListener(this);
        // The label starts from whatever city MyApp already holds.
        mTv_local.setText("当前城市：" + MyApp.local_city);
        mGrid_city = (GridView) findViewById(R.id.grid_city);
        adapter = new DialogShopAreaAdapter(context, "goods", arrayList);
        mGrid_city.setAdapter(adapter);
        mGrid_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // MyApp is updated before the label and the callback, so the listener already sees
                // the new city id and name in the static fields.
                MyApp.local_cityId = arrayList.get(position).getId();
                MyApp.local_city = arrayList.get(position).getName();
                mTv_local.setText("当前城市：" + MyApp.local_city);
                mListener.onSelected(arrayList.get(position).getName());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_dismss:
                dismiss();
                break;
            case R.id.ly_bottom:
                mListener.onChangeCity();
                break;
        }
    }

    public interface OnAreaSelectedListerner {
        /**
         * Receives the city name string as an Object, not the SortModel.
         */
        public void onSelected(Object area);

        public void onChangeCity();
    }
}

/*
 * Shows a single list of filter labels in a themed dialog. Tapping a row stores its index in the
 * static ShopListActivity.selectFilter and hands that index to the listener; tapping view_dismss
 * closes the dialog. The dialog stays open after a selection, so dismissal is left to the
 * listener.
 */
package com.velrorel.wsh.mall.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.shopping.ShopListActivity;
import com.velrorel.wsh.mall.adapter.DialogShopFilterAdapter;

import java.util.List;

public class ShopFilterDialog extends Dialog implements View.OnClickListener {
    private List<String> arrayList;
    private DialogShopFilterAdapter adapter;
    private OnFilterSelectedListerner mListener;
    private ListView leftList;
    private View view_dismss;

    public ShopFilterDialog(Context context, int theme) {
        super(context, theme);
    }

    public ShopFilterDialog(Context context, List<String> list, OnFilterSelectedListerner listener) {
        this(context, R.style.CategoryDialog);
        arrayList = list;
        setContentView(R.layout.dialog_list);
        mListener = listener;
        leftList = (ListView) findViewById(R.id.list1);

        view_dismss = (View) findViewById(R.id.view_dismss);
        view_dismss.setOnClickListener(this);

        adapter = new DialogShopFilterAdapter(getContext(), arrayList);
        leftList.setAdapter(adapter);

        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The index is stored before the callback, so the listener already sees the new
                // filter index saved.
                ShopListActivity.selectFilter = position;
                mListener.onSelected(position);
            }
        });
    }


    public interface OnFilterSelectedListerner {

        /**
         * Receives the row position boxed as an Integer, not the label string.
         */
        public void onSelected(Object obj);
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
}

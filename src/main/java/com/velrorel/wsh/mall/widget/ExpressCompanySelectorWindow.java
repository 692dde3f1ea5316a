/*
 * A popup window that lists the express companies supplied by the caller. Tapping a row records
 * its position, closes the popup and calls onSelect. The caller then reads the chosen entry
 * through getCurIndex. All setup happens in the constructor, and the three init overrides are left
 * empty.
 */
package com.velrorel.wsh.mall.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.adapter.ExpressCompanyAdapter;
import com.velrorel.wsh.mall.entity.ExpressCompanyEntity;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.List;

/**
 * 快递公司选择弹窗
 */
public class ExpressCompanySelectorWindow extends BasePopupWindow {

    public interface OnSelectExpListener {
        void onSelect();
    }

    Context mContext;
    ListView mListView;

    List<ExpressCompanyEntity> mList;

    ExpressCompanyAdapter mAdapter;

    private int curIndex = 0;
    private OnSelectExpListener mListener;

    public void setListerner(OnSelectExpListener listener) {
        this.mListener = listener;
    }

    /**
     * Returns the selected entity, not an index. Before any tap it returns the first entry. An
     * empty list makes mList.get(0) throw IndexOutOfBoundsException.
     */
    public ExpressCompanyEntity getCurIndex() {
        return mList.get(curIndex);
    }

    public ExpressCompanySelectorWindow(AutoLayoutActivity context, List<ExpressCompanyEntity> list) {
        // The popup sizes itself to the inflated list content in both directions.
        super(LayoutInflater.from(context).inflate(R.layout.popup_window_select_express_company, null),
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        mContext = context;
        mList = list;

        mListView = (ListView) findViewById(R.id.mListView);
        mAdapter = new ExpressCompanyAdapter(context, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // The index is stored before onSelect, so getCurIndex inside the callback already
                // returns the tapped entry. mListener is called without a null check, so
                // setListerner must be called before the user can tap.
                curIndex = position;
                dismiss();
                mListener.onSelect();
            }
        });
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initEvents() {

    }

    @Override
    public void init() {

    }
}

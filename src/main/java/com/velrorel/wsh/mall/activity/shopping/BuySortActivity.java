/*
 * Dialog fragment that shows a grid of fixed category entries and a confirm button that notifies a
 * listener. onCreateView inflates the layout, makes the dialog window transparent and title-less,
 * and fills the grid with getData's list through BuySortAdapter. The confirm button calls onSure
 * on the listener passed to setMoreListener, so that method has to be called before the button is
 * clicked.
 */
package com.velrorel.wsh.mall.activity.shopping;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.adapter.BuySortAdapter;
import com.velrorel.wsh.mall.bean.BuySortInfo;

import java.util.ArrayList;
import java.util.List;

public class BuySortActivity extends  DialogFragment implements View.OnClickListener {
    private Button button;//确定
    private GridView gridView;
    /**
     * Holds the items given to the adapter; it is refilled from getData each time the view is
     * created.
     */
    List<BuySortInfo> list;
    private OnAccountSureListener listener;
    private BuySortAdapter buySortAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.activity_buy_sort,null);
        // requestFeature has to run before the window's content is set, which is why it is called
        // here in onCreateView.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        gridView=(GridView)view.findViewById(R.id.buy_sort_listView);
        list=getData();
        buySortAdapter=new BuySortAdapter(getActivity(),list);
        gridView.setAdapter(buySortAdapter);
        button=(Button)view.findViewById(R.id.buy_sort_xia);
        button.setOnClickListener(this);
        return view;
    }
    @Override
    public void onClick(View arg0) {
        // Only the confirm button is handled; any other id is ignored.
        switch (arg0.getId()) {
            case R.id.buy_sort_xia:
                listener.onSure();
                break;
            default:
                break;
        }
    }
    public interface OnAccountSureListener{
        void onSure();
        void onCancle();
    }
    /**
     * Builds nine entries, each with id "1" and a false third argument; some names appear more
     * than once.
     */
    private List<BuySortInfo> getData(){
        List<BuySortInfo> buySortInfos=new ArrayList<>();
        buySortInfos.add(new BuySortInfo("1","家用电器",false));
        buySortInfos.add(new BuySortInfo("1","手机数码",false));
        buySortInfos.add(new BuySortInfo("1","电脑办公",false));
        buySortInfos.add(new BuySortInfo("1","家具家居",false));
        buySortInfos.add(new BuySortInfo("1","国际品牌",false));
        buySortInfos.add(new BuySortInfo("1","珠宝首饰",false));
        buySortInfos.add(new BuySortInfo("1","家用电器",false));
        buySortInfos.add(new BuySortInfo("1","家用电器",false));
        buySortInfos.add(new BuySortInfo("1","家用电器",false));
        return buySortInfos;
    }
    /**
     * Stores the callback that onClick uses; a later call replaces the earlier one.
     */
    public void setMoreListener(OnAccountSureListener listener){
        this.listener=listener;
    }
}

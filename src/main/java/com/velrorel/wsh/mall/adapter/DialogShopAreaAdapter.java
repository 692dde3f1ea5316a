/*
 * Builds grid cells for an area-picking dialog, one per SortModel, each showing the model's name.
 * The type string given to the constructor picks how a cell is highlighted. With "goods", the
 * highlighted cell is the one whose id equals MyApp.local_cityId. With "shop", it is the one whose
 * position equals ShopListActivity.selectArea. setData swaps in a new list and asks the grid to
 * redraw.
 */
package com.velrorel.wsh.mall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.shopping.ShopListActivity;
import com.velrorel.wsh.mall.view.citysort.SortModel;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class DialogShopAreaAdapter extends BaseAdapter {

    /**
     * Backing list read by getCount and getView; it must not be null, since its size is read
     * directly.
     */
    private List<SortModel> lists;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts at -1 and changes only through setSelectIndex.
     */
    private int selectIndex = -1;
    /**
     * Chooses the highlight rule in getView. Any value other than "goods" or "shop" leaves the
     * layout's own colors in place. It must be non-null, because equals is called on it.
     */
    private String type = "";

    public DialogShopAreaAdapter(Context context, String type, List<SortModel> lists) {
        this.inflater = LayoutInflater.from(context);
        this.lists = lists;
        this.context = context;
        this.type = type;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as an Integer, not the SortModel at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports the same id, 0.
        return 0;
    }

    public void setData(List<SortModel> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Inflates only when the grid offers no recycled view, and keeps the looked-up TextView in
        // the view's tag for later reuse.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_dialog_shop_area_grid, null);
            holder.city = (TextView) convertView.findViewById(R.id.city);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        String area = lists.get(position).getName();
        String areaid = lists.get(position).getId();
        holder.city.setText(area);
        // Each branch sets both the text and background colors, so a recycled cell never keeps a
        // previous cell's highlight. When local_cityId is null, no colors are set at all.
        if (type.equals("goods")&&MyApp.local_cityId!=null) {
            // The row id must be non-null, because equals is called on it.
            if (areaid.equals(MyApp.local_cityId)) {
                holder.city.setTextColor(context.getResources().getColor(R.color.white));
                holder.city.setBackgroundColor(context.getResources().getColor(R.color.bkys));
            } else {
                holder.city.setTextColor(context.getResources().getColor(R.color.txt_black_center));
                holder.city.setBackgroundColor(context.getResources().getColor(R.color.bg_gray));
            }
        }
        // Compares positions, not ids; for example, selectArea 2 highlights the third cell and
        // resets all others.
        if (type.equals("shop")) {
            if (ShopListActivity.selectArea==position) {
                holder.city.setTextColor(context.getResources().getColor(R.color.white));
                holder.city.setBackgroundColor(context.getResources().getColor(R.color.bkys));
            } else {
                holder.city.setTextColor(context.getResources().getColor(R.color.txt_black_center));
                holder.city.setBackgroundColor(context.getResources().getColor(R.color.bg_gray));
            }
        }
        return convertView;
    }

    public class Holder {
        public TextView city;
    }
}

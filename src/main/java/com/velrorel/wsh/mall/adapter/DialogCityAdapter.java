/*
 * Shows city names in a grid for a city-picker dialog. The city whose id equals MyApp.local_cityId
 * gets white text on a bkys background, and the rest get txt_black_center text on bg_gray. setData
 * swaps in a new list and redraws. The highlight follows the shared MyApp value, so a change to
 * that value only shows after notifyDataSetChanged.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.view.citysort.SortModel;

import java.util.List;

/**
 * 城市选择弹窗中的热门城市
 */
public class DialogCityAdapter extends BaseAdapter {

    private List<SortModel> lists;
    private LayoutInflater inflater;
    private Context context;

    public DialogCityAdapter(Context context, List<SortModel> lists) {
        this.inflater = LayoutInflater.from(context);
        this.lists = lists;
        this.context = context;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the list reference and refreshes the grid. The new list must not be null, since
     * getCount reads its size.
     */
    public void setData(List<SortModel> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_dialog_city_grid, null);
            holder.city = (TextView) convertView.findViewById(R.id.city);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        SortModel model = lists.get(position);
        // The null check guards the equals call below, and a null model id simply fails to match.
        // Each branch sets both text and background color, because a recycled cell keeps whatever
        // the last city left on it.
        holder.city.setText(model.getName());
        // 当前选择的城市
        if (MyApp.local_cityId != null && MyApp.local_cityId.equals(model.getId())) {
            holder.city.setTextColor(context.getResources().getColor(R.color.white));
            holder.city.setBackgroundColor(context.getResources().getColor(R.color.bkys));
        } else {
            holder.city.setTextColor(context.getResources().getColor(R.color.txt_black_center));
            holder.city.setBackgroundColor(context.getResources().getColor(R.color.bg_gray));
        }
        return convertView;
    }

    public class Holder {
        public TextView city;
    }
}

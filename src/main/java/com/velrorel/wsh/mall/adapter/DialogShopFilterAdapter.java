/*
 * Lists the shop list's filter options as plain strings. The option whose position equals the
 * static ShopListActivity.selectFilter is colored bkys and the others txt_black_center. Because
 * the selection lives in that shared static, code that changes it must refresh this adapter before
 * the colors update.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.shopping.ShopListActivity;

import java.util.List;

/**
 * 商家列表的筛选弹窗
 */
public class DialogShopFilterAdapter extends BaseAdapter {

    private List<String> lists;
    private LayoutInflater inflater;
    private Context context;

    public DialogShopFilterAdapter(Context context, List<String> lists) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_dialog_shop_filter_list, null);
            holder.textView = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // 上次选中的筛选项
        if (ShopListActivity.selectFilter == position) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.bkys));
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.txt_black_center));
        }
        // One of the two color branches runs on every bind, so a recycled row never keeps an old
        // highlight. With selectFilter at 1, only the second option is colored bkys.
        holder.textView.setText(lists.get(position));
        return convertView;
    }

    public class Holder {
        public TextView textView;
    }
}

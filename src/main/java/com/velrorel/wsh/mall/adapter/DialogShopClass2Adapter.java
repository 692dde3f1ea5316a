/*
 * Lists second-level categories for a category dialog. The row whose position equals the static
 * ShopListActivity.selectClass2 is colored bkys and the rest txt_black_center. The match is by
 * position, not by category, so it only marks the intended row while the list keeps the order it
 * had when the value was stored. setData swaps the list and redraws.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.shopping.ShopListActivity;
import com.velrorel.wsh.mall.bean.CategoryMenu;

import java.util.List;

/**
 * 分类弹窗右侧的二级分类
 */
public class DialogShopClass2Adapter extends BaseAdapter {

    private List<CategoryMenu> lists;
    private LayoutInflater inflater;
    private Context context;

    public DialogShopClass2Adapter(Context context, List<CategoryMenu> lists) {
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
     * The new list must not be null, since getCount reads its size. selectClass2 is not reset
     * here, so a stored position carries over to the new list.
     */
    public void setData(List<CategoryMenu> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_dialog_shop_class2_list, null);
            holder.textView = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // 上次选中的二级分类
        if (ShopListActivity.selectClass2 == position) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.bkys));
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.txt_black_center));
        }
        // The background is set to white on every bind, whether the row is new or recycled.
        convertView.setBackgroundColor(Color.parseColor("#ffffff"));

        final CategoryMenu info = lists.get(position);
        holder.textView.setText(info.getCategory());
        return convertView;
    }

    public class Holder {
        public TextView textView;
    }
}

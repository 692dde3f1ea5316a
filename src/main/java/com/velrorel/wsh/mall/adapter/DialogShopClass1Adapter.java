/*
 * Feeds a category list in a dialog, one row per CategoryMenu, showing its name and an optional
 * count badge. The row at selectIndex gets a page background and accent text, and all other rows
 * are reset to white with dark text. setData replaces the list and redraws, and callers change the
 * highlighted row through setSelectIndex.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.bean.CategoryMenu;

import java.util.List;

public class DialogShopClass1Adapter extends BaseAdapter {

    private List<CategoryMenu> lists;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Index of the highlighted row. The default of -1 matches no position, so no row is
     * highlighted until it is set.
     */
    private int selectIndex = -1;

    public DialogShopClass1Adapter(Context context, List<CategoryMenu> lists) {
        this.inflater = LayoutInflater.from(context);
        this.lists = lists;
        this.context = context;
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
        // Returns the position itself, not the CategoryMenu.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
        return 0;
    }

    public void setData(List<CategoryMenu> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // A new row is inflated only when none is recycled; the two TextViews are cached in
            // the tag.
            convertView = inflater.inflate(R.layout.item_dialog_shop_class_list, null);
            holder.textView = (TextView) convertView.findViewById(R.id.text);
            holder.numView = (TextView) convertView.findViewById(R.id.num);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Both branches restyle the row background and both texts, so a recycled row drops any
        // earlier highlight.
        if(selectIndex == position){
            convertView.setBackgroundColor(context.getResources().getColor(R.color.bg_page));
            holder.textView.setTextColor(context.getResources().getColor(R.color.bkys));
            holder.numView.setTextColor(context.getResources().getColor(R.color.txt_red));
        }else{
            holder.textView.setTextColor(context.getResources().getColor(R.color.txt_black_center));
            holder.numView.setTextColor(context.getResources().getColor(R.color.txt_black_center));
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        final CategoryMenu info = lists.get(position);
        holder.textView.setText(info.getCategory());
        // This runs after the selection colors, so whenever the badge is shown its text is white
        // on a red circle. An empty or null count hides the badge entirely.
        if (!TextUtils.isEmpty(info.getNum())) {
            holder.numView.setBackgroundResource(R.drawable.bg_red_circle20);
            holder.numView.setTextColor(context.getResources().getColor(R.color.white));
            holder.numView.setText(info.getNum());
            holder.numView.setVisibility(View.VISIBLE);
        } else {
            holder.numView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class Holder {
        public TextView textView;
        public TextView numView;
    }
}

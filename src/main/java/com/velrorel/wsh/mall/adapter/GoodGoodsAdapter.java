/*
 * Feeds a list view with rows that each hold two goods side by side, so a flat list of n goods
 * becomes ceil(n/2) rows. For row r, getView binds goods 2r to the left slot and goods 2r+1 to the
 * right slot, hiding the right slot when the list has an odd count and this is the last row. A
 * click on either slot opens the goods detail screen with that goods id. Row views are recycled
 * through a holder kept in the view's tag, so each bind overwrites the text, image, listener and
 * right-slot visibility left by the previous use.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.goods.GoodDetailActivity;
import com.velrorel.wsh.mall.activity.other.goodgoods.GoodGoodsActivity;
import com.velrorel.wsh.mall.entity.GoosInfo;
import com.velrorel.wsh.mall.utils.GlideUtil;

import java.util.ArrayList;

/**
 * 好货商品两列列表，每行显示两个商品
 */
public class GoodGoodsAdapter extends BaseAdapter {
    /**
     * The hosting screen, used both to inflate rows and to start the detail screen.
     */
    private GoodGoodsActivity context;
    /**
     * Goods in display order, where each two consecutive entries share one row; it must not be
     * null, since getCount reads its size.
     */
    private ArrayList<GoosInfo> list;

    public GoodGoodsAdapter(GoodGoodsActivity context, ArrayList<GoosInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Swaps in the given list reference and asks the attached list view to rebuild its rows.
     */
    public void setData(ArrayList<GoosInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rounds n/2 up: 5 goods give 5/2 = 2, odd, so 3 rows; 4 goods give 2 rows; an empty list
        // gives 0 rows.
        return list.size() % 2 == 0 ? list.size() / 2 : (list.size() / 2) + 1;
    }

    @Override
    public Object getItem(int position) {
        // Uses the row position directly as an index into the flat goods list.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // The twelve child views are looked up only when a row is first inflated; a recycled row
        // takes them from the holder in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_goods_list_2column, null);
            viewHolder.rly_item = (LinearLayout)convertView.findViewById(R.id.rly_item);
            viewHolder.img_icon = (ImageView)convertView.findViewById(R.id.img_icon);
            viewHolder.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
            viewHolder.tv_price = (TextView)convertView.findViewById(R.id.tv_price);
            viewHolder.tv_price_old = (TextView)convertView.findViewById(R.id.tv_price_old);
            viewHolder.tv_sell_num = (TextView)convertView.findViewById(R.id.tv_sell_num);

            viewHolder.rly_item2 = (LinearLayout)convertView.findViewById(R.id.rly_item2);
            viewHolder.img_icon2 = (ImageView)convertView.findViewById(R.id.img_icon2);
            viewHolder.tv_title2 = (TextView)convertView.findViewById(R.id.tv_title2);
            viewHolder.tv_price2 = (TextView)convertView.findViewById(R.id.tv_price2);
            viewHolder.tv_price_old2 = (TextView)convertView.findViewById(R.id.tv_price_old2);
            viewHolder.tv_sell_num2 = (TextView)convertView.findViewById(R.id.tv_sell_num2);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Row r shows goods 2r on the left; for any r below getCount() this index is at most n-1,
        // so the branch is taken for every row.
        if (position * 2 < list.size()) { //左边
            final GoosInfo goodsInfo = list.get(position * 2);
            GlideUtil.loadImage(context,goodsInfo.getPicurl(),viewHolder.img_icon);

            viewHolder.tv_title.setText(goodsInfo.getGoodsname());
            viewHolder.tv_price.setText("￥ " + goodsInfo.getPrice());
            // Blanked explicitly so a recycled row does not keep text from an earlier bind.
            viewHolder.tv_price_old.setText(""); //原价
            viewHolder.tv_sell_num.setText("已售 " + goodsInfo.getSellnum() + "件");

            // The listener captures this row's goods and is set again on every bind, because the
            // same row view is reused for other goods.
            viewHolder.rly_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodDetailActivity.class);
                    intent.putExtra("goodsid",goodsInfo.getGoodsid());
                    // With FLAG_ACTIVITY_CLEAR_TOP, if the detail screen is already in the task,
                    // the activities above it are closed and it is brought forward.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            });
        }

        // The right slot has goods only when 2r+1 < n; with 5 goods, row 2 would need index 5,
        // which is absent, so the slot is hidden.
        if ((position * 2) + 1 < list.size()) { //右边
            final GoosInfo goodsInfo = list.get((position * 2) + 1);
            GlideUtil.loadImage(context,goodsInfo.getPicurl(),viewHolder.img_icon2);

            viewHolder.tv_title2.setText(goodsInfo.getGoodsname());
            viewHolder.tv_price2.setText("￥ " + goodsInfo.getPrice());
            viewHolder.tv_price_old2.setText(""); //原价
            viewHolder.tv_sell_num2.setText("已售 " + goodsInfo.getSellnum() + "件");

            // Set back to VISIBLE because this recycled row may have been hidden when it last
            // showed an odd last item.
            viewHolder.rly_item2.setVisibility(View.VISIBLE);
            viewHolder.rly_item2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodDetailActivity.class);
                    intent.putExtra("goodsid",goodsInfo.getGoodsid());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            });
        } else {
            // INVISIBLE, unlike GONE, leaves the slot taking its space in the layout.
            viewHolder.rly_item2.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Child views of one two-slot row; the fields ending in 2 belong to the right slot.
     */
    class ViewHolder {
        private LinearLayout rly_item;
        private ImageView img_icon;
        private TextView tv_title;
        private TextView tv_price;
        private TextView tv_price_old;
        private TextView tv_sell_num;

        private LinearLayout rly_item2;
        private ImageView img_icon2;
        private TextView tv_title2;
        private TextView tv_price2;
        private TextView tv_price_old2;
        private TextView tv_sell_num2;
    }
}

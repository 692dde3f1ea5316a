/*
 * Lays out goods two per row like a grid built from a list view, so n goods become ceil(n/2) rows.
 * For row r, goods 2r fills the left slot and goods 2r+1 fills the right slot, which is hidden
 * when the count is odd and this is the last row. Each slot shows price, a struck-through old
 * price and sold count. A tap does not navigate; it hands the goods id to the listener given to
 * the constructor. Row views are recycled through a holder kept in the view's tag, and each bind
 * overwrites text, image, tag and listener.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.entity.GoosInfo;
import com.velrorel.wsh.mall.utils.GlideUtil;

import java.util.List;

/**
 * 商品两列列表，点击时回调商品id
 */

public class GoodsListViewToGridAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and to load images.
     */
    private Context context;
    /**
     * Goods in display order, two consecutive entries per row; must not be null, since getCount
     * reads its size.
     */
    private List<GoosInfo> list;
    /**
     * Receives the goods id on each slot tap; it is called without a null check, so it must be set
     * before any tap.
     */
    private OnSelectedGoodsListerner listerner;

    /**
     * Callback through which the owning screen decides what a goods tap does.
     */
    public interface OnSelectedGoodsListerner {
        void onSelected(String goodsId) ;
    }

    public GoodsListViewToGridAdapter(Context context, List<GoosInfo> list, OnSelectedGoodsListerner listerner) {
        this.context = context;
        this.list = list;
        this.listerner = listerner;
    }

    /**
     * Swaps in the given list reference and asks the attached view to rebuild its rows.
     */
    public void setData(List<GoosInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rounds n/2 up: 7 goods give 3 + 1 = 4 rows, 6 give 3 rows.
        return  list.size() % 2 == 0 ? list.size() / 2 : (list.size() / 2) + 1;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Child views are looked up once per inflated row; recycled rows take them from the
        // holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_goods_list_2column, null);
            viewHolder.rly_item = (LinearLayout) convertView.findViewById(R.id.rly_item);
            viewHolder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tv_price_old = (TextView) convertView.findViewById(R.id.tv_price_old);
            viewHolder.tv_sell_num = (TextView) convertView.findViewById(R.id.tv_sell_num);

            viewHolder.rly_item2 = (LinearLayout) convertView.findViewById(R.id.rly_item2);
            viewHolder.img_icon2 = (ImageView) convertView.findViewById(R.id.img_icon2);
            viewHolder.tv_title2 = (TextView) convertView.findViewById(R.id.tv_title2);
            viewHolder.tv_price2 = (TextView) convertView.findViewById(R.id.tv_price2);
            viewHolder.tv_price_old2 = (TextView) convertView.findViewById(R.id.tv_price_old2);
            viewHolder.tv_sell_num2 = (TextView) convertView.findViewById(R.id.tv_sell_num2);

            // The strike-through is set once at inflation, since it stays on these views' paints
            // when the row is reused.
            viewHolder.tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.tv_price_old2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //左边
        final GoosInfo goodsInfo = list.get(position * 2);
        // The left slot is bound without a bounds check: for any row r below getCount(), 2r is at
        // most n-1.
        GlideUtil.loadImage(context, goodsInfo.getPicurl(), viewHolder.img_icon);
        viewHolder.tv_title.setText(goodsInfo.getGoodsname());
        viewHolder.tv_price.setText("￥ " + goodsInfo.getPrice());
        // Unlike the two-column screen adapter, the old price is filled in here and shown struck
        // through.
        viewHolder.tv_price_old.setText("￥ " + goodsInfo.getOldprice());
        viewHolder.tv_sell_num.setText("已售 " + goodsInfo.getSellnum());
        // The goods id is also stored as the slot's tag, alongside the copy captured by the
        // listener.
        viewHolder.rly_item.setTag(goodsInfo.getGoodsid());
        viewHolder.rly_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes only the id, so the listener must look up anything else it needs.
                listerner.onSelected(goodsInfo.getGoodsid());
            }
        });

        //右边
        if (position * 2 + 1 < list.size()) {
            final GoosInfo goodsInfo2 = list.get(position * 2 + 1);

            GlideUtil.loadImage(context,goodsInfo2.getPicurl(), viewHolder.img_icon2);
            viewHolder.tv_title2.setText(goodsInfo2.getGoodsname());
            viewHolder.tv_price2.setText("￥ " + goodsInfo2.getPrice());
            viewHolder.tv_price_old2.setText("￥ " + goodsInfo2.getOldprice());
            viewHolder.tv_sell_num2.setText("已售 " + goodsInfo2.getSellnum());
            viewHolder.rly_item2.setTag(goodsInfo2.getGoodsid());
            // Restored because a recycled row may have been hidden when it last showed an odd last
            // item.
            viewHolder.rly_item2.setVisibility(View.VISIBLE);
            viewHolder.rly_item2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listerner.onSelected(goodsInfo2.getGoodsid());
                }
            });
        } else {
            // INVISIBLE keeps the slot's space in the layout, whereas GONE would remove it.
            viewHolder.rly_item2.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Views of one two-slot row; fields ending in 2 belong to the right slot.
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

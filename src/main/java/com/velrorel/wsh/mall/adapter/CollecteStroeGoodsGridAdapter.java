/*
 * Binds a list of GoosInfo goods records to grid cells, reusing inflated cells through a
 * ViewHolder kept in each view's tag. getView fills in the image, title, price, old price and sold
 * count. It picks the price text and background from the minimum price, and makes a tap on the
 * cell open GoodDetailActivity with the goods id. setData swaps in a new list reference and asks
 * the grid to redraw.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.goods.GoodDetailActivity;
import com.velrorel.wsh.mall.entity.GoosInfo;
import com.velrorel.wsh.mall.utils.GlideUtil;

import java.util.ArrayList;

/**
 * 店铺商品网格列表Adapter
 *
 * @title CollecteStroeGoodsGridAdapter
 */
public class CollecteStroeGoodsGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Must be non-null, since getCount, getItem and getView use it directly.
     */
    private ArrayList<GoosInfo> list;

    public CollecteStroeGoodsGridAdapter(Context context, ArrayList<GoosInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the held reference rather than copying, then notifyDataSetChanged makes the grid
     * call getCount and getView again.
     */
    public void setData(ArrayList<GoosInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_goods_grid, null);
            viewHolder.rly_item = (LinearLayout) convertView.findViewById(R.id.rly_item);
            viewHolder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            // Saves the layout's own price background once per inflated cell, so a recycled cell
            // that last showed the purple consult background can be restored.
            viewHolder.priceBg = viewHolder.tv_price.getBackground();
            viewHolder.tv_price_old = (TextView) convertView.findViewById(R.id.tv_price_old);
            viewHolder.tv_sell_num = (TextView) convertView.findViewById(R.id.tv_sell_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final GoosInfo goodsInfo = list.get(position);
        GlideUtil.loadRoundImage(context, goodsInfo.getPicurl(), viewHolder.img_icon, 5);
        viewHolder.tv_title.setText(goodsInfo.getGoodsname());
        // For example, pricemin "12.5" shows "￥12.5" on the saved background, "0" shows the
        // consult text on purple, and an empty value shows blank text on the saved background.
        if(!TextUtils.isEmpty(goodsInfo.getPricemin())){
            if(Float.parseFloat(goodsInfo.getPricemin())>0){
                viewHolder.tv_price.setText("￥"+ goodsInfo.getPricemin());
                viewHolder.tv_price.setBackgroundDrawable(viewHolder.priceBg);
            }else{
                viewHolder.tv_price.setText("到店咨询");
                viewHolder.tv_price.setBackgroundDrawable(new ColorDrawable(Color.rgb(161, 93, 192)));
            }
        }else{
            viewHolder.tv_price.setText("");
            viewHolder.tv_price.setBackgroundDrawable(viewHolder.priceBg);
        }
        viewHolder.tv_price_old.setText("￥"+ goodsInfo.getOldprice());
        viewHolder.tv_sell_num.setText("已售" + goodsInfo.getSellnum());
        viewHolder.rly_item.setTag(goodsInfo.getGoodsid());

        // A new listener is set on every bind, replacing the one from the cell's previous item, so
        // the captured goodsInfo always matches the current position.
        viewHolder.rly_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Navigates only when the goods id is non-null and non-empty; otherwise the tap
                // does nothing.
                if(goodsInfo.getGoodsid()!=null&&!goodsInfo.getGoodsid().equals("")){
                    Intent intent = new Intent(context, GoodDetailActivity.class);
                    intent.putExtra("goodsid", goodsInfo.getGoodsid());
                    context.startActivity(intent);
                    System.gc();
                }

            }
        });

        return convertView;
    }

    /**
     * Holds the cell's child views and original price background, looked up once when the cell is
     * inflated.
     */
    class ViewHolder {
        private LinearLayout rly_item;
        private ImageView img_icon;
        private TextView tv_title;
        private TextView tv_price;
        private TextView tv_price_old;
        private TextView tv_sell_num;
        private Drawable priceBg;
    }
}

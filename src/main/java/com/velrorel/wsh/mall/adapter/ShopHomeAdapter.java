/*
 * Binds a list of ShopInfo to shop rows showing logo, name, description, distance and sold count,
 * and opens CareDetailActivity for a shop when its row is tapped. The distance line is shown only
 * when MyApp holds both a latitude and a longitude. The context given to the constructor is used
 * for inflating rows, loading logos and starting the detail screen.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.shopping.CareDetailActivity;
import com.velrorel.wsh.mall.bean.ShopInfo;
import com.velrorel.wsh.mall.utils.GlideUtil;

import java.util.List;

/**
 * 商家Adapter
 */
public class ShopHomeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;// 加载布局文件
    private OnSelectedGoodsListerner listerner;
    /**
     * Typed as ShopInfo, unlike the Object lists of the other adapters; setData replaces this
     * reference instead of copying it.
     */
    private List<ShopInfo> arrayList;

    public ShopHomeAdapter(Context context, List<ShopInfo> goodsList,
        OnSelectedGoodsListerner listerner) {
        this.context = context;
        this.arrayList = goodsList;
        this.listerner = listerner;
        // 获取layoutfalter
        inflater = LayoutInflater.from(this.context);
    }

    public void setData(List<ShopInfo> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Only a fresh row is inflated and has its views looked up; a recycled row takes its
        // Holder from the tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_shop_list, null);
            holder.rhtrel = (RelativeLayout) convertView.findViewById(R.id.rhtrel);
            holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
            holder.tv_juli = (TextView) convertView.findViewById(R.id.tv_juli);
            holder.tv_sell_num = (TextView) convertView.findViewById(R.id.tv_sell_num);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final ShopInfo item = (ShopInfo) arrayList.get(position);
        holder.tv_title.setText(item.getName());
        holder.tv_des.setText(item.getDesc());
        // The text is set even when the line is hidden below, so a recycled row shows the right
        // value once a location is present.
        holder.tv_juli.setText("距离" + item.getJuli());

        // Visibility is set in both branches because rows are recycled and would otherwise keep
        // the previous state.
        if (TextUtils.isEmpty(MyApp.local_lat) || TextUtils.isEmpty(MyApp.local_lon)) {
            holder.tv_juli.setVisibility(View.GONE);
        } else {
            holder.tv_juli.setVisibility(View.VISIBLE);
        }
        GlideUtil.loadImage(context, item.getLogo(), holder.img_icon);
        // A null or whitespace-only sold count shows the zero label instead.
        if (item.getSellgoodsnum() != null && !"".equals(item.getSellgoodsnum().trim())) {
            holder.tv_sell_num.setText("已售" + item.getSellgoodsnum());
        } else {
            holder.tv_sell_num.setText("已售 0 ");
        }

        holder.rhtrel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent;

                intent = new Intent(context, CareDetailActivity.class);
                // With CLEAR_TOP, if a CareDetailActivity is already in the task, the activities
                // above it are cleared instead of stacking a new copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("shopid", item.getId());// 商家id

                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views so that recycled rows skip findViewById.
     */
    class Holder {

        RelativeLayout rhtrel;
        ImageView img_icon;
        TextView tv_title;
        TextView tv_des;
        TextView tv_juli;
        TextView tv_sell_num;


    }

    /**
     * Callback that receives a good's id as a string.
     */
    public interface OnSelectedGoodsListerner {
        void onSelected(String goodId);
    }
}

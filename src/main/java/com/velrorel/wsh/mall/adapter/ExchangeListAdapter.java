/*
 * Lists gifts that can be bought with beans. Each row shows a logo, name, struck-through old
 * price, remaining count and bean price, plus an exchange button. The button, not the whole row,
 * opens GiftDetailActivity with the gift id as the "id" extra. setData swaps the list and redraws.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.mine.goldbean.GiftDetailActivity;
import com.velrorel.wsh.mall.bean.GoldBeanGiftInfo;
import com.velrorel.wsh.mall.utils.GlideUtil;

import java.util.List;

public class ExchangeListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Must be non-null, since getCount reads its size.
     */
    private List<GoldBeanGiftInfo> arrayList;
    private LayoutInflater inflater;

    public ExchangeListAdapter(Context context, List<GoldBeanGiftInfo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<GoldBeanGiftInfo> arrayList) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // Inflates only when no row is recycled; the looked-up views are kept in the tag.
            convertView = inflater.inflate(R.layout.item_shop_dui_list, null);

            holder.mImglogo = (ImageView) convertView.findViewById(R.id.mImglogo);
            holder.mTvName = (TextView) convertView.findViewById(R.id.mTvName);
            holder.mTvPriceOld = (TextView) convertView.findViewById(R.id.mTvPriceOld);
            holder.mTvNum = (TextView) convertView.findViewById(R.id.mTvNum);
            holder.mTvPrice = (TextView) convertView.findViewById(R.id.mTvPrice);
            holder.mBtnDuiHuan = (Button) convertView.findViewById(R.id.mBtnDuiHuan);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final GoldBeanGiftInfo item = arrayList.get(position);

        holder.mTvName.setText(item.getName());

        // Sets anti-aliasing and strike-through together, replacing any other paint flags on that
        // view.
        holder.mTvPriceOld.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        // Each text field is written only when its value is non-null; otherwise the view keeps the
        // text it already had.
        if (item.getOldPrice() != null) {
            holder.mTvPriceOld.setText("原价：" + item.getOldPrice() +"元");
        }

        if (item.getNum() != null) {
            holder.mTvNum.setText("剩余："+item.getNum() +"件");
        }

        if (item.getPrice() != null) {
            // The price is followed by a fixed unit suffix.
            holder.mTvPrice.setText(item.getPrice()+"金豆");
        }
        // Reattached on every bind, capturing this row's item so the id sent always matches the
        // row shown.
        holder.mBtnDuiHuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GiftDetailActivity.class);

                intent.putExtra("id", item.getId());
                context.startActivity(intent);
            }
        });
        
        // Loads the logo from the item's URL into the cached image view.
        GlideUtil.loadImage(context, item.getLogo(), holder.mImglogo);
        
        return convertView;
    }

    class Holder {

        public ImageView mImglogo;
        public TextView mTvName;
        public TextView mTvPriceOld;
        public TextView mTvNum;
        public TextView mTvPrice;
        public Button mBtnDuiHuan;

    }
}

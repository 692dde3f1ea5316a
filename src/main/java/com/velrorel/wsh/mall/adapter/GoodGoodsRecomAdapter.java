/*
 * Shows recommendation images two per row, turning n entries into ceil(n/2) rows. For row r, entry
 * 2r fills the left image and entry 2r+1 fills the right image, which is hidden when the count is
 * odd and this is the last row. Tapping an image opens the good-goods screen with the entry's list
 * id and picture url as extras. Recycled rows keep their two image views in a holder stored in the
 * view's tag.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.other.goodgoods.GoodGoodsActivity;
import com.velrorel.wsh.mall.entity.RecomInfo;
import com.velrorel.wsh.mall.utils.GlideUtil;

import java.util.ArrayList;

/**
 * 推荐图片两列列表，点击进入对应的好货页
 */
public class GoodGoodsRecomAdapter extends BaseAdapter {
    /**
     * Recommendation entries in display order; must not be null, since getCount reads its size.
     */
    private ArrayList<RecomInfo> list;
    private LayoutInflater mInflater;
    private Context context;

    public GoodGoodsRecomAdapter(Context context,ArrayList<RecomInfo> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in the given list reference and asks the attached view to rebuild its rows.
     */
    public void setData(ArrayList<RecomInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Same rounding up as two items per row: 3 entries give 2 rows, 0 entries give 0 rows.
        return list.size() % 2 == 0 ? list.size() / 2 : (list.size() / 2) + 1;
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

        // The two image views are looked up once per inflated row and reused from the tag
        // afterwards.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_good_goods_recom_grid, null);

            viewHolder.mImgLogo = (ImageView) convertView.findViewById(R.id.mImgLogo);
            viewHolder.mImgLogo2 = (ImageView) convertView.findViewById(R.id.mImgLogo2);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // True for every row below getCount(), since 2r never exceeds n-1 there.
        if (position * 2 < list.size()) { //左边
            final RecomInfo info = list.get(position * 2);

            GlideUtil.loadImage(context, info.getPicurl(), viewHolder.mImgLogo);

            // Set on every bind so a recycled image opens the entry it now shows.
            viewHolder.mImgLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Extra values are read by the opened screen under these keys, so renaming a
                    // key here must be matched there.
                    Intent intent = new Intent(context, GoodGoodsActivity.class);
                    intent.putExtra("recomid", info.getListid());
                    intent.putExtra("picurl", info.getPicurl());
                    intent.putExtra("linkurl", info.getPicurl());
                    context.startActivity(intent);
                }
            });
        }

        // With 3 entries, row 1 needs index 3, which is absent, so the right image is hidden.
        if ((position * 2) + 1 < list.size()) { //右边
            final RecomInfo info = list.get((position * 2) + 1);
            GlideUtil.loadImage(context, info.getPicurl(), viewHolder.mImgLogo2);

            // Restored to visible because a recycled row may have hidden it for an odd last entry.
            viewHolder.mImgLogo2.setVisibility(View.VISIBLE);
            viewHolder.mImgLogo2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, GoodGoodsActivity.class);
                    intent.putExtra("recomid", info.getListid());
                    intent.putExtra("picurl", info.getPicurl());
                    intent.putExtra("linkurl", info.getPicurl());
                    context.startActivity(intent);
                }
            });
        } else {
            viewHolder.mImgLogo2.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Holds the left and right image views of one row.
     */
    class ViewHolder {
        private ImageView mImgLogo;
        private ImageView mImgLogo2;
    }
}

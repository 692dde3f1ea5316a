/*
 * Fills a grid with one cell per category, each showing the category's name and image. Cells with
 * class type "2" get an orange name and all others a grey one. A tap on a type "1" cell opens the
 * shop list for that category as a service listing, a type "3" cell opens the classify screen, and
 * any other type, or a null type, does nothing. Cells are recycled through a holder kept in the
 * view's tag.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.ClassifyActivity;
import com.velrorel.wsh.mall.activity.shopping.ShopListActivity;
import com.velrorel.wsh.mall.bean.CategoryMenu;
import com.velrorel.wsh.mall.utils.GlideUtil;

import java.util.List;

/**
 * 商品分类网格
 * */

public class GoodsClassAdapter extends BaseAdapter {
    /**
     * Categories in display order, one per grid cell; must not be null, since getCount reads its
     * size.
     */
    private List<CategoryMenu> arrayList;
    private LayoutInflater inflater;
    private Context context;

    public GoodsClassAdapter(Context context, List<CategoryMenu> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Swaps in the given list reference and asks the grid to redraw.
     */
    public void setData(List<CategoryMenu> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder = null;
        // Inflates the cell and looks up its three child views only the first time; recycled cells
        // reuse the holder from the tag.
        if (view == null) {
            holder = new Holder();
            view = inflater.inflate(R.layout.item_grid_goods_class,
                    null);

            holder.mRlyBase = (RelativeLayout) view.findViewById(R.id.mRlyBase);
            holder.logo = (ImageView) view.findViewById(R.id.img_class_logo);
            holder.name = (TextView) view.findViewById(R.id.tv_class_name);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        final CategoryMenu item = arrayList.get(i);
        holder.name.setText(item.getCategory());

        // Comparing from the literal side keeps a null class type from throwing, and it then falls
        // to the grey branch.
        if("2".equals(item.getClasstype())) {
            // Both branches set a color, so a recycled cell never keeps the color of the category
            // it showed before.
            holder.name.setTextColor(Color.rgb(255, 132, 0));
        } else {
            holder.name.setTextColor(Color.rgb(79, 79, 79));
        }

        GlideUtil.loadImage(context,item.getImgurl(),holder.logo);

        // Set on every bind so the listener captures the category the cell now shows.
        holder.mRlyBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String classtype = item.getClasstype();

                // A null class type makes the tap do nothing.
                if(classtype != null) {
                    //服务
                    if (classtype.equals("1")) {
                        Intent intent = new Intent(context, ShopListActivity.class);
                        // Marks the shop list as the service listing and passes the category id
                        // and name under the keys the list screen reads.
                        intent.putExtra("isfuwu", "1");
                        intent.putExtra("classid", item.getId());
                        intent.putExtra("typeNme",item.getCategory());

                        context.startActivity(intent);
                    }
                    // A separate if rather than else-if; the two checks cannot both match, since a
                    // type is only one string.
                    if (classtype.equals("3")) {
                        Intent intent = new Intent(context, ClassifyActivity.class);
                        context.startActivity(intent);
                    }
                }
            }
        });

        return view;
    }

    /**
     * Child views of one grid cell.
     */
    class Holder {
        RelativeLayout mRlyBase;
        ImageView logo;
        TextView name;
    }
}

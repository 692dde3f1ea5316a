/*
 * Shows QzInfo records as list rows built from the item_qz_zjhy_adapter layout. Each row has an
 * avatar image, a nickname shortened to four characters and a creation date. The list passed to
 * the constructor or to setData is used directly rather than copied. Every element is cast to
 * QzInfo when its row is drawn. Views are recycled, and each recycled row's child views are cached
 * in a ViewHolder stored as the row's tag.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.entity.QzInfo;
import com.velrorel.wsh.mall.widget.RoundedImageView;

import java.util.ArrayList;

public class QzZjhyAdapter extends BaseAdapter {
    /**
     * Backing list for the rows. Because of the cast in getView, every element must be a QzInfo.
     */
    public ArrayList<Object> arrayList = new ArrayList<Object>();
    private Context context;
    private LayoutInflater inflater;

    public QzZjhyAdapter(Context con, ArrayList<Object> mList) {
        context = con;
        // Keeps a reference to the caller's list, so the caller and the adapter share one list.
        arrayList = mList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Points the adapter at a new list and calls notifyDataSetChanged so the widget asks for rows
     * again.
     */
    public void setData(ArrayList<Object> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return arrayList.size();
    }

    @Override
    public Object getItem(int arg0) {

        return arrayList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {

        // Returns the position as the id, so ids are not stable across inserts or removals.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated with a null root. Its child lookups are done once and then kept in
        // the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_qz_zjhy_adapter, null);
            holder.qz_zjhy_list_ico = (RoundedImageView) convertView.findViewById(R.id.qz_zjhy_list_ico);
            holder.qz_zjhy_name = (TextView) convertView.findViewById(R.id.qz_zjhy_name);
            holder.qz_zjhy_time = (TextView) convertView.findViewById(R.id.qz_zjhy_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final QzInfo qzInfo = (QzInfo) arrayList.get(position);
        ImageLoader.getInstance().displayImage(qzInfo.getFacepicurl(), holder.qz_zjhy_list_ico);

        // Names longer than four characters keep their first four and get "..." appended. For
        // example, a 6-character name becomes its first 4 characters plus "...", 7 characters in
        // all. The nickname must be non-null.
        if (qzInfo.getNicheng().length() > 4) {
            holder.qz_zjhy_name.setText(qzInfo.getNicheng().substring(0, 4) + "...");
        } else {
            holder.qz_zjhy_name.setText(qzInfo.getNicheng());
        }

        // The date text is set every time, so a recycled row shows this item's date and not a
        // stale one.
        holder.qz_zjhy_time.setText(qzInfo.getCreatedate());

        return convertView;
    }

    class ViewHolder {
        RoundedImageView qz_zjhy_list_ico;
        TextView qz_zjhy_name;
        TextView qz_zjhy_time;
    }
}

/*
 * Fills list rows from QzInfo records using the item_qz_jrandzrxz_adapter layout. Each row shows
 * an avatar, a nickname limited to four characters, a creation date and a follow-status label. The
 * caller's list is kept by reference from the constructor and from setData. Each element is cast
 * to QzInfo when drawn. Row views are reused through a ViewHolder kept in the row tag, and every
 * field is rewritten on each bind, so a reused row carries nothing over from its previous item.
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

public class QzZrxzAdapter extends BaseAdapter {
    /**
     * Rows to display. Every element must be a QzInfo, because getView casts each one.
     */
    public ArrayList<Object> arrayList = new ArrayList<Object>();
    private Context context;
    private LayoutInflater inflater;

    public QzZrxzAdapter(Context con, ArrayList<Object> mList) {
        context = con;
        // No copy is made, so edits the caller makes to this list appear after a notify call.
        arrayList = mList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps the backing list and triggers a redraw of all rows.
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

        // The position doubles as the id, so ids are not stable across list changes.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row needs inflating and view lookups, including the qz_isgz label. A reused
        // row reads the cached views from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_qz_jrandzrxz_adapter, null);
            holder.qz_jrxz_list_ico = (RoundedImageView) convertView.findViewById(R.id.qz_jrxz_list_ico);
            holder.qz_jrxz_name = (TextView) convertView.findViewById(R.id.qz_jrxz_name);
            holder.qz_jrxz_time = (TextView) convertView.findViewById(R.id.qz_jrxz_time);
            holder.qz_isgz = (TextView) convertView.findViewById(R.id.qz_isgz);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final QzInfo qzInfo = (QzInfo) arrayList.get(position);
        ImageLoader.getInstance().displayImage(qzInfo.getFacepicurl(), holder.qz_jrxz_list_ico);

        // The nickname must not be null. A name of 5 or more characters is cut to 4 and followed
        // by "...", and a shorter one is shown as is.
        if (qzInfo.getNicheng().length() > 4) {
            holder.qz_jrxz_name.setText(qzInfo.getNicheng().substring(0, 4) + "...");
        } else {
            holder.qz_jrxz_name.setText(qzInfo.getNicheng());
        }

        holder.qz_jrxz_time.setText(qzInfo.getCreatedate());
        // Only the value 1 gives the "followed" label, and any other value, such as 0, gives "not
        // followed". Both branches set the text, so a reused row never keeps the previous item's
        // status.
        if (qzInfo.getIsguanzhu() == 1) {
            holder.qz_isgz.setText("已关注");
        } else {
            holder.qz_isgz.setText("未关注");
        }
        return convertView;
    }

    class ViewHolder {
        RoundedImageView qz_jrxz_list_ico;
        TextView qz_jrxz_name;
        TextView qz_jrxz_time;
        TextView qz_isgz;
    }
}

/*
 * Lists the goods of an order for an after-sales request. Each row shows an image, the name, the
 * spec text and the quantity. A button's look and behaviour are decided by two flag strings on
 * AftersaleGoodsEntity. When the button reads "apply for after-sales", tapping it opens
 * CommitApplyActivity with the order-goods id. When it reads "refunded", the tap does nothing. The
 * caller's list is used directly. getSkuValue is a static helper that strips brace and quote
 * characters from the raw spec string.
 */
package com.velrorel.wsh.mall.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.aftermarket.CommitApplyActivity;
import com.velrorel.wsh.mall.entity.AftersaleGoodsEntity;
import com.velrorel.wsh.mall.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请售后时，商品选择适配器
 *
 */
public class SelectGoodsAdapter extends BaseAdapter {

    private Activity mContext;
    protected LayoutInflater mInflater;
    public List<AftersaleGoodsEntity> mDatas = new ArrayList<AftersaleGoodsEntity>();

    /**
     * Keeps the caller's list by reference. The list must not be null, because its size is read
     * right away.
     */
    public SelectGoodsAdapter(Activity mContext, List<AftersaleGoodsEntity> mData) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.mDatas = mData;
        System.out.println(mDatas.size());
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_aftersale_select_goods, parent, false);
            holder = new ViewHolder();
            holder.mApplyShouhouTV = (TextView) convertView.findViewById(R.id.mApplyShouhouTV);
            holder.mIconIV = (ImageView) convertView.findViewById(R.id.mIconIV);
            holder.mTitleTV = (TextView) convertView.findViewById(R.id.mTitleTV);
            holder.mGuigeTV = (TextView) convertView.findViewById(R.id.mGuigeTV);
            holder.mNumberTV = (TextView) convertView.findViewById(R.id.mNumberTV);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The row's entity is final so that the click listener below can read its order-goods id.
        final AftersaleGoodsEntity mEntity = (AftersaleGoodsEntity) getItem(position);
        GlideUtil.loadImage(mContext, mEntity.getPicurl(), holder.mIconIV);
        holder.mTitleTV.setText(mEntity.getGoodsname());
        // getSkuValue strips the raw spec string to plain text before it is shown after the
        // "spec:" label.
        holder.mGuigeTV.setText("规格：" + getSkuValue(mEntity.getSkuvalue()));
        holder.mNumberTV.setText("数量：x" + mEntity.getGoodsnum());

        //		如果 isshowapplybtn = 1  则显示申请售后
        //		如果 isshowrefundedbtn = 1  则显示已退款
        if (mEntity.getIsshowapplybtn().endsWith("0") && mEntity.getIsshowrefundedbtn().endsWith("0")) {
            holder.mApplyShouhouTV.setVisibility(View.GONE);
        } else {
            holder.mApplyShouhouTV.setVisibility(View.VISIBLE);
            // The refunded flag wins. For example, applybtn "1" with refundedbtn "1" shows
            // "refunded", while applybtn "1" with refundedbtn "0" shows "apply for after-sales".
            if (mEntity.getIsshowrefundedbtn().endsWith("1")) {
                holder.mApplyShouhouTV.setText("已退款");
                holder.mApplyShouhouTV.setBackgroundColor(R.color.ytk);
            } else
                holder.mApplyShouhouTV.setText("申请售后");
        }

        // The listener is chosen from the text just set. A listener is installed in both cases, so
        // a recycled row never keeps the previous row's open-apply handler.
        if (holder.mApplyShouhouTV.getText().toString().equals("申请售后")) {
            holder.mApplyShouhouTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent IT = new Intent(mContext, CommitApplyActivity.class);
                    // CommitApplyActivity receives the order-goods id under the extra "goodid".
                    IT.putExtra("goodid", mEntity.getOrdersgoodsid());
                    mContext.startActivity(IT);
                }
            });
        } else {
            holder.mApplyShouhouTV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //	已退款,不可点击
                }
            });
        }

        return convertView;
    }

    class ViewHolder {
        TextView mApplyShouhouTV;
        ImageView mIconIV;
        TextView mTitleTV;
        TextView mGuigeTV;
        TextView mNumberTV;
    }

    /**
     * Removes every "{", "}" and "'" from the spec string. For example, {'color':'red'} becomes
     * color:red. Any exception, such as one from a null input, is caught, and an empty string is
     * returned.
     */
    public static String getSkuValue(String skuValue) {
        String result = "";
        try {
            result = skuValue.replaceAll("\\{", "").replaceAll("\\}", "").replaceAll("'", "");
        } catch (Exception e) {
        }
        return result;
    }
}

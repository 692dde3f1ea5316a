/*
 * A dialog that shows the details of one goods entry in a gold bean order. It displays the goods
 * name and bean amount at the given position, the order's creation date, the courier name and
 * tracking number, and a status label. Empty courier fields show the "暂无" placeholder. Tapping the
 * close layout dismisses the dialog.
 */
package com.velrorel.wsh.mall.widget;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.entity.GoldBeanOrderEntity;

@SuppressLint("ValidFragment")
public class GiftDetailInfoDialog extends DialogFragment implements View.OnClickListener {
    private GoldBeanOrderEntity mEntity;
    private int position;

    /**
     * position must be a valid index into info.getGoods(), because onCreateView reads that entry
     * twice.
     */
    public GiftDetailInfoDialog(GoldBeanOrderEntity info, int position) {
        this.mEntity = info;
        this.position = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.layout_dialog_show_giftdetailinfo, null);

        RelativeLayout mCloseLayout = (RelativeLayout) view.findViewById(R.id.mCloseLayout);
        mCloseLayout.setOnClickListener(this);

        TextView mNameTV = (TextView) view.findViewById(R.id.mNameTV);
        TextView mTimeTV = (TextView) view.findViewById(R.id.mTimeTV);
        TextView mJindouNumTV = (TextView) view.findViewById(R.id.mJindouNumTV);
        TextView mCompanyTV = (TextView) view.findViewById(R.id.mCompanyTV);
        TextView mDanhaoTV = (TextView) view.findViewById(R.id.mDanhaoTV);
        TextView mStatusTV = (TextView) view.findViewById(R.id.mStatusTV);

        // For example, position 1 shows the name and amount of the second goods item in the order.
        mNameTV.setText(mEntity.getGoods().get(position).getGoodsname());
        mTimeTV.setText(mEntity.getCreatedate());
        mJindouNumTV.setText(mEntity.getGoods().get(position).getYlmjindouz());

        // TextUtils.isEmpty treats both null and "" as missing, so either case shows the
        // placeholder.
        if (TextUtils.isEmpty(mEntity.getExname())) {
            mCompanyTV.setText("暂无");
        } else {
            mCompanyTV.setText(mEntity.getExname());
        }

        if (TextUtils.isEmpty(mEntity.getExcode())) {
            mDanhaoTV.setText("暂无");
        } else {
            mDanhaoTV.setText(mEntity.getExcode());
        }

        // Only the codes "0", "2" and "9" set text. Any other status leaves the text from the
        // layout. getStatus must not be null, because equals is called on it.
        if (mEntity.getStatus().equals("0")) {
            mStatusTV.setText("新订单");
        } else if (mEntity.getStatus().equals("2")) {
            mStatusTV.setText("已取消");
        } else if (mEntity.getStatus().equals("9")) {
            mStatusTV.setText("已发货");
        }

        // A transparent background lets the layout's own shape show. The title feature is
        // requested before the fragment sets this view as content.
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        // 去除标题栏
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mCloseLayout:
                this.dismiss();
                break;
        }
    }
}

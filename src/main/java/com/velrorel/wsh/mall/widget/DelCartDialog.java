/*
 * A confirmation dialog for removing a cart item. The constructor takes the message and both
 * button labels, and onCreateView applies them to the inflated views. A click on either button
 * dismisses the dialog and then calls onSure or onCancle on the listener. onClick calls the
 * listener without a null check, so setMoreListener must be called before the user can press a
 * button.
 */
package com.velrorel.wsh.mall.widget;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;

/**
 * 删除购物车商品
 */
@SuppressLint("ValidFragment")
public class DelCartDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The two callbacks match the two buttons; a dialog dismissed by other means calls neither.
     */
    public interface OnSureListener {
        void onSure();
        void onCancle();
    }

    private OnSureListener listener;
    private String tipContent;
    private String sureText;
    private String cancleText;

    /**
     * These strings are only read in onCreateView, so they must be set here before the dialog is
     * shown.
     */
    public DelCartDialog(String tip, String sureText, String cancleText) {
        this.tipContent = tip;
        this.sureText = sureText;
        this.cancleText = cancleText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.layout_dialog_del_cart, null);

        TextView titleTV = (TextView) inflate.findViewById(R.id.mTitleTV);
        titleTV.setText(tipContent);

        Button mSureBtn = (Button) inflate.findViewById(R.id.mSureBtn);
        mSureBtn.setText(sureText);
        mSureBtn.setOnClickListener(this);

        Button mCancleBtn = (Button) inflate.findViewById(R.id.mCancleBtn);
        mCancleBtn.setText(cancleText);
        mCancleBtn.setOnClickListener(this);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return inflate;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so the dialog is already closing when the listener runs.
        dismiss();
        switch (v.getId()) {
            case R.id.mSureBtn:
                listener.onSure();
                break;
            case R.id.mCancleBtn:
                listener.onCancle();
                break;
        }
    }

    public void setMoreListener(OnSureListener listener) {
        this.listener = listener;
    }

}

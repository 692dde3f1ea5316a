/*
 * A follow prompt with a close image, a follow button and a cancel button. Every click dismisses
 * the dialog. Only the follow button then calls onSure on the listener set through setListener.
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
import android.widget.ImageView;

import com.rhto2o.meng.autowww.R;

/**
 * 关注弹窗
 */
@SuppressLint("ValidFragment")
public class GuanZhuDialog extends DialogFragment implements View.OnClickListener {

    public interface GuanZhuDialogListener {
        void onSure();
    }

    private GuanZhuDialogListener listener;
    private String tipContent;

    public GuanZhuDialog(String tip) {
        this.tipContent = tip;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.layout_dialog_guanzhu, null);

        ImageView mCloseIV = (ImageView) inflate.findViewById(R.id.mCloseIV);
        mCloseIV.setOnClickListener(this);
        //关注按钮
        Button mGuanZhu = (Button) inflate.findViewById(R.id.mGuanZhu);
        mGuanZhu.setOnClickListener(this);
        //取消按钮
        Button mCancleBtn = (Button) inflate.findViewById(R.id.mCancle);
        mCancleBtn.setOnClickListener(this);

        // The background is cleared and the title removed, so only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return inflate;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first for every click. The close and cancel controls have no
        // case of their own and only dismiss it.
        dismiss();
        switch (v.getId()) {
            case R.id.mGuanZhu:
                // This call has no null check, so setListener must be called before the follow
                // button can be pressed.
                listener.onSure();
                break;
        }
    }

    public void setListener(GuanZhuDialogListener listener) {
        this.listener = listener;
    }

}

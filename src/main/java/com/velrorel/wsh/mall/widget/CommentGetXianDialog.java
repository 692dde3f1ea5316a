/*
 * A dialog fragment that shows a reward prompt with a close image and a confirm button. Both
 * controls dismiss the dialog. Only the confirm button also notifies the listener registered
 * through setMoreListener, and only if one has been set.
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
 * 评论奖励弹窗
 */
@SuppressLint("ValidFragment")
public class CommentGetXianDialog extends DialogFragment implements View.OnClickListener {

    public interface OnSingleListener {
        void onSingle();
    }

    private OnSingleListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.layout_dialog_comment_getxian, null);
        ImageView mCloseIV = (ImageView) inflate.findViewById(R.id.mCloseIV);
        mCloseIV.setOnClickListener(this);
        Button mSureBtn = (Button) inflate.findViewById(R.id.mSureBtn);
        mSureBtn.setOnClickListener(this);

        // The window background is made transparent so only the inflated layout's own drawing
        // shows around its edges.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This runs before the fragment puts the returned view into the dialog, which is the order
        // requestFeature needs.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return inflate;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the switch, so every click closes it; the close image has
        // no case of its own and only dismisses.
        dismiss();
        switch (v.getId()) {
            case R.id.mSureBtn:
                if (listener != null) {
                    listener.onSingle();
                }
                break;
        }
    }

    public void setMoreListener(OnSingleListener listener) {
        this.listener = listener;
    }


}

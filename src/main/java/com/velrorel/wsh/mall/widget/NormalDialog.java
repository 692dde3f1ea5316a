/*
 * A two-button dialog fragment showing a message with sure and cancel buttons, whose labels come
 * from the constructor. A label that is blank after trimming hides its button and leaves it
 * without a click handler, so the dialog can show just one button. A click dismisses the dialog
 * first and then calls onSure or onCancel on the listener set through setOnDialogListener.
 */
package com.velrorel.wsh.mall.widget;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;

@SuppressLint("ValidFragment")
public class NormalDialog extends DialogFragment  implements View.OnClickListener {

    private OnDialogListener listener;
    private  String tipContent;
    private  String cancleText;
    private  String sureText;

    /**
     * Both labels must be non-null, because they are trimmed before the emptiness test. Pass an
     * empty string to hide a button.
     */
    public NormalDialog(String tipContent, String sureText,String cancleText) {
        this.tipContent = tipContent;
        this.sureText=sureText;
        this.cancleText=cancleText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.layout_dialog_del_cart, null);
        TextView titleTV = (TextView) inflate.findViewById(R.id.mTitleTV);
        titleTV.setText(tipContent);
        Button mSureBtn = (Button) inflate.findViewById(R.id.mSureBtn);
        // For example, a label of two spaces trims to "", so the sure button is set to GONE.
        if (!TextUtils.isEmpty(sureText.trim())) {
            mSureBtn.setVisibility(View.VISIBLE);
            mSureBtn.setText(sureText);
            mSureBtn.setOnClickListener(this);
        }else {
            mSureBtn.setVisibility(View.GONE);
        }

        Button  mCancleBtn = (Button) inflate.findViewById(R.id.mCancleBtn);
        // Same rule as the sure button: a blank cancel label hides the button and registers no
        // click.
        if (!TextUtils.isEmpty(cancleText.trim())) {
            mCancleBtn.setVisibility(View.VISIBLE);
            mCancleBtn.setText(cancleText);
            mCancleBtn.setOnClickListener(this);
        }else {
            mCancleBtn.setVisibility(View.GONE);
        }


        // A colour with zero alpha makes the window background fully transparent.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x000000));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflate;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Only the ids of visible buttons reach this switch, because a hidden button never had
        // this handler set.
        switch (v.getId()) {
            case R.id.mCancleBtn:
                listener.onCancel();
                break;
            case R.id.mSureBtn:
                listener.onSure();
                break;
        }

    }

    /**
     * Must be called before a visible button is tapped, since onClick uses the listener without a
     * null check.
     */
    public void setOnDialogListener(OnDialogListener listener) {
        this.listener = listener;
    }

    public interface  OnDialogListener{
       void onSure();
        void onCancel();

    }
}

/*
 * A confirm-style dialog fragment with a message, a cancel button, a confirm button and a close
 * icon. Texts come in through the constructors; the one-argument form keeps the layout's own
 * button labels. Each of the three controls dismisses the dialog and then calls the matching
 * listener method, so setListener must be called before any control is tapped.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;

@SuppressLint("ValidFragment")
public class MySclbDialog extends DialogFragment implements View.OnClickListener {

    private OnMysclbListener listener;
    private  String tipContent;
    private  String cancel;
    private  String confirm;

    public MySclbDialog(String tipContent) {
        this.tipContent = tipContent;
    }

    public MySclbDialog(String tipContent,String cancel,String confirm) {
        this.tipContent = tipContent;
        this.cancel = cancel;
        this.confirm = confirm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.layout_dialog_sclb_operate, null);
        TextView  mcancelTipTV = (TextView) inflate.findViewById(R.id.mcancelTipTV);
        mcancelTipTV.setText(tipContent);
        ImageView mgbIV = (ImageView) inflate.findViewById(R.id.mgbIV);

        mgbIV.setOnClickListener(this);
        Button mqdBtn = (Button) inflate.findViewById(R.id.mqdBtn);
        // An empty or null label leaves the button with whatever text the layout defines. The same
        // rule applies to the cancel button below.
        if (!TextUtils.isEmpty(confirm)) {
            mqdBtn.setText(confirm);
        }
        mqdBtn.setOnClickListener(this);
        Button mqxBtn = (Button) inflate.findViewById(R.id.mqxBtn);
        if (!TextUtils.isEmpty(cancel)) {
            mqxBtn.setText(cancel);
        }
        mqxBtn.setOnClickListener(this);
        // A colour with zero alpha makes the window background fully transparent.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x000000));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflate;
    }

    @Override
    public void onClick(View v) {
        // Dismissal runs before the callback for every id, so any dialog the listener opens
        // appears after this one has closed.
        dismiss();
        switch (v.getId()) {
            case R.id.mqxBtn:
                // onQx belongs to the cancel button, onSure to the confirm button and onGb to the
                // close icon.
                listener.onQx();
                break;
            case R.id.mqdBtn:
                listener.onSure();
                break;
            case R.id.mgbIV:
                listener.onGb();
                break;
        }

    }

    public void setListener(OnMysclbListener listener) {
        this.listener = listener;
    }

    public interface  OnMysclbListener{
       void onQx();
        void onSure();
        void onGb();
    }
}

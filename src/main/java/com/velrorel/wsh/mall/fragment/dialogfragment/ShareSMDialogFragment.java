/*
 * Shows one text, passed in the "content" argument, in a dialog with a transparent window that
 * closes when img_close is tapped.
 */
package com.velrorel.wsh.mall.fragment.dialogfragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;

@SuppressLint("ValidFragment")
public class ShareSMDialogFragment extends DialogFragment implements View.OnClickListener {
    public ShareSMDialogFragment() {
    }

    /**
     * The text goes into the arguments Bundle so it is still there when the framework recreates
     * the fragment through the no-argument constructor.
     */
    public ShareSMDialogFragment(String content) {
        Bundle args = new Bundle();
        args.putString("content", content);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_share_sm, null);
        view.findViewById(R.id.img_close).setOnClickListener(this);

        TextView tvSM = (TextView) view.findViewById(R.id.tv_sm);
        tvSM.setText(getArguments().getString("content"));

        // A transparent ColorDrawable removes the window's default background so only the layout
        // shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return view;
    }

    @Override
    public void onClick(View v) {
        // Dismisses for any click routed here, before the id is checked.
        dismiss();
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;

        }
    }

}

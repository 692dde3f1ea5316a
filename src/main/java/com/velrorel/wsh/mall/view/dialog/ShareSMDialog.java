/*
 * Shows the given explanatory text in a plain dialog that closes when its close icon or the blank
 * area around it is tapped.
 */
package com.velrorel.wsh.mall.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;

public class ShareSMDialog extends Dialog implements android.view.View.OnClickListener {

    private Context context;
    private String shareInfo;


    public ShareSMDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The caller shows the dialog and sets its position, as ShareDialog does. The text is set once
     * here from sm.
     */
    public ShareSMDialog(Context context, String sm) {

        this(context, R.style.CategoryDialog);
        this.context = context;
        setContentView(R.layout.fragment_dialog_share_sm);
        findViewById(R.id.view_blank).setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);

        TextView textView = (TextView) findViewById(R.id.tv_sm);
        textView.setText(sm);
    }

    @Override
    public void onClick(View v) {

        // Dismiss runs before the switch, so a tap on any view using this listener closes the
        // dialog.
        dismiss();
        switch (v.getId()) {
            case R.id.view_blank:
                dismiss();
                break;

            case R.id.img_close:
                dismiss();

            default:
                break;
        }
    }

}

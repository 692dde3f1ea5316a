/*
 * Offers two buttons that each close the dialog, open MainMoneyActivity on a chosen tab and finish
 * the hosting activity with no transition animation; the tab choice travels through the static
 * MainMoneyActivity.code.
 */
package com.velrorel.wsh.mall.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.MainMoneyActivity;

public class MoneyDialog extends Dialog implements android.view.View.OnClickListener {
    private Context context;

    public MoneyDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Not shown by the constructor. The context must be an Activity because onClick casts it to
     * finish it.
     */
    public MoneyDialog(Context context) {
        this(context, R.style.CategoryDialog);
        this.context = context;
        setContentView(R.layout.dialog_money);
        findViewById(R.id.tv_look).setOnClickListener(this);
        findViewById(R.id.tv_dou).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.tv_look:
                context.startActivity(new Intent(context, MainMoneyActivity.class));
                // code is set after startActivity; the launch is asynchronous, so the new activity
                // still sees this value when it is created.
                MainMoneyActivity.code = "to_look_frag";
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(0, 0);
                break;
            case R.id.tv_dou:
                context.startActivity(new Intent(context, MainMoneyActivity.class));
                MainMoneyActivity.code = "to_dou_frag";
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(0, 0);

            default:
                break;
        }
    }


}

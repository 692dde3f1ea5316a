/*
 * Two-button alert dialog whose constructor inflates the layout, applies any non-empty message and
 * button texts over the layout's own, and forwards left taps to onCancel and right taps to
 * onConfirm of the given listener. Outside touches do not cancel it, and button clicks do not
 * dismiss it themselves.
 */
package com.velrorel.wsh.mall.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;

public class DialogAlert extends Dialog implements View.OnClickListener {

	TextView content;

	TextView leftButton;

	TextView rightButton;

	DialogAlertClickListener listener;

	public DialogAlert(Context context, String scontent, String leftBtnText,
			String rightBtnText, DialogAlertClickListener listener) {
		super(context, R.style.MyDialog);
		setContentView(R.layout.dialog_alert);
		this.listener = listener;
		content = (TextView) findViewById(R.id.content);
		leftButton = (TextView) findViewById(R.id.leftButton);
		rightButton = (TextView) findViewById(R.id.rightButton);
		// Null or empty strings keep whatever text the layout defines.
		if (scontent != null && !scontent.equals("")) {
			content.setText(scontent);
		}
		if (rightBtnText != null && !rightBtnText.equals("")) {
			rightButton.setText(rightBtnText);
		}
		if (leftBtnText != null && !leftBtnText.equals("")) {
			leftButton.setText(leftBtnText);
		}
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftButton:
			listener.onCancel();
			break;

		case R.id.rightButton:
			listener.onConfirm();
			break;

		default:
			break;
		}
	}

	public interface DialogAlertClickListener {
		void onConfirm();

		void onCancel();
	}

}

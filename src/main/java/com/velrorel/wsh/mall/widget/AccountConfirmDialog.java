/*
 * Shows the receiving account details and asks for the payer's name before confirming a transfer.
 * The five details travel in the fragment's arguments bundle, which the system keeps when it
 * recreates the fragment, and onCreateView puts them into labelled text views. Confirm requires a
 * non-empty trimmed name, then dismisses the dialog and passes the name to the listener set
 * through setMoreListener; cancel dismisses and notifies it. The listener is a plain field, so a
 * recreated fragment has none until it is set again.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rhto2o.meng.autowww.R;

/**
 * 汇款账户确认：显示收款账户，填写打款人姓名
 */
@SuppressLint("ValidFragment")
public class AccountConfirmDialog extends DialogFragment implements View.OnClickListener {

	/**
	 * Host callback; onSure only ever receives a trimmed, non-empty name.
	 */
	public interface OnAccountSureListener {
		void onCancle();

		void onSure(String recname);
	}

	private EditText mRecnameET;
	private OnAccountSureListener listener;

	/**
	 * Used by the system when it recreates the fragment; the details then come from the saved
	 * arguments.
	 */
	public AccountConfirmDialog() {
	}

	public AccountConfirmDialog(String aliNumber, String aliName, String bankCardNumber,
			String accountName, String bankName) {
		Bundle args = new Bundle();
		args.putString("aliNumber", aliNumber);// 支付宝账号
		args.putString("aliName", aliName);// 支付宝姓名
		args.putString("bankCardNumber", bankCardNumber);// 银行卡号
		args.putString("accountName", accountName);// 开户名
		args.putString("bankName", bankName);// 开户行
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout parameters are not resolved against a
		// container.
		View inflate = inflater.inflate(R.layout.layout_dialog_account_confirm, null);

		// A key that was never put gives null, which string concatenation prints as "null" after
		// its label.
		Bundle args = getArguments();
		((TextView) inflate.findViewById(R.id.mAliNumberTV)).setText("支付宝账号：" + args.getString("aliNumber"));
		((TextView) inflate.findViewById(R.id.mAliNameTV)).setText("支付宝姓名：" + args.getString("aliName"));
		((TextView) inflate.findViewById(R.id.mBankCardTV)).setText("银行卡号：" + args.getString("bankCardNumber"));
		((TextView) inflate.findViewById(R.id.mAccountNameTV)).setText("开户名：" + args.getString("accountName"));
		((TextView) inflate.findViewById(R.id.mBankNameTV)).setText("开户行：" + args.getString("bankName"));
		mRecnameET = (EditText) inflate.findViewById(R.id.mRecnameET);

		Button mSureBtn = (Button) inflate.findViewById(R.id.mSureBtn);
		mSureBtn.setOnClickListener(this);
		Button mCancleBtn = (Button) inflate.findViewById(R.id.mCancleBtn);
		mCancleBtn.setOnClickListener(this);

		// Clears the window background so only the inflated layout shows, and removes the title
		// area.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return inflate;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mSureBtn:
			// Trimming makes input of spaces only count as empty, so it shows the prompt instead
			// of confirming.
			String recname = mRecnameET.getText().toString().trim();
			if (TextUtils.isEmpty(recname)) {
				Toast.makeText(getActivity(), "请输入打款人姓名", Toast.LENGTH_SHORT).show();
				return;
			}
			// Dismissed before the callback runs, so the listener sees the dialog already closing.
			dismiss();
			if (listener != null) {
				listener.onSure(recname);
			}
			break;
		case R.id.mCancleBtn:
			dismiss();
			if (listener != null) {
				listener.onCancle();
			}
			break;
		}
	}

	public void setMoreListener(OnAccountSureListener listener) {
		this.listener = listener;
	}
}

/*
 * Collects a six-digit payment password through an on-screen number pad in a dialog at the bottom
 * of the screen, and compares it with the expected password given to the constructor. Callers must
 * run builder() before show(), because builder() inflates the layout, wires the keys and creates
 * the Dialog that show() uses. Each digit key appends to a StringBuffer and fills the next of six
 * mask slots, and hasInput counts both; the delete key removes the last digit. On the sixth digit
 * a delayed check either cancels the dialog, or shakes the slots, shows an error toast and resets
 * all input.
 */
package com.velrorel.wsh.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.utils.Utils;

import java.util.ArrayList;

public class PaymentPwdDialog implements View.OnClickListener {

	private Context context;
	private Dialog dialog;
	private Display display;
	private LinearLayout lLayout_content;
	private ScrollView sLayout_content;
	private boolean showTitle = false;
	public TextView txt_cancel;

	/**
	 * The six mask slots in display order; hasInput is the index of the next empty slot, so slot
	 * hasInput-1 holds the last digit entered.
	 */
	private ArrayList<TextView> inputTV = new ArrayList<TextView>();
	/**
	 * Number of digits entered, kept equal to sb's length; it stays between 0 and 6.
	 */
	int hasInput = 0;

	private Button mNum0Btn;
	private Button mNum1Btn;
	private Button mNum2Btn;
	private Button mNum3Btn;
	private Button mNum4Btn;
	private Button mNum5Btn;
	private Button mNum6Btn;
	private Button mNum7Btn;
	private Button mNum8Btn;
	private Button mNum9Btn;
	private RelativeLayout mCloseLayout;
	private RelativeLayout mDelLayout;

	private TextView mInput1TV;
	private TextView mInput2TV;
	private TextView mInput3TV;
	private TextView mInput4TV;
	private TextView mInput5TV;
	private TextView mInput6TV;

	private LinearLayout mInputTVLayout;

	private TextView mGosetTV;

	private TextView txt_title;

	/**
	 * Entered digits as text, one character per key, so index i in sb matches slot i in inputTV.
	 */
	private StringBuffer sb = new StringBuffer();
	private OnSureListener listener;
	/**
	 * Compared as a string with the whole of sb, so only an exact match of all six characters
	 * succeeds.
	 */
	private String rightPwd;

	public void setSureListener(OnSureListener listener) {
		this.listener = listener;
	}

	public interface OnSureListener {
		public void onSure();
	}

	/**
	 * Only stores the context and password and reads the default display; no views exist until
	 * builder() runs.
	 */
	public PaymentPwdDialog(Context context, String rightPwd) {
		this.context = context;
		this.rightPwd = rightPwd;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public PaymentPwdDialog builder() {

		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_input_payment_pwd, null);

		// Stretches the content to the full display width so the pad fills the bottom of the
		// screen.
		view.setMinimumWidth(display.getWidth());

		mNum0Btn = (Button) view.findViewById(R.id.mNum0Btn);
		mNum1Btn = (Button) view.findViewById(R.id.mNum1Btn);
		mNum2Btn = (Button) view.findViewById(R.id.mNum2Btn);
		mNum3Btn = (Button) view.findViewById(R.id.mNum3Btn);
		mNum4Btn = (Button) view.findViewById(R.id.mNum4Btn);
		mNum5Btn = (Button) view.findViewById(R.id.mNum5Btn);
		mNum6Btn = (Button) view.findViewById(R.id.mNum6Btn);
		mNum7Btn = (Button) view.findViewById(R.id.mNum7Btn);
		mNum8Btn = (Button) view.findViewById(R.id.mNum8Btn);
		mNum9Btn = (Button) view.findViewById(R.id.mNum9Btn);
		mCloseLayout = (RelativeLayout) view.findViewById(R.id.mCloseLayout);
		mGosetTV = (TextView) view.findViewById(R.id.mGosetTV);

		mInputTVLayout = (LinearLayout) view.findViewById(R.id.mInputTVLayout);

		mNum0Btn.setOnClickListener(this);
		mNum1Btn.setOnClickListener(this);
		mNum2Btn.setOnClickListener(this);
		mNum3Btn.setOnClickListener(this);
		mNum4Btn.setOnClickListener(this);
		mNum5Btn.setOnClickListener(this);
		mNum6Btn.setOnClickListener(this);
		mNum7Btn.setOnClickListener(this);
		mNum8Btn.setOnClickListener(this);
		mNum9Btn.setOnClickListener(this);
		mCloseLayout.setOnClickListener(this);
		mGosetTV.setOnClickListener(this);

		mInput1TV = (TextView) view.findViewById(R.id.mInput1TV);
		mInput2TV = (TextView) view.findViewById(R.id.mInput2TV);
		mInput3TV = (TextView) view.findViewById(R.id.mInput3TV);
		mInput4TV = (TextView) view.findViewById(R.id.mInput4TV);
		mInput5TV = (TextView) view.findViewById(R.id.mInput5TV);
		mInput6TV = (TextView) view.findViewById(R.id.mInput6TV);

		mDelLayout = (RelativeLayout) view.findViewById(R.id.mDelLayout);
		mDelLayout.setOnClickListener(this);

		// This order decides which slot each keypress fills: the first digit goes to mInput1TV and
		// the sixth to mInput6TV.
		inputTV.add(mInput1TV);
		inputTV.add(mInput2TV);
		inputTV.add(mInput3TV);
		inputTV.add(mInput4TV);
		inputTV.add(mInput5TV);
		inputTV.add(mInput6TV);

		dialog = new Dialog(context, R.style.DiquSheetDialogStyle);
		dialog.setContentView(view);

		Window dialogWindow = dialog.getWindow();
		// Left-bottom gravity with zero x and y offsets pins the dialog to the bottom-left corner,
		// and the full-width content then spans the bottom edge.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		// Touching outside does not close the pad; only the close area or the set-password link
		// cancels it.
		dialog.setCanceledOnTouchOutside(false);

		// Returns this so building and showing can be chained, e.g. new PaymentPwdDialog(ctx,
		// pwd).builder().show().
		return this;
	}

	public void show() {
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mNum1Btn:
			inputNumber(1);
			break;
		case R.id.mNum2Btn:
			inputNumber(2);
			break;
		case R.id.mNum3Btn:
			inputNumber(3);
			break;
		case R.id.mNum4Btn:
			inputNumber(4);
			break;
		case R.id.mNum5Btn:
			inputNumber(5);
			break;
		case R.id.mNum6Btn:
			inputNumber(6);
			break;
		case R.id.mNum7Btn:
			inputNumber(7);
			break;
		case R.id.mNum8Btn:
			inputNumber(8);
			break;
		case R.id.mNum0Btn:
			inputNumber(0);
			break;
		case R.id.mNum9Btn:
			inputNumber(9);
			break;
		case R.id.mDelLayout:
			// Example: with "123" entered, hasInput drops from 3 to 2, slot 2 (the third) is
			// cleared and sb.delete(2, 3) leaves "12"; on empty input nothing happens.
			if (hasInput > 0) {
				hasInput--;
				inputTV.get(hasInput).setText("");
				sb.delete(hasInput, hasInput + 1);
			}
			break;
		case R.id.mCloseLayout:
			dialog.cancel();
			break;
		case R.id.mGosetTV:
			dialog.cancel();
			Toast.makeText(context, "缺少设置密码界面", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	private void inputNumber(int number) {
		// Keys pressed after the sixth digit are ignored, including during the 200 ms wait before
		// the check.
		if (hasInput < 6) {
			hasInput++;
			inputTV.get(hasInput - 1).setText("●");
			// number + "" turns the single digit into one character, so sb grows by exactly one
			// per key.
			sb.append(number + "");
			// once all six digits are entered, check them after a short delay
			if (hasInput == 6) {
				// The Handler is created on the thread handling the click, so the check runs
				// there. The 200 ms delay lets the sixth mask dot appear before the dialog closes
				// or resets.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						if (sb.toString().equals(rightPwd)) {
							dialog.cancel();
						} else {
							Utils.startShakeAnim(context,mInputTVLayout);
							Toast.makeText(context, "支付密码错误，请重新输入",
									Toast.LENGTH_SHORT).show();
							// Clearing all six characters of sb, resetting hasInput and blanking
							// every slot returns the pad to its empty state, so the next attempt
							// starts at slot one.
							sb.delete(0, 6);
							hasInput = 0;
							mInput1TV.setText("");
							mInput2TV.setText("");
							mInput3TV.setText("");
							mInput4TV.setText("");
							mInput5TV.setText("");
							mInput6TV.setText("");
						}
					}
				}, 200);
			}
		}
	}

}

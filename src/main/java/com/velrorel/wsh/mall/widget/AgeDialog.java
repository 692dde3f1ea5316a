/*
 * Shows six age-group labels in a dialog and marks as selected the one whose code equals the age
 * passed in. Tapping a label stores its code, closes the dialog and notifies the listener, and
 * getAge then returns that code. Tapping the close area only dismisses, so neither the stored age
 * nor the listener is touched.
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
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;

/**
 * 选择年龄段（50后 ~ 00后）
 */
@SuppressLint("ValidFragment")
public class AgeDialog extends DialogFragment implements View.OnClickListener {

	/**
	 * AGE_IDS and AGES are parallel arrays: label view i shows and stores AGES[i], so both must
	 * keep the same length and order.
	 */
	private static final int[] AGE_IDS = { R.id.mAge50TV, R.id.mAge60TV, R.id.mAge70TV,
			R.id.mAge80TV, R.id.mAge90TV, R.id.mAge00TV };
	private static final String[] AGES = { "50", "60", "70", "80", "90", "00" };

	private String curAge;// 当前年龄段，如 "80"

	private OnAgeListener listener;

	public AgeDialog(String age) {
		curAge = age;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.layout_dialog_select_age, null);
		for (int i = 0; i < AGE_IDS.length; i++) {
			TextView ageTV = (TextView) inflate.findViewById(AGE_IDS[i]);
			ageTV.setText(AGES[i] + "后");
			// A label is selected only on an exact string match, so a null or unknown age leaves
			// all six unselected.
			ageTV.setSelected(AGES[i].equals(curAge));
			ageTV.setOnClickListener(this);
		}
		inflate.findViewById(R.id.mCloseLayout).setOnClickListener(this);

		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return inflate;
	}

	public String getAge() {
		return curAge;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.mCloseLayout) {
			dismiss();
			return;
		}
		for (int i = 0; i < AGE_IDS.length; i++) {
			if (view.getId() == AGE_IDS[i]) {
				// The age is stored before dismiss and onSure, so a listener that calls getAge
				// already sees the new value.
				curAge = AGES[i];
				dismiss();
				if (listener != null) {
					listener.onSure();
				}
				return;
			}
		}
	}

	public void setAgeListener(OnAgeListener listener) {
		this.listener = listener;
	}

	public interface OnAgeListener {
		void onSure();
	}
}

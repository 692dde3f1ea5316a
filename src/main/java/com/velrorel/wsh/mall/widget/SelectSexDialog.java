/*
 * A dialog fragment for choosing between two values. The mNan row and toggle set curSex to 1, and
 * the mNv row and toggle set it to 2; 0 means neither. Picking a value that differs from curSex
 * stores it, calls listener.onSex() and dismisses, so the caller reads getSex() inside that
 * callback. Picking the value already held changes nothing. setSexListener must be called before
 * the user picks, because the listener is called without a null check.
 */
package com.velrorel.wsh.mall.widget;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.rhto2o.meng.autowww.R;

@SuppressLint("ValidFragment")
public class SelectSexDialog extends DialogFragment implements View.OnClickListener {

	RelativeLayout mNanLayout, mNvLayout, mCloseLayout;

	ToggleButton mNanCheckBox, mNvCheckBox;

	private int curSex = 0;

	private OnSexListener listener;

	/**
	 * The constructor takes the starting value: 1 or 2 checks the matching toggle, and any other
	 * number leaves both unchecked.
	 */
	public SelectSexDialog(int sex) {
		curSex = sex;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.layout_dialog_select_sex,
				null);
		mNanLayout = (RelativeLayout) inflate.findViewById(R.id.mNanLayout);
		mNvLayout = (RelativeLayout) inflate.findViewById(R.id.mNvLayout);
		mNanCheckBox = (ToggleButton) inflate.findViewById(R.id.mNanCheckBox);
		mNvCheckBox = (ToggleButton) inflate.findViewById(R.id.mNvCheckBox);

		mNanLayout.setOnClickListener(this);
		mNvLayout.setOnClickListener(this);

		mCloseLayout = (RelativeLayout) inflate.findViewById(R.id.mCloseLayout);
		mCloseLayout.setOnClickListener(this);

		// The initial toggle states are set before the change listeners are attached, so these
		// setChecked calls don't count as a user choice.
		if (curSex == 1) {
			mNanCheckBox.setChecked(true);
			mNvCheckBox.setChecked(false);
		} else if (curSex == 2) {
			mNanCheckBox.setChecked(false);
			mNvCheckBox.setChecked(true);
		} else {
			mNanCheckBox.setChecked(false);
			mNvCheckBox.setChecked(false);
		}

		mNvCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
						// If 2 is already chosen, a tap that would uncheck this toggle is reversed
						// by checking it again. The repeat call changes nothing further, so no
						// callback fires.
						if (curSex == 2) {
							mNvCheckBox.setChecked(true);
						} else {
							// Only a switch to checked counts as a choice; unchecking while curSex
							// is not 2 is ignored. For example, with curSex 1, checking mNv sets
							// curSex to 2, calls onSex and closes.
							if(arg1){
								curSex = 2;
								listener.onSex();
								dismiss();
							}
						}
					}
				});

		mNanCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
						if (curSex == 1) {
							mNanCheckBox.setChecked(true);
						} else {
							if(arg1){
								curSex = 1;
								listener.onSex();
								dismiss();
							}
						}
					}
				});

		// The window background is made transparent so only the inflated layout is drawn, and the
		// title bar is removed.
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));

		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		return inflate;
	}

	public int getSex(){
		return curSex;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mCloseLayout:
			dismiss();
			break;
		case R.id.mNanLayout:
			// The row taps follow the same rule as the toggles: the listener fires only when the
			// value actually changes.
			if (curSex != 1) {
				curSex = 1;
				listener.onSex();
				dismiss();
			}
			break;
		case R.id.mNvLayout:
			if (curSex != 2) {
				curSex = 2;
				listener.onSex();
				dismiss();
			}
			break;
		}
	}

	public void setSexListener(OnSexListener listener) {
		this.listener = listener;
	}

	public interface OnSexListener {
		void onSex();
	}
}

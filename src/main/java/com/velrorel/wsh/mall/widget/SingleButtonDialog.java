/*
 * A message dialog showing one tip string, a button labelled with sureText, and a close icon.
 * Either click dismisses, but only the button notifies the listener set through setMoreListener.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;

@SuppressLint("ValidFragment")
public class SingleButtonDialog extends DialogFragment implements View.OnClickListener{
    
	private OnSingleListener listener;
	
	private String tipContent;
	private String sureText;
	
	/**
	 * Both strings are shown as given in onCreateView; the tip goes to the title view.
	 */
	public SingleButtonDialog(String tip,String sureText) {
	    this.tipContent = tip;
	    this.sureText = sureText;
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.layout_dialog_single_button, null);
		TextView titleTV = (TextView) inflate.findViewById(R.id.mTitleTV);
		titleTV.setText(tipContent);
		ImageView mCloseIV = (ImageView) inflate.findViewById(R.id.mCloseIV);
		mCloseIV.setOnClickListener(this);
		Button mSureBtn = (Button) inflate.findViewById(R.id.mSureBtn);
		mSureBtn.setText(sureText);
		mSureBtn.setOnClickListener(this);
		
		// The transparent window background and no title bar leave only the inflated layout on
		// screen.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		return inflate;
	}

	@Override
	public void onClick(View view) {
	    // Dismissal runs for any clicked view, so the close icon just closes. The button then
	    // calls onSingle() without a null check, so a listener must be set before it is tapped.
	    dismiss();
	    switch (view.getId()) {
		case R.id.mSureBtn:
			listener.onSingle();
			break;
		}
	}
	
	public void setMoreListener(OnSingleListener listener){
		this.listener = listener;
	}
    
	public interface OnSingleListener{
		void onSingle();
	}
}

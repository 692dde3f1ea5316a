/*
 * Shows a full-screen search box, filled in advance with the text given to the constructor.
 * Touching the areas above or below the box dismisses it. The search button dismisses it and then
 * calls the listener, which reads the typed text back through getSearchText().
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
import android.widget.EditText;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;

@SuppressLint("ValidFragment")
public class SearchMyOrderDialog extends DialogFragment implements
		View.OnClickListener {

	private EditText mContentET;
	OnSearchOrderistener mListener;
	private String mContent;

	public SearchMyOrderDialog(String content) {
		this.mContent = content;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets a full-screen black theme with no title; setStyle has to run in onCreate, before
		// the dialog is created.
		setStyle(DialogFragment.STYLE_NORMAL,
				android.R.style.Theme_Black_NoTitleBar);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_dialog_search_myorder, null);
		View mDownView = v.findViewById(R.id.mDownView);
		mDownView.setOnClickListener(this);
		View mUpView = v.findViewById(R.id.mUpView);
		mUpView.setOnClickListener(this);
		mContentET = (EditText) v.findViewById(R.id.mContentET);
		// Filled with the previous query so the user can edit it rather than retype it.
		mContentET.setText(mContent);
		TextView mSearchTV = (TextView) v.findViewById(R.id.mSearchTV);
		mSearchTV.setOnClickListener(this);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return v;
	}

	public String getSearchText() {
		// Trims leading and trailing spaces. It reads the EditText field, so it works only after
		// onCreateView has run.
		return mContentET.getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.mUpView:
			dismiss();
			break;
		case R.id.mSearchTV:
			// The listener runs after dismiss, and mContentET still holds the typed text, so
			// getSearchText() returns it inside onSearch.
			dismiss();
			mListener.onSearch();
			break;
		case R.id.mDownView:
			dismiss();
			break;
		default:
			break;
		}
	}

	public interface OnSearchOrderistener {
		public void onSearch();
	}

	public void setListener(OnSearchOrderistener listener) {
		this.mListener = listener;
	}

}

/*
 * Shows a full-screen search dialog whose text field starts with the content passed to the
 * constructor. Tapping either cancel area closes it. The search button closes it and then notifies
 * the OnSearchSclbistener, which fetches the trimmed query through getSearchText().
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
public class SearchMySclbDialog extends DialogFragment implements
		View.OnClickListener {

	private EditText mContentET;
	OnSearchSclbistener mListener;
	private String mContent;

	public SearchMySclbDialog(String content) {
		this.mContent = content;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme has to be set here, in onCreate, because setStyle only affects a dialog that
		// has not been created yet.
		setStyle(DialogFragment.STYLE_NORMAL,
				android.R.style.Theme_Black_NoTitleBar);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_dialog_search_mysclb, null);
		View mDownViewCancel = v.findViewById(R.id.mDownViewCancel);
		mDownViewCancel.setOnClickListener(this);
		View mUpViewCancel = v.findViewById(R.id.mUpViewCancel);
		mUpViewCancel.setOnClickListener(this);
		mContentET = (EditText) v.findViewById(R.id.mContentETss);
		// The field starts with the given content so an earlier query can be refined.
		mContentET.setText(mContent);
		TextView mSearchBTN = (TextView) v.findViewById(R.id.mSearchBTN);
		mSearchBTN.setOnClickListener(this);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return v;
	}

	public String getSearchText() {
		// Reads the field kept from onCreateView, so calling it before the view exists finds no
		// field. Surrounding whitespace is removed, so "  abc " becomes "abc".
		return mContentET.getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.mUpViewCancel:
			dismiss();
			break;
		case R.id.mSearchBTN:
			// Dismissing first and notifying second still works, because the EditText reference
			// keeps the entered text for getSearchText().
			dismiss();
			mListener.onSearch();
			break;
		case R.id.mDownViewCancel:
			dismiss();
			break;
		default:
			break;
		}
	}

	public interface OnSearchSclbistener {
		public void onSearch();
	}

	public void setListener(OnSearchSclbistener listener) {
		this.mListener = listener;
	}

}

/*
 * Inflates the voucher layout and reads the string passed to newInstance back into method. It
 * requests and shows no data of its own.
 */
package com.velrorel.wsh.mall.activity.mine.goldbean;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rhto2o.meng.autowww.R;

//抵用劵
public class ExchangeTicketFragment extends Fragment{
	View mBaseView;
	String method;
	
	public static ExchangeTicketFragment newInstance(String method) {
		final ExchangeTicketFragment fragment = new ExchangeTicketFragment();
		final Bundle args = new Bundle();
		// The value is stored under the "shopId" key, which findViews reads back.
		args.putString("shopId", method);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mBaseView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_exchange_ticket, null);
		findViews();
		return mBaseView;
	}
	
	private void findViews() {
		Bundle arg = getArguments();
		if (arg != null) {
			method = arg.getString("shopId");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.gc();
	}
	
}

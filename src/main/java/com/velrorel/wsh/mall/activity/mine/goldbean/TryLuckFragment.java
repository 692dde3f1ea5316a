/*
 * A fragment that only inflates its layout. newInstance stores the given string in the arguments
 * under the key "shopId", and onCreateView does not read it.
 */
package com.velrorel.wsh.mall.activity.mine.goldbean;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rhto2o.meng.autowww.R;

//试试手气
public class TryLuckFragment extends Fragment {
	View mBaseView;

	public static TryLuckFragment newInstance(String method) {
		final TryLuckFragment fragment = new TryLuckFragment();
		final Bundle args = new Bundle();
		args.putString("shopId", method);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the layout parameters of the root element in the XML are not
		// applied; the container sets them when it attaches the view.
		mBaseView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_try_luck, null);
		return mBaseView;
	}
}

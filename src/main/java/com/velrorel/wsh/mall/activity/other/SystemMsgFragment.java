package com.velrorel.wsh.mall.activity.other;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.adapter.SystemMsgAdapter;
import com.velrorel.wsh.mall.bean.SystemMsgInfo;

import java.util.ArrayList;

/**
 * 系统消息
 */
public class SystemMsgFragment extends Fragment {
	View mBaseView;
	private ListView mListView;
	private SystemMsgAdapter mAdapter;

	public static SystemMsgFragment newInstance(String method) {
		final SystemMsgFragment fragment = new SystemMsgFragment();
		final Bundle args = new Bundle();
		args.putString("method", method);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mBaseView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_system_msg, null);
		mListView = (ListView) mBaseView.findViewById(R.id.mListView);
		mAdapter = new SystemMsgAdapter(getActivity(), new ArrayList<SystemMsgInfo>());
		mListView.setAdapter(mAdapter);
		return mBaseView;
	}
}

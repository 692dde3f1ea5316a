/*
 * Shows a dialog listing consumption categories in a grid with single selection. Tapping a cell
 * leaves only that item checked, and the confirm button passes the id of the first checked item to
 * the listener, or shows a toast when none is checked. The list given to the constructor is shared
 * with the adapter, and its check flags are changed in place. Cancelling the dialog reports
 * onCancle.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.lib.uil.ToastUtils;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.adapter.BuySortAdapter;
import com.velrorel.wsh.mall.bean.BuySortInfo;

import java.util.List;

/**
 * 选择消费分类的对话框（服务消费时商家有多个消费分类）
 */
@SuppressLint("ValidFragment")
public class BuySortFragment extends DialogFragment implements View.OnClickListener {
	private Button mSureBtn;// 确定
	private GridView mGridView;
	private List<BuySortInfo> mList;
	private OnAccountSureListener mListener;
	private BuySortAdapter mAdapter;

	public BuySortFragment(List<BuySortInfo> list) {
		this.mList = list;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_buy_sort, null);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		mGridView = (GridView) view.findViewById(R.id.buy_sort_listView);
		mAdapter = new BuySortAdapter(getActivity(), mList);
		mGridView.setAdapter(mAdapter);
		// 单选
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every other item is unchecked, so after any tap exactly one item is checked,
				// e.g. tapping position 2 of 4 leaves only item 2 set.
				for (int i = 0; i < mList.size(); i++) {
					mList.get(i).setCheck(i == position);
				}
				mAdapter.notifyDataSetChanged();
			}
		});
		mSureBtn = (Button) view.findViewById(R.id.buy_sort_xia);
		mSureBtn.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buy_sort_xia:
			String cateid = getCheckedId();
			// Null when the list is null or empty, or when no item is checked, so the dialog stays
			// open.
			if (cateid == null) {
				ToastUtils.showToast(getActivity(), "请选择消费分类");
				return;
			}
			// Dismissing does not trigger onCancel, so a confirmed choice never also reports
			// onCancle.
			dismiss();
			if (mListener != null) {
				mListener.onSure(cateid);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 选中的分类id，未选时为null
	 */
	private String getCheckedId() {
		if (mList != null) {
			// Returns the first checked item in list order.
			for (BuySortInfo info : mList) {
				if (info.isCheck()) {
					return info.getId();
				}
			}
		}
		return null;
	}

	@Override
	public void onCancel(android.content.DialogInterface dialog) {
		// Runs when the dialog is cancelled by back or an outside touch, not when dismiss() is
		// called.
		super.onCancel(dialog);
		if (mListener != null) {
			mListener.onCancle();
		}
	}

	public interface OnAccountSureListener {
		void onSure(String cat);

		void onCancle();
	}

	public void setMoreListener(OnAccountSureListener listener) {
		this.mListener = listener;
	}
}

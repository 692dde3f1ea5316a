/*
 * Shows one button per WaiterInfo and reports a tap as that waiter's id through
 * OnZanListener.onSure, leaving what follows to the caller.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.bean.WaiterInfo;

import java.util.List;

/**
 * 为服务员点赞，点赞时回调服务员id
 */
public class ZanWaiterAdapter extends BaseAdapter {

	private Context mContext;
	protected LayoutInflater mInflater;
	private List<WaiterInfo> mList;
	/**
	 * May be null, in which case taps are ignored.
	 */
	private OnZanListener mListener;

	/**
	 * Receives the value of getId from the tapped row's WaiterInfo.
	 */
	public interface OnZanListener {
		void onSure(String id);
	}

	public ZanWaiterAdapter(Context context, List<WaiterInfo> list, OnZanListener listener) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mList = list;
		this.mListener = listener;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_zan_waiter, parent, false);
			holder = new ViewHolder();
			holder.mZanBtn = (Button) convertView.findViewById(R.id.mZanBtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final WaiterInfo info = mList.get(position);
		// The listener is replaced on every bind, so a recycled button reports the waiter now at
		// this position rather than the one it was first inflated for.
		holder.mZanBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onSure(info.getId());
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		Button mZanBtn;
	}
}

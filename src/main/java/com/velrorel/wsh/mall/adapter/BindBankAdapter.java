/*
 * Lists bank entities for picking one bank, drawing the selected entity's name in the bkys color
 * and the others in dark gray. Tapping a row marks only that entity as selected and redraws the
 * list, so the selection lives in the entities themselves.
 */
package com.velrorel.wsh.mall.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.entity.BindBankEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择提现银行：点击选中一家银行
 */
public class BindBankAdapter extends BaseAdapter {
	public List<BindBankEntity> mDatas = new ArrayList<BindBankEntity>();

	private Activity mContext;

	protected LayoutInflater mInflater;

	public BindBankAdapter(Activity context, List<BindBankEntity> list) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mDatas = list;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_bind_bank, parent, false);
			holder = new ViewHolder();
			holder.mBankNameTV = (TextView) convertView.findViewById(R.id.mBankNameTV);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BindBankEntity entity = (BindBankEntity) getItem(position);
		holder.mBankNameTV.setText(entity.getBankname());
		// Both branches set a color because a recycled row may still carry the color of the entity
		// it showed before.
		if (entity.isSelect()) {
			holder.mBankNameTV.setTextColor(mContext.getResources().getColor(R.color.bkys));
		} else {
			holder.mBankNameTV.setTextColor(Color.DKGRAY);
		}

		// Each bind attaches a new listener that replaces the old one, so a recycled row reports
		// the position it now shows rather than its earlier one.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 单选
				for (int i = 0; i < mDatas.size(); i++) {
					// Every flag is rewritten, so any earlier selection is cleared: tapping
					// position 2 of four banks leaves false, false, true, false.
					mDatas.get(i).setSelect(i == position);
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView mBankNameTV;
	}
}

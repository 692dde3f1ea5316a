/*
 * Builds a list of spec rows followed by one quantity row with add and reduce buttons, using the
 * same layouts as the sku-aware purchase list. Each spec row shows the fixed title "名称" and the
 * same six colour labels, whatever the list entries hold, and tapping a label only toasts its
 * index. The quantity lives in num, starts at 0 and never drops below 0, with no upper limit. A
 * TextWatcher on the field and the add and reduce methods keep num and the field text in step. The
 * quantity field is a static ViewHolderTwo field, so every method works on the last quantity row
 * bound.
 */
package com.velrorel.wsh.mall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.uil.ToastUtils;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.widget.MultipleTextViewGroup;
import com.velrorel.wsh.mall.widget.MultipleTextViewGroup.OnMultipleTVItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PurchaseAdapter extends BaseAdapter implements OnClickListener,OnMultipleTVItemClickListener{
	private Context context;
	private List<Map<String, Object>> list;
	public static final int LIST = 0;// 列表
	public static final int LISTBUTTON = 1;// ViewType 列表+按钮
	private int selectedPosition;
	/**
	 * Quantity; 0 is both its start and its minimum.
	 */
	int num = 0;
	
	public PurchaseAdapter(Context context, List<Map<String, Object>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {// 需要展示的条目总数 最后一条是按钮 其他是列表
		return list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The quantity row has no data item behind it, so it yields null.
		return position < list.size() ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return position == list.size() ? LISTBUTTON : LIST;
	}

	@Override
	public int getViewTypeCount() {
		return 2;// 两种条目 列表和按钮
	}

	
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		ViewHolderTwo holderb = null;
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case LIST:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_purchase, null);
				holder = new ViewHolder();
				holder.typeName = (TextView) convertView
						.findViewById(R.id.purchase_typeNme);
				holder.mtg = (MultipleTextViewGroup) convertView
						.findViewById(R.id.purchase_list);
				convertView.setTag(holder);
				break;
			case LISTBUTTON:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.pay_item_result, null);
				holderb = new ViewHolderTwo();
				ViewHolderTwo.mGoodsNum = (EditText)convertView
						.findViewById(R.id.mGoodsNum);
				holderb.btAdd = (ImageView)convertView
						.findViewById(R.id.mJian);
				holderb.btReduce = (ImageView)convertView
						.findViewById(R.id.mJia);
				convertView.setTag(holderb);
				break;
			}
		} else {
			switch (type) {
			case LIST:
				holder = (ViewHolder) convertView.getTag();
				break;
			case LISTBUTTON:
				holderb = (ViewHolderTwo) convertView.getTag();
				break;
			}
		}
		switch (type) {
		case LIST:
			
			// The same six labels are built on every bind of every spec row.
			List<String> dataList = new ArrayList<String>();
			dataList.add("白色");
			dataList.add("黑色");
			dataList.add("玫瑰色");
			dataList.add("白色");
			dataList.add("黑色");
			dataList.add("玫瑰色");
			holder.typeName.setText("名称");
			holder.mtg.setOnMultipleTVItemClickListener(this);
			holder.mtg.setTextViews(dataList);
			break;
		case LISTBUTTON:
			ViewHolderTwo.mGoodsNum.setInputType(InputType.TYPE_CLASS_NUMBER);
			ViewHolderTwo.mGoodsNum.setText(String.valueOf(num));
			holderb.btAdd.setOnClickListener(this);
			holderb.btReduce.setOnClickListener(this);
			// addTextChangedListener adds to any earlier watchers instead of replacing them, so
			// each bind of this row attaches one more.
			SetViewListener();
			break;
		}
		return convertView;
	}

	static class ViewHolder {
		public TextView typeName;
		public MultipleTextViewGroup mtg;
	}

	static class ViewHolderTwo {
		public static EditText mGoodsNum;
		public ImageView btAdd;
		public ImageView btReduce;
	}

	@Override
	public void onMultipleTVItemClick(View view, int position) {
		ToastUtils.showToast(context, "你点击了"+position);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mJian:
			reduce();
			break;
		case R.id.mJia:
			add();
			break;
		}
	}
	private void SetViewListener() {
		ViewHolderTwo.mGoodsNum.addTextChangedListener(new TextWatcher() {
		@Override  
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {  
		}
		@Override  
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {  
		}
		@Override  
		public void afterTextChanged(Editable s) {
			String numString = s.toString();
			if (numString != null && !numString.equals("")) {
				int numInt = Integer.parseInt(numString);
				if(numInt < 0){
					ToastUtils.showToast(context, "不能小于零");
				}else{
					ViewHolderTwo.mGoodsNum.setSelection(ViewHolderTwo.mGoodsNum.getText().toString().length());
					num = numInt;
				}
			}else{
				num = 0;
			}
		}
		});
	}
	/**
	 * Raises the quantity by one, or resets it to 0 when the field is empty.
	 */
	public void add() {
		String numString = ViewHolderTwo.mGoodsNum.getText().toString();
		if (numString != null && !numString.equals("")) {
			num++;
			if(num < 0){
				num--;
				ToastUtils.showToast(context, "不能小于零");
			}else{
				ViewHolderTwo.mGoodsNum.setText(String.valueOf(num));
			}
		}else{
			num = 0;
			ViewHolderTwo.mGoodsNum.setText("0");
		}
	}

	/**
	 * Lowers the quantity by one. For example, num 0 goes to -1, is put back to 0, and a toast
	 * reports that it cannot go below zero.
	 */
	public void reduce() {
		String numString = ViewHolderTwo.mGoodsNum.getText().toString();
		if (numString != null && !numString.equals("")) {
			num--;
			if(num < 0){
				num++;
				ToastUtils.showToast(context, "不能小于零");
			}else{
				ViewHolderTwo.mGoodsNum.setText(String.valueOf(num));
			}
		}else{
			num = 0;
			ViewHolderTwo.mGoodsNum.setText("0");
		}
	}
}

/*
 * Shows QzInfo entries as rows with an avatar loaded through Universal Image Loader, a shortened
 * nickname, the creation date and a fixed "已关注" label. setData swaps in a whole new list and
 * redraws. Items are stored as Object and cast to QzInfo in getView, so the list must hold only
 * QzInfo.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.entity.QzInfo;
import com.velrorel.wsh.mall.widget.RoundedImageView;

import java.util.ArrayList;

public class QzJrxzAdapter extends BaseAdapter {
	public ArrayList<Object> arrayList=new ArrayList<Object>();
	private LayoutInflater inflater;
	private Context context ;
	public QzJrxzAdapter(Context context,ArrayList<Object> arrayList) {
		this.context = context;
		this.arrayList=arrayList;
		inflater=LayoutInflater.from(this.context);
	}
	/**
	 * Replaces the list reference without copying it, then redraws every row from it.
	 */
	public void setData(ArrayList<Object> arrayList){
		this.arrayList=arrayList;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHodler;
		if(convertView==null){
			viewHodler = new ViewHolder();
			convertView=inflater.inflate(R.layout.item_qz_jrandzrxz_adapter, null);
			viewHodler.qz_jrxz_list_ico = (RoundedImageView)convertView.findViewById(R.id.qz_jrxz_list_ico);//头像
			viewHodler.qz_jrxz_name = (TextView)convertView.findViewById(R.id.qz_jrxz_name);//名字
			viewHodler.qz_jrxz_time=(TextView)convertView.findViewById(R.id.qz_jrxz_time);//时间
			viewHodler.qz_isgz=(TextView)convertView.findViewById(R.id.qz_isgz);//是否关注
			convertView.setTag(viewHodler);
		}else{
			viewHodler=(ViewHolder)convertView.getTag();
		}
		QzInfo wear_rzgz = (QzInfo)arrayList.get(position);
		// The image loads into the recycled view on each bind, replacing whatever that view showed
		// before.
		ImageLoader.getInstance().displayImage(wear_rzgz.getFacepicurl(), viewHodler.qz_jrxz_list_ico);
		// Nicknames longer than four characters are cut, so "abcdef" shows as "abcd..." and "abcd"
		// is shown whole.
		if(wear_rzgz.getNicheng().length()>4){
			String name=wear_rzgz.getNicheng().substring(0, 4)+"...";
			viewHodler.qz_jrxz_name.setText(name);	
		}else{
			viewHodler.qz_jrxz_name.setText(wear_rzgz.getNicheng());
		}
		viewHodler.qz_jrxz_time.setText(wear_rzgz.getCreatedate());
		// Every row shows the same follow label, whatever the entry holds.
		viewHodler.qz_isgz.setText("已关注");
		return convertView;
	}
	
	class ViewHolder{
		RoundedImageView qz_jrxz_list_ico;
		TextView qz_jrxz_name;
		TextView qz_jrxz_time;
		TextView qz_isgz;
	}
}

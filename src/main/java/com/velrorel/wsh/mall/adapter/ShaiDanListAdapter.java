/*
 * Binds each review (an AppraiseInfo) to a recycled row: avatar, nickname, date, a read-only star
 * rating, content, an optional SKU line, and a grid of review pictures laid out four per row
 * inside mLyPics. getView reads the item from arrayList by position, so the list given to the
 * constructor or setData must hold only AppraiseInfo objects. Tapping any thumbnail opens
 * ViewPagerActivity with that review's whole picture URL list under the "imgurls" extra. The
 * avatar is loaded through ImageLoader, and the thumbnails through GlideUtil.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.ViewPagerActivity;
import com.velrorel.wsh.mall.entity.AppraiseInfo;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.widget.RatingBarView;
import com.velrorel.wsh.mall.widget.RoundedImageView;

import java.util.ArrayList;

/**
 * 晒单（评价）列表，图片按每行4张排列
 */
public class ShaiDanListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Backing list shared by reference: the constructor and setData store the list they are given,
	 * so later changes to the caller's list show up after the next notifyDataSetChanged.
	 */
	public ArrayList<Object> arrayList = new ArrayList<Object>();

	/**
	 * Keeps the context for inflating rows, loading thumbnails and starting the picture viewer.
	 */
	public ShaiDanListAdapter(Context contex, ArrayList<Object> shaidanList) {
		this.context = contex;
		this.arrayList = shaidanList;

		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Swaps in a new list and asks the attached view to redraw every row.
	 */
	public void setData(ArrayList<Object> arrayList) {
		this.arrayList = arrayList;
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
		// The id is just the position, so ids do not follow an item when setData changes the
		// order.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Only a fresh row is inflated and has its child views looked up; a recycled row reuses
		// the ViewHolder kept in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_shopdetail_shaidan_list, null);
			holder.shopdetail_shaidan_ico = (RoundedImageView) convertView.findViewById(R.id.shopdetail_shaidan_ico);
			holder.shopdetail_shaidan_name = (TextView) convertView.findViewById(R.id.shopdetail_shaidan_name);
			holder.shopdetail_shaidan_time = (TextView) convertView.findViewById(R.id.shopdetail_shaidan_time);
			holder.shopdetail_shaidan_xj = (RatingBarView) convertView.findViewById(R.id.shopdetail_shaidan_xj);
			holder.shopdetail_shaidan_content = (TextView) convertView.findViewById(R.id.shopdetail_shaidan_content);
			holder.mLyPics = (LinearLayout) convertView.findViewById(R.id.mLyPics);
			holder.shopdetail_shaidan_cpms = (TextView) convertView.findViewById(R.id.shopdetail_shaidan_cpms);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The cast is unchecked, so any element that is not an AppraiseInfo throws
		// ClassCastException here.
		final AppraiseInfo item = (AppraiseInfo) arrayList.get(position);
		ImageLoader.getInstance().displayImage(item.getFacepicurl(), holder.shopdetail_shaidan_ico);
		// An empty SKU value hides the product-description line. Rows are recycled, so both
		// branches set visibility to clear the previous item's state.
		if (item.getSkuvalue().equals("")) {
			holder.shopdetail_shaidan_cpms.setVisibility(View.GONE);
		} else {
			holder.shopdetail_shaidan_cpms.setVisibility(View.VISIBLE);
			holder.shopdetail_shaidan_cpms.setText(item.getSkuvalue());
		}
		holder.shopdetail_shaidan_name.setText(item.getNicheng());
		holder.shopdetail_shaidan_time.setText(item.getCreatedate());
		// The rating bar is display-only: clicks are turned off, the bound object is fixed at 1,
		// the stars come from the review level and the listener body is empty.
		holder.shopdetail_shaidan_xj.setmClickable(false);
		holder.shopdetail_shaidan_xj.setBindObject(1);
		holder.shopdetail_shaidan_xj.setStar(item.getLevels());// 初始化分数
		holder.shopdetail_shaidan_xj.setOnRatingListener(new RatingBarView.OnRatingListener() {

			@Override
			public void onRating(Object bindObject, int RatingScore) {
			}

		});
		holder.shopdetail_shaidan_content.setText(item.getContent());
		item.getIsshaidan();

		
		
		final ArrayList<String> pics = item.getShaidanpics();//图片
		
		
		// Picture rows left by the item this view showed before must be cleared before new ones
		// are added, or the rows would pile up.
		holder.mLyPics.removeAllViews();
		
		if (pics!=null&&pics.size()>0) {
			
			// The row count is the ceiling of pics.size()/4. With 9 pictures the remainder is 1,
			// giving 9/4+1 = 3 rows; with 8 pictures the remainder is 0, giving 2 rows.
			int yushu = pics.size() % 4;
			
			int row = 0;
			
			if (yushu>0) {
				row = pics.size()/4+1;
			}else {
				row = pics.size()/4;
			}
			
			holder.mLyPics.setVisibility(View.VISIBLE);
			
			for (int i = 0; i < row; i++) {
				
				// Each picture row is a fresh four-slot layout. Only the slots that get a picture
				// are set VISIBLE; the others keep the layout's own visibility.
				View view = (View) inflater.inflate(R.layout.item_pics_4colm, null);          
				
				ImageView Pic0=(ImageView) view.findViewById(R.id.mImgPic0);
				ImageView Pic1=(ImageView) view.findViewById(R.id.mImgPic1);
				ImageView Pic2=(ImageView) view.findViewById(R.id.mImgPic2);
				ImageView Pic3=(ImageView) view.findViewById(R.id.mImgPic3);
				
				
				// All four slots open the viewer with the full list. The tapped index is not sent,
				// so the viewer gets no starting position from here.
				Pic0.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(context, ViewPagerActivity.class);
						intent.putStringArrayListExtra("imgurls", pics);
						context.startActivity(intent);
					}
				});
				
				Pic1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(context, ViewPagerActivity.class);
						intent.putStringArrayListExtra("imgurls", pics);
						context.startActivity(intent);
					}
				});
				
				Pic2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(context, ViewPagerActivity.class);
						intent.putStringArrayListExtra("imgurls", pics);
						context.startActivity(intent);
					}
				});
				
				Pic3.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(context, ViewPagerActivity.class);
						intent.putStringArrayListExtra("imgurls", pics);
						context.startActivity(intent);
					}
				});
				
				
				// Only the last row can be partial, and the remainder decides how many slots it
				// fills. With 9 pictures, row i=2 has remainder 1 and loads only pics.get(8) into
				// Pic0. A remainder of 0 means the last row is full.
				if ((i+1)==row) {
					switch (yushu) {
					case 0:
						Pic0.setVisibility(View.VISIBLE);
						Pic1.setVisibility(View.VISIBLE);
						Pic2.setVisibility(View.VISIBLE);
						Pic3.setVisibility(View.VISIBLE);
						
						GlideUtil.loadImage(context,pics.get(i*4), Pic0);
		
						GlideUtil.loadImage(context,pics.get(i*4+1), Pic1);
						GlideUtil.loadImage(context,pics.get(i*4+2), Pic2);
						GlideUtil.loadImage(context,pics.get(i*4+3), Pic3);
						
						break;
					case 1:
						Pic0.setVisibility(View.VISIBLE);
						GlideUtil.loadImage(context,pics.get(i*4), Pic0);
						break;
	
					case 2:
						Pic0.setVisibility(View.VISIBLE);
						Pic1.setVisibility(View.VISIBLE);
						
						GlideUtil.loadImage(context,pics.get(i*4), Pic0);
						GlideUtil.loadImage(context,pics.get(i*4+1), Pic1);
						break;
	
					case 3:
						Pic0.setVisibility(View.VISIBLE);
						Pic1.setVisibility(View.VISIBLE);
						Pic2.setVisibility(View.VISIBLE);
						
						
						GlideUtil.loadImage(context,pics.get(i*4), Pic0);
						GlideUtil.loadImage(context,pics.get(i*4+1), Pic1);
						GlideUtil.loadImage(context,pics.get(i*4+2), Pic2);
						break;
					}
						
				
				}else {
					
					// Every row before the last is full, so indices i*4 through i*4+3 all exist.
					Pic0.setVisibility(View.VISIBLE);
					Pic1.setVisibility(View.VISIBLE);
					Pic2.setVisibility(View.VISIBLE);
					Pic3.setVisibility(View.VISIBLE);
					
					GlideUtil.loadImage(context,pics.get(i*4), Pic0);
					GlideUtil.loadImage(context,pics.get(i*4+1), Pic1);
					GlideUtil.loadImage(context,pics.get(i*4+2), Pic2);
					GlideUtil.loadImage(context,pics.get(i*4+3), Pic3);
					
				}
				holder.mLyPics.addView(view);
			
			}
			
		}else {
			// With no pictures the container is hidden; removeAllViews above has already emptied
			// it.
			holder.mLyPics.setVisibility(View.GONE);
		}
		
		
		
		

		return convertView;
	}
	

	/**
	 * Caches a row's child views so that recycled rows skip findViewById.
	 */
	class ViewHolder {

		RoundedImageView shopdetail_shaidan_ico;//顾买头像
		TextView shopdetail_shaidan_name;
		TextView shopdetail_shaidan_time;
		RatingBarView shopdetail_shaidan_xj;
		
		TextView shopdetail_shaidan_content;
		LinearLayout mLyPics;
		TextView shopdetail_shaidan_cpms;// 产品描述
		
	}

}

/*
 * Generic list-row holder. get() reuses the holder stored in a convert view's tag when the layout
 * id matches; otherwise it inflates a new row. getView caches child views by id in a SparseArray,
 * so findViewById runs once per id. The setters return this, so calls can be chained.
 */
package com.velrorel.wsh.mall.view.image.camera.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 通用 ViewHolder：缓存条目里的控件
 */
public class ViewHolder {

	private final SparseArray<View> mViews;
	private View mConvertView;
	private Context mContext;
	private int mLayoutId;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.mContext = context;
		this.mLayoutId = layoutId;
		this.mViews = new SparseArray<View>();
		// Inflated against parent so it gets the parent's layout params, but not attached to it.
		// The tag links the row back to this holder for get().
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	/**
	 * 取得 ViewHolder：convertView 为空或布局不同则新建
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent,
			int layoutId, int position) {
		if (convertView != null && convertView.getTag() instanceof ViewHolder) {
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if (holder.mLayoutId == layoutId) {
				return holder;
			}
		}
		return new ViewHolder(context, parent, layoutId, position);
	}

	public View getConvertView() {
		return mConvertView;
	}

	/**
	 * 通过控件 id 取得控件
	 */
	public View getView(int viewId) {
		View view = mViews.get(viewId);
		// An id that is not found is stored as null and looked up again on the next call.
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return view;
	}

	/** 设置图片资源 */
	public ViewHolder setImageResource(int viewId, int drawableId) {
		ImageView view = (ImageView) getView(viewId);
		view.setImageResource(drawableId);
		return this;
	}

	/** 加载图片（本地路径或网址） */
	public ViewHolder setImageByUrl(int viewId, String url) {
		ImageView view = (ImageView) getView(viewId);
		Glide.with(mContext).load(url).into(view);
		return this;
	}
}

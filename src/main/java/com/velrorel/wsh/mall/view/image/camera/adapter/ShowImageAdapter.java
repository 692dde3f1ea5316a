/*
 * Pager adapter for full-screen photo viewing in one of two modes: a list of image paths loaded
 * through GlideUtil, or a single Bitmap. Each page is a new PhotoView that is added to the
 * container and removed on destroy. The view is its own key object, and isViewFromObject checks it
 * by identity. In list mode, a page also puts the check mark on the shared select label when both
 * its own path and the path at ShowUtils.pagerIndex are in the selected list.
 */
package com.velrorel.wsh.mall.view.image.camera.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.view.image.camera.utils.ShowUtils;
import com.velrorel.wsh.mall.view.image.camera.zoomImage.view.PhotoView;

import java.util.ArrayList;

public class ShowImageAdapter extends PagerAdapter {
    private ArrayList<String> list;
    private Context mContext;
    private WindowManager wm;
    private Bitmap bitmap;
    private TextView select;

    public ShowImageAdapter(ArrayList<String> list, WindowManager wm,
                            Context mContext, TextView select, int index) {
        super();
        this.list = list;
        this.wm = wm;
        this.mContext = mContext;
        this.select = select;
    }

    public ShowImageAdapter(Context mContext, Bitmap bitmap) {
        super();
        this.mContext = mContext;
        this.bitmap = bitmap;
    }

    @Override
    public int getCount() {
        // Each constructor leaves the other mode's field null, so list mode returns list.size()
        // and bitmap mode returns 1. Example: 4 paths give 4 pages.
        if (bitmap == null) {
            return list.size();
        } else if (bitmap != null && list == null) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int arg1) {
        PhotoView image = new PhotoView(mContext);
        if (bitmap == null) {
            GlideUtil.loadImage(mContext, list.get(arg1), image);
            // ShowUtils.pagerIndex must be a valid index into list. The label only ever receives
            // the check mark here; this adapter never clears it.
            if (ShowUtils.arr.contains(list.get(arg1)) && ShowUtils.arr.contains(list.get(ShowUtils.pagerIndex))) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.image_select);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                select.setCompoundDrawables(drawable, null, null, null);
            }
        } else {
            image.setImageBitmap(bitmap);
        }
        // The same view is added and returned, so destroyItem can cast the key object back to a
        // View and remove it.
        container.addView(image);
        return image;
    }

}

/*
 * Base grid adapter for the photo picker that reserves position 0 for a fixed camera cell and
 * shifts every data item up by one. getViewTypeCount adds one view type, and getItemViewType marks
 * position 0 as type 1, so recycled camera views are kept apart from photo cells. getView inflates
 * item_camera_backdrop for position 0. For other positions it hands binding to the subclass's
 * convert, then re-syncs the selection marks and the shared ShowUtils controls.
 */
package com.velrorel.wsh.mall.view.image.camera.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.view.image.camera.holder.ViewHolder;
import com.velrorel.wsh.mall.view.image.camera.utils.ShowUtils;

import java.util.List;

public abstract class CommonBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    /**
     * Layout for data cells only; the camera cell always uses item_camera_backdrop instead.
     */
    protected final int mItemLayoutId;

    /**
     * 初始化mContext,mInflater,mDatas,mItemLayoutId
     *
     * @param context
     * @param mDatas
     * @param itemLayoutId
     */
    public CommonBaseAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getItemViewType(int position) {
        // 如果不是GridView的第一个item,就继续为调用父类的方法(将会返回0)
        if (position == 0) {

            return 1;
        }
        // BaseAdapter returns 0 here, so every data cell shares type 0.
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter reports one type, so the total becomes 2, matching the two values
        // getItemViewType can return.
        return super.getViewTypeCount() + 1;
    }

    @Override
    public int getCount() {
        // Example: 5 photos give 6 cells, the first of them the camera cell.
        return mDatas.size() + 1;// 加1是第一个item（拍照）
    }

    @Override
    public T getItem(int position) {
        // Position 0 has no data item; position n maps to mDatas index n-1.
        if (position == 0) {
            return null;
        } else {

            return mDatas.get(position - 1);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        if (getItemViewType(position) == 1) {// 返回1是我设置的值,也就是告诉我们为这个position的item,加载你想要的布局
            // The camera cell is not bound through convert and gets no selection sync.
            viewHolder = getViewHolder(position, convertView, parent, R.layout.item_camera_backdrop);

        } else {
            viewHolder = getViewHolder(position, convertView, parent);
            // getItem already applies the minus-one shift, so convert receives the photo for this
            // cell.
            convert(viewHolder, getItem(position));

            // This runs after convert, so the marks it sets override those set by convert.
            showImageSelect(position, viewHolder);


        }
        return viewHolder.getConvertView();
    }


    /**
     * 显示已选择的图片
     *
     * @param position
     * @param viewHolder
     */
    private void showImageSelect(int position, final ViewHolder viewHolder) {
        // This runs on every data-cell bind, so the shared controls are reset whenever the grid
        // redraws with nothing selected.
        if (ShowUtils.arr.size() == 0) {//如果没有选择照片，则（预览）按钮设为不可点击
            ShowUtils.mSendShow.setClickable(false);
            ShowUtils.mSendShow1.setClickable(false);
            ShowUtils.preview.setText(ShowUtils.mContext.getString(R.string.preview));
            ShowUtils.preview.setTextColor(ShowUtils.preview.getResources().getColor(R.drawable.gray));
            ShowUtils.mImageCount.setText(ShowUtils.mContext.getString(R.string.ImageAll));
        }

        // Position 0 is excluded because the camera cell has no path.
        if (ShowUtils.arr.size() > 0 && ShowUtils.arr != null && position != 0) {
            if (ShowUtils.arr.contains(getItem(position))) {

                final ImageView mImageView = (ImageView) viewHolder.getView(R.id.id_item_image);
                final ImageView mSelect = (ImageView) viewHolder.getView(R.id.id_item_select);
                // imageArray is indexed with position-1, the same shift getItem uses, so it must
                // line up with mDatas.
                if (ShowUtils.arr.contains(ShowUtils.imageArray.get(position - 1))) {
                    mSelect.setImageResource(R.drawable.image_select);
                }

                mImageView.setColorFilter(Color.parseColor("#77000000"));


                // The counter and done-button text are rebuilt here in the same form as
                // CameraImageAdapter.showNumber, each time a selected cell is bound.
                int number = ShowUtils.arr.size();
                if (number > 0) {
                    ShowUtils.mSendShow.setClickable(true);
                    ShowUtils.mSendShow1.setClickable(true);

                    if (ShowUtils.subPicNum == 1) {
                        ShowUtils.mSendShow.setText(ShowUtils.mContext.getString(R.string.accomplish));
                        ShowUtils.mSendShow1.setText(ShowUtils.mContext.getString(R.string.accomplish));
                    } else {
                        ShowUtils.mSendShow.setText(ShowUtils.mContext.getString(R.string.accomplish) + "(" + number + "/" + ShowUtils.subPicNum + ")");
                        ShowUtils.mSendShow1.setText(ShowUtils.mContext.getString(R.string.accomplish) + "(" + number + "/" + ShowUtils.subPicNum + ")");
                    }
                    ShowUtils.mImageCount.setText(ShowUtils.mContext.getString(R.string.already_select) + "(" + number + ")" + ShowUtils.mContext.getString(R.string.page));
                    ShowUtils.preview.setTextColor(ShowUtils.preview.getResources().getColor(R.drawable.white));
                } else {
                    ShowUtils.mSendShow.setClickable(false);
                    ShowUtils.mSendShow1.setClickable(false);
                    ShowUtils.preview.setText(ShowUtils.mContext.getString(R.string.preview));
                    ShowUtils.preview.setTextColor(ShowUtils.preview.getResources().getColor(R.drawable.gray));

                    ShowUtils.mImageCount.setText(ShowUtils.mContext.getString(R.string.ImageAll));
                }
            }
        }
    }

    public abstract void convert(ViewHolder helper, T item);

    /**
     * This overload is used for a layout other than mItemLayoutId. Both overloads go through
     * ViewHolder.get and pass it the position.
     */
    private ViewHolder getViewHolder(int position, View convertView, ViewGroup parent, int layoutid) {
        return ViewHolder.get(mContext, convertView, parent, layoutid, position);

    }

    private ViewHolder getViewHolder(int position, View convertView,
                                     ViewGroup parent) {
        return ViewHolder.get(mContext, convertView, parent, mItemLayoutId,
                position);
    }

}

/*
 * Binds each photo path in the picker grid and toggles whether it is selected. The shared list
 * ShowUtils.arr holds the chosen paths. Tapping the select mark adds or removes a path, up to
 * ShowUtils.subPicNum, and showNumber then refreshes the shared done buttons, counter and preview
 * label held in ShowUtils. Selected cells get a check mark and a dark tint, and this state is
 * re-applied on every bind so recycled views show the correct mark.
 */
package com.velrorel.wsh.mall.view.image.camera.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.view.image.camera.holder.ViewHolder;
import com.velrorel.wsh.mall.view.image.camera.utils.ShowUtils;

import java.util.List;

public class CameraImageAdapter extends CommonBaseAdapter<String> {

    public CameraImageAdapter(Context context, List<String> mDatas,
                              int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(final ViewHolder helper, final String item) {

        // The placeholder and the unchecked mark are set first, so a recycled view does not show
        // the previous item's image or state.
        helper.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
        helper.setImageResource(R.id.id_item_select, R.drawable.image_unselect);
        helper.setImageByUrl(R.id.id_item_image, item);
        final ImageView mImageView = (ImageView) helper.getView(R.id.id_item_image);
        final ImageView mSelect = (ImageView) helper.getView(R.id.id_item_select);

        // The tint is cleared here, and the block at the end re-applies it for selected paths.
        mImageView.setColorFilter(null);
        // 设置ImageView的点击事件
        mSelect.setOnClickListener(new View.OnClickListener() {
            // 选择，则将图片变暗，反之则反之
            @Override
            public void onClick(View v) {

                // Membership is checked by String equality of the path, so this toggle adds a
                // given path to arr at most once.
                if (ShowUtils.arr.contains(item)) {
                    removeImage(item, mImageView, mSelect);
                } else {
                    // A limit of 1 gets its own message. For larger limits, for example subPicNum
                    // 9 with 9 already chosen, a tenth tap is refused with a message showing the
                    // limit.
                    if (ShowUtils.subPicNum == 1) {
                        if (ShowUtils.arr.size() >= 1) {
                            Toast.makeText(mContext, ShowUtils.mContext.getString(R.string.You_can_only_choose_1_photo), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else if (ShowUtils.arr.size() >= ShowUtils.subPicNum) {
                        Toast.makeText(mContext, "您最多可以选择" + ShowUtils.subPicNum + "张照片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    selectImage(item, mImageView, mSelect);
                    helper.setImageByUrl(R.id.id_item_image, item);
                }

            }

            private void removeImage(String item, ImageView mImageView, ImageView mSelect) {
                mSelect.setImageResource(R.drawable.image_unselect);
                mImageView.setColorFilter(null);
                ShowUtils.arr.remove(item);
                showNumber();
            }
        });

        // This runs after the listener is attached, so each bind reflects the current contents of
        // arr, whatever the recycled view showed before.
        if (ShowUtils.arr.contains(item)) {
            mSelect.setImageResource(R.drawable.image_select);
            mImageView.setColorFilter(Color.parseColor("#77000000"));
        } else {
            mSelect.setImageResource(R.drawable.image_unselect);
            mImageView.setColorFilter(null);
        }
    }

    /**
     * 选择某张图片: 将其选择按钮设置为选中状态颜色设置为灰色，添加到前面保存选中图片的list集合里
     *
     * @param mImageView
     * @param mSelect
     */
    public void selectImage(String item, ImageView mImageView, ImageView mSelect) {
        mSelect.setImageResource(R.drawable.image_select);
        mImageView.setColorFilter(Color.parseColor("#77000000"));
        ShowUtils.arr.add(item);
        showNumber();
    }


    /**
     * 动态显示现在已经选择的图片的数量
     */
    private void showNumber() {
        // Example: with subPicNum 9 and 3 paths chosen, the done buttons read the accomplish text
        // followed by (3/9). With a limit of 1 the count is left off.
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
            // At zero selections, both done buttons stop accepting taps, and the preview label and
            // counter return to their default text.
            ShowUtils.mSendShow.setClickable(false);
            ShowUtils.mSendShow1.setClickable(false);
            ShowUtils.preview.setText(ShowUtils.mContext.getString(R.string.preview));
            ShowUtils.preview.setTextColor(ShowUtils.preview.getResources().getColor(R.drawable.gray));

            ShowUtils.mImageCount.setText(ShowUtils.mContext.getString(R.string.ImageAll));
        }
    }


}

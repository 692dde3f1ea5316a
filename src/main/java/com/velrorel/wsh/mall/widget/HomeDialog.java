/*
 * Shows a full-screen, frameless dialog fragment holding one rounded image, loaded through
 * GlideUtil with a corner value of 20. The host activity and entity are passed in the constructor
 * rather than through fragment arguments, which is why the ValidFragment lint check is suppressed.
 * Tapping the image closes the dialog; touches outside the content do not.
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
import android.widget.ImageView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.entity.HomeDialigEntity;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

/**
 * @Description 首页Dialog
 **/
@SuppressLint("ValidFragment")
public class HomeDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Serves as the context for the image load in onCreateView.
     */
    AutoLayoutActivity mContext;


    private HomeDialigEntity mEntity;

    public HomeDialog(AutoLayoutActivity context, HomeDialigEntity entity) {
        this.mContext = context;
        this.mEntity = entity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-frame style on a full-screen, no-title theme lets the layout cover the whole
        // screen.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_home_dialog, null);

        ImageView mImageView = (ImageView) view.findViewById(R.id.mImageView);

        GlideUtil.loadRoundImage(mContext,"https://ss0.baidu.com/-Po3dSag_xI4khGko9WTAnF6hhy/image/h%3D360/sign=df0f29a3eff81a4c3932eacfe72b6029/2e2eb9389b504fc2065e2bd2e1dde71191ef6de0.jpg",
                mImageView,20);
        mImageView.setOnClickListener(this);


        // A fully transparent background means only the inflated layout's own drawing shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Touches outside do not cancel, so on screen the image tap is what closes the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Dismisses before checking which view was tapped, so every click closes the dialog. The
        // image case does nothing beyond that.
        dismiss();
        switch (view.getId()) {
            case R.id.mImageView:
                break;
        }
    }

}

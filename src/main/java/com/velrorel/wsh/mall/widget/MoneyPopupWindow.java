/*
 * A wrap-content popup inflated from the money layout, using the push-down-up animation. Its click
 * handler shows a short toast for the look and dou views. A caller may store an OnMoreListener
 * through setMoreListener.
 */
package com.velrorel.wsh.mall.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lib.uil.ToastUtils;
import com.rhto2o.meng.autowww.R;

/**
 * @Description 钱袋子
 **/
@SuppressLint("ViewConstructor")
public class MoneyPopupWindow extends BasePopupWindow implements View.OnClickListener {

    Context mContext;
    OnMoreListener listener;

    public MoneyPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(
                R.layout.popup_window_money, null),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mContext = context;
        setAnimationStyle(R.style.Popup_Animation_PushDownUp);
    }

    @Override
    public void initViews() {


    }

    @Override
    public void initEvents() {

    }

    @Override
    public void init() {

    }


    /**
     * Only the two listed ids react, each with a fixed-text toast; any other id is ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_look:// 去查看
                ToastUtils.showToast(mContext, "ly_look");
                break;
            case R.id.tv_dou:
                ToastUtils.showToast(mContext, "ly_dou");
                break;
        }
    }

    /**
     * Replaces any earlier listener. Null is stored as given.
     */
    public void setMoreListener(OnMoreListener listener) {
        this.listener = listener;
    }

    public interface OnMoreListener {
        void onMore();
    }

}

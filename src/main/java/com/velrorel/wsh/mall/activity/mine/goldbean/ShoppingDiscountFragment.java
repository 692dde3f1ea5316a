/*
 * Inflates a fixed layout whose single button returns to the home screen. newInstance stores its
 * argument under the "shopId" key, and findViews copies it back into method when the view is
 * created.
 */
package com.velrorel.wsh.mall.activity.mine.goldbean;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

/**
 * 我的优惠券
 */
public class ShoppingDiscountFragment extends Fragment {

    View mBaseView;

    private TextView mGoRightNowTV;

    String method;

    /**
     * The value goes through the arguments Bundle, so the framework restores it when it recreates
     * the fragment. The key is "shopId" even though the parameter is called method.
     */
    public static ShoppingDiscountFragment newInstance(String method) {
        ShoppingDiscountFragment shoppingDiscountFragment = new ShoppingDiscountFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shopId",method);
        shoppingDiscountFragment.setArguments(bundle);
        return shoppingDiscountFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent is null and attach is false, so layout parameters from the container are not
        // applied to the root view.
        mBaseView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_shopping_discount,null,false);
        findViews();
        return mBaseView;
    }

    private void findViews() {
        Bundle bundle = getArguments();
        // Without arguments, for example when the fragment is built with its no-arg constructor,
        // method stays null.
        if(bundle != null){
            method = bundle.getString("shopId");
        }
        mGoRightNowTV = (TextView) mBaseView.findViewById(R.id.mGoRightNowTV);
        mGoRightNowTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The cast requires the host to be an AutoLayoutActivity; any other host throws
               // ClassCastException when the button is tapped.
               Utils.toHome((AutoLayoutActivity) getActivity());
            }
        });
    }

    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }
}

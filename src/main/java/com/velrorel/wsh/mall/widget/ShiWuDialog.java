/*
 * A dialog that shows the result of a draw. Its constructors take the prize name, the remaining
 * count tiaoShu, the prize type and an amount string, and optionally an address and phone number.
 * onCreateView uses prizetype to decide which rows of the layout stay visible. It uses tiaoShu to
 * label the second button and to decide whether the close icon shows. onClick dismisses first and
 * then sends each button to one of the four ShiWuListener methods, so setListener must be called
 * before any tap.
 */
package com.velrorel.wsh.mall.widget;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

@SuppressLint("ValidFragment")
public class ShiWuDialog extends DialogFragment implements View.OnClickListener{
    
	private ShiWuListener listener;
	
	private AutoLayoutActivity context;
	private String prizename;
	/**
	 * tiaoShu above 0 selects continue mode. This same test drives both the button label in
	 * onCreateView and which callback onClick fires for mQX.
	 */
	private int tiaoShu;
	private int prizetype;
	private String addr;
	private String mobile;
	/**
	 * This amount text fills mSucceed only for prize types 2, 9 and 10.
	 */
	private String mone;
	
	/**
	 * Here addr and mobile stay null; only the second constructor fills them for the address and
	 * phone rows.
	 */
	public ShiWuDialog(AutoLayoutActivity context,String prizename,int tiaoShu,int prizetype,String mone) {
		this.context = context;
		this.prizename = prizename;
		this.tiaoShu = tiaoShu;
		this.prizetype = prizetype;
		this.mone = mone;
	}
	public ShiWuDialog(AutoLayoutActivity context,String prizename,String addr,String mobile,int tiaoShu,int prizetype,String mone){
		this.context = context;
		this.prizename = prizename;
		this.addr = addr;
		this.mobile = mobile;
		this.tiaoShu = tiaoShu;
		this.prizetype = prizetype;
		this.mone = mone;
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.layout_dialog_zj, null);
		ImageView chaHaoIV = (ImageView) inflate.findViewById(R.id.chaHaoIV);
		TextView mPraiseIV = (TextView) inflate.findViewById(R.id.mPraiseIV);
		TextView mAddress = (TextView) inflate.findViewById(R.id.maddres);
		TextView mPhone = (TextView) inflate.findViewById(R.id.mdianh);
		Button mQDs = (Button) inflate.findViewById(R.id.mQD);
		Button mQXs = (Button) inflate.findViewById(R.id.mQX);
		TextView mThank = (TextView) inflate.findViewById(R.id.mThank);
		View xian = inflate.findViewById(R.id.mXian);
		//联系地址
		LinearLayout mAddressL = (LinearLayout) inflate.findViewById(R.id.mAddressL);
		//联系电话
		LinearLayout mPhoneL = (LinearLayout) inflate.findViewById(R.id.mPhoneL);
		//获得的多少金豆或者多少流量
		TextView mSucceed = (TextView) inflate.findViewById(R.id.mSucceed);
		//恭喜你获得的“***”
		TextView mSucceedTV = (TextView) inflate.findViewById(R.id.mSucceedTVs);
		
		// The two branches lay out prize types identically. They differ only in the mQX label and
		// in whether the close icon is kept. For example, tiaoShu 3 with prizetype 2 shows the
		// continue label, hides the address, phone and thank rows, and puts mone in mSucceed.
		if(tiaoShu>0){
			mQXs.setText("继续抽奖");
			if(prizetype==1){//实物
				mSucceed.setVisibility(View.GONE);
				mThank.setVisibility(View.GONE);
				mSucceedTV.setText("恭喜你获得");
				mPraiseIV.setText(prizename);
				mAddress.setText(addr);
				mPhone.setText(mobile);
			}else if(prizetype==2){//金豆
				mAddressL.setVisibility(View.GONE);
				mPhoneL.setVisibility(View.GONE);
				mThank.setVisibility(View.GONE);
				mSucceedTV.setText("恭喜你获得金豆");
				mSucceed.setText(mone);
				// The name replaces the layout's default text only when it is non-empty; otherwise
				// that default stays.
				if(!TextUtils.isEmpty(prizename)){
					mPraiseIV.setText(prizename);
				}
			}else if(prizetype == 9){//现金
				mAddressL.setVisibility(View.GONE);
				mPhoneL.setVisibility(View.GONE);
				mThank.setVisibility(View.GONE);
				mSucceedTV.setText("恭喜你获得现金");
				mSucceed.setText(mone);
				if(!TextUtils.isEmpty(prizename)){
					mPraiseIV.setText(prizename);
				}
			}else if(prizetype == 10){//流量
				mAddressL.setVisibility(View.GONE);
				mPhoneL.setVisibility(View.GONE);
				mThank.setVisibility(View.GONE);
				mSucceedTV.setText("恭喜你获得");
				mSucceed.setText(mone);
				if(!TextUtils.isEmpty(prizename)){
					mPraiseIV.setText(prizename);
				}
			}else if(prizetype == 11){//谢谢参与
				mSucceedTV.setVisibility(View.GONE);
				xian.setVisibility(View.GONE);
				mAddressL.setVisibility(View.GONE);
				mPhoneL.setVisibility(View.GONE);
				mSucceed.setVisibility(View.GONE);
				mPraiseIV.setVisibility(View.GONE);
				if(!TextUtils.isEmpty(prizename)){
					mThank.setText(prizename);
				}
			}
			
		}else{
			// This branch covers a tiaoShu of 0 or less. The close icon is hidden, leaving mQX as
			// the way out. A prizetype outside 1, 2, 9, 10 and 11 changes no rows in either
			// branch, so the layout's defaults show.
			mQXs.setText("关闭");
			chaHaoIV.setVisibility(View.GONE);
			if(prizetype==1){//实物
				mSucceed.setVisibility(View.GONE);
				mThank.setVisibility(View.GONE);
				mSucceedTV.setText("恭喜你获得");
				mPraiseIV.setText(prizename);
				mAddress.setText(addr);
				mPhone.setText(mobile);
			}else if(prizetype==2){//金豆
				mAddressL.setVisibility(View.GONE);
				mPhoneL.setVisibility(View.GONE);
				mThank.setVisibility(View.GONE);
				mSucceedTV.setText("恭喜你获得金豆");
				mSucceed.setText(mone);
				if(!TextUtils.isEmpty(prizename)){
					mPraiseIV.setText(prizename);
				}
			}else if(prizetype == 9){//现金
				mAddressL.setVisibility(View.GONE);
				mPhoneL.setVisibility(View.GONE);
				mThank.setVisibility(View.GONE);
				mSucceedTV.setText("恭喜你获得现金");
				mSucceed.setText(mone);
				if(!TextUtils.isEmpty(prizename)){
					mPraiseIV.setText(prizename);
				}
			}else if(prizetype == 10){//流量
				mAddressL.setVisibility(View.GONE);
				mPhoneL.setVisibility(View.GONE);
				mThank.setVisibility(View.GONE);
				mSucceedTV.setText("恭喜你获得");
				mSucceed.setText(mone);
				if(!TextUtils.isEmpty(prizename)){
					mPraiseIV.setText(prizename);
				}
			}else if(prizetype == 11){//谢谢参与
				mSucceedTV.setVisibility(View.GONE);
				xian.setVisibility(View.GONE);
				mAddressL.setVisibility(View.GONE);
				mPhoneL.setVisibility(View.GONE);
				mSucceed.setVisibility(View.GONE);
				mPraiseIV.setVisibility(View.GONE);
				if(!TextUtils.isEmpty(prizename)){
					mThank.setText(prizename);
				}
			}
		}
		
		chaHaoIV.setOnClickListener(this);
		mQDs.setOnClickListener(this);
		mQXs.setOnClickListener(this);
		
		// The transparent background and missing title bar leave only the inflated layout visible.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		return inflate;
	}

	@Override
	public void onClick(View view) {
	    // Dismissal happens before the switch, so every click closes the dialog before its
	    // callback runs. mQD goes to onSureQ and chaHaoIV goes to onGb.
	    dismiss();
	    switch (view.getId()) {
		case R.id.mQD:
			listener.onSureQ();
			break;
		case R.id.mQX:
			// This matches the label chosen in onCreateView: with tiaoShu 2 the continue button
			// calls onJX, and with 0 the close button calls onQx.
			if(tiaoShu>0){
				listener.onJX();
			}else{
				listener.onQx();
			}
			break;
		case R.id.chaHaoIV:
			listener.onGb();
			break;
		}
	}
	
	public void setListener(ShiWuListener listener){
		this.listener = listener;
	}
    
	public interface ShiWuListener{
		void onQx();
		void onSureQ();
		void onGb();
		void onJX();
	}
}

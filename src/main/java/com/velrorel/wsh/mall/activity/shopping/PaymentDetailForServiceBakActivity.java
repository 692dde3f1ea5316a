/*
 * Shows a service payment detail screen. Once the layout is inflated, the back area and the pay
 * button both route their clicks to onClick, and the portrait is given a bundled drawable. Back
 * opens a DelCartDialog that can close the screen, while pay opens
 * PaymentResultForServiceActivity.
 */
package com.velrorel.wsh.mall.activity.shopping;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.DelCartDialog;
import com.velrorel.wsh.mall.widget.RoundedImageView;

public class PaymentDetailForServiceBakActivity extends AutoLayoutActivity
		implements View.OnClickListener {

	private RelativeLayout mBackLayout;
	private Button mPayBtn;
	private RoundedImageView mPortraitRIV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_detail_forservice);
		// Must follow setContentView, since findViewById would otherwise return null and the
		// listener calls would throw.
		initViews();
	}

	private void initViews() {
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mBackLayout.setOnClickListener(this);
		mPayBtn = (Button) findViewById(R.id.mPayBtn);
		mPayBtn.setOnClickListener(this);
		mPortraitRIV = (RoundedImageView) findViewById(R.id.mPortraitRIV);
		mPortraitRIV.setImageBitmap(BitmapFactory.decodeResource(
				getResources(), R.drawable.tou));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBackLayout:
			// The back area does not close the screen directly; it asks first through this dialog.
			DelCartDialog fragmentYes = new DelCartDialog("便宜不等人，请三思而行~",
					"我再想想", "去意已决");
			fragmentYes
					.setMoreListener(new DelCartDialog.OnSureListener() {

						// Empty, so this choice keeps the activity open.
						@Override
						public void onSure() {

						}

						@Override
						public void onCancle() {
							finish();
						}
					});
			// Shown through the support fragment manager with no tag.
			fragmentYes.show(getSupportFragmentManager(), null);
			break;
		case R.id.mPayBtn:
			Intent payIT = new Intent(PaymentDetailForServiceBakActivity.this,PaymentResultForServiceActivity.class);
			// This activity is not finished here, so leaving the result screen returns to it.
			startActivity(payIT);
			break;
		}
	}

}

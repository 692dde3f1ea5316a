/*
 * Shows the outcome of a payment from the isSuccess extra, treating a missing extra as failure.
 * Success shows the success icon and layout and hides the retry button, and failure does the
 * reverse. Retrying reopens PaymentDetailActivity with the same payid and ordertype.
 */
package com.velrorel.wsh.mall.activity.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.orders.PaymentDetailActivity;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

public class PaymentResultActivity extends AutoLayoutActivity implements View.OnClickListener {
	
	private RelativeLayout mBackLayout;
	private RelativeLayout mPaySuccessLayout;
	private Button mRePayBtn;
	private ImageView mPaySuccessIconIV;
	private ImageView mPayFailureIconIV;
	private TextView mResultText1TV;
	private TextView mResultText2TV;
	
	private boolean isSuccess = false;
	
	private String payid = "";
	private String ordertype = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_result);
		// A missing extra counts as a failed payment.
		isSuccess = this.getIntent().getBooleanExtra("isSuccess", false);
		// payid and ordertype keep their empty defaults when the extras are absent.
		if (this.getIntent().getStringExtra("payid") != null)
			payid = this.getIntent().getStringExtra("payid");
		if (this.getIntent().getStringExtra("ordertype") != null)
			ordertype = this.getIntent().getStringExtra("ordertype");
		initViews();
	}
	
	/**
     * 初始化控件
     */
	private void initViews() {
		mBackLayout = (RelativeLayout)this.findViewById(R.id.mBackLayout);
		mBackLayout.setOnClickListener(this);
		mPaySuccessLayout = (RelativeLayout)this.findViewById(R.id.mPaySuccessLayout);
		mRePayBtn = (Button)this.findViewById(R.id.mRePayBtn);
		mRePayBtn.setOnClickListener(this);
		mResultText1TV = (TextView)this.findViewById(R.id.mResultText1TV);
		mResultText2TV = (TextView)this.findViewById(R.id.mResultText2TV);
		mPaySuccessIconIV = (ImageView)this.findViewById(R.id.mPaySuccessIconIV);
		mPayFailureIconIV = (ImageView)this.findViewById(R.id.mPayFailureIconIV);
		
		// Each branch makes exactly one of the two icons visible, and exactly one of the success
		// layout and the retry button.
		if (isSuccess) {
			mResultText1TV.setText("恭喜你！");
			mResultText2TV.setText("您的订单支付成功！");
			mPaySuccessIconIV.setVisibility(View.VISIBLE);
			mPayFailureIconIV.setVisibility(View.GONE);
			mPaySuccessLayout.setVisibility(View.VISIBLE);
			mRePayBtn.setVisibility(View.GONE);
		} else {
			mResultText1TV.setText("很抱歉！");
			mResultText2TV.setText("您的订单支付失败！");
			mPaySuccessIconIV.setVisibility(View.GONE);
			mPayFailureIconIV.setVisibility(View.VISIBLE);
			mPaySuccessLayout.setVisibility(View.GONE);
			mRePayBtn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBackLayout:
			this.finish();
			break;
		case R.id.mRePayBtn:
		    // Without a payid there is nothing to retry, so the tap is ignored.
		    if (payid == null || payid.equals("")) {
		        return;
		    }
		    // This screen is not finished here, so it stays on the back stack beneath the new
		    // payment page.
		    Intent payIT = new Intent(this, PaymentDetailActivity.class);
		    payIT.putExtra("ordertype", ordertype);
			payIT.putExtra("payid", payid);
			startActivity(payIT);
			break;
		}
	}

}

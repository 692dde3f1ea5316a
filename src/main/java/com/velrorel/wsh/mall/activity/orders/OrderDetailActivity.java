/*
 * Shows one order, passed in the launching Intent as a Serializable OrderInfo under the key
 * "order", and styles a status banner from the order's state number. The extra must be present,
 * because initViews reads the order's state right after it is fetched. The back button finishes
 * the screen, and the more button shows a popup below its icon.
 */
package com.velrorel.wsh.mall.activity.orders;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.bean.OrderInfo;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.MorePopupWindow;
import com.velrorel.wsh.mall.widget.diquselector.DiquSelector;

/**
 * 
 *订单详情
 */
public class OrderDetailActivity extends AutoLayoutActivity implements View.OnClickListener {

	/**返回按钮*/
	private RelativeLayout mBackLayout;
	/**更多按钮*/
	private RelativeLayout mMoreLayout;
	/**更多条件view**/
	MorePopupWindow mMorePopupWindow;
	/**更多按钮图标*/
	private ImageView mMoreIV;
	
	private OrderInfo info;
	/**状态*/
	private RelativeLayout mStateLayout;
	/**状态*/
	private TextView mStateTV;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		// Must run before initViews, which calls setCurType with this order's state.
		info = (OrderInfo) getIntent().getSerializableExtra("order");
		initViews();
		initPopupWindow();
	}
	/**
	 * 初始化更多view
	 */
	private void initPopupWindow(){
		mMorePopupWindow = new MorePopupWindow(this);
		mMorePopupWindow.setMoreListener(new MorePopupWindow.OnMoreListener() {
			
			@Override
			public void onMore() {
				
			}
		});
	}
	/**
	 * 初始化view
	 */
	private void initViews(){
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mBackLayout.setOnClickListener(this);
		mMoreLayout = (RelativeLayout) findViewById(R.id.mMoreLayout);
		mMoreLayout.setOnClickListener(this);
		mMoreIV = (ImageView) findViewById(R.id.mMoreIV);
		mStateLayout = (RelativeLayout) findViewById(R.id.mStateLayout);
		mStateTV = (TextView) findViewById(R.id.mStateTV);
		setCurType(info.getOrderState());
	}
	/**
	 * 设置类型
	 * @param curType
	 */
	private void setCurType(int curType){
		// States 0 to 6 each set a background and a label; 5 and 6 share the closed background but
		// show different text, and any other value leaves the layout's default look.
		switch (curType) {
		case 0:
			mStateLayout.setBackgroundResource(R.drawable.w_myorder_state_daifukuan_bg);
			mStateTV.setText("待付款");
			break;
		case 1:
			mStateLayout.setBackgroundResource(R.drawable.w_myorder_state_daifahuo_bg);
			mStateTV.setText("待发货");
			break;
		case 2:
			mStateLayout.setBackgroundResource(R.drawable.w_myorder_state_yifahuo_bg);
			mStateTV.setText("已发货");
			break;
		case 3:
			mStateLayout.setBackgroundResource(R.drawable.w_myorder_state_yishouhuo_bg);
			mStateTV.setText("已收货");
			break;
		case 4:
			mStateLayout.setBackgroundResource(R.drawable.w_myorder_state_finish_bg);
			mStateTV.setText("已完成");
			break;
		case 5:
			mStateLayout.setBackgroundResource(R.drawable.w_myorder_state_close_bg);
			mStateTV.setText("交易关闭");
			break;
		case 6:
			mStateLayout.setBackgroundResource(R.drawable.w_myorder_state_close_bg);
			mStateTV.setText("交易取消");
			break;
		default:
			break;
		}
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.mBackLayout:
			finish();
			break;
		case R.id.mMoreLayout:
			// The popup created in initPopupWindow is anchored below the more icon rather than the
			// whole more layout.
			mMorePopupWindow.showAsDropDown(mMoreIV);
			break;
		case R.id.mDiquLayout:
			DiquSelector diqu = new DiquSelector(this);
			diqu.setSureListener(new DiquSelector.OnSureListener() {
				
				@Override
				public void onSure() {
				}
			});
			diqu.builder().show();
			break;
		}
	}
	
}

/*
 * Shows the bound bank cards from the launching Intent as a grid and returns the one the user
 * marked as selected. onCreate binds the views, then the listeners, then the adapter; initEvent
 * needs the views already found. Tapping confirm scans the adapter for the first selected entry
 * and sends it back under the "entity" extra with RESULT_OK. Tapping any of the four edge views
 * just closes the screen.
 */
package com.velrorel.wsh.mall.activity.mine.balance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.adapter.BindBankAdapter;
import com.velrorel.wsh.mall.entity.AllBindBankEntity;
import com.velrorel.wsh.mall.entity.BindBankEntity;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.List;

/**
 * 选择提现银行
 */
public class SelectBankActivity extends AutoLayoutActivity implements View.OnClickListener {
	private View mTopView, mBottomView, mLeftView, mRightView;

	private TextView mSureTV;
	private GridView mGridView;

	BindBankAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_bank);

		initViews();
		initEvent();
		initData();
	}

	private void initViews() {
		mGridView = (GridView) findViewById(R.id.mGridView);
		mSureTV = (TextView) findViewById(R.id.mSureTV);

		mTopView = findViewById(R.id.mTopView);
		mLeftView = findViewById(R.id.mLeftView);
		mBottomView = findViewById(R.id.mBottomView);
		mRightView = findViewById(R.id.mRightView);
		mSureTV = (TextView) findViewById(R.id.mSureTV);
	}

	private void initEvent() {
		mTopView.setOnClickListener(this);
		mLeftView.setOnClickListener(this);
		mBottomView.setOnClickListener(this);
		mRightView.setOnClickListener(this);
		mSureTV.setOnClickListener(this);
	}

	private void initData() {
		// The caller must put an AllBindBankEntity under "entity" in the extras; without extras or
		// that key, this line or the next one throws.
		AllBindBankEntity mEntity = (AllBindBankEntity) getIntent().getExtras().get("entity");
		List<BindBankEntity> mList = mEntity.getmList();
		mAdapter = new BindBankAdapter(this, mList);
		mGridView.setAdapter(mAdapter);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// The four edge views close the screen without calling setResult, so the caller receives
		// RESULT_CANCELED and no data.
		case R.id.mTopView:
		case R.id.mLeftView:
		case R.id.mRightView:
		case R.id.mBottomView:
			finish();
			break;

		case R.id.mSureTV:
			// Falls back to index 0 when no entry is selected, so the first card is returned by
			// default; e.g. with three cards and none marked, card 0 goes back.
			int selectId = 0;
			for (int i = 0; i < mAdapter.mDatas.size(); i++) {
				BindBankEntity entity = (BindBankEntity) mAdapter.getItem(i);
				if (entity.isSelect()) {
					selectId = i;
					break;
				}
			}
			Intent IT = new Intent();
			IT.putExtra("entity", (BindBankEntity) mAdapter.getItem(selectId));
			setResult(Activity.RESULT_OK, IT);
			finish();
			break;
		}
	}

}

/*
 * Builds a photo picker from MediaStore and shares its state through static fields of ShowUtils.
 * onCreate resets the selection list arr, initView stores the counter, send and preview views
 * there, and initData fills imageArray for the grid adapter. Grid taps and the preview button open
 * ShowImageCameraActivity for a result, and the selection made there is read back through the same
 * static list. The page finishes with RESULT_OK when a send view is tapped with a non-empty
 * selection, or when the child page returns ShowUtils.isOne, isTwo or isPhono.
 */
package com.velrorel.wsh.mall.activity.selectpic;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.image.camera.adapter.CameraImageAdapter;
import com.velrorel.wsh.mall.view.image.camera.utils.ShowUtils;

import java.util.ArrayList;

/**
 * 选图页: 手机里的图片(最新的在前)排成网格, 第一格拍照; 最多选 ShowUtils.subPicNum 张,
 * 点完成后答 RESULT_OK, 选中的图片路径在 ShowUtils.arr 里
 */
public class ShowCameraImageActivity extends AutoLayoutActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private static final int SHOW_IMAGE = 1;
	private GridView mGridView;
	private CameraImageAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_camera_image);
		ShowUtils.mContext = this;
		// A fresh list on each creation drops any earlier selection. Callers read the chosen paths
		// from this list after RESULT_OK.
		ShowUtils.arr = new ArrayList<String>();
		initView();
		initData();
	}

	private void initView() {
		mGridView = (GridView) findViewById(R.id.id_gridView);
		ShowUtils.mImageCount = (TextView) findViewById(R.id.id_total_count);
		ShowUtils.mSendShow = (TextView) findViewById(R.id.title_send_text);
		ShowUtils.mSendShow1 = (TextView) findViewById(R.id.id_send_text);
		ShowUtils.preview = (TextView) findViewById(R.id.id_preview);
		ShowUtils.mSendShow.setOnClickListener(this);
		ShowUtils.mSendShow1.setOnClickListener(this);
		ShowUtils.preview.setOnClickListener(this);
		mGridView.setOnItemClickListener(this);
	}

	/**
	 * 读取手机里的图片
	 */
	private void initData() {
		ShowUtils.imageArray = new ArrayList<String>();
		// Only the file path column is read, newest modification first, so imageArray index 0 is
		// the most recently changed image.
		Cursor cursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " desc");
		// A null cursor leaves imageArray empty, and the grid shows no stored images. The cursor
		// is closed once all rows are read.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ShowUtils.imageArray.add(cursor.getString(0));
			}
			cursor.close();
		}
		mAdapter = new CameraImageAdapter(this, ShowUtils.imageArray,
				R.layout.item_camera_image);
		mGridView.setAdapter(mAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ShowImageCameraActivity.class);
		if (position == 0) {// 拍照
			intent.putExtra("isCamera", true);
		} else {// 查看大图
			// Grid position 0 is the camera cell, so grid position 3 opens imageArray index 2.
			intent.putExtra("index", position - 1);
		}
		startActivityForResult(intent, SHOW_IMAGE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_preview:
			if (ShowUtils.arr.size() > 0) {
				// Passes -10 in place of an image index, and only when at least one image is
				// selected.
				startActivityForResult(new Intent(this, ShowImageCameraActivity.class)
						.putExtra("index", -10), SHOW_IMAGE);
			}
			break;
		case R.id.title_send_text:
		case R.id.id_send_text:
			// Both send views finish only when something is selected; with an empty selection the
			// tap is ignored.
			if (ShowUtils.arr.size() > 0) {
				setResult(RESULT_OK);
				finish();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == ShowUtils.isOne || resultCode == ShowUtils.isTwo
				|| resultCode == ShowUtils.isPhono) {// 大图页或拍照后点了完成
			setResult(RESULT_OK);
			finish();
		} else {
			// Any other result code refreshes the grid so that changes the child page made to the
			// shared selection become visible.
			mAdapter.notifyDataSetChanged();
		}
	}
}

/*
 * Shows photos in a swipeable pager and reports the user's choice back to the calling screen,
 * either for one photo just taken with the system camera or for images picked from a gallery list.
 * onCreate restores the camera state and builds the views, then initData picks a mode from the
 * intent extras: camera capture, preview of the already chosen images (index -10), or browsing the
 * whole image list from a given index. Selection state lives in static fields on ShowUtils: arr
 * holds the chosen paths, imageArray and arrayList hold the pages, and pagerIndex is read by the
 * select button. A camera result replaces arr with the single new photo path, and the send button
 * sets a result code that tells the caller how the photo was obtained.
 */
package com.velrorel.wsh.mall.activity.selectpic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.image.camera.adapter.ShowImageAdapter;
import com.velrorel.wsh.mall.view.image.camera.listener.ImagepagerChangeListener;
import com.velrorel.wsh.mall.view.image.camera.utils.ShowUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ShowImageCameraActivity extends AutoLayoutActivity implements
		View.OnClickListener {
	/**
	 * Request codes for the two capture paths; onClick reuses them as result codes, and
	 * openCameraMethod stores whichever was launched.
	 */
	private static final int TAKE_PHOTO_WITH_URI = 1;
	private static final int TAKE_PHOTO_WITH_DATA = 2;
	private ViewPager mViewPager;
	private ShowImageAdapter mShowImageAdapter;
	private String tempFile;
	private TextView title_left_text, send_show, select;
	private ArrayList<String> adapterList;
	private ImageButton activity_finish;
	/**
	 * True only in preview mode; the select button reads it to know whether pagerIndex points into
	 * arrayList or imageArray.
	 */
	public static boolean isPreview = false;
	/**
	 * Set by onActivityResult to the request code. Because it is static it keeps its value across
	 * instances of this activity; onKeyDown clears the selection while it holds either camera
	 * code.
	 */
	private static int isShowCameraImage = -1;

	/**
	 * 3 means no camera has been launched, which is also the gallery mode. It becomes 1 or 2 once
	 * a capture intent is sent, and it is saved with the instance state.
	 */
	private int openCameraMethod = 3;
	private WindowManager wm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera app can cause this activity to be recreated, and onActivityResult then needs
		// the restored tempFile to rebuild the photo path.
		if (savedInstanceState != null) {
			tempFile = savedInstanceState.getString("tempFile");
			openCameraMethod = savedInstanceState.getInt("openCameraMethod", 3);
		}
		setContentView(R.layout.show_image_camera);
		Glide.get(this).clearMemory();
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		initView();
		initData();
		iniListener();
	}

	private void iniListener() {
		select.setOnClickListener(this);
		activity_finish.setOnClickListener(this);
		send_show.setOnClickListener(this);
	}

	private void initData() {
		boolean isCamera = getIntent().getBooleanExtra("isCamera", false);
		if (isCamera) {// 打开拍照功能
			// A restored value of 1 or 2 means the camera was started before recreation, so it
			// must not be launched a second time.
			if (openCameraMethod != 3) {
				// 相机已启动,等待返回结果
			} else if (sdcardIsNormal(10)) {// SD卡空间足够时让相机直接写入文件
				tempFile = String.valueOf(System.currentTimeMillis()) + ".jpg";
				openCameraUri("temp", tempFile);
			} else {
				openCameraData();
			}
			// Only one photo is shown in camera mode, so the select toggle is hidden and the title
			// is fixed at 1/1.
			select.setVisibility(View.GONE);
			send_show.setClickable(true);
			send_show
					.setText("完成");
			title_left_text.setText("1/1");
		} else {
			int index = getIntent().getIntExtra("index", -1);
			// The pager gets a separate copy of arr, so removing a path from arr on deselect
			// leaves its page in place.
			if (index == -10) {// 图片预览模式
				ShowUtils.pagerIndex = 0;
				isPreview = true;
				title_left_text.setText("1/" + ShowUtils.arr.size());
				adapterList = ShowUtils.arr;
				ShowUtils.arrayList = new ArrayList<String>();
				ShowUtils.arrayList.addAll(ShowUtils.arr);
				mShowImageAdapter = new ShowImageAdapter(ShowUtils.arrayList,
						wm, this, select, index);
				mViewPager.setAdapter(mShowImageAdapter);
			} else {
				// index is a position in imageArray and the title is 1-based, so index 2 of 10
				// images shows "3/10".
				ShowUtils.pagerIndex = index;
				isPreview = false;
				adapterList = ShowUtils.imageArray;
				mShowImageAdapter = new ShowImageAdapter(adapterList, wm, this,
						select, index);
				mViewPager.setAdapter(mShowImageAdapter);
				mViewPager.setCurrentItem(index);
				title_left_text.setText((index + 1) + "/"
						+ ShowUtils.imageArray.size());
			}
			mViewPager.setOnPageChangeListener(new ImagepagerChangeListener(
					title_left_text, select, this, isPreview));
			showTitleSend(ShowUtils.arr.size());
		}
	}

	/**
	 * 显示最上面发送文字的变化
	 * 
	 * @param number
	 */
	private void showTitleSend(int number) {
		// With nothing chosen the send label cannot be clicked. If subPicNum is 4 and 2 paths are
		// chosen, the label is the send string followed by "(2/4)".
		if (ShowUtils.arr != null && ShowUtils.arr.size() > 0) {
			send_show.setClickable(true);
			if (ShowUtils.subPicNum == 1) {
				send_show.setText(ShowUtils.mContext
						.getString(R.string.send));
			} else {
				send_show.setText(ShowUtils.mContext
						.getString(R.string.send)
						+ "("
						+ number
						+ "/"
						+ ShowUtils.subPicNum
						+ ")");
			}
		} else {
			send_show.setClickable(false);
		}
	}

	private void initView() {
		mViewPager = (ViewPager) findViewById(R.id.image_pager);
		title_left_text = (TextView) findViewById(R.id.show_title_left_text);
		activity_finish = (ImageButton) findViewById(R.id.show_title_left_image);
		select = (TextView) findViewById(R.id.show_id_total_count);
		send_show = (TextView) findViewById(R.id.show_title_send_text);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// arr is reset before the request code is checked, so any earlier selection is dropped for
		// every result.
		ShowUtils.arr = new ArrayList<String>();
		switch (requestCode) {
		case TAKE_PHOTO_WITH_URI:// 调用照相机程序并返回结果
			isShowCameraImage = TAKE_PHOTO_WITH_URI;
			// This must match where openCameraUri told the camera to write: the "temp" folder
			// under external storage plus tempFile. Whether the file exists decides the outcome;
			// resultCode is not read.
			String path = Environment.getExternalStorageDirectory() + "/temp/"
					+ tempFile;
			File file = new File(path);
			if (file.exists()) {
				if (ShowUtils.arr.size() > 0) {
					ShowUtils.arr = new ArrayList<String>();
				}
				ShowUtils.arr.add(path);
				adapterList = ShowUtils.arr;
				ShowUtils.pagerIndex = 0;
				mShowImageAdapter = new ShowImageAdapter(adapterList, wm, this,
						select, 0);
				// A new adapter starting at 0 shows the single captured photo.
				mViewPager.setAdapter(mShowImageAdapter);
			} else {
				finish();
			}
			break;
		case TAKE_PHOTO_WITH_DATA:// 调用照相机程序并返回结果
			isShowCameraImage = TAKE_PHOTO_WITH_DATA;
			// 获取相机返回的数据，并转换为Bitmap图片格式
			Bitmap bm = data == null ? null : (Bitmap) data.getParcelableExtra("data");
			if (bm == null) {
				finish();
			} else {
				// This path writes under Utils.SD_PATH, not the external storage root used by the
				// URI path, and encodes the JPEG at quality 50.
				File dir = new File(Utils.SD_PATH + "/temp/");
				// 判断文件夹是否存在,如果不存在则创建文件夹
				if (!dir.exists()) {
					dir.mkdirs();
				}
				String filename = String.valueOf(System.currentTimeMillis())
						+ ".jpg";
				File myCaptureaFile = new File(Utils.SD_PATH + "/temp/",
						filename);
				try {
					FileOutputStream out = new FileOutputStream(myCaptureaFile);
					bm.compress(Bitmap.CompressFormat.JPEG, 50, out);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				// Once the JPEG is written the bitmap is no longer needed, so its pixel memory is
				// released.
				if (bm != null && !bm.isRecycled()) {
					bm.recycle();
				}
				System.gc();
				if (ShowUtils.arr.size() > 0) {
					ShowUtils.arr = new ArrayList<String>();
				}
				ShowUtils.arr.add(Utils.SD_PATH + "/temp/" + filename);
				adapterList = ShowUtils.arr;
				ShowUtils.pagerIndex = 0;
				mShowImageAdapter = new ShowImageAdapter(adapterList, wm, this,
						select, 0);
				mViewPager.setAdapter(mShowImageAdapter);
			}
			break;
		}
	}

	@SuppressLint("NewApi")
	private boolean sdcardIsNormal(int number) {
		boolean isNormal = false;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			// 获取sdcard的外部存储路径
			File path = Environment.getExternalStorageDirectory();
			long availableBytes = path.getUsableSpace();
			Formatter.formatFileSize(this, availableBytes);
			if (availableBytes > 1024 * 1024 * number) {
				isNormal = true;
			}
		}

		return isNormal;
	}

	private void openCameraData() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, TAKE_PHOTO_WITH_DATA);
		openCameraMethod = TAKE_PHOTO_WITH_DATA;
	}

	/**
	 * Creates folderName under the external storage root and passes a file Uri as EXTRA_OUTPUT.
	 * Any exception shows a toast and falls back to openCameraData.
	 */
	private void openCameraUri(final String folderName, String imageName) {
		try {
			File dir = new File(Environment.getExternalStorageDirectory() + "/"
					+ folderName);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			final Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			File f = new File(dir, imageName);
			Uri u = Uri.fromFile(f);
			intent.putExtra("orientation", 0);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
			startActivityForResult(intent, TAKE_PHOTO_WITH_URI);
			// Recorded only after startActivityForResult returns without throwing; otherwise the
			// catch sets the data method instead.
			openCameraMethod = TAKE_PHOTO_WITH_URI;
		} catch (Exception e) {
			Toast.makeText(
					this,
					ShowUtils.mContext
							.getString(R.string.No_SD_card_transferred_to_memory),
					Toast.LENGTH_SHORT).show();
			openCameraData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back arrow calls ShowUtils.deleteCameraPath and closes without setting a result.
		case R.id.show_title_left_image:
			ShowUtils.deleteCameraPath();
			finish();
			break;
		case R.id.show_title_send_text:
			// The result code names the source: 1 for a file written by the camera, 2 for a saved
			// bitmap, and ShowUtils.isPhono for gallery mode (3). The intent carries no extras.
			switch (openCameraMethod) {
			case TAKE_PHOTO_WITH_DATA:
				setResult(TAKE_PHOTO_WITH_DATA, new Intent(this,
						ShowCameraImageActivity.class));
				break;
			case TAKE_PHOTO_WITH_URI:
				setResult(TAKE_PHOTO_WITH_URI, new Intent(this,
						ShowCameraImageActivity.class));
				break;
			case 3:// 从相册中发送
				setResult(ShowUtils.isPhono, new Intent(this, ShowCameraImageActivity.class));
				break;
			}
			finish();
			break;
		case R.id.show_id_total_count:// 选择按钮的点击事件
			// Preview mode can only deselect; an image that is not in arr cannot be added back
			// here.
			if (isPreview) {
				String imagePath = ShowUtils.arrayList
						.get(ShowUtils.pagerIndex);
				if (ShowUtils.arr.contains(imagePath)) {// 当前图片已经选择,取消选择
					deleteSelectImage(imagePath);
					mShowImageAdapter.notifyDataSetChanged();
				}
			} else {
				String imagePath = ShowUtils.imageArray
						.get(ShowUtils.pagerIndex);
				if (ShowUtils.arr.contains(imagePath)) {// 当前图片已经选择,取消选择
					deleteSelectImage(imagePath);
				} else {
					// The cap is one path when subPicNum is 1 and four otherwise. At the cap a
					// toast is shown and the method returns without a change.
					if (ShowUtils.subPicNum == 1) {
						if (ShowUtils.arr.size() >= 1) {
							Toast.makeText(
									ShowUtils.mContext,
									ShowUtils.mContext
											.getString(R.string.You_can_only_choose_1_photo),
									Toast.LENGTH_SHORT).show();
							return;
						}
					} else {
						if (ShowUtils.arr.size() >= 4) {
							Toast.makeText(
									ShowUtils.mContext,
									ShowUtils.mContext
											.getString(R.string.You_can_only_choose_9_photo),
									Toast.LENGTH_SHORT).show();
							return;
						}
					}
					addSelectImage(imagePath);
				}
			}
			break;
		}
	}

	/**
	 * 添加到选择集合里面
	 * 
	 * @param imagePath
	 */
	private void addSelectImage(String imagePath) {
		// No duplicate check is made here; the caller's contains test keeps a path from being
		// added twice. The drawable needs setBounds because setCompoundDrawables uses the bounds
		// as set.
		ShowUtils.arr.add(imagePath);
		Drawable nav_up = getResources().getDrawable(R.drawable.image_select);
		nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
				nav_up.getMinimumHeight());
		select.setCompoundDrawables(nav_up, null, null, null);
		showTitleSend(ShowUtils.arr.size());
	}

	/**
	 * 从选择集合里面移出
	 * 
	 * @param imagePath
	 */
	private void deleteSelectImage(String imagePath) {
		// Removes the first matching path, then refreshes the icon and the send label.
		ShowUtils.arr.remove(imagePath);
		Drawable nav_up = getResources().getDrawable(
				R.drawable.image_unselect);
		nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
				nav_up.getMinimumHeight());
		select.setCompoundDrawables(nav_up, null, null, null);
		showTitleSend(ShowUtils.arr.size());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ShowUtils.deleteCameraPath();
		}
		// This test sits outside the back-key branch, so after a camera result any key press
		// empties arr.
		if (isShowCameraImage == TAKE_PHOTO_WITH_DATA
				|| isShowCameraImage == TAKE_PHOTO_WITH_URI) {
			ShowUtils.arr = new ArrayList<String>();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets a recreated activity skip relaunching the camera and still find the photo file.
		outState.putString("tempFile", tempFile);
		outState.putInt("openCameraMethod", openCameraMethod);
	}

	@Override
	protected void onDestroy() {
		Glide.get(this).clearMemory();
		super.onDestroy();
	}
}

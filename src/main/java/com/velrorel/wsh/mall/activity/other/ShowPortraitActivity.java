/*
 * Shows the user's current portrait and lets them pick, crop and upload a new one. The picture
 * picker runs under request code 101 and returns its choice through the shared ShowUtils.arr list.
 * The cropper runs under request code 102 and returns a 270x270 bitmap. That bitmap is saved to
 * Utils.imgCachePath under a timestamp filename and encoded into txdz. Commit posts txdz with the
 * logged-in user id. When the screen was opened with tag 2000, a successful upload hands the saved
 * file path back to the caller. The commit and reselect buttons are only wired once a pick has
 * come back.
 */
package com.velrorel.wsh.mall.activity.other;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.selectpic.ShowCameraImageActivity;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.bean.UserInfo;
import com.velrorel.wsh.mall.utils.BitmapUtils;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.image.camera.utils.ImageSendUtls;
import com.velrorel.wsh.mall.view.image.camera.utils.ShowUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowPortraitActivity extends AutoLayoutActivity implements
		View.OnClickListener {
	private ImageView mPortraitIV;
	private TextView mModifyTV;
	private TextView mCancleTV;
	private TextView mxztxTV;
	private TextView mcommitTV;
	/**
	 * Appended to the external storage directory to form the crop output file, which is deleted
	 * before each crop.
	 */
	String tempPicPath = "/temp/tempFlea.jpg";
	/**
	 * Read from the "tag" extra, defaulting to 0; only 2000 makes a successful upload return the
	 * image path to the caller.
	 */
	private int updateTag;
	Bitmap bitmap;
	/**
	 * String form of the last cropped bitmap; it stays null until a crop succeeds and is what
	 * commit uploads.
	 */
	private String txdz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_portrait);
		// Glide's memory cache is emptied here and again in onDestroy, so images shown on this
		// screen are not served from or left in that cache.
		Glide.get(this).clearMemory();
		initViews();
	}

	@Override
	protected void onDestroy() {
		Glide.get(this).clearMemory();
		super.onDestroy();
	}

	private void initViews() {

		String txurl = getIntent().getStringExtra("txurl");
		updateTag = getIntent().getIntExtra("tag", 0);
		mPortraitIV = (ImageView) findViewById(R.id.mPortraitIV);
		GlideUtil.loadImage(this, txurl, mPortraitIV);

		mModifyTV = (TextView) findViewById(R.id.mModifyTV);
		mCancleTV = (TextView) findViewById(R.id.mCancleTV);
		mModifyTV.setOnClickListener(this);
		mCancleTV.setOnClickListener(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled picker or cropper returns another result code and is ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 101:
				// The reselect and commit buttons become visible and clickable only after the
				// first successful pick.
				mxztxTV = (TextView) findViewById(R.id.mxztxTV);
				mcommitTV = (TextView) findViewById(R.id.mcommitTV);
				mxztxTV.setVisibility(View.VISIBLE);
				mcommitTV.setVisibility(View.VISIBLE);
				mxztxTV.setOnClickListener(this);
				mcommitTV.setOnClickListener(this);
				/**
				 * 启动页面裁剪
				 */
				if (ShowUtils.arr != null && ShowUtils.arr.size() > 0) {
					// Only the first selected path is used; the picker is limited to one picture
					// via ShowUtils.subPicNum before it starts.
					File file = new File(ShowUtils.arr.get(0));
					File cacheFile = new File(Environment
							.getExternalStorageDirectory()
							+ tempPicPath);
					// A stale output file from an earlier crop is removed so the cropper writes a
					// fresh one.
					if (cacheFile.exists())
						cacheFile.delete();
					// Requests a square 270x270 crop whose result comes back under code 102.
					startImageAction(Uri.fromFile(file),
							Uri.fromFile(cacheFile), 270, 270, 102, true);

				}

				break;
			case 102:
				// The crop was asked for with return-data, so the cropped image arrives as the
				// "data" extra.
				if (data != null) {
					saveCropAvator(data);
				}
				break;
			}
		}
	}

	/**
	 * Shows the cropped bitmap, saves it as a file, keeps its string encoding in txdz for upload,
	 * then reloads the view from the saved file.
	 */
	private void saveCropAvator(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			bitmap = extras.getParcelable("data");
			mPortraitIV.setImageBitmap(bitmap);
			if (bitmap != null) {
				System.out.println("设置图片");
				File dir = new File(Utils.imgCachePath);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyMMddHHmmss");
				Date curDate = new Date(System.currentTimeMillis());
				// The yyMMddHHmmss pattern gives a twelve-digit name with no extension, so two
				// crops in the same second share a filename.
				filename = simpleDateFormat.format(curDate);
				ImageSendUtls
						.saveBitmap(Utils.imgCachePath, filename, bitmap);
				txdz = BitmapUtils.bitmaptoString(bitmap);
				GlideUtil.loadImage(this, Utils.imgCachePath + filename,
						mPortraitIV);
				// The bitmap is recycled only after it has been saved and encoded, and the view
				// now shows the file loaded by Glide.
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
	}

	/**
	 * Name of the last saved crop; the success path of the upload joins it with Utils.imgCachePath
	 * to build the returned "tx" path.
	 */
	private String filename;
	
	
	/**
	 * With isCrop it sends the system crop action on uri; otherwise it sends a get-content
	 * chooser. Both get the same 1:1 aspect, size, JPEG and return-data extras.
	 */
	private void startImageAction(Uri uri, Uri outUri, int outputX,
			int outputY, int requestCode, boolean isCrop) {
		Intent intent = null;
		if (isCrop) {
			intent = new Intent("com.android.camera.action.CROP");
		} else {
			intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		}
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
		intent.putExtra("return-data", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void onClick(View v) {
		Intent mIntent = null;
		switch (v.getId()) {
		case R.id.mBackLayout:
			finish();
			break;
		case R.id.mModifyTV:
			// The picker reads this shared count to allow one picture.
			ShowUtils.subPicNum = 1;
			mIntent = new Intent(ShowPortraitActivity.this,
					ShowCameraImageActivity.class);
			startActivityForResult(mIntent, 101);
			break;
		case R.id.mxztxTV:
			ShowUtils.subPicNum = 1;
			mIntent = new Intent(ShowPortraitActivity.this,
					ShowCameraImageActivity.class);
			startActivityForResult(mIntent, 101);

			break;
		case R.id.mCancleTV:
			finish();
			break;
		case R.id.mcommitTV:
			// The progress dialog is dismissed in both the error and the response callbacks.
			showProgressDialog();
			editFaceData(txdz);
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the encoded image and user id; the id is an empty string when no user is logged in or
	 * the id is empty.
	 */
	private void editFaceData(String facepicurl) {
		String userid = "";
		if (MyApp.userInfo != null
				&& !TextUtils.isEmpty(MyApp.userInfo.getId())) {
			userid = MyApp.userInfo.getId();
		}
		String url = "http://api.example/index.php/App/UserInfo/";
		Map<String, String> map = HttpParamsMapUtils.editFace(userid, facepicurl);
		HTTPUtils.postVolley(this, url, map, new VolleyListener() {
			private UserInfo userheadimg;
			
			@Override
			public void onErrorResponse(VolleyError error) {
				dismissProgressDialog();
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);

			}

			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				// Responses that fail the simple JSON check get the generic network-error toast.
				if (JsonParser.isValidJsonWithSimpleJudge(response)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The raw code field is compared with the success value before the full parse
					// by JsonParser.editFace.
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(
							JsonParser.JSON_SUCCESS)) {
						showCustomToast(0,
								jsonObj.optString(JsonParser.JSON_MSG), null);

					} else {
						Map<String, Object> map = JsonParser.editFace(response);
						UserInfo info = (UserInfo) map.get("data");
						String errorcode = (String) map
								.get(JsonParser.JSON_CODE);
						String JSON_MSG = (String) map.get(JsonParser.JSON_MSG);
						if (errorcode != null) {
							if (errorcode.equalsIgnoreCase(JsonParser.JSON_SUCCESS)) {
								// For callers that passed tag 2000, the saved path goes back as
								// "tx" with result code 2000, and the screen finishes once the
								// toast ends.
								if (2000 == updateTag) {
									Intent mIntent = new Intent();
									mIntent.putExtra("tx",Utils.imgCachePath + filename);
									setResult(2000,mIntent);
									showCustomToast(1,
											JSON_MSG,new ToastCallback() {
												@Override
												public void next() {
													finish();
												}
											});
								}
							} else {

								// A non-success code from the parsed map shows its message and
								// then finishes the screen.
								showCustomToast(0, JSON_MSG,
										new ToastCallback() {

											@Override
											public void next() {
												finish();
											}
										});

							}
						}
					}

				} else {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}

			}

		});
	}

}

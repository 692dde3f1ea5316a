/*
 * Lets the user pick an image from the gallery, decodes any QR code or barcode in it with ZXing,
 * and acts on the text. onActivityResult loads the bitmap and passes it to decode, then hands the
 * text to handleResult. handleResult stores the text as this activity's result. It then opens web
 * links, or passes goodslist, goodsdetail and shop links to Utils.adJumpActivity, finishing in
 * both cases. Other text stays on screen. A separate button opens manual shop-id entry.
 */
package com.velrorel.wsh.mall.view.zbar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.WebActivity;
import com.velrorel.wsh.mall.activity.shopping.InputShopIdForServiceActivity;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫：从相册选取二维码图片识别（zxing），网址或商品/店铺链接直接打开，其它内容显示出来
 */
public class CaptureActivity extends AutoLayoutActivity implements View.OnClickListener {

	/**
	 * Request code matched in onActivityResult to recognise the gallery pick.
	 */
	private static final int REQUEST_ALBUM = 300;// 相册选图

	private RelativeLayout mBackLayout;
	private TextView mTvAlbum;// 相册
	private TextView mTvResult;// 识别结果

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		initView();
	}

	private void initView() {
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mBackLayout.setOnClickListener(this);
		mTvAlbum = (TextView) findViewById(R.id.mTvAlbum);
		mTvAlbum.setOnClickListener(this);
		mTvResult = (TextView) findViewById(R.id.mTvResult);
		findViewById(R.id.mTvInputShopId).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBackLayout:
			finish();
			break;
		case R.id.mTvAlbum:
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_ALBUM);
			break;
		case R.id.mTvInputShopId:// 扫不了时手动输入商家编号付款
			startActivity(new Intent(this, InputShopIdForServiceActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful pick that returned a content Uri is processed; a cancelled pick
		// changes nothing.
		if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null && data.getData() != null) {
			String text = null;
			try {
				// A full-resolution photo can exhaust memory while it is decoded or copied into
				// the pixel array. OutOfMemoryError is therefore caught and treated as no code
				// found.
				Bitmap bitmap = loadBitmap(data.getData());
				text = bitmap == null ? null : decode(bitmap);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			// Null and empty text both count as no code, and the label and a toast report it.
			if (TextUtils.isEmpty(text)) {
				mTvResult.setText("未发现二维码");
				showCustomToast(2, "未发现二维码", null);
			} else {
				handleResult(text);
			}
		}
	}

	/**
	 * 读取所选图片
	 */
	private Bitmap loadBitmap(Uri uri) {
		InputStream in = null;
		try {
			in = getContentResolver().openInputStream(uri);
			// Decodes at full size with no sampling. A stream that is not an image gives null, and
			// the stream is closed in every case.
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 识别图片中的二维码/条码，识别不出时返回null
	 */
	private String decode(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// One int per pixel: a 4000 x 3000 photo needs 12 million ints, about 48 MB.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		// TRY_HARDER trades speed for accuracy, and CHARACTER_SET makes ZXing read byte-mode
		// payloads as UTF-8. MultiFormatReader tries every format it supports.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			Result result = new MultiFormatReader().decode(
					new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
			return result.getText();
		} catch (Exception e) {
			// ZXing signals that no code was found by throwing, so any exception becomes null.
			return null;
		}
	}

	/**
	 * 处理识别结果：返回给调用方，网址用网页打开，商品/店铺/分类链接进入对应页面，其它显示文字
	 */
	private void handleResult(String text) {
		mTvResult.setText(text);
		Intent data = new Intent();
		data.putExtra("result", text);
		// The result is set before any redirect, so a caller that used startActivityForResult
		// still receives the text when this screen finishes at once.
		setResult(RESULT_OK, data);
		if (text.startsWith("http://") || text.startsWith("https://")) {
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("direction", 0);
			intent.putExtra("url", text);
			startActivity(intent);
			finish();
		} else if (text.startsWith("goodslist:") || text.startsWith("goodsdetail:") || text.startsWith("shop:")) {
			Utils.adJumpActivity(this, text);
			finish();
		}
	}
}

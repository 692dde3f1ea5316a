package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import com.lib.volley.MyVolley;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.selectpic.ShowCameraImageActivity;
import com.velrorel.wsh.mall.utils.BitmapUtils;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The device's part of picking pictures: the phone's picture library (the MediaStore images provider, authority
 * "media") holding the pictures a test writes, and the user's taps in the app's own gallery picker.
 */
public class Gallery extends ContentProvider {

	/** The library's pictures (path, date_modified), oldest first. */
	private final List<Object[]> rows = new ArrayList<>();

	/** Registers the picture library and writes n pictures into it, each newer than the one before. */
	static void pictures(int n) throws Exception {
		// Registered under the authority "media", so queries the app makes on that authority reach
		// this provider and its rows.
		Gallery gallery = Robolectric.setupContentProvider(Gallery.class, "media");
		File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
		dcim.mkdirs();
		for (int i = 0; i < n; i++) {
			File file = new File(dcim, "IMG_" + i + ".jpg");
			// Each picture differs in width, 300 + 10 * i by 200: i = 2 gives 320 by 200. From i =
			// 7 on, 40 * i is over 255, so only its low 8 bits reach the red channel and the
			// colours stop all being different.
			Bitmap bitmap = Bitmap.createBitmap(300 + 10 * i, 200, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.rgb(40 * i, 100, 200));
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			// The date_modified values rise with i, so rows stay oldest first and the last picture
			// written is the newest.
			gallery.rows.add(new Object[] { file.getPath(), 1500000000L + i });
		}
	}

	/**
	 * In the picker the caller has just opened: taps the select mark of the grid's cells (cell 0 is the camera),
	 * then 完成, and hands the caller the picker's own result.
	 */
	static ShowCameraImageActivity pick(Activity caller, int... cells) throws Exception {
		// Only peeks, so the started intent is still there for getNextStartedActivity to take.
		MallTestBase.idleUntil(() -> shadowOf(caller).peekNextStartedActivity() != null);
		Intent start = shadowOf(caller).getNextStartedActivity();
		assertEquals(ShowCameraImageActivity.class.getName(), start.getComponent().getClassName());
		ShowCameraImageActivity picker = Robolectric.buildActivity(ShowCameraImageActivity.class, start).setup().get();
		GridView grid = (GridView) picker.findViewById(R.id.id_gridView);
		for (int cell : cells) {
			// Waits until the grid has laid out that cell. Cell 0 is the camera, so the pictures
			// start at cell 1.
			MallTestBase.idleUntil(() -> grid.getChildCount() > cell);
			grid.getChildAt(cell).findViewById(R.id.id_item_select).performClick();
		}
		picker.findViewById(R.id.title_send_text).performClick();
		// The picker must finish on 完成; its result code and intent are read from it next.
		assertTrue(picker.isFinishing());
		// The picker was built apart from the caller, so its result is handed to the caller by
		// hand, against the intent that started it.
		shadowOf(caller).receiveResult(start, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		return picker;
	}

	/** The bytes the app sends for the picture an ImageView shows (BitmapUtils.bitmaptoString, decoded). */
	static byte[] sent(ImageView view) {
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// Undoes the Base64 of bitmaptoString, so callers compare raw image bytes.
		return android.util.Base64.decode(BitmapUtils.bitmaptoString(bitmap), android.util.Base64.DEFAULT);
	}

	/** Fetches an address the way the app's requests go (through the mall.server setting). */
	static byte[] fetch(String address) throws Exception {
		// Goes through MyVolley.rewrite, so the request reaches the same server as the app's own
		// requests.
		HttpURLConnection connection = (HttpURLConnection) new URL(MyVolley.rewrite(address)).openConnection();
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toByteArray();
		}
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	/** The pictures' asked columns (_data, date_modified), in date order, newest first when the order says desc. */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<String> columns = Arrays.asList("_data", "date_modified");
		// The cursor has exactly the asked columns, in the asked order.
		MatrixCursor cursor = new MatrixCursor(projection);
		List<Object[]> sorted = new ArrayList<>(rows);
		// Only a sort order ending in " desc", in any letter case, gives newest first. A null or
		// any other order keeps oldest first, and the selection is ignored.
		if (sortOrder != null && sortOrder.toLowerCase().endsWith(" desc")) {
			Collections.reverse(sorted);
		}
		for (Object[] row : sorted) {
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				// A column other than _data or date_modified gives indexOf -1, and the array read
				// then throws.
				values[i] = row[columns.indexOf(projection[i])];
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		// Every URI is reported as JPEG.
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The library is read-only here: insert, delete and update change nothing.
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}

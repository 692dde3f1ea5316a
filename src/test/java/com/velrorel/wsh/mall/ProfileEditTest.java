/*
 * Checks, with Robolectric, the area picker, signature editor and portrait upload on the profile
 * screen for signed-in user 2. Each change must still show after PersonalActivity is built again.
 * Setup and cleanup reuse ProfileTest's sign-in and reset. Cleanup also clears the static city
 * list, so each test starts with none loaded. Each test clicks views, waits with idleUntil for a
 * toast or a server-side value in Users, then opens a fresh profile screen to read the stored
 * values back.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.other.PersonalActivity;
import com.velrorel.wsh.mall.activity.other.ShowPortraitActivity;
import com.velrorel.wsh.mall.activity.other.UpdateAutographActivity;
import com.velrorel.wsh.mall.server.Users;
import com.velrorel.wsh.mall.utils.BitmapUtils;
import com.velrorel.wsh.mall.widget.diquselector.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * 个人资料的地区、个性签名与头像: 用户 2 (小红) 已登录, 从“我的”→ 个人资料开始。
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends MallTestBase {

	@Before
	public void signInXiaohong() {
		// Reuses ProfileTest's setup, which restores the app key and saves user 2 to shared
		// preferences before calling MyApp.initData.
		new ProfileTest().signInXiaohong();
	}

	@After
	public void reset() {
		new ProfileTest().reset();
		// The city list lives in a static field; if it stayed filled, the next test's first area
		// click would open the picker at once instead of showing the wait toast.
		MyApp.areaAllList = null;
	}

	@Test
	public void areaAndSignatureStayAfterANewStart() throws Exception {
		PersonalActivity personal = BindMobileTest.personal();
		assertEquals("爱生活", BindMobileTest.text(personal, R.id.personal_gxqm));
		// 地区: 第一次先取城市列表
		personal.findViewById(R.id.mModifyAddressLayout).performClick();
		// The first click only starts loading the city list and shows a wait toast; the picker
		// dialog opens on a second click, once areaAllList is no longer null.
		idleUntil(() -> ProfileTest.shown(personal, "获取城市列表中，请稍后再试"));
		idleUntil(() -> MyApp.areaAllList != null);
		personal.findViewById(R.id.mModifyAddressLayout).performClick();
		// The picker is the latest dialog; wheel indices 2, 1 and 1 pick the province, city and
		// district that make up the address asserted below.
		Dialog diqu = ShadowDialog.getLatestDialog();
		((WheelView) diqu.findViewById(R.id.id_province)).setCurrentItem(2);
		((WheelView) diqu.findViewById(R.id.id_city)).setCurrentItem(1);
		((WheelView) diqu.findViewById(R.id.id_district)).setCurrentItem(1);
		diqu.findViewById(R.id.mFinishLayout).performClick();
		assertEquals("浙江省宁波市江北区", BindMobileTest.text(personal, R.id.mTvAddress));
		// The label changes at once, but the server write is asynchronous, so the test waits for
		// the stored areaid instead of asserting it.
		idleUntil(() -> "330205".equals(Users.column("2", "areaid")));
		// 个性签名
		personal.findViewById(R.id.mUpdateQianMingLayout).performClick();
		Intent start = shadowOf(personal).getNextStartedActivity();
		UpdateAutographActivity sign = Robolectric.buildActivity(UpdateAutographActivity.class, start).setup().get();
		assertEquals("爱生活", ((EditText) sign.findViewById(R.id.mEtSign)).getText().toString());
		// A lone space is rejected with the empty-signature toast, so text made only of whitespace
		// counts as empty.
		RegisterTest.type(sign, R.id.mEtSign, " ");
		sign.findViewById(R.id.mTvSave).performClick();
		idleUntil(() -> ProfileTest.shown(sign, "个性签名不能为空"));
		RegisterTest.type(sign, R.id.mEtSign, "天天向上");
		sign.findViewById(R.id.mTvSave).performClick();
		idleUntil(() -> sign.isFinishing());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// Robolectric does not deliver activity results by itself, so the finished editor's result
		// is handed to the profile screen by hand; without it the old signature would stay on
		// screen.
		shadowOf(personal).receiveResult(start, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
		assertEquals("天天向上", BindMobileTest.text(personal, R.id.personal_gxqm));
		// 重新打开
		PersonalActivity again = BindMobileTest.personal();
		assertEquals("浙江省宁波市江北区", BindMobileTest.text(again, R.id.mTvAddress));
		assertEquals("天天向上", BindMobileTest.text(again, R.id.personal_gxqm));
	}

	/**
	 * 头像: 在选图页里选一张图片, 系统裁剪页 (手机的) 答裁好的 Bitmap (return-data); 提交后 (editFace) 个人资料页拿到
	 * 本地的图片路径; 再打开个人资料, 头像的地址答出提交的图片。
	 */
	@Test
	public void pictureIsCroppedAndSent() throws Exception {
		PersonalActivity personal = BindMobileTest.personal();
		personal.findViewById(R.id.mPortraitLayout).performClick();
		Intent start = shadowOf(personal).getNextStartedActivity();
		ShowPortraitActivity portrait = Robolectric.buildActivity(ShowPortraitActivity.class, start).setup().get();
		portrait.findViewById(R.id.mModifyTV).performClick();
		Gallery.pictures(1);
		// Picking a picture makes the portrait screen start the crop action checked next.
		Gallery.pick(portrait, 1);
		Intent crop = shadowOf(portrait).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap cropped = Bitmap.createBitmap(270, 270, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.RED);
		// The expected upload bytes come from the same BitmapUtils encoding the app uses, so the
		// final comparison does not depend on that encoding's format.
		byte[] sent = Base64.decode(BitmapUtils.bitmaptoString(cropped), Base64.DEFAULT);
		// The crop result carries the bitmap itself in the "data" extra rather than a file.
		shadowOf(portrait).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertEquals(View.VISIBLE, portrait.findViewById(R.id.mcommitTV).getVisibility());
		portrait.findViewById(R.id.mcommitTV).performClick();
		idleUntil(() -> ProfileTest.shown(portrait, "成功"));
		// On success the portrait screen sets result code 2000, and its "tx" extra names a local
		// file that must exist.
		assertEquals(2000, shadowOf(portrait).getResultCode());
		assertTrue(new File(shadowOf(portrait).getResultIntent().getStringExtra("tx")).exists());
		PersonalActivity again = BindMobileTest.personal();
		again.findViewById(R.id.mPortraitLayout).performClick();
		// The reopened screen passes the portrait address as "txurl"; fetching it must return
		// exactly the bytes that were submitted.
		assertArrayEquals(sent, Gallery.fetch(shadowOf(again).getNextStartedActivity().getStringExtra("txurl")));
	}
}

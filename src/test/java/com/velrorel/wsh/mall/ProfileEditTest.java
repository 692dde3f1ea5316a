package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.other.PersonalActivity;
import com.velrorel.wsh.mall.activity.other.ShowPortraitActivity;
import com.velrorel.wsh.mall.activity.selectpic.ShowImageCameraActivity;
import com.velrorel.wsh.mall.activity.other.UpdateAutographActivity;
import com.velrorel.wsh.mall.server.Users;
import com.velrorel.wsh.mall.view.image.camera.utils.ShowUtils;
import com.velrorel.wsh.mall.widget.diquselector.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;

/**
 * 个人资料的地区、个性签名与头像 (issue 20): 用户 2 (小红) 已登录, 从“我的”→ 个人资料开始。
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends MallTestBase {

	@Before
	public void signInXiaohong() {
		new ProfileTest().signInXiaohong();
	}

	@After
	public void reset() {
		new ProfileTest().reset();
		MyApp.areaAllList = null;
	}

	@Test
	public void areaAndSignatureStayAfterANewStart() throws Exception {
		PersonalActivity personal = BindMobileTest.personal();
		assertEquals("爱生活", BindMobileTest.text(personal, R.id.personal_gxqm));
		// 地区: 第一次先取城市列表
		personal.findViewById(R.id.mModifyAddressLayout).performClick();
		idleUntil(() -> ProfileTest.shown(personal, "获取城市列表中，请稍后再试"));
		idleUntil(() -> MyApp.areaAllList != null);
		personal.findViewById(R.id.mModifyAddressLayout).performClick();
		Dialog diqu = ShadowDialog.getLatestDialog();
		((WheelView) diqu.findViewById(R.id.id_province)).setCurrentItem(2);
		((WheelView) diqu.findViewById(R.id.id_city)).setCurrentItem(1);
		((WheelView) diqu.findViewById(R.id.id_district)).setCurrentItem(1);
		diqu.findViewById(R.id.mFinishLayout).performClick();
		assertEquals("浙江省宁波市江北区", BindMobileTest.text(personal, R.id.mTvAddress));
		idleUntil(() -> "330205".equals(Users.column("2", "areaid")));
		// 个性签名
		personal.findViewById(R.id.mUpdateQianMingLayout).performClick();
		Intent start = shadowOf(personal).getNextStartedActivity();
		UpdateAutographActivity sign = Robolectric.buildActivity(UpdateAutographActivity.class, start).setup().get();
		assertEquals("爱生活", ((EditText) sign.findViewById(R.id.mEtSign)).getText().toString());
		RegisterTest.type(sign, R.id.mEtSign, " ");
		sign.findViewById(R.id.mTvSave).performClick();
		idleUntil(() -> ProfileTest.shown(sign, "个性签名不能为空"));
		RegisterTest.type(sign, R.id.mEtSign, "天天向上");
		sign.findViewById(R.id.mTvSave).performClick();
		idleUntil(() -> sign.isFinishing());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		shadowOf(personal).receiveResult(start, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
		assertEquals("天天向上", BindMobileTest.text(personal, R.id.personal_gxqm));
		// 重新打开
		PersonalActivity again = BindMobileTest.personal();
		assertEquals("浙江省宁波市江北区", BindMobileTest.text(again, R.id.mTvAddress));
		assertEquals("天天向上", BindMobileTest.text(again, R.id.personal_gxqm));
	}

	/**
	 * 头像: 选图页 (ShowImageCameraActivity) 的回答是 RESULT_OK 与 ShowUtils.arr 里的图片, 系统裁剪页的回答是
	 * 裁好的 Bitmap (return-data); 提交后服务器收到图片 (Base64 的 JPEG), 个人资料页拿到本地的图片路径。
	 */
	@Test
	public void pictureIsCroppedAndSent() throws Exception {
		PersonalActivity personal = BindMobileTest.personal();
		personal.findViewById(R.id.mPortraitLayout).performClick();
		Intent start = shadowOf(personal).getNextStartedActivity();
		ShowPortraitActivity portrait = Robolectric.buildActivity(ShowPortraitActivity.class, start).setup().get();
		portrait.findViewById(R.id.mModifyTV).performClick();
		Intent pick = shadowOf(portrait).getNextStartedActivity();
		assertEquals(ShowImageCameraActivity.class.getName(), pick.getComponent().getClassName());
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ShowUtils.arr = new ArrayList<String>();
		ShowUtils.arr.add(photo.getPath());
		shadowOf(portrait).receiveResult(pick, Activity.RESULT_OK, new Intent());
		Intent crop = shadowOf(portrait).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(270, 270, Bitmap.Config.ARGB_8888));
		shadowOf(portrait).receiveResult(crop, Activity.RESULT_OK, cropped);
		assertEquals(View.VISIBLE, portrait.findViewById(R.id.mcommitTV).getVisibility());
		portrait.findViewById(R.id.mcommitTV).performClick();
		idleUntil(() -> ProfileTest.shown(portrait, "成功"));
		byte[] face = Base64.getMimeDecoder().decode(Users.column("2", "facepicurl"));
		assertEquals((byte) 0xFF, face[0]);
		assertEquals((byte) 0xD8, face[1]);
		assertEquals(2000, shadowOf(portrait).getResultCode());
		assertTrue(new File(shadowOf(portrait).getResultIntent().getStringExtra("tx")).exists());
		ShowUtils.arr = new ArrayList<String>();
	}
}

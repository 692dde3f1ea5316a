/*
 * Tests the shop recommendations reached from the mine page, with the app key set and user 1
 * signed in before each test. addShop fills the add-shop form, choosing the industry from its
 * popup list and a photo through the Gallery helper. The tests then either submit the form and
 * follow the new shop into the list and its detail, or submit a too-short reason and expect a
 * refusal. On the success path, the photo's address in the detail must serve the same bytes that
 * were picked. Another test opens a seeded, approved shop's detail.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.mine.AddShopActivity;
import com.velrorel.wsh.mall.activity.mine.ShopDetailsActivity;
import com.velrorel.wsh.mall.activity.mine.ShopListsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

/**
 * 推荐商家、我推荐的商家及其详情、我的收藏。
 */
@RunWith(RobolectricTestRunner.class)
public class MineShopsTest extends MallTestBase {

	@Before
	public void app() {
		MineAccountsTest.appKey();
		signIn();
	}

	/** 点对话框(DelCartDialog)的“确定”。 */
	static boolean sure(Activity activity) {
		// getFragments may return null before any fragment is added; false keeps the polling
		// caller waiting.
		if (((FragmentActivity) activity).getSupportFragmentManager().getFragments() == null) {
			return false;
		}
		// Clicks the first fragment view holding a sure button. Returning true ends the idleUntil
		// loop, so the click happens once.
		for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
			if (f != null && f.getView() != null && f.getView().findViewById(R.id.mSureBtn) != null) {
				f.getView().findViewById(R.id.mSureBtn).performClick();
				return true;
			}
		}
		return false;
	}

	/** 新推荐一家店: 行业从弹出的列表里选, 在选图页里选一张照片。 */
	private AddShopActivity addShop(String name) throws Exception {
		Activity main = MineAccountsTest.mine();
		main.findViewById(R.id.mTvAddShop).performClick();
		AddShopActivity add = MallStart.next(main, AddShopActivity.class);
		// The industry popup is a private field, read by reflection. The wait for it to be
		// non-null keeps the click below from finding no popup.
		Field field = AddShopActivity.class.getDeclaredField("mHangyePW");
		field.setAccessible(true);
		idleUntil(() -> field.get(add) != null);
		add.findViewById(R.id.mHangyeLayout).performClick();
		ListView hangye = (ListView) ((PopupWindow) field.get(add)).getContentView().findViewById(R.id.mListView);
		hangye.performItemClick(null, 1, 1);// 食品生鲜 下的 休闲零食
		((EditText) add.findViewById(R.id.mShopNameET)).setText(name);
		((EditText) add.findViewById(R.id.mContactET)).setText("刘先生");
		((EditText) add.findViewById(R.id.mTelET)).setText("13700137000");
		((EditText) add.findViewById(R.id.mPingguET)).setText("社区里的老店, 口碑很好, 每天人来人往, 值得入驻商城");
		Gallery.pictures(2);
		add.findViewById(R.id.mUpload1IV).performClick();
		Gallery.pick(add, 1);
		// Slot 1's delete icon shows only once a picture fills that slot, so its visibility proves
		// the pick took.
		assertEquals(View.VISIBLE, add.findViewById(R.id.mDelPic1IV).getVisibility());
		return add;
	}

	/** 提交时照片先上传 (formUploadFile), 详情里点照片看大图: 它的地址答出上传的那张图片。 */
	@Test
	public void recommendAShopWithAPhoto() throws Exception {
		AddShopActivity add = addShop("新街口便利店");
		// The first chosen file's bytes are kept so they can be compared with what the server
		// later serves for the shop's photo.
		Field paths = AddShopActivity.class.getDeclaredField("pathList");
		paths.setAccessible(true);
		byte[] uploaded = Files.readAllBytes(new File(((List<String>) paths.get(add)).get(0)).toPath());
		add.findViewById(R.id.mCommitBtn).performClick();
		// Submitting shows a confirm dialog. sure returns false until the dialog is there, so the
		// wait clicks it as soon as it appears.
		idleUntil(() -> sure(add));
		// The add screen finishes after the submit, and the shop list it starts is then built from
		// that intent.
		idleUntil(add::isFinishing);
		ShopListsActivity shops = MallStart.next(add, ShopListsActivity.class);
		idleUntil(() -> MallStart.texts(shops).contains("新街口便利店"));
		// A new recommendation shows as pending review.
		assertTrue(MallStart.texts(shops).contains("待审核"));
		// 详情: 行业、联系人和上传的照片
		Activity detail = open(shops, "新街口便利店");
		idleUntil(() -> MallStart.texts(detail).contains("休闲零食"));
		assertTrue(MallStart.texts(detail).contains("刘先生"));
		ViewGroup images = (ViewGroup) detail.findViewById(R.id.imageLayout);
		// Exactly one image row, for the one photo added.
		assertEquals(1, images.getChildCount());
		images.getChildAt(0).findViewById(R.id.imageName).performClick();
		// The image click starts a viewer with the image addresses; the first must fetch back the
		// uploaded bytes.
		String address = shadowOf(detail).getNextStartedActivity().getStringArrayListExtra("imgurls").get(0);
		assertArrayEquals(uploaded, Gallery.fetch(address));
	}

	/** 点推荐的商家列表里名为 name 的那一行, 打开其详情。 */
	static Activity open(ShopListsActivity shops, String name) throws Exception {
		// Each page of the list screen is a fragment with its own list; pages without a view yet
		// are skipped.
		for (Fragment page : shops.getSupportFragmentManager().getFragments()) {
			ListView list = page == null || page.getView() == null ? null : (ListView) page.getView().findViewById(R.id.mXListView);
			// Only laid-out rows are children, so the named shop must be on screen on its page.
			for (int i = 0; list != null && i < list.getChildCount(); i++) {
				TextView title = (TextView) list.getChildAt(i).findViewById(R.id.mTitleTV);
				if (title != null && name.equals(title.getText().toString())) {
					list.getChildAt(i).findViewById(R.id.mRootLayout).performClick();
				}
			}
		}
		// If no row matched, nothing is started and next times out after 30 s.
		return MallStart.next(shops, ShopDetailsActivity.class);
	}

	@Test
	public void anEnteredShopsDetail() throws Exception {
		Activity main = MineAccountsTest.mine();
		main.findViewById(R.id.mTvShopList).performClick();
		ShopListsActivity shops = MallStart.next(main, ShopListsActivity.class);
		idleUntil(() -> MallStart.texts(shops).contains("南山数码生活馆"));
		Activity detail = open(shops, "南山数码生活馆");
		// The status text is waited on because the detail fills in only after its request is
		// answered.
		idleUntil(() -> MallStart.texts(detail).contains("已通过"));
		String texts = MallStart.texts(detail);
		// Checks the seeded shop's industry, contact and the amount 2.20.
		assertTrue(texts, texts.contains("数码家电") && texts.contains("李先生") && texts.contains("2.20"));
	}

	@Test
	public void aShortReasonIsRefused() throws Exception {
		// A shop is first added with a valid reason, which is then replaced by two characters,
		// under the 20 the screen requires.
		AddShopActivity add = addShop("小店");
		((EditText) add.findViewById(R.id.mPingguET)).setText("很好");
		add.findViewById(R.id.mCommitBtn).performClick();
		idleUntil(() -> MineAccountsTest.toast(add).length() > 0);
		assertEquals("推荐理由不得少于20字!", MineAccountsTest.toast(add));
	}
}

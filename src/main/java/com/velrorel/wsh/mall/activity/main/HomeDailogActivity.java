/*
 * Shows a popup-style screen with one promotional image, a close button and a pulsing decoration,
 * all driven by an entity passed in the intent. Tapping the image routes the entity's link to a
 * web page, goods list, goods detail or store screen.
 */
package com.velrorel.wsh.mall.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.WebActivity;
import com.velrorel.wsh.mall.activity.goods.GoodDetailActivity;
import com.velrorel.wsh.mall.activity.goods.GoodsListAllActivity;
import com.velrorel.wsh.mall.activity.goods.StoreMainActivity;
import com.velrorel.wsh.mall.entity.HomeDialigEntity;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

public class HomeDailogActivity extends AutoLayoutActivity implements View.OnClickListener {

	/**
	 * Set once in onCreate from the "entity" extra before initViews runs, because both initViews
	 * and do_dump read its picture and link.
	 */
	HomeDialigEntity mEntity;

	ImageView mImageView, mCloseIV, mTopIV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_home_dialog);
		// Clears Glide's in-memory image cache before the picture loads; onDestroy clears it again
		// on the way out.
		Glide.get(this).clearMemory();
		// This requires the intent to carry extras holding a HomeDialigEntity under "entity".
		mEntity = (HomeDialigEntity) getIntent().getExtras().get("entity");
		initViews();
	}

	private void initViews() {
		mImageView = (ImageView) findViewById(R.id.mImageView);
		GlideUtil.loadImage(this, mEntity.getPicurl(), mImageView);
		mImageView.setOnClickListener(this);
		mCloseIV = (ImageView) findViewById(R.id.mCloseIV);
		mCloseIV.setOnClickListener(this);
		mTopIV = (ImageView) findViewById(R.id.mTopIV);

		// Both scales pivot on the view's centre and neither has a start offset, so inside the set
		// they run at the same time and their effects combine. With fillAfter false the view
		// returns to normal size when the set ends.
		ScaleAnimation animation1 = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation1.setDuration(500);

		ScaleAnimation animation2 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation2.setDuration(700);
		// 将动画效果合并到一个AnimationSet中
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(animation1);
		set.addAnimation(animation2);
		set.setFillAfter(false);
		mTopIV.setAnimation(set);
		set.start();// 开始运行动画效果
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mImageView:
			do_dump();
			break;

		case R.id.mCloseIV:
			finish();
			break;

		default:
			break;
		}
	}

	private void do_dump() {
		String linkUrl = mEntity.getLinkurl();
		String[] items = linkUrl.split(":");
		if (items.length > 1) {
			String type = items[0];
			if ("http".equals(type) || "https".equals(type)) {
				Intent mInShopUrl = new Intent(this, WebActivity.class);
				mInShopUrl.putExtra("direction", 0);
				mInShopUrl.putExtra("url", linkUrl);
				startActivity(mInShopUrl);
			} else if ("goodslist".equals(type)) {
				Intent IT = new Intent(this, GoodsListAllActivity.class);
				IT.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				IT.putExtra("classid", items[1]);
				startActivity(IT);
			} else if ("goodsdetail".equals(type)) {
				Intent IT = new Intent(this, GoodDetailActivity.class);
				IT.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				IT.putExtra("goodsid", items[1]);
				startActivity(IT);
			} else if ("shop".equals(type)) {
				Intent IT = new Intent(this, StoreMainActivity.class);
				IT.putExtra("shopid", items[1]);
				startActivity(IT);
			}
		}
	}

	@Override
	protected void onDestroy() {
		Glide.get(this).clearMemory();
		super.onDestroy();
	}

}

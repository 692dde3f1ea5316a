/*
 * Fragment that shows one promoted ad and the gold-bean rewards tied to it. On its first view
 * creation it checks for a logged-in user, showing a login dialog if there is none, and then loads
 * the index ad and the latest exchange record. The index response supplies the ad id, which
 * triggers the detail request. The detail request fills adInfo, shareInfo, the shop fields and the
 * banner pager, and the click handlers, gold dialog and share dialog read these later. Reward
 * claims go through setJinDou, whose animation callback reloads the index and exchange data.
 */
package com.velrorel.wsh.mall.activity.makemoney;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.MainActivity;
import com.velrorel.wsh.mall.activity.MainMoneyActivity;
import com.velrorel.wsh.mall.activity.ViewPagerActivity;
import com.velrorel.wsh.mall.activity.goods.StoreMainActivity;
import com.velrorel.wsh.mall.activity.mine.goldbean.ExchangeGiftActivity;
import com.velrorel.wsh.mall.adapter.ExchangeListAdapter;
import com.velrorel.wsh.mall.bean.AdInfo;
import com.velrorel.wsh.mall.bean.GoldBeanGiftInfo;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.bean.ShareInfo;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.autolayout.OnLoginSelected;
import com.velrorel.wsh.mall.view.dialog.GoldDialog;
import com.velrorel.wsh.mall.view.dialog.GoldDialog.OnAdListener;
import com.velrorel.wsh.mall.view.dialog.LoginAccountDialog;
import com.velrorel.wsh.mall.view.dialog.LoginDialog;
import com.velrorel.wsh.mall.view.dialog.ShareDialog;
import com.velrorel.wsh.mall.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

@SuppressLint("NewApi")
public class DouFragment extends Fragment implements OnClickListener {
	/**
	 * Host activity cast to MainMoneyActivity, so the fragment can only be attached to that
	 * activity type.
	 */
	private MainMoneyActivity activity;// 主页面 activity
	/**
	 * The same host object cast to AutoLayoutActivity; the network callbacks check it for null
	 * before showing a toast.
	 */
	private AutoLayoutActivity autoactivity;
	/**
	 * Root view kept across view recreation, so onCreateView can return it with all fields still
	 * bound.
	 */
	private View view;
	private TextView mTvTitle,mTvAdName,mTvAdContent,mTvDes,mTvGw,mTvShopName,mTvShopAddress,mTvTel;
	private GifImageView mImgAnim;
	private ImageView mImgAd,mImgShopLogo,mStarView,mImgShi,mImgRen,mImgYing,mImgTel;
	private ListViewForScrollView mListView;
	private RelativeLayout layout_topbar,mRlyDuiHuanMore;
	private ScrollView mScrollView;
	private GoldDialog goldDialog;
	private PopupWindow pop;
	private AdInfo adInfo;
	private ShareInfo shareInfo;
	/**
	 * Replaced with a fresh list in initViews and in getCash; the adapter gets the new list
	 * through setData.
	 */
	private List<GoldBeanGiftInfo> giftInfos = new ArrayList<GoldBeanGiftInfo>();
	private ExchangeListAdapter exchangeListAdapter;
	/**
	 * Empty until an index response supplies an id; getDetail and setJinDou both send it.
	 */
	private String adId = "";
	/**
	 * Set only by showPopWindows and set back to null when that popup is dismissed.
	 */
	private FlakeView flakeView;

	// 广告
	private LinearLayout mllyt_banner_dot;
	private ViewPager mPager;
	private MyPagerAdapter pagerAdapter;
	/**
	 * One ImageView per banner URL; the pager adapter and LOAD_DATA read this same list.
	 */
	private List<View> bannerImgList;
	/**
	 * Null until a detail response supplies propic; it is also handed whole to ViewPagerActivity.
	 */
	private ArrayList<String> bannerList = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A cached view is returned as is, so no data reload or login check happens on later
		// creations; onDestroyView detaches it so it can be added to the new container.
		if (view != null) {
			return view;
		} else {
			view = inflater.inflate(R.layout.fragment_dou, container, false);
			this.activity = (MainMoneyActivity) getActivity();
			Glide.get(activity).clearMemory();
			this.autoactivity = (AutoLayoutActivity) getActivity();
			initViews();
			mImgAd.setVisibility(View.VISIBLE);
			// With no user id, nothing loads until a login dialog reports onLogined; the
			// account-login path opens a second dialog whose own onGoAccountLogin does nothing.
			if(MyApp.userInfo == null || TextUtils.isEmpty(MyApp.userInfo.getId())){
				new LoginDialog(activity, new OnLoginSelected() {
					@Override
					public void onLogined() {
						getIndexInfo();
						getCash();
					}
					@Override
					public void onGoAccountLogin() {
						new LoginAccountDialog(activity, new OnLoginSelected() {
							@Override
							public void onLogined() {
								getIndexInfo();
								getCash();
							}
							@Override
							public void onGoAccountLogin() {
							}
						});
					}
				});
			}else{
				getIndexInfo();
				getCash();
			}
		}
		return view;
	}
	
	/**
	 * Binds every widget and registers this fragment as the click listener for the ids handled in
	 * onClick; it must run before any network callback touches the fields.
	 */
	private void initViews() {
		layout_topbar = (RelativeLayout) view.findViewById(R.id.layout_topbar);
		layout_topbar.setOnClickListener(this);
		
		
		view.findViewById(R.id.mImgBack).setOnClickListener(this);
		view.findViewById(R.id.mTvTuiguang).setOnClickListener(this);
		view.findViewById(R.id.mBtnJjd).setOnClickListener(this);
		mImgAnim = (GifImageView) view.findViewById(R.id.mImgAnim);
		mScrollView = (ScrollView) view.findViewById(R.id.mScrollView);
		// Resets the scroll position to the top.
		mScrollView.scrollTo(0 , 0);
		mTvTitle = (TextView) view.findViewById(R.id.mTvTitle);
		mTvAdName = (TextView) view.findViewById(R.id.mTvAdName);
		mTvAdContent = (TextView) view.findViewById(R.id.mTvAdContent);
		mTvDes = (TextView) view.findViewById(R.id.mTvDes);
		mTvGw = (TextView) view.findViewById(R.id.mTvGw);
		mTvGw.setOnClickListener(this);
		mTvShopName = (TextView) view.findViewById(R.id.mTvShopName);
		mTvShopAddress = (TextView) view.findViewById(R.id.mTvShopAddress);
		mTvTel = (TextView) view.findViewById(R.id.mTvTel);
		mImgAd = (ImageView) view.findViewById(R.id.mImgAd);
		mImgShopLogo = (ImageView) view.findViewById(R.id.mImgShopLogo);
		mImgShi = (ImageView) view.findViewById(R.id.mImgShi);
		mImgRen = (ImageView) view.findViewById(R.id.mImgRen);
		mImgYing = (ImageView) view.findViewById(R.id.mImgYing);
		mImgTel = (ImageView) view.findViewById(R.id.mImgTel);
		GlideUtil.loadImageFromRes(activity,R.drawable.jjd_tel,mImgTel);
		mImgTel.setOnClickListener(this);
		mRlyDuiHuanMore = (RelativeLayout) view.findViewById(R.id.mRlyDuiHuanMore);
		mRlyDuiHuanMore.setOnClickListener(this);
		mStarView = (ImageView) view.findViewById(R.id.mStarView);
		mListView = (ListViewForScrollView) view.findViewById(R.id.mListView);
		// The list and adapter are rebuilt here, so the exchange list always starts empty until
		// getCash succeeds.
		giftInfos = new ArrayList<GoldBeanGiftInfo>();
		exchangeListAdapter = new ExchangeListAdapter(activity, giftInfos);
		mListView.setAdapter(exchangeListAdapter);
	}
	
	
	/*------------------------------加载界面广告------------------------------------*/
	private void initPager() {
		// Runs on every detail response that has propic, rebuilding the image list, adapter and
		// dots from bannerList each time.
		mllyt_banner_dot = (LinearLayout) view.findViewById(R.id.llyt_banner_dot);
		mPager = (ViewPager) view.findViewById(R.id.pager_banner);
		bannerImgList = new ArrayList<View>();
		pagerAdapter = new MyPagerAdapter(bannerImgList);
		mPager.setAdapter(pagerAdapter);
		// Clears old dots so a reload doesn't append a second set.
		mllyt_banner_dot.removeAllViews();
		if (bannerList != null && bannerList.size() > 0) {
			// -1 is MATCH_PARENT for both width and height.
			LinearLayout.LayoutParams img_params = new LinearLayout.LayoutParams(
					-1, -1);
			// 初始化图片
			for (int i = 0; i < bannerList.size(); i++) {
				ImageView iv = new ImageView(activity);
				iv.setScaleType(ScaleType.FIT_XY);
				iv.setLayoutParams(img_params);
				GlideUtil.loadLongAdImage(activity,bannerList.get(i),iv);
				// Every banner opens the viewer with the whole URL list, whichever image was
				// tapped.
				iv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity, ViewPagerActivity.class);
						intent.putStringArrayListExtra("imgurls", bannerList);
						startActivity(intent);
					}
				});
				bannerImgList.add(iv);
			}
			// A second adapter over the same list; pagerAdapter still points at the first, but
			// both share bannerImgList, so LOAD_DATA's size check stays correct.
			mPager.setAdapter(new MyPagerAdapter(bannerImgList));
			// One LayoutParams object is shared by every dot, so the 4 px margins and the 18×18 px
			// size set after the first setLayoutParams apply to all dots.
			LinearLayout.LayoutParams ind_params=new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT);
			//初始化轮播小点点
			for (int i = 0; i < bannerList.size(); i++) {
				ImageView iv = new ImageView(activity);
				// The first dot starts as dot_focus and the rest as dot_red.
				if (i == 0) {
					iv.setBackgroundResource(R.drawable.dot_focus);
				} else {
					iv.setBackgroundResource(R.drawable.dot_red);
				}
				iv.setLayoutParams(ind_params);
				ind_params.leftMargin = 4;
				ind_params.rightMargin = 4;
				ind_params.width = 18;
				ind_params.height = 18;
				mllyt_banner_dot.addView(iv);
			}
			// Auto-scroll starts only when there is at least one banner.
			autoScroll();
		}
		mPager.setOnPageChangeListener(new ViewPageChangeListener());
	}

	private class ViewPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Sets every dot to dot_focus and then marks only the selected one dot_red; with 3
			// dots and position 1, dots 0 and 2 become dot_focus and dot 1 becomes dot_red.
			int len = mllyt_banner_dot.getChildCount();
			for (int i = 0; i < len; i++) {
				mllyt_banner_dot.getChildAt(i).setBackgroundResource(
						R.drawable.dot_focus);
			}
			mllyt_banner_dot.getChildAt(position).setBackgroundResource(
					R.drawable.dot_red);
		}
	}

	// 为mPager添加适配器
	public class MyPagerAdapter extends PagerAdapter {
		/**
		 * The list passed in by the caller, held by reference.
		 */
		private List<View> mData;

		public MyPagerAdapter(List<View> mData) {   
			this.mData = mData;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so identity comparison is
			// enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Adds the prebuilt view for this position; a view can have only one parent, so
			// destroyItem must remove it before the pager adds it again.
			View v = mData.get(position);
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mData.get(position));
		}
	}

	/**
	 * Advances one page and wraps after the last, then reposts itself every 3000 ms until removed;
	 * with 3 pages and current page 2, 2+1 equals 3, so it goes to page 0.
	 */
	private Runnable LOAD_DATA = new Runnable() {
		@Override
		public void run() {
			if (mPager.getCurrentItem() + 1 == pagerAdapter.mData.size()) {
				mPager.setCurrentItem(0);
			} else {
				mPager.setCurrentItem(mPager.getCurrentItem() + 1);
			}  
			mPager.postDelayed(this, 3 * 1000);
		}
	};
	
	private void autoScroll() {
		// Removing any pending run first keeps repeated initPager calls from stacking several 3 s
		// loops.
		mPager.removeCallbacks(LOAD_DATA);
		if (mPager != null) {
			mPager.postDelayed(LOAD_DATA, 3 * 1000);
		}
	}// autoScroll end
	
	/*------------------------------加载界面广告End------------------------------------*/

	private void initGoldDialog() {
		// Built from whatever adInfo holds now, which may be null before detail loads. A "share"
		// result opens the share dialog, any other type claims beans through setJinDou, and cancel
		// reloads the index and exchange data.
		goldDialog = new GoldDialog(activity,adInfo,new OnAdListener() {
			@Override
			public void onNext(String type,String adword) {
				if(type.equals("share")){
					initShareDialog();
				}else{
					setJinDou(type ,adword);
				}
			}
			@Override
			public void onCancel() {
				getIndexInfo();
				getCash();
			}
		});
		// Pins the dialog to the top at full width with window offsets x 122 and y 128.
		LayoutParams params = goldDialog.getWindow().getAttributes();
		goldDialog.getWindow().setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL);
		params.x = 122;
		params.y = 128;
		
		goldDialog.getWindow().setAttributes(params);
		goldDialog.show();
	}



	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches the cached root so onCreateView can return it into a new container without a
		// parent conflict.
		ViewGroup parent = (ViewGroup) view.getParent();
		parent.removeView(view);
		Glide.get(getActivity()).clearMemory();
	}

	@Override
	public void onDestroy() {
		// Glide memory is also cleared in onCreateView, onDestroyView and after the splash ad
		// hides.
		Glide.get(getActivity()).clearMemory();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBtnJjd://金豆雨
			initGoldDialog();
			break;
		case R.id.mTvTuiguang://推广
			initShareDialog();
			break;
		case R.id.mTvGw://进入店铺
			// The store opens only when the ad has a non-empty shop id; otherwise the tap does
			// nothing.
			String shopid = adInfo == null ? null : adInfo.getShopid();
			if(!TextUtils.isEmpty(shopid)){
				Intent intent = new Intent(activity,StoreMainActivity.class);
				intent.putExtra("shopid", adInfo.getShopid());
				startActivity(intent);
			}
			break;
		case R.id.mImgTel:
			// ACTION_CALL dials at once instead of opening the dialer, which on Android needs the
			// CALL_PHONE permission.
			if(adInfo != null) startActivity(new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + adInfo.getTel())));
			break;
		case R.id.mRlyDuiHuanMore:
			startActivity(new Intent(activity,ExchangeGiftActivity.class));
			// System.gc only asks the VM to collect; it does not force a collection.
			System.gc();
			break;
		}
	}
	
	/**
	 * Sets the static tab index to 0 before launching MainActivity with CLEAR_TOP, then finishes
	 * the host without a transition animation.
	 */
	private void gotoHomePg(){
		MainActivity.fragmentTag = 0;
		Intent intent = new Intent(activity,MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		activity.finish();
		activity.overridePendingTransition(0, 0);
	}
	
	/**
	 * Shows the splash ad image and hides it 3000 ms later, also clearing Glide memory. Each call
	 * posts its own runnable and none is cancelled, so overlapping calls each hide the image.
	 */
	private void adTimer() {
		mImgAd.setVisibility(View.VISIBLE);
		Handler handler = new Handler();
		Runnable r = new Runnable(){
			@Override
			public void run() {
				mImgAd.setVisibility(View.GONE);
				Glide.get(activity).clearMemory();
			}
		};
		handler.postDelayed(r, 1000*3);
	}
	
	
	// 摇一摇弹出PopupWindows
	private PopupWindow showPopWindows(View v,boolean isOut) {
		flakeView = new FlakeView(activity);
		View view = activity.getLayoutInflater().inflate(R.layout.pop_gold, null);
		final LinearLayout container = (LinearLayout) view.findViewById(R.id.container);
		container.addView(flakeView);
		activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));// 设置屏幕的背景
		flakeView.addFlakes(8);
		flakeView.setLayerType(LinearLayout.LAYER_TYPE_NONE, null);
		pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
		pop.setBackgroundDrawable(dw);
		pop.setOutsideTouchable(true);
		// A background drawable together with outside-touchable and focusable lets a tap outside
		// or the back key dismiss the popup.
		pop.setFocusable(true);
		pop.showAtLocation(v, Gravity.CENTER, 0, 0);
		pop.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				flakeView = null;
				if(container != null){
					container.removeAllViews();
				}
				adTimer();
			}
		});
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							pop.dismiss();
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		});
		if(!isOut){
			thread.start();
		}
		// The player is started with no reference kept.
		MediaPlayer player = MediaPlayer.create(activity, R.raw.shake);
		player.start();
		return pop;
	}
	
	
	
	/*----------------------------------------------------網絡功能Start---------------------------------*/
	
	//获取首页广告信息
	private void getIndexInfo() {
		// When no one is logged in, userid stays empty and the request is still sent.
		String userid = "";
		if(MyApp.userInfo != null && !TextUtils.isEmpty(MyApp.userInfo.getId())){
			userid = MyApp.userInfo.getId();
		}
		Map<String, String> map = HttpParamsMapUtils.getIndexInfo(userid);
		// All four requests post to the same URL and differ only in the parameter map built by
		// HttpParamsMapUtils.
		HTTPUtils.postVolley(activity, "http://app.example/index.php/App/UserPromotion/", map, new VolleyListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				if(autoactivity != null){
					activity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}

			@Override
			public void onResponse(String result) {
				// Only a response passing the simple JSON check is parsed; it is then handled only
				// when its code equals JSON_SUCCESS.
				if(JsonParser.isValidJsonWithSimpleJudge(result)){
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
						Map<String, String> map = JsonParser.getIndexInfoForAD(result);
						String picurl = map.get("picurl");
						// A non-empty picture URL loads the splash ad and starts its 3 s hide
						// timer.
						if(picurl != null && !picurl.equals("")){
							GlideUtil.loadImage1645(activity, picurl, mImgAd);
							adTimer();
						}
						// adId is stored even when empty, but the detail request only runs for a
						// non-empty id.
						adId = map.get("id");
						if(adId != null && !adId.equals("")){
							getDetail();
						}
					}
				}else{
					if(autoactivity != null){
						autoactivity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
					}
				}
			}
		});
	}
	
	//获取详情
	private void getDetail() {
		String userid = "";
		if(MyApp.userInfo != null && MyApp.userInfo.getId() != null && !"".equals(MyApp.userInfo.getId())){
			userid = MyApp.userInfo.getId();
		}
		Map<String, String> map = HttpParamsMapUtils.getDetail(adId,userid);
		HTTPUtils.postVolley(activity, "http://app.example/index.php/App/UserPromotion/", map, new VolleyListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				if(autoactivity != null){
					autoactivity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}

			@Override
			public void onResponse(String result) {
				if(JsonParser.isValidJsonWithSimpleJudge(result)){
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// A code other than success shows the server's message and leaves the current
					// fields unchanged.
					if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
						if(autoactivity != null){
							autoactivity.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
						}
					}else{
						Map<String, Object> map = JsonParser.getDetail(result);
						// Both fields are overwritten on each successful detail response, with
						// null if the map lacks the key.
						adInfo = (AdInfo) map.get("info");
						shareInfo = (ShareInfo) map.get("shareinfo");
						// A non-null propic list replaces bannerList and rebuilds the whole pager.
						if(adInfo != null && adInfo.getPropic() != null){
							bannerList = adInfo.getPropic();
							initPager();
						}
						if(adInfo != null){
							mTvTitle.setText(adInfo.getTitle());
							mTvAdName.setText(adInfo.getTitle());
							mTvAdContent.setText(adInfo.getProword());
							mTvDes.setText(adInfo.getDesc());
							mTvShopName.setText(adInfo.getSname());
							mTvShopAddress.setText(adInfo.getAddress());
							mTvTel.setText(adInfo.getTel());
							if(adInfo.getLogo() != null && !adInfo.getLogo().equals("")){
								GlideUtil.loadCircleImage(activity, adInfo.getLogo(), mImgShopLogo);
							}
							if(adInfo.getLevelimg() != null && !adInfo.getLevelimg().equals("")){
								GlideUtil.loadImage(activity,adInfo.getLevelimg(), mStarView);
							}
							
							// Each badge shows only when its flag is exactly "1"; null or any
							// other value hides it.
							String isre = adInfo.getIsre();
							if(isre != null && isre.equals("1")){
								mImgRen.setVisibility(View.VISIBLE);
							}else{
								mImgRen.setVisibility(View.GONE);
							}
							
							String isfuwu = adInfo.getIsfuwu();
							if(isfuwu != null && isfuwu.equals("1")){
								mImgShi.setVisibility(View.VISIBLE);
							}else{
								mImgShi.setVisibility(View.GONE);
							}
							String isgoods = adInfo.getIsgoods();
							if(isgoods != null && isgoods.equals("1")){
								mImgYing.setVisibility(View.VISIBLE);
							}else{
								mImgYing.setVisibility(View.GONE);
							}
						}
						// Scrolls back to the top after the fields are refilled.
						mScrollView.scrollTo(0, 0);
					}
				}else{
					if(autoactivity != null){
						autoactivity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
					}
				}
			}
		});
	}
	
	//获取兑换记录
	private void getCash() {
		String userid = "";
		if(MyApp.userInfo != null && MyApp.userInfo.getId() != null && !"".equals(MyApp.userInfo.getId())){
			userid = MyApp.userInfo.getId();
		}
		Map<String, String> map = HttpParamsMapUtils.getCash("1",userid);
		HTTPUtils.postVolley(activity, "http://app.example/index.php/App/UserPromotion/", map, new VolleyListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				if(autoactivity != null){
					autoactivity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}

			@Override
			public void onResponse(String result) {
				if(JsonParser.isValidJsonWithSimpleJudge(result)){
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
						if(autoactivity != null){
							autoactivity.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
						}
					}else{
						Map<String, Object> map = JsonParser.getCash(result);
						List<GoldBeanGiftInfo> giftInfoList = (List<GoldBeanGiftInfo>) map.get("list");
						// Only the first record is shown; an empty list or a null first entry
						// leaves the previous list in place.
						if(giftInfoList != null && giftInfoList.size() > 0){
							if(giftInfoList.get(0) != null){
								giftInfos = new ArrayList<GoldBeanGiftInfo>();
								giftInfos.add(giftInfoList.get(0));
								exchangeListAdapter.setData(giftInfos);
							}
						}
					}
				}else{
					if(autoactivity != null){
						autoactivity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
					}
				}
			}
		});
	}
	
	//获取金豆
	private void setJinDou(String type,String adword) {
		// userid is empty when not logged in; adId comes from the last index response.
		String userid = "";
		if(MyApp.userInfo != null && MyApp.userInfo.getId() != null && !"".equals(MyApp.userInfo.getId())){
			userid = MyApp.userInfo.getId();
		}
		Map<String, String> map = HttpParamsMapUtils.setJinDou(adId,userid,type,adword);
		HTTPUtils.postVolley(activity, "http://app.example/index.php/App/UserPromotion/", map, new VolleyListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				if(autoactivity != null){
					autoactivity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}

			@Override
			public void onResponse(String result) {
				if(JsonParser.isValidJsonWithSimpleJudge(result)){
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Only JSON_FAILED shows the server message; every other code falls through to
					// the reward animation, and only codes "1" and "2" parse the reward fields.
					if(jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_FAILED)){
						if(autoactivity != null){
							autoactivity.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
						}
					}else{
						if(jsonObj.optString(JsonParser.JSON_CODE).equals("1") || jsonObj.optString(JsonParser.JSON_CODE).equals("2")){
							Map<String, String> map = JsonParser.setJinDou(result);
							String isfinish = map.get("isfinish");
							// isfinish equal to "1" means the day's task is done, and no amounts
							// are shown.
							if(!TextUtils.isEmpty(isfinish) && isfinish.equals("1")){
								if(autoactivity != null){
									autoactivity.showCustomToast(1, "今天任务已完成", null);
								}
							}else{
								String ylmjindou = map.get("ylmjindou");
								String ylmjindouy = map.get("ylmjindouy");
								// An amount is shown only when it is non-empty and not "0" after
								// trim. The upline share is added when it is also non-zero:
								// ylmjindou "5" and ylmjindouy "0" give "金豆数量+5".
								if(!TextUtils.isEmpty(ylmjindou) && !"0".equals(ylmjindou.trim())){
									if(!TextUtils.isEmpty(ylmjindouy) && !"0".equals(ylmjindouy.trim())){
										if(autoactivity != null){
											autoactivity.showCustomToast(1, "金豆数量+" + ylmjindou + "\n为上级贡献+" + ylmjindouy, null);
										}
									}else{
										if(autoactivity != null){
											autoactivity.showCustomToast(1, "金豆数量+" + ylmjindou, null);
										}
									}
								}
							}
						}
						// After the animation ends, the index and exchange data reload and the
						// scroll view returns to the top.
						Utils.showAnim(activity, mImgAnim, new OnAnimListener() {
							
							@Override
							public void onAnimed() {
								getIndexInfo();
								getCash();
								mTvTitle.setFocusable(true);
								mScrollView.scrollTo(0, 0);
							}
						});
					}
				}else{
						if(autoactivity != null){
							// Toast type 2 here, where the other network failures use 0.
							autoactivity.showCustomToast(2, "不知怎的，网络君开小差去了~", null);
					}
					
				}
			}
		});
	}
	
	/**
	 * Does nothing until a detail response has set shareInfo; an empty string is passed as the
	 * dialog's third argument.
	 */
	private void initShareDialog() {
		String sm = "";		
		if(shareInfo != null){
			ShareDialog shareDialog = new ShareDialog(activity,shareInfo,sm,new ShareDialog.OnShareListerner() {
				@Override
				public void onShare(String type) {
					// Only WEIXIN_CIRCLE claims the share reward through setJinDou; other channels
					// just toast and reload.
					if("WEIXIN_CIRCLE".equals(type)){
						setJinDou("share","");
					}else{
						if(autoactivity != null){
							activity.showCustomToast(1, "分享成功！", null);
						}
						getIndexInfo();
						getCash();
						mTvTitle.setFocusable(true);
						mScrollView.scrollTo(0, 0);
					}
				}
			});
			// The share dialog sits at the bottom at full width and closes on an outside touch.
			shareDialog.getWindow().setGravity(Gravity.BOTTOM|Gravity.FILL_HORIZONTAL);
			shareDialog.setCanceledOnTouchOutside(true);
			shareDialog.show();
		}
		
	}
	
	
	
	/*----------------------------------------------------网络功能End---------------------------------*/
}

/*
 * Shows a recommended-goods screen: a header banner carousel above a paged list, both filled from
 * the same endpoint through Volley posts. initData starts two independent requests: the banner
 * reply builds the pager and dot indicators through initPager, and the list reply fills or appends
 * to recomList, which is shared with the list adapter. Paging state lives in pageindex, and the
 * XListView's load-more switches are turned off while a request runs and set again when it ends. A
 * timed Runnable posted on the pager advances the banner every three seconds, and a page-change
 * listener keeps the dots in step.
 */
package com.velrorel.wsh.mall.activity.other.goodgoods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.markmao.pulltorefresh.widget.XListView;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.MainActivity;
import com.velrorel.wsh.mall.adapter.GoodGoodsRecomAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.bean.ShareInfo;
import com.velrorel.wsh.mall.entity.BannerInfo;
import com.velrorel.wsh.mall.entity.RecomInfo;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.dialog.ShareDialog;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好货推荐
 *
 */
public class GoodGoodsRecomActivity extends AutoLayoutActivity implements View.OnClickListener, XListView.IXListViewListener {

	/**
	 * Pull-to-refresh list; the banner header is added to it as a header view.
	 */
	private XListView mXlistView;
	private View mXlistHead;
	/**
	 * Empty-state panel, shown only when no recommended goods can be displayed.
	 */
	private LinearLayout mNoGoodLayout;

	private ViewPager mPager;
	private MyPagerAdapter pagerAdapter;
	private List<View> bannerImgList;
	private LinearLayout mllyt_banner_dot;//图片下拉点

	/**
	 * Banner entries from the last successful banner reply; the auto-scroll Runnable and the image
	 * click handlers read it by index.
	 */
	List<BannerInfo> bannerList = null;
	/**
	 * Backing data for goodsAdapter; replaced on page 1 and on refresh, and appended to on later
	 * pages.
	 */
	private ArrayList<RecomInfo> recomList;
	private GoodGoodsRecomAdapter goodsAdapter;

	/**
	 * One-based page number of the next list request; it only advances after a full page arrives.
	 */
	private int pageindex = 1;
	private int pagesize = 10;
	
	RelativeLayout mImgLayout;
	private ImageView mdpMoreimage;// 筛选按钮
	HandyMenuPopupWindow mMorePopupWindow;
	private ShareInfo shareInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_goods_recom_list);

		// Glide's memory cache is cleared here and again in onDestroy.
		Glide.get(this).clearMemory();
		// Views must exist before initData, because both response handlers touch mXlistView,
		// mImgLayout and the dot layout.
		initview();
		initPopupWindow();
		initData();
	}

	private void initview() {
		findViewById(R.id.img_back).setOnClickListener(this);
		findViewById(R.id.mDpMoreLayout).setOnClickListener(this);
		mdpMoreimage = (ImageView) findViewById(R.id.mdpMoreimage);
		findViewById(R.id.mGoGuangguangTV).setOnClickListener(this);

		mNoGoodLayout = (LinearLayout) findViewById(R.id.mNoGoodLayout);
		mNoGoodLayout.setVisibility(View.GONE);
		mXlistView = (XListView) findViewById(R.id.mXListView);
		mXlistHead = LayoutInflater.from(this).inflate(R.layout.activity_good_goods_recom_head, null);
		// The header is added before setAdapter, the order that older ListView versions require
		// for header views.
		mXlistView.addHeaderView(mXlistHead);
		mImgLayout = (RelativeLayout) mXlistHead.findViewById(R.id.mImgLayout);
		mPager = (ViewPager) mXlistHead.findViewById(R.id.mImgViewPager);
		mllyt_banner_dot = (LinearLayout) mXlistHead.findViewById(R.id.mViewGroup);//图片下拉view所在Layout

		bannerImgList = new ArrayList<View>();
		// The pager starts with an empty adapter, so it shows nothing until initPager installs one
		// with images.
		pagerAdapter = new MyPagerAdapter(bannerImgList);
		mPager.setAdapter(pagerAdapter);

		// Only loading more at the bottom is enabled, so onRefresh is reached only if refresh is
		// enabled elsewhere.
		mXlistView.setPullRefreshEnable(false);
		mXlistView.setPullLoadEnable(true);
		mXlistView.setAutoLoadEnable(true);
		mXlistView.setXListViewListener(this);
		
		recomList = new ArrayList<RecomInfo>();
		goodsAdapter = new GoodGoodsRecomAdapter(this, recomList);
		mXlistView.setAdapter(goodsAdapter);
		
		mXlistView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Checks for an idle list scrolled to its last position; the branch performs no
				// action.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& (view.getLastVisiblePosition() == view.getCount())) {
					// 停止滚动
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}

		});
	}

	private void initData() {
		getGoodGoodsRecomBanner();
		getGoodGoodsRecomList();
	}
	
	private void initPopupWindow() {
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页",
				new HandyMenuPopupWindow.OnHandyMenuListener() {
					@Override
					public void onMore() {
						Utils.toHome(GoodGoodsRecomActivity.this);
					}
				});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_share, "分享",
				new HandyMenuPopupWindow.OnHandyMenuListener() {
					@Override
					public void onMore() {
						initShareDialog();
					}
				});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {
					@Override
					public void onMore() {
						Utils.toHelp(GoodGoodsRecomActivity.this);
					}
				});
	}
	
	private void initShareDialog() {
		String sn = "";
		// The dialog is built only once shareInfo is set; otherwise tapping share does nothing.
		if (shareInfo != null) {
			ShareDialog shareDialog = new ShareDialog(this, shareInfo, sn,
					new ShareDialog.OnShareListerner() {
				@Override
				public void onShare(String type) {
					showCustomToast(1, "分享成功！", null);
				}
			});
	        Window dialogWindow = shareDialog.getWindow();
	        // Docks the share dialog at the bottom edge, stretched to the full width.
	        dialogWindow.setGravity(Gravity.BOTTOM|Gravity.FILL_HORIZONTAL);
	        shareDialog.setCanceledOnTouchOutside(true);//点击取消框之外，对话框消失
	        shareDialog.show();
		}
	}
	
	@Override
	public void onDestroy() {
		Glide.get(this).clearMemory();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.mGoGuangguangTV:
			// Sets MainActivity's static tab selector before starting it, so it opens on tab 0;
			// CLEAR_TOP reuses an existing MainActivity instance, and the zero transition removes
			// the switch animation.
			MainActivity.fragmentTag = 0;
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			overridePendingTransition(0, 0);
			break;
		case R.id.mDpMoreLayout:
			mMorePopupWindow.showAsDropDown(mdpMoreimage);
			break;
		}
	}

	private void getGoodGoodsRecomBanner() {
		// Disables load-more while the banner request is in flight; the list request's onLoad is
		// what enables it again.
		mXlistView.setPullLoadEnable(false);
		Map<String, String> map = HttpParamsMapUtils.getGoodGoodsRecomBanner();
		HTTPUtils.postVolley(this, "http://app.example/index.php/App/ShopRecom/", map, new VolleyListener() {
			private JSONObject jsonObj;
			@Override
			public void onErrorResponse(VolleyError arg0) {
			}

			@Override
			public void onResponse(String arg0) {
				dismissProgressDialog();
				if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
						return;
					}
					// A reply parsed as JSON still counts as a failure unless its code field
					// equals the success constant; the server's message is then shown as a toast.
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					} else {
						@SuppressWarnings("unchecked")
						List<BannerInfo> bannerInfos = (List<BannerInfo>) JsonParser.getGoodGoodsRecomBanner(arg0).get("list");
						// A missing or empty banner list keeps bannerList non-null and shows a
						// fallback background in the banner area instead of calling initPager.
						if (bannerInfos != null && bannerInfos.size() > 0) {
							bannerList = bannerInfos;
							initPager();
						} else {
							bannerList = new ArrayList<BannerInfo>();
							mImgLayout.setBackgroundResource(R.drawable.w_glide_long_fail);
						}
					}
				}

			}
		});
	}
	private void getGoodGoodsRecomList() {
		showProgressDialog();
		// Both load-more switches stay off until onLoad runs in either callback, so no second list
		// request can begin from the list while this one is pending.
		mXlistView.setPullLoadEnable(false);
		mXlistView.setAutoLoadEnable(false);
		Map<String, String> map = HttpParamsMapUtils.getGoodGoodsRecomList(pageindex + "", pagesize + "");
		HTTPUtils.postVolley(this, "http://app.example/index.php/App/ShopRecom/", map, new VolleyListener() {
			private JSONObject jsonObj;
			@Override
			public void onErrorResponse(VolleyError arg0) {
				dismissProgressDialog();
				onLoad();
				// On a network error the empty panel appears only when nothing was loaded before;
				// items already shown stay visible.
				if (recomList != null && recomList.size() > 0) {
					mNoGoodLayout.setVisibility(View.GONE);
				}else {
					mNoGoodLayout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onResponse(String arg0) {
				dismissProgressDialog();
				// onLoad enables loading again first; the branches below then switch it off when
				// the last page has been reached.
				onLoad();
				if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
						return;
					}
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					} else {
						ArrayList<RecomInfo> list = JsonParser.getGoodGoodsRecomList(arg0);
						if (list != null && list.size() > 0) {
							mNoGoodLayout.setVisibility(View.GONE);
							// Page 1 replaces the list and later pages append. For example, 10
							// items on page 1 set pageindex to 2; 4 items on page 2 are appended,
							// loading is disabled, and pageindex stays 2.
							if (pageindex == 1) {
								recomList = list;
							} else {
								recomList.addAll(list);
							}
							goodsAdapter.setData(recomList);
							// A page shorter than 10 items is taken as the last one.
							if (list.size() < 10) {
								mXlistView.setPullLoadEnable(false);
								mXlistView.setAutoLoadEnable(false);
							}else {
								pageindex++;
							}
						} else {
							mXlistView.setPullLoadEnable(false);
							mXlistView.setAutoLoadEnable(false);
							// An empty first page means there is nothing at all, so the empty
							// panel is shown; an empty later page only shows a "no more data"
							// toast.
							if (pageindex == 1) {
								mNoGoodLayout.setVisibility(View.VISIBLE);
								goodsAdapter.setData(recomList);
							} else {
								if (recomList != null && recomList.size() > 0) {
									mNoGoodLayout.setVisibility(View.GONE);
								}else {
									mNoGoodLayout.setVisibility(View.VISIBLE);
								}
								showCustomToast(2,"无更多数据",null);
							}
						}
					}
				}
			}
		});
	}

	/**
	 * 初始化图片轮播
	 */
	private void initPager() {
		// Each call rebuilds the image views and dots from bannerList, discarding those built by
		// any earlier call.
		bannerImgList = new ArrayList<View>();
		mllyt_banner_dot.removeAllViews();//清除数据源
		if (bannerList != null && bannerList.size() > 0) {
			LinearLayout.LayoutParams img_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			for (int i = 0; i < bannerList.size(); i++) {
				ImageView iv = new ImageView(this);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setLayoutParams(img_params);
                // Each image loads its picture URL through Glide and stretches to fill the pager.
                GlideUtil.loadLongAdImage(this, bannerList.get(i).getPicurl(), iv);
				// The loop index is copied into a final local, so each click handler opens its own
				// banner's link URL.
				final int index = i;
                iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						bannerList.get(index).getType();
						Utils.adJumpActivity(GoodGoodsRecomActivity.this, bannerList.get(index).getLinkurl());
					}
                });
				bannerImgList.add(iv);
			}

			// A new adapter is set, because the one from initview still holds the old list.
			mPager.setAdapter(new MyPagerAdapter(bannerImgList));

			LinearLayout.LayoutParams ind_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			for (int i = 0; i < bannerList.size(); i++) {
				ImageView iv = new ImageView(this);
				// Dot 0 starts red to match the pager's first page; all the others start as
				// dot_write.
				if (i == 0) {
					iv.setBackgroundResource(R.drawable.dot_red);
				} else {
					iv.setBackgroundResource(R.drawable.dot_write);
				}
				iv.setLayoutParams(ind_params);
				// The same params object is shared by every dot, so these 4-pixel margins and
				// 15x15 size apply to all of them, including the first.
				ind_params.leftMargin = 4;
				ind_params.rightMargin = 4;
				ind_params.width = 15;
				ind_params.height = 15;
				mllyt_banner_dot.addView(iv);
			}
			autoScroll();
		}
		mPager.setOnPageChangeListener(new ViewPageChangeListener());//设置ViewPage滑动监听即banner对应的下拉圆点
	}

	/**
	 * 自动滑动
	 */
	private void autoScroll() {
		// Removing any pending tick first keeps a repeated initPager from running two timers at
		// once.
		mPager.removeCallbacks(LOAD_DATA);
		if (mPager != null) {
			mPager.postDelayed(LOAD_DATA, 3000);
		}
	}

	private Runnable LOAD_DATA = new Runnable() {
		@Override
		public void run() {
			// Wraps around after the last banner. With 3 banners the pages go 0, 1, 2, 0 and so
			// on, one step every 3000 ms, and each run schedules the next.
			if ((mPager.getCurrentItem() + 1) == bannerList.size()) {
				// 回到开头
				mPager.setCurrentItem(0);
			} else {
				mPager.setCurrentItem(mPager.getCurrentItem() + 1);
			}
			mPager.postDelayed(this, 3000);
		}
	};

	@Override
	public void onRefresh() {
		// Resets paging and gives recomList a new empty list, so the next reply is treated as page
		// 1 and replaces the data.
		pageindex = 1;
		recomList = new ArrayList<RecomInfo>();
		getGoodGoodsRecomList();
	}

	@Override
	public void onLoadMore() {
		getGoodGoodsRecomList();
	}
	
	/**
	 * Ends any refresh or load-more animation and turns both load-more switches back on; callers
	 * disable them again when no more pages remain.
	 */
	private void onLoad() {
		mXlistView.stopRefresh();
		mXlistView.stopLoadMore();
		mXlistView.setRefreshTime("");
		mXlistView.setPullLoadEnable(true);
		mXlistView.setAutoLoadEnable(true);
	}

	/**
	 * 1.实现PagerAdapter<br>
	 * 2.实例化一个PagerAdapter<br>
	 * 3.给视图容器设置适配器对象mViewPager.setAdapter(adapter)<br>
	 */
	public class MyPagerAdapter extends PagerAdapter {
		/**
		 * Holds the banner views themselves, so each page key is also its view.
		 */
		private List<View> mData;

		public MyPagerAdapter(List<View> list) {
			this.mData = list;
		}

		/**
		 * 获取当前的item的总数量
		 */
		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// A page's key object is its view, so an identity comparison is enough.
			return arg0 == arg1;
		}

		// 相当于BaseAdapter中的getView()方法
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The view stored at this position is attached to the pager container and returned as
			// the page key; destroyItem detaches the same view.
			View view = mData.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mData.get(position));
		}
	}

	/**
	 * 点击和滑动ViewPager时观察所在点状态
	 * 
	 */
	private class ViewPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * 设置ViewPager选中点的图片
		 */
		@Override
		public void onPageSelected(int position) {
			// All dots are reset to dot_write, and then only the dot at the selected position is
			// set red. The dot count equals the number of banner pages, because initPager adds one
			// dot per banner.
			int len = mllyt_banner_dot.getChildCount();
			for (int i = 0; i < len; i++) {
				ImageView item = ((ImageView) mllyt_banner_dot.getChildAt(i));
				item.setBackgroundResource(R.drawable.dot_write);
			}
			ImageView ig = (ImageView) (mllyt_banner_dot.getChildAt(position));

			ig.setBackgroundResource(R.drawable.dot_red);
		}

	}
}

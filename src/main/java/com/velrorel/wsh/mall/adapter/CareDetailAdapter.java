/*
 * Builds a shop detail list whose first row is a single cached header holding the banner, the shop
 * info, a share entry and two tabs; the rows below it depend on the chosen tab. Tab 0 shows one
 * cached WebView row with the shop content. Tab 1 shows one row per item of mData, drawn by a
 * ShaiDanListAdapter over the same list, or a single placeholder row when the list is empty. Tab
 * taps change curTab, recolor the tabs, refresh the list and send message 0 with the tab in arg1
 * to the page's handler; the share entry sends message 1.
 */
package com.velrorel.wsh.mall.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.shopping.CareDetailActivity;
import com.velrorel.wsh.mall.bean.ShopInfo;
import com.velrorel.wsh.mall.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 关爱详情：第一行是店铺信息（轮播图、店铺、邀请好友、标签），
 * 下面是店铺详情（网页）或晒单列表
 */
public class CareDetailAdapter extends BaseAdapter {
	/**
	 * There are four types, matching getViewTypeCount, so the list only hands back a recycled view
	 * for a row of the same type.
	 */
	private static final int TYPE_HEAD = 0;// 店铺信息
	private static final int TYPE_WEB = 1;// 店铺详情
	private static final int TYPE_SHAIDAN = 2;// 晒单
	private static final int TYPE_EMPTY = 3;// 暂无晒单

	/**
	 * This is the same list object the inner ShaiDanListAdapter draws from, so items added here
	 * show once this adapter's notifyDataSetChanged runs.
	 */
	public List<Object> mData;// 晒单

	private CareDetailActivity mContext;
	protected LayoutInflater mInflater;
	private ShopInfo mShopInfo;
	private ArrayList<String> mPics;
	private Handler mHandler;

	private int curTab = 0;// 0 店铺详情 1 晒单

	/**
	 * The header and web rows are each built once and then reused, so convertView is ignored for
	 * them and the WebView keeps its loaded page while the list scrolls.
	 */
	private View mHeadView;
	private View mWebLayout;
	private WebView mWebView;
	private ShaiDanListAdapter mShaiDanAdapter;

	public CareDetailAdapter(CareDetailActivity context, ShopInfo shopInfo, ArrayList<String> pics, List<Object> data, Handler handler) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mShopInfo = shopInfo;
		// A null picture list becomes an empty one, which gives a pager with no pages and a blank
		// index.
		mPics = pics != null ? pics : new ArrayList<String>();
		// data must be an ArrayList, because it is cast to one for the inner adapter.
		mData = data;
		mHandler = handler;
		// 晒单的每一行交给晒单列表去画，两者共用同一个列表
		mShaiDanAdapter = new ShaiDanListAdapter(context, (ArrayList<Object>) mData);
	}

	/**
	 * 设置轮播图
	 */
	public void setMPics(ArrayList<String> pics) {
		// pics must not be null here, since showBanner reads its size. Before the header exists
		// the list is only stored, and getHeadView uses it when it first builds the banner.
		mPics = pics;
		if (mHeadView != null) {
			showBanner();
		}
		notifyDataSetChanged();
	}

	/**
	 * 重新加载店铺详情网页
	 */
	public void onLoadUrl() {
		// Before the web row is first built there is nothing to reload, and getWebView loads the
		// content itself when it creates the row.
		if (mWebView != null) {
			loadContent();
		}
	}

	@Override
	public int getCount() {
		if (curTab == 0) {
			return 2;
		}
		// Tab 1 has the header plus one row per item, or one placeholder row when there are none:
		// 3 items give 4 rows, and 0 items give 2.
		return 1 + (mData.size() > 0 ? mData.size() : 1);
	}

	@Override
	public Object getItem(int position) {
		if (position == 0) {
			return mShopInfo;
		}
		if (curTab == 1 && mData.size() > 0) {
			// Subtracting one skips the header, so row 1 maps to mData index 0.
			return mData.get(position - 1);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return TYPE_HEAD;
		}
		if (curTab == 0) {
			return TYPE_WEB;
		}
		return mData.size() > 0 ? TYPE_SHAIDAN : TYPE_EMPTY;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case TYPE_HEAD:
			return getHeadView();
		case TYPE_WEB:
			return getWebView();
		case TYPE_SHAIDAN:
			// The inner adapter gets its own zero-based index. convertView can be passed on
			// because only a view from another shaidan row is recycled into this type.
			return mShaiDanAdapter.getView(position - 1, convertView, parent);
		default:
			// The placeholder carries no data, so a recycled placeholder is returned unchanged.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_detail_shaidan_empty, parent, false);
			}
			return convertView;
		}
	}

	/**
	 * 店铺信息
	 */
	private View getHeadView() {
		if (mHeadView == null) {
			mHeadView = mInflater.inflate(R.layout.item_care_detail_head, null);
			// showBanner must run after mHeadView is set, because it looks up the pager inside it.
			showBanner();

			ImageView mLogoIV = (ImageView) mHeadView.findViewById(R.id.mLogoIV);
			TextView mShopNameTV = (TextView) mHeadView.findViewById(R.id.mShopNameTV);
			TextView mShopDescTV = (TextView) mHeadView.findViewById(R.id.mShopDescTV);
			TextView mShopAddrTV = (TextView) mHeadView.findViewById(R.id.mShopAddrTV);
			TextView mFwOrderNumTV = (TextView) mHeadView.findViewById(R.id.mFwOrderNumTV);
			TextView mCollNumTV = (TextView) mHeadView.findViewById(R.id.mCollNumTV);
			GlideUtil.loadImage(mContext, mShopInfo.getLogo(), mLogoIV);
			mShopNameTV.setText(mShopInfo.getName());
			mShopDescTV.setText(mShopInfo.getDesc());
			mShopAddrTV.setText(mShopInfo.getFulladdr());
			// Empty counts show as 0, so an empty fwordernum gives 已服务 0 单.
			mFwOrderNumTV.setText("已服务 " + (TextUtils.isEmpty(mShopInfo.getFwordernum()) ? "0" : mShopInfo.getFwordernum()) + " 单");
			mCollNumTV.setText("收藏 " + (TextUtils.isEmpty(mShopInfo.getCollnum()) ? "0" : mShopInfo.getCollnum()));

			// 邀请好友：交给页面弹出分享框
			mHeadView.findViewById(R.id.mShareTV).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mHandler.sendEmptyMessage(1);
				}
			});

			// 店铺详情 / 晒单
			TextView mTabDetailTV = (TextView) mHeadView.findViewById(R.id.mTabDetailTV);
			TextView mTabShaidanTV = (TextView) mHeadView.findViewById(R.id.mTabShaidanTV);
			mTabDetailTV.setText("店铺详情");
			mTabShaidanTV.setText("晒单(" + mShopInfo.getShaidan() + ")");
			mTabDetailTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurTab(0);
				}
			});
			mTabShaidanTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurTab(1);
				}
			});
			// Colors the tabs for the starting curTab once the header exists; later switches
			// recolor through setCurTab.
			showTab();
		}
		return mHeadView;
	}

	/**
	 * 轮播图
	 */
	private void showBanner() {
		// Builds a fresh pager adapter from mPics on each call, so calling it again after setMPics
		// replaces every page. The index reads 1/n for n pictures and is blank when there are
		// none.
		ViewPager mBannerVP = (ViewPager) mHeadView.findViewById(R.id.mBannerVP);
		final TextView mBannerIndexTV = (TextView) mHeadView.findViewById(R.id.mBannerIndexTV);
		final List<View> bannerViews = new ArrayList<View>();
		for (int i = 0; i < mPics.size(); i++) {
			ImageView iv = new ImageView(mContext);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			GlideUtil.loadImage(mContext, mPics.get(i), iv);
			bannerViews.add(iv);
		}
		mBannerVP.setAdapter(new BannerPagerAdapter(bannerViews));
		if (bannerViews.size() > 0) {
			mBannerIndexTV.setText("1/" + bannerViews.size());
		} else {
			mBannerIndexTV.setText("");
		}
		mBannerVP.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Positions are zero-based, so the third of five pages shows 3/5.
				mBannerIndexTV.setText((position + 1) + "/" + bannerViews.size());
			}
		});
	}

	/**
	 * 店铺详情
	 */
	private View getWebView() {
		if (mWebLayout == null) {
			mWebLayout = mInflater.inflate(R.layout.item_detail_web, null);
			mWebView = (WebView) mWebLayout.findViewById(R.id.mWebView);
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning false lets this WebView load tapped links itself.
					return false;
				}
			});
			loadContent();
		}
		return mWebLayout;
	}

	private void loadContent() {
		String content = mShopInfo.getContent();
		if (!TextUtils.isEmpty(content)) {
			// Content that starts with http loads as a URL. Any other non-empty text renders as
			// HTML with no base URL. Null or empty content loads nothing and leaves the current
			// page in place.
			if (content.startsWith("http")) {
				mWebView.loadUrl(content);
			} else {
				mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
			}
		}
	}

	/**
	 * 切换店铺详情和晒单，并告诉页面能否上拉加载更多晒单
	 */
	private void setCurTab(int tab) {
		// Tapping the active tab does nothing and sends no message.
		if (curTab == tab) {
			return;
		}
		curTab = tab;
		// The header is recolored first. notifyDataSetChanged then makes the list ask getCount and
		// getItemViewType again under the new tab.
		showTab();
		notifyDataSetChanged();

		// Message 0 carries the new tab, 0 or 1, in arg1 for the page.
		Message msg = mHandler.obtainMessage(0);
		msg.arg1 = tab;
		mHandler.sendMessage(msg);
	}

	/**
	 * 当前标签标红
	 */
	private void showTab() {
		// Needs mHeadView to be set. It is only reached from getHeadView after inflation and from
		// tab taps inside that header.
		TextView mTabDetailTV = (TextView) mHeadView.findViewById(R.id.mTabDetailTV);
		TextView mTabShaidanTV = (TextView) mHeadView.findViewById(R.id.mTabShaidanTV);
		int colorOn = mContext.getResources().getColor(R.color.bkys);
		int colorOff = mContext.getResources().getColor(R.color.txt_black_center);
		mTabDetailTV.setTextColor(curTab == 0 ? colorOn : colorOff);
		mTabShaidanTV.setTextColor(curTab == 1 ? colorOn : colorOff);
	}

	/**
	 * Each page is a prebuilt view that serves as its own key. instantiateItem attaches the view
	 * for a position, destroyItem detaches it, and isViewFromObject compares by identity.
	 */
	class BannerPagerAdapter extends PagerAdapter {
		private List<View> mViews;

		public BannerPagerAdapter(List<View> views) {
			this.mViews = views;
		}

		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = mViews.get(position);
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mViews.get(position));
		}
	}
}

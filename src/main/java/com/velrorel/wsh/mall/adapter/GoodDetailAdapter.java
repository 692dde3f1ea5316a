/*
 * Builds a goods detail list. The first row is a cached header holding the banner, name and
 * prices, shipping, stock, a spec entry, the shop and two tabs, and the rows below it depend on
 * the chosen tab. Tab 0 shows one cached WebView row with the goods content. Tab 1 shows the items
 * of mData through a ShaiDanListAdapter that shares the list, or one placeholder row when the list
 * is empty. Header taps reach the page only through its handler, with message 0 plus the tab in
 * arg1 on a switch and message 2 for the spec entry. onDestory tears down the WebView.
 */
package com.velrorel.wsh.mall.adapter;

import android.graphics.Paint;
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
import com.velrorel.wsh.mall.activity.goods.GoodDetailActivity;
import com.velrorel.wsh.mall.bean.ShopInfo;
import com.velrorel.wsh.mall.entity.GoosInfo;
import com.velrorel.wsh.mall.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情：第一行是商品信息（轮播图、价格、规格、店铺、标签），
 * 下面是图文详情（网页）或晒单列表
 */
public class GoodDetailAdapter extends BaseAdapter {
	/**
	 * There are four types, matching getViewTypeCount, so the list only recycles a view into a row
	 * of the same type.
	 */
	private static final int TYPE_HEAD = 0;// 商品信息
	private static final int TYPE_WEB = 1;// 图文详情
	private static final int TYPE_SHAIDAN = 2;// 晒单
	private static final int TYPE_EMPTY = 3;// 暂无晒单

	/**
	 * This list is shared with the inner ShaiDanListAdapter, so items added here appear after
	 * notifyDataSetChanged on this adapter.
	 */
	public List<Object> mData;// 晒单

	private GoodDetailActivity mContext;
	protected LayoutInflater mInflater;
	private GoosInfo mGoodsInfo;
	private ArrayList<String> mBanner;
	private Handler mHandler;

	private int curTab = 0;// 0 图文详情 1 晒单

	/**
	 * The header and web rows are built once each and reused, ignoring convertView, so the WebView
	 * keeps its page while the list scrolls.
	 */
	private View mHeadView;
	private View mWebLayout;
	private WebView mWebView;
	private ShaiDanListAdapter mShaiDanAdapter;

	public GoodDetailAdapter(GoodDetailActivity context, GoosInfo goodsInfo, ArrayList<String> banner, List<Object> data, Handler handler) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mGoodsInfo = goodsInfo;
		// A null banner list becomes an empty one, which gives a pager with no pages.
		mBanner = banner != null ? banner : new ArrayList<String>();
		// data must be an ArrayList, because it is cast to one for the inner adapter.
		mData = data;
		mHandler = handler;
		// 晒单的每一行交给晒单列表去画，两者共用同一个列表
		mShaiDanAdapter = new ShaiDanListAdapter(context, (ArrayList<Object>) mData);
	}

	/**
	 * 页面销毁时释放网页
	 */
	public void onDestory() {
		if (mWebView != null) {
			// Child views are removed before destroy, and the field is cleared so a second call
			// skips the teardown.
			mWebView.removeAllViews();
			mWebView.destroy();
			mWebView = null;
		}
	}

	@Override
	public int getCount() {
		if (curTab == 0) {
			return 2;
		}
		// With curTab at 1, five items give 6 rows, and no items give 2 (the header plus the
		// placeholder).
		return 1 + (mData.size() > 0 ? mData.size() : 1);
	}

	@Override
	public Object getItem(int position) {
		if (position == 0) {
			return mGoodsInfo;
		}
		if (curTab == 1 && mData.size() > 0) {
			// The header takes row 0, so row 1 is mData index 0.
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
			// because only a row of the same type is recycled into it.
			return mShaiDanAdapter.getView(position - 1, convertView, parent);
		default:
			// The placeholder has no data, so a recycled placeholder is returned unchanged.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_detail_shaidan_empty, parent, false);
			}
			return convertView;
		}
	}

	/**
	 * 商品信息
	 */
	private View getHeadView() {
		if (mHeadView == null) {
			mHeadView = mInflater.inflate(R.layout.item_good_detail_head, null);

			// 轮播图
			ViewPager mBannerVP = (ViewPager) mHeadView.findViewById(R.id.mBannerVP);
			final TextView mBannerIndexTV = (TextView) mHeadView.findViewById(R.id.mBannerIndexTV);
			final List<View> bannerViews = new ArrayList<View>();
			// Each URL becomes one center-cropped ImageView loaded through GlideUtil. The pages
			// are built once with the header, from mBanner as it stands at that moment.
			for (int i = 0; i < mBanner.size(); i++) {
				ImageView iv = new ImageView(mContext);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				GlideUtil.loadImage(mContext, mBanner.get(i), iv);
				bannerViews.add(iv);
			}
			mBannerVP.setAdapter(new BannerPagerAdapter(bannerViews));
			// With no pictures, the index text stays as the layout defines it.
			if (bannerViews.size() > 0) {
				mBannerIndexTV.setText("1/" + bannerViews.size());
			}
			mBannerVP.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					// Zero-based page 2 of 5 shows 3/5.
					mBannerIndexTV.setText((position + 1) + "/" + bannerViews.size());
				}
			});

			TextView mGoodsNameTV = (TextView) mHeadView.findViewById(R.id.mGoodsNameTV);
			TextView mPriceTV = (TextView) mHeadView.findViewById(R.id.mPriceTV);
			TextView mOldPriceTV = (TextView) mHeadView.findViewById(R.id.mOldPriceTV);
			TextView mExprTV = (TextView) mHeadView.findViewById(R.id.mExprTV);
			TextView mKucunTV = (TextView) mHeadView.findViewById(R.id.mKucunTV);
			mGoodsNameTV.setText(mGoodsInfo.getGoodsname());
			mPriceTV.setText("￥ " + mGoodsInfo.getPrice());
			mOldPriceTV.setText("￥ " + mGoodsInfo.getOldprice());
			// Draws the old price struck through.
			mOldPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			// An empty price or exactly "0" counts as free shipping. A value of "0.00" does not
			// match and shows 快递：￥ 0.00.
			if (TextUtils.isEmpty(mGoodsInfo.getExprprice()) || "0".equals(mGoodsInfo.getExprprice())) {
				mExprTV.setText("快递：免运费");
			} else {
				mExprTV.setText("快递：￥ " + mGoodsInfo.getExprprice());
			}
			mKucunTV.setText("库存 " + mGoodsInfo.getKucun());

			// 选择规格：交给页面弹出规格框
			mHeadView.findViewById(R.id.mSpecTV).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sends message 2 with no arguments, and acting on it is left to the handler's
					// owner.
					mHandler.sendEmptyMessage(2);
				}
			});

			// 店铺
			TextView mShopNameTV = (TextView) mHeadView.findViewById(R.id.mShopNameTV);
			TextView mShopAddrTV = (TextView) mHeadView.findViewById(R.id.mShopAddrTV);
			ShopInfo shopInfo = mGoodsInfo.getShopInfo();
			// Without shop info, the two shop fields keep their layout text.
			if (shopInfo != null) {
				mShopNameTV.setText(shopInfo.getName());
				mShopAddrTV.setText(shopInfo.getAddr());
			}

			// 图文详情 / 晒单
			TextView mTabDetailTV = (TextView) mHeadView.findViewById(R.id.mTabDetailTV);
			TextView mTabShaidanTV = (TextView) mHeadView.findViewById(R.id.mTabShaidanTV);
			mTabDetailTV.setText("图文详情");
			String shaidan = mGoodsInfo.getShaidan();
			// An empty shaidan count shows as 晒单(0).
			mTabShaidanTV.setText("晒单(" + (TextUtils.isEmpty(shaidan) ? "0" : shaidan) + ")");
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
			// Colors the tabs for the starting tab after the listeners are attached; later
			// switches recolor through setCurTab.
			showTab();
		}
		return mHeadView;
	}

	/**
	 * 图文详情
	 */
	private View getWebView() {
		if (mWebLayout == null) {
			mWebLayout = mInflater.inflate(R.layout.item_detail_web, null);
			mWebView = (WebView) mWebLayout.findViewById(R.id.mWebView);
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning false keeps tapped links inside this WebView.
					return false;
				}
			});
			String content = mGoodsInfo.getContent();
			if (!TextUtils.isEmpty(content)) {
				// A value starting with http loads as a URL, and any other non-empty text renders
				// as HTML with no base URL. Null or empty content loads nothing.
				if (content.startsWith("http")) {
					mWebView.loadUrl(content);
				} else {
					mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
				}
			}
		}
		return mWebLayout;
	}

	/**
	 * 切换图文详情和晒单，并告诉页面能否上拉加载更多晒单
	 */
	private void setCurTab(int tab) {
		// Tapping the active tab does nothing and sends no message.
		if (curTab == tab) {
			return;
		}
		curTab = tab;
		showTab();
		// The tabs are recolored first. notifyDataSetChanged then makes the list read getCount and
		// the view types again under the new tab, and only after that is the page told.
		notifyDataSetChanged();

		// arg1 holds the new tab, 0 or 1.
		Message msg = mHandler.obtainMessage(0);
		msg.arg1 = tab;
		mHandler.sendMessage(msg);
	}

	/**
	 * 当前标签标红
	 */
	private void showTab() {
		// Needs mHeadView to be set. It is reached only from getHeadView after inflation or from
		// tab taps inside the header.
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

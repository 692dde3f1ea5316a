/*
 * Shows a paged, sortable list of recommended goods for the recomid passed in the Intent, with a
 * banner image and three sort buttons in a list header. Tapping a sort button updates sort, resets
 * to page 1 through initData and calls getGoodGoodsList, which POSTs recomid, sort, pageindex and
 * pagesize. Each response either replaces the list (page 1) or appends to it, then advances
 * pageindex or stops further loading. A popup menu offers home, share and help actions.
 */
package com.velrorel.wsh.mall.activity.other.goodgoods;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.markmao.pulltorefresh.widget.XListView;
import com.markmao.pulltorefresh.widget.XListView.IXListViewListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.MainActivity;
import com.velrorel.wsh.mall.adapter.GoodGoodsAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.bean.ShareInfo;
import com.velrorel.wsh.mall.entity.GoosInfo;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.dialog.ShareDialog;
import com.velrorel.wsh.mall.view.dialog.ShareDialog.OnShareListerner;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow.OnHandyMenuListener;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodGoodsActivity extends AutoLayoutActivity implements OnClickListener, IXListViewListener {
	private RelativeLayout btn_salesvolume, btn_price, btn_fx;
	private XListView mXlistView;
	private GoodGoodsAdapter goodsAdapter;
	private ArrayList<GoosInfo> goosInfos;
	/**
	 * pageindex is the next page to request; it goes back to 1 on every reset and rises only after
	 * a full page arrives.
	 */
	private int pageindex = 1, pagesize = 10;
	private String sort = "priceDesc", recomid = "", picurl = "", linkurl = "";
	/**
	 * Per-column sort state: 0 means not active, 1 means descending and 2 means ascending.
	 */
	private int oderbySales = 0, oderbyPrice = 0, oderbyFx = 0;
	private ShareInfo shareInfo;
	private LinearLayout mNoGoodLayout;
	private View mXlistHead;
	private ImageView mImgXl, mImgPrice, mImgFx, mImgTop, mdpMoreimage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_goods_recom_list);
		Glide.get(this).clearMemory();
		// The extras must be read before initview, because initview loads picurl into the header
		// banner.
		recomid = getIntent().getStringExtra("recomid");
		picurl = getIntent().getStringExtra("picurl");
		linkurl = getIntent().getStringExtra("linkurl");
		initview();
		initPopupWindow();
		initData();
	}

	private void initData() {
		pageindex = 1;
		goosInfos = new ArrayList<GoosInfo>();
		goodsAdapter.setData(goosInfos);
		getGoodGoodsList();
	}

	@SuppressLint("NewApi")
	private void initview() {
		findViewById(R.id.img_back).setOnClickListener(this);
		findViewById(R.id.mDpMoreLayout).setOnClickListener(this);
		mdpMoreimage = (ImageView) findViewById(R.id.mdpMoreimage);
		findViewById(R.id.mGoGuangguangTV).setOnClickListener(this);
		mNoGoodLayout = (LinearLayout) findViewById(R.id.mNoGoodLayout);
		mNoGoodLayout.setVisibility(View.GONE);
		mXlistView = (XListView) findViewById(R.id.mXListView);
		mXlistHead = LayoutInflater.from(this).inflate(R.layout.activity_good_goods_list_head, null);
		mImgTop = (ImageView) mXlistHead.findViewById(R.id.mImgTop);
		GlideUtil.loadLongAdImage(this, picurl, mImgTop);
		btn_salesvolume = (RelativeLayout) mXlistHead.findViewById(R.id.btn_salesvolume);
		btn_price = (RelativeLayout) mXlistHead.findViewById(R.id.btn_price);
		btn_fx = (RelativeLayout) mXlistHead.findViewById(R.id.btn_fx);
		btn_salesvolume.setOnClickListener(this);
		btn_price.setOnClickListener(this);
		btn_fx.setOnClickListener(this);
		// The header is added before setAdapter, since ListView on older platform versions rejects
		// headers added after an adapter is set.
		mXlistView.addHeaderView(mXlistHead);
		mImgXl = (ImageView) mXlistHead.findViewById(R.id.img_salesvolume);
		mImgPrice = (ImageView) mXlistHead.findViewById(R.id.img_price);
		mImgFx = (ImageView) mXlistHead.findViewById(R.id.img_fx);
		// Pull-to-refresh is off; only loading at the bottom of the list (manual or automatic)
		// fetches more pages.
		mXlistView.setPullRefreshEnable(false);
		mXlistView.setPullLoadEnable(true);
		mXlistView.setAutoLoadEnable(true);
		mXlistView.setXListViewListener(this);
		goosInfos = new ArrayList<GoosInfo>();
		goodsAdapter = new GoodGoodsAdapter(this, goosInfos);
		mXlistView.setAdapter(goodsAdapter);
		mXlistView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == 0) {
					@SuppressWarnings("unused")
					int itemsLastIndex = view.getLastVisiblePosition();
					@SuppressWarnings("unused")
					int lastIndex = view.getCount();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	HandyMenuPopupWindow mMorePopupWindow;

	/**
	 * Each added item runs its onMore callback when picked; the popup is shown from onClick under
	 * mdpMoreimage.
	 */
	private void initPopupWindow() {
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new OnHandyMenuListener() {

			@Override
			public void onMore() {
				Utils.toHome(GoodGoodsActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_share, "分享", new OnHandyMenuListener() {
			@Override
			public void onMore() {
				initShareDialog();
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHelp(GoodGoodsActivity.this);
			}
		});
	}

	private void initShareDialog() {
		String sm = "";
		// When shareInfo is null, the share menu item does nothing.
		if (shareInfo != null) {
			ShareDialog shareDialog = new ShareDialog(GoodGoodsActivity.this, shareInfo, sm, new OnShareListerner() {
				@Override
				public void onShare(String type) {
					showCustomToast(1, "分享成功！", null);
				}
			});
			shareDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
			shareDialog.setCanceledOnTouchOutside(true);
			shareDialog.show();
		}
	}

	@SuppressLint("NewApi")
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
			// fragmentTag is set before the Intent starts, so the MainActivity brought forward by
			// CLEAR_TOP can read which tab to show; overridePendingTransition(0, 0) removes the
			// close animation.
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
		case R.id.btn_salesvolume:
			// Each sort button resets the other two columns to 0 and to the neutral icon, so going
			// back to a column always starts descending. Its own state goes 0 or 2 to 1 (Desc),
			// then 1 to 2 (Asc). For example, tapping price three times gives priceDesc, priceAsc,
			// priceDesc. The initial sort is already priceDesc with oderbyPrice at 0, so the first
			// price tap requests the same order again.
			oderbyPrice = 0;
			oderbyFx = 0;
			mImgPrice.setImageResource(R.drawable.w_productlist_zdjt);
			mImgFx.setImageResource(R.drawable.w_productlist_zdjt);
			switch (oderbySales) {
			case 0:
			case 2:
				sort = "sellnumDesc";
				oderbySales = 1;
				mImgXl.setImageResource(R.drawable.w_cplist_xsj);
				break;
			case 1:
				sort = "sellnumAsc";
				oderbySales = 2;
				mImgXl.setImageResource(R.drawable.w_productlist_up2_jt_sth);
				break;
			default:
				break;
			}
			initData();
			break;
		case R.id.btn_price:
			oderbySales = 0;
			oderbyFx = 0;
			mImgXl.setImageResource(R.drawable.w_productlist_zdjt);
			mImgFx.setImageResource(R.drawable.w_productlist_zdjt);
			switch (oderbyPrice) {
			case 0:
			case 2:
				sort = "priceDesc";
				oderbyPrice = 1;
				mImgPrice.setImageResource(R.drawable.w_cplist_xsj);
				break;
			case 1:
				sort = "priceAsc";
				oderbyPrice = 2;
				mImgPrice.setImageResource(R.drawable.w_productlist_up2_jt_sth);
				break;
			default:
				break;
			}
			initData();
			break;
		case R.id.btn_fx:
			oderbySales = 0;
			oderbyPrice = 0;
			mImgXl.setImageResource(R.drawable.w_productlist_zdjt);
			mImgPrice.setImageResource(R.drawable.w_productlist_zdjt);
			switch (oderbyFx) {
			case 0:
			case 2:
				sort = "rebateDesc";
				oderbyFx = 1;
				mImgFx.setImageResource(R.drawable.w_cplist_xsj);
				break;
			case 1:
				sort = "rebateAsc";
				oderbyFx = 2;
				mImgFx.setImageResource(R.drawable.w_productlist_up2_jt_sth);
				break;
			default:
				break;
			}
			initData();
			break;
		default:
			break;
		}
	}

	private void getGoodGoodsList() {
		// Loading is turned off while the request runs, and onLoad turns it back on when either
		// callback fires.
		mXlistView.setPullLoadEnable(false);
		mXlistView.setAutoLoadEnable(false);
		Map<String, String> map = HttpParamsMapUtils.getGoodGoodsList(recomid, sort, String.valueOf(pageindex), String.valueOf(pagesize));
		showProgressDialog();
		HTTPUtils.postVolley(this, "http://api.shop.example/index.php/App/ShopRecom/", map, new VolleyListener() {
			private JSONObject jsonObj;

			@Override
			public void onErrorResponse(VolleyError error) {
				dismissProgressDialog();
				// On failure, items already shown stay in place; the empty-state layout appears
				// only if nothing has been loaded yet.
				onLoad();
				if (goosInfos != null && goosInfos.size() > 0) {
					mNoGoodLayout.setVisibility(View.GONE);
				} else {
					mNoGoodLayout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				// onLoad runs first and re-enables loading, so the disabling done below for a
				// short or empty page is what remains in effect. A response that is not valid JSON
				// leaves the list and the empty layout as they were.
				onLoad();

				if (JsonParser.isValidJsonWithSimpleJudge(response)) {
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e) {
						e.printStackTrace();
						return;
					}
					if (jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						ArrayList<GoosInfo> mList = JsonParser.getGoodGoodsList(response);
						if (mList != null && mList.size() > 0) { // 数据列表不为空
							mNoGoodLayout.setVisibility(View.GONE);
							// Page 1 replaces the list, which initData or onRefresh had just
							// cleared; later pages are appended to it.
							if (pageindex == 1) {
								goosInfos = mList;
							} else {
								goosInfos.addAll(mList);
							}
							goodsAdapter.setData(goosInfos);
							// A page with fewer than 10 items (the pagesize value) is treated as
							// the last one. For example, 7 items turns further loading off, while
							// 10 items moves pageindex from 1 to 2 for the next onLoadMore.
							if (mList.size() < 10) { // 当前页面数据不足10条，不再加载下一页
								mXlistView.setPullLoadEnable(false);
								mXlistView.setAutoLoadEnable(false);
							} else { // 有下一页数据，设置页码
								pageindex++;
							}
						} else { // 数据列表为空
							mXlistView.setPullLoadEnable(false);
							mXlistView.setAutoLoadEnable(false);
							if (goosInfos != null && goosInfos.size() > 0) {
								goodsAdapter.setData(goosInfos);
								mNoGoodLayout.setVisibility(View.GONE);
							} else {
								mNoGoodLayout.setVisibility(View.VISIBLE);
							}
							showCustomToast(2, "无更多数据", null);
						}
					} else {
						// A non-success code shows the server's message and leaves the list
						// unchanged.
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					}
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		// Performs the same reset as initData: back to page 1 with an empty list, so the response
		// replaces rather than appends.
		pageindex = 1;
		goosInfos = new ArrayList<GoosInfo>();
		goodsAdapter.setData(goosInfos);
		getGoodGoodsList();
	}

	@Override
	public void onLoadMore() {
		// Requests the current pageindex, which the last full page already advanced.
		getGoodGoodsList();
	}

	private void onLoad() {
		mXlistView.stopRefresh();
		mXlistView.stopLoadMore();
		// Resets both list indicators and re-enables loading at the bottom after each response,
		// whether it succeeded or failed.
		mXlistView.setRefreshTime("");
		mXlistView.setPullLoadEnable(true);
		mXlistView.setAutoLoadEnable(true);
	}

}

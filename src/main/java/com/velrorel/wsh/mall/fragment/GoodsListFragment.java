/*
 * Shows a paged, sortable grid of goods fetched from the shop API, filtered by the category, city
 * and search keywords passed in the host activity's intent. onCreateView inflates the layout once,
 * reads the intent extras, wires the views, starts the category request and loads the first page.
 * Later taps on the sort buttons, the category or city dialogs, or the clear-search icon change
 * the filter fields, reset pageindex to 1 with an empty list, and call getGoodsList again.
 * getGoodsList is the one place that replaces or appends to goodsList, and it uses the page size
 * to decide whether the grid may load more. The category and city lists loaded here feed dropdown
 * dialogs placed just below the filter bar.
 */
package com.velrorel.wsh.mall.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.HistorySearchActivity;
import com.velrorel.wsh.mall.activity.MainActivity;
import com.velrorel.wsh.mall.activity.goods.GoodDetailActivity;
import com.velrorel.wsh.mall.activity.shopping.ShopListActivity;
import com.velrorel.wsh.mall.adapter.CollecteStroeGoodsGridAdapter;
import com.velrorel.wsh.mall.bean.CategoryMenu;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.GoosInfo;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.autolayout.OnLoginSelected;
import com.velrorel.wsh.mall.view.citysort.SortModel;
import com.velrorel.wsh.mall.view.dialog.CitySortDialog;
import com.velrorel.wsh.mall.view.dialog.GoodsListCityDialog;
import com.velrorel.wsh.mall.view.dialog.LoginAccountDialog;
import com.velrorel.wsh.mall.view.dialog.LoginDialog;
import com.velrorel.wsh.mall.view.dialog.ShopClassDialog;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that onClick handles every wired button in the layout by view
 * id.
 */
public class GoodsListFragment extends Fragment implements View.OnClickListener {

	/**
	 * Inflated root, kept so onCreateView can return the same view later; onDestroyView detaches
	 * it from its parent so it can be reused.
	 */
	private View layout;
	private RelativeLayout img_back;
	/**
	 * Goods shown in the grid. It is replaced with a fresh list whenever a filter changes,
	 * appended to for later pages, and pushed to goodsAdapter with setData.
	 */
	private ArrayList<GoosInfo> goodsList;
	private PullToRefreshGridView goodsGridview;
	private CollecteStroeGoodsGridAdapter goodsAdapter;
	AutoLayoutActivity activity;
	/**
	 * Starts empty. initGoodsClass replaces it with a leading 全部分类 entry that has an empty id,
	 * followed by the server categories.
	 */
	private List<CategoryMenu> goodsClassList = new ArrayList<CategoryMenu>();// 商品分类
	/**
	 * Holds the result of getCitys and may be null; initShopAreaDialog turns a null into an empty
	 * list.
	 */
	private List<SortModel> goodsCityList =  new ArrayList<SortModel>();// 商品地区筛选
	private ShopClassDialog classDialog;
	private GoodsListCityDialog areaDialog;
	private CitySortDialog citySortDialog;
	private RelativeLayout ly_head_search_bar;
	private View line2;
	private ImageView img_qb, img_city;
	private LinearLayout ly_menu,ly_moneyZD;
	private ImageView img_salesvolume,img_price,img_fx;
	private TextView tv_qb, tv_city,tv_kwz,tv_jjd;
	private TextView tv_content_search_goods;
	private ImageView topbar_search_clear_qc;
	/**
	 * Page number sent with the next goods request. It is reset to 1 on any filter change and
	 * advanced only after a full page of 10 arrives.
	 */
	private int pageindex = 1;
	/**
	 * Category filter sent to the server. It stays an empty string until set from the intent or
	 * from a pick in the category dialog.
	 */
	private String classid = "";
	private String classname = "";
	/**
	 * Used only to find which entry of goodsClassList to store in ShopListActivity.selectClass1.
	 */
	private String firstClassid = "";
	private String keywords = "";
	/**
	 * Sort key sent as the listorder parameter; it stays empty until a sort button is tapped.
	 */
	private String listorder = "";
	/**
	 * Sort toggles: 1 means the next tap on that button sorts descending and 2 means it sorts
	 * ascending. Tapping one button resets the other two to 1.
	 */
	private int sales_oderby_tag = 1;
	private int price_oderby_tag = 1;
	private int fx_oderby_tag = 1;
	private int sortMode = 1;
	private LinearLayout mLayoutZD;
	private LinearLayout mNoGoodLayout;
	private TextView mTVCartNum;
	private RelativeLayout mMoreLayout;
	private ImageView mMoreIV;
	HandyMenuPopupWindow mMorePopupWindow;
	private TextView mGoGuangguangTV;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The host is cast to AutoLayoutActivity because its progress dialog and toast helpers are
		// used throughout.
		activity=(AutoLayoutActivity)getActivity();

		// Returning the cached view keeps the loaded list, paging state and filters when the
		// fragment's view is created again.
		if (layout != null) {
			return layout;
		} else {
			layout = inflater.inflate(R.layout.goods_list_head, container,
					false);
			// Glide's memory cache is cleared here on first inflation and again in onDestroyView.
			Glide.get(getActivity()).clearMemory();
			// Intent extras replace the empty defaults only when present, so a missing extra
			// leaves an empty string rather than null.
			if(activity.getIntent().getStringExtra("classid")!=null){
				classid = activity.getIntent().getStringExtra("classid");
			}
			if(activity.getIntent().getStringExtra("classname")!=null){
				classname = activity.getIntent().getStringExtra("classname");
			}
			if(activity.getIntent().getStringExtra("firstClassid")!=null){
				firstClassid = activity.getIntent().getStringExtra("firstClassid");
			}
			String item = activity.getIntent().getStringExtra("keywords");
			if(item!=null){
				keywords = item;
			}
			// Order matters here. intview reads keywords, classid and classname set just above,
			// and initIndicator, the dialogs and the callbacks of getGoodsList use views found by
			// intview and initGridView.
			intview();
			initGridView();
			initIndicator();
			initPopupWindow();
			initGoodsClass();
			// The city label is set from MyApp.local_city only when getCitys returned a list, even
			// an empty one.
			goodsCityList = getCitys(getActivity());				
			if(goodsCityList!=null){
				if(MyApp.local_city!=null && !MyApp.local_city.equals("")){
					tv_city.setText(MyApp.local_city);
				}				
			}
			getGoodsList();
			return layout;
		}

	}

	/**
	 * 初始化更多
	 */
	private void initPopupWindow() {
		// Builds the more menu shown from mMoreLayout; each item's onMore runs when that item is
		// chosen.
		mMorePopupWindow = new HandyMenuPopupWindow(activity);
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHome(activity);
			}
		});                                                                       
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_classify, "分类", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toClassify(activity);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				// Messages need a user id. Without one, the login dialog opens first, and its
				// account-login path opens a second dialog; both go to messages on success.
				if (MyApp.userInfo == null || TextUtils.isEmpty(MyApp.userInfo.getId())) {
					new LoginDialog(activity, new OnLoginSelected() {
						@Override
						public void onLogined() {
							Utils.toMessage(activity);
						}

						@Override
						public void onGoAccountLogin() {
							new LoginAccountDialog(activity, new OnLoginSelected() {
								@Override
								public void onLogined() {
									Utils.toMessage(activity);
								}

								@Override
								public void onGoAccountLogin() {
								}

							});
						}
					});
				} else {
					Utils.toMessage(activity);
				}
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHelp(activity);
			}
		});
	}


	/**
	 * 获取商品列表
	 */
	private void getGoodsList() {
		// Hides the empty-state view before the request; each callback decides whether to show it
		// again.
		mNoGoodLayout.setVisibility(View.GONE);
		// An unknown current city is sent as an empty city id.
		String cityid = "";
		if(MyApp.local_cityId!=null){
			cityid = MyApp.local_cityId;
		}
		activity.showProgressDialog();
		// Requests page pageindex with a page size of 10, using the current classid, cityid,
		// keywords and listorder; the other empty strings leave those parameters blank.
		Map<String, String> map = HttpParamsMapUtils.getGoodsList(classid,cityid,keywords,"","","","",listorder,pageindex+"","10");
		HTTPUtils.postVolley(activity, "http://api.mall.example/index.php/App/ShopGoods/", map,
				new VolleyListener() {
					private JSONObject jsonObj;

					public void onErrorResponse(VolleyError error) {
						activity.dismissProgressDialog();
						// onRefreshComplete ends any pull-to-refresh animation whether or not the
						// request succeeded.
						goodsGridview.onRefreshComplete();
						// On failure, items already shown stay, and the empty-state view appears
						// only when nothing is loaded.
						if(goodsList!=null && goodsList.size()>0){
							mNoGoodLayout.setVisibility(View.GONE);
						}else{
							mNoGoodLayout.setVisibility(View.VISIBLE);
						}
						activity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
					}

					public void onResponse(String response) {
						activity.dismissProgressDialog();
						goodsGridview.onRefreshComplete();
						if (JsonParser.isValidJsonWithSimpleJudge(response)) {
							try {
								jsonObj = new JSONObject(response);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Goods are parsed only when the code equals JsonParser.JSON_SUCCESS.
							// Otherwise the server message is shown as a toast and the empty view
							// is shown.
							if (jsonObj.optString(JsonParser.JSON_CODE).equals(
									JsonParser.JSON_SUCCESS)) {
								ArrayList<GoosInfo> list = JsonParser
										.getGoodsList(response);
								if (list != null && list.size() > 0) {
									// Page 1 replaces the list and later pages append to it, so
									// callers must reset pageindex to 1 before requesting with a
									// new filter.
									if (pageindex == 1) {
										goodsList = list;
									} else {
										goodsList.addAll(list);
									}
									goodsAdapter.setData(goodsList);
									// A short page marks the end. For example, page 1 returning 10
									// items moves pageindex to 2 and keeps pull-up on; page 2
									// returning 4 appends them, turns pulling off, and leaves
									// pageindex at 2.
									if (list.size() < 10) {
										goodsGridview
												.setMode(PullToRefreshBase.Mode.DISABLED);
									} else {
										goodsGridview
												.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
										pageindex++;
									}
								} else {
									// An empty page also turns pulling off. The no-more-data toast
									// is skipped on page 1, where the empty view covers that case.
									goodsGridview
											.setMode(PullToRefreshBase.Mode.DISABLED);
									if (pageindex != 1) {
										activity.showCustomToast(2, "无更多数据！", null);
									}
								}
							} else {
								mNoGoodLayout.setVisibility(View.VISIBLE);
								activity.showCustomToast(0,
										jsonObj.optString(JsonParser.JSON_MSG), null);
							}
						}
						// This final check depends only on whether goodsList holds anything, so it
						// overrides the visibility set in the branches above.
						if(goodsList!=null && goodsList.size()>0){
							mNoGoodLayout.setVisibility(View.GONE);
						}else{
							mNoGoodLayout.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	/**
	 * 获取商品分类
	 */
	private void initGoodsClass() {
		// Categories are requested with the current keywords; the meaning of the fixed arguments
		// is defined by HttpParamsMapUtils.getGoodsClass.
		Map<String, String> map = HttpParamsMapUtils.getGoodsClass("0", "", "1", "1",keywords);			
		HTTPUtils.postVolley(activity, "http://api.mall.example/index.php/App/Shop/", map,
				new VolleyListener() {
					// Errors are ignored, leaving the previous goodsClassList in place.
					public void onErrorResponse(VolleyError error) {
					}

					public void onResponse(String response) {
						if (JsonParser.isValidJsonWithSimpleJudge(response)) {
							JSONObject jsonObj = null;
							try {
								jsonObj = new JSONObject(response);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (jsonObj.optString(JsonParser.JSON_CODE)
									.equals(JsonParser.JSON_SUCCESS)) {
								List<CategoryMenu> lists = (List<CategoryMenu>) JsonParser
										.getGoodsClass(response).get("category");
								if (lists != null && lists.size() > 0) {
									// A picked entry's id becomes classid, so this leading entry
									// with an empty id clears the category filter.
									goodsClassList = new ArrayList< CategoryMenu>();
									CategoryMenu goodsClass = new CategoryMenu();
									goodsClass.setId("");
									goodsClass.setCategory("全部分类");
									goodsClass.setImgurl("");
									goodsClassList.add(goodsClass);
									goodsClassList.addAll(lists);	
									// Stores the index of the entry whose id equals firstClassid
									// and stops; with no match the value ends at -1. If
									// firstClassid matches the server's second category, 2 is
									// stored, because index 0 is 全部分类.
									for (int i = 0; i < goodsClassList.size(); i++) {
										if(firstClassid!=null && goodsClassList.get(i).getId().equals(firstClassid)){
											ShopListActivity.selectClass1 = i;
											return;
										}
										ShopListActivity.selectClass1 = -1;
									}
								}
							} else {
								activity.showCustomToast(0,
										jsonObj.optString(JsonParser.JSON_MSG), null);
							}
						}
					}
				});
	}
	/**
	 * Loads the bundled city.txt asset, a JSON array of groups that each hold a cities array. It
	 * returns the cities of the first group containing MyApp.local_cityId as SortModel id and name
	 * pairs. It returns null if reading or parsing fails first or if no group has a cities array,
	 * and an empty list when no group contains the current city id, including when that id is
	 * null.
	 */
	public static List<SortModel> getCitys(Context context) {
		List<SortModel> mSortList = null;
		boolean findedCity = false;
		AssetManager assetManager = context.getAssets();
		InputStream localAbsolutePlanIs;
		try {
			localAbsolutePlanIs = assetManager.open("city.txt");
			ByteArrayOutputStream ms = new ByteArrayOutputStream();
			if (localAbsolutePlanIs != null) {
				int i=-1;
				// Reads the asset one byte at a time into memory; ms.toString decodes the bytes
				// with the platform default charset.
				while((i=localAbsolutePlanIs.read())!=-1){
					ms.write(i);
				}				
				JSONArray jsonArray = new JSONArray(ms.toString());
				if(jsonArray!=null){
					for (int i2 = 0; i2 < jsonArray.length(); i2++) {
						JSONObject jsonObject2 = jsonArray.optJSONObject(i2);
						if (jsonObject2!=null) {
							JSONArray jsonArray2 = jsonObject2.optJSONArray("cities");
							if (jsonArray2!=null) {
								// A new list is created for each group with cities, so a group
								// without a match leaves an empty list rather than null.
								mSortList = new ArrayList<SortModel>();
								for (int j = 0; j < jsonArray2.length(); j++) {
									JSONObject jsonObject = jsonArray2.optJSONObject(j);
									String cityid = jsonObject.optString("cityid");
									if(MyApp.local_cityId!=null){
										if(cityid.equals(MyApp.local_cityId)){
											findedCity = true;
											break;
										}
									}
								}
								// Only the matching group is copied, and the outer loop stops
								// after it.
								if(findedCity){
									for (int j = 0; j < jsonArray2.length(); j++) {
										JSONObject jsonObject = jsonArray2.optJSONObject(j);
										SortModel model = new SortModel();
										model.setId(jsonObject.optString("cityid"));
										model.setName(jsonObject.optString("cityname"));
										mSortList.add(model);
									}
									break;
								}
								
							}
						}
					}
				}				
			}
			ms.close();
			localAbsolutePlanIs.close();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return mSortList;
	}

	/**
	 * Binds the header, filter bar and empty-state views. It reads keywords, classid and
	 * classname, so it must run after those are taken from the intent.
	 */
	private void intview() {
		img_back = (RelativeLayout) layout.findViewById(R.id.img_back);
		img_back.setVisibility(View.INVISIBLE);
		ly_head_search_bar = (RelativeLayout) layout.findViewById(R.id.history_search_topbar);
		layout.findViewById(R.id.rly_search_bar_ssk_sysrk).setOnClickListener(this);
		tv_content_search_goods = (TextView) layout.findViewById(R.id.tv_content_search_goods);
		// The search text is for display only; tapping the search bar opens HistorySearchActivity
		// instead.
		tv_content_search_goods.setFocusable(false);
		tv_content_search_goods.setEnabled(false);
		tv_content_search_goods.setText(keywords);
		topbar_search_clear_qc = (ImageView) layout.findViewById(R.id.topbar_search_clear_qc);
		topbar_search_clear_qc.setOnClickListener(this);
		// The clear icon shows only when there are keywords to clear.
		if (!keywords.equals("")){
			topbar_search_clear_qc.setVisibility(View.VISIBLE);
		}else{
			topbar_search_clear_qc.setVisibility(View.INVISIBLE);
		}
		line2=layout.findViewById(R.id.Shoptbxhx);
		ly_menu = (LinearLayout) layout.findViewById(R.id.btn_goods_zbj_title);
		layout.findViewById(R.id.btn_qb).setOnClickListener(this);
		layout.findViewById(R.id.btn_city).setOnClickListener(this);
		layout.findViewById(R.id.btn_salesvolume).setOnClickListener(this);
		layout.findViewById(R.id.btn_price).setOnClickListener(this);
		layout.findViewById(R.id.btn_fx).setOnClickListener(this);
		tv_qb = (TextView) layout.findViewById(R.id.tv_qb);
		// classname is shown only when a classid came in; otherwise the button keeps its layout
		// text.
		if(!TextUtils.isEmpty(classid)){
			tv_qb.setText(classname);
		}
		tv_city = (TextView) layout.findViewById(R.id.tv_city);
		img_qb = (ImageView) layout.findViewById(R.id.img_qb);
		img_city = (ImageView) layout.findViewById(R.id.img_city);
		img_salesvolume=(ImageView) layout.findViewById(R.id.img_salesvolume);
		img_price=(ImageView) layout.findViewById(R.id.img_price);
		img_fx=(ImageView) layout.findViewById(R.id.img_fx);		
		mMoreLayout = (RelativeLayout) layout.findViewById(R.id.mMoreLayout);
		mMoreLayout.setOnClickListener(this);
		mMoreIV = (ImageView) layout.findViewById(R.id.mMoreIV);		
		mNoGoodLayout = (LinearLayout) layout.findViewById(R.id.mNoGoodLayout);
		mGoGuangguangTV = (TextView) layout.findViewById(R.id.mGoGuangguangTV);
		mGoGuangguangTV.setOnClickListener(this);
		mLayoutZD = (LinearLayout) layout.findViewById(R.id.mLayoutZD);
		mLayoutZD.setVisibility(View.GONE);
	}
	/**
	 * Creates the adapter over goodsList and starts in pull-from-end mode, so pulling up loads the
	 * next page; getGoodsList switches the mode later.
	 */
	private void initGridView() {
		goodsGridview = (PullToRefreshGridView) layout
				.findViewById(R.id.ShopGridViewdpgoodsgfq);	
		goodsList = new ArrayList<GoosInfo>();
		goodsAdapter = new CollecteStroeGoodsGridAdapter(activity, goodsList);
		goodsGridview.setAdapter(goodsAdapter);
		goodsGridview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		goodsGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(activity, GoodDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Looks up the tapped item by its position in goodsList and passes its goods id to
				// the detail screen.
				intent.putExtra("goodsid", goodsList.get(position).getGoodsid());
				startActivity(intent);
			}
		});
		goodsGridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				String label = DateUtils.formatDateTime(activity,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);
				/** 请求网络加载商品信息 **/
				pageindex = 1;
				// Clearing before the request empties the grid, and pageindex 1 makes the response
				// replace the list.
				goodsList = new ArrayList<GoosInfo>();
				goodsAdapter
						.setData(goodsList);
				getGoodsList();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				String label = DateUtils.formatDateTime(activity,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);

				// Pull-up reuses the current pageindex, which getGoodsList advanced after the
				// previous full page.
				getGoodsList();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Every filter change below follows the same order: update the labels, reset goodsList and
		// the adapter, set pageindex to 1, then request. This way page 1 replaces the list rather
		// than appending to it.
		switch (v.getId()) {
			case R.id.mMoreLayout:
				mMorePopupWindow.showAsDropDown(mMoreIV);
				break;
			case R.id.mGoGuangguangTV:
				// Sets MainActivity.fragmentTag to 0 before starting MainActivity with CLEAR_TOP;
				// MainActivity defines what that value does.
				MainActivity.fragmentTag = 0;
				Intent intent = new Intent(activity, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			case R.id.btn_salesvolume:
				img_price.setImageResource(R.drawable.w_productlist_zdjt);
				img_fx.setImageResource(R.drawable.w_productlist_zdjt);  
				price_oderby_tag = 1;
				fx_oderby_tag = 1;
				// The first tap sends sellnumOrderDesc and the next sends sellnumOrderAsc,
				// alternating after that: tap, tap, tap gives Desc, Asc, Desc. The price and fx
				// icons are reset.
				if(sales_oderby_tag==1){
					sales_oderby_tag = 2;					
					img_salesvolume.setImageResource(R.drawable.w_cplist_xsj);
					listorder = "sellnumOrderDesc";
				}else{
					sales_oderby_tag = 1;
					img_salesvolume.setImageResource(R.drawable.w_productlist_up2_jt_sth);
					listorder = "sellnumOrderAsc";
				}
	    		goodsList = new ArrayList<GoosInfo>();
	    		goodsAdapter.setData(goodsList);
	    		pageindex = 1;
	    		getGoodsList();
				break;
			case R.id.btn_price:
				img_salesvolume.setImageResource(R.drawable.w_productlist_zdjt);
				img_fx.setImageResource(R.drawable.w_productlist_zdjt);  
				sales_oderby_tag = 1;
				fx_oderby_tag = 1;
				// Same toggle for the price keys: priceOrderDesc first, then priceOrderAsc.
				if(price_oderby_tag==1){
					price_oderby_tag = 2;					
					img_price.setImageResource(R.drawable.w_cplist_xsj);
					listorder = "priceOrderDesc";
				}else{
					price_oderby_tag = 1;
					img_price.setImageResource(R.drawable.w_productlist_up2_jt_sth);
					listorder = "priceOrderAsc";
				}
	    		goodsList = new ArrayList<GoosInfo>();
	    		goodsAdapter.setData(goodsList);
	    		pageindex = 1;
	    		getGoodsList();
				break;
			case R.id.btn_fx:
				img_price.setImageResource(R.drawable.w_productlist_zdjt);
				img_salesvolume.setImageResource(R.drawable.w_productlist_zdjt);               
				sales_oderby_tag = 1;
				price_oderby_tag = 1;
				// Same toggle for the rebateOrder keys; the price and sales toggles are reset to
				// 1.
				if(fx_oderby_tag==1){
					fx_oderby_tag = 2;					
					img_fx.setImageResource(R.drawable.w_cplist_xsj);
					listorder = "rebateOrderDesc";
				}else{
					fx_oderby_tag = 1;
					img_fx.setImageResource(R.drawable.w_productlist_up2_jt_sth);
					listorder = "rebateOrderAsc";
				}
	    		goodsList = new ArrayList<GoosInfo>();
	    		goodsAdapter.setData(goodsList);
	    		pageindex = 1;
	    		getGoodsList();
				break;
			case R.id.rly_search_bar_ssk_sysrk:
				Intent searchIntent = new Intent(activity,
						HistorySearchActivity.class);
				searchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Passes type 1 to HistorySearchActivity, which defines its meaning.
				searchIntent.putExtra("type", 1);
				startActivity(searchIntent);
				// overridePendingTransition(0, 0) suppresses the transition animation.
				activity.overridePendingTransition(0, 0);
				break;
			case R.id.topbar_search_clear_qc:
				keywords = "";
				tv_content_search_goods.setText("");
				topbar_search_clear_qc.setVisibility(View.INVISIBLE);
	    		goodsList = new ArrayList<GoosInfo>();
	    		goodsAdapter.setData(goodsList);
	    		pageindex = 1;
	    		// Categories are fetched again because initGoodsClass sends keywords, which are
	    		// now empty.
	    		initGoodsClass();
				getGoodsList();
				break;
			case R.id.btn_qb:
				// Highlights the category button and resets the city button before opening the
				// dropdown.
				tv_qb.setTextColor(Color.rgb(181, 136, 204));// 改变
				img_qb.setImageResource(R.drawable.w_productlist_up_jt);
				tv_city.setTextColor(getResources().getColor(R.color.txt_black));// 恢复
				img_city.setImageResource(R.drawable.w_productlist_dowm_jt);
				initShopClassDialog();
				break;
			case R.id.btn_city:
				tv_city.setTextColor(Color.rgb(181, 136, 204));// 改变
				img_city.setImageResource(R.drawable.w_productlist_up_jt);
				tv_qb.setTextColor(getResources().getColor(R.color.txt_black));// 恢复
				img_qb.setImageResource(R.drawable.w_productlist_dowm_jt);
				initShopAreaDialog();
				break;
			default:
				break;
		}
	}
	/**
	 * Shows ShopClassDialog below the filter bar. Picking a top-level or second-level category
	 * sets classid and reloads from page 1; if goodsClassList is null, it requests categories
	 * instead.
	 */
	private void initShopClassDialog() {
		if(goodsClassList==null){
			initGoodsClass();
		}else{
			tv_qb.setTextColor(Color.rgb(181, 136, 204));
			classDialog = new ShopClassDialog(activity, goodsClassList,"goods",keywords,"",
			new ShopClassDialog.OnClassSelectedListerner() {

			@Override
			public void onSelected(CategoryMenu shopClass) {
				classDialog.dismiss();
				// Labels longer than two characters are cut to their first two; for example, 全部分类
				// shows as 全部.
				if(shopClass.getCategory().toString().length()>2){
					tv_qb.setText(shopClass.getCategory().toString().substring(0, 2));
				}else{
					tv_qb.setText(shopClass.getCategory());							
				}
				img_qb.setImageResource(R.drawable.w_productlist_dowm_jt);	
				classid = shopClass.getId();
	    		pageindex = 1;
	    		goodsList = new ArrayList<GoosInfo>();
	    		goodsAdapter.setData(goodsList);
	    		getGoodsList();
			}
			@Override
			public void onSelectedSec(CategoryMenu shopClass) {
				classDialog.dismiss();
				img_qb.setImageResource(R.drawable.w_productlist_dowm_jt);	
				if(shopClass.getCategory().toString().length()>2){
					tv_qb.setText(shopClass.getCategory().toString().substring(0, 2));
				}else{
					tv_qb.setText(shopClass.getCategory());							
				}
				classid = shopClass.getId();
	    		pageindex = 1;
	    		goodsList = new ArrayList<GoosInfo>();
	    		goodsAdapter.setData(goodsList);
	    		getGoodsList();
			}
		});
		WindowManager.LayoutParams params = classDialog.getWindow().getAttributes();
		classDialog.getWindow().setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL);
		params.x = 0;
		// y is the combined height of the search bar, filter row and divider, so the dialog opens
		// at the top of the window just below the filter bar.
		params.y = ly_head_search_bar.getHeight()+ly_menu.getHeight()+line2.getHeight();
		classDialog.setCanceledOnTouchOutside(true);
		classDialog.getWindow().setAttributes(params);
		classDialog
				.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						// Dismissal, whether by a pick or an outside touch, restores the button's
						// normal color and arrow.
						tv_qb.setTextColor(getResources().getColor(R.color.txt_black));
						img_qb.setImageResource(R.drawable.w_productlist_dowm_jt);										
					}
				});

		classDialog.show();
		}
	}

	/**
	 * Shows the cities from goodsCityList in a dropdown below the filter bar; a null list becomes
	 * empty so the dialog always gets a list.
	 */
	private void initShopAreaDialog() {
		if(goodsCityList==null){
			goodsCityList = new ArrayList<SortModel>();
		}
		tv_city.setTextColor(Color.rgb(181, 136, 204));
		areaDialog = new GoodsListCityDialog(activity, goodsCityList,
				new GoodsListCityDialog.OnAreaSelectedListerner() {

					@Override
					public void onSelected(Object object) {
						// Picking a city fetches categories again and reloads goods from page 1.
						// The request takes the city id from MyApp.local_cityId, and the label
						// shows the first two characters of the picked object's text.
						initGoodsClass();
						areaDialog.dismiss();
						if(object.toString().length()>2){
							tv_city.setText(object.toString().substring(0, 2));
						}else{
							tv_city.setText(object.toString());								
						}
						img_city.setImageResource(R.drawable.w_productlist_dowm_jt);
						
			    		pageindex = 1;
			    		goodsList = new ArrayList<GoosInfo>();
			    		goodsAdapter.setData(goodsList);
			    		getGoodsList();
					}

					@Override
					public void onChangeCity() {
						areaDialog.dismiss();
						initCityDialog();
					}
				});
		WindowManager.LayoutParams params = areaDialog.getWindow().getAttributes();
		areaDialog.getWindow().setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL);
		params.x = 0;
		params.y = ly_head_search_bar.getHeight()+ly_menu.getHeight()+line2.getHeight();
		areaDialog.setCanceledOnTouchOutside(true);
		areaDialog.getWindow().setAttributes(params);
		areaDialog
				.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						tv_city.setTextColor(getResources().getColor(R.color.txt_black));// 恢复
						img_city.setImageResource(R.drawable.w_productlist_dowm_jt);
					}
				});
		areaDialog.show();
	}

	/**
	 * Full-screen city picker. After a selection it re-reads the city list through getCitys and
	 * the label from MyApp.local_city, both of which depend on the values held in MyApp, then
	 * reloads from page 1.
	 */
	private void initCityDialog() {
		citySortDialog = new CitySortDialog(activity,
				new CitySortDialog.OnCitySelected() {
					@Override
					public void onSelected() {
						initGoodsClass();
						goodsCityList = getCitys(activity);
						if(MyApp.local_city!=null){
							if(MyApp.local_city.toString().length()>2){
								tv_city.setText(MyApp.local_city.toString().substring(0, 2));
							}else{
								tv_city.setText(MyApp.local_city);
							}
						}
						img_city.setImageResource(R.drawable.w_productlist_dowm_jt);
			    		pageindex = 1;
			    		goodsList = new ArrayList<GoosInfo>();
			    		goodsAdapter.setData(goodsList);
			    		getGoodsList();
					}
				});
		WindowManager.LayoutParams params = citySortDialog.getWindow().getAttributes();
		// FILL gravity with zero offsets makes the dialog cover the whole window.
		citySortDialog.getWindow().setGravity(Gravity.FILL);
		params.x = 0;
		params.y = 0;
		citySortDialog.getWindow().setAttributes(params);
		citySortDialog.show();
	}

	/**
	 * A result code of 200 with data copies its str extra into the search box; keywords and the
	 * list stay unchanged.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 搜索框
		if (200 == resultCode && data != null) {
			String keyword = data.getStringExtra("str");
			tv_content_search_goods.setText("" + keyword);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

    /**
     * 添加指示器
     */
    private void initIndicator(){
    	// getLoadingLayoutProxy(true, false) targets the pull-down header and (false, true)
    	// targets the pull-up footer, so each gets its own labels.
    	ILoadingLayout startLabels = goodsGridview
				.getLoadingLayoutProxy(true,false);
		startLabels.setPullLabel("下拉可刷新！");
		startLabels.setRefreshingLabel("正在刷新,请稍后..");
		startLabels.setReleaseLabel("释放立即刷新...");

		ILoadingLayout endLabels = goodsGridview
				.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载更多！");
		endLabels.setRefreshingLabel("正在刷新,请稍后...");
		endLabels.setReleaseLabel("释放立即刷新...");
    }

	@Override
	public void onDestroyView() {
		// A view can have only one parent, so detaching the cached layout lets onCreateView return
		// it to a new container.
		ViewGroup parent = (ViewGroup) layout.getParent();
		parent.removeView(layout);
		Glide.get(getActivity()).clearMemory();
		super.onDestroyView();
	}

}

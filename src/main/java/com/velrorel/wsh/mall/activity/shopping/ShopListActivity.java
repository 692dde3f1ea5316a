/*
 * Shows a paged list of shops fetched from the server, narrowed by category, area, a sort filter
 * and a rebate order chosen from drop-down dialogs under the menu bar. onCreate reads intent
 * extras, binds views and listeners, then initData fills the filter options, requests the category
 * list and asks for page 1. Every filter change follows the same steps: set mIndex to 1, hand the
 * adapter a new empty shopList, then call getShopList. getShopList posts the current filter fields
 * with a page size of 10 and either replaces or appends rows. The area id, area name and selection
 * indexes are static, so they are shared by every instance in the process.
 */
package com.velrorel.wsh.mall.activity.shopping;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.markmao.pulltorefresh.widget.XListView;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.orders.AddAddressActivity;
import com.velrorel.wsh.mall.activity.HistorySearchActivity;
import com.velrorel.wsh.mall.activity.MainActivity;
import com.velrorel.wsh.mall.activity.MainMoneyActivity;
import com.velrorel.wsh.mall.activity.goods.StoreMainActivity;
import com.velrorel.wsh.mall.adapter.ShopListAdapter;
import com.velrorel.wsh.mall.bean.CategoryMenu;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.bean.ShopInfo;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.autolayout.OnLoginSelected;
import com.velrorel.wsh.mall.view.citysort.SortModel;
import com.velrorel.wsh.mall.view.dialog.CitySortDialog;
import com.velrorel.wsh.mall.view.dialog.LoginAccountDialog;
import com.velrorel.wsh.mall.view.dialog.LoginDialog;
import com.velrorel.wsh.mall.view.dialog.ShopAreaDialog;
import com.velrorel.wsh.mall.view.dialog.ShopClassDialog;
import com.velrorel.wsh.mall.view.dialog.ShopFilterDialog;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;
import com.velrorel.wsh.mall.widget.diquselector.CityModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click handler for every tappable view it binds, and as the XListView listener for
 * its refresh and load-more callbacks.
 */
@SuppressLint("NewApi") public class ShopListActivity extends AutoLayoutActivity
		implements View.OnClickListener, XListView.IXListViewListener {

	/**
	 * Holds 1 while the panel ly_moneyshopzd is hidden and 2 while it is shown; each tap on
	 * mLayoutSpZq in onClick flips it.
	 */
	private int moneyPanelState = 1;

	private RelativeLayout img_back;
	private View line2;
	private ImageView img_overlay;
	private RelativeLayout mLayoutSpSY;
	private RelativeLayout mLayoutSpBy;
	private RelativeLayout mLayoutSpToCart;
	private RelativeLayout mLayoutSpZq;
	private RelativeLayout mLayoutSpMy;
	private LinearLayout ly_moneyshopzd;
	private TextView tv_wz;
	private TextView tv_jd;
	// 搜索栏
	private LinearLayout ly_head_search_bar;
	private EditText tv_content_search;
	private ImageView topbar_search_clear;
	// 菜单栏
	private LinearLayout ly_menu;
	private TextView tv_fenlei;
	private TextView tv_area;
	private TextView tv_shaixuan;
	private ImageView img_fenlei;
	private ImageView img_area;
	private ImageView img_shaixuan;
	private ImageView img_fanxian;
	private ShopAreaDialog areaDialog;
	private ShopClassDialog classDialog;
	private ShopFilterDialog filterDialog;
	private CitySortDialog citySortDialog;

	// 商品列表
	private XListView mListView;
	private LinearLayout mNoGoodLayout;
	private TextView mGoGuangguangTV;

	/**
	 * Replaced in initShopClass by a new list that starts with an "all categories" entry whose id
	 * is empty.
	 */
	private List<CategoryMenu> shopClassList = new ArrayList<CategoryMenu>();
	/**
	 * Index i of shopFilterLables is the label for index i of shopFilterValues, and the value is
	 * what gets sent as type; initData fills both lists in the same order.
	 */
	private List<String> shopFilterLables = new ArrayList<String>();
	private List<String> shopFilterValues = new ArrayList<String>();

	private ShopListAdapter mListAdapter;
	/**
	 * Every filter change assigns a new list here instead of clearing the old one, so each change
	 * must also pass it to mListAdapter.setData.
	 */
	private ArrayList<ShopInfo> shopList = new ArrayList<ShopInfo>();
	/**
	 * The next page number to request; it starts at 1 and getShopList raises it only after a full
	 * page comes back.
	 */
	private int mIndex = 1;
	private Handler mLoadHandler;
	private String typeNme;// 首页分类名称
	/**
	 * Overwritten in onCreate by the "classid" extra, which is null when the extra is absent.
	 */
	private String classid = "";
	// 筛选参数默认
	private String type = "def";
	private String isfuwu = "0";
	private String keywords = "";
	// 全城范围
	public static String areaid = "";
	public static String areaName = "";
	// 选中项下标
	public static int selectArea = -1, selectFilter = -1;
	public static int selectClass1 = -1, selectClass2 = -1;
	/**
	 * Each tap on the rebate sort flips this, so the first tap gives "asc".
	 */
	private boolean isSortUp = false;
	/**
	 * Empty means no rebate ordering; picking a filter option clears it back to empty.
	 */
	private String rebateoder = "";// 返现：asc，desc;

	private ImageView mMoreIV;
	HandyMenuPopupWindow mMorePopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_list);

		// Either extra may be null; typeNme only replaces the category label when it is non-empty.
		this.classid = getIntent().getStringExtra("classid");
		this.typeNme = getIntent().getStringExtra("typeNme");

		// Stays up until a getShopList callback dismisses it.
		showProgressDialog();
		mLoadHandler = new Handler();

		// initView must run first: setOnListener uses img_overlay, and initData uses the views it
		// binds. initListView must also come before initData, because the first page request uses
		// mListView and mListAdapter.
		initView();
		initListView();
		setOnListener();
		initData();
		initPopupWindow();

		if (!TextUtils.isEmpty(typeNme)) {
			tv_fenlei.setText(typeNme);
		}
	}

	/**
	 * Builds the "more" menu with home, messages and help entries; only the messages entry checks
	 * login.
	 */
	private void initPopupWindow() {
		mMorePopupWindow = new HandyMenuPopupWindow(this);

		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页",
				new HandyMenuPopupWindow.OnHandyMenuListener() {
					public void onMore() {
						Utils.toHome(ShopListActivity.this);
					}
				});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息",
				new HandyMenuPopupWindow.OnHandyMenuListener() {
					public void onMore() {
						// With no user or an empty user id, a login dialog opens first and its
						// onLogined opens messages. Its account-login path opens a second dialog
						// with the same onLogined and an empty onGoAccountLogin.
						if (MyApp.userInfo == null
								|| TextUtils.isEmpty(MyApp.userInfo.getId())) {
							new LoginDialog(ShopListActivity.this,
									new OnLoginSelected() {
										public void onLogined() {
											Utils.toMessage(ShopListActivity.this);
										}

										public void onGoAccountLogin() {
											new LoginAccountDialog(
													ShopListActivity.this,
													new OnLoginSelected() {
														public void onLogined() {
															Utils.toMessage(ShopListActivity.this);
														}

														public void onGoAccountLogin() {
														}
													});
										}
									});
						} else {
							Utils.toMessage(ShopListActivity.this);
						}
					}
				});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助",
				new HandyMenuPopupWindow.OnHandyMenuListener() {
					public void onMore() {
						Utils.toHelp(ShopListActivity.this);
					}
				});
	}

	/**
	 * Opens a full-screen city picker. A pick resets the area to the whole city, reloads
	 * categories, closes the picker and reopens the area dialog; the shop list is reloaded only
	 * when an area is then chosen.
	 */
	private void initCityDialog() {
		citySortDialog = new CitySortDialog(this, new CitySortDialog.OnCitySelected() {

			@Override
			public void onSelected() {
				selectArea = -1;
				areaid = "";
				areaName = "全城";

				// With a known city the label reads the whole-city name, and otherwise it reads
				// the nationwide name.
				if (!TextUtils.isEmpty(MyApp.local_cityId)) {
					tv_area.setText("全城");
				} else {
					tv_area.setText("全国");
				}

				initShopClass();
				citySortDialog.dismiss();
				initShopAreaDialog();
			}
		});

		WindowManager.LayoutParams params = citySortDialog.getWindow()
				.getAttributes();
		// FILL gravity with zero offsets makes the dialog cover the whole window.
		citySortDialog.getWindow().setGravity(Gravity.FILL);
		params.x = 0;
		params.y = 0;
		citySortDialog.getWindow().setAttributes(params);
		citySortDialog.show();
	}

	/**
	 * Rebuilds MyApp.shopAreaList from the cached MyApp.areaAllList for MyApp.local_cityId: a
	 * leading entry with an empty id, then that city's districts. With no city the list is empty;
	 * with an empty cache it calls AddAddressActivity.getArea and shows the dialog with whatever
	 * MyApp.shopAreaList holds at that moment.
	 */
	private void initShopAreaDialog() {
		if (MyApp.local_cityId != null && !MyApp.local_cityId.equals("")) {
			if (MyApp.areaAllList != null && MyApp.areaAllList.size() > 0) {
				// The loop does not break, so if more than one city matches, the last match builds
				// the list.
				for (int i = 0; i < MyApp.areaAllList.size(); i++) {
					CityModel cityModel = MyApp.areaAllList.get(i);
					if (cityModel != null
							&& cityModel.getId().equals(MyApp.local_cityId)) {
						MyApp.shopAreaList = new ArrayList<SortModel>();
						SortModel sortModel = new SortModel();
						sortModel.setId("");
						sortModel.setName("全城");
						MyApp.shopAreaList.add(sortModel);
						MyApp.shopAreaList.addAll(cityModel.getDistrictList());
					}
				}
			} else {
				AddAddressActivity.getArea(this, "", "");
			}
		} else {
			MyApp.shopAreaList = new ArrayList<SortModel>();
		}

		// Highlights the area label and flips its arrow up while the dialog is open; the dismiss
		// listener below restores them.
		tv_area.setTextColor(Color.rgb(181, 136, 204));
		img_area.setBackgroundResource(R.drawable.w_productlist_up_jt);
		areaDialog = new ShopAreaDialog(this, MyApp.shopAreaList,
				new ShopAreaDialog.OnAreaSelectedListerner() {
					@Override
					public void onSelected(Object object) {
						areaDialog.dismiss();
						SortModel areaModel = (SortModel) object;
						// The leading entry's empty id sets areaid to "", which means the whole
						// city.
						areaid = areaModel.getId();
						areaName = areaModel.getName();
						tv_area.setText(areaModel.getName());
						// Refreshes categories, then restarts paging at page 1 with an empty list
						// before requesting shops.
						initShopClass();
						mIndex = 1;
						shopList = new ArrayList<ShopInfo>();
						mListAdapter.setData(shopList);
						getShopList();
					}

					@Override
					public void onChangeCity() {
						areaDialog.dismiss();
						// The area dialog is closed before the city picker opens; after a pick the
						// picker reopens this dialog.
						initCityDialog();
					}
				});

		WindowManager.LayoutParams params = areaDialog.getWindow()
				.getAttributes();
		areaDialog.getWindow().setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP);
		params.x = 0;
		// Puts the dialog just below the search bar, menu bar and divider. With heights of 90, 80
		// and 1 px it starts at y = 171. These heights are measured sizes, so they are only known
		// after layout.
		params.y = ly_head_search_bar.getHeight() + ly_menu.getHeight()
				+ line2.getHeight();
		areaDialog.setCanceledOnTouchOutside(true);
		areaDialog.getWindow().setAttributes(params);
		areaDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {
				tv_area.setTextColor(getResources().getColor(
						R.color.txt_black_center));
				img_area.setBackgroundResource(R.drawable.w_cplist_xjt);
			}
		});
		areaDialog.show();
	}

	/**
	 * Opens the category drop-down with the current keywords and isfuwu; either kind of pick sets
	 * classid and reloads from page 1.
	 */
	private void initShopClassDialog() {
		if (shopClassList == null) {
			initShopClass();
		} else {
			tv_fenlei.setTextColor(Color.rgb(181, 136, 204));
			img_fenlei.setBackgroundResource(R.drawable.w_productlist_up_jt);
			classDialog = new ShopClassDialog(this, shopClassList, "shop",
					keywords, isfuwu, new ShopClassDialog.OnClassSelectedListerner() {
						@Override
						public void onSelected(CategoryMenu shopClass) {
							classDialog.dismiss();
							classid = shopClass.getId();
							// A top-level pick shows only the first two characters of its name on
							// the label, while a second-level pick below shows the full name.
							tv_fenlei.setText(shopClass.getCategory()
									.subSequence(0, 2));
							mIndex = 1;
							shopList = new ArrayList<ShopInfo>();
							mListAdapter.setData(shopList);
							getShopList();
						}

						@Override
						public void onSelectedSec(CategoryMenu shopClass) {
							classDialog.dismiss();
							classid = shopClass.getId();
							tv_fenlei.setText(shopClass.getCategory());
							mIndex = 1;
							shopList = new ArrayList<ShopInfo>();
							mListAdapter.setData(shopList);
							getShopList();
						}
					});

			WindowManager.LayoutParams params = classDialog.getWindow()
					.getAttributes();
			classDialog.getWindow().setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP);
			params.x = 0;
			params.y = ly_head_search_bar.getHeight() + ly_menu.getHeight()
					+ line2.getHeight();
			classDialog.setCanceledOnTouchOutside(true);
			classDialog.getWindow().setAttributes(params);
			classDialog
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface arg0) {
							tv_fenlei.setTextColor(getResources().getColor(
									R.color.txt_black_center));
							img_fenlei
									.setBackgroundResource(R.drawable.w_cplist_xjt);
						}
					});
			classDialog.show();
		}
	}

	/**
	 * Opens the sort filter drop-down; a pick sets type from the matching entry of
	 * shopFilterValues and clears the rebate order.
	 */
	private void initShopFilterDialog() {
		if (shopFilterValues != null) {
			tv_shaixuan.setTextColor(Color.rgb(181, 136, 204));
			img_shaixuan.setBackgroundResource(R.drawable.w_productlist_up_jt);
			filterDialog = new ShopFilterDialog(this, shopFilterLables,
					new ShopFilterDialog.OnFilterSelectedListerner() {
						@Override
						public void onSelected(Object object) {
							filterDialog.dismiss();
							// The dialog reports the chosen row as an index. For example "2"
							// selects label index 2 and value "good".
							int position = Integer.parseInt(object.toString());
							tv_shaixuan.setText(shopFilterLables.get(position));
							type = shopFilterValues.get(position);
							// The filter and the rebate order replace each other: a filter pick
							// clears rebateoder and resets its icon, and sortByFanXian clears
							// type.
							rebateoder = "";
							img_fanxian
									.setBackgroundResource(R.drawable.w_productlist_zdjt);
							mIndex = 1;
							shopList = new ArrayList<ShopInfo>();
							mListAdapter.setData(shopList);
							getShopList();
						}
					});

			WindowManager.LayoutParams params = filterDialog.getWindow()
					.getAttributes();
			filterDialog.getWindow().setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP);
			params.x = 0;
			params.y = ly_head_search_bar.getHeight() + ly_menu.getHeight()
					+ line2.getHeight();
			filterDialog.setCanceledOnTouchOutside(true);
			filterDialog.getWindow().setAttributes(params);
			filterDialog
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface arg0) {
							tv_shaixuan.setTextColor(getResources().getColor(
									R.color.txt_black_center));
							img_shaixuan
									.setBackgroundResource(R.drawable.w_cplist_xjt);
						}
					});
			filterDialog.show();
		}
	}

	/**
	 * Extras override the defaults only when present. It then fills the parallel filter lists,
	 * requests categories and asks for page 1.
	 */
	private void initData() {
		String isfuwuEt = getIntent().getStringExtra("isfuwu");
		if (isfuwuEt != null) {
			isfuwu = isfuwuEt;
		}

		String keywordsEt = getIntent().getStringExtra("keywords");
		if (keywordsEt != null) {
			keywords = keywordsEt;
		}

		// A keyword passed in is shown in the search field, and the clear button becomes visible.
		if (!keywords.equals("")) {
			tv_content_search.setText(keywords);
			topbar_search_clear.setVisibility(View.VISIBLE);
		} else { // 没有关键字
			topbar_search_clear.setVisibility(View.INVISIBLE);
		}

		shopFilterLables.add("不限");
		shopFilterLables.add("距离优先");
		shopFilterLables.add("评价最高");
		shopFilterLables.add("最新发布");
		shopFilterLables.add("销量优先");

		shopFilterValues.add("def");
		shopFilterValues.add("closed");
		shopFilterValues.add("good");
		shopFilterValues.add("new");
		shopFilterValues.add("sellnum");

		initShopClass();
		getShopList();
	}

	/**
	 * Posts for the category list using only keywords and isfuwu. On success it rebuilds
	 * shopClassList and sets selectClass1. Network errors are ignored, and a failure code shows
	 * the server message.
	 */
	private void initShopClass() {
		Map<String, String> map = HttpParamsMapUtils.getHYClassList("0", "",
				"1", "1", keywords, isfuwu);
		HTTPUtils.postVolley(this, "http://app.mall.example/index.php/App/Shop/", map,
				new VolleyListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
					}

					@Override
					public void onResponse(String arg0) {
						if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
							JSONObject jsonObj = null;
							try {
								jsonObj = new JSONObject(arg0);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (!jsonObj.optString(JsonParser.JSON_CODE)
									.equals(JsonParser.JSON_SUCCESS)) {
								showCustomToast(0,
										jsonObj.optString(JsonParser.JSON_MSG), null);
							} else {
								List<CategoryMenu> lists = (List<CategoryMenu>) JsonParser
										.getHYClassList((String) arg0).get(
												"category");

								// An empty or missing category array leaves the previous
								// shopClassList in place.
								if (lists != null && lists.size() > 0) {
									shopClassList = new ArrayList<CategoryMenu>();
									CategoryMenu goodsClass = new CategoryMenu();
									goodsClass.setId("");
									goodsClass.setCategory("全部分类");
									goodsClass.setImgurl("");
									shopClassList.add(goodsClass);
									shopClassList.addAll(lists);

									// Stops at the first entry whose id equals classid; every miss
									// sets -1, so no match ends at -1. An empty classid matches
									// the leading entry and gives 0, and a null classid never
									// matches because equals(null) is false.
									for (int i = 0; i < shopClassList.size(); i++) {
										if (shopClassList.get(i).getId()
												.equals(classid)
												&& classid != null) {
											selectClass1 = i;
											break;
										} else {
											selectClass1 = -1;
										}
									}

								}
							}
						}
					}
				});
	}

	/**
	 * Requests page mIndex, 10 rows per page. Load-more stays off while the request is in flight
	 * so XListView cannot start a second request; onLoad in the callbacks turns it back on.
	 */
	private void getShopList() {
		showProgressDialog();
		mListView.setPullLoadEnable(false);
		mListView.setAutoLoadEnable(false);
		mNoGoodLayout.setVisibility(View.GONE);

		// Sends the user's city, latitude and longitude from MyApp along with the filter fields.
		Map<String, String> map = HttpParamsMapUtils.getShopList(classid, type,
				isfuwu, MyApp.local_cityId, areaid, keywords, rebateoder,
				MyApp.local_lat, MyApp.local_lon, mIndex + "", "10");
		HTTPUtils.postVolley(this, "http://app.mall.example/index.php/App/Shop/", map,
				new VolleyListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						dismissProgressDialog();
						// On failure, rows already shown stay visible; only an empty list switches
						// to the empty layout.
						if (shopList != null && shopList.size() > 0) {
							mNoGoodLayout.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
						} else {
							mNoGoodLayout.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
						}

						onLoad();
						showCustomToast(0, "请求失败！", null);
					}

					@Override
					public void onResponse(String arg0) {
						dismissProgressDialog();
						// onLoad turns load-more back on before parsing, so the short-page branch
						// below can turn it off again. Calling it after parsing would leave
						// load-more on after the last page.
						onLoad();
						if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
							JSONObject jsonObj = null;
							try {
								jsonObj = new JSONObject(arg0);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (!jsonObj.optString(JsonParser.JSON_CODE)
									.equals(JsonParser.JSON_SUCCESS)) {
								mNoGoodLayout.setVisibility(View.VISIBLE);
								showCustomToast(0,
										jsonObj.optString(JsonParser.JSON_MSG), null);
							} else {
								ArrayList<ShopInfo> lists = (ArrayList<ShopInfo>) JsonParser
										.getShopList((String) arg0).get("data");

								if (lists != null && lists.size() > 0) {
									// Page 1 replaces the rows and later pages append to them.
									if (mIndex == 1) {
										shopList = lists;
									} else {
										shopList.addAll(lists);
									}

									mListAdapter.setData(shopList);

									// A full page of 10 means more may follow, so mIndex advances;
									// a shorter page turns load-more off. For example, page 1
									// returns 10 rows and mIndex becomes 2; page 2 then returns 4,
									// the list holds 14 rows and mIndex stays 2.
									if (lists.size() >= 10) {
										mIndex++;
									} else {
										mListView.setPullLoadEnable(false);
										mListView.setAutoLoadEnable(false);
									}
								} else {
									// An empty later page shows a "no more data" toast; an empty
									// first page falls through to the empty layout below.
									if (mIndex != 1) {
										showCustomToast(0,
												"没有更多数据", null);
									}
								}
							}
						}

						// Visibility depends on the total rows held, not on this page, so an empty
						// later page keeps the earlier rows on screen.
						if (shopList != null && shopList.size() > 0) {
							mNoGoodLayout.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
						} else {
							mNoGoodLayout.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
						}
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Relies on initView having already bound img_overlay.
	 */
	private void setOnListener() {
		img_back = (RelativeLayout) findViewById(R.id.img_back);
		img_back.setOnClickListener(this);

		findViewById(R.id.rly_search_bar).setOnClickListener(this);
		findViewById(R.id.rly_fenlei).setOnClickListener(this);
		findViewById(R.id.rly_area).setOnClickListener(this);
		findViewById(R.id.rly_filter).setOnClickListener(this);
		findViewById(R.id.rly_fanxian).setOnClickListener(this);

		img_overlay.setOnClickListener(this);
	}

	/**
	 * Binds views and sets the area label. The clear button empties keywords and the field but
	 * does not reload the list.
	 */
	private void initView() {
		topbar_search_clear = (ImageView) findViewById(R.id.topbar_search_clear);
		topbar_search_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keywords = "";
				tv_content_search.setText("");
				topbar_search_clear.setVisibility(View.INVISIBLE);
			}
		});
		ly_head_search_bar = (LinearLayout) findViewById(R.id.ly_head_search_bar);
		tv_content_search = (EditText) findViewById(R.id.tv_content_search);
		// The field is disabled and cannot take focus, so it only displays the keyword.
		tv_content_search.setFocusable(false);
		tv_content_search.setEnabled(false);

		findViewById(R.id.mMoreLayout).setOnClickListener(this);
		mMoreIV = (ImageView) findViewById(R.id.mMoreIV);

		ly_menu = (LinearLayout) findViewById(R.id.ly_menu);
		tv_fenlei = (TextView) findViewById(R.id.tv_fenlei);
		tv_area = (TextView) findViewById(R.id.tv_area);

		// With a known city, an empty areaid shows the whole-city name; otherwise the label shows
		// the static areaName left by an earlier pick. With no city it shows the nationwide name.
		if (!TextUtils.isEmpty(MyApp.local_cityId)) {
			if (TextUtils.isEmpty(areaid)) {
				areaName = "全城";
			}
			tv_area.setText(areaName);
		} else {
			tv_area.setText("全国");
		}

		tv_shaixuan = (TextView) findViewById(R.id.tv_filter);

		img_fenlei = (ImageView) findViewById(R.id.img_fenlei);
		img_area = (ImageView) findViewById(R.id.img_area);
		img_shaixuan = (ImageView) findViewById(R.id.img_filter);
		img_fanxian = (ImageView) findViewById(R.id.img_fanxian);
		line2 = (View) findViewById(R.id.line2);
		img_overlay = (ImageView) findViewById(R.id.img_overlay);

		mNoGoodLayout = (LinearLayout) findViewById(R.id.mNoGoodLayout);
		mGoGuangguangTV = (TextView) findViewById(R.id.mGoGuangguangTV);
		mGoGuangguangTV.setOnClickListener(this);

		mLayoutSpSY = (RelativeLayout) findViewById(R.id.mLayoutSpSY);
		mLayoutSpSY.setOnClickListener(this);

		mLayoutSpBy = (RelativeLayout) findViewById(R.id.mLayoutSpBy);
		mLayoutSpBy.setOnClickListener(this);

		mLayoutSpToCart = (RelativeLayout) findViewById(R.id.mLayoutSpToCart);
		mLayoutSpToCart.setOnClickListener(this);

		mLayoutSpZq = (RelativeLayout) findViewById(R.id.mLayoutSpZq);
		mLayoutSpZq.setOnClickListener(this);
		mLayoutSpMy = (RelativeLayout) findViewById(R.id.mLayoutSpMy);
		mLayoutSpMy.setOnClickListener(this);
		tv_wz = (TextView) findViewById(R.id.tv_wz);
		tv_wz.setOnClickListener(this);
		tv_jd = (TextView) findViewById(R.id.tv_jd);
		tv_jd.setOnClickListener(this);
		ly_moneyshopzd = (LinearLayout) findViewById(R.id.ly_moneyshopzd);
		ly_moneyshopzd.setOnClickListener(this);
	}

	/**
	 * Formats the current time as month-day hour:minute for the list's refresh-time text.
	 */
	private String getTime() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		return format.format(new Date());
	}

	/**
	 * Pull-to-refresh is off and load-more and auto-load are on. The adapter starts with the
	 * shared shopList reference.
	 */
	private void initListView() {
		mListView = (XListView) findViewById(R.id.mXListView);
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(true);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(getTime());

		mListAdapter = new ShopListAdapter(this, shopList);
		mListView.setAdapter(mListAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 第0项为列表头
				if (position != 0) {
					// XListView counts its header as position 0, so row i of shopList sits at
					// position i + 1.
					ShopInfo info = shopList.get(position - 1);
					if (!TextUtils.isEmpty(info.getGototype())) {
						// A gototype of "0" opens CareDetailActivity and "1" opens
						// StoreMainActivity, each with the shop id as "shopid"; any other value
						// does nothing.
						if ("0".equals(info.getGototype())) {
							Intent shopInfoIT = new Intent(ShopListActivity.this,
									CareDetailActivity.class);
							shopInfoIT.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							shopInfoIT.putExtra("shopid", info.getId());
							startActivity(shopInfoIT);
						}

						if ("1".equals(info.getGototype())) {
							Intent shopInfoIT = new Intent(ShopListActivity.this,
									StoreMainActivity.class);
							shopInfoIT.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							shopInfoIT.putExtra("shopid", info.getId());
							startActivity(shopInfoIT);
						}
						System.gc();
					}
				}
			}
		});

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The overlay button appears once the list has scrolled past its first item;
				// tapping it calls setSelection(0) in onClick.
				if (firstVisibleItem > 0) {
					img_overlay.setVisibility(View.VISIBLE);
				} else {
					img_overlay.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mMoreLayout:
			mMorePopupWindow.showAsDropDown(mMoreIV);
			break;
		case R.id.img_back:
			finish();
			break;
		case R.id.mGoGuangguangTV:
			// MainActivity reads the static fragmentTag to choose its tab, so it must be set
			// before starting; this activity then finishes.
			MainActivity.fragmentTag = 0;
			Intent intent2 = new Intent(this, MainActivity.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
			finish();
			overridePendingTransition(0, 0);
			break;
		case R.id.img_overlay:
			mListView.setSelection(0);
			break;
		case R.id.rly_search_bar:
			Intent intent = new Intent(this, HistorySearchActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case R.id.rly_fenlei:
			initShopClassDialog();
			break;
		case R.id.rly_area:
			initShopAreaDialog();
			break;
		case R.id.rly_filter:
			initShopFilterDialog();
			break;
		case R.id.rly_fanxian:
			sortByFanXian();
			break;
		case R.id.tv_wz:
			ly_moneyshopzd.setVisibility(View.GONE);
			Intent intentkwz = new Intent(this, MainMoneyActivity.class);
			// The static MainMoneyActivity.code must be set before the launch; each money entry
			// sets its own code.
			MainMoneyActivity.code = "to_look_frag";
			intentkwz.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentkwz);
			finish();
			overridePendingTransition(0, 0);
			break;
		case R.id.tv_jd:
			Intent intentjjd = new Intent(this, MainMoneyActivity.class);
			ly_moneyshopzd.setVisibility(View.GONE);
			MainMoneyActivity.code = "to_dou_frag";
			intentjjd.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentjjd);
			finish();
			overridePendingTransition(0, 0);
			break;
		case R.id.mLayoutSpSY:
			MainActivity.fragmentTag = 0;
			Intent intentSY = new Intent(this, MainActivity.class);
			intentSY.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentSY);
			finish();
			break;
		case R.id.mLayoutSpBy:
			MainActivity.fragmentTag = 1;
			Intent intentBY = new Intent(this, MainActivity.class);
			intentBY.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentBY);
			finish();
			break;
		case R.id.mLayoutSpToCart:
			MainActivity.fragmentTag = 2;
			Intent intentCART = new Intent(this, MainActivity.class);
			intentCART.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentCART);
			finish();
			break;
		case R.id.mLayoutSpZq:
			// Toggles the money panel; see moneyPanelState.
			if (this.moneyPanelState == 1) {
				this.moneyPanelState = 2;
				ly_moneyshopzd.setVisibility(View.VISIBLE);
			} else {
				this.moneyPanelState = 1;
				ly_moneyshopzd.setVisibility(View.GONE);
			}
			break;
		case R.id.mLayoutSpMy:
			Utils.toMine(this);
			break;
		default:
			break;
		}
	}

	/**
	 * The first call sorts by rebate ascending and each further call flips the direction. It
	 * clears type and resets the filter label and selectFilter, then reloads from page 1.
	 */
	private void sortByFanXian() {
		isSortUp = !isSortUp;

		if (isSortUp) {
			img_fanxian.setBackgroundResource(R.drawable.w_productlist_zdjt_up);
			rebateoder = "asc";
		} else {
			img_fanxian
					.setBackgroundResource(R.drawable.w_productlist_zdjt_down);
			rebateoder = "desc";
		}

		type = "";
		tv_shaixuan.setText("筛选");
		selectFilter = -1;
		mIndex = 1;
		shopList = new ArrayList<ShopInfo>();
		mListAdapter.setData(shopList);
		getShopList();
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh is disabled in initListView, but if it fires, this restarts paging from
		// page 1 with an empty list.
		mIndex = 1;
		shopList = new ArrayList<ShopInfo>();
		mListAdapter.setData(shopList);
		getShopList();
	}

	@Override
	public void onLoadMore() {
		// Requests page mIndex, which the last full page already advanced.
		getShopList();
	}

	/**
	 * Stops both spinners, clears the refresh-time text and turns loading back on; getShopList
	 * turns loading off again on a short page.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("");
		mListView.setAutoLoadEnable(true);
		mListView.setPullLoadEnable(true);
	}

	@Override
	protected void onDestroy() {
		// Clears Glide's in-memory image cache before the activity is destroyed.
		Glide.get(this).clearMemory();
		super.onDestroy();
	}

}

/*
 * Shows one shop's storefront: the shop id from the launching intent drives two requests, one for
 * the shop header (logo, name, counts, collect state, service flag, share data) and one for a
 * paged, keyword-filtered grid of that shop's goods. The grid pages by pull-up, with the pageindex
 * field advanced only by a full page in the list callback and reset to 1 by pull-down or a new
 * search. The header response fills shopentity, isCollected and shareInfo, which the bottom
 * buttons, the collect toggle and the share menu then read; until it arrives those actions do
 * nothing or take their fallback paths. Collecting and paying need a logged-in user, obtained
 * through a login dialog that can chain to an account-login dialog before the action runs.
 */
package com.velrorel.wsh.mall.activity.goods;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.EditText;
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
import com.velrorel.wsh.mall.activity.MainActivity;
import com.velrorel.wsh.mall.activity.WebActivity;
import com.velrorel.wsh.mall.activity.shopping.CareDetailActivity;
import com.velrorel.wsh.mall.activity.shopping.InputMoneyForServiceActivity;
import com.velrorel.wsh.mall.adapter.StoreGoodsAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.bean.ShareInfo;
import com.velrorel.wsh.mall.bean.ShopInfo;
import com.velrorel.wsh.mall.entity.GoosInfo;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.autolayout.OnLoginSelected;
import com.velrorel.wsh.mall.view.dialog.LoginAccountDialog;
import com.velrorel.wsh.mall.view.dialog.LoginDialog;
import com.velrorel.wsh.mall.view.dialog.ShareDialog;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views, paging state and the shop data loaded by getShopInfoData are all held in fields, because
 * the network callbacks and click handlers below share them.
 */
public class StoreMainActivity  extends AutoLayoutActivity implements View.OnClickListener{
	private ImageView img_bottom1,img_bottom2,img_bottom3;
	private EditText scdp_searchedt;		
	private PullToRefreshGridView goodsGridview;
	private StoreGoodsAdapter goodsAdapter_qb;
	private ArrayList<GoosInfo> goodsList;	
	private RelativeLayout layout_search_topbar2,layout_search_topbar;
	HandyMenuPopupWindow mMorePopupWindow;
	private ImageView mdpMoreimage;
	private TextView  show_qb,show_ys,show_xs,show_sc;
	private TextView  tv_qb,tv_ys,tv_xs,tv_sc;
	private LinearLayout mNoGoodLayout;
	/**
	 * Page number sent with the next list request; it starts at 1 and is incremented only after a
	 * full page comes back.
	 */
	private int pageindex = 1;
	/**
	 * Sent as the page size, though the full-page test in the list callback compares against a
	 * literal 10 rather than this field.
	 */
	private int pagesize = 10;
	
	private ImageView store_intro_img_icon;
	private TextView store_intro_name;
	private ImageView store_intro_mdxj;

	private ShareInfo shareInfo;	
	private ShopInfo shopentity;	
	private String shopid;
	/**
	 * Mirrors the server's collect flag for this user; collectAction reads it to choose between
	 * the remove and add requests.
	 */
	private boolean isCollected = false;

	/**
	 * Set only in collectAction from the logged-in user; getShopInfoData uses its own local
	 * variable instead.
	 */
	private String userid;

	@Override
	protected void onCreate(Bundle arg0) {
		setContentView(R.layout.activity_store_main);
		Glide.get(this).clearMemory();	
		if(TextUtils.isEmpty(getIntent().getStringExtra("shopid"))){
			finish();
		}else{
			shopid = getIntent().getStringExtra("shopid");
		}
		// initview must run first, because initIndicator and both request callbacks use the views
		// it looks up.
		initview();		
		initPopupWindow();	
		initIndicator();
		getShopInfoData();
		getShopCollectListFyData();
		super.onCreate(arg0);
	}
	/**
	 * Requests the current page of this shop's goods, filtered by whatever is in the search box,
	 * and merges the result into goodsList. The progress dialog is only dismissed here; it is
	 * shown by getShopInfoData or collectAction.
	 */
	private void getShopCollectListFyData(){				
		String keywords = scdp_searchedt.getText().toString();		
		// Only the keyword, shop id, page index and page size are filled; the other filter
		// arguments are left empty.
		Map<String,String> map=HttpParamsMapUtils.getGoodsList("", "", keywords, shopid, "", "","", "", pageindex+"", pagesize+"");	
		HTTPUtils.postVolley(this, "http://mall-api.example/index.php/App/ShopGoods/", map, new VolleyListener() {  
			@Override  
			public void onErrorResponse(VolleyError arg0) { 
				dismissProgressDialog();
				
				goodsGridview.onRefreshComplete();
				// On a network error the empty-state view appears only when nothing has been
				// loaded so far.
				if(goodsList!=null && goodsList.size()>0){
					mNoGoodLayout.setVisibility(View.GONE);
				}else{
					mNoGoodLayout.setVisibility(View.VISIBLE);
				}
			}  
			@Override  
			public void onResponse(String arg0) { 
				dismissProgressDialog();
				goodsGridview.onRefreshComplete();
					if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
						JSONObject jsonObj = null;
						try {
							jsonObj = new JSONObject(arg0);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// A non-success code shows the server's message and leaves the list and
						// page index unchanged.
						if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
							 showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG),null);
							 return;
						}
					    ArrayList<GoosInfo>  goodsListtt=	JsonParser.getGoodsList(arg0);
					    if(goodsListtt!=null && goodsListtt.size()>0){
					    	mNoGoodLayout.setVisibility(View.GONE);					  
					    	// Page 1 replaces the list (refresh or new search); any later page is
					    	// appended to what is already shown.
					    	if(pageindex==1){
					    		goodsList = goodsListtt;
					    	}else{
					    		goodsList.addAll(goodsListtt);
					    	}
					    	goodsAdapter_qb.setData(goodsList);
					    	// Example: a page of 10 items keeps pull-up enabled and moves
					    	// pageindex from 1 to 2; a page of 7 turns pulling off and leaves
					    	// pageindex as it is, so no further page is requested.
					    	if(goodsListtt.size()<10){						
								goodsGridview.setMode(PullToRefreshBase.Mode.DISABLED);   ///当前一页不足10个商品禁用刷新事件
							}else{						
								goodsGridview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);     ///一页超过10个商品启用刷新事件
								pageindex++;										
							}
					    }else{					    					    
							   // An empty first page means the shop or search has no goods, so the
							   // empty view is shown and the adapter gets the current list.
							   if(pageindex==1){
								   mNoGoodLayout.setVisibility(View.VISIBLE);		
								   goodsAdapter_qb.setData(goodsList);
							   }else{
								   // An empty later page keeps whatever was already loaded and
								   // only reports that there is no more data.
								   if(goodsList!=null && goodsList.size()>0){
								    	mNoGoodLayout.setVisibility(View.GONE);
								    }else{
								    	mNoGoodLayout.setVisibility(View.VISIBLE);
								    }
								showCustomToast(2, "无更多数据",null);
							   }							    	
						}						
				   }
				}
		});
		}
	/**
	 * Loads the shop header. When no user is logged in an empty user id is sent, so the collect
	 * flag in the reply cannot be marked for anyone.
	 */
	private void getShopInfoData(){	
		showProgressDialog();
		// Local on purpose; it shadows the field of the same name.
		String userid="";
		if(MyApp.userInfo!=null && !TextUtils.isEmpty(MyApp.userInfo.getId())){
			userid=MyApp.userInfo.getId();
		}
		Map<String,String> map=HttpParamsMapUtils.getShopInfo(userid, shopid, "1", "1");				
		HTTPUtils.postVolley(this, "http://mall-api.example/index.php/App/Shop/", map, new VolleyListener() {  
			@Override  
			public void onErrorResponse(VolleyError arg0) { 
				dismissProgressDialog();
				 showCustomToast(0, "不知怎的，网络君开小差去了~",null);
			}  
			@Override  
			public void onResponse(String arg0) { 
				dismissProgressDialog();
					if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
						JSONObject jsonObj = null;
						try {
							jsonObj = new JSONObject(arg0);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
							 showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG),null);
						}else{
						Map<String, Object>  mapgood =  JsonParser.getShopInfo(arg0);							
						shopentity = (ShopInfo) mapgood.get("data");	
										
						if(shopentity!=null){	
							
							GlideUtil.loadImage(
									StoreMainActivity.this, shopentity.getLogo(), store_intro_img_icon);
							store_intro_name.setText(shopentity.getName());
							GlideUtil.loadImage(
									StoreMainActivity.this, shopentity.getLevelimg(), store_intro_mdxj);
							// Each count falls back to "0" when the server returns an empty
							// string.
							if(!shopentity.getGoodsnum().equals("")){
            					show_qb.setText(shopentity.getGoodsnum());
            				}else{
            					show_qb.setText("0");
            				}
            				if(!shopentity.getSellgoodsnum().equals("")){
            					show_ys.setText(shopentity.getSellgoodsnum());
            				}else{
            					show_ys.setText("0");
            				}
            				if(!shopentity.getNewgoodsnum().equals("")){
            					show_xs.setText(shopentity.getNewgoodsnum());
            				}else{
            					show_xs.setText("0");
            				}
            				if(!shopentity.getCollnum().equals("")){
            					show_sc.setText(shopentity.getCollnum());
            				}else{
            					show_sc.setText("0");
            				}  
							// A collect flag of "1" sets the checked icon and isCollected, so the
							// next tap on img_bottom1 sends a remove request.
							if(shopentity.getIsshopcollect()!=null && "1".equals(shopentity.getIsshopcollect())){
								img_bottom1.setBackgroundResource(R.drawable.w_dpbtl_scdp_checked);
								isCollected=true;
							}else{
								img_bottom1.setBackgroundResource(R.drawable.w_dpbtl_scdp_unchecked);
								isCollected=false;
							}
							// A service flag of "1" switches the two bottom buttons to detail and
							// pay images; onClick branches on the same flag.
							if(shopentity.getIsfuwu()!=null && "1".equals(shopentity.getIsfuwu())){
								img_bottom2.setBackgroundResource(R.drawable.w_shop_des);//商品详情
								img_bottom3.setBackgroundResource(R.drawable.w_shop_ljzhf);//立即付款
							}else{
								img_bottom2.setBackgroundResource(R.drawable.w_dpbtl_js_checked);
								img_bottom3.setBackgroundResource(R.drawable.w_dpbtl_lxsj_unchecked);
							}
						}
						// Share data is stored even when no shop entity was parsed;
						// initShareDialog does nothing while this is still null.
						shareInfo= (ShareInfo) mapgood.get("shareInfo"); 
						}
					// Broadcast for any parseable reply, including one whose code was not success,
					// telling a listener to switch to tab "2".
					Intent intent = new Intent("splb_tofragment");	
					intent.putExtra("curTab", "2");
					sendBroadcast(intent);
				   }else{
					   showCustomToast(0, "不知怎的，网络君开小差去了~",null);
				}
				}
		});
	   }
	private void initview(){		
		// Buttons are wired to this activity's onClick; text and image views are kept in fields
		// for the callbacks.
		findViewById(R.id.mGoGuangguangTV).setOnClickListener(this);
		findViewById(R.id.img_back).setOnClickListener(this);				
		scdp_searchedt=(EditText) findViewById(R.id.scdp_searchedt);
		findViewById(R.id.topbar_search_voice).setOnClickListener(this);		
		findViewById(R.id.mDpMoreLayout).setOnClickListener(this);
		mdpMoreimage=(ImageView) findViewById(R.id.mdpMoreimage);		
		layout_search_topbar2=(RelativeLayout) findViewById(R.id.layout_search_topbar2);
		layout_search_topbar=(RelativeLayout) findViewById(R.id.layout_search_topbar);		
		img_bottom1=(ImageView) findViewById(R.id.img_bottom1);
		img_bottom2=(ImageView) findViewById(R.id.img_bottom2);		
		img_bottom3=(ImageView) findViewById(R.id.img_bottom3);
		img_bottom1.setOnClickListener(this);
		img_bottom2.setOnClickListener(this);
		img_bottom3.setOnClickListener(this);		
		// 商家信息
		store_intro_img_icon = (ImageView) findViewById(R.id.storesc_intro_img_icon);
		store_intro_name = (TextView) findViewById(R.id.store_intro_name3);
		store_intro_mdxj = (ImageView)findViewById(R.id.store_intro_mdxj3);		
		findViewById(R.id.store_intro_jrgw3).setOnClickListener(this);
		findViewById(R.id.lear_click_qb).setOnClickListener(this);
		findViewById(R.id.lear_click_ys).setOnClickListener(this);
		findViewById(R.id.lear_click_xs).setOnClickListener(this);
		findViewById(R.id.lear_click_sc).setOnClickListener(this);
		show_qb = (TextView)findViewById(R.id.show_qb);
		show_ys = (TextView)findViewById(R.id.show_ys);
		show_xs = (TextView)findViewById(R.id.show_xs);
		show_sc = (TextView)findViewById(R.id.show_sc);
		tv_qb = (TextView)findViewById(R.id.tv_qb);
		tv_ys = (TextView)findViewById(R.id.tv_ys);
		tv_xs = (TextView)findViewById(R.id.tv_xs);
		tv_sc = (TextView)findViewById(R.id.tv_sc);
		// The first tab starts highlighted in a fixed purple while the other three use the normal
		// text colour.
		show_qb.setTextColor(Color.rgb(164, 94, 188));
		tv_qb.setTextColor(Color.rgb(164, 94, 188));
		show_ys.setTextColor(getResources().getColor(R.color.txt_black));
		tv_ys.setTextColor(getResources().getColor(R.color.txt_black));
		show_xs.setTextColor(getResources().getColor(R.color.txt_black));
		tv_xs.setTextColor(getResources().getColor(R.color.txt_black));
		show_sc.setTextColor(getResources().getColor(R.color.txt_black));
		tv_sc.setTextColor(getResources().getColor(R.color.txt_black));
		mNoGoodLayout=(LinearLayout) findViewById(R.id.mNoGoodLayout);
		mNoGoodLayout.setVisibility(View.GONE);	
			
		// The adapter is built on the initial empty list; later lists reach it through setData.
		goodsGridview=(PullToRefreshGridView) findViewById(R.id.ShopGridViewdpsc);
		goodsList=new ArrayList<GoosInfo>();
		goodsAdapter_qb = new StoreGoodsAdapter(this, goodsList);
		goodsGridview.setAdapter(goodsAdapter_qb);	
		// Only pull-up is enabled at first, so paging is the only gesture until a short page
		// disables it.
		goodsGridview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);	
		goodsGridview.setOnScrollListener(new AbsListView.OnScrollListener(){
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The two search bars show only when the grid comes to rest scrolled to its top,
				// and hide once it rests anywhere lower.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					int itemsLastIndex = view.getLastVisiblePosition();// 可见位置最后条目的索引
					int count = view.getCount();
					int firstVisibleItem = view.getFirstVisiblePosition();
					if( firstVisibleItem ==0 ){
						layout_search_topbar2.setVisibility(View.VISIBLE);
						layout_search_topbar.setVisibility(View.VISIBLE);	
					}else{
						layout_search_topbar2.setVisibility(View.GONE);
						layout_search_topbar.setVisibility(View.GONE);		
					}
				}
				
			}			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}			
		});
		
		goodsGridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				String label = DateUtils.formatDateTime(StoreMainActivity.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pull-down restarts from page 1, so the callback replaces the list instead of
				// appending.
				pageindex=1;
				getShopCollectListFyData();	
				// The request is asynchronous, so this stops the indicator at once; the list
				// callback calls it again when data arrives.
				goodsGridview.onRefreshComplete();
				
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				String label = DateUtils.formatDateTime(StoreMainActivity.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				
				// Pull-up reuses pageindex as the last full page left it, which already points at
				// the next page.
				getShopCollectListFyData();	
				goodsGridview.onRefreshComplete();
			}
			
		});		
	}	
	/**
	 * Adds the drop-down menu entries in this order: home, share, help.
	 */
	private void initPopupWindow() {
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页",
				new HandyMenuPopupWindow.OnHandyMenuListener() {
					@Override
					public void onMore() {
						 Utils.toHome(StoreMainActivity.this);							
					}
				});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_share, "分享",
				new HandyMenuPopupWindow.OnHandyMenuListener() {
					@Override
					public void onMore() {
						initShareDialog();				
					}
				});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助",
				new HandyMenuPopupWindow.OnHandyMenuListener() {
					@Override
					public void onMore() {

						Utils.toHelp( StoreMainActivity.this);
						
					}
				});
	}	
	/**
	 * Opens the bottom share sheet only once shareInfo has been loaded; before that the menu item
	 * does nothing.
	 */
	private void initShareDialog() {
		String sm = "";
		if(shareInfo!=null){
			ShareDialog shareDialog = new ShareDialog(this, shareInfo, sm, new ShareDialog.OnShareListerner() {					
				@Override
				public void onShare(String type) {
					showCustomToast(1, "分享成功！", null);
				}
			});			
			Window window = shareDialog.getWindow();
			window.setGravity(Gravity.BOTTOM|Gravity.FILL_HORIZONTAL);
			// 点击屏幕外区域可取消
			shareDialog.setCanceledOnTouchOutside(true);
			shareDialog.show();	
		}
	}	
	/**
	 * Sets separate prompt texts for the pull-down header and the pull-up footer of the grid.
	 */
	private void initIndicator() {		
		ILoadingLayout startLabels = goodsGridview.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉可刷新！");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在刷新,请稍后..");// 刷新时
		startLabels.setReleaseLabel("释放立即刷新...");// 下拉达到一定距离时，显示的提示		
		ILoadingLayout endLabels = goodsGridview.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载更多！");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在刷新,请稍后...");// 刷新时
		endLabels.setReleaseLabel("释放立即刷新...");// 上拉达到一定距离时，显示的提示
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears Glide's memory cache on the way out, matching the clear in onCreate.
		Glide.get(this).clearMemory();	
		System.gc();	
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {			
		case R.id.img_back:
			finish();
		
			break;
		case R.id.mGoGuangguangTV:
			// The static tab index is set before the launch so MainActivity opens on its first
			// tab; CLEAR_TOP returns to an existing instance and the zero transition removes the
			// animation.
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
		case R.id.topbar_search_voice:
			// A new search needs text; it starts a fresh list at page 1, and the adapter keeps
			// showing the old items until the response calls setData.
			if(scdp_searchedt.getText().toString().equals("")){
				showCustomToast(2, "请输入搜索内容！", null);
			}
			else{
				goodsList=new ArrayList<GoosInfo>();
				goodsList.clear();	
				pageindex = 1;
				getShopCollectListFyData();
			}			
			break;
		case R.id.store_intro_jrgw3:
			// Opens the shop's website in WebActivity when one is known; otherwise shows a notice.
			if (null != shopentity && !TextUtils.isEmpty(shopentity.getWebsite())) {
				Intent intentjrgw = new Intent(this, WebActivity.class);
				intentjrgw.putExtra("direction", 2);    //商铺官网
				intentjrgw.putExtra("url", shopentity.getWebsite());
				startActivity(intentjrgw);
			}else{
				showCustomToast(2, "暂无官网", null);
			}
			break;		
		case R.id.img_bottom1:
			// Collecting needs a user id; without one the login dialog runs collectAction after
			// login, either directly or through the account-login dialog.
			if(MyApp.userInfo==null || TextUtils.isEmpty(MyApp.userInfo.getId())){				
				new LoginDialog(StoreMainActivity.this, new OnLoginSelected() {					
					@Override
					public void onLogined() {
						collectAction();						
					}					
					@Override
					public void onGoAccountLogin() {
						
						new LoginAccountDialog(StoreMainActivity.this, new OnLoginSelected() {							
							@Override
							public void onLogined() {
								collectAction();	
							}							
							@Override
							public void onGoAccountLogin() {
							}
						});
					}
				});				
			}else{	
				collectAction();			
			}			
			break;
		case R.id.img_bottom2:
			// If the shop header has not loaded, shopentity is null and the exception is caught
			// and printed, so the tap does nothing.
			try {
				//商品详情	
				if(shopentity.getIsfuwu()!=null){
					// Service shops open the care detail screen by id; other shops pass the whole
					// entity to StoreDesActivity.
					if("1".equals(shopentity.getIsfuwu())){
						Intent intent1 = new Intent(this, CareDetailActivity.class);
						intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent1.putExtra("shopid", shopentity.getId());
						startActivity(intent1);
					}					
					else{
						Intent intent2 = new Intent(this, StoreDesActivity.class);
						intent2.putExtra("shopentity", shopentity);
						startActivity(intent2);
					}
				}												
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.img_bottom3:
			// Nothing happens until the shop header has loaded and carries a service flag.
			if(shopentity!=null && shopentity.getIsfuwu()!=null){
				if("1".equals(shopentity.getIsfuwu())){					
					// Service shops take payment, which needs a logged-in user, so the same
					// two-step login flow as collecting is used.
					if(MyApp.userInfo==null || TextUtils.isEmpty(MyApp.userInfo.getId())){
						new LoginDialog(StoreMainActivity.this, new OnLoginSelected() {					
							@Override
							public void onLogined() {
								doInputMoney();												
							}
							@Override
							public void onGoAccountLogin() {
								new LoginAccountDialog(StoreMainActivity.this, new OnLoginSelected() {	
									@Override
									public void onLogined() {
										doInputMoney();												
									}										
									@Override
									public void onGoAccountLogin() {
									}	
								});
							}
						});
					}else{
						doInputMoney();
					}					
				}else{
					String number = shopentity.getTel();						
					if (number != null && !number.equals("")) {
						// Non-service shops get a direct call to the listed number; ACTION_CALL
						// dials without a confirm screen and needs the call-phone permission.
						Intent intent3 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
						startActivity(intent3);
						
					} else {
						showCustomToast(2, "暂无商家电话", null);
					}
				} 
			}
			break;			
		default:
			break;
		}
	}		
	/**
	 * Relies on shopentity being non-null, which the img_bottom3 branch that calls it has already
	 * checked.
	 */
	private void doInputMoney(){
		Intent intent1 = new Intent(this, InputMoneyForServiceActivity.class);
		intent1.putExtra("shopid", shopentity.getId());
		startActivity(intent1);
	}
	/**
	 * Toggles the shop's collect state for the logged-in user, so MyApp.userInfo must be set
	 * before it is called. The button is disabled until a callback runs, which stops a second tap
	 * from sending a duplicate request.
	 */
	private void collectAction(){
		userid=MyApp.userInfo.getId();
		img_bottom1.setClickable(false); 
		showProgressDialog();
		// isCollected picks the request: remove when collected, add otherwise.
		if(isCollected) {
			Map<String, String> map = HttpParamsMapUtils
					.delShopCollect(userid, shopid);
			HTTPUtils.postVolley(this, "http://mall-api.example/index.php/App/UserCollect/", map,
					new VolleyListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {							
							dismissProgressDialog();
							img_bottom1.setClickable(true); 
							showCustomToast(0, "不知怎的，网络君开小差去了~", null);
						}
						@Override
						public void onResponse(String arg0) {							
							dismissProgressDialog();
							img_bottom1.setClickable(true); 
							if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {								
								org.json.JSONObject jsonObj = null;
								try {jsonObj = new org.json.JSONObject(arg0);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if (!jsonObj.optString(JsonParser.JSON_CODE).equals(
										JsonParser.JSON_SUCCESS)) {
									showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);									    
									return;
								}
								// On a successful remove the icon flips to unchecked and the
								// header is reloaded so the collect count and flag match the
								// server.
								JsonParser.delShopCollect(arg0);							
								isCollected=false;
								img_bottom1.setImageDrawable(getResources().getDrawable(R.drawable.w_dpbtl_scdp_unchecked));
								showCustomToast(1, jsonObj.optString(JsonParser.JSON_MSG), null);
								getShopInfoData();
							} else {
								showCustomToast(0, "不知怎的，网络君开小差去了~", null);
							}
						}
					});
		} else {
			Map<String, String> map = HttpParamsMapUtils
					.addShopCollect(userid, shopid);
			HTTPUtils.postVolley(this, "http://mall-api.example/index.php/App/UserCollect/", map,
					new VolleyListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {							
							dismissProgressDialog();	
							img_bottom1.setClickable(true); 
							showCustomToast(0, "不知怎的，网络君开小差去了~", null);
						}
						@Override
						public void onResponse(String arg0) {							
							dismissProgressDialog();	
							img_bottom1.setClickable(true); 
							if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {								
								org.json.JSONObject jsonObj = null;
								try {
									jsonObj = new org.json.JSONObject(arg0);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// A non-success add reply is treated as already collected, so the
								// icon is set to checked without showing the server's message.
								if (!jsonObj.optString(JsonParser.JSON_CODE).equals(
										JsonParser.JSON_SUCCESS)) {
									isCollected=true;									
									img_bottom1.setImageDrawable(getResources().getDrawable(R.drawable.w_dpbtl_scdp_checked));
									return;
								}
								Map<String, String> mapaddcollect =  JsonParser.addShopCollect(arg0);
								
								String	collectid = mapaddcollect.get("collectid");
								// The add only counts as done when the reply carries a non-empty
								// collect id; then the icon and flag change and the header is
								// reloaded.
								if(collectid!=null && !collectid.equals(""))
								{
								   	isCollected=true;
									img_bottom1.setImageDrawable(getResources().getDrawable(R.drawable.w_dpbtl_scdp_checked));
									showCustomToast(1, jsonObj.optString(JsonParser.JSON_MSG), null);
									getShopInfoData();
								}								
							} else {
								showCustomToast(0, "不知怎的，网络君开小差去了~", null);
							}
						}
					});
		}
		
	}	
}

/*
 * Shows the user's orders under four tabs and keeps the tab headers and a ViewPager in step, with
 * page index always equal to tab number minus one. Order state shared with other screens lives in
 * the static fields curOrdertype and searchContent, which onCreate resets. Whenever the filter,
 * search or result changes, a "myorder_tofragment" broadcast carrying a tab number is sent. At
 * start it requests per-category order counts and, on success or failure, builds the filter popup
 * from them, so the first tab's dropdown does nothing until the reply arrives. Bottom-bar buttons
 * open the main activities and close this screen.
 */
package com.velrorel.wsh.mall.activity.orders;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.MainActivity;
import com.velrorel.wsh.mall.activity.MainMoneyActivity;
import com.velrorel.wsh.mall.adapter.MyOrderPagerAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.bean.MyOrderScreenInfo;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.MyOrderPopupWindow;
import com.velrorel.wsh.mall.widget.SearchMyOrderDialog;
import com.velrorel.wsh.mall.widget.diquselector.DiquSelector;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *我的订单
 */
public class MyOrderActivity extends AutoLayoutActivity implements
		View.OnClickListener {

	/**返回按钮*/
	private RelativeLayout mBackLayout;
	/**搜索按钮*/
	private RelativeLayout mSearchLayout;

	/**类型1*/
	private RelativeLayout mType1Layout;
	/**类型2*/
	private RelativeLayout mType2Layout;
	/**类型3*/
	private RelativeLayout mType3Layout;
	/**类型4*/
	private RelativeLayout mType4Layout;
	/**类型1 文字*/
	private TextView mType1TV;
	/**类型2 文字*/
	private TextView mType2TV;
	/**类型3 文字*/
	private TextView mType3TV;
	/**类型4 文字*/
	private TextView mType4TV;
	/**类型1 底部线条*/
	private ImageView mType1IV;
	/**类型2 底部线条*/
	private ImageView mType2IV;
	/**类型3 底部线条*/
	private ImageView mType3IV;
	/**类型4 底部线条*/
	private ImageView mType4IV;
	/**viewPage*/
	private ViewPager mViewPager;

	/**导航栏*/
	private Button mBtnHome, mBtnLook, mBtnDou, mBtnMine;

	/**
	 * Index into infos picked in the filter popup, with 0 being the "全部" entry; static so it
	 * outlives the activity, which is why onCreate sets it back to 0.
	 */
	public static int curOrdertype = 0;
	/**
	 * 当前tab(1~4)
	 */
	private int curTab = 1;
	/**更多条件view**/
	MyOrderPopupWindow mMorePopupWindow;

	/**
	 * Filter entries in fixed order 全部, 商品, 到店, 服务; curOrdertype and the popup's getCurType are
	 * indices into this list, so reordering it changes what each index means.
	 */
	ArrayList<MyOrderScreenInfo> infos = new ArrayList<MyOrderScreenInfo>();
	private LinearLayout mSelectTypeLayout;
	/**搜索字段*/
	public static String searchContent = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_orderlist);
		// Must run before setCurTab, which dereferences the tab views and the pager that initViews
		// looks up.
		initViews();
		// Both static fields survive from a previous visit, so they are cleared here before any
		// tab is selected or broadcast sent.
		searchContent = "";
		curOrdertype = 0;
		setCurTab(1);
		// Appends to infos each time it runs, so it is called once per instance; a second call
		// would duplicate the four entries.
		getOrderNumber();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 106 with RESULT_OK triggers the broadcast, and it sends curTab 0,
		// while the other broadcasts send the current tab number 1..4.
		if (resultCode == RESULT_OK && requestCode == 106) {
			Intent mIntent = new Intent("myorder_tofragment");
			mIntent.putExtra("curTab", 0);
			sendBroadcast(mIntent);
		}
	}

	/**
	 * 获取订单个数
	 */
	private void getOrderNumber(){
		// Entries start with count 0, so the popup still has four rows if the request fails or the
		// reply carries no counts.
		infos.add(new MyOrderScreenInfo("全部", 0, true));
		infos.add(new MyOrderScreenInfo("商品", 0, false));
		infos.add(new MyOrderScreenInfo("到店", 0, false));
		infos.add(new MyOrderScreenInfo("服务", 0, false));
		Map<String, String> map = HttpParamsMapUtils
				.getOrderNumber(MyApp.userInfo.getId());
		HTTPUtils.postVolley(MyOrderActivity.this,
				"http://api.example/App/ShopOrders/", map, new VolleyListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// The popup is built even on a network error, using the zero counts, so
						// the first-tab dropdown still opens.
						initPopWindows();
					}

					@Override
					public void onResponse(String arg0) {
						// Counts are applied only when the reply passes the simple JSON check and
						// its code equals JsonParser.JSON_SUCCESS; in every other case the zeros
						// stay.
						if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
							JSONObject jsonObj = null;
							try {
								jsonObj = new JSONObject(arg0);
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							if (jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
								try {
									JSONObject data = jsonObj.getJSONObject("data");
									for(int i=0;i<infos.size();i++){
										MyOrderScreenInfo info = infos.get(i);
										// Entries are matched by name, not position: 全部 to "all",
										// 商品 to "goods", 到店 to "stores", 服务 to "services". A
										// missing key throws inside the loop and is caught below,
										// leaving that entry and every later one at 0.
										if("全部".endsWith(info.getName())){
											info.setNumber(data.getInt("all"));
										}else if("到店".endsWith(info.getName())){
											info.setNumber(data.getInt("stores"));
										}else if("商品".endsWith(info.getName())){
											info.setNumber(data.getInt("goods"));
										}else if("服务".endsWith(info.getName())){
											info.setNumber(data.getInt("services"));
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
						// Reached on every HTTP response, valid or not, so each request ends with
						// exactly one popup being built.
						initPopWindows();
					}
				});
	}
	/**
	 * 初始化更多条件view
	 */
	private void initPopWindows() {
		// Built after the counts are filled in, so the popup sees the numbers from the reply.
		mMorePopupWindow = new MyOrderPopupWindow(this,infos);
		mMorePopupWindow.setMoreListener(new MyOrderPopupWindow.OnOrderItemListener() {

			@Override
			public void onMore() {
				// Records the picked index and shows that entry's name on tab 1, e.g. picking
				// index 2 changes the label to "到店", then broadcasts the current tab.
				curOrdertype = mMorePopupWindow.getCurType();
				mType1TV.setText(infos.get(mMorePopupWindow.getCurType()).getName());
				Intent mIntent = new Intent("myorder_tofragment");
				mIntent.putExtra("curTab", curTab);
				sendBroadcast(mIntent);
			}
		});

		mMorePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Dismissing the popup puts the down arrow back on tab 1, undoing the up arrow set
				// when it was opened.
				Drawable nav_up1 = getResources().getDrawable(
						R.drawable.w_productlist_down_jt1);
				// / 这一步必须要做,否则不会显示.
				nav_up1.setBounds(0, 0, nav_up1.getMinimumWidth(),
						nav_up1.getMinimumHeight());
				mType1TV.setCompoundDrawables(null, null, nav_up1, null);
			}
		});
	}
	/**
	 * 初始化view
	 */
	private void initViews() {
		mSelectTypeLayout = (LinearLayout) findViewById(R.id.mSelectTypeLayout);
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mBackLayout.setOnClickListener(this);
		mSearchLayout = (RelativeLayout) findViewById(R.id.mSearchLayout);
		mSearchLayout.setOnClickListener(this);
		mType1TV = (TextView) findViewById(R.id.mType1TV);
		mType2TV = (TextView) findViewById(R.id.mType2TV);
		mType3TV = (TextView) findViewById(R.id.mType3TV);
		mType4TV = (TextView) findViewById(R.id.mType4TV);
		mType1IV = (ImageView) findViewById(R.id.mType1IV);
		mType2IV = (ImageView) findViewById(R.id.mType2IV);
		mType3IV = (ImageView) findViewById(R.id.mType3IV);
		mType4IV = (ImageView) findViewById(R.id.mType4IV);
		mType1Layout = (RelativeLayout) findViewById(R.id.mType1Layout);
		mType2Layout = (RelativeLayout) findViewById(R.id.mType2Layout);
		mType3Layout = (RelativeLayout) findViewById(R.id.mType3Layout);
		mType4Layout = (RelativeLayout) findViewById(R.id.mType4Layout);
		mType1Layout.setOnClickListener(this);
		mType2Layout.setOnClickListener(this);
		mType3Layout.setOnClickListener(this);
		mType4Layout.setOnClickListener(this);

		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		MyOrderPagerAdapter mAdapetr = new MyOrderPagerAdapter(
				getSupportFragmentManager());
		mViewPager.setAdapter(mAdapetr);
		// Retains up to four pages on each side of the current one instead of releasing them
		// during swipes.
		mViewPager.setOffscreenPageLimit(4);
		mViewPager.setOnPageChangeListener(pageListener);
		// curTab still holds its initial 1 here, so the pager starts on page 0.
		mViewPager.setCurrentItem(curTab-1);
		mBtnHome = (Button) findViewById(R.id.mBtnHome);
		mBtnLook = (Button) findViewById(R.id.mBtnLook);
		mBtnDou = (Button) findViewById(R.id.mBtnDou);
		mBtnMine = (Button) findViewById(R.id.mBtnMine);
		mBtnHome.setOnClickListener(this);
		mBtnLook.setOnClickListener(this);
		mBtnDou.setOnClickListener(this);
		mBtnMine.setOnClickListener(this);
	}
	/**
	 * ViewPage监听
	 */
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int index) {
			// Page index is zero-based while tabs count from 1, e.g. swiping to page 2 selects tab
			// 3.
			setCurTab(index + 1);
			mViewPager.setCurrentItem(index);
		}
	};
	/**
	 * 切换tab
	 */
	@SuppressLint("ResourceAsColor")
	private void setCurTab(int tab) {
		// Every header is first reset to black with its underline hidden, then only the chosen one
		// is highlighted; a value outside 1..4 leaves all four plain but still moves the pager to
		// tab minus one.
		curTab = tab;
		mType1TV.setTextColor(Color.BLACK);
		mType2TV.setTextColor(Color.BLACK);
		mType3TV.setTextColor(Color.BLACK);
		mType4TV.setTextColor(Color.BLACK);
		mType1IV.setVisibility(View.GONE);
		mType2IV.setVisibility(View.GONE);
		mType3IV.setVisibility(View.GONE);
		mType4IV.setVisibility(View.GONE);
		switch (curTab) {
		case 1:
			// Tab 1 also gets a down arrow, signalling that tapping it again opens the filter
			// dropdown.
			mType1TV.setTextColor(getResources().getColor(R.color.bkys));
			Drawable nav_up0 = getResources().getDrawable(
					R.drawable.w_productlist_down_jt1);
			// / 这一步必须要做,否则不会显示.
			nav_up0.setBounds(0, 0, nav_up0.getMinimumWidth(),
					nav_up0.getMinimumHeight());
			mType1TV.setCompoundDrawables(null, null, nav_up0, null);
			mType1IV.setVisibility(View.VISIBLE);
			break;
		case 2:
			mType2TV.setTextColor(getResources().getColor(R.color.bkys));
			Drawable nav_up1 = getResources().getDrawable(
					R.drawable.w_productlist_dowm_jt1);
			// / 这一步必须要做,否则不会显示.
			nav_up1.setBounds(0, 0, nav_up1.getMinimumWidth(),
					nav_up1.getMinimumHeight());
			mType1TV.setCompoundDrawables(null, null, nav_up1, null);
			mType2IV.setVisibility(View.VISIBLE);
			break;
		case 3:
			mType3TV.setTextColor(getResources().getColor(R.color.bkys));
			Drawable nav_up2 = getResources().getDrawable(
					R.drawable.w_productlist_dowm_jt1);
			// / 这一步必须要做,否则不会显示.
			nav_up2.setBounds(0, 0, nav_up2.getMinimumWidth(),
					nav_up2.getMinimumHeight());
			mType1TV.setCompoundDrawables(null, null, nav_up2, null);
			mType3IV.setVisibility(View.VISIBLE);
			break;
		case 4:
			mType4TV.setTextColor(getResources().getColor(R.color.bkys));
			Drawable nav_up3 = getResources().getDrawable(
					R.drawable.w_productlist_dowm_jt1);
			// / 这一步必须要做,否则不会显示.
			nav_up3.setBounds(0, 0, nav_up3.getMinimumWidth(),
					nav_up3.getMinimumHeight());
			mType1TV.setCompoundDrawables(null, null, nav_up3, null);
			mType4IV.setVisibility(View.VISIBLE);
			break;
		}
		// Both the click handlers and the page listener route through here, so the header state
		// and the pager page always change together.
		mViewPager.setCurrentItem(curTab-1);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.mBackLayout:
			Utils.toMine(MyOrderActivity.this);
			break;
		case R.id.mDiquLayout:
			DiquSelector diqu = new DiquSelector(this);
			diqu.setSureListener(new DiquSelector.OnSureListener() {

				@Override
				public void onSure() {
				}
			});
			diqu.builder().show();
			break;
		case R.id.mSearchLayout:
			// The dialog is prefilled with the last search text; on search, the text is stored in
			// the static searchContent and the current tab number is broadcast.
			final SearchMyOrderDialog dialog = new SearchMyOrderDialog(searchContent);
			dialog.setListener(new SearchMyOrderDialog.OnSearchOrderistener() {

				@Override
				public void onSearch() {
					searchContent = dialog.getSearchText();
					Intent mIntent = new Intent("myorder_tofragment");
					mIntent.putExtra("curTab", curTab);
					sendBroadcast(mIntent);
				}
			});
			dialog.show(getSupportFragmentManager(), "searchMyOrder");
			break;
		case R.id.mType1Layout:
			// Tapping tab 1 while it is already selected opens the filter popup below the type bar
			// and flips its arrow up. When tab 1 is not selected, or the popup is not built yet,
			// the tap only selects tab 1.
			if(curTab==1 && mMorePopupWindow != null){
				mMorePopupWindow.showAsDropDown(mSelectTypeLayout);
				Drawable nav_up1 = getResources().getDrawable(
						R.drawable.w_productlist_up_jt1);
				// / 这一步必须要做,否则不会显示.
				nav_up1.setBounds(0, 0, nav_up1.getMinimumWidth(),
						nav_up1.getMinimumHeight());
				mType1TV.setCompoundDrawables(null, null, nav_up1, null);
			}else{
				setCurTab(1);
			}
			
			break;
		case R.id.mType2Layout:
			// Tapping the tab that is already selected does nothing.
			if(curTab!=2)
				setCurTab(2);
			break;
		case R.id.mType3Layout:
			if(curTab!=3){
				setCurTab(3);
			}
			break;
		case R.id.mType4Layout:
			if(curTab!=4){
				setCurTab(4);
			}
			break;
		case R.id.mBtnHome:
			// Each bottom-bar branch sets a static field on the target activity, starts it with
			// CLEAR_TOP, finishes this screen and passes 0, 0 to overridePendingTransition so no
			// transition animation runs.
			MainActivity.fragmentTag = 0;
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			overridePendingTransition(0, 0);
			break;
		case R.id.mBtnLook:
			// Only the string stored in MainMoneyActivity.code differs between this branch and the
			// next two; the launch steps are identical.
			MainMoneyActivity.code = "to_look_frag";
			Intent mTtLook = new Intent(this, MainMoneyActivity.class);
			mTtLook.setFlags(mTtLook.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mTtLook);
			finish();
			overridePendingTransition(0, 0);
			break;
		case R.id.mBtnDou:
			MainMoneyActivity.code = "to_dou_frag";
			Intent mTtDou = new Intent(this, MainMoneyActivity.class);
			mTtDou.setFlags(mTtDou.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mTtDou);
			finish();
			overridePendingTransition(0, 0);
			break;
		case R.id.mBtnMine:
			MainMoneyActivity.code = "to_mine_frag";
			Intent mTtUserMain = new Intent(this, MainMoneyActivity.class);
			mTtUserMain.setFlags(mTtUserMain.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mTtUserMain);
			finish();
			overridePendingTransition(0, 0);
			break;
		}
	}
}

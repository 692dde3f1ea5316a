/*
 * A screen with two tabs over a ViewPager, plus a commission total fetched from the server when
 * the screen is created. Tapping a tab header and swiping a page both go through setCurTab, which
 * keeps the 1-based curTab and the 0-based page index in step. initDate posts the user id and, on
 * success, stores the returned shop info and shows its talprice (or "0" when the data entry is
 * null). The commission-detail row opens its screen only after that info has arrived. The other
 * rows open the guides screen and the exchange list.
 */
package com.velrorel.wsh.mall.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.mine.balance.UNScoreExchangeListActivity;
import com.velrorel.wsh.mall.activity.mine.guides.GuidesActivity;
import com.velrorel.wsh.mall.adapter.CommissionPagerAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.bean.TuijianShopInfo;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 推荐店铺列表
 */
public class ShopListsActivity extends AutoLayoutActivity implements View.OnClickListener {
	
	/**
	 * Tab number counted from 1; the pager page is always curTab - 1, so tab 1 is page 0.
	 */
	private int curTab = 1;
	private ImageView  bType1Imge,bType2Imge;
	private TextView bType1TV,bType2TV,mYongjinTV;
	private RelativeLayout mMingxiTV,mTiXianTV;
	private RelativeLayout balance1Layout,balance2Layout,mMoreLayout;

	private ViewPager bViewPager;
    /**
     * Stays null until initDate gets a success response; the commission-detail click checks it
     * before using it.
     */
    TuijianShopInfo shopInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuijian_shoplist);
		this.findViewById(R.id.img_back).setOnClickListener(this);
		initViews();
		// initViews must run first because setCurTab touches the header views and the pager;
		// initDate only starts an asynchronous request.
		initDate();
		setCurTab(1);
	}

	private void initViews() {
		mMoreLayout = (RelativeLayout) findViewById(R.id.mMoreLayout);
		mMoreLayout.setOnClickListener(this);
		mYongjinTV = (TextView) findViewById(R.id.mYongjinTV);
		mMingxiTV = (RelativeLayout) findViewById(R.id.mMingxiTV);
		mTiXianTV = (RelativeLayout) findViewById(R.id.mTiXianTV);
		mMingxiTV.setOnClickListener(this);
		mTiXianTV.setOnClickListener(this);
		
		
		balance1Layout = (RelativeLayout) findViewById(R.id.balance1Layout);
		balance2Layout = (RelativeLayout) findViewById(R.id.balance2Layout);
		bType1TV = (TextView) findViewById(R.id.bType1TV);
		bType2TV = (TextView) findViewById(R.id.bType2TV);
		bType1Imge = (ImageView) findViewById(R.id.bType1Imge);
		bType2Imge = (ImageView) findViewById(R.id.bType2Imge);
		balance1Layout.setOnClickListener(this);
		balance2Layout.setOnClickListener(this);
		// viewPager
		bViewPager = (ViewPager) findViewById(R.id.bViewPager);
		CommissionPagerAdapter mAdapetr = new CommissionPagerAdapter(
				getSupportFragmentManager());
		bViewPager.setAdapter(mAdapetr);
		// Keeps up to two pages on each side of the current one alive, so switching tabs does not
		// rebuild their fragments.
		bViewPager.setOffscreenPageLimit(2);
		bViewPager.setOnPageChangeListener(pageListener);
		bViewPager.setCurrentItem(curTab - 1);
	}

	// 页卡切换监听
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Converts the 0-based page back to a tab number, e.g. swiping to position 1 selects
			// tab 2 and highlights its header.
			setCurTab(position + 1);
			bViewPager.setCurrentItem(position);
		}
	};

	/**
	 * Resets both headers to the plain grey and hides both indicators, then highlights only the
	 * chosen tab. A value other than 1 or 2 leaves both unhighlighted but is still passed to the
	 * pager as curTab - 1.
	 */
	private void setCurTab(int type) {
		curTab = type;
		bType1TV.setTextColor(Color.rgb(51, 51, 51));
		bType2TV.setTextColor(Color.rgb(51, 51, 51));
		bType1Imge.setVisibility(View.GONE);
		bType2Imge.setVisibility(View.GONE);
		switch (curTab) {
		case 1:
			bType1TV.setTextColor(Color.rgb(161, 93, 192));
			bType1Imge.setVisibility(View.VISIBLE);
			break;
		case 2:
			bType2TV.setTextColor(Color.rgb(161, 93, 192));
			bType2Imge.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		// Moves the pager to match the header, which is how a header tap changes the page, e.g.
		// type 2 goes to page 1.
		bViewPager.setCurrentItem(curTab - 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mMoreLayout:
			startActivity(new Intent(this, GuidesActivity.class));
			break;
		case R.id.img_back:
			finish();
			break;
		case R.id.balance1Layout:
			 // Skips the reset and redraw when the tapped tab is already the current one.
			 if (curTab != 1){
			 setCurTab(1);
			 }
			break;
		case R.id.balance2Layout:
			if (curTab != 2){
			setCurTab(2);
			}
			break;
		case R.id.mMingxiTV://佣金明细
			// Does nothing until the server data is loaded and talprice is non-empty, so a tap
			// before the response arrives is ignored.
			if (shopInfo!=null&&!TextUtils.isEmpty(shopInfo.getTalprice())) {
			    Intent mYongjin = new Intent(this,AccountCommissionActivity.class);
			    mYongjin.putExtra("talprice", shopInfo.getTalprice());
			    startActivity(mYongjin);
			}
		
			break;
		case R.id.mTiXianTV://兑换界面
			startActivity(new Intent(this,UNScoreExchangeListActivity.class));
			break;
		}
	}
	public void initDate() {
		
		// Needs MyApp.userInfo to be set, because its id is read here.
		Map<String,String> map = HttpParamsMapUtils.getTotalPrice(MyApp.userInfo.getId());
		String methodUrl = "http://api.shop.example/index.php/App/Recommend/";
		
		HTTPUtils.postVolley(this, methodUrl, map, new VolleyListener(){
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}

			@Override
			public void onResponse(String content) {
				if(JsonParser.isValidJsonWithSimpleJudge(content)){
					
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					// The response counts as successful only when its code field equals
					// JsonParser.JSON_SUCCESS; any other code shows the server's message instead.
					String result = jsonObj.optString(JsonParser.JSON_CODE);
					if(result.equals(JsonParser.JSON_SUCCESS)){
						Map<String,Object> map = JsonParser.getTotalPrice(content);
						// The parsed map carries the shop info under "data"; a null entry shows
						// "0" but leaves shopInfo null, so the detail row stays inactive.
						shopInfo = (TuijianShopInfo) map.get("data");
						if (shopInfo!=null) {
							mYongjinTV.setText(shopInfo.getTalprice());
						}else {
							mYongjinTV.setText("0");
						}
						
					}else{
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					}
					
				}else{
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
			
		});
	}

}

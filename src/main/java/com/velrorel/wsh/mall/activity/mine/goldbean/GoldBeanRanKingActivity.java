/*
 * Shows one of five gold-bean ranking lists, chosen by the "toptype" intent extra. initView
 * relabels the title and value column for that type, then calls initDateList, which posts the user
 * id, type, page and page size. The response either fills the XListView through a new
 * GoldBeanRanKingAdapter or hides the list and shows the megTag empty view. onRefresh and
 * onLoadMore reuse the same request, and onLoad stops the list's indicators after each reply.
 */
package com.velrorel.wsh.mall.activity.mine.goldbean;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.markmao.pulltorefresh.widget.XListView;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.adapter.GoldBeanRanKingAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.GoldPeasInfo;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoldBeanRanKingActivity extends AutoLayoutActivity implements View.OnClickListener, XListView.IXListViewListener {
	
	private XListView listview;
	private View list_head;
	private ArrayList<GoldPeasInfo> cashList;
	private String toptype;
	private RelativeLayout subordMore;
	private ImageView subordMoreImge;
	private TextView goldBeanTitle;
	private TextView goldBeanPaiMing;
	private TextView megTag;
	GoldBeanRanKingAdapter dateadapter;
	HandyMenuPopupWindow mMorePopupWindow;
	
	/**
	 * Nothing here increments curPage, so every request, onLoadMore included, asks for page 1 with
	 * up to pageNum (100) entries.
	 */
	int curPage = 1;
	int pageNum = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goldbean_ranking);
		findViewById(R.id.img_back).setOnClickListener(this);
		initView();
		initPopupWindow();
	}

	public void initView() {
		listview = (XListView) findViewById(R.id.goldBeanKanKingListview);
		list_head = LayoutInflater.from(this).inflate(R.layout.activity_gold_ranking, null);
		
		goldBeanTitle = (TextView) findViewById(R.id.goldBeanTitle);
		goldBeanPaiMing = (TextView) findViewById(R.id.goldBeanPaiMing);
		
		subordMore = (RelativeLayout) findViewById(R.id.subordMore);
		subordMore.setOnClickListener(this);
		subordMoreImge = (ImageView) findViewById(R.id.subordMoreImge);

		// The header is added before any adapter is set, which ListView requires on older Android
		// versions.
		listview.addHeaderView(list_head);
		megTag = (TextView) findViewById(R.id.megTag);
		
		// Pull-to-refresh, pull-to-load and auto-load are all switched off, so the list is filled
		// by the request made from initView.
		listview.setPullRefreshEnable(false);
		listview.setPullLoadEnable(false);
		listview.setAutoLoadEnable(false);
		listview.setXListViewListener(this);// 设置监听
		listview.setRefreshTime(getTime());// 设置刷新时间
		
		curPage = 1;
		// toptype must be present. A value outside the five handled names sends no request,
		// leaving the list visible but empty. "AllTop" keeps the labels from the layout, and each
		// branch sends the matched string unchanged as the request code.
		toptype = getIntent().getStringExtra("toptype");
		if (toptype.equals("AllTop")) {//金豆总排名
			toptype = "AllTop";//排行榜上传code
			initDateList();
		}else if (toptype.equals("PayTop")) {//消费排行
			toptype = "PayTop";
			goldBeanTitle.setText("全网消费排名");
			goldBeanPaiMing = (TextView) findViewById(R.id.goldBeanPaiMing);
			goldBeanPaiMing.setText("消费数量");
			initDateList();
		}else if (toptype.equals("QuanTop")) {//圈子赚豆排名
			toptype = "QuanTop";
			goldBeanTitle.setText("圈子赚豆排名");
			initDateList();
		}else if (toptype.equals("QuanTixianTop")) {//圈子兑换排行
			toptype = "QuanTixianTop";
			goldBeanTitle.setText("圈子兑换排名");
			goldBeanPaiMing = (TextView) findViewById(R.id.goldBeanPaiMing);
			goldBeanPaiMing.setText("兑换数量");
			initDateList();
		}else if (toptype.equals("QuanGetTop")) {//圈子贡献
			toptype = "QuanGetTop";
			goldBeanTitle.setText("圈子贡献排名");
			goldBeanPaiMing = (TextView) findViewById(R.id.goldBeanPaiMing);
			goldBeanPaiMing.setText("贡献金豆");
			initDateList();
		}
		
	}

	public void initDateList() {
		cashList = new ArrayList<GoldPeasInfo>();
		// The list stays hidden until the response decides between showing rows and showing the
		// empty view.
		listview.setVisibility(View.GONE);
		Map<String,String> map = HttpParamsMapUtils.peasRkingList(MyApp.userInfo.getId(), toptype, curPage, pageNum);
		HTTPUtils.postVolley(this, "http://api.mall.example/index.php/App/UserTop", map, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				showCustomToast(0,"不知怎的，网络君开小差去了~", null);
				listview.setVisibility(View.GONE);
				megTag.setVisibility(View.VISIBLE);
				onLoad();
			}

			@Override
			public void onResponse(String response) {
				// Called first, so the refresh and load indicators stop whatever the outcome.
				onLoad();
				if (JsonParser.isValidJsonWithSimpleJudge(response)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (!jsonObj.optString(JsonParser.JSON_CODE)
							.equals(JsonParser.JSON_SUCCESS)) {
						showCustomToast(0,
								jsonObj.optString(JsonParser.JSON_MSG), null);
						listview.setVisibility(View.GONE);
						megTag.setVisibility(View.VISIBLE);
					} else {
						// Each success builds a new list and adapter, so results replace the rows
						// on screen rather than appending to them.
						cashList = (ArrayList<GoldPeasInfo>) JsonParser.peasRkingList(response).get("data");
						// A null or empty "data" list is treated like a failure and shows the
						// empty view.
						if (cashList != null && cashList.size() > 0) {
							listview.setVisibility(View.VISIBLE);
							dateadapter = new GoldBeanRanKingAdapter(GoldBeanRanKingActivity.this, cashList);
							listview.setAdapter(dateadapter);
						}else{
							listview.setVisibility(View.GONE);
							megTag.setVisibility(View.VISIBLE);
						}
					}
				} else {
					listview.setVisibility(View.GONE);
					megTag.setVisibility(View.VISIBLE);
					// Invalid responses use toast type 2, while the other error branches use type
					// 0.
					showCustomToast(2,
							"不知怎的，网络君开小差去了~", null);
				}

			}
		});
	}

	private void initPopupWindow() {
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHome(GoldBeanRanKingActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toMine(GoldBeanRanKingActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toMessage(GoldBeanRanKingActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHelp(GoldBeanRanKingActivity.this);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.subordMore:
			mMorePopupWindow.showAsDropDown(subordMoreImge);
			break;
		}
	}

	@Override
	public void onRefresh() {
		curPage = 1;
		initDateList();
	}

	@Override
	public void onLoadMore() {
		initDateList();
	}
	
	/**
	 * Stops both indicators and stamps the current time as the last refresh time.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(getTime());
	}
	
	private String getTime() {
		// Formats the current time as month-day hour:minute with a fixed Chinese locale, no matter
		// what the device's locale is.
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}
}

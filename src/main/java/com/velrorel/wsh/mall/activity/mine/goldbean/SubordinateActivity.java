/*
 * Shows a paged list of gold-bean bill entries for the logged-in user, fetched by POST and
 * sortable by two column headers. initView sets up the list and the default sort key. onCreate
 * then loads the first page, but only when a user id exists. initDateList sends the user id, sort
 * key, curPage and pageNum; its callback either builds a new adapter for page 1 or appends to the
 * existing one, then advances curPage. The sort handlers and onRefresh reset curPage to 1 before
 * reloading, and each response callback ends in onLoad to stop the list's indicators.
 */
package com.velrorel.wsh.mall.activity.mine.goldbean;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.velrorel.wsh.mall.adapter.SubordinateAdapter;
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

/**
 * 金豆对账单-下级获得的-适用于公现，和关注列表
 */
public class SubordinateActivity extends AutoLayoutActivity implements View.OnClickListener,XListView.IXListViewListener{
	private ImageView  subordinateImageX,subordinateG,subordMoreImge;
	private RelativeLayout subordMore,layoutGx,layoutGz;
	private XListView listview;

	/**
	 * Holds only the page from the latest response and is replaced on each request, while the
	 * adapter's own list accumulates every page shown.
	 */
	private ArrayList<GoldPeasInfo> cashList;
	SubordinateAdapter dateadapter;
	/**
	 * 1-based page number sent with the next request; it is incremented only after a non-empty
	 * page arrives.
	 */
	int curPage = 1;
    int pageNum = 10;        //每页条目数
    /**
     * Sort key sent to the server; initView, gongXian and guanZhu set it to one of four values.
     */
    private String listorder;
	/**
	 * True while a refresh request is in flight; it keeps the list visible during a page-1 reload
	 * and blocks a second refresh.
	 */
	boolean isRefresh = false;
	/**
	 * Toggle state for the two sort headers; each flip chooses the ascending or descending key.
	 */
	private boolean isSortFxUp, isSortFxDown;
	private TextView megTag;


	HandyMenuPopupWindow mMorePopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subordinate);
		findViewById(R.id.img_back).setOnClickListener(this);
		initView();
		initPopupWindow();
		// Loading starts only for a user with a non-empty id; otherwise the list keeps its initial
		// state.
		if (MyApp.userInfo != null&& !TextUtils.isEmpty(MyApp.userInfo.getId())) {
			initDateList();
		      }
	}

	public void initView() {
		listview = (XListView) findViewById(R.id.xia_listview);
		megTag= (TextView) findViewById(R.id.megTag);

		// Pull-to-refresh is switched off and pull-to-load-more is on, so paging is driven through
		// onLoadMore.
		listview.setPullRefreshEnable(false);
		listview.setPullLoadEnable(true);
		listview.setAutoLoadEnable(false);
		listview.setXListViewListener(SubordinateActivity.this);
		listview.setRefreshTime(getTime());

		subordMore=(RelativeLayout) findViewById(R.id.subordMore);

		layoutGx=(RelativeLayout) findViewById(R.id.layoutGx);
		subordinateImageX=(ImageView) findViewById(R.id.subordinateImageX);

		layoutGz=(RelativeLayout) findViewById(R.id.layoutGz);
		subordinateG=(ImageView) findViewById(R.id.subordinateG);

		subordMoreImge=(ImageView) findViewById(R.id.subordMoreImge);


		subordMore.setOnClickListener(this);

		layoutGx.setOnClickListener(this);
		layoutGz.setOnClickListener(this);



		curPage = 1;


		// Default sort is "jindoudesc", the same key gongXian sets when it toggles back to the up
		// icon.
		listorder = "jindoudesc";
	}



        public void initDateList() {
            // Checked again because onLoadMore and the sort handlers call this without the
            // onCreate check; onLoad still stops the indicators.
            if (MyApp.userInfo == null || TextUtils.isEmpty(MyApp.userInfo.getId())) {
                onLoad();
                return;
            }
            cashList = new ArrayList<GoldPeasInfo>();
            // A first-page request re-enables load-more, which an earlier short page may have
            // turned off, and hides the list unless a refresh is keeping it visible.
            if (curPage == 1) {
                listview.setPullLoadEnable(true);
                if (!isRefresh) {
                    listview.setVisibility(View.GONE);
                }
            }

            Map<String, String> map = HttpParamsMapUtils.getForMe(MyApp.userInfo.getId(), listorder, curPage, pageNum);
            HTTPUtils.postVolley(this, "http://api.mall.example/index.php/App/UserJindouBill", map, new VolleyListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    showCustomToast(0,"不知怎的，网络君开小差去了~",null);
                    if (curPage == 1) {
                        listview.setAutoLoadEnable(false);
                        listview.setPullLoadEnable(false);
                        listview.setVisibility(View.GONE);
                    }
                    onLoad();
                }

                @Override
                public void onResponse(String response) {

                    JSONObject jsonObj = null;
                    if (JsonParser.isValidJsonWithSimpleJudge(response)) {
                        try {
                            jsonObj = new JSONObject(response);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                            showCustomToast(0,jsonObj.optString(JsonParser.JSON_MSG), null);
                            if (curPage == 1) {
                                listview.setVisibility(View.GONE);
                                megTag.setVisibility(View.VISIBLE);
                            }
                        } else {

                            // The parser's map holds the page under "data". For page 1 a new
                            // adapter replaces any previous one; later pages are appended to the
                            // adapter's list, followed by a notify.
                            cashList = (ArrayList<GoldPeasInfo>) JsonParser.getForMe(response).get("data");
                            if (cashList != null) {
                                if (cashList.size() > 0) {
                                    // A page with fewer than 10 items is treated as the last one,
                                    // so loading more is switched off; e.g. 7 items on page 3 are
                                    // shown and no page 4 is requested.
                                    if (cashList.size() < 10) {
                                        listview.setAutoLoadEnable(false);
                                        listview.setPullLoadEnable(false);
                                    }
                                    if (curPage == 1) {
                                        listview.setVisibility(View.VISIBLE);
                                        dateadapter = new SubordinateAdapter(SubordinateActivity.this, cashList);
                                        listview.setAdapter(dateadapter);
                                    } else {
                                        dateadapter.list.addAll(cashList);
                                        dateadapter.notifyDataSetChanged();
                                    }
                                    // curPage advances only here, so an empty, failed or error
                                    // response leaves the same page number for the next request.
                                    curPage++;
                                } else {
                                    // An empty page ends paging; on page 1 the list is hidden, but
                                    // megTag is not shown in this branch.
                                    listview.setPullLoadEnable(false);
                                    listview.setAutoLoadEnable(false);
                                    if (curPage == 1) {
                                        listview.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                listview.setPullLoadEnable(false);
                                listview.setAutoLoadEnable(false);
                                if (curPage == 1) {
                                    listview.setVisibility(View.GONE);
                                    megTag.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        if (curPage == 1) {
                            listview.setVisibility(View.GONE);
                            megTag.setVisibility(View.VISIBLE);
                        }
                        showCustomToast(0,"不知怎的，网络君开小差去了~", null);
                    }
                    // Cleared after both parsed and unparsed responses so that a later onRefresh
                    // can run again.
                    if (isRefresh) {
                        isRefresh = false;
                    }
                    onLoad();
                }
            });
        }

	/**
	 * 贡献
	 */
	private void gongXian() {
		// Each tap flips the direction. The first tap gives "jindouasc" with the down icon, the
		// next "jindoudesc" with the up icon. Both reset to page 1 and hide the list until the
		// reload answers.
		isSortFxUp = !isSortFxUp;
		if (isSortFxUp) {
			curPage =1;
			subordinateImageX.setImageResource(R.drawable.w_subordinate_down);
			listview.setVisibility(View.GONE);
			listorder = "jindouasc";
			initDateList();

		} else {
			curPage =1;
			subordinateImageX.setImageResource(R.drawable.w_subordinate_up);
			listview.setVisibility(View.GONE);
			listorder = "jindoudesc";
			initDateList();

		}

	}

	/**
	 * 关注
	 */
	private void guanZhu() {
		// Same toggling for the follow column, between "guanzhuasc" and "guanzhudesc"; isSortFxUp
		// is not touched, so the other header keeps its own state.
		isSortFxDown = !isSortFxDown;
		if (isSortFxDown) {
			curPage =1;
			subordinateG.setImageResource(R.drawable.w_subordinate_down);
			listview.setVisibility(View.GONE);
			listorder = "guanzhuasc";
			initDateList();

		} else {
			curPage =1;
			subordinateG.setImageResource(R.drawable.w_subordinate_up);
			listview.setVisibility(View.GONE);
			listorder = "guanzhudesc";
			initDateList();

		}

	}

	/**
	 * Builds the four-item menu that onClick shows under subordMoreImge; each item hands
	 * navigation to a Utils helper with this activity as context.
	 */
	private void initPopupWindow() {
	    mMorePopupWindow = new HandyMenuPopupWindow(this);
	    mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new HandyMenuPopupWindow.OnHandyMenuListener() {

	        @Override
	        public void onMore() {
	            Utils.toHome(SubordinateActivity.this);
	        }
	    });
	    mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的", new HandyMenuPopupWindow.OnHandyMenuListener() {

	        @Override
	        public void onMore() {
	            Utils.toMine(SubordinateActivity.this);
	        }
	    });
	    mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息", new HandyMenuPopupWindow.OnHandyMenuListener() {

	        @Override
	        public void onMore() {
	            Utils.toMessage(SubordinateActivity.this);
	        }
	    });
	    mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {

	        @Override
	        public void onMore() {
	            Utils.toHelp(SubordinateActivity.this);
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
		case R.id.layoutGx://贡献

			gongXian();

			break;


		case R.id.layoutGz://关注

			guanZhu();

			break;


		default:
			break;
		}

	}


    @Override
	public void onRefresh() {
		// Ignored while a refresh is already running; otherwise restarts from page 1 and marks the
		// refresh so the list stays visible.
		if (!isRefresh) {
			curPage = 1;
			isRefresh = true;
			initDateList();
		}
	}

	@Override
	public void onLoadMore() {
		 // Requests curPage, which already points one past the last page that loaded.
		 initDateList();
	}

	private void onLoad() {
		// Called at the end of each response callback and on the no-user path to stop both list
		// indicators and stamp the refresh time.
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(getTime());
	}

	@SuppressLint("SimpleDateFormat")
	private String getTime() {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}


}

/*
 * Shows a user's points bill in two views: a day view with today and yesterday summaries,
 * expandable paged detail lists and a daily list, and a month view whose rows open a per-month
 * screen. onCreate finds the views, builds the popup menu, then starts three POST requests to the
 * same endpoint: summary, daily list and monthly list. Only a successful summary calls setDate,
 * which fills the headers and requests the first detail page for today and for yesterday, because
 * those requests need the summary's dates. Each response inflates rows and appends them to a
 * LinearLayout. The left and right buttons switch which view's containers are visible.
 */
package com.velrorel.wsh.mall.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.AccountInfo;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 积分账单
 * 
 */
public class AccountMoneyActivity extends AutoLayoutActivity implements View.OnClickListener {

	/**
	 * Day and month toggle buttons; the selected one marks the view currently shown.
	 */
	private Button left, right;
	private ImageView returnBalanceMoreImge;// 更多按钮

	private TextView cashMoneys, grandMoney;// 积分总金额

	/**
	 * megTag is the no-data hint; only the month list response makes it visible.
	 */
	private RelativeLayout todayLayout, megTag;// 当日体

	private RelativeLayout ydayLayout;// 昨日体

	private TextView accountTime, accountSRTv, accountZCTv;
	private ImageView accountDataZImg;// 收支详细

	private TextView yDayTime, yDaySRTv, yDayZCTv;
	private ImageView yDayZImg;// 昨日体

	private RelativeLayout returnBalanceMore;// 更多按钮

	private TextView ordeMoney;
	private LinearLayout jinLeftLayout;// 积分日账单
	/**
	 * Looked up again each time a detail page arrives; rows are only ever appended, so each "more"
	 * tap extends the list rather than replacing it.
	 */
	private LinearLayout jinLeftChild, zuoLeftChildLayout; // 当日和昨日的列表体
	private LinearLayout jinLeftChildMore, zuoLeftChildMore;// 账单更多
	/**
	 * Expandable containers for today's and yesterday's details; todays() and ydays() never leave
	 * both of them showing.
	 */
	private LinearLayout jinLeftChildMoreOne, zuoLeftChildMoreOne;// 账单昨日和当日更多
	private LinearLayout monthLeftLayout;// 积分月账单
	private LinearLayout jinLayoutTag;
	private TextView todayMore, zuogd;
	View viewone;
	HandyMenuPopupWindow mMorePopupWindow;

	/**
	 * Each list field is replaced by a new list, then by the parsed result, on every request it
	 * belongs to.
	 */
	private ArrayList<AccountInfo> accountList;
	/**
	 * Summary from initData; it stays null until that request succeeds, and the detail requests
	 * read its dates, so the "more" clicks check it first.
	 */
	private AccountInfo accountInfo;
	private TextView shuju;
	private ArrayList<AccountInfo> jinList;
	private ArrayList<AccountInfo> zuoList;
	private ArrayList<AccountInfo> mothList;

	/**
	 * Page number for today's details, starting at 1 and advanced only after a non-empty page.
	 * initDateList and getMothList also send it, but onCreate builds their requests before any
	 * detail page returns, so they send 1.
	 */
	int curPage = 1;
	/**
	 * Page number for yesterday's details, advanced in the same way as curPage.
	 */
	int zPage = 1;
	/**
	 * Rows per detail page. Example: after two non-empty pages of 4 rows, curPage is 3 and 8 rows
	 * are shown.
	 */
	int pageNum = 4;
	/**
	 * Expanded flags flipped by todays() and ydays(); both start false.
	 */
	private boolean today;// 当日账单
	private boolean yday;// 昨日账单

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before initView, because every findViewById there reads
		// from it.
		setContentView(R.layout.activity_mine_order_day);
		findViewById(R.id.img_back).setOnClickListener(this);
		initView();
		// The day view is the default, so its button starts selected.
		left.setSelected(true);

		// The popup must exist before a tap on the more area reaches onClick.
		initPopupWindow();
		// These three requests run at the same time and may complete in any order; none of them
		// waits for another.
		initData();
		initDateList();
		getMothList();
	}

	public void initView() {

		ordeMoney = (TextView) findViewById(R.id.ordeMoney);// 积分
		megTag = (RelativeLayout) findViewById(R.id.megTag);// 无数据提示体
		shuju = (TextView) findViewById(R.id.shuju);
		// The hint text is set in code rather than in the layout.
		shuju.setText("暂无数据");

		returnBalanceMore = (RelativeLayout) findViewById(R.id.returnBalanceMore);
		returnBalanceMore.setOnClickListener(this);
		returnBalanceMoreImge = (ImageView) findViewById(R.id.returnBalanceMoreImge);

		left = (Button) findViewById(R.id.left);// 日月切换
		right = (Button) findViewById(R.id.right);

		left.setOnClickListener(this);
		right.setOnClickListener(this);

		cashMoneys = (TextView) findViewById(R.id.cashMoneys);// 积分
		grandMoney = (TextView) findViewById(R.id.grandMoney);// 累计

		todayLayout = (RelativeLayout) findViewById(R.id.todayLayout);// 当日账单
		todayLayout.setOnClickListener(this);

		ydayLayout = (RelativeLayout) findViewById(R.id.ydayLayout);// 昨日账单
		ydayLayout.setOnClickListener(this);

		accountTime = (TextView) findViewById(R.id.accountTime);// 当日账单
		accountSRTv = (TextView) findViewById(R.id.accountSRTv);
		accountZCTv = (TextView) findViewById(R.id.accountZCTv);
		accountDataZImg = (ImageView) findViewById(R.id.accountDataZImg);

		yDayTime = (TextView) findViewById(R.id.yDayTime);// 昨日账单
		yDaySRTv = (TextView) findViewById(R.id.yDaySRTv);
		yDayZCTv = (TextView) findViewById(R.id.yDayZCTv);
		yDayZImg = (ImageView) findViewById(R.id.yDayZImg);

		jinLeftChildMore = (LinearLayout) findViewById(R.id.jinLeftChildMore);
		jinLeftChildMore.setOnClickListener(this);

		zuoLeftChildMore = (LinearLayout) findViewById(R.id.zuoLeftChildMore);
		zuoLeftChildMore.setOnClickListener(this);

		jinLeftChildMoreOne = (LinearLayout) findViewById(R.id.jinLeftChildMoreOne);
		zuoLeftChildMoreOne = (LinearLayout) findViewById(R.id.zuoLeftChildMoreOne);
		// Yesterday's detail container starts hidden; today's keeps whatever visibility the layout
		// gives it.
		zuoLeftChildMoreOne.setVisibility(View.GONE);

		viewone = findViewById(R.id.line_tops);
		todayMore = (TextView) findViewById(R.id.todayMore);

		zuogd = (TextView) findViewById(R.id.zuogd);
		jinLayoutTag = (LinearLayout) findViewById(R.id.jinLayoutTag);
		// The ids cross over: jinLeftLayout holds the view with id jinLeftLayouts (daily rows),
		// and monthLeftLayout holds the view with id jinLeftLayout (monthly rows).
		jinLeftLayout = (LinearLayout) findViewById(R.id.jinLeftLayouts);// 日账单
		monthLeftLayout = (LinearLayout) findViewById(R.id.jinLeftLayout);// 月账单
		ordeMoney.setText("积分日账单");
	}

	/**
	 * Requests the account summary. On a success code it stores the parsed AccountInfo and calls
	 * setDate; an invalid response, a failure code or a network error each shows a toast instead.
	 */
	public void initData() {

		Map<String, String> map = HttpParamsMapUtils.cashDetail(MyApp.userInfo.getId());
		HTTPUtils.postVolley(this, "https://api.shop.example/index.php/App/UserBill/", map, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}

			@Override
			public void onResponse(String response) {
				// A response that fails this JSON check is handled the same way as a network
				// error.
				if (JsonParser.isValidJsonWithSimpleJudge(response)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// Any code other than JSON_SUCCESS shows the server's own message.
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					} else {
						Map<String, Object> cashDetaildata = JsonParser.cashDetail(response);
						// An absent summary leaves accountInfo null, so no header text is set and
						// no detail request is sent.
						accountInfo = (AccountInfo) cashDetaildata.get("data");
						if (accountInfo != null) {
							setDate();
						}
					}
				} else {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}

	/**
	 * Requests the first page of daily totals, 30 per page. A non-empty result is appended to the
	 * daily list container; an empty result leaves the container unchanged and shows no hint.
	 */
	public void initDateList() {
		accountList = new ArrayList<AccountInfo>();
		Map<String, String> map = HttpParamsMapUtils.jinDayLists(MyApp.userInfo.getId(), curPage, 30);
		HTTPUtils.postVolley(this, "https://api.shop.example/index.php/App/UserBill/", map, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}

			@Override
			public void onResponse(String response) {
				if (JsonParser.isValidJsonWithSimpleJudge(response)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					} else {
						accountList = (ArrayList<AccountInfo>) JsonParser.jinDayList(response).get("data");
						if (accountList != null) {
							if (accountList.size() > 0) {
								setWaiList();
							}
						}
					}
				} else {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}

	/**
	 * Fetches page curPage of today's detail rows, pageNum per page, using the summary's today
	 * date. accountInfo must be non-null, because its date is read while the request is built.
	 */
	public void getAccIncomeList() {
		jinList = new ArrayList<AccountInfo>();
		Map<String, String> map = HttpParamsMapUtils.getAccIncomeList(MyApp.userInfo.getId(), accountInfo.getTodaydate(), curPage, pageNum);
		HTTPUtils.postVolley(this, "https://api.shop.example/index.php/App/UserBill/", map, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}

			@Override
			public void onResponse(String response) {
				if (JsonParser.isValidJsonWithSimpleJudge(response)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					} else {
						jinList = (ArrayList<AccountInfo>) JsonParser.getAccIncomeList(response).get("data");
						if (jinList != null) {
							// A non-empty page is appended before the counter moves, so the next
							// tap asks for the following page. An empty page leaves curPage
							// unchanged, so a later tap requests the same page again.
							if (jinList.size() > 0) {
								setDateXQList();
								curPage++;
								todayMore.setText("查看更多");
							} else {
								todayMore.setText("暂无更多消息");
							}
						}
					}
				} else {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}

	/**
	 * Same flow as getAccIncomeList, but for yesterday's date and the separate counter zPage. Here
	 * a failure code toasts with first argument 2 instead of 0.
	 */
	public void getYDateList() {
		zuoList = new ArrayList<AccountInfo>();
		Map<String, String> map = HttpParamsMapUtils.getAccIncomeList(MyApp.userInfo.getId(), accountInfo.getYesdate(), zPage, pageNum);
		HTTPUtils.postVolley(this, "https://api.shop.example/index.php/App/UserBill/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}

			@Override
			public void onResponse(String response) {
				if (JsonParser.isValidJsonWithSimpleJudge(response)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						showCustomToast(2, jsonObj.optString(JsonParser.JSON_MSG), null);
					} else {
						zuoList = (ArrayList<AccountInfo>) JsonParser.getAccIncomeList(response).get("data");
						if (zuoList != null) {
							if (zuoList.size() > 0) {
								setYDateXQList();
								zPage++;
								zuogd.setText("查看更多");
							} else {
								zuogd.setText("暂无更多消息");
							}
						}
					}
				} else {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}

	/**
	 * Requests monthly totals, 10 rows, for the month view. Rows are appended to monthLeftLayout;
	 * an empty list makes megTag visible. Clicking the left button hides megTag again, and only
	 * this response ever shows it.
	 */
	public void getMothList() {

		mothList = new ArrayList<AccountInfo>();

		Map<String, String> map = HttpParamsMapUtils.getMothList(MyApp.userInfo.getId(), curPage, 10);
		HTTPUtils.postVolley(this, "https://api.shop.example/index.php/App/UserBill/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}

			@Override
			public void onResponse(String response) {
				if (JsonParser.isValidJsonWithSimpleJudge(response)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					} else {
						mothList = (ArrayList<AccountInfo>) JsonParser.getMothList(response).get("data");
						if (mothList != null) {
							if (mothList.size() > 0) {
								setMothList();
							} else {
								megTag.setVisibility(View.VISIBLE);
							}
						}
					}
				} else {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}

	/**
	 * Both detail requests start before the header text is set. Their results come back later
	 * through the listeners, so the summary text is already in place when rows arrive.
	 */
	protected void setDate() {
		getAccIncomeList();
		getYDateList();

		cashMoneys.setText(accountInfo.getAccprice()); // 积分
		grandMoney.setText(accountInfo.getIncomeprice());// 累计

		accountTime.setText(accountInfo.getTodaydate()); // 当日
		accountSRTv.setText(accountInfo.getTodayincome());
		accountZCTv.setText(accountInfo.getTodaypay());

		yDayTime.setText(accountInfo.getYesdate()); // 昨日
		yDaySRTv.setText(accountInfo.getYesincome());
		yDayZCTv.setText(accountInfo.getYespay());
	}

	/**
	 * Inflates one child row per detail item and appends it under today's header. acctype 1 shows
	 * "+" and 2 shows "-"; any other value leaves the sign text as the layout defines it.
	 */
	protected void setDateXQList() {
		jinLeftChild = (LinearLayout) findViewById(R.id.jinLeftChildLayout);
		for (int i = 0; i < jinList.size(); i++) {
			// Inflating with a null parent means the row root's layout_ attributes are not applied
			// from a parent; the row takes the container's defaults when it is added.
			View viewChid = LayoutInflater.from(this).inflate(R.layout.list_item_mine_child, null);
			AccountInfo dateXQinfo = jinList.get(i);

			TextView addOrjian = (TextView) viewChid.findViewById(R.id.addOrjian); // 加减号
			TextView dateType = (TextView) viewChid.findViewById(R.id.dateType); // 收支类型
			TextView dateMone = (TextView) viewChid.findViewById(R.id.dateMone); // 类型
			TextView dateMoney = (TextView) viewChid.findViewById(R.id.dateMoney); // 金额
			TextView dateCreatedate = (TextView) viewChid.findViewById(R.id.dateCreatedate); // 日期

			dateType.setText(dateXQinfo.getType()); // 收支类型
			dateMone.setText(dateXQinfo.getMone()); // 类型
			dateMoney.setText(dateXQinfo.getIcprice()); // 金额
			dateCreatedate.setText(dateXQinfo.getCreatedate()); // 日期
			if (dateXQinfo.getAcctype() == 1) {
				addOrjian.setText("+");
			} else if (dateXQinfo.getAcctype() == 2) {
				addOrjian.setText("-");
			}

			jinLeftChild.addView(viewChid);
		}
	}

	/**
	 * Mirror of setDateXQList that fills yesterday's container from zuoList.
	 */
	protected void setYDateXQList() {
		zuoLeftChildLayout = (LinearLayout) findViewById(R.id.zuoLeftChildLayout);
		for (int i = 0; i < zuoList.size(); i++) {
			View viewChid = LayoutInflater.from(this).inflate(R.layout.list_item_mine_child, null);
			AccountInfo dateXQinfo = zuoList.get(i);

			TextView addOrjian = (TextView) viewChid.findViewById(R.id.addOrjian); // 加减号
			TextView dateType = (TextView) viewChid.findViewById(R.id.dateType); // 收支类型
			TextView dateMone = (TextView) viewChid.findViewById(R.id.dateMone); // 类型
			TextView dateMoney = (TextView) viewChid.findViewById(R.id.dateMoney); // 金额
			TextView dateCreatedate = (TextView) viewChid.findViewById(R.id.dateCreatedate); // 日期

			dateType.setText(dateXQinfo.getType()); // 收支类型
			dateMone.setText(dateXQinfo.getMone()); // 类型
			dateMoney.setText(dateXQinfo.getIcprice()); // 金额
			dateCreatedate.setText(dateXQinfo.getCreatedate()); // 日期
			if (dateXQinfo.getAcctype() == 1) {
				addOrjian.setText("+");
			} else if (dateXQinfo.getAcctype() == 2) {
				addOrjian.setText("-");
			}

			zuoLeftChildLayout.addView(viewChid);
		}
	}

	/**
	 * Appends one row per day to the daily list, showing the date, income and spending.
	 */
	protected void setWaiList() {

		for (int i = 0; i < accountList.size(); i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.list_item_account_days, null);
			AccountInfo info = accountList.get(i);
			TextView sanTime = (TextView) view.findViewById(R.id.sanTime);// 日
			TextView sanSRTv = (TextView) view.findViewById(R.id.sanSRTv);
			TextView sanZCTv = (TextView) view.findViewById(R.id.sanZCTv);
			sanTime.setText(info.getLogdate());
			sanSRTv.setText(info.getPrice());
			sanZCTv.setText(info.getPay());
			jinLeftLayout.addView(view);
		}
	}

	/**
	 * Appends one row per month. mothInfo is final so that each row's click listener captures its
	 * own month and year and passes them as the "month" and "year" extras.
	 */
	protected void setMothList() {
		for (int i = 0; i < mothList.size(); i++) {
			View convertView = LayoutInflater.from(this).inflate(R.layout.list_item_mine_group_month, null);
			final AccountInfo mothInfo = mothList.get(i);
			RelativeLayout todayLayoutTag = (RelativeLayout) convertView.findViewById(R.id.todayLayoutTag);
			todayLayoutTag.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(AccountMoneyActivity.this, AccountMoneyMonthActivity.class);
					intent.putExtra("month", mothInfo.getMonth());
					intent.putExtra("year", mothInfo.getYear());
					startActivity(intent);
				}
			});
			TextView mothYear = (TextView) convertView.findViewById(R.id.mothYear);// 年
			TextView mothMoth = (TextView) convertView.findViewById(R.id.mothMoth);// 月
			TextView mothSRTv = (TextView) convertView.findViewById(R.id.mothSRTv);
			TextView mothZCTv = (TextView) convertView.findViewById(R.id.mothZCTv);
			mothYear.setText(mothInfo.getYear());
			mothMoth.setText(mothInfo.getMonth());
			mothSRTv.setText(mothInfo.getPrice());
			mothZCTv.setText(mothInfo.getPay());

			monthLeftLayout.addView(convertView);
		}
	}

	/**
	 * Toggles today's details. Expanding shows the close icon and hides yesterday's container. It
	 * does not reset yday, so the next tap on yesterday's header flips yday from its old value.
	 */
	private void todays() {
		today = !today;
		if (today) {
			accountDataZImg.setImageResource(R.drawable.w_my_order_btn_zkbtn_close);
			jinLeftChildMoreOne.setVisibility(View.VISIBLE);
			zuoLeftChildMoreOne.setVisibility(View.GONE);
		} else {
			accountDataZImg.setImageResource(R.drawable.w_my_order_btn_zkbtn_open);
			jinLeftChildMoreOne.setVisibility(View.GONE);
		}
	}

	/**
	 * Mirror of todays() for yesterday; expanding it hides today's container without changing
	 * today.
	 */
	private void ydays() {
		yday = !yday;
		if (yday) {
			yDayZImg.setImageResource(R.drawable.w_my_order_btn_zkbtn_close);
			zuoLeftChildMoreOne.setVisibility(View.VISIBLE);
			jinLeftChildMoreOne.setVisibility(View.GONE);
		} else {
			yDayZImg.setImageResource(R.drawable.w_my_order_btn_zkbtn_open);
			zuoLeftChildMoreOne.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the more-menu with four entries, each navigating through a Utils helper with this
	 * activity as the context.
	 */
	private void initPopupWindow() {
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHome(AccountMoneyActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toMine(AccountMoneyActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_message, "消息", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toMessage(AccountMoneyActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHelp(AccountMoneyActivity.this);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.returnBalanceMore:
			// The menu drops down anchored to the icon, not to the whole clickable area.
			mMorePopupWindow.showAsDropDown(returnBalanceMoreImge);
			break;
		// Restores every day-view container, with today's details open and yesterday's closed. The
		// today and yday flags are not reset, so a header's next tap may flip it in either
		// direction.
		case R.id.left:// 日
			left.setSelected(true);
			right.setSelected(false);
			todayLayout.setVisibility(View.VISIBLE);
			ydayLayout.setVisibility(View.VISIBLE);
			jinLeftChildMoreOne.setVisibility(View.VISIBLE);
			zuoLeftChildMoreOne.setVisibility(View.GONE);
			jinLayoutTag.setVisibility(View.VISIBLE);// 这个是收支列表的拟体
			monthLeftLayout.setVisibility(View.GONE);
			jinLeftLayout.setVisibility(View.VISIBLE);
			viewone.setVisibility(View.VISIBLE);
			megTag.setVisibility(View.GONE);
			ordeMoney.setText("积分日账单");
			break;
		// Hides all day-view parts and shows the month list. No request is made; the month rows
		// were loaded once in onCreate.
		case R.id.right:// 月
			right.setSelected(true);
			left.setSelected(false);
			todayLayout.setVisibility(View.GONE);
			ydayLayout.setVisibility(View.GONE);
			jinLeftChildMoreOne.setVisibility(View.GONE);
			zuoLeftChildMoreOne.setVisibility(View.GONE);
			jinLayoutTag.setVisibility(View.GONE);// 这个是收支列表的拟体
			jinLeftLayout.setVisibility(View.GONE);
			monthLeftLayout.setVisibility(View.VISIBLE);
			viewone.setVisibility(View.GONE);
			ordeMoney.setText("积分月账单");
			break;
		case R.id.todayLayout:
			todays();
			break;
		case R.id.jinLeftChildMore:
			// The detail requests read dates from accountInfo, so taps are ignored until the
			// summary has loaded.
			if (accountInfo != null) {
				getAccIncomeList();
			}
			break;
		case R.id.ydayLayout:
			ydays();
			break;
		case R.id.zuoLeftChildMore:
			if (accountInfo != null) {
				getYDateList();
			}
			break;
		default:
			break;
		}
	}
}

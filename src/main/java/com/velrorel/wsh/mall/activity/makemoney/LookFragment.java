/*
 * Shows a paged list of articles fetched by POST from the server, filtered by article type,
 * category id (pid) and search keywords. The static type decides which of those filters readList
 * clears before each request, so the same request serves the default list, a category tab, and
 * keyword search. Tab clicks, the empty-state button, and results returned from the detail or
 * search screens all reset paging to page 1 and call readList. Pull-up load-more then fetches the
 * next page of 10 and appends it. The mCheckSilently flag lets code change the selected tab
 * without the tab listener starting a second request.
 */
package com.velrorel.wsh.mall.activity.makemoney;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.markmao.pulltorefresh.widget.XListView;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.adapter.ArticleListAdapter;
import com.velrorel.wsh.mall.bean.ArticleInfo;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.bean.ShareInfo;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LookFragment extends Fragment implements View.OnClickListener, XListView.IXListViewListener {
	AutoLayoutActivity activity;

	private RadioGroup mMenuGroup;// 菜单滚动

	public static final int lookToWebReq = 10086;// 进入小视界详情页
	public static final int lookToSearchReq = 10087;// 进入小视界搜索页

	private ShareInfo shareInfo;

	/**
	 * Static, so every instance shares it, and code outside the class can set it before a reload.
	 */
	public static int type = 0; // 0 小视界提交   1 二级滚动菜单点击  2 广告跳转
	public static String keywords = "";

	private XListView mXListView;
	private LinearLayout mNoGoodLayout;
	private TextView mGoGuangguangTV;

	private ArrayList<ArticleInfo> articleInfos = new ArrayList<ArticleInfo>();// 文章
	private ArticleListAdapter articleListAdapter;
	/**
	 * Next page number sent to the server; it only advances when a full page of 10 arrives.
	 */
	private int mIndex = 1;

	private Handler mUploadHandler = new Handler();

	private View layout;

	private String pid = "";
	private String articleType = "newlist";
	private boolean mCheckSilently = false;// 代码切换菜单时不触发加载

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (AutoLayoutActivity) getActivity();
		// The view is built once and reused, but activity is reassigned first so callbacks use the
		// current host.
		if (layout != null) {
			return layout;
		}
		layout = LayoutInflater.from(activity).inflate(R.layout.fragment_look_list, null);

		mNoGoodLayout = (LinearLayout) layout.findViewById(R.id.mNoGoodLayout);
		mNoGoodLayout.setVisibility(View.GONE);
		mGoGuangguangTV = (TextView) layout.findViewById(R.id.mGoGuangguangTV);
		mGoGuangguangTV.setText("\u53bb\u770b\u770b");
		mGoGuangguangTV.setOnClickListener(this);

		mMenuGroup = (RadioGroup) layout.findViewById(R.id.main_menu);
		mMenuGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Code-driven tab changes set this flag so that a single reload happens elsewhere
				// instead of one per check.
				if (mCheckSilently) {
					return;
				}
				switch (checkedId) {
				case R.id.rb_cglz:
					pid = "12";
					// Re-checking the id that is already checked does not fire this listener
					// again, so there is no recursion.
					mMenuGroup.check(R.id.rb_cglz);
					break;
				case R.id.rb_mrbk:
					pid = "13";
					mMenuGroup.check(R.id.rb_mrbk);
					break;
				case R.id.rb_ysbj:
					pid = "14";
					mMenuGroup.check(R.id.rb_ysbj);
					break;
				case R.id.rb_shjd:
					pid = "15";
					mMenuGroup.check(R.id.rb_shjd);
					break;
				case R.id.rb_ymkj:
					pid = "16";
					mMenuGroup.check(R.id.rb_ymkj);
					break;
				}
				// 到顶部
				mXListView.scrollTo(0, 0);
				keywords = "";
				articleType = "";
				mIndex = 1;
				articleInfos = new ArrayList<ArticleInfo>();
				// With type 1, readList keeps only pid as a filter and clears articleType and
				// keywords.
				type = 1;
				readList();

			}
		});

		mXListView = (XListView) layout.findViewById(R.id.mXListView);
		mXListView.setPullRefreshEnable(false);// 没有下拉刷新
		mXListView.setPullLoadEnable(true);// 有上拉下载更多
		mXListView.setAutoLoadEnable(true);
		mXListView.setXListViewListener(this);
		mXListView.setRefreshTime(getTime());// 刷新上次的时间
		articleListAdapter = new ArticleListAdapter(activity, articleInfos);
		mXListView.setAdapter(articleListAdapter);
		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List rows are offset by one from articleInfos: position 1 maps to index 0.
				String isjump = articleInfos.get(position - 1).getIsjump();
				if (isjump != null) {
					// "0" opens the detail screen for a result so that its return can restore
					// filters; "1" opens a plain web page; any other value does nothing.
					if (isjump.equals("0")) {
						Intent intent = new Intent(activity, LookWebActivity.class);
						intent.putExtra("id", articleInfos.get(position - 1).getId());
						startActivityForResult(intent, lookToWebReq);
					}
					if (isjump.equals("1")) {
						Intent intent = new Intent(activity, ArticleWebActivity.class);
						intent.putExtra("id", articleInfos.get(position - 1).getId());
						intent.putExtra("url", articleInfos.get(position - 1).getUrl());
						startActivity(intent);
					}
					System.gc();
				}
			}
		});
		readList();
		return layout;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK returns reload the list; cancelled returns keep the current page and
		// data.
		if (resultCode == Activity.RESULT_OK) {
			Bundle bun = null;
			if (data != null) {
				bun = data.getExtras();
			}
			switch (requestCode) {
			case lookToWebReq: // 从文章详情页返回到文章列表
				// With type 0, the article type comes from the result; when it is missing or
				// empty, it falls back to "newlist".
				if (type == 0) {
					if (bun != null && !TextUtils.isEmpty(bun.getString("articleType"))) {
						articleType = bun.getString("articleType");
					} else {
						articleType = "newlist";
					}
				}
				// Every programmatic check below happens under this flag, so the listener stays
				// quiet and one reload runs at the end.
				mCheckSilently = true;
				if (type == 1) {
					articleType = "";
					String pid_str = "";
					if (bun != null && !TextUtils.isEmpty(bun.getString("pid"))) {
						pid_str = bun.getString("pid");
					} else {
						// When no pid comes back, pid_str stays empty, none of the matches below
						// apply, and the last tab is used. For example, "shjd" gives pid "15".
						pid = "16";
						mMenuGroup.check(R.id.rb_ymkj);
					}

					if (pid_str.equals("mrbk")) {
						pid = "13";
						mMenuGroup.check(R.id.rb_mrbk);
					}
					if (pid_str.equals("ysbj")) {
						pid = "14";
						mMenuGroup.check(R.id.rb_ysbj);
					}
					if (pid_str.equals("cglz")) {
						pid = "12";
						mMenuGroup.check(R.id.rb_cglz);
					}
					if (pid_str.equals("shjd")) {
						pid = "15";
						mMenuGroup.check(R.id.rb_shjd);
					}
					if (pid_str.equals("ymkj")) {
						pid = "16";
						mMenuGroup.check(R.id.rb_ymkj);
					}
				}
				mCheckSilently = false;
				// 重新请求数据
				mIndex = 1;
				articleInfos = new ArrayList<ArticleInfo>();
				readList();
				break;
			case lookToSearchReq: // 从搜索页进入列表
				// 重新请求数据
				mIndex = 1;
				articleInfos = new ArrayList<ArticleInfo>();
				readList();
				break;
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 获取品牌小视界数据
	private void readList() {
		// Each case keeps only the filter that mode uses. Type 2 keeps keywords, type 1 keeps pid,
		// and type 0 keeps articleType.
		switch (type) {
		case 0:// 小视界提交
			pid = "";
			keywords = "";
			break;
		case 1:// 二级滚动菜单点击
			articleType = "";
			keywords = "";
			break;
		case 2:// 广告跳转
			articleType = "";
			pid = "";
			break;
		default:
			articleType = "newlist";
			pid = "";
			keywords = "";
			break;
		}
		String user_id = "";
		// A user id is sent only when a user exists with a non-empty id; otherwise an empty string
		// is sent.
		boolean logined = MyApp.userInfo != null && MyApp.userInfo.getId() != null;
		if (logined && (!"".equals(MyApp.userInfo.getId()))) {
			user_id = MyApp.userInfo.getId();
		}
		activity.showProgressDialog();
		// Load-more is disabled while the request is in flight so scrolling cannot start an
		// overlapping request; onLoad turns it back on.
		mXListView.setAutoLoadEnable(false);
		mXListView.setPullLoadEnable(false);
		Map<String, String> paramMap = HttpParamsMapUtils.readList(articleType, pid, keywords, user_id, mIndex + "", String.valueOf(10));
		HTTPUtils.postVolley(activity, "https://app-server.example/index.php/App/Read/", paramMap, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Both callbacks call onLoad first, so the refresh and load-more indicators always
				// stop.
				onLoad();
				if (activity != null) {
					activity.dismissProgressDialog();
					activity.showCustomToast(0, "\u4e0d\u77e5\u600e\u7684\uff0c\u7f51\u7edc\u541b\u5f00\u5c0f\u5dee\u53bb\u4e86~", null);
				}
			}

			@Override
			public void onResponse(String response) {
				onLoad();
				if (activity != null) {
					activity.dismissProgressDialog();
				}
				if (JsonParser.isValidJsonWithSimpleJudge(response)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// A non-success code shows the server's message, but only when that message is
					// non-empty.
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						String msg_str = jsonObj.optString(JsonParser.JSON_MSG);
						if (msg_str != null && !msg_str.equals("")) {
							if (activity != null) {
								activity.showCustomToast(0, msg_str, null);
							}
						}
					} else {
						Map<String, Object> paramMap = JsonParser.readList(response);
						shareInfo = (ShareInfo) paramMap.get("shareinfo");
						ArrayList<ArticleInfo> infos = (ArrayList<ArticleInfo>) paramMap.get("list");
						// An empty page leaves the list, and mIndex, unchanged.
						if (infos != null && infos.size() > 0) {
							// Page 1 replaces the data and later pages append to it.
							if (mIndex == 1) {
								articleInfos = infos;
							} else {
								articleInfos.addAll(infos);
							}
							articleListAdapter.setData(articleInfos);
							// The page size of 10 decides whether more pages exist. With 10 items,
							// mIndex goes from 1 to 2. With 7 items, it stays at 1 and load-more
							// is turned off again, overriding the onLoad call above.
							if (infos.size() >= 10) {
								mIndex++;
							} else {
								mXListView.setAutoLoadEnable(false);
								mXListView.setPullLoadEnable(false);
							}
						}
						// The empty-state layout replaces the list whenever no articles are held.
						if (articleInfos != null && articleInfos.size() > 0) {
							mNoGoodLayout.setVisibility(View.GONE);
							mXListView.setVisibility(View.VISIBLE);
						} else {
							mNoGoodLayout.setVisibility(View.VISIBLE);
							mXListView.setVisibility(View.GONE);
						}
					}
				} else {
					if (activity != null) {
						activity.showCustomToast(0, "\u4e0d\u77e5\u600e\u7684\uff0c\u7f51\u7edc\u541b\u5f00\u5c0f\u5dee\u53bb\u4e86~", null);
					}
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The cached layout is detached from its old parent so onCreateView can return it again
		// later.
		ViewGroup parent = (ViewGroup) layout.getParent();
		parent.removeView(layout);
		Glide.get(getActivity()).clearMemory();
	}

	@Override
	public void onDestroy() {
		Glide.get(getActivity()).clearMemory();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mGoGuangguangTV:
			// The selection is cleared under the flag so the tab listener does not load a category
			// list.
			if (mMenuGroup.getCheckedRadioButtonId() != 0) {
				mCheckSilently = true;
				mMenuGroup.clearCheck();
				mCheckSilently = false;
			}
			// 到顶部
			mXListView.scrollTo(0, 0);
			keywords = "";
			articleType = "newlist";
			pid = "";
			// 重新加载数据
			mIndex = 1;
			articleInfos = new ArrayList<ArticleInfo>();
			type = 1;
			readList();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Pull-down refresh is disabled on this list, but a call still restarts from page 1.
		mIndex = 1;
		articleInfos = new ArrayList<ArticleInfo>();
		readList();
	}

	@Override
	public void onLoadMore() {
		// Requests page mIndex without resetting, so the results append to the current list.
		readList();
	}

	/**
	 * Ends both loading indicators, updates the shown refresh time, and turns load-more back on.
	 */
	private void onLoad() {
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(getTime());
		mXListView.setAutoLoadEnable(true);
		mXListView.setPullLoadEnable(true);
	}

	private String getTime() {
		// The current time is formatted as month-day hour:minute for the list's refresh label.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		return format.format(new Date());
	}
}

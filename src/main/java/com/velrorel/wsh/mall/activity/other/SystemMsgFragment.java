/*
 * Lists system messages page by page. onCreateView sets up the list and requests page 1, and each
 * later request comes from the list's load-more callback. Every successful reply appends its
 * messages to mDatas, a list the adapter shares. It then enables load-more only when a full page
 * came back, and advances curPage. When no user is logged in, nothing is requested and the list
 * stays empty.
 */
package com.velrorel.wsh.mall.activity.other;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.markmao.pulltorefresh.widget.XListView;
import com.markmao.pulltorefresh.widget.XListView.IXListViewListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.adapter.SystemMsgAdapter;
import com.velrorel.wsh.mall.bean.GuestMsgEntity;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.bean.SystemMsgInfo;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 系统消息: 一页一页地取, 点列表尾加载下一页
 */
public class SystemMsgFragment extends Fragment implements IXListViewListener {
	View mBaseView;
	private XListView mListView;
	private SystemMsgAdapter mAdapter;
	private ArrayList<SystemMsgInfo> mDatas = new ArrayList<SystemMsgInfo>();
	/**
	 * The next page to request, starting at 1. It advances only after a successful reply, so a
	 * failed page is requested again on the next load-more.
	 */
	private int curPage = 1;
	/**
	 * Page size sent to the server, and also the threshold for deciding whether another page may
	 * exist.
	 */
	private int pageNum = 10;

	public static SystemMsgFragment newInstance(String method) {
		final SystemMsgFragment fragment = new SystemMsgFragment();
		final Bundle args = new Bundle();
		args.putString("method", method);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mBaseView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_system_msg, null);
		mListView = (XListView) mBaseView.findViewById(R.id.mListView);
		// Both pull gestures start off. Load-more is switched on by the first full page.
		// Pull-to-refresh stays off, which is why onRefresh is empty.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		mAdapter = new SystemMsgAdapter(getActivity(), mDatas);
		mListView.setAdapter(mAdapter);
		initData();
		return mBaseView;
	}

	/**
	 * 取第 curPage 页系统消息
	 */
	private void initData() {
		if (!Utils.hasLogin()) {
			return;
		}
		// The host activity must be an AutoLayoutActivity for this cast and the toasts.
		final AutoLayoutActivity activity = (AutoLayoutActivity) getActivity();
		Map<String, String> map = HttpParamsMapUtils.sysmessageList(MyApp.userInfo.getId(), curPage, pageNum);
		HTTPUtils.postVolley(activity, "https://app.shop.example/index.php/App/UserMessage/", map, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				mListView.stopLoadMore();
				activity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}

			@Override
			public void onResponse(String s) {
				mListView.stopLoadMore();
				// stopLoadMore runs first so the footer always resets. A reply that arrives after
				// the fragment was detached is then dropped.
				if (!isAdded()) {
					return;
				}
				if (!JsonParser.isValidJsonWithSimpleJudge(s)) {
					activity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
					return;
				}
				Map<String, Object> result = JsonParser.sysmessageList(s);
				if (!JsonParser.JSON_SUCCESS.equals(result.get(JsonParser.JSON_CODE))) {
					activity.showCustomToast(2, (String) result.get(JsonParser.JSON_MSG), null);
					return;
				}
				List<GuestMsgEntity> list = (List<GuestMsgEntity>) result.get("data");
				for (GuestMsgEntity msg : list) {
					// The last two constructor arguments are fixed at an empty string and false
					// for every message.
					mDatas.add(new SystemMsgInfo(msg.getListid(), msg.getTitle(), msg.getCreatedate(), msg.getContent(), "", false));
				}
				// With 23 messages, pages 1 and 2 return 10 each and keep load-more on, and page 3
				// returns 3 and turns it off. With exactly 20, page 3 returns 0 and turns it off.
				mAdapter.notifyDataSetChanged();
				// 取满一页时可能还有下一页
				mListView.setPullLoadEnable(list.size() >= pageNum);
				curPage++;
			}
		});
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		initData();
	}
}

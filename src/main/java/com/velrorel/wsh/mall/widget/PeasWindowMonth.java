/*
 * Shows a popup list of year and month entries loaded from the server. Picking one stores its year
 * and month, dismisses the popup and calls the OnMoreListener, which can read them through
 * getYear() and getMonth(). The constructor inflates the layout, attaches an adapter over an empty
 * list and starts the request at once, so rows appear when the response arrives. A network error,
 * an invalid response or a non-success code is reported with a toast and leaves the list as it
 * was.
 */
package com.velrorel.wsh.mall.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.lib.uil.ToastUtils;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.adapter.PeasWindowAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.GoldPeasInfo;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class PeasWindowMonth extends BasePopupWindow {
	/**
	 * Selection from the last row clicked; the listener reads it after onMore fires.
	 */
	private String year, month;
	private Context mContext;
	private OnMoreListener listener;
	PeasWindowAdapter peasAdapter;
	private ListView listView;
	/**
	 * List first given to the adapter; a successful load replaces it with the parsed server list.
	 */
	private ArrayList<GoldPeasInfo> mothList;

	public PeasWindowMonth(Context mContext) {
		super(LayoutInflater.from(mContext).inflate(R.layout.peas_window_month,
				null), 
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		this.mContext = mContext;

		this.year = year;
		this.month = month;

		this.setAnimationStyle(R.style.Popup_Animation_PushDownUp);

		listView = (ListView) findViewById(R.id.listpeas);
		mothList = new ArrayList<GoldPeasInfo>();
		peasAdapter = new PeasWindowAdapter(mContext,mothList);
		listView.setAdapter(peasAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Values come from the adapter's own list, so the clicked position matches the row
				// actually shown.
				year = peasAdapter.list.get(position).getYear();
				month = peasAdapter.list.get(position).getMonth();
				// Year and month are stored before the popup closes and the listener runs, so
				// getYear() and getMonth() already return the new values inside onMore.
				dismiss();
				listener.onMore();
			}
		});
		initDateList();
	}

	public void setMoreListener(OnMoreListener onMoreListener) {
		this.listener = onMoreListener;
	}

	public interface OnMoreListener {
		void onMore();
	}

	@Override
	public void initViews() {
	}

	@Override
	public void initEvents() {
	}

	@Override
	public void init() {
	}

	public String getYear() {
		return year;
	}

	public String getMonth() {
		return month;
	}

	public void initDateList() {
		// Request parameters are built from the logged-in user's id in MyApp.userInfo.
		Map<String, String> params = HttpParamsMapUtils.peasDate(MyApp.userInfo
				.getId());
		HTTPUtils.postVolley(mContext, "http://api.mall.example/index.php/App/UserBill/",
				params, new VolleyListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtils.showToast(mContext, "不知怎的，网络君开小差去了~");
					}

					@Override
					public void onResponse(String response) {
						if (JsonParser.isValidJsonWithSimpleJudge(response)) {
							JSONObject jsonObj = null;
							try {
								jsonObj = new JSONObject(response);
							} catch (JSONException e) {
								e.printStackTrace();
								return;
							}
							String code = jsonObj
									.optString(JsonParser.JSON_CODE);
							if (!code.equals(JsonParser.JSON_SUCCESS)) {
								Toast.makeText(mContext,
										jsonObj.optString(JsonParser.JSON_MSG),
										2000).show();
							} else {
								// The parser returns a map, and its "data" entry is cast to the
								// list of month entries.
								mothList = (ArrayList<GoldPeasInfo>) (JsonParser
										.peasMothsList(response)).get("data");
								// An empty or absent list keeps the rows already shown instead of
								// clearing them.
								if (mothList == null || mothList.size() <= 0) {
								} else {
									// Replacing the adapter's list field and then notifying it
									// redraws the ListView with the new rows.
									peasAdapter.list = mothList;
								    peasAdapter.notifyDataSetChanged();
								}
							}
						} else {
							ToastUtils.showToast(mContext, "不知怎的，网络君开小差去了~");
						}
					}
				});
	}
}

/*
 * Binds a list of guest messages to list rows and lets the user mark a message read or delete it
 * through the server. getView reuses rows through a ViewHolder, fills avatar, text, time and
 * nickname, and wires the mark and delete controls to tabMe and deleteMe. Those methods post with
 * Volley, and on a success code they change the shared mDatas list or an entry's read flag and
 * call notifyDataSetChanged so the rows redraw from that state.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.bean.GuestMsgEntity;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.OrderOperateTipDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GuestMsgAdapter extends BaseAdapter {

	private AutoLayoutActivity mContext;
	protected LayoutInflater mInflater;
	/**
	 * The constructor replaces this with the caller's list reference, so removals in deleteMe
	 * change the same list object the caller holds.
	 */
	public List<GuestMsgEntity> mDatas = new ArrayList<GuestMsgEntity>();
	String deltype = ""; 
    /**
     * Sent as the curTab extra of the guest_msg broadcast after a delete; nothing in this class
     * assigns it again, so it stays 1.
     */
    private int curTab = 1;
    
	public GuestMsgAdapter(AutoLayoutActivity context, List<GuestMsgEntity> data) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mDatas = data;
		System.out.println(mDatas.size());
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an entry's id shifts when an earlier entry is
		// deleted.
		return  position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Child views are inflated and looked up only for a new row; a recycled row brings its
		// holder back through the tag set below.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.item_guest_msg, parent, false);
			holder = new ViewHolder();

			holder.mRootLayout = (LinearLayout) convertView.findViewById(R.id.mRootLayout);
			holder.mIconIV = (ImageView) convertView.findViewById(R.id.mIconIV);
			holder.mContentTV = (TextView) convertView.findViewById(R.id.mContentTV);
			holder.imageTaG = (ImageView) convertView.findViewById(R.id.mLableIV);
			holder.mTimeTV = (TextView) convertView.findViewById(R.id.mTimeTV);
			holder.mDeleteTV = (TextView) convertView.findViewById(R.id.mDeleteTV);
			holder.mMarkTV = (TextView)convertView.findViewById(R.id.mMarkTV);
			holder.nichengTV = (TextView) convertView.findViewById(R.id.nichengTV);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final GuestMsgEntity info = (GuestMsgEntity) getItem(position);
		
		GlideUtil.loadCircleImage(mContext, info.getFacepicurl(), holder.mIconIV);
	    holder.mContentTV.setText(info.getInfo());
	    holder.mTimeTV.setText(info.getCreatedate());
	    
	    holder.nichengTV.setText(info.getNicheng());
		
		// A read flag of 0 shows the unread icon and lets the mark control send a mark request; 1
		// shows the read icon. For any other value this code sets neither the icon nor the
		// listener.
		if (info.getIsreads() == 0) {
			holder.imageTaG.setImageResource(R.drawable.w_icon_msg_wei);
		      
			holder.mMarkTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					tabMe(info.getListid(), position ,info);

				}
			});
		} else if (info.getIsreads() == 1) {
			holder.imageTaG.setImageResource(R.drawable.w_icon_msg_yi);
			// a recycled row may still carry the mark listener of an unread message
			holder.mMarkTV.setOnClickListener(null);
		}

		// Deleting always asks for confirmation first: deleteMe runs only from the dialog's onSure
		// callback.
		holder.mDeleteTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				OrderOperateTipDialog fragmentYes = new OrderOperateTipDialog("确定要删除吗？");
				fragmentYes.setListener(new OrderOperateTipDialog.OnOrderOperateListener() {

					@Override
					public void onSure() {
						deleteMe(info.getListid(), position ,info);
					}

				});

				// The dialog is shown through the activity's support fragment manager, which is
				// why the adapter holds an AutoLayoutActivity rather than a plain Context.
				fragmentYes.show(mContext.getSupportFragmentManager(), null);

			}
		});

		return convertView;
	}

	/**
	 * Posts a delete request built from the logged-in user's id and the entry's listid. A valid
	 * body with the success code removes the entry, refreshes the list and broadcasts guest_msg. A
	 * non-success code shows the server's msg field, and a network error or invalid body shows a
	 * generic network toast.
	 */
	private void deleteMe(String listid,  final int position,GuestMsgEntity info) {

		Map<String, String> map = HttpParamsMapUtils.deleteMe(
				MyApp.userInfo.getId(), info.getListid(), "");
		HTTPUtils.postVolley(mContext, "http://app.example/index.php/App/UserMessage/", map,
				new VolleyListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						if (mContext != null) {
							mContext.showCustomToast(0, "不知怎的，网络君开小差去了~",
									null);
						}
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
								if (mContext != null) {
									mContext.showCustomToast(2, jsonObj
											.optString(JsonParser.JSON_MSG),
											null);
								}
							} else {

								// The entry is removed by object rather than by the captured
								// position, so the right item goes even if an earlier delete has
								// shifted the indexes since this row was bound.
								mDatas.remove(info);
								
								if (mContext != null) {
									mContext.showCustomToast(1, "删除成功", null);
								}
								notifyDataSetChanged();
								
								Intent send = new Intent("guest_msg");
								send.putExtra("curTab", curTab);
								mContext.sendBroadcast(send);
							}
						} else {
							if (mContext != null) {
								mContext.showCustomToast(0, "不知怎的，网络君开小差去了~",
										null);
							}
						}
					}
				});
	}

	/**
	 * Uses the same request and response handling as deleteMe, but on success it sets the entry's
	 * read flag to 1 in place and redraws. On the next getView the row shows the read icon and its
	 * mark listener is cleared.
	 */
	private void tabMe(String listid,  final int position, final GuestMsgEntity info) {

		Map<String, String> map = HttpParamsMapUtils.tabMes(
				MyApp.userInfo.getId(), info.getListid(), "");
		HTTPUtils.postVolley(mContext, "http://app.example/index.php/App/UserMessage/", map,
				new VolleyListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						if (mContext != null) {
							mContext.showCustomToast(0, "不知怎的，网络君开小差去了~",
									null);
						}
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
								if (mContext != null) {
									mContext.showCustomToast(2, jsonObj
											.optString(JsonParser.JSON_MSG),
											null);
								}
							} else {

								if (mContext != null) {
									mContext.showCustomToast(1, "标记成功", null);
								}
								info.setIsreads(1);
								notifyDataSetChanged();
							}
						} else {
							if (mContext != null) {
								mContext.showCustomToast(0, "不知怎的，网络君开小差去了~",
										null);
							}
						}
					}
				});
	}

	/**
	 * Caches the row's child views so getView can skip findViewById on recycled rows.
	 */
	class ViewHolder {
		LinearLayout mRootLayout;// 根布局
		TextView mContentTV,mTimeTV;// 动态内容
		TextView mDeleteTV,mMarkTV,nichengTV;
		ImageView mIconIV;//头像
		ImageView imageTaG;// 标签ico
	}
}

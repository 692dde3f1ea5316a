/*
 * Shows the user's collected goods in a list, where each row can open the product or remove it
 * from the collection. getView binds each GoosInfo row from arrayList. Tapping the row starts
 * GoodDetailActivity with the goods id. Tapping the cancel area shows a confirmation dialog,
 * reached first through a login dialog when MyApp.userInfo has no id. Confirming calls
 * cancelGoodsCollect, which posts to the server and on success drops the row at its bound
 * position. After the success toast it also broadcasts "splb_tofragment" with curTab "1".
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.goods.GoodDetailActivity;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.GoosInfo;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.autolayout.OnLoginSelected;
import com.velrorel.wsh.mall.view.dialog.LoginAccountDialog;
import com.velrorel.wsh.mall.view.dialog.LoginDialog;
import com.velrorel.wsh.mall.widget.MySclbDialog;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListsAdapter extends BaseAdapter {
	
	AutoLayoutActivity context;
	private LayoutInflater inflater;
	/**
	 * Elements are typed as Object, but getView casts each one to GoosInfo, so the list must hold
	 * only GoosInfo items.
	 */
	public ArrayList<Object> arrayList = new ArrayList<Object>();
	public GoodsListsAdapter(AutoLayoutActivity conteact, ArrayList<Object> arrayList) {
		this.context = conteact;
		this.arrayList = arrayList;
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Only the reference is replaced, so the adapter and the caller share one list from then on,
	 * and removals made here show up in the caller's list.
	 */
	public void setData(ArrayList<Object> list){
		this.arrayList = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever a row above is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate( R.layout.item_mycollect_goods_list, null);
			vh.splb_spname = (TextView) convertView .findViewById(R.id.splb_spname);
			vh.Linear_cancel_sj = (RelativeLayout) convertView.findViewById(R.id.Linear_cancel_sj);
			vh.mysc_splb = (RelativeLayout) convertView.findViewById(R.id.mysc_splb);
			vh.splb_ico2 = (ImageView) convertView.findViewById(R.id.splb_ico2);
			vh.splb_namedes = (TextView) convertView.findViewById(R.id.splb_namedes);
			vh.splb_rfx = (TextView) convertView.findViewById(R.id.splb_rfx);
			vh.splb_zgfx = (TextView) convertView.findViewById(R.id.splb_zgfx);
			vh.splb_xj = (TextView) convertView.findViewById(R.id.splb_xj);
			vh.splb_yj = (TextView) convertView.findViewById(R.id.splb_yj);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// item and position are final so the listeners below capture this row's values; both
		// listeners are set again on every bind, so a recycled view never acts on the item it
		// showed before.
		final GoosInfo item=(GoosInfo) arrayList.get(position);
		vh.splb_spname.setText(item.getShopInfo().getName());
		GlideUtil.loadImage(context, item.getPicurl(), vh.splb_ico2);
		vh.splb_namedes.setText(item.getGoodsname());
		// Appending turns the value into text; an int passed straight to setText would be read as
		// a string resource id.
		vh.splb_rfx.setText(item.getRebateday()+"");
		// The maximum rebate is shown with its unit label appended, and the prices below get a
		// currency sign prefix.
		vh.splb_zgfx.setText(item.getRebateexmax()+"惠通币");
		vh.splb_xj.setText("￥" + item.getPrice());
	    vh.splb_yj.setText("￥" + item.getOldprice());
	    
	    vh.mysc_splb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("goodsid", item.getGoodsid());
				intent.setClass(GoodsListsAdapter.this.context, GoodDetailActivity.class);
				GoodsListsAdapter.this.context.startActivity(intent);
			}
		});
	    
 	    vh.Linear_cancel_sj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// A missing user object and an empty user id both count as logged out. Login
				// through LoginDialog, or through the account dialog it can switch to, ends in the
				// same confirmation dialog as the logged-in branch.
				if(MyApp.userInfo == null||TextUtils.isEmpty(MyApp.userInfo.getId())){
					new LoginDialog(GoodsListsAdapter.this.context, new OnLoginSelected() {
						
						@Override
						public void onLogined() {
							 // Only onSure acts, by calling cancelGoodsCollect; the other two
							 // callbacks are empty, so dismissing the dialog changes nothing.
							 MySclbDialog fragmentYes = new MySclbDialog("确定取消收藏吗？");
						      fragmentYes.setListener(new MySclbDialog.OnMysclbListener() {
									@Override
									public void onSure() {
										cancelGoodsCollect(item.getGoodsid(),position);
									}
									@Override
									public void onQx() {
									}
									@Override
									public void onGb() {
									}
							 	});
					        fragmentYes.show(GoodsListsAdapter.this.context.getSupportFragmentManager(), null);
						}

						@Override
						public void onGoAccountLogin() {
							// Switching to account login gives a second dialog whose own
							// onGoAccountLogin is empty, so there is no further switch from there.
							new LoginAccountDialog(GoodsListsAdapter.this.context, new OnLoginSelected() {
								
								@Override
								public void onLogined() {
									 MySclbDialog fragmentYes = new MySclbDialog("确定取消收藏吗？");
								      fragmentYes.setListener(new MySclbDialog.OnMysclbListener() {
											@Override
											public void onSure() {
												cancelGoodsCollect(item.getGoodsid(),position);
											}

											@Override
											public void onQx() {
											}

											@Override
											public void onGb() {
											}
									 	});
							      fragmentYes.show(GoodsListsAdapter.this.context.getSupportFragmentManager(), null);
								}
								
								@Override
								public void onGoAccountLogin() {
								}
							});
						}
					});

				}else{
					 MySclbDialog fragmentYes = new MySclbDialog("确定取消收藏吗？");
				     fragmentYes.setListener(new MySclbDialog.OnMysclbListener() {
							@Override
							public void onSure() {
								cancelGoodsCollect(item.getGoodsid(),position);
							}

							@Override
							public void onQx() {
							}

							@Override
							public void onGb() {
							}
					 	});
				     fragmentYes.show(GoodsListsAdapter.this.context.getSupportFragmentManager(), null);
				}
			}
		});

		return convertView;
	}

	/**
	 * The user id is read from MyApp.userInfo when the request is built, and HttpParamsMapUtils
	 * builds the form parameters from it and the goods id. The result arrives later through the
	 * Volley listener.
	 */
	private void cancelGoodsCollect(String goodsid, final int position) {
		Map<String, String> map = HttpParamsMapUtils.delGoodsCollect(MyApp.userInfo.getId(),goodsid);
	    HTTPUtils.postVolley(context, "http://app.example/index.php/App/UserCollect/", map, new VolleyListener() {
			
			@Override
			public void onErrorResponse(VolleyError arg0) {
				if (context != null) {
					context.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
			
			@Override
			public void onResponse(String arg0) {
				// Responses that fail JsonParser's quick check are not parsed; they only show the
				// msg_error string.
				if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);

					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Any code other than JSON_SUCCESS shows the server's msg field as a type 0
					// toast and leaves the list unchanged.
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(
							JsonParser.JSON_SUCCESS)) {
						if (context != null) {
							context.showCustomToast(0,
									jsonObj.optString(JsonParser.JSON_MSG), null);
						}
					} else {
						// The raw response goes to JsonParser before the UI is updated.
						JsonParser.delGoodsCollect(arg0);
						if (context != null) {
							// The broadcast is sent from the toast's next() callback, not directly
							// here.
							context.showCustomToast(1, jsonObj.optString(JsonParser.JSON_MSG), new AutoLayoutActivity.ToastCallback() {
								
								@Override
								public void next() {
									Intent send = new Intent("splb_tofragment");
									send.putExtra("curTab", "1");
									context.sendBroadcast(send);
								}
							});
						}
						// This removes the index captured when the row was bound. For example,
						// confirming row 2 of 5 leaves 4 rows, and the old rows 3 and 4 become 2
						// and 3.
						arrayList.remove(position);
						notifyDataSetChanged();
					}
				} else {
					if (context != null) {
						context.showCustomToast(0,
								context.getResources().getString(R.string.msg_error),
								null);
					}
				}
			}
		});
	}
	/**
	 * The holder keeps the looked-up views, so findViewById runs only when a row view is first
	 * inflated.
	 */
	class ViewHolder {
		RelativeLayout mysc_splb, Linear_cancel_sj;

		TextView splb_spname, splb_namedes, splb_rfx, splb_zgfx, splb_xj, splb_yj,
				splb_delete;
		ImageView splb_ico2;
	}
}

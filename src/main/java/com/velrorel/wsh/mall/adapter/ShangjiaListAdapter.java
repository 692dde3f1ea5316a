/*
 * Lists saved shops (ShopInfo) with logo, name, description, rebate days and rebate percent, and
 * lets the user open a shop or remove it from the saved list. Tapping the row starts
 * StoreMainActivity with the shop id. Tapping the cancel area shows a MySclbDialog confirmation;
 * when MyApp.userInfo has no id, the flow goes through LoginDialog first, and from there through
 * LoginAccountDialog. Confirming calls cancelShopCollect, which posts the removal through
 * HTTPUtils.postVolley. On a success code it drops the item from arrayList, refreshes the list and
 * sends a broadcast from the success toast's callback.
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
import com.velrorel.wsh.mall.activity.goods.StoreMainActivity;
import com.velrorel.wsh.mall.activity.mine.MyCollecttionGoodsListActivity;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.bean.ShopInfo;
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

/**
 * 收藏的商家
 */
public class ShangjiaListAdapter extends BaseAdapter {

	/**
	 * Typed as AutoLayoutActivity rather than Context because the cancel flow needs its support
	 * fragment manager for dialogs and its showCustomToast.
	 */
	AutoLayoutActivity  context;
	private LayoutInflater inflater;
	public ArrayList<Object> arrayList = new ArrayList<Object>();

	public ShangjiaListAdapter(MyCollecttionGoodsListActivity mShoppingCartMessageActivity, ArrayList<Object> scShopList) {
	}

	/**
	 * Stores the caller's list itself, so the remove in cancelShopCollect also changes that list.
	 */
	public ShangjiaListAdapter(AutoLayoutActivity context,ArrayList<Object> arrayList) {
		this.context = context;
		this.arrayList = arrayList;
		this.inflater = LayoutInflater.from(this.context);
	}

	public void setData(ArrayList<Object> arrayList) {
		this.arrayList = arrayList;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_mycollect_shangjia_list, null);
			holder.sjlb_titlename = (TextView) convertView.findViewById(R.id.sjlb_titlename);
			holder.mysc_sjlb = (RelativeLayout) convertView.findViewById(R.id.mysc_sjlb);
			holder.Linear_cancel = (RelativeLayout) convertView.findViewById(R.id.Linear_cancel);
			holder.sjlb_ico = (ImageView) convertView.findViewById(R.id.sjlb_ico);
			holder.sjlb_mcsm = (TextView) convertView.findViewById(R.id.sjlb_mcsm);
			holder.sjlb_rfx = (TextView) convertView.findViewById(R.id.sjlb_rfx);
			holder.sjlb_zgfx = (TextView) convertView.findViewById(R.id.sjlb_zgfx);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Elements must be ShopInfo, or the cast throws.
		final ShopInfo item = (ShopInfo) arrayList.get(position);
		holder.sjlb_titlename.setText(item.getName());
		
		GlideUtil.loadImage(context,item.getLogo(), holder.sjlb_ico);
		
		holder.sjlb_mcsm.setText(item.getDesc());
		holder.sjlb_rfx.setText(item.getRebateday());
		// The rebate is shown as a percentage with a fixed suffix appended.
		holder.sjlb_zgfx.setText(item.getRebate() + "%惠通币");
		
		
		// Listeners are created again on every bind, so a recycled row captures the current item
		// and position rather than the ones it was first built for.
		holder.mysc_sjlb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
			
				intent.putExtra("shopid", item.getId());
				
				intent.setClass(context,StoreMainActivity.class);
				context.startActivity(intent);
				
			}
		});
		
		holder.Linear_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A missing user or an empty id counts as logged out; in that case the
				// confirmation dialog is only reached through the login callbacks.
				if (MyApp.userInfo == null||TextUtils.isEmpty(MyApp.userInfo.getId())) {
					LoginDialog dialog = new LoginDialog(context, new OnLoginSelected() {
						
						@Override
						public void onLogined() {
							// Each login path ends in the same confirmation dialog as the
							// logged-in branch below.
							MySclbDialog myscYesNo=new MySclbDialog("确定取消收藏吗？");
							myscYesNo.setListener(new MySclbDialog.OnMysclbListener() {
								
								@Override
								public void onSure() {
									cancelShopCollect(item.getId(),position);
								}
								
								@Override
								public void onQx() {
									
								}
								
								@Override
								public void onGb() {
									
								}
							});
							
							// Shown through the activity's support fragment manager with no tag.
							myscYesNo.show(context.getSupportFragmentManager(), null);
							
						}
						
						@Override
						public void onGoAccountLogin() {
							
							LoginAccountDialog logindialog=new LoginAccountDialog(context, new OnLoginSelected() {
								
								@Override
								public void onLogined() {
									MySclbDialog myscYesNo=new MySclbDialog("确定取消收藏吗？");
									myscYesNo.setListener(new MySclbDialog.OnMysclbListener() {
										
										@Override
										public void onSure() {
											cancelShopCollect(item.getId(),position);
										}
										
										@Override
										public void onQx() {
											
										}
										
										@Override
										public void onGb() {
											
										}
									});
									
									myscYesNo.show(context.getSupportFragmentManager(), null);
								}
								
								@Override
								public void onGoAccountLogin() {
									
								}
							});
							
						}
					});
					
					
					

				}else {
					
					
					// Only onSure acts; the cancel and close callbacks do nothing.
					MySclbDialog myscYesNo=new MySclbDialog("确定取消收藏吗？");
					myscYesNo.setListener(new MySclbDialog.OnMysclbListener() {
						
						@Override
						public void onSure() {
							cancelShopCollect(item.getId(),position);
						}
						
						@Override
						public void onQx() {
							
						}
						
						@Override
						public void onGb() {
							
						}
					});
					
					myscYesNo.show(context.getSupportFragmentManager(), null);
				}
				
				
				
				
			}	
		});	

		return convertView;
	}

	
	/**
	 * Deletes one saved shop on the server and, on success, removes it from the local list at the
	 * position captured when the row was bound. When no user id is available, userid stays an
	 * empty string.
	 */
	private void cancelShopCollect(String shopid,final int position) {

		String userid = "";
		if (MyApp.userInfo != null && MyApp.userInfo.getId() != null && !MyApp.userInfo.getId().equals("")) {
			userid = MyApp.userInfo.getId();// 用户id（未登录-传空值）
		}

		// HttpParamsMapUtils builds the parameters and Volley posts them; the result arrives
		// through one of the two listener methods below.
		Map<String, String> map = HttpParamsMapUtils.delShopCollect(userid, shopid);
		HTTPUtils.postVolley(context, "http://api.example/index.php/App/UserCollect/", map, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				// A network failure only shows a toast and leaves the list unchanged.
				if (context != null) {
					context.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}

			@Override
			public void onResponse(String arg0) {
				// A response that fails the quick JSON check is handled like a network error.
				if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Any code other than JSON_SUCCESS shows the server's message and keeps the
					// item.
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
						if (context != null) {
							context.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
						}
					} else {

						JsonParser.delShopCollect(arg0);

						if (context != null) {
							// The broadcast, with curTab set to "2", is sent from the toast's next
							// callback rather than straight away.
							context.showCustomToast(1, jsonObj.optString(JsonParser.JSON_MSG),
									new AutoLayoutActivity.ToastCallback() {
										@Override
										public void next() {
											Intent send = new Intent("splb_tofragment");
											send.putExtra("curTab", "2");
											context.sendBroadcast(send);
										}
									});
						}

						// Removes by the position captured at bind time, then redraws the list.
						arrayList.remove(position);
						notifyDataSetChanged();
					}
				} else {
					if (context != null) {
						context.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
					}
				}
			}
		});
	}
	
	
	/**
	 * Caches a row's child views so that recycled rows skip findViewById.
	 */
	class ViewHolder {

		TextView sjlb_titlename;
		RelativeLayout mysc_sjlb;
		RelativeLayout Linear_cancel;
		ImageView sjlb_ico;
		TextView sjlb_mcsm;
		TextView sjlb_rfx;
		TextView sjlb_zgfx;
		TextView sjlb_delete;
	}

}

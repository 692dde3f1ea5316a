/*
 * Shows the result page after a payment and triggers follow-up rewards based on what the server
 * reports. onCreate reads the payid, ordernoid and ordertype extras and builds the views. For
 * ordertype "1" it posts a shop-cart payment query, and for "2" a service payment query. Each
 * successful response fills shared fields (order id, follow flag, prize count, music URL, share
 * info and, for services, shopid and staff) that the dialogs, share sheet and like request read
 * later. A positive prize count opens the lottery dialog after a 500 ms delay; in the service flow
 * with staff present, the like dialog opens first and the lottery follows when it closes.
 */
package com.velrorel.wsh.mall.activity.shopping;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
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
import com.velrorel.wsh.mall.activity.orders.MyOrderActivity;
import com.velrorel.wsh.mall.adapter.ZanWaiterAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.bean.ShareInfo;
import com.velrorel.wsh.mall.bean.WaiterInfo;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.dialog.ShareDialog;
import com.velrorel.wsh.mall.widget.ChouJiang;
import com.velrorel.wsh.mall.widget.DelCartDialog;
import com.velrorel.wsh.mall.widget.DianZanDialog;
import com.velrorel.wsh.mall.widget.GridViewForScrollView;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付结果(服务）
 *
 */
public class PaymentResultForServiceActivity extends AutoLayoutActivity implements View.OnClickListener {
	private RelativeLayout mBackLayout;
	private RelativeLayout mMoreLayout;
	private ImageView mMoreIV;
	private LinearLayout mPaySuccessLayout;
	private ImageView mPaySuccessIconIV;
	private TextView mSuccessTextTV;
	private Button mRePayBtn;

	private RelativeLayout mSuccessLayout;
	private RelativeLayout mFailureLayout;
	private LinearLayout mToCareLayout;
	private TextView mToMingxiTV;
	private TextView mToDingdanTV;
	private TextView mGoZhifuTV;
	private ImageView mShareIV;

	private LinearLayout mLyWaiter;
	private GridViewForScrollView mGridView;

	private ZanWaiterAdapter mAdapter;
	/**
	 * Backing list handed to the waiter grid adapter; nothing in this class adds to it.
	 */
	private List<WaiterInfo> staffList = new ArrayList<WaiterInfo>();

	HandyMenuPopupWindow mMorePopupWindow;

	/**
	 * Payment id from the intent; paySuccess and clickLikeWaiter send nothing while it is null or
	 * empty.
	 */
	private String payid = "";
	private boolean isSuccess = true;// 是否支付成功
	private boolean hasCare = false;

	/**
	 * Starts as the intent's ordernoid and is overwritten by the ordernoid in either success
	 * response.
	 */
	private String mOrderId = "";
	private String isguanzhu = "";

	/**
	 * Staff count parsed from the service response; a value above zero makes the like dialog open
	 * before the lottery.
	 */
	private int staff;

	private String wxeqrpicurl = "";
	/**
	 * Prize count as a string; it must parse as an integer whenever it is non-empty, because every
	 * check runs Integer.valueOf on it.
	 */
	private String prizetotal;
	private String musicurl;

	private String ordertype = "";

	private String status;

	/**
	 * Set only by a successful response; until then the share button does nothing.
	 */
	private ShareInfo shareInfo;

	private String paytype = "";//服务将支付方式
	private int mTag = 1;//1-付款后触发2-直接点赞
	/**
	 * Static, so its value is shared by every instance and outlives this screen; set from the
	 * service response and sent by the like dialog and clickLikeWaiter.
	 */
	public static String shopid = "";

	/**
	 * True only when paytype is "3"; decides whether mGoZhifuTV keeps its layout text or gets the
	 * success message.
	 */
	private boolean showGoZhifuTV = false;

	/**
	 * Chooses between showing dialogs as floating windows and adding them as fragments over the
	 * content view.
	 */
	boolean mIsLargeLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_result_forservice);
		// 是否是大屏幕
		mIsLargeLayout = getResources().getBoolean(R.bool.large_layout);

		// Extras are read before initViews, because initViews uses ordertype to show or hide the
		// waiter section.
		payid = getIntent().getStringExtra("payid");
		mOrderId = getIntent().getStringExtra("ordernoid");
		// Keeps ordertype at "" when the extra is missing, so the equals calls below never run on
		// null; any value other than "1" or "2" sends no request at all.
		if (getIntent().getStringExtra("ordertype") != null){
			ordertype = getIntent().getStringExtra("ordertype");
		}
		initViews();

		if (ordertype.equals("1")) {
			mPaySuccessIconIV.setImageResource(R.drawable.w_icon_zhifu_success);
			paySuccess();
		}

		if (ordertype.equals("2")) {
			mPaySuccessIconIV.setImageResource(R.drawable.w_icon_zhifu_service_success);
			// paytype is read only for service orders; for ordertype "1" it stays "", so no staff
			// or like logic applies.
			paytype = getIntent().getStringExtra("paytype");
			if (!TextUtils.isEmpty(paytype)){
				if ("0".equals(paytype) || "1".equals(paytype) || "2".equals(paytype)) {
					showGoZhifuTV = false;
				}
				if ("3".equals(paytype)) {
					showGoZhifuTV = true;
				}
			}
			serPaySuccess();
		}
		// Both branches hide mSuccessTextTV and show mGoZhifuTV; only the non-"3" branch replaces
		// its text.
		if (showGoZhifuTV) {
			mSuccessTextTV.setVisibility(View.GONE);
			mGoZhifuTV.setVisibility(View.VISIBLE);
		} else {
			mSuccessTextTV.setVisibility(View.GONE);
			mGoZhifuTV.setVisibility(View.VISIBLE);
			mGoZhifuTV.setText("恭喜您支付成功! 点击查看订单送惠通币");
		}

		initPopupWindow();
	}

	/**
	 * Builds the three menu entries once; mMoreLayout's click shows the popup under mMoreIV.
	 */
	private void initPopupWindow() {
		mMorePopupWindow = new HandyMenuPopupWindow(this);
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHome(PaymentResultForServiceActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "我的", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toMine(PaymentResultForServiceActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_help, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHelp(PaymentResultForServiceActivity.this);
			}
		});
	}

	/**
	 * 服务获取付款成功后的信息
	 */
	private void serPaySuccess() {
		// Null or empty extras become "" so the parameter map gets no null values.
		if (TextUtils.isEmpty(payid)) {
			payid = "";
		}
		if (TextUtils.isEmpty(mOrderId)) {
			mOrderId = "";
		}
		// Anonymous users send an empty userid; the id is used only when userInfo exists and its
		// id is non-empty.
		String userid = "";
		if (MyApp.userInfo != null && MyApp.userInfo.getId() != null
				&& !"".equals(MyApp.userInfo.getId())) { // 是否登录
			userid = MyApp.userInfo.getId();
		}

		Map<String, String> map = HttpParamsMapUtils.serPaySuccess(userid, payid, mOrderId);
		HTTPUtils.postVolley(PaymentResultForServiceActivity.this, "https://app.example/index.php/App/UserShopService/", map,
				new VolleyListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						showCustomToast(0, "不知怎的，网络君开小差去了~", null);
					}

					@SuppressLint("NewApi")
					@Override
					public void onResponse(String response) {
						// A quick validity check runs before parsing; a response that fails it
						// gets the same network-error toast as a transport failure.
						if (JsonParser.isValidJsonWithSimpleJudge(response)) {
							JSONObject jsonObj = null;
							try {
								jsonObj = new JSONObject(response);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// A non-success code shows the server's message and leaves every field
							// unchanged.
							if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
								showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
							} else {
								Map<String, Object> map = JsonParser.serPaySuccess(response);
								shopid = (String) map.get("shopid");
								mOrderId = (String) map.get("ordernoid");
								isguanzhu = (String) map.get("isguanzhu");
								// The follow prompt stays hidden only when isguanzhu is exactly
								// "1"; null, empty or any other value shows it.
								if (!TextUtils.isEmpty(isguanzhu) && isguanzhu.equals("1")) {
									mToCareLayout.setVisibility(View.GONE);
								} else {
									mToCareLayout.setVisibility(View.VISIBLE);
								}
								wxeqrpicurl = (String) map.get("wxeqrpicurl");
								prizetotal = (String) map.get("prizetotal");
								musicurl = (String) map.get("musicurl");
								status = (String) map.get("status");
								shareInfo = (ShareInfo) map.get("shareinfo");
								String s = (String) map.get("staff");
								// staff must be a numeric string here; Integer.valueOf does not
								// accept null or non-digits.
								staff = Integer.valueOf(s);

								// Only paytypes "0", "1" and "2" get the like or lottery dialogs
								// from this flow; paytype "3" just stores the fields above.
								if ("0".equals(paytype) || "1".equals(paytype) || "2".equals(paytype)) {
									// 有员工时先弹点赞框，关闭后再抽奖
									if (staff > 0) {
										// The dialog is posted 500 ms later; the Handler is bound
										// to the looper of the thread that creates it, and
										// runOnUiThread then makes sure the fragment work happens
										// on the UI thread.
										new Handler().postDelayed(new Runnable() {
											@Override
											public void run() {
												PaymentResultForServiceActivity.this.runOnUiThread(new Runnable() {

													@Override
													public void run() {
														AutoLayoutActivity context = PaymentResultForServiceActivity.this;
														FragmentManager fragmentManager = getFragmentManager();
														// The dialog gets prizetotal, musicurl, shopid and
														// mOrderId as they are at this moment, after the
														// response above has updated them.
														DianZanDialog fragmentYes = new DianZanDialog(
                                                                context, prizetotal, musicurl, shopid,
                                                                mOrderId, mTag);
														fragmentYes.setListener(new DianZanDialog.OnMysclbListene() {
															@Override
															public void onQx() {
                                                                // The lottery opens only after the like dialog fires
                                                                // onQx and the prize count is positive: "2" gives 2,
                                                                // which opens it, while "0" or "" opens nothing.
                                                                if (!TextUtils.isEmpty(prizetotal)) {
                                                                    int tiao = Integer.valueOf(prizetotal);
                                                                    if (tiao > 0) {
                                                                        choujiang();
                                                                    }
                                                                }
															}
														});
														if (mIsLargeLayout) {
															fragmentYes.show(fragmentManager, "dialog");
														} else {
															// On small screens the dialog is added over
															// android.R.id.content with a back-stack entry;
															// commitAllowingStateLoss lets the commit go through
															// even after the activity state has been saved.
															fragmentManager.beginTransaction().add(android.R.id.content, fragmentYes)
                                                                    .addToBackStack(null).commitAllowingStateLoss();
														}
													}
												});
											}
										}, 500);
									} else {
										// Without staff, the lottery check runs right away with
										// the same rule as the like dialog's close callback.
										if (!TextUtils.isEmpty(prizetotal)) {
                                            int tiao = Integer.valueOf(prizetotal);
                                            if (tiao > 0) {
                                                choujiang();
                                            }
                                        }
									}
								}
							}
						} else {
							showCustomToast(0, "不知怎的，网络君开小差去了~", null);
						}
					}
				});
	}

	@SuppressLint("NewApi")
	public void choujiang() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				PaymentResultForServiceActivity.this.runOnUiThread(new Runnable() {
					@SuppressLint("NewApi")
					@Override
					public void run() {
						AutoLayoutActivity context = PaymentResultForServiceActivity.this;
						FragmentManager fragmentManager = getFragmentManager();
						ChouJiang fragmentYes = new ChouJiang(context, prizetotal, musicurl);
						fragmentYes.setListener(new ChouJiang.OnMysclbListen() {
							@Override
							@SuppressLint("NewApi")
							public void onSure() {
							}

							@Override
							public void refresh() {
							}
						});

						if (mIsLargeLayout){
							fragmentYes.show(fragmentManager, "dialog");
						} else {
							// Only the fragment path uses the open transition; the large-layout
							// path shows the dialog without it.
							FragmentTransaction transaction = fragmentManager.beginTransaction();
							transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
							transaction.add(android.R.id.content, fragmentYes).addToBackStack(null).commitAllowingStateLoss();
						}
					}
				});
			}
		}, 500);
	}

	@SuppressLint("NewApi")
	private void paySuccess() {
		// Unlike serPaySuccess, this path sends nothing when payid is missing, so no lottery can
		// follow.
		if (payid != null && !payid.equals("")) {
			String userid = "";
			if (MyApp.userInfo != null && MyApp.userInfo.getId() != null
					&& !"".equals(MyApp.userInfo.getId())) { // 是否登录
				userid = MyApp.userInfo.getId();
			}
			Map<String, String> map = HttpParamsMapUtils.paySuccess(userid, payid);
			HTTPUtils.postVolley(PaymentResultForServiceActivity.this, "https://app.example/index.php/App/UserShopCar/", map,
					new VolleyListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							showCustomToast(0, getResources().getString(R.string.msg_error), null);
						}

						@SuppressLint("NewApi")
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
									// The cart response carries no staff or shopid, so this path
									// can open only the lottery and never the like dialog.
									Map<String, Object> map = JsonParser.paySuccess(response);
									mOrderId = (String) map.get("ordernoid");
									isguanzhu = (String) map.get("isguanzhu");
									isguanzhu = (String) map.get("isguanzhu");
									if (!TextUtils.isEmpty(isguanzhu) && isguanzhu.equals("1")) {
										mToCareLayout.setVisibility(View.GONE);
									} else {
										mToCareLayout.setVisibility(View.VISIBLE);
									}
									wxeqrpicurl = (String) map.get("wxeqrpicurl");
									prizetotal = (String) map.get("prizetotal");
									musicurl = (String) map.get("musicurl");
									shareInfo = (ShareInfo) map.get("shareinfo");
									if (!TextUtils.isEmpty(prizetotal)) {
										// Example: a prizetotal of "1" parses to 1, which is above
										// zero, so choujiang queues the lottery dialog.
										int tiaos = Integer.valueOf(prizetotal);
										if (tiaos > 0) {
											choujiang();
										}
									}
								}
							} else {
								showCustomToast(0, "不知怎的，网络君开小差去了~", null);
							}
						}
					});
		}
	}

	/**
	 * 给点赞员工点一个赞
	 */
	private void clickLikeWaiter(String staffid) {
		// Posts one like for staffid using mOrderId and the static shopid, so a service response
		// should have set them first.
		if (payid != null && !payid.equals("")) {
			String userid = "";
			if (MyApp.userInfo != null && MyApp.userInfo.getId() != null
					&& !"".equals(MyApp.userInfo.getId())) { // 是否登录
				userid = MyApp.userInfo.getId();
			}

			Map<String, String> map = HttpParamsMapUtils.clickLikeWaiter(userid, staffid, mOrderId, shopid);
			HTTPUtils.postVolley(PaymentResultForServiceActivity.this, "https://app.example/index.php/App/UserShopService/", map,
					new VolleyListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							showCustomToast(0, getResources().getString(R.string.msg_error), null);
						}

						@SuppressLint("NewApi")
						@Override
						public void onResponse(String response) {
							if (JsonParser.isValidJsonWithSimpleJudge(response)) {
								JSONObject jsonObj = null;
								try {
									jsonObj = new JSONObject(response);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// Success and failure both show the server's message text; only
								// invalid or unreachable responses show the generic error string.
								if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
									showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
								} else {
									showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
								}
							} else {
								showCustomToast(0, getResources().getString(R.string.msg_error), null);
							}
						}
					});
		}
	}

	/**
	 * Relies on ordertype already being read, because it picks the waiter section's visibility
	 * from it.
	 */
	private void initViews() {
		// 返回、更多
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mBackLayout.setOnClickListener(this);
		mMoreLayout = (RelativeLayout) findViewById(R.id.mMoreLayout);
		mMoreLayout.setOnClickListener(this);
		mMoreIV = (ImageView) findViewById(R.id.mMoreIV);

		mPaySuccessLayout = (LinearLayout) findViewById(R.id.mPaySuccessLayout);
		mPaySuccessIconIV = (ImageView) findViewById(R.id.mPaySuccessIconIV);
		mSuccessTextTV = (TextView) findViewById(R.id.mSuccessTextTV);
		mRePayBtn = (Button) findViewById(R.id.mRePayBtn);

		mSuccessLayout = (RelativeLayout) findViewById(R.id.mSuccessLayout);
		mFailureLayout = (RelativeLayout) findViewById(R.id.mFailureLayout);
		mToCareLayout = (LinearLayout) findViewById(R.id.mToCareLayout);
		mToMingxiTV = (TextView) findViewById(R.id.mToMingxiTV);
		mToDingdanTV = (TextView) findViewById(R.id.mToDingdanTV);
		mGoZhifuTV = (TextView) findViewById(R.id.mGoZhifuTV);
		mShareIV = (ImageView) findViewById(R.id.mShareIV);
		mLyWaiter = (LinearLayout) findViewById(R.id.mLyWaiter);
		mGridView = (GridViewForScrollView) findViewById(R.id.mGridView);

		mToDingdanTV.setOnClickListener(this);
		mToCareLayout.setOnClickListener(this);
		mRePayBtn.setOnClickListener(this);
		mShareIV.setOnClickListener(this);
		//先隐藏关注有礼
		mToCareLayout.setVisibility(View.GONE);
		if (ordertype.equals("1")) {
			mLyWaiter.setVisibility(View.GONE);
		} else if (ordertype.equals("2")) {
			mLyWaiter.setVisibility(View.VISIBLE);
		}
		// isSuccess picks between the success and failure layouts; on success the re-pay button
		// and detail link are hidden.
		if (isSuccess) {
			mSuccessLayout.setVisibility(View.VISIBLE);
			mFailureLayout.setVisibility(View.GONE);
			mPaySuccessLayout.setVisibility(View.VISIBLE);
			mRePayBtn.setVisibility(View.GONE);
			mToMingxiTV.setVisibility(View.GONE);
		} else {
			mSuccessLayout.setVisibility(View.GONE);
			mFailureLayout.setVisibility(View.VISIBLE);
			mPaySuccessLayout.setVisibility(View.GONE);
			mRePayBtn.setVisibility(View.VISIBLE);
		}
		// The grid adapter's like callback does nothing, so tapping a waiter in the grid sends no
		// request.
		mAdapter = new ZanWaiterAdapter(this, staffList, new ZanWaiterAdapter.OnZanListener() {
			@Override
			public void onSure(String id) {
			}
		});
		mGridView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBackLayout: // 返回
			finish();
			break;
		case R.id.mMoreLayout: // 更多
			mMorePopupWindow.showAsDropDown(mMoreIV);
			break;
		// Re-pay and the order link both open the order list, where payment is retried.
		case R.id.mRePayBtn: // 重新支付
			startActivity(new Intent(this, MyOrderActivity.class));
			break;
		case R.id.mShareIV: // 分享
			initShareDialog();
			break;
		case R.id.mToCareLayout: // 前往关注
				// Confirming launches the app whose package is named in the call, so it only works
				// if that package is installed; cancelling just closes the dialog.
				DelCartDialog fragmentYes = new DelCartDialog(
						"请进入微信平台查找公众号“乐购坊”，关注后，即可领取惠通币",
						"立即前往",
						"暂不关注");
				fragmentYes.setMoreListener(new DelCartDialog.OnSureListener() {
					@Override
					public void onSure() {
						Intent i = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
						startActivity(i);
					}

					@Override
					public void onCancle() {
					}
				});
				fragmentYes.show(getSupportFragmentManager(), null);
			break;
		case R.id.mToDingdanTV: // 到订单列表
			startActivity(new Intent(this, MyOrderActivity.class));
			break;
		default:
			break;
		}

	}

	//调用分享dialog
	private void initShareDialog() {
		// The share sheet opens only when shareInfo came from a successful response; it is pinned
		// to the bottom at full width and closes on an outside touch.
		String sm = "";
		if (shareInfo != null) {
			ShareDialog shareDialog = new ShareDialog(this, shareInfo, sm, new ShareDialog.OnShareListerner() {
				@Override
				public void onShare(String platnm) {
					showCustomToast(1,"分享成功！",null);
				}
			});
			Window dialogWindow = shareDialog.getWindow();
			dialogWindow.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
			shareDialog.setCanceledOnTouchOutside(true); // 外部点击取消
			shareDialog.show();
		}
	}

	/**
	 * 拦截键盘事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 让返回键失效
		boolean result = true;
		// The back key returns false without calling super.onKeyDown, while every other key goes
		// through the normal handling; the header back button still closes the screen through
		// finish.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			result = false;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
}

/*
 * Handles broadcasts from the JPush SDK. It logs registration, notification and connection events,
 * reopens MainActivity with the original extras when a notification is tapped, and turns a custom
 * message into a local notification. A custom message goes from onReceive to processCustomMessage,
 * which copies its JSON fields into instance fields. showNotification then applies the login rules
 * and calls getJumpActivity to pick the target Intent. Those fields carry state between the three
 * methods, so they must be filled before showNotification runs, and notificationIntent decides
 * whether anything is posted.
 */
package com.velrorel.wsh.mall.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.MainActivity;
import com.velrorel.wsh.mall.activity.MainMoneyActivity;
import com.velrorel.wsh.mall.activity.WebActivity;
import com.velrorel.wsh.mall.activity.mine.AccountCommissionActivity;
import com.velrorel.wsh.mall.activity.mine.AccountReturnCashActivity;
import com.velrorel.wsh.mall.activity.mine.AccountScheduleActivity;
import com.velrorel.wsh.mall.activity.mine.QzActivity;
import com.velrorel.wsh.mall.activity.mine.balance.BalanceRaiseRecordActivity;
import com.velrorel.wsh.mall.activity.mine.balance.RaisePlanActivity;
import com.velrorel.wsh.mall.activity.mine.goldbean.ExchangeGiftActivity;
import com.velrorel.wsh.mall.activity.mine.goldbean.GiftDetailActivity;
import com.velrorel.wsh.mall.activity.orders.MyOrderActivity;
import com.velrorel.wsh.mall.activity.orders.OrderGoodDetailActivity;
import com.velrorel.wsh.mall.activity.orders.OrderServerDetailActivity;
import com.velrorel.wsh.mall.activity.orders.OrderShopDetailActivity;

import java.util.Iterator;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	/**
	 * These fields hold the last parsed custom message. They start as empty strings, and optString
	 * also yields "" for absent keys, so the equals checks below never see null.
	 */
	String msgChecklogin = "";
	String msgUserid="";
	String msgTitle = "";
	String msgDesc = "";
	String msgType = "";
	String msgAppId = "";
	String msgApptype ="";
	String msgWeburl = "";
	/**
	 * The target screen chosen by getJumpActivity. If no key or login rule matches, it keeps its
	 * earlier value, and while null, showNotification posts nothing.
	 */
	Intent notificationIntent = null;
	/**
	 * Replaced by the id of each custom message and reported back to JPush after posting.
	 */
	String jpshMsgId = "0";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

			// A non-empty registration id is logged a second time, at error level.
			if(regId!=null&&!regId.equals("")){
				Log.e("regId=======", regId);
			}
						
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			processCustomMessage(context, bundle);
			
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
			
			//打开自定义的Activity
			Intent i = new Intent(context, MainActivity.class);
			// Copies every JPush extra, so the opened activity receives the same payload fields as
			// the broadcast.
			i.putExtras(bundle);
			// NEW_TASK is required to start an activity from a receiver context. CLEAR_TOP removes
			// activities above an existing MainActivity.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(i);
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			
		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// Defaults to false when the extra is absent.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// The notification id and connection state are stored as int and boolean, so they are
			// read with the typed getters rather than getString.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if(key.equals(JPushInterface.EXTRA_EXTRA)){
				// An empty extra string is skipped entirely, and no line is added for that key.
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					// Each top-level JSON field becomes its own line. For example, {"a":1,"b":"x"}
					// gives two lines with values [a - 1] and [b - x].
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it =  json.keys();

					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Log.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
	/**
	 * 处理自定义的消息
	 * 
	 * @param context
	 * @param bundle
	 */
	private void processCustomMessage(Context context, Bundle bundle) {
		jpshMsgId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
		String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		Log.e("", "processCustomMessage==========================" + message);
		// A null or empty message ends processing with no notification.
		if (!TextUtils.isEmpty(message)) {

			try {
				JSONObject messJson = new JSONObject(message);
				msgChecklogin = messJson.optString("checklogin");
				msgUserid = messJson.optString("userid");
				msgTitle = messJson.optString("title");
				msgDesc = messJson.optString("desc");
				// The "key" field selects the destination screen in getJumpActivity.
				msgType = messJson.optString("key");
				msgAppId = messJson.optString("id");
				msgApptype=messJson.optString("apptype");
				msgWeburl = messJson.optString("weburl");
				
				showNotification(context);

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}

	}

	/**
	 * The Notification constructor and setLatestEventInfo used below are deprecated APIs.
	 */
	@SuppressWarnings("deprecation")
	private void showNotification(Context context) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(
				R.drawable.app_logo, msgTitle,
				System.currentTimeMillis());
		// The notification is removed when tapped and alerts only once.
		notification.flags = Notification.FLAG_AUTO_CANCEL
				| Notification.FLAG_ONLY_ALERT_ONCE;
		notification.defaults = Notification.DEFAULT_ALL;
		//判断收到的消息需要登录
		if(msgChecklogin.equals("1")){
			if(!TextUtils.isEmpty(msgUserid)){
				//只给指定的用户推送信息，登录用户是推送消息的用户才跳转
				if(MyApp.userInfo!=null&&!TextUtils.isEmpty(MyApp.userInfo.getId())&&MyApp.userInfo.getId().equals(msgUserid)){
					getJumpActivity(context);
				}
			}else if(MyApp.userInfo!=null&&!TextUtils.isEmpty(MyApp.userInfo.getId())){	//不指定特定用户的，登录后才跳转
				getJumpActivity(context);
			}						
		}
		// For checklogin "0", a target is chosen without any login check. Any other value,
		// including absent, chooses none.
		if(msgChecklogin.equals("0")){//不需要登录也可以跳转
			getJumpActivity(context);
		}
		if(notificationIntent!=null){
	        // The random value in 0 to 9,999,999 serves as both the notification id and the
	        // PendingIntent request code, so successive notifications are posted under separate
	        // ids.
	        int notiId = new Random().nextInt(10000000);
			PendingIntent contentItent = PendingIntent.getActivity(context, notiId,
					notificationIntent, PendingIntent.FLAG_IMMUTABLE);
			notification.setLatestEventInfo(context, msgTitle, msgDesc,
					contentItent);
			notificationManager.notify(notiId, notification);
			// Runs only after a notification has been posted, passing the stored message id to
			// JPush.
			JPushInterface.reportNotificationOpened(context, jpshMsgId);	
			}	
	}
	
	/**
	 * Maps msgType to an Intent through independent if blocks. Because the compared values are
	 * distinct, at most one block applies. Blocks that need an id or url leave notificationIntent
	 * unchanged when the condition fails.
	 */
	private void getJumpActivity(Context context){
		if (msgType.equals("sys")) {
			MainActivity.fragmentTag= 0;
			notificationIntent = new Intent(context, MainActivity.class); // 转首页
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		// "user" and "task" both set the same static code and open MainMoneyActivity.
		if(msgType.equals("user")){ //个人主页
			MainMoneyActivity.code="to_mine_frag";
			notificationIntent = new Intent(context, MainMoneyActivity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		if (msgType.equals("circle")) { // 好友圈
			// The circle screen is used only when no id is given.
			if (TextUtils.isEmpty(msgAppId)) {
				notificationIntent = new Intent(context, QzActivity.class);				
			} 
		}
		if (msgType.equals("rebate")) { // 返现
			// With no id, the cash-back list opens. With an id, the schedule screen opens and
			// receives the id as "rcashDetail".
			if (TextUtils.isEmpty(msgAppId)) {
				notificationIntent = new Intent(context,
						AccountReturnCashActivity.class);					
			} 
			else {
					notificationIntent = new Intent(context,
							AccountScheduleActivity.class);
					notificationIntent.putExtra("rcashDetail", msgAppId);
								
				}
		}
		if (msgType.equals("extract")) {//  提现
			// With no id, the withdrawal record opens. With an id, the plan screen opens and
			// receives it as "tixianid".
			if (TextUtils.isEmpty(msgAppId)) {
				notificationIntent = new Intent(context,
						BalanceRaiseRecordActivity.class);
			} else {
				notificationIntent = new Intent(context,
						RaisePlanActivity.class);
				notificationIntent.putExtra("tixianid", msgAppId);
			}
		}
		if (msgType.equals("reward")) {// 分润
			// Reward opens the commission screen only when the id is empty.
			if (TextUtils.isEmpty(msgAppId)) {
				notificationIntent = new Intent(context,
						AccountCommissionActivity.class);
			}
		}
		if (msgType.equals("exchange")) { // 兑换礼品
			// An empty id opens the gift list. Otherwise, the detail screen receives the id as
			// "id".
			if (TextUtils.isEmpty(msgAppId)) {
				notificationIntent = new Intent(context, ExchangeGiftActivity.class);				
			} else { // 礼品兑换详情
					notificationIntent = new Intent(context, GiftDetailActivity.class);
					notificationIntent.putExtra("id", msgAppId);					
				}
		}
		if (msgType.equals("orders")) { // 订单 
			if (TextUtils.isEmpty(msgAppId)) {
				notificationIntent = new Intent(context, MyOrderActivity.class);				
			} else {
				// apptype "1", "2" and "3" open the goods, shop and service order details, each
				// with "mOrderId". For example, apptype "5" with id "88" falls back to the order
				// list without the id.
				if(msgApptype.equals("1")){//商品
					notificationIntent = new Intent(context,OrderGoodDetailActivity.class);
					notificationIntent.putExtra("mOrderId", msgAppId);
				}else{
					 if(msgApptype.equals("2")){
						notificationIntent = new Intent(context,OrderShopDetailActivity.class);
						notificationIntent.putExtra("mOrderId", msgAppId);
					 }else{
						 if(msgApptype.equals("3")){
							notificationIntent = new Intent(context,OrderServerDetailActivity.class);
							notificationIntent.putExtra("mOrderId", msgAppId);
						 }else{
							 notificationIntent = new Intent(context, MyOrderActivity.class);
						 }
					 }
				} 
			}
		}
		if (msgType.equals("task")) {// 任务
			MainMoneyActivity.code="to_mine_frag";
			notificationIntent = new Intent(context, MainMoneyActivity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		if (msgType.equals("web")) {// WEB页面
			// A web message with an empty url chooses no target.
			if (!TextUtils.isEmpty(msgWeburl)) {
				notificationIntent = new Intent(context, WebActivity.class);
				notificationIntent.putExtra("url", msgWeburl);
			}
		
		}
	}
}

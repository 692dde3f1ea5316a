/*
 * Shows a list of system messages through SystemMsgAdapter, with a back button that finishes the
 * screen. The list is not loaded from anywhere. It is filled once in initViews with four locally
 * built SystemMsgInfo entries that differ only in their id.
 */
package com.velrorel.wsh.mall.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.adapter.SystemMsgAdapter;
import com.velrorel.wsh.mall.bean.SystemMsgInfo;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

public class SystemMsgActivity extends AutoLayoutActivity implements
		View.OnClickListener {
	private RelativeLayout mBackLayout;
	private ListView mListView;
	private SystemMsgAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_msg);
		
		initViews();
	}

	private void initViews() {
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mBackLayout.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.mListView);
		// Four entries with ids "1" to "4" share the same title, time, body, empty string and
		// false flag, and are added in id order.
		ArrayList<SystemMsgInfo> mData = new ArrayList<SystemMsgInfo>();
		
		SystemMsgInfo info  = new SystemMsgInfo("1", "系统消息", "2015-12-12 12:12:12",
				"今年1月12日，习近平在十八届中央纪委六次全会上第一次鲜明地提出了四个“足够自信”，它的具体内容是什么？有哪些充分依据？为什么中国反腐败斗争的前景一定是光明的？新华网“讲习所”今日推出《总书记的四个“足够自信”来自哪里？》为您一一解析，让您了解只要党中央和全党同志对反腐败的斗争有足够自信，我们的党就一定能够建设好，中国梦就一定能够成真，中华民族的伟大复兴就一定能够实现。"
				, "", false);
		SystemMsgInfo info1 = new SystemMsgInfo("2", "系统消息", "2015-12-12 12:12:12",
				"今年1月12日，习近平在十八届中央纪委六次全会上第一次鲜明地提出了四个“足够自信”，它的具体内容是什么？有哪些充分依据？为什么中国反腐败斗争的前景一定是光明的？新华网“讲习所”今日推出《总书记的四个“足够自信”来自哪里？》为您一一解析，让您了解只要党中央和全党同志对反腐败的斗争有足够自信，我们的党就一定能够建设好，中国梦就一定能够成真，中华民族的伟大复兴就一定能够实现。"
				, "", false);
		SystemMsgInfo info2 = new SystemMsgInfo("3", "系统消息", "2015-12-12 12:12:12",
				"今年1月12日，习近平在十八届中央纪委六次全会上第一次鲜明地提出了四个“足够自信”，它的具体内容是什么？有哪些充分依据？为什么中国反腐败斗争的前景一定是光明的？新华网“讲习所”今日推出《总书记的四个“足够自信”来自哪里？》为您一一解析，让您了解只要党中央和全党同志对反腐败的斗争有足够自信，我们的党就一定能够建设好，中国梦就一定能够成真，中华民族的伟大复兴就一定能够实现。"
				, "", false);
		SystemMsgInfo info3 = new SystemMsgInfo("4", "系统消息", "2015-12-12 12:12:12",
				"今年1月12日，习近平在十八届中央纪委六次全会上第一次鲜明地提出了四个“足够自信”，它的具体内容是什么？有哪些充分依据？为什么中国反腐败斗争的前景一定是光明的？新华网“讲习所”今日推出《总书记的四个“足够自信”来自哪里？》为您一一解析，让您了解只要党中央和全党同志对反腐败的斗争有足够自信，我们的党就一定能够建设好，中国梦就一定能够成真，中华民族的伟大复兴就一定能够实现。"
				, "", false);
		mData.add(info);
		mData.add(info1);
		mData.add(info2);
		mData.add(info3);
		// The adapter gets this list once; nothing here changes or reloads it afterwards.
		mAdapter = new SystemMsgAdapter(SystemMsgActivity.this, mData);
		mListView.setAdapter(mAdapter);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back layout is the only view registered with this listener, so every other id falls
		// to default.
		case R.id.mBackLayout:
			finish();
			break;

		default:
			break;
		}
	}
}

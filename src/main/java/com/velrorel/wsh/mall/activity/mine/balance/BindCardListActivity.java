/*
 * Shows the user's bound Alipay account and bank card in separate sections and opens the matching
 * binding screen in create or edit mode. initData hides every section and sends two independent
 * requests; each successful response reveals its section and switches between the "nothing bound"
 * text and the detail block, depending on whether the key field is empty. The screen registers on
 * the EventBus in initEvents and unregisters in onDestroy; a BindCardEvent either reloads the
 * affected section or, when home is 0, closes the screen.
 */
package com.velrorel.wsh.mall.activity.mine.balance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.BindAlipayEntity;
import com.velrorel.wsh.mall.entity.BindBankcardEntity;
import com.velrorel.wsh.mall.entity.event.BindCardEvent;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the bound Alipay account and bank card.
 */
public class BindCardListActivity extends AutoLayoutActivity implements
		View.OnClickListener
{

	private RelativeLayout mBackLayout;

	// Alipay
	private LinearLayout mAlipayLayout;

	private TextView mNoAlipayTV;

	private LinearLayout mAlipayInfoLayout;

	private TextView mAlipayNoTV;

	private TextView mAlipayNameTV;

	private TextView mBindAlipayTV;

	// bankcard
	private LinearLayout mBankcardLayout;

	private TextView mNoBankcardTV;

	private LinearLayout mBankcardInfoLayout;

	private TextView mCardBankNameTV;

	private TextView mCardNoTV;

	private TextView mCardRealNameTV;

	private TextView mBindBankcardTV;

	private BindAlipayEntity mAlipayEntity;

	private BindBankcardEntity mBankcardEntity;
	
	/**
	 * The initializer is overwritten in initData, where a missing "home" extra yields 0.
	 */
	private int home = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindcard_list);
		initViews();
		initEvents();
		initData();
	}

	private void initViews()
	{
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);

		mAlipayLayout = (LinearLayout) findViewById(R.id.mAlipayLayout);
		mNoAlipayTV = (TextView) findViewById(R.id.mNoAlipayTV);
		mAlipayInfoLayout = (LinearLayout) findViewById(R.id.mAlipayInfoLayout);
		mAlipayNoTV = (TextView) findViewById(R.id.mAlipayNoTV);
		mAlipayNameTV = (TextView) findViewById(R.id.mAlipayNameTV);
		mBindAlipayTV = (TextView) findViewById(R.id.mBindAlipayTV);

		mBankcardLayout = (LinearLayout) findViewById(R.id.mBankcardLayout);
		mNoBankcardTV = (TextView) findViewById(R.id.mNoBankcardTV);
		mBankcardInfoLayout = (LinearLayout) findViewById(R.id.mBankcardInfoLayout);
		mCardBankNameTV = (TextView) findViewById(R.id.mCardBankNameTV);
		mCardNoTV = (TextView) findViewById(R.id.mCardNoTV);
		mCardRealNameTV = (TextView) findViewById(R.id.mCardRealNameTV);
		mBindBankcardTV = (TextView) findViewById(R.id.mBindBankcardTV);
	}

	private void initEvents()
	{
		mBackLayout.setOnClickListener(this);
		mBindAlipayTV.setOnClickListener(this);
		mBindBankcardTV.setOnClickListener(this);
		
		// Must stay paired with the unregister in onDestroy, or the bus keeps a reference to the
		// destroyed activity and keeps delivering events to it.
		EventBus.getDefault().register(this);
	}
	 @Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	 
	 
	 // With home == 0 the screen closes after a binding; otherwise it reloads the bound data
	 public void onEventMainThread(BindCardEvent event) { 
		 // By greenrobot EventBus's naming rule, onEventMainThread is delivered on the main
		 // thread, so it can touch views and start requests directly.
		 switch (event.getType()) {
		case BINDALIPAY:
			if(home == 0){
				finish();
				return;
			}
			getAlipayInfo();
			break;
		case BINDBANKCARD:
			if(home == 0){
				finish();
				return;
			}
			getBankcardInfo();
			break;

		default:
			break;
		}
	 }

	private void initData()
	{
		// With the default 0, any successful binding closes this screen instead of refreshing it.
		home = getIntent().getIntExtra("home", 0);
		
		// Sections stay hidden until their own response succeeds; a failed request leaves its
		// section hidden.
		mAlipayLayout.setVisibility(View.GONE);
		mAlipayInfoLayout.setVisibility(View.GONE);
		mBankcardLayout.setVisibility(View.GONE);
		mBankcardInfoLayout.setVisibility(View.GONE);
		
		// The two requests are independent and may complete in either order; each callback touches
		// only its own views and entity.
		getAlipayInfo();
		getBankcardInfo();
	}

	/**
	 * Loads the bound Alipay account.
	 */
	private void getAlipayInfo()
	{
		Map<String, String> map = HttpParamsMapUtils.getAlipayInfo(MyApp.userInfo.getId());
		HTTPUtils.postVolley(this, "https://api.example/App/UserFinanceBind/", map, new VolleyListener()
		{
			@Override
			public void onResponse(String response)
			{
				if (JsonParser.isValidJsonWithSimpleJudge(response))
				{
					JSONObject jsonObj = null;
					try
					{
						jsonObj = new JSONObject(response);
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS))
					{
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					} else
					{
						Map<String, Object> map = JsonParser.getAlipayInfo(response);
						// mAlipayEntity is set only here, so it stays null until this request
						// succeeds.
						mAlipayEntity = (BindAlipayEntity) map.get("data");

						mAlipayLayout.setVisibility(View.VISIBLE);
						
						
						// An empty alipayuser means no account is bound; the same test decides
						// create or edit mode in onClick.
						if (TextUtils.isEmpty(mAlipayEntity.getAlipayuser()))
						{
							mAlipayInfoLayout.setVisibility(View.GONE);
							mNoAlipayTV.setVisibility(View.VISIBLE);
							mBindAlipayTV.setText("\u7acb\u5373\u7ed1\u5b9a");
						} else
						{
							mAlipayInfoLayout.setVisibility(View.VISIBLE);
							mAlipayNoTV.setText(mAlipayEntity.getAlipayuser());
							mAlipayNameTV.setText(mAlipayEntity.getAlipayname());

							mNoAlipayTV.setVisibility(View.GONE);
							mBindAlipayTV.setText("\u4fee\u6539\u7ed1\u5b9a");
						}
					}
				} else{
					// Responses that fail the simple JSON check get the same toast as a network
					// error.
					showCustomToast(0, "\u4e0d\u77e5\u600e\u7684\uff0c\u7f51\u7edc\u541b\u5f00\u5c0f\u5dee\u53bb\u4e86~", null);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error)
			{
				showCustomToast(0, "\u4e0d\u77e5\u600e\u7684\uff0c\u7f51\u7edc\u541b\u5f00\u5c0f\u5dee\u53bb\u4e86~", null);
			}
		});
	}

	/**
	 * Loads the bound bank card.
	 */
	private void getBankcardInfo()
	{
		Map<String, String> map = HttpParamsMapUtils.getBankInfo(MyApp.userInfo.getId());
		HTTPUtils.postVolley(this, "https://api.example/App/UserFinanceBind/", map, new VolleyListener()
		{
			@Override
			public void onResponse(String response)
			{
				if (JsonParser.isValidJsonWithSimpleJudge(response))
				{
					JSONObject jsonObj = null;
					try
					{
						jsonObj = new JSONObject(response);
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS))
					{
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					} else
					{
						Map<String, Object> map = JsonParser.getBankInfo(response);
						// mBankcardEntity is set only here, so it stays null until this request
						// succeeds.
						mBankcardEntity = (BindBankcardEntity) map.get("data");

						mBankcardLayout.setVisibility(View.VISIBLE);
						
						// An empty zhanghao means no card is bound; onClick uses the same test to
						// pick the mode.
						if (TextUtils.isEmpty(mBankcardEntity.getZhanghao()))
						{
							mBankcardInfoLayout.setVisibility(View.GONE);
							mNoBankcardTV.setVisibility(View.VISIBLE);
							mBindBankcardTV.setText("\u7acb\u5373\u7ed1\u5b9a");
						} else
						{
							mBankcardInfoLayout.setVisibility(View.VISIBLE);
							mCardBankNameTV.setText(mBankcardEntity
									.getBankname());
							mCardNoTV.setText(mBankcardEntity.getZhanghaocode());
							mCardRealNameTV.setText(mBankcardEntity.getZhname());

							mNoBankcardTV.setVisibility(View.GONE);
							mBindBankcardTV.setText("\u4fee\u6539\u7ed1\u5b9a");
						}
					}
				}else{
					showCustomToast(0, "\u4e0d\u77e5\u600e\u7684\uff0c\u7f51\u7edc\u541b\u5f00\u5c0f\u5dee\u53bb\u4e86~", null);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error)
			{
				showCustomToast(0, "\u4e0d\u77e5\u600e\u7684\uff0c\u7f51\u7edc\u541b\u5f00\u5c0f\u5dee\u53bb\u4e86~", null);
			}
		});
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.mBackLayout:
				finish();
				break;
			case R.id.mBindAlipayTV:
				// Empty alipayuser opens the form with edit 0 and no entity; otherwise edit 1 plus
				// the current entity, so the form starts pre-filled.
				if (TextUtils.isEmpty(mAlipayEntity.getAlipayuser()))
				{
					Intent intent = new Intent(this, BindAlipayActivity.class);
					intent.putExtra("edit", 0);
					startActivity(intent);
				} else
				{
					Intent intent = new Intent(this, BindAlipayActivity.class);
					intent.putExtra("edit", 1);
					intent.putExtra("entity", mAlipayEntity);
					startActivity(intent);
				}
				break;
			case R.id.mBindBankcardTV:
				// BindBankCardActivity reads "edit" and, for 1, the "entity" extra to fill its
				// fields and mark the matching bank.
				if (TextUtils.isEmpty(mBankcardEntity.getZhanghao()))
				{
					Intent intent = new Intent(this, BindBankCardActivity.class);
					intent.putExtra("edit", 0);
					startActivity(intent);
				} else
				{
					Intent intent = new Intent(this, BindBankCardActivity.class);
					intent.putExtra("edit", 1);
					intent.putExtra("entity", mBankcardEntity);
					startActivity(intent);
				}
				break;

			default:
				break;
		}
	}

}

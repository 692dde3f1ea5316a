/*
 * Collects a bank choice, card number and holder name on a first page, shows them for confirmation
 * on a second page, then posts them to the server. curPage selects which of the two layouts
 * changePage shows, and mEntity gathers the values across both pages; it starts as a copy of the
 * intent's "entity" extra when edit is 1. The bank list is fetched at start into mAllBankList,
 * handed to SelectBankActivity when the bank field is tapped, and the picked result updates
 * mEntity and the selection flags. A successful bind posts a BindCardEvent on the EventBus and
 * finishes the screen once the toast callback fires.
 */
package com.velrorel.wsh.mall.activity.mine.balance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.AllBindBankEntity;
import com.velrorel.wsh.mall.entity.BindBankEntity;
import com.velrorel.wsh.mall.entity.BindBankcardEntity;
import com.velrorel.wsh.mall.entity.event.BindCardEvent;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two-step bank card binding: enter the card details, then confirm them.
 */
public class BindBankCardActivity extends AutoLayoutActivity implements
		View.OnClickListener
{

	private RelativeLayout mBackLayout;
	private RelativeLayout mMoreLayout;

	private TextView mTitleTV;

	// page1
	private LinearLayout mPage1Layout;

	private TextView mSelectBankTV;

	private EditText mCardNoET;

	private EditText mRealNameET;

	private TextView mNextTV;

	// page2
	private LinearLayout mPage2Layout;

	private TextView mBankNameTV;

	private TextView mCardNoTV;

	private TextView mRealNameTV;

	private TextView mBindTV;

	/**
	 * 1 shows the entry page, 2 the confirmation page; it is changed only right before changePage,
	 * which reads it.
	 */
	private int curPage = 1;

	/**
	 * Read from the "edit" intent extra; 1 means an existing card is being changed and requires
	 * the "entity" extra, any other value starts from an empty entity.
	 */
	private int edit = 0;

	public static final int REQUEST_SELECT_BANK = 0x00;

	/**
	 * Holds what do_bind sends: bank name and zhanghao come from the bank picker, zhanghaocode and
	 * zhname are written by do_next.
	 */
	private BindBankcardEntity mEntity;

	/**
	 * Stays empty until the first successful list response; onClick checks this before opening the
	 * picker.
	 */
	private List<BindBankEntity> mAllBankList = new ArrayList<BindBankEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_bankcard);
		initViews();
		initEvents();
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so cancelling the picker leaves mEntity, the label and the
		// flags unchanged.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				case REQUEST_SELECT_BANK:

					BindBankEntity mBankEntity = (BindBankEntity) data
							.getExtras().get("entity");
					mEntity.setBankname(mBankEntity.getBankname());
					mEntity.setZhanghao(mBankEntity.getZhanghao());

					// Keeps the last index whose name ends with the chosen name; with no match
					// position stays 0 and the first bank gets marked. Example: list [A, B, C]
					// where only C matches gives position 2.
					int position = 0;
					for (int i = 0; i < mAllBankList.size(); i++)
					{
						BindBankEntity entity = mAllBankList.get(i);
						if (entity.getBankname().endsWith(
								mEntity.getBankname()))
						{
							position = i;
						}
					}
					// Exactly one entry ends up selected, so the list handed to the picker next
					// time carries the current choice.
					for (int i = 0; i < mAllBankList.size(); i++)
					{
						BindBankEntity entity = mAllBankList.get(i);
						if (position == i)
						{
							entity.setSelect(true);
						} else
						{
							entity.setSelect(false);
						}
					}

					mSelectBankTV.setText(mEntity.getBankname());

					break;
				default:
					break;
			}
		}

	}

	private void initViews()
	{
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mMoreLayout = (RelativeLayout) findViewById(R.id.mMoreLayout);

		mTitleTV = (TextView) findViewById(R.id.mTitleTV);

		mPage1Layout = (LinearLayout) findViewById(R.id.mPage1Layout);

		mSelectBankTV = (TextView) findViewById(R.id.mSelectBankTV);
		mCardNoET = (EditText) findViewById(R.id.mCardNoET);
		mRealNameET = (EditText) findViewById(R.id.mRealNameET);
		mNextTV = (TextView) findViewById(R.id.mNextTV);
		mPage2Layout = (LinearLayout) findViewById(R.id.mPage2Layout);

		mBankNameTV = (TextView) findViewById(R.id.mBankNameTV);
		mCardNoTV = (TextView) findViewById(R.id.mCardNoTV);
		mRealNameTV = (TextView) findViewById(R.id.mRealNameTV);
		mBindTV = (TextView) findViewById(R.id.mBindTV);
	}

	private void initEvents()
	{
		mBackLayout.setOnClickListener(this);
		mMoreLayout.setOnClickListener(this);
		mSelectBankTV.setOnClickListener(this);
		mNextTV.setOnClickListener(this);
		mBindTV.setOnClickListener(this);
	}

	private void initData()
	{
		// Runs while curPage is 1, so only the page 1 layout and title are touched and mEntity,
		// not yet set here, is not read.
		changePage();

		edit = getIntent().getIntExtra("edit", 0);
		if (edit == 1)
		{
			mEntity = (BindBankcardEntity) getIntent().getExtras().get("entity");
			mSelectBankTV.setText(mEntity.getBankname());
			mCardNoET.setText(mEntity.getZhanghaocode());
			mRealNameET.setText(mEntity.getZhname());
		} else
		{
			mEntity = new BindBankcardEntity();
		}

		getAllBankList();
	}

	// Loads the list of selectable banks
	private void getAllBankList()
	{
		Map<String, String> map = HttpParamsMapUtils
				.getBankList(MyApp.userInfo.getId());
		// Handled asynchronously; invalid or unparsable responses and network errors are dropped
		// without a message, so the list stays empty and the next tap on the bank field retries.
		HTTPUtils.postVolley(this, "https://api.example/App/UserFinanceBind/", map,
				new VolleyListener()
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
								return;
							}
							if (!jsonObj.optString(JsonParser.JSON_CODE)
									.equals(JsonParser.JSON_SUCCESS))
							{
								showCustomToast(0,
										jsonObj.optString(JsonParser.JSON_MSG),
										null);
							} else
							{
								Map<String, Object> map = JsonParser
										.getBankList(response);
								// Clearing first makes repeated fetches replace the list instead
								// of appending duplicates.
								mAllBankList.clear();
								mAllBankList.addAll((List<BindBankEntity>) map
										.get("data"));

								// In edit mode, marks the bank matching the passed entity's name
								// with the same last-match rule as onActivityResult; the empty
								// catch skips entries whose name comparison throws, so the scan
								// goes on.
								if (edit == 1)
								{
									int position = 0;
									for (int i = 0; i < mAllBankList.size(); i++)
									{
										BindBankEntity entity = mAllBankList
												.get(i);
										try
										{
											if (entity.getBankname().endsWith(
													mEntity.getBankname()))
											{
												position = i;
											}
										} catch (Exception e)
										{
										}
									}
									for (int i = 0; i < mAllBankList.size(); i++)
									{
										BindBankEntity entity = mAllBankList
												.get(i);
										if (position == i)
										{
											entity.setSelect(true);
										} else
										{
											entity.setSelect(false);
										}
									}
								}
							}
						}
					}

					@Override
					public void onErrorResponse(VolleyError error)
					{
					}
				});
	}

	/**
	 * Both pages are hidden first and then one is shown, so exactly one layout is visible for page
	 * 1 or 2.
	 */
	private void changePage()
	{
		mPage1Layout.setVisibility(View.GONE);
		mPage2Layout.setVisibility(View.GONE);

		switch (curPage)
		{
			case 1:
				mPage1Layout.setVisibility(View.VISIBLE);
				mTitleTV.setText("\u7ed1\u5b9a\u94f6\u884c\u5361");
				mMoreLayout.setVisibility(View.GONE);
				break;
			case 2:
				mPage2Layout.setVisibility(View.VISIBLE);
				mTitleTV.setText("\u786e\u8ba4\u4fe1\u606f");
				// The button in mMoreLayout appears only on page 2; tapping it returns to page 1
				// with the typed text still in the fields.
				mMoreLayout.setVisibility(View.VISIBLE);

				// Copies mEntity's current values each time, so the confirmation page shows what
				// the last do_next stored.
				mBankNameTV.setText(mEntity.getBankname());
				mCardNoTV.setText(mEntity.getZhanghaocode());
				mRealNameTV.setText(mEntity.getZhname());
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.mBackLayout:
				finish();
				break;
			case R.id.mMoreLayout:
				curPage = 1;
				changePage();
				break;
			case R.id.mNextTV:
				do_next();
				break;
			case R.id.mBindTV:
				do_bind();
				break;

			case R.id.mSelectBankTV:
				
				// An empty list means no fetch has succeeded yet: a toast is shown, another fetch
				// starts, and the picker is not opened.
				if(mAllBankList.size() == 0){
					showCustomToast(2, "\u6b63\u5728\u62c9\u53d6\u94f6\u884c\u5217\u8868,\u8bf7\u7a0d\u540e\u518d\u8bd5", null);
					getAllBankList();
					return;
				}
				
				Intent intent = new Intent(BindBankCardActivity.this,
						SelectBankActivity.class);
				// The list is wrapped in AllBindBankEntity so it travels as a single "entity"
				// extra.
				AllBindBankEntity mAllEntity = new AllBindBankEntity();
				mAllEntity.setmList(mAllBankList);
				intent.putExtra("entity", mAllEntity);
				startActivityForResult(intent, REQUEST_SELECT_BANK);

				break;
			default:
				break;
		}
	}

	/**
	 * Submits the bank card binding.
	 */
	private void do_bind()
	{
		// Sends zhanghao from the picker rather than the bank name, together with the card number
		// and name set by do_next.
		Map<String, String> map = HttpParamsMapUtils.bindBank(
				MyApp.userInfo.getId(), mEntity.getZhanghao(),
				mEntity.getZhanghaocode(), mEntity.getZhname());
		HTTPUtils.postVolley(this, "https://api.example/App/UserFinanceBind/", map,
				new VolleyListener()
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
								return;
							}
							if (!jsonObj.optString(JsonParser.JSON_CODE)
									.equals(JsonParser.JSON_SUCCESS))
							{
								showCustomToast(0,
										jsonObj.optString(JsonParser.JSON_MSG),
										null);
							} else
							{
								// The event is posted before the toast, so subscribers react
								// whether or not the toast callback runs.
								EventBus.getDefault()
										.post(new BindCardEvent(
												BindCardEvent.BindCardTypeEnum.BINDBANKCARD));
								showCustomToast(1, "\u7ed1\u5b9a\u6210\u529f",
										new ToastCallback()
										{
											@Override
											public void next()
											{

												// runOnUiThread makes finish run on the UI thread
												// whichever thread calls next.
												runOnUiThread(new Runnable()
												{
													@Override
													public void run()
													{
														finish();
													}
												});

											}
										});
							}
						}
					}

					@Override
					public void onErrorResponse(VolleyError error)
					{
					}
				});
	}

	/**
	 * Validates the input of page 1 and moves on to the confirmation page.
	 */
	private void do_next()
	{
		// Checks run in order bank, card number, name, length; the first failure shows a toast and
		// stops, and values already passed stay stored in mEntity.
		String bankname = mSelectBankTV.getText().toString().trim();
		if (TextUtils.isEmpty(bankname))
		{
			showCustomToast(2, "\u8bf7\u9009\u62e9\u94f6\u884c", null);
			return;
		}
		String cardno = mCardNoET.getText().toString().trim();
		if (TextUtils.isEmpty(cardno))
		{
			showCustomToast(2, "\u8bf7\u8f93\u5165\u94f6\u884c\u5361\u53f7", null);
			return;
		} else
		{
			mEntity.setZhanghaocode(cardno);
		}
		String realname = mRealNameET.getText().toString().trim();
		if (TextUtils.isEmpty(realname))
		{
			showCustomToast(2, "\u8bf7\u8f93\u5165\u6301\u5361\u4eba\u59d3\u540d", null);
			return;
		} else
		{
			mEntity.setZhname(realname);
		}

		// Only the trimmed length is tested, 15 to 20 inclusive: 16 characters pass, 14 or 21 are
		// rejected; the characters themselves are not checked.
		if (cardno.length() < 15 || cardno.length() > 20)
		{
			showCustomToast(2, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u94f6\u884c\u5361\u53f7", null);
			return;
		}

		curPage = 2;
		changePage();
	}

}

/*
 * Custom keypad screen where the user types a six-digit shop number and then an amount. inputType
 * routes key presses: 0 fills the six digit boxes, backed by shopIdSB and hasInput; 1 appends to
 * the amount text, backed by moneySB. Tapping a box or the amount field switches the mode. The
 * sixth digit triggers a lookup: on success it sets shopid and catelist, and on error or a bad
 * reply resetInputLayout shakes the boxes and clears them. Commit needs a non-empty shopid and
 * amount; it then shows BuySortFragment and opens PaymentDetailForService1Activity with the chosen
 * category, price and shop id.
 */
package com.velrorel.wsh.mall.activity.shopping;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.bean.BuySortInfo;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.bean.ShopInfo;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.BuySortFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description 复合输入商家编号界面
 * 
 */
public class InputShopIdForServiceActivity extends AutoLayoutActivity implements
		View.OnClickListener {
	private RelativeLayout mBackLayout;
	private Button mCommitBtn;  //提交按钮
	private Button mNum1Btn, mNum2Btn, mNum3Btn, mNum4Btn, mNum5Btn, mNum6Btn,
			mNum7Btn, mNum8Btn, mNum9Btn, mNum0Btn,mDotBtn; // 数字0-9及小数点
	private TextView mInput1TV, mInput2TV, mInput3TV, mInput4TV, mInput5TV,
			mInput6TV, mInputMoneyTV; // 输入框
	private RelativeLayout mDelLayout; // 删除按钮
	private LinearLayout mInputLayout; // 输入框外框布局

	/**
	 * Holds boxes one to six in order, so index hasInput - 1 is the box for the latest digit.
	 */
	private ArrayList<TextView> inputTV = new ArrayList<TextView>();
	/**
	 * Ranges 0 to 6; it equals shopIdSB's length and the index of the next empty box.
	 */
	int hasInput = 0; // 已输入个数

	private ShopInfo shopInfo; // 商家信息

	/**
	 * Mirrors the digit boxes character for character; it is sent as the shop number once six
	 * digits are in.
	 */
	private StringBuffer shopIdSB = new StringBuffer();// 输入的商家编号
	private StringBuffer moneySB = new StringBuffer();// 输入的消费金额

	private int inputType = 0; // 0:输入商家编号 1:输入消费金额
	/**
	 * Non-empty only after a successful lookup sets it from the returned shop info. Each shop-mode
	 * delete and each reset clears it, so commit is blocked until a new lookup.
	 */
	private String shopid = "";
	private List<BuySortInfo> catelist;// 消费分类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_shopidforservice);
		// The keypad starts in shop-number mode.
		inputType = 0;
		initViews();
	}

	private void initViews() {
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mBackLayout.setOnClickListener(this);
		mCommitBtn = (Button) findViewById(R.id.mCommitBtn);
		mCommitBtn.setOnClickListener(this);
		mNum0Btn = (Button) findViewById(R.id.mNum0Btn);
		mNum1Btn = (Button) findViewById(R.id.mNum1Btn);
		mNum2Btn = (Button) findViewById(R.id.mNum2Btn);
		mNum3Btn = (Button) findViewById(R.id.mNum3Btn);
		mNum4Btn = (Button) findViewById(R.id.mNum4Btn);
		mNum5Btn = (Button) findViewById(R.id.mNum5Btn);
		mNum6Btn = (Button) findViewById(R.id.mNum6Btn);
		mNum7Btn = (Button) findViewById(R.id.mNum7Btn);
		mNum8Btn = (Button) findViewById(R.id.mNum8Btn);
		mNum9Btn = (Button) findViewById(R.id.mNum9Btn);
		mDotBtn = (Button) findViewById(R.id.mDotBtn);
		mNum0Btn.setOnClickListener(this);
		mNum1Btn.setOnClickListener(this);
		mNum2Btn.setOnClickListener(this);
		mNum3Btn.setOnClickListener(this);
		mNum4Btn.setOnClickListener(this);
		mNum5Btn.setOnClickListener(this);
		mNum6Btn.setOnClickListener(this);
		mNum7Btn.setOnClickListener(this);
		mNum8Btn.setOnClickListener(this);
		mNum9Btn.setOnClickListener(this);
		mDotBtn.setOnClickListener(this);
		mInput1TV = (TextView) findViewById(R.id.mInput1TV);
		mInput2TV = (TextView) findViewById(R.id.mInput2TV);
		mInput3TV = (TextView) findViewById(R.id.mInput3TV);
		mInput4TV = (TextView) findViewById(R.id.mInput4TV);
		mInput5TV = (TextView) findViewById(R.id.mInput5TV);
		mInput6TV = (TextView) findViewById(R.id.mInput6TV);
		mDelLayout = (RelativeLayout) findViewById(R.id.mDelLayout);
		mDelLayout.setOnClickListener(this);
		inputTV.add(mInput1TV);
		inputTV.add(mInput2TV);
		inputTV.add(mInput3TV);
		inputTV.add(mInput4TV);
		inputTV.add(mInput5TV);
		inputTV.add(mInput6TV);

		mInputLayout = (LinearLayout) findViewById(R.id.mInputLayout);
		mInputMoneyTV = (TextView) findViewById(R.id.mInputMoneyTV);
		mInputMoneyTV.setOnClickListener(this);
		mInputLayout.setOnClickListener(this);
		mInput1TV.setOnClickListener(this);
		mInput2TV.setOnClickListener(this);
		mInput3TV.setOnClickListener(this);
		mInput4TV.setOnClickListener(this);
		mInput5TV.setOnClickListener(this);
		mInput6TV.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBackLayout:
			finish();
			break;
		case R.id.mCommitBtn:
			// Commit works only after a successful lookup; otherwise it shows the wrong-number
			// toast.
			if (null != shopid && !shopid.equals("")) {
				// The amount comes from the displayed text, which always equals moneySB; only
				// emptiness is checked.
				final String totalMoney = mInputMoneyTV.getText().toString();
				if (totalMoney.equals("")) {
					showCustomToast(2, "请输入消费金额！", null);
					return;
				} else {
					// 消费分类
					if (null != catelist && catelist.size() > 0) {
						BuySortFragment buySortDialog = new BuySortFragment(
								catelist);
						buySortDialog
								.setMoreListener(new BuySortFragment.OnAccountSureListener() {
									@Override
									public void onSure(String cat) {
										Intent intent = new Intent(
												InputShopIdForServiceActivity.this,
												PaymentDetailForService1Activity.class);
										intent.putExtra("cateid", cat);
										intent.putExtra("price", totalMoney);
										intent.putExtra("shopid", shopid);
										startActivity(intent);
									}

									@Override
									public void onCancle() {
									}
								});
						buySortDialog.show(getSupportFragmentManager(), null);
					}
				}
			} else {
				showCustomToast(2, "请输入正确的商家编号！", null);
			}
			break;
		// Tapping the frame or any digit box switches to shop-number mode and keeps the digits
		// already typed.
		case R.id.mInputLayout:
			inputType = 0;
			break;
		case R.id.mInput1TV:
			inputType = 0;
			break;
		case R.id.mInput2TV:
			inputType = 0;
			break;
		case R.id.mInput3TV:
			inputType = 0;
			break;
		case R.id.mInput4TV:
			inputType = 0;
			break;
		case R.id.mInput5TV:
			inputType = 0;
			break;
		case R.id.mInput6TV:
			inputType = 0;
			break;
		// Tapping the amount text sends later key presses to moneySB.
		case R.id.mInputMoneyTV:
			inputType = 1;
			break;
		case R.id.mNum1Btn:
			inputNumber(1);

			break;
		case R.id.mNum2Btn:
			inputNumber(2);

			break;
		case R.id.mNum3Btn:
			inputNumber(3);

			break;
		case R.id.mNum4Btn:
			inputNumber(4);

			break;
		case R.id.mNum5Btn:
			inputNumber(5);

			break;
		case R.id.mNum6Btn:
			inputNumber(6);

			break;
		case R.id.mNum7Btn:
			inputNumber(7);

			break;
		case R.id.mNum8Btn:
			inputNumber(8);

			break;
		// -1 is how inputNumber recognises the decimal point.
		case R.id.mDotBtn:
			inputNumber(-1);

			break;
		case R.id.mNum0Btn:
			inputNumber(0);

			break;
		case R.id.mNum9Btn:
			inputNumber(9);

			break;
		case R.id.mDelLayout:
			// Removes the last digit. For example, with hasInput 4 it drops to 3, then box index 3
			// and character 3 of shopIdSB are cleared.
			if (inputType == 0) {
				if (hasInput > 0) {
					hasInput--;
					inputTV.get(hasInput).setText("");

					shopIdSB.delete(hasInput, hasInput + 1);
				}
				// Cleared even when no digit was removed, so a new six-digit lookup is needed
				// before commit.
				shopid = "";
			} else {
				// Removes the last character. For example, "12." becomes "12" and then recolours.
				int size = moneySB.length();
				if (size > 0) {
					moneySB.delete(size - 1, size);
					mInputMoneyTV.setText(moneySB.toString());
					// 金额格式不正确时显示红色
					try {
						// Parsing is used only as a format check and the value is discarded. Text
						// that parses turns black; text that throws, including an empty string,
						// turns red.
						Double.valueOf(moneySB.toString());

						mInputMoneyTV.setTextColor(Color.BLACK);
					} catch (Exception e) {
						mInputMoneyTV.setTextColor(Color.RED);
					}
				}

			}
			break;
		default:
			break;
		}
	}

	/**
	 * 数字处理逻辑
	 * 
	 * @param number
	 */
	private void inputNumber(int number) {
		if (inputType == 0) {
			// 输入商家编号
			if (number != -1 && hasInput < 6) {
				hasInput++;
				inputTV.get(hasInput - 1).setText(number + "");
				shopIdSB.append(number + "");
				// The lookup fires when the sixth digit lands; for example, keys 1 to 6 send
				// "123456".
				if (hasInput == 6) {
					// 输入完成，获取商家信息
					getShopInfoInMoney();
				}
			}
		} else {
			// 输入消费金额
			if (number == -1) {
				// Dots are appended without restriction; a second dot, as in "1..2", fails to
				// parse and shows red.
				moneySB.append(".");
			} else {
				moneySB.append(number + "");
			}
			mInputMoneyTV.setText(moneySB.toString());
			// 金额格式不正确时显示红色
			try {
				Double.valueOf(moneySB.toString());

				mInputMoneyTV.setTextColor(Color.BLACK);
			} catch (Exception e) {
				mInputMoneyTV.setTextColor(Color.RED);
			}
		}
	}

	/**
	 * 重置输入框
	 */
	private void resetInputLayout() {
		Utils.startShakeAnim(this, mInputLayout);
		Toast.makeText(this, "商家编号错误，请重新输入", Toast.LENGTH_SHORT).show();
		// Deleting range 0 to 6 empties the buffer, since it never holds more than six characters.
		shopIdSB.delete(0, 6);
		hasInput = 0;
		mInput1TV.setText("");
		mInput2TV.setText("");
		mInput3TV.setText("");
		mInput4TV.setText("");
		mInput5TV.setText("");
		mInput6TV.setText("");
		shopid = "";
	}

	/**
	 * 获取商家信息
	 */
	private void getShopInfoInMoney() {
		// The lookup runs only for a stored user with a non-empty id; otherwise nothing is sent,
		// the digits stay and shopid stays empty.
		if (MyApp.userInfo != null && MyApp.userInfo.getId() != null
				&& !MyApp.userInfo.getId().equals("")) {
			String userid = MyApp.userInfo.getId();
			Map<String, String> map = HttpParamsMapUtils.getShopInfoInMoney(
					userid, shopIdSB.toString());
			HTTPUtils.postVolley(this,
					"https://app.example/index.php/App/UserShopService/", map,
					new VolleyListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// A network error clears the digits just like a rejected number.
							resetInputLayout();
						}

						@Override
						@SuppressLint("NewApi")
						public void onResponse(String response) {
							if (JsonParser.isValidJsonWithSimpleJudge(response)) {
								JSONObject jsonObj = null;
								try {
									jsonObj = new JSONObject(response);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if (!jsonObj.optString(JsonParser.JSON_CODE)
										.equals(JsonParser.JSON_SUCCESS)) {
									// A non-success code is treated as a wrong shop number.
									resetInputLayout();
								} else {
									Map<String, Object> map = JsonParser
											.getShopInfoInMoney(response);
									shopInfo = (ShopInfo) map.get("data");
									// If "data" parsed to null, shopid stays empty, so commit
									// still reports a wrong number.
									if (null != shopInfo) {
										// The shop id is taken from the reply rather than from the
										// typed digits.
										shopid = shopInfo.getId();
										catelist = (List<BuySortInfo>) map.get("catelist");
									}
								}
							} else {
								resetInputLayout();
							}
						}
					});
		}
	}

}

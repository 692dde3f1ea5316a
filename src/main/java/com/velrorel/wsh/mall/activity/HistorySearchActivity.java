/*
 * Runs the search screen. It shows saved search history from a local SQLite records table, hot
 * search terms fetched over HTTP when the screen opens, and keyword suggestions fetched on each
 * text change. Pressing Enter, tapping the search button, or tapping an entry in any of the three
 * lists all end in the same choice. When the intent's type extra is 5, the keyword is written to
 * static fields of LookFragment and the activity finishes with RESULT_OK. Otherwise a goods or
 * shop list activity is started with a keywords extra, and this one finishes. A keyword is added
 * to history only when hasData finds no row with that exact name.
 */
package com.velrorel.wsh.mall.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.goods.GoodsListAllActivity;
import com.velrorel.wsh.mall.activity.main.RecordSQLiteOpenHelper;
import com.velrorel.wsh.mall.activity.makemoney.LookFragment;
import com.velrorel.wsh.mall.activity.shopping.ShopListActivity;
import com.velrorel.wsh.mall.adapter.HistorySearchOneAdapter;
import com.velrorel.wsh.mall.adapter.SearchAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.bean.SearchInfo;
import com.velrorel.wsh.mall.bean.SearchInfoSS;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.ListViewForScrollView;
import com.velrorel.wsh.mall.widget.MultipleTextViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索界面
 */
public class HistorySearchActivity extends AutoLayoutActivity implements
		View.OnClickListener, MultipleTextViewGroup.OnMultipleTVItemClickListener {
	/**
	 * History entries in newest-first order, rebuilt by queryData; a position in listviewLS
	 * indexes straight into this list.
	 */
	private List<SearchInfo> listLS;
	/**
	 * Suggestions for the current text; replaced on every successful suggestion response, and the
	 * click handler treats row 0 as the typed text.
	 */
	private ArrayList<SearchInfoSS> listGL;
	/**
	 * Hot search terms from initDateList; onMultipleTVItemClick looks its position up here.
	 */
	private ArrayList<SearchInfoSS> listRS;
	/**
	 * Holds the last writable database opened by insertData or deleteData, which each close it
	 * right after their statement.
	 */
	private SQLiteDatabase db;
	private SearchAdapter adapterLS;
	private HistorySearchOneAdapter adapterGL;
	/**
	 * Current input text, sent by initJGList and passed to the SearchInfo constructor in
	 * queryData.
	 */
	private String tempName;
	private RecordSQLiteOpenHelper helper;
	private EditText neirong;
	private ImageView clear;
	private ScrollView resou;
	private TextView sousuobutton;
	private ListViewForScrollView listviewGL;
	private ListViewForScrollView listviewLS;
	private Button history_search_clear;
	private LinearLayout historysear;
	private String goodsearchnr;
	/**
	 * Read from the intent's type extra, default 0; the value 5 switches every selection path to
	 * the return-result mode and also picks the request URLs.
	 */
	private int curType=0;


	public final int FENLEN = 1;
	public final int GoodsList = 2;

	public HistorySearchActivity() {
		// Created with this as context before onCreate; SQLiteOpenHelper opens the database only
		// when getReadableDatabase or getWritableDatabase is called.
		helper = new RecordSQLiteOpenHelper(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_search);
		findViewById(R.id.img_back).setOnClickListener(this);

		// When the extra is absent this is null, and setText(null) later shows an empty field.
		goodsearchnr=getIntent().getStringExtra("goodsearchnr");
		curType = getIntent().getIntExtra("type",0);

		// Must be looked up before queryData, which sets the history adapter on this view.
		listviewLS=(ListViewForScrollView)findViewById(R.id.history_listview);
		queryData();
		listviewGL=(ListViewForScrollView)findViewById(R.id.history_listview_visible);

		// initView runs before initData, so the prefilled text is set before the TextWatcher is
		// registered and does not trigger a suggestion request.
		initView();
		initData();
		initDateList();
	}

	@SuppressLint("NewApi")
	public void initView() {
		neirong = (EditText) findViewById(R.id.history_search_neirong);
		clear = (ImageView) findViewById(R.id.history_search_clear);
		resou = (ScrollView) findViewById(R.id.scrollview);
		historysear = (LinearLayout) findViewById(R.id.history_listview_historysear);

		sousuobutton=(TextView) findViewById(R.id.history_search_text);
		history_search_clear = (Button) findViewById(R.id.history_search_clears);
		// Replaced in initData by a listener that clears the whole history.
		history_search_clear.setOnClickListener(this);
		// Until the first text change, this click only records history; afterTextChanged then
		// installs a listener that also navigates.
		sousuobutton.setOnClickListener(this);
		clear.setOnClickListener(this);
		neirong.setText(goodsearchnr);
	}
	@SuppressLint("NewApi") @SuppressWarnings("static-access")
	public void initData() {

		// Replaces the listener set in initView, since a view keeps one click listener; clearing
		// is followed by queryData so the list shows the empty table.
		history_search_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteData();
				queryData();
			}
		});
		neirong.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {

				// Whitespace-only text counts as empty; this branch only hides the clear icon and
				// leaves the suggestion and hot-search panels as they are.
				if (s.toString().trim().length() == 0) {
					clear.setVisibility(View.GONE);

				} else {
					clear.setVisibility(View.VISIBLE);
					resou.setVisibility(View.GONE);
					tempName = neirong.getText().toString();
					//加载搜索关键词
					initJGList();
					historysear.setVisibility(View.VISIBLE);
				}
				// Runs in both branches, so an emptied field also resets tempName.
				tempName=neirong.getText().toString();
				// Re-installed on every text change, replacing the handler set in initView.
				sousuobutton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String content = neirong.getText().toString().trim();
						if (TextUtils.isEmpty(content)) {
							Toast.makeText(HistorySearchActivity.this, "内容为空",
									Toast.LENGTH_SHORT).show();
						} else {
							boolean hasData=hasData(content);
							if(!hasData){
								insertData(neirong.getText().toString().trim());
							}
							// In return-result mode the caller reads LookFragment.type and
							// keywords after receiving RESULT_OK.
							if(curType ==5){
								LookFragment.type =2;
								LookFragment.keywords=neirong.getText().toString().trim();
								setResult(RESULT_OK);
								finish();
							}else{
								Intent intent = new Intent(
										HistorySearchActivity.this,
										GoodsListAllActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.putExtra("keywords", neirong.getText().toString()
										.trim());
								
								startActivity(intent);
								finish();
							}
						}

					}
				});
			}
		});
		neirong.setOnKeyListener(new View.OnKeyListener() {
			@SuppressLint("NewApi") @SuppressWarnings("static-access")
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down half of Enter runs the search, so one press does not search
				// twice.
				if (keyCode == event.KEYCODE_ENTER
						&& event.getAction() == event.ACTION_DOWN) {
					// 隐藏键盘
					((InputMethodManager) getSystemService(HistorySearchActivity.this.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(HistorySearchActivity.this
									.getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);

					String content = neirong.getText().toString().trim();
					if (content ==null || content.trim().length() == 0) {
						Toast.makeText(HistorySearchActivity.this, "内容为空",
								Toast.LENGTH_SHORT).show();
					} else {
						boolean hasData=hasData(content);
						if(!hasData){
							insertData(neirong.getText().toString().trim());
						}
						if(curType ==5){
							LookFragment.type =2;
							LookFragment.keywords=neirong.getText().toString().trim();
							setResult(RESULT_OK);
							finish();
						}else{
							Intent intent = new Intent(
									HistorySearchActivity.this,
									GoodsListAllActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("keywords", neirong.getText().toString()
									.trim());
							startActivity(intent);
							finish();
						}
						
					}

				}
				// Returning false lets the EditText also handle the key normally.
				return false;
			}
		});
		listviewGL.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {	

						if (curType ==5) {
							LookFragment.type =2;
							// Row 0 stands for the typed text itself rather than the name stored
							// in listGL.
							if(position==0){								
								LookFragment.keywords=neirong.getText().toString().trim();		
							}else{
								LookFragment.keywords=listGL.get(position).getName();
							}
							
							boolean hasData=hasData(LookFragment.keywords);
							if(!hasData){
								insertData(LookFragment.keywords);
							}
							setResult(RESULT_OK);
							finish();
							
						} else {
							// Outside return-result mode, row 0 opens ShopListActivity with isfuwu
							// "0" and an empty classid instead of the goods list.
							if (position==0) {
								Intent intent = new Intent(
										HistorySearchActivity.this,
										ShopListActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.putExtra("isfuwu", "0");
								intent.putExtra("keywords", neirong.getText().toString()
										.trim());
								intent.putExtra("classid", "");
								startActivity(intent);
								finish();
								// finish() only schedules closing, so the statements after it
								// still run and the keyword is still recorded.
								boolean hasData=hasData(neirong.getText().toString().trim());

								if(!hasData){
									insertData(neirong.getText().toString().trim());
								}
								
							}else{
								Intent intent = new Intent(
										HistorySearchActivity.this,
										GoodsListAllActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.putExtra("keywords",listGL.get(position).getName());
								
								startActivity(intent);
								finish();
								boolean hasData=hasData(listGL.get(position).getName());
								if(!hasData){
									insertData(listGL.get(position).getName());
								}
								
							}
							
							
						}
						
					}
				});

		listviewLS.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						TextView textView=(TextView) view.findViewById(R.id.search);
						String content=textView.getText().toString();

						if (curType ==5) {
							LookFragment.type =2;
							// History taps are not re-inserted, because the keyword already has a
							// row.
							LookFragment.keywords=listLS.get(position).getSearchname();
							setResult(RESULT_OK);
							finish();
						}else{
							Intent intent = new Intent(
									HistorySearchActivity.this,
									GoodsListAllActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("keywords",listLS.get(position).getSearchname());
							
							startActivity(intent);
							finish();
						}
					

					}
				});
	}

	public void initDateList() {
		listRS = new ArrayList<SearchInfoSS>();
		// Request parameters come from HttpParamsMapUtils; the URL below depends on curType.
		Map<String, String> map = HttpParamsMapUtils.rSearch();
		String url;
		if (curType ==5) {
			url = "http://api.mall.example/index.php/App/Read/";
		} else {
			url = "http://api.mall.example/index.php/App/ShopSearch/";
		}
		HTTPUtils.postVolley(HistorySearchActivity.this, url, map,
				new VolleyListener() {
					// 获取成功
					@Override
					public void onResponse(String arg0) {
						// Only a body that passes JsonParser's check is parsed; any other body
						// shows the network toast.
						if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
							JSONObject jsonObj = null;
							try {
								jsonObj = new JSONObject(arg0);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (!jsonObj
									.optString(JsonParser.JSON_CODE)
									.equals(JsonParser.JSON_SUCCESS)) {
								showCustomToast(0,
										jsonObj.optString(JsonParser.JSON_MSG),
										null);
							} else {
								// The "data" entry of the parsed map holds the hot terms; a null
								// or empty list shows a no-data toast.
								listRS = (ArrayList<SearchInfoSS>) JsonParser
										.rSearch(arg0).get("data");

								if (listRS != null) {
									if (listRS.size() > 0) {
										// The view is looked up on each response and given this
										// activity as listener, so taps arrive at
										// onMultipleTVItemClick.
										MultipleTextViewGroup rs=(MultipleTextViewGroup) findViewById(R.id.resou);
										rs.setOnMultipleTVItemClickListener(HistorySearchActivity.this);
										rs.setTextViewsSearch(listRS);

									} else {
										showCustomToast(2, "已无数据", null);
									}
								} else {
									showCustomToast(2, "已无数据", null);
								}

							}
						
						} else {
							showCustomToast(0, "不知怎的，网络君开小差去了~", null);
						}
					}

					// 获取失败
					@Override
					public void onErrorResponse(VolleyError arg0) {
						showCustomToast(2, "不知怎的，网络君开小差去了~", null);
					}
				});

	}
	public void initJGList() {
		// Created lazily; a successful response replaces it with the parsed list anyway.
		if (listGL == null) {
			listGL = new ArrayList<SearchInfoSS>();
		}
		Map<String, String> map = HttpParamsMapUtils.rSearchJG(tempName);
		String url;
		if (curType ==5) {
			url = "http://api.mall.example/index.php/App/Read/";
		} else {
			url = "http://api.mall.example/index.php/App/ShopGoods/";
		}
		HTTPUtils.postVolley(HistorySearchActivity.this, url, map,
				new VolleyListener() {
					// 获取成功
					@Override
					public void onResponse(String arg0) {
						if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
							JSONObject jsonObj = null;
							try {
								jsonObj = new JSONObject(arg0);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (!jsonObj
									.optString(JsonParser.JSON_CODE)
									.equals(JsonParser.JSON_SUCCESS)) {
								showCustomToast(0,
										jsonObj.optString(JsonParser.JSON_MSG),
										null);
							} else {
								// This parser also receives curType and tempName along with the
								// body.
								listGL = (ArrayList<SearchInfoSS>) JsonParser
										.rSearchJG(curType, tempName, arg0).get("data");

								if (listGL != null) {
									if (listGL.size() > 0) {
										// A new adapter is built for each response instead of
										// refreshing the old one.
										adapterGL = new HistorySearchOneAdapter(
												HistorySearchActivity.this, listGL);
										listviewGL.setAdapter(adapterGL);
									} else {
										showCustomToast(2, "已无数据", null);
									}
								} else {
									showCustomToast(2, "已无数据", null);
								}
							}
						
						} else {
							showCustomToast(0, "不知怎的，网络君开小差去了~", null);
						}
					}

					// 获取失败
					@Override
					public void onErrorResponse(VolleyError arg0) {
						showCustomToast(0, "不知怎的，网络君开小差去了~", null);
					}
				});

	}

	@Override
	public void onMultipleTVItemClick(View view, int position) {
		if (curType ==5) {
			LookFragment.type =2;
			// Looks up the term at the tapped position in the listRS list passed to the hot-search
			// view.
			LookFragment.keywords=listRS.get(position).getName();
			setResult(RESULT_OK);
			finish();
		}else{
			Intent intent = new Intent(
					HistorySearchActivity.this,
					GoodsListAllActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("keywords",listRS.get(position).getName());
			
			startActivity(intent);
			finish();
		}
	}

	/**
	 * The parameter shadows the field; duplicates are not checked here, which is why callers call
	 * hasData first.
	 */
	private void insertData(String tempName) {
		db = helper.getWritableDatabase();
		// The keyword is bound as a parameter, so quotes in it are stored as plain text.
		db.execSQL("insert into records(name) values(?)", new Object[]{tempName});
		db.close();
	}
	@SuppressLint("NewApi") 
	private void queryData() {
		// 创建游标对象
		Cursor cursor = helper.getReadableDatabase().rawQuery(
				"select id as _id,name from records order by id desc ", null);
		listLS = new ArrayList<SearchInfo>();
		// 遍历游标
		while (cursor.moveToNext()) {
			// The constructor argument is the current tempName, and the name column (index 1) then
			// overwrites the search name.
			SearchInfo bean =new SearchInfo(tempName);
			bean.setSearchname(cursor.getString(1));
			listLS.add(bean);
		}
		// 创建adapter适配器对象
		adapterLS= new SearchAdapter(HistorySearchActivity.this, listLS);
		listviewLS.setAdapter(adapterLS);
		adapterLS.notifyDataSetChanged();
	}

	private  boolean hasData(String tempName){
		//  这里相当于select count(*) from records where name = ?;
		Cursor cursor = helper.getReadableDatabase().rawQuery("select id as _id,name from records where name =?", new String[]{tempName});
		//  判断是否有下一个
		return cursor.moveToNext();
	}

	private void deleteData() {

		db = helper.getWritableDatabase();
		// Removes every history row; the list view keeps its old adapter until queryData runs.
		db.execSQL("delete from records");
		db.close();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		// This id belongs to the clear icon next to the input; the clear-history button uses
		// history_search_clears.
		case R.id.history_search_clear:
			// setText fires the TextWatcher's empty branch, which also resets tempName and
			// re-installs the search button listener.
			neirong.setText("");
			clear.setVisibility(View.GONE);
			resou.setVisibility(View.VISIBLE);
			historysear.setVisibility(View.GONE);
			break;
		// Only reached before the first text change; it records the keyword without navigating.
		case R.id.history_search_text:
			String content = neirong.getText().toString().trim();
			if (content != null && content.trim().length() != 0) {
				boolean hasData=hasData(content);
				if(!hasData){
					insertData(neirong.getText().toString().trim());
				}
				
			}
			break;
		default:
			break;
		}
	}

}

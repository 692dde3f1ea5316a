/*
 * Loads the top-level goods categories once on creation, selects the first one and shows its
 * subcategories. Subcategories are fetched only when the selected category has none cached. Each
 * level is kept as a pair of parallel lists, items and display names. The adapters read the name
 * lists directly, so the code clears and refills both lists and then notifies the adapter. A tap
 * on a subcategory opens the goods list with its id, its name and the selected top-level id.
 */
package com.velrorel.wsh.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.goods.GoodsListAllActivity;
import com.velrorel.wsh.mall.bean.CategoryMenu;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品分类：左边一级分类，右边所选分类的二级分类，点击进入商品列表
 */
public class ClassifyActivity extends AutoLayoutActivity implements View.OnClickListener {

	private RelativeLayout mBackLayout;
	private ListView mLvClass1;// 一级分类
	private GridView mGvClass2;// 二级分类
	private TextView mTvNoData;

	/**
	 * Index i of mClass1Names is the label of index i here, so the two lists must always be
	 * changed together.
	 */
	private List<CategoryMenu> mClass1List = new ArrayList<CategoryMenu>();
	/**
	 * Position 0 is always the selected top-level category itself, followed by its children,
	 * matching mClass2Names.
	 */
	private List<CategoryMenu> mClass2List = new ArrayList<CategoryMenu>();
	private List<String> mClass1Names = new ArrayList<String>();
	private List<String> mClass2Names = new ArrayList<String>();
	private ArrayAdapter<String> mClass1Adapter;
	private ArrayAdapter<String> mClass2Adapter;

	/**
	 * Stays -1 until the first category is selected. Replies are compared against this to drop
	 * stale ones.
	 */
	private int mCurClass1 = -1;// 当前一级分类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classify);
		initView();
		initData();
	}

	private void initView() {
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mBackLayout.setOnClickListener(this);
		mTvNoData = (TextView) findViewById(R.id.mTvNoData);
		mTvNoData.setVisibility(View.GONE);

		mLvClass1 = (ListView) findViewById(R.id.mLvClass1);
		mClass1Adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mClass1Names);
		mLvClass1.setAdapter(mClass1Adapter);
		mLvClass1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectClass1(position);
			}
		});

		mGvClass2 = (GridView) findViewById(R.id.mGvClass2);
		mClass2Adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mClass2Names);
		mGvClass2.setAdapter(mClass2Adapter);
		mGvClass2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the parent itself, so the "all" entry opens the whole top-level
				// category.
				toGoodsList(mClass2List.get(position));
			}
		});
	}

	private void initData() {
		getGoodsClass();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBackLayout:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 进入该分类的商品列表
	 */
	private void toGoodsList(CategoryMenu menu) {
		Intent intent = new Intent(this, GoodsListAllActivity.class);
		intent.putExtra("classid", menu.getId());
		intent.putExtra("classname", menu.getCategory());
		// Skipped while nothing is selected (-1).
		if (mCurClass1 >= 0 && mCurClass1 < mClass1List.size()) {
			intent.putExtra("firstClassid", mClass1List.get(mCurClass1).getId());
		}
		startActivity(intent);
	}

	/**
	 * 选中一级分类，显示其二级分类
	 */
	private void selectClass1(int position) {
		mCurClass1 = position;
		mLvClass1.setItemChecked(position, true);
		CategoryMenu menu = mClass1List.get(position);
		// Children stored by an earlier successful fetch are reused. An empty or missing list
		// triggers a new request on every tap of that category.
		if (menu.getSons() != null && menu.getSons().size() > 0) {
			showClass2(menu, menu.getSons());
		} else {
			getSonClass(menu);
		}
	}

	/**
	 * 显示二级分类，第一项为“全部”（即一级分类本身）
	 */
	private void showClass2(CategoryMenu parent, List<CategoryMenu> sons) {
		mClass2List.clear();
		mClass2Names.clear();
		mClass2List.add(parent);
		// For a parent named X with children Y and Z, the grid shows "全部X", Y, Z.
		mClass2Names.add("全部" + parent.getCategory());
		if (sons != null) {
			for (CategoryMenu son : sons) {
				mClass2List.add(son);
				mClass2Names.add(son.getCategory());
			}
		}
		mClass2Adapter.notifyDataSetChanged();
	}

	/**
	 * 获取一级分类
	 */
	private void getGoodsClass() {
		// getSonClass passes the tapped category's id in the first position, where this call
		// passes "0".
		Map<String, String> map = HttpParamsMapUtils.getGoodsClass("0", "", "1", "1", "");
		showProgressDialog();
		HTTPUtils.postVolley(this, "http://api.mall.example/index.php/App/Shop/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dismissProgressDialog();
				mTvNoData.setVisibility(View.VISIBLE);
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				if (!JsonParser.isValidJsonWithSimpleJudge(response)) {
					mTvNoData.setVisibility(View.VISIBLE);
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
					return;
				}
				JSONObject jsonObj = null;
				try {
					jsonObj = new JSONObject(response);
				} catch (JSONException e) {
					// A reply that passed the quick check but fails to parse is dropped without
					// showing the no-data text.
					e.printStackTrace();
					return;
				}
				if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
					mTvNoData.setVisibility(View.VISIBLE);
					showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					return;
				}
				// The code was already checked on jsonObj, so the parsed map's own code is not
				// consulted.
				List<CategoryMenu> lists = (List<CategoryMenu>) JsonParser.getGoodsClass(response).get("category");
				mClass1List.clear();
				mClass1Names.clear();
				if (lists != null) {
					for (CategoryMenu menu : lists) {
						mClass1List.add(menu);
						mClass1Names.add(menu.getCategory());
					}
				}
				mClass1Adapter.notifyDataSetChanged();
				if (mClass1List.size() > 0) {
					mTvNoData.setVisibility(View.GONE);
					// Selecting the first category right away fills the grid without the user
					// having to tap.
					selectClass1(0);
				} else {
					mTvNoData.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * 获取二级分类
	 */
	private void getSonClass(final CategoryMenu parent) {
		Map<String, String> map = HttpParamsMapUtils.getGoodsClass(parent.getId(), "1", "2", "1", "");
		HTTPUtils.postVolley(this, "http://api.mall.example/index.php/App/Shop/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure the grid still shows the "all" entry, but only if this parent is
				// still the selected category.
				if (mCurClass1 >= 0 && mCurClass1 < mClass1List.size() && mClass1List.get(mCurClass1) == parent) {
					showClass2(parent, null);
				}
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(String response) {
				List<CategoryMenu> sons = null;
				if (JsonParser.isValidJsonWithSimpleJudge(response)) {
					Map<String, Object> map = JsonParser.getGoodsClass(response);
					if (JsonParser.JSON_SUCCESS.equals(map.get(JsonParser.JSON_CODE))) {
						sons = (List<CategoryMenu>) map.get("category");
						// Caching the children on the parent object lets a later tap skip the
						// request.
						parent.setSons(sons);
					}
				}
				// 只显示当前选中的一级分类
				if (mCurClass1 >= 0 && mCurClass1 < mClass1List.size() && mClass1List.get(mCurClass1) == parent) {
					showClass2(parent, sons);
				}
			}
		});
	}
}

/*
 * City picker dialog whose list holds every city from the bundled city.txt asset, sorted by pinyin
 * letter. Above the list sits a header grid of hot cities, taken from MyApp's cache or fetched
 * over HTTP, beside a located-city entry, a letter side bar and a search box that filters by name
 * substring or pinyin prefix. Each selection path stores the chosen name and id in MyApp's static
 * fields, clears ShopListActivity's area selection, calls onSelected and dismisses. The listener
 * constructor runs initViews before initData, since initData fills the adapters and views that
 * initViews creates.
 */
package com.velrorel.wsh.mall.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.uil.ToastUtils;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.MainActivity;
import com.velrorel.wsh.mall.activity.shopping.ShopListActivity;
import com.velrorel.wsh.mall.adapter.DialogCityAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.citysort.CharacterParser;
import com.velrorel.wsh.mall.view.citysort.ClearEditText;
import com.velrorel.wsh.mall.view.citysort.PinyinComparator;
import com.velrorel.wsh.mall.view.citysort.SideBar;
import com.velrorel.wsh.mall.view.citysort.SortAdapter;
import com.velrorel.wsh.mall.view.citysort.SortModel;
import com.velrorel.wsh.mall.widget.GridViewForScrollView;
import com.velrorel.wsh.mall.widget.diquselector.CityModel;
import com.velrorel.wsh.mall.widget.diquselector.ProvinceModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CitySortDialog extends Dialog implements View.OnClickListener {

    private TextView dialog;
    private SortAdapter adapter;
    private ClearEditText mClearEditText;

    /**
     * 汉字转换成拼音的类
     */
    private static CharacterParser characterParser;
    /**
     * Full city list in sorted order; filterData shows it directly for an empty query and filters
     * from it otherwise.
     */
    private List<SortModel> SourceDateList;

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;

    private ListView sortListView;
    /**
     * Static, so every construction overwrites the value shared by all instances.
     */
    private static Context context;
    /**
     * Backs the header grid; replaced by the cached list or by the server's data list, never
     * merged.
     */
    private List<SortModel> rmCityList = new ArrayList<>();
    private GridViewForScrollView grid_city_rm;
    /**
     * Shared by the header grid and getHotCity, which swaps its data when the request succeeds.
     */
    private DialogCityAdapter cityAdapter;

    public interface OnCitySelected {
        void onSelected();
    }

    private OnCitySelected mListener;

    /**
     * Only applies the theme; content, views and data are set up by the listener constructor.
     */
    public CitySortDialog(Context context, int theme) {
        super(context, theme);
    }

    public CitySortDialog(Context context, OnCitySelected listerner) {
        this(context, R.style.CategoryDialog);
        this.context = context;
        this.mListener = listerner;
        setContentView(R.layout.activity_citysort);
        initViews();
        initData();
    }

    private TextView tv_local_city;
    private SideBar sideBar;

    private void initViews() {
        findViewById(R.id.img_back).setOnClickListener(this);
        // 实例化SideBar
        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);

        // 获取列表元素
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        // The hot-city grid lives in a list header, so list positions are shifted by one.
        View headerView = LayoutInflater.from(context).inflate(R.layout.activity_citysort_header, null);
        grid_city_rm = (GridViewForScrollView) headerView.findViewById(R.id.grid_city_rm);
        cityAdapter = new DialogCityAdapter(context, rmCityList);
        grid_city_rm.setAdapter(cityAdapter);
        grid_city_rm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyApp.local_city = rmCityList.get(position).getName();
                String cityid = rmCityList.get(position).getId();
                // An empty id or "0" is stored as an empty city id while the name is still kept.
                if (!TextUtils.isEmpty(cityid) && !cityid.equals("0")) {
                    MyApp.local_cityId = cityid;
                } else {
                    MyApp.local_cityId = "";
                }
                // Every selection path resets the shop list's static area id to empty and its
                // selected area index to -1.
                ShopListActivity.areaid = "";
                ShopListActivity.selectArea = -1;
                mListener.onSelected();
                dismiss();
            }
        });
        sortListView.addHeaderView(headerView);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so list row n reads adapter item n-1; e.g. tapping row
                // 3 selects the third city, adapter item 2.
                if (position != 0) {

                    SortModel model = (SortModel) adapter.getItem(position - 1);
                    String city_txt = model.getName().trim();
                    // A name that is blank after trimming is ignored and the dialog stays open.
                    if (!TextUtils.isEmpty(city_txt)) {
                        MyApp.local_city = city_txt;
                        MyApp.local_cityId = model.getId();
                        ShopListActivity.areaid = "";
                        ShopListActivity.selectArea = -1;
                        mListener.onSelected();
                        dismiss();
                    }
                }
            }
        });
        tv_local_city = (TextView) findViewById(R.id.tv_local_city);
        tv_local_city.setOnClickListener(this);
        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // A -1 result is skipped; otherwise the header count is added because adapter
                // positions exclude the header, e.g. adapter 5 becomes row 6.
                if (position != -1) {
                    sortListView.setSelection(position + sortListView.getHeaderViewsCount());
                }

            }
        });

        // 根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {

            // Spaces are stripped before filtering, so a query typed with gaps matches as one run
            // of characters.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString().trim().replaceAll(" ", ""));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void getHotCity() {
        Map<String, String> map = HttpParamsMapUtils.getHotCity();
        // Errors, unparseable JSON and non-success codes leave the grid as it was.
        HTTPUtils.postVolley(context, "http://mall.example/index.php/App/BaseApp/", map, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String response) {
                // Responses failing the parser's quick JSON check are ignored before full parsing.
                if (JsonParser.isValidJsonWithSimpleJudge(response)) {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                        Map<String, Object> map = JsonParser.getHotCity(response);
                        // The field is reassigned before the null check, so the adapter is updated
                        // only when data came back.
                        rmCityList = (List<SortModel>) map.get("data");
                        if (rmCityList != null) {
                            cityAdapter.setData(rmCityList);
                        }
                    }
                }
            }
        });

    }

    private void initData() {

        // A non-empty cached list is used as the same object, not a copy, and no request is made.
        if (MyApp.rmCityList != null && MyApp.rmCityList.size() > 0) {
            rmCityList = MyApp.rmCityList;
            cityAdapter.setData(rmCityList);
        } else {
            getHotCity();
        }
        // Must be set before initAllCity, which reads this static parser for every city's index
        // letter.
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        // Hands the overlay text view to the side bar.
        sideBar.setTextView(dialog);

        // Without a located city id a placeholder shows and location starts through a newly
        // created MainActivity; success fills in MyApp.mapCity, failure only toasts.
        if (!TextUtils.isEmpty(MyApp.mapCityId)) {
            tv_local_city.setText(MyApp.mapCity);
        } else {
            tv_local_city.setText("定位中...");
            MainActivity activity = new MainActivity();
            activity.initAmap(new MainActivity.onLocationListener() {

                @Override
                public void onLocationSuccess() {
                    tv_local_city.setText(MyApp.mapCity);
                }

                @Override
                public void onLocationFailed() {
                    ToastUtils.showToast(context, "定位失败");
                }
            });
        }
        // 根据a-z进行排序源数据
        SourceDateList = initAllCity(context);
        // Sorted in place once; the adapter is built on this same list.
        Collections.sort(SourceDateList, pinyinComparator);
        adapter = new SortAdapter(context, SourceDateList);
        sortListView.setAdapter(adapter);

    }

    /**
     * Reads the asset byte by byte into memory, decodes it with the platform default charset,
     * parses a JSON array of province objects and flattens every entry of each cities array into
     * one SortModel with id, name and index letter. Provinces without cities are skipped; any
     * exception is printed and the cities gathered so far are returned, possibly none.
     */
    public static List<SortModel> initAllCity(Context context) {
        AssetManager asset = context.getAssets();
        List<SortModel> cityModels = new ArrayList<SortModel>();
        try {
            InputStream input = asset.open("city.txt");
            ByteArrayOutputStream baos = new ByteArrayOutputStream(); // 字节数组输出流

            int value = 0;
            if (input != null) {
                // read() returns one byte at a time until -1 marks the end of the asset.
                while ((value = input.read()) != -1) {
                    baos.write(value);
                }
                // A JSONArray constructor never yields null, so parse failures arrive as
                // exceptions instead.
                JSONArray jsonArray = new JSONArray(baos.toString());
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONArray cityArray = jsonArray.optJSONObject(i).optJSONArray("cities");
                        if (cityArray != null) {
                            for (int j = 0; j < cityArray.length(); j++) {
                                JSONObject cityObject = cityArray.optJSONObject(j);
                                SortModel cityModel = new SortModel();
                                cityModel.setId(cityObject.optString("cityid"));
                                cityModel.setName(cityObject.optString("cityname"));
                                // The index letter is the first character of the parser's pinyin
                                // for the name, uppercased.
                                String sortString = characterParser.getSelling(cityObject.optString("cityname")).substring(0, 1)
                                        .toUpperCase();
                                // Names whose first two characters are one of these cities take a
                                // fixed letter instead; a name shorter than two characters throws
                                // here and ends parsing through the outer catch.
                                if (cityModel.getName().substring(0, 2).endsWith("重庆")) {
                                    sortString = "C";
                                } else if (cityModel.getName().substring(0, 2).endsWith("泸州")) {
                                    sortString = "L";
                                } else if (cityModel.getName().substring(0, 2).endsWith("濮阳")) {
                                    sortString = "P";
                                } else if (cityModel.getName().substring(0, 2).endsWith("亳州")) {
                                    sortString = "B";
                                } else if (cityModel.getName().substring(0, 2).endsWith("漯河")) {
                                    sortString = "L";
                                }

                                // Anything other than one letter A to Z, such as a digit, is
                                // grouped under "#".
                                if (sortString.matches("[A-Z]")) {
                                    cityModel.setSortLetters(sortString.toUpperCase());
                                } else {
                                    cityModel.setSortLetters("#");
                                }
                                cityModels.add(cityModel);
                            }
                        }
                    }
                }
            }
            // Streams are closed only on the success path; an exception skips these lines.
            baos.close(); // 关闭字节数组输出流
            input.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return cityModels;

    }

    /**
     * Parses the same asset into ProvinceModel objects with id, name and, when a cities array
     * exists, a CityModel list holding each city's id and name; the province list is local to this
     * method and failures are printed.
     */
    protected void initProvinceDatas() {
        AssetManager asset = context.getAssets();
        try {
            InputStream input = asset.open("city.txt");
            ByteArrayOutputStream baos = new ByteArrayOutputStream(); // 字节数组输出流

            int value = 0;
            if (input != null) {
                while ((value = input.read()) != -1) {
                    baos.write(value);
                }
                JSONArray jsonArray = new JSONArray(baos.toString());
                if (jsonArray != null) {
                    List<ProvinceModel> provinceModels = new ArrayList<ProvinceModel>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ProvinceModel provinceModel = new ProvinceModel();
                        JSONObject provinceObject = jsonArray.optJSONObject(i);
                        provinceModel.setId(provinceObject.optString("provinceid"));
                        provinceModel.setName(provinceObject.optString("provincename"));
                        JSONArray cityArray = provinceObject.optJSONArray("cities");
                        if (cityArray != null) {
                            List<CityModel> cityModels = new ArrayList<CityModel>();
                            for (int j = 0; j < cityArray.length(); j++) {
                                CityModel cityModel = new CityModel();
                                JSONObject cityObject = cityArray.optJSONObject(j);
                                cityModel.setId(cityObject.optString("cityid"));
                                cityModel.setName(cityObject.optString("cityname"));
                                cityModels.add(cityModel);
                            }
                            provinceModel.setCityList(cityModels);
                        }
                        // A province without a cities array is still added, with no city list set.
                        provinceModels.add(provinceModel);
                    }
                }
            }
            baos.close(); // 关闭字节数组输出流
            input.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Builds SortModels from plain names with the same first-letter rule as initAllCity, but with
     * no ids and no fixed-letter cases.
     */
    @SuppressLint("DefaultLocale")
    private List<SortModel> filledData(String[] date) {
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < date.length; i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date[i]);
            // 汉字转换成拼音
            String sortString = characterParser.getSelling(date[i]).substring(0, 1).toUpperCase();

            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    @SuppressLint("DefaultLocale")
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        // An empty query shows SourceDateList itself; otherwise a city matches when its space-free
        // name contains the query or its pinyin starts with the query ignoring case.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName().trim().replaceAll(" ", "");
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).toLowerCase().startsWith(filterStr.toString().toLowerCase())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // The list passed on is already sorted; for an empty query that sort reorders
        // SourceDateList in place.
        adapter.updateListView(filterDateList);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Compares the whole soft input mode with the unspecified state, so the keyboard is hidden
        // this way only until the mode is first set to hidden.
        if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            // 隐藏软键盘
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Closing through the back image stores nothing and calls no listener.
                dismiss();
                break;
            case R.id.tv_local_city:
                // The located city can be chosen only once its id is known; until then a toast
                // says locating and the dialog stays open.
                if (!TextUtils.isEmpty(MyApp.mapCityId)) {
                    MyApp.local_city = MyApp.mapCity;
                    MyApp.local_cityId = MyApp.mapCityId;
                    ShopListActivity.areaid = "";
                    ShopListActivity.selectArea = -1;
                    mListener.onSelected();
                    dismiss();
                } else {
                    ToastUtils.showToast(context, "定位中...");
                }
                break;
            default:
                break;
        }
    }
}

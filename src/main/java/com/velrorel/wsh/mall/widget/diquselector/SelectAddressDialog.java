/*
 * Presents a bottom-anchored province, city and district picker built from three linked wheels.
 * builder() loads provinces and cities from the city.txt asset, loads districts keyed by city id
 * from MyApp.areaAllList, fills the province wheel and cascades down. A province change refills
 * the cities and resets the city wheel to index 0, and that refills the districts and resets them
 * to index 0. Each step writes the public current name and id fields that a caller reads inside
 * OnAddSureListener.onSure. The expected call order is the constructor, setSureListener, builder,
 * then show. A static helper separately parses province_data.xml into a map of province names to
 * city names.
 */
package com.velrorel.wsh.mall.widget.diquselector;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.view.citysort.SortModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectAddressDialog implements OnWheelChangedListener {


	private Context context;
	private Dialog dialog;
	private TextView txt_title;
	public TextView txt_cancel;
	private LinearLayout lLayout_content;
	private ScrollView sLayout_content;
	private boolean showTitle = false;
	/**
	 * Captured in the constructor; its width becomes the dialog view's minimum width.
	 */
	private Display display;

	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;

	/**
	 * Public selection state, rewritten by updateCities, updateAreas and onChanged and read by
	 * callers when onSure fires.
	 */
	public String mCurrentProviceName;
	public String mCurrentCityName;
	public String mCurrentProviceId;
	public String mCurrentCityId;
	public String mCurrentDistrictName = "";//县（区）名称
	public String mCurrentDistrictId = "";//县（区）id

	/**
	 * Kept in file order, so a province wheel index is also an index into this list.
	 */
	protected List<ProvinceModel> mProvinceDatas = new ArrayList<>();//保存数据
	/**
	 * City lists keyed by province id; a city wheel index indexes the list of the current
	 * province.
	 */
	protected Map<String, List<CityModel>> mCitisDatasMap = new HashMap<>();//保存市区数据
	/**
	 * District lists keyed by city id, copied from MyApp.areaAllList in initProvinceDatas.
	 */
	protected Map<String, List<SortModel>> mDistrictDatasMap = new HashMap<>();//保存区域数据
	protected Map<String, String> mZipcodeDatasMap = new HashMap<>();

	private OnAddSureListener listener;

	public SelectAddressDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		this.display = display;
	}

	public void setSureListener(OnAddSureListener listener){
		this.listener = listener;
	}

	/**
	 * Must run before show(), because it is the only place the Dialog is created.
	 */
	public SelectAddressDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_select_diqu, null);

		// 设置Dialog最小宽度为屏幕宽度
		view.setMinimumWidth(display.getWidth());

		// 获取自定义Dialog布局中的控件
		mViewProvince = (WheelView) view.findViewById(R.id.id_province);
		mViewCity = (WheelView) view.findViewById(R.id.id_city);
		mViewDistrict = (WheelView) view.findViewById(R.id.id_district);
		// One listener serves all three wheels; onChanged tells them apart by reference.
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		mViewDistrict.addChangingListener(this);

		initProvinceDatas();
		List<String> mProvinceNameList = new ArrayList<>();
		if(mProvinceDatas != null && mProvinceDatas.size() > 0){
			for(int i=0 ; i<mProvinceDatas.size() ; i++){
				mProvinceNameList.add(mProvinceDatas.get(i).getName());
			}
		}
		// Names are kept in the same order as mProvinceDatas, so wheel positions map straight back
		// to province models.
		String mProvinces[] = mProvinceNameList.toArray(new String[mProvinceNameList.size()]);//获取省名称
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<>(context, mProvinces));
		// 设置可见条目数量
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);
		// updateCities already ends with updateAreas, so this call fills the districts for the
		// same first city a second time.
		updateCities();
		updateAreas();

		RelativeLayout mFinishLayout = (RelativeLayout) view.findViewById(R.id.mFinishLayout);//完成
		RelativeLayout mCloseLayout = (RelativeLayout) view.findViewById(R.id.mCloseLayout);//关闭

		mFinishLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// onSure runs before cancel, and it has no null check, so setSureListener must be
				// called before the finish button is tapped.
				listener.onSure();
				dialog.cancel();
			}
		});
		mCloseLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.cancel();
			}
		});


		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.DiquSheetDialogStyle);
		dialog.setContentView(view);

		// 设置Dialog底部显示及大小
		Window dialogWindow = dialog.getWindow();
		// Bottom-left gravity with zero offsets pins the window to the bottom edge, and the
		// minimum width set above stretches it across the screen.
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = 0; // 新位置Y坐标

		dialogWindow.setAttributes(lp);

		return this;
	}


	/**
	 * 显示
	 */
	public void show() {
		dialog.show();
	}

	/**
	 * Uses reflection to find NumberPicker's private mSelectionDivider field and replace it with a
	 * solid grey ColorDrawable. The loop stops at the first match; if no field has that name,
	 * nothing changes, and failures are only printed.
	 */
	private void setDatePickerDividerColor(NumberPicker datePicker) {
		// Divider changing:

		// 获取 mSelectionDivider 的值并设置你想要的颜色
		Field[] pickerFields = NumberPicker.class.getDeclaredFields();
		for (Field pf : pickerFields) {
			if (pf.getName().equals("mSelectionDivider")) {
				pf.setAccessible(true); // 设置私有属性可访问
				try {
					pf.set(datePicker, new ColorDrawable(Color.rgb(204, 204, 204)));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else if (wheel == mViewDistrict) {
			// newValue is the district wheel's new index into the current city's district list.
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityId)
					.get(newValue).getName();
			mCurrentDistrictId = mDistrictDatasMap.get(mCurrentCityId)
					.get(newValue).getId();
		}
	}

	private void updateCities() {
		// Example: moving the province wheel to index 2 selects the third province's id, shows
		// that province's cities, puts the city wheel on 0, and fills in the first city's
		// districts.
		int pCurrent = mViewProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas.get(pCurrent).getName();
		mCurrentProviceId = mProvinceDatas.get(pCurrent).getId();
		List<CityModel> mCityList = mCitisDatasMap.get(mCurrentProviceId);
		// A province with no city list gets an empty city wheel.
		if (mCityList == null) {
			mCityList = new ArrayList<>();
		}
		List<String> cityNameList = new ArrayList<>();
		for (int i = 0; i < mCityList.size(); i++) {
			cityNameList.add(mCityList.get(i).getName());
		}
		String[] cities = cityNameList.toArray(new String[cityNameList.size()]);
		if (cities == null) {
			cities = new String[]{""};
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<>(context, cities));
		// Reset so that updateAreas reads the first city of the newly chosen province.
		mViewCity.setCurrentItem(0);
		updateAreas();
	}

	private void updateAreas() {
		int pCurrent = mViewCity.getCurrentItem();
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceId).get(pCurrent).getName();
		mCurrentCityId = mCitisDatasMap.get(mCurrentProviceId).get(pCurrent).getId();

		// With no districts for the current city, the district fields are cleared to "" and the
		// wheel is left empty.
		if(mDistrictDatasMap == null || mDistrictDatasMap.size() <= 0 || mDistrictDatasMap.get(mCurrentCityId) == null){
			mCurrentDistrictName = "";
			mCurrentDistrictId = "";
			mViewDistrict.setViewAdapter(new ArrayWheelAdapter<>(context, new String[0]));
			return;
		}

		// The first district is the default until the district wheel itself changes.
		mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityId).get(0).getName();
		mCurrentDistrictId = mDistrictDatasMap.get(mCurrentCityId).get(0).getId();

		List<SortModel> mDistrictList = mDistrictDatasMap.get(mCurrentCityId);
		if (mDistrictList == null) {
			mDistrictList = new ArrayList<>();
		}
		List<String> mDistrictNameList = new ArrayList<>();
		for (int i = 0; i < mDistrictList.size(); i++) {
			mDistrictNameList.add(mDistrictList.get(i).getName());
		}
		String[] areas = mDistrictNameList.toArray(new String[mDistrictNameList.size()]);
		if (areas == null) {
			areas = new String[]{""};
		}
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<>(context, areas));
		mViewDistrict.setCurrentItem(0);
	}

	/**
	 * 解析省市的JSON数据，并载入区县数据
	 */

	protected void initProvinceDatas() {
		AssetManager asset = context.getAssets();
		try {

			// The file is read byte by byte and decoded with the platform default charset. It must
			// hold a JSON array of objects with provinceid, provincename and a cities array of
			// cityid and cityname. Any exception stops the parse, and provinces added before it
			// are kept.
			InputStream input = asset.open("city.txt");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			if (input != null) {
				int h;
				while ((h = input.read()) != -1) {
					baos.write(h);
				}
			}
			baos.close();
			input.close();

			JSONArray jsonArray = new JSONArray(baos.toString());
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// optJSONObject returns null for non-object entries, which are skipped.
					JSONObject provinceOb = jsonArray.optJSONObject(i);
					if (provinceOb != null) {
						ProvinceModel provinceModle = new ProvinceModel();
						provinceModle.setId(provinceOb.getString("provinceid"));
						provinceModle.setName(provinceOb.getString("provincename"));
						mProvinceDatas.add(provinceModle);
						JSONArray cityArray = provinceOb.getJSONArray("cities");
						List<CityModel> cityList = new ArrayList<>();
						for (int j = 0; j < cityArray.length(); j++) {
							JSONObject cityOb = cityArray.getJSONObject(j);
							CityModel cityModel = new CityModel();
							cityModel.setId(cityOb.getString("cityid"));
							cityModel.setName(cityOb.getString("cityname"));
							cityList.add(cityModel);
						}
						mCitisDatasMap.put(provinceModle.getId(), cityList);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		List<CityModel> mAppAreaList = MyApp.areaAllList;
		// Without area data the method returns here, and updateCities and updateAreas in builder
		// set the current fields later.
		if(mAppAreaList == null || mAppAreaList.size() <= 0){
			return;
		}
		for(int i=0 ; i<mAppAreaList.size() ; i++){
			CityModel mCityModel = mAppAreaList.get(i);
			// A duplicate city id replaces the earlier district list.
			mDistrictDatasMap.put(mCityModel.getId() , mCityModel.getDistrictList());
		}

		// Preselects the first province, its first city and that city's first district.
		if(mProvinceDatas != null && mProvinceDatas.size() > 0){
			mCurrentProviceName = mProvinceDatas.get(0).getName();
			mCurrentProviceId = mProvinceDatas.get(0).getId();
			mCurrentCityName = mCitisDatasMap.get(mCurrentProviceId).get(0).getName();
			mCurrentCityId = mCitisDatasMap.get(mCurrentProviceId).get(0).getId();
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityId).get(0).getName();
			mCurrentDistrictId = mDistrictDatasMap.get(mCurrentCityId).get(0).getId();
		}
	}

	/**
	 * 解析省市区的XML数据
	 */

	public static Map<String, List<String>> initProvinceAndCityDatas(Context context) {
		// Parses province_data.xml with a SAX parser and XmlParserHandler into a HashMap from
		// province name to city names, so order is not kept and a repeated province name replaces
		// the earlier one. It returns null for an empty parse or any Throwable.
		List<ProvinceModel> provinceList = null;
		AssetManager asset = context.getAssets();
		try {
			InputStream input = asset.open("province_data.xml");
			// 创建一个解析xml的工厂对象
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 解析xml
			SAXParser parser = spf.newSAXParser();
			XmlParserHandler handler = new XmlParserHandler();
			parser.parse(input, handler);
			input.close();
			// 获取解析出来的数据
			provinceList = handler.getDataList();
			Map<String, List<String>> map = null;
			if (provinceList != null && !provinceList.isEmpty()) {
				map = new HashMap();
				for (int i = 0; i < provinceList.size(); i++) {
					List<CityModel> cityList = provinceList.get(i).getCityList();
					List list = new ArrayList();
					for (int j = 0; j < cityList.size(); j++) {
						list.add(cityList.get(j).getName());
					}
					map.put(provinceList.get(i).getName(), list);
				}
			}
			return map;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 选择确定之后的监听接口
	 */
	public interface OnAddSureListener{
		void onSure();
	}
}

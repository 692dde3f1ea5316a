/*
 * Shows a bottom-sheet dialog with three linked wheels for province, city and district, filled by
 * SAX-parsing province_data.xml from the assets. builder must run before show: it loads the data,
 * fills the province wheel and runs the cascade updateCities, then updateAreas, then
 * setCurrentDistrict. That cascade keeps the public mCurrent name and id fields matching the
 * wheels. A wheel change reruns the cascade from its own level down, resetting lower wheels to
 * their first item. Finish dismisses and calls onSure, whose handler reads the public fields.
 * Close only dismisses.
 */
package com.velrorel.wsh.mall.widget.diquselector;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.view.citysort.SortModel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 地区选择器：省 → 市 → 区县 三级滚轮，数据来自 assets/province_data.xml
 */
public class DiquSelector implements OnWheelChangedListener {

	private Context context;
	private Dialog dialog;
	private Display display;

	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;

	/**
	 * Stays an empty list if parsing fails, leaving all three wheels empty.
	 */
	private List<ProvinceModel> mProvinceDatas = new ArrayList<ProvinceModel>();

	/**
	 * Callers read these six fields after onSure. Each one is an empty string when nothing matches
	 * its level.
	 */
	public String mCurrentProviceName = "";
	public String mCurrentProviceId = "";
	public String mCurrentCityName = "";
	public String mCurrentCityId = "";
	public String mCurrentDistrictName = "";
	public String mCurrentDistrictId = "";

	private OnSureListener listener;

	public DiquSelector(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public void setSureListener(OnSureListener listener) {
		this.listener = listener;
	}

	public DiquSelector builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_diqu, null);
		view.setMinimumWidth(display.getWidth());

		mViewProvince = (WheelView) view.findViewById(R.id.id_province);
		mViewCity = (WheelView) view.findViewById(R.id.id_city);
		mViewDistrict = (WheelView) view.findViewById(R.id.id_district);
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);

		// The data must be loaded before the province names array is built from it.
		initProvinceDatas();
		String[] provinces = new String[mProvinceDatas.size()];
		for (int i = 0; i < mProvinceDatas.size(); i++) {
			provinces[i] = mProvinceDatas.get(i).getName();
		}
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(context, provinces));
		// Fills the city and district wheels for the first province. The change listeners are
		// attached only after this initial fill.
		updateCities();

		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		mViewDistrict.addChangingListener(this);

		view.findViewById(R.id.mFinishLayout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the listener reads the current selection.
				dialog.dismiss();
				if (listener != null) {
					listener.onSure();
				}
			}
		});
		view.findViewById(R.id.mCloseLayout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// The dialog is created only here, so calling show before builder leaves dialog null and
		// throws.
		dialog = new Dialog(context, R.style.DiquSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		return this;
	}

	public void show() {
		dialog.show();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Wheels are matched by identity, so each change triggers only the cascade below that
		// wheel.
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else if (wheel == mViewDistrict) {
			setCurrentDistrict(newValue);
		}
	}

	/** 省份改变：刷新城市，选中第一个城市 */
	private void updateCities() {
		List<CityModel> cities = new ArrayList<CityModel>();
		if (mProvinceDatas.size() > 0) {
			// Takes the province at the province wheel's current index.
			ProvinceModel province = mProvinceDatas.get(mViewProvince.getCurrentItem());
			mCurrentProviceName = province.getName();
			mCurrentProviceId = province.getId();
			if (province.getCityList() != null) {
				cities = province.getCityList();
			}
		}
		String[] names = new String[cities.size()];
		for (int i = 0; i < cities.size(); i++) {
			names[i] = cities.get(i).getName();
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(context, names));
		// Either path refreshes the districts: a move to item 0 goes through the wheel change, and
		// a wheel already at 0 calls updateAreas directly.
		if (mViewCity.getCurrentItem() != 0) {
			mViewCity.setCurrentItem(0);// 通知 onChanged → updateAreas
		} else {
			updateAreas();
		}
	}

	/** 城市改变：刷新区县，选中第一个区县 */
	private void updateAreas() {
		List<SortModel> districts = new ArrayList<SortModel>();
		CityModel city = getCurrentCity();
		if (city != null) {
			mCurrentCityName = city.getName();
			mCurrentCityId = city.getId();
			if (city.getDistrictList() != null) {
				districts = city.getDistrictList();
			}
		} else {
			// With no city, the city fields are cleared instead of keeping the previous province's
			// values.
			mCurrentCityName = "";
			mCurrentCityId = "";
		}
		String[] names = new String[districts.size()];
		for (int i = 0; i < districts.size(); i++) {
			names[i] = districts.get(i).getName();
		}
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(context, names));
		// Uses the same pattern for districts: a move to 0 goes through onChanged, and a wheel
		// already at 0 sets the district directly.
		if (mViewDistrict.getCurrentItem() != 0) {
			mViewDistrict.setCurrentItem(0);
		} else {
			setCurrentDistrict(0);
		}
	}

	private CityModel getCurrentCity() {
		if (mProvinceDatas.size() == 0) {
			return null;
		}
		List<CityModel> cities = mProvinceDatas.get(mViewProvince.getCurrentItem()).getCityList();
		if (cities == null || cities.size() == 0) {
			return null;
		}
		// Clamps a city index left over from the previous province to the last city, e.g. index 5
		// with 3 cities selects city 2.
		return cities.get(Math.min(mViewCity.getCurrentItem(), cities.size() - 1));
	}

	private void setCurrentDistrict(int index) {
		CityModel city = getCurrentCity();
		// An index past the district list clears the district fields instead of throwing.
		if (city != null && city.getDistrictList() != null && index < city.getDistrictList().size()) {
			mCurrentDistrictName = city.getDistrictList().get(index).getName();
			mCurrentDistrictId = city.getDistrictList().get(index).getId();
		} else {
			mCurrentDistrictName = "";
			mCurrentDistrictId = "";
		}
	}

	/** 解析省市区数据 */
	private void initProvinceDatas() {
		try {
			InputStream input = context.getAssets().open("province_data.xml");
			SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
			XmlParserHandler handler = new XmlParserHandler();
			// Any error while opening or parsing is caught below, which leaves mProvinceDatas
			// unchanged.
			parser.parse(input, handler);
			input.close();
			// The list is replaced only after a successful parse.
			mProvinceDatas = handler.getDataList();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 选择确定之后的监听接口
	 */
	public interface OnSureListener {
		void onSure();
	}
}

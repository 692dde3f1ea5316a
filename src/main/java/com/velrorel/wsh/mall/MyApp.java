/*
 * Holds app-wide state in static fields that other screens read and write: the application
 * context, the signed-in user, app credentials, location, city lists and guide-page addresses.
 * onCreate stores the context, sets up the image loader with its default configuration and
 * restores the saved user. Static helpers that use applicationContext therefore work only after
 * onCreate has run. md5Uuid and getSign build request signatures from appid, appkey and a
 * per-install identifier kept in preferences. getGLUrlAndArea and getUserSetInfo post requests
 * and, only when the response reports success, write the results into static fields or
 * preferences.
 */
package com.velrorel.wsh.mall;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.android.volley.VolleyError;
import com.lib.uil.MD5Utils;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velrorel.wsh.mall.activity.orders.AddAddressActivity;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.bean.UserInfo;
import com.velrorel.wsh.mall.entity.SetEntity;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.PreferencesUtils;
import com.velrorel.wsh.mall.view.citysort.SortModel;
import com.velrorel.wsh.mall.widget.diquselector.CityModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 应用全局数据
 */
public class MyApp extends Application {

	/**
	 * Set in onCreate and null before then, so any static helper that passes it to preferences or
	 * HTTP calls must run afterwards.
	 */
	public static Context applicationContext;
	/**
	 * Stays null until a saved or fresh sign-in fills it; getUserSetInfo returns early while it is
	 * null or its id is empty.
	 */
	public static UserInfo userInfo;// 登录用户

	/**
	 * Both values go into every signature made by getSign, so signatures built before they are
	 * filled differ from later ones.
	 */
	public static String appid = "";
	public static String appkey = "";
	public static String ip = "";// 手机ip

	// 第三方平台
	public static String wxAppId = "wx_mall_app";
	public static String wxAppSecret = "wx_mall_secret";
	public static String qqAppId = "qq_mall_app";
	public static String qqAppKey = "qq_mall_key";

	// 定位
	public static AMapLocation mapLocation;
	public static String local_lat;
	public static String local_lon;
	public static String mapCityId;// 定位城市
	public static String mapCity;
	public static String local_cityId;// 选择的城市
	public static String local_city;

	public static List<CityModel> areaAllList;// 所有城市及区县
	/**
	 * Starts as an empty list rather than null, so readers can iterate it before any city is
	 * chosen.
	 */
	public static List<SortModel> shopAreaList = new ArrayList<SortModel>();// 当前城市的区县
	public static List<SortModel> rmCityList;// 热门城市

	// 攻略页面地址
	public static String urlXsbk;
	public static String urlUserxy;
	public static String urlJddesc;
	public static String urlWords;
	public static String urlptzz;

	public static boolean isShowUpdate = false;

	/**
	 * Filled by addActivity in call order.
	 */
	private static List<Activity> activityList = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Must come before initData, which reads preferences through this context.
		applicationContext = getApplicationContext();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		initData();
	}

	/**
	 * 恢复本地保存的登录用户
	 */
	public static void initData() {
		PreferencesUtils.getUserInfoFromShared_f(applicationContext);
	}

	public static void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * 设备编号的MD5
	 */
	public static String md5Uuid() {
		// The identifier is created on the first call and stored, so later calls hash the same
		// string and the result stays stable for as long as preferences persist.
		String uuid = PreferencesUtils.getString(applicationContext, "uuid", "");
		if (TextUtils.isEmpty(uuid)) {
			uuid = UUID.randomUUID().toString();
			PreferencesUtils.setString(applicationContext, "uuid", uuid);
		}
		// Callers get the MD5 of the stored identifier, never the raw value.
		return MD5Utils.getMD5Str(uuid);
	}

	/**
	 * 接口签名：接口名|appid|设备编号|appkey 的MD5
	 */
	public static String getSign(String signType, String action) {
		// Example: the hashed input is action, appid, the device hash from md5Uuid and appkey,
		// joined by "|"; the device part is therefore hashed once on its own and again inside this
		// string.
		return MD5Utils.getMD5Str(action + "|" + appid + "|" + md5Uuid() + "|" + appkey);
	}

	/**
	 * 启动时(取得appid后)取一次攻略页面地址与所有城市及区县
	 */
	public static void getGLUrlAndArea() {
		AddAddressActivity.getArea(applicationContext, "", "");
		Map<String, String> map = HttpParamsMapUtils.getGLUrl();
		HTTPUtils.postVolley(applicationContext, "https://app-server.example/index.php/App/BaseApp/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}

			@Override
			public void onResponse(String response) {
				// The guide fields change only when the body parses and its code equals success;
				// on a failed parse, another code or a network error they keep their previous
				// values (null at start).
				if (JsonParser.isValidJsonWithSimpleJudge(response)) {
					Map<String, String> map = JsonParser.getGLUrl(response);
					if (JsonParser.JSON_SUCCESS.equals(map.get(JsonParser.JSON_CODE))) {
						urlXsbk = map.get("xsbk");
						urlJddesc = map.get("jddesc");
						urlUserxy = map.get("userxy");
						urlWords = map.get("words");
						urlptzz = map.get("ptzz");
					}
				}
			}
		});
	}

	/**
	 * 获取用户设置项（推送方式、声音）并保存到本地
	 */
	public static void getUserSetInfo() {
		// Without a signed-in user id no request is sent and the stored setting is left unchanged.
		if (userInfo == null || TextUtils.isEmpty(userInfo.getId())) {
			return;
		}
		Map<String, String> map = HttpParamsMapUtils.getUserSetInfo(userInfo.getId());
		HTTPUtils.postVolley(applicationContext, "http://api.example/index.php/App/UserInfo/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}

			@Override
			public void onResponse(String response) {
				if (JsonParser.isValidJsonWithSimpleJudge(response)) {
					Map<String, Object> map = JsonParser.getUserSetInfo(response);
					if (JsonParser.JSON_SUCCESS.equals(map.get(JsonParser.JSON_CODE))) {
						// The cast relies on the parser having put a SetEntity under the data key;
						// only its send type is saved, under the same preference key that other
						// screens read.
						SetEntity entity = (SetEntity) map.get(JsonParser.JSON_DATA);
						PreferencesUtils.setString(applicationContext, PreferencesUtils.SET_SendType, entity.getSendtype());
					}
				}
			}
		});
	}
}

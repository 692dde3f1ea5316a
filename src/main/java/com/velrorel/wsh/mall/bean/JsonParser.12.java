package com.velrorel.wsh.mall.bean;

import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.entity.SetEntity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that turn JSON response strings into maps and lists for friend,
 * user and account-editing requests.
 */
public class JsonParser {

	public static String JSON_SUCCESS = "1";
	public static String JSON_CODE = "code";
	public static String JSON_MSG = "msg";
	public static String JSON_DATA = "data";

	public static ArrayList<Object> getFriendList(String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		ArrayList<Object> qzzjhyList = new ArrayList<Object>();
		JSONObject jsonobj;
		JSONObject jsonObj;
		JSONArray uObject;
		com.velrorel.wsh.mall.entity.QzInfo qz_zjhyinfo;
		try {
			jsonObj = new JSONObject(jsonString);
			if (null != jsonObj) {
				String errorcode = jsonObj.optString(JSON_CODE);
				map.put(JSON_CODE, errorcode);
				map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
				if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
					uObject = jsonObj.optJSONArray(JSON_DATA);
					if (null != uObject) {
						for (int i = 0; i < uObject.length(); i++) {
							jsonobj = uObject.optJSONObject(i);
							qz_zjhyinfo = new com.velrorel.wsh.mall.entity.QzInfo();
							qz_zjhyinfo.setFacepicurl(jsonobj.optString("facepicurl"));
							qz_zjhyinfo.setNicheng(jsonobj.optString("nicheng"));
							qz_zjhyinfo.setIsguanzhu(jsonobj.optInt("isguanzhu"));
							qz_zjhyinfo.setGuanzhudate(jsonobj.optString("guanzhudate"));
							qz_zjhyinfo.setListindex(jsonobj.optInt("listindex"));
							qz_zjhyinfo.setCreatedate(jsonobj.optString("createdate"));
							map.put("data", qz_zjhyinfo);
							qzzjhyList.add(qz_zjhyinfo);
						}
						return qzzjhyList;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return qzzjhyList;
	}

	public static ArrayList<Object> getFriendDayList(String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		ArrayList<Object> qzzjhyList = new ArrayList<Object>();
		JSONObject jsonobj;
		JSONObject jsonObj;
		JSONArray uObject;
		com.velrorel.wsh.mall.entity.QzInfo qz_zjhyinfo;
		try {
			jsonObj = new JSONObject(jsonString);
			if (null != jsonObj) {
				String errorcode = jsonObj.optString(JSON_CODE);
				map.put(JSON_CODE, errorcode);
				map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
				if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
					uObject = jsonObj.optJSONArray(JSON_DATA);
					if (null != uObject) {
						for (int i = 0; i < uObject.length(); i++) {
							jsonobj = uObject.optJSONObject(i);
							qz_zjhyinfo = new com.velrorel.wsh.mall.entity.QzInfo();
							qz_zjhyinfo.setFacepicurl(jsonobj.optString("facepicurl"));
							qz_zjhyinfo.setNicheng(jsonobj.optString("nicheng"));
							qz_zjhyinfo.setIsguanzhu(jsonobj.optInt("isguanzhu"));
							qz_zjhyinfo.setGuanzhudate(jsonobj.optString("guanzhudate"));
							qz_zjhyinfo.setListindex(jsonobj.optInt("listindex"));
							qz_zjhyinfo.setCreatedate(jsonobj.optString("createdate"));
							map.put("data", qz_zjhyinfo);
							qzzjhyList.add(qz_zjhyinfo);
						}
						return qzzjhyList;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return qzzjhyList;
	}

	public static Map<String, Object> getUserInfo(String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		new ArrayList<Object>();
		JSONObject jsonobj;
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));// 抛出内容
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				jsonobj = jsonObj.optJSONObject(JSON_DATA);
				if (jsonobj != null) {
					MyApp.userInfo.setFacepicurl(jsonobj.optString("facepicurl"));
					MyApp.userInfo.setNicheng(jsonobj.optString("nicheng"));
					MyApp.userInfo.setRealname(jsonobj.optString("realname"));
					MyApp.userInfo.setSex(jsonobj.optString("sex"));
					MyApp.userInfo.setMobile(jsonobj.optString("mobile"));
					MyApp.userInfo.setAgetype(jsonobj.optString("agetype"));
					MyApp.userInfo.setIsagree(jsonobj.optString("isagree"));
					MyApp.userInfo.setAgreedate(jsonobj.optString("agreedate"));
					MyApp.userInfo.setIssetpaypwd(jsonobj.optString("issetpaypwd"));
					MyApp.userInfo.setIssetpw(jsonobj.optString("issetpw"));
					MyApp.userInfo.setUsersign(jsonobj.optString("usersign"));
					MyApp.userInfo.setProvincename(jsonobj.optString("province"));
					MyApp.userInfo.setProvince(jsonobj.optString("provinceid"));
					MyApp.userInfo.setCityname(jsonobj.optString("city"));
					MyApp.userInfo.setCity(jsonobj.optString("cityid"));
					MyApp.userInfo.setAreaname(jsonobj.optString("area"));
					MyApp.userInfo.setAreaid(jsonobj.optString("areaid"));
					MyApp.userInfo.setAddr(jsonobj.optString("addr"));
					MyApp.userInfo.setIsbank(jsonobj.optString("isbank"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 获取用户协议
	 */
	public static Map<String, Object> getUserAgreement(String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));// 抛出内容
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				jsonObj.optJSONObject(JSON_DATA);
				SetEntity setentity = new SetEntity();
				map.put("data", setentity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 设置用户协议
	 */
	public static Map<String, Object> setUserAgreement(String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));// 抛出内容
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				jsonObj.optJSONObject(JSON_DATA);
				SetEntity setentity = new SetEntity();

				map.put("data", setentity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 设置头像
	 */
	public static Map<String, Object> editFace(String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject aObject;
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));// 抛出内容
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				aObject = jsonObj.optJSONObject(JSON_DATA);
				UserInfo userinfo = new UserInfo();
				if (aObject != null) {
					userinfo.setFacepicurl(aObject.optString("facepicurl"));
				}
				map.put("data", userinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 设置真实姓名
	 */
	public static Map<String, Object> editRealname(String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));// 抛出内容
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				jsonObj.optJSONObject(JSON_DATA);
				UserInfo userinfo = new UserInfo();

				map.put("data", userinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 设置昵称
	 */
	public static Map<String, Object> editNicheng(String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));// 抛出内容
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				jsonObj.optJSONObject(JSON_DATA);
				UserInfo userinfo = new UserInfo();
				map.put("data", userinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 设置性别
	 */
	public static Map<String, Object> editSex(String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));// 抛出内容
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				jsonObj.optJSONObject(JSON_DATA);
				UserInfo userinfo = new UserInfo();

				map.put("data", userinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 设置年龄
	 */
	public static Map<String, Object> editAge(String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));// 抛出内容
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				jsonObj.optJSONObject(JSON_DATA);
				UserInfo userinfo = new UserInfo();
				map.put("data", userinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 设置地区
	 */
	public static Map<String, Object> editArea(String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));// 抛出内容
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				jsonObj.optJSONObject(JSON_DATA);
				UserInfo userinfo = new UserInfo();
				map.put("data", userinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 修改密码
	 */
	public static Map<String, Object> editPassword(String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));// 抛出内容
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				jsonObj.optJSONObject(JSON_DATA);
				UserInfo userinfo = new UserInfo();
				map.put("data", userinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 修改支付密码
	 */
	public static Map<String, Object> editPayPassword(String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));// 抛出内容
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				jsonObj.optJSONObject(JSON_DATA);
				UserInfo userinfo = new UserInfo();
				map.put("data", userinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 修改签名
	 */
	public static Map<String, Object> eidtUsersign(String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));// 抛出内容
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				jsonObj.optJSONObject(JSON_DATA);
				UserInfo userinfo = new UserInfo();
				map.put("data", userinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 获取短信重登验证码
	 */
	public static Map<String, Object> getSmsRelog(String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));// 抛出内容
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				jsonObj.optJSONObject(JSON_DATA);
				UserInfo userinfo = new UserInfo();
				map.put("data", userinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 验证短信重登验证码
	 */
	public static Map<String, Object> chekcSmsRelog(String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));// 抛出内容
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				jsonObj.optJSONObject(JSON_DATA);
				UserInfo userinfo = new UserInfo();
				map.put("data", userinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

}

package com.velrorel.wsh.mall.bean;

import com.velrorel.wsh.mall.entity.AccountInfo;
import com.velrorel.wsh.mall.entity.GoldPeasInfo;
import com.velrorel.wsh.mall.entity.ReturnCash;
import com.velrorel.wsh.mall.utils.Utils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
	public static String JSON_SUCCESS = "1";
	public static String JSON_CODE = "code";
	public static String JSON_MSG = "msg";
	public static String JSON_DATA = "data";


	public static Map<String, Object> getMonthXQ (String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject aObject = jsonObj.optJSONObject(JSON_DATA);
				AccountInfo account = new AccountInfo();
				
				if (aObject != null) {
					account.setYear(aObject.optString("year"));
					account.setMonth(aObject.optString("month"));
					account.setPrice(aObject.optString("price"));
					account.setFenxiao(aObject.optString("fenxiao"));
					account.setRebate(aObject.optString("rebate"));
					account.setShopprice(aObject.optString("shopprice"));
					account.setPay(aObject.optString("pay"));
					account.setShoppay(aObject.optString("shoppay"));
					account.setTixian(aObject.optString("tixian"));
					
					account.setIcsyshuodong(aObject.optString("icsyshuodong"));
					account.setRebatefx(aObject.optString("rebatefx"));
					
				}
				map.put("data", account);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return map;
	}
	
	
	
	public static Map<String, Object> peasDetail (String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject aObject = jsonObj.optJSONObject(JSON_DATA);
				GoldPeasInfo account = new GoldPeasInfo();
				
				if (aObject != null) {
					account.setYlmjindou(aObject.optString("ylmjindou"));
					account.setYlmjindouz(aObject.optString("ylmjindouz"));
					account.setMyyong(aObject.optString("myyong"));
					
					account.setForyong(aObject.optString("foryong"));
					account.setYestodaydate(aObject.optString("yestodaydate"));
					account.setYestodayjdincome(aObject.optString("yestodayjdincome"));
					account.setYestodayjdpay(aObject.optString("yestodayjdpay"));
					
					account.setTodaydate(aObject.optString("todaydate"));
					account.setTodayjdincome(aObject.optString("todayjdincome"));
					account.setTodayjdpay(aObject.optString("todayjdpay"));
					
					account.setJd30(aObject.optString("jd30"));

				}
				map.put("data", account);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return map;
	}
	
	
	public static Map<String, Object> peasDayList (String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		ArrayList<GoldPeasInfo> accoutList = new ArrayList<GoldPeasInfo>();
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONArray jinDay = jsonObj.getJSONArray(JSON_DATA);
				if (jinDay != null && jinDay.length() > 0) {
					GoldPeasInfo accountInfo;
					for (int i = 0; i < jinDay.length(); i++) {
						accountInfo = new GoldPeasInfo();
						JSONObject jsonCash = jinDay.optJSONObject(i);
						if (jsonCash != null) {
							accountInfo.setListid(jsonCash.optString("listid"));
							accountInfo.setLogdate(jsonCash.optString("logdate"));
							accountInfo.setIncomez_zh(jsonCash.optString("incomez_zh"));
							accountInfo.setPay(jsonCash.optString("pay"));
							accoutList.add(accountInfo);
						}
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		map.put("data", accoutList);
		return map;
	}
	
	
	
	public static Map<String, Object> dateOrYdateList (String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		ArrayList<GoldPeasInfo> accoutList = new ArrayList<GoldPeasInfo>();
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONArray jinDay = jsonObj.getJSONArray(JSON_DATA);
				if (jinDay != null && jinDay.length() > 0) {
					GoldPeasInfo accountInfo;
					for (int i = 0; i < jinDay.length(); i++) {
						accountInfo = new GoldPeasInfo();
						JSONObject aInfo = jinDay.optJSONObject(i);
						if (aInfo != null) {
							accountInfo.setListid(aInfo.optString("listid"));
							accountInfo.setJindoutype(aInfo.optString("jdtype"));
							accountInfo.setType(Utils.strToInt(aInfo.optString("type")));
							accountInfo.setYlmjindou(aInfo.optString("ylmjindou"));
							accountInfo.setMone(aInfo.optString("mone"));
							accountInfo.setCreatedate(aInfo.optString("createdate"));
							
							accoutList.add(accountInfo);
						}
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		map.put("data", accoutList);
		return map;
	}
	
	public static Map<String, Object> dateOrYdateLists (String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		ArrayList<GoldPeasInfo> accoutList = new ArrayList<GoldPeasInfo>();
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONArray jinDay = jsonObj.getJSONArray(JSON_DATA);
				if (jinDay != null && jinDay.length() > 0) {
					GoldPeasInfo accountInfo;
					for (int i = 0; i < jinDay.length(); i++) {
						accountInfo = new GoldPeasInfo();
						JSONObject aInfo = jinDay.optJSONObject(i);
						if (aInfo != null) {
							accountInfo.setListid(aInfo.optString("listid"));
							accountInfo.setJindoutype(aInfo.optString("jdtype"));
							accountInfo.setYlmjindou(aInfo.optString("ylmjindou"));
							accountInfo.setMone(aInfo.optString("mone"));
							accountInfo.setCreatedate(aInfo.optString("createdate"));
							
							accoutList.add(accountInfo);
						}
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		map.put("data", accoutList);
		return map;
	}
	
	
	
	
	public static Map<String, Object> peasMothList (String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		ArrayList<GoldPeasInfo> accoutList = new ArrayList<GoldPeasInfo>();
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONArray jinDay = jsonObj.getJSONObject(JSON_DATA).getJSONArray("list");
				if (jinDay != null && jinDay.length() > 0) {
					GoldPeasInfo accountInfo;
					for (int i = 0; i < jinDay.length(); i++) {
						accountInfo = new GoldPeasInfo();
						JSONObject aInfo = jinDay.optJSONObject(i);
						if (aInfo != null) {
							accountInfo.setListid(aInfo.optString("listid"));
							accountInfo.setYear(aInfo.optString("year"));
							accountInfo.setMonth(aInfo.optString("month"));
							accountInfo.setPay(aInfo.optString("pay"));
							accountInfo.setIncomez_zh(aInfo.optString("incomez_zh"));
							accoutList.add(accountInfo);
						}
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		map.put("data", accoutList);
		return map;
	}
	
	
	public static Map<String, Object> peasMonthXQ (String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject aObject = jsonObj.optJSONObject(JSON_DATA);
				GoldPeasInfo account = new GoldPeasInfo();
				
				if (aObject != null) {
					account.setId(aObject.optString("id"));
					account.setYear(aObject.optString("logyear"));
					account.setMonth(aObject.optString("logmonth"));
					account.setIncomez_zh(aObject.optString("incomez_zh"));
					account.setPay(aObject.optString("pay"));
					
					account.setIc_shopfx(aObject.optString("ic_shopfx"));
					account.setIc_ttask(aObject.optString("income"));
					account.setIncome_qz(aObject.optString("income_qz"));
					account.setIc_jdprizex(aObject.optString("ic_jdprizex"));
					
					account.setPay_shop(aObject.optString("pay_shop"));
					account.setPay_txmoney(aObject.optString("pay_txmoney"));
					account.setPay_jdshop(aObject.optString("pay_jdshop"));
					account.setPay_jdprize(aObject.optString("pay_jdprize"));
					
					
					account.setIcsyshuodong(aObject.optString("icsyshuodong"));
					
					
				}
				map.put("data", account);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return map;
	}
	
	
	
	
	public static Map<String, Object> peasMothsList (String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		ArrayList<GoldPeasInfo> accoutList = new ArrayList<GoldPeasInfo>();
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONArray jinDay = jsonObj.getJSONObject(JSON_DATA).getJSONArray("list");
				if (jinDay != null && jinDay.length() > 0) {
					GoldPeasInfo accountInfo;
					for (int i = 0; i < jinDay.length(); i++) {
						accountInfo = new GoldPeasInfo();
						JSONObject aInfo = jinDay.optJSONObject(i);
						if (aInfo != null) {
							accountInfo.setYear(aInfo.optString("year"));
							accountInfo.setMonth(aInfo.optString("month"));
							
							accoutList.add(accountInfo);
						}
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		map.put("data", accoutList);
		return map;
	}
	
	
	
	
	public static Map<String, Object> getForMe (String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		ArrayList<GoldPeasInfo> accoutList = new ArrayList<GoldPeasInfo>();
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONArray jinDay = jsonObj.getJSONArray(JSON_DATA);
				if (jinDay != null && jinDay.length() > 0) {
					GoldPeasInfo accountInfo;
					for (int i = 0; i < jinDay.length(); i++) {
						accountInfo = new GoldPeasInfo();
						JSONObject jsonCash = jinDay.optJSONObject(i);
						if (jsonCash != null) {
							accountInfo.setListindex(Utils.strToInt(jsonCash.optString("listindex")));
							accountInfo.setNicheng(jsonCash.optString("nicheng"));
							accountInfo.setFacepicurl(jsonCash.optString("facepicurl"));
							accountInfo.setYlmjindou_gz(jsonCash.optString("ylmjindou_gz"));
							accountInfo.setYlmjindou_y(jsonCash.optString("ylmjindou_y"));
							accountInfo.setZongnum(jsonCash.optString("zongnum"));
							accountInfo.setCreatedate(jsonCash.optString("createdate"));
							accountInfo.setIsguanzhu(Utils.strToInt(jsonCash.optString("isguanzhu")));
							accountInfo.setGuanzhudate(jsonCash.optString("guanzhudate"));
							accoutList.add(accountInfo);
						}
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		map.put("data", accoutList);
		return map;
	}
	
	
	
	
	public static Map<String, Object> peasRking (String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject aObject = jsonObj.optJSONObject(JSON_DATA);
				GoldPeasInfo account = new GoldPeasInfo();
				
				if (aObject != null) {
					account.setFacepicurl(aObject.optString("facepicurl"));
					account.setNicheng(aObject.optString("nicheng"));
					account.setIncomenum(aObject.optString("incomenum"));
					account.setPaynum(aObject.optString("paynum"));
					
					account.setCircleincomenum(aObject.optString("circleincomenum"));
					account.setCirclepaynum(aObject.optString("circlepaynum"));

				}
				map.put("data", account);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return map;
	}
	
	
	
	
	public static Map<String, Object> peasRkingList (String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		ArrayList<GoldPeasInfo> accoutList = new ArrayList<GoldPeasInfo>();
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONArray jinDay = jsonObj.getJSONArray(JSON_DATA);
				if (jinDay != null && jinDay.length() > 0) {
					GoldPeasInfo accountInfo;
					for (int i = 0; i < jinDay.length(); i++) {
						accountInfo = new GoldPeasInfo();
						JSONObject jsonCash = jinDay.optJSONObject(i);
						if (jsonCash != null) {
							accountInfo.setTopnum(Utils.strToInt(jsonCash.optString("topnum")));
							accountInfo.setNicheng(jsonCash.optString("nicheng"));
							accountInfo.setFacepicurl(jsonCash.optString("facepicurl"));
							accountInfo.setNum(jsonCash.optString("num"));
							accoutList.add(accountInfo);
						}
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		map.put("data", accoutList);
		return map;
	}
	
	
	
	
	public static Map<String, Object> cashBack (String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject aObject = jsonObj.optJSONObject(JSON_DATA);
				ReturnCash returnCash = new ReturnCash();
				
				if (aObject != null) {
					returnCash.setPrice(aObject.optString("price"));
					returnCash.setNum(aObject.optString("num"));
					returnCash.setTotalprice(aObject.optString("totalprice"));
				}
				map.put("data", returnCash);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return map;
	}
	
	
	
	
	public static Map<String, Object> cashBackList (String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		ArrayList<ReturnCash> returnCashList = new ArrayList<ReturnCash>();
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONArray cashData = jsonObj.getJSONArray(JSON_DATA);
				if (cashData != null && cashData.length() > 0) {
					ReturnCash returnCash;
					for (int i = 0; i < cashData.length(); i++) {
						returnCash = new ReturnCash();
						JSONObject jsonCash = cashData.optJSONObject(i);
						if (jsonCash != null) {
							returnCash.setListid(jsonCash.optString("listid"));
							returnCash.setShopid(jsonCash.optString("shopid"));
							returnCash.setSname(jsonCash.optString("sname"));
							returnCash.setGototype(Utils.strToInt(jsonCash.optString("gototype")));
							returnCash.setGoodsid(Utils.strToInt(jsonCash.optString("goodsid")));
							returnCash.setGoodsname(jsonCash.optString("goodsname"));
							returnCash.setPicurl(jsonCash.optString("picurl"));
							returnCash.setRebate(jsonCash.optString("rebate"));
							returnCash.setRebateday(jsonCash.optString("rebateday"));
							returnCash.setCreatedate(jsonCash.optString("createdate"));
							returnCash.setPercent(jsonCash.optString("percent"));
							returnCash.setIsyong(Utils.strToInt(jsonCash.optString("isyong")));
							returnCashList.add(returnCash);
						}
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		map.put("data", returnCashList);
		return map;
	}
	
	
	
	public static Map<String, Object> rcashDetail (String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject aObject = jsonObj.optJSONObject(JSON_DATA);
				ReturnCash rDetail = new ReturnCash();
				
				if (aObject != null) {
					rDetail.setListid(aObject.optString("listid"));
					rDetail.setShopid(aObject.optString("shopid"));
					rDetail.setSname(aObject.optString("sname"));
					rDetail.setGototype(Utils.strToInt(aObject.optString("gototype")));
					rDetail.setGoodsid(Utils.strToInt(aObject.optString("goodsid")));
					rDetail.setGoodsname(aObject.optString("goodsname"));
					rDetail.setPicurl(aObject.optString("picurl"));
					
					rDetail.setRebate(aObject.optString("rebate"));
					rDetail.setRebateday(aObject.optString("rebateday"));
					rDetail.setCreatedate(aObject.optString("createdate"));
					rDetail.setPercent(aObject.optString("percent"));
					
					rDetail.setDaypercent(aObject.optString("daypercent"));
					rDetail.setRebateok(aObject.optString("rebateok"));
					rDetail.setRebateokday(aObject.optString("rebateokday"));
					rDetail.setStatus(Utils.strToInt(aObject.optString("status")));
					rDetail.setIsyong(Utils.strToInt(aObject.optString("isyong")));

				}
				map.put("data", rDetail);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return map;
	}
	
	
	public static Map<String, Object> getLogList (String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		ArrayList<ReturnCash> returnCashList = new ArrayList<ReturnCash>();
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONArray cashData =    jsonObj.getJSONArray(JSON_DATA);
				if (cashData != null && cashData.length() > 0) {
					ReturnCash returnCash;
					for (int i = 0; i < cashData.length(); i++) {
						returnCash = new ReturnCash();
						JSONObject jsonCash = cashData.optJSONObject(i);
						if (jsonCash != null) {
							returnCash.setRebateprice(jsonCash.optString("rebateprice"));
							returnCash.setLogdate(jsonCash.optString("logdate"));
							returnCash.setIsget(Utils.strToInt(jsonCash.optString("isget")));
							
							returnCashList.add(returnCash);
						}
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		map.put("data", returnCashList);
		return map;
	}
}

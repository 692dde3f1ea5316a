package com.velrorel.wsh.mall.bean;

import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.entity.BannerInfo;
import com.velrorel.wsh.mall.entity.OrderCommentEntity;
import com.velrorel.wsh.mall.entity.Prizeinfo;
import com.velrorel.wsh.mall.entity.ServePerson;
import com.velrorel.wsh.mall.utils.Utils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

	public static String JSON_SUCCESS = "1";

	public static String JSON_CODE = "code";
	public static String JSON_MSG = "msg";
	public static String JSON_DATA = "data";

	public static Map<String, Object> rSearch(String jsonString) {
		Map<String, Object> map = new HashMap<String, Object>();
		ArrayList<SearchInfoSS> returnCashList = new ArrayList<SearchInfoSS>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONArray cashData = jsonObj.getJSONArray(JSON_DATA);
				if (cashData != null && cashData.length() > 0) {
					for (int i = 0; i < cashData.length(); i++) {
						SearchInfoSS returnCash = new SearchInfoSS();
						JSONObject jsonCash = cashData.optJSONObject(i);
						if (jsonCash != null) {
							returnCash.setName(jsonCash.optString("keyword"));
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

	public static Map<String, Object> rSearchJG(int type, String keyword,
			String jsonString) {
		Map<String, Object> map = new HashMap<String, Object>();
		ArrayList<SearchInfoSS> returnCashList = new ArrayList<SearchInfoSS>();
		SearchInfoSS shop = new SearchInfoSS();
		if (type == 5) {
			shop.setName("搜索  " + "''" + keyword + "''" + " 关键字");
		} else {
			shop.setName("搜索  " + "''" + keyword + "''" + " 店铺");
		}
		shop.setNum("0");
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject cashData = jsonObj.getJSONObject(JSON_DATA);
				if (type == 5) {
					shop.setNum(cashData.optString("allnum"));
				} else {
					shop.setNum(cashData.optString("shopnum"));
				}
				returnCashList.add(shop);

				JSONArray keywordlist = cashData.getJSONArray("keywordlist");
				if (keywordlist != null && keywordlist.length() > 0) {
					for (int i = 0; i < keywordlist.length(); i++) {
						SearchInfoSS returnCash = new SearchInfoSS();
						JSONObject jsonCash = keywordlist.optJSONObject(i);
						if (jsonCash != null) {
							returnCash.setName(jsonCash.optString("name"));
							returnCash.setNum(jsonCash.optString("num"));
							returnCashList.add(returnCash);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (returnCashList.size() == 0) {
				returnCashList.add(shop);
			}
		}
		map.put("data", returnCashList);
		return map;
	}

	public static Map<String, Object> homePage(String jsonString) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject userData = jsonObj.getJSONObject(JSON_DATA);
				if (userData != null && userData.length() > 0) {
					JSONObject userHome = userData.getJSONObject("userinfo");
					if (userHome != null) {
						MyApp.userInfo.setNicheng(userHome
								.optString("nicheng"));
						MyApp.userInfo.setFacepicurl(userHome
								.optString("facepicurl"));
						MyApp.userInfo.setAccprice(userHome
								.optString("accprice"));
						MyApp.userInfo.setYlmjindouz(userHome
								.optString("ylmjindouz"));
						MyApp.userInfo.setSonsuser(userHome
								.optString("sonsuser"));
						MyApp.userInfo.setRebate(userHome.optString("rebate"));
						MyApp.userInfo.setIsgetrebate(Utils.strToInt(userHome
								.optString("isgetrebate")));
						MyApp.userInfo.setZiliaostatus(Utils.strToInt(userHome
								.optString("ziliaostatus")));
						MyApp.userInfo.setZiliaowarning(userHome
								.optString("ziliaowarning"));
					}

					userData.getJSONObject("shareinfo");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	public static Map<String, Object> messageList(String jsonString) {
		Map<String, Object> map = new HashMap<String, Object>();
		ArrayList<GuestMsgEntity> returnCashList = new ArrayList<GuestMsgEntity>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONArray cashData = jsonObj.getJSONArray(JSON_DATA);
				if (cashData != null && cashData.length() > 0) {
					for (int i = 0; i < cashData.length(); i++) {
						GuestMsgEntity returnCash = new GuestMsgEntity();
						JSONObject jsonCash = cashData.optJSONObject(i);
						if (jsonCash != null) {
							returnCash.setListid(jsonCash.optString("listid"));
							returnCash.setNicheng(jsonCash.optString("nicheng"));
							returnCash.setFacepicurl(jsonCash
									.optString("facepicurl"));

							returnCash.setIsreads(Utils.strToInt(jsonCash
									.optString("isread")));
							returnCash.setInfo(jsonCash.optString("info"));
							returnCash.setCreatedate(jsonCash
									.optString("createdate"));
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

	public static Map<String, Object> sysmessageList(String jsonString) {
		Map<String, Object> map = new HashMap<String, Object>();
		ArrayList<GuestMsgEntity> returnCashList = new ArrayList<GuestMsgEntity>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONArray cashData = jsonObj.getJSONObject(JSON_DATA)
						.getJSONArray("list");
				if (cashData != null && cashData.length() > 0) {
					for (int i = 0; i < cashData.length(); i++) {
						GuestMsgEntity returnCash = new GuestMsgEntity();
						JSONObject jsonCash = cashData.optJSONObject(i);
						if (jsonCash != null) {
							returnCash.setListid(jsonCash.optString("listid"));

							returnCash.setTitle(jsonCash.optString("title"));
							returnCash.setContent(jsonCash.optString("content"));
							returnCash.setIsreads(Utils.strToInt(jsonCash
									.optString("isread")));
							returnCash.setCreatedate(jsonCash
									.optString("createdate"));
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

	public static Map<String, String> getMessageNum(String jsonString) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			map.put(JSON_CODE, jsonObj.optString(JSON_CODE));
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			JSONObject uObject = jsonObj.optJSONObject(JSON_DATA);
			if (uObject != null) {
				map.put("sysnum", uObject.optString("sysnum"));
				map.put("sysnumun", uObject.optString("sysnumun"));
				map.put("usernum", uObject.optString("usernum"));
				map.put("usernumun", uObject.optString("usernumun"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	public static Map<String, Object> adList(String jsonString) {
		Map<String, Object> map = new HashMap<String, Object>();
		ArrayList<BannerInfo> returnCashList = new ArrayList<BannerInfo>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONArray cashData = jsonObj.getJSONArray(JSON_DATA);
				if (cashData != null && cashData.length() > 0) {
					for (int i = 0; i < cashData.length(); i++) {
						BannerInfo bannerInfo = new BannerInfo();
						JSONObject jsonCash = cashData.optJSONObject(i);
						if (jsonCash != null) {
							bannerInfo.setTitle(jsonCash.optString("title"));
							bannerInfo.setPicurl(jsonCash.optString("picurl"));
							bannerInfo.setLinkurl(jsonCash
									.optString("linkurl"));
							returnCashList.add(bannerInfo);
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

	public static Map<String, Object> setShInfo(String jsonString) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				jsonObj.optJSONObject(JSON_DATA);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	public static Map<String, Object> getTotalPrice(String jsonString) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject aObject = jsonObj.optJSONObject(JSON_DATA);
				TuijianShopInfo rDetail = new TuijianShopInfo();
				if (aObject != null) {
					rDetail.setTalprice(aObject.optString("price"));
				}
				map.put("data", rDetail);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	public static Map<String, Object> getShList(String jsonString) {
		Map<String, Object> map = new HashMap<String, Object>();
		ArrayList<TuijianShopInfo> returnCashList = new ArrayList<TuijianShopInfo>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONArray cashData = jsonObj.getJSONArray(JSON_DATA);
				if (cashData != null && cashData.length() > 0) {
					for (int i = 0; i < cashData.length(); i++) {
						TuijianShopInfo returnCash = new TuijianShopInfo();
						JSONObject jsonCash = cashData.optJSONObject(i);
						if (jsonCash != null) {
							returnCash.setShname(jsonCash.optString("shname"));
							returnCash.setCreatedate(jsonCash
									.optString("createdate"));
							returnCash.setPicurl(jsonCash.optString("picurl"));
							returnCash.setYongprice(jsonCash
									.optString("yongprice"));

							returnCash.setIsshenhe(Utils.strToInt(jsonCash
									.optString("isshenhe")));
							returnCash.setListid(jsonCash.optString("listid"));
							returnCash.setIsok(Utils.strToInt(jsonCash
									.optString("isok")));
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

	public static Map<String, Object> getShDetail(String jsonString) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject aObject = jsonObj.optJSONObject(JSON_DATA);
				TuijianShopInfo rDetail = new TuijianShopInfo();
				if (aObject != null) {
					rDetail.setShname(aObject.optString("shname"));
					rDetail.setClassname(aObject.optString("classname"));
					rDetail.setFzr(aObject.optString("fzr"));
					rDetail.setFzrmobile(aObject.optString("fzrmobile"));
					rDetail.setYongprice(aObject.optString("yongprice"));
					rDetail.setIsshenhe(Utils.strToInt(aObject
							.optString("isshenhe")));
					List<String> imgurls = new ArrayList<String>();
					try {
						JSONArray imgurlArray = aObject.getJSONArray("picurl");
						for (int i = 0; i < imgurlArray.length(); i++) {
							String imgurl = imgurlArray.getString(i);
							imgurls.add(imgurl);
						}
					} catch (Exception e) {
					}

					rDetail.setImgurl(imgurls);
					rDetail.setDesc(aObject.optString("desc"));
					rDetail.setCreatedate(aObject.optString("createdate"));
				}
				map.put("data", rDetail);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	public static Map<String, Object> getYjList(String jsonString) {
		Map<String, Object> map = new HashMap<String, Object>();
		ArrayList<TuijianShopInfo> returnCashList = new ArrayList<TuijianShopInfo>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONArray cashData = jsonObj.getJSONArray(JSON_DATA);
				if (cashData != null && cashData.length() > 0) {
					for (int i = 0; i < cashData.length(); i++) {
						TuijianShopInfo returnCash = new TuijianShopInfo();
						JSONObject jsonCash = cashData.optJSONObject(i);
						if (jsonCash != null) {
							returnCash.setSname(jsonCash.optString("sname"));
							returnCash.setCreatedate(jsonCash
									.optString("createdate"));
							returnCash.setPicurl(jsonCash.optString("picurl"));
							returnCash.setGoodsname(jsonCash
									.optString("goodsname"));
							returnCash.setPrice(jsonCash.optString("price"));
							returnCash.setYongprice(jsonCash
									.optString("yongprice"));
							returnCash.setFzrmobile(jsonCash
									.optString("fzrmobile"));
							returnCash.setShopid(jsonCash.optString("shopid"));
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

	public static Map<String, Object> DianZanList(String jsonString) {
		Map<String, Object> map = new HashMap<String, Object>();
		ArrayList<ServePerson> returnCashList = new ArrayList<ServePerson>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONArray cashData = jsonObj.getJSONArray(JSON_DATA);
				if (cashData != null && cashData.length() > 0) {
					for (int i = 0; i < cashData.length(); i++) {
						ServePerson returnCash = new ServePerson();
						JSONObject jsonCash = cashData.optJSONObject(i);
						if (jsonCash != null) {
							returnCash.setStaffid(jsonCash
									.optString("staffid"));
							returnCash.setRealname(jsonCash.optString("realname"));
							returnCash.setFacepic(jsonCash.optString("facepic"));
							returnCash.setGoodnum(jsonCash.optString("goodnum"));
							returnCash.setStaffcode(jsonCash
									.optString("staffcode"));
							returnCash.setShopid(jsonCash.optString("shopid"));
							returnCashList.add(returnCash);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		map.put("data", returnCashList);
		return map;
	}

	public static Map<String, Object> getAward(String jsonString) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject aObject = jsonObj.optJSONObject(JSON_DATA);
				Prizeinfo prizeinfo = new Prizeinfo();
				if (aObject != null) {
					prizeinfo.setIndex(aObject.optString("index")); // 转盘序号
					prizeinfo.setHuoid(aObject.optString("huoid")); // 活动ID
					prizeinfo.setPrizeid(aObject.optString("prizeid")); // 奖品ID
					prizeinfo.setPrizename(aObject.optString("prizename")); // 奖品名称
					prizeinfo.setGailv(aObject.optString("gailv")); // 中奖概率
					prizeinfo.setPrice(aObject.optString("price")); // 产品价格
					prizeinfo.setTotal(aObject.optString("total")); // 总数量
					prizeinfo.setMone(aObject.optString("mone")); // 单人参与次数
					JSONArray picsJsonArray = aObject.optJSONArray("names");
					if (picsJsonArray != null && picsJsonArray.length() > 0) {
						ArrayList<String> shaidanpics = new ArrayList<String>();
						for (int j = 0; j < picsJsonArray.length(); j++) {
							String pic = picsJsonArray.optString(j);
							if (pic != null && !pic.equals("")) {
								shaidanpics.add(pic);
							}
						}
						prizeinfo.setNames(shaidanpics);
					} else {
						prizeinfo.setNames(new ArrayList<String>());
					}
					prizeinfo.setPrizetype(Utils.strToInt(aObject
							.optString("prizetype")));
					prizeinfo.setAddr(aObject.optString("addr"));
					prizeinfo.setMobile(aObject.optString("mobile"));

				}
				map.put("data", prizeinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	public static Map<String, Object> getStaffGoodStatus(String jsonString) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject aObject = jsonObj.optJSONObject(JSON_DATA);
				OrderCommentEntity prizeinfo = new OrderCommentEntity();
				if (aObject != null) {
					prizeinfo.setIsstaffgood(Utils.strToInt(aObject
							.optString("isstaffgood")));
				}
				map.put("data", prizeinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	public static Map<String, Object> orderPrize(String jsonString) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject aObject = jsonObj.optJSONObject(JSON_DATA);
				Prizeinfo prizeinfo = new Prizeinfo();
				if (aObject != null) {
					prizeinfo.setTotal(aObject.optString("useprize"));// 剩余抽奖次数
					prizeinfo.setMusicurl(aObject.optString("musicurl"));
				}
				map.put("data", prizeinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

}

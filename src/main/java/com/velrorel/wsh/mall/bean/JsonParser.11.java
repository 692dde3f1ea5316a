package com.velrorel.wsh.mall.bean;
import com.velrorel.wsh.mall.entity.GoosInfo;
import com.velrorel.wsh.mall.entity.Zfb;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that read JSON response strings into maps and entity lists
 * for the mall screens.
 */
public class JsonParser {
	public static String JSON_SUCCESS = "1";
	public static String JSON_CODE = "code";
	public static String JSON_MSG = "msg";
	public static String JSON_DATA = "data";

	public static Map<String, Object> getZFBPrepayid(String jsonString) {

		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject aObject = jsonObj.optJSONObject(JSON_DATA);
				Zfb zfb = new Zfb();
				if (aObject != null) {
					zfb.setService(aObject.optString("service"));
					zfb.setPartner(aObject.optString("partner"));
					zfb.setSeller_id(aObject.optString("seller_id"));
					zfb.setPayment_type(aObject.optString("payment_type"));
					zfb.setNotify_url(aObject.optString("notify_url"));
					zfb.setReturn_url(aObject.optString("return_url"));
					zfb.setAnti_phishing_key(aObject
							.optString("anti_phishing_key"));
					zfb.setExter_invoke_ip(aObject
							.optString("exter_invoke_ip"));
					zfb.setOut_trade_no(aObject.optString("out_trade_no"));
					zfb.setSubject(aObject.optString("subject"));
					zfb.setTotal_fee(aObject.optString("total_fee"));
					zfb.setBody(aObject.optString("body"));
					zfb.setExtra_common_param(aObject
							.optString("extra_common_param"));
					zfb.setInput_charset(aObject.optString("_input_charset"));
				}
				map.put("data", zfb);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/*
	 * 首页领取广告
	 */
	public static Map<String, String> getReceiveAd(String jsonString) {

		HashMap<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject aObject = jsonObj.optJSONObject(JSON_DATA);
				if (aObject != null) {
					map.put("pic", aObject.optString("pic"));
					map.put("url", aObject.optString("url"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/*
	 *商品晒单列表
	 */
	public static ArrayList<Object> getGoodsComments(String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		ArrayList<Object> shaiDanList = new ArrayList<Object>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONArray jsonarray = jsonObj.getJSONArray(JSON_DATA);
				if (jsonarray != null) {
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject jsonobj = jsonarray.optJSONObject(i);
						com.velrorel.wsh.mall.entity.AppraiseInfo shaiDan = new com.velrorel.wsh.mall.entity.AppraiseInfo();
						shaiDan.setId(jsonobj.optInt("id"));
						shaiDan.setUserid(jsonobj.optInt("userid"));
						shaiDan.setNicheng(jsonobj.optString("nicheng"));
						shaiDan.setFacepicurl(jsonobj.optString("facepicurl"));
						shaiDan.setLevels(jsonobj.optInt("levels"));
						shaiDan.setContent(jsonobj.optString("content"));
						shaiDan.setCreatedate(jsonobj.optString("createdate"));

						shaiDan.setIsshaidan(jsonobj.optInt("isshaidan"));
						JSONArray picsJsonArray = jsonobj
								.optJSONArray("shaidanpics");
						if (picsJsonArray != null && picsJsonArray.length() > 0) {
							ArrayList<String> shaidanpics = new ArrayList<String>();
							for (int j = 0; j < picsJsonArray.length(); j++) {
								String pic = picsJsonArray.optString(j);
								if (pic != null && !pic.equals("")) {
									shaidanpics.add(pic);
								}
							}
							shaiDan.setShaidanpics(shaidanpics);
						}

						shaiDan.setReplaycon(jsonobj.optString("replaycon"));
						shaiDan.setReplaydate(jsonobj.optString("replaydate"));
						shaiDan.setSkuvalue(jsonobj.optString("skuvalue"));

						shaiDanList.add(shaiDan);
					}
				}
				map.put("data", shaiDanList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return shaiDanList;
	}

	/*
	 * 商品分页列表
	 */
	public static ArrayList<GoosInfo> getGoodsList(String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		ArrayList<GoosInfo> goodsList = new ArrayList<GoosInfo>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			if (jsonObj != null) {
				String errorcode = jsonObj.optString(JSON_CODE);
				map.put(JSON_CODE, errorcode);
				map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
				if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
					JSONArray uObject = jsonObj.optJSONArray(JSON_DATA);
					if (uObject != null) {
						for (int i = 0; i < uObject.length(); i++) {
							JSONObject jsonobj = uObject.optJSONObject(i);
							if (jsonobj != null) {
								GoosInfo gsinfo = new GoosInfo();

								gsinfo.setGoodsid(jsonobj.optString("listid"));
								gsinfo.setGoodsname(jsonobj
										.optString("goodsname"));
								gsinfo.setPicurl(jsonobj.optString("picurl"));
								gsinfo.setPrice(jsonobj.optString("price"));
								gsinfo.setOldprice(jsonobj.optString("oldprice"));
								gsinfo.setPricemin(jsonobj.optString("pricemin"));
								gsinfo.setRebateexmax(jsonobj.optString("rebateexmax"));
								gsinfo.setSellnum(jsonobj.optString("sellnum"));
								goodsList.add(gsinfo);
							}

						}
						return goodsList;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return goodsList;
	}

	/*
	 * 商品详情
	 */
	public static Map<String, Object> getGoodsDetail(String jsonString) {

		HashMap<String, Object> map = new HashMap<String, Object>();

		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			String message = jsonObj.optString(JSON_MSG);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, message);

			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject jsonobj = jsonObj.optJSONObject(JSON_DATA);
				if (jsonobj != null) {

					GoosInfo gsdetail = new GoosInfo();
					ShopInfo shopinf = new ShopInfo();
					gsdetail.setGoodsid(jsonobj.optString("id"));
					gsdetail.setGoodstype(jsonobj.optString("goodstype"));
					gsdetail.setGoodsname(jsonobj.optString("goodsname"));
					gsdetail.setOldprice(jsonobj.optString("oldprice"));
					gsdetail.setPrice(jsonobj.optString("price"));
					gsdetail.setPicurl(jsonobj.optString("picurl"));
					gsdetail.setPricemin(jsonobj.optString("pricemin"));
					gsdetail.setPricemax(jsonobj.optString("pricemax"));
					gsdetail.setRebateexmax(jsonobj.optString("rebateexmax"));
					gsdetail.setExprtype(jsonobj.optString("exprtype"));
					gsdetail.setExprprice(jsonobj.optString("exprprice"));
					gsdetail.setKucun(jsonobj.optString("kucun"));
					gsdetail.setRebateday(jsonobj.optString("rebateday"));
					gsdetail.setRebate(jsonobj.optString("rebate"));
					gsdetail.setRebateexmax(jsonobj.optString("rebateexmax"));
					gsdetail.setShaidan(jsonobj.optString("shaidan"));
					gsdetail.setContent(jsonobj.optString("content"));
					gsdetail.setExprhtm(jsonobj.optString("exprhtml"));
					gsdetail.setWebsite(jsonobj.optString("website"));
					gsdetail.setIsalreadycollect(jsonobj
							.optString("isalreadycollect"));
					gsdetail.setCallfriends(jsonobj.optString("callfriends"));

					// 商店信息
					JSONObject jsonobjShopinfo = jsonobj.optJSONObject("shopinfo");
					if (jsonobjShopinfo != null) {

						shopinf.setId(jsonobjShopinfo.optString("shopid"));
						shopinf.setTel(jsonobjShopinfo.optString("kefutel"));
						shopinf.setName(jsonobjShopinfo.optString("shopname"));
						shopinf.setLevel(jsonobjShopinfo.optString("shoplevel"));
						shopinf.setIsre(jsonobjShopinfo.optString("shopisre"));
						shopinf.setAddr(jsonobjShopinfo.optString("shopfulladdr"));
						shopinf.setLevelimg(jsonobjShopinfo.optString("shoplevelimg"));
						// 商店赋值
						gsdetail.setShopInfo(shopinf);
					}

					// 轮播图列表
					JSONArray jsonaryslidepicurls = jsonobj.optJSONArray("slidepicurls");
					if (jsonaryslidepicurls != null && jsonaryslidepicurls.length() > 0) {
						ArrayList<String> bannerlistdata = new ArrayList<String>();
						for (int i = 0; i < jsonaryslidepicurls.length(); i++) {
							JSONObject jsonboj_lbt = jsonaryslidepicurls.optJSONObject(i);
							bannerlistdata.add(jsonboj_lbt.optString("picurl"));
						}
						map.put("bannerlistdata", bannerlistdata);
					}
					map.put("data", gsdetail);
					// 设置分享
					JSONObject jsonobj_share = jsonobj.optJSONObject("shareinfo");
					ShareInfo shareInfo = new ShareInfo();
					if (jsonobj_share != null) {
						shareInfo.setShareTitle(jsonobj_share.optString("title"));
						shareInfo.setShareContent(jsonobj_share.optString("desc"));
						shareInfo.setShareLogo(jsonobj_share.optString("picurl"));
						shareInfo.setShareUrl(jsonobj_share.optString("link"));

					}
					map.put("shareinfo", shareInfo);

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/*
	 * 加入收藏
	 */
	public static Map<String, String> addGoodsCollect(String jsonString) {

		HashMap<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject aObject = jsonObj.optJSONObject(JSON_DATA);
				if (aObject != null) {
					map.put("collectid", aObject.optString("collectid"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/*
	 * 删除收藏商品
	 */
	public static Map<String, String> delGoodsCollect(String jsonString) {

		HashMap<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/*
	 * 商品收藏列表
	 */
	public static ArrayList<Object> getGoodsCollectList(String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		ArrayList<Object> colectgoodsList = new ArrayList<Object>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			if (jsonObj != null) {
				String errorcode = jsonObj.optString(JSON_CODE);
				map.put(JSON_CODE, errorcode);
				map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
				if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
					JSONArray uObject = jsonObj.optJSONArray(JSON_DATA);
					if (uObject != null) {
						for (int i = 0; i < uObject.length(); i++) {
							JSONObject jsonobj = uObject.optJSONObject(i);
							GoosInfo gsinfo = new GoosInfo();

							ShopInfo shopinf = new ShopInfo();

							shopinf.setId(jsonobj.optString("shopid"));
							shopinf.setName(jsonobj.optString("shopname"));

							gsinfo.setGoodsid(jsonobj.optString("goodsid"));
							gsinfo.setGoodsname(jsonobj.optString("goodsname"));
							gsinfo.setPicurl(jsonobj.optString("picurl"));
							gsinfo.setPrice(jsonobj.optString("price"));
							gsinfo.setOldprice(jsonobj.optString("oldprice"));
							gsinfo.setRebateday(jsonobj.optString("rebateday"));
							gsinfo.setRebate(jsonobj.optString("rebate"));
							gsinfo.setRebateexmax(jsonobj.optString("rebateexmax"));
							gsinfo.setPricemin(jsonobj.optString("pricemin"));
							gsinfo.setShopInfo(shopinf);

							map.put("data", gsinfo);
							colectgoodsList.add(gsinfo);
						}
						return colectgoodsList;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return colectgoodsList;
	}

	/*
	 * 店铺收藏列表
	 */
	public static ArrayList<Object> getShopCollectList(String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		ArrayList<Object> colectshopList = new ArrayList<Object>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			if (jsonObj != null) {
				String errorcode = jsonObj.optString(JSON_CODE);
				map.put(JSON_CODE, errorcode);
				map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
				if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
					JSONArray uObject = jsonObj.optJSONArray(JSON_DATA);
					if (uObject != null) {
						for (int i = 0; i < uObject.length(); i++) {
							JSONObject jsonobj = uObject.optJSONObject(i);
							ShopInfo spinfo = new ShopInfo();

							spinfo.setCreatedate(jsonobj.optString("createdate"));
							spinfo.setId(jsonobj.optString("shopid"));
							spinfo.setName(jsonobj.optString("name"));
							spinfo.setLogo(jsonobj.optString("logo"));
							spinfo.setDesc(jsonobj.optString("desc"));
							spinfo.setIsfuwu(jsonobj.optString("isfuwu"));
							spinfo.setRebateday(jsonobj.optString("rebateday"));
							spinfo.setRebate(jsonobj.optString("rebate"));

							map.put("data", spinfo);
							colectshopList.add(spinfo);
						}
						return colectshopList;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return colectshopList;
	}

	/*
	 * 店铺详情
	 */
	public static Map<String, Object> getShopInfo(String jsonString) {

		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject aObject = jsonObj.optJSONObject(JSON_DATA);
				ShopInfo shopinfo = new ShopInfo();
				if (aObject != null) {
					shopinfo.setId(aObject.optString("id"));
					shopinfo.setShanghuid(aObject.optString("shanghuid"));
					shopinfo.setName(aObject.optString("name"));
					shopinfo.setDesc(aObject.optString("desc"));
					shopinfo.setIsre(aObject.optString("isre"));
					shopinfo.setLogo(aObject.optString("logo"));
					shopinfo.setLevel(aObject.optString("level"));
					shopinfo.setTel(aObject.optString("tel"));
					shopinfo.setProvinceid(aObject.optString("provinceid"));
					shopinfo.setCityid(aObject.optString("cityid"));
					shopinfo.setAreaid(aObject.optString("areaid"));
					shopinfo.setAddr(aObject.optString("addr"));
					shopinfo.setCreatedate(aObject.optString("createdate"));
					shopinfo.setShendate(aObject.optString("shendate"));
					shopinfo.setRebateday(aObject.optString("rebateday"));
					shopinfo.setRebate(aObject.optString("rebate"));
					shopinfo.setSellgoodsnum(aObject.optString("sellgoodsnum"));
					shopinfo.setFwordernum(aObject.optString("fwordernum"));
					shopinfo.setLevelimg(aObject.optString("levelimg"));
					shopinfo.setProvince(aObject.optString("province"));
					shopinfo.setCity(aObject.optString("city"));
					shopinfo.setArea(aObject.optString("area"));
					shopinfo.setFulladdr(aObject.optString("fulladdr"));
					shopinfo.setProfectpercent(aObject.optString("profectpercent"));
					shopinfo.setContent(aObject.optString("content"));
					shopinfo.setCollnum(aObject.optString("collnum"));
					shopinfo.setNewgoodsnum(aObject.optString("newgoodsnum"));
					shopinfo.setGoodsnum(aObject.optString("goodsnum"));
					shopinfo.setWebsite(aObject.optString("website"));
					shopinfo.setIsshopcollect(aObject.optString("isshopcollect"));
					shopinfo.setIsfuwu(aObject.optString("isfuwu"));
					shopinfo.setIsgoods(aObject.optString("isgoods"));
					shopinfo.setShaidan(aObject.optInt("shaidan"));
					JSONObject jsonObject = aObject.optJSONObject("shareinfo");
					ShareInfo shareInfo = new ShareInfo();
					if (jsonObject != null) {
						shareInfo.setShareTitle(jsonObject.optString("title"));
						shareInfo.setShareContent(jsonObject.optString("desc"));
						shareInfo.setShareLogo(jsonObject.optString("imgurl"));
						shareInfo.setShareUrl(jsonObject.optString("url"));
					}
					map.put("shareInfo",shareInfo);
				}
				map.put("data", shopinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/*
	 * 群众首页
	 */
	public static Map<String, Object> getIndexInfo(String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();

		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);

			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));

			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject aObject = jsonObj.optJSONObject(JSON_DATA);
				com.velrorel.wsh.mall.entity.QzInfo qzzyinfo = new com.velrorel.wsh.mall.entity.QzInfo();

				if (aObject != null) {
					qzzyinfo.setParentface(aObject.optString("parentface"));
					qzzyinfo.setParentnicheng(aObject.optString("parentnicheng"));
					qzzyinfo.setForparent(aObject.optInt("forparent"));
					qzzyinfo.setDirectnum(aObject.optInt("directnum"));
					qzzyinfo.setDirectgznum(aObject.optInt("directgznum"));
					qzzyinfo.setIndirectnum(aObject.optInt("indirectnum"));
					qzzyinfo.setIndirectgznum(aObject.optInt("indirectgznum"));
					qzzyinfo.setTodaynum(aObject.optInt("todaynum"));
					qzzyinfo.setYesterdaynum(aObject.optInt("yesterdaynum"));
					qzzyinfo.setTotalnum(aObject.optString("totalnum"));
					qzzyinfo.setQuanziurl(aObject.optString("quanziurl"));
				}
			
				map.put("data",qzzyinfo);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}

package com.velrorel.wsh.mall.bean;
import com.velrorel.wsh.mall.entity.BannerInfo;
import com.velrorel.wsh.mall.entity.RecomInfo;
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
	
	public static Map<String, Object> getPrepayid(String jsonString){
		
		Map<String, Object> map = new HashMap<String, Object>();
		
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			
			if(errorcode.equalsIgnoreCase(JSON_SUCCESS)){
				
				WXPayInfo info = new WXPayInfo();
				
				JSONObject jsonobj = jsonObj.optJSONObject(JSON_DATA);
				if(jsonobj!=null)
				{
					
					info.setPayid(jsonobj.optString("payid"));
					info.setBody(jsonobj.optString("body"));
					JSONObject reqobj = jsonobj.optJSONObject("req");
					if(reqobj != null)
					{
						info.setCode(reqobj.optString("code"));
						JSONObject reqjsonobj = reqobj.optJSONObject("req");
						
						if(reqjsonobj != null)
						{
							info.setAppid(reqjsonobj.optString("appid"));
							info.setMch_id(reqjsonobj.optString("mch_id"));
							info.setNonce_str(reqjsonobj.optString("nonce_str"));
							info.setPrepay_id(reqjsonobj.optString("prepay_id"));
							info.setSign(reqjsonobj.optString("sign"));
							info.setTrade_type(reqjsonobj.optString("trade_type"));
							info.setResult_code(reqjsonobj.optString("result_code"));
							info.setReturn_code(reqjsonobj.optString("return_code"));
							info.setReturn_msg(reqjsonobj.optString("return_msg"));
						}
					}
				}
				
				map.put("payInfo", info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return map;
	}
	
	//返回一个键值对数组
		public static Map<String, Object> getGoodGoodsRecomBanner(String jsonString) {
			Map<String, Object> map = new HashMap<String, Object>();
			try {
				
				//判断是否正常返回
				JSONObject jsonObj = new JSONObject(jsonString);
				
				String errorcode = jsonObj.optString(JSON_CODE);
				map.put(JSON_CODE, errorcode);
				map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
				
				if(errorcode.equalsIgnoreCase(JSON_SUCCESS)){
					List<BannerInfo> bannerlist = new ArrayList<BannerInfo>();
					try {
						JSONArray jsonarr = jsonObj.optJSONArray(JSON_DATA);
						if(jsonarr != null && jsonarr.length() > 0 )
						{
							for (int i = 0; i < jsonarr.length(); i++) {
								JSONObject jsonobj = jsonarr.optJSONObject(i);
								if(jsonobj != null)
								{
									BannerInfo info = new BannerInfo();
									info.setId(jsonobj.optString("listid"));
									info.setTitle(jsonobj.optString("title"));
									info.setPicurl(jsonobj.optString("picurl"));
									info.setLinkurl(jsonobj.optString("linkurl"));
									
									bannerlist.add(info);
								}
							}
						}
					} catch (Exception e) {
						
					}
					
					map.put("list", bannerlist);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return map;
		}
		
		//返回推荐列表
		public static ArrayList<RecomInfo> getGoodGoodsRecomList(String jsonString) {
			ArrayList<RecomInfo> rlist = new ArrayList<RecomInfo>();
			try {
				//判断是否正常返回
				JSONObject jsonObj = new JSONObject(jsonString);
				if(jsonObj == null)
				{
					return rlist;
				}
				
				String errorcode = jsonObj.optString(JSON_CODE);
				if(!errorcode.equalsIgnoreCase(JSON_SUCCESS))
				{
					return rlist;
				}
				
				JSONArray uObject = jsonObj.optJSONArray(JSON_DATA);
				if(uObject == null)
				{
					return rlist;
				}
				
				for (int i = 0; i < uObject.length(); i++) {
					JSONObject jsonobj = uObject.optJSONObject(i);
					if(jsonobj == null)
					{
						continue;
					}
					
					RecomInfo rcinfo = new RecomInfo();
					rcinfo.setListid(jsonobj.optString("listid"));
					rcinfo.setRecomid(jsonobj.optString("recomid"));
					rcinfo.setTitle(jsonobj.optString("title"));
					rcinfo.setPicurl(jsonobj.optString("picurl"));
					rcinfo.setBannerpic(jsonobj.optString("bannerpic"));
					rcinfo.setSharepic(jsonobj.optString("sharepic"));
					
					rlist.add(rcinfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return rlist;
		}
		
		//任务列表
	public static Map<String, Object> getList(String jsonString) {
					
			Map<String, Object> map = new HashMap<String, Object>();
			try {
				
				//判断是否正常返回
				JSONObject jsonObj = new JSONObject(jsonString);
				
				String errorcode = jsonObj.optString(JSON_CODE);
				map.put(JSON_CODE, errorcode);
				map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
				
				if(errorcode.equalsIgnoreCase(JSON_SUCCESS)){
					List<TaskInfo> list = new ArrayList<TaskInfo>();
					try {
						JSONArray jsonarr = jsonObj.optJSONArray(JSON_DATA);
						if(jsonarr != null && jsonarr.length() > 0 )
						{
							for (int i = 0; i < jsonarr.length(); i++) {
								JSONObject jsonobj = jsonarr.optJSONObject(i);
								if(jsonobj != null)
								{
									TaskInfo info = new TaskInfo();
									info.setId(jsonobj.optString("listid"));
									info.setTitle(jsonobj.optString("title"));
									info.setIntro(jsonobj.optString("intro"));
									info.setPicurl(jsonobj.optString("picurl"));
									info.setYlmjindou(jsonobj.optString("ylmjindou"));
									info.setGetjindou(jsonobj.optString("getjindou"));
									info.setIsget(jsonobj.optString("isget"));
									info.setIsfinish(jsonobj.optString("isfinish"));
									info.setTaskapptag(jsonobj.optString("taskapptag"));
									list.add(info);
								}
							}
						}
					} catch (Exception e) {
						
					}
					
					map.put("list", list);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return map;
		}

		//链接地址
		public static Map<String, String> getGLUrl(String jsonString) {
					
			Map<String, String> map = new HashMap<String, String>();
			try {
				
				//判断是否正常返回
				JSONObject jsonObj = new JSONObject(jsonString);
				
				String errorcode = jsonObj.optString(JSON_CODE);
				map.put(JSON_CODE, errorcode);
				map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
				
				if(errorcode.equalsIgnoreCase(JSON_SUCCESS)){
					
					JSONObject jsonobj = jsonObj.optJSONObject(JSON_DATA);
					if(jsonobj != null)
					{
						map.put("xsbk", jsonobj.optString("xsbk"));
						map.put("jddesc", jsonobj.optString("jddesc"));
						map.put("userxy", jsonobj.optString("userxy"));
						map.put("words", jsonobj.optString("words"));
						map.put("ptzz", jsonobj.optString("ptzz"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return map;
		}


		//支付成功
	public static Map<String, Object> paySuccess(String jsonString) {
					
			Map<String, Object> map = new HashMap<String, Object>();
			try {
				
				//判断是否正常返回
				JSONObject jsonObj = new JSONObject(jsonString);
				
				String errorcode = jsonObj.optString(JSON_CODE);
				map.put(JSON_CODE, errorcode);
				map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
				
				if(errorcode.equalsIgnoreCase(JSON_SUCCESS)){
					JSONObject jsonobj = jsonObj.optJSONObject(JSON_DATA);
					if(jsonobj != null)
					{
						map.put("ordernoid", jsonobj.optString("ordernoid") );
						map.put("shopid", jsonobj.optString("shopid"));
						
						map.put("isguanzhu", jsonobj.optString("isguanzhu"));
						map.put("wxeqrpicurl", jsonobj.optString("wxeqrpicurl"));
						map.put("prizetotal", jsonobj.optString("prizetotal"));
						map.put("musicurl", jsonobj.optString("musicurl"));
						
						JSONObject jsonShareObj = jsonobj.optJSONObject("shareinfo");
						if(jsonShareObj != null){
							ShareInfo shareinfo = new ShareInfo();
							shareinfo.setShareTitle(jsonShareObj.optString("title"));
							shareinfo.setShareLogo(jsonShareObj.optString("picurl"));
							shareinfo.setShareContent(jsonShareObj.optString("desc"));
							shareinfo.setShareUrl(jsonShareObj.optString("linkurl"));
							
							map.put("shareinfo", shareinfo);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return map;
		}

		public static Map<String, Object> serPaySuccess(String jsonString) {
				
			Map<String, Object> map = new HashMap<String, Object>();
			try {
				
				//判断是否正常返回
				JSONObject jsonObj = new JSONObject(jsonString);
				
				String errorcode = jsonObj.optString(JSON_CODE);
				map.put(JSON_CODE, errorcode);
				map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
				
				if(errorcode.equalsIgnoreCase(JSON_SUCCESS)){
					JSONObject jsonobj = jsonObj.optJSONObject(JSON_DATA);
					if(jsonobj != null)
					{
						map.put("ordernoid", jsonobj.optString("ordernoid") );//订单id
						map.put("orderfwtype", jsonobj.optString("orderfwtype"));
						map.put("shopid", jsonobj.optString("shopid"));
						
						map.put("isguanzhu", jsonobj.optString("isguanzhu"));
						map.put("wxeqrpicurl", jsonobj.optString("wxeqrpicurl"));
						map.put("status", jsonobj.optString("status"));
						map.put("prizetotal", jsonobj.optString("prizetotal"));
						map.put("musicurl", jsonobj.optString("musicurl"));
						map.put("staff", jsonobj.optString("staff"));
						
						ShareInfo shareinfo = new ShareInfo();
						try {
							JSONObject jsonShareObj = jsonobj.optJSONObject("shareinfo");
							if(jsonShareObj != null){
								
								shareinfo.setShareTitle(jsonShareObj.optString("title"));
								shareinfo.setShareLogo(jsonShareObj.optString("picurl"));
								shareinfo.setShareContent(jsonShareObj.optString("desc"));
								shareinfo.setShareUrl(jsonShareObj.optString("linkurl"));
								
							}
						} catch (Exception e) {
							
						}
						map.put("shareinfo", shareinfo);
						
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return map;
		}

		public static Map<String, String> payDetail(String jsonString) {
						
			Map<String, String> map = new HashMap<String, String>();
			try {
				
				//判断是否正常返回
				JSONObject jsonObj = new JSONObject(jsonString);
				
				String errorcode = jsonObj.optString(JSON_CODE);
				map.put(JSON_CODE, errorcode);
				map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
				
				if(errorcode.equalsIgnoreCase(JSON_SUCCESS)){
					JSONObject jsonobj = jsonObj.optJSONObject(JSON_DATA);
					if(jsonobj != null)
					{
						map.put("nicheng", jsonobj.optString("nicheng"));
						map.put("orderno", jsonobj.optString("orderno"));
						map.put("price", jsonobj.optString("price"));
						
						map.put("paytype", jsonobj.optString("paytype"));
						map.put("orderid", jsonobj.optString("orderid"));
						map.put("ordertype", jsonobj.optString("ordertype"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return map;
		}

		public static Map<String, String> submitServiceOrder(String jsonString) {
						
			Map<String, String> map = new HashMap<String, String>();
			try {
				
				//判断是否正常返回
				JSONObject jsonObj = new JSONObject(jsonString);
				
				String errorcode = jsonObj.optString(JSON_CODE);
				map.put(JSON_CODE, errorcode);
				map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
				
				if(errorcode.equalsIgnoreCase(JSON_SUCCESS)){
					
					JSONObject jsonobj = jsonObj.optJSONObject(JSON_DATA);
					if(jsonobj != null)
					{
						map.put("ordernoid", jsonobj.optInt("ordernoid") + "");
						map.put("payid", jsonobj.optInt("payid") + "");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return map;
		}

		public static Map<String, String> serviceOrderDetail(String jsonString) {
						
			Map<String, String> map = new HashMap<String, String>();
			try {
				
				//判断是否正常返回
				JSONObject jsonObj = new JSONObject(jsonString);
				
				String errorcode = jsonObj.optString(JSON_CODE);
				map.put(JSON_CODE, errorcode);
				map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
				
				if(errorcode.equalsIgnoreCase(JSON_SUCCESS)){
					JSONObject jsonobj = jsonObj.optJSONObject(JSON_DATA);
					if(jsonobj != null)
					{
						map.put("nicheng", jsonobj.optString("nicheng"));
						map.put("facepicurl", jsonobj.optString("facepicurl"));
						map.put("shopid", jsonobj.optString("shopid"));
						map.put("shopname", jsonobj.optString("shopname"));
						
						map.put("sysprice", jsonobj.optString("sysprice"));
						map.put("offlinepay", jsonobj.optString("offlinepay"));
						map.put("ylmjindou", jsonobj.optString("ylmjindou"));
						map.put("jdprice", jsonobj.optString("jdprice"));
						map.put("accprice", jsonobj.optString("accprice"));
						
						map.put("bankcardno", jsonobj.optString("bankcardno"));
						map.put("bankname", jsonobj.optString("bankname"));
						map.put("bankarea", jsonobj.optString("bankarea"));
						map.put("rebateday", jsonobj.optString("rebateday"));
						map.put("rebate", jsonobj.optString("rebate"));
						map.put("alipaycode", jsonobj.optString("alipaycode"));
						map.put("alipayname", jsonobj.optString("alipayname"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return map;
		}

		public static Map<String, String> addShopCollect(String jsonString) {
			
			Map<String, String> map = new HashMap<String, String>();
			try {
				
				//判断是否正常返回
				JSONObject jsonObj = new JSONObject(jsonString);
				
				String errorcode = jsonObj.optString(JSON_CODE);
				map.put(JSON_CODE, errorcode);
				map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
				
				if(errorcode.equalsIgnoreCase(JSON_SUCCESS)){
					JSONObject jsonobj = jsonObj.optJSONObject(JSON_DATA);
					if(jsonobj != null)
					{
						map.put("collectid", jsonobj.optString("collectid"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return map;
		}
		
		public static Map<String, String> delShopCollect(String jsonString) {
			
			Map<String, String> map = new HashMap<String, String>();
			try {
				
				//判断是否正常返回
				JSONObject jsonObj = new JSONObject(jsonString);
				
				String errorcode = jsonObj.optString(JSON_CODE);
				map.put(JSON_CODE, errorcode);
				map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
				
				if(errorcode.equalsIgnoreCase(JSON_SUCCESS)){
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return map;
		}

	public static Map<String, Object> getShopInfoInMoney(String jsonString) {
				
			Map<String, Object> map = new HashMap<String, Object>();
			try {
				
				//判断是否正常返回
				JSONObject jsonObj = new JSONObject(jsonString);
				
				String errorcode = jsonObj.optString(JSON_CODE);
				map.put(JSON_CODE, errorcode);
				map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
				
				if(errorcode.equalsIgnoreCase(JSON_SUCCESS)){
					JSONObject jsonobj = jsonObj.optJSONObject(JSON_DATA);
					
					ShopInfo info = new ShopInfo();
					if(jsonobj != null)
					{
						info.setId(jsonobj.optString("shopid"));
						info.setName(jsonobj.optString("shopname"));
						info.setIsre(jsonobj.optString("isre"));
						info.setLevel(jsonobj.optString("level"));
						info.setLevelimg(jsonobj.optString("levelimg"));
						
						info.setFulladdr(jsonobj.optString("fulladdr"));
						info.setIsbinding(jsonobj.optString("isbinding"));
						info.setMobile(jsonobj.optString("mobile"));
					}
					List<BuySortInfo> list = new ArrayList<BuySortInfo>();
					try {
						JSONArray jasa = jsonobj.optJSONArray("catelist");
						if(jasa != null && jasa.length() > 0){
							for (int i = 0; i < jasa.length(); i++) {
								JSONObject jsonob = jasa.optJSONObject(i);
								if(jsonob != null){
									
									BuySortInfo sinfo = new BuySortInfo();
									sinfo.setId(jsonob.optString("id"));
									sinfo.setName(jsonob.optString("cgname"));
									list.add(sinfo);
								}
							}
							map.put("catelist", list);
						}
					} catch (Exception e) {
						
					}
					
					map.put("data", info);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return map;
		}

	public static Map<String, String> getCartTotal(String jsonString) {
				
			Map<String, String> map = new HashMap<String, String>();
			try {
				
				//判断是否正常返回
				JSONObject jsonObj = new JSONObject(jsonString);
				
				String errorcode = jsonObj.optString(JSON_CODE);
				map.put(JSON_CODE, errorcode);
				map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
				
				if(errorcode.equalsIgnoreCase(JSON_SUCCESS)){
					JSONObject jsonobj = jsonObj.optJSONObject(JSON_DATA);
					if(jsonobj != null)
					{
						map.put("carttotal", jsonobj.optString("carttotal"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return map;
		}

	public static Map<String, Object> getGoodsSpec(String jsonString) {
					
			Map<String, Object> map = new HashMap<String, Object>();
			try {
				
				//判断是否正常返回
				JSONObject jsonObj = new JSONObject(jsonString);
				
				String errorcode = jsonObj.optString(JSON_CODE);
				map.put(JSON_CODE, errorcode);
				map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
				
				if(errorcode.equalsIgnoreCase(JSON_SUCCESS)){
					JSONObject jsonobj = jsonObj.optJSONObject(JSON_DATA);
					if(jsonobj!=null)
					{
						List<GoodsShaixuanInfo> list1 = new ArrayList<GoodsShaixuanInfo>();
						try {
							JSONArray jsona = jsonobj.optJSONArray("property");
							if(jsona!=null && jsona.length() > 0){
								for (int i = 0; i < jsona.length(); i++) {
									JSONObject job = jsona.optJSONObject(i);
									if(job != null){
										GoodsShaixuanInfo bean = new GoodsShaixuanInfo();
										bean.setId(job.optString("id"));
										bean.setName(job.optString("specname"));
										bean.setCheckid("");
										
										List<GoodsShaixuanItemInfo> list2 = new ArrayList<GoodsShaixuanItemInfo>();
										try {
											JSONArray jsonarr = job.optJSONArray("detaillist");
											if(jsonarr != null && jsonarr.length() > 0){
												for (int j = 0; j < jsonarr.length(); j++) {
													JSONObject jsonob = jsonarr.optJSONObject(j);
													if(jsonob != null){
														GoodsShaixuanItemInfo tdb = new GoodsShaixuanItemInfo();
														tdb.setId(jsonob.optString("id"));
														tdb.setName(jsonob.optString("specalias"));
														tdb.setImgurl(jsonob.optString("specpic"));
														tdb.setCheck(false);
														list2.add(tdb);
													}
												}
											}
										} catch (Exception e) {
											
										}
										
										
										bean.setItems(list2);
										list1.add(bean);
									}
								}
							}
						} catch (Exception e) {
							
						}
						map.put("propertyList", list1);
						
						List<Map<String, String>> list = new ArrayList<Map<String, String>>();
						
						try {
							JSONArray jsonar = jsonobj.optJSONArray("sku");
							if(jsonar != null && jsonar.length() > 0){
								for (int i = 0; i < jsonar.length(); i++) {
									JSONObject jsonob = jsonar.optJSONObject(i);
									if(jsonob != null){
										Map<String, String> beanMap = new HashMap<String, String>();
										beanMap.put("id", jsonob.optString("id"));
										beanMap.put("skucode",jsonob.optString("skucode"));
										beanMap.put("price",jsonob.optString("price"));
										beanMap.put("kucun",jsonob.optString("kucun"));
										beanMap.put("sellnum",jsonob.optString("sellnum"));
										list.add(beanMap);
									}
								}
							}
						} catch (Exception e) {
							
						}
						
						map.put("skuList", list);
						
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return map;
		}
}

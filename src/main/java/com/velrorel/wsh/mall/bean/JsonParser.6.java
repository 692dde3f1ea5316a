package com.velrorel.wsh.mall.bean;
import com.velrorel.wsh.mall.entity.CartAllEntity;
import com.velrorel.wsh.mall.entity.CartEntity;
import com.velrorel.wsh.mall.entity.CartGoodEntity;
import com.velrorel.wsh.mall.entity.GoldBeanAllCartEntity;
import com.velrorel.wsh.mall.entity.GoldBeanAllConfirmOrderEntity;
import com.velrorel.wsh.mall.entity.GoldBeanGiftDetailEntity;
import com.velrorel.wsh.mall.entity.GoldBeanGiftEntity;
import com.velrorel.wsh.mall.entity.GoldBeanGiftShopEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser {

	/** 返回处理正确码 **/
	public static String JSON_SUCCESS = "1";

	/** 返回json解析 code MSG data**/
	public static String JSON_CODE = "code";

	public static String JSON_MSG = "msg";

	public static String JSON_DATA = "data";
	/**
	 * 获取购物车总信息
	 * @param jsonString
	 * @return
	 */
	public static Map<String, Object> getCartAllInfo(String jsonString){
		Map<String, Object> mMap = new HashMap<>();
		CartAllEntity mAllEntity = new CartAllEntity();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			mMap.put(JSON_CODE, errorcode);
			mMap.put(JSON_MSG, jsonObj.optString(JSON_MSG));

			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject dataObj = jsonObj.getJSONObject("data");
				Field[] mFields = CartAllEntity.class.getDeclaredFields();
				for(int i=0; i<mFields.length; i++){
					Field f = mFields[i];
					f.setAccessible(true);
					Object oItem = null;
					try {
						if (f.getType().equals(String.class)) {
							oItem = dataObj.getString(f.getName());
						} else if (f.getType().equals(Integer.class)|| f.getType().equals(int.class)) {
							oItem = dataObj.getInt(f.getName());
						}  else if (f.getType().equals(Double.class)|| f.getType().equals(double.class)) {
							oItem = dataObj.getDouble(f.getName());
						}
						f.set(mAllEntity, oItem);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				List<CartEntity> mList = new ArrayList<>();
				try {
					JSONArray dataArray = dataObj.getJSONArray("list");
					for(int i=0; i<dataArray.length(); i++){
						CartEntity mCartEntity = new CartEntity();
						JSONObject cartOb = dataArray.getJSONObject(i);
						Field[] mFields0 = CartEntity.class.getDeclaredFields();
						for(int j=0; j<mFields0.length; j++){
							Field f = mFields0[j];
							f.setAccessible(true);
							Object oItem = null;
							try {
								if (f.getType().equals(String.class)) {
									oItem = cartOb.getString(f.getName());
								} else if (f.getType().equals(Integer.class)|| f.getType().equals(int.class)) {
									oItem = cartOb.getInt(f.getName());
								}  else if (f.getType().equals(Double.class)|| f.getType().equals(double.class)) {
									oItem = cartOb.getDouble(f.getName());
								}
								f.set(mCartEntity, oItem);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						List<CartGoodEntity> mGoodLsit = new ArrayList<>();
						try {
							JSONArray goodArray = cartOb.getJSONArray("cart");
							for(int j=0; j<goodArray.length(); j++){
								CartGoodEntity mGoodEntity = new CartGoodEntity();
								JSONObject goodOb = goodArray.getJSONObject(j);
								Field[] mGoodFields = CartGoodEntity.class.getDeclaredFields();
								for(int k=0; k<mGoodFields.length; k++){
									Field f = mGoodFields[k];
									f.setAccessible(true);
									Object oItem = null;
									try {
										if (f.getType().equals(String.class)) {
											oItem = goodOb.getString(f.getName());
										} else if (f.getType().equals(Integer.class)|| f.getType().equals(int.class)) {
											oItem = goodOb.getInt(f.getName());
										}  else if (f.getType().equals(Double.class)|| f.getType().equals(double.class)) {
											oItem = goodOb.getDouble(f.getName());
										}
										f.set(mGoodEntity, oItem);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								mGoodLsit.add(mGoodEntity);
							}
						} catch (Exception e) {
						}
						mCartEntity.setmGoodList(mGoodLsit);
						mList.add(mCartEntity);
					}
				} catch (Exception e) {
				}
				mAllEntity.setList(mList);
			}
		} catch (Exception e) {

		}
		mMap.put(JSON_DATA, mAllEntity);
		return mMap;
	}

	/**
	 * 获取购物车List
	 * @param jsonString
	 * @return
	 */
	public static Map<String, Object> getCartList(String jsonString){
		Map<String, Object> mMap = new HashMap<>();
		List<CartEntity> mList = new ArrayList<>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			mMap.put(JSON_CODE, errorcode);
			mMap.put(JSON_MSG, jsonObj.optString(JSON_MSG));

			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject dataObj = jsonObj.getJSONObject("data");
				JSONArray dataArray = dataObj.getJSONArray("list");

				for(int i=0; i<dataArray.length(); i++){
					CartEntity mCartEntity = new CartEntity();
					JSONObject cartOb = dataArray.getJSONObject(i);
					Field[] mFields0 = CartEntity.class.getDeclaredFields();
					for(int j=0; j<mFields0.length; j++){
						Field f = mFields0[j];
						f.setAccessible(true);
						Object oItem = null;
						try {
							if (f.getType().equals(String.class)) {
								oItem = cartOb.getString(f.getName());
							} else if (f.getType().equals(Integer.class)|| f.getType().equals(int.class)) {
								oItem = cartOb.getInt(f.getName());
							}  else if (f.getType().equals(Double.class)|| f.getType().equals(double.class)) {
								oItem = cartOb.getDouble(f.getName());
							}
							f.set(mCartEntity, oItem);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					List<CartGoodEntity> mGoodLsit = new ArrayList<>();
					try {
						JSONArray goodArray = cartOb.getJSONArray("cart");
						for(int j=0; j<goodArray.length(); j++){
							CartGoodEntity mGoodEntity = new CartGoodEntity();
							JSONObject goodOb = goodArray.getJSONObject(j);
							Field[] mGoodFields = CartGoodEntity.class.getDeclaredFields();
							for(int k=0; k<mGoodFields.length; k++){
								Field f = mGoodFields[k];
								f.setAccessible(true);
								Object oItem = null;
								try {
									if (f.getType().equals(String.class)) {
										oItem = goodOb.getString(f.getName());
									} else if (f.getType().equals(Integer.class)|| f.getType().equals(int.class)) {
										oItem = goodOb.getInt(f.getName());
									}  else if (f.getType().equals(Double.class)|| f.getType().equals(double.class)) {
										oItem = goodOb.getDouble(f.getName());
									}
									f.set(mGoodEntity, oItem);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							mGoodLsit.add(mGoodEntity);
						}
					} catch (Exception e) {
					}
					mCartEntity.setmGoodList(mGoodLsit);
					mList.add(mCartEntity);
				}
			}
		} catch (Exception e) {

		}
		mMap.put(JSON_DATA, mList);
		return mMap;
	}

	/**
	 * 可兑换礼品List
	 * @param jsonString
	 * @return
	 */
	public static Map<String, Object> getExchangeGiftList(String jsonString){
		Map<String, Object> mMap = new HashMap<>();
		List<GoldBeanGiftEntity> mList = new ArrayList<>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			mMap.put(JSON_CODE, errorcode);
			mMap.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject dataObj = jsonObj.getJSONObject("data");
				JSONArray dataArray = dataObj.getJSONArray("list");
				for(int i=0; i<dataArray.length(); i++){
					GoldBeanGiftEntity mEntity = new GoldBeanGiftEntity();
					JSONObject itemOb = dataArray.getJSONObject(i);
					Field[] mFields = GoldBeanGiftEntity.class.getDeclaredFields();
					for(int j=0; j<mFields.length; j++){
						Field f = mFields[j];
						f.setAccessible(true);
						try {
							Object o = null;
							if (f.getType().equals(String.class)) {
								o = itemOb.getString(f.getName());
							} else if (f.getType().equals(Integer.class)|| f.getType().equals(int.class)) {
								o = itemOb.getInt(f.getName());
							}  else if (f.getType().equals(Double.class)|| f.getType().equals(double.class)) {
								o = itemOb.getDouble(f.getName());
							}
							f.set(mEntity, o);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					mList.add(mEntity);
				}
			}
		} catch (Exception e) {

		}
		mMap.put(JSON_DATA, mList);
		return mMap;
	}

	/**
	 * 礼品详情
	 * @param jsonString
	 * @return
	 */
	public static Map<String, Object> getExchangeGiftDetail(String jsonString){
		Map<String, Object> mMap = new HashMap<>();
		GoldBeanGiftDetailEntity mDetailEntity = new GoldBeanGiftDetailEntity();
		GoldBeanGiftShopEntity mShopEntity = new GoldBeanGiftShopEntity();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			mMap.put(JSON_CODE, errorcode);
			mMap.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject dataObj = jsonObj.getJSONObject("data");
				Field[] mFields = GoldBeanGiftDetailEntity.class.getDeclaredFields();
				for(int j=0; j<mFields.length; j++){
					Field f = mFields[j];
					f.setAccessible(true);
					try {
						Object oItem = null;
						if (f.getType().equals(String.class)) {
							oItem = dataObj.getString(f.getName());
						} else if (f.getType().equals(Integer.class)|| f.getType().equals(int.class)) {
							oItem = dataObj.getInt(f.getName());
						}  else if (f.getType().equals(Double.class)|| f.getType().equals(double.class)) {
							oItem = dataObj.getDouble(f.getName());
						}
						f.set(mDetailEntity, oItem);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				List<String> imgList = new ArrayList<>();
				try {
					JSONArray headimgArray = dataObj.getJSONArray("headimg");
					for(int i=0; i<headimgArray.length(); i++){
						imgList.add(headimgArray.getJSONObject(i).getString("picurl"));
					}
				} catch (Exception e) {

				}
				mDetailEntity.setHeadimg(imgList);
				try {
					JSONObject shanghu = dataObj.getJSONObject("shanghu");
					Field[] mShanghuFields = GoldBeanGiftShopEntity.class.getDeclaredFields();
					for(int j=0; j<mShanghuFields.length; j++){
						Field f = mShanghuFields[j];
						f.setAccessible(true);
						Object oItem = null;
						try {
							if (f.getType().equals(String.class)) {
								oItem = shanghu.getString(f.getName());
							} else if (f.getType().equals(Integer.class)|| f.getType().equals(int.class)) {
								oItem = shanghu.getInt(f.getName());
							}  else if (f.getType().equals(Double.class)|| f.getType().equals(double.class)) {
								oItem = shanghu.getDouble(f.getName());
							}
							f.set(mShopEntity, oItem);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
				}
				mDetailEntity.setShanghu(mShopEntity);
			}
		} catch (Exception e) {

		}
		mMap.put(JSON_DATA, mDetailEntity);
		return mMap;
	}

	/**
	 * 金豆兑换购物车
	 * @param jsonString
	 * @return
	 */
	public static Map<String, Object> getGoldBeanCartList(String jsonString){
		Map<String, Object> mMap = new HashMap<>();
		GoldBeanAllCartEntity mEntity = new GoldBeanAllCartEntity();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			mMap.put(JSON_CODE, errorcode);
			mMap.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject dataObj = jsonObj.getJSONObject("data");
				Field[] mFields = GoldBeanAllCartEntity.class.getDeclaredFields();
				for(int j=0; j<mFields.length; j++){
					Field f = mFields[j];
					f.setAccessible(true);
					Object oItem = null;
					try {
						if (f.getType().equals(String.class)) {
							oItem = dataObj.getString(f.getName());
						}
						f.set(mEntity, oItem);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				List<GoldBeanGiftEntity> mGiftList = new ArrayList<>();
				try {
					JSONArray mGiftArray = dataObj.getJSONArray("goolist");
					for(int i=0; i<mGiftArray.length(); i++){
						GoldBeanGiftEntity mGiftEntity = new GoldBeanGiftEntity();
						JSONObject mGiftObj = mGiftArray.getJSONObject(i);
						Field[] mShanghuFields = GoldBeanGiftEntity.class.getDeclaredFields();
						for(int j=0; j<mShanghuFields.length; j++){
							Field f = mShanghuFields[j];
							f.setAccessible(true);
							try {
								Object o = null;
								if (f.getType().equals(String.class)) {
									o = mGiftObj.getString(f.getName());
								} else if (f.getType().equals(Integer.class)|| f.getType().equals(int.class)) {
									o = mGiftObj.getInt(f.getName());
								}  else if (f.getType().equals(Double.class)|| f.getType().equals(double.class)) {
									o = mGiftObj.getDouble(f.getName());
								}
								f.set(mGiftEntity, o);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						mGiftList.add(mGiftEntity);
					}
				} catch (Exception e) {
				}
				mEntity.setmGoolist(mGiftList);
			}
		} catch (Exception e) {

		}
		mMap.put(JSON_DATA, mEntity);
		return mMap;
	}

	/**
	 * 金豆兑换确认订单
	 * @param jsonString
	 * @return
	 */
	public static Map<String, Object> getGoldBeanConfirmOrderList(String jsonString){
		Map<String, Object> mMap = new HashMap<>();
		GoldBeanAllConfirmOrderEntity mEntity = new GoldBeanAllConfirmOrderEntity();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			mMap.put(JSON_CODE, errorcode);
			mMap.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject dataObj = jsonObj.getJSONObject("data");
				Field[] mFields = GoldBeanAllConfirmOrderEntity.class.getDeclaredFields();
				for(int j=0; j<mFields.length; j++){
					Field f = mFields[j];
					f.setAccessible(true);
					try {
						Object oItem = null;
						if (f.getType().equals(String.class)) {
							oItem = dataObj.getString(f.getName());
						} else if (f.getType().equals(Integer.class)|| f.getType().equals(int.class)) {
							oItem = dataObj.getInt(f.getName());
						}
						f.set(mEntity, oItem);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				List<GoldBeanGiftEntity> mGiftList = new ArrayList<>();
				try {
					JSONArray mGiftArray = dataObj.getJSONArray("goodslist");
					for(int i=0; i<mGiftArray.length(); i++){
						GoldBeanGiftEntity mGiftEntity = new GoldBeanGiftEntity();
						JSONObject mGiftObj = mGiftArray.getJSONObject(i);
						Field[] mShanghuFields = GoldBeanGiftEntity.class.getDeclaredFields();
						for(int j=0; j<mShanghuFields.length; j++){
							Field f = mShanghuFields[j];
							f.setAccessible(true);
							try {
								Object o = null;
								if (f.getType().equals(String.class)) {
									o = mGiftObj.getString(f.getName());
								} else if (f.getType().equals(Integer.class)|| f.getType().equals(int.class)) {
									o = mGiftObj.getInt(f.getName());
								}  else if (f.getType().equals(Double.class)|| f.getType().equals(double.class)) {
									o = mGiftObj.getDouble(f.getName());
								}
								f.set(mGiftEntity, o);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						mGiftList.add(mGiftEntity);
					}
				} catch (Exception e) {
				}
				mEntity.setmGoolist(mGiftList);
			}
		} catch (Exception e) {

		}
		mMap.put(JSON_DATA, mEntity);
		return mMap;
	}
}

package com.velrorel.wsh.mall.bean;

import android.graphics.Bitmap;
import com.velrorel.wsh.mall.entity.AftersaleDetailEntity;
import com.velrorel.wsh.mall.entity.AftersaleGoodCommitEntity;
import com.velrorel.wsh.mall.entity.AftersaleGoodsEntity;
import com.velrorel.wsh.mall.entity.AftersaleOrderEntity;
import com.velrorel.wsh.mall.entity.AftersaleProgressDatelogEntity;
import com.velrorel.wsh.mall.entity.AftersaleProgressEntity;
import com.velrorel.wsh.mall.entity.AftersaleTuihuoEntity;
import com.velrorel.wsh.mall.entity.ExpressCompanyEntity;
import com.velrorel.wsh.mall.entity.OrderCommentEntity;
import com.velrorel.wsh.mall.entity.UserRecAddressEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser {
	public static  String JSON_SUCCESS = "1";
	public static  String JSON_CODE = "code";
	public static  String JSON_MSG = "msg";
	public static  String JSON_DATA = "data";
	
	public static Map<String, Object> getAftersaleOrderDetail(String jsonString){
		Map<String, Object> map = new HashMap<String, Object>();
		AftersaleOrderEntity mOrderEntity = new AftersaleOrderEntity();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE,errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if(errorcode.equalsIgnoreCase(JSON_SUCCESS)){
				JSONObject dataOb = jsonObj.getJSONObject("data");
				
				Class<AftersaleOrderEntity> orderClass = AftersaleOrderEntity.class;
				Field[] orderFields = orderClass.getDeclaredFields();
				for (int j = 0; j < orderFields.length; j++) {
					Field f = orderFields[j];
					f.setAccessible(true);
					Object oItem = null;
					try {
						if(f.getType().equals(String.class)){
							oItem = dataOb.getString(f.getName());
						}else if(f.getType().equals(Integer.class) || f.getType().equals(int.class)){
							oItem = dataOb.getInt(f.getName());
						}else if(f.getType().equals(Double.class) || f.getType().equals(double.class)){
							oItem = dataOb.getDouble(f.getName());
						}
						f.set(mOrderEntity,oItem);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				List<AftersaleGoodsEntity> mGoodsList = new ArrayList<AftersaleGoodsEntity>();
				try {
					JSONArray goodsArray = dataOb.getJSONArray("goods");
					for (int i = 0; i < goodsArray.length(); i++) {
						JSONObject goodItemOb = goodsArray.getJSONObject(i);
						AftersaleGoodsEntity mGoodEntity = new AftersaleGoodsEntity();
						
						Class<AftersaleGoodsEntity> goodClass = AftersaleGoodsEntity.class;
						Field[] goodFields = goodClass.getDeclaredFields();
						for (int j = 0; j < goodFields.length; j++) {
							Field f = goodFields[j];
							f.setAccessible(true);
							try {
								Object oItem = null;
								if(f.getType().equals(String.class)){
									oItem = goodItemOb.getString(f.getName());
								}else if(f.getType().equals(Integer.class) || f.getType().equals(int.class)){
									oItem = goodItemOb.getInt(f.getName());
								}else if(f.getType().equals(Double.class) || f.getType().equals(double.class)){
									oItem = goodItemOb.getDouble(f.getName());
								}
								f.set(mGoodEntity,oItem);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						mGoodsList.add(mGoodEntity);
					}
				} catch (Exception e) {
				}
				mOrderEntity.setGoods(mGoodsList);
			}
		} catch (Exception e) {
		}
		map.put(JSON_DATA,mOrderEntity);
		return map;
	}
	
	
	public static Map<String, Object> getAftersaleId(String jsonString){
		Map<String, Object> map = new HashMap<String, Object>();
		String aftersaleid = "";
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE,errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if(errorcode.equalsIgnoreCase(JSON_SUCCESS)){
				JSONObject dataJsonObject = jsonObj.getJSONObject("data");
				aftersaleid = dataJsonObject.getString("aftersaleid");
			}
		} catch (Exception e) {
		}
		map.put(JSON_DATA,aftersaleid);
		return map;
	}
	
	
	
	public static Map<String, Object> getAftersaleGoodDetail(String jsonString){
		Map<String, Object> map = new HashMap<String, Object>();
		AftersaleGoodCommitEntity mGoodEntity = new AftersaleGoodCommitEntity();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE,errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if(errorcode.equalsIgnoreCase(JSON_SUCCESS)){
				JSONObject dataOb = jsonObj.getJSONObject("data");
				
				Class<AftersaleGoodCommitEntity> goodClass = AftersaleGoodCommitEntity.class;
				Field[] goodFields = goodClass.getDeclaredFields();
				for (int j = 0; j < goodFields.length; j++) {
					Field f = goodFields[j];
					f.setAccessible(true);
					try {
						Object value = null;
						if(f.getType().equals(String.class)){
							value = dataOb.getString(f.getName());
						}else if(f.getType().equals(Integer.class) || f.getType().equals(int.class)){
							value = dataOb.getInt(f.getName());
						}else if(f.getType().equals(Double.class) || f.getType().equals(double.class)){
							value = dataOb.getDouble(f.getName());
						}
						f.set(mGoodEntity,value);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
		}
		map.put(JSON_DATA,mGoodEntity);
		return map;
	}
	
	
	public static Map<String, Object> getAftersaleDetailList(String jsonString){
		Map<String, Object> map = new HashMap<String, Object>();
		List<AftersaleDetailEntity> mList = new ArrayList<AftersaleDetailEntity>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE,errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if(errorcode.equalsIgnoreCase(JSON_SUCCESS)){
				JSONArray dataArray = jsonObj.getJSONArray("data");
				for (int i = 0; i < dataArray.length(); i++) {
					AftersaleDetailEntity mEntity = new AftersaleDetailEntity();
					JSONObject itemOb = dataArray.getJSONObject(i);
					Class<AftersaleDetailEntity> mClass = AftersaleDetailEntity.class;
					Field[] mFields = mClass.getDeclaredFields();
					for (int j = 0; j < mFields.length; j++) {
						Field f = mFields[j];
						f.setAccessible(true);
						try {
							Object value = null;
							if(f.getType().equals(String.class)){
								value = itemOb.getString(f.getName());
							}else if(f.getType().equals(Integer.class) || f.getType().equals(int.class)){
								value = itemOb.getInt(f.getName());
							}else if(f.getType().equals(Double.class) || f.getType().equals(double.class)){
								value = itemOb.getDouble(f.getName());
							}
							f.set(mEntity,value);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					mList.add(mEntity);
				}
			}
		} catch (Exception e) {
		}
		map.put(JSON_DATA,mList);
		return map;
	}
	
	
	public static Map<String, Object> getAftersaleProgressDetail(String jsonString){
		Map<String, Object> map = new HashMap<String, Object>();
		AftersaleProgressEntity mProgressEntity = new AftersaleProgressEntity();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE,errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if(errorcode.equalsIgnoreCase(JSON_SUCCESS)){
				JSONObject dataOb = jsonObj.getJSONObject("data");
				
				Class<AftersaleProgressEntity> mProgressClass = AftersaleProgressEntity.class;
				Field[] mProgressFields = mProgressClass.getDeclaredFields();
				for (int j = 0; j < mProgressFields.length; j++) {
					Field f = mProgressFields[j];
					f.setAccessible(true);
					try {
						Object value = null;
						if(f.getType().equals(String.class)){
							value = dataOb.getString(f.getName());
						}else if(f.getType().equals(Integer.class) || f.getType().equals(int.class)){
							value = dataOb.getInt(f.getName());
						}else if(f.getType().equals(Double.class) || f.getType().equals(double.class)){
							value = dataOb.getDouble(f.getName());
						}
						f.set(mProgressEntity,value);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				List<String> imgurls = new ArrayList<String>();
				try {
					JSONArray imgurlArray = dataOb.getJSONArray("imgurl");
					for (int i = 0; i < imgurlArray.length(); i++) {
						String imgurl = imgurlArray.getString(i);
						imgurls.add(imgurl);
					}
				} catch (Exception e) {
				}
				mProgressEntity.setImgurl(imgurls);
				
				List<AftersaleProgressDatelogEntity> mLogList = new ArrayList<AftersaleProgressDatelogEntity>();
				try {
					JSONArray datelogArray = dataOb.getJSONArray("datelog");
					for (int i = 0; i < datelogArray.length(); i++) {
						AftersaleProgressDatelogEntity mLogEntity = new AftersaleProgressDatelogEntity();
						JSONObject mLogOb = datelogArray.getJSONObject(i);
						
						Class<AftersaleProgressDatelogEntity> mLogClass = AftersaleProgressDatelogEntity.class;
						Field[] mFields = mLogClass.getDeclaredFields();
						for (int j = 0; j < mFields.length; j++) {
							Field f = mFields[j];
							f.setAccessible(true);
							try {
								Object oItem = null;
								if(f.getType().equals(String.class)){
									oItem = mLogOb.getString(f.getName());
								}else if(f.getType().equals(Integer.class) || f.getType().equals(int.class)){
									oItem = mLogOb.getInt(f.getName());
								}else if(f.getType().equals(Double.class) || f.getType().equals(double.class)){
									oItem = mLogOb.getDouble(f.getName());
								}
								f.set(mLogEntity,oItem);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						mLogList.add(mLogEntity);
					}
				} catch (Exception e) {
				}
				mProgressEntity.setDatelog(mLogList);
			}
		} catch (Exception e) {
		}
		map.put(JSON_DATA,mProgressEntity);
		return map;
	}
	
	
	

	public static Map<String, Object> getAftersaleTuihuoInfo(String jsonString){
		AftersaleTuihuoEntity mEntity = new AftersaleTuihuoEntity();
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject itemOb = jsonObj.getJSONObject("data");
				Class<AftersaleTuihuoEntity> mClass = AftersaleTuihuoEntity.class;
				Field[] mFields = mClass.getDeclaredFields();
				for (int j = 0; j < mFields.length; j++) {
					Field f = mFields[j];
					f.setAccessible(true);
					try {
						Object value = null;
						if(f.getType().equals(String.class)){
							value = itemOb.getString(f.getName());
						}else if(f.getType().equals(Integer.class) || f.getType().equals(int.class)){
							value = itemOb.getInt(f.getName());
						}else if(f.getType().equals(Double.class) || f.getType().equals(double.class)){
							value = itemOb.getDouble(f.getName());
						}
						f.set(mEntity,value);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
		}
		map.put(JSON_DATA, mEntity);
		return map;
	}
	
	
	
	
	public static Map<String, Object> getExpressCompanyList(String jsonString){
		List<ExpressCompanyEntity> mList = new ArrayList<ExpressCompanyEntity>();
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONArray dataArray = jsonObj.getJSONArray("data");
				for (int i = 0; i < dataArray.length(); i++) {
					ExpressCompanyEntity mEntity = new ExpressCompanyEntity();
					JSONObject itemOb = dataArray.getJSONObject(i);
					Class<ExpressCompanyEntity> mClass = ExpressCompanyEntity.class;
					Field[] mFields = mClass.getDeclaredFields();
					for (int j = 0; j < mFields.length; j++) {
						Field f = mFields[j];
						f.setAccessible(true);
						try {
							Object value = null;
							if(f.getType().equals(String.class)){
								value = itemOb.getString(f.getName());
							}else if(f.getType().equals(Integer.class) || f.getType().equals(int.class)){
								value = itemOb.getInt(f.getName());
							}else if(f.getType().equals(Double.class) || f.getType().equals(double.class)){
								value = itemOb.getDouble(f.getName());
							}
							f.set(mEntity,value);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					mList.add(mEntity);
				}
			}
		} catch (Exception e) {
		}
		map.put(JSON_DATA, mList);
		return map;
	}
	
	
	
	
	public static Map<String, Object> getOrderCommentListByOrderId(String jsonString){
		List<OrderCommentEntity> mList = new ArrayList<OrderCommentEntity>();
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONArray dataArray = jsonObj.getJSONArray("data");
				for (int i = 0; i < dataArray.length(); i++) {
					OrderCommentEntity mEntity = new OrderCommentEntity();
					JSONObject itemOb = dataArray.getJSONObject(i);
					Class<OrderCommentEntity> mClass = OrderCommentEntity.class;
					Field[] mFields = mClass.getDeclaredFields();
					for (int j = 0; j < mFields.length; j++) {
						Field f = mFields[j];
						f.setAccessible(true);
						try {
							Object value = null;
							if(f.getType().equals(String.class)){
								value = itemOb.getString(f.getName());
							}else if(f.getType().equals(Integer.class) || f.getType().equals(int.class)){
								value = itemOb.getInt(f.getName());
							}else if(f.getType().equals(Double.class) || f.getType().equals(double.class)){
								value = itemOb.getDouble(f.getName());
							}
							f.set(mEntity,value);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					List<Bitmap> mBitmapList = new ArrayList<Bitmap>();
					mEntity.setmBitmapList(mBitmapList);
					mList.add(mEntity);
				}
			}
		} catch (Exception e) {
		}
		map.put(JSON_DATA, mList);
		return map;
	}
	
	
	
	
	public static Map<String, Object> getRecAddressList(String jsonString){
		Map<String, Object> map = new HashMap<String, Object>();
		List<UserRecAddressEntity> mList = new ArrayList<UserRecAddressEntity>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONArray dataArray = jsonObj.getJSONArray("data");
				for (int i = 0; i < dataArray.length(); i++) {
					UserRecAddressEntity mEntity = new UserRecAddressEntity();
					JSONObject itemOb = dataArray.getJSONObject(i);
					Class<UserRecAddressEntity> mClass = UserRecAddressEntity.class;
					Field[] mFields = mClass.getDeclaredFields();
					for (int j = 0; j < mFields.length; j++) {
						Field f = mFields[j];
						f.setAccessible(true);
						try {
							Object value = null;
							if(f.getType().equals(String.class)){
								value = itemOb.getString(f.getName());
							}else if(f.getType().equals(Integer.class) || f.getType().equals(int.class)){
								value = itemOb.getInt(f.getName());
							}else if(f.getType().equals(Double.class) || f.getType().equals(double.class)){
								value = itemOb.getDouble(f.getName());
							}
							f.set(mEntity,value);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					mList.add(mEntity);
				}
			}
		} catch (Exception e) {
		}
		map.put(JSON_DATA, mList);
		return map;
	}
	
	
	
	public static Map<String, Object> getDefaultRecAddress(String jsonString){
		Map<String, Object> map = new HashMap<String, Object>();
		UserRecAddressEntity mRecAddressEntity = new UserRecAddressEntity();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject dataOb = jsonObj.getJSONObject("data");
				Class<UserRecAddressEntity> mClass = UserRecAddressEntity.class;
				Field[] mFields = mClass.getDeclaredFields();
				for (int j = 0; j < mFields.length; j++) {
					Field f = mFields[j];
					f.setAccessible(true);
					try {
						Object value = null;
						if(f.getType().equals(String.class)){
							value = dataOb.getString(f.getName());
						}else if(f.getType().equals(Integer.class) || f.getType().equals(int.class)){
							value = dataOb.getInt(f.getName());
						}else if(f.getType().equals(Double.class) || f.getType().equals(double.class)){
							value = dataOb.getDouble(f.getName());
						}
						f.set(mRecAddressEntity,value);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
		}
		map.put(JSON_DATA, mRecAddressEntity);
		return map;
	}
}

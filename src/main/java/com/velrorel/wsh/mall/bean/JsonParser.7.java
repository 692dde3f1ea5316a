package com.velrorel.wsh.mall.bean;

import com.velrorel.wsh.mall.entity.BindAlipayEntity;
import com.velrorel.wsh.mall.entity.BindBankEntity;
import com.velrorel.wsh.mall.entity.BindBankcardEntity;
import com.velrorel.wsh.mall.entity.FollowerEntity;
import com.velrorel.wsh.mall.entity.GoldBeanGiftEntity;
import com.velrorel.wsh.mall.entity.GoldBeanOrderEntity;
import com.velrorel.wsh.mall.entity.HangYeEntity;
import com.velrorel.wsh.mall.entity.HomeDialigEntity;
import com.velrorel.wsh.mall.entity.SetEntity;
import com.velrorel.wsh.mall.entity.ShareEntity;
import com.velrorel.wsh.mall.entity.YueTixianEntity;
import com.velrorel.wsh.mall.entity.YueTixianLogEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers that turn JSON response strings into entity objects and
 * return them in a map keyed by the code, message and data constants.
 * Entity fields are filled by reflection, each field name being used as the
 * JSON key.
 */
public class JsonParser {
	public static String JSON_SUCCESS = "1";
	public static String JSON_CODE = "code";
	public static String JSON_MSG = "msg";
	public static String JSON_DATA = "data";

	public static Map<String, Object> getGoldBeanOrderList(String jsonString) {
		Map<String, Object> map = new HashMap<String, Object>();

		List<GoldBeanOrderEntity> mOrderList = new ArrayList<GoldBeanOrderEntity>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JsonParser.JSON_CODE);
			map.put(JsonParser.JSON_CODE, errorcode);
			map.put(JsonParser.JSON_MSG, jsonObj.optString(JsonParser.JSON_MSG));
			if (errorcode.equalsIgnoreCase(JsonParser.JSON_SUCCESS)) {
				JSONArray dataArray = jsonObj.getJSONArray("data");
				if (dataArray != null) {
					for (int i = 0; i < dataArray.length(); i++) {
						GoldBeanOrderEntity mEntity = new GoldBeanOrderEntity();
						JSONObject itemOb = dataArray.getJSONObject(i);

						Field[] mFields = GoldBeanOrderEntity.class.getDeclaredFields();

						for (int j = 0; j < mFields.length; j++) {
							Field f = mFields[j];
							f.setAccessible(true);
							Object oItem = null;
							try {
								if (f.getType().equals(String.class)) {
									oItem = itemOb.getString(f.getName());
								}else if(f.getType().equals(Integer.class)||f.getType().equals(int.class)){
									oItem = itemOb.getInt(f.getName());
								}else if (f.getType().equals(double.class)||f.getType().equals(Double.class)){
									oItem = itemOb.getDouble(f.getName());
								}
								 f.set(mEntity, oItem);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						List<GoldBeanGiftEntity> mGoodList = new ArrayList<GoldBeanGiftEntity>();
						try {
							JSONArray mGoodsData = itemOb.getJSONArray("goods");
							for (int k = 0; k < mGoodsData.length(); k++) {
								JSONObject mItemOb = mGoodsData
										.getJSONObject(k);
								GoldBeanGiftEntity mGoodEntity=new GoldBeanGiftEntity();
								Field[] mGoodFiles = GoldBeanGiftEntity.class.getDeclaredFields();
								for (int n = 0; n < mGoodFiles.length; n++) {
								
									Field f = mGoodFiles[n];
									f.setAccessible(true);
									Object oItem = null;
									try {
										if (f.getType().equals(String.class)) {
											oItem = mItemOb.getString(f.getName());
										}else if(f.getType().equals(Integer.class)||f.getType().equals(int.class)){
											oItem = mItemOb.getInt(f.getName());
										}else if (f.getType().equals(Double.class)||f.getType().equals(double.class)){
											oItem = mItemOb.getDouble(f.getName());
										}
										 f.set(mGoodEntity, oItem);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							
								mGoodList.add(mGoodEntity);
							}
						} catch (Exception e) {
						}
						mEntity.setGoods(mGoodList);
						mOrderList.add(mEntity);

					}
				}

			}
		}catch (Exception e) {
			
		}
		map.put(JsonParser.JSON_DATA, mOrderList);
		return map;
	}
	public static Map<String, Object> getYueTixianList(String jsonString) {
		Map<String, Object> map = new HashMap<String, Object>();

		List<YueTixianEntity> mList = new ArrayList<YueTixianEntity>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JsonParser.JSON_CODE);
			map.put(JsonParser.JSON_CODE, errorcode);
			map.put(JsonParser.JSON_MSG, jsonObj.optString(JsonParser.JSON_MSG));
			if (errorcode.equalsIgnoreCase(JsonParser.JSON_SUCCESS)) {
				JSONArray dataArray = jsonObj.getJSONArray("data");

				for (int i = 0; i < dataArray.length(); i++) {
					YueTixianEntity mEntity = new YueTixianEntity();
					JSONObject itemOb = dataArray.getJSONObject(i);

					Field[] mFields = YueTixianEntity.class.getDeclaredFields();

					for (int j = 0; j < mFields.length; j++) {
						Field f = mFields[j];
						f.setAccessible(true);
						Object oItem = null;
						try {
							if (f.getType().equals(String.class)) {
								oItem = itemOb.getString(f.getName());
							}else if(f.getType().equals(Integer.class)||f.getType().equals(int.class)){
								oItem = itemOb.getInt(f.getName());
							}else if (f.getType().equals(double.class)||f.getType().equals(Double.class)){
								oItem = itemOb.getDouble(f.getName());
							}
							 f.set(mEntity, oItem);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					mList.add(mEntity);

				}
			}
		}catch (Exception e) {
			
		}
		map.put(JsonParser.JSON_DATA, mList);
		return map;
	}
	public static Map<String, Object> getYueTixianLog(String jsonString) {
		Map<String, Object> map = new HashMap<String, Object>();

		YueTixianLogEntity mLogEntity = new YueTixianLogEntity();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JsonParser.JSON_CODE);
			map.put(JsonParser.JSON_CODE, errorcode);
			map.put(JsonParser.JSON_MSG, jsonObj.optString(JsonParser.JSON_MSG));
			if (errorcode.equalsIgnoreCase(JsonParser.JSON_SUCCESS)) {
					JSONObject obj = jsonObj.getJSONObject("data");

					Field[] mFields = YueTixianLogEntity.class.getDeclaredFields();

					for (int j = 0; j < mFields.length; j++) {
						Field f = mFields[j];
						f.setAccessible(true);
						Object oItem = null;
						try {
							if (f.getType().equals(String.class)) {
								oItem = obj.getString(f.getName());
							}else if(f.getType().equals(Integer.class)||f.getType().equals(int.class)){
								oItem = obj.getInt(f.getName());
							}else if (f.getType().equals(double.class)||f.getType().equals(Double.class)){
								oItem = obj.getDouble(f.getName());
							}
							 f.set(mLogEntity, oItem);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

			}
		}catch (Exception e) {
			
		}
		map.put(JsonParser.JSON_DATA, mLogEntity);
		return map;
	}
	public static Map<String, Object> getUserSetInfo(String jsonString) {
		Map<String, Object> map = new HashMap<String, Object>();

		SetEntity mEntity = new SetEntity();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JsonParser.JSON_CODE);
			map.put(JsonParser.JSON_CODE, errorcode);
			map.put(JsonParser.JSON_MSG, jsonObj.optString(JsonParser.JSON_MSG));
			if (errorcode.equalsIgnoreCase(JsonParser.JSON_SUCCESS)) {
				JSONObject itemOb = jsonObj.getJSONObject("data");

					Field[] mFields = SetEntity.class.getDeclaredFields();

					for (int j = 0; j < mFields.length; j++) {
						Field f = mFields[j];
						f.setAccessible(true);
						Object oItem = null;
						try {
							if (f.getType().equals(String.class)) {
								oItem = itemOb.getString(f.getName());
							}
							
							 f.set(mEntity, oItem);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

			}
		}catch (Exception e) {
			
		}
		map.put(JsonParser.JSON_DATA, mEntity);
		return map;
	}
	public static Map<String, Object> getFollowerInfo(String jsonString) {
		Map<String, Object> map = new HashMap<String, Object>();

		FollowerEntity mEntity = new FollowerEntity();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JsonParser.JSON_CODE);
			map.put(JsonParser.JSON_CODE, errorcode);
			map.put(JsonParser.JSON_MSG, jsonObj.optString(JsonParser.JSON_MSG));
			if (errorcode.equalsIgnoreCase(JsonParser.JSON_SUCCESS)) {
				JSONObject itemOb = jsonObj.getJSONObject("data");

					Field[] mFields = FollowerEntity.class.getDeclaredFields();

					for (int j = 0; j < mFields.length; j++) {
						Field f = mFields[j];
						f.setAccessible(true);
						Object oItem = null;
						try {
							if (f.getType().equals(String.class)) {
								oItem = itemOb.getString(f.getName());
							}else if(f.getType().equals(Integer.class)||f.getType().equals(int.class)){
								oItem = itemOb.getInt(f.getName());
							}else if (f.getType().equals(double.class)||f.getType().equals(Double.class)){
								oItem = itemOb.getDouble(f.getName());
							}
							 f.set(mEntity, oItem);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					ShareEntity mShareEntity=new ShareEntity();
					try {
						JSONObject shareOb=itemOb.getJSONObject("shareinfo");

						Field[] mShareFields = ShareEntity.class.getDeclaredFields();

						for (int j = 0; j < mShareFields.length; j++) {
							Field f = mShareFields[j];
							f.setAccessible(true);
							Object oItem = null;
							try {
								if (f.getType().equals(String.class)) {
									oItem = shareOb.getString(f.getName());
								}else if(f.getType().equals(Integer.class)||f.getType().equals(int.class)){
									oItem = shareOb.getInt(f.getName());
								}else if (f.getType().equals(double.class)||f.getType().equals(Double.class)){
									oItem = shareOb.getDouble(f.getName());
								}
								 f.set(mShareEntity, oItem);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}catch (Exception e) {
					}
					mEntity.setShareinfo(mShareEntity);
			}
		}catch (Exception e) {
			
		}
		map.put(JsonParser.JSON_DATA, mEntity);
		return map;
	}
	public static Map<String, Object> getHomeDialogInfo(String jsonString) {
		Map<String, Object> map = new HashMap<String, Object>();

		HomeDialigEntity mEntity = new HomeDialigEntity();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JsonParser.JSON_CODE);
			map.put(JsonParser.JSON_CODE, errorcode);
			map.put(JsonParser.JSON_MSG, jsonObj.optString(JsonParser.JSON_MSG));
			if (errorcode.equalsIgnoreCase(JsonParser.JSON_SUCCESS)) {
				JSONObject itemOb = jsonObj.getJSONObject("data");

					Field[] mFields = HomeDialigEntity.class.getDeclaredFields();

					for (int j = 0; j < mFields.length; j++) {
						Field f = mFields[j];
						f.setAccessible(true);
						Object oItem = null;
						try {
							if (f.getType().equals(String.class)) {
								oItem = itemOb.getString(f.getName());
							}
							
							 f.set(mEntity, oItem);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

			}
		}catch (Exception e) {
			
		}
		map.put(JsonParser.JSON_DATA, mEntity);
		return map;
	}
	public static Map<String, Object> getHangYeList(String jsonString) {
		Map<String, Object> map = new HashMap<String, Object>();

		List<HangYeEntity> mList = new ArrayList<HangYeEntity>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JsonParser.JSON_CODE);
			map.put(JsonParser.JSON_CODE, errorcode);
			map.put(JsonParser.JSON_MSG, jsonObj.optString(JsonParser.JSON_MSG));
			if (errorcode.equalsIgnoreCase(JsonParser.JSON_SUCCESS)) {
				JSONArray dataArray = jsonObj.getJSONArray("data");

				for (int i = 0; i < dataArray.length(); i++) {
					HangYeEntity mEntity = new HangYeEntity();
					mEntity.setLevel(1);
					JSONObject itemOb = dataArray.getJSONObject(i);

					Field[] mFields = HangYeEntity.class.getDeclaredFields();

					for (int j = 0; j < mFields.length; j++) {
						Field f = mFields[j];
						f.setAccessible(true);
						Object oItem = null;
						try {
							if (f.getType().equals(String.class)) {
								oItem = itemOb.getString(f.getName());
							}
							
							 f.set(mEntity, oItem);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					// the parent only gets blank placeholder sons, one per child
					List<HangYeEntity> mZiList=new ArrayList<HangYeEntity>();
					try {
						JSONArray ziArray=itemOb.getJSONArray("sons");
						for (int k = 0; k < ziArray.length(); k++) {
							HangYeEntity mZiEntity=new HangYeEntity();
							mZiList.add(mZiEntity);
						}
					} catch (Exception e) {
					}
					mEntity.setSons(mZiList);
					mList.add(mEntity);
					// the filled children follow their parent in the flat list at level 2
					try {
						JSONArray ziArray=itemOb.getJSONArray("sons");
						for (int k = 0; k < ziArray.length(); k++) {
							HangYeEntity mZiEntity=new HangYeEntity();
							mZiEntity.setLevel(2);
							JSONObject mZiOb=ziArray.getJSONObject(k);
							Field[] mZiFields = HangYeEntity.class.getDeclaredFields();
							for (int q = 0; q < mZiFields.length; q++) {
								Field f = mZiFields[q];
								f.setAccessible(true);
								Object oItem = null;
								try {
									if (f.getType().equals(String.class)) {
										oItem = mZiOb.getString(f.getName());
									}
									
									 f.set(mZiEntity, oItem);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
							mZiEntity.setSons(new ArrayList<HangYeEntity>());
							mList.add(mZiEntity);	
						}
					} catch (Exception e) {
					}

				}
			}

		}catch (Exception e) {
			
		}
		map.put(JsonParser.JSON_DATA, mList);
		return map;
	}
	
	public static Map<String, Object> getAlipayInfo(String jsonString) {
		Map<String, Object> map = new HashMap<String, Object>();

		BindAlipayEntity mEntity = new BindAlipayEntity();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JsonParser.JSON_CODE);
			map.put(JsonParser.JSON_CODE, errorcode);
			map.put(JsonParser.JSON_MSG, jsonObj.optString(JsonParser.JSON_MSG));
			if (errorcode.equalsIgnoreCase(JsonParser.JSON_SUCCESS)) {
				JSONObject itemOb = jsonObj.getJSONObject("data");

					Field[] mFields = BindAlipayEntity.class.getDeclaredFields();

					for (int j = 0; j < mFields.length; j++) {
						Field f = mFields[j];
						f.setAccessible(true);
						Object oItem = null;
						try {
							if (f.getType().equals(String.class)) {
								oItem = itemOb.getString(f.getName());
							}
							
							 f.set(mEntity, oItem);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

			}
		}catch (Exception e) {
			
		}
		map.put(JsonParser.JSON_DATA, mEntity);
		return map;
	}
	public static Map<String, Object> getBankInfo(String jsonString) {
		Map<String, Object> map = new HashMap<String, Object>();

		BindBankcardEntity mEntity = new BindBankcardEntity();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JsonParser.JSON_CODE);
			map.put(JsonParser.JSON_CODE, errorcode);
			map.put(JsonParser.JSON_MSG, jsonObj.optString(JsonParser.JSON_MSG));
			if (errorcode.equalsIgnoreCase(JsonParser.JSON_SUCCESS)) {
				JSONObject itemOb = jsonObj.getJSONObject("data");

					Field[] mFields = BindBankcardEntity.class.getDeclaredFields();

					for (int j = 0; j < mFields.length; j++) {
						Field f = mFields[j];
						f.setAccessible(true);
						Object oItem = null;
						try {
							if (f.getType().equals(String.class)) {
								oItem = itemOb.getString(f.getName());
							}
							
							 f.set(mEntity, oItem);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

			}
		}catch (Exception e) {
			
		}
		map.put(JsonParser.JSON_DATA, mEntity);
		return map;
	}
	public static Map<String, Object> getBankList(String jsonString) {
		Map<String, Object> map = new HashMap<String, Object>();

		List<BindBankEntity> mList=new ArrayList<BindBankEntity>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JsonParser.JSON_CODE);
			map.put(JsonParser.JSON_CODE, errorcode);
			map.put(JsonParser.JSON_MSG, jsonObj.optString(JsonParser.JSON_MSG));
			if (errorcode.equalsIgnoreCase(JsonParser.JSON_SUCCESS)) {
				JSONArray dataArray=jsonObj.getJSONArray("data");
				for (int i = 0; i < dataArray.length(); i++) {
					BindBankEntity mEntity = new BindBankEntity();
					if(i==0){
						mEntity.setSelect(true);
					}else{
						mEntity.setSelect(false);
					}
					JSONObject itemOb=dataArray.getJSONObject(i);

					Field[] mFields = BindBankEntity.class.getDeclaredFields();

					for (int j = 0; j < mFields.length; j++) {
						Field f = mFields[j];
						f.setAccessible(true);
						Object oItem = null;
						try {
							if (f.getType().equals(String.class)) {
								oItem = itemOb.getString(f.getName());
							}
							
							 f.set(mEntity, oItem);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					mList.add(mEntity);
				}
			}
		}catch (Exception e) {
			
		}
		map.put(JsonParser.JSON_DATA, mList);
		return map;
	}
}

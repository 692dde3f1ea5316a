package com.velrorel.wsh.mall.bean;

import com.velrorel.wsh.mall.entity.ExpInfo;
import com.velrorel.wsh.mall.entity.OrderDateLog;
import com.velrorel.wsh.mall.entity.OrderEntity;
import com.velrorel.wsh.mall.entity.OrderGoodEntity;
import com.velrorel.wsh.mall.entity.Prizeinfo;
import com.velrorel.wsh.mall.entity.TicketEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser {

	/** ================================json解析 ====================================================== */

	public static String JSON_SUCCESS = "1";
	public static String JSON_CODE = "code";// 状态码
	public static String JSON_MSG = "msg";// 提示信息
	public static String JSON_DATA = "data";// 数据

	// 获取订单列表
	public static Map<String, Object> getOrderList(String jsonString) {
		Map<String, Object> map = new HashMap<String, Object>();
		List<OrderEntity> mOrderList;
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			mOrderList = new ArrayList<OrderEntity>();
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONArray data = jsonObj.getJSONArray("data");
				if (data != null) {
					for (int i = 0; i < data.length(); i++) {
						OrderEntity mEntity = new OrderEntity();
						JSONObject item = data.getJSONObject(i);
						Field[] fields = OrderEntity.class.getDeclaredFields();
						for (int j = 0; j < fields.length; j++) {
							Field f = fields[j];
							f.setAccessible(true);
							Object o = null;
							try {
								if (f.getType().equals(String.class)) {
									o = item.getString(f.getName());
								} else if (f.getType().equals(Integer.class) || f.getType().equals(int.class)) {
									o = item.getInt(f.getName());
								} else if (f.getType().equals(double.class) || f.getType().equals(Double.class)) {
									o = item.getDouble(f.getName());
								}
								f.set(mEntity, o);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						List<OrderGoodEntity> mGoodList = new ArrayList<OrderGoodEntity>();
						try {
							JSONArray goodsArray = item.getJSONArray("goods");
							for (int j = 0; j < goodsArray.length(); j++) {
								JSONObject goodItem = goodsArray.getJSONObject(j);
								OrderGoodEntity mGoodEntity = new OrderGoodEntity();
								Field[] goodFields = OrderGoodEntity.class.getDeclaredFields();
								for (int k = 0; k < goodFields.length; k++) {
									Field f = goodFields[k];
									f.setAccessible(true);
									Object o = null;
									try {
										if (f.getType().equals(String.class)) {
											o = goodItem.getString(f.getName());
										} else if (f.getType().equals(Integer.class) || f.getType().equals(int.class)) {
											o = goodItem.getInt(f.getName());
										} else if (f.getType().equals(Double.class) || f.getType().equals(double.class)) {
											o = goodItem.getDouble(f.getName());
										}
										f.set(mGoodEntity, o);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								mGoodList.add(mGoodEntity);
							}
						} catch (Exception e) {
							// 商品解析失败时保留已解析的部分
						}
						mEntity.setGoods(mGoodList);
						ExpInfo mExpInfo = new ExpInfo();
						try {
							JSONObject expOb = item.getJSONObject("expinfo");
							Field[] expFields = ExpInfo.class.getDeclaredFields();
							for (int j = 0; j < expFields.length; j++) {
								Field f = expFields[j];
								f.setAccessible(true);
								Object o = null;
								try {
									if (f.getType().equals(String.class)) {
										o = expOb.getString(f.getName());
									} else if (f.getType().equals(Integer.class) ||  f.getType().equals(int.class)) {
										o = expOb.getInt(f.getName());
									} else if (f.getType().equals(Double.class) ||  f.getType().equals(double.class)) {
										o = expOb.getDouble(f.getName());
									}
									f.set(mExpInfo, o);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} catch (Exception e) {
							// 缺少物流信息时保留空对象
						}
						mEntity.setExpinfo(mExpInfo);
						mOrderList.add(mEntity);
					}
				}
			}
			map.put(JSON_DATA, mOrderList);
			return map;
		} catch (Exception e) {
			return map;
		}
	}

	// 获取物流列表
	public static Map<String, Object> getExpressList(String jsonString) {
		Map<String, Object> map = new HashMap<String, Object>();
		List<ExpInfo> mOrderList = new ArrayList<ExpInfo>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject dataObj = jsonObj.getJSONObject("data");
				JSONArray data = dataObj.getJSONArray("list");
				if (data != null) {
					for (int i = 0; i < data.length(); i++) {
						ExpInfo mEntity = new ExpInfo();
						JSONObject item = data.getJSONObject(i);
						Field[] fields = ExpInfo.class.getDeclaredFields();
						for (int j = 0; j < fields.length; j++) {
							Field f = fields[j];
							f.setAccessible(true);
							Object o = null;
							try {
								if (f.getType().equals(String.class)) {
									o = item.getString(f.getName());
								} else if (f.getType().equals(Integer.class) || f.getType().equals(int.class)) {
									o = item.getInt(f.getName());
								} else if (f.getType().equals(double.class) || f.getType().equals(Double.class)) {
									o = item.getDouble(f.getName());
								}
								f.set(mEntity, o);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						mOrderList.add(mEntity);
					}
				}
			}
		} catch (Exception e) {
		}
		map.put(JSON_DATA, mOrderList);
		return map;
	}

	// 获取退款payid
	public static Map<String, Object> getRefundPayid(String jsonString) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			JSONObject dataOb = jsonObj.getJSONObject("data");
			String payid = dataOb.getString("payid");
			map.put(JSON_DATA, payid);
		} catch (Exception e) {
		}
		return map;
	}

	// 获取订单详情
	public static Map<String, Object> getOrderDetail(String jsonString) {
		Map<String, Object> map = new HashMap<String, Object>();
		OrderEntity mEntity;
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			mEntity = new OrderEntity();
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject dataObj = jsonObj.getJSONObject("data");
				Field[] fields = OrderEntity.class.getDeclaredFields();
				for (int j = 0; j < fields.length; j++) {
					Field f = fields[j];
					f.setAccessible(true);
					Object o = null;
					try {
						if (f.getType().equals(String.class)) {
							o = dataObj.getString(f.getName());
						} else if (f.getType().equals(Integer.class) || f.getType().equals(int.class)) {
							o = dataObj.getInt(f.getName());
						} else if (f.getType().equals(double.class) || f.getType().equals(Double.class)) {
							o = dataObj.getDouble(f.getName());
						}
						f.set(mEntity, o);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				ExpInfo mExpInfo = new ExpInfo();
				try {
					JSONObject expOb = dataObj.getJSONObject("expinfo");
					Field[] expFields = ExpInfo.class.getDeclaredFields();
					for (int j = 0; j < expFields.length; j++) {
						Field f = expFields[j];
						f.setAccessible(true);
						Object o = null;
						try {
							if (f.getType().equals(String.class)) {
								o = expOb.getString(f.getName());
							} else if (f.getType().equals(Integer.class) || f.getType().equals(int.class)) {
								o = expOb.getInt(f.getName());
							} else if (f.getType().equals(Double.class) || f.getType().equals(double.class)) {
								o = expOb.getDouble(f.getName());
							}
							f.set(mExpInfo, o);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					// 缺少物流信息时保留空对象
				}
				mEntity.setExpinfo(mExpInfo);
				List<OrderGoodEntity> mGoodList = new ArrayList<OrderGoodEntity>();
				try {
					JSONArray goodsArray = dataObj.getJSONArray("goods");
					for (int j = 0; j < goodsArray.length(); j++) {
						JSONObject goodItem = goodsArray.getJSONObject(j);
						OrderGoodEntity mGoodEntity = new OrderGoodEntity();
						Field[] goodFields = OrderGoodEntity.class.getDeclaredFields();
						for (int k = 0; k < goodFields.length; k++) {
							Field f = goodFields[k];
							f.setAccessible(true);
							Object o = null;
							try {
								if (f.getType().equals(String.class)) {
									o = goodItem.getString(f.getName());
								} else if (f.getType().equals(Integer.class) || f.getType().equals(int.class)) {
									o = goodItem.getInt(f.getName());
								} else if (f.getType().equals(Double.class) || f.getType().equals(double.class)) {
									o = goodItem.getDouble(f.getName());
								}
								f.set(mGoodEntity, o);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						List<TicketEntity> mTicketList = new ArrayList<TicketEntity>();
						try {
							JSONArray ticketArray = goodItem.getJSONArray("ticket");
							for (int i = 0; i < ticketArray.length(); i++) {
								JSONObject ticketOb = ticketArray.getJSONObject(i);
								TicketEntity mTicketEntity = new TicketEntity();
								Field[] ticketFields = TicketEntity.class.getDeclaredFields();
								for (int k = 0; k < ticketFields.length; k++) {
									Field f = ticketFields[k];
									f.setAccessible(true);
									Object o = null;
									try {
										if (f.getType().equals(String.class)) {
											o = ticketOb.getString(f.getName());
										} else if (f.getType().equals(Integer.class) || f.getType().equals(int.class)) {
											o = ticketOb.getInt(f.getName());
										} else if (f.getType().equals(Double.class) || f.getType().equals(double.class)) {
											o = goodItem.getDouble(f.getName());
										}
										f.set(mTicketEntity, o);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								mTicketList.add(mTicketEntity);
							}
						} catch (Exception e) {
							// 票券解析失败时保留已解析的部分
						}
						mGoodEntity.setTickets(mTicketList);
						ExpInfo mItemExpInfo = new ExpInfo();
						try {
							JSONObject mItemExpOb = goodItem.getJSONObject("expinfo");
							Field[] itemExpFields = ExpInfo.class.getDeclaredFields();
							for (int k = 0; k < itemExpFields.length; k++) {
								Field f = itemExpFields[k];
								f.setAccessible(true);
								Object o = null;
								try {
									if (f.getType().equals(String.class)) {
										o = mItemExpOb.getString(f.getName());
									} else if (f.getType().equals(Integer.class) || f.getType().equals(int.class)) {
										o = mItemExpOb.getInt(f.getName());
									}else if (f.getType().equals(Double.class) || f.getType().equals(double.class)) {
										o = goodItem.getDouble(f.getName());
									}
									f.set(mItemExpInfo, o);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} catch (Exception e) {
							// 缺少商品物流信息时保留空对象
						}
						mGoodEntity.setExpinfo(mItemExpInfo);
						mGoodList.add(mGoodEntity);
					}
				} catch (Exception e) {
					// 商品解析失败时保留已解析的部分
				}
				mEntity.setGoods(mGoodList);
				OrderDateLog datelog = new OrderDateLog();
				try {
					JSONObject datelogOb = dataObj.getJSONObject("datelog");
					Field[] datelogFields = OrderDateLog.class.getDeclaredFields();
					for (int j = 0; j < datelogFields.length; j++) {
						Field f = datelogFields[j];
						f.setAccessible(true);
						Object o = null;
						try {
							if (f.getType().equals(String.class)) {
								o = datelogOb.getString(f.getName());
							} else if (f.getType().equals(Integer.class) || f.getType().equals(int.class)) {
								o = datelogOb.getInt(f.getName());
							} else if (f.getType().equals(Double.class) || f.getType().equals(double.class)) {
								o = datelogOb.getDouble(f.getName());
							}
							f.set(datelog, o);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					// 缺少时间记录时保留空对象
				}
				mEntity.setDatelog(datelog);
				Prizeinfo prizeInfo = new Prizeinfo();
				try {
					JSONObject datelogOb2 = dataObj.getJSONObject("prizeinfo");
					Field[] datelogFields2 = Prizeinfo.class.getDeclaredFields();
					for (int j = 0; j < datelogFields2.length; j++) {
						Field f = datelogFields2[j];
						f.setAccessible(true);
						Object o = null;
						try {
							if (f.getType().equals(String.class)) {
								o = datelogOb2.getString(f.getName());
							} else if (f.getType().equals(Integer.class) || f.getType().equals(int.class)) {
								o = datelogOb2.getInt(f.getName());
							}
							f.set(prizeInfo, o);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					// 缺少奖品信息时保留空对象
				}
				mEntity.setPrizeinfo(prizeInfo);
			}
			map.put(JSON_DATA, mEntity);
		} catch (Exception e) {
		}
		return map;
	}

}

package com.velrorel.wsh.mall.bean;

import com.velrorel.wsh.mall.entity.AccountInfo;
import com.velrorel.wsh.mall.entity.UNGoodDetailEntity;
import com.velrorel.wsh.mall.entity.UNGoodEntity;
import com.velrorel.wsh.mall.entity.UNOrderConfirmAddressEntity;
import com.velrorel.wsh.mall.entity.UNOrderConfirmEntity;
import com.velrorel.wsh.mall.entity.UNOrderConfirmGoodEntity;
import com.velrorel.wsh.mall.entity.UNOrderDetailEntity;
import com.velrorel.wsh.mall.entity.UNOrderEntity;
import com.velrorel.wsh.mall.entity.UNOrderGoodEntity;
import com.velrorel.wsh.mall.entity.UNShareEntity;
import com.velrorel.wsh.mall.utils.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that parse JSON response strings for goods, orders, accounts
 * and income lists into entity objects, returning the result together with the
 * response code and message.
 */
public class JsonParser {

    public static String JSON_SUCCESS = "1";
    public static String JSON_CODE = "code";
    public static String JSON_MSG = "msg";
    public static String JSON_DATA = "data";

    public static Map<String, Object> getJFGoodList(String jsonString) {
        Map<String, Object> map = new HashMap<String, Object>();
        List<UNGoodEntity> mList = new ArrayList<UNGoodEntity>();
        UNShareEntity mShareEntity = new UNShareEntity();

        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            String errorcode = jsonObj.optString(JSON_CODE);
            map.put(JSON_CODE, errorcode);
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
            if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
                JSONObject dataOb = jsonObj.getJSONObject("data");
                JSONArray listArray = dataOb.getJSONArray("list");
                for (int i = 0; i < listArray.length(); i++) {
                    UNGoodEntity mEntity = new UNGoodEntity();
                    JSONObject item = listArray.getJSONObject(i);

                    Field[] fields = UNGoodEntity.class.getDeclaredFields();
                    for (int j = 0; j < fields.length; j++) {
                        Field f = fields[j];
                        f.setAccessible(true);
                        Object oItem = null;
                        try {
                            if (f.getType().equals(String.class)) {
                                oItem = item.getString(f.getName());
                            }
                            f.set(mEntity, oItem);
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
        map.put("share", mShareEntity);
        return map;
    }

    public static Map<String, Object> getUNGoodDetail(String jsonString) {
        Map<String, Object> map = new HashMap<String, Object>();
        UNGoodDetailEntity mEntity = new UNGoodDetailEntity();
        List<String> mPicList = new ArrayList<String>();

        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            String errorcode = jsonObj.optString(JSON_CODE);
            map.put(JSON_CODE, errorcode);
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
            if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
                JSONObject itemOb = jsonObj.getJSONObject("data");

                Field[] mFields = UNGoodDetailEntity.class.getDeclaredFields();
                for (int j = 0; j < mFields.length; j++) {
                    Field f = mFields[j];
                    f.setAccessible(true);
                    String s = null;
                    try {
                        if (f.getType().equals(String.class)) {
                            s = itemOb.getString(f.getName());
                        }
                        f.set(mEntity, s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                JSONArray piclist = itemOb.getJSONArray("piclist");
                for (int i = 0; i < piclist.length(); i++) {
                    mPicList.add(piclist.getString(i));
                }
            }
        } catch (Exception e) {
        }

        mEntity.setPiclist(mPicList);
        map.put(JSON_DATA, mEntity);
        return map;
    }

    public static Map<String, Object> getUNOrderConfirmDetail(String jsonString) {
        Map<String, Object> map = new HashMap<String, Object>();
        UNOrderConfirmEntity mEntity = new UNOrderConfirmEntity();

        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            String errorcode = jsonObj.optString(JSON_CODE);
            map.put(JSON_CODE, errorcode);
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
            if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
                JSONObject dataOb = jsonObj.getJSONObject("data");

                Field[] mFields = UNOrderConfirmEntity.class.getDeclaredFields();
                for (int j = 0; j < mFields.length; j++) {
                    Field f = mFields[j];
                    f.setAccessible(true);
                    Object oItem = null;
                    try {
                        if (f.getType().equals(String.class)) {
                            oItem = dataOb.getString(f.getName());
                        }
                        f.set(mEntity, oItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                UNOrderConfirmGoodEntity mGoodEntity = new UNOrderConfirmGoodEntity();

                try {
                    JSONObject goodOb = dataOb.getJSONObject("goods");
                    Field[] mGoodFields = UNOrderConfirmGoodEntity.class.getDeclaredFields();

                    for (int j = 0; j < mGoodFields.length; j++) {
                        Field f = mGoodFields[j];
                        f.setAccessible(true);
                        Object oItem = null;
                        try {
                            if (f.getType().equals(String.class)) {
                                oItem = goodOb.getString(f.getName());
                            }
                            f.set(mGoodEntity, oItem);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                }

                mEntity.setGoods(mGoodEntity);
                UNOrderConfirmAddressEntity mAddressEntity = new UNOrderConfirmAddressEntity();

                try {
                    JSONObject addressOb = dataOb.getJSONObject("addrinfo");

                    Field[] mAddressFields = UNOrderConfirmAddressEntity.class.getDeclaredFields();
                    for (int j = 0; j < mAddressFields.length; j++) {
                        Field f = mAddressFields[j];
                        f.setAccessible(true);
                        Object oItem = null;
                        try {
                            if (f.getType().equals(String.class)) {
                                oItem = addressOb.getString(f.getName());
                            }
                            f.set(mAddressEntity, oItem);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                }

                mEntity.setAddrinfo(mAddressEntity);
            }
        } catch (Exception e) {
        }

        map.put(JSON_DATA, mEntity);
        return map;
    }

    public static Map<String, Object> getJFOrderList(String jsonString) {
        Map<String, Object> map = new HashMap<String, Object>();
        List<UNOrderEntity> mList = new ArrayList<UNOrderEntity>();

        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            String errorcode = jsonObj.optString(JSON_CODE);
            map.put(JSON_CODE, errorcode);
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
            if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
                JSONArray listArray = jsonObj.getJSONArray("data");
                for (int i = 0; i < listArray.length(); i++) {
                    UNOrderEntity mEntity = new UNOrderEntity();
                    JSONObject item = listArray.getJSONObject(i);

                    Field[] fields = UNOrderEntity.class.getDeclaredFields();
                    for (int j = 0; j < fields.length; j++) {
                        Field f = fields[j];
                        f.setAccessible(true);
                        String s = null;
                        try {
                            if (f.getType().equals(String.class)) {
                                s = item.getString(f.getName());
                            }
                            f.set(mEntity, s);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    List<UNOrderGoodEntity> mGoodList = new ArrayList<UNOrderGoodEntity>();
                    try {
                        JSONArray goodsArray = item.getJSONArray("goods");

                        for (int j = 0; j < goodsArray.length(); j++) {
                            UNOrderGoodEntity mGoodEntity = new UNOrderGoodEntity();
                            JSONObject goodItem = goodsArray.getJSONObject(j);

                            Field[] goodFields = UNOrderGoodEntity.class.getDeclaredFields();
                            for (int k = 0; k < goodFields.length; k++) {
                                Field f = goodFields[k];
                                f.setAccessible(true);
                                String s = null;
                                try {
                                    if (f.getType().equals(String.class)) {
                                        s = goodItem.getString(f.getName());
                                    }
                                    f.set(mGoodEntity, s);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            mGoodList.add(mGoodEntity);
                        }
                    } catch (Exception e) {
                    }

                    mEntity.setGoods(mGoodList);
                    mList.add(mEntity);
                }
            }
        } catch (Exception e) {
        }

        map.put(JSON_DATA, mList);
        return map;
    }

    public static Map<String, Object> getUNOrderDetail(String jsonString) {
        Map<String, Object> map = new HashMap<String, Object>();
        UNOrderDetailEntity mEntity = new UNOrderDetailEntity();

        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            String errorcode = jsonObj.optString(JSON_CODE);
            map.put(JSON_CODE, errorcode);
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
            if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
                JSONObject itemOb = jsonObj.getJSONObject("data");

                Field[] mFields = UNOrderDetailEntity.class.getDeclaredFields();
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

                List<UNOrderGoodEntity> mGoodList = new ArrayList<UNOrderGoodEntity>();
                try {
                    JSONArray goodsArray = itemOb.getJSONArray("goods");

                    for (int j = 0; j < goodsArray.length(); j++) {
                        UNOrderGoodEntity mGoodEntity = new UNOrderGoodEntity();
                        JSONObject goodItem = goodsArray.getJSONObject(j);

                        Field[] goodFields = UNOrderGoodEntity.class.getDeclaredFields();

                        for (int k = 0; k < goodFields.length; k++) {
                            Field f = goodFields[k];
                            f.setAccessible(true);
                            Object oItem = null;
                            try {
                                if (f.getType().equals(String.class)) {
                                    oItem = goodItem.getString(f.getName());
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
            }
        } catch (Exception e) {
        }

        map.put(JSON_DATA, mEntity);
        return map;
    }

    public static Map<String, Object> billHomePage(String jsonString) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject jsonObj = new JSONObject(jsonString);

            String code = jsonObj.optString(JSON_CODE);

            map.put(JSON_CODE, code);
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));

            if (code.equalsIgnoreCase(JSON_SUCCESS)) {
                JSONObject aObject = jsonObj.optJSONObject(JSON_DATA);
                AccountInfo account = new AccountInfo();
                if (aObject != null) {

                    account.setAccprice(aObject.optString("accprice"));
                    account.setYlmjindou(aObject.optString("ylmjindou"));
                    account.setAccincome(aObject.optString("accincome"));
                    account.setAccpay(aObject.optString("accpay"));
                    account.setJdincome(aObject.optString("jdincome"));
                    account.setJdpay(aObject.optString("jdpay"));
                }

                map.put("data",account);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static Map<String, Object> cashDetail(String jsonString) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject jsonObj = new JSONObject(jsonString);

            String code = jsonObj.optString(JSON_CODE);

            map.put(JSON_CODE, code);
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));

            if (code.equalsIgnoreCase(JSON_SUCCESS)) {
                JSONObject aObject = jsonObj.optJSONObject(JSON_DATA);
                AccountInfo account = new AccountInfo();
                if (aObject != null) {

                    account.setAccprice(aObject.optString("accprice"));
                    account.setIncomeprice(aObject.optString("incomeprice"));
                    account.setTodaydate(aObject.optString("todaydate"));
                    account.setTodayincome(aObject.optString("todayincome"));
                    account.setTodaypay(aObject.optString("todaypay"));
                    account.setYesdate(aObject.optString("yesdate"));
                    account.setYesincome(aObject.optString("yesincome"));
                    account.setYespay(aObject.optString("yespay"));
                    account.setIncomeprice30(aObject.optString("incomeprice30"));

                }

                map.put("data",account);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static Map<String, Object> jinDayList(String jsonString) {
        Map<String, Object> map = new HashMap<String, Object>();
        List<AccountInfo> accoutList = new ArrayList<AccountInfo>();
        try {
            JSONObject jsonObj = new JSONObject(jsonString);

            String code = jsonObj.optString(JSON_CODE);

            map.put(JSON_CODE, code);
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));

            if (code.equalsIgnoreCase(JSON_SUCCESS)) {

                JSONArray jinDay = jsonObj.getJSONArray(JSON_DATA);

                if (jinDay != null && jinDay.length() > 0) {

                    for (int i = 0; i < jinDay.length(); i++) {
                        AccountInfo accountInfo = new AccountInfo();
                        JSONObject jsonCash = jinDay.optJSONObject(i);
                        if (jsonCash != null) {
                            accountInfo.setLogdate(jsonCash.optString("logdate"));
                            accountInfo.setPrice(jsonCash.optString("price"));
                            accountInfo.setPay(jsonCash.optString("pay"));

                            accoutList.add(accountInfo);
                        }

                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        map.put("data",accoutList);
        return map;
    }

    public static Map<String, Object> getAccIncomeList(String jsonString) {
        Map<String, Object> map = new HashMap<String, Object>();
        List<AccountInfo> accoutList = new ArrayList<AccountInfo>();
        try {
            JSONObject jsonObj = new JSONObject(jsonString);

            String code = jsonObj.optString(JSON_CODE);

            map.put(JSON_CODE, code);
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));

            if (code.equalsIgnoreCase(JSON_SUCCESS)) {

                JSONArray jinDay = jsonObj.getJSONArray(JSON_DATA);

                if (jinDay != null && jinDay.length() > 0) {

                    for (int i = 0; i < jinDay.length(); i++) {
                        AccountInfo accountInfo = new AccountInfo();
                        JSONObject aInfo = jinDay.optJSONObject(i);
                        if (aInfo != null) {

                            accountInfo.setAcctype(Utils.strToInt(aInfo.optString("acctype")));
                            accountInfo.setType(aInfo.optString("type"));
                            accountInfo.setMone(aInfo.optString("mone"));
                            accountInfo.setCreatedate(aInfo.optString("createdate"));
                            accountInfo.setIcprice(aInfo.optString("icprice"));
                            accoutList.add(accountInfo);
                        }

                    }
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        map.put("data",accoutList);
        return map;
    }


    public static Map<String, Object> getAccIncomeLists(String jsonString) {
        Map<String, Object> map = new HashMap<String, Object>();
        List<AccountInfo> accoutList = new ArrayList<AccountInfo>();
        try {
            JSONObject jsonObj = new JSONObject(jsonString);

            String code = jsonObj.optString(JSON_CODE);

            map.put(JSON_CODE, code);
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));

            if (code.equalsIgnoreCase(JSON_SUCCESS)) {

                JSONArray jinDay = jsonObj.getJSONArray(JSON_DATA);

                if (jinDay != null && jinDay.length() > 0) {

                    for (int i = 0; i < jinDay.length(); i++) {
                        AccountInfo accountInfo = new AccountInfo();
                        JSONObject aInfo = jinDay.optJSONObject(i);
                        if (aInfo != null) {
                            accountInfo.setType(aInfo.optString("type"));
                            accountInfo.setMone(aInfo.optString("mone"));
                            accountInfo.setCreatedate(aInfo.optString("createdate"));
                            accountInfo.setIcprice(aInfo.optString("icprice"));
                            accoutList.add(accountInfo);
                        }

                    }
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        map.put("data",accoutList);
        return map;
    }


    public static Map<String, Object> getMothList(String jsonString) {
        Map<String, Object> map = new HashMap<String, Object>();
        List<AccountInfo> accoutList = new ArrayList<AccountInfo>();
        try {
            JSONObject jsonObj = new JSONObject(jsonString);

            String code = jsonObj.optString(JSON_CODE);

            map.put(JSON_CODE, code);
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));

            if (code.equalsIgnoreCase(JSON_SUCCESS)) {

                JSONArray jinDay = jsonObj.getJSONArray(JSON_DATA);

                if (jinDay != null && jinDay.length() > 0) {

                    for (int i = 0; i < jinDay.length(); i++) {
                        AccountInfo accountInfo = new AccountInfo();
                        JSONObject aInfo = jinDay.optJSONObject(i);
                        if (aInfo != null) {
                            accountInfo.setListid(aInfo.optString("listid"));
                            accountInfo.setYear(aInfo.optString("year"));
                            accountInfo.setMonth(aInfo.optString("month"));
                            accountInfo.setPay(aInfo.optString("pay"));
                            accountInfo.setPrice(aInfo.optString("price"));
                            accoutList.add(accountInfo);
                        }

                    }
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        map.put("data",accoutList);
        return map;
    }

    public static Map<String, Object> getMothsList(String jsonString) {
        Map<String, Object> map = new HashMap<String, Object>();
        List<AccountInfo> accoutList = new ArrayList<AccountInfo>();
        try {
            JSONObject jsonObj = new JSONObject(jsonString);

            String code = jsonObj.optString(JSON_CODE);

            map.put(JSON_CODE, code);
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));

            if (code.equalsIgnoreCase(JSON_SUCCESS)) {

                JSONObject jaJsonObject = jsonObj.getJSONObject(JSON_DATA);
                JSONArray jinDay = jaJsonObject.getJSONArray("list");

                if (jinDay != null && jinDay.length() > 0) {

                    for (int i = 0; i < jinDay.length(); i++) {
                        AccountInfo accountInfo = new AccountInfo();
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

        map.put("data",accoutList);
        return map;
    }



}

package com.velrorel.wsh.mall.bean;

import com.velrorel.wsh.mall.entity.GoosInfo;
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

    /**
     * 得到推荐的商品列表
     */
    public static ArrayList<GoosInfo> getGoodGoodsList(String jsonString) {
        ArrayList<GoosInfo> goodsList = new ArrayList<GoosInfo>();
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            if (jsonObj != null) {
                String errorcode = jsonObj.optString(JSON_CODE);
                if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
                    JSONArray uObject = jsonObj.optJSONArray(JSON_DATA);
                    if (uObject != null) {
                        for (int i = 0; i < uObject.length(); i++) {
                            JSONObject jsonobj = uObject.optJSONObject(i);
                            if (jsonobj != null) {

                                GoosInfo gsinfo = new GoosInfo();
                                gsinfo.setGoodsid(jsonobj.optString("listid"));
                                gsinfo.setGoodsid(jsonobj.optString("goodsid"));
                                gsinfo.setGoodsname(jsonobj.optString("goodsname"));
                                gsinfo.setPicurl(jsonobj.optString("imgurl"));
                                gsinfo.setPrice(jsonobj.optString("price"));
                                gsinfo.setSellnum(jsonobj.optString("sellnum"));
                                goodsList.add(gsinfo);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return goodsList;
    }

    /**
     * 信息列表
     */
    public static Map<String, Object> readList(String jsonString) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            String errorcode = jsonObj.optString(JSON_CODE);
            map.put(JSON_CODE, errorcode);
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
            if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
                JSONObject dataObj = jsonObj.optJSONObject(JSON_DATA);
                if (dataObj != null) {
                    List<ArticleInfo> articleList = new ArrayList<ArticleInfo>();
                    try {
                        JSONArray articleArray = dataObj.optJSONArray("list");
                        if (articleArray != null && articleArray.length() > 0) {
                            for (int i = 0; i < articleArray.length(); i++) {
                                JSONObject articleObj = articleArray.optJSONObject(i);
                                if (articleObj != null) {
                                    ArticleInfo articleInfo = new ArticleInfo();
                                    articleInfo.setImgUrl(articleObj.optString("picurl"));
                                    articleInfo.setIsjump(articleObj.optString("isjump"));
                                    articleInfo.setUrl(articleObj.optString("jumpurl"));
                                    articleInfo.setName(articleObj.optString("title"));
                                    articleInfo.setDes(articleObj.optString("webdes"));
                                    articleInfo.setCreateTime(articleObj.optString("createdate"));
                                    articleInfo.setId(articleObj.optString("listid"));
                                    articleInfo.setHits(articleObj.optString("hits"));
                                    articleInfo.setZanNum(articleObj.optString("goodnum"));
                                    articleList.add(articleInfo);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    map.put("list", articleList);
                    JSONObject shareObj = dataObj.optJSONObject("shareinfo");
                    if (shareObj != null) {
                        ShareInfo shareInfo = new ShareInfo();
                        shareInfo.setShareLogo(shareObj.optString("picurl"));
                        shareInfo.setShareTitle(shareObj.optString("title"));
                        shareInfo.setShareContent(shareObj.optString("desc"));
                        shareInfo.setShareUrl(shareObj.optString("link"));
                        map.put("shareinfo", shareInfo);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 信息详情
     */
    public static Map<String, Object> readDetail(String jsonString) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            String errorcode = jsonObj.optString(JSON_CODE);
            map.put(JSON_CODE, errorcode);
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
            if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
                JSONObject dataObj = jsonObj.optJSONObject(JSON_DATA);
                if (dataObj != null) {
                    ArticleInfo articleInfo = new ArticleInfo();
                    articleInfo.setId(dataObj.optString("id"));
                    articleInfo.setImgUrl(dataObj.optString("picurl"));
                    articleInfo.setName(dataObj.optString("title"));
                    articleInfo.setDes(dataObj.optString("webdes"));
                    articleInfo.setCreateTime(dataObj.optString("createdate"));
                    articleInfo.setHits(dataObj.optInt("hits") + "");
                    articleInfo.setZanNum(dataObj.optInt("goodnum") + "");
                    articleInfo.setShareNum(dataObj.optInt("sharenum") + "");
                    articleInfo.setUrl(dataObj.optString("contenturl"));
                    articleInfo.setClassid(dataObj.optInt("classid") + "");
                    articleInfo.setClassname(dataObj.optString("classname"));
                    articleInfo.setYlmjindou(dataObj.optInt("ylmjindou") + "");
                    articleInfo.setYlmjindouy(dataObj.optInt("ylmjindouy") + "");
                    articleInfo.setIsdz(dataObj.optString("isdz"));
                    map.put("articleInfo", articleInfo);
                    JSONObject shareObj = dataObj.optJSONObject("shareinfo");
                    if (shareObj != null) {
                        ShareInfo shareInfo = new ShareInfo();
                        shareInfo.setShareLogo(shareObj.optString("imgurl"));
                        shareInfo.setShareTitle(shareObj.optString("title"));
                        shareInfo.setShareContent(shareObj.optString("desc"));
                        shareInfo.setShareUrl(shareObj.optString("link"));
                        map.put("shareinfo", shareInfo);

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 用户信息
     */
    public static Map<String, Object> readUserInfo(String jsonString) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            String errorcode = jsonObj.optString(JSON_CODE);
            map.put(JSON_CODE, errorcode);
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
            if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
                JSONObject dataObj = jsonObj.optJSONObject(JSON_DATA);
                if (dataObj != null) {
                    Map<String, String> userMap = new HashMap<String, String>();
                    userMap.put("nicheng", dataObj.optString("nicheng"));
                    userMap.put("facepicurl", dataObj.optString("facepicurl"));
                    userMap.put("jdtoday", dataObj.optString("todayjdincome"));
                    userMap.put("ylmjindouz", dataObj.optString("ylmjindouz"));
                    map.put("userMap", userMap);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 分组信息列表
     */
    public static Map<String, Object> readGroup(String jsonString) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            String errorcode = jsonObj.optString(JSON_CODE);
            map.put(JSON_CODE, errorcode);
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
            if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
                List<ArticleInfo> articleList = new ArrayList<ArticleInfo>();
                try {
                    JSONArray articleArray = jsonObj.optJSONArray(JSON_DATA);
                    if (articleArray != null && articleArray.length() > 0) {
                        for (int i = 0; i < articleArray.length(); i++) {
                            JSONObject articleObj = articleArray.optJSONObject(i);
                            if (articleObj != null) {
                                ArticleInfo articleInfo = new ArticleInfo();
                                articleInfo.setId(articleObj.optString("id"));
                                articleInfo.setName(articleObj.optString("title"));
                                articleInfo.setCreateTime(articleObj.optString("createdate"));
                                articleInfo.setIsjump(articleObj.optString("isjump"));
                                articleInfo.setJumpurl(articleObj.optString("jumpurl"));
                                articleInfo.setOrderlist(articleObj.optInt("orderlist"));
                                articleList.add(articleInfo);
                            }
                        }
                    }
                } catch (Exception e) {
                }
                map.put("list", articleList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 信息推广位广告
     */
    public static Map<String, Object> readSpread(String jsonString) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            String errorcode = jsonObj.optString(JSON_CODE);
            map.put(JSON_CODE, errorcode);
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
            if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
                JSONObject dataObj = jsonObj.optJSONObject(JSON_DATA);
                if (dataObj != null) {
                    JSONObject adtopObj = dataObj.optJSONObject("adtop");
                    if (adtopObj != null) {
                        ArticleAdInfo adInfo = new ArticleAdInfo();
                        adInfo.setSpreadid(adtopObj.optString("spreadid"));
                        adInfo.setTitle(adtopObj.optString("title"));
                        adInfo.setDesc(adtopObj.optString("desc"));
                        adInfo.setWxtype(adtopObj.optInt("wxtype") + "");
                        adInfo.setPic(adtopObj.optString("pic"));
                        adInfo.setUrl(adtopObj.optString("url"));
                        map.put("adtop", adInfo);
                    }

                    JSONObject admiddleObj = dataObj.optJSONObject("admiddle");
                    if (admiddleObj != null) {
                        ArticleAdInfo adInfo = new ArticleAdInfo();
                        adInfo.setSpreadid(admiddleObj.optString("spreadid"));
                        adInfo.setTitle(admiddleObj.optString("title"));
                        adInfo.setDesc(admiddleObj.optString("desc"));
                        adInfo.setPic(admiddleObj.optString("pic"));
                        adInfo.setUrl(admiddleObj.optString("url"));
                        map.put("admiddle", adInfo);
                    }

                    JSONObject adfootObj = dataObj.optJSONObject("adfoot");
                    if (adfootObj != null) {
                        ArticleAdInfo adInfo = new ArticleAdInfo();
                        adInfo.setSpreadid(adfootObj.optString("spreadid"));
                        adInfo.setTitle(adfootObj.optString("title"));
                        adInfo.setDesc(adfootObj.optString("desc"));
                        adInfo.setPic(adfootObj.optString("pic"));
                        adInfo.setUrl(adfootObj.optString("url"));
                        map.put("adfoot", adInfo);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 信息推广位广告点击
     */
    public static Map<String, String> readSpreadClick(String jsonString) {
        Map<String, String> map = new HashMap<String, String>();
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

    /**
     * 启动广告
     */
    public static Map<String, String> getIndexInfoForAD(String jsonString) {
        HashMap<String, String> map = new HashMap<String, String>();
        try {

            JSONObject jsonObj = new JSONObject(jsonString);
            String errorcode = jsonObj.optString(JSON_CODE);
            map.put(JSON_CODE, errorcode);
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
            if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
                JSONObject aObject = jsonObj.optJSONObject(JSON_DATA);
                if (aObject != null) {
                    map.put("id", aObject.optString("id"));
                    map.put("picurl", aObject.optString("picurl"));
                    map.put("title", aObject.optString("title"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 详情信息
     */
    public static Map<String, Object> getDetail(String jsonString) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            String errorcode = jsonObj.optString(JSON_CODE);
            map.put(JSON_CODE, errorcode);
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
            if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
                JSONObject dataObj = jsonObj.optJSONObject(JSON_DATA);
                if (dataObj != null) {
                    JSONObject adInfoObj = dataObj.optJSONObject("info");
                    if (adInfoObj != null) {
                        AdInfo adInfo = new AdInfo();
                        adInfo.setId(adInfoObj.optString("id"));
                        adInfo.setTitle(adInfoObj.optString("title"));
                        adInfo.setProword(adInfoObj.optString("proword"));
                        adInfo.setDesc(adInfoObj.optString("desc"));
                        adInfo.setShopid(adInfoObj.optString("shopid"));
                        adInfo.setSname(adInfoObj.optString("sname"));
                        adInfo.setGototype(adInfoObj.optString("gototype"));
                        adInfo.setLogo(adInfoObj.optString("logo"));
                        adInfo.setTel(adInfoObj.optString("tel"));
                        adInfo.setWeburl(adInfoObj.optString("weburl"));
                        adInfo.setAddress(adInfoObj.optString("address"));
                        adInfo.setLevel(adInfoObj.optString("level"));
                        adInfo.setLevelimg(adInfoObj.optString("levelimg"));
                        adInfo.setIsre(adInfoObj.optString("isre"));
                        adInfo.setIsfuwu(adInfoObj.optString("isfuwu"));
                        adInfo.setIsgoods(adInfoObj.optString("isgoods"));
                        adInfo.setSeejd(adInfoObj.optString("seejd"));
                        adInfo.setWritejd(adInfoObj.optString("writejd"));
                        adInfo.setSharejd(adInfoObj.optString("sharejd"));

                        ArrayList<String> propicList = new ArrayList<String>();
                        try {
                            JSONArray propicJsonArr = adInfoObj.optJSONArray("propic");
                            if (propicJsonArr != null && propicJsonArr.length() > 0) {
                                for (int i = 0; i < propicJsonArr.length(); i++) {
                                    propicList.add(propicJsonArr.optString(i));
                                }
                            }
                        } catch (Exception e) {
                        }
                        adInfo.setPropic(propicList);

                        List<String> adwordpyList = new ArrayList<String>();
                        try {
                            JSONArray adwordpyJsonArr = adInfoObj.optJSONArray("adwordpy");
                            if (adwordpyJsonArr != null && adwordpyJsonArr.length() > 0) {
                                for (int i = 0; i < adwordpyJsonArr.length(); i++) {
                                    adwordpyList.add(adwordpyJsonArr.optString(i));
                                }
                            }
                        } catch (Exception e) {
                        }
                        adInfo.setAdwordpy(adwordpyList);

                        List<String> adwordList = new ArrayList<String>();
                        try {
                            JSONArray adwordJsonArr = adInfoObj.optJSONArray("adword");
                            if (adwordJsonArr != null && adwordJsonArr.length() > 0) {
                                for (int i = 0; i < adwordJsonArr.length(); i++) {
                                    adwordList.add(adwordJsonArr.optString(i));
                                }
                            }
                        } catch (Exception e) {
                        }
                        adInfo.setAdword(adwordList);

                        map.put("info", adInfo);
                    }

                    ShareInfo shareInfo = new ShareInfo();
                    JSONObject shareObj = dataObj.optJSONObject("shareinfo");
                    if (shareObj != null) {
                        shareInfo.setShareLogo(shareObj.optString("picurl"));
                        shareInfo.setShareTitle(shareObj.optString("title"));
                        shareInfo.setShareContent(shareObj.optString("desc"));
                        shareInfo.setShareUrl(shareObj.optString("link"));
                    }
                    map.put("shareinfo", shareInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 金豆兑换礼品列表
     */
    public static Map<String, Object> getCash(String jsonString) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            String errorcode = jsonObj.optString(JSON_CODE);
            map.put(JSON_CODE, errorcode);
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
            if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
                List<GoldBeanGiftInfo> goldInfoList = new ArrayList<GoldBeanGiftInfo>();
                try {
                    JSONArray duihuanJsonArr = jsonObj.optJSONArray(JSON_DATA);
                    if (duihuanJsonArr != null && duihuanJsonArr.length() > 0) {
                        for (int i = 0; i < duihuanJsonArr.length(); i++) {
                            JSONObject goldObj = duihuanJsonArr.optJSONObject(i);
                            if (goldObj != null) {
                                GoldBeanGiftInfo goldInfo = new GoldBeanGiftInfo();
                                goldInfo.setId(goldObj.optString("id"));
                                goldInfo.setName(goldObj.optString("goodsname"));
                                goldInfo.setNum(goldObj.optString("goodsnum"));
                                goldInfo.setOldPrice(goldObj.optString("price"));
                                goldInfo.setPrice(goldObj.optString("ylmjindou"));
                                goldInfo.setLogo(goldObj.optString("picurl"));
                                goldInfoList.add(goldInfo);
                            }
                        }
                    }
                } catch (Exception e) {
                }
                map.put("list", goldInfoList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 用户任务结果
     */
    public static Map<String, String> setJinDou(String jsonString) {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            String errorcode = jsonObj.optString(JSON_CODE);
            map.put(JSON_CODE, errorcode);
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
            if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
                JSONObject dataObj = jsonObj.optJSONObject(JSON_DATA);
                if (dataObj != null) {
                    map.put("isfinish", dataObj.optString("isfinish"));
                    map.put("ylmjindou", dataObj.optInt("ylmjindou") + "");
                    map.put("ylmjindouy", dataObj.optInt("ylmjindouy") + "");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static Map<String, Object> getShouTu(String jsonString) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            String errorcode = jsonObj.optString(JSON_CODE);
            map.put(JSON_CODE, errorcode);
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
            if (!errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
                jsonObj.optJSONObject(JSON_DATA);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 推送配置
     */
    public static Map<String, Object> pushConfig(String jsonString) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            map.put(JSON_CODE, jsonObj.optString(JSON_CODE));
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
            JSONObject uObject = jsonObj.optJSONObject(JSON_DATA);
            if (uObject != null) {
                map.put("pushstatus", uObject.optString("pushstatus"));

                List<MsgTypeInfo> infos = new ArrayList<MsgTypeInfo>();
                JSONArray jsonArray = uObject.optJSONArray("pushconfig");
                if (jsonArray != null) {
                    try {
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject JSONObject1 = jsonArray.optJSONObject(i);
                                if (JSONObject1 != null) {
                                    MsgTypeInfo info = new MsgTypeInfo();
                                    info.setChecked(JSONObject1.optString("status"));
                                    info.setId(JSONObject1.optString("key"));
                                    info.setTitle(JSONObject1.optString("name"));
                                    infos.add(info);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                map.put("infos", infos);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

}

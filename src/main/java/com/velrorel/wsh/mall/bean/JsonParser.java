package com.velrorel.wsh.mall.bean;

import android.text.TextUtils;
import android.util.Log;

import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.entity.BannerInfo;
import com.velrorel.wsh.mall.entity.SetEntity;
import com.velrorel.wsh.mall.view.citysort.SortModel;
import com.velrorel.wsh.mall.widget.diquselector.CityModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that read JSON responses from the server and turn them into
 * maps and bean objects.
 */
public class JsonParser
{
    //自定义json的数据标准
    public static String JSON_SUCCESS = "1";//成功
    public static String JSON_FAILED = "0";//失败
    public static String JSON_CODE = "code";
    public static String JSON_MSG = "msg";
    public static String JSON_DATA = "data";


    /**
     * 判断json是否简单有效
     * 判断依据:{}
     *
     * @param jsonString
     * @return
     */
    public static boolean isValidJsonWithSimpleJudge(String jsonString)
    {
        return jsonString != null &&
                !jsonString.trim().equalsIgnoreCase("")
                && jsonString.startsWith("{")
                && jsonString.endsWith("}") ? true : false;
    }


    public static HashMap<String, String> parseNormal(String jsonString)
    {
        HashMap<String, String> map = new HashMap<String, String>();
        try
        {
            JSONObject jsonObj = new JSONObject(jsonString);
            map.put(JSON_CODE, jsonObj.optString(JSON_CODE));
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 解析用户登录
     *
     * @param jsonString
     * @return
     */
    public static Map<String, Object> checkLogin(String jsonString)
    {
        HashMap<String, Object> map = new HashMap<String, Object>();
        try
        {
            JSONObject jsonObj = new JSONObject(jsonString);

            String errorcode = jsonObj.optString(JSON_CODE);
            map.put(JSON_CODE, errorcode);
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));

            if (errorcode.equalsIgnoreCase(JSON_SUCCESS))//有效
            {
                JSONObject uObject = jsonObj.optJSONObject(JSON_DATA);
                if (uObject != null)
                {
                    MyApp.userInfo.setId(uObject.optString("id"));
                    MyApp.userInfo.setUsername(uObject.optString("username"));
                    MyApp.userInfo.setPass(uObject.optString("password"));
                    MyApp.userInfo.setMobile(uObject.optString("mobile"));
                    MyApp.userInfo.setActapp(uObject.optString("actapp"));
                    MyApp.userInfo.setActweb(uObject.optString("actweb"));

                    MyApp.userInfo.setYlmjindouz(uObject.optString("ylmjindou"));
                    if (!TextUtils.isEmpty(uObject.optString("musicopen")))
                    {
                        MyApp.userInfo.setMusicopen(Integer.parseInt(uObject.optString("musicopen")));
                    }
                }

            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 解析用户登录
     *
     * @param jsonString
     * @return
     */
    public static Map<String, Object> checkLoginName(String jsonString)
    {
        HashMap<String, Object> map = new HashMap<String, Object>();
        try
        {
            JSONObject jsonObj = new JSONObject(jsonString);

            String errorcode = jsonObj.optString(JSON_CODE);
            map.put(JSON_CODE, errorcode);
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));

            if (errorcode.equalsIgnoreCase(JSON_SUCCESS))//有效
            {
                JSONObject uObject = jsonObj.optJSONObject(JSON_DATA);
                if (uObject != null)
                {
                    MyApp.userInfo.setId(uObject.optString("id"));
                    MyApp.userInfo.setUsername(uObject.optString("username"));
                    MyApp.userInfo.setPass(uObject.optString("password"));
                    MyApp.userInfo.setMobile(uObject.optString("mobile"));
                    MyApp.userInfo.setUnionid(uObject.optString("unionid"));
                    MyApp.userInfo.setActweb(uObject.optString("actweb"));

                    MyApp.userInfo.setYlmjindouz(uObject.optString("ylmjindou"));
                }

            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 获取配置信息
     *
     * @param jsonString
     * @return
     */
    public static Map<String, String> getAppid(String jsonString)
    {
        HashMap<String, String> map = new HashMap<String, String>();
        try
        {
            JSONObject jsonObj = new JSONObject(jsonString);

            String errorcode = jsonObj.optString(JSON_CODE);
            map.put(JSON_CODE, errorcode);
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));

            if (errorcode.equalsIgnoreCase(JSON_SUCCESS))//有效
            {
                JSONObject uObject = jsonObj.optJSONObject(JSON_DATA);
                if (uObject != null)
                {
                    map.put("appid", uObject.optString("appid"));
                    map.put("appkey", uObject.optString("appkey"));
                    map.put("isShowTop", uObject.optString("isShowTop"));
                }
            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 解析热门城市
     *
     * @param jsonString
     * @return
     */
    public static Map<String, Object> getHotCity(String jsonString)
    {
        HashMap<String, Object> map = new HashMap<String, Object>();
        try
        {
            JSONObject jsonObj = new JSONObject(jsonString);

            map.put(JSON_CODE, jsonObj.optString(JSON_CODE));
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));

            JSONArray cityArray = jsonObj.optJSONArray(JSON_DATA);

            List<SortModel> list = new ArrayList<SortModel>();
            if (cityArray != null && cityArray.length() > 0)
            {
                for (int i = 0; i < cityArray.length(); i++)
                {
                    SortModel model = new SortModel();
                    model.setId(cityArray.optJSONObject(i).optString("cityid"));
                    model.setName(cityArray.optJSONObject(i).optString("cityname"));
                    list.add(model);
                }
                map.put("data", list);
            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return map;
    }


    /**
     * 解析版本号
     *
     * @param jsonString
     * @return
     */
    public static Map<String, String> getVersion(String jsonString)
    {
        HashMap<String, String> map = new HashMap<String, String>();
        try
        {
            JSONObject jsonObj = new JSONObject(jsonString);
            map.put(JSON_CODE, jsonObj.optString(JSON_CODE));
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));

            JSONObject uObject = jsonObj.optJSONObject(JSON_DATA);

            if (uObject != null)
            {
                map.put("downurl", uObject.optString("downurl"));
                map.put("version", uObject.optString("version"));
                map.put("vername", uObject.optString("vername"));
                map.put("content", uObject.optString("content"));
                map.put("md5file", uObject.optString("md5file"));
            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return map;
    }

    public static Map<String, Object> getWelComePic(String jsonString)
    {
        HashMap<String, Object> map = new HashMap<String, Object>();
        try
        {
            JSONObject jsonObj = new JSONObject(jsonString);

            String errorcode = jsonObj.optString(JSON_CODE);
            map.put(JSON_CODE, errorcode);
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
            if (errorcode.equalsIgnoreCase(JSON_SUCCESS))
            {
                JSONObject aObject = jsonObj.optJSONObject(JSON_DATA);
                SetEntity setentity = new SetEntity();
                if (aObject != null)
                {
                    setentity.setUserpic(aObject.optString("userpic"));
                    setentity.setStartpicurl(aObject.optString("picurl"));
                }

                map.put("data", setentity);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return map;
    }

    /**
     *首页信息
     * @param jsonString
     * @return
     */
    public static Map<String, Object> getHomeInfo(String jsonString)
    {
        HashMap<String, Object> map = new HashMap<String, Object>();
        try
        {
            JSONObject jsonObj = new JSONObject(jsonString);

            map.put(JSON_CODE, jsonObj.optString(JSON_CODE));
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
            JSONObject uObject = jsonObj.optJSONObject(JSON_DATA);
            if (uObject != null)
            {
                /**轮播图***/
                List<BannerInfo> bannerInfos = new ArrayList<BannerInfo>();
                try
                {
                    JSONArray sonArray = uObject.optJSONArray("indexad");

                    if (sonArray != null && sonArray.length() > 0)
                    {
                        for (int i = 0; i < sonArray.length(); i++)
                        {
                            BannerInfo bannerInfo = new BannerInfo();
                            bannerInfo.setTitle(sonArray.optJSONObject(i).optString("title"));
                            bannerInfo.setPicurl(sonArray.optJSONObject(i).optString("picurl"));
                            bannerInfo.setLinkurl(sonArray.optJSONObject(i).optString("linkurl"));
                            bannerInfo.setType("link");
                            bannerInfos.add(bannerInfo);
                        }
                    }
                }catch (Exception e){}
                map.put("bannerInfos", bannerInfos);

                /**首页的四个广告  ***/
                JSONObject homeads = uObject.optJSONObject("homeads");
                if(homeads!=null){
                    map.put("leftadurl", homeads.optString("leftadurl"));
                    map.put("leftadpic", homeads.optString("leftadpic"));
                    map.put("rightad1url", homeads.optString("rightad1url"));
                    map.put("rightad1pic", homeads.optString("rightad1pic"));
                    map.put("rightad2url", homeads.optString("rightad2url"));
                    map.put("rightad2pic", homeads.optString("rightad2pic"));
                    map.put("rightad3url", homeads.optString("rightad3url"));
                    map.put("rightad3pic", homeads.optString("rightad3pic"));
                }


                /******类别******/
                List<CategoryMenu> cmList = new ArrayList<>();
                try{
                    JSONArray cmArray = uObject.optJSONArray("goodsclass");
                    if (cmArray != null && cmArray.length() > 0)
                    {
                        for (int j = 0; j < cmArray.length(); j++)
                        {
                            CategoryMenu cm = new CategoryMenu();
                            JSONObject cmObj = cmArray.optJSONObject(j);
                            if (cmObj != null)
                            {
                                cm.setId(cmObj.optString("classid"));
                                cm.setCategory(cmObj.optString("classname"));
                                cm.setImgurl(cmObj.optString("picurl"));
                                cm.setClasstype(cmObj.optString("classtype"));
                                cmList.add(cm);
                            }
                        }
                    }
                } catch (Exception e){}
                map.put("goodsclass", cmList);

                /******分享信息******/
                JSONObject shareinfo = uObject.optJSONObject("shareinfo");

                if(shareinfo!=null){
                    map.put("title", shareinfo.optString("title"));
                    map.put("picurl", shareinfo.optString("picurl"));
                    map.put("desc", shareinfo.optString("desc"));
                    map.put("linkurl", shareinfo.optString("linkurl"));
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 首页附近的店铺
     * @param jsonString
     * @return
     */
    public static Map<String, Object> getHomeNearbyShop(String jsonString)
    {
        HashMap<String, Object> map = new HashMap<String, Object>();
        try
        {
            JSONObject jsonObj = new JSONObject(jsonString);
            map.put(JSON_CODE, jsonObj.optString(JSON_CODE));
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));

            /**店铺列表***/
            List<ShopInfo> shopInfos = new ArrayList<ShopInfo>();
            try
            {
                JSONArray sonArray = jsonObj.optJSONArray(JSON_DATA);
                if (sonArray != null && sonArray.length() > 0)
                {
                    for (int i = 0; i < sonArray.length(); i++)
                    {
                        JSONObject shopObj =  sonArray.optJSONObject(i);
                        if(shopObj!=null){
                            ShopInfo info = new ShopInfo();
                            info.setId(sonArray.optJSONObject(i).optString("id"));
                            info.setName(sonArray.optJSONObject(i).optString("shopname"));
                            info.setLogo(sonArray.optJSONObject(i).optString("picurl"));
                            info.setJuli(sonArray.optJSONObject(i).optString("distance"));
                            info.setDesc(sonArray.optJSONObject(i).optString("desc"));
                            info.setSellgoodsnum(sonArray.optJSONObject(i).optString("sellgoodsnum"));

                            shopInfos.add(info);
                        }
                    }
                }
            }catch (Exception e){}

            map.put("shopInfos", shopInfos);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return map;
    }


    /**
     * 精品推荐
     * @param jsonString
     * @return
     */
    public static Map<String, Object> getHotGoods(String jsonString)
    {
        HashMap<String, Object> map = new HashMap<String, Object>();
        try
        {
            JSONObject jsonObj = new JSONObject(jsonString);
            map.put(JSON_CODE, jsonObj.optString(JSON_CODE));
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));

            List<GoodsInfo> list = new ArrayList<GoodsInfo>();
            try
            {
                JSONArray sonArray = jsonObj.optJSONArray(JSON_DATA);

                if (sonArray != null && sonArray.length() > 0)
                {
                    for (int i = 0; i < sonArray.length(); i++)
                    {
                        JSONObject goodsObj =  sonArray.optJSONObject(i);
                        if(goodsObj!=null){
                            GoodsInfo info = new GoodsInfo();
                            info.setGoodsId(goodsObj.optString("listid"));
                            info.setGoodsName(goodsObj.optString("goodsname"));
                            info.setGoodsIcon(goodsObj.optString("picurl"));
                            String price = goodsObj.optString("price");
                            if(price!=null&&!price.equals("")){
                                info.setGoodsPrice(goodsObj.optString("price"));
                            }
                            info.setSellNum(goodsObj.optString("sellnum"));

                            list.add(info);
                        }
                    }
                }
            }catch (Exception e){}

            map.put("goodsList", list);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 获取分类列表
     *
     * @param jsonString
     * @return
     */
    public static Map<String, Object> getGoodsClass(String jsonString)
    {
        HashMap<String, Object> map = new HashMap<String, Object>();
        try
        {
            JSONObject jsonObj = new JSONObject(jsonString);
            map.put(JSON_CODE, jsonObj.optString(JSON_CODE));
            map.put(JSON_MSG,
                    jsonObj.optString(JSON_MSG));

            List<CategoryMenu> categoryMenus = new ArrayList<CategoryMenu>();
            try
            {
                JSONArray dataArray = jsonObj.optJSONArray(JSON_DATA);
                if (dataArray != null && dataArray.length() > 0)
                {
                    for (int i = 0; i < dataArray.length(); i++)
                    {
                        CategoryMenu categoryMenu = new CategoryMenu();
                        JSONObject categoryObj = dataArray.optJSONObject(i);
                        if(categoryObj!=null){
                            categoryMenu.setId(categoryObj.optString("id"));
                            categoryMenu.setCategory(categoryObj.optString("name"));
                            categoryMenu.setImgurl(categoryObj.optString("picurl"));
                            categoryMenu.setSonsnum(categoryObj.optString("sonsnum"));
                            categoryMenu.setNum(categoryObj.optString("goodsnum"));

                            categoryMenu.setIcon1(categoryObj.optString("icon1"));
                            categoryMenu.setIcon1active(categoryObj.optString("icon1active"));
                            categoryMenu.setIcon2(categoryObj.optString("icon2"));
                            categoryMenu.setIcon2active(categoryObj.optString("icon2active"));


                            List<CategoryMenu> sonCMs = new ArrayList<CategoryMenu>();
                            try
                            {
                                JSONArray sonsArray = categoryObj.optJSONArray("sons");
                                if (sonsArray != null && sonsArray.length() > 0)
                                {
                                    for (int j = 0; j < sonsArray.length(); j++)
                                    {
                                        CategoryMenu sonCM = new CategoryMenu();
                                        JSONObject sonObj = sonsArray.optJSONObject(j);
                                        if(sonObj!=null){
                                            sonCM.setId(sonObj.optString("id"));
                                            sonCM.setCategory(sonObj.optString("name"));
                                            sonCM.setImgurl(sonObj.optString("picurl"));
                                            sonCM.setSonsnum(sonObj.optString("sonsnum"));
                                            sonCM.setNum(sonObj.optString("goodsnum"));
                                            sonCMs.add(sonCM);
                                        }
                                    }
                                }
                            } catch (Exception e){}
                            categoryMenu.setSons(sonCMs);
                        }
                        categoryMenus.add(categoryMenu);
                    }
                }
            }catch (Exception e){}

            map.put("category", categoryMenus);

        } catch (Exception e)
        {
            e.printStackTrace();
            Log.e("jsonParser Exception", e.getMessage());

        }
        return map;
    }

    /**
     * 获取店铺分类
     *
     * @param jsonString
     * @return
     */
    public static Map<String, Object> getHYClassList(String jsonString)
    {
        HashMap<String, Object> map = new HashMap<String, Object>();
        try
        {
            JSONObject jsonObj = new JSONObject(jsonString);
            map.put(JSON_CODE, jsonObj.optString(JSON_CODE));
            map.put(JSON_MSG,
                    jsonObj.optString(JSON_MSG));

            List<CategoryMenu> categoryMenus = new ArrayList<CategoryMenu>();
            try
            {
                JSONArray dataArray = jsonObj.optJSONArray(JSON_DATA);
                if (dataArray != null && dataArray.length() > 0)
                {
                    for (int i = 0; i < dataArray.length(); i++)
                    {
                        CategoryMenu categoryMenu = new CategoryMenu();
                        JSONObject categoryObj = dataArray.optJSONObject(i);
                        if(categoryObj!=null){
                            categoryMenu.setId(categoryObj.optString("id"));
                            categoryMenu.setCategory(categoryObj.optString("name"));
                            categoryMenu.setImgurl(categoryObj.optString("picurl"));
                            categoryMenu.setSonsnum(categoryObj.optString("sonsnum"));
                            categoryMenu.setNum(categoryObj.optString("shopnum"));

                            List<CategoryMenu> sonCMs = new ArrayList<CategoryMenu>();
                            try
                            {
                                JSONArray sonsArray = categoryObj.optJSONArray("sons");
                                if (sonsArray != null && sonsArray.length() > 0)
                                {
                                    for (int j = 0; j < sonsArray.length(); j++)
                                    {
                                        CategoryMenu sonCM = new CategoryMenu();
                                        JSONObject sonObj = sonsArray.optJSONObject(j);
                                        if(sonObj!=null){
                                            sonCM.setId(sonObj.optString("id"));
                                            sonCM.setCategory(sonObj.optString("name"));
                                            sonCM.setImgurl(sonObj.optString("picurl"));
                                            sonCM.setSonsnum(sonObj.optString("sonsnum"));
                                            sonCM.setNum(sonObj.optString("shopnum"));
                                            sonCMs.add(sonCM);
                                        }
                                    }
                                }
                            } catch (Exception e){}
                            categoryMenu.setSons(sonCMs);
                        }
                        categoryMenus.add(categoryMenu);
                    }
                }
            }catch (Exception e){}

            map.put("category", categoryMenus);

        } catch (Exception e)
        {
            e.printStackTrace();
            Log.e("jsonParser Exception", e.getMessage());

        }
        return map;
    }

    /**
     * 获取地区信息
     *
     * @param jsonString
     * @return
     */
    public static Map<String, Object> getArea(String jsonString)
    {
        HashMap<String, Object> map = new HashMap<String, Object>();
        try
        {
            JSONObject jsonObj = new JSONObject(jsonString);
            map.put(JSON_CODE, jsonObj.optString(JSON_CODE));
            map.put(JSON_MSG,
                    jsonObj.optString(JSON_MSG));

            List<CityModel> cityList = new ArrayList<CityModel>();
            try
            {
                JSONArray cityArray = jsonObj.optJSONArray(JSON_DATA);
                if (cityArray != null && cityArray.length() > 0)
                {
                    for (int i = 0; i < cityArray.length(); i++)
                    {
                        JSONObject cityObj = cityArray.optJSONObject(i);
                        CityModel cityModel = new CityModel();
                        cityModel.setId(cityObj.optString("cityid"));

                        JSONArray areaArray = cityObj.optJSONArray("areas");
                        if(areaArray!=null&&areaArray.length()>0){
                            List<SortModel> districtModels = new ArrayList<SortModel>();
                            for (int j = 0; j < areaArray.length(); j++)
                            {
                                JSONObject areaObj = areaArray.optJSONObject(j);
                                if(areaObj!=null){
                                    SortModel districtModel = new SortModel();
                                    districtModel.setId(areaObj.optString("areaid"));
                                    districtModel.setName(areaObj.optString("areaname"));
                                    districtModels.add(districtModel);
                                }
                            }
                            cityModel.setDistrictList(districtModels);
                        }
                        cityList.add(cityModel);
                    }
                }
            }catch (Exception e){}

            map.put("data", cityList);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return map;
    }


    /**
     * 获取店铺列表
     *
     * @param jsonString
     * @return
     */
    public static Map<String, Object> getShopList(String jsonString)
    {
        HashMap<String, Object> map = new HashMap<String, Object>();
        try
        {
            JSONObject jsonObj = new JSONObject(jsonString);
            map.put(JSON_CODE, jsonObj.optString(JSON_CODE));
            map.put(JSON_MSG,
                    jsonObj.optString(JSON_MSG));

            List<ShopInfo> list = new ArrayList<ShopInfo>();
            try
            {
                JSONArray cityArray = jsonObj.optJSONArray(JSON_DATA);
                if (cityArray != null && cityArray.length() > 0)
                {
                    for (int i = 0; i < cityArray.length(); i++)
                    {
                        JSONObject cityObj = cityArray.optJSONObject(i);
                        if(cityObj!=null){
                            ShopInfo model = new ShopInfo();
                            model.setId(cityObj.optString("shopid"));
                            model.setName(cityObj.optString("name"));
                            model.setLogo(cityObj.optString("logo"));
                            model.setDesc(cityObj.optString("desc"));
                            model.setSellgoodsnum(cityObj.optString("sellgoodsnum"));
                            model.setJuli(cityObj.optString("distance"));
                            model.setGototype(cityObj.optString("gototype"));

                            list.add(model);
                        }
                    }
                }
            }catch (Exception e){}

            map.put("data", list);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 店铺的图片列表和分享信息
     *
     * @param jsonString
     * @return
     */
    public static Map<String, Object> getShopOtherInfo(String jsonString)
    {
        HashMap<String, Object> map = new HashMap<String, Object>();
        try
        {
            JSONObject jsonObj = new JSONObject(jsonString);
            map.put(JSON_CODE, jsonObj.optString(JSON_CODE));
            map.put(JSON_MSG,
                    jsonObj.optString(JSON_MSG));
            JSONObject dataObj = jsonObj.optJSONObject(JSON_DATA);
            if(dataObj!=null){
                /**图片列表**/
                ArrayList<String> bannerList = new ArrayList<String>();

                try{
                    JSONArray bannerArray = dataObj.optJSONArray("bannerlist");
                    if (bannerArray != null && bannerArray.length() > 0)
                    {
                        for (int i = 0; i < bannerArray.length(); i++)
                        {
                            bannerList.add(bannerArray.optString(i));
                        }
                    }

                }catch (Exception e){}

                map.put("bannerlist",bannerList);

                /**分享信息**/
                JSONObject shareObj = dataObj.optJSONObject("shareinfo");

                ShareInfo shareInfo = new ShareInfo();
                if(shareObj!=null){
                    shareInfo.setShareTitle(shareObj.optString("title"));
                    shareInfo.setShareLogo(shareObj.optString("picurl"));
                    shareInfo.setShareContent(shareObj.optString("desc"));
                    shareInfo.setShareUrl(shareObj.optString("link"));
                }
                map.put("shareInfo",shareInfo);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return map;
    }

}

/*
 * Turns the server's JSON replies into maps, lists and entity objects for the rest of the app.
 * Most public methods follow one shape: parse the text into a JSONObject, copy its code and msg
 * members into a new map under the JSON_CODE and JSON_MSG keys, and then, usually only when code
 * equals JSON_SUCCESS ignoring case, read the data member into beans or more map entries. The
 * class keeps no state of its own, but several methods write straight into the application-wide
 * MyApp.userInfo object. Many later methods fill entities by reflection, matching each declared
 * field name of the entity class to a JSON member of the same name. Most parse failures are caught
 * inside, so callers get a map that may lack its data entry or hold a partly filled object.
 */
package com.velrorel.wsh.mall.bean;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.entity.AccountInfo;
import com.velrorel.wsh.mall.entity.AftersaleDetailEntity;
import com.velrorel.wsh.mall.entity.AftersaleGoodCommitEntity;
import com.velrorel.wsh.mall.entity.AftersaleGoodsEntity;
import com.velrorel.wsh.mall.entity.AftersaleOrderEntity;
import com.velrorel.wsh.mall.entity.AftersaleProgressDatelogEntity;
import com.velrorel.wsh.mall.entity.AftersaleProgressEntity;
import com.velrorel.wsh.mall.entity.AftersaleTuihuoEntity;
import com.velrorel.wsh.mall.entity.BannerInfo;
import com.velrorel.wsh.mall.entity.BindAlipayEntity;
import com.velrorel.wsh.mall.entity.BindBankEntity;
import com.velrorel.wsh.mall.entity.BindBankcardEntity;
import com.velrorel.wsh.mall.entity.CartAllEntity;
import com.velrorel.wsh.mall.entity.CartEntity;
import com.velrorel.wsh.mall.entity.CartGoodEntity;
import com.velrorel.wsh.mall.entity.ExpInfo;
import com.velrorel.wsh.mall.entity.ExpressCompanyEntity;
import com.velrorel.wsh.mall.entity.FollowerEntity;
import com.velrorel.wsh.mall.entity.GoldBeanAllCartEntity;
import com.velrorel.wsh.mall.entity.GoldBeanAllConfirmOrderEntity;
import com.velrorel.wsh.mall.entity.GoldBeanGiftDetailEntity;
import com.velrorel.wsh.mall.entity.GoldBeanGiftEntity;
import com.velrorel.wsh.mall.entity.GoldBeanGiftShopEntity;
import com.velrorel.wsh.mall.entity.GoldBeanOrderEntity;
import com.velrorel.wsh.mall.entity.GoldPeasInfo;
import com.velrorel.wsh.mall.entity.GoosInfo;
import com.velrorel.wsh.mall.entity.HangYeEntity;
import com.velrorel.wsh.mall.entity.HomeDialigEntity;
import com.velrorel.wsh.mall.entity.OrderCommentEntity;
import com.velrorel.wsh.mall.entity.OrderDateLog;
import com.velrorel.wsh.mall.entity.OrderEntity;
import com.velrorel.wsh.mall.entity.OrderGoodEntity;
import com.velrorel.wsh.mall.entity.Prizeinfo;
import com.velrorel.wsh.mall.entity.RecomInfo;
import com.velrorel.wsh.mall.entity.ReturnCash;
import com.velrorel.wsh.mall.entity.ServePerson;
import com.velrorel.wsh.mall.entity.SetEntity;
import com.velrorel.wsh.mall.entity.ShareEntity;
import com.velrorel.wsh.mall.entity.TicketEntity;
import com.velrorel.wsh.mall.entity.UNGoodDetailEntity;
import com.velrorel.wsh.mall.entity.UNGoodEntity;
import com.velrorel.wsh.mall.entity.UNOrderConfirmAddressEntity;
import com.velrorel.wsh.mall.entity.UNOrderConfirmEntity;
import com.velrorel.wsh.mall.entity.UNOrderConfirmGoodEntity;
import com.velrorel.wsh.mall.entity.UNOrderDetailEntity;
import com.velrorel.wsh.mall.entity.UNOrderEntity;
import com.velrorel.wsh.mall.entity.UNOrderGoodEntity;
import com.velrorel.wsh.mall.entity.UNShareEntity;
import com.velrorel.wsh.mall.entity.UserRecAddressEntity;
import com.velrorel.wsh.mall.entity.YueTixianEntity;
import com.velrorel.wsh.mall.entity.YueTixianLogEntity;
import com.velrorel.wsh.mall.entity.Zfb;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.citysort.SortModel;
import com.velrorel.wsh.mall.widget.diquselector.CityModel;
import java.lang.reflect.Field;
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
    /**
     * Names of the envelope members every reply is read through. The same strings are reused as
     * keys of the result maps, so callers look up map.get(JSON_CODE) and map.get(JSON_MSG) with
     * the very constants used to read the reply, and map.get(JSON_DATA) or "data" for the parsed
     * payload.
     */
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
        // Cheap shape test before a real parse: rejects null, blank text, and anything that does
        // not start with an opening brace and end with a closing brace, and only then calls
        // isJsonObject. The brace checks run on the untrimmed text while the blank check trims, so
        // text with leading spaces before "{}" fails even though it holds an object. "{}" passes
        // both checks and reaches the parser, which accepts it, while "[1]" fails at the first
        // brace check without any parsing.
        return jsonString != null &&
                !jsonString.trim().equalsIgnoreCase("")
                && jsonString.startsWith("{")
                && jsonString.endsWith("}") ? isJsonObject(jsonString) : false;
    }

    /**
     * 判断json能否解析为对象: 通过简单判断的内容之后都按对象解析
     */
    private static boolean isJsonObject(String jsonString)
    {
        try
        {
            // Only whether the constructor succeeds matters; the parsed object is dropped at once.
            // A JSONException is printed and turned into false, so text that passes the brace test
            // in isValidJsonWithSimpleJudge but is not valid JSON still ends as false rather than
            // an exception.
            new JSONObject(jsonString);
            return true;
        } catch (JSONException e)
        {
            e.printStackTrace();
            return false;
        }
    }


    public static HashMap<String, String> parseNormal(String jsonString)
    {
        // Reads only the code member; msg and data are ignored. If the text cannot be parsed the
        // map comes back empty, so map.get(JSON_CODE) returns null instead of the empty string
        // optString would give for a parsed reply that merely lacks code.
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
        // Returns code and msg in the map, but the user record itself never enters the map: on
        // success each listed member of data is written into the shared MyApp.userInfo object.
        // Callers therefore read the logged-in user from MyApp.userInfo after this returns, and a
        // second call replaces what the first one stored.
        HashMap<String, Object> map = new HashMap<String, Object>();
        try
        {
            JSONObject jsonObj = new JSONObject(jsonString);

            String errorcode = jsonObj.optString(JSON_CODE);
            map.put(JSON_CODE, errorcode);
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));

            // equalsIgnoreCase against JSON_SUCCESS is the success test used throughout the class;
            // a reply without a code member gives an empty string from optString, which simply
            // fails the test instead of throwing.
            if (errorcode.equalsIgnoreCase(JSON_SUCCESS))//有效
            {
                JSONObject uObject = jsonObj.optJSONObject(JSON_DATA);
                if (uObject != null)
                {
                    // Every setter runs even for members the reply lacks; optString then hands
                    // over an empty string, so an older value in MyApp.userInfo is overwritten
                    // with empty text rather than kept.
                    MyApp.userInfo.setId(uObject.optString("id"));
                    MyApp.userInfo.setUsername(uObject.optString("username"));
                    MyApp.userInfo.setPass(uObject.optString("password"));
                    MyApp.userInfo.setMobile(uObject.optString("mobile"));
                    MyApp.userInfo.setActapp(uObject.optString("actapp"));
                    MyApp.userInfo.setActweb(uObject.optString("actweb"));

                    // The member named ylmjindou is stored through setYlmjindouz; the key read and
                    // the setter name differ, and that pairing is what later readers of
                    // MyApp.userInfo get.
                    MyApp.userInfo.setYlmjindouz(uObject.optString("ylmjindou"));
                    // musicopen is applied only when present and non-empty, so a reply without it
                    // leaves the previous setting in MyApp.userInfo. The text must be an integer:
                    // Integer.parseInt throws NumberFormatException otherwise, and the catch below
                    // handles only JSONException, so that exception reaches the caller.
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
        // Same flow as checkLogin and also writes into MyApp.userInfo, but it stores unionid where
        // checkLogin stores actapp, and it does not read musicopen at all, so the music setting is
        // left as it was.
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
        // Flattens the configuration reply into a string map: code and msg always, and on success
        // appid, appkey and isShowTop from data. When data is missing or not an object only code
        // and msg are present, so callers see null for the three configuration keys.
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
        // Does not look at the code member at all; any reply whose data is a non-empty array
        // yields a "data" list of SortModel, one per element, with the id from cityid and the name
        // from cityname.
        HashMap<String, Object> map = new HashMap<String, Object>();
        try
        {
            JSONObject jsonObj = new JSONObject(jsonString);

            map.put(JSON_CODE, jsonObj.optString(JSON_CODE));
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));

            // optJSONArray gives null when data is absent or is not an array, and the test below
            // then skips the list entirely.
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
                // The list is put only inside the non-empty branch, so an empty or missing array
                // leaves no "data" key and callers must allow for a null lookup.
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
        // Ignores the code member as well. When data is an object, five string entries are copied:
        // downurl, version, vername, content and md5file, each an empty string if its member is
        // absent. Without a data object only code and msg are returned.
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
        // On success a SetEntity is always put under "data", even when data is absent, in which
        // case the entity is returned unfilled. The member picurl becomes the entity's start
        // picture and userpic its user picture.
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

                // Put outside the null check on purpose of the branch structure: any successful
                // reply carries a SetEntity, so callers can cast without testing for null.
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
        // Splits one home-page reply into many flat map entries: a bannerInfos list, a goodsclass
        // list, eight ad url and picture strings from homeads, and four share strings. It never
        // tests the code member, only whether data is an object; without one the map holds just
        // code and msg.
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
                // Banner parsing sits in its own try so that a broken element stops only this
                // list; bannerInfos is still put below with whatever was read before the failure,
                // and the other sections of the home page are unaffected.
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
                            // Every home banner is tagged with type "link"; the reply supplies no
                            // type, and adList below builds banners without setting one.
                            bannerInfo.setType("link");
                            bannerInfos.add(bannerInfo);
                        }
                    }
                }catch (Exception e){}
                // Put outside the try, so the key is always present once data is an object,
                // holding an empty list when indexad is absent.
                map.put("bannerInfos", bannerInfos);

                /**首页的四个广告  ***/
                JSONObject homeads = uObject.optJSONObject("homeads");
                // The eight ad entries are added only when homeads is an object, so without it
                // callers get null for all of them rather than empty strings.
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
                // Category parsing is isolated like the banners. Elements that are not objects are
                // skipped by the null check, so the resulting list can be shorter than the
                // goodsclass array.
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
                // Put outside the try, so goodsclass is always present, possibly empty, whenever
                // data is an object.
                map.put("goodsclass", cmList);

                /******分享信息******/
                JSONObject shareinfo = uObject.optJSONObject("shareinfo");

                // title, picurl, desc and linkurl are written straight into the result map at the
                // same level as code and msg, not into a ShareInfo bean as other methods do; a
                // title key here therefore means the share title.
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
        // Reads data as an array of shops into a ShopInfo list under "shopInfos", without checking
        // code. A failure while reading shops keeps the shops already added, because the list is
        // put after the inner try; a failure parsing the text itself leaves only an empty map.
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
                            // Field mapping for each shop: id to id, shopname to name, picurl to
                            // logo, distance to juli, and desc and sellgoodsnum under their own
                            // names.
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

            // Put even when code is not success, as long as the text parsed; the list is then
            // simply whatever the data array yielded.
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
        // Builds "goodsList" from the data array, with listid as the goods id, goodsname, picurl
        // as the icon and sellnum. Like the nearby-shop list it ignores the code member and keeps
        // partial results when an element fails.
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
                            // The price is only set when non-empty, so an absent or empty price
                            // leaves GoodsInfo's own default price in place instead of an empty
                            // string; the value is read a second time for the setter.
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
        // Turns data into a two-level category tree under "category": each top entry carries id,
        // name, picture, counts, two icon pairs and a sons list of child CategoryMenu items.
        // Counts come from goodsnum, unlike getHYClassList which reads shopnum.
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
                        // The menu is created before the null check and added after it, so a
                        // non-object element still yields an empty CategoryMenu and positions in
                        // the list stay aligned with positions in the array.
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


                            // Children get their own try, so one bad child ends only that child
                            // list; the parent keeps the children read so far and is still added
                            // to the result.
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

            // Put after the inner try, so "category" is present whenever the text parsed, even if
            // data was missing, in which case the list is empty.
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
        // Same tree shape as getGoodsClass, used for shop categories: id, name, picurl, sonsnum
        // and a count taken from shopnum at both levels. No icon fields are read, so those stay
        // unset on every menu.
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
        // Builds a list of CityModel under "data", one per element of the data array, each with
        // its id from cityid and, when areas is a non-empty array, a district list of SortModel
        // built from areaid and areaname. The code member is not checked.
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
                        // cityObj is used without a null test; an element that is not an object
                        // throws inside the inner try, which ends the loop but keeps the cities
                        // already added to the list.
                        JSONObject cityObj = cityArray.optJSONObject(i);
                        CityModel cityModel = new CityModel();
                        cityModel.setId(cityObj.optString("cityid"));

                        JSONArray areaArray = cityObj.optJSONArray("areas");
                        // A city with no areas gets no setDistrictList call, so its district list
                        // stays whatever CityModel starts with.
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

            // Put whenever the text parsed, so callers always find a list here, empty when data is
            // absent.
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
        // Shop list from the data array under "data": shopid to id, plus name, logo, desc,
        // sellgoodsnum, distance as juli and gototype. Non-object elements are skipped and the
        // code member is not checked.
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
        // Extra information for one shop: "bannerlist" as a list of picture strings and
        // "shareInfo" as a ShareInfo. Both keys appear only when data is an object; shareInfo is
        // put even when its member is missing, then left empty.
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
                            // optString(i) turns each element into its string form, so the list
                            // holds text regardless of how the server typed each entry.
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
                    // The share link is read from the member link here, while paySuccess and
                    // serPaySuccess read linkurl for the same ShareInfo field; each method follows
                    // its own reply's naming.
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

	
	public static Map<String, Object> getPrepayid(String jsonString){
		
		// Unpacks a payment-preparation reply into a WXPayInfo put under "payInfo" on success. The
		// fields sit at three depths: data.payid and data.body, then data.req.code, then the
		// signed parameters inside data.req.req. Each level is optional; a missing level leaves
		// the deeper fields unset while the bean is still returned.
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
						// The inner object is also named req, so the path read is data, req, req;
						// the outer req contributes only code.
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
				
				// Put for every successful reply, so callers get a WXPayInfo even when data was
				// missing, in which case every field is unset.
				map.put("payInfo", info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return map;
	}
	
	//返回一个键值对数组
		public static Map<String, Object> getGoodGoodsRecomBanner(String jsonString) {
			// On success returns "list" of BannerInfo from the data array, mapping listid to id
			// plus title, picurl and linkurl. An error inside the loop keeps the banners already
			// read; when the code is not success there is no "list" key at all.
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
			// Returns the list directly rather than a map, so the caller cannot see code or msg;
			// an unparsable reply, a failing code or a missing data array all give an empty list.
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
				
				// Non-object elements are skipped; each RecomInfo copies listid, recomid, title,
				// picurl, bannerpic and sharepic as strings.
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
					
			// Task list: on success "list" holds TaskInfo items built from listid, title, intro,
			// picurl, reward members and flags. Flags such as isget and isfinish are kept as the
			// raw strings from the reply; interpreting them is left to the caller.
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
					
					// Put inside the success branch, so a failing code gives no "list" key, while
					// a broken element still gives a partial list.
					map.put("list", list);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return map;
		}

		//链接地址
		public static Map<String, String> getGLUrl(String jsonString) {
					
			// Flat string map of five link values from data on success: xsbk, jddesc, userxy,
			// words and ptzz. Absent members come back as empty strings, and a missing data object
			// leaves only code and msg.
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
					
			// After-payment reply: order id, shop id, follow flag, QR picture url, prize total and
			// music url go into the map as strings, and "shareinfo" is added only when data
			// contains a shareinfo object, so callers must test it for null.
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
				
			// Like paySuccess with three extra entries, orderfwtype, status and staff, but a
			// ShareInfo is always put under "shareinfo" whenever data is an object, empty when its
			// member is missing. Callers of this method can therefore cast it without a null test.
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
						// Put after the try, so even an unexpected error while reading the share
						// member still leaves a usable, possibly empty, ShareInfo.
						map.put("shareinfo", shareinfo);
						
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return map;
		}

		public static Map<String, String> payDetail(String jsonString) {
						
			// String map of payment details copied from data on success: nicheng, orderno, price,
			// paytype, orderid and ordertype, each empty when absent.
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
						
			// Returns the ids created for a service order. ordernoid and payid are read as numbers
			// and turned into text; optInt gives 0 for a missing or non-numeric member, so a
			// failed read shows up as "0", not an empty string.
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
						
			// Copies sixteen string members of data into the map on success, covering the user,
			// the shop, the amounts, the bank details and the payout details. None are converted
			// or checked, and any absent member becomes an empty string.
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
			
			// On success returns the new collectid from data alongside code and msg; without a
			// data object the key is absent.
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
			
			// Only code and msg are returned, and callers judge the result from them alone.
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
				
			// On success returns a ShopInfo under "data", always present even when unfilled, and,
			// when data holds a non-empty catelist array, a "catelist" list of BuySortInfo built
			// from id and cgname.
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
						// If data is missing, jsonobj is null here and this call throws inside the
						// try; the catch leaves catelist absent while "data" is still put below.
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
							// catelist is only put when the array is non-empty, so callers must
							// allow for the key being missing.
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
				
			// Returns carttotal from data as a string on success, empty when the member is absent.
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
					
			// Reads the specification choices for one product: "propertyList" holds each spec with
			// its option items, and "skuList" holds one string map per SKU. Both lists are put
			// only when the code is success and data is an object.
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
										// Every spec starts with an empty checked id and every
										// option with check set to false, so a freshly parsed list
										// shows no selection until the user picks one.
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
						// Put after the try, so a failure in the spec loop still returns the specs
						// read so far.
						map.put("propertyList", list1);
						
						List<Map<String, String>> list = new ArrayList<Map<String, String>>();
						
						try {
							JSONArray jsonar = jsonobj.optJSONArray("sku");
							if(jsonar != null && jsonar.length() > 0){
								for (int i = 0; i < jsonar.length(); i++) {
									JSONObject jsonob = jsonar.optJSONObject(i);
									if(jsonob != null){
										// Each SKU is kept as a plain map whose keys id, skucode,
										// price, kucun and sellnum match the member names in the
										// reply.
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

    /**
     * 得到推荐的商品列表
     */
    public static ArrayList<GoosInfo> getGoodGoodsList(String jsonString) {
        // Returns a list rather than a map; an unparsable reply, a failing code and a missing data
        // array all yield an empty list, and callers cannot tell them apart.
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
                                // setGoodsid is called with listid and then with goodsid, so the
                                // value that remains is goodsid's.
                                gsinfo.setGoodsid(jsonobj.optString("listid"));
                                gsinfo.setGoodsid(jsonobj.optString("goodsid"));
                                gsinfo.setGoodsname(jsonobj.optString("goodsname"));
                                // The picture comes from imgurl here, while getGoodsList reads
                                // picurl for the same field.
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
        // Article list reply: data.list becomes "list" of ArticleInfo, and data.shareinfo, when
        // present, becomes a ShareInfo under "shareinfo". Both depend on data being an object on a
        // successful reply.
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
                                    // Member to field pairs worth noting: jumpurl becomes the url,
                                    // webdes the description, createdate the creation time, listid
                                    // the id and goodnum is stored through setZanNum.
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
                        // shareinfo is put only when the member exists, so callers must test it
                        // for null.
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
        // Single article: the numeric members hits, goodnum, sharenum, classid, ylmjindou and
        // ylmjindouy are read with optInt and turned into text, so a missing or non-numeric member
        // becomes "0". The share logo here comes from imgurl, not picurl as in readList.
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
                    // Put before the share section, so the article is returned even when shareinfo
                    // is absent.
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
        // Returns a nested "userMap" of four strings on success. The member todayjdincome is
        // stored under the key jdtoday, so callers must read that key, not the member name.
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
        // Group list: data is an array here, not an object holding a list as in readList.
        // orderlist is read with optInt, so a missing value becomes 0, and jumpurl is stored
        // through setJumpurl rather than setUrl.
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
        // Up to three ArticleAdInfo entries keyed adtop, admiddle and adfoot, each present only if
        // the matching object exists in data. Only adtop has its wxtype read; the other two leave
        // it unset.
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
                        // wxtype is numeric: optInt gives 0 when the member is absent, and the
                        // value is then turned into text.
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
        // Returns only code and msg; callers learn whether the click was recorded from those two
        // entries.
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
        // Start-up advert: id, picurl and title copied from data on success, empty strings for
        // absent members.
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
        // Advert detail: data.info becomes an AdInfo under "info" carrying three string lists,
        // propic, adwordpy and adword, and a ShareInfo is always put under "shareinfo" once data
        // is an object, even when its shareinfo member is missing.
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

                        // Each of the three lists is built in its own try, so a failure in one
                        // leaves that list partial and still attaches it, while the other lists
                        // are unaffected.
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

                        // "info" is only present when data.info is an object, unlike "shareinfo"
                        // which is always put.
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
        // Gift list as GoldBeanGiftInfo under "list". Two prices are kept per gift: the member
        // price goes to the old price, while ylmjindou becomes the displayed price.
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
                // Put inside the success branch; a failing code means no "list" key.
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
        // Task result: isfinish as text, and ylmjindou and ylmjindouy read as numbers and turned
        // into text, "0" when absent.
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
        // Returns code and msg; no other entries are added for any reply.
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
        // Push settings: a "pushstatus" string and an "infos" list of MsgTypeInfo, where status
        // becomes the checked value, key the id and name the title. The code member is not
        // checked; both entries need data to be an object.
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
                // Put whenever data is an object, so infos is an empty list when pushconfig is
                // missing.
                map.put("infos", infos);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

	// 获取订单列表
	public static Map<String, Object> getOrderList(String jsonString) {
		// Fills OrderEntity objects by reflection: for each declared field of the class, the JSON
		// member with exactly the field's name is read with the getter matching the field type.
		// Unlike the opt methods above, the get methods throw when a member is missing, so each
		// field has its own try. Renaming a field in OrderEntity therefore changes which member it
		// reads, and the rename goes unnoticed until the value stays empty.
		Map<String, Object> map = new HashMap<String, Object>();
		List<OrderEntity> mOrderList;
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			// Created before the code test, so a failing code still puts an empty list under
			// "data" below.
			mOrderList = new ArrayList<OrderEntity>();
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				// getJSONArray throws when data is absent or not an array; the outer catch then
				// returns the map with code and msg but without a "data" entry, because the put
				// below is skipped.
				JSONArray data = jsonObj.getJSONArray("data");
				if (data != null) {
					for (int i = 0; i < data.length(); i++) {
						OrderEntity mEntity = new OrderEntity();
						JSONObject item = data.getJSONObject(i);
						// The field array covers only fields declared in OrderEntity itself, not
						// inherited ones, and is fetched again for every order.
						Field[] fields = OrderEntity.class.getDeclaredFields();
						for (int j = 0; j < fields.length; j++) {
							Field f = fields[j];
							// setAccessible lets the loop write private fields directly, bypassing
							// the setters.
							f.setAccessible(true);
							Object o = null;
							try {
								// Only three type groups are read: String, int or Integer, and
								// double or Double. Any other field type, such as a list, a
								// boolean or a nested bean, leaves o null; f.set then stores null
								// into a reference field and throws for a primitive one, where the
								// catch keeps the old value.
								if (f.getType().equals(String.class)) {
									o = item.getString(f.getName());
								} else if (f.getType().equals(Integer.class) || f.getType().equals(int.class)) {
									o = item.getInt(f.getName());
								} else if (f.getType().equals(double.class) || f.getType().equals(Double.class)) {
									o = item.getDouble(f.getName());
								}
								// The set comes after the read, so a missing member aborts before
								// writing and the field keeps its initial value; an int field
								// without an initializer whose member is absent stays 0.
								f.set(mEntity, o);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Goods are parsed after the field loop; since that loop stores null into
						// other reference fields, attaching the goods list afterwards makes
						// setGoods the value that lasts.
						List<OrderGoodEntity> mGoodList = new ArrayList<OrderGoodEntity>();
						try {
							// A missing goods member or a bad element ends this try; goods already
							// parsed are kept and still attached to the order.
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
						// Shipping data is parsed into a fresh ExpInfo; when expinfo is missing
						// the order still receives an empty ExpInfo rather than null.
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
			// Reaching this catch means the data entry was never put, so callers see code and msg
			// if they were read, but no "data".
			return map;
		}
	}

	// 获取物流列表
	public static Map<String, Object> getExpressList(String jsonString) {
		// Shipping entries from data.list, filled by the same field-name reflection into ExpInfo.
		// The list is created before parsing and put after the try, so any failure, including a
		// missing data.list, gives an empty or partial list rather than none.
		Map<String, Object> map = new HashMap<String, Object>();
		List<ExpInfo> mOrderList = new ArrayList<ExpInfo>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				// data must be an object holding list; either one missing throws here and leaves
				// the list empty.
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
		// Reads data.payid whatever the code says. If data or payid is missing, get throws, the
		// empty catch ends the method, and the map holds code and msg without "data"; on success
		// "data" is the payid as a String.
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
		// Full order detail by reflection: the order's own fields, then order-level expinfo, then
		// each good with its own tickets and expinfo, then datelog and prizeinfo. Every nested
		// part defaults to a fresh empty object or list, so on a parsed reply callers get non-null
		// parts even where members are missing.
		Map<String, Object> map = new HashMap<String, Object>();
		OrderEntity mEntity;
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			// Created before the code test, so a failing code still puts an empty OrderEntity
			// under "data".
			mEntity = new OrderEntity();
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				// A missing or non-object data ends the method through the outer catch, leaving no
				// "data" key.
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
				// Attached after the field loop so it is not reset by that loop, which writes null
				// into other reference fields.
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
						// Tickets belong to each good; a failure here keeps the tickets already
						// read for that good and the good itself is still added.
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
											o = ticketOb.getDouble(f.getName());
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
						// Each good has its own shipping data, separate from the order-level
						// expinfo parsed above.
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
										o = mItemExpOb.getDouble(f.getName());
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
				// datelog becomes an OrderDateLog filled the same way; missing datelog gives an
				// empty one.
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
				// This loop reads only String and int fields; a double field falls through with
				// null like any other type.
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
			// Skipped when the text cannot be parsed or, on a success code, when data is not an
			// object; otherwise always put.
			map.put(JSON_DATA, mEntity);
		} catch (Exception e) {
		}
		return map;
	}

	
	public static Map<String, Object> getAftersaleOrderDetail(String jsonString){
		// After-sale order by reflection into AftersaleOrderEntity plus its goods list. The entity
		// is created first and put after the try, so "data" is always present, unfilled when
		// parsing fails or the code is not success.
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
					// goods must be an array of objects; a non-object element ends the loop,
					// keeping earlier goods, which are still attached below.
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
	
	
	/**
	 * Returns the new after-sale id as a String under "data"; it stays the empty string set above
	 * when the code is not success or data.aftersaleid is missing.
	 */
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
	
	
	
	/**
	 * Single AftersaleGoodCommitEntity filled by field-name reflection from data; always put under
	 * "data", unfilled on failure.
	 */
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
	
	
	/**
	 * List of AftersaleDetailEntity from the data array. Elements are read with getJSONObject, so
	 * a non-object element throws and ends the whole list at that point; items before it are kept
	 * because the list is put after the try.
	 */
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
	
	
	/**
	 * Progress entity filled by reflection, then given an imgurl list of strings and a datelog
	 * list of AftersaleProgressDatelogEntity, each attached after the field loop so that loop does
	 * not reset them.
	 */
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
					// Each imgurl element is read with getString; a failure keeps the urls read so
					// far and the list is still attached.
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
	
	
	

	/**
	 * One AftersaleTuihuoEntity from data by field-name reflection; always returned under "data",
	 * unfilled when data is missing or the code is not success.
	 */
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
	
	
	
	
	/**
	 * List of ExpressCompanyEntity from the data array by reflection; a non-object element ends
	 * the list early, keeping earlier items, and the list is always put.
	 */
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
	
	
	
	
	/**
	 * Comment entities by reflection, one per element of data; always put as a list, empty on
	 * failure.
	 */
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
					// Each comment gets its own new empty Bitmap list after the field loop, so the
					// list is never null after parsing even though that loop writes null into
					// other reference fields.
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
	
	
	
	
	/**
	 * Address list from the data array, each UserRecAddressEntity filled by reflection; always
	 * put, possibly empty or partial.
	 */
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
	
	
	
	/**
	 * Single default address from data by reflection; always put, empty when data is missing or
	 * the code is not success.
	 */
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

	/**
	 * 获取购物车总信息
	 * @param jsonString
	 * @return
	 */
	public static Map<String, Object> getCartAllInfo(String jsonString){
		// Three-level cart: a CartAllEntity from data, a list of CartEntity from data.list, and
		// inside each a list of CartGoodEntity from its cart array. Each level is filled by
		// field-name reflection, and each list is attached after its parent's field loop.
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
				// Failures while reading the shop list keep the shops already added; mAllEntity
				// still receives the list below.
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
							// The goods of one cart entry sit under the key cart; a missing key
							// gives that entry an empty goods list.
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
		// Always put, so callers get a CartAllEntity even when parsing failed, then unfilled and
		// without a list.
		mMap.put(JSON_DATA, mAllEntity);
		return mMap;
	}

	/**
	 * 获取购物车List
	 * @param jsonString
	 * @return
	 */
	public static Map<String, Object> getCartList(String jsonString){
		// Same two inner levels as getCartAllInfo but returns only the list of CartEntity under
		// "data", without the totals. Here data.list is read outside any inner try, so a missing
		// list ends parsing and returns an empty list.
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
		// Gifts from data.list as GoldBeanGiftEntity by field-name reflection; always returns a
		// list under "data", empty on failure or a failing code.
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
		// Gift detail: the entity's own fields by reflection, headimg as a list of picture urls
		// taken from each element's picurl, and shanghu as a GoldBeanGiftShopEntity.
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
						// Each headimg element must be an object with picurl; the first one that
						// is not ends the list, keeping the urls read before it.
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
				// The shop entity is attached even when shanghu is missing, in which case it is
				// empty.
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
		// The top level of GoldBeanAllCartEntity reads only String fields; every field of another
		// type receives null, or keeps its value if primitive since that set throws. The gift list
		// comes from the member goolist.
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
					// The key here is goolist, while getGoldBeanConfirmOrderList reads goodslist
					// for the same kind of list.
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
		// Confirm-order reply: top fields of String or int type by reflection, and goods from
		// goodslist as GoldBeanGiftEntity. Both this method and getGoldBeanCartList store their
		// list through setmGoolist.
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

	/**
	 * Gold-bean orders from the data array, each with a goods list of GoldBeanGiftEntity; the
	 * JsonParser.JSON_ names used here are the same constants as the unqualified ones elsewhere in
	 * the class.
	 */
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
							// Each order's goods are parsed in their own try, so a broken good
							// ends only that order's goods list.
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
	/**
	 * List of YueTixianEntity from the data array by reflection; always returned, empty on failure
	 * or a failing code.
	 */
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
	/**
	 * One YueTixianLogEntity from data by reflection; always returned, unfilled when data is
	 * missing.
	 */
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
	/**
	 * SetEntity from data, String fields only; every other field receives null, or stays unchanged
	 * if primitive because that set throws and is caught.
	 */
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
	/**
	 * FollowerEntity by reflection plus a ShareEntity from data.shareinfo, attached even when that
	 * member is missing so it is never null on a parsed reply.
	 */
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
	/**
	 * HomeDialigEntity from data, String fields only; always put under "data".
	 */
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
	/**
	 * Flattens a two-level industry tree into one list: each parent at level 1 is followed
	 * directly by its children at level 2. For data holding A with sons a1 and a2, then B with no
	 * sons, the list is A, a1, a2, B.
	 */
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
					// Level is set before the field loop; if the level field is a primitive int,
					// the loop's null set throws and is caught, leaving this 1 in place.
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
					// The sons array is read twice; this first pass only produces placeholders, so
					// a parent's sons list has as many entries as it has children, while the
					// filled children are the level-2 entries after it.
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
						// Second pass over the same sons array, filling real child entities and
						// adding them to the flat list right after their parent.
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
							// Children get an empty sons list, so every entry in the flat list has
							// a non-null sons list.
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
	
	/**
	 * BindAlipayEntity from data, String fields only; always put under "data".
	 */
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
	/**
	 * BindBankcardEntity from data, String fields only; always put under "data".
	 */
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
	/**
	 * Bank list from the data array; the first entry is marked selected and all others not, so a
	 * picker built from this list starts on item 0.
	 */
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
					// select is set before the String-only field loop; if it is a primitive
					// boolean, the loop's null set throws and is caught, keeping this flag.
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

    /**
     * UNGoodEntity list from data.list, String fields only. The "share" entry is the UNShareEntity
     * as constructed; nothing from the reply is copied into it.
     */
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

    /**
     * UNGoodDetailEntity by String-only reflection, then piclist as strings. setPiclist runs after
     * the try, so the entity always carries a list, empty or partial if piclist was missing or
     * failed.
     */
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
                // piclist is read without its own try, so a missing piclist jumps to the outer
                // catch; the fields already set stay, and the list attached below is empty.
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

    /**
     * Confirm-order entity with nested goods, a single object rather than an array, and addrinfo,
     * each a fresh entity attached even if its member is missing.
     */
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

    /**
     * Order list from the data array; each UNOrderEntity gets a goods list parsed the same
     * String-only way, and the list is always put.
     */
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

    /**
     * One UNOrderDetailEntity with its goods list, String fields only; always put under "data".
     */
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

    /**
     * Account summary: on success an AccountInfo with six string amounts, accprice, ylmjindou,
     * accincome, accpay, jdincome and jdpay, is put under "data", empty if data is missing.
     */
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

    /**
     * Balance detail: an AccountInfo with today's, yesterday's and 30-day values as strings, put
     * under "data" on success.
     */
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

    /**
     * Daily list of AccountInfo with logdate, price and pay. The list is put after the try, so the
     * "data" entry exists even when parsing fails.
     */
    public static Map<String, Object> jinDayList(String jsonString) {
        Map<String, Object> map = new HashMap<String, Object>();
        List<AccountInfo> accoutList = new ArrayList<AccountInfo>();
        try {
            JSONObject jsonObj = new JSONObject(jsonString);

            String code = jsonObj.optString(JSON_CODE);

            map.put(JSON_CODE, code);
            map.put(JSON_MSG, jsonObj.optString(JSON_MSG));

            if (code.equalsIgnoreCase(JSON_SUCCESS)) {

                // getJSONArray throws if data is not an array; the catch below keeps the empty
                // list.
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

    /**
     * Income records; acctype is converted with Utils.strToInt, while type, mone, createdate and
     * icprice stay strings.
     */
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


    /**
     * Same records as getAccIncomeList without acctype.
     */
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


    /**
     * Monthly summaries from the data array: listid, year, month, pay and price.
     */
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

    /**
     * Month picker entries from data.list, carrying only year and month; a missing data object or
     * list throws and leaves the list empty.
     */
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


	/**
	 * One month's breakdown as an AccountInfo with eleven string fields, put under "data" on
	 * success.
	 */
	public static Map<String, Object> getMonthXQ (String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject aObject = jsonObj.optJSONObject(JSON_DATA);
				AccountInfo account = new AccountInfo();
				
				if (aObject != null) {
					account.setYear(aObject.optString("year"));
					account.setMonth(aObject.optString("month"));
					account.setPrice(aObject.optString("price"));
					account.setFenxiao(aObject.optString("fenxiao"));
					account.setRebate(aObject.optString("rebate"));
					account.setShopprice(aObject.optString("shopprice"));
					account.setPay(aObject.optString("pay"));
					account.setShoppay(aObject.optString("shoppay"));
					account.setTixian(aObject.optString("tixian"));
					
					account.setIcsyshuodong(aObject.optString("icsyshuodong"));
					account.setRebatefx(aObject.optString("rebatefx"));
					
				}
				map.put("data", account);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return map;
	}
	
	
	
	/**
	 * GoldPeasInfo summary of the balances and of today's, yesterday's and 30-day figures, all as
	 * strings.
	 */
	public static Map<String, Object> peasDetail (String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject aObject = jsonObj.optJSONObject(JSON_DATA);
				GoldPeasInfo account = new GoldPeasInfo();
				
				if (aObject != null) {
					account.setYlmjindou(aObject.optString("ylmjindou"));
					account.setYlmjindouz(aObject.optString("ylmjindouz"));
					account.setMyyong(aObject.optString("myyong"));
					
					account.setForyong(aObject.optString("foryong"));
					account.setYestodaydate(aObject.optString("yestodaydate"));
					account.setYestodayjdincome(aObject.optString("yestodayjdincome"));
					account.setYestodayjdpay(aObject.optString("yestodayjdpay"));
					
					account.setTodaydate(aObject.optString("todaydate"));
					account.setTodayjdincome(aObject.optString("todayjdincome"));
					account.setTodayjdpay(aObject.optString("todayjdpay"));
					
					account.setJd30(aObject.optString("jd30"));

				}
				map.put("data", account);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return map;
	}
	
	
	/**
	 * Daily GoldPeasInfo entries: listid, logdate, incomez_zh and pay.
	 */
	public static Map<String, Object> peasDayList (String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		ArrayList<GoldPeasInfo> accoutList = new ArrayList<GoldPeasInfo>();
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONArray jinDay = jsonObj.getJSONArray(JSON_DATA);
				if (jinDay != null && jinDay.length() > 0) {
					GoldPeasInfo accountInfo;
					for (int i = 0; i < jinDay.length(); i++) {
						accountInfo = new GoldPeasInfo();
						JSONObject jsonCash = jinDay.optJSONObject(i);
						if (jsonCash != null) {
							accountInfo.setListid(jsonCash.optString("listid"));
							accountInfo.setLogdate(jsonCash.optString("logdate"));
							accountInfo.setIncomez_zh(jsonCash.optString("incomez_zh"));
							accountInfo.setPay(jsonCash.optString("pay"));
							accoutList.add(accountInfo);
						}
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		map.put("data", accoutList);
		return map;
	}
	
	
	
	/**
	 * Records for one day: jdtype is stored through setJindoutype and type is converted with
	 * Utils.strToInt.
	 */
	public static Map<String, Object> dateOrYdateList (String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		ArrayList<GoldPeasInfo> accoutList = new ArrayList<GoldPeasInfo>();
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONArray jinDay = jsonObj.getJSONArray(JSON_DATA);
				if (jinDay != null && jinDay.length() > 0) {
					GoldPeasInfo accountInfo;
					for (int i = 0; i < jinDay.length(); i++) {
						accountInfo = new GoldPeasInfo();
						JSONObject aInfo = jinDay.optJSONObject(i);
						if (aInfo != null) {
							accountInfo.setListid(aInfo.optString("listid"));
							accountInfo.setJindoutype(aInfo.optString("jdtype"));
							accountInfo.setType(Utils.strToInt(aInfo.optString("type")));
							accountInfo.setYlmjindou(aInfo.optString("ylmjindou"));
							accountInfo.setMone(aInfo.optString("mone"));
							accountInfo.setCreatedate(aInfo.optString("createdate"));
							
							accoutList.add(accountInfo);
						}
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		map.put("data", accoutList);
		return map;
	}
	
	/**
	 * Same records as dateOrYdateList without the type member.
	 */
	public static Map<String, Object> dateOrYdateLists (String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		ArrayList<GoldPeasInfo> accoutList = new ArrayList<GoldPeasInfo>();
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONArray jinDay = jsonObj.getJSONArray(JSON_DATA);
				if (jinDay != null && jinDay.length() > 0) {
					GoldPeasInfo accountInfo;
					for (int i = 0; i < jinDay.length(); i++) {
						accountInfo = new GoldPeasInfo();
						JSONObject aInfo = jinDay.optJSONObject(i);
						if (aInfo != null) {
							accountInfo.setListid(aInfo.optString("listid"));
							accountInfo.setJindoutype(aInfo.optString("jdtype"));
							accountInfo.setYlmjindou(aInfo.optString("ylmjindou"));
							accountInfo.setMone(aInfo.optString("mone"));
							accountInfo.setCreatedate(aInfo.optString("createdate"));
							
							accoutList.add(accountInfo);
						}
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		map.put("data", accoutList);
		return map;
	}
	
	
	
	
	/**
	 * Monthly GoldPeasInfo from data.list; a missing data object or list throws and leaves the
	 * list empty.
	 */
	public static Map<String, Object> peasMothList (String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		ArrayList<GoldPeasInfo> accoutList = new ArrayList<GoldPeasInfo>();
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONArray jinDay = jsonObj.getJSONObject(JSON_DATA).getJSONArray("list");
				if (jinDay != null && jinDay.length() > 0) {
					GoldPeasInfo accountInfo;
					for (int i = 0; i < jinDay.length(); i++) {
						accountInfo = new GoldPeasInfo();
						JSONObject aInfo = jinDay.optJSONObject(i);
						if (aInfo != null) {
							accountInfo.setListid(aInfo.optString("listid"));
							accountInfo.setYear(aInfo.optString("year"));
							accountInfo.setMonth(aInfo.optString("month"));
							accountInfo.setPay(aInfo.optString("pay"));
							accountInfo.setIncomez_zh(aInfo.optString("incomez_zh"));
							accoutList.add(accountInfo);
						}
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		map.put("data", accoutList);
		return map;
	}
	
	
	/**
	 * Month detail: logyear and logmonth fill year and month, and the member income is stored
	 * through setIc_ttask.
	 */
	public static Map<String, Object> peasMonthXQ (String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject aObject = jsonObj.optJSONObject(JSON_DATA);
				GoldPeasInfo account = new GoldPeasInfo();
				
				if (aObject != null) {
					account.setId(aObject.optString("id"));
					account.setYear(aObject.optString("logyear"));
					account.setMonth(aObject.optString("logmonth"));
					account.setIncomez_zh(aObject.optString("incomez_zh"));
					account.setPay(aObject.optString("pay"));
					
					account.setIc_shopfx(aObject.optString("ic_shopfx"));
					account.setIc_ttask(aObject.optString("income"));
					account.setIncome_qz(aObject.optString("income_qz"));
					account.setIc_jdprizex(aObject.optString("ic_jdprizex"));
					
					account.setPay_shop(aObject.optString("pay_shop"));
					account.setPay_txmoney(aObject.optString("pay_txmoney"));
					account.setPay_jdshop(aObject.optString("pay_jdshop"));
					account.setPay_jdprize(aObject.optString("pay_jdprize"));
					
					
					account.setIcsyshuodong(aObject.optString("icsyshuodong"));
					
					
				}
				map.put("data", account);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return map;
	}
	
	
	
	
	/**
	 * Year and month only, from data.list.
	 */
	public static Map<String, Object> peasMothsList (String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		ArrayList<GoldPeasInfo> accoutList = new ArrayList<GoldPeasInfo>();
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONArray jinDay = jsonObj.getJSONObject(JSON_DATA).getJSONArray("list");
				if (jinDay != null && jinDay.length() > 0) {
					GoldPeasInfo accountInfo;
					for (int i = 0; i < jinDay.length(); i++) {
						accountInfo = new GoldPeasInfo();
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
		map.put("data", accoutList);
		return map;
	}
	
	
	
	
	/**
	 * Contributor list; listindex and isguanzhu are converted with Utils.strToInt, the rest stay
	 * strings.
	 */
	public static Map<String, Object> getForMe (String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		ArrayList<GoldPeasInfo> accoutList = new ArrayList<GoldPeasInfo>();
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONArray jinDay = jsonObj.getJSONArray(JSON_DATA);
				if (jinDay != null && jinDay.length() > 0) {
					GoldPeasInfo accountInfo;
					for (int i = 0; i < jinDay.length(); i++) {
						accountInfo = new GoldPeasInfo();
						JSONObject jsonCash = jinDay.optJSONObject(i);
						if (jsonCash != null) {
							accountInfo.setListindex(Utils.strToInt(jsonCash.optString("listindex")));
							accountInfo.setNicheng(jsonCash.optString("nicheng"));
							accountInfo.setFacepicurl(jsonCash.optString("facepicurl"));
							accountInfo.setYlmjindou_gz(jsonCash.optString("ylmjindou_gz"));
							accountInfo.setYlmjindou_y(jsonCash.optString("ylmjindou_y"));
							accountInfo.setZongnum(jsonCash.optString("zongnum"));
							accountInfo.setCreatedate(jsonCash.optString("createdate"));
							accountInfo.setIsguanzhu(Utils.strToInt(jsonCash.optString("isguanzhu")));
							accountInfo.setGuanzhudate(jsonCash.optString("guanzhudate"));
							accoutList.add(accountInfo);
						}
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		map.put("data", accoutList);
		return map;
	}
	
	
	
	
	/**
	 * One GoldPeasInfo with the user's ranking figures, all as strings.
	 */
	public static Map<String, Object> peasRking (String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject aObject = jsonObj.optJSONObject(JSON_DATA);
				GoldPeasInfo account = new GoldPeasInfo();
				
				if (aObject != null) {
					account.setFacepicurl(aObject.optString("facepicurl"));
					account.setNicheng(aObject.optString("nicheng"));
					account.setIncomenum(aObject.optString("incomenum"));
					account.setPaynum(aObject.optString("paynum"));
					
					account.setCircleincomenum(aObject.optString("circleincomenum"));
					account.setCirclepaynum(aObject.optString("circlepaynum"));

				}
				map.put("data", account);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return map;
	}
	
	
	
	
	/**
	 * Ranking list; topnum is converted with Utils.strToInt, nicheng, facepicurl and num stay
	 * strings.
	 */
	public static Map<String, Object> peasRkingList (String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		ArrayList<GoldPeasInfo> accoutList = new ArrayList<GoldPeasInfo>();
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONArray jinDay = jsonObj.getJSONArray(JSON_DATA);
				if (jinDay != null && jinDay.length() > 0) {
					GoldPeasInfo accountInfo;
					for (int i = 0; i < jinDay.length(); i++) {
						accountInfo = new GoldPeasInfo();
						JSONObject jsonCash = jinDay.optJSONObject(i);
						if (jsonCash != null) {
							accountInfo.setTopnum(Utils.strToInt(jsonCash.optString("topnum")));
							accountInfo.setNicheng(jsonCash.optString("nicheng"));
							accountInfo.setFacepicurl(jsonCash.optString("facepicurl"));
							accountInfo.setNum(jsonCash.optString("num"));
							accoutList.add(accountInfo);
						}
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		map.put("data", accoutList);
		return map;
	}
	
	
	
	
	/**
	 * ReturnCash summary: price, num and totalprice as strings.
	 */
	public static Map<String, Object> cashBack (String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject aObject = jsonObj.optJSONObject(JSON_DATA);
				ReturnCash returnCash = new ReturnCash();
				
				if (aObject != null) {
					returnCash.setPrice(aObject.optString("price"));
					returnCash.setNum(aObject.optString("num"));
					returnCash.setTotalprice(aObject.optString("totalprice"));
				}
				map.put("data", returnCash);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return map;
	}
	
	
	
	
	/**
	 * ReturnCash list; gototype, goodsid and isyong are converted with Utils.strToInt.
	 */
	public static Map<String, Object> cashBackList (String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		ArrayList<ReturnCash> returnCashList = new ArrayList<ReturnCash>();
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONArray cashData = jsonObj.getJSONArray(JSON_DATA);
				if (cashData != null && cashData.length() > 0) {
					ReturnCash returnCash;
					for (int i = 0; i < cashData.length(); i++) {
						returnCash = new ReturnCash();
						JSONObject jsonCash = cashData.optJSONObject(i);
						if (jsonCash != null) {
							returnCash.setListid(jsonCash.optString("listid"));
							returnCash.setShopid(jsonCash.optString("shopid"));
							returnCash.setSname(jsonCash.optString("sname"));
							returnCash.setGototype(Utils.strToInt(jsonCash.optString("gototype")));
							returnCash.setGoodsid(Utils.strToInt(jsonCash.optString("goodsid")));
							returnCash.setGoodsname(jsonCash.optString("goodsname"));
							returnCash.setPicurl(jsonCash.optString("picurl"));
							returnCash.setRebate(jsonCash.optString("rebate"));
							returnCash.setRebateday(jsonCash.optString("rebateday"));
							returnCash.setCreatedate(jsonCash.optString("createdate"));
							returnCash.setPercent(jsonCash.optString("percent"));
							returnCash.setIsyong(Utils.strToInt(jsonCash.optString("isyong")));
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
	
	
	
	/**
	 * One ReturnCash with the list fields plus daypercent, rebateok, rebateokday and a numeric
	 * status.
	 */
	public static Map<String, Object> rcashDetail (String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONObject aObject = jsonObj.optJSONObject(JSON_DATA);
				ReturnCash rDetail = new ReturnCash();
				
				if (aObject != null) {
					rDetail.setListid(aObject.optString("listid"));
					rDetail.setShopid(aObject.optString("shopid"));
					rDetail.setSname(aObject.optString("sname"));
					rDetail.setGototype(Utils.strToInt(aObject.optString("gototype")));
					rDetail.setGoodsid(Utils.strToInt(aObject.optString("goodsid")));
					rDetail.setGoodsname(aObject.optString("goodsname"));
					rDetail.setPicurl(aObject.optString("picurl"));
					
					rDetail.setRebate(aObject.optString("rebate"));
					rDetail.setRebateday(aObject.optString("rebateday"));
					rDetail.setCreatedate(aObject.optString("createdate"));
					rDetail.setPercent(aObject.optString("percent"));
					
					rDetail.setDaypercent(aObject.optString("daypercent"));
					rDetail.setRebateok(aObject.optString("rebateok"));
					rDetail.setRebateokday(aObject.optString("rebateokday"));
					rDetail.setStatus(Utils.strToInt(aObject.optString("status")));
					rDetail.setIsyong(Utils.strToInt(aObject.optString("isyong")));

				}
				map.put("data", rDetail);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return map;
	}
	
	
	/**
	 * ReturnCash log entries with rebateprice, logdate and a numeric isget.
	 */
	public static Map<String, Object> getLogList (String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		ArrayList<ReturnCash> returnCashList = new ArrayList<ReturnCash>();
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				JSONArray cashData =    jsonObj.getJSONArray(JSON_DATA);
				if (cashData != null && cashData.length() > 0) {
					ReturnCash returnCash;
					for (int i = 0; i < cashData.length(); i++) {
						returnCash = new ReturnCash();
						JSONObject jsonCash = cashData.optJSONObject(i);
						if (jsonCash != null) {
							returnCash.setRebateprice(jsonCash.optString("rebateprice"));
							returnCash.setLogdate(jsonCash.optString("logdate"));
							returnCash.setIsget(Utils.strToInt(jsonCash.optString("isget")));
							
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

	/**
	 * Search suggestions: each element's keyword becomes a SearchInfoSS name.
	 */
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

	/**
	 * Builds search results led by one summary row. Type 5 labels that row as a keyword search and
	 * takes its count from allnum; any other type labels it a shop search and uses shopnum. With
	 * type 5, keyword tea and allnum 12, the first row's label wraps tea in doubled quotes and its
	 * count is "12", followed by one row per keywordlist element.
	 */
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
		// The count starts at "0" so the summary row is usable even when the reply fails.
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
				// The summary row is added before keywordlist is read, so a missing keywordlist
				// still leaves it as the only row.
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
			// Adds the summary row only if nothing was added yet, so it never appears twice.
			if (returnCashList.size() == 0) {
				returnCashList.add(shop);
			}
		}
		map.put("data", returnCashList);
		return map;
	}

	/**
	 * Writes the user's profile figures from data.userinfo into the shared MyApp.userInfo; the
	 * returned map holds only code and msg.
	 */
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
					// getJSONObject throws if userinfo is missing; the JSONException catch then
					// leaves MyApp.userInfo untouched.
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
						// isgetrebate and ziliaostatus are converted with Utils.strToInt; the
						// others are stored as strings.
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

	/**
	 * User messages as GuestMsgEntity; isread is converted with Utils.strToInt and stored through
	 * setIsreads.
	 */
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

	/**
	 * System messages from data.list, with title and content instead of sender details.
	 */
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

	/**
	 * Four count strings from data without checking code: sysnum, sysnumun, usernum and usernumun.
	 */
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

	/**
	 * Ad banners from the data array: title, picurl and linkurl; unlike getHomeInfo, no type is
	 * set.
	 */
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

	/**
	 * Returns code and msg only.
	 */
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

	/**
	 * TuijianShopInfo carrying only the total price, from data.price through setTalprice.
	 */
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

	/**
	 * Recommended-shop records; isshenhe and isok are converted with Utils.strToInt.
	 */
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

	/**
	 * Shop application detail; picurl is an array of image urls stored through setImgurl, parsed
	 * in its own try so a bad entry keeps earlier urls.
	 */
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

	/**
	 * Commission records as TuijianShopInfo: shop, goods, price and commission strings.
	 */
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

	/**
	 * Staff list as ServePerson; the outer catch takes any Exception, and the list is put after
	 * it, so "data" is always present.
	 */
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

	/**
	 * Prize draw result as a Prizeinfo. names is kept as a list with empty entries dropped; when
	 * it is absent or empty, an empty list is set so it is never null.
	 */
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
							// Empty strings are dropped, so the list can be shorter than the
							// array; elements a, empty and b give a list of a and b.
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

	/**
	 * Only isstaffgood, converted with Utils.strToInt, into a fresh OrderCommentEntity.
	 */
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

	/**
	 * useprize is stored through setTotal on Prizeinfo, along with musicurl.
	 */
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

	/**
	 * Payment parameters copied one to one into a Zfb bean; the member _input_charset has a
	 * leading underscore in the reply.
	 */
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

		// pic and url from data on success.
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
		// Callers receive only the list; code and msg stay in a local map.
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
						// shaidanpics is only set when the array is non-empty, so it can stay at
						// the bean's default; empty strings are dropped.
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
		// Paged goods list returned directly: listid, goodsname, picurl, price, oldprice,
		// pricemin, rebateexmax and sellnum.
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

		// Goods detail: a GoosInfo under "data" with an embedded ShopInfo when shopinfo exists,
		// "bannerlistdata" urls when slidepicurls is non-empty, and a ShareInfo always put once
		// data is an object.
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
					// The member exprhtml goes to setExprhtm.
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

		// collectid from data on success.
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

		// Code and msg only.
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
		// Collected goods; each GoosInfo gets a ShopInfo holding only shop id and name.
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
		// Collected shops as ShopInfo with createdate, id, name, logo, desc, isfuwu and rebate
		// fields.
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

		// Shop detail: thirty-two string fields into ShopInfo, shaidan as an int through optInt,
		// and a "shareInfo" whose logo comes from imgurl and link from url.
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
				// data is put on success even when the data member is missing; shareInfo is only
				// put when it is present.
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
		// Circle home figures as a QzInfo; the counts are read with optInt, 0 when absent, while
		// totalnum stays a string.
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

	/**
	 * Friend entries as QzInfo, returned directly as a list.
	 */
	public static ArrayList<Object> getFriendList(String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		ArrayList<Object> qzzjhyList = new ArrayList<Object>();
		JSONObject jsonobj;
		JSONObject jsonObj;
		JSONArray uObject;
		com.velrorel.wsh.mall.entity.QzInfo qz_zjhyinfo;
		try {
			jsonObj = new JSONObject(jsonString);
			if (null != jsonObj) {
				String errorcode = jsonObj.optString(JSON_CODE);
				map.put(JSON_CODE, errorcode);
				map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
				if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
					uObject = jsonObj.optJSONArray(JSON_DATA);
					if (null != uObject) {
						for (int i = 0; i < uObject.length(); i++) {
							jsonobj = uObject.optJSONObject(i);
							qz_zjhyinfo = new com.velrorel.wsh.mall.entity.QzInfo();
							qz_zjhyinfo.setFacepicurl(jsonobj.optString("facepicurl"));
							qz_zjhyinfo.setNicheng(jsonobj.optString("nicheng"));
							qz_zjhyinfo.setIsguanzhu(jsonobj.optInt("isguanzhu"));
							qz_zjhyinfo.setGuanzhudate(jsonobj.optString("guanzhudate"));
							qz_zjhyinfo.setListindex(jsonobj.optInt("listindex"));
							qz_zjhyinfo.setCreatedate(jsonobj.optString("createdate"));
							map.put("data", qz_zjhyinfo);
							qzzjhyList.add(qz_zjhyinfo);
						}
						return qzzjhyList;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return qzzjhyList;
	}

	/**
	 * Same parsing as getFriendList for a per-day reply.
	 */
	public static ArrayList<Object> getFriendDayList(String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		ArrayList<Object> qzzjhyList = new ArrayList<Object>();
		JSONObject jsonobj;
		JSONObject jsonObj;
		JSONArray uObject;
		com.velrorel.wsh.mall.entity.QzInfo qz_zjhyinfo;
		try {
			jsonObj = new JSONObject(jsonString);
			if (null != jsonObj) {
				String errorcode = jsonObj.optString(JSON_CODE);
				map.put(JSON_CODE, errorcode);
				map.put(JSON_MSG, jsonObj.optString(JSON_MSG));
				if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
					uObject = jsonObj.optJSONArray(JSON_DATA);
					if (null != uObject) {
						for (int i = 0; i < uObject.length(); i++) {
							jsonobj = uObject.optJSONObject(i);
							qz_zjhyinfo = new com.velrorel.wsh.mall.entity.QzInfo();
							qz_zjhyinfo.setFacepicurl(jsonobj.optString("facepicurl"));
							qz_zjhyinfo.setNicheng(jsonobj.optString("nicheng"));
							qz_zjhyinfo.setIsguanzhu(jsonobj.optInt("isguanzhu"));
							qz_zjhyinfo.setGuanzhudate(jsonobj.optString("guanzhudate"));
							qz_zjhyinfo.setListindex(jsonobj.optInt("listindex"));
							qz_zjhyinfo.setCreatedate(jsonobj.optString("createdate"));
							map.put("data", qz_zjhyinfo);
							qzzjhyList.add(qz_zjhyinfo);
						}
						return qzzjhyList;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return qzzjhyList;
	}

	/**
	 * Writes the user profile from data into MyApp.userInfo; province goes to setProvincename and
	 * provinceid to setProvince, city and cityid map the same way, area goes to setAreaname and
	 * areaid to setAreaid.
	 */
	public static Map<String, Object> getUserInfo(String jsonString) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		new ArrayList<Object>();
		JSONObject jsonobj;
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));// 抛出内容
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				jsonobj = jsonObj.optJSONObject(JSON_DATA);
				if (jsonobj != null) {
					MyApp.userInfo.setFacepicurl(jsonobj.optString("facepicurl"));
					MyApp.userInfo.setNicheng(jsonobj.optString("nicheng"));
					MyApp.userInfo.setRealname(jsonobj.optString("realname"));
					MyApp.userInfo.setSex(jsonobj.optString("sex"));
					MyApp.userInfo.setMobile(jsonobj.optString("mobile"));
					MyApp.userInfo.setAgetype(jsonobj.optString("agetype"));
					MyApp.userInfo.setIsagree(jsonobj.optString("isagree"));
					MyApp.userInfo.setAgreedate(jsonobj.optString("agreedate"));
					MyApp.userInfo.setIssetpaypwd(jsonobj.optString("issetpaypwd"));
					MyApp.userInfo.setIssetpw(jsonobj.optString("issetpw"));
					MyApp.userInfo.setUsersign(jsonobj.optString("usersign"));
					MyApp.userInfo.setProvincename(jsonobj.optString("province"));
					MyApp.userInfo.setProvince(jsonobj.optString("provinceid"));
					MyApp.userInfo.setCityname(jsonobj.optString("city"));
					MyApp.userInfo.setCity(jsonobj.optString("cityid"));
					MyApp.userInfo.setAreaname(jsonobj.optString("area"));
					MyApp.userInfo.setAreaid(jsonobj.optString("areaid"));
					MyApp.userInfo.setAddr(jsonobj.optString("addr"));
					MyApp.userInfo.setIsbank(jsonobj.optString("isbank"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 获取用户协议
	 */
	public static Map<String, Object> getUserAgreement(String jsonString) {
		// On success puts a new, empty SetEntity under "data"; nothing from the reply is copied
		// into it.
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));// 抛出内容
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				jsonObj.optJSONObject(JSON_DATA);
				SetEntity setentity = new SetEntity();
				map.put("data", setentity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 设置用户协议
	 */
	public static Map<String, Object> setUserAgreement(String jsonString) {
		// On success puts a new, empty SetEntity under "data"; nothing from the reply is copied
		// into it.
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));// 抛出内容
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				jsonObj.optJSONObject(JSON_DATA);
				SetEntity setentity = new SetEntity();

				map.put("data", setentity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 设置头像
	 */
	public static Map<String, Object> editFace(String jsonString) {
		// Puts a new UserInfo under "data" holding only the returned facepicurl; MyApp.userInfo is
		// not changed here.
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject aObject;
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));// 抛出内容
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				aObject = jsonObj.optJSONObject(JSON_DATA);
				UserInfo userinfo = new UserInfo();
				if (aObject != null) {
					userinfo.setFacepicurl(aObject.optString("facepicurl"));
				}
				map.put("data", userinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 设置真实姓名
	 */
	public static Map<String, Object> editRealname(String jsonString) {
		// Success puts an empty UserInfo under "data"; callers use code and msg.
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));// 抛出内容
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				jsonObj.optJSONObject(JSON_DATA);
				UserInfo userinfo = new UserInfo();

				map.put("data", userinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 设置昵称
	 */
	public static Map<String, Object> editNicheng(String jsonString) {
		// Success puts an empty UserInfo under "data"; callers use code and msg.
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));// 抛出内容
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				jsonObj.optJSONObject(JSON_DATA);
				UserInfo userinfo = new UserInfo();
				map.put("data", userinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 设置性别
	 */
	public static Map<String, Object> editSex(String jsonString) {
		// Success puts an empty UserInfo under "data"; callers use code and msg.
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));// 抛出内容
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				jsonObj.optJSONObject(JSON_DATA);
				UserInfo userinfo = new UserInfo();

				map.put("data", userinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 设置年龄
	 */
	public static Map<String, Object> editAge(String jsonString) {
		// Success puts an empty UserInfo under "data"; callers use code and msg.
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));// 抛出内容
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				jsonObj.optJSONObject(JSON_DATA);
				UserInfo userinfo = new UserInfo();
				map.put("data", userinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 设置地区
	 */
	public static Map<String, Object> editArea(String jsonString) {
		// Success puts an empty UserInfo under "data"; callers use code and msg.
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));// 抛出内容
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				jsonObj.optJSONObject(JSON_DATA);
				UserInfo userinfo = new UserInfo();
				map.put("data", userinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 修改密码
	 */
	public static Map<String, Object> editPassword(String jsonString) {
		// Success puts an empty UserInfo under "data"; callers use code and msg.
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));// 抛出内容
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				jsonObj.optJSONObject(JSON_DATA);
				UserInfo userinfo = new UserInfo();
				map.put("data", userinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 修改支付密码
	 */
	public static Map<String, Object> editPayPassword(String jsonString) {
		// Success puts an empty UserInfo under "data"; callers use code and msg.
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));// 抛出内容
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				jsonObj.optJSONObject(JSON_DATA);
				UserInfo userinfo = new UserInfo();
				map.put("data", userinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 修改签名
	 */
	public static Map<String, Object> eidtUsersign(String jsonString) {
		// Success puts an empty UserInfo under "data"; callers use code and msg.
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));// 抛出内容
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				jsonObj.optJSONObject(JSON_DATA);
				UserInfo userinfo = new UserInfo();
				map.put("data", userinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 获取短信重登验证码
	 */
	public static Map<String, Object> getSmsRelog(String jsonString) {
		// Success puts an empty UserInfo under "data"; callers use code and msg.
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));// 抛出内容
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				jsonObj.optJSONObject(JSON_DATA);
				UserInfo userinfo = new UserInfo();
				map.put("data", userinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 验证短信重登验证码
	 */
	public static Map<String, Object> chekcSmsRelog(String jsonString) {
		// Success puts an empty UserInfo under "data"; callers use code and msg.
		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonString);
			String errorcode = jsonObj.optString(JSON_CODE);
			map.put(JSON_CODE, errorcode);
			map.put(JSON_MSG, jsonObj.optString(JSON_MSG));// 抛出内容
			if (errorcode.equalsIgnoreCase(JSON_SUCCESS)) {
				jsonObj.optJSONObject(JSON_DATA);
				UserInfo userinfo = new UserInfo();
				map.put("data", userinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

}

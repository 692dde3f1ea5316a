package com.velrorel.wsh.mall.utils;

import android.text.TextUtils;

import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.shopping.ShopListActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装 HttpUtils请用到的map对象
 */
public class HttpParamsMapUtils {

	/**
	 * This field is public and not final. Reassigning it changes the clienttype of every map built
	 * afterwards, but not of maps already built, because getNormalMap reads it on each call.
	 */
	public static String clienttype = "2";/* 客户端类型 */

	
	/**
	 * Every builder below starts from this map, so each request carries action, appid, uuid, sign
	 * and clienttype. Each call makes a new HashMap, so a caller can add or overwrite keys without
	 * touching any other request. A later put with one of these five keys replaces the base value,
	 * as createJFOrders does with clienttype. HashMap keeps no insertion order and accepts null
	 * values, so a null argument given to any builder ends up as a null entry rather than a
	 * missing key.
	 */
	public static Map<String, String> getNormalMap(String signType, String action) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("action", action);// 接口
		
		// 内存中没有appid时从本地配置中恢复
		if(TextUtils.isEmpty(MyApp.appid)){
			
			// TextUtils.isEmpty is true for null as well as for "", so this read happens whenever
			// MyApp.appid is unset or empty.
			String appid = PreferencesUtils.getString(MyApp.applicationContext, "appid", "");
			String appkey = PreferencesUtils.getString(MyApp.applicationContext, "appkey", "");
			
			// The stored pair is adopted only when the stored appid is non-empty. Otherwise MyApp
			// keeps its empty appid, and that empty value is what goes into the map below.
			if (!TextUtils.isEmpty(appid)) {
				MyApp.appid = appid;
				// appkey is copied together with appid even when the stored appkey is empty, so
				// the two values in MyApp come from the same source after a restore.
				MyApp.appkey = appkey;
			}
		}
		
		map.put("appid", MyApp.appid);// appid

		// md5Uuid is called again for every map, at the moment the map is built.
		map.put("uuid", MyApp.md5Uuid());// uuid
		// Only signType and action reach getSign. The keys that callers add after this method
		// returns take no part in this call. The signType values used in this file are "login" and
		// "unlogin".
		map.put("sign", MyApp.getSign(signType, action));// sign
		map.put("clienttype", clienttype);// 客户端类型
		return map;
	}

	// 调用未登录时的检查登录接口
	public static Map<String, String> checkLogin(String unionid,
			String headimgurl, String nicheng, String lat, String lng,
			String country, String province, String city, String area,
			String addr, String ip, String version) {
		// This is signed as unlogin, and every field below comes from the caller as given.
		Map<String, String> map = getNormalMap("unlogin", "checkLogin");
		map.put("unionid", unionid);// 微信编号
		map.put("headimgurl", headimgurl);// 微信头像
		map.put("nicheng", nicheng);// 微信名称
		map.put("lat", lat);// 纬度
		map.put("lng", lng);// 经度
		map.put("country", country);// 国家
		map.put("province", province);// 省
		map.put("city", city);// 市
		map.put("area", area);// 县
		map.put("addr", addr);// 详细地址
		map.put("ip", ip);// 手机登陆ip
		map.put("version", version);// app版本号
		return map;
	}

	// 调用未登录时的帐号登陆接口
	public static Map<String, String> checkLoginName(String username,
			String password, String lat, String lng, String country,
			String province, String city, String area, String addr, String ip,
			String version) {
		// This is signed as unlogin, and the fields below are put exactly as passed.
		Map<String, String> map = getNormalMap("unlogin", "checkLoginName");
		map.put("username", username);// 帐号
		map.put("password", password);// 密码
		map.put("lat", lat);// 纬度
		map.put("lng", lng);// 经度
		map.put("country", country);// 国家
		map.put("province", province);// 省
		map.put("city", city);// 市
		map.put("area", area);// 县
		map.put("addr", addr);// 详细地址
		map.put("ip", ip);// 手机登陆ip
		map.put("version", version);// app版本号
		return map;
	}

	// 登录后获取商家信息
	public static Map<String, String> getShopInfo(String shopid) {
		Map<String, String> map = getNormalMap("login", "getShopInfo");
		map.put("shopid", shopid);// 商家Id
		return map;
	}

	// 获取城市热点
	public static Map<String, String> getHotCity() {
		// This sends only the base keys, with unlogin signing.
		Map<String, String> map = getNormalMap("unlogin", "getHotCity");
		return map;
	}

	/**
	 * 
	 * getVersion : 获取最新本版
	 * 
	 * @return
	 */
	public static Map<String, String> getVersion() {
		// This sends only the base keys, with unlogin signing.
		Map<String, String> map = getNormalMap("unlogin", "getVersion");
		return map;
	}

	/**
	 * 
	 * getWelComePic : 获取启动页图片
	 * 
	 * @return
	 */
	public static Map<String, String> getWelComePic(String userid) {
		Map<String, String> map = getNormalMap("unlogin", "getWelComePic");
		map.put("userid", userid);// 用户ID
		return map;
	}

	/**
	 * 
	 * setAppLog : 保存手机app安装日志（app安装或者升级的时候调用）
	 * 
	 * @param model
	 *            手机型号
	 * @param phoneversion
	 *            手机系统
	 * @param appversion
	 *            app版本
	 * @param sysversion
	 *            手机厂商
	 * @param brand
	 *            品牌
	 * @return
	 */
	public static Map<String, String> setAppLog(String model,
			String phoneversion, String appversion, String sysversion,
			String brand) {
		Map<String, String> map = getNormalMap("unlogin", "setAppLog");
		map.put("model", model);// 手机型号
		map.put("phoneversion", phoneversion);// 手机系统
		map.put("appversion", appversion);// app版本
		map.put("sysversion", sysversion);// 手机厂商
		map.put("brand", brand);// 品牌
		return map;
	}

	/**
	 * 
	 * setLogin : 保存登陆用户的登陆日志信息
	 * 
	 * @param userid
	 *            登陆用户id
	 * @param lat
	 *            纬度
	 * @param lng
	 *            经度
	 * @param province
	 *            省
	 * @param city
	 *            市
	 * @param area
	 *            县
	 * @param ip
	 *            ip地址
	 * @param version
	 *            app版本号
	 * @return
	 */
	public static Map<String, String> setLogin(String userid, String lat,
			String lng, String province, String city, String area, String addr,
			String ip, String version) {
		// This is signed as login. addr is sent even though it is not listed in the javadoc above.
		Map<String, String> map = getNormalMap("login", "setLogin");
		map.put("userid", userid);// 用户id
		map.put("lat", lat);// 纬度
		map.put("lng", lng);// 经度
		map.put("province", province);// 省
		map.put("city", city);// 市
		map.put("area", area);// 县
		map.put("addr", addr);// 详细地址
		map.put("ip", ip);// 手机ip
		map.put("version", version);// app版本号
		return map;
	}

	/**
	 * 
	 * setUserLogout :用户注销（保存用户退出登陆时的登陆信息）
	 * 
	 * @return
	 */
	public static Map<String, String> setUserLogout() {
		Map<String, String> map = getNormalMap("login", "setUserLogout");
		// The id is read from MyApp.userInfo rather than from an argument. MyApp.userInfo must
		// therefore be non-null when this is called, or getId throws a NullPointerException.
		map.put("userid", MyApp.userInfo.getId());// 用户id
		return map;
	}

	/**
	 * 
	 * getHomeInfo 获取首页轮播图，版块信息
	 * 
	 * @return
	 */
	public static Map<String, String> getHomeInfo() {
		// This sends only the base keys, with unlogin signing.
		Map<String, String> map = getNormalMap("unlogin", "getHomeInfo");
		return map;
	}

	// 获取Home附近的商家
	public static Map<String, String> getHomeNearbyShop(int pageindex,
			String pagesize) {
		Map<String, String> map = getNormalMap("unlogin", "getHomeNearbyShop");
		// The coordinates come from MyApp.local_lat and local_lon at build time, not from
		// arguments.
		map.put("lat", MyApp.local_lat);// 纬度
		map.put("lng", MyApp.local_lon);// 经度
		// pageindex is an int turned into its decimal text here, so page 3 becomes "3". pagesize
		// is already a String and is passed through as given.
		map.put("pageindex", pageindex + "");// 页码
		map.put("pagesize", pagesize);// 每页数量
		return map;
	}

	/**
	 * 
	 * getHotGoods : 获取金豆好货
	 * 
	 * @param pageindex
	 *            页码
	 * @param pagesize
	 *            每页数量
	 * @return
	 */
	public static Map<String, String> getHotGoods(int pageindex, String pagesize) {
		Map<String, String> map = getNormalMap("unlogin", "getHotGoods");
		map.put("pageindex", pageindex + "");// 页码
		map.put("pagesize", pagesize);// 每页数量
		return map;
	}

	/**
	 * 
	 * getGoodsClass : 获取商品分类
	 * 
	 * @param pid
	 *            父ID
	 * @param isfixed
	 *            是否查询全部或者固定5大分类
	 * @param depth
	 *            分类深度
	 * @param getgoodsnum
	 *            是否获商品数量
	 * @param keywords
	 *            筛选条件1
	 */
	public static Map<String, String> getGoodsClass(String pid, String isfixed,
			String depth, String getgoodsnum, String keywords) {
		Map<String, String> map = getNormalMap("unlogin", "getGoodsClass");
		map.put("pid", pid);// 分类父ID
		map.put("isfixed", isfixed);// 是否查询全部或者固定5大分类
		map.put("depth", depth);// 分类等级(2.1级分类 2.2级分类 2.全部)
		map.put("getgoodsnum", getgoodsnum);// 是否获取商品数量
		// 根据手机定位城市去搜索城市分类下面的商品
		if (MyApp.local_cityId != null) {
			map.put("cityid", MyApp.local_cityId);
		} else {
			map.put("cityid", "");
		}
		// From this builder areaid is always empty. getHYClassList takes its areaid from
		// ShopListActivity instead.
		map.put("areaid", "");// 区域ID
		map.put("keywords", keywords);// 店名、产品名称模糊搜索
		return map;
	}
	
	
	/**
	 * 
	 * 获取行业分类列表
	 * 
	 * @param pid  父ID
	 * @param isfixed  是否查询全部或者固定7大分类
	 * @param depth  分类等级
	 * @param getshopnum 是否获取商家数量
	 * @param keywords 筛选条件1
	 * @param isfuwu 筛选条件二（是否服务）
	 * @return
	 */
	public static Map<String, String> getHYClassList(String pid,String isfixed, String depth, String getshopnum,String keywords,String isfuwu) {
		Map<String, String> map = getNormalMap("unlogin", "getHYClassList");
		map.put("pid", pid);// 分类父ID
		map.put("isfixed", isfixed);// 是否查询全部或者固定5大分类
		map.put("depth", depth);// 分类等级(2.1级分类 2.2级分类 2.全部)
		map.put("getshopnum", getshopnum);// 是否获取商家数量
		// 根据手机定位城市去搜索城市分类下面的商家
		if (MyApp.local_cityId != null) {
			map.put("cityid", MyApp.local_cityId);
		} else {

			map.put("cityid", "");
		}
		
		// This reads the static areaid held by ShopListActivity, so the value is whatever was last
		// stored there. Null is sent as an empty string, which keeps the key present.
		if(ShopListActivity.areaid != null){
			map.put("areaid", ShopListActivity.areaid);// 区id
		}else{
			map.put("areaid", "");// 区id
		}
		
		map.put("keywords", keywords);// 筛选条件1
		map.put("isfuwu", isfuwu);// 筛选条件二（是否服务）
		return map;
	}

	/**
	 * getHangYeList : 获取行业分类
	 * 
	 * @param depth
	 *            分类深度
	 * @return
	 */
	public static Map<String, String> getHangYeList(String depth) {
		// This sends the same action as getHYClassList but only with depth. pid, cityid, areaid,
		// keywords and isfuwu are absent rather than empty.
		Map<String, String> map = getNormalMap("unlogin", "getHYClassList");
		map.put("depth", depth);// 分类深度（1.1级分类 2.2级分类）
		return map;
	}

	/**
	 * 
	 * getArea : 获取区域分类（老版本数据获取）
	 * 
	 * @param provinceid
	 *            省ID
	 * @param cityid
	 *            市ID
	 * @return
	 */
	public static Map<String, String> getArea(String provinceid, String cityid) {
		Map<String, String> map = getNormalMap("unlogin", "getArea");
		map.put("provinceid", provinceid);// 省ID
		map.put("cityid", cityid);// 市ID
		return map;
	}

	/**
	 * 
	 * getShopList 获取商家列表
	 * 
	 * @param classid
	 *            经营类别
	 * @param type
	 *            排序方式
	 * @param isfuwu
	 *            是否服务
	 * @param cityid
	 *            城市ID
	 * @param areaid
	 *            区域ID
	 * @param keywords
	 *            店名/地址筛选搜索
	 * @param rebateoder
	 *            按红利升序 0-升  1-将
	 * @param lat
	 *            纬度
	 * @param lng
	 *            经度
	 * @return
	 */
	public static Map<String, String> getShopList(String classid,
			String type, String isfuwu, String cityid, String areaid,
			String keywords, String rebateoder, String lat, String lng,
			String pageindex, String pagesize) {
		Map<String, String> map = getNormalMap("unlogin", "getShopList");
		map.put("classid", classid);// 行业分类
		map.put("type", type);// 默认综合排序（0-默认 1-距离 2-销售 3-评分 4-价格升 5-价格降 6-团购）
		map.put("isfuwu", isfuwu);// 是否服务
		map.put("cityid", cityid);// 城市ID
		map.put("areaid", areaid);// 区ID
		map.put("keywords", keywords);// 店名/地址筛选搜索
		// The key sent is rebateorder, spelled differently from the parameter rebateoder. The key
		// is what the server receives.
		map.put("rebateorder", rebateoder);// 按红利升序 0-升  1-将
		map.put("lat", lat);// 纬度
		map.put("lng", lng);// 经度
		map.put("pageindex", pageindex);// 页码
		map.put("pagesize", pagesize);// 每页数量
		return map;
	}

	/**
	 * 
	 * getShopOtherInfo : 获取商家信息(目前只获取营业时间，首页的话是部分轮播图信息)
	 * 
	 * @param shopid
	 *            商家Id
	 * @return
	 */
	public static Map<String, String> getShopOtherInfo(String shopid) {
		Map<String, String> map = getNormalMap("unlogin", "getShopOtherInfo");
		map.put("shopid", shopid);// 商家Id
		return map;
	}

	/**
	 * 
	 * addShopCollect : 用户收藏商家
	 * 
	 * @param userid
	 *            用户ID
	 * @param shopid
	 *            商家ID
	 * @return
	 */
	public static Map<String, String> addShopCollect(String userid, String shopid) {
		Map<String, String> map = getNormalMap("login", "addShopCollect");
		map.put("userid", userid);// 用户Id
		map.put("shopid", shopid);// 商家Id
		return map;
	}

	/**
	 * 
	 * delShopCollect :用户删除收藏商家
	 * 
	 * @param userid
	 *            用户ID
	 * @param shopid
	 *            商家ID
	 * @return
	 */
	public static Map<String, String> delShopCollect(String userid, String shopid) {
		Map<String, String> map = getNormalMap("login", "delShopCollect");
		map.put("userid", userid);// 用户Id
		map.put("shopid", shopid);// 商家Id
		return map;
	}
	

	/**
	 * 
	 * getShopInfoInMoney : 服务 - 获取商家信息
	 * 
	 * @param userid
	 *            用户id
	 * @param shopid
	 *            商家id
	 * @return
	 */
	public static Map<String, String> getShopInfoInMoney(String userid,String shopid) {
		// The action getShopInfo is also sent by getShopInfo(shopid), which signs as login with
		// shopid only, and by the four-argument getShopInfo, which signs as unlogin. This variant
		// signs as login and adds userid.
		Map<String, String> map = getNormalMap("login", "getShopInfo");
		map.put("userid", userid);// 用户id
		map.put("shopid", shopid);// 商家id
		return map;
	}

	/**
	 * 
	 * serviceOrderDetail :服务 - 生成订单 - 获取商家订单表单数据
	 * 
	 * @param userid
	 *            用户id
	 * @param shopid
	 *            商家id
	 * @param price
	 *            消费金额
	 * @param cateid
	 *            优惠券id
	 * @param mobile
	 *            手机号码
	 * @return
	 */
	public static Map<String, String> serviceOrderDetail(String userid,String shopid, String price, String cateid, String mobile) {
		Map<String, String> map = getNormalMap("login", "serviceOrderDetail");
		map.put("userid", userid);// 用户id
		map.put("shopid", shopid);// 商家id
		map.put("price", price);// 消费金额
		map.put("cateid", cateid);// 优惠券id
		map.put("mobile", mobile);// 手机号码
		return map;
	}

	/**
	 * 
	 * submitServiceOrder : 服务 - 生成订单（弹框 - 点击确认付款按钮）
	 * 
	 * @param userid
	 *            userid 用户id
	 * @param shopid
	 *            shopid 商家id
	 * @param price
	 *            price 消费金额
	 * @param cateid
	 *            cateid 优惠券id(不使用为0)
	 * @param recname
	 *            recname 联系人
	 * @param isdixian
	 *            isdixian 是否到现场(0-不到店，1-到店)
	 * @param ispriceacc
	 *            ispriceacc 是否使用零钱(0-未使用，1-使用)
	 * @param orderfwtype
	 *            orderfwtype 订单类型(1-外卖单  2-自助收银单 3-商家列表单)
	 * @param mobile
	 *            mobile 手机号码
	 * @return
	 */
	public static Map<String, String> submitServiceOrder(String userid,
			String shopid, String price, String cateid, String recname,
			String isdixian, String ispriceacc, String orderfwtype,
			String mobile) {
		Map<String, String> map = getNormalMap("login", "submitServiceOrder");
		map.put("userid", userid);// 用户id
		map.put("shopid", shopid);// 商家id
		map.put("price", price);// 消费金额
		map.put("cateid", cateid);// 优惠券id
		map.put("recname", recname);// 联系人
		map.put("isdixian", isdixian);// 是否到现场(0-不到店，1-到店)
		map.put("ispriceacc", ispriceacc);// 是否使用零钱
		map.put("orderfwtype", orderfwtype);// 订单类型
		map.put("mobile", mobile);// 手机号码
		return map;
	}

	/**
	 * 
	 * payDetail : 跳转收银台（提交订单）
	 * 
	 * @param userid
	 *            用户id
	 * @param payid
	 *            付款订单号
	 * @return
	 */
	public static Map<String, String> payDetail(String userid, String payid) {
		Map<String, String> map = getNormalMap("login", "payDetail");
		map.put("userid", userid);// 用户id
		map.put("payid", payid);// 付款订单号
		return map;
	}

	/**
	 * 
	 * serPaySuccess
	 * 
	 * @param userid
	 *            用户id
	 * @param payid
	 *            付款订单号
	 * @param ordernoid
	 *            生成的订单编号
	 * @return
	 */
	public static Map<String, String> serPaySuccess(String userid,
			String payid, String ordernoid) {
		Map<String, String> map = getNormalMap("login", "serPaySuccess");
		map.put("userid", userid);// 用户id
		map.put("payid", payid);// 付款编号
		map.put("ordernoid", ordernoid);// 生成的订单编号
		return map;
	}

	/**
	 * 
	 * serPayFail
	 * 
	 * @param userid
	 *            用户id
	 * @param payid
	 *            付款订单号
	 * @return
	 */
	public static Map<String, String> serPayFail(String userid, String payid) {
		Map<String, String> map = getNormalMap("login", "serPayFail");
		map.put("userid", userid);// 用户id
		map.put("payid", payid);// 付款编号
		return map;
	}

	/**
	 * 
	 * clickLikeWaiter : 评价点赞接口
	 * 
	 * @param userid
	 *            用户id
	 * @param staffid
	 *            点赞员工id
	 * @param ordernoid
	 *            订单id
	 * @param shopid
	 *            店铺id
	 * @return
	 */
	public static Map<String, String> clickLikeWaiter(String userid,
			String staffid, String ordernoid, String shopid) {
		Map<String, String> map = getNormalMap("login", "clickLikeWaiter");
		map.put("userid", userid);// 用户id
		map.put("staffid", staffid);// 点赞员工id
		map.put("ordernoid", ordernoid);// 订单id
		map.put("shopid", shopid);// 店铺id
		return map;
	}

	/**
	 * 
	 * getPrepayid : 微信支付倒下，获取prepayid
	 * 
	 * @param userid
	 *            用户id
	 * @param payid
	 *            付款编号
	 * @return
	 */
	public static Map<String, String> getPrepayid(String userid, String payid) {
		// This is signed as login; userid and payid are put as given.
		Map<String, String> map = getNormalMap("login", "getPrepayid");
		map.put("userid", userid);// 用户id
		map.put("payid", payid);// 付款编号
		return map;
	}

	// 获取商品详细属性（金豆好货）
	public static Map<String, String> getGoodsSpec(String goodsid) {
		Map<String, String> map = getNormalMap("unlogin", "getGoodsSpec");
		map.put("goodsid", goodsid);
		return map;
	}

	// 获取购物车列表总数
	public static Map<String, String> getCartTotal(String userid) {
		Map<String, String> map = getNormalMap("login", "getCartTotal");
		map.put("userid", userid);
		return map;
	}

	// 添加购物车
	public static Map<String, String> addCart(String userid, String goodsid,
			String skuid, String num) {
		// addGiftToCart uses this action too but omits skuid and num.
		Map<String, String> map = getNormalMap("login", "addCart");
		map.put("userid", userid);
		map.put("goodsid", goodsid);
		map.put("skuid", skuid);
		map.put("num", num);
		return map;
	}

	// 支付失败
	public static Map<String, String> payFail(String userid, String payid) {
		Map<String, String> map = getNormalMap("login", "payFail");
		map.put("userid", userid);// 用户id
		map.put("payid", payid);// 付款编号
		return map;
	}

	// 支付成功
	public static Map<String, String> paySuccess(String userid, String payid) {
		Map<String, String> map = getNormalMap("login", "paySuccess");
		map.put("userid", userid);// 用户id
		map.put("payid", payid);// 付款编号
		return map;
	}

	// 立即购买（创建订单的弹出框）
	public static Map<String, String> buyCart(String userid, String goodsid,
			String skuid, String num) {
		Map<String, String> map = getNormalMap("login", "buyCart");
		map.put("userid", userid);
		map.put("goodsid", goodsid);
		map.put("skuid", skuid);
		map.put("num", num);
		return map;
	}

	// 获取物流公司的查询接口地址并进行驱动
	public static Map<String, String> getGLUrl() {
		// This sends only the base keys, with unlogin signing.
		Map<String, String> map = getNormalMap("unlogin", "getGLUrl");
		return map;
	}

	/**
	 * 
	 * getList : 待提现，已提现（1：已提现 0：待提现）记录
	 * 
	 * @param userid
	 *            用户id
	 * @param isfinish
	 *            (返回的参数见说明)
	 * @param pageindex
	 *            页码
	 * @param pagesize
	 *            每页条数
	 * @return
	 */
	public static Map<String, String> getList(String userid, String isfinish,
			String pageindex, String pagesize) {
		// The action "getList" is also sent by getTixianList, which adds txtype and isshenhe, and
		// by cashBackList, which adds ordernoid. All three sign as login.
		Map<String, String> map = getNormalMap("login", "getList");
		map.put("userid", userid);// 用户id
		map.put("isfinish", isfinish);// (返回的参数见说明)
		map.put("pageindex", pageindex);// 页码
		map.put("pagesize", pagesize);// 每页条数
		return map;
	}

	/**
	 * 
	 * getGoodGoodsRecomList : 获取好货推荐列表
	 * 
	 * @param pageindex
	 *            分页--第几页
	 * @param pagesize
	 *            分页--每页多少数目
	 * @return
	 */
	public static Map<String, String> getGoodGoodsRecomList(String pageindex,
			String pagesize) {
		// The action "index" is shared with orderList, getAftersaleList and getJFOrderList, so the
		// action value alone does not tell these requests apart. This one signs as unlogin; the
		// other three sign as login and differ by their extra keys.
		Map<String, String> map = getNormalMap("unlogin", "index");
		map.put("pageindex", pageindex);// 页码
		map.put("pagesize", pagesize);// 每页条数
		return map;
	}

	/**
	 * getGoodGoodsRecomBanner : 获取好货推荐banner
	 * 
	 * @return
	 */
	public static Map<String, String> getGoodGoodsRecomBanner() {
		// This sends only the base keys, with unlogin signing.
		Map<String, String> map = getNormalMap("unlogin", "banner");
		return map;
	}

	/**
	 * 
	 * getGoodGoodsList : 获取商品列表
	 * 
	 * @param recomid
	 *            推荐id
	 * @param sort
	 *            排序标识
	 * @param pageindex
	 *            分页--第几页
	 * @param pagesize
	 *            分页--每页多少数目
	 * @return
	 */
	public static Map<String, String> getGoodGoodsList(String recomid,
			String sort, String pageindex, String pagesize) {
		Map<String, String> map = getNormalMap("unlogin", "goodsList");
		map.put("recomid", recomid);// 推荐id
		map.put("sort", sort);// 排序标识
		map.put("pageindex", pageindex);// 页码
		map.put("pagesize", pagesize);// 每页条数
		return map;
	}

	/**
	 * 
	 * readList :获取分类列表（热点 、答 、读）
	 * 
	 * @param type
	 * @param pid
	 * @param keyword
	 * @param userid
	 * @param pageindex
	 * @param pagesize
	 * @return
	 */
	public static Map<String, String> readList(String type, String pid,
			String keyword, String userid, String pageindex, String pagesize) {
		Map<String, String> map = getNormalMap("unlogin", "readList");
		map.put("type", type);// (1-热点，2-答，3-读)
		map.put("pid", pid);// 父ID 输入0获取顶层分类
		map.put("keyword", keyword);// 搜索关键词
		map.put("userid", userid);// 用户id
		map.put("pageindex", pageindex);// 页码
		map.put("pagesize", pagesize);// 每页条数
		return map;
	}

	/**
	 * 
	 * getHotKeywordsForKWZ： 获取关键字（搜索热点关键字）
	 * 
	 * @return
	 */
	public static Map<String, String> getHotKeywordsForKWZ() {

		Map<String, String> map = getNormalMap("unlogin", "getHotKeywords");
		// This is fixed at ten entries. rSearch sends the same action without getnum.
		map.put("getnum", "10");// 获取前十条热点
		return map;
	}

	/**
	 * 文章详情（热点 、答 、读）
	 * 
	 * @param id
	 *            文章详情id
	 * @param userid
	 *            userid
	 * @return
	 */
	public static Map<String, String> readDetail(String id, String userid) {
		Map<String, String> map = getNormalMap("unlogin", "readDetail");
		map.put("id", id);// 文章详情id
		map.put("userid", userid);// 用户id
		return map;
	}

	/**
	 * readUserInfo 获取用户信息
	 * 
	 * @param userid
	 *            用户id
	 * @return
	 */
	public static Map<String, String> readUserInfo(String userid) {
		Map<String, String> map = getNormalMap("login", "readUserInfo");
		map.put("userid", userid);// 用户id
		return map;
	}

	/**
	 * readGroup 获取用户分组
	 * 
	 * @param gettype
	 *            返回类型
	 * @param getnum
	 *            最新获取条数
	 * @return
	 */
	public static Map<String, String> readGroup(String gettype, String getnum) {
		Map<String, String> map = getNormalMap("unlogin", "readGroup");
		map.put("gettype", gettype);// （1-返回所有，2-返回热点，3-返回答，4-返回读）
		map.put("getnum", getnum);// 最新获取条数
		return map;
	}

	/**
	 * readSpread 获取广告信息
	 * 
	 * @param userid
	 *            用户id
	 * 
	 * @return
	 */
	public static Map<String, String> readSpread(String userid) {
		Map<String, String> map = getNormalMap("login", "readSpread");
		map.put("userid", userid);// 用户id
		// The city comes from MyApp.mapCityId, not from local_cityId. Null is sent as "", so the
		// key is always present.
		if (MyApp.mapCityId != null) {
			map.put("cityid", MyApp.mapCityId);
		} else {
			map.put("cityid", "");
		}
		return map;
	}

	/**
	 * readSpreadClick 广告点击记录
	 * 
	 * @param userid
	 *            用户id
	 * 
	 * @param spreadid
	 *            广告管理id
	 * 
	 * @return
	 */
	public static Map<String, String> readSpreadClick(String userid,
			String spreadid) {
		Map<String, String> map = getNormalMap("login", "readSpreadClick");
		map.put("userid", userid);// 用户id
		map.put("spreadid", spreadid);// 广告管理id
		// mapCityId is used here as well, with null sent as "".
		if (MyApp.mapCityId != null) {
			map.put("cityid", MyApp.mapCityId);
		} else {
			map.put("cityid", "");
		}
		return map;
	}

	/**
	 * 点击分享
	 * 
	 * @param userid
	 *            用户id
	 * 
	 * @param id
	 *            分享文章id
	 * 
	 * @return
	 */
	public static Map<String, String> readShareSuccess(String userid, String id) {

		Map<String, String> map;

		// userid must not be null, because equals is called on it. An empty userid switches to
		// unlogin signing and leaves the userid key out entirely. Any other value signs as login
		// and sends it.
		if (!userid.equals("")) {
			map = getNormalMap("login", "readShareSuccess");
			map.put("userid", userid);// 用户id
			map.put("id", id);// 分享文章id
		} else {
			map = getNormalMap("unlogin", "readShareSuccess");
			map.put("id", id);// 分享文章id
		}
		return map;
	}

	public static Map<String, String> addGoodNum(String userid, String id) {

		// This signs as unlogin yet still sends userid.
		Map<String, String> map = getNormalMap("unlogin", "addGoodNum");
		map.put("userid", userid);
		map.put("id", id);
		return map;
	}

	/**
	 * getIndexInfo 我的页面
	 * 
	 * @param userid
	 *            用户id
	 * @return
	 */
	public static Map<String, String> getIndexInfo(String userid) {
		Map<String, String> map = getNormalMap("login", "getIndexInfo");
		map.put("userid", userid);// 用户id
		// mapCityId is used here as well, with null sent as "".
		if (MyApp.mapCityId != null) {
			map.put("cityid", MyApp.mapCityId);// 城市id
		} else {
			map.put("cityid", "");// 城市id
		}

		return map;
	}

	/**
	 * getDetail 我的页面（余额，积分，金斗详情）
	 * 
	 * @param id
	 *            明细id
	 * @param userid
	 *            用户id
	 * 
	 * @return
	 */
	public static Map<String, String> getDetail(String id, String userid) {
		// The action "getDetail" is also sent by getTixianLog and rcashDetail. All three sign as
		// login with id and userid, so their maps differ only in the values.
		Map<String, String> map = getNormalMap("login", "getDetail");
		map.put("id", id);// 明细id
		map.put("userid", userid);// 用户id
		return map;
	}

	/**
	 * getCash 金斗提现
	 * 
	 * @param userid
	 *            用户id
	 * 
	 * @param getnum
	 *            金斗数目
	 * 
	 * @return
	 */
	public static Map<String, String> getCash(String getnum, String userid) {
		Map<String, String> map = getNormalMap("login", "getCash");
		map.put("getnum", getnum);// 金斗数目
		map.put("userid", userid);// 用户id
		return map;
	}

	/**
	 * setJinDou 设置金豆
	 * 
	 * @param id
	 *            id
	 * @param userid
	 *            用户id
	 * @param type
	 *            类型
	 * @param adword
	 *            adword
	 * 
	 * @return
	 */
	public static Map<String, String> setJinDou(String id, String userid,
			String type, String adword) {
		Map<String, String> map = getNormalMap("login", "setJinDou");
		map.put("id", id);// id
		map.put("userid", userid);// 用户id
		map.put("type", type);// 类型
		// mapCityId is used here as well, with null sent as "".
		if (MyApp.mapCityId != null) {
			map.put("cityid", MyApp.mapCityId);// 城市id
		} else {
			map.put("cityid", "");// 城市id
		}

		map.put("adword", adword);// adword
		return map;
	}

	/**
	 * getShouTu 获取首图
	 * 
	 * @param userid
	 *            用户id
	 * 
	 * @return
	 */
	public static Map<String, String> getShouTu(String userid) {
		Map<String, String> map = getNormalMap("login", "getShouTu");
		map.put("userid", userid);// 用户id
		return map;
	}

	/***
	 * 获取推送配置
	 * 
	 * @return
	 */

	public static Map<String, String> pushConfig() {
		Map<String, String> map = getNormalMap("login", "pushConfig");
		// The same precondition as setUserLogout applies: MyApp.userInfo must be non-null here.
		map.put("userid", MyApp.userInfo.getId());
		return map;
	}

	/**
	 * 修改接收推送消息的开关
	 * 
	 * @param status
	 *            接收消息的开关
	 * @return
	 */
	public static Map<String, String> savePushStatus(String status) {
		Map<String, String> map = getNormalMap("login", "savePushStatus");
		// The user id again comes from MyApp.userInfo, which must be non-null.
		map.put("userid", MyApp.userInfo.getId());
		map.put("status", status);
		return map;
	}

	/***
	 * 保存推送配置
	 * 
	 * @return
	 */
	public static Map<String, String> savePushConfig(String config) {
		Map<String, String> map = getNormalMap("login", "savePushConfig");
		// The user id again comes from MyApp.userInfo, which must be non-null.
		map.put("userid", MyApp.userInfo.getId());
		map.put("config", config);
		return map;
	}

	/**
	 * orderList: 获取订单列表
	 * 
	 * @param userid
	 *            用户id
	 * @param status
	 *            状态（-1-全部，0-待支付，1-待接单，2-待送货，3-待评论，4-待确认，5-退款）没有-待消费，-待核销
	 * 
	 * @param ordertype
	 *            订单类型（1-金豆好货,2-外卖单,3-美食,4-超市,5-自驾游,6-二手）
	 * @param keywords
	 *            搜索关键字（店铺名称，商品名称，电话模糊）
	 * @param pageindex
	 *            页码
	 * @param pagesize
	 *            每页条数
	 * @return
	 */

	public static Map<String, String> orderList(String userid, int status,
			int ordertype, String keywords, int pageindex, int pagesize) {
		// This uses the same "index" action as getAftersaleList and getJFOrderList. Only this one
		// adds ordertype and keywords.
		Map<String, String> map = getNormalMap("login", "index");
		map.put("userid", userid);// 用户id
		// The ints become decimal text, so -1 (all statuses) is sent as "-1".
		map.put("status", status + "");// 状态（-1-全部，0-待支付，1-待接单，2-待送货，3-待评论，4-待确认，5-退款）
		map.put("ordertype", ordertype + "");// 类别
		map.put("keywords", keywords);// 搜索关键字（店铺名称，商品名称，电话模糊）
		map.put("pageindex", pageindex + "");// 页码
		map.put("pagesize", pagesize + "");// 每页条数
		return map;
	}
	//物流信息
	public static Map<String, String> getExpressInfo(String userid, String ordernoid,String skuid) {
        Map<String, String> map = getNormalMap("login", "express");
        map.put("userid", userid); //用户id
        map.put("ordernoid", ordernoid); //订单编号
        map.put("skuid", skuid); //子订单编号
        return map;
    }
	/**
	 * 
	 * cancleOrder : 取消订单
	 * 
	 * @param userid
	 *            用户id
	 * @param ordernoid
	 *            订单编号
	 * @param cancel
	 *            取消备注
	 * @return
	 */
	public static Map<String, String> cancleOrder(String userid,
			String ordernoid, String cancel) {
		// The action is "cancel"; the method name is spelled differently.
		Map<String, String> map = getNormalMap("login", "cancel");
		map.put("userid", userid);// 用户id
		map.put("ordernoid", ordernoid);// 订单编号
		map.put("cancel", cancel);// 取消备注
		return map;
	}

	/**
	 * 
	 * deleteOrder : 删除订单
	 * 
	 * @param userid
	 *            用户id
	 * @param ordernoid
	 *            订单编号
	 * @return
	 */
	public static Map<String, String> deleteOrder(String userid, String ordernoid) {
		// The action is "delete", a short name that gives no hint of orders.
		Map<String, String> map = getNormalMap("login", "delete");
		map.put("userid", userid);// 用户id
		map.put("ordernoid", ordernoid);// 订单编号
		return map;
	}

	/**
	 * 
	 * receiveOrder : 确认收货
	 * 
	 * @param userid
	 *            用户id
	 * @param ordernoid
	 *            订单编号
	 * @return
	 */
	public static Map<String, String> receiveOrder(String userid,
			String ordernoid) {
		// The action is "receive".
		Map<String, String> map = getNormalMap("login", "receive");
		map.put("userid", userid);// 用户id
		map.put("ordernoid", ordernoid);// 订单编号
		return map;
	}

	/**
	 * 
	 * paymentOrder : 生成订单(点击付款)->返回付款编号
	 * 
	 * @param userid
	 *            用户id
	 * @param ordernoid
	 *            订单编号
	 * @return
	 */

	public static Map<String, String> paymentOrder(String userid,
			String ordernoid) {
		// The action is "payment".
		Map<String, String> map = getNormalMap("login", "payment");
		map.put("userid", userid);// 用户id
		map.put("ordernoid", ordernoid);// 订单编号
		return map;
	}

	/**
	 * 
	 * refundOrder : 申请退款
	 * 
	 * @param userid
	 *            用户id
	 * @param ordernoid
	 *            订单编号
	 * @return
	 */
	public static Map<String, String> refundOrder(String userid,
			String ordernoid) {
		// The action is "refund".
		Map<String, String> map = getNormalMap("login", "refund");
		map.put("userid", userid);// 用户id
		map.put("ordernoid", ordernoid);// 订单编号
		return map;
	}

	/**
	 * 
	 * getOrderDetail : 订单详情
	 * 
	 * @param userid
	 *            用户id
	 * @param ordernoid
	 *            订单编号
	 * @return
	 */
	public static Map<String, String> getOrderDetail(String userid,
			String ordernoid) {
		// The action "detail" is also sent by getAftersaleProgressDetail, which adds aftersaleid,
		// and by getJFOrderDetail. getJFOrderDetail uses the same sign type and keys, so the two
		// build identical maps for identical arguments.
		Map<String, String> map = getNormalMap("login", "detail");
		map.put("userid", userid);// 用户id
		map.put("ordernoid", ordernoid);// 订单编号
		return map;
	}

	/**
	 * 
	 * getOrderNumber : 获取各类型订单数量，如待付款数量、待评论数量
	 * 
	 * @param userid
	 *            用户id
	 * @return
	 */
	public static Map<String, String> getOrderNumber(String userid) {
		// The action is "ordersCount".
		Map<String, String> map = getNormalMap("login", "ordersCount");
		map.put("userid", userid);// 用户id
		return map;
	}

	/**
	 * 
	 * getAftersaleOrderGoodList :获取售后订单商品列表（从订单列表申请售后时使用）
	 * 
	 * @return
	 */
	public static Map<String, String> getAftersaleOrderGoodList(String userid,
			String ordernoid) {

		// The action is "applyGoods", keyed by ordernoid. getAftersaleGoodDetail uses "apply",
		// keyed by ordersgoodsid.
		Map<String, String> map = getNormalMap("login", "applyGoods");
		map.put("userid", userid);// 用户id
		map.put("ordernoid", ordernoid);// 订单id
		return map;
	}

	/**
	 * 
	 * getAftersaleGoodDetail ：获取售后商品详情
	 * 
	 * @param userid
	 * @param ordersgoodsid
	 * @return
	 */
	public static Map<String, String> getAftersaleGoodDetail(String userid,
			String ordersgoodsid) {

		// The action is "apply", keyed by the goods-order id rather than the order number.
		Map<String, String> map = getNormalMap("login", "apply");
		map.put("userid", userid);// 用户id
		map.put("ordersgoodsid", ordersgoodsid);// 商品订单id
		return map;
	}

	/**
	 * 
	 * commitAftersaleInfo : 提交售后申请基本信息
	 * 
	 * @param userid
	 *            用户id
	 * @param ordersgoodsid
	 *            商品订单id
	 * @param goodsnum
	 *            申请商品数量
	 * @param type
	 *            1-退款，0-退货
	 * @param invoice
	 *            0-无，1-有
	 * @param mobile
	 *            联系电话
	 * @param note
	 *            备注
	 * @return
	 */
	public static Map<String, String> commitAftersaleInfo(String userid,
			String ordersgoodsid, int goodsnum, int type, int invoice,
			String mobile, String note) {

		Map<String, String> map = getNormalMap("login", "applySave");
		map.put("userid", userid);// 用户id
		map.put("ordersgoodsid", ordersgoodsid);// 商品订单id
		// goodsnum, type and invoice are ints sent as decimal text, so a return request goes out
		// with type "0".
		map.put("goodsnum", goodsnum + "");// 申请商品数量
		map.put("type", type + "");// 1-退款，0-退货
		map.put("invoice", invoice + "");// 0-无，1-有
		map.put("mobile", mobile);// 联系电话
		map.put("note", note);// 备注
		return map;
	}

	/**
	 * 
	 * commitAftersalePic ： 提交售后申请图片
	 * 
	 * @param userid
	 *            用户id
	 * @param aftersaleid
	 *            售后id
	 * @param picurl
	 *            图片url
	 * @return
	 */
	public static Map<String, String> commitAftersalePic(String userid,
			String aftersaleid, String picurl) {

		Map<String, String> map = getNormalMap("login", "applySavePic");
		map.put("userid", userid);// 用户id
		map.put("aftersaleid", aftersaleid);// 售后id
		map.put("picurl", picurl);// 图片url
		return map;
	}

	/**
	 * 
	 * getAftersaleList ： 获取用户全部售后列表
	 * 
	 * @param userid
	 * @param pageindex
	 * @param pagesize
	 * @return
	 */
	public static Map<String, String> getAftersaleList(String userid,
			int pageindex, int pagesize) {

		// The "index" action again, with only userid and paging keys.
		Map<String, String> map = getNormalMap("login", "index");
		map.put("userid", userid);// 用户id
		map.put("pageindex", pageindex + "");// 页码
		map.put("pagesize", pagesize + "");// 每页条数
		return map;
	}

	/**
	 * 
	 * getAftersaleProgressDetail :获取售后详情
	 * 
	 * @param userid
	 * @param aftersaleid
	 * @return
	 */
	public static Map<String, String> getAftersaleProgressDetail(String userid,
			String aftersaleid) {

		// The action "detail" again, keyed by aftersaleid instead of ordernoid.
		Map<String, String> map = getNormalMap("login", "detail");
		map.put("userid", userid);// 用户id
		map.put("aftersaleid", aftersaleid);// 售后id
		return map;
	}

	/**
	 * 
	 * finishAftersale
	 * 
	 * @param userid
	 * @param aftersaleid
	 * @return
	 */
	public static Map<String, String> finishAftersale(String userid,
			String aftersaleid) {

		Map<String, String> map = getNormalMap("login", "finish");
		map.put("userid", userid);// 用户id
		map.put("aftersaleid", aftersaleid);// 售后id
		return map;
	}

	/**
	 * 
	 * arbitramentAftersale :申请仲裁
	 * 
	 * @param userid
	 * @param aftersaleid
	 * @return
	 */
	public static Map<String, String> arbitramentAftersale(String userid,
			String aftersaleid) {

		Map<String, String> map = getNormalMap("login", "arbitrament");
		map.put("userid", userid);// 用户id
		map.put("aftersaleid", aftersaleid);// 售后id
		return map;
	}

	/**
	 * 
	 * getSendGoodDetail
	 * 
	 * @param userid
	 * @param aftersaleid
	 * @return
	 */
	public static Map<String, String> getSendGoodDetail(String userid,
			String aftersaleid) {

		Map<String, String> map = getNormalMap("login", "sendGoods");
		map.put("userid", userid);// 用户id
		map.put("aftersaleid", aftersaleid);// 售后id
		return map;
	}

	/**
	 * 
	 * getExpCompanyList
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> getExpCompanyList(String userid) {

		Map<String, String> map = getNormalMap("login", "sysExp");
		map.put("userid", userid);// 用户id
		return map;
	}

	/**
	 * 
	 * sendGoodsSave
	 * 
	 * @param userid
	 * @param aftersaleid
	 * @param expressid
	 * @param exporderno
	 * @return
	 */
	public static Map<String, String> sendGoodsSave(String userid,
			String aftersaleid, String expressid, String exporderno) {

		Map<String, String> map = getNormalMap("login", "sendGoodsSave");
		map.put("userid", userid);// 用户id
		map.put("aftersaleid", aftersaleid);// 售后id
		map.put("expressid", expressid);// 物流公司id
		map.put("exporderno", exporderno);// 物流号
		return map;
	}

	/**
	 * 
	 * getCommentListByOrdernoid
	 * 
	 * @param userid
	 * @param ordernoid
	 * @return
	 */
	public static Map<String, String> getCommentListByOrdernoid(String userid,
			String ordernoid) {

		// The action is "comment".
		Map<String, String> map = getNormalMap("login", "comment");
		map.put("userid", userid);// 用户id
		map.put("ordernoid", ordernoid);// 订单编号
		return map;
	}

	/**
	 * 
	 * submitCommentInfo
	 * 
	 * @param userid
	 * @param ordernoid
	 * @param ordersgoodsid
	 * @param levels
	 * @param content
	 * @return
	 */
	public static Map<String, String> submitCommentInfo(String userid,
			String ordernoid, String ordersgoodsid, int levels, String content) {

		// The action is "commentSave".
		Map<String, String> map = getNormalMap("login", "commentSave");
		map.put("userid", userid);// 用户id
		map.put("ordernoid", ordernoid);// 订单编号
		map.put("ordersgoodsid", ordersgoodsid);//  goodsid
		// levels is an int sent as decimal text.
		map.put("levels", levels + "");// 评论等级
		map.put("content", content);// 评论内容
		return map;
	}

	/**
	 * 
	 * submitCommentPic
	 * 
	 * @param userid
	 * @param ordernoid
	 * @param ordersgoodsid
	 * @param picurl
	 * @param commentid
	 * @return
	 */
	public static Map<String, String> submitCommentPic(String userid,
			String ordernoid, String ordersgoodsid, String picurl,
			String commentid) {

		// The action is "commentPicSave", which links the picture to commentid.
		Map<String, String> map = getNormalMap("login", "commentPicSave");
		map.put("userid", userid);// 用户id
		map.put("ordernoid", ordernoid);// 订单编号
		map.put("ordersgoodsid", ordersgoodsid);// 商品订单id
		map.put("picurl", picurl);// 图片url
		map.put("commentid", commentid);//评论id
		return map;
	}

	/**
	 * 
	 *addRecAddress/添加收货地址
	 * 
	 * @param userid 用户id
	 * @param recrname 收件人
	 * @param recmobile 手机号
	 * @param provinceid 省ID
	 * @param cityid 市ID
	 * @param areaid 区县ID
	 * @param addr 详细地址
	 * @param isdefault 0-非默认，1-默认地址
	 * @return
	 */
	public static Map<String, String> addRecAddress(String userid, String recrname, String recmobile, String provinceid,
			String cityid, String areaid, String addr, int isdefault) {
		
		// The action is "addAddr", and the recipient key is recrname.
		Map<String, String> map = getNormalMap("login", "addAddr");
		map.put("userid", userid);// 用户id
		map.put("recrname", recrname);// 收件人
		map.put("recmobile", recmobile);// 手机号
		map.put("provinceid", provinceid);// 省ID
		map.put("cityid", cityid);// 市ID
		map.put("areaid", areaid);// 区县ID
		map.put("addr", addr);// 详细地址
		// The int becomes "0" or "1".
		map.put("isdefault", isdefault+"");// 0-非默认，1-默认地址
		return map;
	}
	
	/**
	 * 
	 *editRecAddress/修改收货地址
	 * 
	 * @param userid 用户id
	 * @param id 地址id
	 * @param recrname 收件人
	 * @param recmobile 手机号
	 * @param provinceid 省ID
	 * @param cityid 市ID
	 * @param areaid 区县ID
	 * @param addr 详细地址
	 * @param isdefault 0-非默认，1-默认地址
	 * @return
	 */
	public static Map<String, String> editRecAddress(String userid, String id, String recrname, String recmobile, String provinceid,
			String cityid, String areaid, String addr, int isdefault) {
		
		// The action is "editAddr", with the same keys as addRecAddress plus id.
		Map<String, String> map = getNormalMap("login", "editAddr");
		map.put("userid", userid);// 用户id
		map.put("id", id);// 地址id
		map.put("recrname", recrname);// 收件人
		map.put("recmobile", recmobile);// 手机号
		map.put("provinceid", provinceid);// 省ID
		map.put("cityid", cityid);// 市ID
		map.put("areaid", areaid);// 区县ID
		map.put("addr", addr);// 详细地址
		// The int becomes "0" or "1".
		map.put("isdefault", isdefault+"");// 0-非默认，1-默认地址
		return map;
	}
	
	/**
	 * 
	 * getDefaultRecAddress: 获取用户默认收获地址 
	 * 
	 * @return
	 */
	public static Map<String, String> getDefaultRecAddress(String userid, String addrid) {
		// The action is "getAddrDetail", keyed by addrid.
		Map<String, String> map = getNormalMap("login", "getAddrDetail");
		map.put("userid", userid);// 用户id
		map.put("addrid", addrid);// 地址id
		return map;
	}
	

	/**
	 * 
	 *getRecAddressList/获取收货地址列表
	 * 
	 * @return
	 */
	public static Map<String, String> getRecAddressList(String userid) {
		// The action is "getAddrList".
		Map<String, String> map = getNormalMap("login", "getAddrList");
		map.put("userid", userid);// 用户id
		return map;
	}
	
	/**
	 * 
	 *setDefaultRecAddress/设置默认地址
	 * 
	 * @param userid 用户id
	 * @param id  地址id
	 * @return
	 */
	public static Map<String, String> setDefaultRecAddress(String userid, String id) {
		
		// The action is "setDefaultAddr".
		Map<String, String> map = getNormalMap("login", "setDefaultAddr");
		map.put("userid", userid);// 用户id
		map.put("id", id);//   地址id
		return map;
	}
	
	/**
	 * 
	 *delRecAddress/删除收货地址
	 * 
	 * @param userid 用户id
	 * @param id  地址id
	 * @return
	 */
	public static Map<String, String> delRecAddress(String userid, String id) {
		
		// The action is "delAddr".
		Map<String, String> map = getNormalMap("login", "delAddr");
		map.put("userid", userid);// 用户id
		map.put("id", id);//   地址id
		return map;
	}
	
	/**
	 * 
	 * getCartList/获取购物车
	 * 
	 * @param userid 用户id
	 * @return
	 */
	public static Map<String, String> getCartList(String userid) {
		// The action is "listCart".
		Map<String, String> map = getNormalMap("login", "listCart");
		map.put("userid", userid);//   用户id
		return map;
	}
	
	/**
	 * 
	 * 获取确认订单商品详情
	 * 
	 * @return
	 */
	public static Map<String, String> getConfirmOrderDetail(String userid) {
		
		Map<String, String> map = getNormalMap("login", "confirmOrderDetail");
		map.put("userid", userid);// 用户id
		return map;
	}
	
	/**
	 * 
	 * delCart 删除购物车商品
	 * 
	 * @param userid 用户id
	 * @param cartid 购物车
	 * @return
	 */
	public static Map<String, String> delCart(String userid, String cartid) {
		
		// The action is "delCartGoods".
		Map<String, String> map = getNormalMap("login", "delCartGoods");
		map.put("userid", userid);// 用户id
		map.put("cartid", cartid);// 购物车
		return map;
	}
	
	/**
	 * 
	 * submitCart : 提交购物车（购物车结算时调用）
	 * 
	 * @param userid 用户id
	 * @param cartarr 购物车序列
	 * @return
	 */
	public static Map<String, String> submitCart(String userid, String cartarr) {
		
		Map<String, String> map = getNormalMap("login", "submitCart");
		// cartarr is passed through as one string; this map does not split it into separate keys.
		map.put("userid", userid);// 用户id
		map.put("cartarr", cartarr);// 购物车
		return map;
	}
	
	/**
	 * 
	 * submitCreateOrder : 创建订单接口（点击下单时调用）
	 * 
	 * @param userid 用户id
	 * @param cartarr 购物车id
	 * @param addrid 地址ID
	 * @param isdixian 是否到现场
	 * @param isaccprice 否使用零钱
	 * @param usermsg 留言
	 * @return
	 */
	public static Map<String, String> submitCreateOrder(String userid, String addrid, int isdixian, int isaccprice,
			String usermsg, String cartarr) {
		
		Map<String, String> map = getNormalMap("login", "submitCreateOrder");
		map.put("userid", userid);// 用户id
		map.put("addrid", addrid);// 地址ID
		// Both flags are ints, sent as decimal text.
		map.put("isdixian", isdixian+"");// 是否到现场
		map.put("isaccprice", isaccprice+"");// 否使用零钱
		map.put("usermsg", usermsg);// 留言
		// cartarr is passed through unchanged as a single value.
		map.put("cartarr", cartarr);// 购物车
		return map;
	}
	
	/**
	 * 
	 * getExchangeGiftList : 兑换专区礼品列表
	 * 
	 * @param userid 用户id
	 * @param pageindex 页码
	 * @param pagesize 每页条数
	 * @return
	 */
	public static Map<String, String> getExchangeGiftList(String userid, int pageindex, int pagesize) {
		
		// The action getGoodsList is shared with getJFGoodsList, which builds an identical login
		// map, and with getGoodsList, which signs as unlogin with filter keys.
		Map<String, String> map = getNormalMap("login", "getGoodsList");
		map.put("userid", userid);// 用户id
		map.put("pageindex", pageindex+"");// 页码
		map.put("pagesize", pagesize+"");// 每页条数
		return map;
	}
	
	/**
	 * 
	 * getExchangeGiftDetail : 兑换礼品详情
	 * 
	 * @param userid 用户id
	 * @param id 礼品id
	 * @return
	 */
	public static Map<String, String> getExchangeGiftDetail(String userid, String id) {
		
		Map<String, String> map = getNormalMap("login", "getGoodsDetail");
		map.put("userid", userid);// 用户id
		// Concatenating a String with "" leaves a non-null value unchanged but turns null into the
		// four-character text "null".
		map.put("id", id+"");// 礼品id
		return map;
	}
	
	/**
	 * 
	 * addGiftToCart : 添加到购物车
	 * 
	 * @param userid 用户id
	 * @param goodsid 礼品id
	 * @return
	 */
	public static Map<String, String> addGiftToCart(String userid, String goodsid) {
		
		// This uses the same action as addCart but sends no skuid or num keys.
		Map<String, String> map = getNormalMap("login", "addCart");
		map.put("userid", userid);// 用户id
		// goodsid + "" has the same effect: null becomes the text "null", and any other value is
		// unchanged.
		map.put("goodsid", goodsid+"");// 礼品id
		return map;
	}
	
	/**
	 * 
	 * getGoldBeanCartList : 获取金豆礼品购物车列表
	 * 
	 * @param userid 用户id
	 * @return
	 */
	public static Map<String, String> getGoldBeanCartList(String userid) {
		
		// The action is "getJdCart".
		Map<String, String> map = getNormalMap("login", "getJdCart");
		map.put("userid", userid);// 用户id
		return map;
	}
	
	/**
	 * 
	 * delGoldBeanCart : 删除购物车商品
	 * 
	 * @param userid
	 * @param goodsid
	 * @return
	 */
	public static Map<String, String> delGoldBeanCart(String userid, String goodsid) {
		
		// The action is "delJdCart".
		Map<String, String> map = getNormalMap("login", "delJdCart");
		map.put("userid", userid);
		map.put("goodsid", goodsid);
		return map;
	}
	
	/**
	 * 
	 * submitGoldBeanCart/ 提交购物车（提交订单用）
	 * 
	 * @param userid 用户id
	 * @param cartarr 提交购物车
	 * @return
	 */
	public static Map<String, String> submitGoldBeanCart(String userid, String cartarr) {
		
		Map<String, String> map = getNormalMap("login", "confirmOrder");
		map.put("userid", userid);
		// This is the action confirmOrder; cartarr is passed through unchanged.
		map.put("cartarr", cartarr);
		return map;
	}
	
	/**
	 * 
	 * submitGoldBeanOrder/ 提交礼品申领
	 * 
	 * @param userid 用户id
	 * @param goodsid 礼品id
	 * @param recaddrid 地址id
	 * @param msg 留言
	 * @return
	 */
	public static Map<String, String> submitGoldBeanOrder(String userid, String goodsid, String recaddrid, String msg) {
		
		// The action is "addOrder", and the address key is recaddrid.
		Map<String, String> map = getNormalMap("login", "addOrder");
		map.put("userid", userid);
		map.put("goodsid", goodsid);
		map.put("recaddrid", recaddrid);
		map.put("msg", msg);
		return map;
	}
	
	/**
	 * 
	 * getGoldBeanOrderList/金豆礼品订单列表
	 * 
	 * @param userid 用户id
	 * @param status 订单状态（-1-全部，0-锁定，1-待发货，2-已发货，3-已收货（兑现的），4-拒绝兑现）
	 * @param pageindex 页码
	 * @param pagesize 每页条数
	 * @return
	 */
	public static Map<String, String> getGoldBeanOrderList(String userid, int status, int pageindex, int pagesize) {
		
		Map<String, String> map = getNormalMap("login", "getOrderList");
		// The put order does not matter, since HashMap keeps no order. -1 for all statuses is sent
		// as "-1".
		map.put("status", status+"");
		map.put("pageindex", pageindex+"");
		map.put("pagesize", pagesize+"");
		map.put("userid", userid);
		return map;
	}
	
	/**
	 * 
	 * getGoldBeanOrderNumber/获取金豆订单各类状态数量
	 * 
	 * @param userid 用户id
	 * @return
	 */
	public static Map<String, String> getGoldBeanOrderNumber(String userid) {
		
		// The action is "getFhNum".
		Map<String, String> map = getNormalMap("login", "getFhNum");
		map.put("userid", userid);
		return map;
	}
	
	/**
	 * 
	 * getGoldBeanCartNumber : 获取购物车条数
	 * 
	 * @param userid 用户id
	 * @return
	 */
	public static Map<String, String> getGoldBeanCartNumber(String userid) {
		
		// The action is "getCarGoodsNum".
		Map<String, String> map = getNormalMap("login", "getCarGoodsNum");
		map.put("userid", userid);
		return map;
	}
	
	/**
	 * 
	 * getUserCashAccountInfo : 获取用户现金账户信息
	 * 
	 * @param userid 用户id
	 * @return
	 */
	public static Map<String, String> getUserCashAccountInfo(String userid) {
		
		// The action is "getAccInfo", also used by cashDetail.
		Map<String, String> map = getNormalMap("login", "getAccInfo");
		map.put("userid", userid);
		return map;
	}
	
	/**
	 * 
	 * submitGift/赠送礼品接口
	 * 
	 * @param userid 用户id
	 * @param sellername 超市名称
	 * @param fzrname 负责人姓名
	 * @param mobile 联系电话
	 * @param goodsname 商品名称
	 * @param goodsnum 商品数量
	 * @param price 商品价格
	 * @return
	 */
	public static Map<String, String> submitGift(String userid, String sellername, String fzrname, String mobile,
			String goodsname, String goodsnum, String price) {
		
		// The action is "setSponsor".
		Map<String, String> map = getNormalMap("login", "setSponsor");
		map.put("userid", userid);// 用户id
		map.put("sellername", sellername);// 超市名称
		map.put("fzrname", fzrname);// 负责人姓名
		map.put("mobile", mobile);// 联系电话
		map.put("goodsname", goodsname);// 商品名称
		map.put("goodsnum", goodsnum);// 商品数量
		map.put("price", price);// 商品价格
		return map;
	}
	
	/**
	 * 
	 * submitTixianApply/提交提现申请
	 * 
	 * @param userid 用户id
	 * @param price 提现金额
	 * @return
	 */
	public static Map<String, String> submitTixianApply(String userid, String price) {
		
		// The action is "setAcc".
		Map<String, String> map = getNormalMap("login", "setAcc");
		map.put("userid", userid);// 用户id
		// price + "" sends a null price as the text "null". Other values pass through unchanged.
		map.put("price", price+"");// 提现金额
		return map;
	}
	
	/**
	 * 
	 * getTixianList/提现列表
	 * 
	 * @param userid 用户id
	 * @param txtype 要获取的类型（1-业务提现记录，2-账户现金变更记录）
	 * @param isshenhe 是否获取审核中 1-待提现 2已提现
	 * @param pageindex 页码
	 * @param pagesize 每页条数
	 * @return
	 */
	public static Map<String, String> getTixianList(String userid, int txtype, int isshenhe, int pageindex, int pagesize) {
		
		// This uses the same action as getList(userid, isfinish, ...). Here the two filters are
		// ints turned into text, so txtype 2 is sent as "2".
		Map<String, String> map = getNormalMap("login", "getList");
		map.put("userid", userid);// 用户id
		map.put("txtype", txtype+"");// 要获取的类型
		map.put("isshenhe", isshenhe+"");// 是否获取审核中
		map.put("pageindex", pageindex+"");// 页码
		map.put("pagesize", pagesize+"");// 每页条数
		return map;
	}
	
	/**
	 * 
	 * getTixianLog : 提现日志详情
	 * 
	 * @param userid 用户id
	 * @param id 变更记录编号
	 * @return
	 */
	public static Map<String, String> getTixianLog(String userid, String id) {
		
		Map<String, String> map = getNormalMap("login", "getDetail");
		map.put("userid", userid);
		// id + "" sends a null id as the text "null".
		map.put("id", id+"");
		return map;
	}
	
	/**
	 * 
	 * submitCallback: 提交意见反馈
	 * 
	 * @param userid 用户id
	 * @param content 反馈内容
	 * @param weixin 微信号码
	 * @param mobile 手机号码
	 * @return
	 */
	public static Map<String, String> submitCallback(String userid, String content, String weixin, String mobile) {
		
		// The action is "setUserAppYijian".
		Map<String, String> map = getNormalMap("login", "setUserAppYijian");
		map.put("userid", userid);// 用户id
		map.put("content", content);// 反馈内容
		map.put("weixin", weixin);// 微信号码
		map.put("mobile", mobile);// 手机号码
		return map;
	}
	
	/**
	 * 
	 * getUserSetInfo : 获取用户微信号登陆设置项
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> getUserSetInfo(String userid) {
		
		// The action is "getSetInfo".
		Map<String, String> map = getNormalMap("login", "getSetInfo");
		map.put("userid", userid);
		return map;
	}
	
	/**
	 * 
	 * setSetSendType/设置提醒用户登陆方式
	 * 
	 * @param userid 用户id
	 * @param sendType 提醒用户登陆方式（0-关闭，1-手机，2-微信，3-手机+微信）
	 * @return
	 */
	public static Map<String, String> setSetSendType(String userid, int sendType) {
		
		// The wire key is lowercase sendtype. The int becomes decimal text, so 3 (phone plus
		// WeChat) is sent as "3".
		Map<String, String> map = getNormalMap("login", "SetMsg");
		map.put("userid", userid);
		map.put("sendtype", sendType+"");
		return map;
	}
	
	/**
	 * 
	 * 设置登录音乐开关
	 * setSetMusic
	 * @param userid 用户id
	 * @param musicopen 是否开启登陆音乐（1-开启，0-不开启）
	 * @return
	 */
	public static Map<String, String> setSetMusic(String userid, int musicopen) {
		
		Map<String, String> map = getNormalMap("login", "SetMusic");
		map.put("userid", userid);
		// 1 turns the music on and 0 turns it off, sent as "1" or "0".
		map.put("musicopen", musicopen+"");
		return map;
	}
	
	/**
	 * 
	 * getTimeAd(午餐晚餐推送)
	 * 
	 * @return
	 */
	public static Map<String, String> getTimeAd() {
		
		// This sends only the base keys from getNormalMap.
		Map<String, String> map = getNormalMap("unlogin", "getTimeAd");
		return map;
	}
	
	/**
	 * 
	 * submitBugInfo : 提交错误日志
	 * 
	 * @param msg 日志信息
	 * @return
	 */
	public static Map<String, String> submitBugInfo(String msg) {
		
		// The action is "appErrorLog", signed as unlogin, so it does not depend on a logged-in
		// user.
		Map<String, String> map = getNormalMap("unlogin", "appErrorLog");
		map.put("msg", msg);
		return map;
	}
	
	/**
	 * 
	 * checkIsBank : 检查用户是否绑定银行卡
	 * 
	 * @param userid 用户id
	 * @return
	 */
	public static Map<String, String> checkIsBank(String userid) {
		
		// The action is "getIsBank".
		Map<String, String> map = getNormalMap("login", "getIsBank");
		map.put("userid", userid);
		return map;
	}
	
	/**
	 * 
	 * checkIsAddress: 获取用户默认地址信息
	 * 
	 * @param userid 用户id
	 * @return
	 */
	public static Map<String, String> checkIsAddress(String userid) {
		
		// The action is "getIsAddr".
		Map<String, String> map = getNormalMap("login", "getIsAddr");
		map.put("userid", userid);
		return map;
	}
	
	/**
	 * 
	 * getAlipayInfo : 获取用户支付宝账户信息
	 * 
	 * @param userid 用户id
	 * @return
	 */
	public static Map<String, String> getAlipayInfo(String userid) {
		
		Map<String, String> map = getNormalMap("login", "getAlipayInfo");
		map.put("userid", userid);
		return map;
	}
	
	/**
	 * 
	 * 获取用户银行卡信息接口
	 * 
	 * @param userid 用户id
	 * @return
	 */
	public static Map<String, String> getBankInfo(String userid) {
		
		Map<String, String> map = getNormalMap("login", "getBankInfo");
		map.put("userid", userid);
		return map;
	}
	
	/**
	 * 
	 * bindAlipay: 业务缤纷绑定支付宝账号
	 * 
	 * @param userid 用户id
	 * @param alipayuser 登陆账户
	 * @param alipayname 昵称
	 * @return
	 */
	public static Map<String, String> bindAlipay(String userid, String alipayuser, String alipayname) {
		
		Map<String, String> map = getNormalMap("login", "bindAlipay");
		map.put("userid", userid);
		map.put("alipayuser", alipayuser);
		map.put("alipayname", alipayname);
		return map;
	}
	
	/**
	 * 
	 * bindBank : 业务缤纷绑定银行卡
	 * 
	 * @param userid 用户id
	 * @param zhanghao 银行卡号
	 * @param zhanghaocode 银行卡密码
	 * @param zhname 开户人姓名
	 * @return
	 */
	public static Map<String, String> bindBank(String userid, String zhanghao, String zhanghaocode, String zhname) {
		
		Map<String, String> map = getNormalMap("login", "bindBank");
		map.put("userid", userid);
		map.put("zhanghao", zhanghao);
		map.put("zhanghaocode", zhanghaocode);
		map.put("zhname", zhname);
		return map;
	}
	
	/**
	 * 
	 * getBankList : 获取银行列表
	 * 
	 * @param userid 用户id
	 * @return
	 */
	public static Map<String, String> getBankList(String userid) {
		
		Map<String, String> map = getNormalMap("login", "getBankList");
		map.put("userid", userid);
		return map;
	}
	
	/**
	 * 
	 * getJFGoodsList: 获取积分商品列表
	 * 
	 * @param userid 用户id
	 * @param pageindex 页码
	 * @param pagesize 每页条数
	 * @return
	 */
	public static Map<String, String> getJFGoodsList(String userid, int pageindex, int pagesize) {
		
		// This map is identical to getExchangeGiftList.
		Map<String, String> map = getNormalMap("login", "getGoodsList");
		map.put("userid", userid);
		map.put("pageindex", pageindex+"");
		map.put("pagesize", pagesize+"");
		return map;
	}
	
	/**
	 * 
	 * getJFGoodsDetail : 获取积分商品详情
	 * 
	 * @param userid 用户id
	 * @param id 商品id
	 * @return
	 */
	public static Map<String, String> getJFGoodsDetail(String userid, String id) {
		
		// This map is identical to getExchangeGiftDetail. getGoodsDetail sends the same action and
		// keys but signs as unlogin.
		Map<String, String> map = getNormalMap("login", "getGoodsDetail");
		map.put("userid", userid);
		// id + "" sends a null id as the text "null".
		map.put("id", id+"");
		return map;
	}
	
	/**
	 * 
	 * checkIsCanExchange: 检查是否可兑换（是否绑定手机号码，存在默认地址）
	 * 
	 * @param userid 用户id
	 * @param goodsid 商品id
	 * @param goodsnum 商品数量
	 * @return
	 */
	public static Map<String, String> checkIsCanExchange(String userid, String goodsid, int goodsnum) {
		
		// The action is "exchange".
		Map<String, String> map = getNormalMap("login", "exchange");
		map.put("userid", userid);
		map.put("goodsid", goodsid);
		// goodsnum is an int sent as decimal text.
		map.put("goodsnum", goodsnum+"");
		return map;
	}
	
	/**
	 * 
	 * exchangeConfirm : 兑换商品确认（获取默认地址）
	 * 
	 * @param userid
	 * @param goodsid
	 * @param goodsnum
	 * @return
	 */
	public static Map<String, String> exchangeConfirm(String userid, String goodsid, int goodsnum) {
		
		Map<String, String> map = getNormalMap("login", "exchangeConfirm");
		map.put("userid", userid);
		map.put("goodsid", goodsid);
		// goodsnum is an int sent as decimal text, and the keys match checkIsCanExchange.
		map.put("goodsnum", goodsnum+"");
		return map;
	}
	
	/**
	 * 
	 * createJFOrders : 创建积分订单
	 * 
	 * @param userid 用户id
	 * @param goodsid 商品id
	 * @param goodsnum 商品数量
	 * @param addrid 地址id
	 * @param clienttype 客户端类型
	 * @param usermsg 留言
	 * @return
	 */
	public static Map<String, String> createJFOrders(String userid, String goodsid, int goodsnum, String addrid, String clienttype, String usermsg) {
		
		// The action is "createOrders".
		Map<String, String> map = getNormalMap("login", "createOrders");
		map.put("userid", userid);
		map.put("goodsid", goodsid);
		// goodsnum is an int sent as decimal text.
		map.put("goodsnum", goodsnum+"");
		map.put("addrid", addrid);
		// This put replaces the clienttype set by getNormalMap, so the caller's value wins. A null
		// argument leaves a null under that key instead of the class default.
		map.put("clienttype", clienttype);
		map.put("usermsg", usermsg);
		return map;
	}
	
	/**
	 * 
	 * getJFOrderList: 获取积分订单列表
	 * 
	 * @param userid 用户id
	 * @param pageindex 页码
	 * @param pagesize 每页条数
	 * @param status 状态 -1-全部,0-锁定，1-待发货，2已发货，3-已收货，4-拒绝兑换
	 * @return
	 */
	public static Map<String, String> getJFOrderList(String userid, int pageindex, int pagesize, String status) {
		
		// The "index" action again; status is passed as a String here, unlike the int status in
		// orderList.
		Map<String, String> map = getNormalMap("login", "index");
		map.put("userid", userid);
		map.put("pageindex", pageindex+"");
		map.put("pagesize", pagesize+"");
		map.put("status", status);
		return map;
	}
	
	/**
	 * 
	 * getJFOrderDetail : 获取积分订单详情
	 * 
	 * @param userid 用户id
	 * @param ordernoid 订单id
	 * @return
	 */
	public static Map<String, String> getJFOrderDetail(String userid, String ordernoid) {
		
		// This builds exactly the same map as getOrderDetail for the same arguments.
		Map<String, String> map = getNormalMap("login", "detail");
		map.put("userid", userid);
		map.put("ordernoid", ordernoid);
		return map;
	}
	
	/**
	 * 
	 * getIndexInfoForMine : “我的”页面
	 * 
	 * @param userid 用户id
	 * @return
	 */
	public static Map<String, String> getIndexInfoForMine(String userid) {
		
		// This builds the same map as billHomePage, peasRking and cashBack: action getIndexInfo,
		// login signing, userid only.
		Map<String, String> map = getNormalMap("login", "getIndexInfo");
		map.put("userid", userid);
		return map;
	}
	
	/**
	 * 
	 * billHomePage:账单详情首页
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> billHomePage(String userid) {
		
		// This map is identical to getIndexInfoForMine.
		Map<String, String> map = getNormalMap("login", "getIndexInfo");
		map.put("userid", userid);
		return map;
	}
	
	/**
	 * 
	 * cashDetail:账单现金详情
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> cashDetail(String userid) {
		
		// This map is identical to getUserCashAccountInfo: action getAccInfo, login signing,
		// userid only.
		Map<String, String> map = getNormalMap("login", "getAccInfo");
		map.put("userid", userid);
		return map;
	}
	
	/**
	 * 
	 * jinDayList:账单每日详情
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> jinDayList(String userid) {
		
		// The action getDayList is also sent by jinDayLists, peasDayList and peasDayLists. The two
		// unpaged forms send no pageindex or pagesize keys at all.
		Map<String, String> map = getNormalMap("login", "getDayList");
		map.put("userid", userid);
		return map;
	}
	public static Map<String, String> jinDayLists(String userid ,int pageindex,int pagesize) {
		
		// This is the paged form of getDayList, with ints sent as decimal text.
		Map<String, String> map = getNormalMap("login", "getDayList");
		map.put("userid", userid);
		map.put("pageindex", pageindex+"");
		map.put("pagesize", pagesize+"");
		return map;
	}
	
	/**
	 * 
	 * getAccIncomeList:交易详情
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> getAccIncomeList(String userid ,String getdata ,int pageindex,int pagesize) {
		
		// This method sends the action getAccList. The method named getAccIncomeLists is the one
		// that sends getAccIncomeList. Both take the same arguments and keys.
		Map<String, String> map = getNormalMap("login", "getAccList");
		map.put("userid", userid);
		map.put("pageindex", pageindex+"");
		map.put("pagesize", pagesize+"");
		map.put("getdata", getdata);
		return map;
	}
	public static Map<String, String> getAccIncomeLists(String userid ,String getdata ,int pageindex,int pagesize) {
		
		// This sends getAccIncomeList. The similarly named getAccIncomeList above sends
		// getAccList.
		Map<String, String> map = getNormalMap("login", "getAccIncomeList");
		map.put("userid", userid);
		map.put("pageindex", pageindex+"");
		map.put("pagesize", pagesize+"");
		map.put("getdata", getdata);
		return map;
	}
	
	/**
	 * 
	 * getMothList:账单每月详情
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> getMothList(String userid,int pageindex,int pagesize) {
		
		// The action is "getMothList", matching the method's spelling.
		Map<String, String> map = getNormalMap("login", "getMothList");
		map.put("userid", userid);
		map.put("pageindex", pageindex+"");
		map.put("pagesize", pagesize+"");
		return map;
	}
	
	/**
	 * 
	 * getMonthXQ:月收入详情
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> getMonthXQ(String userid,String year,String month) {
		
		Map<String, String> map = getNormalMap("login", "getMonth");
		map.put("userid", userid);
		// year and month are Strings, sent as passed without formatting.
		map.put("year", year);
		map.put("month", month);
		return map;
	}
	/**
	 * 
	 * getDate:月收入年份时间选择
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> getDate(String userid) {
		
		// peasDate builds the same map as this one.
		Map<String, String> map = getNormalMap("login", "getDate");
		map.put("userid", userid);
		return map;
	}
	/**
	 * 
	 * peasDetail:豆子首页
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> peasDetail(String userid) {
		
		// The action is "getJdInfo".
		Map<String, String> map = getNormalMap("login", "getJdInfo");
		map.put("userid", userid);
		return map;
	}
	/**
	 * 
	 * peasDayList:豆子每日详情
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> peasDayList(String userid) {
		
		// This map is identical to jinDayList.
		Map<String, String> map = getNormalMap("login", "getDayList");
		map.put("userid", userid);
		return map;
	}
	public static Map<String, String> peasDayLists(String userid ,int pageindex,int pagesize) {
		
		// This map is identical to jinDayLists for the same arguments.
		Map<String, String> map = getNormalMap("login", "getDayList");
		map.put("userid", userid);
		map.put("pageindex", pageindex+"");
		map.put("pagesize", pagesize+"");
		return map;
	}
	
	/**
	 * 
	 * peasDayXQList:豆子每日详情详细分类
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> peasDayXQList(String userid ,String getdata,int pageindex,int pagesize) {
		
		// This sends getDayIncomePay, while peasDayXQLists with the same keys sends getDayIncome.
		Map<String, String> map = getNormalMap("login", "getDayIncomePay");
		map.put("userid", userid);
		map.put("pageindex", pageindex+"");
		map.put("pagesize", pagesize+"");
		map.put("getdata", getdata);
		return map;
	}
	public static Map<String, String> peasDayXQLists(String userid ,String getdata,int pageindex,int pagesize) {
		
		// This sends getDayIncome, while peasDayXQList with the same keys sends getDayIncomePay.
		Map<String, String> map = getNormalMap("login", "getDayIncome");
		map.put("userid", userid);
		map.put("pageindex", pageindex+"");
		map.put("pagesize", pagesize+"");
		map.put("getdata", getdata);
		return map;
	}
	
	/**
	 * 
	 * peasMothList:豆子每月详情
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> peasMothList(String userid,int pageindex,int pagesize) {
		
		// The action is "getMonthIncomeList", which differs from the method name.
		Map<String, String> map = getNormalMap("login", "getMonthIncomeList");
		map.put("userid", userid);
		map.put("pageindex", pageindex+"");
		map.put("pagesize", pagesize+"");
		return map;
	}
	/**
	 * 
	 * peasMonthXQ:豆子月收入详情
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> peasMonthXQ(String userid,String year,String month) {
		
		// The action is "getMonthIncomeDetail".
		Map<String, String> map = getNormalMap("login", "getMonthIncomeDetail");
		map.put("userid", userid);
		// year and month are sent as passed without formatting.
		map.put("year", year);
		map.put("month", month);
		return map;
	}
	/**
	 * 
	 * peasDate:月收入年份时间选择
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> peasDate(String userid) {
		
		// This map is identical to getDate: action getDate, login signing, userid only.
		Map<String, String> map = getNormalMap("login", "getDate");
		map.put("userid", userid);
		return map;
	}
	/**
	 * 
	 * getForMe : 获取为我服务（美发宝用）
	 * 
	 * @param userid 用户id
	 * @param listorder 排序方式（1-发布时间，2-推荐数，3-私密访问量）
	 * @param pageindex 页码
	 * @param pagesize 每页条数
	 * @return
	 */
	public static Map<String, String> getForMe(String userid, String listorder, int pageindex, int pagesize) {
		
		Map<String, String> map = getNormalMap("login", "getForMe");
		map.put("userid", userid);// 用户id
		// listorder is a String, so it is sent exactly as passed.
		map.put("listorder", listorder);// 排序方式
		map.put("pageindex", pageindex+"");// 页码
		map.put("pagesize", pagesize+"");// 每页条数
		return map;
	}
	
	/**
	 * 
	 * peasRking : 豆子排行实体
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> peasRking(String userid) {
		
		// This map is identical to getIndexInfoForMine.
		Map<String, String> map = getNormalMap("login", "getIndexInfo");
		map.put("userid", userid);// 用户id
		return map;
	}
	/**
	 * 
	 * peasRkingList : 豆子排行列表
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> peasRkingList(String userid,String toptype,int pageindex,int pagesize) {
		
		Map<String, String> map = getNormalMap("login", "getJindouTop");
		map.put("userid", userid);// 用户id
		// toptype is a String, so it is sent exactly as passed.
		map.put("toptype", toptype);// 1-精英排行，2-邀请新秀排行
		map.put("pageindex", pageindex+"");// 页码
		map.put("pagesize", pagesize+"");// 每页条数
		return map;
	}
	/**
	 * 
	 * cashBack : 领取返现券实体
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> cashBack(String userid) {
		
		// This map is identical to getIndexInfoForMine.
		Map<String, String> map = getNormalMap("login", "getIndexInfo");
		map.put("userid", userid);// 用户id
		return map;
	}
	/**
	 * 
	 * cashBackList : 领取返现券实体列表
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> cashBackList(String userid,String ordernoid,int pageindex,int pagesize) {
		
		// This uses the same "getList" action as getList and getTixianList; only the extra keys
		// differ.
		Map<String, String> map = getNormalMap("login", "getList");
		map.put("userid", userid);// 用户id
		map.put("ordernoid", ordernoid);// 1:待领取，2:消费时候使用
		map.put("pageindex", pageindex+"");// 页码
		map.put("pagesize", pagesize+"");// 每页条数
		return map;
	}
	/**
	 * 
	 * oneDraw : 一键领取实体
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> oneDraw(String userid) {
		
		// The action is "setReceive" and sends userid only.
		Map<String, String> map = getNormalMap("login", "setReceive");
		map.put("userid", userid);// 用户id
		return map;
	}
	/**
	 * 
	 * rcashDetail : 零钱实体
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> rcashDetail(String userid,String id) {
		
		Map<String, String> map = getNormalMap("login", "getDetail");
		map.put("userid", userid);// 用户id
		map.put("id", id);//:零钱id
		return map;
	}
	/**
	 * 
	 * getLogList : 变更历史详情
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> getLogList(String userid,String id,int pageindex,int pagesize) {
		
		Map<String, String> map = getNormalMap("login", "getLogList");
		map.put("userid", userid);// 用户id
		map.put("id", id);//:零钱id
		map.put("pageindex", pageindex+"");// 页码
		map.put("pagesize", pagesize+"");// 每页条数
		return map;
	}
	/**
	 * 
	 * rSearch : 搜索
	 * 
	 * @return
	 */
	public static Map<String, String> rSearch() {
		
		// This uses the same action as getHotKeywordsForKWZ but without the getnum key.
		Map<String, String> map = getNormalMap("unlogin", "getHotKeywords");
		return map;
	}
	/**
	 * 
	 * rSearchJG : 搜索结果
	 * 
	 * @param keywords
	 * @return
	 */
	public static Map<String, String> rSearchJG(String keywords) {
		
		Map<String, String> map = getNormalMap("unlogin", "getSearchList");
		map.put("keywords", keywords);// 搜索内容
		// This uses local_cityId, as getGoodsClass does, with null sent as "".
		if (MyApp.local_cityId != null) {
			map.put("cityid", MyApp.local_cityId);
		} else {
			map.put("cityid", ""); 
		}
		return map;
	}
	
	/**
	 * homePage : 首页信息
	 * 
	 * @return
	 */
	public static Map<String, String> homePage() {
		
		// This signs as login but adds no userid.
		Map<String, String> map = getNormalMap("login", "getIndexInfo");
		return map;
	}
	/**
	 * getAdList : 获取广告列表
	 * 
	 * @return
	 */
	public static Map<String, String> getAdList() {
		
		// This sends only the base keys from getNormalMap.
		Map<String, String> map = getNormalMap("unlogin", "getAdList");
		return map;
	}
	/**
	 * messageList : 用户消息列表
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> messageList(String userid,int pageindex,int pagesize) {
		
		// The action is "getUserList".
		Map<String, String> map = getNormalMap("login", "getUserList");
		map.put("userid", userid);// 用户id
		map.put("pageindex", pageindex+"");// 页码
		map.put("pagesize", pagesize+"");// 每页显示多少
		return map;
	}
	/**
	 * sysmessageList : 系统消息列表
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> sysmessageList(String userid,int pageindex,int pagesize) {
		
		// The action is "getSysList".
		Map<String, String> map = getNormalMap("login", "getSysList");
		map.put("userid", userid);// 用户id
		map.put("pageindex", pageindex+"");// 页码
		map.put("pagesize", pagesize+"");// 每页显示多少
		return map;
	}
	/**
	 * deleteMe : 删除我的消息
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> deleteMe(String userid ,String id,String deltype) {
		
		// The action is "deleteMsg".
		Map<String, String> map = getNormalMap("login", "deleteMsg");
		map.put("userid", userid);// 用户id
		map.put("id", id);// id
		map.put("deltype", deltype);// deltype
		return map;
	}
	/**
	 * getMessageNum : 首页获取最未读信息的条数
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> getMessageNum(String userid ) {
		
		Map<String, String> map = getNormalMap("login", "getMessageNum");
		map.put("userid", userid);// 用户id
		return map;
	}
	/**
	 * tabMes : 全部设置为已读
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> tabMes(String userid,String id,String settype ) {
		
		// The action is "setReadMsg".
		Map<String, String> map = getNormalMap("login", "setReadMsg");
		map.put("userid", userid);// 用户id
		map.put("id", id);// 消息id
		map.put("settype", settype);// 传参1或者0，0表示单个设为已读
		return map;
	}
	/**
	 * formUploadFile : 文件上传
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> formUploadFile(String userid,String pic ) {
		
		// pic is sent as an ordinary string value in this map.
		Map<String, String> map = getNormalMap("login", "formUploadFile");
		map.put("userid", userid);// 用户id
		map.put("pic", pic);// pic
		return map;
	}
	/**
	 * setShInfo : 商家入驻申请
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> setShInfo(String userid,String shname,String hyclassid,String fzr,String fzrmobile,String picurl ,String desc) {
		
		// All fields are passed as given, including desc, which can be empty.
		Map<String, String> map = getNormalMap("login", "setShInfo");
		map.put("userid", userid);// 用户id
		map.put("shname", shname);// shname
		map.put("hyclassid", hyclassid);// hyclassid
		map.put("fzr", fzr);// fzr
		map.put("fzrmobile", fzrmobile);// fzrmobile
		map.put("picurl", picurl);// picurl
		map.put("desc", desc);// desc
		return map;
	}
	
	/**
	 * getTotalPrice : 获取首页账单盈利开支账额类型
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> getTotalPrice(String userid) {
		
		Map<String, String> map = getNormalMap("login", "getTotalPrice");
		map.put("userid", userid);// 用户id
		return map;
	}
	/**
	 * getShList : 美发审核记录
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> getShList(String userid,int pageindex,int pagesize,int isok) {
		
		Map<String, String> map = getNormalMap("login", "getShList");
		map.put("userid", userid);// 用户id
		map.put("pageindex", pageindex+"");// pageindex
		map.put("pagesize", pagesize+"");// pagesize
		map.put("isok", isok+"");// isok
		return map;
	}
	/**
	 * getShDetail : 美发审核记录详情
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> getShDetail(String userid,String id,int isok) {
		
		Map<String, String> map = getNormalMap("login", "getShDetail");
		map.put("userid", userid);// 用户id
		map.put("id", id);// id
		map.put("isok", isok+"");// isok
		return map;
	}
	/**
	 * getYjList : 意见反馈
	 * 
	 * @param userid
	 * @return
	 */
	public static Map<String, String> getYjList(String userid,int pageindex,int pagesize) {
		
		Map<String, String> map = getNormalMap("login", "getYjList");
		map.put("userid", userid);// 用户id
		map.put("pageindex", pageindex+"");// pageindex
		map.put("pagesize", pagesize+"");// pagesize
		return map;
	}
	/**
	 * 获取点赞列表
	 * 
	 * @param userid
	 *            用户id
	 * @param shopid
	 *            商家id
	 * @param pageindex
	 *            页码
	 * @param pagesize
	 *            每页条数
	 * @return
	 */
	public static Map<String, String> DianZanList(String userid,String shopid,int pageindex,int pagesize) {
		
		// The action is "staffList", which differs from the method name.
		Map<String, String> map = getNormalMap("login", "staffList");
		map.put("userid", userid);// 用户id
		map.put("shopid", shopid);// 商家id
		map.put("pageindex", pageindex+"");// pageindex
		map.put("pagesize", pagesize+"");// pagesize
		return map;
	}
	
	/**
	 * 领取优惠券
	 * 
	 * @param userid
	 *            用户id
	 * @return
	 */
	public static Map<String, String> getAward(String userid) {

		Map<String, String> map = getNormalMap("login", "getAward");
		map.put("userid", userid);// user_id
		return map;
	}
	/**
	 * 
	 * getStaffGoodStatus : 获取员工点赞状态
	 * 
	 * @param userid
	 *            用户id
	 * @param ordernoid
	 *            订单编号
	 * @return
	 */
	public static Map<String, String> getStaffGoodStatus(String userid ,String ordernoid ) {

		Map<String, String> map = getNormalMap("login", "getStaffGoodStatus");
		map.put("userid", userid);// user_id
		map.put("ordernoid", ordernoid);// ordernoid
		return map;
	}
	/**
	 * 
	 * orderPrize : 服务 - 全场好评
	 * 
	 * @param userid
	 *            用户id
	 * @param ordernoid
	 *            订单编号
	 * @return
	 */
	public static Map<String, String> orderPrize(String userid ,String ordernoid ) {

		Map<String, String> map = getNormalMap("login", "orderPrize");
		map.put("userid", userid);// user_id
		map.put("ordernoid", ordernoid);// ordernoid
		return map;
	}
	/**
	 * 
	 * getZFBPrepayid : app端获取支付宝的prepayid
	 * 
	 * @param userid
	 *            用户id
	 * @param payid
	 *            付款编号
	 * @return
	 */
	public static Map<String, String> getZFBPrepayid(String userid ,String payid ) {

		// The action is "getAlipayParam", which differs from the method name.
		Map<String, String> map = getNormalMap("login", "getAlipayParam");
		map.put("userid", userid);// user_id
		map.put("payid", payid);// payid
		return map;
	}
	
	/**
	 * 
	 * getReceiveAd
	 * 
	 * @param userid
	 *            用户id
	 * @return
	 */
	public static Map<String, String> getReceiveAd(String userid) {

		Map<String, String> map = getNormalMap("login", "getReceiveAd");
		map.put("userid", userid);// user_id
		return map;
	}
	
	/**
	 * 
	 * getGoodsComments :商品评论列表 
	 * 
	 * @param shopid 商家id
	 * @param goodsid 商品id
	 * @param pageindex 页码
	 * @param pagesize 每页条数
	 * @return
	 */
	public static Map<String, String> getGoodsComments(String shopid ,String goodsid,int pageindex,int pagesize) {

		Map<String, String> map = getNormalMap("unlogin", "getGoodsComments");
		map.put("shopid", shopid);// shopid
		map.put("goodsid", goodsid);// goodsid
		map.put("pageindex", pageindex+"");// pageindex
		map.put("pagesize", pagesize+"");// pagesize
		return map;
	}
	
	
	
	/**
	 * 
	 * getGoodsList:商品列表
	 * 
	 * @param classid 分类id
	 * @param cityid 城市ID
	 * @param keywords 筛选关键字
	 * @param shopid 商家id
	 * @param minprice 最小价格
	 * @param maxprice 最大价格
	 * @param isbaoyou 是否包邮
	 * @param listoder 排序方式 排序方式（空-默认，1-销量高 2-距离 3-价格降 4-价格升）
	 * @param pageindex 页码
	 * @param pagesize 每页条数
	 * @return
	 */
	public static Map<String, String> getGoodsList(String classid ,String cityid,String keywords,String shopid,String minprice,String maxprice,String isbaoyou,String listoder,String pageindex,String pagesize) {

		// Every filter is passed as a String exactly as given, including listorder, where an empty
		// value means the default sort.
		Map<String, String> map = getNormalMap("unlogin", "getGoodsList");
		map.put("classid", classid);// classid
		map.put("cityid", cityid);// cityid
		map.put("keywords", keywords);// keywords
		map.put("shopid", shopid);// shopid
		map.put("minprice", minprice);// minprice
		map.put("maxprice", maxprice);// maxprice
		map.put("isbaoyou", isbaoyou);// isbaoyou
		// The key sent is listorder, spelled differently from the parameter listoder.
		map.put("listorder", listoder);// listorder
		map.put("pageindex", pageindex);// pageindex
		map.put("pagesize", pagesize);// pagesize
		return map;
	}
	
	/**
	 * 
	 * getGoodsDetail:商品详情
	 * 
	 * @param id 商品id
	 * @param userid 用户id
	 * @return
	 */
	public static Map<String, String> getGoodsDetail(String id ,String userid) {

		// This signs as unlogin even though userid is sent. The login builders for this action are
		// getExchangeGiftDetail and getJFGoodsDetail.
		Map<String, String> map = getNormalMap("unlogin", "getGoodsDetail");
		map.put("id", id);// id
		map.put("userid", userid);//  userid
		return map;
	}
	
	/**
	 * 
	 * addGoodsCollect: 收藏
	 * 
	 * @param userid 用户id
	 * @param goodsid 商品id
	 * @return
	 */
	public static Map<String, String> addGoodsCollect(String userid ,String goodsid) {

		Map<String, String> map = getNormalMap("login", "addGoodsCollect");
		map.put("userid", userid);// userid
		map.put("goodsid", goodsid);// goodsid
		return map;
	}
	
	/**
	 * 
	 * delGoodsCollect:取消收藏
	 * 
	 * @param userid 用户id
	 * @param goodsid 商品id
	 * @return
	 */
	public static Map<String, String> delGoodsCollect(String userid ,String goodsid) {

		Map<String, String> map = getNormalMap("login", "delGoodsCollect");
		map.put("userid", userid);// userid
		map.put("goodsid", goodsid);// goodsid
		return map;
	}
	
	/**
	 * 
	 * getGoodsCollectList: 获取商品收藏列表
	 * 
	 * @param userid 用户id
	 * @param keywords 收藏关键字
	 * @param pageindex 页码
	 * @param pagesize 每页条数
	 * @return
	 */
	public static Map<String, String> getGoodsCollectList(String userid ,String keywords,int pageindex,int pagesize) {

		Map<String, String> map = getNormalMap("login", "getGoodsCollectList");
		map.put("userid", userid);// user_id
		map.put("keywords", keywords);// keywords
		map.put("pageindex",pageindex+"");// pageindex
		map.put("pagesize", pagesize+"");// pagesize
		return map;
	}
	
	/**
	 * 
	 * getShopCollectList: 获取商家收藏列表
	 * 
	 * @param userid 用户id
	 * @param keywords 收藏关键字
	 * @param pageindex 页码
	 * @param pagesize 每页条数
	 * @return
	 */
	public static Map<String, String> getShopCollectList(String userid ,String keywords,int pageindex,int pagesize) {

		Map<String, String> map = getNormalMap("login", "getShopCollectList");
		map.put("userid", userid);// user_id
		map.put("keywords", keywords);// keywords
		map.put("pageindex", pageindex+"");// pageindex
		map.put("pagesize", pagesize+"");// pagesize
		return map;
	}
	
	/**
	 * 
	 * getShopInfo:获取商家详情
	 * 
	 * @param userid 用户id
	 * @param shopid 商家id
	 * @param getcontnet 是否获取产品
	 * @param getaddr 是否获取店铺
	 * @return
	 */
	public static Map<String, String> getShopInfo(String userid ,String shopid,String getcontnet,String getaddr) {

		// This variant signs as unlogin even though it sends userid. The other two builders for
		// the same action sign as login.
		Map<String, String> map = getNormalMap("unlogin", "getShopInfo");
		map.put("userid", userid);// user_id
		map.put("shopid", shopid);// shopid
		map.put("getcontnet",getcontnet);// getcontnet
		map.put("getaddr", getaddr);// getaddr
		return map;
	}
	
	
	/**
	 * 
	 * getWord:背景标题（可多行语音轮播）
	 * 
	 * @param userid 用户id
	 * @return
	 */
	public static Map<String, String> getWord(String userid) {

		Map<String, String> map = getNormalMap("login", "getWord");
		map.put("userid", userid);// user_id
		return map;
	}
	
	/**
	 * getIndexInfo 首页信息（可以查询金斗）
	 * 
	 * @param gettype
	 *            返回类型
	 * @return
	 */
	public static Map<String, String> getIndexInfo(String userid,String gettype) {
		// gettype is sent as given, and no cityid is added, unlike getIndexInfo(userid).
		Map<String, String> map = getNormalMap("login", "getIndexInfo");
		map.put("userid", userid);// 用户id
		map.put("gettype", gettype);// 是否获取金额
		return map;
	}
	
	/**
	 * 
	 * getFriendList:好友列表
	 * 
	 * @param userid 用户id
	 * @param type 排序标识(1-时间，2-推荐数，3-邀请数)
	 * @param keyword 辖区关键字
	 * @param pageindex 页码
	 * @param pagesize 每页条数
	 * @return
	 */
	public static Map<String, String> getFriendList(String userid ,String type,String keyword,int pageindex,int pagesize) {

		Map<String, String> map = getNormalMap("login", "getFriendList");
		map.put("userid", userid);// user_id
		// type is a String, sent as passed, while paging is int text.
		map.put("type", type);// type
		map.put("keyword", keyword);// keyword
		map.put("pageindex", pageindex+"");// pageindex
		map.put("pagesize", pagesize+"");// pagesize
		return map;
	}
	
	/**
	 * 
	 * getFriendDayList:好友每日列表
	 * 
	 * @param userid 用户id
	 * @param date 日期
	 * @param type 排序标识(1-时间，2-推荐数，3-邀请数)
	 * @param keyword 辖区关键字
	 * @param pageindex 页码
	 * @param pagesize 每页条数
	 * @return
	 */
	public static Map<String, String> getFriendDayList(String userid ,String date,String type,String keyword,int pageindex,int pagesize) {

		Map<String, String> map = getNormalMap("login", "getFriendDayList");
		map.put("userid", userid);// user_id
		map.put("date", date);// date
		// date is a String, sent exactly as passed.
		map.put("type", type);// type
		map.put("keyword", keyword);// keyword
		map.put("pageindex", pageindex+"");// pageindex
		map.put("pagesize", pagesize+"");// pagesize
		return map;
	}
	
	/**
	 * 
	 * getUserInfo: 获取用户信息
	 * 
	 * @param userid 用户id
	 * @return
	 */
	public static Map<String, String> getUserInfo(String userid) {

		Map<String, String> map = getNormalMap("login", "getUserInfo");
		map.put("userid", userid);// user_id
		return map;
	}
	
	/**
	 * 
	 * getUserAgreement:获取用户协议信息
	 * 
	 * @param userid 用户id
	 * @return
	 */
	public static Map<String, String> getUserAgreement(String userid) {

		Map<String, String> map = getNormalMap("login", "getUserAgreement");
		map.put("userid", userid);// user_id
		return map;
	}
	
	/**
	 * 
	 * setUserAgreement:设置用户协议
	 * 
	 * @param userid 用户id
	 * @return
	 */
	public static Map<String, String> setUserAgreement(String userid) {

		Map<String, String> map = getNormalMap("login", "setUserAgreement");
		map.put("userid", userid);// user_id
		return map;
	}
	
	/**
	 * 
	 * editFace:修改用户头像
	 * 
	 * @param userid 用户id
	 * @param facepicurl 头像地址
	 * @return
	 */
	public static Map<String, String> editFace(String userid ,String facepicurl) {

		Map<String, String> map = getNormalMap("login", "editFace");
		map.put("userid", userid);// user_id
		map.put("facepicurl", facepicurl);// facepicurl
		return map;
	}
	
	/**
	 * 
	 * editRealname:修改用户真实姓名
	 * 
	 * @param userid 用户id
	 * @param realname 真实姓名
	 * @return
	 */
	public static Map<String, String> editRealname(String userid ,String realname) {

		Map<String, String> map = getNormalMap("login", "editRealname");
		map.put("userid", userid);// user_id
		map.put("realname", realname);// realname
		return map;
	}
	
	/**
	 * 
	 * editNicheng:修改用户昵称
	 * 
	 * @param userid 用户id
	 * @param nicheng 昵称
	 * @return
	 */
	public static Map<String, String> editNicheng(String userid ,String nicheng) {

		Map<String, String> map = getNormalMap("login", "editNicheng");
		map.put("userid", userid);// user_id
		map.put("nicheng", nicheng);// nicheng
		return map;
	}
	
	/**
	 * 
	 * editSex:修改用户性别
	 * 
	 * @param userid 用户id
	 * @param sex 性别
	 * @return
	 */
	public static Map<String, String> editSex(String userid ,String sex) {

		Map<String, String> map = getNormalMap("login", "editSex");
		map.put("userid", userid);// user_id
		map.put("sex", sex);// sex
		return map;
	}
	
	/**
	 * 
	 * editAge:修改用户年龄段
	 * 
	 * @param userid 用户id
	 * @param agetype 年龄段
	 * @return
	 */
	public static Map<String, String> editAge(String userid ,String agetype) {

		Map<String, String> map = getNormalMap("login", "editAge");
		map.put("userid", userid);// user_id
		map.put("agetype", agetype);// agetype
		return map;
	}
	
	/**
	 * 
	 * editArea:修改用户地区
	 * 
	 * @param userid 用户id
	 * @param provinceid 省ID
	 * @param cityid 市ID
	 * @param areaid 区县ID
	 * @return
	 */
	public static Map<String, String> editArea(String userid ,String provinceid,String cityid,String areaid) {

		Map<String, String> map = getNormalMap("login", "editArea");
		map.put("userid", userid);// user_id
		map.put("provinceid", provinceid);// provinceid
		map.put("cityid", cityid);// cityid
		map.put("areaid", areaid);// areaid
		return map;
	}
	
	/**
	 * 
	 * editPassword:修改用户密码
	 * 
	 * @param userid 用户id
	 * @param oldpassword 旧密码
	 * @param password 新密码
	 * @param repassword 确定密码
	 * @return
	 */
	public static Map<String, String> editPassword(String userid ,String oldpassword,String password,String repassword) {

		Map<String, String> map = getNormalMap("login", "editPassword");
		map.put("userid", userid);// user_id
		map.put("oldpassword", oldpassword);// oldpassword
		map.put("password", password);// password
		map.put("repassword", repassword);// repassword
		return map;
	}
	
	/**
	 * 
	 * editPayPassword:修改支付密码
	 * 
	 * @param userid 用户id
	 * @param oldpaypassword 支付旧密码
	 * @param paypassword 新支付密码
	 * @param repaypassword 确认支付密码
	 * @return
	 */
	public static Map<String, String> editPayPassword(String userid ,String oldpaypassword,String paypassword,String repaypassword) {

		Map<String, String> map = getNormalMap("login", "editPayPassword");
		map.put("userid", userid);// user_id
		map.put("oldpaypassword", oldpaypassword);// oldpaypassword
		map.put("paypassword", paypassword);// paypassword
		map.put("repaypassword", repaypassword);// repaypassword
		return map;
	}
	
	/**
	 * 
	 * eidtUsersign:修改个性签名
	 * 
	 * @param userid 用户id
	 * @param usersign 个性签名
	 * @return
	 */
	public static Map<String, String> eidtUsersign(String userid ,String usersign) {

		// The action is "eidtUsersign", matching the method's spelling.
		Map<String, String> map = getNormalMap("login", "eidtUsersign");
		map.put("userid", userid);// user_id
		map.put("usersign", usersign);// usersign
		return map;
	}
	
	/**
	 * 
	 * getSmsRelog:发送短信验证码
	 * 
	 * @param mobile 手机号码
	 * @param yantype 验证类型(1-注册 2-订单消费 3-修改密码，4-修改支付密码,5-修改手机号)
	 * @param shopid 服务消费时发送的商家id
	 * @param infoid 服务消费时发送的快捷信息id
	 * @return
	 */
	public static Map<String, String> getSmsRelog(String mobile ,String yantype,String shopid,String infoid) {

		// This is signed as unlogin. shopid and infoid are still put when not needed, so null
		// arguments become null entries.
		Map<String, String> map = getNormalMap("unlogin", "getSmsRelog");
		map.put("mobile", mobile);// mobile
		map.put("yantype", yantype);// yantype
		map.put("shopid", shopid);// shopid
		map.put("infoid", infoid);// infoid
		return map;
	}
	
	/**
	 * 
	 * checkSmsRelog:验证短信验证码
	 * 
	 * @param mobile 手机号码
	 * @param yancode 验证码
	 * @param yantype 验证类型(1-注册 2-订单消费 3-修改密码，4-修改支付密码,5-修改手机号)
	 * @param shopid 服务消费时发送的商家id
	 * @param infoid 服务消费时发送的快捷信息id
	 * @return
	 */
	public static Map<String, String> checkSmsRelog(String mobile ,String yancode,String yantype,String shopid,String infoid) {

		// This is signed as unlogin, with the same key set as getSmsRelog plus yancode.
		Map<String, String> map = getNormalMap("unlogin", "checkSmsRelog");
		map.put("mobile", mobile);// mobile
		map.put("yancode", yancode);// yancode
		map.put("yantype", yantype);// yantype
		map.put("shopid", shopid);// shopid
		map.put("infoid", infoid);// infoid
		return map;
	}
	
	/**
	 * 
	 * setUserMobile:设置手机号码
	 * 
	 * @param userid 用户id
	 * @param mobile 手机号码
	 * @param code 验证码
	 * @param newmobile 新手机号码
	 * @param newcode 新验证码
	 * @param password 密码
	 * @param repassword 确定密码
	 * @return
	 */
	public static Map<String, String> setUserMobile(String userid ,String mobile,String code,String newmobile,String newcode, String password, String repassword) {

		// All seven values are put as given, and nulls stay as null entries.
		Map<String, String> map = getNormalMap("login", "setUserMobile");
		map.put("userid", userid);// user_id
		map.put("mobile", mobile);// mobile
		map.put("code", code);// code
		map.put("newmobile", newmobile);// newmobile
		map.put("newcode", newcode);// newcode
		map.put("password", password);// password
		map.put("repassword", repassword);// repassword
		return map;
	}
	
	/**
	 * 
	 * setPayPassword:设置支付密码
	 * 
	 * @param userid 用户id
	 * @param mobile 手机号码
	 * @param code 验证码
	 * @param paypassword 支付密码
	 * @param repaypassword 确定密码
	 * @return
	 */
	public static Map<String, String> setPayPassword(String userid ,String mobile,String code,String paypassword,String repaypassword) {

		// All values are put as given, and nulls stay as null entries.
		Map<String, String> map = getNormalMap("login", "setPayPassword");
		map.put("userid", userid);// user_id
		map.put("mobile", mobile);// mobile
		map.put("code", code);// code
		map.put("paypassword", paypassword);// paypassword
		map.put("repaypassword", repaypassword);// repaypassword
		return map;
	}
	
	/**
	 * 
	 * setUserPWForMobile:设置密码
	 * 
	 * @param mobile 手机号码
	 * @param yancode 验证码
	 * @param password 密码
	 * @param password2 密码
	 * @return
	 */
	public static Map<String, String> setUserPWForMobile(String mobile ,String yancode,String password,String password2) {

		// This is signed as unlogin; both password fields are sent exactly as given.
		Map<String, String> map = getNormalMap("unlogin", "setUserPWForMobile");
		map.put("mobile", mobile);// mobile
		map.put("yancode", yancode);// yancode
		map.put("password", password);// password
		map.put("password2", password2);// password2
		return map;
	}
	
	
	/**
	 * 
	 * getWebRoot:获取URL
	 * 
	 * @return
	 */
	public static Map<String, String> getWebRoot() {

		// This sends only the base keys, with the action getServerUrl.
		Map<String, String> map = getNormalMap("unlogin", "getServerUrl");
		return map;
	}
}

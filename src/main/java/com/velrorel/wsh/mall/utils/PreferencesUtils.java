/*
 * Saves and loads app settings and a cached user profile using Android SharedPreferences. The int,
 * string and boolean accessors all share the "sys_config" file and take the key from the caller,
 * while setStrings writes a whole map into a file the caller names. The three user-info methods
 * work on a separate "userInfo" file and keep the static MyApp.userInfo in step with it. The put
 * method writes every field plus an "isok" flag, the get method rebuilds the profile only when
 * that flag is set, and the delete method wipes the file.
 */
package com.velrorel.wsh.mall.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.bean.UserInfo;

import java.util.Map;

/**
 * Stateless helper with static members only, so every call opens its preferences file again
 * through the given Context.
 */
public class PreferencesUtils {
    /**
     * Name of the shared settings file used by setInt, getInt, setString, getString, setBoolean
     * and getBoolean.
     */
    public static String SYS_SET = "sys_config";
    /**
     * Key names meant for the SYS_SET file; the methods below take their key as a parameter and
     * never read these fields.
     */
    public static String isLogin = "isLogin";
    public static String isFirst = "isFirst";
    public static String mainUrl = "mainUrl";
    public static String SET_SendType = "sendType";
    public static String SET_SetMusic = "setMusic";
    public static String SET_SetPush = "setPush";
    public static String SET_SetAbout = "setAbout";
    public PreferencesUtils() {

    }


    /**
     * Uses commit, which writes synchronously, so a getInt called right afterwards sees the new
     * value.
     */
    public static void setInt(Context context,String name,int value){
        SharedPreferences settings = context.getSharedPreferences(PreferencesUtils.SYS_SET, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(name, value);
        editor.commit(); // 提交修改
    }

    /**
     * Returns defValue when the key is absent; for example, getInt(ctx, "x", 5) with no "x" stored
     * returns 5.
     */
    public static int getInt(Context context,String name,int defValue){
        SharedPreferences settings = context.getSharedPreferences(PreferencesUtils.SYS_SET, Context.MODE_PRIVATE);
        return  settings.getInt(name, defValue);
    }

    /**
     * Unlike the other setters, this one writes to the file named by tableName. All entries go
     * through one editor and one commit, and an empty map commits no changes.
     */
    public static void setStrings(Context context, String tableName, Map<String,String> map){
        SharedPreferences settings = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        for (String key:map.keySet()) {
            System.out.println("key= "+ key + " and value= " + map.get(key));
            editor.putString(key, map.get(key));
        }
        editor.commit(); // 提交修改
    }

    public static void setString(Context context,String name,String value){
        SharedPreferences settings = context.getSharedPreferences(PreferencesUtils.SYS_SET, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(name, value);
        editor.commit(); // 提交修改
    }

    /**
     * Returns defValue when the key is missing from SYS_SET.
     */
    public static String getString(Context context,String name,String defValue){
        SharedPreferences settings = context.getSharedPreferences(PreferencesUtils.SYS_SET, Context.MODE_PRIVATE);
        return settings.getString(name, defValue);
    }

    /**
     * The Boolean parameter is unboxed when passed to putBoolean, so a null value throws
     * NullPointerException.
     */
    public static void setBoolean(Context context, String name, Boolean value){
        SharedPreferences settings = context.getSharedPreferences(PreferencesUtils.SYS_SET, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(name, value);
        editor.commit(); // 提交修改
    }

    /**
     * defValue is unboxed in the same way, so passing null throws NullPointerException; the result
     * is autoboxed on return.
     */
    public static Boolean getBoolean(Context context,String name,Boolean defValue){
        SharedPreferences settings = context.getSharedPreferences(PreferencesUtils.SYS_SET, Context.MODE_PRIVATE);
        return settings.getBoolean(name, defValue);
    }



    /**
     * Returns whether a saved profile exists, and as a side effect always replaces MyApp.userInfo.
     */
    public static boolean getUserInfoFromShared_f(Context context) {
        boolean isok = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // The "isok" flag is written only by putUserInfoToShared_f, so it marks that a full
        // profile has been stored.
        isok = sharedPreferences.getBoolean("isok", false);
        if (isok) {
            UserInfo userinfo = new UserInfo();
            // Any field that was never stored comes back as "", so a profile saved with fewer keys
            // still loads without nulls from defaults.
            userinfo.setId(sharedPreferences.getString("id", ""));
            userinfo.setUsername(sharedPreferences.getString("username", ""));
            userinfo.setRealname(sharedPreferences.getString("realname", ""));
            userinfo.setNicheng(sharedPreferences.getString("nicheng", ""));
            userinfo.setFacepicurl(sharedPreferences.getString("facepicurl", ""));
            userinfo.setMobile(sharedPreferences.getString("mobile", ""));
            userinfo.setPass(sharedPreferences.getString("pass", ""));
            userinfo.setAddress(sharedPreferences.getString("address", ""));
            userinfo.setSex(sharedPreferences.getString("sex", ""));
            userinfo.setUsersign(sharedPreferences.getString("usersign", ""));
            userinfo.setAgetype(sharedPreferences.getString("agetype", ""));
            userinfo.setProvince(sharedPreferences.getString("province", ""));
            userinfo.setProvincename(sharedPreferences.getString("provincename", ""));
            userinfo.setCity(sharedPreferences.getString("city", ""));
            userinfo.setCityname(sharedPreferences.getString("cityname", ""));
            userinfo.setAreaid(sharedPreferences.getString("areaid", ""));
            userinfo.setAreaname(sharedPreferences.getString("areaname", ""));
            userinfo.setAccprice(sharedPreferences.getString("accprice", ""));
            userinfo.setYlmjindouz(sharedPreferences.getString("ylmjindouz", ""));
            userinfo.setRebate(sharedPreferences.getString("rebate", ""));
            // Stored with putInt, so it is read with getInt and defaults to 0.
            userinfo.setIsgetrebate(sharedPreferences.getInt("isgetrebate", 0));
            userinfo.setSonsuser(sharedPreferences.getString("sonsuser", ""));
            userinfo.setIsagree(sharedPreferences.getString("isagree", ""));
            userinfo.setAgreedate(sharedPreferences.getString("agreedate", ""));
            userinfo.setIssetpaypwd(sharedPreferences.getString("issetpaypwd", ""));
            userinfo.setIssetpw(sharedPreferences.getString("issetpw", ""));
            userinfo.setAddr(sharedPreferences.getString("addr", ""));
            userinfo.setActweb(sharedPreferences.getString("actweb", ""));
            userinfo.setActapp(sharedPreferences.getString("actapp", ""));
            userinfo.setUnionid(sharedPreferences.getString("unionid", ""));
            MyApp.userInfo = userinfo;
        }else{
            // When no profile is saved, callers get an empty UserInfo rather than null.
            MyApp.userInfo = new UserInfo();
        }
        return isok;
    }

    /**
     * Writes the profile and sets MyApp.userInfo to the same object that was passed in.
     */
    public static void putUserInfoToShared_f(Context context, UserInfo userinfo) {
        try{
            SharedPreferences mySharedPreferences = context.getSharedPreferences(
                    "userInfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.putString("id", userinfo.getId());
            editor.putString("username", userinfo.getUsername());
            editor.putString("realname", userinfo.getRealname());
            editor.putString("nicheng", userinfo.getNicheng());
            editor.putString("facepicurl", userinfo.getFacepicurl());
            editor.putString("mobile", userinfo.getMobile());
            // The password is not written, and any earlier stored value is removed, so the next
            // load returns "" for "pass".
            editor.remove("pass");
            editor.putString("address", userinfo.getAddress());
            editor.putString("sex", userinfo.getSex());
            editor.putString("usersign", userinfo.getUsersign());
            editor.putString("agetype", userinfo.getAgetype());
            editor.putString("province", userinfo.getProvince());
            editor.putString("provincename", userinfo.getProvincename());
            editor.putString("city", userinfo.getCity());
            editor.putString("cityname", userinfo.getCityname());
            editor.putString("areaid", userinfo.getAreaid());
            editor.putString("areaname", userinfo.getAreaname());
            editor.putString("accprice", userinfo.getAccprice());
            editor.putString("ylmjindouz", userinfo.getYlmjindouz());
            editor.putString("rebate", userinfo.getRebate());
            // Written as an int to match the getInt in the loader, because reading a key as a
            // different type than it was stored with fails.
            editor.putInt("isgetrebate", userinfo.getIsgetrebate());
            editor.putString("sonsuser", userinfo.getSonsuser());
            editor.putString("isagree", userinfo.getIsagree());
            editor.putString("agreedate", userinfo.getAgreedate());
            editor.putString("issetpaypwd", userinfo.getIssetpaypwd());
            editor.putString("issetpw", userinfo.getIssetpw());
            editor.putString("addr", userinfo.getAddr());
            editor.putString("actweb", userinfo.getActweb());
            editor.putString("actapp", userinfo.getActapp());
            editor.putString("unionid", userinfo.getUnionid());
            // The flag goes into the same commit as the fields, so the loader sees both together.
            editor.putBoolean("isok", true);
            editor.commit(); // 提交修改
            // Runs only after a successful commit. If anything earlier throws, the empty catch
            // leaves MyApp.userInfo unchanged.
            MyApp.userInfo = userinfo;
        }catch(Exception e){
        }
    }

    public static void delUserInfoFromShared_f(Context context) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                "userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        // clear also removes "isok", so the next getUserInfoFromShared_f returns false and
        // installs an empty UserInfo.
        editor.clear();
        editor.commit(); // 提交修改
        // MyApp.userInfo stays null until the next load. Code that reads it in between must allow
        // for null, unlike the empty object set when no profile exists.
        MyApp.userInfo = null;
    }

}

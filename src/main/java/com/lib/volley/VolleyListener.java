package com.lib.volley;

import com.android.volley.Response;

/**
 * 网络请求回调：成功返回字符串，失败返回VolleyError
 */
public interface VolleyListener extends Response.Listener<String>, Response.ErrorListener {
}

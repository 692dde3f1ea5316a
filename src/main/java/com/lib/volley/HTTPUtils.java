/*
 * Sends a form-encoded POST through the shared Volley queue. One listener object receives either
 * the string reply or the error, since it serves as both callbacks.
 */
package com.lib.volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * Volley网络请求工具
 */
public class HTTPUtils {

	/**
	 * POST表单请求，以context为tag，页面停止时取消
	 */
	public static void postVolley(Context context, String url, final Map<String, String> map, VolleyListener listener) {
		StringRequest request = new StringRequest(Request.Method.POST, url, listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// 没有值的字段(如未定位时的城市、经纬度)按空串提交: Volley 编码 null 值会失败
				for (Map.Entry<String, String> e : map.entrySet()) {
					// Null values are replaced in the caller's own map, so the caller sees empty
					// strings there afterwards.
					if (e.getValue() == null) {
						e.setValue("");
					}
				}
				return map;
			}
		};
		request.setTag(context);
		// 表单提交不缓存，同一地址的请求也不互相等待
		request.setShouldCache(false);
		MyVolley.getRequestQueue(context).add(request);
	}
}

package com.lib.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的Volley请求队列
 * 设置了JVM属性 mall.server（如 http://127.0.0.1:8731）时，所有请求的协议和主机都指向它
 */
public class MyVolley {

	private static RequestQueue mRequestQueue;

	public static synchronized RequestQueue getRequestQueue(Context context) {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
				@Override
				public String rewriteUrl(String originalUrl) {
					return rewrite(originalUrl);
				}
			}));
		}
		return mRequestQueue;
	}

	/**
	 * 按 mall.server 设置改写地址的协议和主机，未设置时原样返回
	 */
	public static String rewrite(String url) {
		String server = System.getProperty("mall.server");
		if (server == null || server.length() == 0 || url == null) {
			return url;
		}
		int start = url.indexOf("://");
		if (start < 0) {
			return url;
		}
		int path = url.indexOf('/', start + 3);
		// 路径开头的多个 / 合成一个（如 //index.php/...），HTTP 服务端不收以 // 开头的请求路径
		return server + (path < 0 ? "/" : url.substring(path).replaceFirst("^/+", "/"));
	}
}

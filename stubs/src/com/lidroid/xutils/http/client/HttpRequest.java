// Stand-in for xUtils (com.lidroid.xutils), which no registry here serves:
// the request methods (the app posts).
package com.lidroid.xutils.http.client;

/**
 * 请求
 */
public class HttpRequest {

	/** 请求方式 */
	public enum HttpMethod {
		POST
	}
}

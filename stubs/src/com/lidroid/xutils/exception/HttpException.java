// Stand-in for xUtils (com.lidroid.xutils), which no registry here serves:
// the failure of a request (network error, or the HTTP status the server answered).
package com.lidroid.xutils.exception;

/**
 * 请求失败：网络出错，或服务器回了非 2xx 的状态码
 */
public class HttpException extends Exception {

	public HttpException(int statusCode, String msg) {
		super(statusCode + " " + msg);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}

// Stand-in for xUtils (com.lidroid.xutils), which no registry here serves:
// a successful answer: the body as the callback's type.
package com.lidroid.xutils.http;

/**
 * 请求成功的回应
 */
public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}

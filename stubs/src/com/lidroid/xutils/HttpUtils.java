// Stand-in for xUtils (com.lidroid.xutils), which no registry here serves:
// really sends: multipart POST with HttpURLConnection on a background thread, through the mall.server setting.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP 工具：后台线程发请求，在主线程回调。
 * 设置了JVM属性 mall.server（如 http://127.0.0.1:8731）时，地址的协议和主机都指向它（与 MyVolley 相同）
 */
public class HttpUtils {

	private static final int TIMEOUT = 15 * 1000;

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public <T> void send(HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		final String httpMethod = method.name();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(rewrite(url)).openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					conn.setRequestMethod(httpMethod);
					conn.setUseCaches(false);
					if (params != null) {
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", params.getContentType());
						OutputStream out = conn.getOutputStream();
						try {
							params.writeTo(out);
						} finally {
							out.close();
						}
					}
					final int code = conn.getResponseCode();
					if (code >= 200 && code < 300) {
						final String body = read(conn.getInputStream());
						mHandler.post(new Runnable() {
							@SuppressWarnings("unchecked")
							@Override
							public void run() {
								callBack.onSuccess(new ResponseInfo<T>((T) body));
							}
						});
					} else {
						InputStream err = conn.getErrorStream();
						final String body = err == null ? conn.getResponseMessage() : read(err);
						final String msg = conn.getResponseMessage();
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								callBack.onFailure(new HttpException(code, msg), body);
							}
						});
					}
				} catch (final IOException e) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new HttpException(e), e.getMessage());
						}
					});
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}, "xUtils-http");
		thread.setDaemon(true);
		thread.start();
	}

	/** 按 mall.server 设置改写地址的协议和主机，未设置时原样返回 */
	private static String rewrite(String url) {
		String server = System.getProperty("mall.server");
		if (server == null || server.length() == 0 || url == null) {
			return url;
		}
		int start = url.indexOf("://");
		if (start < 0) {
			return url;
		}
		int path = url.indexOf('/', start + 3);
		return server + (path < 0 ? "/" : url.substring(path));
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				bytes.write(buf, 0, n);
			}
			return bytes.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}

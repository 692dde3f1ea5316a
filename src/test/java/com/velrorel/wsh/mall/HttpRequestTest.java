package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;

import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.PreferencesUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's request path: HttpParamsMapUtils' signed map, HTTPUtils.postVolley, JsonParser.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest extends MallTestBase {

	/** The app restores the saved appid and appkey, signs the request, and the server accepts it. */
	@Test
	public void signedRequestWithSavedAppKeyIsAnswered() throws Exception {
		// An empty appid makes the app load appid and appkey from preferences before it signs the
		// request.
		MyApp.appid = "";
		PreferencesUtils.setString(MyApp.applicationContext, "appid", "mall_android");
		PreferencesUtils.setString(MyApp.applicationContext, "appkey", "3fced92f309799f0");
		String response = post("http://api.example/index.php/App/BaseApp/", HttpParamsMapUtils.getWebRoot());
		// The success code only comes back if the signature made from the restored key matches.
		assertEquals(JsonParser.JSON_SUCCESS, JsonParser.parseNormal(response).get(JsonParser.JSON_CODE));
		assertEquals("http://web.mall.example", new JSONObject(response).getJSONObject("data").getString("user"));
	}

	/** MyApp.getSign uses the appkey: with a wrong one the server refuses the request. */
	@Test
	public void wrongAppKeyIsRefused() throws Exception {
		// Both fields are set directly, so preferences are not read, and the signature is made
		// with "wrong".
		MyApp.appid = "mall_android";
		MyApp.appkey = "wrong";
		String response = post("http://api.example/index.php/App/BaseApp/", HttpParamsMapUtils.getWebRoot());
		assertEquals(JsonParser.JSON_FAILED, JsonParser.parseNormal(response).get(JsonParser.JSON_CODE));
		assertEquals("签名错误", new JSONObject(response).getString(JsonParser.JSON_MSG));
	}
}

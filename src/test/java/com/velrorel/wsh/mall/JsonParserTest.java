/*
 * Checks JsonParser against real answers from the test server: a paged recommendation list, a
 * failed cart-total answer, and the simple test for a JSON object. Requests go through post with
 * maps from HttpParamsMapUtils, signed with the key restored before each test.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.RecomInfo;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * JsonParser on the server stand-in's answers: a page of a list, the page past the end, and code "0".
 */
@RunWith(RobolectricTestRunner.class)
public class JsonParserTest extends MallTestBase {

	@Before
	public void appKey() {
		// Without the saved key the signed requests below would be refused.
		restoreAppKey();
	}

	@Test
	public void listPagesEndInAnEmptyList() throws Exception {
		String url = "http://app.example/index.php/App/ShopRecom/";
		// With page size 2 over three items, page 1 has two items and page 2 has one. Page 3, past
		// the end, parses to an empty list.
		List<RecomInfo> first = JsonParser.getGoodGoodsRecomList(post(url, HttpParamsMapUtils.getGoodGoodsRecomList("1", "2")));
		List<RecomInfo> second = JsonParser.getGoodGoodsRecomList(post(url, HttpParamsMapUtils.getGoodGoodsRecomList("2", "2")));
		List<RecomInfo> past = JsonParser.getGoodGoodsRecomList(post(url, HttpParamsMapUtils.getGoodGoodsRecomList("3", "2")));
		assertEquals(2, first.size());
		assertEquals(1, second.size());
		assertEquals("零食大礼包", first.get(0).getTitle());
		assertTrue(past.isEmpty());
	}

	@Test
	public void failedAnswerKeepsItsMessageAndNoData() throws Exception {
		// User 99 does not exist, so the code is failed, the server's message is kept, and no
		// carttotal key is set.
		Map<String, String> map = JsonParser.getCartTotal(post("http://mall-api.example/index.php/App/AppShopCar/", HttpParamsMapUtils.getCartTotal("99")));
		assertEquals(JsonParser.JSON_FAILED, map.get(JsonParser.JSON_CODE));
		assertEquals("用户不存在", map.get(JsonParser.JSON_MSG));
		assertNull(map.get("carttotal"));
	}

	@Test
	public void onlyAnObjectCountsAsAnAnswer() {
		// Only text that parses as a JSON object passes. A Volley error string, empty text and
		// broken JSON all fail.
		assertTrue(JsonParser.isValidJsonWithSimpleJudge("{\"code\":\"1\"}"));
		assertFalse(JsonParser.isValidJsonWithSimpleJudge("error com.android.volley.TimeoutError"));
		assertFalse(JsonParser.isValidJsonWithSimpleJudge(""));
		assertFalse(JsonParser.isValidJsonWithSimpleJudge("{\"code\":}"));
	}
}

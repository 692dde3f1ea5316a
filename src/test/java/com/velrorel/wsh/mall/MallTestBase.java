package com.velrorel.wsh.mall;

import com.velrorel.wsh.mall.server.MallServer;
import com.velrorel.wsh.mall.server.ServerRows;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.MyVolley;
import com.lib.volley.VolleyListener;
import com.velrorel.wsh.mall.bean.UserInfo;
import com.velrorel.wsh.mall.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Starts the server stand-in once per test class on a free port and points the app at it.
 */
public abstract class MallTestBase {

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 leaves the choice of port to the server; the port it returns is what the app is
		// pointed at.
		int port = MallServer.start(0);
		System.setProperty("mall.server", "http://127.0.0.1:" + port);
	}

	/**
	 * Each test is a new process: what the start fetches (guide addresses, all areas) is not in MyApp yet; and it
	 * meets the stand-in's store as seeded, whatever the tests before it changed there.
	 */
	@Before
	public void freshProcess() throws Exception {
		ServerRows.reseed();
		// All five are set to null by the chained assignment.
		MyApp.urlXsbk = MyApp.urlJddesc = MyApp.urlUserxy = MyApp.urlWords = MyApp.urlptzz = null;
		MyApp.areaAllList = null;
	}

	/**
	 * Each test ends when the app's Volley queue holds no request. The queue outlives the test, but the main looper
	 * is reset: an answer left undelivered never finishes its request, and Volley keeps every later request to the
	 * same url (its cache key) waiting behind it, so a later test's request to that url would never be sent.
	 */
	@After
	public void finishRequests() throws Exception {
		idleUntilAnswered();
	}

	/** Runs the main looper until every request of the app's Volley queue is answered (and its answer delivered). */
	public static void idleUntilAnswered() throws Exception {
		// Volley's private set of unfinished requests; if a Volley version names it differently,
		// getDeclaredField throws.
		Field field = RequestQueue.class.getDeclaredField("mCurrentRequests");
		field.setAccessible(true);
		Set<?> current = (Set<?>) field.get(MyVolley.getRequestQueue(RuntimeEnvironment.getApplication()));
		idleUntil(() -> {
			// Volley adds to and removes from this set under its own lock, from its dispatch
			// threads.
			synchronized (current) {
				return current.isEmpty();
			}
		});
	}

	/** The appid and appkey as Splash saved them: the app's next request restores them (screens built without Splash). */
	public static void restoreAppKey() {
		MyApp.appid = "";
		PreferencesUtils.setString(MyApp.applicationContext, "appid", "mall_android");
		PreferencesUtils.setString(MyApp.applicationContext, "appkey", "3fced92f309799f0");
	}

	/** The seed's user (id 1) as the app keeps a signed-in user: saved and restored through PreferencesUtils. */
	public static void signIn() {
		UserInfo user = new UserInfo();
		user.setId("1");
		user.setUsername("13800138000");
		user.setMobile("13800138000");
		user.setNicheng("小明");
		PreferencesUtils.putUserInfoToShared_f(RuntimeEnvironment.getApplication(), user);
		// Reloads MyApp's user from the preferences just written.
		MyApp.initData();
	}

	/** Posts the map through the app's HTTPUtils.postVolley and returns the answer (or "error ..."). */
	public static String post(String url, Map<String, String> map) throws Exception {
		// A one-element array lets the anonymous listener hand back the answer.
		final String[] answer = new String[1];
		HTTPUtils.postVolley(RuntimeEnvironment.getApplication(), url, map, new VolleyListener() {
			@Override
			public void onResponse(String response) {
				answer[0] = response;
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				answer[0] = "error " + error;
			}
		});
		// If neither callback runs, idleUntil fails after 30 s.
		idleUntil(() -> answer[0] != null);
		return answer[0];
	}

	/** Runs the paused main looper (Volley delivers there) until the condition holds, at most 30 s. */
	public static void idleUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			// Answers are delivered only when the paused main looper runs.
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			// The network threads run outside the looper; the sleep gives them time between
			// rounds.
			Thread.sleep(20);
		}
	}
}

/*
 * Static helpers used across the app: navigation that starts activities with CLEAR_TOP, routing of
 * link strings by their prefix, lenient number parsing that falls back to 0, two-decimal money
 * rounding and the gold-bean conversions built on it, formatting of second-based timestamps,
 * reading of assets and files, MD5 hashing, and small view effects. The only state the class holds
 * is two path constants. The navigation helpers also set static fields on their target activity
 * classes.
 */
package com.velrorel.wsh.mall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;

import com.lib.uil.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.ClassifyActivity;
import com.velrorel.wsh.mall.activity.MainActivity;
import com.velrorel.wsh.mall.activity.MainMoneyActivity;
import com.velrorel.wsh.mall.activity.WebActivity;
import com.velrorel.wsh.mall.activity.goods.GoodDetailActivity;
import com.velrorel.wsh.mall.activity.goods.GoodsListAllActivity;
import com.velrorel.wsh.mall.activity.goods.StoreMainActivity;
import com.velrorel.wsh.mall.activity.makemoney.OnAnimListener;
import com.velrorel.wsh.mall.activity.mine.goldbean.MyGoldBeanActivity;
import com.velrorel.wsh.mall.activity.other.HelpAndCallbackActivity;
import com.velrorel.wsh.mall.activity.other.MsgCenterActivity;
import com.velrorel.wsh.mall.widget.diquselector.CityModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 常用工具
 */
public class Utils {

	/**
	 * Resolved once, when the class loads, from the external storage root plus a fixed folder
	 * name. imgCachePath builds on it and ends with a slash, so a file name can be appended
	 * directly.
	 */
	public static final String SD_PATH = Environment.getExternalStorageDirectory().getPath() + "/mall";
	public static final String imgCachePath = SD_PATH + "/imgcache/";

	/**
	 * 是否已登录
	 */
	public static boolean hasLogin() {
		// Logged in means the shared user object exists and has a non-empty id. A user object
		// whose id is null or empty counts as logged out.
		return MyApp.userInfo != null && !TextUtils.isEmpty(MyApp.userInfo.getId());
	}

	/**
	 * 回到首页
	 */
	public static void toHome(Context context) {
		// The tab choice goes through a static field rather than an intent extra, so it is
		// assigned before the activity is started.
		MainActivity.fragmentTag = 0;
		start(context, new Intent(context, MainActivity.class));
	}

	/**
	 * 我的
	 */
	public static void toMine(Context context) {
		// As in toHome, the target is passed through a static field that is assigned before
		// start() runs.
		MainMoneyActivity.code = "to_mine_frag";
		start(context, new Intent(context, MainMoneyActivity.class));
	}

	public static void toMessage(Context context) {
		start(context, new Intent(context, MsgCenterActivity.class));
	}

	public static void toHelp(Context context) {
		start(context, new Intent(context, HelpAndCallbackActivity.class));
	}

	public static void toClassify(Context context) {
		start(context, new Intent(context, ClassifyActivity.class));
	}

	public static void toGoldbean(Context context) {
		start(context, new Intent(context, MyGoldBeanActivity.class));
	}

	/**
	 * Shared launcher for the toX helpers. setFlags replaces any flags already on the intent with
	 * CLEAR_TOP. If the target is already in the task's back stack, the activities above it are
	 * closed instead of a second copy being stacked.
	 */
	private static void start(Context context, Intent intent) {
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * 广告跳转：http网页、goodslist:分类、goodsdetail:商品、shop:店铺
	 */
	public static void adJumpActivity(Context context, String linkUrl) {
		if (linkUrl == null) {
			return;
		}
		// Splitting on ':' puts the kind in items[0] and the value in items[1], so
		// "goodsdetail:123" gives goodsdetail and 123. Only the second piece is used, so anything
		// after a further ':' is dropped. split also discards trailing empties, so "shop:" yields
		// one item and the method returns.
		String[] items = linkUrl.split(":");
		if (items.length < 2) {
			return;
		}
		Intent intent = null;
		// Web links pass on the full original string, because the split cut them at the scheme
		// colon.
		if ("http".equals(items[0]) || "https".equals(items[0])) {
			intent = new Intent(context, WebActivity.class);
			intent.putExtra("direction", 0);
			intent.putExtra("url", linkUrl);
		} else if ("goodslist".equals(items[0])) {
			intent = new Intent(context, GoodsListAllActivity.class);
			intent.putExtra("classid", items[1]);
		} else if ("goodsdetail".equals(items[0])) {
			intent = new Intent(context, GoodDetailActivity.class);
			intent.putExtra("goodsid", items[1]);
		} else if ("shop".equals(items[0])) {
			intent = new Intent(context, StoreMainActivity.class);
			intent.putExtra("shopid", items[1]);
		}
		// An unknown prefix leaves intent null, so the call does nothing.
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	/**
	 * Surrounding whitespace is trimmed. Null, empty, non-numeric or out-of-int-range input
	 * returns 0, so a failure cannot be told apart from a real zero.
	 */
	public static int strToInt(String str) {
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Same fallback as strToInt: any parse failure, including null, gives 0.0.
	 */
	public static double strToDouble(String str) {
		try {
			return Double.parseDouble(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 金额保留两位小数
	 */
	public static String getMoney(double money) {
		// The 0.00 pattern always prints two decimals and at least one integer digit, e.g. 0.5
		// gives "0.50" and 3 gives "3.00". DecimalFormat rounds half-even and uses the default
		// locale's decimal symbol.
		return new DecimalFormat("0.00").format(money);
	}

	/**
	 * Rounds half-up to two places and returns plain notation without an exponent, e.g. 1.2345
	 * gives "1.23". new BigDecimal(double) takes the exact binary value, so a decimal stored
	 * slightly below a .5 boundary rounds down.
	 */
	public static String getBigDouble(double money) {
		return new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/**
	 * Uses the same half-up rounding as getBigDouble but returns a double, e.g. 0.456 gives 0.46.
	 */
	public static double getDouble2Dian(double money) {
		return new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 金豆数量带单位，满一万以“万”计
	 */
	public static String getDanWei(String jindou) {
		// Unparsable input counts as 0 and so returns "0个".
		double num = strToDouble(jindou);
		if (num >= 10000) {
			// From 10000 up, the count is shown in units of ten thousand, rounded half-up to two
			// places. For example, "12345" gives 1.2345, printed as "1.23万个".
			return getBigDouble(num / 10000) + "万个";
		}
		// Below the threshold the long cast drops the fraction, e.g. 99.9 prints as "99个".
		return (long) num + "个";
	}

	/**
	 * 金豆可抵现金额：100金豆抵1元
	 */
	public static double getDixian(String jindou) {
		// 100 beans are worth 1 yuan: "150" gives 1.5 and "1234" gives 12.34, rounded half-up to
		// two places.
		return getDouble2Dian(strToDouble(jindou) / 100);
	}

	/**
	 * 手机号码格式
	 */
	public static boolean validateMobile(String mobile) {
		// Exactly eleven digits: a leading 1, a second digit from 3 to 9, then nine more digits.
		// Spaces, a country prefix or null all fail.
		return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
	}

	/**
	 * Reads the versionCode of this app's own package. Any lookup failure yields 0.
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	public static boolean isNetworkAvailabel(Context context) {
		return NetUtils.isConnected(context);
	}

	/**
	 * 页面是否还在前台
	 */
	public static boolean ifCurrentActivityTopStack(Activity activity) {
		// True only when the activity is non-null and not finishing.
		return activity != null && !activity.isFinishing();
	}

	/**
	 * 检查权限，没有时提示
	 */
	public static boolean isHasPermission(Activity activity, String permission, String msg) {
		// When the permission is denied, msg is shown as a toast and false is returned. No
		// permission request is made.
		boolean has = activity.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
		if (!has) {
			ToastUtils.showToast(activity, msg);
		}
		return has;
	}

	/**
	 * 输入框获得焦点时隐藏提示文字
	 */
	public static void setEditTextHint(final EditText editText) {
		// The hint is captured once here, so losing focus restores this value even if the hint
		// changes later. Setting this listener replaces any focus listener the field already had.
		final CharSequence hint = editText.getHint();
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				editText.setHint(hasFocus ? "" : hint);
			}
		});
	}

	/**
	 * 左右抖动
	 */
	public static void startShakeAnim(Context context, View view) {
		// The view moves 10 px to the right at full amplitude. CycleInterpolator(4) turns the 500
		// ms run into four sine cycles, so the view swings between about -10 and +10 px and ends
		// back at 0.
		TranslateAnimation anim = new TranslateAnimation(0, 10, 0, 0);
		anim.setDuration(500);
		anim.setInterpolator(new CycleInterpolator(4));
		view.startAnimation(anim);
	}

	/**
	 * 金豆到账动画：放大后淡出，结束时回调
	 */
	public static void showAnim(Activity activity, final ImageView imageView, final OnAnimListener listener) {
		imageView.setVisibility(View.VISIBLE);
		AnimationSet set = new AnimationSet(true);
		// Both animations run together for 1500 ms: the view scales from half to 1.2 times its
		// size around its centre while fading from opaque to transparent. The true argument makes
		// them share one interpolator.
		set.addAnimation(new ScaleAnimation(0.5f, 1.2f, 0.5f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
		set.addAnimation(new AlphaAnimation(1f, 0f));
		set.setDuration(1500);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The animation does not fill after it ends, so without GONE the faded view would
				// reappear at full opacity.
				imageView.setVisibility(View.GONE);
				if (listener != null) {
					listener.onAnimed();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		imageView.startAnimation(set);
	}

	/**
	 * 秒数时间戳转日期
	 */
	public static String date(String time) {
		return format(time, "yyyy-MM-dd");
	}

	public static String dateTime(String time) {
		return format(time, "yyyy-MM-dd HH:mm");
	}

	/**
	 * Treats time as whole seconds since the epoch and multiplies by 1000 to get Date's
	 * milliseconds. Formatting uses the device's default time zone. Null, blank or non-numeric
	 * input is returned unchanged, so a null argument comes back as null.
	 */
	private static String format(String time, String pattern) {
		try {
			return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(time.trim()) * 1000));
		} catch (Exception e) {
			return time;
		}
	}

	/**
	 * assets/city.txt 中所有省份的城市
	 */
	public static List<CityModel> getAllCitys(Context context) {
		// Flattens every province's cities into one list, keeping only cityid and cityname. Any
		// failure while reading or parsing stops the loops, and the method returns the cities
		// added so far, possibly none.
		List<CityModel> citys = new ArrayList<CityModel>();
		try {
			InputStream input = context.getAssets().open("city.txt");
			byte[] bytes = new byte[input.available()];
			input.read(bytes);
			input.close();
			// The asset is decoded as UTF-8 and must be a JSON array of objects, each holding a
			// cities array.
			JSONArray provinces = new JSONArray(new String(bytes, "UTF-8"));
			for (int i = 0; i < provinces.length(); i++) {
				JSONArray cityArray = provinces.optJSONObject(i).optJSONArray("cities");
				// A province without a cities array is skipped by the null check in the loop
				// condition.
				for (int j = 0; cityArray != null && j < cityArray.length(); j++) {
					CityModel model = new CityModel();
					model.setId(cityArray.optJSONObject(j).optString("cityid"));
					model.setName(cityArray.optJSONObject(j).optString("cityname"));
					citys.add(model);
				}
			}
		} catch (Exception e) {
		}
		return citys;
	}

	public static void displayImage(Context context, String url, ImageView imageView) {
		// Goes through the shared ImageLoader instance, which must be initialised with a
		// configuration before this call.
		ImageLoader.getInstance().displayImage(url, imageView);
	}

	/**
	 * Reads with the platform default charset and adds a newline after every line, including the
	 * last. An empty file gives "" and a one-line file gains a trailing newline. An IOException
	 * reaches the caller.
	 */
	public static String readFile(String path) throws IOException {
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = new BufferedReader(new FileReader(path));
		String line;
		while ((line = reader.readLine()) != null) {
			sb.append(line).append("\n");
		}
		reader.close();
		return sb.toString();
	}

	/**
	 * Hashes the file in 1 KB chunks, so it is never loaded whole, and returns 32 lowercase hex
	 * characters. A missing file or any read error returns an empty string instead of throwing.
	 */
	public static String getFileMd5(String path) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			FileInputStream in = new FileInputStream(path);
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
			in.close();
			StringBuilder sb = new StringBuilder();
			for (byte b : digest.digest()) {
				// Masking with 0xff turns the signed byte into 0 to 255, so each byte prints as
				// exactly two hex digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 安装下载的安装包
	 */
	public static void installApk(Context context, String path) {
		// Hands the file to the system installer as a package-archive view intent. NEW_TASK is
		// added so the call also works when context is not an Activity.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}

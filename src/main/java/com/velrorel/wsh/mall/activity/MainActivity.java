/*
 * Hosts the app's three bottom tabs in a FragmentTabHost and wires side buttons that open
 * MainMoneyActivity with a target code. On creation it builds the tabs, starts a one-shot AMap
 * location request and uploads any saved crash log. On each resume it clears image memory caches,
 * restores the tab held in fragmentTag, fetches the cart total and, until a version response has
 * succeeded, checks for a newer version. A newer version shows a dialog whose download runs on a
 * worker thread and reports progress to uploadHandler on the main looper, which checks an MD5 and
 * starts installation.
 */
package com.velrorel.wsh.mall.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lib.uil.ToastUtils;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.SysApplication;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.fragment.GoodsListFragment;
import com.velrorel.wsh.mall.fragment.HomeFragment;
import com.velrorel.wsh.mall.fragment.LimiteBuyFregment;
import com.velrorel.wsh.mall.utils.Constants;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.diquselector.CityModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AutoLayoutActivity implements View.OnClickListener,AMapLocationListener {
	/**
	 * Static so that swichTab and other classes can reach the host; fragmentTag is the tab index
	 * reapplied on every resume.
	 */
	public static FragmentTabHost mTabHost;
	public static int fragmentTag=0;
	/**
	 * Set for two seconds after the first back press on tab 0; a second press inside that window
	 * lets the activity close.
	 */
	private boolean isBack;
	
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	
	/**
	 * Callback handed to initAmap; notified only when a located city is matched to a CityModel.
	 */
	public interface onLocationListener{
		public void onLocationSuccess();
		public void onLocationFailed();
	}
	private onLocationListener listener;
	private LinearLayout ly_money;
	private TextView tv_dou;
	private TextView tv_look;
	/**
	 * mFragments, mTabSelectors and mTabSpecs are parallel arrays indexed by tab position 0 to 2;
	 * addTab reads the same index from each, so they must keep the same length and order.
	 */
	@SuppressWarnings("rawtypes")
	private Class mFragments[] = {
			HomeFragment.class,
			LimiteBuyFregment.class,
			GoodsListFragment.class
			};
	private int mTabSelectors[] = {
			R.drawable.main_bottom_tab_home,
			R.drawable.main_bottom_tab_category,
			R.drawable.main_bottom_tab_cart};
	private String mTabSpecs[] = {"home","category","cart"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_main);
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// Must run before addTab, because the tabs are added to this host and their fragments are
		// placed in realtabcontent.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		addTab();
		initInCartNum();
		tv_look = (TextView) findViewById(R.id.tv_look);
		tv_look.setOnClickListener(this);
		tv_dou = (TextView) findViewById(R.id.tv_dou);
		tv_dou.setOnClickListener(this);
		
		ly_money = (LinearLayout) findViewById(R.id.ly_money);
		ly_money.setOnClickListener(this);
		findViewById(R.id.btn_money).setOnClickListener(this);
		findViewById(R.id.btn_mine).setOnClickListener(this);
		// With a null listener, the first fix only fills the MyApp location fields.
		initAmap(null);
		//崩溃日志处理
		getBugInfo();
	}

	/**
	 * Creates the log directory if needed; when crash.log exists, reads it, queues the upload and
	 * deletes the file without waiting for the response, so each log is sent once. If reading
	 * fails, the file is kept for the next start.
	 */
	private void getBugInfo() {
		File file = new File(Constants.LOG_DIR);
		if(!file.exists()){
			file.mkdirs();
		}
		File bug_file = new File(file, "crash.log");
		if(bug_file.exists()){
			String bug;
			try {
				bug = Utils.readFile(Constants.LOG_DIR+File.separator+"crash.log");
				submitBugLog(bug);
				bug_file.delete();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			Log.e("Bug", "无Bug");
		}
	}

	/**
	 * 提交bug日志
	 * @param remark_content
	 */
	private void submitBugLog(final String remark_content) {
		
		Map<String, String> map = HttpParamsMapUtils.submitBugInfo(remark_content);
		// The response is only parsed; neither success nor error changes any state.
		HTTPUtils.postVolley(this, "https://mall-api.example/App/BaseApp/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {}
			@Override
			public void onResponse(String arg0) {
				if(JsonParser.isValidJsonWithSimpleJudge(arg0)){
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
						if(jsonObj.optString(JsonParser.JSON_CODE).equals(
								JsonParser.JSON_SUCCESS)){
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	
	}
	
	/**
	 * Reuses an existing client and option, replaces the listener, and asks for a single
	 * battery-saving fix with an address, so onLocationChanged runs once per call.
	 */
	public void initAmap(onLocationListener listener){
		this.listener = listener;
		if(locationClient==null){
		locationClient = new AMapLocationClient(this);
		}
		if(locationOption==null){
			locationOption = new AMapLocationClientOption();
		}
		locationClient.setLocationListener(this);
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		locationOption.setOnceLocation(true);
		locationOption.setNeedAddress(true);
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation();
	}
	
	/**
	 * Stops and releases the one-shot client; nulling both fields makes the next initAmap build
	 * fresh ones.
	 */
	private void onDestroyAmap(){
    	if(locationClient!=null){
    		locationClient.stopLocation();
    		locationClient.onDestroy();
    		locationClient = null;
    		locationOption = null;
    	}
    }
	@Override
	protected void onResume() {
		super.onResume();
		// Both image libraries drop their in-memory caches each time this screen returns to the
		// front.
		ImageLoader.getInstance().clearMemoryCache();
		Glide.get(this).clearMemory();
		mTabHost.setCurrentTab(fragmentTag);
		getCartTotal();
		getVersion();
	}
	
	/**
	 * Relies on mTabHost having been assigned in onCreate, since the field is static.
	 */
	public static void swichTab(){
		mTabHost.setCurrentTab(fragmentTag);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initInCartNum() {
	}

	private TextView mTvNumInCart;
	
	/**
	 * Inflates one indicator per tab with its selector drawable; for index 2 (cart) it keeps the
	 * text view in mTvNumInCart so updateCartNum can show the badge.
	 */
	private void addTab() {
		for (int i = 0; i < 3; i++) {
			View tabIndicator = getLayoutInflater().inflate(
					R.layout.tab_indicator, null);
			ImageView imageView = (ImageView) tabIndicator
					.findViewById(com.lib.yuchen.R.id.imageView1);
			imageView.setImageResource(mTabSelectors[i]);

			if (i == 2) {
				mTvNumInCart = (TextView) tabIndicator
						.findViewById(R.id.textView1);
			}
			TabSpec tabSpec = mTabHost.newTabSpec(mTabSpecs[i])
					.setIndicator(tabIndicator);
			mTabHost.addTab(tabSpec, mFragments[i], null);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(mTabHost.getCurrentTab()!=0){
				mTabHost.setCurrentTab(0);
			}
			else{
				if (isBack) {
					return super.onKeyDown(keyCode, event);
				} else {
					isBack = true;
					ToastUtils.showToast(this, "再按一次退出应用");
					mTabHost.postDelayed(new Runnable() {

						@Override
						public void run() {
							isBack = false;
						}
					}, 2000);
				}
			}
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		// Reached only from the back case, so the event counts as not handled by this method.
		return false;
	}

	@Override
	public void onClick(View v) {
		// One intent serves every case; the static MainMoneyActivity.code tells that activity
		// which fragment to show, and CLEAR_TOP reuses an existing instance in the task.
		Intent intent = new Intent(this, MainMoneyActivity.class);
		switch (v.getId()) {
		// btn_money opens the panel and tapping the panel itself hides it again.
		case R.id.btn_money:
			ly_money.setVisibility(View.VISIBLE);
			break;
		case R.id.ly_money:
			ly_money.setVisibility(View.GONE);
			break;
		case R.id.btn_mine:
			MainMoneyActivity.code = "to_mine_frag";
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.tv_look:
			ly_money.setVisibility(View.GONE);
			MainMoneyActivity.code = "to_look_frag";
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.tv_dou:
			ly_money.setVisibility(View.GONE);
			MainMoneyActivity.code = "to_dou_frag";
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onLocationChanged(AMapLocation loc) {
		// Releases the client first, so each fix is handled once and any retry below starts from a
		// new client.
		onDestroyAmap();
		if(loc!=null && !TextUtils.isEmpty(loc.getCity())){
			MyApp.mapLocation = loc;
			MyApp.local_lat = MyApp.mapLocation.getLatitude()+"";
			MyApp.local_lon = MyApp.mapLocation.getLongitude()+"";
			// A city id is looked up only while none is stored. Names match if either contains the
			// other, e.g. a located "Beijing City" matches a model named "Beijing". The first
			// match in list order wins. If an id is already set or nothing matches, the listener
			// is not called.
			if(TextUtils.isEmpty(MyApp.mapCityId)){
				List<CityModel> models = Utils.getAllCitys(this);
				for(int i=0;i<models.size();i++){
					CityModel model = models.get(i);
					if(model!=null && (model.getName().contains(loc.getCity()) || loc.getCity().contains(model.getName()))){
						MyApp.mapCityId = model.getId();
						MyApp.mapCity = model.getName();
						if(listener!=null){
							listener.onLocationSuccess();
						}
						return;
					}
				}
			}
		}else{
			// A null location or empty city starts a new one-shot request with a null listener, so
			// the listener passed earlier is dropped.
			initAmap(null);
		}
	}
	
	/**
	 * Filled from the version response; downurl and md5file are read again by uploadHandler case
	 * 2.
	 */
	private String downurl = "";
	private String version = "";
	private String md5file = "";
	private void getVersion() {
		// The flag is set after a successful response, so later resumes skip this request once one
		// check has gone through.
		if(!MyApp.isShowUpdate){
			Map<String, String> map = HttpParamsMapUtils.getVersion();
			HTTPUtils.postVolley(this, "https://mall-api.example/index.php/App/AppVersion/", map, new VolleyListener() {
				@Override
				public void onErrorResponse(VolleyError arg0) {}
				@Override
				public void onResponse(String arg0) {
					JSONObject jsonObj = null;
					if(JsonParser.isValidJsonWithSimpleJudge(arg0)){
						try {
							jsonObj = new JSONObject(arg0);
						} catch (JSONException e) {
							e.printStackTrace();
							return;
						}
						if(jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
							MyApp.isShowUpdate = true;
							Map<String, String> map = JsonParser.getVersion(arg0);
							downurl = map.get("downurl");
							version = map.get("version");
							md5file = map.get("md5file");
							if(version!=null && !version.equals("")){
							int localCode = Utils.getVersionCode(MainActivity.this);
								// The remote version is compared as an integer with the local
								// version code: remote "12" against local 11 shows the dialog,
								// while 11 or lower shows nothing.
								if(Integer.valueOf(version)>localCode){
									showUpdateDialog(downurl);
								}
							}
						}
					}
				}
			});
		}
	}
	
	/**
	 * 在下面定义更新的AlertDailog
	 */
	public AlertDialog uploadAD;

	/**
	 * The first tips element, if given, replaces the default message. The dialog cannot be
	 * dismissed by touch or back. The positive button creates the download directory, shows a
	 * horizontal progress dialog and streams url on a new thread into a file in downloadPath named
	 * after the app_name string.
	 */
	public void showUpdateDialog(final String url,String... tips) {
		uploadAD = new AlertDialog.Builder(this)
				.setTitle("版本更新")
				.setMessage(tips!=null && tips.length>0?tips[0]:"有新版本，是否进行更新？" )
				.setPositiveButton("更新",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								
								File file = new File(Constants.CONSTANT.downloadPath);
								if (!file.exists()) {
									file.mkdir();
								}
								uploadPD = new ProgressDialog(MainActivity.this);
								uploadPD.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
								uploadPD.setTitle("提示");
								uploadPD.setMessage("正在下载中，请稍后");
								uploadPD.setIndeterminate(false);
								uploadPD.setCancelable(true);
								uploadPD.setProgress(0);
								uploadPD.incrementProgressBy(1);

								uploadPD.show();
								new Thread() {
									public void run() {
										try {
											URL murl = new URL(url);
											HttpURLConnection con = (HttpURLConnection) murl
													.openConnection();
											InputStream in = con
													.getInputStream();
											// Content-Length is stored as the divisor used by
											// handler case 1.
											fileSize = con.getContentLength();

											File fileOut = new File(
													Constants.CONSTANT.downloadPath
															+ File.separator
															+ getString(com.lib.yuchen.R.string.app_name));
											FileOutputStream out = new FileOutputStream(
													fileOut);

											byte[] bytes = new byte[1024];
											int c;
											downLoadFileSize = 0;
											// Message codes: 0 sets the bar maximum, 1 follows
											// each chunk of up to 1024 bytes, 2 marks completion
											// and 3 marks any exception.
											uploadHandler.sendEmptyMessage(0);
											while ((c = in.read(bytes)) != -1) {
												out.write(bytes, 0, c);
												downLoadFileSize += c;
												uploadHandler.sendEmptyMessage(1);
											}
											in.close();
											out.close();
											uploadHandler.sendEmptyMessage(2);
										} catch (Exception e) {
											e.printStackTrace();
											Log.e("", String.valueOf(e.getMessage()));
											uploadHandler.sendEmptyMessage(3);
										}
									}
								}.start();
							}
						}).setNegativeButton("忽略", null).setCancelable(false)
				.create();
		uploadAD.setCanceledOnTouchOutside(false);
		uploadAD.setCancelable(false);
		uploadAD.show();
	}
	private int downLoadFileSize;
	private int fileSize;
	private ProgressDialog uploadPD;
	/**
	 * Bound to the main looper so the download thread's messages update dialogs on the UI thread.
	 */
	private final Handler uploadHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 0:
					uploadPD.setMax(100);
					break;
				case 1:
					// Percentage in integer arithmetic, e.g. 512000 of 1024000 bytes gives 50.
					int result = downLoadFileSize * 100 / fileSize;
					uploadPD.setProgress(result);
					uploadPD.setCanceledOnTouchOutside(false);
					break;
				case 2:
					// The MD5 is checked only when the server sent a non-blank md5file. A mismatch
					// closes the progress dialog and offers the download again from the same
					// downurl with a retry message.
					if(md5file!=null && !md5file.trim().equalsIgnoreCase("")){
						String file_md5 = Utils.getFileMd5(Constants.CONSTANT.downloadPath+ File.separator
								+ getString(com.lib.yuchen.R.string.app_name));
						if(!file_md5.equalsIgnoreCase(md5file)){
							uploadPD.setMessage("下载文件不完整");
							if (uploadPD != null && uploadPD.isShowing()) {
								uploadPD.cancel();
							}
							showUpdateDialog(downurl,"您的网络状况不好,下载失败,是否重新下载更新？");
							break;
						}
					}
					uploadPD.setMessage("文件下载完成");
					// Installation starts only while the progress dialog is still showing; if the
					// user cancelled it, the downloaded file stays on disk uninstalled.
					if (uploadPD != null && uploadPD.isShowing()) {
						Utils.installApk(MainActivity.this, Constants.CONSTANT.downloadPath
								+ File.separator + getString(com.lib.yuchen.R.string.app_name));
						uploadPD.cancel();
					}
					break;
				case 3:
					showCustomToast(0, "下载失败，请稍后再试", null);
					uploadPD.cancel();
					String error = msg.getData().getString("error");
					uploadPD.setMessage(error);
					break;
				case -1:
					String error1 = msg.getData().getString("error");
					uploadPD.setMessage(error1);
					break;
				}
			}
			super.handleMessage(msg);
		}
	};

	int cartNum = 0;
	/**
	 * Skips the request when no logged-in user id exists. On success, carttotal is parsed into
	 * cartNum and the badge is refreshed; a missing or empty carttotal keeps the previous count,
	 * and parse errors are caught and printed.
	 */
	public void getCartTotal() {
		if(MyApp.userInfo==null || MyApp.userInfo.getId()==null || "".equals(MyApp.userInfo.getId())){
			return;
		}

		Map<String, String> map = HttpParamsMapUtils.getCartTotal(MyApp.userInfo
				.getId());
		HTTPUtils.postVolley(this, "https://mall-api.example/index.php/App/AppShopCar/", map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
			}
			@Override
			public void onResponse(String arg0) {
				if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
						return;
					}
					if (jsonObj.optString(JsonParser.JSON_CODE).equals(
							JsonParser.JSON_SUCCESS)) {
						try {
							Map<String, String> map = JsonParser
									.getCartTotal(arg0);
							if (map.get("carttotal") != null
									&& !map.get("carttotal").equals("")) {
								cartNum = Integer.valueOf(map
										.get("carttotal"));
							}
							updateCartNum();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}

	private void updateCartNum() {
		// A positive count shows the badge with its number; otherwise it is made INVISIBLE, which
		// keeps its layout space.
		if (cartNum > 0) {
			mTvNumInCart.setVisibility(View.VISIBLE);
			mTvNumInCart.setText(cartNum+"");
		} else {
			mTvNumInCart.setVisibility(View.INVISIBLE);
		}
	}

}

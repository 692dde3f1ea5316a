/*
 * Base activity that locks the screen to portrait, registers itself with the application, and
 * during layout inflation swaps the plain FrameLayout, LinearLayout and RelativeLayout tags for
 * auto-scaling versions. It also offers helpers for a loading dialog, a one-second toast dialog
 * and a two-button dialog. The loading dialog lives in one field: showProgressDialog reuses or
 * creates it, and dismissProgressDialog hides and clears it. On stop, network requests tagged with
 * this activity are cancelled.
 */
package com.velrorel.wsh.mall.view.autolayout;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.lib.volley.MyVolley;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.widget.HandyDialog;
import com.velrorel.wsh.mall.widget.LoadingProgressDialog;
import com.velrorel.wsh.mall.widget.ToastDialog;

import java.util.Timer;
import java.util.TimerTask;

public class AutoLayoutActivity extends FragmentActivity {

	private static final String LAYOUT_FRAMELAYOUT = "FrameLayout";
	private static final String LAYOUT_LINEARLAYOUT = "LinearLayout";
	private static final String LAYOUT_RELATIVELAYOUT = "RelativeLayout";
	/**
	 * Status codes a caller passes as statu to showCustomToast or showDialog.
	 */
	public final static int TOAST_FAILURE = 0;
	public final static int TOAST_SUCCESS = 1;
	public final static int TOAST_WARN = 2;
	protected LoadingProgressDialog progressdialog;

	MyApp myApp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApp.addActivity(this);
		myApp = (MyApp) getApplication();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	// 自定义弹框
	public interface DialogCallback {
		public void sure();

		public void cancle();
	}

	public interface ToastCallback {
		public void next();
	}

	public void showProgressDialog() {
		try {
			// Acts only when no dialog is showing. An existing hidden dialog is reshown, otherwise
			// a new one is built, and both paths run only while this activity is on top of the
			// stack.
			if ((progressdialog == null) || (!progressdialog.isShowing())) {
				if ((progressdialog != null) && (!progressdialog.isShowing())) {
					if (Utils.ifCurrentActivityTopStack(this)) {
						progressdialog.setCancelable(true);
						progressdialog.show();
					}
				} else if (Utils.ifCurrentActivityTopStack(this)) {
					this.progressdialog = new LoadingProgressDialog(this, R.style.LoadingProgressDialog);
					WindowManager.LayoutParams localLayoutParams = this.progressdialog.getWindow().getAttributes();
					localLayoutParams.gravity = Gravity.CENTER;
					this.progressdialog.setCanceledOnTouchOutside(false);
					this.progressdialog.show();
				}
			}
		} catch (Exception localException) {
		}
	}

	public void showCustomToast(int statu, String msg, final ToastCallback mCallback) {
		try {
			final ToastDialog fragmentYes = new ToastDialog(statu, msg);
			fragmentYes.show(getSupportFragmentManager(), null);
			// After 1000 ms the timer thread posts to the UI thread, which runs the callback first
			// and then dismisses the toast, ignoring a failing dismiss.
			final Timer timer = new Timer();
			TimerTask task = new TimerTask() {
				public void run() {
					runOnUiThread(new Runnable() {
						public void run() {
							if (mCallback != null) {
								mCallback.next();
							}
							try {
								fragmentYes.dismiss();
							} catch (Exception e) {
							}
						}
					});
				}
			};
			timer.schedule(task, 1000);
		} catch (Exception e) {
		}
	}

	public void showDialog(int statu, String text, String sureText, String cancleText, final DialogCallback mCallback) {
		HandyDialog fragmentYes = new HandyDialog(statu, text, sureText, cancleText, mCallback);
		fragmentYes.show(getSupportFragmentManager(), null);
	}

	// 自定义关闭
	public void dismissProgressDialog() {
		try {
			if ((progressdialog != null) && (progressdialog.isShowing())) {
				progressdialog.dismiss();
			}
			// Clearing the field makes the next showProgressDialog build a new dialog rather than
			// reshow this one.
			if (progressdialog != null) {
				progressdialog = null;
			}
		} catch (Exception localException) {
		}
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		View view = null;
		// Names are matched exactly, so only unqualified tags are replaced; any other tag falls
		// through to the framework's default inflation.
		if (name.equals(LAYOUT_FRAMELAYOUT)) {
			view = new AutoFrameLayout(context, attrs);
		}
		if (name.equals(LAYOUT_LINEARLAYOUT)) {
			view = new AutoLinearLayout(context, attrs);
		}
		if (name.equals(LAYOUT_RELATIVELAYOUT)) {
			view = new AutoRelativeLayout(context, attrs);
		}
		if (view == null) {
			view = super.onCreateView(name, context, attrs);
		}
		return view;
	}

	@Override
	protected void onStop() {

		super.onStop();
		// Requests queued with this activity as their tag are cancelled.
		MyVolley.getRequestQueue(this).cancelAll(this);
	}
}

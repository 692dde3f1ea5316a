/*
 * Runs a ten-tile prize draw inside a dialog fragment. Tapping the centre tile posts the user id
 * to the lottery endpoint, which returns the prize, the tile names and the total. Once the reply
 * is parsed, a Timer ticks every 60 ms into MyHandle on the main thread, which walks a red
 * highlight around the front tiles. On the last tick, kaiJiang flips every tile with two scale
 * animations and marks the winning back tile. Two seconds after the flip, the listener is
 * refreshed, the dialog is dismissed, and obtain shows a ShiWuDialog that can open the order list
 * or start a fresh draw with the remaining count.
 */
package com.velrorel.wsh.mall.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.orders.MyOrderActivity;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.Prizeinfo;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ten front tiles and ten back tiles are flipped in lockstep. Front or back state is read from the
 * views' visibility, not kept in a flag, so zheng and fanMian are the only places that switch it.
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class ChouJiang extends DialogFragment implements View.OnClickListener {
	// Notified with onSure on every close or centre tap, and with refresh after the flip finishes;
	// it may be null.
	private OnMysclbListen listener;
	private AutoLayoutActivity context;
	private RelativeLayout mCloseIV;
	private TextView mCenterTV, mTotal;
	// True from the first centre tap until the last timer tick.
	private boolean isLotterying;
	private String prizetotal;
	private ScaleAnimation sato0, sato1;
	// Index of the winning tile in both lists, set from the server reply; it steers the timer
	// length and which back tile gets the prize background.
	public int seat;
	// Front tiles in order 1 to 10; start() addresses them by position here.
	private List<TextView> mImgList = new ArrayList<TextView>();
	// Back tiles in the same order; the index matches seat and names.
	private List<TextView> jList = new ArrayList<TextView>();
	View rootView;
	
	/** 是否是平板动态 */
	boolean mIsLargeLayout;

	// Lets the framework re-create the fragment, with its arguments restored from the saved
	// Bundle.
	public ChouJiang() {
	}

	// Values go into the arguments Bundle rather than fields so they survive the fragment being
	// re-created; onCreateView reads them back.
	public ChouJiang(AutoLayoutActivity context, String prizetotal,
			String musicurl) {
		super();
		Bundle args = new Bundle();
		args.putString("prizetotal", prizetotal);
		args.putString("musicurl", musicurl);
		setArguments(args);
	}

	// Host callbacks; onSure fires on both the close and the centre tap, and refresh fires just
	// before the dialog dismisses itself after a draw.
	public interface OnMysclbListen {
		void onSure();

		void refresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host must be an AutoLayoutActivity; any other activity throws ClassCastException
		// here.
		context = (AutoLayoutActivity) getActivity();
		Bundle args = getArguments();
		prizetotal = args.getString("prizetotal");
		musicurl = args.getString("musicurl");
		// Arguments are required here, so the instance must come from the three-argument
		// constructor or be re-created from it; getArguments is null otherwise.
		rootView = inflater.inflate(R.layout.activity_lottery, null);
		// Decides in obtain whether the next draw is shown as a floating dialog or added full
		// screen.
		mIsLargeLayout = context.getResources()
				.getBoolean(R.bool.large_layout);
		initViews();
		isLotterying = false;
		// 横向缩小（翻面前半段）
		sato0 = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT,
				0.5f);
		// 横向放大（翻面后半段）
		sato1 = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT,
				0.5f);

		// Must run after both animations exist, because it attaches the flip listener to sato0 and
		// sets both durations.
		initKJ();
		//顶部背景光晕
		ImageView cjs=(ImageView) rootView.findViewById(R.id.cjs);
		//底部背景光晕
		ImageView cjd=(ImageView) rootView.findViewById(R.id.cjd);
		GlideUtil.loadImageFromRes(context,R.drawable.icon_lottery_bg_top,cjs);
		GlideUtil.loadImageFromRes(context,R.drawable.icon_lottery_bg_bottom,cjd);
		return rootView;
	}

	// Binds the views, paints tile 1 red and the others default, shows the front faces, and fills
	// both lists in tile order.
	private void initViews() {
		mCloseIV = (RelativeLayout) rootView.findViewById(R.id.cjCloseIV);
		mCloseIV.setOnClickListener(this);

		mCenterTV = (TextView) rootView.findViewById(R.id.cjCenterTV);
		mCenterTV.setOnClickListener(this);

		mTotal = (TextView) rootView.findViewById(R.id.cjTotal);

		mImageView1 = (TextView) rootView.findViewById(R.id.mImageView1);
		mImageView2 = (TextView) rootView.findViewById(R.id.mImageView2);
		mImageView3 = (TextView) rootView.findViewById(R.id.mImageView3);
		mImageView4 = (TextView) rootView.findViewById(R.id.mImageView4);
		mImageView5 = (TextView) rootView.findViewById(R.id.mImageView5);
		mImageView6 = (TextView) rootView.findViewById(R.id.mImageView6);
		mImageView7 = (TextView) rootView.findViewById(R.id.mImageView7);
		mImageView8 = (TextView) rootView.findViewById(R.id.mImageView8);
		mImageView9 = (TextView) rootView.findViewById(R.id.mImageView9);
		mImageView10 = (TextView) rootView.findViewById(R.id.mImageView10);

		// Tile 1 starts highlighted so the board shows a selection before the first spin.
		mImageView1.setBackgroundResource(R.drawable.icon_lottery_default_red);
		mImageView2.setBackgroundResource(R.drawable.icon_lottery_default);
		mImageView3.setBackgroundResource(R.drawable.icon_lottery_default);
		mImageView4.setBackgroundResource(R.drawable.icon_lottery_default);
		mImageView5.setBackgroundResource(R.drawable.icon_lottery_default);
		mImageView6.setBackgroundResource(R.drawable.icon_lottery_default);
		mImageView7.setBackgroundResource(R.drawable.icon_lottery_default);
		mImageView8.setBackgroundResource(R.drawable.icon_lottery_default);
		mImageView9.setBackgroundResource(R.drawable.icon_lottery_default);
		mImageView10.setBackgroundResource(R.drawable.icon_lottery_default);

		mImageView1a = (TextView) rootView.findViewById(R.id.mImageView1a);
		mImageView2a = (TextView) rootView.findViewById(R.id.mImageView2a);
		mImageView3a = (TextView) rootView.findViewById(R.id.mImageView3a);
		mImageView4a = (TextView) rootView.findViewById(R.id.mImageView4a);
		mImageView5a = (TextView) rootView.findViewById(R.id.mImageView5a);
		mImageView6a = (TextView) rootView.findViewById(R.id.mImageView6a);
		mImageView7a = (TextView) rootView.findViewById(R.id.mImageView7a);
		mImageView8a = (TextView) rootView.findViewById(R.id.mImageView8a);
		mImageView9a = (TextView) rootView.findViewById(R.id.mImageView9a);
		mImageView10a = (TextView) rootView.findViewById(R.id.mImageView10a);

		// Puts the board on its front faces; kaiJiang relies on this to choose which side to flip
		// first.
		zheng();

		mImgList.add(mImageView1);
		mImgList.add(mImageView2);
		mImgList.add(mImageView3);
		mImgList.add(mImageView4);
		mImgList.add(mImageView5);
		mImgList.add(mImageView6);
		mImgList.add(mImageView7);
		mImgList.add(mImageView8);
		mImgList.add(mImageView9);
		mImgList.add(mImageView10);

		jList.add(mImageView1a);
		jList.add(mImageView2a);
		jList.add(mImageView3a);
		jList.add(mImageView4a);
		jList.add(mImageView5a);
		jList.add(mImageView6a);
		jList.add(mImageView7a);
		jList.add(mImageView8a);
		jList.add(mImageView9a);
		jList.add(mImageView10a);

		// Shows the count passed in by the creator until the server reply replaces it with total
		// minus one.
		mTotal.setText(prizetotal);
	}

	// Front faces visible, backs invisible; this is the state kaiJiang and the sato0 listener test
	// as "all fronts visible".
	public void zheng() {
		mImageView1.setVisibility(View.VISIBLE);
		mImageView2.setVisibility(View.VISIBLE);
		mImageView3.setVisibility(View.VISIBLE);
		mImageView4.setVisibility(View.VISIBLE);
		mImageView5.setVisibility(View.VISIBLE);
		mImageView6.setVisibility(View.VISIBLE);
		mImageView7.setVisibility(View.VISIBLE);
		mImageView8.setVisibility(View.VISIBLE);
		mImageView9.setVisibility(View.VISIBLE);
		mImageView10.setVisibility(View.VISIBLE);

		mImageView1a.setVisibility(View.INVISIBLE);
		mImageView2a.setVisibility(View.INVISIBLE);
		mImageView3a.setVisibility(View.INVISIBLE);
		mImageView4a.setVisibility(View.INVISIBLE);
		mImageView5a.setVisibility(View.INVISIBLE);
		mImageView6a.setVisibility(View.INVISIBLE);
		mImageView7a.setVisibility(View.INVISIBLE);
		mImageView8a.setVisibility(View.INVISIBLE);
		mImageView9a.setVisibility(View.INVISIBLE);
		mImageView10a.setVisibility(View.INVISIBLE);
	}

	// Swaps to the back faces and labels them with the server's prize names. Names must hold at
	// least ten entries, or get(9) throws.
	public void fanMian() {
		mImageView1.setVisibility(View.INVISIBLE);
		mImageView2.setVisibility(View.INVISIBLE);
		mImageView3.setVisibility(View.INVISIBLE);
		mImageView4.setVisibility(View.INVISIBLE);
		mImageView5.setVisibility(View.INVISIBLE);
		mImageView6.setVisibility(View.INVISIBLE);
		mImageView7.setVisibility(View.INVISIBLE);
		mImageView8.setVisibility(View.INVISIBLE);
		mImageView9.setVisibility(View.INVISIBLE);
		mImageView10.setVisibility(View.INVISIBLE);

		mImageView1a.setVisibility(View.VISIBLE);
		mImageView2a.setVisibility(View.VISIBLE);
		mImageView3a.setVisibility(View.VISIBLE);
		mImageView4a.setVisibility(View.VISIBLE);
		mImageView5a.setVisibility(View.VISIBLE);
		mImageView6a.setVisibility(View.VISIBLE);
		mImageView7a.setVisibility(View.VISIBLE);
		mImageView8a.setVisibility(View.VISIBLE);
		mImageView9a.setVisibility(View.VISIBLE);
		mImageView10a.setVisibility(View.VISIBLE);

		// Labels are written on each flip because names is only known after initData's reply.
		mImageView1a.setText(names.get(0));
		mImageView2a.setText(names.get(1));
		mImageView3a.setText(names.get(2));
		mImageView4a.setText(names.get(3));
		mImageView5a.setText(names.get(4));
		mImageView6a.setText(names.get(5));
		mImageView7a.setText(names.get(6));
		mImageView8a.setText(names.get(7));
		mImageView9a.setText(names.get(8));
		mImageView10a.setText(names.get(9));

	}

	// Each half of the flip lasts 1000 ms. The listener on sato0 turns a shrink into a full flip
	// by swapping the faces and growing the other side back with sato1.
	private void initKJ() {
		// 设置动画时长
		sato0.setDuration(1000);
		sato1.setDuration(1000);
		// sato1 has no listener, so only the end of the shrinking half drives the next step.
		sato0.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// All fronts still visible means the shrink hid the front side, so the backs are
				// revealed and the draw is closed out.
				if (mImageView1.getVisibility() == View.VISIBLE
						&& mImageView2.getVisibility() == View.VISIBLE
						&& mImageView3.getVisibility() == View.VISIBLE
						&& mImageView4.getVisibility() == View.VISIBLE
						&& mImageView5.getVisibility() == View.VISIBLE
						&& mImageView6.getVisibility() == View.VISIBLE
						&& mImageView7.getVisibility() == View.VISIBLE
						&& mImageView8.getVisibility() == View.VISIBLE
						&& mImageView9.getVisibility() == View.VISIBLE
						&& mImageView10.getVisibility() == View.VISIBLE) {
					fanMian();

					mImageView1a.startAnimation(sato1);
					mImageView2a.startAnimation(sato1);
					mImageView3a.startAnimation(sato1);
					mImageView4a.startAnimation(sato1);
					mImageView5a.startAnimation(sato1);
					mImageView6a.startAnimation(sato1);
					mImageView7a.startAnimation(sato1);
					mImageView8a.startAnimation(sato1);
					mImageView9a.startAnimation(sato1);
					mImageView10a.startAnimation(sato1);
					// Waits 2000 ms (sato1's 1000 ms plus a second on the result) before
					// refreshing the host, dismissing and opening the prize dialog.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							context.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (listener != null) {
										listener.refresh();
									}
									dismiss();
									obtain();
								}
							});
						}
					}, 2000);
				} else {
					// The backs were shrunk instead, so the fronts are restored and grown back.
					zheng();

					mImageView1.startAnimation(sato1);
					mImageView2.startAnimation(sato1);
					mImageView3.startAnimation(sato1);
					mImageView4.startAnimation(sato1);
					mImageView5.startAnimation(sato1);
					mImageView6.startAnimation(sato1);
					mImageView7.startAnimation(sato1);
					mImageView8.startAnimation(sato1);
					mImageView9.startAnimation(sato1);
					mImageView10.startAnimation(sato1);
				}
			}
		});
	}

	// 开奖动画
	public void kaiJiang() {
		// Shrinks whichever side is showing with sato0, whose end listener completes the flip. The
		// seat's back tile gets the prize background now, while it is still hidden, so it appears
		// when the backs are revealed.
		if (mImageView1.getVisibility() == View.VISIBLE
				&& mImageView2.getVisibility() == View.VISIBLE
				&& mImageView3.getVisibility() == View.VISIBLE
				&& mImageView4.getVisibility() == View.VISIBLE
				&& mImageView5.getVisibility() == View.VISIBLE
				&& mImageView6.getVisibility() == View.VISIBLE
				&& mImageView7.getVisibility() == View.VISIBLE
				&& mImageView8.getVisibility() == View.VISIBLE
				&& mImageView9.getVisibility() == View.VISIBLE
				&& mImageView10.getVisibility() == View.VISIBLE) {
			
			mImageView1.startAnimation(sato0);
			mImageView2.startAnimation(sato0);
			mImageView3.startAnimation(sato0);
			mImageView4.startAnimation(sato0);
			mImageView5.startAnimation(sato0);
			mImageView6.startAnimation(sato0);
			mImageView7.startAnimation(sato0);
			mImageView8.startAnimation(sato0);
			mImageView9.startAnimation(sato0);
			mImageView10.startAnimation(sato0);
		} else {
			mImageView1a.startAnimation(sato0);
			mImageView2a.startAnimation(sato0);
			mImageView3a.startAnimation(sato0);
			mImageView4a.startAnimation(sato0);
			mImageView5a.startAnimation(sato0);
			mImageView6a.startAnimation(sato0);
			mImageView7a.startAnimation(sato0);
			mImageView8a.startAnimation(sato0);
			mImageView9a.startAnimation(sato0);
			mImageView10a.startAnimation(sato0);
		}

		
		// Only the back tile at seat changes background; seat beyond 9 matches none.
		for (int i = 0; i < jList.size(); i++) {
			if (seat==i) {
				jList.get(i).setBackgroundResource(R.drawable.w_zhongjiang);
			}
		}
		
	}

	// 是否需要领奖
	public void obtain() {
		// Prize type 1 gets the dialog variant with address and mobile, any other type gets the
		// short one; both share the same callbacks.
		if (shopInfo.getPrizetype() == 1) {
			ShiWuDialog fragmentYes = new ShiWuDialog(context,
					shopInfo.getPrizename(), shopInfo.getAddr(),
					shopInfo.getMobile(), tiaoShu, shopInfo.getPrizetype(),shopInfo.getMone());
			fragmentYes.setListener(new ShiWuDialog.ShiWuListener() {

				@Override
				public void onSureQ() {// 领取奖品
					if (context != null) {
						context.startActivity(new Intent(context,
								MyOrderActivity.class));
					}
				}

				@Override
				public void onQx() {

				}

				@Override
				public void onJX() {// 继续抽奖

					// The follow-up draw starts with the count left after this one.
					prizetotal = tiaoShu + "";
					FragmentManager fragmentManager = context.getFragmentManager();
					ChouJiang fragmentYes = new ChouJiang(context, prizetotal,
							musicurl);
					fragmentYes.setListener(new OnMysclbListen() {

						@Override
						public void refresh() {

						}

						@Override
						public void onSure() {

						}
					});
					// Large layouts show it as a floating dialog; others add it over the activity
					// content with a back stack entry so Back removes it.
					if (mIsLargeLayout) {
						fragmentYes.show(fragmentManager, "dialog");
					} else {
						FragmentTransaction transaction = fragmentManager
								.beginTransaction();
						transaction
								.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
						transaction.add(android.R.id.content, fragmentYes)
								.addToBackStack(null).commit();
					}

				}

				@Override
				public void onGb() {

				}
			});
			// ShiWuDialog goes through the support fragment manager, while the follow-up ChouJiang
			// goes through the platform one.
			if (context != null) {
				fragmentYes.show(context.getSupportFragmentManager(), null);
			}
		} else {
			// Same flow without address and mobile; continuing and claiming behave as in the type
			// 1 branch.
			ShiWuDialog fragmentYes = new ShiWuDialog(context,
					shopInfo.getPrizename(), tiaoShu, shopInfo.getPrizetype(),shopInfo.getMone());
			fragmentYes.setListener(new ShiWuDialog.ShiWuListener() {

				@Override
				public void onSureQ() {// 领取奖品
					if (context != null) {
						context.startActivity(new Intent(context,
								MyOrderActivity.class));
					}
				}

				@Override
				public void onQx() {

				}

				@Override
				public void onJX() {// 继续抽奖
					prizetotal = tiaoShu + "";
					FragmentManager fragmentManager = context.getFragmentManager();
					ChouJiang fragmentYes = new ChouJiang(context, prizetotal,
							musicurl);
					fragmentYes.setListener(new OnMysclbListen() {

						@Override
						public void refresh() {

						}

						@Override
						public void onSure() {

						}
					});
					if (mIsLargeLayout) {
						fragmentYes.show(fragmentManager, "dialog");
					} else {
						FragmentTransaction transaction = fragmentManager
								.beginTransaction();
						transaction
								.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
						transaction.add(android.R.id.content, fragmentYes)
								.addToBackStack(null).commit();
					}

				}

				@Override
				public void onGb() {

				}
			});
			if (context != null) {
				fragmentYes.show(context.getSupportFragmentManager(), null);
			}
		}

	}

	TextView mImageView1, mImageView2, mImageView3, mImageView4,
			mImageView5, mImageView6, mImageView7, mImageView8, mImageView9,
			mImageView10, mImageView1a, mImageView2a, mImageView3a,
			mImageView4a, mImageView5a, mImageView6a, mImageView7a,
			mImageView8a, mImageView9a, mImageView10a;
	TimerTask task;
	Timer timer;
	// Ticks left in the current spin; startTimer resets it.
	int curTime = 60;
	// seat + 1, set by startTimer; it fixes where the slow phase stops.
	int curIndex = 0;
	// The message code the timer task sends; the literal 0 there equals it.
	public static final int validateTime = 0;

	// Holding the fragment through a WeakReference keeps queued messages from pinning it in
	// memory.
	@SuppressLint("HandlerLeak")
	MyHandle mHandler = new MyHandle(this);

	static class MyHandle extends Handler {
		WeakReference<ChouJiang> mActivity;

		public MyHandle(ChouJiang activity) {
			mActivity = new WeakReference<ChouJiang>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ChouJiang activity = mActivity.get();
			switch (msg.what) {
			case validateTime:
				// The fast phase lasts 50 ticks, one tile per 60 ms, counting index 9 down to 0,
				// i.e. tile 1 to 10. Example, seat 3: curIndex 4, curTime 58; ticks take curTime
				// 57 to 8 and call start(9) through start(0) five times round.
				if (activity.curTime > activity.curIndex * 2) {
					activity.curTime--;
					// 先快速轮循
					activity.start((activity.curTime - activity.curIndex * 2) % 10);
				} else if (activity.curTime > 0) {
					// 开始转圈的效果
					activity.curTime--;
					// The slow phase moves every other tick (120 ms). Seat 3 continues at curTime
					// 6, 4, 2, 0 with start(9), 8, 7, 6, so it lands on list position 9 minus 6,
					// which is 3, the seat.
					if (activity.curTime % 2 == 0) {
						activity.start(10 - ((activity.curIndex * 2 - activity.curTime) / 2)
								% 10);
					}
				} else {
					// 结束
					activity.stopTimer();
					activity.kaiJiang();
					activity.mCenterTV.setText("停止");
					activity.isLotterying = false;
					// Left unclickable after the draw, so one dialog runs a single draw; a further
					// one comes from obtain's continue option.
					activity.mCenterTV.setClickable(false);
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Close dismisses before notifying; the centre tap notifies and then tries to start the
		// draw.
		switch (view.getId()) {
		case R.id.cjCloseIV:
			dismiss();
			if (listener != null) {
				listener.onSure();
			}
			break;

		case R.id.cjCenterTV:
			if (listener != null) {
				listener.onSure();
			}
			startLottery();
			break;

		default:
			break;
		}
	}

	private void startLottery() {
		// A second tap during the spin only disables the button; the request is not sent again.
		if (isLotterying) {
			mCenterTV.setClickable(false);
		} else {
			isLotterying = true;
			mCenterTV.setText("停止");
			initData();
		}
	}

	// 转动：高亮当前位置，其余恢复默认背景
	private void start(int index) {
		// Tile i is red exactly when index equals 9 minus i, so index 9 is tile 1 and index 0 is
		// tile 10; any other index leaves every tile default.
		for (int i = 0; i < mImgList.size(); i++) {
			if (index == mImgList.size() - i - 1) {
				mImgList.get(i).setBackgroundResource(
						R.drawable.icon_lottery_default_red);
			} else {
				mImgList.get(i).setBackgroundResource(
						R.drawable.icon_lottery_default);
			}
		}
	}

	// 计时器
	public void startTimer() {
		// A new Timer per draw; stopTimer clears it.
		timer = new Timer();
		// curIndex and curTime must be set before the handler reads them. The task starts at once,
		// but its first message is handled after this method returns on the main thread.
		curIndex = seat + 1;
		task = new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(0);
			}
		};
		// 50 fast ticks plus 2 × curIndex slow ticks; seat 3 gives 58.
		curTime = curIndex * 2 + 50;
		// No initial delay, 60 ms period; the task runs on the Timer thread and only posts to
		// mHandler.
		timer.schedule(task, 0, 60);
	}

	// 停止计时器
	public void stopTimer() {
		// Fields are nulled so a repeated call does nothing.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	public Prizeinfo shopInfo;
	ArrayList<String> names;
	public int tiaoShu;

	// 先读取接口
	public void initData() {
		// Nothing is requested without a user id, so the draw never starts and the button stays on
		// its changed text.
		if (!TextUtils.isEmpty(MyApp.userInfo.getId())) {
			Map<String, String> map = HttpParamsMapUtils.getAward(MyApp.userInfo
					.getId());
			HTTPUtils.postVolley(context, "https://lottery.example//index.php/App/UserShopPay/", map,
					new VolleyListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							if (context != null) {
								context.showCustomToast(
										0,
										"不知怎的，网络君开小差去了~", null);
							}
						}

						@Override
						public void onResponse(String response) {
							// Every failure path (network error, invalid JSON, code other than
							// success) shows the same toast and leaves isLotterying true.
							if (JsonParser.isValidJsonWithSimpleJudge(response)) {
								JSONObject jsonObj= null;
								try {
									jsonObj = new JSONObject(response);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								String code = jsonObj
										.optString(JsonParser.JSON_CODE);
								if (code
										.equals(JsonParser.JSON_SUCCESS)) {
									Map<String, Object> map = JsonParser
											.getAward(response);
									// No spin when the data entry is missing.
									shopInfo = (Prizeinfo) map.get("data");
									if (shopInfo != null) {
										// The displayed count is total minus one, the draws left
										// after this one; "5" shows 4. A non-numeric total throws
										// NumberFormatException.
										tiaoShu = Integer.valueOf(shopInfo
												.getTotal()) - 1;
										mTotal.setText(tiaoShu + "");
										names = shopInfo.getNames();
										// seat is the first name equal to the prize name; with no
										// match it keeps its previous value, 0 for a new dialog.
										for (int i = 0; i < names.size(); i++) {
											if (shopInfo.getPrizename().equals(names.get(i))) {
												seat = i;
												break;
											}
										}
										
										// Started only after seat is known, because the spin
										// length and stopping tile depend on it.
										startTimer();
									}
								} else {
									if (context!=null) {
										context.showCustomToast(
												0,
												"不知怎的，网络君开小差去了~",
												null);
									}
								}
							} else {
								if (context != null) {
									context.showCustomToast(
											0,
											"不知怎的，网络君开小差去了~", null);
								}
							}
						}
					});
		}
	}

	// 背景音乐
	private String musicurl;

	// Should be set before the user taps, since both taps and the post-flip step check it for
	// null.
	public void setListener(OnMysclbListen listener) {
		this.listener = listener;
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Drops the title bar; requestWindowFeature has to run before the dialog's content is set,
		// which is why it is done here.
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// 去掉标题栏
		dialog.requestWindowFeature(STYLE_NO_TITLE);
		return dialog;
	}
	
	
}

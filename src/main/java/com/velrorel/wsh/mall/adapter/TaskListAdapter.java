/*
 * Binds a list of TaskInfo records to task rows and routes a row tap to the screen for that task.
 * getView fills each row with the title, points, intro and logo, and picks a status image from the
 * isget and isfinish string flags. It also installs a click listener that reads taskapptag and the
 * same flags at tap time. Depending on the flags, the listener acts at once, or first shows a
 * custom toast from the hosting AutoLayoutActivity and acts inside its ToastCallback. The
 * ReadFirst and AdFirst actions set the static MainMoneyActivity.code before starting
 * MainMoneyActivity, then finish the current screen.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.MainMoneyActivity;
import com.velrorel.wsh.mall.activity.other.PersonalActivity;
import com.velrorel.wsh.mall.activity.other.ShoutudiActivity;
import com.velrorel.wsh.mall.bean.TaskInfo;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity.ToastCallback;

import java.util.List;

/**
 * 任务列表适配器
 */
public class TaskListAdapter extends BaseAdapter {
	/**
	 * Hosting activity, used to inflate rows, show custom toasts, and start and finish screens; it
	 * has to be an AutoLayoutActivity because showCustomToast and ToastCallback come from that
	 * class.
	 */
	private AutoLayoutActivity context;
	/**
	 * Backs every row; it must not be null, since getCount and getView call it directly without a
	 * check.
	 */
	private List<TaskInfo> arrayList;
	private LayoutInflater inflater;
	
	public TaskListAdapter(AutoLayoutActivity context, List<TaskInfo> arrayList) {
		this.context = context;
		this.arrayList = arrayList;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * Swaps in the caller's list reference rather than copying it; notifyDataSetChanged makes the
	 * attached list view call getCount and getView again so rows show the new data.
	 */
	public void setData(List<TaskInfo> arrayList) {
		this.arrayList = arrayList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, so it changes whenever items are inserted, removed or
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Standard holder pattern: a fresh row is inflated and its views are looked up once and
		// stored in the tag, and a recycled row reuses that tag to skip findViewById.
		if (convertView == null) {
			holder = new Holder();
			// Inflated with a null root, so the row's root layout attributes are not resolved
			// against the list's layout params.
			convertView = inflater.inflate(R.layout.item_task_list, null);
			
			holder.mRlyBase = (RelativeLayout)convertView.findViewById(R.id.mRlyBase);
			holder.mImgLogo = (ImageView)convertView.findViewById(R.id.mImgLogo);
			holder.mTVTitle = (TextView)convertView.findViewById(R.id.mTVTitle);
			holder.mTVJifen = (TextView)convertView.findViewById(R.id.mTVJifen);
			holder.mTvDes = (TextView)convertView.findViewById(R.id.mTvDes);
			holder.mImgStatus = (ImageView)convertView.findViewById(R.id.mImgStatus);
			convertView.setTag(holder);
		}else {
			holder = (Holder)convertView.getTag();
		}
		
		// Declared final so the click listener below can capture it; the listener is replaced on
		// every bind, so a recycled row never keeps the previous item's handler.
		final TaskInfo item = arrayList.get(position);
		holder.mTVTitle.setText(item.getTitle());
		// Prefixes the point value with a plus sign, e.g. 20 becomes "+20".
		holder.mTVJifen.setText("+"+item.getYlmjindou());
		holder.mTvDes.setText(item.getIntro());
		
		// Rows are recycled, so each handled case sets both background and visibility explicitly.
		// Traced: isget "1" with isfinish "1" shows guides_status_y, isget "1" with isfinish "0"
		// shows guides_status_zrw, isget "1" with null isfinish hides the image, and a null isget
		// hides it.
		String isget = item.getIsget();
		String isfinish = item.getIsfinish();
		if (isget != null) {
			if (isget.equals("1")) {	//已领取
				// Set before the isfinish check, so an isfinish value other than "1" or "0" still
				// leaves the zrw image visible.
				holder.mImgStatus.setBackgroundResource(R.drawable.guides_status_zrw);
				holder.mImgStatus.setVisibility(View.VISIBLE);
				
				if (isfinish != null) {
					if (isfinish.equals("1")) {	//已完成
						holder.mImgStatus.setBackgroundResource(R.drawable.guides_status_y);
						holder.mImgStatus.setVisibility(View.VISIBLE);
					}
					
					if (isfinish.equals("0")) {	//未完成
						holder.mImgStatus.setBackgroundResource(R.drawable.guides_status_zrw);
						holder.mImgStatus.setVisibility(View.VISIBLE);
					}
				}else{
					holder.mImgStatus.setVisibility(View.INVISIBLE);
				}
			}	
			
			// Not an else-if, so this test also runs after the "1" branch, though both cannot
			// match; a non-null isget other than "1" or "0" matches neither branch and leaves the
			// status image untouched.
			if (isget.equals("0")) {	//未领取
				holder.mImgStatus.setBackgroundResource(R.drawable.guides_status_zrw);
				holder.mImgStatus.setVisibility(View.VISIBLE);
			}
		}else{
			holder.mImgStatus.setVisibility(View.INVISIBLE);
		}
		
		GlideUtil. loadImage(context, item.getPicurl(), holder.mImgLogo);
		
		/**
		 * 任务跳转：
		 * 首次线下扫码赚晒豆(SceneFirst)
		 * 下载App(DownloadApp)
		 * 完善个人资料(FinishInfo)
		 * 首次邀请朋友(InviteFirst)
		 * 首次读一读广告(ReadFirst)
		 * 首次搜一搜广告(AdFirst)
		 */
		holder.mRlyBase.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//首次线下扫码赚晒豆
				String apptag = item.getTaskapptag();
				if (apptag != null) {
					if (apptag.equals("SceneFirst")) {	
						// Re-read at tap time, so flags changed on the item after binding are
						// honoured.
						String isget = item.getIsget();
						String isfinish = item.getIsfinish();
						if (isget != null) {
							if (isget.equals("1")) {
								
								if (isfinish != null) {
									if (isfinish.equals("1")) {//已完成
										// A finished scene task shows a type 2 toast at once, with
										// no callback.
										context.showCustomToast(2, "等待开发", null);
										// Returning ends the click handling, so none of the later
										// apptag comparisons run.
										return;
									}
									
									if (isfinish.equals("0")) {//未完成
										// The callback's next() shows a second, type 2 toast
										// instead of opening a screen.
										context.showCustomToast(1, "任务已领，跳转中......", new ToastCallback() {
											@Override
											public void next() {
												context.showCustomToast(2, "等待开发", null);
											}
										});
										return;
									}
								}
							}
							
							if (isget.equals("0")) {//未领取
								context.showCustomToast(1, "任务已领，跳转中......", new ToastCallback() {
									@Override
									public void next() {
										context.showCustomToast(2, "等待开发", null);
									}
								});
							}
						}
					}
					
					//下载App
					if (apptag.equals("DownloadApp")) {	
						String isget = item.getIsget();
						String isfinish = item.getIsfinish();
						if (isget != null) {
							if (isget.equals("1")) {
								
								if (isfinish != null) {
									if (isfinish.equals("1")) {//已完成
										
										return;
									}
									
									if (isfinish.equals("0")) {//未完成
										
										return;
									}
								}
							}
							
							if (isget.equals("0")) {//未领取
								
								
							}
						}
					}
					
					//完善个人资料(FinishInfo)
					if (apptag.equals("FinishInfo")) {	
						String isget = item.getIsget();
						String isfinish = item.getIsfinish();
						if (isget != null) {
							if (isget.equals("1")) {
								if (isfinish != null) {
									if (isfinish.equals("1")) {//已完成
										// A finished profile task opens PersonalActivity directly,
										// with no toast.
										context.startActivity(new Intent(context, PersonalActivity.class));
										return;
									}
									
									if (isfinish.equals("0")) {//未完成
										context.showCustomToast(1, "任务已领，跳转中......", new ToastCallback() {
											@Override
											public void next() {
												context.startActivity(new Intent(context, PersonalActivity.class));
											}
										});
										return;
									}
								}
							}
							
							if (isget.equals("0")) {//未领取
								context.showCustomToast(1, "任务已领，跳转中......", new ToastCallback() {
									@Override
									public void next() {
										context.startActivity(new Intent(context, PersonalActivity.class));
									}
								});
							}
						}
					}
					
					//首次邀请朋友(InviteFirst)
					if (apptag.equals("InviteFirst")) {	
						String isget = item.getIsget();
						String isfinish = item.getIsfinish();
						if (isget != null) {
							if (isget.equals("1")) {
								
								if (isfinish != null) {
									if (isfinish.equals("1")) {//已完成
										// A finished invite task opens ShoutudiActivity directly,
										// with no toast.
										Intent mShoutudiIT = new Intent(context, ShoutudiActivity.class);
										context.startActivity(mShoutudiIT);
										return;
									}
									
									if (isfinish.equals("0")) {//未完成
										context.showCustomToast(1, "任务已领，跳转中......", new ToastCallback() {
											@Override
											public void next() {
												Intent mShoutudiIT = new Intent(context, ShoutudiActivity.class);
												context.startActivity(mShoutudiIT);
											}
										});
										return;
									}
								}
							}
							
							if (isget.equals("0")) {//未领取
								context.showCustomToast(1, "任务已领，跳转中......", new ToastCallback() {
									@Override
									public void next() {
										Intent mShoutudiIT = new Intent(context, ShoutudiActivity.class);
										context.startActivity(mShoutudiIT);
									}
								});
							}
						}
					}
					
					//首次读一读广告(ReadFirst)
					if (apptag.equals("ReadFirst")) {	
						String isget = item.getIsget();
						String isfinish = item.getIsfinish();
						if (isget != null) {
							if (isget.equals("1")) {
								if (isfinish != null) {
									if (isfinish.equals("1")) {//已完成
										Intent intentKwz = new Intent(context, MainMoneyActivity.class);
										// The static field is written before startActivity so the
										// value is in place when MainMoneyActivity is launched;
										// AdFirst follows the same steps with "to_dou_frag".
										MainMoneyActivity.code = "to_look_frag";
										// With FLAG_ACTIVITY_CLEAR_TOP, if MainMoneyActivity is
										// already in the task, the activities above it are cleared
										// and that instance is brought forward instead of stacking
										// a new one.
										intentKwz.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										context.startActivity(intentKwz);
										context.finish();
										// Called after startActivity and finish, the point where
										// Android applies it, to suppress the transition
										// animation.
										context.overridePendingTransition(0, 0);
										return;
									}
									
									if (isfinish.equals("0")) {//未完成
										context.showCustomToast(1, "任务已领，跳转中......", new ToastCallback() {
											@Override
											public void next() {
												Intent intentKwz = new Intent(context, MainMoneyActivity.class);
												// Here code is written inside next(), so it changes
												// only when the toast callback runs.
												MainMoneyActivity.code = "to_look_frag";
												intentKwz.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												context.startActivity(intentKwz);
												context.finish();
												context.overridePendingTransition(0, 0);
											}
										});
										return;
									}
								}
							}
							
							if (isget.equals("0")) {//未领取
								context.showCustomToast(1, "任务已领，跳转中......", new ToastCallback() {
									@Override
									public void next() {
										Intent intentKwz = new Intent(context, MainMoneyActivity.class);
										MainMoneyActivity.code = "to_look_frag";
										intentKwz.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										context.startActivity(intentKwz);
										context.finish();
										context.overridePendingTransition(0, 0);
									}
								});
							}
						}
					}
					
					//首次搜一搜广告(AdFirst)
					if (apptag.equals("AdFirst")) {	
						String isget = item.getIsget();
						String isfinish = item.getIsfinish();
						if (isget != null) {
							if (isget.equals("1")) {
								
								if (isfinish != null) {
									if (isfinish.equals("1")) {//已完成
										Intent intentJjd = new Intent(context, MainMoneyActivity.class);
										// Same navigation as ReadFirst, but it sets "to_dou_frag"
										// before starting MainMoneyActivity.
										MainMoneyActivity.code = "to_dou_frag";
										intentJjd.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										context.startActivity(intentJjd);
										context.finish();
										context.overridePendingTransition(0, 0);
										return;
									}
									
									if (isfinish.equals("0")) {//未完成
										context.showCustomToast(1, "任务已领，跳转中......", new ToastCallback() {
											@Override
											public void next() {
												Intent intentJjd = new Intent(context, MainMoneyActivity.class);
												MainMoneyActivity.code = "to_dou_frag";
												intentJjd.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												context.startActivity(intentJjd);
												context.finish();
												context.overridePendingTransition(0, 0);
											}
										});
										return;
									}
								}
							}
							
							if (isget.equals("0")) {//未领取
								context.showCustomToast(1, "任务已领，跳转中......", new ToastCallback() {
									@Override
									public void next() {
										Intent intentJjd = new Intent(context, MainMoneyActivity.class);
										MainMoneyActivity.code = "to_dou_frag";
										intentJjd.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										context.startActivity(intentJjd);
										context.finish();
										context.overridePendingTransition(0, 0);
									}
								});
							}
						}
					}
				}
			}
		});
		
		return convertView;
	}
	
	/**
	 * Caches one row's views; it is stored in the row's tag by getView.
	 */
	class Holder {
		RelativeLayout mRlyBase;
		ImageView mImgLogo ,mImgStatus;
		TextView mTVTitle ,mTVJifen ,mTvDes;
	}
}

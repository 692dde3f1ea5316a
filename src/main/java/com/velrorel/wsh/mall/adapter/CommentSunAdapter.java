/*
 * Binds order items to list rows, each showing product image, name, spec and quantity, and
 * expanding into a review form with star rating, free text, four preset phrase tags and up to four
 * photos. All per-row state lives in the OrderCommentEntity: the open flag, tag flags, content,
 * levels and bitmap list. Listeners change the entity, then either set visibility directly or call
 * notifyDataSetChanged so getView rebuilds the row from it. Photo picking and submission go to the
 * Handler as Messages: what=0 with row arg1 and 1-based slot arg2, or what=1 with row arg1.
 * Deletion confirms through a dialog, then recycles and removes the bitmap.
 */
package com.velrorel.wsh.mall.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.entity.OrderCommentEntity;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.DelCartDialog;
import com.velrorel.wsh.mall.widget.DelCartDialog.OnSureListener;
import com.velrorel.wsh.mall.widget.RatingBarView;

import java.util.ArrayList;
import java.util.List;

public class CommentSunAdapter extends BaseAdapter{
	/**
	 * Supplies the inflater and Glide context, and its support fragment manager hosts the delete
	 * confirmation dialogs.
	 */
	AutoLayoutActivity mContext;
	protected LayoutInflater mInflater;
	/**
	 * The constructor replaces this empty list with the caller's list reference, so the caller's
	 * later edits to that list show after notifyDataSetChanged.
	 */
	public List<OrderCommentEntity> mDatas=new ArrayList<OrderCommentEntity>();
	/**
	 * Receives the what=0 and what=1 requests from click listeners, so it must be non-null before
	 * any row is clicked.
	 */
	private Handler mHandler;
	/**
	 * Shared across all rows: the EditText most recently touched, used at the end of getView to
	 * restore focus after a redraw.
	 */
	EditText curFocusET=null;
	/**
	 * Starts at -1 and is set to a row position on a finger lift over an input; no shown code
	 * resets it to -1.
	 */
	private int index=-1;

	public CommentSunAdapter(AutoLayoutActivity context, List<OrderCommentEntity> mData, Handler handler) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.mDatas = mData;
		this.mHandler = handler;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so an id changes whenever items before it are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder itemHolder;
		// Only freshly inflated rows build a holder; recycled rows reuse the one stored in the
		// tag, so every bind below must reset any view state it depends on.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_comment_sun, parent,
					false);
			itemHolder = new ViewHolder();
			itemHolder.mWeiCommentLayout=convertView.findViewById(R.id.mWeiCommentLayout);
			itemHolder.mWeiCommentLayout.setVisibility(View.GONE);
			itemHolder.mYiCommentLayout=convertView.findViewById(R.id.mYiCommentLayout);
			itemHolder.mYiCommentLayout.setVisibility(View.GONE);
			itemHolder.mStartBtn=convertView.findViewById(R.id.mStartBtn);
			itemHolder.mShopLayout=convertView.findViewById(R.id.mShopLayout);
			itemHolder.mGoodLayout=convertView.findViewById(R.id.mGoodLayout);
			itemHolder.mShopNameTV=convertView.findViewById(R.id.mShopNameTV);
			itemHolder.mIconIV=convertView.findViewById(R.id.mIconIV);
			itemHolder.mTitleTV=convertView.findViewById(R.id.mTitleTV);
			itemHolder.mGuigeTV=convertView.findViewById(R.id.mGuigeTV);
			itemHolder.mShuliangTV=convertView.findViewById(R.id.mShuliangTV);
			itemHolder.mStarView=convertView.findViewById(R.id.mStarView);
			itemHolder.mLevelTV=convertView.findViewById(R.id.mLevelTV);
			itemHolder.mInputET=convertView.findViewById(R.id.mInputET);
			itemHolder.mCommitBtn=convertView.findViewById(R.id.mCommitBtn);
			itemHolder.mUpload1IV=convertView.findViewById(R.id.mUpload1IV);
			itemHolder.mUpload2IV=convertView.findViewById(R.id.mUpload2IV);
			itemHolder.mUpload3IV=convertView.findViewById(R.id.mUpload3IV);
			itemHolder.mUpload4IV=convertView.findViewById(R.id.mUpload4IV);
			itemHolder.mUpload1Layput=convertView.findViewById(R.id.mUpload1Layput);
			itemHolder.mUpload2Layput=convertView.findViewById(R.id.mUpload2Layput);
			itemHolder.mUpload3Layput=convertView.findViewById(R.id.mUpload3Layput);
			itemHolder.mUpload4Layput=convertView.findViewById(R.id.mUpload4Layput);
			itemHolder.mDelPic1IV=convertView.findViewById(R.id.mDelPic1IV);
			itemHolder.mDelPic2IV=convertView.findViewById(R.id.mDelPic2IV);
			itemHolder.mDelPic3IV=convertView.findViewById(R.id.mDelPic3IV);
			itemHolder.mDelPic4IV=convertView.findViewById(R.id.mDelPic4IV);
			itemHolder.mComment1TV=convertView.findViewById(R.id.mComment1TV);
			itemHolder.mComment2TV=convertView.findViewById(R.id.mComment2TV);
			itemHolder.mComment3TV=convertView.findViewById(R.id.mComment3TV);
			itemHolder.mComment4TV=convertView.findViewById(R.id.mComment4TV);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ViewHolder) convertView.getTag();
		}
		final OrderCommentEntity mEntity=(OrderCommentEntity) getItem(position);
		// The shop name is always blanked rather than filled from the entity.
		itemHolder.mShopNameTV.setText("");
		GlideUtil.loadImage(mContext, mEntity.getPicurl(), itemHolder.mIconIV);
		itemHolder.mTitleTV.setText(mEntity.getGoodsname());
		// getSkuValue strips braces and single quotes from the raw spec string before it is shown.
		itemHolder.mGuigeTV.setText("规格："+getSkuValue(mEntity.getSkuvalue()));
		itemHolder.mShuliangTV.setText("数量："+mEntity.getNum());
		// The shop header, goods area and start button share the same toggle, and it sets
		// visibility directly without a full redraw. Closing hides both sections. Opening shows
		// the unreviewed form only when iscomment is 0; a reviewed item is marked open but nothing
		// is shown.
		itemHolder.mShopLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mEntity.isOpen()){
					mEntity.setOpen(false);
					itemHolder.mYiCommentLayout.setVisibility(View.GONE);
					itemHolder.mWeiCommentLayout.setVisibility(View.GONE);
				}else{
					mEntity.setOpen(true);
					if(mEntity.getIscomment()==0){
						itemHolder.mYiCommentLayout.setVisibility(View.GONE);
						itemHolder.mWeiCommentLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		itemHolder.mGoodLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mEntity.isOpen()){
					mEntity.setOpen(false);
					itemHolder.mYiCommentLayout.setVisibility(View.GONE);
					itemHolder.mWeiCommentLayout.setVisibility(View.GONE);
				}else{
					mEntity.setOpen(true);
					if(mEntity.getIscomment()==0){
						itemHolder.mYiCommentLayout.setVisibility(View.GONE);
						itemHolder.mWeiCommentLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		itemHolder.mStartBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mEntity.isOpen()){
					mEntity.setOpen(false);
					itemHolder.mYiCommentLayout.setVisibility(View.GONE);
					itemHolder.mWeiCommentLayout.setVisibility(View.GONE);
				}else{
					mEntity.setOpen(true);
					if(mEntity.getIscomment()==0){
						itemHolder.mYiCommentLayout.setVisibility(View.GONE);
						itemHolder.mWeiCommentLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		// Re-applied on every bind because a recycled row may still carry another item's
		// visibility.
		if(mEntity.isOpen()){
			if(mEntity.getIscomment()==0){
				itemHolder.mYiCommentLayout.setVisibility(View.GONE);
				itemHolder.mWeiCommentLayout.setVisibility(View.VISIBLE);
			}
		}else{
			itemHolder.mYiCommentLayout.setVisibility(View.GONE);
			itemHolder.mWeiCommentLayout.setVisibility(View.GONE);
		}
		// Each tag flips its flag. Selecting appends the fixed phrase to content with no
		// separator, for example "abc" becomes "abc" plus the phrase. Deselecting removes every
		// occurrence of that phrase with replace. notifyDataSetChanged then rebinds, and the
		// EditText text is reset from content.
		itemHolder.mComment1TV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean select=true;
				if(mEntity.isHasComment1()){
					select=false;
				}
				mEntity.setHasComment1(select);
				if(select){
					StringBuffer sb=new StringBuffer();
					sb.append(mEntity.getContent());
					sb.append("店铺不错");
					mEntity.setContent(sb.toString());//店铺不错
				}else{
					String content=mEntity.getContent().replace("店铺不错", "");
					mEntity.setContent(content);
				}
				notifyDataSetChanged();
			}
		});
		itemHolder.mComment2TV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean select=true;
				if(mEntity.isHasComment2()){
					select=false;
				}
				mEntity.setHasComment2(select);
				if(select){
					StringBuffer sb=new StringBuffer();
					sb.append(mEntity.getContent());
					sb.append("很实惠");
					mEntity.setContent(sb.toString());//很实惠
				}else{
					String content=mEntity.getContent().replace("很实惠", "");
					mEntity.setContent(content);
				}
				notifyDataSetChanged();
			}
		});
		itemHolder.mComment3TV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean select=true;
				if(mEntity.isHasComment3()){
					select=false;
				}
				mEntity.setHasComment3(select);
				if(select){
					StringBuffer sb=new StringBuffer();
					sb.append(mEntity.getContent());
					sb.append("服务很好");
					mEntity.setContent(sb.toString());//服务很好
				}else{
					String content=mEntity.getContent().replace("服务很好", "");
					mEntity.setContent(content);
				}
				notifyDataSetChanged();
			}
		});
		itemHolder.mComment4TV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean select=true;
				if(mEntity.isHasComment4()){
					select=false;
				}
				mEntity.setHasComment4(select);
				if(select){
					StringBuffer sb=new StringBuffer();
					sb.append(mEntity.getContent());
					sb.append("下次还来");
					mEntity.setContent(sb.toString());//下次还来
				}else{
					String content=mEntity.getContent().replace("下次还来", "");
					mEntity.setContent(content);
				}
				notifyDataSetChanged();
			}
		});
		// Tag look follows the entity flags: selected state plus white text when on, black text
		// when off.
		itemHolder.mComment1TV.setSelected(mEntity.isHasComment1());
		if(mEntity.isHasComment1()){
			itemHolder.mComment1TV.setTextColor(Color.rgb(255,255,255));
		}else{
			itemHolder.mComment1TV.setTextColor(Color.rgb(0,0,0));
		}
		itemHolder.mComment2TV.setSelected(mEntity.isHasComment2());
		if(mEntity.isHasComment2()){
			itemHolder.mComment2TV.setTextColor(Color.rgb(255,255,255));
		}else{
			itemHolder.mComment2TV.setTextColor(Color.rgb(0,0,0));
		}
		itemHolder.mComment3TV.setSelected(mEntity.isHasComment3());
		if(mEntity.isHasComment3()){
			itemHolder.mComment3TV.setTextColor(Color.rgb(255,255,255));
		}else{
			itemHolder.mComment3TV.setTextColor(Color.rgb(0,0,0));
		}
		itemHolder.mComment4TV.setSelected(mEntity.isHasComment4());
		if(mEntity.isHasComment4()){
			itemHolder.mComment4TV.setTextColor(Color.rgb(255,255,255));
		}else{
			itemHolder.mComment4TV.setTextColor(Color.rgb(0,0,0));
		}
		// The current levels value is both the bound object and the displayed star count, so a
		// rebind shows the last stored rating.
		itemHolder.mStarView.setmClickable(true);
		itemHolder.mStarView.setBindObject(mEntity.getLevels());
		itemHolder.mStarView.setStar(mEntity.getLevels());
		itemHolder.mStarView.setOnRatingListener(new RatingBarView.OnRatingListener() {
			@Override
			public void onRating(Object bindObject, int RatingScore) {
				// Scores 1 and 2 get one label, 5 gets another, and every other score, including 3
				// and 4, gets the third. Only after that is the score stored on the entity.
				if(RatingScore==1||RatingScore==2){
					itemHolder.mLevelTV.setText("一般");
				}else if(RatingScore==5){
					itemHolder.mLevelTV.setText("好");
				}else{
					itemHolder.mLevelTV.setText("良好");
				}
				mEntity.setLevels(RatingScore);
			}
		});
		itemHolder.mCommitBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies the trimmed input into content before asking the host to submit, so the
				// host reads content from mDatas at arg1.
				mEntity.setContent(itemHolder.mInputET.getText().toString().trim());
				Message msg = new Message();
				msg.arg1 = position;
				msg.what=1;
				mHandler.sendMessage(msg);
			}
		});
		// A recycled EditText still holds the watcher from the row it showed before; without
		// removing it, typing would also write into that other entity.
		if(itemHolder.mInputWatcher!=null){
			itemHolder.mInputET.removeTextChangedListener(itemHolder.mInputWatcher);
		}
		// Mirrors every edit straight into the entity, so content survives scrolling and is
		// current when tags or submit read it.
		itemHolder.mInputWatcher=new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				mEntity.setContent(s.toString());
			}
		};
		itemHolder.mInputET.addTextChangedListener(itemHolder.mInputWatcher);
		// Because the watcher is attached first, this setText also fires afterTextChanged, which
		// stores the same string back into the entity.
		itemHolder.mInputET.setText(mEntity.getContent());
		// Slot 1 is always visible. With n photos, slots 1..n show bitmaps with delete icons, and
		// slot n+1 shows the placeholder with its delete icon hidden. For example, with 2 photos,
		// slots 1 and 2 hold bitmaps, slot 3 is the placeholder and slot 4 is gone. With 4 photos,
		// all slots are filled.
		itemHolder.mUpload1Layput.setVisibility(View.VISIBLE);
		itemHolder.mUpload2Layput.setVisibility(View.GONE);
		itemHolder.mUpload3Layput.setVisibility(View.GONE);
		itemHolder.mUpload4Layput.setVisibility(View.GONE);
		switch (mEntity.getmBitmapList().size()) {
		case 0:
			itemHolder.mUpload1IV.setImageResource(R.drawable.w_icon_comment_sun);
			itemHolder.mDelPic1IV.setVisibility(View.GONE);
			break;
		case 1:
			itemHolder.mUpload2Layput.setVisibility(View.VISIBLE);
			itemHolder.mUpload1IV.setImageBitmap(mEntity.getmBitmapList().get(0));
			itemHolder.mDelPic1IV.setVisibility(View.VISIBLE);
			itemHolder.mUpload2IV.setImageResource(R.drawable.w_icon_comment_sun);
			itemHolder.mDelPic2IV.setVisibility(View.GONE);
			break;
		case 2:
			itemHolder.mUpload2Layput.setVisibility(View.VISIBLE);
			itemHolder.mUpload3Layput.setVisibility(View.VISIBLE);
			itemHolder.mUpload1IV.setImageBitmap(mEntity.getmBitmapList().get(0));
			itemHolder.mDelPic1IV.setVisibility(View.VISIBLE);
			itemHolder.mUpload2IV.setImageBitmap(mEntity.getmBitmapList().get(1));
			itemHolder.mDelPic2IV.setVisibility(View.VISIBLE);
			itemHolder.mUpload3IV.setImageResource(R.drawable.w_icon_comment_sun);
			itemHolder.mDelPic3IV.setVisibility(View.GONE);
			break;
		case 3:
			itemHolder.mUpload2Layput.setVisibility(View.VISIBLE);
			itemHolder.mUpload3Layput.setVisibility(View.VISIBLE);
			itemHolder.mUpload4Layput.setVisibility(View.VISIBLE);
			itemHolder.mUpload1IV.setImageBitmap(mEntity.getmBitmapList().get(0));
			itemHolder.mDelPic1IV.setVisibility(View.VISIBLE);
			itemHolder.mUpload2IV.setImageBitmap(mEntity.getmBitmapList().get(1));
			itemHolder.mDelPic2IV.setVisibility(View.VISIBLE);
			itemHolder.mUpload3IV.setImageBitmap(mEntity.getmBitmapList().get(2));
			itemHolder.mDelPic3IV.setVisibility(View.VISIBLE);
			itemHolder.mUpload4IV.setImageResource(R.drawable.w_icon_comment_sun);
			itemHolder.mDelPic4IV.setVisibility(View.GONE);
			break;
		case 4:
			itemHolder.mUpload2Layput.setVisibility(View.VISIBLE);
			itemHolder.mUpload3Layput.setVisibility(View.VISIBLE);
			itemHolder.mUpload4Layput.setVisibility(View.VISIBLE);
			itemHolder.mUpload1IV.setImageBitmap(mEntity.getmBitmapList().get(0));
			itemHolder.mDelPic1IV.setVisibility(View.VISIBLE);
			itemHolder.mUpload2IV.setImageBitmap(mEntity.getmBitmapList().get(1));
			itemHolder.mDelPic2IV.setVisibility(View.VISIBLE);
			itemHolder.mUpload3IV.setImageBitmap(mEntity.getmBitmapList().get(2));
			itemHolder.mDelPic3IV.setVisibility(View.VISIBLE);
			itemHolder.mUpload4IV.setImageBitmap(mEntity.getmBitmapList().get(3));
			itemHolder.mDelPic4IV.setVisibility(View.VISIBLE);
			break;
		}
		//点击空白的图片位置时请求添加图片
		itemHolder.mUpload1IV.setOnClickListener(new OnClickListener() {
			// Each slot reacts only when the photo count equals its index minus one, so only the
			// visible placeholder sends a request; arg2 is that slot's 1-based number.
			@Override
			public void onClick(View v) {
				if(mEntity.getmBitmapList().size()==0){
					Message msg = new Message();
					msg.arg1 = position;
					msg.arg2 = 1;
					msg.what=0;
					mHandler.sendMessage(msg);
				}
			}
		});
		itemHolder.mUpload2IV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mEntity.getmBitmapList().size()==1){
					Message msg = new Message();
					msg.arg1 = position;
					msg.arg2 = 2;
					msg.what=0;
					mHandler.sendMessage(msg);
				}
			}
		});
		itemHolder.mUpload3IV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mEntity.getmBitmapList().size()==2){
					Message msg = new Message();
					msg.arg1 = position;
					msg.arg2 = 3;
					msg.what=0;
					mHandler.sendMessage(msg);
				}
			}
		});
		itemHolder.mUpload4IV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mEntity.getmBitmapList().size()==3){
					Message msg = new Message();
					msg.arg1 = position;
					msg.arg2 = 4;
					msg.what=0;
					mHandler.sendMessage(msg);
				}
			}
		});
		// Each delete icon acts only if a photo exists at its 0-based index, and the removal runs
		// only after the user confirms in the dialog.
		itemHolder.mDelPic1IV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mEntity.getmBitmapList().size()>0){
					DelCartDialog fragmentYes=new DelCartDialog("确定删除该图片吗？", "确定", "取消");
					fragmentYes.setMoreListener(new OnSureListener() {
						@Override
						public void onSure() {
							do_deleteBitmap(mEntity,0);
						}
						@Override
						public void onCancle() {}
					});
					fragmentYes.show(mContext.getSupportFragmentManager(),null);
				}
			}
		});
		itemHolder.mDelPic2IV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mEntity.getmBitmapList().size()>1){
					DelCartDialog fragmentYes=new DelCartDialog("确定删除该图片吗？", "确定", "取消");
					fragmentYes.setMoreListener(new OnSureListener() {
						@Override
						public void onSure() {
							do_deleteBitmap(mEntity,1);
						}
						@Override
						public void onCancle() {}
					});
					fragmentYes.show(mContext.getSupportFragmentManager(),null);
				}
			}
		});
		itemHolder.mDelPic3IV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mEntity.getmBitmapList().size()>2){
					DelCartDialog fragmentYes=new DelCartDialog("确定删除该图片吗？", "确定", "取消");
					fragmentYes.setMoreListener(new OnSureListener() {
						@Override
						public void onSure() {
							do_deleteBitmap(mEntity,2);
						}
						@Override
						public void onCancle() {}
					});
					fragmentYes.show(mContext.getSupportFragmentManager(),null);
				}
			}
		});
		itemHolder.mDelPic4IV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mEntity.getmBitmapList().size()>3){
					DelCartDialog fragmentYes=new DelCartDialog("确定删除该图片吗？", "确定", "取消");
					fragmentYes.setMoreListener(new OnSureListener() {
						@Override
						public void onSure() {
							do_deleteBitmap(mEntity,3);
						}
						@Override
						public void onCancle() {}
					});
					fragmentYes.show(mContext.getSupportFragmentManager(),null);
				}
			}
		});
		// A reviewed item (iscomment 1) hides the submit button and changes the start button
		// label; any other value keeps submission available.
		if(mEntity.getIscomment()==1){
			itemHolder.mCommitBtn.setVisibility(View.GONE);
			itemHolder.mStartBtn.setText("已评价");
		}else{
			itemHolder.mCommitBtn.setVisibility(View.VISIBLE);
			itemHolder.mStartBtn.setText("评价晒单");
		}
		final EditText curInput=itemHolder.mInputET;
		// Records which row was last tapped and which EditText it was. Returning false leaves the
		// touch to the EditText, so focus and cursor placement still work.
		itemHolder.mInputET.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			    if (event.getAction() == MotionEvent.ACTION_UP) {
			       index=position;
			    }
			    curFocusET=curInput;
			    return false;
			}
		});
		// Runs on every bind. Focus leaves the remembered field, and once any row has been tapped
		// it is requested again with the cursor at the end of the text, so a redraw triggered by
		// typing or tags keeps editing in place.
		if(curFocusET!=null){
			curFocusET.clearFocus();
			if(index!=-1){
				curFocusET.requestFocus();
				curFocusET.setSelection(curFocusET.getText().length());
			}
		}
		return convertView;
	}
	
	/**
	 * Recycling frees the bitmap's pixel memory before it leaves the list. Removing it shifts
	 * later photos down one index. For example, [a,b,c] with position 1 recycles b and leaves
	 * [a,c], and the redraw then shows a placeholder in slot 3.
	 */
	private void do_deleteBitmap(OrderCommentEntity mEntity, int position) {
		if(mEntity.getmBitmapList().size()>0 && mEntity.getmBitmapList().get(position)!=null){
			mEntity.getmBitmapList().get(position).recycle();
			mEntity.getmBitmapList().remove(position);
			notifyDataSetChanged();
		}
		
	}

	/**
	 * replaceAll takes a regex, so the braces are escaped because a bare brace is a quantifier
	 * symbol. For example, "{'color':'red'}" becomes "color:red". A null sku throws inside the try
	 * and yields the empty string.
	 */
	public static String getSkuValue(String sku) {
		String s = "";
		try {
			s = sku.replaceAll("\\{", "").replaceAll("\\}", "").replaceAll("'", "");
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * Caches the view lookups for one inflated row. The text watcher is kept here so the next bind
	 * of the same row can detach it.
	 */
	class ViewHolder {
		LinearLayout mWeiCommentLayout;
		LinearLayout mYiCommentLayout;
		Button mStartBtn;
		RelativeLayout mShopLayout;
		RelativeLayout mGoodLayout;
		TextView mShopNameTV;
		ImageView mIconIV;
		TextView mTitleTV;
		TextView mGuigeTV;
		TextView mShuliangTV;
		RatingBarView mStarView;
		TextView mLevelTV;
		EditText mInputET;
		TextWatcher mInputWatcher;
		Button mCommitBtn;
		ImageView mUpload1IV;
		ImageView mUpload2IV;
		ImageView mUpload3IV;
		ImageView mUpload4IV;
		RelativeLayout mUpload1Layput;
		RelativeLayout mUpload2Layput;
		RelativeLayout mUpload3Layput;
		RelativeLayout mUpload4Layput;
		ImageView mDelPic1IV;
		ImageView mDelPic2IV;
		ImageView mDelPic3IV;
		ImageView mDelPic4IV;
		TextView mComment1TV;
		TextView mComment2TV;
		TextView mComment3TV;
		TextView mComment4TV;
	}
}

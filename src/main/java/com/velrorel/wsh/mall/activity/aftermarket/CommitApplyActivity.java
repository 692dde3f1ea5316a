/*
 * Loads one purchased item's after-sale details from the server and collects the request: a
 * service type, a quantity, an invoice choice, a contact number, a description and up to four
 * photos. onCreate wires the views, builds the menu popup and then requests the details, whose
 * response fills mEntity and the screen through setData. Picked photo files come back through
 * onActivityResult, are decoded into mBitmapList, and fillBitmapToView redraws the four slots from
 * that list. Submitting posts the form first, then uses the returned after-sale id to upload the
 * photos one at a time in a callback chain before opening the progress screen. mEntity stays null
 * until the detail response arrives, so the quantity buttons and submit check it first.
 */
package com.velrorel.wsh.mall.activity.aftermarket;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.selectpic.ShowCameraImageActivity;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.AftersaleGoodCommitEntity;
import com.velrorel.wsh.mall.utils.BitmapUtils;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.image.camera.utils.ShowUtils;
import com.velrorel.wsh.mall.widget.DelCartDialog;
import com.velrorel.wsh.mall.widget.HandyMenuPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *	申请售后详情填写
 */
@SuppressLint("ShowToast") 
public class CommitApplyActivity extends AutoLayoutActivity implements View.OnClickListener {



	private RelativeLayout mBackLayout;
	private RelativeLayout mMoreLayout;
	private ImageView mMoreIV;
	private TextView mTuihuoTV;
	private TextView mHuanhuoTV;
	private TextView mWeixiuTV;
	private TextView mShopNameTV;
	private TextView mOrderNumberTV;
	private ImageView mIconIV;
	private TextView mTitleTV;
	private TextView mGuigeTV;
	private TextView mNumberTV;
	private ImageView mJianIV;
	private TextView mGoodsNumTV;
	private ImageView mJiaIV;
	private RelativeLayout mNumberLayout;
	private EditText mPhoneET;
	private EditText mContentET;
	private ToggleButton mYouCheckBox;
	private ToggleButton mWuCheckBox;
	private RelativeLayout mUpload1Layput;
	private RelativeLayout mUpload2Layput;
	private RelativeLayout mUpload3Layput;
	private RelativeLayout mUpload4Layput;
	private ImageView mDelPic1IV;
	private ImageView mDelPic2IV;
	private ImageView mDelPic3IV;
	private ImageView mDelPic4IV;
	private ImageView mUpload1IV;
	private ImageView mUpload2IV;
	private ImageView mUpload3IV;
	private ImageView mUpload4IV;
	private Button mCommitBtn;
	/**
	 *	maxNumber : 商品的购买数量
	 */
	int maxNumber = 0;
	/**
	 * Selected service type, sent as the type parameter: mTuihuoTV sets 1, mHuanhuoTV 2 and
	 * mWeixiuTV 3; 0 means nothing chosen and makes submit stop with a toast.
	 */
	private int curType = 0;
	/**
	 * Invoice flag sent with the form: 1 while mYouCheckBox was last checked, 0 while mWuCheckBox
	 * was.
	 */
	private int invoice = 0;
	private boolean hasFapiao = false;
	/**
	 * These three lists are parallel and indexed by slot 0 to 3; initViews fills them in the same
	 * order, and fillBitmapToView reads them together by index.
	 */
	List<ImageView> mImageViewList = new ArrayList<ImageView>();
	List<RelativeLayout> mImgLayoutList = new ArrayList<RelativeLayout>();
	List<ImageView> mImageCloseList = new ArrayList<ImageView>();
	/**
	 * Chosen photos in slot order; its size decides which slot accepts a new pick and how many
	 * uploads do_commitPic makes, and its bitmaps are recycled on delete and in onDestroy.
	 */
	List<Bitmap> mBitmapList = new ArrayList<Bitmap>();
	List<String> mBitmapBase64StrList = new ArrayList<String>();
	String tempPicPath = "/temp/tempFlea.jpg";
	List<Bitmap> mBitmaps = new ArrayList<Bitmap>();
	
	/**申请售后商品实体类**/
	private AftersaleGoodCommitEntity mEntity;
	/**
	 * Item id from the "goodid" intent extra, sent with the detail request.
	 */
	private String mGoodId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commit_apply);
		// Clears Glide's in-memory cache on entry; onDestroy does the same on exit.
		Glide.get(this).clearMemory();
		mGoodId = getIntent().getStringExtra("goodid");
		// Views must be bound before the detail request, because setData writes into them when the
		// response arrives.
		initViews();
		
		initPopupWindow();
		getAftersaleGoodsDetail();
		
		
	}
	
	
	/**
	 * 获取申请售后的商品详情
	 */
	private void getAftersaleGoodsDetail() {
		// Reads MyApp.userInfo.getId() directly, so a logged-in user object must be present.
		Map<String, String> map = HttpParamsMapUtils.getAftersaleGoodDetail(MyApp.userInfo.getId(), mGoodId);
		HTTPUtils.postVolley(this, "https://shop-api.example/App/ShopAftersale/", map, new VolleyListener() {

			@Override
			public void onResponse(String response) {
				if(JsonParser.isValidJsonWithSimpleJudge(response)){
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(response);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// A code other than the success value shows the server's message and leaves
					// mEntity null; only a success response populates the screen.
					if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					}else{
						// This is the only place mEntity is assigned; until then the quantity
						// buttons and submit return early.
						mEntity = (AftersaleGoodCommitEntity) JsonParser.getAftersaleGoodDetail(response).get("data");
						setData();
					}
					
				}else{
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
			@Override
			public void onErrorResponse(VolleyError error) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}
		});
	}
	/**
	 * 	填充数据
	 */
	protected void setData() {
		// The originally bought quantity becomes the ceiling for the + button, while mEntity's
		// goodsnum becomes the editable count. Example: bought 3, so maxNumber is 3; pressing + at
		// 3 shows a toast, and pressing − at 1 shows a toast.
		maxNumber = mEntity.getGoodsnum();
		mShopNameTV.setText(mEntity.getShopname());
		mOrderNumberTV.setText(mEntity.getOrderno());
		GlideUtil.loadImage(this, mEntity.getPicurl(), mIconIV);
		mTitleTV.setText(mEntity.getGoodsname());
		mGuigeTV.setText("规格："+getSkuValue(mEntity.getSkuvalue()));
		mNumberTV.setText("x"+mEntity.getGoodsnum());
		mGoodsNumTV.setText(""+mEntity.getGoodsnum());
		// Each type button is shown only when its server flag equals 1; otherwise it is removed
		// from the layout.
		mTuihuoTV.setVisibility((mEntity.getIsshowtype1btn() == 1 ? View.VISIBLE:View.GONE ));
		mHuanhuoTV.setVisibility((mEntity.getIsshowtype2btn() == 1 ? View.VISIBLE:View.GONE ));
		mWeixiuTV.setVisibility((mEntity.getIsshowtype3btn() == 1 ? View.VISIBLE:View.GONE ));
		
	}
	/**
	 * Strips braces and single quotes, then puts each comma-separated pair on its own line.
	 * Example: {'color':'red','size':'L'} becomes "color:red" and "size:L" on two lines. A null
	 * input throws inside the try and yields "".
	 */
	public static String getSkuValue(String skuValue){
		String result = "";
		try {
			result = skuValue.replaceAll("\\{", "").replaceAll("\\}", "").replaceAll("'", "").replace(",", "\n");
		} catch (Exception e) {
		}
		return result;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

        // 101 is the request code used by all four upload slots; on success every path in the
        // static ShowUtils.arr list is decoded and appended in order.
        if ((resultCode == RESULT_OK) && (requestCode == 101)){
            if ((ShowUtils.arr != null) && (ShowUtils.arr.size() > 0)){
            		for(int i = 0;i<ShowUtils.arr.size(); i++){
            		handleFileToBitmap(ShowUtils.arr.get(i));
            	}
            }
        }
    }
	
	/**
	 * 读取图片文件为Bitmap并加入列表
	 */
	private void handleFileToBitmap(String path) {
		// Reads the file size and the EXIF rotation, decodes through BitmapUtils with 270 and that
		// rotation, skips a null result, then redraws the slots.
		Bitmap mBitmap;
         
		File file = new File(path);
		/**如果他是大于5M**/
		long fileSize = BitmapUtils.getFileSize(file);
		int degree = BitmapUtils.readPictureDegree(path);
		
		// 5 * 1024 * 1024 = 5,242,880 bytes.
		if(fileSize > 5 * 1024 * 1024){
			mBitmap = BitmapUtils.getBitmapFromFile(file.getAbsolutePath(), 270, degree);
         	if(mBitmap != null){
         		mBitmapList.add(mBitmap);
         	}
			
         	fillBitmapToView();
		}else{
			mBitmap = BitmapUtils.getBitmapFromFile(file.getAbsolutePath(), 270, degree);
         	if(mBitmap != null){
         		mBitmapList.add(mBitmap);
         	}
			fillBitmapToView();
		}
		
	}
	
	HandyMenuPopupWindow mMorePopupWindow ;
	/**
	 * Two-item menu, home and help, shown below mMoreIV when mMoreLayout is tapped.
	 */
	private void initPopupWindow() {
		mMorePopupWindow = new HandyMenuPopupWindow(CommitApplyActivity.this);
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_home, "首页", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHome(CommitApplyActivity.this);
			}
		});
		mMorePopupWindow.addItemMenu(R.drawable.w_icon_handy_mine, "帮助", new HandyMenuPopupWindow.OnHandyMenuListener() {
			@Override
			public void onMore() {
				Utils.toHelp(CommitApplyActivity.this);
			}
		});
	}
	private void initViews() {
		mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
		mBackLayout.setOnClickListener(this);
		mMoreLayout = (RelativeLayout) findViewById(R.id.mMoreLayout);
		mMoreLayout.setOnClickListener(this);
		mMoreIV = (ImageView) findViewById(R.id.mMoreIV);
		
		/**类型的按钮选择**/
		mTuihuoTV = (TextView) findViewById(R.id.mTuihuoTV);
		mHuanhuoTV = (TextView) findViewById(R.id.mHuanhuoTV);
		mWeixiuTV = (TextView) findViewById(R.id.mWeixiuTV);
		
		mShopNameTV = (TextView) findViewById(R.id.mShopNameTV);
		mOrderNumberTV = (TextView) findViewById(R.id.mOrderNumberTV);
		mIconIV = (ImageView) findViewById(R.id.mIconIV);
		mTitleTV = (TextView) findViewById(R.id.mTitleTV);
		mGuigeTV = (TextView) findViewById(R.id.mGuigeTV);
		mNumberTV = (TextView) findViewById(R.id.mNumberTV);
		mNumberLayout = (RelativeLayout) findViewById(R.id.mNumberLayout);
		mJianIV = (ImageView) findViewById(R.id.mJianIV);mJianIV.setOnClickListener(this);
		mGoodsNumTV = (TextView) findViewById(R.id.mGoodsNumTV);
		mJiaIV = (ImageView) findViewById(R.id.mJiaIV);mJiaIV.setOnClickListener(this);
		
		
		// The quantity stepper starts hidden; the exchange and repair type buttons show it, and
		// the return button hides it.
		mNumberLayout.setVisibility(View.GONE);
		mPhoneET = (EditText) findViewById(R.id.mPhoneET);
		// Prefills the contact field with the account's mobile number when one is known.
		if(MyApp.userInfo != null && MyApp.userInfo.getMobile() != null)
			mPhoneET.setText(MyApp.userInfo.getMobile());
		mContentET = (EditText) findViewById(R.id.mContentET);
		
		mYouCheckBox = (ToggleButton) findViewById(R.id.mYouCheckBox);
		mWuCheckBox = (ToggleButton) findViewById(R.id.mWuCheckBox);
		// The two toggles act as a radio pair: checking one unchecks the other and sets invoice,
		// while unchecking alone leaves invoice as it was.
		mYouCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					invoice = 1;
					mWuCheckBox.setChecked(false);
				}
				hasFapiao = isChecked;
			}
		});
		
		mWuCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					invoice = 0;
					mYouCheckBox.setChecked(false);
				}
				hasFapiao = !isChecked;
			}
		});
		
		/**默认选中无发票**/
		mWuCheckBox.setChecked(true);
		
		/**
		 * 默认点击退货
		 */
		mTuihuoTV.performClick();
		
		// Slot containers, delete buttons and image views are added in slot order 1 to 4 so that
		// list index equals slot index.
		mUpload1Layput = (RelativeLayout) findViewById(R.id.mUpload1Layput);
		mUpload2Layput = (RelativeLayout) findViewById(R.id.mUpload2Layput);
		mUpload3Layput = (RelativeLayout) findViewById(R.id.mUpload3Layput);
		mUpload4Layput = (RelativeLayout) findViewById(R.id.mUpload4Layput);
		mImgLayoutList.add(mUpload1Layput);
		mImgLayoutList.add(mUpload2Layput);
		mImgLayoutList.add(mUpload3Layput);
		mImgLayoutList.add(mUpload4Layput);
		
		
		mDelPic1IV = (ImageView) findViewById(R.id.mDelPic1IV);
		mDelPic2IV = (ImageView) findViewById(R.id.mDelPic2IV);
		mDelPic3IV = (ImageView) findViewById(R.id.mDelPic3IV);
		mDelPic4IV = (ImageView) findViewById(R.id.mDelPic4IV);
		
		mImageCloseList.add(mDelPic1IV);
		mImageCloseList.add(mDelPic2IV);
		mImageCloseList.add(mDelPic3IV);
		mImageCloseList.add(mDelPic4IV);
		
		mUpload1IV = (ImageView) findViewById(R.id.mUpload1IV);
		mUpload2IV = (ImageView) findViewById(R.id.mUpload2IV);
		mUpload3IV = (ImageView) findViewById(R.id.mUpload3IV);
		mUpload4IV = (ImageView) findViewById(R.id.mUpload4IV);
		
		mImageViewList.add(mUpload1IV);
		mImageViewList.add(mUpload2IV);
		mImageViewList.add(mUpload3IV);
		mImageViewList.add(mUpload4IV);
		
		mUpload1IV.setOnClickListener(this);
		mUpload2IV.setOnClickListener(this);
		mUpload3IV.setOnClickListener(this);
		mUpload4IV.setOnClickListener(this);
		
		mDelPic1IV.setOnClickListener(this);
		mDelPic2IV.setOnClickListener(this);
		mDelPic3IV.setOnClickListener(this);
		mDelPic4IV.setOnClickListener(this);
		
		// With no photos yet, this shows slot 0 as the add button and hides slots 1 to 3.
		fillBitmapToView();
		
		mCommitBtn = (Button) findViewById(R.id.mCommitBtn);
		mTuihuoTV.setOnClickListener(this);
		mHuanhuoTV.setOnClickListener(this);
		mWeixiuTV.setOnClickListener(this);
		mCommitBtn.setOnClickListener(this);
	}
	
	
	/**
	 * 把Bitmap 填充到ImageView
	 */
	private void fillBitmapToView() {
		// For slot i, i below the photo count shows that photo with its delete button, i equal to
		// the count shows the add icon without delete, and higher slots are hidden. Example: 2
		// photos give photo, photo, add, hidden; 4 photos fill every slot and leave no add slot.
		for(int i = 0;i<mImageViewList.size();i++){
			ImageView mImageView = mImageViewList.get(i);
			RelativeLayout mImgLayout = mImgLayoutList.get(i);
			ImageView mImgCloseIV = mImageCloseList.get(i);
			if(i < mBitmapList.size()){
				mImgLayout.setVisibility(View.VISIBLE);
				mImageView.setImageBitmap(mBitmapList.get(i));
				mImgCloseIV.setVisibility(View.VISIBLE);
			}else if(i == mBitmapList.size()){
				mImgLayout.setVisibility(View.VISIBLE);
				mImageView.setImageResource(R.drawable.w_icon_selectpic);
				mImgCloseIV.setVisibility(View.GONE);
			}else{
				mImgLayout.setVisibility(View.GONE);
			}
		}
	}



	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mBackLayout:
			finish();
			break;
		case R.id.mMoreLayout:
			mMorePopupWindow.showAsDropDown(mMoreIV);
			break;
		case R.id.mUpload1IV:
			
			// A slot opens the picker only when it is the current add slot (photo count equals
			// slot index), and subPicNum is set to the remaining capacity, 4 minus the count.
			// Example: with 2 photos only mUpload3IV responds, with subPicNum 2.
			if(mBitmapList.size() == 0){
				ShowUtils.subPicNum = 4;
				startActivityForResult(new Intent(this,ShowCameraImageActivity.class), 101);
			}
			break;
		case R.id.mDelPic1IV:
			// Deleting asks for confirmation first and is offered only when this slot holds a
			// photo.
			if(mBitmapList.size() > 0){
				DelCartDialog fragmentYes = new DelCartDialog("确定删除该图片吗？", "确定", "取消");
				fragmentYes.setMoreListener(new DelCartDialog.OnSureListener() {
					public void onSure() {
						do_deleteBitmap(0);
					}

					@Override
					public void onCancle() {
					}
				});
				fragmentYes.show(getSupportFragmentManager(), null);
			}
			
			break;
		case R.id.mUpload2IV:
			if(mBitmapList.size() == 1){
				ShowUtils.subPicNum = 3;
				startActivityForResult(new Intent(this,ShowCameraImageActivity.class), 101);
			}
			break;
		case R.id.mDelPic2IV:
			if(mBitmapList.size() > 1){
				DelCartDialog fragmentYes = new DelCartDialog("确定删除该图片吗？", "确定", "取消");
				fragmentYes.setMoreListener(new DelCartDialog.OnSureListener() {
					public void onSure() {
						do_deleteBitmap(1);
					}

					@Override
					public void onCancle() {
					}
				});
				fragmentYes.show(getSupportFragmentManager(), null);
			}
			break;
		case R.id.mUpload3IV:
			if(mBitmapList.size() == 2){
				ShowUtils.subPicNum = 2;
				startActivityForResult(new Intent(this,ShowCameraImageActivity.class), 101);
			}
			break;
		case R.id.mDelPic3IV:
			if(mBitmapList.size() > 2){
				DelCartDialog fragmentYes = new DelCartDialog("确定删除该图片吗？", "确定", "取消");
				fragmentYes.setMoreListener(new DelCartDialog.OnSureListener() {
					public void onSure() {
						do_deleteBitmap(2);
					}

					@Override
					public void onCancle() {
					}
				});
				fragmentYes.show(getSupportFragmentManager(), null);
			}
			break;
		case R.id.mUpload4IV:
			if(mBitmapList.size() == 3){
				ShowUtils.subPicNum = 1;
				startActivityForResult(new Intent(this,ShowCameraImageActivity.class), 101);
			}
			break;
		case R.id.mDelPic4IV:
			if(mBitmapList.size() > 3){
				DelCartDialog fragmentYes = new DelCartDialog("确定删除该图片吗？", "确定", "取消");
				fragmentYes.setMoreListener(new DelCartDialog.OnSureListener() {
					public void onSure() {
						do_deleteBitmap(3);
					}

					@Override
					public void onCancle() {
					}
				});
				fragmentYes.show(getSupportFragmentManager(), null);
			}
			break;
		case R.id.mCommitBtn:
			// Submission always goes through a confirmation dialog; only onSure starts the
			// request.
			DelCartDialog fragment = new DelCartDialog("确认提交申请吗？", "确定", "取消");
			fragment.setMoreListener(new DelCartDialog.OnSureListener() {
				public void onSure() {
					do_commitAftersaleInfo();
				}
				@Override
				public void onCancle() {
				}
			});
			fragment.show(getSupportFragmentManager(), null);
			break;
		case R.id.mJianIV:
			if(mEntity == null) break;
			int num1 = mEntity.getGoodsnum();
			// The count never drops below 1.
			if(num1 > 1){
				mEntity.setGoodsnum(--num1);
				mGoodsNumTV.setText(mEntity.getGoodsnum()+"");
			}else{
				showCustomToast(2, "数量不能为0", null);
			}
			break;
		case R.id.mJiaIV:
			if(mEntity == null) break;
			int num2 = mEntity.getGoodsnum();
			// The count never rises above the bought quantity captured in setData.
			if(num2 < maxNumber){
				mEntity.setGoodsnum(++num2);
				mGoodsNumTV.setText(mEntity.getGoodsnum()+"");
			}else{
				showCustomToast(2, "数量不能为大于购买数量", null);
			}
			break;
		case R.id.mTuihuoTV:
			// The chosen type's button is disabled to mark it as selected and the others are
			// re-enabled; return shows the fixed count text, while the other two types show the
			// stepper.
			curType = 1;
			mTuihuoTV.setEnabled(false);
			mHuanhuoTV.setEnabled(true);
			mWeixiuTV.setEnabled(true);
			mNumberTV.setVisibility(View.VISIBLE);
			mNumberLayout.setVisibility(View.GONE);
			break;
		case R.id.mHuanhuoTV:
			curType = 2;
			mTuihuoTV.setEnabled(true);
			mHuanhuoTV.setEnabled(false);
			mWeixiuTV.setEnabled(true);
			mNumberTV.setVisibility(View.GONE);
			mNumberLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.mWeixiuTV:
			curType = 3;
			mTuihuoTV.setEnabled(true);
			mHuanhuoTV.setEnabled(true);
			mWeixiuTV.setEnabled(false);
			mNumberTV.setVisibility(View.GONE);
			mNumberLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		
	}


	/**
	 * 删除当前的图片
	 */
	protected void do_deleteBitmap(int  index) {
		// Recycles the bitmap before removing it, so later photos shift down one slot. Example:
		// deleting index 1 of 3 moves the old index 2 into slot 1, and slot 2 becomes the add
		// slot.
		if((mBitmapList.size() > 0) && (mBitmapList.get(index)!= null)){
			mBitmapList.get(index).recycle();//释放内存，不让内存泄漏
			mBitmapList.remove(index);
			fillBitmapToView();
		}
		
	}


	protected void do_commitAftersaleInfo() {
		if(mEntity == null){
			showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			return;
		}
		String mobile = mPhoneET.getText().toString().trim();
		String note = mContentET.getText().toString().trim();
		
		// Checks run in order: type, contact, then description; the first failure shows a toast
		// and nothing is sent.
		if(curType == 0){
			showCustomToast(2, "请选择类型", null);
		}else if(TextUtils.isEmpty(mobile)){
			showCustomToast(2, "联系方式不能为空", null);
		}else if(TextUtils.isEmpty(note)){
			showCustomToast(2, "问题说明不能为空", null);
		}else{
			// The progress dialog stays up across the photo uploads; it is dismissed on a failure
			// here or when do_commitPic reaches the end of the list.
			showProgressDialog();
			// Sends the order-goods id, the possibly edited quantity, the type, the invoice flag,
			// the contact and the note.
			Map<String, String> map = HttpParamsMapUtils.commitAftersaleInfo(MyApp.userInfo.getId(), ""+mEntity.getOrdersgoodsid(), mEntity.getGoodsnum(), curType, invoice, mobile, note);
			HTTPUtils.postVolley(this, "https://shop-api.example/App/ShopAftersale/", map, new VolleyListener() {

				@Override
				public void onResponse(String response) {
					if(JsonParser.isValidJsonWithSimpleJudge(response)){
						JSONObject jsonObj = null;
						try {
							jsonObj = new JSONObject(response);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
							showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
							dismissProgressDialog();
						}else{
							// The returned after-sale id ties each photo to this request; uploads
							// start at index 1.
							String aftersaleid = (String) JsonParser.getAftersaleId(response).get("data");
							do_commitPic(aftersaleid,1);
						}
					}else{
						dismissProgressDialog();
						showCustomToast(0, "不知怎的，网络君开小差去了~", null);
					}
				}
				@Override
				public void onErrorResponse(VolleyError error) {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
					dismissProgressDialog();
				}
			});
			
		}
	}

	/**
	 * index is 1-based and names the photo at index − 1; every outcome of an upload, including a
	 * server error or a network failure, moves on to index + 1, so a failed photo is skipped
	 * rather than retried. Example: with 2 photos, indexes 1 and 2 upload and index 3 takes the
	 * finish branch; with no photos, the first call finishes at once.
	 */
	protected void do_commitPic(final String aftersaleid,final int index) {
		if(mBitmapList.size() >= index){
			Bitmap mBitmap = mBitmapList.get(index -1);
			if(mBitmap != null){
				// The bitmap is encoded to a string by BitmapUtils and sent as a form parameter
				// with the user id and the after-sale id.
				String mBitmapStr = BitmapUtils.bitmaptoString(mBitmap);
				Map<String,String> map = HttpParamsMapUtils.commitAftersalePic(MyApp.userInfo.getId(),aftersaleid, mBitmapStr);
				HTTPUtils.postVolley(this, "https://shop-api.example/App/ShopAftersale/", map, new VolleyListener() {
					@Override
					public void onResponse(String response) {
						if(JsonParser.isValidJsonWithSimpleJudge(response)){
							JSONObject jsonObj = null;
							try {
								jsonObj = new JSONObject(response);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Success and failure branches both continue the chain the same way.
							if(!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
								do_commitPic(aftersaleid,index+1);
							}else{
								do_commitPic(aftersaleid,index+1);
							}
						}else{
							do_commitPic(aftersaleid,index+1);
						}
					}
					@Override
					public void onErrorResponse(VolleyError error) {
						do_commitPic(aftersaleid,index+1);
					}
				});
			}
		}else{
			// Reached once index passes the photo count: closes the dialog, confirms, opens
			// AfterSaleProgressActivity and finishes this screen.
			dismissProgressDialog();
			showCustomToast(1, "提交成功", null);
			Intent intent = new Intent(this,AfterSaleProgressActivity.class);
			startActivity(intent);
			finish();
			
		}
		
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles only bitmaps that are not yet recycled; deleted ones were already recycled and
		// removed from the list.
		if(mBitmapList.size()  != 0){
			for(int i=0;i<mBitmapList.size();i++){
				if(mBitmapList.get(i) !=  null && !mBitmapList.get(i).isRecycled()){
					mBitmapList.get(i).recycle();//释放内存，不让内存泄漏
				}
			}
		}
		
		Glide.get(this).clearMemory();
	}


}

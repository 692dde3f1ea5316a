/*
 * Drives a form for recommending a merchant: a name, an industry picked from a server-loaded
 * popup, a contact, a phone number, a text of at least 20 characters and one to four photos.
 * Photos come back from ShowCameraImageActivity through the static ShowUtils.arr list. Each one is
 * downscaled to a temp JPEG, its path appended to pathList, and the four image slots are redrawn.
 * On submit, yanzheng validates the fields, then uploadMethod sends the photos one at a time and
 * collects the server's returned names in pathMeg. After the last photo, yanzheng runs again to
 * join those names into picUrls, and do_commitAftersaleInfo posts the whole form.
 */
package com.velrorel.wsh.mall.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.selectpic.ShowCameraImageActivity;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.HangYeEntity;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.image.camera.utils.ShowUtils;
import com.velrorel.wsh.mall.widget.DelCartDialog;
import com.velrorel.wsh.mall.widget.SelectHangyePopWindow;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  文件描述：添加商家
 */
public class AddShopActivity extends AutoLayoutActivity implements View.OnClickListener{

    /**
     * Read into the matching String fields by yanzheng each time it runs, so those fields hold the
     * trimmed text from the last validation.
     */
    private EditText mShopNameET,mContactET,mTelET,mPingguET;
    private TextView mHangyeTV;
    private Button mCommitBtn;
    /**
     * The four image, layout and delete-icon lists are parallel and indexed by slot 0 to 3.
     * fillBitmapToView depends on them being added in the same order.
     */
    List<ImageView> mImageViewList = new ArrayList<>();
    List<RelativeLayout> mImgLayoutList = new ArrayList<>();
    List<ImageView> mImageCloseList = new ArrayList<>();
    /**
     * Paths of compressed local JPEGs in slot order. The slot gating in onClick keeps this to at
     * most four entries.
     */
    List<String> pathList = new ArrayList<>();
    /**
     * Values from the "pic" field of each successful upload, in upload order. A failed upload adds
     * nothing, so this can be shorter than pathList.
     */
    List<String> pathMeg = new ArrayList<>();
    private ImageView mDelPic1IV,mDelPic2IV,mDelPic3IV,mDelPic4IV;
    List<HangYeEntity> mList = new ArrayList<>();
    SelectHangyePopWindow mHangyePW;
    HangYeEntity mHangyeEntity;
    private RelativeLayout mHangyeLayout;
    private ImageView mUpload1IV,mUpload2IV,mUpload3IV,mUpload4IV;
    private String mShopName;
    private RelativeLayout mMoreLayout;
    private RelativeLayout mUpload1Layput,mUpload2Layput,mUpload3Layput,mUpload4Layput;
    /**
     * Set only when an industry is picked in the popup, so it stays null until the user picks one
     * and yanzheng rejects the form.
     */
    private String hangid;
    private String mContact;
    private String mTel;
    private String mPinggu;
    private RelativeLayout mBackLayout;
    /**
     * Comma-joined pathMeg, rebuilt on every yanzheng call. do_commitAftersaleInfo reads it, so
     * yanzheng must have run first.
     */
    private StringBuilder picUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_shop);
        // Clears Glide's in-memory cache, so images shown in the slots are reloaded rather than
        // served from memory.
        Glide.get(this).clearMemory();
        initViews();
        // Until this request succeeds, mHangyePW stays null and taps on the industry row do
        // nothing.
        getHYList();
    }
    private void getHYList() {
        showProgressDialog();
        Map<String, String> map = HttpParamsMapUtils.getHangYeList("2");
        HTTPUtils.postVolley(AddShopActivity.this, "https://api.shop-app.example/index.php/App/Shop/", map,new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                // Only a response whose code equals JsonParser.JSON_SUCCESS builds the popup. On
                // any other code, a parse error or a network error, the industry stays
                // unselectable.
                if (JsonParser.isValidJsonWithSimpleJudge(response)) {
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        if (jsonObj.optString(JsonParser.JSON_CODE)
                                .equals(JsonParser.JSON_SUCCESS)) {
                            mList = (List<HangYeEntity>) JsonParser.getHangYeList(response).get("data");
                            initPopupWindow();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The popup is created once per successful list load. Its select callback copies the chosen
     * entity into mHangyeEntity, the label and hangid.
     */
    private void initPopupWindow() {
        mHangyePW = new SelectHangyePopWindow(AddShopActivity.this, mList);
        mHangyePW.setListerner(new SelectHangyePopWindow.OnSelectExpListener() {
            @Override
            public void onSelect() {
                mHangyeEntity = mHangyePW.getHangye();
                mHangyeTV.setText(mHangyeEntity.getName());
                hangid = mHangyeEntity.getId();
                // A level 2 entry gets a square icon to the left of its name. Any other level
                // clears the icon.
                if (mHangyeEntity.getLevel() == 2) {
                    Drawable drawable0 = getResources().getDrawable(
                            R.drawable.icon_black_square);
                    // setCompoundDrawables draws nothing for a drawable without bounds, so they
                    // are set to the drawable's minimum size first.
                    drawable0.setBounds(0, 0, drawable0.getMinimumWidth(), drawable0.getMinimumHeight());
                    mHangyeTV.setCompoundDrawablePadding(15);
                    mHangyeTV.setCompoundDrawables(drawable0, null, null, null);
                }else {
                    mHangyeTV.setCompoundDrawables(null, null, null, null);
                }
            }
        });
    }

    /**
     * Binds every view and registers this activity as the single click listener. All four delete
     * icons start hidden because no photos exist yet.
     */
    private void initViews() {
        mBackLayout = (RelativeLayout) findViewById(R.id.mBackLayout);
        mBackLayout.setOnClickListener(this);
        mMoreLayout = (RelativeLayout) findViewById(R.id.mMoreLayout);
        mMoreLayout.setOnClickListener(this);
        
        mShopNameET = (EditText) findViewById(R.id.mShopNameET);
        mHangyeTV = (TextView) findViewById(R.id.mHangyeTV);
        mHangyeLayout = (RelativeLayout) findViewById(R.id.mHangyeLayout);
        mHangyeLayout.setOnClickListener(this);
        mHangyeTV.setOnClickListener(this);
        mContactET = (EditText) findViewById(R.id.mContactET);
        mTelET = (EditText) findViewById(R.id.mTelET);
        mPingguET = (EditText) findViewById(R.id.mPingguET);
        mCommitBtn = (Button) findViewById(R.id.mCommitBtn);
        mCommitBtn.setOnClickListener(this);
        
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
        mDelPic1IV.setVisibility(View.GONE);
        mDelPic2IV.setVisibility(View.GONE);
        mDelPic3IV.setVisibility(View.GONE);
        mDelPic4IV.setVisibility(View.GONE);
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
    }

    /**
     * Each upload slot opens the picker only when it is the next empty slot, that is when
     * pathList.size() equals the slot index. ShowUtils.subPicNum is then set to the remaining
     * capacity, 4 minus the count. For example, with one photo only slot 2 reacts and allows 3
     * more. Delete icon i acts only when a photo exists at i.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.mMoreLayout:
            Intent IT = new Intent(this, ShopListsActivity.class);
            startActivity(IT);
            break;
        case R.id.mHangyeLayout:
        case R.id.mHangyeTV:
            // The dropdown is widened to the industry row's current width before showing, so it
            // lines up with the row.
            if (mHangyePW != null) {
                mHangyePW.setWidth(mHangyeLayout.getWidth());
                mHangyePW.showAsDropDown(mHangyeLayout);
            }
            break;
        case R.id.mUpload1IV:
            if (pathList.size() == 0) {
                ShowUtils.subPicNum = 4;
                startActivityForResult(new Intent(
                        this, ShowCameraImageActivity.class), 101);
            }
            break;
        case R.id.mDelPic1IV:
            // The confirmation dialog defers removal to its onSure callback. Cancelling leaves
            // pathList unchanged.
            if (pathList.size() > 0) {
                DelCartDialog fragmentYes = new DelCartDialog(
                        "确定删除该图片吗？", "确定", "取消");
                fragmentYes.setMoreListener(new DelCartDialog.OnSureListener() {
                    @Override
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
            if (pathList.size() == 1) {
                ShowUtils.subPicNum = 3;
                startActivityForResult(new Intent(
                        this, ShowCameraImageActivity.class), 101);
            }
            break;
        case R.id.mDelPic2IV:
            if (pathList.size() > 1) {
                DelCartDialog fragmentYes = new DelCartDialog(
                        "确定删除该图片吗？", "确定", "取消");
                fragmentYes.setMoreListener(new DelCartDialog.OnSureListener() {
                    @Override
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
            if (pathList.size() == 2) {
                ShowUtils.subPicNum = 2;
                startActivityForResult(new Intent(
                        this, ShowCameraImageActivity.class), 101);
            }
            break;
        case R.id.mDelPic3IV:
            if (pathList.size() > 2) {
                DelCartDialog fragmentYes = new DelCartDialog(
                        "确定删除该图片吗？", "确定", "取消");
                fragmentYes.setMoreListener(new DelCartDialog.OnSureListener() {
                    @Override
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
            if (pathList.size() == 3) {
                ShowUtils.subPicNum = 1;
                startActivityForResult(new Intent(
                        this, ShowCameraImageActivity.class), 101);
            }
            break;
        case R.id.mDelPic4IV:
            if (pathList.size() > 3) {
                DelCartDialog fragmentYes = new DelCartDialog(
                        "确定删除该图片吗？", "确定", "取消");
                fragmentYes.setMoreListener(new DelCartDialog.OnSureListener() {
                    @Override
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
            if (yanzheng()) {
                DelCartDialog fragment = new DelCartDialog("确认提交吗？", "确定", "取消");
                fragment.setMoreListener(new DelCartDialog.OnSureListener() {
                    @Override
                    public void onSure() {
                        // With photos, uploads start at index 1 and the final submit happens after
                        // the last upload finishes. Without photos, the form is posted directly.
                        if (pathList.size() > 0) {
                            uploadMethod(1);
                        } else {
                            do_commitAftersaleInfo();
                        }
                    }
                    @Override
                    public void onCancle() {
                        
                    }
                });
                fragment.show(getSupportFragmentManager(), null);
            }
            break;
        case R.id.mBackLayout:
            finish();
            break;
        }
    }
    /**
     * After removal, later photos shift down one slot and the views are redrawn. Example: deleting
     * index 1 of [a, b, c] leaves [a, c], with slot 2 becoming the add placeholder.
     */
    protected void do_deleteBitmap(int index) {
        if (pathList.size() > 0 && pathList.get(index) != null) {
            pathList.remove(index);
            fillBitmapToView();
        }
    }
    /**
     * Fills slots from pathList. Example with two paths: slots 0 and 1 show photos with delete
     * icons, slot 2 shows the add-picture placeholder, and slot 3 is hidden. With four paths there
     * is no placeholder.
     */
    private void fillBitmapToView() {
        for (int i = 0; i < mImageViewList.size();i++) {
            ImageView mImageView = mImageViewList.get(i);
            RelativeLayout mImgLayout = mImgLayoutList.get(i);
            ImageView mImgCloseIV = mImageCloseList.get(i);
            if (i < pathList.size()) {
                mImgLayout.setVisibility(View.VISIBLE);
                GlideUtil.loadImage(AddShopActivity.this, pathList.get(i),mImageView);
                mImgCloseIV.setVisibility(View.VISIBLE);
            } else if (i == pathList.size()){
                mImgLayout.setVisibility(View.VISIBLE);
                mImageView.setImageResource(R.drawable.w_icon_selectpic);
                mImgCloseIV.setVisibility(View.GONE);
            } else {
                mImgLayout.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Strips braces and single quotes and turns commas into line breaks. For example,
     * "{'red','XL'}" becomes "red\nXL". Any exception, such as a null argument, is swallowed and
     * "" is returned.
     */
    public static String getSkuValue(String sku) {
        String result = "";
        try {
            result = sku.replaceAll("\\{", "")
                    .replaceAll("\\}", "").replaceAll("'", "")
                    .replace(",", "\n");
        } catch (Exception e) {
        }
        return result;

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 101 with RESULT_OK is handled. The chosen paths are read from the shared
        // static ShowUtils.arr, not from the Intent.
        if (resultCode == RESULT_OK && requestCode == 101){
            for (int i = 0; i < ShowUtils.arr.size(); i++) {
                handleFileToBitmap(ShowUtils.arr.get(i));
            }
        }
    }
    /**
     * A path is added only when compression produced a non-empty output path. An undecodable file
     * is skipped silently, and a missing output location is logged.
     */
    private void handleFileToBitmap(final String path) {
        try {
            // Limits of 1000 by 1000 pixels at JPEG quality 80.
            String pathb = compressImage(path, 1000, 1000, 80);
            if (!TextUtils.isEmpty(pathb)) {
                pathList.add(pathb);
                fillBitmapToView();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }
    /**
     * 
     * @param filePath 原图的路径
     * @param maxWidth 宽度高度的最大值，超过这个值就缩小
     * @param maxHeight
     * @param quality 压缩后的图片质量0-100
     * @return 返回压缩后图片的绝对路径
     * @throws java.io.FileNotFoundException
     */
    public static String compressImage(String filePath, int maxWidth,
            int maxHeight, int quality) throws FileNotFoundException {

        // The first decode with inJustDecodeBounds reads only the width and height into opts,
        // without allocating pixels.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);

        int oldheight = opts.outHeight;// 得到高宽
        int oldwidth = opts.outWidth;

        BitmapFactory.Options newopts = new BitmapFactory.Options();

        // When either side exceeds its limit, the sample size is the larger integer ratio.
        // Example: 3000x2000 with 1000 limits gives hp 3 and wp 2, so 3. For 1200x800, hp is 1 and
        // wp is 0, so 1. Images within both limits use a fixed sample size of 4.
        if (oldheight > maxHeight || oldwidth > maxWidth) {
            int hp = oldheight / maxHeight;// 算出长宽缩略倍数
            int wp = oldwidth / maxWidth;
            if (hp > wp) {
                newopts.inSampleSize = hp;// 把原图缩小成长宽都是倍数的缩略图,设置inSampleSize就可以了
            } else {
                newopts.inSampleSize = wp;
            }

        } else {
            newopts.inSampleSize = 4;
        }

        newopts.inJustDecodeBounds = false;

        Bitmap bm = BitmapFactory.decodeFile(filePath, newopts);
        String result = "";
        // A null decode, such as an unreadable file, returns "", which handleFileToBitmap treats
        // as nothing to add.
        if (bm == null) {
            return result;
        } else {
            // Rotation follows the source file's EXIF orientation, so the saved JPEG displays
            // upright without relying on that tag.
            int degree = readPictureDegree(filePath);
            if (degree != 0) {
                bm = rotateBitmap(bm, degree);
            }
            File file = new File(filePath);
            File dir = new File(Utils.SD_PATH + "/temp/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The output keeps the source file's name inside SD_PATH/temp/, so two sources with
            // the same name write to the same file.
            File outputFile = new File(Utils.SD_PATH + "/temp/", file.getName());
            FileOutputStream out = new FileOutputStream(outputFile);
            bm.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // The bitmap is recycled once written, to free its pixel memory before the next photo
            // is processed.
            if (null != bm && !bm.isRecycled()) {
                bm.recycle();
                bm = null;
            }
            System.gc();
            result = outputFile.getPath();
        }
        return result;
    }
    /**
     * 读取图片的旋转的角度
     * 
     * @param path
     *            图片绝对路径
     * @return 图片的旋转角度
     */
    public static int readPictureDegree(String path) {
        // Maps the EXIF rotate-90, rotate-180 and rotate-270 values to degrees. Every other
        // orientation, and any IOException while reading the file, yields 0.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }
    /*
     * 旋转图片
     * 
     * @param bitmap
     * @param degress
     * @return Bitmap
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degress) {
        if (bitmap != null) {
            Matrix m = new Matrix();
            m.postRotate(degress);
            // createBitmap with the rotation matrix returns a new bitmap whose width and height
            // are swapped for 90 and 270 degrees. A null input is returned unchanged.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), m, true);
            return bitmap;
        }
        return bitmap;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears Glide's memory cache again when the screen closes, matching the clear in
        // onCreate.
        Glide.get(this).clearMemory();
    }
    /**
     * Expects yanzheng to have run just before, since it uses the trimmed field values and picUrls
     * set there. MyApp.userInfo must be non-null.
     */
    protected void do_commitAftersaleInfo() {
        Map<String, String> map = HttpParamsMapUtils.setShInfo(MyApp.userInfo.getId(), 
                mShopName, hangid, mContact, mTel,picUrls.toString(),mPinggu);
        HTTPUtils.postVolley(AddShopActivity.this, "https://api.shop-app.example/index.php/App/Recommend/", map, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        dismissProgressDialog();
                        if (JsonParser.isValidJsonWithSimpleJudge(response)) {
                            JSONObject jsonObj = null;
                            try {
                                jsonObj = new JSONObject(response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                                return;
                            }
                            if (!jsonObj.optString(JsonParser.JSON_CODE)
                                    .equals(JsonParser.JSON_SUCCESS)) {
                                showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                            } else {
                                // On success, the toast's callback opens the merchant list and
                                // closes this form. On a non-success code, the server's message is
                                // shown and the form stays open.
                                showCustomToast(1, jsonObj.optString(JsonParser.JSON_MSG), new AutoLayoutActivity.ToastCallback() {
                                    
                                    @Override
                                    public void next() {
                                        Intent IT = new Intent(AddShopActivity.this, ShopListsActivity.class);
                                        startActivity(IT);
                                        finish();
                                    }
                                });
                            }
                        } else {
                            showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                        }
                    }
                });
    }
    /**
     * 开启线程上传图片
     * 
     * @param index 要上传的图片序号，从1开始
     */
    public void uploadMethod(final int index) {
        // Uploads are chained through the callbacks rather than a loop, so each request starts
        // only after the previous one finishes. The progress dialog is dismissed and shown again
        // between steps.
        showProgressDialog();
        RequestParams params = new RequestParams();
        // 添加其它数据
        params.addBodyParameter("action", "formUploadFile");
        params.addBodyParameter("appid", MyApp.appid);
        params.addBodyParameter("uuid", MyApp.md5Uuid());
        params.addBodyParameter("userid", MyApp.userInfo.getId());
        params.addBodyParameter("sign", MyApp.getSign("login", "formUploadFile"));
        // index is 1-based, so index 1 sends pathList.get(0).
        File file = new File(pathList.get(index - 1));
        // 添加要上传的图片
        params.addBodyParameter("pic", file);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://api.shop-app.example/index.php/App/BaseAppUser/", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        dismissProgressDialog();
                        String result = info.result;
                        try {
                            // Only a response containing data.pic adds to pathMeg. Any parse
                            // failure is logged and the chain continues.
                            String msg = new JSONObject(result).getJSONObject("data").getString("pic");
                            pathMeg.add(msg);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        // Example with three photos: the calls go 1, 2, 3, and at index 3 the size
                        // is not greater than 3, so the form is submitted.
                        if (pathList.size() > index) {
                            showProgressDialog();
                            uploadMethod(index + 1);
                        } else {
                            // yanzheng is run again here so picUrls is rebuilt from the now-filled
                            // pathMeg before the commit.
                            if (yanzheng()) {
                                showProgressDialog();
                                do_commitAftersaleInfo();
                            }
                        }
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dismissProgressDialog();
                        // A failed upload also moves to the next photo or to submission, so the
                        // form can be posted with fewer picture names than photos.
                        if (pathList.size() > index) {
                            showProgressDialog();
                            uploadMethod(index + 1);
                        } else {
                            if (yanzheng()) {
                                showProgressDialog();
                                do_commitAftersaleInfo();
                            }
                        }
                    }
                });
    }
    /**
     * Checks run in order and stop at the first failure, showing its toast. They cover the name,
     * then the industry, contact, phone presence and format, photo count and reason length.
     */
    private boolean yanzheng() {
        mShopName = mShopNameET.getText().toString().trim();
        mContact = mContactET.getText().toString().trim();
        mTel = mTelET.getText().toString().trim();
        mPinggu = mPingguET.getText().toString().trim();
        if (TextUtils.isEmpty(mShopName)) {
            showCustomToast(2, "请您填写商家名称! ", null);
            return false;
        }
        if (TextUtils.isEmpty(hangid) || hangid == null || hangid.length() == 0) {
            showCustomToast(2, "请您选择所属行业!" , null);
            return false;
        }
        if (TextUtils.isEmpty(mContact)) {
            showCustomToast(2, "请您填写联系人!" , null);
            return false;
        }
        if (TextUtils.isEmpty(mTel)) {
            showCustomToast(2, "手机号不能为空!" , null);
            return false;
        }
        if (!Utils.validateMobile(mTel)) {
            showCustomToast(2, "您填写的手机号有误!" , null);
            return false;
        }
        // Joins pathMeg with commas and no trailing comma, so ["a","b"] gives "a,b". Before any
        // upload it yields an empty string.
        picUrls = new StringBuilder();
        for (int i = 0; i < pathMeg.size(); i++) {
            if (i == pathMeg.size() - 1) {
                picUrls.append(pathMeg.get(i));
            } else {
                picUrls.append(pathMeg.get(i));
                picUrls.append(",");
            }
        }
        if (pathList.size() == 0) {
            showCustomToast(2, "请您上传商户图片!" , null);
            return false;
        }
        // Measures the EditText's raw length rather than the trimmed mPinggu, so leading and
        // trailing spaces count toward the 20 characters.
        if (mPingguET.length() < 20) {
            showCustomToast(2, "推荐理由不得少于20字!" , null);
            return false;
        }
        return true;
    }
}

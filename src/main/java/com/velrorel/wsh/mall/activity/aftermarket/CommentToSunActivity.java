/*
 * Lets the user write a review for each goods line of one order, attach photos to it, and submit
 * it. onCreate reads the order and shop ids from the intent, then requests the staff-like status
 * and the list of goods to review; the list is shown through CommentSunAdapter, which is given
 * mHandler. MyHandle messages set curPosition, the row index that picking, decoding, submitting
 * and uploading all read. Picked photos are decoded into that row's bitmap list. do_commit posts
 * the text review, and do_commitPic uploads the bitmaps one at a time. When the uploads finish,
 * the next unreviewed row is opened, or, once every row is done, a dialog leads to the cash-detail
 * screen.
 */
package com.velrorel.wsh.mall.activity.aftermarket;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.mine.AccountReturnCashActivity;
import com.velrorel.wsh.mall.activity.selectpic.ShowCameraImageActivity;
import com.velrorel.wsh.mall.adapter.CommentSunAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.OrderCommentEntity;
import com.velrorel.wsh.mall.entity.Prizeinfo;
import com.velrorel.wsh.mall.utils.BitmapUtils;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.image.camera.utils.ShowUtils;
import com.velrorel.wsh.mall.widget.DianZanDialog;
import com.velrorel.wsh.mall.widget.SingleButtonDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentToSunActivity extends AutoLayoutActivity implements View.OnClickListener
{
    /**
     * Read from a boolean resource in onCreate; decides whether the like dialog is shown as a
     * dialog or added over the whole content view.
     */
    boolean mIsLargeLayout;
    private CommentSunAdapter mAdapter;
    private RelativeLayout mBackLayout;
    private ListView mListView;
    
    /**
     * Message codes that MyHandle switches on; in both cases arg1 carries the row index that
     * becomes curPosition.
     */
    public final static int Msg_AddPic = 0;
    public final static int Msg_Commit = 1;
    
    /**
     * Never reassigned in this class, so DianZanDialog always receives 0.
     */
    private int mTag = 0;
    
    /**
     * Handed to CommentSunAdapter when the goods list arrives, so messages about a row come back
     * to this activity.
     */
    MyHandle mHandler = new MyHandle(this);
    
    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished activity
     * reachable.
     */
    static class MyHandle extends Handler
    {
        WeakReference<CommentToSunActivity> mActivity;
        
        public MyHandle(CommentToSunActivity activity)
        {
            mActivity = new WeakReference<CommentToSunActivity>(activity);
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            final CommentToSunActivity activity = mActivity.get();
            switch (msg.what)
            {
                case Msg_AddPic:
                    // arg2 is subtracted from 5 to give the picker its remaining slot count, e.g.
                    // arg2 = 2 leaves ShowUtils.subPicNum = 3; request code 101 is matched in
                    // onActivityResult.
                    activity.curPosition = msg.arg1;
                    ShowUtils.subPicNum = 5 - msg.arg2;
                    activity.startActivityForResult(new Intent(activity, ShowCameraImageActivity.class), 101);
                    break;
                case Msg_Commit:
                    // curPosition must be set before do_commit, because do_commit reads the row's
                    // goods id, level and content through it.
                    activity.curPosition = msg.arg1;
                    activity.do_commit();
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * Index into mAdapter.mDatas of the row being edited; only the handler writes it.
     */
    private int curPosition = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_sun1);
        mIsLargeLayout = getResources().getBoolean(R.bool.large_layout);
        // mOrderId is read before both requests because each sends it; initViews runs before the
        // list request because its response sets the adapter on mListView.
        mOrderId = getIntent().getStringExtra("orderId");
        shopid=getIntent().getStringExtra("shopid");
        initViews();
        getStaffGoodStatus();
        getCommitListByOrderId();
    }
    
    @Override
    protected void onDestroy()
    {
        // Recycles every bitmap held by the adapter's rows; mAdapter stays null if the list
        // request failed or returned no rows, hence the check.
        super.onDestroy();
        if (mAdapter != null)
        {
            for (int i = 0; i < mAdapter.mDatas.size(); i++)
            {
                OrderCommentEntity mEntity = mAdapter.mDatas.get(i);
                for (int j = 0; j < mEntity.getmBitmapList().size(); j++)
                {
                    Bitmap bitmap = (Bitmap)mEntity.getmBitmapList().get(j);
                    if (bitmap != null && !bitmap.isRecycled())
                    {
                        bitmap.recycle();
                    }
                }
            }
        }
    }
    
    /**
     * 101 returns from the photo picker, whose chosen paths are read from the static
     * ShowUtils.arr; 105 returns from the cash-detail screen and closes this one with RESULT_OK.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            if (requestCode == 101)
            {
                if (ShowUtils.arr != null && ShowUtils.arr.size() > 0)
                {
                    for (int i = 0; i < ShowUtils.arr.size(); i++)
                    {
                        handleFileToBitmap(ShowUtils.arr.get(i));
                    }
                }
            }
            else if (requestCode == 105)
            {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
    
    /**
     * 处理原图像文件
     */
    private void handleFileToBitmap(String path)
    {
        // Size and EXIF rotation are read first; the decode is given 1000 and that rotation, and
        // the result is appended to the row at curPosition.
        File file = new File(path);
        long size = BitmapUtils.getFileSize(file);
        int degree = BitmapUtils.readPictureDegree(path);
        // 3 << 20 is 3,145,728 bytes, i.e. 3 MiB.
        if (size > (3 << 20))
        {
            Bitmap bitmap = BitmapUtils.getBitmapFromFile(file.getAbsolutePath(), 1000, degree);
            
            if (bitmap != null)
            {
                // A bitmap that fails to decode is not added, but the list is still refreshed.
                mAdapter.mDatas.get(curPosition).getmBitmapList().add(bitmap);
            }
            mAdapter.notifyDataSetChanged();
        }
        else
        {
            Bitmap bitmap = BitmapUtils.getBitmapFromFile(file.getAbsolutePath(), 1000, degree);
            if (bitmap != null)
            {
                mAdapter.mDatas.get(curPosition).getmBitmapList().add(bitmap);
            }
            mAdapter.notifyDataSetChanged();
        }
    }
    
    private String mOrderId;
    
    /**
     * 根据orderno获取商品提交进行评论
     */
    private void getCommitListByOrderId()
    {
        // On success with at least one row, the first row is opened and a new adapter is
        // installed; an empty list leaves mAdapter unset.
        final Map<String, String> map = HttpParamsMapUtils.getCommentListByOrdernoid(MyApp.userInfo.getId(), mOrderId);
        HTTPUtils.postVolley(this, "http://app.shop.example/App/ShopOrdersComment/", map, new VolleyListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                showCustomToast(0, "不知怎的，网络君开小差去了~", null);
            }
            
            @Override
            public void onResponse(String response)
            {
                if (JsonParser.isValidJsonWithSimpleJudge(response))
                {
                    JSONObject jsonObj = null;
                    try
                    {
                        jsonObj = new JSONObject(response);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    
                    // A non-success code shows the server's own message instead of the list.
                    if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS))
                    {
                        showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                    }
                    else
                    {
                        List<OrderCommentEntity> mList = (List<OrderCommentEntity>)JsonParser.getOrderCommentListByOrderId(response).get("data");
                        if (mList.size() > 0)
                        {
                            mList.get(0).setOpen(true);
                            mAdapter = new CommentSunAdapter(CommentToSunActivity.this, mList, mHandler);
                            mListView.setAdapter(mAdapter);
                        }
                    }
                }
                else
                {
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }
            }
        });
    }
    
    private void initViews()
    {
        mBackLayout = (RelativeLayout)findViewById(R.id.mBackLayout);
        mBackLayout.setOnClickListener(this);
        mListView = (ListView)findViewById(R.id.mListView);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.mBackLayout:
                finish();
                break;
        }
    }
    
    /**
     * 提交评论
     */
    public void do_commit()
    {
        // The progress dialog shown here stays up through all picture uploads and is dismissed
        // only on failure or in do_commitPic's completion branch.
        showProgressDialog();
        Map<String, String> map =
            HttpParamsMapUtils.submitCommentInfo(MyApp.userInfo.getId(),
                mOrderId,
                mAdapter.mDatas.get(curPosition).getOrdersgoodsid() + "",
                mAdapter.mDatas.get(curPosition).getLevels(),
                mAdapter.mDatas.get(curPosition).getContent());
        HTTPUtils.postVolley(this, "http://app.shop.example/App/ShopOrdersComment/", map, new VolleyListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                dismissProgressDialog();
                showCustomToast(0, "不知怎的，网络君开小差去了~", null);
            }
            
            @Override
            @SuppressLint("ShowToast")
            public void onResponse(String response)
            {
                if (JsonParser.isValidJsonWithSimpleJudge(response))
                {
                    JSONObject jsonObj = null;
                    try
                    {
                        jsonObj = new JSONObject(response);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    
                    if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS))
                    {
                        dismissProgressDialog();
                        showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                    }
                    else
                    {
                        try
                        {
                            // The server's commentid links each later picture upload to this
                            // review; a missing data object or field throws, is caught, and only
                            // closes the dialog.
                            String commentid = jsonObj.getJSONObject("data").getString("commentid");
                            // Indexes passed to do_commitPic are 1-based, so the chain starts at
                            // 1.
                            do_commitPic(commentid, 1);
                        }
                        catch (JSONException e)
                        {
                            dismissProgressDialog();
                            e.printStackTrace();
                        }
                    }
                }
                else
                {
                    dismissProgressDialog();
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }
            }
        });
    }
    
    /**
     * Each call uploads bitmap index − 1 as a string and, whatever the reply, calls itself with
     * index + 1. With two bitmaps it uploads at 1 and 2, and index 3 exceeds the size, so the
     * completion branch runs.
     */
    protected void do_commitPic(final String commentid, final int index)
    {
        List<Bitmap> mBitapList = mAdapter.mDatas.get(curPosition).getmBitmapList();
        // True while bitmap index − 1 still exists.
        if (mBitapList.size() >= index)
        {
            Bitmap mBitmap = mBitapList.get(index - 1);
            if (mBitmap != null)
            {
                String mBitmapStr = BitmapUtils.bitmaptoString(mBitmap);
                Map<String, String> map =
                    HttpParamsMapUtils.submitCommentPic(MyApp.userInfo.getId(),
                        mOrderId,
                        mAdapter.mDatas.get(curPosition).getOrdersgoodsid() + "",
                        mBitmapStr,
                        commentid);
                HTTPUtils.postVolley(this, "http://app.shop.example/App/ShopOrdersComment/", map, new VolleyListener()
                {
                    
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // A network error does not stop the chain; that picture is skipped and the
                        // next is sent.
                        do_commitPic(commentid, index + 1);
                    }
                    
                    @Override
                    public void onResponse(String response)
                    {
                        if (JsonParser.isValidJsonWithSimpleJudge(response))
                        {
                            JSONObject jsonObj = null;
                            try
                            {
                                jsonObj = new JSONObject(response);
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            
                            if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS))
                            {
                                do_commitPic(commentid, index + 1);
                            }
                            else
                            {
                                do_commitPic(commentid, index + 1);
                                
                            }
                        }
                        else
                        {
                            do_commitPic(commentid, index + 1);
                        }
                    }
                });
            }
        }
        else
        {
            // Marks the row as reviewed (1), then looks for the first row still at 0. It opens
            // that row and closes the current one. The scan only runs when there is more than one
            // row, so a single-row order goes straight to the completion dialog.
            mAdapter.mDatas.get(curPosition).setIscomment(1);
            dismissProgressDialog();
            boolean allComment = true;
            if (mAdapter.mDatas.size() > 1)
            {
                for (int i = 0; i < mAdapter.mDatas.size(); i++)
                {
                    OrderCommentEntity mEntity = mAdapter.mDatas.get(i);
                    if (mEntity.getIscomment() == 0)
                    {
                        allComment = false;
                        mEntity.setOpen(true);
                        mAdapter.mDatas.get(curPosition).setOpen(false);
                        break;
                    }
                }
            }
            if (!allComment)
            {
                // Redraws so the newly opened row and the closed current row are shown.
                mAdapter.notifyDataSetChanged();
                
                for (int i = 0; i < mAdapter.mDatas.size(); i++)
                {
                    OrderCommentEntity mEntity = mAdapter.mDatas.get(i);
                    if (mEntity.getmBitmapList() != null && mEntity.getmBitmapList().size() > 0)
                    {
                        for (int j = 0; j < mEntity.getmBitmapList().size(); j++)
                        {
                            Bitmap bitmap = (Bitmap)mEntity.getmBitmapList().get(j);
                            if (bitmap != null && bitmap.isRecycled())
                            {
                                bitmap.recycle();
                            }
                        }
                    }
                }
            }
            else
            {
                // 如果全部评论完毕 提示到查看惠通币页面
                SingleButtonDialog fragment =
                    new SingleButtonDialog("评价已生效，可以去查看惠通币明细",
                        "查看惠通币明细");
                fragment.setMoreListener(new SingleButtonDialog.OnSingleListener()
                {
                    @Override
                    public void onSingle()
                    {
                        Intent IT =
                            new Intent(CommentToSunActivity.this, AccountReturnCashActivity.class);
                        IT.putExtra("ordernoid", mOrderId);
                        startActivityForResult(IT, 105);
                        finish();
                    }
                });
                fragment.show(getSupportFragmentManager(), null);
            }
        }
         
    }
    
    /**
     * shopid comes from the "shopid" extra; prizetotal and musicurl are filled by chouJiang's
     * response. All three are passed to DianZanDialog.
     */
    private String shopid;
    private String prizetotal;
    private String musicurl;
    /**
     * 获取员工点赞状态
     */
    public void getStaffGoodStatus()
    {
        // Without a user id or order id no request is made and no like dialog appears.
        if (TextUtils.isEmpty(MyApp.userInfo.getId()))
        {
            return;
        }
        if (TextUtils.isEmpty(mOrderId))
        {
            return;
        }
        Map<String, String> map = HttpParamsMapUtils.getStaffGoodStatus(MyApp.userInfo.getId(), mOrderId);
        HTTPUtils.postVolley(this, "http://app.shop.example//index.php/App/ShopOrders/", map, new VolleyListener()
        {
            
            @Override
            public void onErrorResponse(VolleyError error)
            {
                showCustomToast(0, "不知怎的，网络君开小差去了~", null);
            }
            
            @Override
            public void onResponse(String response)
            {
                if (JsonParser.isValidJsonWithSimpleJudge(response))
                {
                    JSONObject jsonObj = null;
                    try
                    {
                        jsonObj = new JSONObject(response);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    
                    if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS))
                    {
                        showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                    }
                    else
                    {
                        OrderCommentEntity shopInfo = (OrderCommentEntity)JsonParser.getStaffGoodStatus(response).get("data");
                        if (shopInfo!=null) {
                            // A value of 1 triggers chouJiang and the like dialog. chouJiang only
                            // sends a request; prizetotal and musicurl are assigned when its
                            // response arrives, while the dialog is built here with their values
                            // at this moment.
                            if (shopInfo.getIsstaffgood()==1) {
                               chouJiang();
                               DianZanDialog fragmentYes = new DianZanDialog(CommentToSunActivity.this, prizetotal, musicurl,shopid,mOrderId,mTag);
                               fragmentYes.setListener(new DianZanDialog.OnMysclbListene() {
        						@Override
        						public void onQx() {
        							
        						}
        					});
        					// 弹出点赞对话框
        					if (mIsLargeLayout)
        					{
        						fragmentYes.show(CommentToSunActivity.this.getFragmentManager(), "dialog");
        					}
        					else
        					{
        						FragmentManager fmr = CommentToSunActivity.this.getFragmentManager();
        						FragmentTransaction transaction = fmr.beginTransaction();
        						transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        						transaction.add(android.R.id.content, fragmentYes).addToBackStack(null).commit();
        					}
                            }
                        }
                    }
                }
                else
                {
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }
            }
        });
    }
    
    /**
     * 评论点赞抽奖
     */
    public void chouJiang()
    {
        // Same guards as getStaffGoodStatus; an empty user or order id skips the prize request.
        if (TextUtils.isEmpty(MyApp.userInfo.getId()))
        {
            return;
        }
        if (TextUtils.isEmpty(mOrderId))
        {
            return;
        }
        Map<String, String> map = HttpParamsMapUtils.orderPrize(MyApp.userInfo.getId(), mOrderId);
        HTTPUtils.postVolley(this, "http://app.shop.example//index.php/App/ShopOrders/", map, new VolleyListener()
        {
            
            @Override
            public void onErrorResponse(VolleyError error)
            {
                showCustomToast(0, "不知怎的，网络君开小差去了~", null);
            }
            
            @Override
            public void onResponse(String response)
            {
                if (JsonParser.isValidJsonWithSimpleJudge(response))
                {
                    JSONObject jsonObj = null;
                    try
                    {
                        jsonObj = new JSONObject(response);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    
                    if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS))
                    {
                        showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                    }
                    else
                    {
                        // Stores the prize total and music URL for the like dialog.
                        Prizeinfo shopInfo = (Prizeinfo)JsonParser.orderPrize(response).get("data");
                          prizetotal=shopInfo.getTotal();
                          musicurl=shopInfo.getMusicurl();
                    }
                }
                else
                {
                    showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }
            }
        });
    }
    
}

/*
 * Lists service staff for an order, each with avatar, like count, staff code and name, plus a like
 * button. Tapping the button posts a like request carrying the current user, the staff member, the
 * order id and the shop. On a success code, the adapter bumps the row's count in memory and
 * redraws. One second later it sends a message with what 0 to the caller's Handler. Failures and
 * non-JSON replies only show a toast.
 */
package com.velrorel.wsh.mall.adapter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.ServePerson;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DianZanAdapter extends BaseAdapter {

    private AutoLayoutActivity context;
    /**
     * Public so owners can read the rows; setData replaces it and redraws.
     */
    public ArrayList<ServePerson> list;

    /**
     * Owner's handler; it receives a message with what 0 one second after each successful like.
     */
    private Handler mHandler;

    /**
     * Order id sent with every like request from this adapter.
     */
    private String mOrderId;

    public DianZanAdapter(AutoLayoutActivity context, ArrayList<ServePerson> list,Handler mHandler,String mOrderId) {
        this.context = context;
        this.list = list;
        this.mHandler = mHandler;
        this.mOrderId = mOrderId;

    }

    public void setData(ArrayList<ServePerson> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_dianzan, null);
            viewHolder.dzImage = (ImageView) convertView.findViewById(R.id.dzImage);
            viewHolder.mDianZan = (ImageView) convertView.findViewById(R.id.mDianZan);
            viewHolder.dznum = (TextView) convertView.findViewById(R.id.dznum);
            viewHolder.mStaffcode = (TextView) convertView.findViewById(R.id.mStaffcode);
            viewHolder.mRealname = (TextView) convertView.findViewById(R.id.mRealname);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ServePerson goodsInfo = list.get(position);
        // Loads the avatar as a rounded image with radius 18.
        GlideUtil.loadRoundImageDianZan(context, goodsInfo.getFacepic(), viewHolder.dzImage, 18);
        viewHolder.dznum.setText(goodsInfo.getGoodnum());
        viewHolder.mStaffcode.setText(goodsInfo.getStaffcode());
        viewHolder.mRealname.setText(goodsInfo.getRealname());
        // A fresh listener is attached on every bind and captures this row's ServePerson, so a
        // recycled view always likes the person it currently shows.
        viewHolder.mDianZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dianZan(goodsInfo);
            }
        });
        return convertView;
    }
    /**
     * Does nothing when the staff id is empty. A user who is not logged in is sent as an empty
     * user id.
     */
    public void dianZan(final ServePerson goodsInfo) {
        if (!TextUtils.isEmpty(goodsInfo.getStaffid())) {
            String userId = "";
            if (MyApp.userInfo != null && !TextUtils.isEmpty(MyApp.userInfo.getId()))
                userId = MyApp.userInfo.getId();

            Map<String, String> map = HttpParamsMapUtils.clickLikeWaiter(userId, goodsInfo.getStaffid(), mOrderId, goodsInfo.getShopid());
            HTTPUtils.postVolley(context, "http://app.example//index.php/App/UserShopService/", map, new VolleyListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (context != null) {
                        context.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                    }
                }

                @Override
                public void onResponse(String arg0) {
                    // Replies that fail the simple JSON check get the same generic network toast
                    // as transport errors.
                    if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
                        JSONObject jsonObj = null;
                        try {
                            jsonObj = new JSONObject(arg0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Any code other than JSON_SUCCESS shows the server's message with toast
                        // type 2, and the local count stays unchanged.
                        if (!jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                            if (context != null) {
                                context.showCustomToast(2, jsonObj.optString(JsonParser
                                        .JSON_MSG), null);
                            }
                        } else {
                            // Handler is built on the thread running onResponse. After 1000 ms its
                            // runnable hops to the UI thread and sends what 0 to mHandler.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    context.runOnUiThread(new Runnable() {
                                        public void run() {
                                            Message msg = new Message();
                                            msg.what = 0;
                                            mHandler.sendMessage(msg);
                                        }
                                    });
                                }
                            }, 1000);

                            // The stored count must be a decimal string, or Integer.valueOf
                            // throws. For example, "5" becomes 6 and is written back as "6".
                            String numJia = goodsInfo.getGoodnum();
                            int num = Integer.valueOf(numJia) + 1;
                            goodsInfo.setGoodnum(num + "");

                            // Redraws so the new count shows without reloading from the server.
                            DianZanAdapter.this.notifyDataSetChanged();


                            if (context != null) {
                                context.showCustomToast(1, jsonObj.optString(JsonParser
                                        .JSON_MSG), null);
                            }
                        }
                    } else {
                        if (context != null) {
                            context.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                        }
                    }
                }
            });
        }
    }

    class ViewHolder {

        public ImageView dzImage;
        public ImageView mDianZan;
        public TextView dznum;
        public TextView mStaffcode;
        public TextView mRealname;
    }
}

/*
 * Shows a user's saved delivery addresses and lets each row be made the default, edited or
 * deleted. Any of these actions can also return the chosen address to the hosting
 * AutoLayoutActivity. getView binds the text and installs fresh click listeners that capture the
 * row's entity and position. Setting the default and deleting both post to the same server
 * endpoint, with the parameter map built by HttpParamsMapUtils as the only difference. The adapter
 * changes mDatas in place only after the server reports success, then redraws. MyApp.userInfo must
 * be set before either request, since its id is read when building the parameters.
 */
package com.velrorel.wsh.mall.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.orders.AddAddressActivity;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.UserRecAddressEntity;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择地址适配器
 *
 */
public class SelectAddressAdapter extends BaseAdapter {

    /**
     * The host activity is used to inflate rows, start the edit screen, show dialogs and toasts,
     * and return a result.
     */
    private AutoLayoutActivity mContext;
    protected LayoutInflater mInflater;
    /**
     * Address list shared with the caller by reference. Deletion and default changes are applied
     * to it in place.
     */
    public List<UserRecAddressEntity> mDatas = new ArrayList<UserRecAddressEntity>();
    /**
     * Selection mode from the caller. Only the value 3 is tested, in the row-tap handler.
     */
    private int mType;

    public SelectAddressAdapter(AutoLayoutActivity mContext, List<UserRecAddressEntity> mData, int type) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.mDatas = mData;
        mType = type;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with the parent but not attached, so the row layout's own layout parameters
            // apply inside the list.
            convertView = mInflater.inflate(R.layout.item_select_address, parent, false);
            holder = new ViewHolder();
            holder.mSelectAddressLayout = (RelativeLayout) convertView.findViewById(R.id.mSelectAddressLayout);
            holder.mNameTV = (TextView) convertView.findViewById(R.id.mNameTV);
            holder.mTelphoneTV = (TextView) convertView.findViewById(R.id.mTelphoneTV);
            holder.mAddressTV = (TextView) convertView.findViewById(R.id.mAddressTV);
            holder.mCheckBox = (ImageView) convertView.findViewById(R.id.mCheckBox);
            holder.mDefaultIV = (ImageView) convertView.findViewById(R.id.mDefaultIV);
            holder.mDefaultTV = (TextView) convertView.findViewById(R.id.mDefaultTV);
            holder.mEditTV = (TextView) convertView.findViewById(R.id.mEditTV);
            holder.mDeleteTV = (TextView) convertView.findViewById(R.id.mDeleteTV);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // info and position are final so that the click listeners created below can capture this
        // row's entity and index.
        final UserRecAddressEntity info = (UserRecAddressEntity) getItem(position);

        holder.mNameTV.setText(info.getRecrname());
        holder.mTelphoneTV.setText(info.getRecmobile());
        StringBuffer addressSB = new StringBuffer();
        // For example, a province "Shanghai" with city "Shanghai" yields "Shanghai" + area + addr.
        // A province "Guangdong" with city "Guangzhou" yields "GuangdongGuangzhou" + area + addr.
        // getProvince, getCity, getArea and getAddr are joined with no separators.
        if (info.getProvince().endsWith(info.getCity())) {//直辖市，去掉一个
            addressSB.append(info.getProvince());
        } else {
            addressSB.append(info.getProvince() + info.getCity());
        }
        addressSB.append(info.getArea() + info.getAddr());
        holder.mAddressTV.setText(addressSB.toString());
        holder.mTelphoneTV = (TextView) convertView.findViewById(R.id.mTelphoneTV);
        holder.mAddressTV = (TextView) convertView.findViewById(R.id.mAddressTV);

        // Listeners are replaced on every bind, so a recycled row never acts on the item it showed
        // before.
        holder.mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.getIsdefault() == 0) {//仅对非默认地址设置为默认
                    do_default(info, position);
                }
            }
        });
        holder.mDefaultTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.getIsdefault() == 0) {//仅对非默认地址设置为默认
                    do_default(info, position);
                }
            }
        });
        // The filled or empty check image and the default badge follow isdefault. Both branches
        // set them, so a reused row is always redrawn correctly.
        if (info.getIsdefault() == 1) {//默认
            holder.mCheckBox.setImageResource(R.drawable.button_i_01);
            holder.mDefaultIV.setVisibility(View.VISIBLE);
        } else {
            holder.mCheckBox.setImageResource(R.drawable.button_i_02);
            holder.mDefaultIV.setVisibility(View.GONE);
        }
        // Opens AddAddressActivity in edit mode with this row's entity. The host activity's
        // onActivityResult receives request code 104.
        holder.mEditTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent IT = new Intent(mContext, AddAddressActivity.class);
                IT.putExtra("isEdit", true);
                IT.putExtra("address", (UserRecAddressEntity) getItem(position));
                mContext.startActivityForResult(IT, 104);
            }
        });
        holder.mDeleteTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deletion happens only after the user confirms in the dialog. Cancelling does
                // nothing.
                mContext.showDialog(2, "确认删除吗？", "确定", "取消", new AutoLayoutActivity.DialogCallback() {
                    @Override
                    public void sure() {
                        do_delete(info, position);
                    }

                    @Override
                    public void cancle() {
                    }
                });
            }
        });

        // In mode 3, a row tap does the same as the edit button. In any other mode, it returns the
        // tapped entity under "entity" with RESULT_OK and closes the host activity.
        holder.mSelectAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mType == 3) {
                    Intent IT = new Intent(mContext, AddAddressActivity.class);
                    IT.putExtra("isEdit", true);
                    IT.putExtra("address", (UserRecAddressEntity) getItem(position));
                    mContext.startActivityForResult(IT, 104);
                } else {
                    Intent IT = new Intent();
                    IT.putExtra("entity", info);
                    mContext.setResult(Activity.RESULT_OK, IT);
                    mContext.finish();
                }
            }
        });


        return convertView;

    }

    class ViewHolder {
        RelativeLayout mSelectAddressLayout;
        TextView mNameTV;
        TextView mTelphoneTV;
        TextView mAddressTV;
        ImageView mCheckBox;
        ImageView mDefaultIV;
        TextView mDefaultTV;
        TextView mEditTV;
        TextView mDeleteTV;
    }

	/* 设置为默认地址 */

    protected void do_default(final UserRecAddressEntity info, final int position) {
        // Sends the current user's id and the address id to the server. The local list is left
        // untouched until the reply arrives.
        Map<String, String> map = HttpParamsMapUtils.setDefaultRecAddress(MyApp.userInfo.getId(), "" + info.getId());
        HTTPUtils.postVolley(mContext, "https://api.shop.example/App/UserRecaddr/", map,
                new VolleyListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        // A network failure only shows a toast and leaves every isdefault flag as
                        // it was.
                        if (mContext != null)
                            mContext.showCustomToast(0, "不知怎的，网络君开小差去了~", null);

                    }

                    @Override
                    public void onResponse(String str) {
                        // A reply is acted on only if it passes JsonParser's quick validity check.
                        // Otherwise the same network toast is shown.
                        if (JsonParser.isValidJsonWithSimpleJudge(str)) {
                            JSONObject jsonObj = null;
                            try {
                                jsonObj = new JSONObject(str);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // On success, the loop makes the address at the captured position the
                            // only default in the local list. For example, with three addresses
                            // and position 2, the flags become 0, 0, 1. This matches the server
                            // without reloading.
                            if (jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                                //修改当前显示.只需要修改  默认值状态
                                for (int i = 0; i < mDatas.size(); i++) {
                                    UserRecAddressEntity infos = mDatas.get(i);
                                    if (i == position)
                                        infos.setIsdefault(1);
                                    else
                                        infos.setIsdefault(0);
                                }
                                notifyDataSetChanged();
                            } else {
                                // A non-success code shows the server's message text and leaves
                                // the list unchanged.
                                if (mContext != null)
                                    mContext.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                            }
                        } else {
                            if (mContext != null)
                                mContext.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                        }
                    }
                });
    }

    //删除地址
    protected void do_delete(final UserRecAddressEntity info, final int position) {

        // Same endpoint as the default request. The delRecAddress parameter map selects removal of
        // this address for the current user.
        Map<String, String> map = HttpParamsMapUtils.delRecAddress(MyApp.userInfo.getId(), "" + info.getId());
        HTTPUtils.postVolley(mContext, "https://api.shop.example/App/UserRecaddr/", map,
                new VolleyListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        if (mContext != null)
                            mContext.showCustomToast(0, "不知怎的，网络君开小差去了~", null);

                    }

                    @Override
                    public void onResponse(String str) {
                        if (JsonParser.isValidJsonWithSimpleJudge(str)) {
                            JSONObject jsonObj = null;
                            try {
                                jsonObj = new JSONObject(str);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // On success, the row at the captured position is removed and the list
                            // redrawn. Any other code shows the server's message, and the list
                            // stays as it was.
                            if (jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)) {
                                mContext.showCustomToast(1, "删除成功", null);
                                mDatas.remove(position);
                                notifyDataSetChanged();

                            } else {
                                if (mContext != null)
                                    mContext.showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
                            }
                        } else {
                            if (mContext != null)
                                mContext.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                        }
                    }
                });
    }


}

/*
 * Shows the logged-in user's task list in a ListView, under a banner image loaded from resources.
 * onCreateView builds the adapter around an empty list, and onResume calls getList each time the
 * screen becomes visible. getList first checks for a user id in MyApp.userInfo and, if there is
 * none, opens LoginDialog (which can lead on to LoginAccountDialog), fetching only from a login
 * callback. getListPost posts the user id with fixed values, parses the "list" entry and hands it
 * to the adapter. Glide's memory cache is cleared both when the view is created and when the
 * fragment is destroyed.
 */
package com.velrorel.wsh.mall.activity.mine.guides;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.adapter.TaskListAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.bean.TaskInfo;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.autolayout.OnLoginSelected;
import com.velrorel.wsh.mall.view.dialog.LoginAccountDialog;
import com.velrorel.wsh.mall.view.dialog.LoginDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*新手须知*/
public class GuidesXSXXFragment extends Fragment {


    /**
     * List bound to taskListAdapter; created in onCreateView, which runs before onResume uses it.
     */
    private ListView mListView;
    private TaskListAdapter taskListAdapter;
    private AutoLayoutActivity activity;
    View mBaseView;
    String method;

    /**
     * Starts empty for the adapter; replaced by the parsed list after each successful fetch.
     */
    private List<TaskInfo> taskInfos;
    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so a user who is still logged out sees the login dialog again
        // each time the screen returns.
        getList();
    }

    @Override
    public void onDestroy() {
        // Clears Glide's in-memory image cache for the activity before the fragment is torn down.
        Glide.get(activity).clearMemory();
        super.onDestroy();
    }

    public static GuidesXSXXFragment newInstance(String param1) {
        GuidesXSXXFragment fragment = new GuidesXSXXFragment();
        // An empty Bundle is attached, so getArguments() in findViews returns non-null.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = (AutoLayoutActivity)getActivity();
        // Drops Glide's memory cache before loading the banner and any images the list loads.
        Glide.get(activity).clearMemory();
        mBaseView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_guides_xsxx,null);
        mListView = (ListView) mBaseView.findViewById(R.id.mListView);
        taskInfos  = new ArrayList<>();
        // The adapter starts with the empty list; later data arrives through setData, not by
        // mutating this list.
        taskListAdapter = new TaskListAdapter(activity,taskInfos);
        mListView.setAdapter(taskListAdapter);
        findViews();

        ImageView mGuideBanner = (ImageView) mBaseView.findViewById(R.id.mGuideBanner);
        // Loads the drawable banner through GlideUtil into the ImageView found in the inflated
        // layout.
        GlideUtil.loadImageFromRes(activity,R.drawable.guides_xsxx_banner,mGuideBanner);

        return mBaseView;
    }
    private void getList() {
        // Short-circuit order matters: userInfo is tested for null before getId() is called, and a
        // null or empty id both count as logged out.
        if (null==MyApp.userInfo||null==MyApp.userInfo.getId()||"".equals(MyApp.userInfo.getId())){
            // The fetch happens only from onLogined; dismissing the dialog without logging in
            // leaves the list unchanged.
            new LoginDialog(activity, new OnLoginSelected() {
                @Override
                public void onLogined() {
                    getListPost();                
                }

                @Override
                public void onGoAccountLogin() {
                    // The account-login dialog's own onGoAccountLogin does nothing, so this chain
                    // stops at two dialogs.
                    new LoginAccountDialog(activity, new OnLoginSelected() {
                        @Override
                        public void onLogined() {
                            getListPost();
                        }
                        @Override
                        public void onGoAccountLogin() {
                        }
                    });
                }
            });
        }else
            getListPost();
    }

    private void getListPost() {
        // Requires MyApp.userInfo with an id, which getList or a login callback ensures before
        // calling; the three fixed strings are passed as they are.
        Map<String, String> map = HttpParamsMapUtils.getList(
                MyApp.userInfo.getId(),//用户id
                "0",
                "1",
                "50"
        );
        // Async post; on a network error only a toast appears and the current list stays on
        // screen.
        HTTPUtils.postVolley(getActivity(), "http://app-server.example/index.php/App/UserTask/", map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (null!=activity)
                    activity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
            }

            @Override
            public void onResponse(String SuccessMsg) {
                if (JsonParser.isValidJsonWithSimpleJudge(SuccessMsg)) {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(SuccessMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(jsonObj.optString(JsonParser.JSON_CODE).equals(JsonParser.JSON_SUCCESS)){
                        // JsonParser.getList returns a map whose "list" entry is cast unchecked to
                        // List<TaskInfo>.
                        Map<String,Object> map = JsonParser.getList(SuccessMsg);

                        // A null "list" leaves the adapter showing its previous data.
                        taskInfos = (List<TaskInfo>) map.get("list");
                        if (null!=taskInfos)
                            taskListAdapter.setData(taskInfos);
                        
                    }else {
                        // Non-success codes show the server's msg in a plain Toast, guarded
                        // against the fragment having detached.
                        if (null!=getActivity())
                            Toast.makeText(getActivity(), jsonObj.optString(JsonParser.JSON_MSG), 2000).show();
                    }
                }else {
                    if (null!=activity)
                        activity.showCustomToast(0, "不知怎的，网络君开小差去了~", null);
                }
            }
        });
    }
    
    /**
     * Reads the "shopId" argument into method when arguments exist.
     */
    private void findViews() {
        Bundle bundle = getArguments();
        if (null!=bundle){
            method = bundle.getString("shopId");
        }
    }


}

/*
 * Shows the families that match a given real name and address and lets the user join one with a
 * single tap. initView reads both values from the launch intent, checks the stored login and posts
 * them to the search endpoint. SearchCallback fills the list adapter, or closes the screen when
 * the list is empty. A tap on an item row calls submitJoin with that row's zpId and the userId
 * saved by initView, and JoinCallback closes the screen once the join result passes the server
 * check. The back icon is hidden and the back key is swallowed.
 */
package com.drararen.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.drararen.R;
import com.drararen.base.App;
import com.drararen.base.BaseActivity;
import com.drararen.ui.activity.LoginActivity;
import com.drararen.ui.adapter.FastJoinGenealogyListAdapter;
import com.drararen.ui.view.TitleLayout;
import com.drararen.ui.view.loadlayout.ListLoadLayout;
import com.drararen.util.AppPreferences;
import com.drararen.util.Logger;
import com.drararen.util.bean.FastJoinGenealogyListBean;
import com.drararen.util.bean.LoginBean;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectFamilyActivity extends BaseActivity {
    @BindView(R.id.tl_SelectFamilyActivity)
    TitleLayout tl;

    @BindView(R.id.load_SelectFamilyActivity)
    ListLoadLayout load;

    private String userId;
    private FastJoinGenealogyListAdapter genealogyAdapter;
    private String realName;
    private String detailsAddress;


    /**
     * The extra keys set here must match the ones initView reads back.
     */
    public static void start(Activity activity, String realName, String detailsAddress) {
        Intent intent = new Intent(activity, SelectFamilyActivity.class);
        intent.putExtra("REAL_NAME", realName);
        intent.putExtra("DETAILS_ADDRESS", detailsAddress);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_family);
        initView();
    }


    private void initView() {
        ButterKnife.bind(this);

        tl.setBackIvVisibility(View.INVISIBLE);

        Intent intent = getIntent();
        realName = intent.getStringExtra("REAL_NAME");
        detailsAddress = intent.getStringExtra("DETAILS_ADDRESS");

        // Without stored login info there is no user id for a join, so the user is sent to login
        // and none of the list or search setup runs.
        LoginBean loginBean = AppPreferences.getLoginInfo();
        if (loginBean == null) {
            LoginActivity.start(self());
            return;
        }
        userId = loginBean.returnData.id;

        genealogyAdapter = new FastJoinGenealogyListAdapter();
        load.getRv().setAdapter(genealogyAdapter);
        load.getRv().setLayoutManager(new LinearLayoutManager(self()));
        load.setLoadingText(null);

        // The search body carries the name and address exactly as they were passed to start.
        Map<String, String> map = new HashMap<>();
        map.put("name", realName);
        map.put("address", detailsAddress);
        String json = RequestHelper.buildRequestJson(map);
        Logger.debug("快速寻祖提交参数：" + json);
        requestJson("https://www.app-server.example:8085/appJz/select", json, new SearchCallback());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 重写返回键事件，不让返回
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back press so it never reaches the default handling,
            // which would finish the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Handles the search response; the list is parsed only when OkHttpHelper.checkResult accepts
     * the raw result.
     */
    private class SearchCallback implements HttpCallback {

        @Override
        public void onSuccess(String result) {
            load.showSuccessLayout();
            Logger.debug("快速寻祖成功：" + result);
            if (OkHttpHelper.checkResult(result, self())) {
                FastJoinGenealogyListBean bean =
                        new Gson().fromJson(result, FastJoinGenealogyListBean.class);
                List<FastJoinGenealogyListBean.ReturnDataBean.ListBean> list =
                        bean.returnData.list;
                genealogyAdapter.setNewData(list);
                // An empty result leaves nothing to choose, so the user is told no related family
                // was found and the screen closes.
                if (list.size() == 0) {
                    load.setNullDataText(null);
                    App.showToast("没有与您相关的家族");
                    finish();
                }

                // The child-click listener is attached only after a successful parse, so rows
                // cannot start a join before data has arrived.
                genealogyAdapter.setOnItemChildClickListener(new ItemChildClickListener());
            }
        }


        @Override
        public void onFailure(Throwable e) {
            // Only the failure state of the load layout is shown; nothing is retried.
            load.setLoadFailedText(null);
            Logger.debug("快速寻祖失败：" + e);
        }

    }


    private class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // position indexes the adapter's current data, which is the list set in
            // SearchCallback.
            FastJoinGenealogyListBean.ReturnDataBean.ListBean listBean =
                    genealogyAdapter.getData().get(position);
            String zpId = listBean.zpId;
            switch (view.getId()) {
                case R.id.cl_HomeListItem:
                    // 快速加入家族
                    showProgressDialog("加入家族");
                    submitJoin(zpId);
                    break;

                default:
                    break;
            }
        }

    }


    private void submitJoin(String zpId) {
        Map<String, String> map = new HashMap<>();
        map.put("zpId", zpId);
        // userId was set in initView after the login check; a row can only be tapped once the
        // search that follows that check has returned.
        map.put("userId", userId);
        String json = RequestHelper.buildRequestJson(map);
        Logger.debug("快速加入家族提交信息：" + json);
        requestJson("https://www.app-server.example:8085/appZp/update", json, new JoinCallback());
    }


    private class JoinCallback implements HttpCallback {

        @Override
        public void onSuccess(String result) {
            // Dismissed before the check, so the dialog never stays up on a rejected result.
            dismissProgressDialog();
            Logger.debug("快速加入家族成功：" + result);
            if (OkHttpHelper.checkResult(result, self())) {
                finish();
            }
        }


        @Override
        public void onFailure(Throwable e) {
            dismissProgressDialog();
            Logger.debug("快速加入家族失败：" + e);
        }

    }
}

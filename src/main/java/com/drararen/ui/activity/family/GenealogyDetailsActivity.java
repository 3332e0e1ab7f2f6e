/*
 * Shows one family's population counts and introduction, and lets an admin edit and save the
 * introduction. initView reads the family id and a list index from the intent and requests a page
 * of families. FetchInfoCallback picks the entry at that index, fills the views, and stores the
 * ancestral hall id and the admin flag that onClick later uses. The change/save button switches
 * between opening the text for editing and posting it through saveIntro.
 */
package com.drararen.ui.activity.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.drararen.R;
import com.drararen.base.App;
import com.drararen.base.BaseActivity;
import com.drararen.ui.activity.ancestral.AncestralActivity;
import com.drararen.ui.view.BaseEditText;
import com.drararen.ui.view.BaseTextView;
import com.drararen.ui.view.TitleLayout;
import com.drararen.util.Logger;
import com.drararen.util.bean.GenealogyListBean;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GenealogyDetailsActivity extends BaseActivity implements Serializable {
    @BindView(R.id.tl_HomeFragment)
    TitleLayout tl;
    @BindView(R.id.tv_countNum_GenealogyDetailsActivity)
    BaseTextView tvCountNum;
    @BindView(R.id.tv_live_GenealogyDetailsActivity)
    BaseTextView tvLive;
    @BindView(R.id.tv_death_GenealogyDetailsActivity)
    BaseTextView tvDeath;
    @BindView(R.id.tv_content_GenealogyDetailsActivity)
    BaseEditText tvContent;
    @BindView(R.id.tv_changeOrSave_GenealogyDetailsActivity)
    BaseTextView tvChangeOrSave;

    private String familyId;
    /**
     * Index into the returned page; it must be below the number of entries returned (at most 10
     * are requested), or lists.get throws.
     */
    private int position;
    /**
     * Null until the family info arrives, so a tap on the ancestral hall before then passes null.
     */
    private String ancestralHallId;
    /**
     * True when the fetched entry's isAdmin equals "1"; it decides whether the change/save button
     * is visible and is passed to PedigreeImageActivity.
     */
    private boolean isAdmin = false;
    /**
     * True while the introduction is open for editing; each change/save click flips it.
     */
    private boolean editing = false;

    /**
     * Starts the screen without expecting a result; the id travels under JZ_ID, not the FAMILY_ID
     * key that GenealogyActivity reads.
     */
    public static void start(Activity activity, String familyId, int position) {
        Intent intent = new Intent(activity, GenealogyDetailsActivity.class);
        intent.putExtra("JZ_ID", familyId);
        intent.putExtra("POSITION", position);
        activity.startActivity(intent);
    }

    private void initView() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        familyId = intent.getStringExtra("JZ_ID");
        position = intent.getIntExtra("POSITION", 0);
        // Requested only after binding, because the callback writes into the bound views.
        requestFamilyInfo();
    }

    /**
     * Asks for page 1 with 10 rows and status "0" for this family id; the family is then taken
     * from that page by index, not by id.
     */
    private void requestFamilyInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("status", "0");
        map.put("jzId", familyId);
        map.put("pageNum", "1");
        map.put("pageRow", "10");
        String params = RequestHelper.buildRequestJson(map);
        Logger.debug("获取族谱列表请求数据" + params);
        requestJson("https://www.familyclan.example:8085/appJz/selectByUser", params, new FetchInfoCallback());
    }

    private class FetchInfoCallback implements HttpCallback {

        @Override
        public void onSuccess(String result) {
            Logger.debug("获取家族信息成功:" + result);
            // A rejected response leaves every view as it was and shows no toast from this method.
            if (OkHttpHelper.checkResult(result, self())) {
                Gson gson = new Gson();
                GenealogyListBean bean = gson.fromJson(result, GenealogyListBean.class);
                List<GenealogyListBean.ReturnDataBean.ListBean> lists = bean.returnData.list;
                ancestralHallId = lists.get(position).ctId;
                isAdmin = TextUtils.equals(lists.get(position).isAdmin, "1");
                tl.setTitleText(lists.get(position).name);
                tvCountNum.setText("总人口：" + lists.get(position).jzNum);
                tvLive.setText("在世：" + lists.get(position).jzZsNum);
                tvDeath.setText("离世：" + lists.get(position).jzLsNum);
                tvContent.setText(lists.get(position).introduce);
                Logger.debug("是否有修改简介权限：" + isAdmin);
                if (isAdmin) {
                    tvChangeOrSave.setVisibility(View.VISIBLE);
                } else {
                    tvChangeOrSave.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            Logger.debug("获取家族信息失败:" + throwable);
            App.showToast("获取家族信息失败，请重新尝试");
        }
    }

    /**
     * Sends the trimmed introduction text, with the family id as the record id.
     */
    private void saveIntro() {
        Map<String, String> map = new HashMap<>();
        map.put("introduce", tvContent.getTrimText());
        map.put("id", familyId);
        String data = RequestHelper.buildRequestJson(map);
        requestJson("https://www.familyclan.example:8085/appJz/updateJz", data, new UpdateIntroCallback());
    }

    private class UpdateIntroCallback implements HttpCallback {

        @Override
        public void onSuccess(String result) {
            Logger.debug("更新家族简介成功：" + result);
            if (OkHttpHelper.checkResult(result, self())) {
                App.showToast("更新家族简介成功");
                // The text is locked again only after the server accepts the save.
                tvContent.setEnabled(false);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            App.showToast("更新家族简介失败，请重新尝试");
            Logger.debug("更新家族简介失败：" + throwable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genealogy_details);
        // Keeps the keyboard hidden when the screen opens, even though the introduction field is
        // an editable view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();
    }

    @OnClick({R.id.ll_lineage_GenealogyDetailsActivity, R.id.ll_clanAncestralHall_GenealogyDetailsActivity,
            R.id.tv_changeOrSave_GenealogyDetailsActivity})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_lineage_GenealogyDetailsActivity:
                PedigreeImageActivity.start(self(), isAdmin, familyId);
                break;
            case R.id.ll_clanAncestralHall_GenealogyDetailsActivity:
                AncestralActivity.start(self(), ancestralHallId);
                break;
            case R.id.tv_changeOrSave_GenealogyDetailsActivity:
                // The label and the editing flag are reset as soon as save is pressed, before the
                // request returns.
                if (editing) {
                    tvChangeOrSave.setText("修改");
                    saveIntro();
                    editing = false;
                } else {
                    tvChangeOrSave.setText("保存");
                    // Enables the field, opens the keyboard on it and moves the cursor to the end
                    // of the existing text.
                    tvContent.setEnabled(true);
                    InputMethodManager manager = (InputMethodManager) tvContent.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.showSoftInput(tvContent, 0);
                    tvContent.setSelection(tvContent.length());
                    editing = true;
                }
                break;
        }
    }
}

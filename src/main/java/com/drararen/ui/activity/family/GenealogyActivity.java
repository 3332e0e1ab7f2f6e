/*
 * Shows a family's members generation by generation and lets the user act on them in one of three
 * modes read from the start intent. Mode 0 opens a per-member operation dialog, mode 1 a
 * per-member menu used while handling an application, and mode 2 is multi-select that returns the
 * checked members as JSON. onCreate binds the views and reads the mode in initView, then initData
 * reads the family id and requestFamilyList posts the query. FamilyListCallback hands the response
 * to parseFamilyMembers, which builds one list per generation for the adapter. Member actions
 * either open other screens or post delete, set-manager or self-confirm requests, whose callbacks
 * toast, reload the list or finish with RESULT_OK.
 */
package com.drararen.ui.activity.family;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hyphenate.easeui.ui.ChatMessageActivity;
import com.drararen.R;
import com.drararen.base.App;
import com.drararen.base.BaseActivity;
import com.drararen.ui.activity.LoginActivity;
import com.drararen.ui.adapter.GenealogyListAdapter;
import com.drararen.ui.dialog.BottomListDialog;
import com.drararen.ui.dialog.MemberOperationDialog;
import com.drararen.ui.view.BaseTextView;
import com.drararen.ui.view.TitleLayout;
import com.drararen.ui.view.loadlayout.ListLoadLayout;
import com.drararen.util.AppPreferences;
import com.drararen.util.Logger;
import com.drararen.util.UserDisplayUtils;
import com.drararen.util.bean.FamilyMemberListBean;
import com.drararen.util.bean.LoginBean;
import com.drararen.util.bean.MemberBean;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;

import java.util.ArrayList;
import java.util.List;

public class GenealogyActivity extends BaseActivity {

    /**
     * Visible only in mode 2, where tapping it returns the checked members through confirm.
     */
    @BindView(R.id.tv_confirm_GenealogyActivity)
    BaseTextView confirmTv;

    @BindView(R.id.tl_GenealogyActivity)
    TitleLayout tl;

    @BindView(R.id.load_GenealogyActivity)
    ListLoadLayout loadLayout;

    /**
     * Holds the per-generation lists built by parseFamilyMembers; confirm reads them back to
     * collect the checked members.
     */
    private GenealogyListAdapter adapter;

    /**
     * Set from FAMILY_ID by initData rather than initView, and sent with every list, delete,
     * set-manager and self-confirm request.
     */
    private String familyId;

    // 0: member operations, 1: pick a member for an application, 2: multi-select members
    private int genealogyMode;

    /**
     * Read from the intent only in mode 2, so it stays null otherwise; parseFamilyMembers
     * pre-checks any member whose id is in it.
     */
    private ArrayList<String> chosenMemberIds;

    /**
     * Opens mode 2 with request code 1014. The ids in chosenMemberIds arrive as CHOOSE_MEMBER_LIST, and
     * those members are shown already checked.
     */
    public static void startForChoose(Activity activity, String familyId, ArrayList<String> chosenMemberIds) {
        Intent intent = new Intent(activity, GenealogyActivity.class);
        intent.putExtra("FAMILY_ID", familyId);
        intent.putExtra("FAMILY_GENEALOGY_MODE", 2);
        intent.putExtra("CHOOSE_MEMBER_LIST", chosenMemberIds);
        activity.startActivityForResult(intent, 1014);
    }

    /**
     * Opens mode 1 with request code 1011. APPLY_ID is read back when a menu entry is chosen, and
     * is either sent with the self-confirm request or passed on to EditMemberActivity.
     */
    public static void startForApply(Activity activity, String familyId, boolean chooseAnchorMember, String applyId) {
        Intent intent = new Intent(activity, GenealogyActivity.class);
        intent.putExtra("FAMILY_ID", familyId);
        intent.putExtra("FAMILY_GENEALOGY_MODE", 1);
        intent.putExtra("APPLY_ID", applyId);
        intent.putExtra("CHOOSE_ANCHOR_MEMBER", chooseAnchorMember);
        activity.startActivityForResult(intent, 1011);
    }

    /**
     * Sets no mode extra, so the screen opens in mode 0; IS_MANAGER is handed to
     * MemberOperationDialog on each member tap.
     */
    public static void startAsManager(Activity activity, boolean isManager, String familyId) {
        Logger.warn("jzId：" + familyId);
        Intent intent = new Intent(activity, GenealogyActivity.class);
        intent.putExtra("FAMILY_ID", familyId);
        intent.putExtra("IS_MANAGER", isManager);
        activity.startActivityForResult(intent, 1010);
    }

    /**
     * Without stored login info the user is sent to LoginActivity and nothing is posted. Otherwise
     * it posts an apply record that links the member to the logged-in user id, with state "5" and
     * the given applyId, which is null when the intent carried none.
     */
    private void confirmSelf(final MemberBean member, String applyId) {
        LoginBean loginBean = AppPreferences.getLoginInfo();
        if (loginBean == null) {
            LoginActivity.start(this);
        } else {
            String userId = loginBean.returnData.id;
            String params = RequestHelper.buildParams("jzId", familyId, "zpId", member.memberId, "userUserId", userId,
                    "applyId", applyId, "state", "5", "reason", "确认自己");
            Logger.warn("确认自己请求参数：" + params);
            showProgressDialog(null);
            requestJson("https://www.familyclan.example:8085/apply/insert", params, new ConfirmSelfCallback());
        }

    }

    /**
     * A response accepted by OkHttpHelper.isSuccess shows a toast and closes the screen with
     * RESULT_OK; any other response only dismisses the progress dialog and leaves the screen open.
     */
    private class ConfirmSelfCallback implements HttpCallback {


        @Override
        public void onSuccess(String returnData) {
            Logger.warn("确认自己请求结果：" + returnData);
            dismissProgressDialog();
            if (OkHttpHelper.isSuccess(returnData)) {
                App.showToast(R.string.member_bind_complete);
                setResult(Activity.RESULT_OK);
                finish();
            }
        }

        @Override
        public void onFailure(Throwable e) {
            dismissProgressDialog();
            App.showToast(R.string.network_error);
        }
    }

    /**
     * Keeps the member the menu was opened for, so the chosen entry acts on that member.
     */
    private class BottomItemHandler implements BottomListDialog.BottomListSelectListener {

        private MemberBean member;

        public BottomItemHandler(MemberBean member) {
            this.member = member;
        }

        @Override
        public void onItemSelected(int position, String text) {
            // APPLY_ID is read from the start intent on each selection; it is null when the screen
            // was not opened through startForApply.
            String applyId = getIntent().getStringExtra("APPLY_ID");
            Logger.warn("applyId:" + applyId);
            // Matching is by label text, so these cases must stay identical to the strings added
            // in showMemberMenu; any other text does nothing.
            switch (text) {
                case "认祖确认":
                    EditMemberActivity.start(self(), member.memberId, "2", familyId, applyId);
                    break;
                case "查看成员信息":
                    MemberDetailActivity.start(self(), member.memberId);
                    break;
                case "确认自己":
                    confirmSelf(member, applyId);
                    break;
            }
        }
    }


    /**
     * Gson turns the list into a JSON array string, and a null list becomes the text "null", so
     * the caller always receives CHECKED_MEMBER_LIST.
     */
    private void returnCheckedMembers(ArrayList<MemberBean> list) {
        Intent intent = new Intent();
        String json = new Gson().toJson(list);
        intent.putExtra("CHECKED_MEMBER_LIST", json);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private class DeleteConfirmListener implements DialogInterface.OnClickListener {

        private MemberBean member;

        public DeleteConfirmListener(MemberBean member) {
            this.member = member;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            deleteMember(member);
        }
    }

    /**
     * On an accepted response the whole list is fetched again through initData, so the deleted
     * member drops out of the tree.
     */
    private class DeleteCallback implements HttpCallback {

        @Override
        public void onSuccess(String returnData) {
            Logger.warn("删除结果：" + returnData);
            dismissProgressDialog();
            if (OkHttpHelper.checkResult(returnData, self())) {
                initData();
            }
        }

        @Override
        public void onFailure(Throwable e) {
            dismissProgressDialog();
            App.showToast(R.string.network_error);
        }
    }

    private void confirmDelete(MemberBean member) {
        new AlertDialog.Builder(this).setMessage("确定要删除该成员吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DeleteConfirmListener(member)).show();
    }


    /**
     * Runs only after the user accepts the confirmation dialog; it posts deleteStatus "2" for this
     * member id within this family.
     */
    private void deleteMember(MemberBean member) {
        String params = RequestHelper.buildParams("id", member.memberId, "jzId", familyId, "deleteStatus", "2");
        Logger.warn("删除参数：" + params);
        requestJson("https://www.familyclan.example:8085/appZp/updateAppZuPu", params, new DeleteCallback());
        showProgressDialog(null);
    }


    private class SetManagerCallback implements HttpCallback {

        @Override
        public void onSuccess(String returnData) {
            dismissProgressDialog();
            if (OkHttpHelper.checkResult(returnData, self())) {
                App.showToast(R.string.manager_set_complete);
            }
        }

        @Override
        public void onFailure(Throwable e) {
            dismissProgressDialog();
            App.showToast(R.string.network_error);
        }
    }

    /**
     * Posts patriarch "1" for this member in this family; success shows a toast but does not
     * reload the list.
     */
    private void setManager(MemberBean member) {
        String params = RequestHelper.buildParams("zpId", member.memberId,
                "jzId", familyId, "patriarch", "1");
        Logger.warn("设置管理员参数：" + 1);
        showProgressDialog(R.string.setting_manager);
        requestJson("https://www.familyclan.example:8085/appZp/updateAdminByIdAndJzId", params, new SetManagerCallback());
    }

    /**
     * Receives the choices made in MemberOperationDialog in mode 0. The edit and add actions open
     * EditMemberActivity with this member's id and a mode string ("3", "0" or "1") but no apply
     * id.
     */
    private class MemberOperationHandler implements MemberOperationDialog.MemberOperationListener {

        @Override
        public void editPersonalInfo(MemberBean member) {
            EditMemberActivity.start(self(), member.memberId, "3", familyId, null);
        }

        @Override
        public void viewPersonalInfo(MemberBean member) {
            MemberDetailActivity.start(self(), member.memberId);
        }

        @Override
        public void delete(MemberBean member) {
            confirmDelete(member);
        }

        @Override
        public void addLast(MemberBean member) {
            EditMemberActivity.start(self(), member.memberId, "0", familyId, null);
        }

        @Override
        public void addNext(MemberBean member) {
            EditMemberActivity.start(self(), member.memberId, "1", familyId, null);
        }

        @Override
        public void privateChat(MemberBean member) {
            // The member's phone is used as the chat target and the member's name as the title.
            ChatMessageActivity.openActivity(self(), member.phone, null, member.name);
        }

        @Override
        public void setManager(MemberBean member) {
            // Qualified with the outer class, because an unqualified call here would resolve to
            // this handler method and call itself.
            GenealogyActivity.this.setManager(member);
        }
    }


    /**
     * Menu for mode 1: viewing and anchor confirmation are always offered, and the self-confirm
     * entry is added only when the member's bindUserId is null or empty.
     */
    private void showMemberMenu(MemberBean member) {
        List<String> operations = new ArrayList<>();
        operations.add("查看成员信息");
        operations.add("认祖确认");
        if (TextUtils.isEmpty(member.bindUserId)) {
            operations.add("确认自己");
        }
        BottomListDialog dialog = new BottomListDialog(this);
        dialog.setItems(operations);
        dialog.setItemSelectListener(new BottomItemHandler(member));
        dialog.show();
    }

    /**
     * Builds one MemberBean list per entry of returnData, in response order, so the list index
     * becomes each member's row. Each member is then matched against the previous row, and any
     * parent whose memberId equals the member's parentId gets hasChild set. For example, if row 0
     * holds id "a" and a row 1 member has parentId "a", then "a" is marked as having children;
     * rows two or more above are never searched.
     */
    private void parseFamilyMembers(String json) {
        Gson gson = new Gson();
        FamilyMemberListBean bean = gson.fromJson(json, FamilyMemberListBean.class);
        List<FamilyMemberListBean.ReturnDataBean> returnDataBeen = bean.returnData;
        List<List<MemberBean>> memberGroups = new ArrayList<>();
        for (int i = 0; i < returnDataBeen.size(); i++) {
            List<MemberBean> members = new ArrayList<>();
            // The group is added before it is filled so that the next iteration can fetch it as
            // its parent group.
            memberGroups.add(members);
            FamilyMemberListBean.ReturnDataBean listBean = returnDataBeen.get(i);
            Logger.warn("第 " + i + " 代人数：" + listBean.list.size());
            List<MemberBean> parentGroup = null;
            if (i != 0) {
                parentGroup = memberGroups.get(i - 1);
            }
            for (int j = 0; j < listBean.list.size(); j++) {
                FamilyMemberListBean.ListBean lv2ListBean = listBean.list.get(j);
                // The constructor receives the entry's count minus one together with the name.
                MemberBean member = new MemberBean(listBean.count - 1, lv2ListBean.name);
                member.memberId = lv2ListBean.id;
                member.bindUserId = lv2ListBean.userUserId;
                member.row = i;
                member.parentId = lv2ListBean.parentId;
                member.phone = lv2ListBean.userPhone;
                // 1为可删除，其余为不能删除
                member.canDelete = TextUtils.equals("1", lv2ListBean.isDelete);
                member.gender = lv2ListBean.sex;
                members.add(member);
                if (parentGroup != null) {
                    for (int k = 0; k < parentGroup.size(); k++) {
                        MemberBean parentMember = parentGroup.get(k);
                        if (TextUtils.equals(member.parentId, parentMember.memberId)) {
                            parentMember.hasChild = true;
                        }
                    }
                }
                // Pre-checks members chosen earlier; only mode 2 supplies chosenMemberIds, so in
                // the other modes nothing starts checked.
                if (!UserDisplayUtils.isListEmpty(chosenMemberIds) && chosenMemberIds.contains(member.memberId)) {
                    member.checked = true;
                }
            }
        }
        adapter.setMemberGroups(memberGroups);
    }

    /**
     * A response that checkResult rejects is routed to onFailure with a null throwable, so both
     * paths end with the same failure text and the success layout is never shown.
     */
    private class FamilyListCallback implements HttpCallback {

        @Override
        public void onSuccess(String returnData) {
            Logger.warn("族谱成员列表结果：" + returnData);
            if (!OkHttpHelper.checkResult(returnData, self())) {
                onFailure(null);
            } else {
                parseFamilyMembers(returnData);
                loadLayout.showSuccessLayout();
            }
        }

        @Override
        public void onFailure(Throwable e) {
            loadLayout.setLoadFailedText("族谱查询失败");
        }
    }


    /**
     * Mode 2 sends a null spouseId and state "1", while the other modes send spouseId "1" and an
     * empty state; firstGeneration is "1" in every mode.
     */
    private void requestFamilyList() {
        String spouseId = "1";
        String state = "";
        if (genealogyMode == 2) {
            spouseId = null;
            state = "1";
        }
        Logger.warn("jzid:" + familyId);
        String params = RequestHelper.buildParams("firstGeneration", "1", "spouseId", spouseId,
                "jzId", familyId, "state", state);
        Logger.warn("请求家族成员参数：" + params);
        requestJson("https://www.familyclan.example:8085/appZp/selectByAppZuPu", params, new FamilyListCallback());
    }

    /**
     * Only RESULT_OK for request code 1010 is passed up, and in that case this screen also returns
     * RESULT_OK and closes; every other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1010) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Must run before initData: it binds the views, creates the adapter and sets genealogyMode and
     * chosenMemberIds, all of which the list request and the parsing read. Pull-to-refresh is
     * turned off, so only initData reloads the list.
     */
    private void initView() {
        ButterKnife.bind(this);
        adapter = new GenealogyListAdapter();
        loadLayout.setAdapter(adapter);
        loadLayout.getSrl().setEnabled(false);
        genealogyMode = getIntent().getIntExtra("FAMILY_GENEALOGY_MODE", 0);
        // Hidden by default and shown only in mode 2, where the title's right view is also made
        // invisible.
        confirmTv.setVisibility(View.GONE);
        if (genealogyMode == 2) {
            chosenMemberIds = getIntent().getStringArrayListExtra("CHOOSE_MEMBER_LIST");
            confirmTv.setVisibility(View.VISIBLE);
            tl.getRightTv().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Also called after a successful delete to reload the tree; each call re-reads FAMILY_ID and
     * shows the loading state again.
     */
    private void initData() {
        familyId = getIntent().getStringExtra("FAMILY_ID");
        loadLayout.setLoadingText(null);
        requestFamilyList();
    }

    /**
     * Dispatches a tapped member by mode: 0 opens the operation dialog, 1 opens the application
     * menu, and any other value toggles the member's checked flag and redraws the whole list.
     */
    public void onMemberClick(MemberBean member) {
        if (genealogyMode == 0) {
            new MemberOperationDialog(this, new MemberOperationHandler(), member,
                    getIntent().getBooleanExtra("IS_MANAGER", false)).show();
        } else if (genealogyMode == 1) {
            showMemberMenu(member);
        } else {
            member.checked = !member.checked;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Walks every generation in order, so the checked members come out sorted by row and then by
     * position within the row. With no groups it returns null instead of an empty list.
     */
    @OnClick(R.id.tv_confirm_GenealogyActivity)
    public void confirm() {
        List<List<MemberBean>> groupList = adapter.getMemberGroups();
        if (UserDisplayUtils.isListEmpty(groupList)) {
            returnCheckedMembers(null);
        } else {
            ArrayList<MemberBean> checkedMembers = new ArrayList<>();
            for (int i = 0; i < groupList.size(); i++) {
                List<MemberBean> groups = groupList.get(i);
                for (int j = 0; j < groups.size(); j++) {
                    MemberBean bean = groups.get(j);
                    if (bean.checked) {
                        checkedMembers.add(bean);
                    }
                }
            }
            returnCheckedMembers(checkedMembers);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genealogy);
        initView();
        initData();
    }
}

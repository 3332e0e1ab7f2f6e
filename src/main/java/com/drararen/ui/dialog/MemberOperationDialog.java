/*
 * Shows a bottom sheet of actions for one member and reports the chosen action through
 * MemberOperationListener. onCreate sets the layout, binds views with ButterKnife and then runs
 * applyVisibility. That step decides which action rows appear from the manager flag, the member's
 * fields and the logged-in user's phone stored in AppPreferences. A row is always hidden or shown
 * together with the sibling just before it in its parent. A click on any action row dismisses the
 * dialog first and then calls the matching listener method with the same member.
 */
package com.drararen.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drararen.R;
import com.drararen.util.AppPreferences;
import com.drararen.util.bean.LoginBean;
import com.drararen.util.bean.MemberBean;

public class MemberOperationDialog extends Dialog {

    private MemberOperationListener listener;
    private MemberBean member;

    @BindView(R.id.tv_addLast_MemberOperationDialog)
    View addLastItemView;

    @BindView(R.id.tv_delete_MemberOperationDialog)
    View deleteItemView;

    @BindView(R.id.tv_privateChat_MemberOperationDialog)
    View privateChat;

    /**
     * When true, applyVisibility keeps the layout's own visibility and only removes rows. When
     * false, it first forces a fixed set of rows visible or gone, then adds rows when the member
     * is the logged-in user.
     */
    private boolean manager;

    public MemberOperationDialog(@NonNull Context context, MemberOperationListener listener, MemberBean member
            , boolean manager) {
        super(context, R.style.BottomDialog);
        this.listener = listener;
        this.member = member;
        this.manager = manager;
    }

    /**
     * Apply visibility before drawing.
     */
    private void applyVisibility() {
        // Anchors the window to the bottom edge and stretches it to the full screen width before
        // any row visibility is set.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        if (!manager) {
            setVisibilityById(R.id.tv_viewPersonalInfo_MemberOperationDialog, View.VISIBLE);
            setVisibilityById(R.id.tv_privateChat_MemberOperationDialog, View.VISIBLE);

            setVisibilityById(R.id.tv_editPersonalInfo_MemberOperationDialog, View.GONE);
            setVisibilityById(R.id.tv_addLast_MemberOperationDialog, View.GONE);
            setVisibilityById(R.id.tv_addNext_MemberOperationDialog, View.GONE);
            setVisibilityById(R.id.tv_delete_MemberOperationDialog, View.GONE);
            setVisibilityById(R.id.tv_setManager_MemberOperationDialog, View.GONE);

            if (TextUtils.isEmpty(member.phone)) {
                hideWithPrevious(privateChat);
            }

            // The member counts as the logged-in user when their phone equals the stored login
            // phone. TextUtils.equals treats two nulls as equal, so a null member phone matches a
            // null userPhone; returnData must be non-null whenever info is.
            LoginBean info = AppPreferences.getLoginInfo();
            if (info != null && TextUtils.equals(member.phone, info.returnData.userPhone)) {
                hideWithPrevious(privateChat);
                // Each setVisibilityById call also changes the preceding sibling, so these later
                // VISIBLE calls can re-show a neighbour hidden by an earlier call. Keep this order
                // when adding rows; add-last is offered here only when parentId is empty.
                setVisibilityById(R.id.tv_editPersonalInfo_MemberOperationDialog, View.VISIBLE);
                setVisibilityById(R.id.tv_addNext_MemberOperationDialog, View.VISIBLE);
                if (TextUtils.isEmpty(member.parentId)) {
                    setVisibilityById(R.id.tv_addLast_MemberOperationDialog, View.VISIBLE);
                }
            }
        } else {
            // In manager mode only a member whose row is 0 keeps the add-last row; for example,
            // row 2 hides it together with its preceding sibling.
            if (member.row != 0) {
                hideWithPrevious(addLastItemView);
            }
            if (TextUtils.isEmpty(member.phone)) {
                hideWithPrevious(privateChat);
                setVisibilityById(R.id.tv_setManager_MemberOperationDialog, View.GONE);
            }
            LoginBean info = AppPreferences.getLoginInfo();
            if (info != null && TextUtils.equals(member.phone, info.returnData.userPhone)) {
                hideWithPrevious(privateChat);
            }
            if (!member.canDelete) {
                hideWithPrevious(deleteItemView);
            }
            if (info != null && TextUtils.equals(member.phone, info.returnData.userPhone)) {
                hideWithPrevious(privateChat);
            }
        }
    }

    /**
     * Resolves the id in the dialog's content view. The id must exist there, because a null from
     * findViewById makes setVisibilityWithPrevious throw NullPointerException on getParent().
     */
    private void setVisibilityById(int id, int visibility) {
        setVisibilityWithPrevious(findViewById(id), visibility);
    }

    /**
     * Hides the view and, unless it is the first child of its parent, the child just before it.
     * The parent must be a ViewGroup for the cast to hold.
     */
    private void hideWithPrevious(View view) {
        view.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) view.getParent();
        int index = parent.indexOfChild(view);
        if (index != 0) {
            parent.getChildAt(index - 1).setVisibility(View.GONE);
        }
    }

    /**
     * Same pairing as hideWithPrevious but with any visibility, so showing a row also shows its
     * preceding sibling.
     */
    private void setVisibilityWithPrevious(View view, int visibility) {
        ViewGroup parent = (ViewGroup) view.getParent();
        view.setVisibility(visibility);
        int index = parent.indexOfChild(view);
        if (index != 0) {
            parent.getChildAt(index - 1).setVisibility(visibility);
        }
    }

    @OnClick(R.id.tv_cancel_MemberOperationDialog)
    public void cancelDialog() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, and bind must run before
        // applyVisibility, which reads the bound privateChat, addLastItemView and deleteItemView
        // fields.
        setContentView(R.layout.dialog_member_operation);
        ButterKnife.bind(this);
        applyVisibility();
    }

    @OnClick({R.id.tv_viewPersonalInfo_MemberOperationDialog, R.id.tv_editPersonalInfo_MemberOperationDialog
            , R.id.tv_addNext_MemberOperationDialog, R.id.tv_addLast_MemberOperationDialog
            , R.id.tv_setManager_MemberOperationDialog, R.id.tv_privateChat_MemberOperationDialog
            , R.id.tv_delete_MemberOperationDialog})
    public void operationItemClick(View view) {
        // The dialog closes before dispatch, so it closes even when listener is null. The listener
        // receives the member captured at construction.
        dismiss();
        if (listener != null) {
            switch (view.getId()) {
                case R.id.tv_viewPersonalInfo_MemberOperationDialog:
                    listener.viewPersonalInfo(member);
                    break;
                case R.id.tv_editPersonalInfo_MemberOperationDialog:
                    listener.editPersonalInfo(member);
                    break;
                case R.id.tv_addNext_MemberOperationDialog:
                    listener.addNext(member);
                    break;
                case R.id.tv_privateChat_MemberOperationDialog:
                    listener.privateChat(member);
                    break;
                case R.id.tv_addLast_MemberOperationDialog:
                    listener.addLast(member);
                    break;
                case R.id.tv_setManager_MemberOperationDialog:
                    listener.setManager(member);
                    break;
                case R.id.tv_delete_MemberOperationDialog:
                    listener.delete(member);
                    break;
            }
        }
    }

    /**
     * Callbacks for the action rows; each row click calls at most one of them, always with the
     * dialog's own member.
     */
    public interface MemberOperationListener {
        void viewPersonalInfo(MemberBean bean);

        void editPersonalInfo(MemberBean bean);

        void privateChat(MemberBean bean);

        void setManager(MemberBean bean);

        void addLast(MemberBean bean);

        void delete(MemberBean bean);

        void addNext(MemberBean bean);
    }
}

/*
 * Wires MemberOperationDialog's layout to its fields and click handlers, and undoes that wiring in
 * unbind. The constructor looks up eight views in the given source view and assigns three of them
 * to the dialog's fields. It attaches a debouncing click listener to each one that forwards to
 * operationItemClick with the clicked view, or to cancelDialog for the cancel row. Every looked-up
 * view is also kept in a private field so unbind can remove its listener. ButterKnife.bind(this)
 * in the dialog reaches this class by its _ViewBinding name suffix.
 */
package com.drararen.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;

public class MemberOperationDialog_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks bindings that were already
     * released.
     */
    private MemberOperationDialog target;

    private View deleteView;
    private View addLastView;
    private View privateChatView;
    private View cancelView;
    private View editInfoView;
    private View addNextView;
    private View viewInfoView;
    private View setManagerView;

    @UiThread
    public MemberOperationDialog_ViewBinding(MemberOperationDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception naming this field and method when the id is
        // missing from source. A layout change therefore surfaces here rather than later as a null
        // field.
        view = Utils.findRequiredView(source, R.id.tv_delete_MemberOperationDialog, "field 'deleteItemView' and " +
                "method 'operationItemClick'");
        target.deleteItemView = view;
        deleteView = view;
        // ButterKnife's debouncing listener drops further clicks on debounced views until the main
        // thread runs the re-enable step it posts after the first click, so a quick double tap
        // dispatches once. The handler uses the constructor parameter target, not the field.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.operationItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_addLast_MemberOperationDialog, "field 'addLastItemView' and" +
                " method 'operationItemClick'");
        target.addLastItemView = view;
        addLastView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.operationItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privateChat_MemberOperationDialog, "field 'privateChat' and " +
                "method 'operationItemClick'");
        target.privateChat = view;
        privateChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.operationItemClick(p0);
            }
        });
        // The cancel row has no field, only a handler, so it goes to cancelDialog instead of
        // operationItemClick.
        view = Utils.findRequiredView(source, R.id.tv_cancel_MemberOperationDialog, "method 'cancelDialog'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelDialog();
            }
        });
        // These four rows are held only by this binding; the dialog reaches them through
        // findViewById in applyVisibility.
        view = Utils.findRequiredView(source, R.id.tv_editPersonalInfo_MemberOperationDialog, "method " +
                "'operationItemClick'");
        editInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.operationItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_addNext_MemberOperationDialog, "method 'operationItemClick'");
        addNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.operationItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_viewPersonalInfo_MemberOperationDialog, "method " +
                "'operationItemClick'");
        viewInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.operationItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setManager_MemberOperationDialog, "method 'operationItemClick'");
        setManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.operationItemClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copying target to a local and nulling the field first makes a second unbind throw
        // IllegalStateException instead of touching released views.
        MemberOperationDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the three fields that the constructor assigned are nulled on the dialog.
        target.deleteItemView = null;
        target.addLastItemView = null;
        target.privateChat = null;

        // Removing each listener drops the reference its anonymous class holds to the dialog.
        deleteView.setOnClickListener(null);
        deleteView = null;
        addLastView.setOnClickListener(null);
        addLastView = null;
        privateChatView.setOnClickListener(null);
        privateChatView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        editInfoView.setOnClickListener(null);
        editInfoView = null;
        addNextView.setOnClickListener(null);
        addNextView = null;
        viewInfoView.setOnClickListener(null);
        viewInfoView = null;
        setManagerView.setOnClickListener(null);
        setManagerView = null;
    }
}

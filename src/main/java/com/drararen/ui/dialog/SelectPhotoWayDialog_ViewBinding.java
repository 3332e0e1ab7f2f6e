/*
 * Connects SelectPhotoWayDialog's three TextView fields to views found in the source layout and
 * routes their clicks: camera to toCamera, album to toAlbum and cancel to dismissDialog. Each view
 * is also kept privately so unbind can detach its listener after clearing the dialog's fields.
 * unbind may run only once per binding.
 */
package com.drararen.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;

public class SelectPhotoWayDialog_ViewBinding implements Unbinder {

    private SelectPhotoWayDialog target;

    private View cameraView;
    private View albumView;
    private View cancelView;

    @UiThread
    public SelectPhotoWayDialog_ViewBinding(SelectPhotoWayDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_camera_selectPhotoWayActivity, "field 'cameraTv' and method" +
                " 'toCamera'");
        // castView checks that the found view is a TextView and fails with a message naming
        // cameraTv otherwise. Swapping the row for another widget type therefore breaks binding
        // here.
        target.cameraTv = Utils.castView(view, R.id.tv_camera_selectPhotoWayActivity, "field 'cameraTv'", TextView
                .class);
        cameraView = view;
        // Debounced so rapid taps fire the handler once. The handler ignores the clicked view and
        // calls the no-argument method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toCamera();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_album_selectPhotoWayActivity, "field 'albumTv' and method " +
                "'toAlbum'");
        target.albumTv = Utils.castView(view, R.id.tv_album_selectPhotoWayActivity, "field 'albumTv'", TextView.class);
        albumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toAlbum();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel_selectPhotoWayActivity, "field 'cancelTv' and method " +
                "'dismissDialog'");
        target.cancelTv = Utils.castView(view, R.id.tv_cancel_selectPhotoWayActivity, "field 'cancelTv'", TextView
                .class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dismissDialog();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second call finds target null and throws IllegalStateException.
        SelectPhotoWayDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cameraTv = null;
        target.albumTv = null;
        target.cancelTv = null;

        // Detaching each listener releases its anonymous class's hold on the dialog.
        cameraView.setOnClickListener(null);
        cameraView = null;
        albumView.setOnClickListener(null);
        albumView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}

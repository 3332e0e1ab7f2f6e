/*
 * Shows a bottom-anchored, full-width dialog with a camera row, an album row and a cancel row.
 * onCreate inflates the layout, binds the three TextViews and sizes the window. It then paints
 * each row with a white background rounded by a 12dp radius. Choosing camera or album notifies
 * SelectPhotoWayListener before dismissing; cancel, a back press or a touch outside just closes
 * it.
 */
package com.drararen.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drararen.R;
import com.drararen.util.DensityUtils;
import com.drararen.util.DrawableFactory;

public class SelectPhotoWayDialog extends Dialog {

    private SelectPhotoWayListener listener;
    /**
     * The caller's context, used both to inflate the layout and to read the white color.
     */
    private Context context;

    @BindView(R.id.tv_camera_selectPhotoWayActivity)
    TextView cameraTv;

    @BindView(R.id.tv_album_selectPhotoWayActivity)
    TextView albumTv;

    @BindView(R.id.tv_cancel_selectPhotoWayActivity)
    TextView cancelTv;

    public SelectPhotoWayDialog(Context context, SelectPhotoWayListener listener) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.listener = listener;
    }

    /**
     * To setup some colors and radii information.
     */
    private void setupBackgrounds() {
        // Must run after ButterKnife.bind, since it sets backgrounds on the bound TextViews. The
        // camera row takes the radius on the first two corner arguments and the album row on the
        // last two, while cancel is rounded on all corners.
        Resources resources = context.getResources();
        float radius = DensityUtils.dpToPx(12);
        @ColorInt int white = resources.getColor(R.color.white);

        GradientDrawable cameraBg = DrawableFactory.createCornerRadiiDrawable(white, radius, radius, 0, 0);
        cameraTv.setBackground(cameraBg);
        GradientDrawable albumBg = DrawableFactory.createCornerRadiiDrawable(white, 0, 0, radius, radius);
        albumTv.setBackground(albumBg);
        Drawable cancelBg = DrawableFactory.createSolidRoundDrawable(white, radius);
        cancelTv.setBackground(cancelBg);
    }

    @OnClick(R.id.tv_cancel_selectPhotoWayActivity)
    public void dismissDialog() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view must be set before ButterKnife.bind so the three ids can be found.
        setContentView(View.inflate(context, R.layout.dialog_select_photo_way_dialog, null));
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        setupBackgrounds();
    }

    @OnClick(R.id.tv_album_selectPhotoWayActivity)
    public void toAlbum() {
        // The listener runs before dismiss, while the dialog is still showing. With a null
        // listener this row acts like cancel; toCamera follows the same order.
        if (listener != null) {
            listener.onAlbumSelected();
        }
        dismiss();
    }

    @OnClick(R.id.tv_camera_selectPhotoWayActivity)
    public void toCamera() {
        if (listener != null) {
            listener.onCameraSelected();
        }
        dismiss();
    }

    public interface SelectPhotoWayListener {

        void onCameraSelected();

        void onAlbumSelected();

    }

}

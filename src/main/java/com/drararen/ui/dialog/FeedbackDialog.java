/*
 * Shows a centered feedback box, three quarters of the screen wide, with a text field, a close
 * control and a submit control. Submit rejects blank input with a toast. Otherwise it passes the
 * trimmed text to the listener given at construction and closes the dialog.
 */
package com.drararen.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drararen.R;
import com.drararen.base.App;
import com.drararen.ui.view.BaseEditText;
import com.drararen.util.ScreenUtils;

public class FeedbackDialog extends Dialog
{
    private FeedbackSubmitListener submitListener;
    @BindView(R.id.et_FeedbackDialog) BaseEditText et;

    public FeedbackDialog(@NonNull Context context, FeedbackSubmitListener listener)
    {
        super(context, R.style.CenterDialog);
        submitListener = listener;
    }

    @OnClick(R.id.fl_close_FeedbackDialog)
    public void closeDialog()
    {
        cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feedback);
        ButterKnife.bind(this);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Integer math: a 1080 px wide screen gives 1080 * 3 / 4 = 810 px.
        params.width = ScreenUtils.getScreenWidth(getContext().getResources()) * 3 / 4;
        getWindow().setAttributes(params);
    }

    @OnClick(R.id.tv_submit_FeedbackDialog)
    public void submit()
    {
        // Input that trims to nothing is rejected before the listener is consulted.
        if (TextUtils.isEmpty(et.getTrimText()))
            App.showToast(R.string.please_input_your_feedback);
        else if (submitListener != null)
        {
            // With a null listener, a non-blank submit neither reports nor closes.
            submitListener.onFeedbackSubmitted(et.getTrimText());
            cancel();
        }
    }

    public interface FeedbackSubmitListener
    {
        void onFeedbackSubmitted(String content);
    }
}

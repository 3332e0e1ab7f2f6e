/*
 * Wraps an EditText in a centered dialog that reports its typed text through callbacks. The
 * constructor stores the title, inflates and configures the views from it, then wires the two
 * buttons. The title decides the hint, the keyboard type and whether the field can take focus.
 * Listeners can be set after construction, because the click handlers read the callback fields
 * only when a button is pressed.
 */
package com.drararen.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drararen.R;

public class InputDialog extends Dialog {

    Context context;
    private String title;
    private String text;
    TextView confirmTv;
    TextView cancelTv;
    EditText inputEt;
    TextView titleTv;

    private ConfirmCallback confirmListener;
    private CancelCallback cancelListener;

    public interface CancelCallback {
        void onCancel();
    }

    public interface ConfirmCallback {
        void onConfirm(String message);
    }

    /**
     * The title must be non-null: initViews calls title.equals, so a null title throws during
     * construction.
     */
    public InputDialog(@NonNull Context context, String title) {
        super(context, R.style.CenterDialog);
        this.context = context;
        // Assigned before initViews runs, because initViews reads title for the label, the hint
        // and the input rules.
        this.title = title;
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the click does nothing; neither button dismisses the
                // dialog here, so closing is left to the callback.
                if (confirmListener != null) {
                    // Sends the field's full current text, which can be an empty string.
                    confirmListener.onConfirm(inputEt.getText().toString());
                }
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
    }

    private void initViews() {
        View rootView = View.inflate(context, R.layout.dialog_dismissed, null);
        confirmTv = rootView.findViewById(R.id.tv_determine_dialogDismissed);
        cancelTv = rootView.findViewById(R.id.tv_cancel_dialogDismissed);
        inputEt = rootView.findViewById(R.id.et_message_dialogDismissed);
        titleTv = rootView.findViewById(R.id.tv_title_dialogDismissed);
        titleTv.setText(title);
        // A null text makes TextUtils.equals return false and then matches the null check, so null
        // and empty both get the hint. For example, the title 保证金 gives the hint 请输入保证金.
        if (TextUtils.equals(text, "") || text == null) {
            inputEt.setHint("请输入" + title);
        } else {
            inputEt.setText(text);
        }
        // Two specific titles switch the keyboard to digits only; every other title gets plain
        // text input.
        if (title.equals("入库数量") || title.equals("保证金")) {
            inputEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            inputEt.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        if(title.equals("确认删除？")||title.equals("提示")){
            // For these two titles the field cannot take focus, so the dialog serves as a message
            // with buttons.
            inputEt.setFocusable(false);
        }
        setContentView(rootView);
    }

    public void setCancelListener(CancelCallback cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(ConfirmCallback confirmListener) {
        this.confirmListener = confirmListener;
    }
}

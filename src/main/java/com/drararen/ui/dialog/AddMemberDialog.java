/*
 * Shows a plain alert dialog with the add-member layout, whose confirm view, once bound in
 * onCreate, just dismisses the dialog.
 */
package com.drararen.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drararen.R;

public class AddMemberDialog extends AlertDialog
{
    protected AddMemberDialog(Context context)
    {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_member);
        // Binding must follow setContentView so that the confirm view exists when its click
        // handler is attached.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_confirm_AddMemberDialog)
    public void confirm()
    {
        cancel();
    }
}

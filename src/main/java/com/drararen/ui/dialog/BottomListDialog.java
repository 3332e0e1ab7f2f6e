/*
 * Shows a bottom-anchored, full-width sheet with one tappable text row per caller-supplied string,
 * plus a cancel view. setItems must be called before the dialog is created, since onCreate builds
 * the rows from that list. Tapping a row closes the dialog and reports the row's position and text
 * to the listener, if one is set.
 */
package com.drararen.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drararen.R;
import com.drararen.ui.view.BaseTextView;
import com.drararen.util.DensityUtils;

import java.util.List;

public class BottomListDialog extends Dialog
{
    /**
     * Must be non-null before onCreate. The row views are built from it once, while clicks read it
     * again by index.
     */
    private List<String>           items;
    @BindView(R.id.ll_BottomListDialog) LinearLayout listLl;
    private BottomListSelectListener itemSelectListener;

    public BottomListDialog(@NonNull Context context)
    {
        super(context, R.style.BottomDialog);
    }

    private void setupViews()
    {
        ButterKnife.bind(this);
        addItemViews();
    }

    private void addItemViews()
    {
        // With three items, rows 0 and 1 get the layered background drawable and row 2 is set
        // transparent.
        for (int i = 0, size = items.size(); i < size; i++)
        {
            BaseTextView item = createItemView();

            item.setText(items.get(i));

            // 最后一个去除颜色
            if (i == size - 1)
                item.setBackgroundColor(Color.TRANSPARENT);
            else
            {
                item.setBackgroundResource(R.drawable.layer_bottom_list_dialog_item_bg);
            }
            listLl.addView(item);
        }
    }

    private BaseTextView createItemView()
    {
        BaseTextView item = new BaseTextView(getContext());
        // Padding is 15 dp on every side, converted to pixels for the current density.
        int padding = DensityUtils.dpToPx(15);

        item.setPadding(padding, padding, padding, padding);
        item.setGravity(Gravity.CENTER);
        item.setTextSizeDp(15);
        item.setTextColorRes(R.color.brown_731c2e);
        item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        item.setOnClickListener(new BottomListItemClickListener());

        return item;
    }

    public void setItemSelectListener(BottomListSelectListener listener)
    {
        itemSelectListener = listener;
    }

    public void setItems(List<String> items)
    {
        this.items = items;
    }

    @OnClick(R.id.tv_cancel_BottomListDialog)
    public void cancelDialog()
    {
        cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_list);
        setupViews();

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // The sheet spans the full screen width.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    public interface BottomListSelectListener
    {
        void onItemSelected(int index, String content);
    }

    private class BottomListItemClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            cancel();
            // The tapped row's position among listLl's children is used as its items index,
            // because rows are appended in list order.
            int index = listLl.indexOfChild(v);

            if (itemSelectListener != null)
                itemSelectListener.onItemSelected(index, items.get(index));
        }
    }
}

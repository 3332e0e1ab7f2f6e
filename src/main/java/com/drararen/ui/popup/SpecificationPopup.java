/*
 * Shows a full-width popup with two four-column grids of text items and a quantity counter. The
 * counter lives in numberText as decimal text. The add and minus icons parse it, notify the
 * matching CountChangeListener and rewrite it, never letting it drop below 1. The caller must set
 * both listeners through setAddListener and setLessListener, since a tap whose listener is null
 * changes nothing.
 */
package com.drararen.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drararen.R;
import com.drararen.base.App;
import com.drararen.ui.adapter.TextAdapter;
import com.drararen.ui.view.BaseTextView;

import java.util.ArrayList;
import java.util.List;

public class SpecificationPopup extends PopupWindow {

    private Context context;
    private ImageView lessView, addView;
    private BaseTextView numberText;
    private RecyclerView formatView, styleView;
    private TextAdapter formatAdapter, styleAdapter;
    /**
     * Package-private and null until set; each is checked before its tap is handled.
     */
    CountChangeListener addListener, lessListener;

    public SpecificationPopup(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_specification, null);
        setContentView(view);
        formatView = view.findViewById(R.id.rv_format_PopSpecification);
        styleView = view.findViewById(R.id.rv_style_PopSpecification);
        lessView = view.findViewById(R.id.iv_less_PopSpecification);
        addView = view.findViewById(R.id.iv_add_PopSpecification);
        numberText = view.findViewById(R.id.tv_num_PopSpecification);
        formatAdapter = new TextAdapter();
        styleAdapter = new TextAdapter();
        // 设置外部可点击
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // 设置此弹窗的背景；如果不设置，系统的返回键就不会响应
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Four columns per row, so the three items added below fill one row and leave one cell
        // empty.
        formatView.setLayoutManager(new GridLayoutManager(context, 4));
        formatView.setAdapter(formatAdapter);
        styleView.setLayoutManager(new GridLayoutManager(context, 4));
        styleView.setAdapter(styleAdapter);
        List<String> formatItems = new ArrayList<>();
        List<String> styleItems = new ArrayList<>();
        // Both grids start with the labels 0, 1 and 2.
        for (int i = 0; i < 3; i++) {
            formatItems.add(i + "");
            styleItems.add(i + "");
        }
        formatAdapter.setNewData(formatItems);
        styleAdapter.setNewData(styleItems);
        addView.setOnClickListener(new AddClickListener());
        lessView.setOnClickListener(new LessClickListener());
        formatAdapter.setOnItemChildClickListener(new ItemChildClickListener());
    }

    public void setAddListener(CountChangeListener addListener) {
        this.addListener = addListener;
    }

    public void setLessListener(CountChangeListener lessListener) {
        this.lessListener = lessListener;
    }

    private class AddClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The listener is notified before the count is raised, so it runs while the old text
            // is shown. With 3 displayed, it is called while numberText still reads 3, and then 4
            // is written.
            if (addListener != null) {
                addListener.onCountChange();
                increment();
            }
        }
    }

    private class LessClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (lessListener != null) {
                // At 1 the listener is skipped and decrement only shows its toast, so the listener
                // fires only for real decrements. For example, going from 2 to 1 makes one call,
                // and a further tap makes none.
                if (Integer.parseInt(numberText.getTrimText()) != 1) lessListener.onCountChange();
                decrement();
            }
        }
    }

    /**
     * Requires numberText to hold a decimal integer, since parseInt throws otherwise; the floor of
     * 1 is enforced here with a toast.
     */
    private void decrement() {
        if (Integer.parseInt(numberText.getTrimText()) == 1) {
            App.showToast("不能再少了");
            return;
        }
        int value = Integer.parseInt(numberText.getTrimText()) - 1;
        numberText.setText(value + "");
    }

    /**
     * No upper bound is checked; the count grows by one per tap.
     */
    private void increment() {
        int value = Integer.parseInt(numberText.getTrimText()) + 1;
        numberText.setText(value + "");
    }

    private class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            view.getId();
        }
    }

    public interface CountChangeListener {
        void onCountChange();
    }
}

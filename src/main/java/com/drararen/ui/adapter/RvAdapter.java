/*
 * Generic adapter whose row binding comes from outside. The caller picks the layout in the
 * constructor and sets an ItemConvertListener, and each convert call forwards the holder and item
 * to that listener.
 */
package com.drararen.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RvAdapter extends BaseQuickAdapter<Object, RvAdapter.ViewHolder> {

    private int layoutRes;

    private ItemConvertListener listener;

    public RvAdapter(int layoutResId) {
        super(layoutResId);
        layoutRes = layoutResId;
    }

    @Override
    protected void convert(ViewHolder helper, Object item) {
        dispatchBind(helper, item);
    }


    protected void dispatchBind(ViewHolder helper, Object item) {
        // With no listener set, rows are inflated from the layout but left unbound.
        if (listener != null)
            listener.convert(helper, item);
    }

    public void setConvertListener(ItemConvertListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends BaseViewHolder {

        public ViewHolder(View view) {
            super(view);
        }


    }

    /**
     * Receives the raw Object item, so each implementation must cast it to the type it expects.
     */
    public interface ItemConvertListener {
        void convert(ViewHolder vh, Object item);
    }
}

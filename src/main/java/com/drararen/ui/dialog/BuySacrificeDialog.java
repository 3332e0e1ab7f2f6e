/*
 * Shows one sacrifice item's image, name, price, duration and meaning, and lets the user choose a
 * quantity from 1 to 999 with plus and minus buttons or by typing. Plus and minus rewrite both the
 * count field and the price label, which shows unit price times count. Confirm validates the typed
 * count. If the count is in range and a listener is set, it closes the dialog and passes the item
 * and count on.
 */
package com.drararen.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drararen.R;
import com.drararen.base.App;
import com.drararen.ui.view.BaseEditText;
import com.drararen.ui.view.BaseTextView;
import com.drararen.util.IdListUtils;
import com.drararen.util.ImageLoader;
import com.drararen.util.bean.SacrificeListData;

public class BuySacrificeDialog extends Dialog
{
    private BuySacrificeConfirmListener confirmListener;
    @BindView(R.id.et_count_BuySacrificeDialog) BaseEditText countEt;
    private SacrificeListData.SacrificeListBean sacrifice;
    @BindView(R.id.iv_BuySacrificeDialog)       ImageView    iv;
    @BindView(R.id.tv_name_BuySacrificeDialog)  BaseTextView nameTv;
    @BindView(R.id.tv_price_BuySacrificeDialog) BaseTextView priceTv;
    @BindView(R.id.tv_time_BuySacrificeDialog)  BaseTextView timeTv;
    @BindView(R.id.tv_moral_BuySacrificeDialog) BaseTextView moralTv;

    public BuySacrificeDialog(@NonNull Context context, SacrificeListData.SacrificeListBean sacrifice)
    {
        super(context);
        this.sacrifice = sacrifice;
    }

    private void bindData()
    {
        ImageLoader.loadImage(sacrifice.imgUrl, iv);
        nameTv.setText(sacrifice.name);
        priceTv.setText(sacrifice.price + "");
        timeTv.setText("时间：" + sacrifice.useLength + "天");
        moralTv.setText("寓意：" + sacrifice.moral);
    }

    public BuySacrificeDialog setConfirmListener(BuySacrificeConfirmListener listener)
    {
        confirmListener = listener;
        return this;
    }

    @OnClick(R.id.tv_add_BuySacrificeDialog)
    public void addCount()
    {
        // Empty or unparseable text counts as 0, so plus yields 1. At 999, the next press shows
        // the range toast and leaves the count unchanged.
        long count = IdListUtils.parseLong(countEt.getTrimText(), 0L) + 1;

        if (count > 999)
            App.showToast("请填写1-999之间数字");
        else
        {
            // The price label shows the running total: for example, a unit price of 5 and a count
            // of 3 give 15.
            priceTv.setText(sacrifice.price * count + "");
            countEt.setText(count + "");
        }
    }

    @OnClick(R.id.tv_cancel_BuySacrificeDialog)
    public void cancelDialog()
    {
        cancel();
    }

    @OnClick(R.id.tv_confirm_BuySacrificeDialog)
    public void confirmBuy()
    {
        // Without a listener, confirm does nothing, not even validation.
        if (confirmListener != null)
        {
            // Unparseable text becomes -1, which fails the range check below.
            int count = IdListUtils.parseInt(countEt.getTrimText(), -1);

            // An out-of-range count shows its toast and leaves the dialog open to correct it.
            if (count < 1 || count > 999)
                App.showToast("请填写1-999之间数字");
            else
            {
                cancel();
                confirmListener.onBuyConfirmed(sacrifice, count);
            }
        }
    }

    @OnClick(R.id.tv_minus_BuySacrificeDialog)
    public void minusCount()
    {
        // Unparseable text defaults to 2, and anything below 2 is raised to 2, so the result never
        // drops below 1. For example, 1 stays 1, 5 becomes 4, and -3 becomes 1.
        long count = IdListUtils.parseLong(countEt.getTrimText(), 2L);

        if (count < 2)
            count = 2;

        count--;
        priceTv.setText(sacrifice.price * count + "");
        countEt.setText(count + "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy_sacrifice);
        ButterKnife.bind(this);
        bindData();
    }

    public interface BuySacrificeConfirmListener
    {
        void onBuyConfirmed(SacrificeListData.SacrificeListBean sacrifice, int count);
    }
}

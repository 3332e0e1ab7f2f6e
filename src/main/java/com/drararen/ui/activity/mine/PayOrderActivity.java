/*
 * Lets the user pick one of two payment options, then move on to the payment status screen. The
 * selected state of the two ImageViews holds the choice: the first is selected at start, and
 * clicking either option row selects its icon and clears the other, so exactly one stays selected.
 */
package com.drararen.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drararen.R;
import com.drararen.base.BaseActivity;

public class PayOrderActivity extends BaseActivity{

    @BindView(R.id.iv_wx_PayOrderActivity)
    ImageView ivWx;
    @BindView(R.id.iv_zfb_PayOrderActivity)
    ImageView ivZfb;

    public static void start(Activity from){
        Intent intent = new Intent(from,PayOrderActivity.class);
        from.startActivity(intent);
    }

    private void initView() {
        ButterKnife.bind(this);
        // 默认是选择微信支付
        ivWx.setSelected(true);
    }

    @OnClick({R.id.rl_wxPay_PayOrderActivity,R.id.rl_zfbPay_PayOrderActivity,R.id.but_payNow_PayOrderActivity})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_wxPay_PayOrderActivity:    //选择微信支付
                ivWx.setSelected(true);
                ivZfb.setSelected(false);
                break;
            case R.id.rl_zfbPay_PayOrderActivity:   //选择支付宝支付
                ivZfb.setSelected(true);
                ivWx.setSelected(false);
                break;
            // PayStatusActivity is started with no extras, and the selected state of the two icons
            // is not read here.
            case R.id.but_payNow_PayOrderActivity:  //立即支付
                PayStatusActivity.start(self());
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);

        initView();
    }
}

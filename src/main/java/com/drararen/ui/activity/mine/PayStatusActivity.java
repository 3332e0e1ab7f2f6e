/*
 * Shows the payment status screen and turns its order-details line into a link. onCreate sets the
 * layout and binds the views before initOrderDetailsLink runs, because that method writes to
 * tvOrderDetails. The text is colored, underlined and clickable, and a tap opens
 * OrderHistoryActivity.
 */
package com.drararen.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drararen.R;
import com.drararen.base.BaseActivity;
import com.drararen.ui.view.BaseTextView;

/*支付状态界面*/

public class PayStatusActivity extends BaseActivity {

    @BindView(R.id.tv_orderDetails_PayStatusActivity)
    BaseTextView tvOrderDetails;

    /**
     * Starts the screen with no extras, and nothing in this class reads intent data.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PayStatusActivity.class));
    }

    /**
     * Builds the link text in code, so the text in the layout is replaced.
     */
    private void initOrderDetailsLink() {
        String text = "查看订单详情";
        SpannableStringBuilder is = new SpannableStringBuilder(text);
        UnderlineSpan us = new UnderlineSpan();//下划线
        ForegroundColorSpan fs = new ForegroundColorSpan(Color.parseColor("#FF00A6F8"));//颜色
        ClickableSpan ck = new ClickableSpan() {//点击
            @Override
            public void onClick(View widget) {
                // self() is passed as the Activity that starts the order history screen.
                OrderHistoryActivity.start(self());
            }
        };
        // All three spans cover offsets 0 to 6, which is the whole six-character text. If the text
        // changes length, these end offsets must change too, or setSpan throws when the end is
        // past the text.
        is.setSpan(fs, 0, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // 设置颜色
        is.setSpan(ck, 0, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        //设置Clickable接口
        is.setSpan(us, 0, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        //设置下划线
        tvOrderDetails.setText(is);
        // A highlight color of 0 is fully transparent ARGB, so pressing the link shows no
        // background flash.
        tvOrderDetails.setMovementMethod(LinkMovementMethod.getInstance());
        //开始响应点击事件
        tvOrderDetails.setHighlightColor(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_status);
        // Must run before initOrderDetailsLink, or tvOrderDetails is still null there.
        ButterKnife.bind(this);
        initOrderDetailsLink();
    }
}

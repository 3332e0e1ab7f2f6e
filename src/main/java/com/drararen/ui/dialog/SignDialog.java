/*
 * Shows a sign-in card sized to 90% of the screen width, filled from a JSON string, and reports a
 * sign-in tap or a reward tap to SignListener. onCreate binds views, sets the window width and
 * calls bindData. bindData first scales every margin and text size from dialogWidth, then parses
 * the JSON with Gson into SignDataBean. The parsed data fills the reward row, the cumulative day
 * count, the sign button's state and the amount text. Reward items carry their bean as the view
 * tag, which RewardClickListener reads back on click.
 */
package com.drararen.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.drararen.R;
import com.drararen.ui.view.BaseTextView;
import com.drararen.util.DensityUtils;
import com.drararen.util.IdListUtils;
import com.drararen.util.ScreenUtils;
import com.drararen.util.UserDisplayUtils;
import com.drararen.util.bean.SignDataBean;
import com.drararen.util.http.RequestHelper;

import java.util.List;

public class SignDialog extends AlertDialog {

    public interface SignListener {

        /**
         * Called when a sign operation is recognized.
         */
        void onSigned();

        /**
         * Called when a reward item is selected.
         *
         * @param params The parameters string of the reward item.
         */
        void onRewardSelected(String params);
    }


    /**
     * Screen width times 9/10 in integer math; for example, 1080 px gives 972. Every size below is
     * this value times a factor over 750.
     */
    private int dialogWidth;

    private SignListener listener;

    @BindView(R.id.tv_text1_SignActivity)
    BaseTextView text1Tv;

    @BindView(R.id.tv_text2_SignActivity)
    BaseTextView text2Tv;

    @BindView(R.id.tv_text3_SignActivity)
    BaseTextView text3Tv;

    @BindView(R.id.ll_signInfo_SignActivity)
    LinearLayout signInfoLl;

    @BindView(R.id.tv_sign_SignActivity)
    BaseTextView signTv;

    @BindView(R.id.ll_reward_SignActivity)
    LinearLayout rewardLl;

    @BindView(R.id.iv_signTop_SignActivity)
    ImageView signTopIv;

    private String signInData;

    private Activity activity;

    public SignDialog(Context context, String signInData, SignListener listener) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        this.signInData = signInData;

        dialogWidth = ScreenUtils.getScreenWidth(activity.getResources()) * 9 / 10;
        this.listener = listener;
    }

    /**
     * Bind data to UI.
     */
    private void bindData() {
        // The sizing steps use only dialogWidth and run before parsing. bean and returnData must
        // be non-null: Gson returns null for null or empty input, and reading returnData then
        // throws NullPointerException.
        layoutTopImage();
        layoutSignButton();
        layoutInfo();
        sizeText2();
        sizeText3();

        Gson gson = new Gson();
        SignDataBean bean = gson.fromJson(signInData, SignDataBean.class);
        SignDataBean.ReturnDataBean data = bean.returnData;

        showRewardItems(data.additionalSignIn);
        setCumulativeDays(data.signInCount);
        // Only signInType "0" leaves the button enabled; any other value, including null, shows it
        // disabled.
        if (TextUtils.equals(data.signInType, "0")) {
            signTv.setEnabled(true);
            signTv.setText(R.string.sign_in_now);
        } else {
            signTv.setEnabled(false);
            signTv.setText(R.string.has_signed);
        }

        // Concatenating with "" passes the amount as a string to setText(CharSequence). An int
        // argument would be read as a resource id.
        text2Tv.setText(data.anniversaryMoney + "");
    }

    private void setCumulativeDays(int days) {
        String cumulative = "累计签到" + days + "天";
        int brown = activity.getResources().getColor(R.color.brown_731c2e);
        // The span size, 55/750 of the width, is larger than the 25/750 base size that sizeText3
        // set earlier; at 972 px these are 71 and 32. For 12 days the text has length 7, so the
        // span runs from 4 to 6 over the two digits.
        int textSize = dialogWidth * 55 / 750;
        text3Tv.setText(cumulative);
        //"累计签到".length() = 4
        IdListUtils.applyColorSpan(text3Tv, 4, cumulative.length() - 1, brown, textSize );
    }

    /**
     * Dynamically show reward image items.
     *
     * @param rewards The rewards to show.
     */
    private void showRewardItems(List<SignDataBean.AdditionalSignInBean> rewards) {
        // A null or empty list returns early and leaves whatever rewardLl already holds. Otherwise
        // the existing children are cleared first.
        if (UserDisplayUtils.isListEmpty(rewards)) {
            return;
        }
        rewardLl.removeAllViews();
        int size = rewards.size();
        //20 for the distance of views.
        int distance = DensityUtils.dpToPx(20);
        //six views
        int itemWidth = (dialogWidth - distance * 7) / 6;
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int i = 0; i < size; i++) {
            // Inflating with rewardLl as parent and attachToRoot false gives the item
            // LinearLayout.LayoutParams, which the following cast relies on.
            LinearLayout itemLl = (LinearLayout) inflater.inflate(R.layout.include_cumulative_reward_item, rewardLl,
                    false);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemLl.getLayoutParams();
            params.width = itemWidth;
            params.leftMargin = distance / 2;
            params.rightMargin = distance / 2;
            rewardLl.addView(itemLl);

            // The item layout must hold an ImageView at child 0 and a TextView at child 1.
            TextView daysTv = (TextView) itemLl.getChildAt(1);
            SignDataBean.AdditionalSignInBean bean = rewards.get(i);
            daysTv.setText(bean.consecutiveDays + "天");
            @DrawableRes int res = UserDisplayUtils.getRewardIcon(bean.type);
            ImageView iconIv = (ImageView) itemLl.getChildAt(0);
            iconIv.setImageResource(res);
            // The tag carries the bean to RewardClickListener. Each item gets its own listener
            // instance.
            itemLl.setTag(bean);
            itemLl.setOnClickListener(new RewardClickListener());
        }
    }

    private void sizeText3() {
        int textSize = dialogWidth * 25 / 750;
        text3Tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    private void sizeText2() {
        int textSize = dialogWidth * 77 / 750;
        text2Tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

    }

    private void layoutInfo() {
        int textSize = dialogWidth * 25 / 750;
        int topMargin = dialogWidth * 116 / 750;
        text1Tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) signInfoLl.getLayoutParams();
        params.topMargin = topMargin;
        // The params object is changed in place, so requestLayout is needed for the new margin to
        // apply. The cast requires signInfoLl's parent to be a FrameLayout.
        signInfoLl.requestLayout();
    }

    private void layoutSignButton() {
        // With dialogWidth 972, the button is 414 by 116 px, placed 388 px from the top, with 58
        // px text.
        int topMargin = dialogWidth * 300 / 750;
        int width = dialogWidth * 320 / 750;
        int height = dialogWidth * 90 / 750;
        int textSize = dialogWidth * 45 / 750;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) signTv.getLayoutParams();
        params.topMargin = topMargin;
        params.width = width;
        params.height = height;
        signTv.requestLayout();
        signTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    private void layoutTopImage() {
        int margin = dialogWidth * 85 / 750;
        int top = dialogWidth * 55 / 750;
        int bottom = dialogWidth * 70 / 750;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) signTopIv.getLayoutParams();
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.topMargin = top;
        params.bottomMargin = bottom;
        signTopIv.requestLayout();
    }

    @OnClick(R.id.iv_close_SignActivity)
    public void closeDialog() {
        cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_sign);
        ButterKnife.bind(this);

        // The width is set once the content view exists and before bindData; the height is left as
        // the window already has it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = dialogWidth;
        getWindow().setAttributes(lp);
        bindData();

        // A null background removes the window's default background, so only the layout's own
        // drawing shows.
        getWindow().setBackgroundDrawable(null);
    }

    @OnClick(R.id.tv_sign_SignActivity)
    public void sign() {
        // The dialog is cancelled before onSigned runs, so the listener sees it already closing.
        cancel();
        if (listener != null) {
            listener.onSigned();
        }
    }

    /**
     * An inner class, so it reaches the dialog's listener and cancel().
     */
    private class RewardClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (listener != null) {
                SignDataBean.AdditionalSignInBean bean = (SignDataBean.AdditionalSignInBean) view.getTag();
                // Only rewards whose type is "1" react: they pass consecutiveDays to the listener
                // as a params string built under that key, then close the dialog. Other types do
                // nothing and the dialog stays open; a null listener also ignores the tap.
                if (TextUtils.equals(bean.type, "1")) {
                    String params = RequestHelper.buildParams("consecutiveDays", bean.consecutiveDays + "");
                    listener.onRewardSelected(params);
                    cancel();
                }

            }
        }
    }

}

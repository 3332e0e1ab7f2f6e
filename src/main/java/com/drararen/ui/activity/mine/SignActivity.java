/*
 * Runs the daily sign-in screen: a sign button, the anniversary amount, a total-days count, a row
 * of cumulative rewards and a calendar of the current month with signed days marked. onCreate
 * first scales views to the screen width and builds the six-row calendar grid, then loadSignData
 * fetches the state and bindSignData spreads it over the button, texts, calendar and reward row.
 * Signing in and opening a type "1" reward each post a request whose success reloads the same
 * data, so views are refreshed from the server rather than changed locally. shareUrl comes from
 * that data and feeds the share dialog.
 */
package com.drararen.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.drararen.R;
import com.drararen.base.App;
import com.drararen.base.BaseActivity;
import com.drararen.ui.dialog.ShareDialog;
import com.drararen.ui.view.BaseTextView;
import com.drararen.util.DensityUtils;
import com.drararen.util.IdListUtils;
import com.drararen.util.Logger;
import com.drararen.util.DateUtils;
import com.drararen.util.ScreenUtils;
import com.drararen.util.UserDisplayUtils;
import com.drararen.util.bean.SignDataBean;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 签到
 */

public class SignActivity extends BaseActivity {
    @BindView(R.id.tv_sign_SignActivity)
    BaseTextView signTv;

    @BindView(R.id.iv_signTop_SignActivity)
    ImageView signTopIv;

    @BindView(R.id.tv_text1_SignActivity)
    BaseTextView text1Tv;

    @BindView(R.id.tv_text2_SignActivity)
    BaseTextView text2Tv;

    @BindView(R.id.ll_signInfo_SignActivity)
    LinearLayout signInfoLl;

    @BindView(R.id.tv_text3_SignActivity)
    BaseTextView text3Tv;

    @BindView(R.id.ll_reward_SignActivity)
    LinearLayout rewardLl;

    @BindView(R.id.tv_month_SignActivity)
    BaseTextView monthTv;

    @BindView(R.id.ll_calendar_SignActivity)
    LinearLayout calendarLl;

    @BindView(R.id.ll_weekdayTitleGroup_SignActivity)
    LinearLayout weekdayTitleGroup;

    @BindView(R.id.ll_calendarItemGroup_SignActivity)
    LinearLayout calendarItemGroup;

    // 分享链接
    private String shareUrl;


    public static void start(Activity from) {
        Intent intent = new Intent(from, SignActivity.class);
        from.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        initViews();
        loadSignData();
    }


    private void initViews() {
        ButterKnife.bind(this);
        // The button stays disabled until bindSignData finds signInType "0", so it cannot be
        // tapped before the state is known.
        signTv.setEnabled(false);
        adjustTopImage();
        adjustSignButton();
        adjustInfoLayout();
        adjustAnniversarySize();
        adjustSignCountSize();
        // initCalendar must run before any data is bound, because highlightSignedDays reads the 42
        // day cells it creates.
        initCalendar();
    }


    private void loadSignData() {
        String json = RequestHelper.buildParams("", "");
        // The progress dialog is dismissed in both SignDataCallback paths.
        showProgressDialog(null);
        requestJson("https://www.app-server.example:8085/appQd/appSelectSignIn", json, new SignDataCallback());
    }


    private class SignDataCallback implements HttpCallback {

        @Override
        public void onSuccess(String result) {
            dismissProgressDialog();
            Logger.warn("签到数据：" + result);
            // Data is bound only after checkResult accepts the response; a failure just shows a
            // network error and leaves earlier values in place.
            if (OkHttpHelper.checkResult(result, self())) {
                bindSignData(result);
            }
        }


        @Override
        public void onFailure(Throwable e) {
            dismissProgressDialog();
            App.showToast(R.string.network_error);
        }
    }


    private void bindSignData(String json) {
        SignDataBean bean = new Gson().fromJson(json, SignDataBean.class);
        SignDataBean.ReturnDataBean returnDataBean = bean.returnData;
        shareUrl = returnDataBean.appUrl;
        // Only the exact string "0" allows signing; any other value, including a missing one,
        // shows the already-signed text with the button disabled.
        if (TextUtils.equals(returnDataBean.signInType, "0")) {
            // 可以签到
            signTv.setEnabled(true);
            signTv.setText(R.string.sign_in_now);
        } else {
            signTv.setEnabled(false);
            signTv.setText(R.string.has_signed);
        }
        text2Tv.setText(String.valueOf(returnDataBean.anniversaryMoney));
        // bean.returnData is the same object as returnDataBean.
        highlightSignedDays(bean.returnData.signInTimeList);
        showSignCount(returnDataBean.signInCount);
        showRewards(returnDataBean.additionalSignIn);
    }


    private void showSignCount(int signInCount) {
        int screenWidth = ScreenUtils.getScreenWidth(getResources());

        String text = "累计签到" + signInCount + "天";
        int brown = getResources().getColor(R.color.brown_731c2e);
        // The count is drawn at screenWidth × 55 / 750 px, e.g. 79 px on a 1080 px wide screen,
        // larger than the 36 px base size adjustSignCountSize gives that view.
        int size = screenWidth * 55 / 750;
        text3Tv.setText(text);
        // The span runs from index 4, just after the four-character prefix, to length minus 1, the
        // index of the trailing 天; for 12 days that is 4 to 6 in a seven-character text.
        IdListUtils.applyColorSpan(text3Tv, 4, (text.length() - 1), brown, size);
    }


    private void showRewards(List<SignDataBean.AdditionalSignInBean> list) {
        // An empty or missing list returns before removeAllViews, so reward cells from an earlier
        // load stay visible.
        if (UserDisplayUtils.isListEmpty(list)) {
            return;
        }

        // Cleared first because every reload after signing or opening a reward calls this again.
        rewardLl.removeAllViews();

        int itemCount = list.size();
        int screenWidth = ScreenUtils.getScreenWidth(getResources());
        // 6个item，7个空白间隔
        int horizontalPadding = DensityUtils.dpToPx(20);
        // The width is computed for six cells with seven 20 dp gaps and does not depend on the
        // list size; e.g. 1080 px wide with 60 px per 20 dp gives (1080 − 7 × 60) / 6 = 110 px.
        // Each cell then takes half a gap on each side, so neighbouring margins add up to one full
        // gap.
        int itemWidth = (screenWidth - horizontalPadding * 7) / 6;

        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < itemCount; i++) {
            LinearLayout cell = (LinearLayout) inflater.inflate(R.layout.include_cumulative_reward_item,
                    rewardLl, false);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cell.getLayoutParams();
            params.width = itemWidth;
            params.leftMargin = horizontalPadding / 2;
            params.rightMargin = horizontalPadding / 2;
            rewardLl.addView(cell);

            // Child 0 of the inflated item is used as the icon and child 1 as the title, so the
            // item layout must keep that order.
            TextView titleTv = (TextView) cell.getChildAt(1);
            SignDataBean.AdditionalSignInBean bean = list.get(i);
            String title = bean.consecutiveDays + "天";
            titleTv.setText(title);

            ImageView iconIv = (ImageView) cell.getChildAt(0);
            int icon = UserDisplayUtils.getRewardIcon(bean.type);
            iconIv.setImageResource(icon);

            // The bean is stored as the tag so RewardItemClickListener can read its type and
            // consecutiveDays.
            cell.setTag(bean);
            cell.setOnClickListener(new RewardItemClickListener());
        }
    }


    private void highlightSignedDays(List<String> list) {
        if (UserDisplayUtils.isListEmpty(list)) {
            return;
        }

        // Only the day of the month is kept from each yyyy-MM-dd entry, stripped of a leading zero
        // so it equals the text in the calendar cells: a day part of 05 becomes 5 and 15 stays 15.
        // Year and month are not compared.
        List<String> dayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // yyyy-MM-dd
            char char8 = list.get(i).charAt(8);
            String day;
            if (char8 == '0') {
                // 一位日
                day = list.get(i).substring(9, 10);
            } else {
                // 两位日
                day = list.get(i).substring(8, 10);
            }
            dayList.add(day);
        }

        // 42 is six rows of seven cells, the full grid built by initCalendar.
        for (int i = 0; i < 42; i++) {
            BaseTextView cell = getDayView(i);
            CharSequence dayText = cell.getText();
            // Blank leading cells and hidden trailing cells are skipped; every other cell is reset
            // when its day is not listed, so a reload leaves no stale marks.
            if (!TextUtils.isEmpty(dayText) && cell.getVisibility() == View.VISIBLE) {
                if (dayList.contains(dayText)) {
                    // 已签到
                    cell.setBackgroundResource(R.drawable.shape_oval_solid_brown);
                    cell.setTextColorRes(R.color.white);
                } else {
                    // 未签到
                    cell.setBackgroundDrawable(null);
                    cell.setTextColorRes(R.color.black_000);
                }
            }
        }
    }


    private void adjustAnniversarySize() {
        int screenWidth = ScreenUtils.getScreenWidth(getResources());
        // For example 110 px text on a 1080 px wide screen.
        int size = screenWidth * 77 / 750;
        text2Tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }


    private void adjustSignCountSize() {
        int screenWidth = ScreenUtils.getScreenWidth(getResources());
        // For example 36 px text on a 1080 px wide screen.
        int size = screenWidth * 25 / 750;
        text3Tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }


    private void initCalendar() {
        // Both the title and the grid use the device's current month, not a month taken from the
        // server data.
        String dateTime = DateUtils.formatYearMonth(Calendar.getInstance().getTimeInMillis());
        monthTv.setText(dateTime);

        int screenWidth = ScreenUtils.getScreenWidth(getResources());
        int titleTextSize = screenWidth * 30 / 750;
        int topMargin = screenWidth * 70 / 750;
        monthTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) calendarLl.getLayoutParams();
        params.topMargin = topMargin;
        calendarLl.requestLayout();

        showWeekdayTitles(titleTextSize);
        // Six rows give 42 cells, enough for a 31-day month whose first day sits at offset 6 (37
        // cells); fillCalendarDays later hides rows left empty.
        int rowCount = 6;
        for (int i = 0; i < rowCount; i++) {
            addCalendarRow();
        }
        fillCalendarDays();
    }


    private void fillCalendarDays() {
        // Moving to day 1 makes weekIndex the column of the first day, and that many blank strings
        // precede "1". Example: offset 3 in a 30-day month gives 33 entries, with "1" at index 3
        // and "30" at index 32.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int weekIndex = DateUtils.getDayOfWeekIndex(calendar);
        int dayCount = DateUtils.getMaxDayOfMonth(calendar);

        List<String> list = new ArrayList<>();
        // 总数
        int totalCount = weekIndex + dayCount;
        for (int i = 0; i < totalCount; i++) {
            if (i < weekIndex) {
                list.add("");
            } else {
                String day = "" + (i + 1 - weekIndex);
                list.add(day);
            }
        }

        for (int i = 0; i < 42; i++) {
            BaseTextView dayTv = getDayView(i);
            // Cells past the list are blanked and made invisible; in the example above, cells 33
            // to 41 are hidden.
            if (i >= list.size()) {
                dayTv.setText("");
                dayTv.setVisibility(View.INVISIBLE);
            } else {
                dayTv.setText(list.get(i));
                dayTv.setVisibility(View.VISIBLE);
            }
        }

        // 整行没有可见日期时隐藏该行
        for (int i = 0; i < 6; i++) {
            // In the example, row 5 (cells 35 to 41) becomes GONE and takes no space, while row 4
            // stays because cells 28 to 32 are visible.
            LinearLayout weekLl = (LinearLayout) calendarItemGroup.getChildAt(i);
            int visibility = View.GONE;
            for (int j = 0; j < 7; j++) {
                View cell = weekLl.getChildAt(j);
                if (cell.getVisibility() == View.VISIBLE) {
                    visibility = View.VISIBLE;
                }
            }
            weekLl.setVisibility(visibility);
        }

    }


    private BaseTextView getDayView(int index) {
        // Maps a grid index 0–41 to row index / 7 and column index % 7, e.g. 23 → row 3, column 2;
        // the rows must already have been added by addCalendarRow.
        int weekIndex = index / 7;
        int dayIndex = index % 7;

        LinearLayout weekLl = (LinearLayout) calendarItemGroup.getChildAt(weekIndex);
        return ((BaseTextView) weekLl.getChildAt(dayIndex));
    }


    private void addCalendarRow() {
        LinearLayout weekCell = new LinearLayout(this);
        int textSize = ScreenUtils.getScreenWidth(getResources()) * 30 / 750;
        weekCell.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams weekParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        weekParams.bottomMargin = DensityUtils.dpToPx(15);
        calendarItemGroup.addView(weekCell, weekParams);
        for (int j = 0; j < 7; j++) {
            // Each new cell's text is only its column number; fillCalendarDays overwrites every
            // cell's text and visibility right after the rows are built.
            addDayCell(weekCell, j + "", 0, textSize);
        }
    }


    private void addDayCell(LinearLayout weekCell, String day, int signinType, int textSize) {
        int screenWidth = ScreenUtils.getScreenWidth(getResources());
        int padding = DensityUtils.dpToPx(20);
        // 单元格边长
        int imageSize = (screenWidth - padding * 4) / 7 - padding;
        BaseTextView cell = new BaseTextView(this);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        cell.setText(day);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
        params.leftMargin = padding / 2;
        params.rightMargin = padding / 2;
        weekCell.addView(cell, params);
        // Every shown caller passes 0, so new cells start with no background; sign state is
        // applied later by highlightSignedDays.
        if (signinType == 1) {
            cell.setBackgroundResource(R.drawable.shape_oval_solid_gray);
        } else if (signinType == 2) {
            cell.setBackgroundResource(R.drawable.shape_oval_solid_brown);
        } else {
            cell.setBackground(null);
        }
    }


    private void showWeekdayTitles(int textSize) {
        // Titles go through addDayCell so they share the day cells' width and margins and line up
        // with the grid columns. The header starts on Sunday, so DateUtils.getDayOfWeekIndex must
        // count Sunday as 0 for days to fall under the right titles.
        String weekday = "日一二三四五六";
        for (int i = 0; i < weekday.length(); i++) {
            String day = weekday.charAt(i) + "";
            addDayCell(weekdayTitleGroup, day, 0, textSize);
        }
    }


    private void adjustSignButton() {
        int screenWidth = ScreenUtils.getScreenWidth(getResources());
        // Every size here is screenWidth × n / 750 with integer division; on a 1080 px wide screen
        // the button gets a 432 px top margin, a 460 × 129 px size and 64 px text.
        int topMargin = screenWidth * 300 / 750;
        int width = screenWidth * 320 / 750;
        int height = screenWidth * 90 / 750;
        int size = screenWidth * 45 / 750;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) signTv.getLayoutParams();
        params.topMargin = topMargin;
        params.width = width;
        params.height = height;
        signTv.requestLayout();
        signTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }


    private void adjustInfoLayout() {
        int screenWidth = ScreenUtils.getScreenWidth(getResources());
        // At 1080 px wide this gives 36 px text and a 167 px top margin.
        int textSize = screenWidth * 25 / 750;
        int topMargin = screenWidth * 116 / 750;
        text1Tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) signInfoLl.getLayoutParams();
        params.topMargin = topMargin;
        signInfoLl.requestLayout();
    }


    private void adjustTopImage() {
        int screenWidth = ScreenUtils.getScreenWidth(getResources());
        // 左右、上、下边距
        int left = screenWidth * 85 / 750;
        int top = screenWidth * 55 / 750;
        int bottom = screenWidth * 70 / 750;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) signTopIv.getLayoutParams();
        lp.leftMargin = left;
        lp.rightMargin = left;
        lp.topMargin = top;
        lp.bottomMargin = bottom;
        signTopIv.requestLayout();
    }


    @OnClick(R.id.tv_share_SignActivity)
    public void share() {
        // shareUrl is only set by bindSignData, so before the first successful load the dialog
        // receives null.
        ShareDialog dialog = new ShareDialog(this, shareUrl);
        dialog.show();
    }


    @OnClick(R.id.tv_sign_SignActivity)
    public void sign() {
        String json = RequestHelper.buildParams("", "");
        showProgressDialog(null);
        requestJson("https://www.app-server.example:8085/appQd/appAddSignIn", json, new SignCallback());
    }


    private class SignCallback implements HttpCallback {

        @Override
        public void onSuccess(String result) {
            dismissProgressDialog();
            // On success the whole state is reloaded rather than updating views here, so the
            // button, count and calendar show whatever the server now returns.
            if (OkHttpHelper.checkResult(result, self())) {
                App.showToast(R.string.sign_success);
                loadSignData();
            }
        }


        @Override
        public void onFailure(Throwable e) {
            dismissProgressDialog();
            App.showToast(R.string.network_error);
        }
    }


    private class RewardItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            SignDataBean.AdditionalSignInBean bean =
                    (SignDataBean.AdditionalSignInBean) view.getTag();
            // Only rewards of type "1" send a request; taps on other types do nothing.
            if (TextUtils.equals(bean.type, "1")) {
                showProgressDialog(null);
                String json = RequestHelper.buildParams("consecutiveDays",
                        String.valueOf(bean.consecutiveDays));
                // The request names the reward by its consecutiveDays value.
                requestJson("https://www.app-server.example:8085/appQd/appAddAdditionalReward", json,
                        new RewardSignCallback());
            }
        }
    }

    private class RewardSignCallback implements HttpCallback {

        @Override
        public void onSuccess(String result) {
            dismissProgressDialog();
            // Like SignCallback, success reloads all sign data, which rebuilds the reward row.
            if (OkHttpHelper.checkResult(result, self())) {
                App.showToast(R.string.reward_opened);
                loadSignData();
            }
        }


        @Override
        public void onFailure(Throwable e) {
            dismissProgressDialog();
            App.showToast(R.string.network_error);
        }
    }

}

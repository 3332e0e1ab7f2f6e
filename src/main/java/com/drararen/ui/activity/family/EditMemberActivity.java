/*
 * Shows a form for one family-tree member and submits it. The MEMBER_TYPE extra selects the mode:
 * "0" or "1" adds a generation, "2" joins a family under the logged-in user, and "3" edits an
 * existing member. onCreate binds the views, then initMode sets the title and, for "3", loads the
 * member's details through MemberDetailCallback into fillMemberDetail. Bottom-list dialogs and
 * date pickers fill the item rows through OptionChoiceListener and DateSelectListener. submit
 * validates the rows, maps the labels to codes, and posts JSON to the add or update endpoint.
 * SubmitCallback then returns RESULT_OK to the caller and finishes.
 */
package com.drararen.ui.activity.family;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.drararen.R;
import com.drararen.base.App;
import com.drararen.base.BaseActivity;
import com.drararen.ui.activity.LoginActivity;
import com.drararen.ui.dialog.BottomListDialog;
import com.drararen.ui.view.BaseEditText;
import com.drararen.ui.view.InputTextLayout;
import com.drararen.ui.view.IttItemLayout;
import com.drararen.ui.view.TitleLayout;
import com.drararen.util.AppPreferences;
import com.drararen.util.DateUtils;
import com.drararen.util.Logger;
import com.drararen.util.UserDisplayUtils;
import com.drararen.util.bean.LoginBean;
import com.drararen.util.bean.MemberDetailBean;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EditMemberActivity extends BaseActivity {
  @BindView(R.id.tl_EditMemberActivity)
  TitleLayout                 tl;
  @BindView(R.id.itl_name_EditMemberActivity)
  InputTextLayout             nameItem;
  @BindView(R.id.item_gender_EditMemberActivity)
  IttItemLayout               genderItem;
  @BindView(R.id.item_livingStatus_EditMemberActivity)
  IttItemLayout               livingStatusItem;
  @BindView(R.id.item_birthDay_EditMemberActivity)
  IttItemLayout               birthDayItem;
  @BindView(R.id.item_deathDay_EditMemberActivity)
  IttItemLayout               deathDayItem;
  @BindView(R.id.et_memberProfile_EditMemberActivity)
  BaseEditText                profileEt;

  /**
   * @param type 3-编辑成员 0-添加上一代 1-添加下一代
   */
  public static void start(Activity activity, String anchorId, String type, String familyId, String applyId) {
    Intent intent = new Intent(activity, EditMemberActivity.class);
    intent.putExtra("ANCHOR_ID", anchorId);
    intent.putExtra("APPLY_ID", applyId);
    intent.putExtra("MEMBER_TYPE", type);
    intent.putExtra("FAMILY_ID", familyId);
    // The extras are read back by these keys in initMode and submit. The caller sees the outcome
    // in onActivityResult under request code 1010.
    activity.startActivityForResult(intent, 1010);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_member);

    // This must run first, because it binds the views that initMode then uses for the
    // title, the name and the detail load.
    initView();
    initMode();
  }

  /**
   * The choice is written into the row by OptionChoiceListener, which also enables or clears the
   * death-day row.
   */
  @OnClick(R.id.item_livingStatus_EditMemberActivity)
  public void livingStatusItemChoose() {
    List<String> list = new ArrayList<>();
    list.add("在世");
    list.add("离世");
    BottomListDialog dialog = new BottomListDialog(this);
    dialog.setItems(list);
    dialog.setItemSelectListener(new OptionChoiceListener(livingStatusItem));
    dialog.show();
  }

  /**
   * submit maps the chosen label text, not its list position, to the sex code, so these labels
   * must stay identical to the ones compared there.
   */
  @OnClick(R.id.item_gender_EditMemberActivity)
  public void genderChoose() {
    List<String> list = new ArrayList<>();
    list.add("男");
    list.add("女");
    BottomListDialog dialog = new BottomListDialog(this);
    dialog.setItems(list);
    dialog.setItemSelectListener(new OptionChoiceListener(genderItem));
    dialog.show();
  }

  @OnClick(R.id.item_birthDay_EditMemberActivity)
  public void birthdayChoose() {
    DateUtils.showTimePicker(this, new DateSelectListener(birthDayItem), "选择出生日期", false);
  }

  @OnClick(R.id.item_deathDay_EditMemberActivity)
  public void deathdayChoose() {
    // The death-day picker opens only when the status row reads "离世". Otherwise the click does
    // nothing.
    if (TextUtils.equals("离世", livingStatusItem.getContentTv().getTrimText())) {
      DateUtils.showTimePicker(this, new DateSelectListener(deathDayItem), "选择离世日期", false);
    }
  }

  @OnClick(R.id.tv_submit_EditMemberActivity)
  public void submit() {
    // Checks run in order: name, living status, profile. The first empty one shows its hint and
    // stops the submit. Gender and both dates are optional.
    String name = nameItem.getContentText();
    if (TextUtils.isEmpty(name)) {
      App.showToast(R.string.hint_name);
      return;
    }
    String livingStatus = livingStatusItem.getContentTv().getTrimText();
    if (TextUtils.isEmpty(livingStatus)) {
      App.showToast(R.string.hint_living_status);
      return;
    }
    String state;
    // An empty status was already rejected, so any text other than "在世" (in practice "离世") gives
    // state "1".
    if (TextUtils.equals("在世", livingStatus)) {
      state = "0";
    } else {
      state = "1";
    }
    String introduce = profileEt.getTrimText();
    if (TextUtils.isEmpty(introduce)) {
      App.showToast(R.string.hint_member_profile);
      return;
    }
    String birthTime = birthDayItem.getContentTv().getTrimText();
    String deathTime = deathDayItem.getContentTv().getTrimText();
    String gender = genderItem.getContentTv().getTrimText();
    // "男" maps to "0", "女" maps to "1", and an unchosen gender sends null.
    String sex = TextUtils.equals("男", gender) ? "0" : TextUtils.equals("女", gender) ? "1" : null;
    // A living member never sends a death date, even if the row still holds text.
    if (TextUtils.equals("在世", livingStatus)) {
      deathTime = null;
    }
    Intent intent = getIntent();
    String memberType = intent.getStringExtra("MEMBER_TYPE");
    String coverId = intent.getStringExtra("ANCHOR_ID");
    String familyId = intent.getStringExtra("FAMILY_ID");

    // Without stored login info or its returnData, the user is sent to log in and nothing is
    // submitted.
    LoginBean bean = AppPreferences.getLoginInfo();
    if (bean == null || bean.returnData == null) {
      LoginActivity.start(this);
      return;
    }
    String applyId = null;
    String userUserId = null;
    // Only the join mode ("2") sends the logged-in user's id and the apply id. All other modes
    // leave both null.
    if (TextUtils.equals(memberType, "2")) {
      userUserId = bean.returnData.id;
      applyId = getIntent().getStringExtra("APPLY_ID");
      Logger.warn("applyId:" + applyId);
    }

    String url;
    // This parameter set is for adding. The edit mode replaces it below.
    String paramsJson = RequestHelper.buildParams(
        "type", memberType,
        "coverId", coverId,
        "name", name,
        "introduce", introduce,
        "applyId", applyId,
        "state", state,
        "birthTime", birthTime,
        "userUserId", userUserId,
        "deathTime", deathTime,
        "sex", sex,
        "jzId", familyId

    );
    if (TextUtils.equals(getIntent().getStringExtra("MEMBER_TYPE"), "3")) {
      // In edit mode the ANCHOR_ID extra is sent as the member's own "id". The type, coverId,
      // applyId and userUserId fields are dropped.
      paramsJson = RequestHelper.buildParams(
          "id", coverId,
          "name", name,
          "introduce", introduce,
          "state", state,
          "birthTime", birthTime,
          "deathTime", deathTime,
          "sex", sex,
          "jzId", familyId
      );
      url = "https://www.server.example:8085/appZp/updateAppZuPu";
    } else {
      url = "https://www.server.example:8085/appZp/addAppZuPu";
    }
    Logger.warn("编辑成员参数：" + paramsJson);
    // The progress dialog stays up until SubmitCallback dismisses it, on success or on failure.
    requestJson(url, paramsJson, new SubmitCallback());
    showProgressDialog(null);
  }

  /**
   * Each type is checked on its own. An unknown or missing type leaves the layout's default title
   * and loads nothing.
   */
  private void initMode() {
    String type = getIntent().getStringExtra("MEMBER_TYPE");
    if (TextUtils.equals(type, "0")) {
      tl.setTitleText("添加上一代");
    }
    if (TextUtils.equals(type, "1")) {
      tl.setTitleText("添加下一代");
    }
    if (TextUtils.equals(type, "2")) {
      // Without stored login info or its returnData, the user is sent to log in and the name is
      // not prefilled.
      LoginBean loginInfo = AppPreferences.getLoginInfo();
      LoginBean.ReturnDataBean userInfoBean = loginInfo == null ? null : loginInfo.returnData;
      if (userInfoBean == null) {
        LoginActivity.start(self());
        return;
      }
      nameItem.setContentText(userInfoBean.realName);
      tl.setTitleText("加入家族");
    }
    if (TextUtils.equals(type, "3")) {
      // In edit mode ANCHOR_ID identifies the member whose details are fetched. The form stays
      // empty until MemberDetailCallback fills it.
      String paramsJson = RequestHelper.buildParams("id", getIntent().getStringExtra("ANCHOR_ID"));
      showProgressDialog(R.string.loading_memeber_info);
      requestJson("https://www.server.example:8085/appZp/selectByDetailsApp", paramsJson, new MemberDetailCallback());
    }
  }

  /**
   * ButterKnife.bind must come first, since the fields are null until it runs.
   */
  private void initView() {
    ButterKnife.bind(this);
    genderItem.getContentTv().setHint(R.string.hint_gender);
    livingStatusItem.getContentTv().setHint(R.string.hint_living_status);
    birthDayItem.getContentTv().setHint(R.string.hint_born_day);
    deathDayItem.getContentTv().setHint(R.string.hint_death_day);
  }

  /**
   * On a rejected result it only dismisses the dialog and stays on the form. On success it toasts
   * by mode, sets RESULT_OK and finishes, so the caller's onActivityResult can react.
   */
  private class SubmitCallback implements HttpCallback {

    @Override
    public void onSuccess(String result) {
      Logger.warn("编辑成员结果：" + result);
      dismissProgressDialog();
      if (!OkHttpHelper.checkResult(result, self())) {
        return;
      }
      String type = getIntent().getStringExtra("MEMBER_TYPE");
      if (TextUtils.equals(type, "3")) {
        App.showToast("家族成员修改成功");
      } else {
        App.showToast("家族成员添加成功");
      }
      setResult(Activity.RESULT_OK);
      finish();
    }

    @Override
    public void onFailure(Throwable throwable) {
      dismissProgressDialog();
      App.showToast(R.string.network_error);
    }
  }

  /**
   * One class serves both list dialogs. An identity check against livingStatusItem decides when
   * the death-day rule applies.
   */
  private class OptionChoiceListener implements BottomListDialog.BottomListSelectListener {
    IttItemLayout item;

    public OptionChoiceListener(IttItemLayout item) {
      this.item = item;
    }

    @Override
    public void onItemSelected(int position, String text) {
      item.setContent(text);
      if (item == livingStatusItem) {
        // Choosing "在世" clears and disables the death-day row. Any other choice re-enables it but
        // keeps what it held.
        if (TextUtils.equals("在世", text)) {
          deathDayItem.setContent(null);
          deathDayItem.setEnabled(false);
        } else {
          deathDayItem.setEnabled(true);
        }
      }
    }
  }

  /**
   * Writes a picked date into its row after two checks. Any date after today is rejected. A death
   * date is also rejected if it falls before the birth date. A birth date is checked only against
   * today, never against an existing death date.
   */
  private class DateSelectListener implements OnTimeSelectListener {
    private IttItemLayout dateItem;

    public DateSelectListener(IttItemLayout dateItem) {
      this.dateItem = dateItem;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
      long timeInMillis = Calendar.getInstance().getTimeInMillis();
      long time = date.getTime();
      // A negative compareDates(now, picked) is treated as a future date. The row is left
      // unchanged.
      if (DateUtils.compareDates(timeInMillis, time) < 0) {
        App.showToast(R.string.picked_date_can_not_later_than_today);
        return;
      }
      if (dateItem.getId() == R.id.item_deathDay_EditMemberActivity) {
        String birthText = birthDayItem.getContentTv().getTrimText();
        if (TextUtils.isEmpty(birthText)) {
          dateItem.setContent(DateUtils.formatDate(time));
        } else {
          // The birth row's first ten characters are parsed as yyyy-MM-dd. Example: birth
          // 2000-05-01 and a picked death date of 1999-12-31 make the comparison positive, so the
          // toast shows and the row is not set.
          Date birthDate = DateUtils.parseDate(birthText.substring(0, 10), "yyyy-MM-dd");
          if (DateUtils.compareDates(birthDate.getTime(), time) <= 0) {
            dateItem.setContent(DateUtils.formatDate(time));
          } else {
            App.showToast(R.string.deathday_can_not_before_birthday);
          }
        }

      } else {
        dateItem.setContent(DateUtils.formatDate(time));
      }
    }

  }

  /**
   * Edit mode has nothing to edit without the details. So a rejected result or a network error
   * closes the activity.
   */
  private class MemberDetailCallback implements HttpCallback {
    @Override
    public void onSuccess(String result) {
      dismissProgressDialog();
      Logger.warn("家族成员详情："+result);
      if (!OkHttpHelper.checkResult(result, self())) {
        EditMemberActivity.this.finish();
      } else {
        Gson gson = new Gson();
        MemberDetailBean bean = gson.fromJson(result, MemberDetailBean.class);
        fillMemberDetail(bean);
      }
    }

    @Override
    public void onFailure(Throwable throwable) {
      dismissProgressDialog();
      App.showToast(R.string.network_error);
      finish();
    }
  }

  /**
   * Values are set directly, not through OptionChoiceListener, so the death-day row's enabled
   * state is not changed here. Dates keep their first ten characters, the same span
   * DateSelectListener parses as yyyy-MM-dd.
   */
  private void fillMemberDetail(MemberDetailBean bean) {
    MemberDetailBean.ReturnDataBean data = bean.returnData;
    nameItem.setContentText(data.name);
    genderItem.setContent(UserDisplayUtils.toGenderText(data.sex));
    livingStatusItem.setContent(UserDisplayUtils.toLivingStatus(data.state));
    if (!TextUtils.isEmpty(data.birthTime)) {
      birthDayItem.setContent(data.birthTime.substring(0, 10));
    }
    if (!TextUtils.isEmpty(data.deathTime)) {
      deathDayItem.setContent(data.deathTime.substring(0, 10));
    }
    profileEt.setText(data.introduce);
  }
}

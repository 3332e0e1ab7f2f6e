/*
 * Shows one family member's details, fetched from the server by the member id passed in the
 * launching Intent. onCreate binds views, builds the relatives list through initList and then
 * sends the request. The callback fills the information panel and hands the member's homeList to
 * the adapter. Two tabs, information and relatives, swap between a ScrollView of details and the
 * RecyclerView through changePage. start puts the id under the "MEMBER_ID" extra, and
 * requestDetail reads it back.
 */
package com.drararen.ui.activity.family;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.drararen.R;
import com.drararen.base.BaseActivity;
import com.drararen.ui.adapter.MemberDetailListAdapter;
import com.drararen.ui.view.BaseTextView;
import com.drararen.ui.view.IttItemLayout;
import com.drararen.ui.view.TitleLayout;
import com.drararen.ui.view.loadlayout.LoadLayout;
import com.drararen.util.Logger;
import com.drararen.util.UserDisplayUtils;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;
import com.drararen.util.bean.MemberDetailBean;

/**
 * 成员详情界面
 */
public class MemberDetailActivity extends BaseActivity {

  @BindView(R.id.tl_MemberDetailActivity)
  TitleLayout tl;
  @BindView(R.id.tv_information_MemberDetailActivity)
  BaseTextView informationTv;
  @BindView(R.id.tv_relatives_MemberDetailActivity)
  BaseTextView relativesTv;
  @BindView(R.id.sv_information_MemberDetailActivity)
  ScrollView informationSv; // 详情
  @BindView(R.id.load_MemberDetailActivity)
  LoadLayout loadLayout;
  @BindView(R.id.rv_MemberDetailActivity)
  RecyclerView rv;
  @BindView(R.id.tv_name_MemberDetailActivity)
  BaseTextView nameTv;
  @BindView(R.id.tv_level_MemberDetailActivity)
  BaseTextView levelTv;
  @BindView(R.id.item_name_MemberDetailActivity)
  IttItemLayout nameItem;
  @BindView(R.id.item_gender_MemberDetailActivity)
  IttItemLayout genderItem;
  @BindView(R.id.item_livingStatus_MemberDetailActivity)
  IttItemLayout livingStatusItem;
  @BindView(R.id.item_bornDay_MemberDetailActivity)
  IttItemLayout bornDayItem;
  @BindView(R.id.item_deathDay_MemberDetailActivity)
  IttItemLayout deathDayItem;
  @BindView(R.id.tv_memberProfile_MemberDetailActivity)
  BaseTextView memberProfileTv;

  /**
   * Created in initList before the request is sent, so fillDetail can always call
   * setNewData on it.
   */
  private MemberDetailListAdapter adapter;


  @OnClick({R.id.tv_information_MemberDetailActivity, R.id.tv_relatives_MemberDetailActivity})
  public void changePage(View view) {
    // The clicked view becomes the selected tab by reference comparison; a view that is neither
    // tab leaves both unselected and falls to the relatives branch below.
    informationTv.setSelected(view == informationTv);
    relativesTv.setSelected(view == relativesTv);
    // The selection state of informationTv alone decides which panel is visible, so visibility
    // always follows the selected tab.
    if (informationTv.isSelected()) {
      informationSv.setVisibility(View.VISIBLE);
      rv.setVisibility(View.GONE);
    } else {
      informationSv.setVisibility(View.GONE);
      rv.setVisibility(View.VISIBLE);
    }

  }


  private void fillDetail(MemberDetailBean bean) {
    // Reached only after checkResult passes in the callback, and every displayed field is read
    // from returnData.
    MemberDetailBean.ReturnDataBean data = bean.returnData;
    nameTv.setText(data.name);
    levelTv.setText("第N代");
    nameItem.setContent(data.name);
    // sex and state are raw codes that UserDisplayUtils turns into display text.
    genderItem.setContent(UserDisplayUtils.toGenderText(data.sex));
    livingStatusItem.setContent(UserDisplayUtils.toLivingStatus(data.state));
    bornDayItem.setContent(data.birthTime);
    deathDayItem.setContent(data.deathTime);
    memberProfileTv.setText(data.introduce);

    // Replaces the whole relatives list with the member's homeList rather than appending to it.
    adapter.setNewData(bean.returnData.homeList);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_member_detail);
    // Binding must come first, because initList reads informationTv and rv.
    ButterKnife.bind(this);
    initList();
    requestDetail();
  }


  private void initList() {
    // Starts on the information tab, which shows the ScrollView and hides the list.
    changePage(informationTv);
    adapter = new MemberDetailListAdapter();
    rv.setLayoutManager(new LinearLayoutManager(self()));
    rv.setAdapter(adapter);
  }


  private void requestDetail() {
    String url = "https://www.server.example:8085/appZp/selectByDetailsApp";
    // The id comes from the "MEMBER_ID" extra set by start; if the extra is missing,
    // getStringExtra yields null here.
    String params = RequestHelper.buildParams("id", getIntent().getStringExtra("MEMBER_ID"));
    requestJson(url, params, new MemberDetailCallback());
  }


  private class MemberDetailCallback implements HttpCallback {

    @Override
    public void onSuccess(String result) {
      Logger.warn("家族成员详情：" + result);
      // checkResult decides whether the response is usable; on rejection the load layout shows its
      // failed state and nothing is parsed.
      if (!OkHttpHelper.checkResult(result, self())) {
        loadLayout.setLoadFailedText(null);
        return;
      }
      // Parsed only after the check, and the success layout is shown before the fields are filled.
      MemberDetailBean bean = new Gson().fromJson(result, MemberDetailBean.class);
      loadLayout.showSuccessLayout();
      fillDetail(bean);
    }

    @Override
    public void onFailure(Throwable t) {
      // A network failure shows the same failed state as a rejected result.
      loadLayout.setLoadFailedText(null);
    }
  }


  /**
   * Entry point for other screens, with the member id as the only extra.
   */
  public static void start(Activity activity, String memberId) {
    Intent intent = new Intent(activity, MemberDetailActivity.class);
    intent.putExtra("MEMBER_ID", memberId);
    activity.startActivity(intent);
  }

}

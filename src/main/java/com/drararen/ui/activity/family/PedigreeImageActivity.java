/*
 * Fetches a family's member list grouped by generation and draws it as one tree bitmap in an
 * ImageView. onCreate binds the views, reads the family id through initData and sends the request.
 * The callback turns each generation into a list of MemberBean nodes, and each node records the
 * index of its parent in the previous generation. MemberTreeDrawer then renders the whole list of
 * lists. The add button opens GenealogyActivity with the manager flag and family id from the
 * launching Intent, and a RESULT_OK for request code 1010 closes this screen.
 */
package com.drararen.ui.activity.family;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.drararen.R;
import com.drararen.base.BaseActivity;
import com.drararen.ui.view.loadlayout.LoadLayout;
import com.drararen.util.Logger;
import com.drararen.util.MemberTreeDrawer;
import com.drararen.util.bean.FamilyMemberListBean;
import com.drararen.util.bean.MemberBean;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 族谱图界面
 */
public class PedigreeImageActivity extends BaseActivity {

  @BindView(R.id.iv_PedigreeImageActivity)
  ImageView iv;
  @BindView(R.id.load_PedigreeImageActivity)
  LoadLayout loadLayout;
  /**
   * Set in initData before requestPedigree, which sends it as jzId.
   */
  private String familyId;

  @OnClick(R.id.iv_add_PedigreeImageActivity)
  public void add() {
    Intent intent = getIntent();
    boolean isManager = intent.getBooleanExtra("IS_MANAGER", false);
    // This local shadows the field but reads the same "FAMILY_ID" extra.
    String familyId = intent.getStringExtra("FAMILY_ID");
    GenealogyActivity.startAsManager(self(), isManager, familyId);
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both the request code and RESULT_OK must match; any other result leaves the screen open.
    if (requestCode == 1010&&resultCode == Activity.RESULT_OK) finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pedigree_image);
    ButterKnife.bind(this);
    initData();
  }


  private void initData() {
    Intent intent = getIntent();
    familyId = intent.getStringExtra("FAMILY_ID");
    // Puts the layout into its loading state before the request is sent.
    loadLayout.setLoadingText(null);
    requestPedigree();
  }


  private void requestPedigree() {
    String url = "https://www.server.example:8085/appZp/selectByAppZuPu";
    String params = RequestHelper.buildParams("firstGeneration", "1", "spouseId", "1", "jzId", familyId);
    requestJson(url, params, new PedigreeCallback());
  }


  private class PedigreeCallback implements HttpCallback {

    @Override
    public void onSuccess(String result) {
      Logger.warn("族谱成员列表结果：" + result);
      // A rejected result takes the same path as a network failure and shows the failure text.
      if (!OkHttpHelper.checkResult(result, self())) {
        onFailure(null);
        return;
      }

      // The tree is drawn before the success layout is shown.
      showPedigree(result);
      loadLayout.showSuccessLayout();
    }

    @Override
    public void onFailure(Throwable t) {
      loadLayout.setLoadFailedText("族谱查询失败");
    }
  }


  private void showPedigree(String result) {
    Gson gson = new Gson();
    FamilyMemberListBean bean = gson.fromJson(result, FamilyMemberListBean.class);
    List<FamilyMemberListBean.ReturnDataBean> list = bean.returnData;

    // 把返回的数据处理成绘制需要的格式
    List<List<MemberBean>> dataList = new ArrayList<>();

    // Each entry of returnData becomes one generation, and index i of dataList matches index i of
    // list, so generation i finds its parents at i - 1.
    for (int i = 0; i < list.size(); i++) {
      List<MemberBean> members = new ArrayList<>();
      dataList.add(members);
      FamilyMemberListBean.ReturnDataBean data = list.get(i);
      List<MemberBean> parentGroup = null;
      // The first generation has no parent group, so its nodes keep parentIndex -1.
      if (i != 0) parentGroup = dataList.get(i - 1);
      for (int j = 0; j < data.list.size(); j++) {

        FamilyMemberListBean.ListBean member = data.list.get(j);
        // The generation's count, reduced by one, goes into the node; a count of 1 gives 0.
        MemberBean node = new MemberBean(data.count - 1, member.name);
        node.memberId = member.id;
        // A null or empty name becomes two spaces.
        node.name = TextUtils.isEmpty(member.name) ? "  " : member.name;
        // -1 marks a node with no matching parent in the previous generation.
        node.parentIndex = -1;
        if (parentGroup != null) {
          int size = parentGroup.size();
          // The scan does not stop at a match, so if several parents share the id, the last one
          // wins. For example, a match at k = 2 in a group of 5 sets parentIndex to 2 and
          // parentListSize to 5.
          for (int k = 0; k < size; k++) {
            MemberBean item = parentGroup.get(k);
            if (TextUtils.equals(item.memberId, member.parentId)) {
              node.parentIndex = k;
              node.parentListSize = size;
            }
          }
        }

        members.add(node);
      }
    }

    // drawTree receives every generation, and each node's parentIndex points into the list just
    // before its own.
    Bitmap b = MemberTreeDrawer.drawTree(dataList);
    iv.setImageBitmap(b);
  }


  public static void start(Activity activity, boolean isManager, String familyId) {
    Intent intent = new Intent(activity, PedigreeImageActivity.class);
    intent.putExtra("IS_MANAGER", isManager);
    intent.putExtra("FAMILY_ID", familyId);
    activity.startActivity(intent);
  }

}

/*
 * A form that creates a family ancestral record or, when started with a JSON detail, edits one.
 * Family and members come back from other activities through onActivityResult, and the image from
 * the camera or a photo picker. create checks the fields in a fixed order, uploads a newly chosen
 * image first if there is one, and then submit posts the form to the add or update endpoint. The
 * shared fields belongsFamilyId, sacrificeMemberIds, selectedImagePath and imageUrl carry the
 * choices between these steps. ancestralJson decides the mode throughout.
 */
package com.drararen.ui.activity.ancestral;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drararen.R;
import com.drararen.base.App;
import com.drararen.base.BaseActivity;
import com.drararen.ui.activity.family.FamilyChooseActivity;
import com.drararen.ui.activity.family.GenealogyActivity;
import com.drararen.ui.dialog.SelectPhotoWayDialog;
import com.drararen.ui.view.BaseEditText;
import com.drararen.ui.view.BaseTextView;
import com.drararen.ui.view.TitleLayout;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;
import com.drararen.util.bean.AncestralDetailBean;
import com.drararen.util.bean.ImageUploadBean;
import com.drararen.util.bean.MemberBean;
import com.drararen.util.ImageLoader;
import com.drararen.util.Logger;
import com.drararen.util.PermissionUtils;
import com.drararen.util.CameraHelper;
import com.drararen.util.IdListUtils;
import com.drararen.util.UserDisplayUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditFamilyAncestralActivity extends BaseActivity {

  @BindView(R.id.iv_CreateFamilyAncestralActivity) ImageView iv;

  @BindView(R.id.et_name_CreateFamilyAncestralActivity) BaseEditText nameEt;
  @BindView(R.id.et_profile_CreateFamilyAncestralActivity) BaseEditText profileEt;

  @BindView(R.id.tv_belongsFamily_CreateFamilyAncestralActivity)
  BaseTextView belongsFamilyTv;

  @BindView(R.id.tv_sacrificialMember_CreateFamilyAncestralActivity)
  BaseTextView sacrificialMemberTv;

  @BindView(R.id.tl_CreateFamilyAncestralActivity) TitleLayout tl;

  /**
   * Set by the family result or by the edit prefill; while empty, member choice and create are
   * refused.
   */
  private String belongsFamilyId;

  /**
   * Null until members are chosen or prefilled, and reset to null when a new family is chosen,
   * since members are picked within a family.
   */
  private ArrayList<String> sacrificeMemberIds;

  /**
   * The file the camera was told to write; it is read back when request code 1002 returns.
   */
  private File photoFile;

  /**
   * Local path of a newly chosen image; once set, create uploads it before submitting, in either
   * mode.
   */
  private String selectedImagePath;

  /**
   * Non-empty means edit mode: it picks the update endpoint and the success text, and it lets
   * create submit without a new image.
   */
  private String ancestralJson;

  /**
   * The existing image URL from the edit JSON, submitted unchanged when no new image is chosen.
   */
  private String imageUrl;

  /**
   * Sent as "id"; stays null in create mode.
   */
  private String ancestralId;

  /**
   * Uses request code 1015 so the caller can receive the result; a null or empty JSON opens the
   * form in create mode.
   */
  public static void start(Activity activity,
                           String ancestralJson) {
    Intent intent =
        new Intent(activity,
                   EditFamilyAncestralActivity.class);
    intent.putExtra("ANCESTRAL_JSON",
                    ancestralJson);
    activity.startActivityForResult(intent,
                                    1015);
  }

  /**
   * Clears the members before the chooser returns, so even a cancelled family choice leaves no
   * members selected.
   */
  @OnClick(R.id.tv_belongsFamily_CreateFamilyAncestralActivity)
  public void chooseFamily() {
    FamilyChooseActivity.launch(this);
    sacrificialMemberTv.setText(null);
    sacrificeMemberIds = null;
  }

  /**
   * Passes the current member ids, which may be null, to the genealogy chooser.
   */
  @OnClick(R.id.tv_sacrificialMember_CreateFamilyAncestralActivity)
  public void chooseMember() {
    if (TextUtils.isEmpty(belongsFamilyId)) App.showToast(R.string.hint_belongs_family);
    else GenealogyActivity.startForChoose(this,
                                          belongsFamilyId,
                                          sacrificeMemberIds);
  }

  @OnClick(R.id.tv_create_CreateFamilyAncestralActivity)
  public void create() {
    // The first failing check shows its hint and stops. For the image, edit mode accepts the
    // existing one. Edit mode with no new image submits imageUrl directly; any newly chosen image
    // goes through the upload, whose callback then submits the returned URL.
    if (TextUtils.isEmpty(nameEt.getTrimText())) App.showToast(R.string.hint_ancestral_name);
    else if (TextUtils.isEmpty(belongsFamilyId))
      App.showToast(R.string.hint_belongs_family);
    else if (UserDisplayUtils.isListEmpty(sacrificeMemberIds))
      App.showToast(R.string.hint_sacrificial_member);
    else if (TextUtils.isEmpty(profileEt.getTrimText()))
      App.showToast(R.string.hint_ancestral_profile);
    else if (TextUtils.isEmpty(selectedImagePath) && TextUtils.isEmpty(ancestralJson))
      App.showToast(R.string.hint_ancestral_image);
    else if (!TextUtils.isEmpty(ancestralJson) && TextUtils.isEmpty(selectedImagePath))
      submit(imageUrl);
    else {
      String url = "https://api.example:8085/appUpload/FILE_UPLOAD";
      Logger.warn("上传图片url:" + url);
      // Continues asynchronously in UploadCallback, which calls submit on success.
      request(url,
                "postImage",
                RequestHelper.buildImageParams(selectedImagePath),
                new UploadCallback());
      // Stays open across upload and submit; each failure branch and SubmitCallback dismiss it.
      showProgressDialog(R.string.connecting_server);
    }
  }

  @Override
  protected void onActivityResult(int requestCode,
                                  int resultCode,
                                  Intent data) {
    super.onActivityResult(requestCode,
                           resultCode,
                           data);
    // The family result replaces both the shown name and the id; members cleared in chooseFamily
    // stay cleared.
    if (requestCode == 1013 && resultCode == RESULT_OK) {
      belongsFamilyTv.setText(data.getStringExtra("FAMILY_NAME"));
      belongsFamilyId = data.getStringExtra("FAMILY_ID");
    } else if (requestCode == 1014 && resultCode == RESULT_OK) {
      // The member result is a JSON list of MemberBean; the ids are replaced wholesale and the
      // names joined with a trailing space each, so members A and B show as "A B ".
      String json = data.getStringExtra("CHECKED_MEMBER_LIST");
      Gson gson = new Gson();
      List<MemberBean> beans =
          gson.fromJson(json,
                        new TypeToken<List<MemberBean>>() {
                        }.getType());
      // Created on demand because chooseFamily and bindViews leave the list null.
      if (sacrificeMemberIds == null) sacrificeMemberIds = new ArrayList<>();
      sacrificeMemberIds.clear();
      if (!UserDisplayUtils.isListEmpty(beans)) {
        StringBuffer names = new StringBuffer();
        for (MemberBean bean : beans) {
          sacrificeMemberIds.add(bean.memberId);
          names.append(bean.name + " ");
        }
        sacrificialMemberTv.setText(names);
      } else sacrificialMemberTv.setText(null);
    } else if (resultCode == RESULT_OK) {
      String photoPath;
      // A cancelled chooser, camera or picker changes nothing. 1002 reads the file the camera was
      // told to write. Any other code expects the picker's SELECTED_PHOTOS list and uses its first
      // entry.
      if (requestCode == 1002) {
        // Null when no camera capture was set up, so there is no file to read.
        if (photoFile == null) {
          App.showToast(R.string.get_image_failed);
          return;
        }
        photoPath = photoFile.toString();
      } else {
        if (data == null) {
          App.showToast(R.string.get_image_failed);
          return;
        }
        // Only the first picked path is used.
        photoPath = data.getStringArrayListExtra("SELECTED_PHOTOS").get(0);
      }
      // Setting the path sends the next create through the upload branch, even in edit mode.
      selectedImagePath = photoPath;
      ImageLoader.loadImage(selectedImagePath,
                            iv);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_create_family_ancestral);
    // Must run before initData, whose edit-mode prefill writes into the bound views.
    bindViews();
    // Reads the launch extra and, in edit mode, fills the form.
    initData();
  }

  /**
   * getStorageCameraPermissions returns the permissions still needed; while any remain, the
   * request goes out with code 10003 and the dialog is not shown, so the user must tap again.
   */
  @OnClick(R.id.iv_CreateFamilyAncestralActivity)
  public void chooseImage() {
    String[] permissions = PermissionUtils.getStorageCameraPermissions();
    if (permissions.length != 0) {
      PermissionUtils.requestPermissions(permissions,
                                         self(),
                                         10003);
      App.showToast(R.string.no_permission_can_not_select_image);
    } else {
      SelectPhotoWayDialog dialog =
          new SelectPhotoWayDialog(this,
                                   new PhotoWayListener());
      dialog.show();
    }
  }

  /**
   * url is either the uploaded image's URL or the existing imageUrl; member ids are joined into
   * one string, and ancestralId is sent as "id" (null when creating).
   */
  private void submit(String url) {
    String name = nameEt.getTrimText();
    String profile = profileEt.getTrimText();
    String zpIds = IdListUtils.join(sacrificeMemberIds);
    String p = RequestHelper.buildParams("type",
                                         "2",
                                         "name",
                                         name,
                                         "jzId",
                                         belongsFamilyId,
                                         "memberId",
                                         zpIds,
                                         "name",
                                         name,
                                         "id",
                                         ancestralId,
                                         "ctJs",
                                         profile,
                                         "img",
                                         url);
    showProgressDialog(null);
    // The same mode test as create picks the update or add endpoint.
    String requestUrl;
    if (!TextUtils.isEmpty(ancestralJson))
      requestUrl = "https://api.example:8085/appCt/updateAppCiTang";
    else requestUrl = "https://api.example:8085/appCt/appAddCiTang";
    Logger.warn("提交参数：" + p);
    requestJson(requestUrl,
                p,
                new SubmitCallback());
  }

  private void initData() {
    ancestralJson = getIntent().getStringExtra("ANCESTRAL_JSON");
    // A null or empty extra leaves the form blank for creating.
    if (!TextUtils.isEmpty(ancestralJson)) showAncestralDetail();
  }

  private void showAncestralDetail() {
    // Edit mode retitles the form and fills every field, including the family id and member ids
    // that create checks.
    tl.setTitleText("修改家族私人祠堂");
    AncestralDetailBean data = new Gson().fromJson(ancestralJson,
                                                   AncestralDetailBean.class);
    AncestralDetailBean.ReturnDataBean bean = data.returnData;
    nameEt.setText(bean.name);
    belongsFamilyTv.setText(bean.name2);
    belongsFamilyId = bean.jzId;

    String profile;
    if (TextUtils.equals(bean.type,
                         "1")) profile = bean.ctJs;
    else profile = bean.ctJs;

    profileEt.setText(profile);

    // The type decides the image: "1" uses img, and any other type uses img2.
    if (TextUtils.equals(bean.type,
                         "1")) imageUrl = bean.img;
    else imageUrl = bean.img2;
    ImageLoader.loadImage(imageUrl,
                          iv);
    profileEt.setText(bean.ctJs2);
    // Storing the id makes submit update this record rather than add a new one.
    ancestralId = bean.id;

    // formatMemberNames also refills sacrificeMemberIds, so prefilled members pass create's member
    // check.
    sacrificialMemberTv.setText(formatMemberNames(bean.zpList));
  }

  /**
   * Returns the names, each followed by a space, and replaces the id list at the same time; a null
   * or empty list gives "" and an empty id list.
   */
  private String formatMemberNames(List<AncestralDetailBean.ZpListBean> beans) {
    StringBuffer names = new StringBuffer();
    if (sacrificeMemberIds == null) sacrificeMemberIds = new ArrayList<>();
    sacrificeMemberIds.clear();
    if (!UserDisplayUtils.isListEmpty(beans)) {
      for (AncestralDetailBean.ZpListBean bean : beans) {
        Logger.warn("添加人：" + bean.name);
        names.append(bean.name + " ");
        sacrificeMemberIds.add(bean.id);
      }
    }
    return names.toString();
  }

  /**
   * ButterKnife.bind fills the annotated views and click handlers through
   * EditFamilyAncestralActivity_ViewBinding; the member list starts cleared.
   */
  private void bindViews() {
    ButterKnife.bind(this);
    sacrificeMemberIds = null;
  }

  /**
   * Upload step of create: it parses the reply as an ImageUploadBean.
   */
  private class UploadCallback implements HttpCallback {
    @Override
    public void onSuccess(String result) {
      Logger.warn("上传图片结果：" + result);
      ImageUploadBean uploadBean = new Gson().fromJson(result,
                                                       ImageUploadBean.class);
      // Only returnCode "100" continues to submit with the returned URL, and the progress dialog
      // stays open for it; any other code ends the attempt.
      if (TextUtils.equals("100",
                           uploadBean.returnCode)) submit(uploadBean.returnData.url);
      else {
        App.showToast(R.string.network_error);
        dismissProgressDialog();
      }
    }

    @Override
    public void onFailure(Throwable t) {
      dismissProgressDialog();
      App.showToast(R.string.network_error);
    }
  }

  /**
   * Result of the add or update request; the form closes only when checkResult accepts the reply.
   */
  private class SubmitCallback implements HttpCallback {
    @Override
    public void onSuccess(String result) {
      Logger.warn("提交结果：" + result);
      dismissProgressDialog();
      // When checkResult rejects the reply, the form stays open with its values so the user can
      // retry.
      if (OkHttpHelper.checkResult(result,
                                   self())) {
        if (!TextUtils.isEmpty(ancestralJson))
          App.showToast(R.string.change_ancestral_success);
        else App.showToast(R.string.create_ancestral_success);
        finish();
      }
    }

    @Override
    public void onFailure(Throwable t) {
      dismissProgressDialog();
      App.showToast(R.string.network_error);
    }
  }

  /**
   * Camera and album lead to request codes 1002 and 1004; onActivityResult reads 1002 from
   * photoFile and any other code from the picker's list.
   */
  private class PhotoWayListener implements SelectPhotoWayDialog.SelectPhotoWayListener {
    @Override
    public void onCameraSelected() {
      // Keeps the returned file so the 1002 result can read it; a null return leads to the
      // image-failed hint.
      photoFile = CameraHelper.openCamera(self(),
                                          1002);
    }

    @Override
    public void onAlbumSelected() {
      CameraHelper.openPhotoPicker(self(),
                                   1,
                                   1004);
    }
  }
}

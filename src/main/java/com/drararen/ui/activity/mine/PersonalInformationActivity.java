/*
 * Shows and edits the logged-in user's profile. Each onResume binds the views and calls
 * loadUserInfo, which takes the phone number from the cached login, fetches the profile and fills
 * the fields in UserInfoCallback; if there is no cached login, it opens LoginActivity instead. An
 * address picked in AddressPickActivity is posted by updateAddress. An avatar photo from the
 * camera or album is uploaded first, and the url the server returns is then posted by updateAvatar
 * and written into the cached login. Each accepted update calls loadUserInfo again, so the fields
 * are redrawn from server data.
 */
package com.drararen.ui.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.drararen.R;
import com.drararen.base.App;
import com.drararen.base.BaseActivity;
import com.drararen.ui.activity.LoginActivity;
import com.drararen.ui.activity.family.AddressPickActivity;
import com.drararen.ui.activity.set.BindPhoneActivity;
import com.drararen.ui.dialog.SelectPhotoWayDialog;
import com.drararen.ui.view.BaseTextView;
import com.drararen.util.AppPreferences;
import com.drararen.util.CameraHelper;
import com.drararen.util.ImageLoader;
import com.drararen.util.Logger;
import com.drararen.util.bean.ImageUploadBean;
import com.drararen.util.bean.LoginBean;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalInformationActivity extends BaseActivity {

    /*个人简介，用户手机，名称，地址*/
    @BindView(R.id.tv_content_PersonalInformationActivity)
    BaseTextView tvContent;
    @BindView(R.id.tv_number_PersonalInformationActivity)
    BaseTextView tvNumber;
    @BindView(R.id.tv_name_PersonalInformationActivity)
    BaseTextView tvName;
    @BindView(R.id.tv_address_PersonalInformationActivity)
    BaseTextView tvAddress;
    /*头像*/
    @BindView(R.id.ci_avatar_PersonalInformationActivity)
    CircleImageView ciAvatar;

    /**
     * Starts with no extras, because the screen loads its own data from the cached login.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PersonalInformationActivity.class));
    }

    /**
     * Set from the cached login info in loadUserInfo. Every update request sends it to name
     * the user.
     */
    private String userPhone;

    /**
     * Depends on userPhone having been set by an earlier loadUserInfo. On success,
     * UpdateInfoCallback shows a toast and reloads the profile.
     */
    private void updateAddress(String address) {
        Map<String, String> params = new HashMap<>();
        params.put("address", address);
        params.put("userPhone", userPhone);
        String postJson = RequestHelper.buildRequestJson(params);
        Logger.debug("修改地址提交数据：" + postJson);
        requestJson("https://api.example:8085/userApp/UPDATE_ZJ", postJson, new UpdateInfoCallback());
    }

    /**
     * Opens a progress dialog that stays up through both the upload and the avatar update.
     * ImageUploadCallback closes it when the upload fails, and AvatarUpdateCallback closes it
     * otherwise.
     */
    private void uploadImage(String filePath) {
        HashMap<String, String> params = new HashMap<>();
        params.put("imagePath", filePath);
        showProgressDialog(R.string.changing_avatar);
        request("https://api.example:8085/appUpload/FILE_UPLOAD", "postImage", params, new ImageUploadCallback());
    }

    /**
     * Set when the camera is opened and read in onActivityResult for request code 1002. If it is
     * null when that result arrives, the image counts as failed.
     */
    private File photoFile;

    /*选择方式*/
    private class PhotoWayHandler implements SelectPhotoWayDialog.SelectPhotoWayListener {

        @Override
        public void onCameraSelected() {
            // onActivityResult checks request code 1002 to take the path from photoFile instead of
            // from the intent data.
            photoFile = CameraHelper.openCamera(self(), 1002);
        }

        @Override
        public void onAlbumSelected() {
            // The result comes back with request code 1004. onActivityResult treats every code
            // other than 1002, 1003 and 2 as an album result.
            CameraHelper.openPhotoPicker(self(), 1, 1004);
        }
    }

    /**
     * Called only after a successful upload, with the url the server returned. The callback keeps
     * that url so it can write it into the cached login once the server accepts the change.
     */
    private void updateAvatar(String avatarUrl) {
        String param = RequestHelper.buildParams("headAddress", avatarUrl,
                "userPhone", userPhone);
        Logger.warn("修改头像请求json：" + param);
        requestJson("https://api.example:8085/userApp/UPDATE_ZJ", param, new AvatarUpdateCallback(avatarUrl));
    }

    /**
     * Runs on every resume, so the profile is fetched again whenever the screen returns, for
     * example after UpdateNameActivity or BindPhoneActivity closes.
     */
    private void initView() {
        ButterKnife.bind(this);
        loadUserInfo();
    }

    private void loadUserInfo() {
        LoginBean loginBean = AppPreferences.getLoginInfo();
        // With no cached login, no request is sent and userPhone keeps its old value.
        if (loginBean == null) {
            LoginActivity.start(self());
        } else {
            // UserInfoCallback closes this dialog on both success and failure.
            showProgressDialog(R.string.info_user);
            userPhone = loginBean.returnData.userPhone;
            Map<String, String> params = new HashMap<>();
            params.put("userPhone", userPhone);
            String postJson = RequestHelper.buildRequestJson(params);
            Logger.debug("获取个人信息提交数据：" + postJson);
            requestJson("https://api.example:8085/userApp/SELECT_USERINFO", postJson, new UserInfoCallback());
        }
    }

    @OnClick({R.id.rl_avatar_PersonalInformationActivity, R.id.rl_name_PersonalInformationActivity,
            R.id.rl_region_PersonalInformationActivity, R.id.rl_personalProfile_PersonalInformationActivity,
            R.id.tv_number_PersonalInformationActivity})
    public void onClick(View view) {
        // Each case matches one id in the @OnClick list. The phone number text view itself is
        // clickable, not a row around it.
        switch (view.getId()) {
            case R.id.rl_avatar_PersonalInformationActivity:
                checkPermissionsAndPickPhoto();
                break;
            case R.id.rl_name_PersonalInformationActivity:
                // Passes the name currently shown, so the edit screen starts from it.
                UpdateNameActivity.start(self(), tvName.getTrimText());
                break;
            case R.id.rl_region_PersonalInformationActivity://地址
                // onActivityResult matches request code 2, reads the DETAILS_ADDRESS extra and
                // posts it.
                AddressPickActivity.startPickForResult(self(), 2);
                break;
            case R.id.rl_personalProfile_PersonalInformationActivity://个人简介
                PersonalProfileActivity.start(self());
                break;
            case R.id.tv_number_PersonalInformationActivity://手机号
                BindPhoneActivity.start(self());
                break;
        }
    }

    /*头像选择照片*/
    private void checkPermissionsAndPickPhoto() {
        // Both storage and camera permission must be held before the chooser opens, whichever
        // source the user then picks.
        boolean hasWriteStoragePermission = hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean hasCameraPermission = hasPermission(Manifest.permission.CAMERA);
        List<String> permissionList = new ArrayList<>();
        if (!hasWriteStoragePermission) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!hasCameraPermission) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        int permissionCount = permissionList.size();
        // If anything is missing, the chooser is not shown on this tap. Below API 23 there is no
        // runtime request, so the user only sees a toast.
        if (permissionCount != 0) {
            String[] permissionArray = new String[permissionCount];
            permissionList.toArray(permissionArray);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissionArray, 1001);
            } else {
                App.showToast(R.string.no_permission_can_not_select_image);
            }
        } else {
            SelectPhotoWayDialog dialog = new SelectPhotoWayDialog(this, new PhotoWayHandler());
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result is ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1003) {
                loadUserInfo();
            } else if (requestCode == 2) {
                String address = data.getStringExtra("DETAILS_ADDRESS");
                updateAddress(address);
            } else {
                String imagePath;
                // 1002：拍照，其余：相册
                if (requestCode == 1002) {
                    // On the camera path, data is not read, and the image path comes only from
                    // photoFile.
                    if (photoFile == null) {
                        App.showToast(R.string.get_image_failed);
                        return;
                    }
                    imagePath = photoFile.toString();
                } else {
                    // Album results carry the chosen paths in SELECTED_PHOTOS, and only the first
                    // one is uploaded.
                    if (data == null) {
                        App.showToast(R.string.get_image_failed);
                        return;
                    }
                    List<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    imagePath = list.get(0);
                }
                Logger.debug("图片路径：" + imagePath);
                uploadImage(imagePath);
            }
        }
    }

    /*图片上传*/
    private class ImageUploadCallback implements HttpCallback {

        @Override
        public void onSuccess(String result) {
            Logger.warn("图片上传结果：" + result);
            // If isSuccess fails, the dialog closes with no toast. If it passes, the returnCode
            // must also equal "100" before the avatar update runs.
            if (!OkHttpHelper.isSuccess(result)) {
                dismissProgressDialog();
            } else {
                Gson gson = new Gson();
                ImageUploadBean bean = gson.fromJson(result, ImageUploadBean.class);
                if (TextUtils.equals("100", bean.returnCode)) {
                    // The progress dialog stays open here, and AvatarUpdateCallback closes it.
                    updateAvatar(bean.returnData.url);
                } else {
                    App.showToast(R.string.network_error);
                    dismissProgressDialog();
                }
            }
        }

        @Override
        public void onFailure(Throwable t) {
            Logger.warn("图片上传失败：" + t);
            dismissProgressDialog();
            App.showToast(R.string.image_upload_failed);
        }
    }

    /*修改头像*/
    private class AvatarUpdateCallback implements HttpCallback {

        private String avatarUrl;

        public AvatarUpdateCallback(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        @Override
        public void onSuccess(String result) {
            Logger.warn("修改头像返回结果：" + result);
            dismissProgressDialog();
            // When the server accepts the change, the new url is saved into the cached login JSON.
            // Later reads of AppPreferences.getLoginInfo then return the new avatar without a
            // fresh login.
            if (OkHttpHelper.checkResult(result, self())) {
                App.showToast(R.string.avatar_changed);
                LoginBean loginBean = AppPreferences.getLoginInfo();
                if (loginBean == null) {
                    LoginActivity.start(self());
                } else {
                    loginBean.returnData.headAddress = avatarUrl;
                    Gson gson = new Gson();
                    String json = gson.toJson(loginBean);
                    AppPreferences.saveLoginInfo(json);
                    // Fetching again repaints the avatar from the server's copy of the profile.
                    loadUserInfo();
                }
            }
        }

        @Override
        public void onFailure(Throwable t) {
            dismissProgressDialog();
            App.showToast(R.string.avatar_change_failed);
        }
    }

    /*个人信息*/
    private class UserInfoCallback implements HttpCallback {

        @Override
        public void onSuccess(String result) {
            // The dialog closes before checkResult, so it closes even when the response is
            // rejected.
            dismissProgressDialog();
            Logger.debug("获取个人信息成功：" + result);
            if (OkHttpHelper.checkResult(result, self())) {
                Gson gson = new Gson();
                LoginBean bean = gson.fromJson(result, LoginBean.class);
                tvName.setText(bean.returnData.realName);
                tvNumber.setText(bean.returnData.userPhone);
                tvAddress.setText(bean.returnData.address);
                tvContent.setText(bean.returnData.introduce);
                // R.mipmap.logo is passed as the placeholder image for the avatar.
                ImageLoader.loadCircleImage(self(), bean.returnData.headAddress, ciAvatar, R.mipmap.logo);
            }
        }

        @Override
        public void onFailure(Throwable t) {
            dismissProgressDialog();
            App.showToast(R.string.get_user_info_fail);//获取个人信息失败
            Logger.debug("获取个人信息失败：" + t);
        }
    }

    /*修改个人信息*/
    private class UpdateInfoCallback implements HttpCallback {

        @Override
        public void onSuccess(String result) {
            dismissProgressDialog();
            Logger.debug("修改信息成功：" + result);
            // On success the profile is fetched again, so the new address shows in tvAddress.
            if (OkHttpHelper.checkResult(result, self())) {
                App.showToast(R.string.update_success);
                loadUserInfo();
            }
        }

        @Override
        public void onFailure(Throwable t) {
            dismissProgressDialog();
            Logger.debug("修改信息失败：" + t);
            App.showToast(R.string.update_fail_try_again);//修改信息失败
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Views are bound here rather than in onCreate, so no bound field may be used before the
        // first onResume.
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
    }
}

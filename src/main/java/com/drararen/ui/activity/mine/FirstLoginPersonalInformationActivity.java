/*
 * Collects a newly logged-in user's name, region, optional avatar and introduction, sends them to
 * the server, then moves on to family selection. The phone number comes from the stored login info
 * and is only displayed. Tapping the avatar row checks camera and storage permissions and opens a
 * photo-source dialog; the chosen image comes back through onActivityResult, is uploaded, and the
 * returned url is kept in headAddress. The region picker also returns through onActivityResult and
 * fills address. Submitting needs a name and an address; a successful reply updates and saves the
 * stored login info, starts the next screen and finishes this one, while both the back key and the
 * title's back icon are disabled.
 */
package com.drararen.ui.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.drararen.ui.dialog.SelectPhotoWayDialog;
import com.drararen.ui.view.BaseEditText;
import com.drararen.ui.view.BaseTextView;
import com.drararen.ui.view.TitleLayout;
import com.drararen.util.CameraHelper;
import com.drararen.util.ImageLoader;
import com.drararen.util.Logger;
import com.drararen.util.AppPreferences;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;
import com.drararen.util.bean.ImageUploadBean;
import com.drararen.util.bean.LoginBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 首次登录时完善个人资料，不能后退

public class FirstLoginPersonalInformationActivity extends BaseActivity{

    @BindView(R.id.tl_FirstLoginPersonalInformationActivity)    //标题栏
    TitleLayout tl;

    //加载头像，手机号，名字，个人介绍，地址
    @BindView(R.id.ci_avatar_FirstLoginPersonalInformationActivity)    //头像
    CircleImageView ciAvatar;
    @BindView(R.id.tv_number_FirstLoginPersonalInformationActivity)
    BaseTextView tvNumber;
    @BindView(R.id.tv_name_FirstLoginPersonalInformationActivity)    //名字
    BaseEditText tvName;
    @BindView(R.id.et_FirstLoginPersonalInformationActivity)    //简介
    BaseEditText etContent;
    @BindView(R.id.tv_address_FirstLoginPersonalInformationActivity)    //地址
    BaseTextView tvAddress;


    public static void start(Activity from) {
        Intent intent = new Intent(from, FirstLoginPersonalInformationActivity.class);
        from.startActivity(intent);
    }

    /**
     * Request code for the camera result. The album picker uses 1004 and the region picker uses 2,
     * and onActivityResult tells the three apart only by these numbers.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1002;               // 照相
    /**
     * Set when the camera is opened and read when its result arrives; if that result comes back
     * while this is still null, the image is reported as unavailable.
     */
    private File photoFile;//拍照得到的头像照片
    /**
     * Stays null until an upload reply has returnCode "100", and submitInfo sends it as it is, so
     * the avatar is optional.
     */
    private String headAddress;//上传后的头像地址
    /**
     * Set only from the region picker's result; the submit button refuses to go on while this is
     * empty.
     */
    private String address;//地址
    /**
     * Stays null when no login info was stored at start-up.
     */
    private String userPhone;//用户手机号

    @OnClick({R.id.rl_avatar_FirstLoginPersonalInformationActivity,R.id.rl_region_FirstLoginPersonalInformationActivity,
            R.id.but_FirstLoginPersonalInformationActivity,R.id.rl_personalProfile_FirstLoginPersonalInformationActivity})
    public void onClick(View view){
        // Four ids are routed here by the binding class. The profile row's case does nothing.
        switch (view.getId()) {
            case R.id.rl_personalProfile_FirstLoginPersonalInformationActivity://个人简介输入框
                break;
            case R.id.rl_avatar_FirstLoginPersonalInformationActivity:  //头像
                checkPermissionsAndPickPhoto();
                break;
            case R.id.rl_region_FirstLoginPersonalInformationActivity:  //地址
                AddressPickActivity.startPickForResult(self(),2);
                break;
            case R.id.but_FirstLoginPersonalInformationActivity://确认修改按钮
                // Checks run in this order: an empty trimmed name is reported before a missing
                // address, and the avatar is not checked at all.
                if (TextUtils.isEmpty(tvName.getTrimText())) {
                    App.showToast(R.string.please_input_name);
                    return;
                }
                //判断地址是否请输入
                if (TextUtils.isEmpty(address)) {
                    App.showToast(R.string.please_select_address);
                    return;
                }
                submitInfo();
                break;
        }
    }

    /**
     * Shows a progress dialog and posts the picked image path. The callback keeps the path so the
     * avatar view can show the local image once the server accepts it.
     */
    private void uploadAvatar(String imagePath) {
        // 提交修改头像
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("imagePath", imagePath);
        // 请求上传头像
        String url = "https://www.app.example:8085/appUpload/FILE_UPLOAD";
        showProgressDialog(R.string.changing_avatar);
        // The progress dialog shown here is dismissed in both onSuccess and onFailure.
        request(url, "postImage", paramMap,new FirstLoginPersonalInformationActivity.UploadCallback(imagePath));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_login_personal_information);
        initView();
    }

//    初始化
    private void initView() {
        ButterKnife.bind(this);
        // INVISIBLE rather than GONE hides the back icon but keeps its space in the title bar.
        tl.setBackIvVisibility(View.INVISIBLE);
        // 手机号
        LoginBean loginInfo = AppPreferences.getLoginInfo();
        // Without stored login info, the login screen is started but this one is not finished, and
        // userPhone stays null.
        if (loginInfo == null) {
            LoginActivity.start(self());
        } else {
            userPhone = loginInfo.returnData.userPhone;
            tvNumber.setText(userPhone);
        }
    }

    private void checkPermissionsAndPickPhoto() {
        List<String> permissions = new ArrayList<>();   // 所需权限列表
        // Only permissions not yet granted are collected, so an empty list means everything is in
        // place and the dialog can open at once.
        if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {   // 存储权限(读取的时候需要)
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!hasPermission(Manifest.permission.CAMERA)) {   // 相机权限
            permissions.add(Manifest.permission.CAMERA);
        }
        int size = permissions.size();
        if (size != 0) {
            // 因为授权是异步的, 这里不能马上选择拍照
            String[] array = new String[size];
            permissions.toArray(array);
            // On API 23 and above the runtime request is made with code 1001, and this method does
            // not open the photo dialog on that path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(array, 1001);
            } else {
                // 6.0以下系统如果被关闭了读取SD卡权限就无法选取图片
                App.showToast(R.string.no_permission_can_not_select_image);
            }
        } else {
            // 已有全部权限，直接选择
            SelectPhotoWayDialog dialog = new SelectPhotoWayDialog(this,new PhotoSourceListener());
            dialog.show();
        }
    }

    private class PhotoSourceListener implements SelectPhotoWayDialog.SelectPhotoWayListener {//照相监听器
        @Override
        public void onCameraSelected() {
            // The returned file is stored so that onActivityResult can find the photo under
            // request code 1002.
            photoFile = CameraHelper.openCamera(self(), REQUEST_CODE_TAKE_PHOTO);
        }

        @Override
        public void onAlbumSelected() {
            int maxNumber = 1;              // 最多选择一张相片
            // The picker returns with request code 1004, which onActivityResult handles in its
            // non-camera branch by reading SELECTED_PHOTOS.
            CameraHelper.openPhotoPicker(self(), maxNumber, 1004);
        }
    }

    private class UploadCallback implements HttpCallback {//头像上传回调

        String imagePath;
        public UploadCallback(String imagePath) {
            this.imagePath = imagePath;
        }

        @Override
        public void onSuccess(String result) {
            Logger.warn("图片上传结果：" + result);
            dismissProgressDialog();
            // The dialog is dismissed before parsing so it closes whatever the reply holds. A
            // reply that fails isSuccess is dropped without a message; one that passes but carries
            // a returnCode other than "100" shows a network error.
            if (OkHttpHelper.isSuccess(result)) {
                ImageUploadBean imageUploadBean = new Gson().fromJson(result, ImageUploadBean.class);
                if (TextUtils.equals("100", imageUploadBean.returnCode)) {//返回值为100，代表操作成功
                    headAddress = imageUploadBean.returnData.url;
                    // The view shows the local imagePath, not the returned url, so the picture
                    // appears without being downloaded again.
                    ImageLoader.loadCircleImage(self(), imagePath, ciAvatar, R.mipmap.logo);//刷新用户头像
                } else {
                    App.showToast(R.string.network_error);
                }

            }
        }

        @Override
        public void onFailure(Throwable error) {
            Logger.warn("图片上传失败：" + error);
            dismissProgressDialog();
            App.showToast(R.string.image_upload_failed);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and request code 1003 are ignored before anything else. For example,
        // the picker returning 1004 with RESULT_OK passes this check, is neither 2 nor 1002, and
        // so takes the else branch below.
        if (resultCode != RESULT_OK || requestCode == 1003) {
            return;
        }
//        地址
        if(requestCode == 2) {//如果选中地址
            // The region picker returns its text under DETAILS_ADDRESS; it is stored for the
            // submit check and shown as it is.
            address = data.getStringExtra("DETAILS_ADDRESS");
            tvAddress.setText(address);
            return;
        }
        String imagePath;
//        图片
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            if (photoFile == null) {
                App.showToast(R.string.get_image_failed);
                return;
            }
            imagePath = photoFile.toString();
        } else {
            if (data == null) {
                App.showToast(R.string.get_image_failed);
                return;
            }
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            // Every code other than 2 and 1002 is treated as a photo-picker result. Only the first
            // selected path is used, matching the limit of one set in onAlbumSelected.
            imagePath = photos.get(0); // 取第一张照片
        }
        Logger.debug("图片路径：" + imagePath);
        uploadAvatar(imagePath);//更新头像
    }

    private class SubmitCallback implements HttpCallback {//信息提交回调
        @Override
        public void onSuccess(String result) {
            dismissProgressDialog();
            Logger.debug("提交信息成功：" + result);
            // checkResult also receives the activity; this branch runs only when it reports
            // success.
            if (OkHttpHelper.checkResult(result, self())) {
                LoginBean loginInfo = AppPreferences.getLoginInfo();
                if (loginInfo == null) {
                    LoginActivity.start(self());
                } else {
                    // The cached login info is updated with the submitted values, so later reads
                    // from AppPreferences see the new name, address and avatar without another
                    // request.
                    loginInfo.returnData.realName  = tvName.getTrimText();
                    loginInfo.returnData.address = address;
                    loginInfo.returnData.headAddress = headAddress;
                    String loginString = new Gson().toJson(loginInfo);
                    AppPreferences.saveLoginInfo(loginString);//保存登录信息
                    // finish follows the start, so this screen is gone once family selection
                    // opens.
                    SelectFamilyActivity.start(self(),tvName.getTrimText(),address);//选择家族界面
                    App.showToast(R.string.submit_success);
                    finish();
                }
            }
        }
        @Override
        public void onFailure(Throwable error) {
            dismissProgressDialog();
            Logger.debug("提交信息失败：" + error);
            App.showToast(R.string.submit_fail_try_again);
        }
    }

    //提交网络
    private void submitInfo() {
        // All five fields are always sent; headAddress and userPhone may be null, and introduce
        // may be empty.
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("realName", tvName.getTrimText());
        dataMap.put("address", address);
        dataMap.put("headAddress", headAddress);
        dataMap.put("userPhone", userPhone);
        dataMap.put("introduce", etContent.getTrimText());
        String json = RequestHelper.buildRequestJson(dataMap);
        Logger.debug("第一次提交信息：" + json);
        String url = "https://www.app.example:8085/userApp/UPDATE_ZJ";
        requestJson(url, json,new FirstLoginPersonalInformationActivity.SubmitCallback());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for KEYCODE_BACK keeps the user on this screen; every other key goes to
        // the default handling.
        if (keyCode==KeyEvent.KEYCODE_BACK) {
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
}

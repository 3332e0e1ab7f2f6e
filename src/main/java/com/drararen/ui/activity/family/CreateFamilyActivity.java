/*
 * Form for creating a family from a logo, a name, an area chosen in AddressPickDialog, a detailed
 * address picked in AddressPickActivity, and a profile. submit checks the fields in order. With a
 * logo it first uploads the image, and on return code 100 passes the returned URL to submitFamily;
 * without a logo it calls submitFamily directly. On a successful create, the stored login info is
 * marked patriarch "1" and the activity finishes. Camera, photo-picker and address-picker results
 * all arrive in onActivityResult, where the request code tells them apart.
 */
package com.drararen.ui.activity.family;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.drararen.R;
import com.drararen.base.App;
import com.drararen.base.BaseActivity;
import com.drararen.ui.activity.LoginActivity;
import com.drararen.ui.dialog.AddressPickDialog;
import com.drararen.ui.dialog.SelectPhotoWayDialog;
import com.drararen.ui.view.BaseEditText;
import com.drararen.ui.view.InputTextLayout;
import com.drararen.ui.view.IttItemLayout;
import com.drararen.util.AppPreferences;
import com.drararen.util.CameraHelper;
import com.drararen.util.ImageLoader;
import com.drararen.util.Logger;
import com.drararen.util.bean.CreateFamilyBean;
import com.drararen.util.bean.ImageUploadBean;
import com.drararen.util.bean.LoginBean;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：创建家族
 *
 */
public class CreateFamilyActivity extends BaseActivity {
    @BindView(R.id.iv_logo_CreateFamilyActivity)
    ImageView logoIv;
    @BindView(R.id.itl_CreateFamilyActivity)
    InputTextLayout familyNameItem;
    @BindView(R.id.tv_area_CreateFamilyActivity)
    IttItemLayout areaItem;
    @BindView(R.id.itl_detailAddress_CreateFamilyActivity)
    IttItemLayout detailAddressItem;
    @BindView(R.id.et_familyProfile_CreateFamilyActivity)
    BaseEditText profileEt;

    /**
     * The dialog is created on first use and then reused, so its state carries over between
     * openings.
     */
    private AddressPickDialog areaDialog;
    /**
     * AreaSelectListener sets all six fields together. The ids are sent on submit, and cityName
     * scopes the address picker.
     */
    private String provinceName;
    private String provinceId;
    private String cityName;
    private String cityId;
    private String areaName;
    private String areaId;
    /**
     * Local path of the chosen logo; when it is null, submit skips the upload.
     */
    private String logoPath;
    /**
     * File the camera was told to write to; it is read back when request 1002 returns.
     */
    private File logoFile;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CreateFamilyActivity.class));
    }

    /**
     * 提交家族信息
     */
    private void submitFamily(String imagePath) {
        String familyName = familyNameItem.getContentText();
        String detailAddress = detailAddressItem.getContentTv().getTrimText();
        // submit has already checked that this tag is non-null before any path reaches here.
        LatLng pos = (LatLng) detailAddressItem.getTag();
        // Coordinates are sent in their default string form, so 31.2 becomes "31.2".
        String latitude = pos.latitude + "";
        String longitude = pos.longitude + "";
        String pcaName = areaItem.getContentTv().getTrimText();
        String profile = profileEt.getTrimText();

        // Without stored login info, or without a userId in it, the user is sent to log in.
        LoginBean info = AppPreferences.getLoginInfo();
        String userId = info == null ? null : info.returnData.id;
        if (userId == null) {
            LoginActivity.start(self());
            return;
        }

        // Parameters go as key/value pairs in order, and imagePath is null when no logo was
        // chosen.
        String param = RequestHelper.buildParams("name", familyName, "address", detailAddress, "provinceId", provinceId, "areaId", areaId, "cityId", cityId,
                "img", imagePath, "introduce", profile, "pcaName", pcaName, "userUserId", userId, "lat", latitude, "lon", longitude);
        Logger.warn("添加家族参数：" + param);

        requestJson("https://api.example:8085/appJz/addJz", param, new AddFamilyCallback());
        // AddFamilyCallback dismisses this progress dialog.
        showProgressDialog(R.string.connecting_server);
    }

    /**
     * 设置各输入项的对齐方式和提示文字
     */
    private void initView() {
        familyNameItem.getContentEt().setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        familyNameItem.getContentEt().setHint(R.string.hint_family_name);

        detailAddressItem.getContentTv().setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        detailAddressItem.getContentTv().setHint(R.string.hint_detail_address);

        areaItem.getContentTv().setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        areaItem.getContentTv().setHint(R.string.hint_current_area);

        familyNameItem.resetTitleWidth();
        detailAddressItem.resetTitleWidth();
        areaItem.resetTitleWidth();
    }

    @OnClick(R.id.itl_detailAddress_CreateFamilyActivity)
    public void addressPick() {
        // The detailed address can only be picked after the area, because the area's city scopes
        // the picker's suggestions.
        if (TextUtils.isEmpty(cityName)) {
            App.showToast(R.string.hint_current_area);
        } else {
            AddressPickActivity.startWithCity(self(), cityName);
        }
    }

    @OnClick(R.id.tv_area_CreateFamilyActivity)
    public void areaPick() {
        if (areaDialog == null) {
            areaDialog = new AddressPickDialog(this).setRequestListener(new AreaRequestLoader()).setSelectListener(new AreaSelectListener());
        }
        areaDialog.show();
    }

    @OnClick(R.id.iv_logo_CreateFamilyActivity)
    public void logoPick() {
        List<String> list = new ArrayList<>();

        // Only the permissions not yet held are collected; when both are held, the photo-source
        // dialog opens at once.
        if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!hasPermission(Manifest.permission.CAMERA)) {
            list.add(Manifest.permission.CAMERA);
        }

        int length = list.size();
        if (length != 0) {
            String[] permissions = new String[length];
            list.toArray(permissions);
            // Runtime requests need Android M or later and use code 1001; on older versions a
            // missing permission only shows a toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions, 1001);
            } else {
                App.showToast(R.string.no_permission_can_not_select_image);
            }
        } else {
            new SelectPhotoWayDialog(this, new PhotoWayListener()).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1009) {
                detailAddressItem.setContent(data.getStringExtra("ADDRESS_TITLE"));
                // The tag holds the LatLng that submit and submitFamily read back.
                detailAddressItem.setTag(data.getParcelableExtra("ADDRESS_POSITION"));
            } else {
                String imagePath;
                // Code 1002 is the camera, and its image is the file kept in onCameraSelected. Any
                // other code is treated as the photo picker, and the first SELECTED_PHOTOS entry
                // is used.
                if (requestCode == 1002) {
                    if (logoFile == null) {
                        App.showToast(R.string.get_image_failed);
                        return;
                    }
                    imagePath = logoFile.toString();
                } else {
                    if (data == null) {
                        App.showToast(R.string.get_image_failed);
                        return;
                    }
                    ArrayList<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    imagePath = list.get(0);
                }
                // Only the path is kept here; the upload happens at submit.
                logoPath = imagePath;

                ImageLoader.loadImage(logoPath, logoIv);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_family);
        ButterKnife.bind(this);

        initView();
    }

    @OnClick(R.id.tv_submit_CreateFamilyActivity)
    public void submit() {
        String familyName = familyNameItem.getContentText();
        String detailAddress = detailAddressItem.getContentTv().getTrimText();
        LatLng pos = (LatLng) detailAddressItem.getTag();

        // The checks run in order, and the first failing one shows its hint; an empty profile
        // stops without any message.
        if (TextUtils.isEmpty(familyName)) {
            App.showToast(R.string.hint_family_name);
        } else if (TextUtils.isEmpty(detailAddress) || pos == null) {
            App.showToast(R.string.hint_detail_address);
        } else if (TextUtils.isEmpty(areaItem.getContentTv().getTrimText())) {
            App.showToast(R.string.hint_current_area);
        } else if (TextUtils.isEmpty(detailAddressItem.getContentTv()
                .getTrimText())) {
            App.showToast(R.string.hint_detail_address);
        } else if (TextUtils.isEmpty(profileEt.getTrimText())) {
            // 简介为空时不提交
        } else if (logoPath == null) {
            // Without a logo, the family is created with a null image.
            submitFamily(null);
        } else {
            String url = "https://api.example:8085/appUpload/FILE_UPLOAD";
            Logger.warn("上传图片url:" + url);

            // The upload runs first, and UploadImageCallback continues with submitFamily using the
            // returned URL while the progress dialog stays up.
            request(url, "postImage", RequestHelper.buildImageParams(logoPath), new UploadImageCallback());
            showProgressDialog(R.string.connecting_server);
        }
    }

    private class PhotoWayListener implements SelectPhotoWayDialog.SelectPhotoWayListener {
        @Override
        public void onCameraSelected() {
            // The returned File is kept so the camera result for request 1002 can find the image.
            logoFile = CameraHelper.openCamera(self(), 1002);
        }

        @Override
        public void onAlbumSelected() {
            // Request code 1004 goes to the photo-picker branch of onActivityResult.
            CameraHelper.openPhotoPicker(self(), 1, 1004);
        }
    }

    private class AreaSelectListener implements AddressPickDialog.AddressSelectListener {
        @Override
        public void onAddressSelected(String provinceName, String provinceId, String cityName, String cityId, String countyName, String countyId) {
            // Province, city and county are shown joined by spaces, so names A, B and C display as
            // "A B C".
            areaItem.setContent(provinceName + " " + cityName + " " + countyName);
            CreateFamilyActivity.this.provinceName = provinceName;
            CreateFamilyActivity.this.provinceId = provinceId;
            CreateFamilyActivity.this.cityName = cityName;
            CreateFamilyActivity.this.cityId = cityId;
            CreateFamilyActivity.this.areaName = countyName;
            CreateFamilyActivity.this.areaId = countyId;
        }
    }

    private class AreaRequestLoader implements AddressPickDialog.AddressRequestLoader {
        @Override
        public void loadAddresses(AddressPickDialog d, String url, String param, int requestFlag) {
            // The dialog supplies the URL and parameters, and the flag is handed back with the
            // response so the dialog can tell which of its requests answered.
            requestJson(url, param, new DialogResultCallback(requestFlag));
        }
    }

    private class DialogResultCallback implements HttpCallback {
        private int requestFlag;

        public DialogResultCallback(int requestFlag) {
            this.requestFlag = requestFlag;
        }

        @Override
        public void onSuccess(String result) {
            areaDialog.onAddressResponse(result, requestFlag);
        }

        @Override
        public void onFailure(Throwable e) {
            areaDialog.onAddressError(e);
        }
    }

    private class AddFamilyCallback implements HttpCallback {
        @Override
        public void onSuccess(String result) {
            Logger.warn("添加家族结果：" + result);
            dismissProgressDialog();

            // checkResult decides success. The stored login info is then marked patriarch "1" and
            // saved back as JSON; if that info is gone, the user is sent to log in instead.
            if (OkHttpHelper.checkResult(result, self())) {
                CreateFamilyBean r = new Gson().fromJson(result, CreateFamilyBean.class);
                LoginBean bean = AppPreferences.getLoginInfo();
                if (bean == null) {
                    LoginActivity.start(self());
                } else {
                    bean.returnData.patriarch = "1";
                    String json = new Gson().toJson(bean);
                    AppPreferences.saveLoginInfo(json);
                    finish();
                }
            }
        }

        @Override
        public void onFailure(Throwable e) {
            dismissProgressDialog();
            App.showToast(R.string.network_error);
        }
    }

    private class UploadImageCallback implements HttpCallback {
        @Override
        public void onSuccess(String result) {
            Logger.warn("上传图片结果：" + result);
            ImageUploadBean bean = new Gson().fromJson(result, ImageUploadBean.class);
            // Only return code "100" counts as a successful upload, and the progress dialog stays
            // up through submitFamily.
            if (TextUtils.equals("100", bean.returnCode)) {
                submitFamily(bean.returnData.url);
            } else {
                App.showToast(R.string.network_error);
                dismissProgressDialog();
            }
        }

        @Override
        public void onFailure(Throwable e) {
            dismissProgressDialog();
            App.showToast(R.string.network_error);
        }
    }
}

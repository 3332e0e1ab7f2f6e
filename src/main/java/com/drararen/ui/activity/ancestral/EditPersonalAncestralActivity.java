/*
 * Lets the user enter a name, profile text and image for a personal ancestral hall and saves it on
 * the server, either as a new hall or as a change to an existing one. When the launch intent
 * carries hall JSON, the form is prefilled from it and the save goes to the update endpoint;
 * without that JSON the add endpoint is used. An image is picked through a permission check, a
 * dialog offering camera or album, and then onActivityResult, which records photoPath. On submit,
 * a newly picked image is uploaded first and UploadImageCallback passes the returned url to
 * submitAncestral; otherwise the stored imageUrl is sent again.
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
import com.drararen.R;
import com.drararen.base.App;
import com.drararen.base.BaseActivity;
import com.drararen.ui.dialog.SelectPhotoWayDialog;
import com.drararen.ui.view.BaseEditText;
import com.drararen.ui.view.TitleLayout;
import com.drararen.util.CameraHelper;
import com.drararen.util.ImageLoader;
import com.drararen.util.Logger;
import com.drararen.util.PermissionUtils;
import com.drararen.util.bean.AncestralDetailBean;
import com.drararen.util.bean.ImageUploadBean;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;

import java.io.File;
import java.util.List;

public class EditPersonalAncestralActivity extends BaseActivity {

    //数据
    private File photoFile;//拍照图片文件（拍照后记录此变量）
    /**
     * Non-empty only after an image was picked here; create uses it to decide whether an upload
     * must come first.
     */
    private String photoPath;//选取的图片路径
    /**
     * Empty or null means create mode; create, submitAncestral and SaveAncestralCallback all
     * branch on it.
     */
    private String ancestralJson;//要修改的祠堂的字符串
    /**
     * Taken from img or img2 depending on the hall type, and sent unchanged when no new image was
     * picked.
     */
    private String imageUrl;//之前保存的图片路径
    /**
     * Only showAncestralDetail sets this, so it stays null in create mode.
     */
    private String ancestralId;//要修改的祠堂的id
    //控件
    @BindView(R.id.tl_CreatePersonalAncestralActivity)TitleLayout tl;
    @BindView(R.id.et_name_CreatePersonalAncestralActivity)BaseEditText nameEt;
    @BindView(R.id.et_profile_CreatePersonalAncestralActivity)BaseEditText profileEt;
    @BindView(R.id.iv_CreatePersonalAncestralActivity)ImageView iv;

    //启动活动
    public static void launch(Activity activity, String ancestralJson){
        // Request code 1015 lets the caller recognise this screen's result in its own
        // onActivityResult.
        Intent intent = new Intent(activity, EditPersonalAncestralActivity.class);
        intent.putExtra("ANCESTRAL_JSON", ancestralJson);
        activity.startActivityForResult(intent, 1015);
    }

    //逻辑
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_personal_ancestral);
        bindViews();
        initData();
    }

    //加载
    private void initData() {
        //获取要修改的祠堂信息
        this.ancestralJson = getIntent().getStringExtra("ANCESTRAL_JSON");
        // A missing or empty extra leaves the form blank with the layout's own title, which is
        // create mode.
        if (!TextUtils.isEmpty(this.ancestralJson))
            showAncestralDetail();
    }

    //绑定控件
    private void bindViews() {
        ButterKnife.bind(this);
    }

    /** 显示祠堂信息 */
    private void showAncestralDetail() {
        tl.setTitleText("修改个人祠堂");
        // The whole detail JSON is parsed, but only returnData is kept, so the string must follow
        // the AncestralDetailBean layout.
        AncestralDetailBean.ReturnDataBean bean = new Gson().fromJson(this.ancestralJson, AncestralDetailBean.class).returnData;
        //名字
        this.nameEt.setText(bean.name);
        //简介
        String ctJs;
        if (TextUtils.equals(bean.type, "1"))
            ctJs = bean.ctJs;
        else
            ctJs = bean.ctJs;
        this.profileEt.setText(ctJs);
        //图片
        this.imageUrl = TextUtils.equals(bean.type, "1") ? bean.img : bean.img2;
        ImageLoader.loadImage(this.imageUrl, this.iv);
        //祠堂Id
        this.ancestralId = bean.id;
    }

    //选择图片
    @OnClick(R.id.iv_CreatePersonalAncestralActivity)
    public void chooseImage(){
        // A non-empty array is treated as permissions still missing: they are requested under code
        // 10003 and a toast is shown, and the dialog opens only on a later tap once nothing is
        // missing.
        String[] permissions = PermissionUtils.getStorageCameraPermissions();
        if (permissions.length != 0){
            PermissionUtils.requestPermissions(permissions, self(), 10003);
            App.showToast(R.string.no_permission_can_not_select_image);
        }else {
            //权限都有了，弹出选择图片方式对话框
            new SelectPhotoWayDialog(this, new PhotoWayListener()).show();
        }
    }

    //创建祠堂
    @OnClick(R.id.tv_create_CreatePersonalAncestralActivity)
    public void create(){
        // Checks run as name, profile, then image; the first one that fails shows its toast and
        // stops.
        if (TextUtils.isEmpty(nameEt.getTrimText())) {
            App.showToast(R.string.hint_ancestral_name);
            return;
        }
        if (TextUtils.isEmpty(profileEt.getTrimText())) {
            App.showToast(R.string.hint_ancestral_profile);
            return;
        }
        // In create mode an image must have been picked; in edit mode the stored image is allowed
        // to stand.
        if (TextUtils.isEmpty(photoPath) && TextUtils.isEmpty(ancestralJson)) {
            App.showToast(R.string.hint_ancestral_image);
            return;
        }

        // Edit mode with no new image skips the upload; a new image in either mode is uploaded
        // first.
        if (!TextUtils.isEmpty(this.ancestralJson) && TextUtils.isEmpty(this.photoPath)){//不用重新上传图片
            this.submitAncestral(this.imageUrl);
        }else {//需要先上传图片
            //上传图片
            String url = "https://server.example:8085/appUpload/FILE_UPLOAD";
            Logger.warn("上传图片url:" + url);
            // The upload runs asynchronously, and its callbacks decide whether the progress dialog
            // shown next is dismissed or replaced by the save request.
            request(url, "postImage", RequestHelper.buildImageParams(this.photoPath), new UploadImageCallback());
            //显示正在连接服务器
            showProgressDialog(R.string.connecting_server);
        }
    }

    //进行下一步（上传图片成功的话）
    private void submitAncestral(String imageUrl) {
        // type is always sent as "1", and id is whatever showAncestralDetail stored.
        String params = RequestHelper.buildParams("type", "1"
                ,"name", nameEt.getTrimText()
                ,"ctJs",profileEt.getTrimText(),
                "id",ancestralId,
                 "img",imageUrl);
        //判断是修改或创建祠堂
        String url = TextUtils.isEmpty(this.ancestralJson) ? "https://server.example:8085/appCt/appAddCiTang" : "https://server.example:8085/appCt/updateAppCiTang";
        //发送请求
        showProgressDialog(null);//显示进度对话框
        requestJson(url, params, new SaveAncestralCallback());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path;//图片路径
        // Only RESULT_OK is handled, so a cancelled pick leaves the previous image and photoPath
        // as they were.
        if (resultCode == RESULT_OK){
            // 1002 is the camera request from PhotoWayListener; every other code falls into the
            // album branch.
            if (requestCode == 1002){//拍照结果
                if (photoFile == null){
                    App.showToast(R.string.get_image_failed);
                    return;
                }

                path = this.photoFile.toString();
            }else {//相册选择结果
                if (data == null){
                    App.showToast(R.string.get_image_failed);
                    return;
                }

                // Only the first selected path is used.
                List<String> selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                path = selectedPhotos.get(0);
            }

            // Setting photoPath makes the next create upload this image.
            this.photoPath = path;
            ImageLoader.loadImage(path, iv);
        }
    }

    //适配器：拍照或从相册选择图片
    private class PhotoWayListener implements SelectPhotoWayDialog.SelectPhotoWayListener{
        @Override
        public void onCameraSelected() {//选择相机
            // The file is kept so that onActivityResult can read its path after the photo is
            // taken.
            photoFile = CameraHelper.openCamera(self(), 1002);
        }

        @Override
        public void onAlbumSelected() {//选择相册选择
            // Request code 1004 ends up in the album branch of onActivityResult.
            CameraHelper.openPhotoPicker(self(), 1, 1004);
        }
    }

    //回调：
    //上传图片
    private class UploadImageCallback implements HttpCallback{
        @Override
        public void onSuccess(String result) {
            Logger.warn("上传图片结果：" + result);

            // A returnCode of "100" counts as success; the progress dialog stays up because
            // submitAncestral shows it for the save request.
            ImageUploadBean bean = new Gson().fromJson(result, ImageUploadBean.class);//图片url信息
            if (TextUtils.equals("100", bean.returnCode))//上传图片成功
                submitAncestral(bean.returnData.url);//启动下一步请求
            else {//上传图片失败
                App.showToast(R.string.network_error);
                dismissProgressDialog();
            }

        }

        @Override
        public void onFailure(Throwable throwable) {
            // The dialog is dismissed here because the save request will not follow.
            dismissProgressDialog();
            App.showToast(R.string.network_error);
        }
    }

    //保存祠堂
    private class SaveAncestralCallback implements HttpCallback{
        @Override
        public void onSuccess(String result) {
            dismissProgressDialog();
            // When checkResult returns false, the dialog is already closed and the screen stays
            // open so the user can try again.
            if (OkHttpHelper.checkResult(result, self())){
                //根据祠堂json判断是修改或创建祠堂
                if (!TextUtils.isEmpty(ancestralJson))
                    App.showToast(R.string.change_ancestral_success);
                else
                    App.showToast(R.string.create_ancestral_success);

                // The screen closes only after a successful save.
                finish();
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            dismissProgressDialog();
            App.showToast(R.string.network_error);
        }
    }
}

/*
 * Chat screen that builds its own full-screen FrameLayout and, on first creation, places an
 * EaseChatFragment in it with the peer's user id and nickname taken from the intent. The two
 * openActivity helpers build those intents; the four-argument one can also carry a text that is
 * sent to the peer before the chat opens. The class also checks the record-audio permission,
 * asking for it at runtime with request code 25250, and onRequestPermissionsResult reports the
 * outcome in a toast.
 */
package com.hyphenate.easeui.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

/**
 * Useage 会话界面
 **/

public class ChatMessageActivity extends EaseBaseActivity {
    /**
     * Built in code rather than inflated; its id is assigned in onCreate so the fragment
     * transaction can find the container.
     */
    private FrameLayout contentView;

    private void initFragment() {
        String toChatUsername = getIntent().getStringExtra("userId");
        String houseInfo = getIntent().getStringExtra("HOUSE_INFO");
        // Null when the screen was opened with the two-argument helper; it is passed to the
        // fragment unchanged.
        String nickName = getIntent().getStringExtra("NICK_NAME");

        // Only the four-argument openActivity sets HOUSE_INFO. When it is present, the text is
        // sent to the peer as a plain text message before the chat view appears. onCreate runs
        // this only on a first creation, so a recreated screen neither sends it again nor adds a
        // second fragment over the restored one.
        if (!TextUtils.isEmpty(houseInfo)) {
            EMMessage message = EMMessage.createTxtSendMessage(houseInfo, toChatUsername);
            EMClient.getInstance().chatManager().sendMessage(message);
        }
        EaseChatFragment chatFragment = new EaseChatFragment();
        //传入参数
        Bundle args = new Bundle();
        args.putInt("chatType", 1);
        args.putString("userId", toChatUsername);
        args.putString("NICK_NAME", nickName);
        chatFragment.setArguments(args);
        // add, not replace, so it relies on onCreate calling this only when there is no saved
        // state.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_fragmentGroup_ChatMessageActivity, chatFragment).commit();
    }

    /**
     * @param emchatUsername 与谁聊天的im id(即用户id)
     */
    public static void openActivity(Activity activity, String emchatUsername) {
        // Only userId is set, so initFragment sends no message and passes a null nickname.
        Intent intent = new Intent(activity, ChatMessageActivity.class);
        intent.putExtra("userId", emchatUsername);
        activity.startActivity(intent);
    }

    /**
     * A null or empty houseInfo means no message is sent.
     */
    public static void openActivity(Activity activity, String emchatUsername, String houseInfo, String nickName) {
        Intent intent = new Intent(activity, ChatMessageActivity.class);
        intent.putExtra("userId", emchatUsername);
        intent.putExtra("HOUSE_INFO", houseInfo);
        intent.putExtra("NICK_NAME", nickName);
        activity.startActivity(intent);
    }

    public void checkRecordAudioPermission() {
        // Reads the permission state through PackageManager for this package.
        int recordAudioState = getPackageManager().checkPermission(Manifest.permission.RECORD_AUDIO, getPackageName());
        boolean isRecordAudioPermission = recordAudioState == PackageManager.PERMISSION_GRANTED ? true : false;
        if (!isRecordAudioPermission) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // onRequestPermissionsResult compares against the literal 25250, so both values
                // must change together.
                final int REQUEST_CODE_RECORD_AUDIO = 25250;
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_RECORD_AUDIO);
            } else {
                // Below Android M there is no runtime request, so the user only gets this toast.
                Toast.makeText(this, "暂无录音权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = new FrameLayout(this);
        contentView.setId(R.id.fl_fragmentGroup_ChatMessageActivity);
        contentView.setBackgroundResource(R.color.btn_blue_normal);
        setContentView(contentView);
        // The params that setContentView attached are changed to fill the window, and
        // requestLayout applies the change.
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        contentView.requestLayout();
        if (savedInstanceState == null) initFragment();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 25250) {
            // Re-reads the live permission state instead of using grantResults.
            int recordAudioState = getPackageManager().checkPermission(Manifest.permission.RECORD_AUDIO, getPackageName());
            boolean isRecordAudioPermission = recordAudioState == PackageManager.PERMISSION_GRANTED ? true : false;
            if (isRecordAudioPermission) {
                Toast.makeText(this, "已允许录音权限，可以发送录音", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "用户未允许使用录音权限，无法发送录音", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

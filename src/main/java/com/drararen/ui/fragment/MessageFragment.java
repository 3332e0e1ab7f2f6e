/*
 * Shows the chat list: a system-message entry followed by one row per chat-SDK conversation that
 * has a last message. Each time the fragment resumes or is shown again, refreshMessages resets the
 * adapter to the system entry and loadConversations appends conversation rows. loadConversations
 * also joins the rows' user names into a comma list, and requestMessages posts that list.
 * HeadIconCallback fills in nicknames and avatars from the reply and hands the list back to the
 * adapter. A swipe refresh runs the same path and the callback stops it, and tapping a row opens
 * either system messages or a chat screen.
 */
package com.drararen.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.ChatMessageActivity;
import com.drararen.R;
import com.drararen.base.BaseFragment;
import com.drararen.ui.activity.LoginActivity;
import com.drararen.ui.activity.SystemMessageActivity;
import com.drararen.ui.adapter.ChatMessageAdapter;
import com.drararen.util.Logger;
import com.drararen.util.AppPreferences;
import com.drararen.util.ResultCallback;
import com.drararen.util.bean.ChatMessageItemBean;
import com.drararen.util.bean.MessageIconNickBean;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 消息列表
 */
public class MessageFragment extends BaseFragment {

    @BindView(R.id.message_recy)
    RecyclerView messageRecy;
    @BindView(R.id.message_refresh)
    SwipeRefreshLayout messageRefresh;
    /**
     * Holds the binding made in onCreateView; its unbind clears messageRecy and messageRefresh.
     */
    Unbinder unbinder;

    /**
     * 获取消息头像和昵称
     */
    private class HeadIconCallback implements HttpCallback {
        /**
         * The same list that loadConversations filled, edited in place here and then given back to
         * the adapter.
         */
        private List<ChatMessageItemBean> chatMessages;

        public HeadIconCallback(List<ChatMessageItemBean> chatMessages) {
            this.chatMessages = chatMessages;
        }

        @Override
        public void onSuccess(String result) {
            // Stops the spinner before checking the reply, so it ends even when checkResult
            // rejects it; in that case setMessages is not called.
            messageRefresh.setRefreshing(false);
            if (OkHttpHelper.checkResult(result, getBaseActivity())) {
                Logger.warn("聊天列表头像：" + result);
                Gson gson = new Gson();
                MessageIconNickBean iconNickBean = gson.fromJson(result, MessageIconNickBean.class);
                for (ChatMessageItemBean item : chatMessages) {
                    // Rows are matched by comparing userName with the returned userPhone, and a
                    // row without a match keeps its nickName and avatarUrl. If several entries
                    // match, the last one wins. For example, a row named u1 and returned data
                    // {userPhone u1, userName Ann} gives that row the nickName Ann.
                    for (MessageIconNickBean.ReturnDataBean data : iconNickBean.returnData) {
                        if (TextUtils.equals(item.userName, data.userPhone)) {
                            item.nickName = data.userName;
                            item.avatarUrl = data.headAddress;
                        }
                    }
                }

                adapter.setMessages(chatMessages);
            }
        }

        @Override
        public void onFailure(Throwable exception) {
            // On a network failure the rows are still shown, only without server nicknames or
            // avatars.
            adapter.setMessages(chatMessages);
            messageRefresh.setRefreshing(false);
        }
    }

    /**
     * 请求聊天列表头像
     * @param chatMessages
     * @param userPhones
     */
    private void requestMessages(List<ChatMessageItemBean> chatMessages, String userPhones) {
        // userPhones is the comma-joined list built by loadConversations, sent under the
        // PhoneArray key. It can be empty when no conversation had a last message, and the request
        // is still sent.
        String message = RequestHelper.buildParams("PhoneArray", userPhones);
        Logger.warn("请求消息列表报文：" + message);
        requestJson("https://www.memorial-app.example:8085/userApp/BASE_PHONE_GAIN_MESSAGE", message, new HeadIconCallback(chatMessages));
    }

    /**
     * 获取实例
     */
    public static MessageFragment newInstance() {

        Bundle args = new Bundle();

        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created in onCreateView, so refreshMessages and the callbacks depend on the view having been
     * created first.
     */
    ChatMessageAdapter adapter;

    /**
     * Resets the list to the single system entry, which puts that entry at position 0, then
     * rebuilds the conversation rows after it.
     */
    private void refreshMessages() {
        List<ChatMessageItemBean> messages = new ArrayList<>();
        messages.add(ChatMessageItemBean.createSystemItem(ChatMessageItemBean.SYSTEM_MESSAGE_ICON, "您有新的系统消息", "系统消息", -1L));
        adapter.setMessages(messages);
        loadConversations();
    }

    private void loadConversations() {
        // Without stored login info the login screen opens, the list keeps only the system entry
        // and no request is sent.
        if (AppPreferences.getLoginInfo() == null) {
            LoginActivity.start(getBaseActivity());
        } else {
            Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
            Iterator<String> iterConv = conversations.keySet().iterator();
            // Rows are added to the list the adapter returns, not to a fresh one, and that same
            // list is passed on to the request.
            List<ChatMessageItemBean> messages = adapter.getMessages();
            StringBuffer userPhones = new StringBuffer();
            // Drops everything from index 2 on, leaving at most the first two rows before
            // conversation rows are appended again.
            while (messages.size() > 2) {
                messages.remove(2);
            }
            Logger.warn("conversations.size:" + conversations.size());
            while (iterConv.hasNext()) {
                EMConversation value = conversations.get(iterConv.next());
                // 聊天最后一条消息
                EMMessage lastMessage = value.getLastMessage();
                // A conversation without a last message adds neither a row nor a user name.
                if (lastMessage == null) continue;
                // 用户手机号
                userPhones.append(lastMessage.getUserName()).append(',');
                ChatMessageItemBean createChatMessageItem = ChatMessageItemBean.createChatMessageItem(lastMessage);

                // createChatMessageItem may return null; the name was already appended, so it is
                // still sent in the request.
                if (createChatMessageItem != null) {
                    messages.add(createChatMessageItem);
                }
            }
            // The guard keeps an empty buffer from being trimmed when no conversation had a last
            // message.
            if (userPhones.length() != 0) {
                userPhones.deleteCharAt(userPhones.length() - 1);
            }
            Logger.warn("聊天记录：" + messages);
            requestMessages(messages, userPhones.toString());
        }
    }

    private class ItemClickHandler implements ResultCallback {

        @Override
        public void onResult(int position, String results) {
            // position 0 is the system entry added by refreshMessages, and any other value
            // indexes the adapter's list.
            if (position == 0) {
                // 系统消息
                SystemMessageActivity.start(getBaseActivity());
            } else {
                // The cast expects each non-zero position to hold a ChatMessageItemBean. The chat
                // screen opens with that row's userName and nickName, and the nickName comes from
                // the server once HeadIconCallback has matched the row.
                ChatMessageItemBean chatMessageItemBean = (ChatMessageItemBean) adapter.getMessages().get(position);
                ChatMessageActivity.openActivity(getBaseActivity(), chatMessageItemBean.userName, null, chatMessageItemBean.nickName);
            }
        }
    }

    private class RefreshHandler implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Runs the same path as onResume, and HeadIconCallback ends the refresh animation.
            refreshMessages();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_message, null);

        // Binding must come before the adapter setup, because it fills messageRecy and
        // messageRefresh.
        unbinder = ButterKnife.bind(this, rootView);

        adapter = new ChatMessageAdapter(getBaseActivity());
        messageRecy.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        messageRecy.setAdapter(adapter);
        adapter.setClickListener(new MessageFragment.ItemClickHandler());
        messageRefresh.setOnRefreshListener(new MessageFragment.RefreshHandler());
        return rootView;
    }

    //    !hidden 不隐藏
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads whenever the fragment is shown again; hiding it does nothing.
        if (!hidden) {
            refreshMessages();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is rebuilt after returning from a chat or from
        // system messages.
        refreshMessages();
    }
}

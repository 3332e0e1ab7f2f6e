// Stand-in for EaseUI's EaseChatFragment: lists the conversation with the peer in argument "userId" (titled
// "NICK_NAME") and sends typed text to that peer through the chat manager.
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;

public class EaseChatFragment extends Fragment {
    private EMConversation conversation;
    private ArrayAdapter<String> adapter;
    private String title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // Only the peer and nickname arguments are read, and EaseUI's chat type argument is
        // ignored, so every conversation is one-to-one.
        final String peer = getArguments().getString("userId");
        String nickName = getArguments().getString("NICK_NAME");
        title = TextUtils.isEmpty(nickName) ? peer : nickName;
        conversation = EMClient.getInstance().chatManager().getConversation(peer);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setPadding(30, 30, 30, 30);
        ListView list = new ListView(context);
        list.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        final EditText input = new EditText(context);
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) return;
            EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, peer));
            input.setText(null);
            refresh();
        });

        LinearLayout bar = new LinearLayout(context);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.addView(titleView);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt only here and after a send, with no message listener, so messages
        // that arrive while the screen is open appear only on the next resume, unlike EaseUI's
        // fragment.
        refresh();
    }

    private void refresh() {
        conversation.markAllMessagesAsRead();
        adapter.clear();
        for (EMMessage m : conversation.getAllMessages()) {
            String text = ((EMTextMessageBody) m.getBody()).getMessage();
            adapter.add((m.direct() == EMMessage.Direct.SEND ? "我" : title) + "：" + text);
        }
    }
}

/*
 * Tests of the messages tab and the chat screen through the chat SDK client. switchTo picks which
 * of the two signed-in users the client acts as, so a message is sent as one user and read as the
 * other. The first test checks conversation rows, names filled in from the server, unread status
 * and chat history. The second opens the chat with house-info extras, recreates it, and checks
 * that the house info is sent before typed text and that the tab then shows the last message.
 */
package com.drararen.main;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.drararen.R;
import com.drararen.base.App;
import com.drararen.ui.activity.MainActivity;
import com.drararen.ui.activity.SystemMessageActivity;
import com.drararen.util.bean.LoginBean;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.ChatMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 6 and 8: the messages tab and the chat. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends MainScreen {

    @Test
    public void messagesTabListsTheConversationsAndOpensThem() throws Exception {
        // Both users are signed in before switching; the peer sends to the receiver's phone, which
        // is its chat id.
        LoginBean peer = signInNewUser("郑一"), me = signInNewUser("冯二");
        switchTo(peer);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("你好", me.returnData.userPhone));
        switchTo(me);
        // Offline, the tab shows conversations but row 1 is labelled with the peer's phone; the
        // nickname appears only after the network is back and a pull.
        offline(true);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.nb_message_MainActivity);
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.message_recy);
        // Waits until both rows exist and row 1 is laid out, because row() reads the view holder.
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && rv.findViewHolderForAdapterPosition(1) != null);
        // The system-messages row always comes first, and conversations follow it.
        assertEquals("系统消息", row(rv, 0, R.id.tv_userName_MessageListItem));
        assertEquals(peer.returnData.userPhone, row(rv, 1, R.id.tv_userName_MessageListItem));
        offline(false);
        pull((SwipeRefreshLayout) main.findViewById(R.id.message_refresh));
        waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null && "郑一".equals(row(rv, 1, R.id.tv_userName_MessageListItem)));
        assertEquals("你好", row(rv, 1, R.id.adapter_message_message_text));
        assertEquals(View.VISIBLE, cell(rv, 1, R.id.tv_readStatus_MessageListItem).getVisibility());
        // The received message hasn't been opened yet, so the row shows the unread label.
        assertEquals("未读", row(rv, 1, R.id.tv_readStatus_MessageListItem));

        tap(rv.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(next(main) instanceof SystemMessageActivity);
        tap(rv.findViewHolderForAdapterPosition(1).itemView);
        ChatMessageActivity chat = next(main);
        // The chat is opened with the peer's phone as userId.
        assertEquals(peer.returnData.userPhone, chat.getIntent().getStringExtra("userId"));
        // History entries read as "name：text".
        assertEquals("郑一：你好", find(chat.getWindow().getDecorView(), ListView.class).getAdapter().getItem(0));
    }

    @Test
    public void chatSendsTheHouseInfoFirstThenTypedText() throws Exception {
        LoginBean peer = signInNewUser("陈三"), me = signInNewUser("褚四");
        switchTo(me);
        Intent intent = new Intent(App.getInstance(), ChatMessageActivity.class).putExtra("userId", peer.returnData.userPhone)
                .putExtra("HOUSE_INFO", "陈家祠堂").putExtra("NICK_NAME", "陈三");
        // setup() and then recreate() simulate a configuration change; exactly one fragment
        // afterwards means the recreate didn't add a second chat fragment.
        ActivityController<ChatMessageActivity> turned = Robolectric.buildActivity(ChatMessageActivity.class, intent).setup().recreate();
        ChatMessageActivity chat = turned.get();
        assertEquals(1, chat.getSupportFragmentManager().getFragments().size());
        View root = chat.getWindow().getDecorView();
        find(root, EditText.class).setText("明天见");
        tap(find(root, Button.class));
        ListView list = find(root, ListView.class);
        // The house info goes out first as its own message, then the typed text.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("我：陈家祠堂", list.getAdapter().getItem(0));
        assertEquals("我：明天见", list.getAdapter().getItem(1));
        turned.destroy();

        // Creates a family for the sender so opening main doesn't redirect to the find tab.
        call("/appJz/addJz", "name", "褚家");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.nb_message_MainActivity);
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.message_recy);
        waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null && "陈三".equals(row(rv, 1, R.id.tv_userName_MessageListItem)));
        assertEquals("明天见", row(rv, 1, R.id.adapter_message_message_text));
    }
}

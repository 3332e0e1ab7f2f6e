/*
 * Builds the rows for a chat list from Hyphenate EMMessage objects or from fixed system entries.
 * createChatMessageItem copies the sender, unread flag and time, and turns the message body into a
 * one-line preview that depends on the message type. createSystemItem builds a row from values
 * supplied by the caller and does not use the chat SDK. isExpand is never set here, so it is left
 * for the list UI to set.
 */
package com.drararen.util.bean;

import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public class ChatMessageItemBean {

    /**
     * A marker string that callers can compare against; nothing in this class reads it.
     */
    public static final String SYSTEM_MESSAGE_ICON = "SYSTEM_MESSAGE_ICON";

    public String imgUrl;
    public String userName;//用户id
    public String nickName;//用户昵称
    public String avatarUrl;//用户头像
    public String msgText;//消息文本
    public long msgTime;//消息时间
    public boolean isUnread;//消息是否未读
    public boolean isExpand;

    /**
     * Returns null rather than throwing when anything fails, for example a null message, so
     * callers must null-check. A message type not tested below, such as a command message, returns
     * an item whose msgText stays null. nickName and avatarUrl are never set here.
     */
    public static ChatMessageItemBean createChatMessageItem(EMMessage message) {
        try {
            ChatMessageItemBean item = new ChatMessageItemBean();

            item.userName = message.getUserName();
            item.isUnread = message.isUnread();
            item.msgTime = message.getMsgTime();

            // Only text messages carry their real content. Each cast matches the type tested in
            // the same branch, so a mismatched body does not occur here.
            if (message.getType() == EMMessage.Type.TXT) {
                item.msgText = ((EMTextMessageBody) message.getBody()).getMessage();
            } else if (message.getType() == EMMessage.Type.IMAGE) {
                // Image, file, voice and video messages get a fixed bracketed placeholder instead
                // of their content.
                item.msgText = "[图片]";

            } else if (message.getType() == EMMessage.Type.FILE) {
                item.msgText = "[文件]";

            } else if (message.getType() == EMMessage.Type.LOCATION) {
                // Location messages show the address string from the location body as their
                // preview.
                item.msgText = ((EMLocationMessageBody) message.getBody()).getAddress();

            } else if (message.getType() == EMMessage.Type.LOCATION) {
                item.msgText = ((EMLocationMessageBody) message.getBody()).getAddress();

            } else if (message.getType() == EMMessage.Type.VOICE) {
                item.msgText = "[语音消息]";

            } else if (message.getType() == EMMessage.Type.VIDEO) {
                item.msgText = "[视频]";

            }
            return item;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sets only imgUrl, msgText, userName and time; isUnread is forced to false, so system rows
     * never count as unread.
     */
    public static ChatMessageItemBean createSystemItem(String imgUrl, String msgText, String userName, long time) {
        ChatMessageItemBean item = new ChatMessageItemBean();
        item.isUnread = false;
        item.imgUrl = imgUrl;
        item.msgText = msgText;
        item.userName = userName;
        item.msgTime = time;
        return item;
    }

    @Override
    public String toString() {
        return "ChatMessageItemBean{" +
                "imgUrl='" + imgUrl + '\'' +
                ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", msgText='" + msgText + '\'' +
                ", msgTime=" + msgTime +
                ", isUnread=" + isUnread +
                ", isExpand=" + isExpand +
                '}';
    }
}

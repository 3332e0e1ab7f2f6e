// Stand-in for the Hyphenate chat SDK's EMMessage: a one-to-one message with body, time and unread state.
package com.hyphenate.chat;

public class EMMessage {
    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE}

    public enum Direct {SEND, RECEIVE}

    String from, to;
    private final Type type;
    private final EMMessageBody body;
    private final Direct direct;
    private final long msgTime;
    private boolean unread;

    private EMMessage(Type type, EMMessageBody body, Direct direct, String from, String to, long msgTime, boolean unread) {
        this.type = type;
        this.body = body;
        this.direct = direct;
        this.from = from;
        this.to = to;
        this.msgTime = msgTime;
        this.unread = unread;
    }

    /**
     * Text is the only kind of message this stub can create, since the other types have no factory
     * here.
     */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(Type.TXT, new EMTextMessageBody(content), Direct.SEND, null, to, System.currentTimeMillis(), false);
    }

    /** The peer's copy of a sent message. */
    EMMessage received() {
        return new EMMessage(type, body, Direct.RECEIVE, from, to, msgTime, true);
    }

    /** The other party of the conversation this message belongs to. */
    public String getUserName() {
        return direct == Direct.SEND ? to : from;
    }

    public Direct direct() {
        return direct;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}

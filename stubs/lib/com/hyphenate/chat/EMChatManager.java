// Stand-in for the Hyphenate chat SDK's EMChatManager: each user's conversations keyed by peer; a message to a
// user of this process also lands, unread, in the peer's own store.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    private final EMClient client;
    private final Map<String, Map<String, EMConversation>> byUser = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    private synchronized EMConversation conversation(String owner, String peer) {
        Map<String, EMConversation> all = byUser.get(owner);
        if (all == null) byUser.put(owner, all = new LinkedHashMap<>());
        EMConversation c = all.get(peer);
        if (c == null) all.put(peer, c = new EMConversation());
        return c;
    }

    public synchronized void sendMessage(EMMessage message) {
        message.from = client.getCurrentUser();
        // Storing is synchronous with no server round trip, so no status change or EMCallBack
        // fires for the message, unlike Hyphenate.
        conversation(message.from, message.to).add(message);
        if (message.to != null && !message.to.equals(message.from))
            conversation(message.to, message.from).add(message.received());
    }

    public synchronized EMConversation getConversation(String peer) {
        // A missing conversation is created here, whereas Hyphenate's one-argument getConversation
        // returns null.
        return conversation(client.getCurrentUser(), peer);
    }

    /** The current user's conversations with at least one message, keyed by peer. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> result = new LinkedHashMap<>();
        Map<String, EMConversation> all = byUser.get(client.getCurrentUser());
        if (all != null)
            for (Map.Entry<String, EMConversation> e : all.entrySet())
                if (e.getValue().getLastMessage() != null) result.put(e.getKey(), e.getValue());
        return result;
    }

    /** The store lives in memory, so every conversation is loaded already. */
    public void loadAllConversations() {
    }
}

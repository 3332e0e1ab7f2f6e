/*
 * Shows a list of conversation rows from ChatMessageItemBean objects set through setMessages, each
 * with a display name, message text, optional time, unread marker, avatar and a divider. Each bind
 * stores the row's position as a tag on the root layout. The shared click listener reads that tag
 * back and reports it to the ResultCallback with a null second argument. The list is held by
 * reference, and every row is rebound each time it is replaced.
 */
package com.drararen.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drararen.R;
import com.drararen.util.DateUtils;
import com.drararen.util.ImageLoader;
import com.drararen.util.ResultCallback;
import com.drararen.util.bean.ChatMessageItemBean;

import java.util.List;

/**
 * 消息列表的Adapter
 */
@SuppressWarnings("ALL")
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.ChatMessageViewHolder> {

    /**
     * Null until setMessages is called; getItemCount reports zero rows in that case.
     */
    private List<ChatMessageItemBean> messages;
    Context context;
    /**
     * Receives the tapped row index; when it is null, taps are ignored.
     */
    ResultCallback clickListener;

    public ChatMessageAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    public ChatMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_message, parent, false);
        return new ChatMessageViewHolder(view);
    }

    public List<ChatMessageItemBean> getMessages() {
        return messages;
    }

    @Override
    public void onBindViewHolder(@NonNull ChatMessageViewHolder holder, int position) {
        // The tag must be refreshed on every bind because holders are reused for other positions,
        // and MessageClickListener casts it back to an int.
        holder.rootLayout.setTag(position);
        ChatMessageItemBean bean = messages.get(position);
        // Falls back to the user name when the nickname is null or empty.
        holder.nameText.setText(TextUtils.isEmpty(bean.nickName) ? bean.userName : bean.nickName);
        holder.messageText.setText(bean.msgText);
        // A time of -1 marks a message without a time; INVISIBLE rather than GONE keeps the time
        // text's space reserved in the row.
        if (bean.msgTime != -1) {
            holder.timeText.setVisibility(View.VISIBLE);
        } else {
            holder.timeText.setVisibility(View.INVISIBLE);
        }
        holder.timeText.setText(DateUtils.formatDateTime(bean.msgTime));
        if (bean.isUnread) {
            holder.readStatus.setVisibility(View.VISIBLE);
        } else {
            holder.readStatus.setVisibility(View.INVISIBLE);
        }
        // Rows marked with the system icon get the system avatar only when the user name is the
        // system message label; in that case no URL is loaded.
        if (TextUtils.equals(bean.imgUrl, ChatMessageItemBean.SYSTEM_MESSAGE_ICON)) {
            if (TextUtils.equals(bean.userName, "系统消息")) {
                holder.avatar.setImageResource(R.mipmap.system_message_blue);
            }
        } else {
            // The bundled image is set first in this branch so a reused holder does not keep the
            // previous row's avatar; it remains when avatarUrl is empty.
            holder.avatar.setImageResource(R.mipmap.system_message_blue);
            if (!TextUtils.isEmpty(bean.avatarUrl)) {
                //加载头像
                ImageLoader.loadImage(bean.avatarUrl, holder.avatar);
            }
        }
        // Only the last row hides its divider; with 3 messages, position 2 equals getItemCount() -
        // 1 and shows no bottom line.
        if (position == getItemCount() - 1) {
            holder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    public void setClickListener(ResultCallback listener) {
        this.clickListener = listener;
    }

    /**
     * Replaces the list by reference and rebinds every row, so later edits to the same list object
     * appear only after another notify call.
     */
    public void setMessages(List<ChatMessageItemBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    public class ChatMessageViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rootLayout;
        ImageView avatar;
        TextView messageText;
        TextView timeText;
        TextView nameText;
        TextView readStatus;
        View bottomLine;

        public ChatMessageViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.adapter_message_layout);
            avatar = itemView.findViewById(R.id.adapter_message_avatar);
            messageText = itemView.findViewById(R.id.adapter_message_message_text);
            timeText = itemView.findViewById(R.id.adapter_message_time_text);
            nameText = itemView.findViewById(R.id.tv_userName_MessageListItem);
            readStatus = itemView.findViewById(R.id.tv_readStatus_MessageListItem);
            bottomLine = itemView.findViewById(R.id.view_bottomLine_MessageListItem);
            // One listener instance per holder; it finds the row through the view's tag instead of
            // holding a position.
            rootLayout.setOnClickListener(new MessageClickListener());
        }
    }

    private class MessageClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Unboxes the Integer tag stored in onBindViewHolder.
            int index = (int) v.getTag();
            if (clickListener != null) {
                clickListener.onResult(index, null);
            }
        }
    }
}

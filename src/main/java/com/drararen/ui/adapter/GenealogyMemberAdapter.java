/*
 * Shows genealogy members as selectable names, with the list supplied by setMembers. Each name
 * view carries its bound MemberBean as a tag. A tap hands that bean to the hosting
 * GenealogyActivity; a long press flips the bean's checked flag and rebinds the row so the
 * selected state follows. onCreateViewHolder and onBindViewHolder delegate to createMemberHolder
 * and bindMemberHolder.
 */
package com.drararen.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drararen.R;
import com.drararen.ui.activity.family.GenealogyActivity;
import com.drararen.ui.view.BaseTextView;
import com.drararen.util.bean.MemberBean;

import java.util.List;

public class GenealogyMemberAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, so the caller's later edits to the list appear only after a
     * notify call.
     */
    private List<MemberBean> members;

    @NonNull
    public MemberViewHolder createMemberHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_genealogy_member, parent, false);
        return new MemberViewHolder(view);
    }

    public void bindMemberHolder(@NonNull MemberViewHolder holder, int position) {
        MemberBean bean = members.get(position);
        holder.nameView.setText(bean.name);
        // Both listeners find the current bean through this tag, so it must be reset on every bind
        // as holders move between positions.
        holder.nameView.setTag(bean);
        // The selected state mirrors checked, and the long-press listener reads it back to decide
        // the new value.
        holder.nameView.setSelected(bean.checked);
    }

    public void setMembers(List<MemberBean> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // members stays null until setMembers runs, and returning 0 then keeps RecyclerView from
        // binding.
        return members == null ? 0 : members.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MemberViewHolder.
        bindMemberHolder((MemberViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMemberHolder(parent, viewType);
    }


    private class MemberClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            MemberBean bean = (MemberBean) v.getTag();
            // Requires the view's context to be a GenealogyActivity; a row inflated under any
            // other context throws ClassCastException here.
            GenealogyActivity activity = (GenealogyActivity) v.getContext();
            activity.onMemberClick(bean);
        }
    }

    private class MemberLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            MemberBean bean = (MemberBean) v.getTag();
            // Toggles from the view's selected state, which bind set from checked. For example, a
            // selected view sets checked to false, and notifyItemChanged rebinds that position so
            // the view matches.
            bean.checked = !v.isSelected();
            notifyItemChanged(members.indexOf(bean));
            // Returning true consumes the long press, so the click listener does not also fire for
            // it.
            return true;
        }
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder {
        BaseTextView nameView;

        public MemberViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_member_GenealogyItemItem);
            // Listeners are created once per holder and read the bean from the tag, so they stay
            // correct as the holder is rebound.
            nameView.setOnClickListener(new MemberClickListener());
            nameView.setOnLongClickListener(new MemberLongClickListener());
        }
    }
}

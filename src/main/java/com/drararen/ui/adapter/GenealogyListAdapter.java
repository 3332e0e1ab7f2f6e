/*
 * Shows genealogy members in groups, one row per group, and each row holds its own horizontal
 * RecyclerView backed by a GenealogyMemberAdapter. setMemberGroups replaces the whole list of
 * groups and rebinds every row. Binding a row hands one group to that row's inner adapter.
 */
package com.drararen.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drararen.R;
import com.drararen.util.bean.MemberBean;

import java.util.List;

/**
 * 族谱界面的列表
 */
@SuppressWarnings("ALL")
public class GenealogyListAdapter extends RecyclerView.Adapter<GenealogyListAdapter.GenealogyViewHolder> {

    /**
     * One inner list per row; it is null until setMemberGroups is called, which gives zero rows.
     */
    private List<List<MemberBean>> memberGroups;

    @NonNull
    @Override
    public GenealogyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_genealogy_list, parent, false);
        return new GenealogyViewHolder(view);
    }

    public List<List<MemberBean>> getMemberGroups() {
        return memberGroups;
    }

    /**
     * Resets the inner scroll position before handing over the group, because a reused holder
     * would otherwise keep the offset of the group it showed before.
     */
    @Override
    public void onBindViewHolder(@NonNull GenealogyViewHolder holder, int position) {
        //总是滚动到开头
        holder.recyclerView.scrollToPosition(0);
        List<MemberBean> group = memberGroups.get(position);
        holder.innerAdapter.setMembers(group);
    }

    public void setMemberGroups(List<List<MemberBean>> memberGroups) {
        this.memberGroups = memberGroups;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return memberGroups == null ? 0 : memberGroups.size();
    }

    public class GenealogyViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        GenealogyMemberAdapter innerAdapter;

        /**
         * Each holder builds its layout manager and inner adapter once, so binding only has to
         * swap the group in.
         */
        public GenealogyViewHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.rv_GenealogyListItem);
            // HORIZONTAL with reverseLayout false lays out the members from left to right within a
            // row.
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
            innerAdapter = new GenealogyMemberAdapter();
            recyclerView.setAdapter(innerAdapter);
        }
    }
}

/*
 * Backs a checkable list of room members. data holds the rows shown, and selected holds the ticked
 * members in tick order; it can still hold members that a later replaceAll dropped from data.
 * getView toggles a member in selected on tap, redraws, and reports the position to the listener.
 * The id and name getters join the selection in the same order, so ids and names line up position
 * by position.
 */
package com.cx.coolim.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.cx.coolim.bean.message.MucRoomMember;
import com.cx.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends BaseAdapter {
    private List<MucRoomMember> data = new ArrayList<>();
    /**
     * Only changed in place. contains and remove rely on equals, which MucRoomMember does not
     * override, so a member matches only as the same object.
     */
    private final List<MucRoomMember> selected = new ArrayList<>();
    /**
     * A flag for callers only: setSelectAll sets it and clearSelect resets it, but single taps
     * never change it.
     */
    private boolean isAllSelect;
    private OnItemClickListener itemClickListener;

    public MemberAdapter(Context context, int type) {
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void add(MucRoomMember member) {
        data.add(member);
        notifyDataSetChanged();
    }

    public void replaceAll(List<MucRoomMember> members) {
        // Copies the list, so later changes to the caller's list do not change the rows.
        data = new ArrayList<>(members);
        notifyDataSetChanged();
    }

    public List<MucRoomMember> getData() {
        return data;
    }

    /** A copy: deleteMember clears the selection while it walks this. */
    public List<MucRoomMember> getSelectedItem() {
        return new ArrayList<>(selected);
    }

    public int getSelectedItemSize() {
        return selected.size();
    }

    public String getSelectedItemId() {
        return join(true);
    }

    public String getSelectedItemName() {
        return join(false);
    }

    /**
     * Walks selected in tick order, e.g. tapping Zed then Ann gives ids "202,201" and names
     * "Zed,Ann"; an empty selection gives an empty string.
     */
    private String join(boolean ids) {
        List<String> values = new ArrayList<>();
        for (MucRoomMember member : selected) {
            values.add(ids ? member.getUserId() : getName(member));
        }
        return TextUtils.join(",", values);
    }

    /**
     * Adds each current row that is not yet ticked, keeping earlier ticks first and never
     * duplicating one.
     */
    public void setSelectAll() {
        for (MucRoomMember member : data) {
            if (!selected.contains(member)) {
                selected.add(member);
            }
        }
        isAllSelect = true;
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh for checkmarks to clear.
     */
    public void clearSelect() {
        selected.clear();
        isAllSelect = false;
    }

    public boolean getIsAllSelect() {
        return isAllSelect;
    }

    public void setIsAllSelect(boolean isAllSelect) {
        this.isAllSelect = isAllSelect;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MucRoomMember getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A reused convertView is assumed to be a CheckedTextView from the same built-in
        // multiple-choice layout.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        final MucRoomMember member = data.get(position);
        view.setText(getName(member));
        view.setChecked(selected.contains(member));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the member was not ticked, so one call both unticks
                // and detects the case that needs a tick.
                if (!selected.remove(member)) {
                    selected.add(member);
                }
                notifyDataSetChanged();
                // The listener must be set before the first tap, or this throws.
                itemClickListener.onItemClick(position);
            }
        });
        return view;
    }

    private static String getName(MucRoomMember member) {
        // Prefers a non-empty remark name and otherwise falls back to the nickname, which may be
        // null.
        return !TextUtils.isEmpty(member.getRemarkName()) ? member.getRemarkName() : member.getNickName();
    }
}

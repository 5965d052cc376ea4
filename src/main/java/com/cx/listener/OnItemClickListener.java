/*
 * Callback that receives the tapped row's adapter position; MemberAdapter calls it after toggling
 * the selection.
 */
package com.cx.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}

/*
 * Deletes one user's row for a room from the local room_member table; a pair with no row deletes
 * nothing and does not fail.
 */
package com.cx.coolim.db.dao;

import com.cx.coolim.MyApplication;

public class RoomMemberDao {
    private static final RoomMemberDao INSTANCE = new RoomMemberDao();

    public static RoomMemberDao getInstance() {
        return INSTANCE;
    }

    public void deleteRoomMember(String roomId, String userId) {
        MyApplication.getInstance().getDatabase().delete("room_member", "roomId = ? AND userId = ?", new String[]{roomId, userId});
    }
}

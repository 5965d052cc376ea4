/*
 * Reads the room id stored for one owner and friend pair from the local friend table.
 */
package com.cx.coolim.db.dao;

import android.database.Cursor;

import com.cx.coolim.MyApplication;
import com.cx.coolim.bean.Friend;

public class FriendDao {
    private static final FriendDao INSTANCE = new FriendDao();

    public static FriendDao getInstance() {
        return INSTANCE;
    }

    public Friend getFriend(String ownerId, String friendId) {
        Cursor cursor = MyApplication.getInstance().getDatabase().rawQuery(
                "SELECT roomId FROM friend WHERE ownerId = ? AND userId = ?", new String[]{ownerId, friendId});
        // Only the first matching row is used, and with no match the result is null, so callers
        // must check for it.
        Friend friend = cursor.moveToFirst() ? new Friend(cursor.getString(0)) : null;
        cursor.close();
        return friend;
    }
}

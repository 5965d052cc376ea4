/*
 * Value holding the roomId that FriendDao reads from one friend row.
 */
package com.cx.coolim.bean;

public class Friend {
    private final String roomId;

    public Friend(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}

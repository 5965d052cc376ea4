/*
 * Room payload parsed by Gson; members stays null when the JSON omits it.
 */
package com.cx.coolim.bean.message;

import java.util.List;

public class MucRoom {
    private List<MucRoomMember> members;

    public List<MucRoomMember> getMembers() {
        return members;
    }
}

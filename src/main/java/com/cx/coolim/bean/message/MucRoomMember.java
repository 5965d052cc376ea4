/*
 * One room member as parsed by Gson. Any field missing from the JSON stays null, and equality is
 * by reference.
 */
package com.cx.coolim.bean.message;

public class MucRoomMember {
    private String userId;
    private String nickName;
    private String remarkName;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemarkName() {
        return remarkName;
    }
}

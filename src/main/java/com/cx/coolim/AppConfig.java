/*
 * Builds the three server endpoint URLs by appending fixed paths to one base URL, so apiUrl must
 * end with a slash.
 */
package com.cx.coolim;

public class AppConfig {
    public final String ROOM_GET;
    public final String ROOM_MEMBER_DELETE;
    public final String AVATAR_URL;

    public AppConfig(String apiUrl) {
        ROOM_GET = apiUrl + "room/get";
        ROOM_MEMBER_DELETE = apiUrl + "room/member/delete";
        AVATAR_URL = apiUrl + "avatar/";
    }
}

/*
 * Snapshots the login preferences when constructed: the user id, the access token and the API base
 * URL. It falls back to a localhost base when no URL is saved. Each instance reads them only once,
 * so later preference changes need a new CoreManager.
 */
package com.cx.coolim.ui.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.cx.coolim.AppConfig;

public class CoreManager {
    private final User self = new User();
    private final UserStatus selfStatus = new UserStatus();
    private final AppConfig config;

    public CoreManager(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        self.userId = prefs.getString("userId", null);
        selfStatus.accessToken = prefs.getString("accessToken", null);
        config = new AppConfig(prefs.getString("apiUrl", "http://localhost:8092/"));
    }

    public User getSelf() {
        return self;
    }

    public UserStatus getSelfStatus() {
        return selfStatus;
    }

    public AppConfig getConfig() {
        return config;
    }

    /**
     * userId is private but set by the enclosing CoreManager's constructor, which nested-class
     * access allows. It is null when no login is saved.
     */
    public static class User {
        private String userId;

        public String getUserId() {
            return userId;
        }
    }

    public static class UserStatus {
        public String accessToken;
    }
}

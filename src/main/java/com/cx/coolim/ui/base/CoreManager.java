package com.cx.coolim.ui.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.cx.coolim.AppConfig;
import com.cx.coolim.bean.User;
import com.cx.coolim.bean.UserStatus;

/**
 * The logged-in user and the server, from the settings that the login screen writes.
 */
public class CoreManager {
    private final User self = new User();
    private final UserStatus selfStatus = new UserStatus();
    private final AppConfig config;

    public CoreManager(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        self.setUserId(prefs.getString("userId", null));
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
}

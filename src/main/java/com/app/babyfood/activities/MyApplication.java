/*
 * Keeps the running Application in a static field, and stores whether the user has signed in
 * within the private "user" preferences.
 */
package com.app.babyfood.activities;

import android.app.Application;

public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this has run.
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * False until the user has signed in.
     */
    public boolean getIsLogin() {
        return getSharedPreferences("user", MODE_PRIVATE).getBoolean("isLogin", false);
    }

    public void setIsLogin(boolean isLogin) {
        getSharedPreferences("user", MODE_PRIVATE).edit().putBoolean("isLogin", isLogin).apply();
    }
}

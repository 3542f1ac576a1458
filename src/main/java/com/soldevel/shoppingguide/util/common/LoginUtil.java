/*
 * Stores one user name under the key "name" in the private "user" preferences file; being logged
 * in means that key holds a value.
 */
package com.soldevel.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user, kept in the app's preferences.
 */
public class LoginUtil {

    private static SharedPreferences preferences(Context context) {
        // Uses the application context, so any context passed in reaches the same preferences
        // file.
        return context.getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static boolean isLogin(Context context) {
        return getUserName(context) != null;
    }

    public static String getUserName(Context context) {
        return preferences(context).getString("name", null);
    }

    public static void saveUser(Context context, String name) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getUserName already sees the name.
        preferences(context).edit().putString("name", name).apply();
    }
}

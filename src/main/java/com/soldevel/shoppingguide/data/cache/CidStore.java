/*
 * Holds one category id as a string in a private preferences file; IndexActivity writes it when
 * started from a push, and setCid stores whatever value it is given.
 */
package com.soldevel.shoppingguide.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.soldevel.shoppingguide.ShoppingGuideApplication;

/**
 * The category id that a push asks the home page to open; "-1" when there is none.
 */
public class CidStore {

    private static SharedPreferences preferences() {
        return ShoppingGuideApplication.getContext().getSharedPreferences("cid_store", Context.MODE_PRIVATE);
    }

    public static String getCid() {
        return preferences().getString("cid", "-1");
    }

    public static void setCid(String cid) {
        preferences().edit().putString("cid", cid).apply();
    }
}

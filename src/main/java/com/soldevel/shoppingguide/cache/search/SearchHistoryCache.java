/*
 * Stores search keywords as a JSON array and the last clipboard keyword as a plain string in one
 * private preferences file. getHistory parses the array on every call, addHistory and clearHistory
 * replace it whole, and apply updates the in-memory preferences at once and writes to disk later.
 */
package com.soldevel.shoppingguide.cache.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldevel.shoppingguide.ShoppingGuideApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history, newest first, and the last clipboard text offered for a search.
 */
public class SearchHistoryCache {

    private static SharedPreferences preferences() {
        return ShoppingGuideApplication.getContext().getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    public static String getLastClipboardKeyword() {
        return preferences().getString("clipboard_keyword", "");
    }

    public static void setLastClipboardKeyword(String keyword) {
        preferences().edit().putString("clipboard_keyword", keyword).apply();
    }

    public static List<String> getHistory() {
        List<String> history = new Gson().fromJson(preferences().getString("history", "[]"), new TypeToken<List<String>>() {
        }.getType());
        return history;
    }

    /**
     * Puts the keyword first; an earlier entry of the same keyword is dropped.
     */
    public static void addHistory(String keyword) {
        List<String> history = getHistory();
        // List.remove(Object) drops only the first equal string; since every add removes the
        // earlier copy before inserting, the list holds each keyword at most once.
        history.remove(keyword);
        history.add(0, keyword);
        preferences().edit().putString("history", new Gson().toJson(history)).apply();
    }

    public static void clearHistory() {
        preferences().edit().putString("history", new Gson().toJson(new ArrayList<String>())).apply();
    }
}

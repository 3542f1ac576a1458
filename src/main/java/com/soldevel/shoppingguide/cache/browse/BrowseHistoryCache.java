/*
 * Keeps the footprint as one JSON array of goods under a single key of a private preferences file.
 * Every read parses the whole array with Gson and every add rewrites it, so each caller gets a new
 * list of its own.
 */
package com.soldevel.shoppingguide.cache.browse;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldevel.shoppingguide.ShoppingGuideApplication;
import com.soldevel.shoppingguide.model.NormGoodsBean;

import java.util.List;

/**
 * The goods the user has opened (the footprint), newest first.
 */
public class BrowseHistoryCache {

    private static SharedPreferences preferences() {
        return ShoppingGuideApplication.getContext().getSharedPreferences("browse_history", Context.MODE_PRIVATE);
    }

    public static List<NormGoodsBean> getGoods() {
        List<NormGoodsBean> goods = new Gson().fromJson(preferences().getString("goods", "[]"), new TypeToken<List<NormGoodsBean>>() {
        }.getType());
        return goods;
    }

    /**
     * Puts the goods first; an earlier record of the same goods is dropped.
     */
    public static void addGoods(NormGoodsBean goods) {
        List<NormGoodsBean> history = getGoods();
        // Walks backward so that removing an index does not skip the element that shifts into it;
        // every entry with the same id goes, so an add never leaves a duplicate.
        for (int i = history.size() - 1; i >= 0; i--) {
            if (history.get(i).getId().equals(goods.getId())) {
                history.remove(i);
            }
        }
        history.add(0, goods);
        preferences().edit().putString("goods", new Gson().toJson(history)).apply();
    }
}

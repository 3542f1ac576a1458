/*
 * Checks the browse-history page against BrowseHistoryCache without a server. With the cache empty
 * it shows the empty state; after goods are added and the activity resumes, it lists one row per
 * goods with the latest opened first, then closes from its back button.
 */
package com.soldevel.shoppingguide.page.footprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app751629.R;
import com.google.gson.Gson;
import com.soldevel.shoppingguide.cache.browse.BrowseHistoryCache;
import com.soldevel.shoppingguide.model.NormGoodsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BrowseGoodsActivityTest {

    /**
     * Builds goods from JSON so no setters are needed; the title is "goods " plus the id, and the
     * link ends in the id.
     */
    private static NormGoodsBean goods(String id) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"title\":\"goods " + id + "\",\"link\":\"https://item.example.com/" + id + "\"}", NormGoodsBean.class);
    }

    @Test
    public void listsTheOpenedGoodsNewestFirstOrShowsTheEmptyState() {
        ActivityController<BrowseGoodsActivity> controller = Robolectric.buildActivity(BrowseGoodsActivity.class).setup();
        BrowseGoodsActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_browse_empty).getVisibility());

        BrowseHistoryCache.addGoods(goods("1"));
        BrowseHistoryCache.addGoods(goods("2"));
        // Adding goods 1 again moves it to the front rather than adding a row, so the list holds
        // two entries with goods 1 first.
        BrowseHistoryCache.addGoods(goods("1"));
        // The page reads the cache on resume, so pausing and resuming reloads it.
        controller.pause().resume();
        RecyclerView list = activity.findViewById(R.id.recycler_browse_goods);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_browse_empty).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // Laid out by hand at 480 by 800 px so that getChildAt(0) returns a bound row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("goods 1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_goods_title)).getText().toString());

        activity.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
    }
}

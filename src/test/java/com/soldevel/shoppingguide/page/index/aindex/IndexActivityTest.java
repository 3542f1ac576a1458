/*
 * Opens IndexActivity against the server and clicks each of its five tabs in turn. For each one it
 * checks that the pager follows and the tab is marked selected, and for the first three it waits
 * for the inner pager to fill.
 */
package com.soldevel.shoppingguide.page.index.aindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app751629.R;
import com.soldevel.shoppingguide.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class IndexActivityTest extends ServerTestBase {

    @Test
    public void opensOnHomeAndEachTabShowsItsLoadedPage() throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        final ViewPager pager = activity.findViewById(R.id.viewpager_index);
        LinearLayout tabBar = activity.findViewById(R.id.linear_index_tab_bar);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(5, tabBar.getChildCount());
        // Each page's own pager or list is filled from the server once the page is visible.
        int[] loadedPages = {3, 3, 2};
        for (int i = 0; i < 5; i++) {
            tabBar.getChildAt(i).performClick();
            final Fragment page = tabPage(activity, i);
            // A tab's fragment becomes user-visible only after the pager settles on it, so the
            // inner pager is read only after that.
            waitUntil(page::getUserVisibleHint);
            assertEquals(i, pager.getCurrentItem());
            assertTrue(tabBar.getChildAt(i).isSelected());
            // Tabs 3 and 4 have no inner pager and are only checked for selection.
            if (i < 3) {
                final ViewPager inner = page.getView().findViewById(R.id.viewpager);
                final int count = loadedPages[i];
                waitUntil(() -> inner.getAdapter() != null && inner.getAdapter().getCount() == count);
            }
        }
    }
}

/*
 * Covers the ddq tab at position 1 and the nine tab at position 2 of IndexActivity: each loads
 * from the server, shows its loading, content or error layout, and reacts to clicks. The failure
 * tests stop the server before the page opens and start it again before pressing reload. This
 * works because ServerTestBase writes the new port into the base URL property on every start.
 */
package com.soldevel.shoppingguide.page.index.ddq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app751629.R;
import com.soldevel.shoppingguide.ServerTestBase;
import com.soldevel.shoppingguide.page.goods.GoodsListActivity;
import com.soldevel.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DdqAndNinePagesTest extends ServerTestBase {

    /**
     * Each call builds a fresh IndexActivity and switches to the tab, then returns the fragment's
     * root view, found by its pager tag.
     */
    private View openTab(int position) throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((android.view.ViewGroup) activity.findViewById(R.id.linear_index_tab_bar)).getChildAt(position).performClick();
        return tabPage(activity, position).getView();
    }

    @Test
    public void ddqShowsOneEntryAndPagePerRoundAndAnEntrySelectsItsPage() throws Exception {
        View page = openTab(1);
        // Checked right after the click, before waitUntil runs the looper, so the request has not
        // yet answered.
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_loading).getVisibility());
        final ViewPager pager = page.findViewById(R.id.viewpager);
        final RecyclerView indicator = page.findViewById(R.id.recycler_indicator);
        // Three indicator entries, one per round, each laid out as a child so it can be clicked.
        waitUntil(() -> indicator.getChildCount() == 3);
        assertEquals(View.GONE, page.findViewById(R.id.linear_loading).getVisibility());
        assertEquals(3, pager.getAdapter().getCount());
        // An entry's text is the round's time, a line break, then more text; only the time prefix
        // is checked.
        assertTrue(((TextView) indicator.getChildAt(1)).getText().toString().startsWith("12:00\n"));
        indicator.getChildAt(2).performClick();
        // Clicking an entry moves the pager at once, while the entries' selected state updates
        // later, hence the wait.
        assertEquals(2, pager.getCurrentItem());
        waitUntil(() -> indicator.getChildAt(2).isSelected() && !indicator.getChildAt(0).isSelected());
    }

    @Test
    public void ddqFailureShowsTheErrorLayoutWhoseButtonLoadsAgain() throws Exception {
        // Stopped before the activity is built, so the first load fails.
        server.stop();
        final View page = openTab(1);
        waitUntil(() -> page.findViewById(R.id.linear_error_reload).getVisibility() == View.VISIBLE);
        // Restarts on the same data before reload is pressed, so the retry reaches the new port.
        startServer(DATA);
        page.findViewById(R.id.btn_error_reload).performClick();
        waitUntil(() -> ((ViewPager) page.findViewById(R.id.viewpager)).getAdapter() != null);
        assertEquals(View.GONE, page.findViewById(R.id.linear_error_reload).getVisibility());
    }

    @Test
    public void nineShowsItsNavigationAndTabsAndPullRefreshes() throws Exception {
        View page = openTab(2);
        final RecyclerView navigation = page.findViewById(R.id.recycler_nine_new_top_navigation);
        waitUntil(() -> navigation.getChildCount() == 3);
        assertEquals(2, ((ViewPager) page.findViewById(R.id.viewpager)).getAdapter().getCount());
        navigation.getChildAt(0).performClick();
        Intent category = nextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), category.getComponent().getClassName());
        // The first navigation entry opens GoodsListActivity with a category filter extra; the
        // third opens a web link through a view intent.
        assertEquals("cid=12", category.getStringExtra("filter"));
        navigation.getChildAt(2).performClick();
        assertEquals("https://activity.example.com/newcomer", nextStartedActivity().getDataString());

        final SwipeToLoadLayout swipe = page.findViewById(R.id.swipeToLoadLayout);
        assertTrue(swipe.isRefreshEnabled());
        // Setting refreshing by hand starts the page's reload, and the wait passes only once the
        // reload finishes and turns refreshing off.
        swipe.setRefreshing(true);
        assertTrue(swipe.isRefreshing());
        waitUntil(() -> !swipe.isRefreshing());
        assertEquals(View.GONE, page.findViewById(R.id.linear_loading).getVisibility());
    }

    @Test
    public void nineFailureShowsTheErrorLayoutWhoseButtonLoadsAgain() throws Exception {
        server.stop();
        final View page = openTab(2);
        waitUntil(() -> page.findViewById(R.id.linear_error_reload).getVisibility() == View.VISIBLE);
        startServer(DATA);
        page.findViewById(R.id.btn_error_reload).performClick();
        waitUntil(() -> ((ViewPager) page.findViewById(R.id.viewpager)).getAdapter() != null);
        // isShown is false when the view or any of its ancestors is not visible.
        assertFalse(page.findViewById(R.id.linear_error_reload).isShown());
    }
}

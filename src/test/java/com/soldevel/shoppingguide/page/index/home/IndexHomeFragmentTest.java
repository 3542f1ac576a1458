/*
 * Tests the home tab of IndexActivity and what it links to: category tabs and pages, the error
 * layout, the category grid popup and back handling, the search hint, goods taps and the footprint
 * page, the draggable float ad, the to-top float buttons of the first three tabs, and landing from
 * a push. Several checks read static members of the tab fragments rather than looking views up in
 * the activity. Tests that change data restart the server with an edited copy before the activity
 * is built.
 */
package com.soldevel.shoppingguide.page.index.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app751629.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.soldevel.shoppingguide.ServerTestBase;
import com.soldevel.shoppingguide.cache.browse.BrowseHistoryCache;
import com.soldevel.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.soldevel.shoppingguide.page.index.aindex.IndexActivity;
import com.soldevel.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.soldevel.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.soldevel.shoppingguide.page.search.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class IndexHomeFragmentTest extends ServerTestBase {

    private IndexActivity activity;

    /**
     * Waits for the home pager's adapter, which is set once categories load; intent may be null
     * for a plain start.
     */
    private void startHome(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        waitUntil(() -> IndexHomeFragment.viewPager.getAdapter() != null);
    }

    private View find(int id) {
        return activity.findViewById(id);
    }

    /**
     * Goods lists sit in child fragments of a tab's inner pager, found by the tag built from
     * R.id.viewpager and the page position. The wait makes sure rows are bound before the list is
     * returned.
     */
    private RecyclerView goodsList(int tab, int page) throws Exception {
        View pageView = tabPage(activity, tab).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page).getView();
        final RecyclerView list = pageView.findViewById(R.id.recycler_goods_list);
        waitUntil(() -> list.getChildCount() > 0);
        return list;
    }

    private static void finishAnimations() {
        // Advances the looper clock by one second so popup show and hide animations run to their
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void categoriesFillTheTabsAndPagesAndTabsMoveThePager() throws Exception {
        startHome(null);
        // Three categories give three pages, and the second tab shows the second category's name.
        assertEquals(3, IndexHomeFragment.viewPager.getAdapter().getCount());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) find(R.id.custom_smart_text_tab)).getChildAt(0);
        assertEquals("美食", ((TextView) tabs.getChildAt(1)).getText().toString());
        RecyclerView list = goodsList(0, 0);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("纯棉长袖连衣裙", ((TextView) list.getChildAt(0).findViewById(R.id.tv_goods_title)).getText().toString());
        // The price is shown with a label and two decimal places.
        assertEquals("券后价 ¥59.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_goods_price)).getText().toString());

        // Clicking a tab moves the pager and moving the pager selects the tab, so the binding
        // works both ways.
        tabs.getChildAt(2).performClick();
        assertEquals(2, IndexHomeFragment.viewPager.getCurrentItem());
        IndexHomeFragment.viewPager.setCurrentItem(1);
        assertTrue(tabs.getChildAt(1).isSelected());
        // linear_tab_pick returns the pager to the first page.
        find(R.id.linear_tab_pick).performClick();
        assertEquals(0, IndexHomeFragment.viewPager.getCurrentItem());
    }

    @Test
    public void aFailedLoadShowsTheErrorLayoutWhoseButtonLoadsAgain() throws Exception {
        // The server is stopped before the activity is built, so the category request fails;
        // startHome's wait would never pass, so the activity is built here directly.
        server.stop();
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        waitUntil(() -> find(R.id.linear_error_reload).getVisibility() == View.VISIBLE);
        startServer(DATA);
        find(R.id.btn_error_reload).performClick();
        waitUntil(() -> IndexHomeFragment.viewPager.getAdapter() != null);
        assertEquals(View.GONE, find(R.id.linear_error_reload).getVisibility());
    }

    @Test
    public void theGridOpensAPageAndClosesAndBackClosesItBeforeTheActivity() throws Exception {
        startHome(null);
        // Opens the category grid popup, which has one cell per category.
        find(R.id.linear_today_deploy).performClick();
        GridView grid = (GridView) find(R.id.grid_today_deploy_pop);
        assertTrue(find(R.id.layout_today_pop).isShown());
        assertEquals(3, grid.getAdapter().getCount());
        // Picking cell 2 selects pager page 2 and closes the popup once its animation ends.
        grid.performItemClick(null, 2, 2);
        finishAnimations();
        assertEquals(2, IndexHomeFragment.viewPager.getCurrentItem());
        assertEquals(View.GONE, find(R.id.layout_today_pop).getVisibility());

        find(R.id.linear_today_deploy).performClick();
        find(R.id.view_pop_close).performClick();
        finishAnimations();
        assertEquals(View.GONE, find(R.id.layout_today_pop).getVisibility());

        find(R.id.linear_today_deploy).performClick();
        // Back while the popup is open closes it and leaves the activity running; a second back
        // then finishes the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        finishAnimations();
        assertEquals(View.GONE, find(R.id.layout_today_pop).getVisibility());
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFirstHotWordIsTheHintAndOpensTheSearchPage() throws Exception {
        startHome(null);
        final TextView keyword = (TextView) find(R.id.tv_search_keyword);
        // The hot word comes from its own request, so the hint is waited for separately from the
        // categories.
        waitUntil(() -> "连衣裙".equals(String.valueOf(keyword.getHint())));
        find(R.id.linear_title_search_bac).performClick();
        Intent search = nextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The hint word is passed to SearchActivity as its keyword extra.
        assertEquals("连衣裙", search.getStringExtra(SearchActivity.EXTRA_KEYWORD));
    }

    @Test
    public void tappingGoodsRecordsItAndOpensItsLinkAndFootprintOpens() throws Exception {
        startHome(null);
        // Row 1 is goods 1002; tapping it opens its link and puts it first in the browse history.
        goodsList(0, 0).getChildAt(1).performClick();
        assertEquals("https://item.example.com/1002", nextStartedActivity().getDataString());
        assertEquals("1002", BrowseHistoryCache.getGoods().get(0).getId());
        find(R.id.linear_title_foot).performClick();
        assertEquals(BrowseGoodsActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFloatAdOpensItsLinkAndCloses() throws Exception {
        startHome(null);
        final View ad = find(R.id.drag_float_view_index_ad);
        waitUntil(() -> ad.getVisibility() == View.VISIBLE);
        long now = SystemClock.uptimeMillis();
        // All events share one timestamp. The drag moves the view by the pointer's total travel,
        // which is 110 - 10 = 100 in x and 60 - 10 = 50 in y.
        ad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60, 30, 0));
        ad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 110, 60, 0));
        assertEquals(100f, ad.getTranslationX(), 0.1f);
        assertEquals(50f, ad.getTranslationY(), 0.1f);
        find(R.id.image_float_index_ad).performClick();
        assertEquals("https://activity.example.com/float", nextStartedActivity().getDataString());
        // The close button hides the whole float view, not only its image.
        find(R.id.linear_float_close).performClick();
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void withoutAFloatAdItStaysHidden() throws Exception {
        // With the float_ad entry removed the ad must stay hidden; waiting on the search hint
        // makes sure the home requests have answered before the check.
        restartServerWith(data -> data.remove("float_ad"));
        startHome(null);
        waitUntil(() -> ((TextView) find(R.id.tv_search_keyword)).getHint() != null);
        assertEquals(View.GONE, find(R.id.drag_float_view_index_ad).getVisibility());
    }

    @Test
    public void scrollingPastTheFirstScreenShowsItsHostsToTopButton() throws Exception {
        // Thirty copies of the first goods, with ids "20" to "229", make lists long enough to
        // scroll past the first screen.
        restartServerWith(data -> {
            JsonArray goods = data.getAsJsonArray("goods");
            for (int i = 0; i < 30; i++) {
                JsonObject copy = goods.get(0).getAsJsonObject().deepCopy();
                copy.addProperty("id", "2" + i);
                goods.add(copy);
            }
        });
        startHome(null);
        // Each tab's float button layout comes from a static getter on its fragment, indexed by
        // tab position.
        View[] floatButtons = {IndexHomeFragment.getFloatBtnLayout(), IndexDdqNewFragment.getFloatBtnLayout(), IndexNineNewFragment.getRelativeFloatBtn()};
        for (int tab = 0; tab < 3; tab++) {
            ((ViewGroup) find(R.id.linear_index_tab_bar)).getChildAt(tab).performClick();
            final ViewPager pager = (ViewPager) tabPage(activity, tab).getView().findViewById(R.id.viewpager);
            waitUntil(() -> pager.getAdapter() != null);
            // Page 0 is chosen so that goodsList reads the matching child fragment on every tab.
            pager.setCurrentItem(0);
            RecyclerView list = goodsList(tab, 0);
            View floatButton = floatButtons[tab];
            // 200 px stays within the first screen, so the button stays hidden; 3000 px more goes
            // past it.
            list.scrollBy(0, 200);
            assertEquals(View.GONE, floatButton.getVisibility());
            list.scrollBy(0, 3000);
            assertEquals(View.VISIBLE, floatButton.getVisibility());
            // The total shows the adapter's item count, and the current position is past the first
            // item.
            assertEquals(String.valueOf(list.getAdapter().getItemCount()), ((TextView) floatButton.findViewById(R.id.tv_float_btn_num_total)).getText().toString());
            assertTrue(Integer.parseInt(((TextView) floatButton.findViewById(R.id.tv_float_btn_num_current)).getText().toString()) > 1);
            // To-top scrolls the list back to offset 0 and hides the button once the looper runs.
            floatButton.findViewById(R.id.linear_float_btn_to_top).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, floatButton.getVisibility());
            assertEquals(0, list.computeVerticalScrollOffset());
        }
        ((ViewGroup) find(R.id.linear_index_tab_bar)).getChildAt(0).performClick();
        goodsList(0, 0).scrollBy(0, 3000);
        assertEquals(View.VISIBLE, floatButtons[0].getVisibility());
        // Opening the category popup also hides the home float button.
        find(R.id.linear_today_deploy).performClick();
        assertEquals(View.GONE, floatButtons[0].getVisibility());
    }

    @Test
    public void aPushLandsOnItsCategoryAndAnUnknownOneOnTheFirst() throws Exception {
        // A push intent carries a category id. "13" selects page 2, and isFromPush is reset once
        // the push is handled.
        Intent push = new Intent().putExtra(IndexActivity.EXTRA_PUSH, true).putExtra(IndexActivity.EXTRA_CID, "13");
        startHome(push);
        assertEquals(2, IndexHomeFragment.viewPager.getCurrentItem());
        assertFalse(IndexActivity.isFromPush);

        // The same intent is reused with the id replaced; an id that matches no category falls
        // back to page 0.
        startHome(push.putExtra(IndexActivity.EXTRA_CID, "99"));
        assertEquals(0, IndexHomeFragment.viewPager.getCurrentItem());
    }
}

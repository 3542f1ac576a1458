/*
 * Robolectric tests of the search activity and the two pages of its ViewPager: dtk is the view of
 * the first page, and allSearch() returns the second page's fragment. Both are found by the tag
 * FragmentPagerAdapter gives its fragments, "android:switcher:" plus the pager id and the
 * position. openSearch starts the activity with a keyword extra and waits until the category flow
 * layout holds three tags, so the first page has loaded the server's data before a test goes on.
 * Searches are checked through the started GoodsListActivity intent and the entries in
 * SearchHistoryCache.
 */
package com.soldevel.shoppingguide.page.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app751629.R;
import com.soldevel.shoppingguide.ServerTestBase;
import com.soldevel.shoppingguide.cache.search.SearchHistoryCache;
import com.soldevel.shoppingguide.page.goods.GoodsListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

public class SearchActivityTest extends ServerTestBase {

    private SearchActivity activity;
    private View dtk;

    private void openSearch(String keyword) throws Exception {
        // The keyword reaches both pages through the SearchActivity.EXTRA_KEYWORD extra.
        activity = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra(SearchActivity.EXTRA_KEYWORD, keyword)).setup().get();
        dtk = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_search + ":0").getView();
        // Three category tags show that the server's categories have arrived.
        waitUntil(() -> ((ViewGroup) dtk.findViewById(R.id.flowlayout_search_category)).getChildCount() == 3);
    }

    private AllSearchFragment allSearch() {
        return (AllSearchFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_search + ":1");
    }

    @Test
    public void itHoldsBothSearchPagesWithHomesWordAndBackClosesIt() throws Exception {
        openSearch("连衣裙");
        // Both fragments exist at once, because a ViewPager also creates the page next to the
        // shown one.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        assertEquals("连衣裙", ((EditText) dtk.findViewById(R.id.edt_search_keyword)).getText().toString());
        ((ViewPager) activity.findViewById(R.id.viewpager_search)).setCurrentItem(1);
        // The second page shows the same keyword as the first.
        assertEquals("连衣裙", ((EditText) allSearch().getView().findViewById(R.id.edt_search_keyword)).getText().toString());
        dtk.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSearchRecordsTheKeywordAndListsTheMatches() throws Exception {
        openSearch("");
        // With an empty keyword and no history, three hot words appear and the history list is
        // hidden.
        assertEquals(3, ((ViewGroup) dtk.findViewById(R.id.flowlayout_search_hot)).getChildCount());
        assertEquals(View.GONE, dtk.findViewById(R.id.linear_history_list).getVisibility());
        dtk.findViewById(R.id.linear_right_icon_search).performClick();
        // Searching an empty keyword starts nothing.
        assertNull(nextStartedActivity());

        ((ViewGroup) dtk.findViewById(R.id.flowlayout_search_hot)).getChildAt(1).performClick();
        // Clicking the second hot word searches it. This records it as the only history entry and
        // adds one history tag.
        Intent results = nextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(Collections.singletonList("耳机"), SearchHistoryCache.getHistory());
        assertEquals(1, ((ViewGroup) dtk.findViewById(R.id.flowlayout_search_history)).getChildCount());

        // The results intent drives a new GoodsListActivity, whose list must hold the one matching
        // good after the server answers.
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, results).setup().get();
        final RecyclerView goods = list.findViewById(R.id.recycler_goods_list);
        waitUntil(() -> goods.getChildCount() == 1);
        assertEquals("蓝牙无线耳机", ((TextView) goods.getChildAt(0).findViewById(R.id.tv_goods_title)).getText().toString());

        // Clearing empties the cache and hides the history list again.
        dtk.findViewById(R.id.linear_clear_history).performClick();
        assertEquals(Collections.emptyList(), SearchHistoryCache.getHistory());
        assertEquals(View.GONE, dtk.findViewById(R.id.linear_history_list).getVisibility());
    }

    @Test
    public void typingShowsTheServersRelatedWordsAndTappingOneSearchesIt() throws Exception {
        openSearch("");
        ((EditText) dtk.findViewById(R.id.edt_search_keyword)).setText("无线");
        final ListView words = dtk.findViewById(R.id.list_relative_search_word);
        // Related words come from the server, so the test waits until their list is shown.
        waitUntil(() -> dtk.findViewById(R.id.layout_search_word_relative).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("蓝牙无线耳机", "无线充电器"), Arrays.asList(words.getItemAtPosition(0), words.getItemAtPosition(1)));
        // Position 1 picks the second word. It travels in the "title" extra and becomes the only
        // history entry.
        words.performItemClick(null, 1, 1);
        assertEquals("无线充电器", nextStartedActivity().getStringExtra("title"));
        assertEquals(Collections.singletonList("无线充电器"), SearchHistoryCache.getHistory());
    }

    @Test
    public void theWholeWebSearchOpensTheServersLinkWithTheKeyword() throws Exception {
        openSearch("");
        // setKeyword alone starts the web search. The expected data string is the server's link
        // with the keyword URL-encoded into it.
        allSearch().setKeyword("耳机");
        final Intent[] opened = new Intent[1];
        waitUntil(() -> (opened[0] = nextStartedActivity()) != null);
        assertEquals("https://s.example.com/search?q=%E8%80%B3%E6%9C%BA", opened[0].getDataString());

        ((ViewPager) activity.findViewById(R.id.viewpager_search)).setCurrentItem(1);
        ((EditText) allSearch().getView().findViewById(R.id.edt_search_keyword)).setText("  ");
        // A keyword of spaces counts as empty, so the search button starts nothing.
        allSearch().getView().findViewById(R.id.linear_right_icon_search_all).performClick();
        assertNull(nextStartedActivity());
    }
}

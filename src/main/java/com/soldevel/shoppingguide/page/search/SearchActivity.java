/*
 * Hosts the search page: a ViewPager holding the in-app search fragment and the whole-web search
 * fragment, titled by the two strings given to TitledPagerAdapter in the same order.
 */
package com.soldevel.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.dataoke.shoppingguide.app751629.R;
import com.soldevel.shoppingguide.ui.adapter.TitledPagerAdapter;

import java.util.Arrays;

/**
 * The search page: in-app search and whole-web search as two pages. Both pages' presenters put
 * EXTRA_KEYWORD, the word that home hands on, into their search box.
 */
public class SearchActivity extends FragmentActivity {

    /**
     * Intent extra that both search presenters read to prefill the box.
     */
    public static final String EXTRA_KEYWORD = "keyword";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ViewPager viewPager = findViewById(R.id.viewpager_search);
        // Fragments and titles are matched by index, so the two lists must keep the same length
        // and order.
        viewPager.setAdapter(new TitledPagerAdapter(getSupportFragmentManager(),
                Arrays.<Fragment>asList(DtkSearchFragment.newInstance("dtk"), AllSearchFragment.newInstance("all")),
                Arrays.asList("本站", "全网")));
    }
}

/*
 * Builds the main screen: it records a push start, puts the five tab fragments into a pager and
 * adds one bar label for each title in index_tabs. Tapping label i opens page i, and the page
 * listener then marks only the matching label, so the titles must follow the order of the pages.
 * Key presses go first to the current page's static key method.
 */
package com.soldevel.shoppingguide.page.index.aindex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app751629.R;
import com.soldevel.shoppingguide.data.cache.CidStore;
import com.soldevel.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.soldevel.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.soldevel.shoppingguide.page.index.home.IndexHomeFragment;
import com.soldevel.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.soldevel.shoppingguide.page.index.personal.IndexPersonalFragment;
import com.soldevel.shoppingguide.ui.adapter.TitledPagerAdapter;
import com.soldevel.shoppingguide.ui.widget.HackyViewPager;

import java.util.Arrays;
import java.util.List;

/**
 * The start: the five tab pages in a pager that does not swipe, under a bottom bar of five tabs.
 * Started from a push (EXTRA_PUSH with a category id in EXTRA_CID), the home page opens that
 * category once the categories have loaded.
 */
public class IndexActivity extends FragmentActivity {

    public static final String EXTRA_PUSH = "push";
    public static final String EXTRA_CID = "cid";

    /**
     * Set when started from a push; IndexHomeFragment.scrollToCurrentCategory clears it.
     */
    public static boolean isFromPush;

    private HackyViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        // Read on every creation, so a normal start resets the flag to false; being static, it can
        // be read and cleared without a reference to this activity.
        isFromPush = getIntent().getBooleanExtra(EXTRA_PUSH, false);
        if (isFromPush) {
            // The cid goes to CidStore rather than to a fragment, so it is still available when
            // the categories have loaded.
            CidStore.setCid(getIntent().getStringExtra(EXTRA_CID));
        }
        List<Fragment> pages = Arrays.<Fragment>asList(IndexHomeFragment.newInstance("home"),
                IndexDdqNewFragment.newInstance("ddq"), IndexNineNewFragment.newInstance("nine"),
                IndexCollectFragment.newInstance("collect"), IndexPersonalFragment.newInstance("personal"));
        List<String> titles = Arrays.asList(getResources().getStringArray(R.array.index_tabs));
        viewPager = findViewById(R.id.viewpager_index);
        viewPager.setEnabled(false);
        // A limit of pages.size() - 1, here 4, keeps all five pages alive once created, so
        // switching tabs does not rebuild a page.
        viewPager.setOffscreenPageLimit(pages.size() - 1);
        viewPager.setAdapter(new TitledPagerAdapter(getSupportFragmentManager(), pages, titles));
        final LinearLayout tabBar = findViewById(R.id.linear_index_tab_bar);
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(this);
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getResources().getColorStateList(R.color.tab_text));
            // Only the first label starts selected, matching the pager's initial page 0.
            tab.setSelected(i == 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passing false jumps without the slide animation; the page listener then
                    // updates the labels.
                    viewPager.setCurrentItem(position, false);
                }
            });
            // Width 0 with weight 1 splits the bar evenly, so each of the five labels gets a
            // fifth.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabBar.getChildCount(); i++) {
                    tabBar.getChildAt(i).setSelected(i == position);
                }
            }
        });
    }

    /**
     * The current page's key method has the key first; what it leaves goes to the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed;
        // Positions follow the pages list: 0 home, 1 咚咚抢, 2 九块九, 3 favorites, 4 personal. Position
        // 3 has no case and always falls to the default.
        switch (viewPager.getCurrentItem()) {
            case 0:
                consumed = IndexHomeFragment.handleBackKey(keyCode, event);
                break;
            case 1:
                consumed = IndexDdqNewFragment.shouldConsumeKey(keyCode, event);
                break;
            case 2:
                consumed = IndexNineNewFragment.isNotBackKey(keyCode, event);
                break;
            case 4:
                consumed = IndexPersonalFragment.isNotBackKey(keyCode, event);
                break;
            default:
                consumed = false;
                break;
        }
        // When the page consumes the key, the activity's default handling, such as finishing on
        // back, is skipped.
        return consumed || super.onKeyDown(keyCode, event);
    }
}

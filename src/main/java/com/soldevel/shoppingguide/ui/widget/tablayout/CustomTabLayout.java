/*
 * Builds a row of TextView tabs inside a HorizontalScrollView from a ViewPager's adapter.
 * setViewPager registers the strip for page and adapter changes and builds the tabs.
 * notifyDataSetChanged rebuilds them and reapplies the selection through onPageSelected, which
 * marks, sizes and scrolls to the current tab. The text sizes and scroll offset are read only
 * there, so a change to them shows on the next selection or rebuild.
 */
package com.soldevel.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app751629.R;

/**
 * A scrolling tab strip with one tab per page title of its ViewPager. Tapping a tab shows its page;
 * the selected page's tab is marked and scrolled into view.
 */
public class CustomTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener {

    /**
     * The only child of the scroll view, with one tab per page, indexed like the pages.
     */
    private final LinearLayout tabContainer;
    private ViewPager viewPager;
    /**
     * Both sizes default to 14 sp, so until setTabTextSize is called the selected tab differs only
     * by its selected state.
     */
    private float selectedTextSize = 14.0f;
    private float normalTextSize = 14.0f;
    private int scrollOffset;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context);
        // A WRAP_CONTENT width lets the row grow past the strip, so the strip can scroll.
        addView(tabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Text sizes in sp of the selected and of the other tabs.
     */
    public void setTabTextSize(float selectedSize, float normalSize) {
        selectedTextSize = selectedSize;
        normalTextSize = normalSize;
    }

    /**
     * Added to the selected tab's left edge when it is scrolled into view.
     */
    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Removing before adding keeps a single registration when the same pager is set again.
        pager.removeOnPageChangeListener(this);
        pager.addOnPageChangeListener(this);
        pager.removeOnAdapterChangeListener(this);
        pager.addOnAdapterChangeListener(this);
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        tabContainer.removeAllViews();
        // With no adapter, the strip is left empty.
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = getResources().getDimensionPixelSize(R.dimen.tab_padding);
        for (int i = 0; i < count; i++) {
            // A final copy of the index for the click listener.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextColor(getResources().getColorStateList(R.color.tab_text));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When the page changes, the pager calls onPageSelected back through the page
                    // listener, which marks the tab.
                    viewPager.setCurrentItem(position);
                }
            });
            tabContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Reapplies the current page's marks to the new tabs.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == position ? selectedTextSize : normalTextSize);
            if (i == position) {
                // Scrolls so that the tab's left edge plus the offset sits at the strip's start. A
                // tab at 300 px with offset -100 scrolls to 200, leaving 100 px of the tabs before
                // it visible.
                smoothScrollTo(tab.getLeft() + scrollOffset, 0);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAdapterChanged(@NonNull ViewPager pager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
        // A new adapter on the pager rebuilds all tabs; data changes within the same adapter do
        // not reach here.
        notifyDataSetChanged();
    }
}

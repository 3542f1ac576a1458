/*
 * Gives IndexNineNewPresenterImpl the page's activity and fragment manager, the pull-to-refresh,
 * loading, error and reload views, the horizontal navigation list, and the view pager with its tab
 * strip.
 */
package com.soldevel.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.soldevel.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * The 九块九 page as IndexNineNewPresenterImpl drives it.
 */
public interface IndexNineNewView {

    Activity getPageActivity();

    FragmentManager getPagerManager();

    /**
     * The presenter switches off its refreshing state after every load, whether it succeeds or
     * fails.
     */
    SwipeToLoadLayout getSwipeToLoadLayout();

    RecyclerView getNavigationRecycler();

    FrameLayout getIndicatorBase();

    ViewPager getViewPager();

    LinearLayout getLoadingLayout();

    Button getReloadButton();

    LinearLayout getErrorReloadLayout();

    CustomTabLayout getTabLayout();
}
